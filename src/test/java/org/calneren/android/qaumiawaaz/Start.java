/*
 * Walks the pages through the pager's adapter, waits on each until no progress bar in its view
 * tree is visible, and flattens that tree into printed text lines, then reports whether the stream
 * is playing.
 */
package org.calneren.android.qaumiawaaz;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, run by the README's command and not by the test run: MainActivity in Robolectric, its
 * host, against the stand-in site, with media info for any data source as the host's audio. Each
 * tab is selected in turn, and its title and the texts that it shows are printed row by row.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Answers every data source with a 60-second duration and no delay, so any link can play
        // without registering it first.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity activity = startApp();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            selectTab(activity, i);
            View page = pages.getItem(i).getView();
            // idleUntil's result is ignored, so a page still loading after ten seconds is printed
            // as it is.
            idleUntil(() -> !spinning(page));
            System.out.println("== " + ((TextView) tab(activity, i)).getText() + " ==");
            for (String row : rows(page)) {
                System.out.println("  " + row);
            }
        }
        System.out.println("Stream " + (activity.mediaPlayer.isPlaying() ? "playing" : "not playing")
                + ": " + Utility.urlLiveRadio);
    }

    /**
     * Searches the whole tree; only VISIBLE counts, so INVISIBLE and GONE bars read as finished.
     */
    private static boolean spinning(View view) {
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinning(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A list's rows one per line, or the texts of any other view; a shown picture reads [image]. */
    private static List<String> rows(View view) {
        List<String> rows = new ArrayList<>();
        // ListView is tested before ViewGroup because a list's children are only its laid-out
        // rows, while its adapter gives every row.
        if (view instanceof ListView) {
            Adapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built with a null convertView and its texts joined on one line with
                // " | ".
                rows.add(String.join(" | ", rows(adapter.getView(i, null, (ViewGroup) view))));
            }
        } else if (view instanceof TextView) {
            // trim runs before the replace, so a trailing newline is dropped; for example a slot
            // text of "06:00 AM: Morning Voices \n07:30 PM: Community Notices\n" prints as "06:00
            // AM: Morning Voices  / 07:30 PM: Community Notices".
            rows.add(((TextView) view).getText().toString().trim().replace("\n", " / "));
        } else if (view instanceof ImageView && !(view instanceof ImageButton)) {
            if (((ImageView) view).getDrawable() != null) {
                rows.add("[image]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }
}
