/*
 * Checks the Program Guide and Presenters tabs: row contents as parsed from the site's pages,
 * clearing a recycled presenter image, an empty guide when its page fails, and that lists still
 * load when the activity is recreated mid-load.
 */
package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScheduleAndPresenterTest extends AppTest {

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void programGuideTabListsEachDayWithOneSlotPerLine() throws Exception {
        MainActivity activity = startApp();
        // Tab 1 is Program Guide.
        selectTab(activity, 1);

        assertTrue(idleUntil(() -> gone(activity, R.id.scheduleProgressBar)));
        // The site's schedule page has two days.
        assertEquals(2, rowCount(activity, R.id.scheduleListView));
        View monday = row(activity, R.id.scheduleListView, 0);
        assertEquals("Monday", text(monday, R.id.dayTextView).getText().toString());
        // Slot text keeps the page's spacing, including the space before the first newline, and
        // ends in a newline.
        assertEquals("06:00 AM: Morning Voices \n07:30 PM: Community Notices\n",
                text(monday, R.id.timeTextView).getText().toString());
    }

    @Test
    public void presentersTabListsEachPresenterWithUnderlinedNameBioAndImage() throws Exception {
        MainActivity activity = startApp();
        selectTab(activity, 2);

        assertTrue(idleUntil(() -> gone(activity, R.id.presenterProgressBar)));
        assertEquals(2, rowCount(activity, R.id.presenterListView));
        View first = row(activity, R.id.presenterListView, 0);
        TextView name = text(first, R.id.nameTextView);
        assertEquals("Ayesha Khan", name.getText().toString());
        // The name is drawn underlined through its paint flags, not through styled text.
        assertTrue((name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals("Presents Morning Voices and the community notices.", text(first, R.id.bioTextView).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.presenterImageView)).getDrawable());
    }

    @Test
    public void failedImageStillShowsThePresentersAndFailedSchedulePageShowsNoRows() throws Exception {
        // Shaped as the parser reads a presenter: each article gives an image in the staff-image
        // frame, a name in the h1 and a bio in post-content; the first image does not exist.
        site.put("/presenters.html", "<section><div id='staff-posts'>"
                + "<article><div class='image-frame staff-image'><img src='{site}/images/missing.png'></div>"
                + "<div class='staff-content'><header><h1>No Image</h1></header><div class='post-content'>Bio</div></div></article>"
                + "<article><div class='image-frame staff-image'><img src='{site}/images/presenter.png'></div>"
                + "<div class='staff-content'><header><h1>With Image</h1></header><div class='post-content'>Bio</div></div></article>"
                + "</div></section>");
        // The schedule page fails in the same run, so both failures are checked from one start.
        Utility.urlSchedule = site.url("/no-such-page");
        MainActivity activity = startApp();
        selectTab(activity, 2);

        assertTrue(idleUntil(() -> gone(activity, R.id.presenterProgressBar)));
        ListView presenters = activity.findViewById(R.id.presenterListView);
        View withImage = row(activity, R.id.presenterListView, 1);
        assertNotNull(((ImageView) withImage.findViewById(R.id.presenterImageView)).getDrawable());
        // Row 0 has no image, so reusing the view of row 1 must clear its picture.
        View recycled = presenters.getAdapter().getView(0, withImage, presenters);
        assertNull(((ImageView) recycled.findViewById(R.id.presenterImageView)).getDrawable());

        assertTrue(idleUntil(() -> gone(activity, R.id.scheduleProgressBar)));
        // A failed schedule page still hides the progress bar, with no rows.
        assertEquals(0, rowCount(activity, R.id.scheduleListView));
    }

    @Test
    public void recreatingTheActivityWhileTheListsLoadStillShowsThem() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No idle before recreate, so the fetches are still running when the first activity is
        // destroyed.
        tab(controller.get(), 2).performClick();
        controller.recreate();
        MainActivity activity = controller.get();

        // Both lists must arrive in the new activity despite the fetches being started by the old
        // one.
        assertTrue(idleUntil(() -> gone(activity, R.id.scheduleProgressBar) && gone(activity, R.id.presenterProgressBar)));
        assertEquals(2, rowCount(activity, R.id.scheduleListView));
        assertEquals(2, rowCount(activity, R.id.presenterListView));
    }
}
