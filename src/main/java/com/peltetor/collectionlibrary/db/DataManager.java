/*
 * A lazily created singleton wraps one Retrofit service whose only call GETs a URL and returns the
 * body as a raw JsonElement. httpRequest then converts that tree with Gson into the class the
 * RequestBuilder names. The base URL is read from Config.URL_DOMAIN only once, when the first
 * instance is built, so Config must be set before that, as MakeMoneyApplication does in onCreate.
 */
package com.peltetor.collectionlibrary.db;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltetor.collectionlibrary.config.Config;
import com.peltetor.collectionlibrary.network.RequestBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Makes the requests that RequestBuilders describe, through Retrofit against Config.URL_DOMAIN.
 */
public class DataManager {

    /**
     * getInstance returns the one shared instance whatever type is passed.
     */
    public enum DataType {
        RETROFIT
    }

    interface HttpService {
        @GET
        Observable<JsonElement> get(@Url String url);
    }

    private static DataManager instance;
    private final Gson gson = new Gson();
    private final HttpService httpService;

    private DataManager() {
        httpService = new Retrofit.Builder()
                .baseUrl(Config.URL_DOMAIN)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * synchronized so that two threads asking at the same time cannot build two instances.
     */
    public static synchronized DataManager getInstance(DataType dataType) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Fetches the url off the main thread, parses its JSON into the builder's transform class and
     * hands the result, or the failure, to the builder's listener on the main thread.
     */
    public <T> Disposable httpRequest(final RequestBuilder<T> builder) {
        // Callers can hand the returned Disposable to RxManager.addObserver, so that the
        // presenter's detachView disposes the request and its listener is not called afterwards.
        return httpService.get(builder.getUrl())
                .map(new Function<JsonElement, T>() {
                    @Override
                    public T apply(JsonElement json) {
                        return gson.fromJson(json, builder.getTransformClass());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(builder.getListener());
    }
}
