package com.peltetor.collectionlibrary.mvp;

/**
 * What every view of a presenter can be told.
 */
public interface BaseView {
    /**
     * errorMsg is a throwable's message and may be null.
     */
    void onError(String errorMsg);
}
