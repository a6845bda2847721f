/*
 * Drives the Radio tab against the site's podcast pages: the live row then one row per article
 * with media link and image, playing a row's podcast, and the effect of a page without media, a
 * missing image and a missing list page.
 */
package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.custom.Podcast;
import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class PodcastTest extends AppTest {

    /**
     * The podcast list is taken as loaded once its progress bar is GONE.
     */
    private static boolean loaded(MainActivity activity) {
        return gone(activity, R.id.podcastProgressBar);
    }

    /**
     * Reads the model behind a row, including fields the row view does not show.
     */
    private static Podcast podcast(MainActivity activity, int row) {
        return (Podcast) ((ListView) activity.findViewById(R.id.podcastListView)).getAdapter().getItem(row);
    }

    private static View row(MainActivity activity, int row) {
        return row(activity, R.id.podcastListView, row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void radioTabListsLiveRadioThenEachArticleWithItsMediaLinkAndImage() throws Exception {
        MainActivity activity = startApp();

        assertTrue(idleUntil(() -> loaded(activity)));
        // Two articles on the site plus the live-radio row, which comes first.
        assertEquals(3, rowCount(activity, R.id.podcastListView));
        View live = row(activity, 0);
        assertEquals("Live Radio", text(live, R.id.titleTextView));
        // Only the suffix of the live row's date is fixed, so only the suffix is checked.
        assertTrue(text(live, R.id.dateTextView).endsWith(" (Melbourne)"));
        assertEquals("Listen to live radio", text(live, R.id.detailsTextView));
        assertEquals(Utility.urlLiveRadio, podcast(activity, 0).getMediaLink());

        View first = row(activity, 1);
        assertEquals("Morning Voices", text(first, R.id.titleTextView));
        assertEquals("December 7, 2026", text(first, R.id.dateTextView));
        assertEquals("News, community notices and music to start the week.", text(first, R.id.detailsTextView));
        // Each media link comes from its article's page on the site.
        assertEquals(site.url("/media/morning-voices.wav"), podcast(activity, 1).getMediaLink());
        assertEquals(site.url("/media/evening-ghazals.wav"), podcast(activity, 2).getMediaLink());
        // Images are already set by the time the progress bar is gone.
        assertNotNull(podcast(activity, 1).getImage());
        assertNotNull(podcast(activity, 2).getImage());
    }

    @Test
    public void playButtonOfARowPlaysThatPodcastAndShowsPause() throws Exception {
        String media = site.url("/media/evening-ghazals.wav");
        // Without this the shadow player would have no media info for the podcast's URL.
        addMediaInfo(media);
        MainActivity activity = startApp();
        assertTrue(idleUntil(() -> loaded(activity)));
        // Pausing first shows the play icon, so the later pause icon proves the row's button
        // restarted playback.
        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);

        row(activity, 2).findViewById(R.id.podcastPlayImageButton).performClick();
        idle();

        assertEquals(R.mipmap.pause_image_512x512,
                shadowOf(MainActivity.menu.findItem(R.id.action_play_pause).getIcon()).getCreatedFromResId());
        // The player must have been switched from the live stream to the row's media link.
        assertEquals(DataSource.toDataSource(media), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void failuresLeaveTheRowWithoutMediaLinkOrImageOrTheListEmpty() throws Exception {
        // The second article's page has no media, so its media link should stay null.
        site.put("/podcasts/evening-ghazals.html", "<html><body><p>No media here.</p></body></html>");
        // The site's own podcasts page is read from disk and only the second article's image
        // source is changed to an image that does not exist.
        site.put("/podcasts.html", new String(Files.readAllBytes(Paths.get("stubs/site/www/podcasts.html")), "UTF-8")
                .replace("ghazals.html\"><img src=\"{site}/images/podcast.png", "ghazals.html\"><img src=\"{site}/images/missing.png"));
        MainActivity activity = startApp();
        assertTrue(idleUntil(() -> loaded(activity)));
        assertEquals(site.url("/media/morning-voices.wav"), podcast(activity, 1).getMediaLink());
        // The first article is unaffected by the second one's failures.
        assertNull(podcast(activity, 2).getMediaLink());
        ListView list = activity.findViewById(R.id.podcastListView);
        // Row 1's view is passed as convertView for row 2, which has no image, so the recycled
        // ImageView must be cleared rather than keep row 1's picture.
        View recycled = list.getAdapter().getView(2, row(activity, 1), list);
        assertNull(((ImageView) recycled.findViewById(R.id.podcastImageView)).getDrawable());

        activity.finish();
        // Changed after the first activity is done and before the second starts, because the URL
        // is read at start.
        Utility.urlPodcasts = site.url("/no-such-page");
        MainActivity failed = startApp();
        assertTrue(idleUntil(() -> loaded(failed)));
        // A failed list page gives no rows at all, not even the live-radio row, while the progress
        // bar still goes away.
        assertEquals(0, rowCount(failed, R.id.podcastListView));
    }
}
