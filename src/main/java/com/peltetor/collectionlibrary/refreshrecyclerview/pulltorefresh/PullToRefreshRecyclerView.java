/*
 * Turns touch and scroll events into two callbacks, each guarded by a flag: refreshing is set
 * before onRecyclerViewRefresh and loading before onRecyclerViewLoadMore, and neither fires again
 * until refreshComplete or loadMoreComplete clears its flag. noMore blocks further loads until
 * setNoMoreDate(false). Pull-to-refresh starts enabled and load-more starts disabled.
 */
package com.peltetor.collectionlibrary.refreshrecyclerview.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that asks for the next page when it is scrolled to its last row, and for a
 * refresh when it is pulled down at its top.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRecyclerViewRefresh();

        void onRecyclerViewLoadMore();
    }

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean refreshing;
    private boolean noMore;
    private float downY;
    private OnRefreshAndLoadMoreListener listener;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setNoMoreDate(boolean noMore) {
        this.noMore = noMore;
    }

    public void loadMoreComplete() {
        loading = false;
        // An adapter must be set by now; the whole list is rebound because callers may have
        // appended or replaced rows.
        getAdapter().notifyDataSetChanged();
    }

    public void refreshComplete() {
        refreshing = false;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Example: at density 2.0 the threshold is 160 px, so a release 200 px below the press
        // starts a refresh, and an upward swipe, whose difference is negative, never does;
        // canScrollVertically(-1) false means the list is at its top.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && listener != null && !canScrollVertically(-1)
                && e.getY() - downY > getResources().getDisplayMetrics().density * 80) {
            refreshing = true;
            listener.onRecyclerViewRefresh();
        }
        // The event always goes on to RecyclerView, so ordinary scrolling still works during a
        // pull.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Needs a LinearLayoutManager, or the cast throws, and runs only when scrolling comes to
        // rest. Example: with 5 items, stopping with position 4 as the last visible row asks for
        // more.
        if (state == SCROLL_STATE_IDLE && loadMoreEnabled && !loading && !noMore && listener != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                == getAdapter().getItemCount() - 1) {
            loading = true;
            listener.onRecyclerViewLoadMore();
        }
    }
}
