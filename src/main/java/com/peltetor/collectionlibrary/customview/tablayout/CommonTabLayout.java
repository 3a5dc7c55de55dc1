/*
 * setCustomViews must come before setupWithViewPager, which lays the views out as equal-width
 * tabs, routes each tab's click to the pager, and listens for page changes to mark the matching
 * tab and tell the listener. Selection flows one way: a tap only sets the pager item, and only the
 * pager's callback updates the tabs, so the marks also follow swipes.
 */
package com.peltetor.collectionlibrary.customview.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Shows custom tab views side by side and keeps the selected one in step with a ViewPager.
 */
public class CommonTabLayout extends LinearLayout {
    private List<View> customViews;
    private ViewPager viewPager;
    private OnTabSelectListener onTabSelectListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomViews(List<View> customViews) {
        this.customViews = customViews;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears earlier tabs so that a repeated setup does not add the same views twice.
        removeAllViews();
        for (int i = 0; i < customViews.size(); i++) {
            final int position = i;
            View view = customViews.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(position);
                }
            }
        });
        // Marks the current page at once, because onPageSelected fires only on later changes.
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    private void selectTab(int position) {
        for (int i = 0; i < customViews.size(); i++) {
            // setSelected on a tab view also reaches its children, so icon and text selectors
            // follow the tab.
            customViews.get(i).setSelected(i == position);
        }
    }
}
