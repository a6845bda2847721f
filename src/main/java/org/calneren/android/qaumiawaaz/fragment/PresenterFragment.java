/*
 * Shows a list of presenters scraped from a web page, with a progress bar until the list is ready.
 * Creating the view binds the layout and wraps the presenters list in an adapter. Unless a fetch
 * is already under way, it then calls setupAndReset, which builds a main-thread handler and
 * fetches the page only while the list is empty. The parsed response becomes Presenter objects,
 * then a background thread downloads each image and posts a list-updated message to that handler,
 * which refreshes the adapter, hides the bar and clears isInUse. Request and parse failures post
 * the same message, so the bar still hides.
 */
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
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.MainActivity;
import org.calneren.android.qaumiawaaz.custom.Presenter;
import org.calneren.android.qaumiawaaz.custom.PresenterListAdapter;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class PresenterFragment extends Fragment implements ResettableFragment {

	@BindView(R.id.presenterListView) ListView presenterListView;

    @BindView(R.id.presenterProgressBar) ProgressBar presenterProgressBar;
    /**
     * Points at this instance once a view is created; the image thread reaches the current handler
     * through it.
     */
    private PresenterFragment presenterFragment;
    private MainActivity mainActivity;

    /**
     * While it is set, a newly created view of this instance skips setupAndReset. It is cleared
     * only when the list-updated message is handled, which a failed page request or parse sends too.
     */
    private boolean isInUse = false;
    /**
     * Static, so one lock is shared by every PresenterFragment instance; it is held only around
     * setupAndReset in onCreateView.
     */
    private static final Object lockObject = new Object();

	/**
	 * Filled once by the page response and kept when the view is recreated; the adapter wraps this
	 * same list, so notifyDataSetChanged is enough after it grows.
	 */
	private ArrayList<Presenter> presenters = new ArrayList<>();
	private RequestQueue requestQueue;
	private PresenterListAdapter presenterListAdapter;
	/**
	 * Replaced on each setupAndReset; responses post to whichever handler is current when they
	 * arrive.
	 */
	public Handler messageHandler;
	/**
	 * Carried in arg1, not in what: the failure paths build messages with what 0 and this value in
	 * arg1, and the handler checks only arg1.
	 */
	public static Integer PRESENTER_LIST_UPDATED = 1001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_presenter, container, false);

        ButterKnife.bind(this, rootView);

        presenterFragment = this;

		presenterListAdapter = new PresenterListAdapter(presenters, getActivity());
		presenterListView.setAdapter(presenterListAdapter);

		// Hidden at once here because setupAndReset will not fetch again while the list is
		// non-empty, so no update message would come to hide it.
		if (!presenters.isEmpty()) {
			presenterProgressBar.setVisibility(View.GONE);
		}

        if(!isInUse) {
            isInUse = true;
            synchronized (lockObject) {
                setupAndReset();
            }
        }

		return rootView;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means only a MainActivity can host this fragment; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mainActivity.addFragment(this);
    }

    @Override
    public void onDetach() {
        mainActivity.removeFragment(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Null when no fetch has been made yet.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

	@Override
	public void setupAndReset(){

        // The no-argument Handler binds to the calling thread's looper; this runs from
        // onCreateView on the main thread, so handleMessage may touch the views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == PRESENTER_LIST_UPDATED) {
                    presenterListAdapter.notifyDataSetChanged();
                    isInUse = false;
                    presenterProgressBar.setVisibility(View.GONE);
                }
            }
        };

		// A non-empty list means the page was already parsed, so a reset only rebuilds the
		// handler.
		if (presenters.isEmpty()) {
			updatePresenters();
		}
	}
	
	private void updatePresenters() {

		StringRequest presenterPageRequest = new StringRequest(Request.Method.GET, Utility.urlPresenters, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				
				try {

					// Volley delivers onResponse on the main thread, so presenters grows there
					// before the image thread starts.
					Document document = Jsoup.parse(response, "UTF-8");
					// Each matching article becomes one presenter, in page order; with no matches
					// the list stays empty and the thread below posts the update straight away.
					Elements presenterList = document.select("section > div#staff-posts > article");
					
					for (Element listItem : presenterList) {

						// first() gives null when a selector matches nothing. The exception is
						// caught below, so no image thread starts and the presenters so far show.
						String imageLink = listItem.select("div.image-frame.staff-image > img").first().attr("src");
						String name = listItem.select("div.staff-content > header > h1").first().text();
						String bio = listItem.select("div.staff-content > div.post-content").first().text();
						// The image stays null until the background thread sets it.
						Presenter newPresenter = new Presenter(name, bio, imageLink, null);
						presenters.add(newPresenter);					
					}

                    Thread thread = new Thread(){
                        @Override
                        public void run(){
                            HashMap<String, Boolean> states = new HashMap<>();

                            for (Presenter presenter : presenters) {
                                // Set to false before the download and to true once it is
                                // handled, whether it succeeded or failed. Entries are keyed by
                                // link, so presenters sharing a link share one entry.
                                states.put(presenter.getImageLink(), false);
                                try{
                                    // try-with-resources closes the stream whether decoding
                                    // succeeds or not; decodeStream returns null for data it
                                    // cannot decode, which leaves the image null without an
                                    // exception.
                                    try (InputStream inputStream = new URL(presenter.getImageLink()).openStream()) {

                                        Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
                                        presenter.setImage(imageBitmap);
                                        states.put(presenter.getImageLink(), true);
                                    }
                                }
                                catch(Exception ex)
                                {
                                    // Marked handled on failure too, so the wait loop below ends.
                                    states.put(presenter.getImageLink(), true);
                                    Log.e(Utility.AppName, ex.getMessage(), ex);
                                }
                            }

                            // Wait until every presenter image is marked as handled
                            boolean loadedAllPresenterImages = false;

                            // Rescans the states map until no entry is false.
                            while(!loadedAllPresenterImages){

                                boolean allImagesHandled = true;
                                for(Boolean imageHandled: states.values()){
                                    if(!allImagesHandled || !imageHandled){
                                        allImagesHandled = false;
                                        break;
                                    }
                                }
                                if(allImagesHandled){
                                    loadedAllPresenterImages = true;
                                }
                            }

                            Message message = Message.obtain();
                            message.arg1 = PRESENTER_LIST_UPDATED;

                            // Posted from this worker thread; the handler runs it on the main
                            // thread, where the adapter refresh and the progress bar change take
                            // place.
                            presenterFragment.messageHandler.sendMessage(message);
                        }
                    };

                    thread.start();
				} catch (Exception e) {
					Log.e(Utility.AppName, e.getMessage(), e);
					// arg1 carries the update flag, so the handler hides the bar and clears
					// isInUse even though parsing stopped; presenters added before the failure
					// still show.
					messageHandler.obtainMessage(0, PRESENTER_LIST_UPDATED, 0).sendToTarget();
				}
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				Log.e(Utility.AppName, error.getMessage(), error);
				// A network or HTTP failure sends the same message, so the screen leaves its
				// loading state with whatever the list holds.
				messageHandler.obtainMessage(0, PRESENTER_LIST_UPDATED, 0).sendToTarget();
			}
		});
		
		// One queue per fragment instance, created on the first fetch, reused by later resets and
		// stopped in onDestroy.
		// It needs mainActivity, so onAttach must already have run.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(mainActivity);
		}
		
		requestQueue.add(presenterPageRequest);
	}
}
