/*
 * Gives each Robolectric test a fresh StationSite and repoints Utility's static URL fields at it
 * before any activity starts, so tests that change a URL do so after setup and before startApp.
 * The helpers then drive and read the app only through its views and adapters, and drain the main
 * looper so that results posted back from background work reach the views.
 */
package org.calneren.android.qaumiawaaz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StationSite;

/**
 * The host's part for the tests and the start: the stand-in site on 127.0.0.1 with the app's
 * URLs pointed at it, audio for the stream, and a main looper idled until the app has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Created anew for every test and stopped after it, so pages put on it in one test do not leak
     * into another.
     */
    protected StationSite site;

    @Before
    public void startSite() throws Exception {
        site = new StationSite();
        // These are static fields read when the activity fetches, so a test may override one after
        // this method and before startApp to point at a bad page.
        Utility.urlPodcasts = site.url("/podcasts.html");
        Utility.urlSchedule = site.url("/schedule.html");
        Utility.urlPresenters = site.url("/presenters.html");
        Utility.urlLiveRadio = site.url("/live.wav");
        // Registered before the activity exists so its first prepare of the live stream finds
        // media info.
        addMediaInfo(Utility.urlLiveRadio);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    protected static void addMediaInfo(String url) {
        // A 60-second duration with a preparation delay of 0, so an asynchronous prepare completes
        // on the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    protected static MainActivity startApp() {
        // setup drives create, start and resume; the idle afterwards runs what those posted, such
        // as the live stream's prepare.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task already due on the main looper; work still running on other threads is
        // not awaited.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for ten seconds at most. */
    protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        return idleUntil(done, 10_000);
    }

    protected static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Each pass idles first and then checks, so results posted just before the check count;
        // with the default 10000 ms that is up to about a thousand passes 10 ms apart, and a
        // timeout yields false for the caller to assert on.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The tab strip's tab at position, as a user sees and taps it. */
    protected static View tab(MainActivity activity, int position) {
        // The tab strip's first child holds the tab views in position order; tests cast them to
        // TextView.
        return ((ViewGroup) activity.materialTabs.getChildAt(0)).getChildAt(position);
    }

    /** Row position of the list listId, as its adapter shows it. */
    protected static View row(MainActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // A null convertView makes the adapter build a new row, so this works for rows that the
        // list has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    protected static int rowCount(MainActivity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    protected static boolean gone(MainActivity activity, int progressBarId) {
        // Loading counts as done only at GONE; INVISIBLE would still read as not done.
        return activity.findViewById(progressBarId).getVisibility() == View.GONE;
    }

    protected static void selectTab(MainActivity activity, int position) {
        // Goes through the tab's own click listener, as a tap would, and idles so the page switch
        // takes effect.
        tab(activity, position).performClick();
        idle();
    }
}
