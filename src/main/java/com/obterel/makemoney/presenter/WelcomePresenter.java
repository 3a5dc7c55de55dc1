/*
 * Fetches the app's remote configuration over HTTP and passes the parsed result to the view. The
 * request is registered with the presenter's rx manager so its subscription is tracked with the
 * presenter.
 */
package com.obterel.makemoney.presenter;

import com.obterel.makemoney.contract.WelcomeContract;
import com.obterel.makemoney.domain.SkipParam;
import com.peltetor.collectionlibrary.db.DataManager;
import com.peltetor.collectionlibrary.network.RequestBuilder;
import com.peltetor.collectionlibrary.network.rx.RxObservableListener;

public class WelcomePresenter extends WelcomeContract.Presenter {

    @Override
    public void requestYiFaData() {
        // The listener is built with mView, so each parsed SkipParam from onNext goes straight to
        // refreshUI.
        RequestBuilder<SkipParam> requsetBuilder = new RequestBuilder<>(new RxObservableListener<SkipParam>(mView) {
            @Override
            public void onNext(SkipParam result) {
                mView.refreshUI(result);
            }
        });

        // The response is parsed into SkipParam, fetched as a plain GET that skips the cache.
        requsetBuilder.setUrl("http://config.example/getAppConfig.php?appid=YOUR_APP_ID").setTransformClass(SkipParam.class)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(requsetBuilder));
    }

}
