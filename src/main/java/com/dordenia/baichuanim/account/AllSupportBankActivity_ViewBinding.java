/*
 * Puts the view with id list into the activity's recyclerView, searching the decor view unless the
 * two-argument constructor is given another root. The superclass binding is set up first and
 * released last, after this class has nulled its field and its own target.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

/**
 * Binds the bank list.
 * unbind clears the bindings again and may run only once.
 */
public class AllSupportBankActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private AllSupportBankActivity target;

  @UiThread
  public AllSupportBankActivity_ViewBinding(AllSupportBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSupportBankActivity_ViewBinding(final AllSupportBankActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string goes into the exception ButterKnife throws when no view has that id
    // or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllSupportBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
