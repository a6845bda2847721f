/*
 * Checks the toolbar title, the five tab titles, which tab is bold as selection changes, and the
 * tab text size on a large screen.
 */
package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainActivityTest extends AppTest {

    /**
     * Bold is read from the tab TextView's typeface style.
     */
    private static boolean bold(MainActivity activity, int position) {
        return ((TextView) tab(activity, position)).getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void startShowsTitleAndFiveTabsWithTheSelectedOneBold() {
        MainActivity activity = startApp();

        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        String[] titles = {"Radio", "Program Guide", "Presenters", "Contact", "About Us"};
        assertEquals(titles.length, activity.viewPager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tab(activity, i)).getText().toString());
            // Only the first tab is bold at start.
            assertEquals(i == 0, bold(activity, i));
        }

        selectTab(activity, 2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(bold(activity, 2));
        // Selecting another tab must also un-bold the old one.
        assertFalse(bold(activity, 0));
    }

    @Test
    @Config(qualifiers = "xlarge-xhdpi")
    public void largeScreenTabTextIs26dp() {
        MainActivity activity = startApp();

        // xhdpi has density 2, so 26 dp is 52 px; the expected 52.5 keeps the +0.5 rounding term
        // of the dp-to-pixel step, since getTextSize returns a float.
        assertEquals(26 * 2 + 0.5f, ((TextView) tab(activity, 0)).getTextSize(), 0.01f);
    }
}
