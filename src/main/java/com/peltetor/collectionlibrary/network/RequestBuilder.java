package com.peltetor.collectionlibrary.network;

import com.peltetor.collectionlibrary.network.rx.RxObservableListener;

/**
 * Describes one request: where it goes, what its body is parsed into and who gets the result.
 */
public class RequestBuilder<T> {

    public enum HttpType {
        DEFAULT_GET
    }

    public enum ReqType {
        NO_CACHE_MODEL
    }

    private RxObservableListener<T> listener;
    private String url;
    private Class<T> transformClass;

    /**
     * setUrl and setTransformClass must be called before DataManager.httpRequest reads them.
     */
    public RequestBuilder(RxObservableListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Relative to Config.URL_DOMAIN unless it is a full URL.
     */
    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setTransformClass(Class<T> transformClass) {
        this.transformClass = transformClass;
        return this;
    }

    /**
     * A GET that skips the cache is the only kind of request made, so both types are accepted as
     * they are.
     */
    public RequestBuilder<T> setHttpTypeAndReqType(HttpType httpType, ReqType reqType) {
        return this;
    }

    public RxObservableListener<T> getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public Class<T> getTransformClass() {
        return transformClass;
    }
}
