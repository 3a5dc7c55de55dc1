/*
 * Shows one category, chosen by the type argument, as a paged list. init reads the type and wires
 * swipe refresh and load-more, requestData starts a GetContentUtil for that type and pageNow, and
 * handleUiMessage takes its outcome on the UI handler. refreshUI replaces contentList on page 1
 * and appends on later pages, creates the adapter on the first result and ends pending load-more
 * or refresh states. Swipe refresh resets pageNow to 1 and cancels the running task, load-more
 * advances the page, and an item tap opens WebActivity with its url.
 */
package com.obterel.makemoney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.obterel.makemoney.R;
import com.obterel.makemoney.activity.WebActivity;
import com.obterel.makemoney.adapter.TwoAdapter;
import com.obterel.makemoney.base.BaseFragment;
import com.obterel.makemoney.domain.Content;
import com.obterel.makemoney.domain.Result;
import com.obterel.makemoney.exceute.GetContentUtil;
import com.peltetor.collectionlibrary.base.StateView;
import com.peltetor.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.peltetor.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.peltetor.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMakeMoneyTwo extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.rvContent)
    PullToRefreshRecyclerView rvContent;
    @BindView(R.id.state_view)
    StateView stateView;
    private Intent intent;
    /**
     * Only the latest task is kept, so onRefresh and onDestroy can cancel that one alone.
     */
    private GetContentUtil getContentUtil;
    private Result result;
    /**
     * Filled in place and never reassigned; the adapter is built over this same list.
     */
    private List<Content> contentList = new ArrayList<>();
    private TwoAdapter twoAdapter;
    /**
     * Page for the next request; 1 means the list is replaced and the parser records the last
     * page.
     */
    private int pageNow = 1;
    /**
     * Category passed unchanged to GetContentUtil and on to the parser.
     */
    private int type;

    /**
     * The type travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment, and init reads it back.
     */
    public static FragmentMakeMoneyTwo getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragmentMakeMoneyTwo fragmentMakeMoneyTwo = new FragmentMakeMoneyTwo();
        fragmentMakeMoneyTwo.setArguments(bundle);
        return fragmentMakeMoneyTwo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void init() {
        // Read before any request, since requestData passes it to the parser.
        type = getArguments().getInt("type");
        // State 1 is shown until the first message; success sets 0, and failure or an empty list
        // before the adapter exists sets 2.
        stateView.showViewByState(1);
        swl_Refresh.setEnabled(true);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the SwipeRefreshLayout triggers refreshes; the list itself handles load-more.
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setRefreshAndLoadMoreListener(this);
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        // An AsyncTask can execute once, so each request builds a new one with the current type
        // and page.
        getContentUtil = new GetContentUtil(mUiHandler, type, pageNow);
        getContentUtil.execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetContentUtil.GET_CONTENT_RESULT_SUCC:
                // Set before refreshUI, which can still switch to state 2 when the first result is
                // empty.
                stateView.showViewByState(0);
                result = (Result) msg.obj;

                refreshUI(result);

                break;
            case GetContentUtil.GET_CONTENT_RESULT_FAILURE:
                ToastUtils.showLongToast(getActivity(), R.string.network_error);
                // Nothing was loaded: each pending load ends, and the next load-more asks for the
                // same page again.
                if (twoAdapter == null) {
                    stateView.showViewByState(2);
                } else if (rvContent.isLoading()) {
                    pageNow--;
                    rvContent.loadMoreComplete();
                }
                swl_Refresh.setRefreshing(false);
                break;
        }
    }

    /**
     * Contents that are null change nothing; page 1 clears and refills, and later pages append.
     * Example: 8 items, then a page of 8 more, give 16 rows.
     */
    private void refreshUI(Result result) {
        if (result.getContents() != null) {
            if (pageNow == 1) {
                contentList.clear();
                contentList.addAll(result.getContents());
            } else {
                contentList.addAll(result.getContents());
            }
        }

        // Only the first result builds the adapter; after that this method just finishes the
        // pending list operation.
        if (twoAdapter == null) {
            if (contentList.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            twoAdapter = new TwoAdapter(getActivity(), contentList, rvContent);
            rvContent.setAdapter(twoAdapter);
            twoAdapter.setOnItemClickListener(this);
        } else {
            if (rvContent.isLoading()) {
                rvContent.loadMoreComplete();
                // No contents on a load-more, as the parser returns past the last known page, turn
                // load-more off until onRefresh resets it.
                if (result.getContents() == null || result.getContents().size() == 0) {
                    rvContent.setNoMoreDate(true);
                }
            } else if (rvContent.isRefreshing()) {
                rvContent.refreshComplete();
            }
        }
        // The adapter is notified here only when the swipe indicator was showing.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            twoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes refreshUI clear the list and makes the parser read the last page
        // again. A load still running is cancelled and ended, as its result would land as page 1.
        pageNow = 1;
        rvContent.setNoMoreDate(false);
        if (getContentUtil != null) {
            getContentUtil.cancel(true);
        }
        if (rvContent.isLoading()) {
            rvContent.loadMoreComplete();
        }
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        intent = new Intent(getActivity(), WebActivity.class);
        // Indexes contentList by the tapped position, matching the list the adapter was given.
        intent.putExtra("url", contentList.get(position).getUrl());
        getActivity().startActivity(intent);
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Advances first so requestData asks for the next page; a failure decrements it again, so
        // a retry asks for the same page.
        pageNow++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last task so it posts nothing after the fragment is destroyed.
        if (getContentUtil != null) {
            getContentUtil.cancel(true);
        }
    }
}
