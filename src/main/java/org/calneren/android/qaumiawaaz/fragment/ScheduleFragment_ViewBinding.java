/*
 * Fills ScheduleFragment's list and progress bar fields from the given root and clears them again
 * on unbind, so the fragment must not touch them after unbind.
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

/**
 * Binds the two views of ScheduleFragment; each lookup throws, naming the field, if the view is
 * absent or of another type.
 */
public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can find the fields; null after unbind.
   */
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // The list is looked up before the progress bar, but either one being absent throws before the
    // fragment is used.
    target.scheduleListView = Utils.findRequiredViewAsType(source, R.id.scheduleListView, "field 'scheduleListView'", ListView.class);
    target.scheduleProgressBar = Utils.findRequiredViewAsType(source, R.id.scheduleProgressBar, "field 'scheduleProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // Calling unbind twice throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's views be collected while the fragment object lives
    // on.
    target.scheduleListView = null;
    target.scheduleProgressBar = null;
  }
}
