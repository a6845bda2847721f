package org.calneren.android.qaumiawaaz;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.karim.MaterialTabs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.fragment.AboutFragment;
import org.calneren.android.qaumiawaaz.fragment.ContactFragment;
import org.calneren.android.qaumiawaaz.fragment.PodcastFragment;
import org.calneren.android.qaumiawaaz.fragment.PresenterFragment;
import org.calneren.android.qaumiawaaz.fragment.ResettableFragment;
import org.calneren.android.qaumiawaaz.fragment.ScheduleFragment;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreateOptionsMenu and read by PodcastListAdapter to swap the play/pause icon; null
     * until the options menu has been created.
     */
    public static Menu menu;
    /**
     * Both values are written in onCreate and read by the pager adapter when it builds tab views.
     */
    public static int screenSize;
    public static float screenDensity;

    private AdView adView;

    @BindView(R.id.material_tabs)
    MaterialTabs materialTabs;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Public so PodcastListAdapter can reset this shared player and load a podcast URL into it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * True only after onPrepared has started playback; until then playOrPause prepares the stream
     * instead of toggling it.
     */
    private boolean isPrepared = false;
    /**
     * An instance field, so each new activity instance starts the stream again on its first
     * onStart.
     */
    private boolean isFirstRun = true;

    private ArrayList<ResettableFragment> fragments = new ArrayList<ResettableFragment>();

    /**
     * Registered in onCreate and unregistered in onDestroy, so no call reaches a destroyed activity.
     */
    private PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //To Listen to Phone Calls:
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {

                    case TelephonyManager.CALL_STATE_RINGING:
                        //Incoming call: pause the stream
                        try {
                            // Any exception is printed and swallowed, so the phone state callback
                            // never throws.
                            playOrPause();
                            mediaPlayer.pause();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Log.v(Utility.AppName, "call received: stream paused");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.v(Utility.AppName, "call hangup");
                        break;
                    default:
                        break;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);

        //get screenSize to be used to handle huge landscapes for landscapes of Huge screens
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        //get screenDensity to be used to handle huge portrait for portraits of Huge screens
        screenDensity = getResources().getDisplayMetrics().density;

        /* Initializes the MediaPlayer; it starts playing once prepared. */
        mediaPlayer = new MediaPlayer();
        // Playback starts here, not in playOrPause, because prepareAsync returns before the stream
        // is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!mp.isPlaying()){
                    mediaPlayer.start();
                    Log.v(Utility.AppName, "stream started");

                    isPrepared = true;
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mediaPlayer.isPlaying()){

                }
            }
        });

        //Loading Ad
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // The toolbar, viewPager and materialTabs fields stay null until this bind, so nothing
        // below may run before it.
        ButterKnife.bind(this);

        // Must come before getSupportActionBar, which returns null without an installed toolbar.
        setSupportActionBar(toolbar);
        /*  Setting Title */
        getSupportActionBar().setTitle(getString(R.string.app_name));

        /*  Setting Toolbar Background for Status Bar  */
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        //view_pager is connected to fragment manager and responsible for switching
        // the fragment holding contents on all the tabs
        MainActivityPagerAdapter mainActivityPagerAdapter = new MainActivityPagerAdapter(getSupportFragmentManager());

        // The adapter is attached before the tabs are bound to the pager, so the tabs have pages
        // and titles to show.
        viewPager.setAdapter(mainActivityPagerAdapter);
        materialTabs.setViewPager(viewPager);

        /* Slide margin  */
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // 2 dp converted to pixels and truncated, e.g. density 2.0 gives 4 px.
        viewPager.setPageMargin(margin);

        /*  Default tab */
        viewPager.setCurrentItem(0);

    }

    /**
     * If prepared, toggles between pause and start; otherwise sets up the live stream and prepares
     * it in the background, with playback beginning in onPrepared. Errors are printed, never
     * thrown.
     */
    public void playOrPause() {
        //Null Pointer checks
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }
        try {
            if (isPrepared) {            /* Stream is prepared  */
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    Log.v(Utility.AppName, "stream paused");
                } else {
                    mediaPlayer.start();
                    Log.v(Utility.AppName, "stream resumed");
                }
            } else {      /* Stream is not prepared, Prepare it Async  */
                // Stream type and data source must be set before prepareAsync. The reset first
                // returns a player that is still preparing or failed to prepare to the idle state.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(Utility.urlLiveRadio);
                mediaPlayer.prepareAsync();
                Log.v(Utility.AppName, "stream preparing");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Prepare & Start stream on opening of app when the app runs first time
        if (isFirstRun) {
            // Cleared before the call so a later onStart, such as returning from another app, does
            // not prepare the stream again.
            isFirstRun = false;
            this.playOrPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // stop the stream on closing the app
            if (this.isFinishing()) {
                if (mediaPlayer != null) {
                    // stop throws unless the stream was prepared; reset and release take any state.
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    // Cleared so no later toggle treats the released player as ready.
                    this.isPrepared = false;
                }
            }
        } catch (Exception ex) {
            Log.e(Utility.AppName, ex.getMessage(), ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad resumes after the activity resumes; pause and destroy below run before super,
        // mirroring this order.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A recreated activity starts its own player, so this one must not play on; release takes
        // any state and may follow the release in onStop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Kept in the static field so list adapters can reach the play/pause item.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;

        switch (item.getItemId()) {
            case R.id.action_play_pause: {
                // The icon shows the state after the toggle below: a playing stream gets the play
                // icon because it is about to pause.
                if (mediaPlayer.isPlaying()) {
                    item.setIcon(ContextCompat.getDrawable(this, R.mipmap.play_image_256x256));
                } else {
                    item.setIcon(ContextCompat.getDrawable(this, R.mipmap.pause_image_512x512));
                }
                this.playOrPause();

                isConsumed = true;
                break;
            }
            default:
                // Items other than play/pause are left to the default handling.
                isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }

    /**
     * Fragments register and unregister themselves here; the list only holds what was added.
     */
    public void addFragment(ResettableFragment f) {
        fragments.add(f);
    }

    public void removeFragment(ResettableFragment f) {
        fragments.remove(f);
    }

    /**
     * Serves five fixed pages and supplies plain text tab views for MaterialTabs.
     */
    public class MainActivityPagerAdapter extends FragmentPagerAdapter implements MaterialTabs.CustomTabProvider {

        private HashMap<Integer, Fragment> fragments = null;
        /**
         * Order must match the keys 0 to 4 in the fragment map; getCount uses this length, so a
         * title without a fragment makes getItem return null.
         */
        private final String[] TITLES = {"Radio", "Program Guide", "Presenters", "Contact", "About Us"};

        public MainActivityPagerAdapter(FragmentManager fm) {
            super(fm);

            // Each fragment is created once per adapter, and getItem returns that same instance
            // every time.
            fragments = new HashMap<Integer, Fragment>();

            //Item 1
            fragments.put(0, new PodcastFragment());
            //Item 2
            fragments.put(1, new ScheduleFragment());
            //Item 3
            fragments.put(2, new PresenterFragment());
            //Item 4
            fragments.put(3, new ContactFragment());
            //Item 5
            fragments.put(4, new AboutFragment());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0 to 4, or the array index throws.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(Utility.AppName, "getting view pager item " + position);
            return fragments.get(position);
        }

        //Custom Tab Provider Implementation starts here
        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            TextView tabTitleTextView = new TextView(MainActivity.this); //tab contains only Text
            tabTitleTextView.setText(TITLES[position]);
            tabTitleTextView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));

            //Handle for rendering fonts in huge screens
            if (MainActivity.screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || MainActivity.screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // Only on large and xlarge layouts: 26 dp in pixels, e.g. density 2.0 gives 52.5 px.
                tabTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * screenDensity + 0.5f);
            }
            return tabTitleTextView;
        }

        @Override
        public void onCustomTabViewSelected(View view, int position, boolean alreadySelected) {
            // Selection switches to bold while keeping the current typeface family; unselection
            // switches back to normal.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);
            }
        }

        @Override
        public void onCustomTabViewUnselected(View view, int position, boolean alreadyUnselected) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.create(((TextView) view).getTypeface(), Typeface.NORMAL));
            }
        }

    }

}
