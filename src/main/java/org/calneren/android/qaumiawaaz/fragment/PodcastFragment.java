package org.calneren.android.qaumiawaaz.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.MainActivity;
import org.calneren.android.qaumiawaaz.custom.Podcast;
import org.calneren.android.qaumiawaaz.custom.PodcastListAdapter;
import org.calneren.android.qaumiawaaz.utils.Utility;

/**
 * Displays the list of podcasts along with live radio.
 * <p/>
 * The podcasts are read by parsing the website HTML document. Gathering the
 * media URL of each podcast (from its linked web page) is done asynchronously
 * and the list is updated with a message through the handler once all
 * media URLs have been handled.
 */
public class PodcastFragment extends Fragment implements ResettableFragment {

    private MainActivity mainActivity;
    private PodcastFragment podcastFragment;
    private PodcastListAdapter podcastListAdapter;

    /**
     * reference to allow to know when StringRequest for podcast archives being called
     * and prevent multiple instances of some what resource intensive task
     */
    private boolean isInUse = false;

    /**
     * an object to be used in synchronisation block to lock its monitor
     */
    private static final Object lockObject = new Object();

    /**
     * Sent in Message.arg1, not msg.what; the handler compares arg1 against this value.
     */
    public static Integer PODCAST_LIST_UPDATED = 1001;

    @BindView(R.id.podcastListView)
    ListView podcastListView;

    @BindView(R.id.podcastProgressBar)
    ProgressBar podcastProgressBar;

    /**
     * List of podcasts/broadcasts
     */
    private ArrayList<Podcast> podcasts = new ArrayList<>();

    /**
     * Public so the worker thread can post through podcastFragment. It is created in setupAndReset
     * on the main thread, so handleMessage runs there and may touch views.
     */
    public Handler messageHandler;

    /**
     * Created lazily with the activity context on first use, then reused for the page request and
     * every media-link request.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_podcast, container, false);
        ButterKnife.bind(this, rootView);

        // Must be assigned before setupAndReset, because the worker thread reaches the handler
        // through this field.
        podcastFragment = this;

        // The adapter wraps this same list instance, so entries added during the fetch show up
        // after notifyDataSetChanged. mainActivity is already set because onAttach runs before
        // onCreateView.
        podcastListAdapter = new PodcastListAdapter(podcasts, mainActivity);
        podcastListView.setAdapter(podcastListAdapter);

        // disable progress bar if list is already filled
        if (!podcasts.isEmpty()) {
            podcastProgressBar.setVisibility(View.GONE);
        }

        // update podcasts
        if (!isInUse) {
            // Only the handler clears it, and a failed page request or parse sends it the update
            // message too, so a later view of this instance can fetch again.
            isInUse = true;
            // synchronise on an object so any or all this code doesn't get run concurrently
            synchronized (lockObject) {
                setupAndReset();
            }
        }

        return rootView;
    }

    /**
     * Sets part of this class upon attached with activity
     *
     * @param activity - activity with which this fragment is attached
     */
    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        mainActivity = (MainActivity) getActivity();
        mainActivity.addFragment(this);
    }

    @Override
    public void onDetach() {
        mainActivity.removeFragment(this);
        super.onDetach();
    }

    /**
     * This method resets/set-ups podcast information.
     */
    @Override
    public void setupAndReset() {

        // set handler
        messageHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {

                // Messages with any other arg1 are ignored.
                if (msg.arg1 == PODCAST_LIST_UPDATED) {

                    // update the adapter
                    podcastListAdapter.notifyDataSetChanged();

                    // Cleared once every media-link request has reported back, or the page failed.
                    isInUse = false;  // request done, we are no longer using this method

                    // disable progress bar
                    podcastProgressBar.setVisibility(View.GONE);
                }
            }
        };

        // The live radio entry is added first on any successful page response. After that the list
        // is never empty, so this fragment instance does not fetch again.
        if (podcasts.isEmpty()) {  // only if not already filled
            updatePodcasts();  // get podcasts from website and fill the list
        }
    }

    /**
     * This method updates/fetches podcasts and gathers their media URLs (asynchronously).
     */
    private void updatePodcasts() {

        // Request a string response from the provided page and parse relevant piece of content
        // using Jsoup to get podcast and live radio list
        StringRequest podcastPageRequest = new StringRequest(Request.Method.GET, Utility.urlPodcasts, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Jsoup's first() returns null when nothing matches, so a missing element throws
                // here. Entries added before the failure stay, no worker starts, and the catch
                // below sends the update message so that they show.
                try {

                    // first get & add live radio
                    Bitmap liveBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.qalogo), 2024, 200, false);
                    // get the date
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy EEE hh:mm aa");
                    // The time is formatted in Melbourne time regardless of the device zone: full
                    // month name, two-digit day, year, short weekday, 12-hour time and AM/PM
                    // marker, in the device locale.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Australia/Melbourne"));
                    String text = simpleDateFormat.format(new Date()) + " (Melbourne)";
                    // live radio comes with its media URL
                    podcasts.add(new Podcast("Live Radio", "",
                            text, "Listen to live radio",
                            "http://radio.example/wp/wp-content/uploads/2013/01/Station-New-Radio-300x111.jpg",
                            liveBitmap, Utility.urlLiveRadio));

                    // get the Jsoup document out of the string response, which will be used for DOM (Document Object Model)
                    // for parsing using CSS query
                    Document document = Jsoup.parse(response, "UTF-8");

                    // second get archive(s)
                    for (Element eachPodcast : document.select("div#content-inner > section > div#multimedia-posts > article")) {

                        // collect the required data for the Radio Show item
                        String link = eachPodcast.select("header > h1 > a").first().attr("href");
                        // All four selectors must match inside each article, or the whole loop
                        // stops with an exception.
                        String title = eachPodcast.select("header > h1").first().text();
                        String date = eachPodcast.select("header > div > div > time").first().text();
                        String details = eachPodcast.select("div.multimedia-short-excerpt > p").first().text();
                        String imageLink = eachPodcast.select("div.image-frame > a > img").first().attr("src");

                        // create podcast, note image and media link are null, they are set asynchronously
                        podcasts.add(new Podcast(title, link, date, details, imageLink, null, null));
                    }

                    // launch thread
                    new Thread() {
                        // Runs off the main thread because URL.openStream blocks on the network,
                        // which Android refuses on the main thread.
                        @Override
                        public void run() {

                            // tracks whether each link is still loading its data,
                            // we need ensure that all links are handled; concurrent, because
                            // the media-link callbacks write it on the main thread
                            Map<String, Boolean> states = new ConcurrentHashMap<>();

                            // now get each broadcast podcast link
                            for (final Podcast podcast : podcasts) {
                                // live radio has an empty link and already has its media link
                                if (!podcast.getLink().isEmpty()) { // otherwise, go to the podcast page and get its media link

                                    // set the link to show its still loading
                                    states.put(podcast.getLink(), false);

                                    // now get media link page
                                    StringRequest mediaLinkPageRequest = new StringRequest(Request.Method.GET, podcast.getLink(), new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(final String response) {

                                            try {

                                                Document document = Jsoup.parse(response, "UTF-8");

                                                // collect the media link of the Radio Show item
                                                String link = document.select("div#multimedia-single-options > ul > li > a").first().attr("href");
                                                // Volley delivers this callback on the main thread.
                                                podcast.setMediaLink(link);

                                                // set the link to show its done loading
                                                states.put(podcast.getLink(), true);
                                            } catch (final Exception ex) {
                                                // Marked done even on failure, so the wait loop
                                                // below can still finish.
                                                states.put(podcast.getLink(), true);
                                                Log.d(Utility.AppName, "no media link: " + podcast.getLink());
                                                Log.e(Utility.AppName, ex.getMessage(), ex);
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A failed request also counts as handled, for the
                                            // same reason.
                                            states.put(podcast.getLink(), true);
                                            Log.d(Utility.AppName, "bad link: " + podcast.getLink());
                                            Log.e(Utility.AppName, error.getMessage(), error);
                                        }
                                    });
                                    // Add the request to the queue
                                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(mainActivity);
                                    // The request only queues here; its result arrives later,
                                    // while this loop goes on fetching images.
                                    requestQueue.add(mediaLinkPageRequest);

                                    // below is for fetching image
                                    try (InputStream in = new URL(podcast.getImageLink()).openStream()) {
                                        // also make bitmap out of the fetched image
                                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                                        // set this fetched bitmap
                                        podcast.setImage(bitmap);
                                    } catch (final Exception ex) {
                                        // On failure the podcast keeps a null image.
                                        Log.d(Utility.AppName, podcast.getImageLink());
                                        Log.e(Utility.AppName, ex.getMessage(), ex);
                                    }
                                }
                            }

                            // hold here till the media link page of each podcast is handled,
                            // whether it succeeded or failed
                            boolean loadedAllPodcastData = false;
                            // Ends only when every queued link reports true. With no archive
                            // articles, states is empty and the loop exits at once. Two links
                            // marked {true, false} keep it looping.
                            while (!loadedAllPodcastData) {
                                boolean allLinkStateIsTrue = true;
                                for (boolean eachBoolean : states.values()) {
                                    allLinkStateIsTrue = allLinkStateIsTrue && eachBoolean;
                                }
                                if (allLinkStateIsTrue) {
                                    loadedAllPodcastData = true;
                                }
                            }

                            // Message.obtain reuses a pooled message instead of allocating one.
                            Message message = Message.obtain();
                            message.arg1 = PODCAST_LIST_UPDATED;
                            // The handler delivers to the main thread, where the adapter and
                            // progress bar are updated.
                            podcastFragment.messageHandler.sendMessage(message);
                        }
                    }.start();
                } catch (final Exception ex) {
                    Log.e(Utility.AppName, ex.getMessage(), ex);
                    messageHandler.obtainMessage(0, PODCAST_LIST_UPDATED, 0).sendToTarget();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(Utility.AppName, error.getMessage(), error);
                messageHandler.obtainMessage(0, PODCAST_LIST_UPDATED, 0).sendToTarget();
            }
        });
        // Lazy creation; the activity must still be attached at this point.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(mainActivity);
        requestQueue.add(podcastPageRequest);
    }
}
