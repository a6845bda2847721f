/*
 * Shows a schedule scraped from a web page, one row per accordion section, with a progress bar
 * until it loads. The view, handler and isInUse flow match the presenter screen. onCreateView
 * binds the layout and wraps the schedules list, setupAndReset builds a main-thread handler and
 * fetches only while the list is empty, and the handler refreshes the adapter, hides the bar and
 * clears isInUse. There is no background thread here: the response is parsed and the update
 * message sent directly in onResponse.
 */
package org.calneren.android.qaumiawaaz.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.MainActivity;
import org.calneren.android.qaumiawaaz.custom.Schedule;
import org.calneren.android.qaumiawaaz.custom.ScheduleListAdapter;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class ScheduleFragment extends Fragment implements ResettableFragment {

	@BindView(R.id.scheduleListView) ListView scheduleListView;

    @BindView(R.id.scheduleProgressBar) ProgressBar scheduleProgressBar;
    private ScheduleFragment scheduleFragment;
    private MainActivity mainActivity;

    /**
     * Cleared only when the list-updated message is handled, which a failed page request or parse
     * sends too; while it is set, new views of this instance skip setupAndReset.
     */
    private boolean isInUse = false;
    /**
     * Static, so shared by every ScheduleFragment instance, and separate from the presenter
     * screen's lock.
     */
    private static final Object lockObject = new Object();

    private ArrayList<Schedule> schedules = new ArrayList<>();
    private RequestQueue requestQueue;
    private ScheduleListAdapter scheduleListAdapter;
    public Handler messageHandler;
    /**
     * Same value as the presenter constant; each fragment posts only to its own handler, so the
     * two never meet.
     */
    public static Integer SCHEDULE_LIST_UPDATED = 1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, rootView);

        scheduleFragment = this;

        scheduleListAdapter = new ScheduleListAdapter(schedules, getActivity());
        scheduleListView.setAdapter(scheduleListAdapter);

        // Hidden now because no fetch, and so no update message, follows while the list is
        // non-empty.
        if (!schedules.isEmpty()) {
            scheduleProgressBar.setVisibility(View.GONE);
        }

        if(!isInUse) {
            isInUse = true;
            synchronized (lockObject) {
                setupAndReset(); }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means only a MainActivity can host this fragment; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mainActivity.addFragment(this);
    }

    @Override
    public void onDetach() {
        mainActivity.removeFragment(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void setupAndReset(){

        // Bound to the main thread's looper, since onCreateView calls this there, so handleMessage
        // may change the views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == SCHEDULE_LIST_UPDATED) {
                    scheduleListAdapter.notifyDataSetChanged();
                    isInUse = false;
                    scheduleProgressBar.setVisibility(View.GONE);
                }
            }
        };

        // A filled list is kept; a reset then only rebuilds the handler, and no update message
        // follows.
        if (schedules.isEmpty()) {
            updateSchedules();
        }
    }

    private void updateSchedules() {

        StringRequest schedulePageRequest = new StringRequest(Request.Method.GET, Utility.urlSchedule,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {

                        Document document = Jsoup.parse(response, "UTF-8");

                        // Each section is one day, in page order.
                        Elements scheduleList = document.select("article > div.post-content > div.accordion > section");

                        // Each match is a time such as "06:00 AM: " plus the text after it, cut
                        // lazily at the next digit or at the end. For "06:00 AM: Show A 09:30 PM:
                        // Show B" the matches are "06:00 AM: Show A " and "09:30 PM: Show B". A
                        // digit inside a title also ends the match, so "07:00 AM: Top 40" yields
                        // "07:00 AM: Top " and the "40" is dropped. [AMP]{2} accepts any two of A,
                        // M and P.
                        Pattern pattern = Pattern.compile("\\d{2}:\\d{2} [AMP]{2}: .*?((?=\\d)|$)");

                        for (Element listItem : scheduleList) {
                            // first() is null when a section lacks the title or content block. The
                            // exception is caught below, and days parsed so far stay in the list,
                            // shown by the update message that the catch sends.
                            String day = listItem.select("div.accordion-section-title").first().text();
                            String times = listItem.select("div.accordion-content").first().text();

                            // Holds one match per line, each ending in a newline; with no match
                            // the day's times are empty.
                            StringBuilder timesParsed = new StringBuilder();

                            Matcher matcher = pattern.matcher(times);
                            while(matcher.find())
                                timesParsed.append(matcher.group() + "\n");

                            Schedule newSchedule = new Schedule(day, timesParsed.toString());
                            schedules.add(newSchedule);
                        }

                        // Sent on the main thread, where Volley calls onResponse; the handler
                        // refreshes the list once, after all days are added.
                        Message message = Message.obtain();
                        message.arg1 = SCHEDULE_LIST_UPDATED;

                        scheduleFragment.messageHandler.sendMessage(message);

                    } catch (Exception e) {
                        Log.e(Utility.AppName, e.getMessage(), e);
                        // arg1 holds the update flag, so the bar hides and isInUse clears; days
                        // parsed before the failure stay shown.
                        messageHandler.obtainMessage(0, SCHEDULE_LIST_UPDATED, 0).sendToTarget();
                    }
                }

            }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(Utility.AppName, error.getMessage(), error);
                // A failed request sends the same message, so the loading state ends with whatever
                // the list holds.
                messageHandler.obtainMessage(0, SCHEDULE_LIST_UPDATED, 0).sendToTarget();
            }
        });

        // Created once per instance with the host activity as context, so onAttach must have run;
        // it is stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mainActivity);
        }

        requestQueue.add(schedulePageRequest);
    }
}
