/*
 * Callback receiving the position of the newly selected tab's page.
 */
package com.peltetor.collectionlibrary.customview.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);
}
