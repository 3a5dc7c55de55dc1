/*
 * Runs inside BaseActivity's lifecycle: init comes after ButterKnife has bound webView, loads the
 * "url" extra there, and keeps the title bar when "isShowToolBar" is absent, since that extra
 * defaults to true; requestData and handleUiMessage do nothing here.
 */
package com.obterel.makemoney.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obterel.makemoney.R;
import com.obterel.makemoney.base.BaseActivity;

/**
 * Shows the page of the "url" extra; "isShowToolBar" false hides the title bar.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void init() {
        if (!getIntent().getBooleanExtra("isShowToolBar", true)) {
            mTitleBar.setVisibility(View.GONE);
        }
        // With a WebViewClient set, followed links load in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void handleUiMessage(Message msg) {

    }
}
