/*
 * Binds PodcastFragment's list view and progress bar from the root view by id, and clears both on
 * unbind. A missing or wrongly typed view stops binding with an exception naming the field, and a
 * second unbind throws because target is already null.
 */
package org.calneren.android.qaumiawaaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.calneren.android.kaumi.aawaaj.frontend.R;

public class PodcastFragment_ViewBinding implements Unbinder {
  private PodcastFragment target;

  @UiThread
  public PodcastFragment_ViewBinding(PodcastFragment target, View source) {
    this.target = target;

    target.podcastListView = Utils.findRequiredViewAsType(source, R.id.podcastListView, "field 'podcastListView'", ListView.class);
    target.podcastProgressBar = Utils.findRequiredViewAsType(source, R.id.podcastProgressBar, "field 'podcastProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastListView = null;
    target.podcastProgressBar = null;
  }
}
