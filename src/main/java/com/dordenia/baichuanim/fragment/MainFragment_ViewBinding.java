/*
 * Binds MainFragment's banner, ticker text and notice container by id, and routes clicks on the
 * frameLayout view to onBroadcastClicked. The constructor keeps the clicked view so unbind can
 * remove its listener. unbind clears the fields, drops the target, and throws if called a second
 * time.
 */
package com.dordenia.baichuanim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dordenia.baichuanim.baichuanim.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View frameLayoutView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.notiText = Utils.findRequiredViewAsType(source, R.id.notiText, "field 'notiText'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticelayout, "field 'noticeLayout'", LinearLayout.class);
    // Throws if the id is missing. The string names the method that needed the view in that error.
    view = Utils.findRequiredView(source, R.id.frameLayout, "method 'onBroadcastClicked'");
    frameLayoutView = view;
    // DebouncingOnClickListener passes one click and ignores further clicks until it re-enables
    // itself on the main thread, so a rapid double tap runs onBroadcastClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBroadcastClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.notiText = null;
    target.noticeLayout = null;

    // Removing the listener releases its reference to the fragment from the view.
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
  }
}
