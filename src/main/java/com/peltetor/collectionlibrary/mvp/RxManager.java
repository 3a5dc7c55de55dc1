package com.peltetor.collectionlibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a presenter's running requests so they can be disposed together.
 */
public class RxManager {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addObserver(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void clear() {
        // Disposes every added request and leaves the container usable for new ones, unlike
        // dispose.
        compositeDisposable.clear();
    }
}
