/*
 * Checks the Contact tab's three buttons by the intents they start, and that the About Us tab
 * shows the about text.
 */
package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.junit.Test;

public class ContactAboutTest extends AppTest {

    /**
     * Reads and removes the next intent the shadow recorded; null if the click started nothing.
     */
    private static Intent click(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactButtonsOpenThePageTheEmailChooserAndTheDialer() {
        MainActivity activity = startApp();
        // Tab 3 is Contact, as MainActivityTest's title list shows.
        selectTab(activity, 3);

        Intent web = click(activity, R.id.websiteButton);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://radio.example/wp/", web.getDataString());

        // The email intent arrives wrapped in a chooser, so its details are read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = click(activity, R.id.emailImageButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"info@radio.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Android App: user request/review", email.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent dial = click(activity, R.id.editorImageButton);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+61491570157", dial.getDataString());
    }

    @Test
    public void aboutUsTabShowsTheAboutPage() {
        MainActivity activity = startApp();
        selectTab(activity, 4);

        // getView is non-null only if getItem returns the fragment the pager attached, not a new
        // instance.
        ScrollView page = (ScrollView) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(4).getView();
        // The about text is the scroll view's first child.
        assertEquals(activity.getString(R.string.about_text), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
