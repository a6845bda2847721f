/*
 * Connects ContactFragment's fifteen button fields to views in an inflated layout and clears them
 * again later. ButterKnife.bind creates an instance of this class from the fragment and its root
 * view, and the constructor looks up each field's view by id. unbind may run once: it drops the
 * fragment reference and sets every field back to null.
 */
package org.calneren.android.qaumiawaaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.calneren.android.kaumi.aawaaj.frontend.R;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null, the bindings count as already
   * cleared.
   */
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // If the id is absent from source or the view is not an ImageButton, findRequiredViewAsType
    // throws an exception whose message uses the given description to name the field. A layout
    // change that drops a button therefore fails at bind time.
    target.websiteButton = Utils.findRequiredViewAsType(source, R.id.websiteButton, "field 'websiteButton'", ImageButton.class);
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtubeButton, "field 'youtubeButton'", ImageButton.class);
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebookButton, "field 'facebookButton'", ImageButton.class);
    target.twitterButton = Utils.findRequiredViewAsType(source, R.id.twitterButton, "field 'twitterButton'", ImageButton.class);
    target.talkbackAUImageButton = Utils.findRequiredViewAsType(source, R.id.talkbackAUImageButton, "field 'talkbackAUImageButton'", ImageButton.class);
    target.talkbackUSAImageButton = Utils.findRequiredViewAsType(source, R.id.talkbackUSAImageButton, "field 'talkbackUSAImageButton'", ImageButton.class);
    target.talkbackOthersImageButton = Utils.findRequiredViewAsType(source, R.id.talkbackOthersImageButton, "field 'talkbackOthersImageButton'", ImageButton.class);
    target.callToListenUSAImageButton = Utils.findRequiredViewAsType(source, R.id.callToListenUSAImageButton, "field 'callToListenUSAImageButton'", ImageButton.class);
    target.callToListenUKImageButton = Utils.findRequiredViewAsType(source, R.id.callToListenUKImageButton, "field 'callToListenUKImageButton'", ImageButton.class);
    target.managementImageButton = Utils.findRequiredViewAsType(source, R.id.managementImageButton, "field 'managementImageButton'", ImageButton.class);
    target.editorImageButton = Utils.findRequiredViewAsType(source, R.id.editorImageButton, "field 'editorImageButton'", ImageButton.class);
    target.supportImageButton = Utils.findRequiredViewAsType(source, R.id.supportImageButton, "field 'supportImageButton'", ImageButton.class);
    target.inquiriesImageButton = Utils.findRequiredViewAsType(source, R.id.inquiriesImageButton, "field 'inquiriesImageButton'", ImageButton.class);
    target.advertisementImageButton = Utils.findRequiredViewAsType(source, R.id.advertisementImageButton, "field 'advertisementImageButton'", ImageButton.class);
    target.emailImageButton = Utils.findRequiredViewAsType(source, R.id.emailImageButton, "field 'emailImageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind call stops here. Target is cleared before the fields, so this check trips on
    // any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets the old view hierarchy be collected once the fragment's view is
    // gone. After this, setupAndReset on the fragment would dereference null until the view is
    // bound again.
    target.websiteButton = null;
    target.youtubeButton = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.talkbackAUImageButton = null;
    target.talkbackUSAImageButton = null;
    target.talkbackOthersImageButton = null;
    target.callToListenUSAImageButton = null;
    target.callToListenUKImageButton = null;
    target.managementImageButton = null;
    target.editorImageButton = null;
    target.supportImageButton = null;
    target.inquiriesImageButton = null;
    target.advertisementImageButton = null;
    target.emailImageButton = null;
  }
}
