package com.obterel.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obterel.makemoney.activity.IndexActivity;
import com.obterel.makemoney.activity.WebActivity;
import com.obterel.makemoney.activity.WelcomeActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSite.reset();
    }

    private Intent next(Activity welcome) throws InterruptedException {
        // peek leaves the intent queued so that the following get can consume it. await advances
        // both the background config call and the main looper's delays. It gives up after 15 s,
        // and get may then return null.
        TestSite.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private Activity startGranted(String config) throws Exception {
        TestSite.write("config/YOUR_APP_ID.json", config);
        // With the permissions held in advance, the first started intent is the target screen
        // rather than a permission request, which is what next() relies on.
        shadowOf(app).grantPermissions(PERMISSIONS);
        return Robolectric.setupActivity(WelcomeActivity.class);
    }

    /** Answers the pending permission request as the system delivers it. */
    private void answer(Activity welcome, int result) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Taking it here also removes it from the queue, and the next
        // assertion pins the request code to 0.
        Intent request = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(0, shadowOf(welcome).getLastRequestedPermission().requestCode);
        // The reply imitates the system's result: both permission names, each with the same
        // result.
        shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    private void click(Dialog dialog, int text) {
        ArrayList<View> buttons = new ArrayList<>();
        // Buttons are found by their visible resource text, and the first match is clicked. A
        // changed string therefore makes get(0) throw.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, app.getString(text), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    @Test
    public void showWebZeroOpensHomeAfterTwoSeconds() throws Exception {
        long start = SystemClock.uptimeMillis();
        Activity welcome = startGranted("{\"success\":true,\"showWeb\":\"0\",\"url\":\"\"}");
        assertEquals(IndexActivity.class.getName(), next(welcome).getComponent().getClassName());
        // Robolectric's uptime moves only as the looper is idled. The check therefore confirms
        // that at least 2000 ms of posted delay ran before the start, not that real time passed.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void webUrlOpensWebActivityWithoutTitleBar() throws Exception {
        String url = "http://articles.example/archives/101.html";
        Activity welcome = startGranted("{\"success\":true,\"showWeb\":\"1\",\"url\":\"" + url + "\"}");
        Intent intent = next(welcome);
        assertTrue(welcome.isFinishing());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The first child of the content frame's first child is taken as the title bar, and it
        // must be GONE.
        View titleBar = ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, titleBar.getVisibility());
    }

    @Test
    public void failedEmptyOrApkConfigStillOpensHome() throws Exception {
        // Four cases: a failed config, an empty url, a body that is not JSON, and a url ending in
        // .apk. Each one must still lead to IndexActivity. Passing the config as the assertion
        // message names the failing case.
        for (String config : new String[]{"{\"success\":false}", "{\"success\":true,\"showWeb\":\"1\",\"url\":\"\"}", "<html>",
                "{\"success\":true,\"showWeb\":\"1\",\"url\":\"http://config.example/app.apk\"}"}) {
            Activity welcome = startGranted(config);
            assertEquals(config, IndexActivity.class.getName(), next(welcome).getComponent().getClassName());
        }
    }

    @Test
    public void refusalThatMayBeAskedAgainShowsRetryDialog() throws Exception {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Rationale is allowed for the first permission, so a denial leads to the retry dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        answer(welcome, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // btn2 closes the dialog and requests the permissions again, which is why a second request
        // is waiting to be answered. btn1 on the next dialog finishes the activity.
        click(dialog, R.string.btn2);
        assertFalse(dialog.isShowing());
        answer(welcome, PackageManager.PERMISSION_DENIED);
        click(ShadowDialog.getLatestDialog(), R.string.btn1);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusalForGoodOffersAppSettings() throws Exception {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // No rationale is set, so the denial is taken as final. btn3 opens this package's
        // app-details settings and finishes the welcome screen.
        answer(welcome, PackageManager.PERMISSION_DENIED);
        click(ShadowDialog.getLatestDialog(), R.string.btn3);
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.obterel.makemoney", settings.getDataString());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void grantAfterAskingMakesTheConfigCall() throws Exception {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(welcome, PackageManager.PERMISSION_GRANTED);
        // After a granted answer the config call follows. With whatever stubs/data holds for this
        // appid, it ends at IndexActivity.
        assertEquals(IndexActivity.class.getName(), next(welcome).getComponent().getClassName());
    }
}
