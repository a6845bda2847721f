package org.calneren.android.qaumiawaaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.utils.Utility;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LiveStreamTest extends AppTest {

    private static int playPauseIcon() {
        return shadowOf(MainActivity.menu.findItem(R.id.action_play_pause).getIcon()).getCreatedFromResId();
    }

    @Test
    public void firstStartPlaysAndThePlayPauseItemTogglesWithItsIcon() {
        MainActivity activity = startApp();
        assertTrue(activity.mediaPlayer.isPlaying());

        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play_image_256x256, playPauseIcon());

        MainActivity.menu.performIdentifierAction(R.id.action_play_pause, 0);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause_image_512x512, playPauseIcon());
    }

    @Test
    public void ringingCallPausesTheStream() {
        MainActivity activity = startApp();
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "0370101001");
        idle();

        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void finishingStopsAndReleasesThePlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(controller.get().mediaPlayer.isPlaying());

        controller.get().finish();
        controller.pause().stop();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
    }

    @Test
    public void streamThatThePlayerCannotTakeLeavesTheAppRunningSilent() {
        Utility.urlLiveRadio = site.url("/no-such-stream");

        MainActivity activity = startApp();

        assertFalse(activity.isFinishing());
        assertFalse(activity.mediaPlayer.isPlaying());
    }
}
