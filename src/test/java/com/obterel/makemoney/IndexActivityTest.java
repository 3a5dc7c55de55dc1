/*
 * Drives IndexActivity under Robolectric with article files written through TestSite, and checks
 * tabs, list rows, the state cover, refresh, paging, network failures and row taps. Helpers reach
 * views through the pager's fragments and through BaseActivity's view tree. TestSite.reset runs
 * before every test and again wherever a test needs the site back after siteDown.
 */
package com.obterel.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obterel.makemoney.activity.IndexActivity;
import com.obterel.makemoney.activity.WebActivity;
import com.peltetor.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        TestSite.reset();
    }

    /**
     * setupActivity runs create, start and resume; the wait for all four pages' adapters lets
     * later checks read rows.
     */
    private void start() throws InterruptedException {
        index = Robolectric.setupActivity(IndexActivity.class);
        TestSite.await(() -> list(0).getAdapter() != null && list(1).getAdapter() != null
                && list(2).getAdapter() != null && list(3).getAdapter() != null);
    }

    private Fragment page(int position) {
        // getItem must return the fragment already in the pager, as TabPageAdapter's does; an
        // adapter that built new fragments would give ones without a view.
        return ((FragmentPagerAdapter) ((ViewPager) index.findViewById(R.id.viewPager)).getAdapter()).getItem(position);
    }

    private PullToRefreshRecyclerView list(int position) {
        return page(position).getView().findViewById(R.id.rvContent);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The title shown in a row once the list has been laid out anew. */
    private String row(int position, int row) throws InterruptedException {
        PullToRefreshRecyclerView list = list(position);
        // Waiting until no layout is pending keeps a holder from an earlier layout from being read
        // after the data has changed.
        TestSite.await(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(row) != null);
        return text(list.findViewHolderForAdapterPosition(row).itemView, R.id.title);
    }

    private TextView titleBar() {
        // android.R.id.content holds BaseActivity's root LinearLayout, whose first child is the
        // title bar.
        return (TextView) ((ViewGroup) ((ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * The finger moves from y 300 to 100, scrolling the list toward its end; at release
     * PullToRefreshRecyclerView sees 100 - 300 = -200, so no refresh starts.
     */
    private void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void tappingATabShowsItsPageAndMarksIt() throws Exception {
        start();
        ViewGroup tabs = index.findViewById(R.id.customTabView);
        // One custom view per page.
        assertEquals(4, tabs.getChildCount());
        // The click only sets the pager item; the tab marks and the title follow from the page
        // change.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) index.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("游戏试玩", titleBar().getText().toString());
        for (int i = 0; i < 4; i++) {
            // setSelected reaches each tab's children, so the icon shares its tab's state and the
            // label colour follows its selector.
            assertEquals(i == 2, tabs.getChildAt(i).findViewById(R.id.iv_tab_icon).isSelected());
            assertEquals(index.getResources().getColor(i == 2 ? R.color.colorPrimary : R.color.common_secondary_font2),
                    ((TextView) tabs.getChildAt(i).findViewById(R.id.tabText)).getCurrentTextColor());
        }
    }

    @Test
    public void eachTabListsItsCategoryFirstPage() throws Exception {
        start();
        // The first page of the first tab holds three articles.
        assertEquals(3, list(0).getAdapter().getItemCount());
        View first = list(0).getChildAt(0);
        assertEquals("电脑挂机赚钱的五个方法", text(first, R.id.title));
        assertEquals("利用闲置电脑挂机获得收益，这里整理了五个稳定的项目。", text(first, R.id.contentTv));
        assertEquals("2026-11-02", text(first, R.id.time));
        assertEquals("阅读(1520)", text(first, R.id.readTv));
        // GONE is StateView's state 0: the content shows.
        assertEquals(View.GONE, page(0).getView().findViewById(R.id.state_view).getVisibility());
        assertEquals("手机做任务赚零花钱", row(1, 0));
        assertEquals("网赚攻略：从零开始", row(3, 0));
    }

    @Test
    public void listShowsLoadingThenEmptyState() throws Exception {
        // Empties the third tab's article file, so that its list gets no rows.
        TestSite.write("articles/yxsw.tsv", "");
        CountDownLatch gate = new CountDownLatch(1);
        // Holds the serial AsyncTask executor until gate opens, so work queued behind it waits and
        // the loading state stays visible.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        index = Robolectric.setupActivity(IndexActivity.class);
        ViewGroup state = page(2).getView().findViewById(R.id.state_view);
        // Child 0 is the spinner and child 1 the empty text, in the order StateView adds them.
        assertTrue(state.isShown() && state.getChildAt(0).isShown() && !state.getChildAt(1).isShown());
        gate.countDown();
        // Opening the gate lets the queued loads run; start then waits for every adapter.
        start();
        assertEquals(0, list(2).getAdapter().getItemCount());
        assertTrue(state.isShown() && !state.getChildAt(0).isShown() && state.getChildAt(1).isShown());
    }

    private void siteDown() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    private void refresh() throws InterruptedException {
        SwipeRefreshLayout swipe = page(0).getView().findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) does not call the listener, so onRefresh is called directly; the
        // page itself must end the spinner whether the load succeeds or fails.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page(0)).onRefresh();
        TestSite.await(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void siteDownShowsNetworkErrorAndEndsEachLoad() throws Exception {
        siteDown();
        index = Robolectric.setupActivity(IndexActivity.class);
        String error = index.getString(R.string.network_error);
        // A failed load must show the network-error string as a toast.
        TestSite.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The spinners of the first two pages must go away even though their loads failed.
        for (int i = 0; i < 2; i++) {
            ViewGroup state = page(i).getView().findViewById(R.id.state_view);
            TestSite.await(() -> !state.getChildAt(0).isShown());
            assertFalse(state.getChildAt(0).isShown());
        }
        // With the site back, a refresh refills page 0, now with a third row.
        TestSite.reset();
        refresh();
        assertEquals("在家兼职打字靠谱吗", row(0, 2));
        PullToRefreshRecyclerView list = list(0);
        siteDown();
        // A failed load-more must still clear the loading flag, or no later load could start.
        swipeUp(list);
        TestSite.await(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.isLoading());
        assertFalse(list.isLoading());
        TestSite.reset();
        // The retried load appends the next page, whose first row lands at position 3.
        swipeUp(list);
        assertEquals("自媒体写作月入过千的经验", row(0, 3));
        siteDown();
        // A refresh that fails must also end the spinner, which refresh() asserts.
        refresh();
    }

    @Test
    public void swipeRefreshReplacesTheRows() throws Exception {
        start();
        // One tab-separated row replaces page 0's file; its first field is the title the test then
        // expects.
        TestSite.write("articles/dnzq.tsv", "新文章\thttp://articles.example/archives/199.html\t2026-12-01\t阅读(1)\t新内容\n");
        refresh();
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("新文章", row(0, 0));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() throws Exception {
        start();
        PullToRefreshRecyclerView list = list(0);
        swipeUp(list);
        // Row 3 is the first row of the second page, which brings the count from 3 to 5.
        assertEquals("自媒体写作月入过千的经验", row(0, 3));
        assertEquals(5, list.getAdapter().getItemCount());
        // This swipe asks for a page past the last one.
        swipeUp(list);
        TestSite.await(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.isLoading());
        // At the end again after the past-the-end page: no further load starts.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(list.isLoading());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensItsArticle() throws Exception {
        start();
        // Row 1 is the second article; its link must arrive as the url extra.
        list(0).getChildAt(1).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://articles.example/archives/102.html", intent.getStringExtra("url"));
        index = null;
        // Building WebActivity from the started intent shows the title bar, because the intent
        // carries no isShowToolBar extra and the default is true.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        View bar = ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
