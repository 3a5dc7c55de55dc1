/*
 * Builds each screen's view tree in code, a vertical root with the title bar first, and only then
 * binds views and creates the presenter. init and requestData run last, so both can rely on bound
 * fields and, for parameterized subclasses, on mPresenter. Messages posted to mUiHandler reach
 * handleUiMessage, and onDestroy ends the presenter's requests through detachView.
 */
package com.obterel.makemoney.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obterel.makemoney.R;
import com.peltetor.collectionlibrary.mvp.BasePresenter;
import com.peltetor.collectionlibrary.mvp.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Lays out getLayoutId() under the app's title bar, binds its views, attaches the presenter named
 * by the type argument (none for a raw BaseActivity), then calls init() and requestData().
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {
    protected P mPresenter;
    protected TextView mTitleBar;
    /**
     * The no-argument Handler binds to the creating thread's looper, the main thread for an
     * activity, so handleUiMessage runs on the UI thread.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TextView(this);
        mTitleBar.setGravity(Gravity.CENTER);
        mTitleBar.setTextSize(18);
        mTitleBar.setTextColor(Color.WHITE);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // 48 dp in pixels: at density 2.0 the bar is 96 px tall.
        mTitleBar.setHeight((int) (48 * getResources().getDisplayMetrics().density));
        mTitleBar.setText(getTitle());
        root.addView(mTitleBar);
        // Inflating into root attaches the layout below the bar, so ButterKnife.bind after
        // setContentView finds its views.
        getLayoutInflater().inflate(getLayoutId(), root);
        setContentView(root);
        ButterKnife.bind(this);
        Type type = getClass().getGenericSuperclass();
        // Only a subclass that names a type argument, such as BaseActivity<SomePresenter>, gets a
        // presenter; WebActivity extends the raw type, so its superclass is a plain Class and
        // mPresenter stays null.
        if (type instanceof ParameterizedType) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure is rethrown
                // unchecked, so onCreate stops before init.
                mPresenter = ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The cast requires the subclass to implement BaseView, or it throws
            // ClassCastException.
            mPresenter.attachView((BaseView) this);
        }
        init();
        requestData();
    }

    public void setTitleContent(String title) {
        mTitleBar.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raw subclasses have no presenter, so the check keeps onDestroy from throwing for them.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
