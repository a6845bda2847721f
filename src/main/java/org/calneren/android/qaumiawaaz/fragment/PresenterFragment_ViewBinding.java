/*
 * Fills PresenterFragment's list view and progress bar fields from an inflated view, and clears
 * them again on unbind.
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

public class PresenterFragment_ViewBinding implements Unbinder {
  private PresenterFragment target;

  @UiThread
  public PresenterFragment_ViewBinding(PresenterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or has a different type, so the layout
    // must hold both views.
    target.presenterListView = Utils.findRequiredViewAsType(source, R.id.presenterListView, "field 'presenterListView'", ListView.class);
    target.presenterProgressBar = Utils.findRequiredViewAsType(source, R.id.presenterProgressBar, "field 'presenterProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresenterFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presenterListView = null;
    target.presenterProgressBar = null;
  }
}
