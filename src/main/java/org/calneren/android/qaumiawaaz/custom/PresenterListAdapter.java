/*
 * Binds a list of presenters to disabled list rows, each showing an optional image, an underlined
 * name and a bio. Rows are inflated or reused from the activity's layout inflater. The caller's
 * list is held by reference and emptied in place by clear().
 */
package org.calneren.android.qaumiawaaz.custom;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class PresenterListAdapter extends BaseAdapter {

    private ArrayList<Presenter> list;
    private Activity activity;

    public PresenterListAdapter(ArrayList<Presenter> list, Activity activity) {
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
     * Does not notify observers, so the caller must call notifyDataSetChanged for the view to
     * reflect the empty list.
     */
    public synchronized void clear() {
        this.list.clear();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        Presenter presenter = this.list.get(i);
        View listItem;

        // A reused row keeps its last presenter's name, bio and image until they are replaced
        // below.
        if (oldView != null) {
            listItem = oldView;
        } else {
            listItem = this.activity.getLayoutInflater().inflate(R.layout.presenter_list_item, null);
        }

        ImageView presenterImageView = listItem.findViewById(R.id.presenterImageView);
        TextView nameTextView = listItem.findViewById(R.id.nameTextView);
        TextView bioTextView = listItem.findViewById(R.id.bioTextView);

        if (presenter != null) {
            Log.d(Utility.AppName, "presenter view: " + i + " " + presenter.getName());

            nameTextView.setText(presenter.getName());
            // OR-ing adds the underline and keeps the other paint flags; on a recycled row the
            // flag is already set and stays unchanged.
            nameTextView.setPaintFlags(nameTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            bioTextView.setText(presenter.getBio());

            if (presenter.getImage() != null) {
                presenterImageView.setImageBitmap(presenter.getImage());
            } else {
                // Removes a bitmap left from a recycled row when this presenter has no image.
                presenterImageView.setImageDrawable(null);
            }

        } else {
            Log.d(Utility.AppName, "null view");
        }

        return listItem;
    }

}
