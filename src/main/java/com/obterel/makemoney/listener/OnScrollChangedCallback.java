/*
 * Callback passing a changed view with its current and previous scroll positions.
 */
package com.obterel.makemoney.listener;

import android.view.View;

public interface OnScrollChangedCallback {
    void onScrollChange(View who, int l, int t, int oldl, int oldt);
}
