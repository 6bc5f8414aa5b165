/*
 * Binds and releases the five text views of a banner card holder. The constructor looks each view
 * up by id under the card's root view and assigns it to the holder's fields. unbind clears those
 * fields and drops the holder reference, and a second call throws.
 */
package com.dordenia.baichuanim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class MainFragment$BannerCardHolderView_ViewBinding implements Unbinder {
  private MainFragment.BannerCardHolderView target;

  @UiThread
  public MainFragment$BannerCardHolderView_ViewBinding(MainFragment.BannerCardHolderView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
    target.interestDayText = Utils.findRequiredViewAsType(source, R.id.interestDayText, "field 'interestDayText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
    target.typeNameText = Utils.findRequiredViewAsType(source, R.id.typeNameText, "field 'typeNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment.BannerCardHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.nameText = null;
    target.rateText = null;
    target.interestDayText = null;
    target.tagText = null;
    target.typeNameText = null;
  }
}
