/*
 * Connects AddBankActivity's @BindView fields and @OnClick methods to the views in its layout, and
 * undoes the connection in unbind. The constructor finds each required view by id, checks its type
 * and assigns it, then adds debouncing click listeners that call selectBank, selectArea or
 * onNextClicked. The clickable views are kept in fields only so unbind can remove their listeners.
 * unbind nulls every reference and then calls the superclass; a second call throws
 * IllegalStateException.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class AddBankActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private AddBankActivity target;

  private View view2131689656;

  private View view2131689659;

  private View view2131689662;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    // The superclass binds the ActionbarActivity fields first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userNameEdit, "field 'userNameEdit'", EditText.class);
    target.idcardText = Utils.findRequiredViewAsType(source, R.id.idcardText, "field 'idcardText'", TextView.class);
    target.idcardEdit = Utils.findRequiredViewAsType(source, R.id.idcardEdit, "field 'idcardEdit'", EditText.class);
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bankNameText, "field 'bankNameText'", TextView.class);
    target.cardNoEdit = Utils.findRequiredViewAsType(source, R.id.cardNoEdit, "field 'cardNoEdit'", EditText.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.branchNameEdit = Utils.findRequiredViewAsType(source, R.id.branchNameEdit, "field 'branchNameEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectBank, "method 'selectBank'");
    view2131689656 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaLayout, "method 'selectArea'");
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onNextClicked'");
    view2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankActivity target = this.target;
    // Guards against a second unbind; the field is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.userNameEdit = null;
    target.idcardText = null;
    target.idcardEdit = null;
    target.bankNameText = null;
    target.cardNoEdit = null;
    target.areaText = null;
    target.branchNameEdit = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689662.setOnClickListener(null);
    view2131689662 = null;

    super.unbind();
  }
}
