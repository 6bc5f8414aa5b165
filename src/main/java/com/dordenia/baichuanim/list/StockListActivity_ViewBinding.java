/*
 * Connects StockListActivity to its layout. It assigns the two header text views and the list by
 * id, and it attaches click handlers to the history and back views that call showHistoryList and
 * onBackbtClicked. The clicked views are kept in fields so that unbind can remove their listeners
 * and clear every reference, once only.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.baichuanim.R;

public class StockListActivity_ViewBinding implements Unbinder {
  private StockListActivity target;

  private View historyView;

  private View backView;

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockListActivity_ViewBinding(final StockListActivity target, View source) {
    this.target = target;

    View view;
    target.stockAmountText = Utils.findRequiredViewAsType(source, R.id.stockAmountText, "field 'stockAmountText'", TextView.class);
    target.stockProfitText = Utils.findRequiredViewAsType(source, R.id.stockProfitText, "field 'stockProfitText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.history, "method 'showHistoryList'");
    historyView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap calls showHistoryList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistoryList();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackbtClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.stockAmountText = null;
    target.stockProfitText = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous handlers' hold on the activity before the view
    // fields are cleared.
    historyView.setOnClickListener(null);
    historyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
