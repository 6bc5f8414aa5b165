/*
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served by any registry), written
 * from this app's callers only; not the real library. A RecyclerView that reports pull-to-refresh
 * (a downward drag at the top) and load-more (scrolled to the last item) to a LoadingListener, with
 * no header or footer views. A refresh fires once until refreshComplete(), a load-more once until
 * loadMoreComplete(), and none after setNoMore(true) until a refresh completes.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_THRESHOLD_DP = 60;

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /** Y where the current drag was last seen at the top of the list, or NaN. */
    private float pullStartY = Float.NaN;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Starts the refresh path: marks refreshing and calls onRefresh(). */
    public void refresh() {
        refreshing = true;
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    /** Ends a refresh in progress; load-more is open again. */
    public void refreshComplete() {
        refreshing = false;
        noMore = false;
    }

    /** Ends a load-more in progress. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Ends a load-more in progress; with true, no more are asked for until a refresh completes. */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = canScrollVertically(-1) ? Float.NaN : ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canScrollVertically(-1)) {
                    pullStartY = Float.NaN;
                } else if (Float.isNaN(pullStartY)) {
                    pullStartY = ev.getY();
                } else if (ev.getY() - pullStartY > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density
                        && !refreshing && !loadingMore && loadingListener != null) {
                    pullStartY = Float.NaN;
                    refresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = Float.NaN;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Loads more once the list has scrolled away from the top and its last item is visible. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadingListener == null || refreshing || loadingMore || noMore || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int count = lm.getItemCount();
        if (count > 0 && lm.findLastVisibleItemPosition() == count - 1 && canScrollVertically(-1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
