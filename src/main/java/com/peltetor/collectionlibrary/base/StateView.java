/*
 * Puts a white cover over the content, holding a centred spinner and a centred text that are both
 * added in the constructor; showViewByState picks which of them shows. Any state other than 0, 1
 * or 2 leaves this view visible with both children hidden, a blank white cover.
 */
package com.peltetor.collectionlibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads or when it is empty.
 */
public class StateView extends FrameLayout {
    private ProgressBar loadingView;
    private TextView emptyView;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        // Added second, so the spinner is child 0 and this text is child 1.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 0: the content shows and this view hides; 1: loading; 2: empty.
     */
    public void showViewByState(int state) {
        setVisibility(state == 0 ? GONE : VISIBLE);
        loadingView.setVisibility(state == 1 ? VISIBLE : GONE);
        emptyView.setVisibility(state == 2 ? VISIBLE : GONE);
    }
}
