/*
 * Fills a bank-list row holder's logoImage and nameText from the row view, and clears them again
 * on unbind. It is set up by the ButterKnife.bind(this, itemView) call in the holder's
 * constructor. Each lookup throws if the id is missing or the view type differs, and a second
 * unbind throws IllegalStateException.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class AllSupportBankActivity$ViewHolder_ViewBinding implements Unbinder {
  private AllSupportBankActivity.ViewHolder target;

  /**
   * There is no decor-view form here; a holder is bound only against its own item view.
   */
  @UiThread
  public AllSupportBankActivity$ViewHolder_ViewBinding(AllSupportBankActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logoImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSupportBankActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImage = null;
    target.nameText = null;
  }
}
