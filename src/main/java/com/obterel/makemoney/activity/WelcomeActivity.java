/*
 * Splash screen that first makes sure both storage permissions are granted, then asks the
 * presenter for a remote skip configuration and routes on the answer. The answer arrives through
 * refreshUI or onError. Most outcomes post a delayed message to mUiHandler that opens
 * IndexActivity 2000 ms later. A successful result whose showWeb is not "0" and whose URL is
 * non-empty and has no ".apk" opens WebActivity at once instead. When the permission request
 * returns, onRequestPermissionsResult either shows a non-cancelable dialog offering a retry or the
 * app settings, or goes on to the data request, depending on the manager's code.
 */
package com.obterel.makemoney.activity;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obterel.makemoney.R;
import com.obterel.makemoney.base.BaseActivity;
import com.obterel.makemoney.contract.WelcomeContract;
import com.obterel.makemoney.domain.SkipParam;
import com.obterel.makemoney.presenter.WelcomePresenter;
import com.peltetor.collectionlibrary.base.CommonDialog;
import com.peltetor.collectionlibrary.permission.PermissionManager;

public class WelcomeActivity extends BaseActivity<WelcomePresenter>
        implements WelcomeContract.WelcomeView {
    /**
     * Message code used only for the delayed jump to IndexActivity, handled in handleUiMessage.
     */
    private static final int MSG_FINISH_WITH_STATUS_SUCCESS = 100000;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * Kept in a field because onRequestPermissionsResult and its dialogs reuse the same manager to
     * check codes, re-request or open settings.
     */
    private PermissionManager permissionManager;
    private CommonDialog commonDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init() {

        permissionManager = PermissionManager.with(this).
                setNecessaryPermissions(PERMISSIONS);
        // The data request waits for the permissions; when any are missing it is made later from
        // onRequestPermissionsResult instead.
        if (permissionManager.isLackPermission()) {
            permissionManager.requestPermissions();
        } else {
            mPresenter.requestYiFaData();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            // Starts IndexActivity and finishes, so the back button does not return to the splash.
            case MSG_FINISH_WITH_STATUS_SUCCESS:
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void refreshUI(SkipParam skipParam) {
        // Trace: success, showWeb "1" and a URL ending in "a.apk" reaches the ".apk" branch and
        // goes to IndexActivity after 2000 ms; the same URL without ".apk" opens WebActivity.
        if (skipParam.isSuccess()) {
            if (skipParam.getShowWeb().equals("0")) {
                mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_WITH_STATUS_SUCCESS, 2000);
            } else {
                if (TextUtils.isEmpty(skipParam.getUrl())) {
                    mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_WITH_STATUS_SUCCESS, 2000);
                } else {
                    if (!skipParam.getUrl().contains(".apk")) {
                        Intent intent = new Intent(this, WebActivity.class);
                        // Passes the URL and a false isShowToolBar flag as extras; finish drops
                        // the splash right away, without the 2000 ms delay.
                        intent.putExtra("url", skipParam.getUrl());
                        intent.putExtra("isShowToolBar", false);
                        startActivity(intent);
                        finish();
                    } else {
                        mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_WITH_STATUS_SUCCESS, 2000);
                    }
                }
            }
        } else {
            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_WITH_STATUS_SUCCESS, 2000);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // A failed request takes the same delayed path to IndexActivity, so startup still moves
        // on.
        mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_WITH_STATUS_SUCCESS, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled here; any other code leaves the screen as it is.
        if (requestCode == 0) {
            // Code 10001 shows a dialog whose confirm button re-requests permissions, code 1002
            // shows one whose button opens app settings, and any other code goes on to the data
            // request.
            if (permissionManager.getShouldShowRequestPermissionsCode() == 10001) {
                commonDialog = new CommonDialog(this, 1, getString(R.string.permission_setting), getString(R.string.reset_request_permission), getString(R.string.btn1), getString(R.string.btn2), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int state) {
                        // State 65537 closes the splash; state 4098 asks again, so this cycle
                        // repeats until the permissions are granted or the user quits.
                        if (state == 65537) {
                            commonDialog.dismiss();
                            finish();
                        } else if (state == 4098) {
                            commonDialog.dismiss();
                            permissionManager.requestPermissions();
                        }
                    }
                });
                commonDialog.show();
                // Both cancel flags are set after show so the dialog cannot be dismissed without
                // choosing a button.
                commonDialog.setCancelable(false);
                commonDialog.setDialogCancel(false);
            } else if (permissionManager.getShouldShowRequestPermissionsCode() == 1002) {
                commonDialog = new CommonDialog(this, 1, getString(R.string.permission_setting), getString(R.string.reset_request_permission), getString(R.string.btn1), getString(R.string.btn3), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int state) {
                        if (state == 65537) {
                            commonDialog.dismiss();
                            finish();
                        } else if (state == 4098) {
                            commonDialog.dismiss();
                            // After opening settings the splash finishes, so coming back from
                            // settings does not resume this screen's flow.
                            permissionManager.startAppSettings();
                            finish();
                        }
                    }
                });
                commonDialog.show();
                commonDialog.setCancelable(false);
                commonDialog.setDialogCancel(false);
            } else {
                mPresenter.requestYiFaData();
            }
        }
    }
}
