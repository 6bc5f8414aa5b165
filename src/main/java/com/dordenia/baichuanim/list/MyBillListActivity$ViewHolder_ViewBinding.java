/*
 * Connects the six views of a MyBillListActivity row to the row's ViewHolder fields, including the
 * month header layout and the type image, and clears them in unbind. The holder's ButterKnife.bind
 * call creates this binding, and unbind may be called only once.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class MyBillListActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyBillListActivity.ViewHolder target;

  @UiThread
  public MyBillListActivity$ViewHolder_ViewBinding(MyBillListActivity.ViewHolder target, View source) {
    this.target = target;

    target.groupYearMonthText = Utils.findRequiredViewAsType(source, R.id.groupYearMonthText, "field 'groupYearMonthText'", TextView.class);
    // The lookup casts to FrameLayout, so the view with this id in the row layout must be a
    // FrameLayout, or binding throws.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", FrameLayout.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, R.id.createTimeText, "field 'createTimeText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillListActivity.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupYearMonthText = null;
    target.headerLayout = null;
    target.typeImage = null;
    target.nameText = null;
    target.createTimeText = null;
    target.amountText = null;
  }
}
