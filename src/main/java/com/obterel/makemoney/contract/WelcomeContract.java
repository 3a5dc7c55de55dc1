/*
 * Pairs a view that redraws from a SkipParam with an abstract presenter, bound to that view, that
 * must implement one data request.
 */
package com.obterel.makemoney.contract;

import com.obterel.makemoney.domain.SkipParam;
import com.peltetor.collectionlibrary.mvp.BasePresenter;
import com.peltetor.collectionlibrary.mvp.BaseView;

public interface WelcomeContract {

    interface WelcomeView extends BaseView {
        void refreshUI(SkipParam skipParam);
    }

    abstract class Presenter extends BasePresenter<WelcomeView> {
        public abstract void requestYiFaData();
    }
}
