/*
 * Binds a list of podcasts to list rows. Each row is inflated or reused and filled with the
 * trimmed title, date and details and an optional image. Rows are disabled, so the only
 * interaction is each row's play button. That button shares MainActivity's MediaPlayer and its
 * static menu: it shows the pause icon on the play/pause item and points the player at the
 * podcast's media link.
 */
package org.calneren.android.qaumiawaaz.custom;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.MainActivity;
import org.calneren.android.qaumiawaaz.utils.Utility;

public class PodcastListAdapter extends BaseAdapter {

    private ArrayList<Podcast> list;
    private MainActivity activity;

    /**
     * The list reference is kept as given, so the caller and clear() act on the same list.
     */
    public PodcastListAdapter(ArrayList<Podcast> list, MainActivity activity) {
        super();

        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Empties the shared list in place but does not notify observers, so the caller must call
     * notifyDataSetChanged for rows to update.
     */
    public synchronized void clear() {
        this.list.clear();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so list clicks never fire; playback starts only through the
        // button inside a row.
        return false;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {
        // final so the click listener below can capture it; throws IndexOutOfBoundsException for a
        // position outside 0 to size minus one.
        final Podcast podcast = list.get(i);
        View listItem;

        // A recycled row still holds the previous podcast's text, image and listener, so every one
        // of them is overwritten below.
        if (oldView != null) {
            listItem = oldView;
        } else {
            // Inflated with no parent, so the root layout parameters from the XML are not applied
            // here.
            listItem = this.activity.getLayoutInflater().inflate(R.layout.podcast_list_item, null);
        }

        ImageView podcastImageView = listItem.findViewById(R.id.podcastImageView);
        ImageView podcastPlayImageButton = listItem.findViewById(R.id.podcastPlayImageButton);
        TextView dateTextView = listItem.findViewById(R.id.dateTextView);
        TextView titleTextView = listItem.findViewById(R.id.titleTextView);
        TextView detailsTextView = listItem.findViewById(R.id.detailsTextView);

        if (podcast != null) {
            Log.d(Utility.AppName, "podcast view: " + i + " " + podcast.getTitle());

            titleTextView.setText(podcast.getTitle().trim());
            dateTextView.setText(podcast.getDate().trim());
            detailsTextView.setText(podcast.getDetails().trim());

            if (podcast.getImage() != null) {
                podcastImageView.setImageBitmap(podcast.getImage());
            } else {
                // Clears a bitmap left over from a recycled row when this podcast has no image.
                podcastImageView.setImageDrawable(null);
            }

            // A new listener replaces the old one on each bind, so a recycled row plays its
            // current podcast.
            podcastPlayImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        //Change Play icon to Pause
                        final MenuItem menuItem = MainActivity.menu.findItem(R.id.action_play_pause);
                        // MainActivity.menu is set only in onCreateOptionsMenu; before that,
                        // findItem throws and the catch below logs the error.
                        menuItem.setIcon(ContextCompat.getDrawable(activity, R.mipmap.pause_image_512x512));

                        //Play podcast from URL
                        activity.mediaPlayer.reset();
                        // reset first returns the player to the idle state from any state, for
                        // example while the live stream plays, because setDataSource is only
                        // allowed when idle.
                        activity.mediaPlayer.setDataSource(podcast.getMediaLink());
                        // Returns at once; MainActivity's onPrepared listener starts playback once
                        // the podcast is ready.
                        activity.mediaPlayer.prepareAsync();
                    } catch (Exception ex) {
                        Log.e(Utility.AppName, ex.getMessage(), ex);
                    }

                }
            });
        } else {
            Log.d(Utility.AppName, "null view");
        }

        return listItem;
    }

}
