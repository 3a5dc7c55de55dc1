package com.peltetor.collectionlibrary.mvp;

/**
 * Holds the attached view and the requests started for it, which end when the view detaches.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;
    protected RxManager rxManager = new RxManager();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // Disposes the requests first, so no result arrives after mView becomes null.
        rxManager.clear();
        mView = null;
    }
}
