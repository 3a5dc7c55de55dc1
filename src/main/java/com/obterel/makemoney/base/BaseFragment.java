/*
 * Inflates getLayoutId without attaching it to container, binds views to it, then runs init and
 * requestData before returning it. getView() is still null during both calls, so they must work
 * through the bound fields; mUiHandler forwards posted messages to handleUiMessage on the creating
 * thread.
 */
package com.obterel.makemoney.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds its views, then calls init() and requestData().
 */
public abstract class BaseFragment extends Fragment {
    protected Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    public abstract void handleUiMessage(Message msg);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init();
        requestData();
        return view;
    }
}
