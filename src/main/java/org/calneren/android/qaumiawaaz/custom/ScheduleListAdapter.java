/*
 * Binds a list of schedule entries to disabled list rows that show only a day and its times. Each
 * row is inflated from the activity's layout inflater or reused from a recycled view. The list is
 * held by reference, so clear() empties the caller's list.
 */
package org.calneren.android.qaumiawaaz.custom;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class ScheduleListAdapter extends BaseAdapter {

    private ArrayList<Schedule> list;
    private Activity activity;

    public ScheduleListAdapter(ArrayList<Schedule> list, Activity activity) {
        super();

        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Does not notify observers; the caller must call notifyDataSetChanged afterwards.
     */
    public synchronized void clear() {
        this.list.clear();
    }

    @Override
    public boolean isEnabled(int position) {
        // Always false, so no row can be clicked or selected.
        return false;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {
        // Throws IndexOutOfBoundsException when the position is outside the list.
        Schedule schedule = this.list.get(i);
        View listItem;

        // A recycled row keeps its old day and times until both fields are set below.
        if (oldView != null) {
            listItem = oldView;
        } else {
            listItem = this.activity.getLayoutInflater().inflate(R.layout.schedule_list_item, null);
        }

        TextView dayTextView = listItem.findViewById(R.id.dayTextView);
        TextView timeTextView = listItem.findViewById(R.id.timeTextView);

        if (schedule != null) {
            Log.d(Utility.AppName, "schedule view: " + i + " " + schedule.getDay());

            dayTextView.setText(schedule.getDay());
            timeTextView.setText(schedule.getTimes());

        } else {
            Log.d(Utility.AppName, "null view");
        }

        return listItem;
    }

}
