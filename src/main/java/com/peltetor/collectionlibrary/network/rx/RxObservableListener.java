package com.peltetor.collectionlibrary.network.rx;

import com.peltetor.collectionlibrary.mvp.BaseView;

import io.reactivex.observers.DisposableObserver;

/**
 * Gets a request's result in onNext; a failure is passed to the view's onError.
 */
public abstract class RxObservableListener<T> extends DisposableObserver<T> {
    private BaseView mView;

    public RxObservableListener(BaseView view) {
        mView = view;
    }

    @Override
    public void onError(Throwable e) {
        // Only the message is passed on, and it may be null; the throwable itself is dropped.
        mView.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
