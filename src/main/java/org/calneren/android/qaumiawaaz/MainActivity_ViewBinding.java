/*
 * Holds a MainActivity and, on construction, fills three of its view fields from the given root
 * view; unbind later nulls those fields and drops the activity, and works only once.
 */
package org.calneren.android.qaumiawaaz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.karim.MaterialTabs;

import org.calneren.android.kaumi.aawaaj.frontend.R;

/**
 * Binds MainActivity's toolbar, pager and tab strip; each lookup throws, naming the field, if the
 * view is absent or of another type.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value also marks that the bindings are gone.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Order of lookups does not matter, but all three must succeed before the activity can use any
    // of them, since the first absent view throws.
    target.materialTabs = Utils.findRequiredViewAsType(source, R.id.material_tabs, "field 'materialTabs'", MaterialTabs.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    target.materialTabs = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
