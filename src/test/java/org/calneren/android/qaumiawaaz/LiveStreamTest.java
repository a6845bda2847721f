/*
 * Covers the live stream's life: autoplay on first start, the menu play/pause toggle and its icon,
 * pausing on a ringing call, release on finish, surviving a stream the player rejects, recovery
 * after a failed preparation, and that recreating the activity leaves one player and one call
 * listener.
 */
package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

public class LiveStreamTest extends AppTest {

    /**
     * MainActivity.menu is static, so it is the menu of the activity most recently created.
     */
    private static int playPauseIcon() {
        return shadowOf(MainActivity.menu.findItem(R.id.action_play_pause).getIcon()).getCreatedFromResId();
    }

    @Test
    public void firstStartPlaysAndThePlayPauseItemTogglesWithItsIcon() {
        MainActivity activity = startApp();
        // With a preparation delay of 0 the prepare completed during startApp's idle, so the
        // stream is already playing.
        assertTrue(activity.mediaPlayer.isPlaying());

        // Sends the item through the activity's menu handler, as a tap on it would.
        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);
        assertFalse(activity.mediaPlayer.isPlaying());
        // Paused shows the play icon; playing shows the pause icon.
        assertEquals(R.mipmap.play_image_256x256, playPauseIcon());

        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause_image_512x512, playPauseIcon());
    }

    @Test
    public void ringingCallPausesTheStream() {
        MainActivity activity = startApp();
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // The shadow calls the registered PhoneStateListeners with the new state; the idle lets
        // any posted reaction run.
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "0370101001");
        idle();

        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void finishingStopsAndReleasesThePlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(controller.get().mediaPlayer.isPlaying());

        // finish comes first so the activity is finishing when onPause and onStop run, which is
        // when the player must be released, reaching END.
        controller.get().finish();
        controller.pause().stop();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
    }

    @Test
    public void streamThatThePlayerCannotTakeLeavesTheAppRunningSilent() {
        // No media info is registered for this URL, so the shadow player rejects it; the app must
        // stay open and silent.
        Utility.urlLiveRadio = site.url("/no-such-stream");

        MainActivity activity = startApp();

        assertFalse(activity.isFinishing());
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void playAfterAFailedPreparationStartsTheStreamAndClosingWhilePreparingReleasesThePlayer() {
        // The stream never answers, and as on a device a call in a state that does not allow it fails.
        ShadowMediaPlayer.MediaInfo silent = new ShadowMediaPlayer.MediaInfo(60_000, -1);
        // A preparation delay of -1 means preparation never completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utility.urlLiveRadio), silent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Simulates the stream failing while still preparing.
        shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Registered again with a delay of 0 so the next preparation the play item starts
        // completes.
        addMediaInfo(Utility.urlLiveRadio);
        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);
        idle();
        assertTrue(activity.mediaPlayer.isPlaying());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utility.urlLiveRadio), silent);
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        // ASSERT makes any call that the preparing state forbids throw, so closing must use only
        // calls valid there and still end in END.
        shadowOf(closing.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        closing.get().finish();
        closing.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(closing.get().mediaPlayer).getState());
    }

    @Test
    public void recreatingTheActivityLeavesOneStreamAndOneCallListener() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MediaPlayer first = controller.get().mediaPlayer;

        // Destroys the first instance and builds a new one; the first player must have reached END
        // and the new one play.
        controller.recreate();
        idle();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(controller.get().mediaPlayer.isPlaying());
        TelephonyManager telephonyManager = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        // getListenersForFlags is private in the shadow, so it is reached by reflection; exactly
        // one call-state listener means the old activity unregistered its own.
        Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
        listeners.setAccessible(true);
        int count = 0;
        for (Object listener : (Iterable<?>) listeners.invoke(shadowOf(telephonyManager), PhoneStateListener.LISTEN_CALL_STATE)) {
            count++;
        }
        assertEquals(1, count);
    }
}
