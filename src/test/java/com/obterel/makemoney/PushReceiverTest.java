/*
 * Checks under Robolectric that broadcasts sent to the app's own package reach PushReceiver
 * through its manifest registration, and what the receiver logs or toasts for each action. push
 * builds the action intent, and send delivers it, runs the main looper so the receiver actually
 * executes, then reads back the newest log line under tag "1000". Each test compares that line, or
 * the latest toast, with fixed text.
 */
package com.obterel.makemoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obterel.makemoney.receiver.PushReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(String action) {
        // setPackage limits delivery to this app, so only receivers it declares for the action get
        // the broadcast. For example, push("REGISTRATION") gives the action
        // "cn.jpush.android.intent.REGISTRATION".
        return new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName());
    }

    /** Sends a broadcast to the app and returns the last line the receiver logged. */
    private String send(Intent intent) {
        app.sendBroadcast(intent);
        // Delivery is posted to the main looper. Without idling it, the receiver would not have
        // run yet, and the read below would see an older line.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("1000");
        // Only the last item is taken, so the result reflects the broadcast just sent provided
        // that broadcast logged something. With no line at all under this tag, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void pushBroadcastsReachTheReceiverThroughTheManifest() {
        assertEquals("[MyReceiver] 接收Registration Id : reg-1",
                send(push("REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1")));
        // The message action is checked through its toast, so the returned log line is ignored
        // here.
        send(push("MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "今日新文章"));
        assertEquals("今日新文章", ShadowToast.getTextOfLatestToast());
        assertEquals("[MyReceiver] 接收到推送下来的通知的ID: 7",
                send(push("NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7)));
        assertEquals("[MyReceiver]cn.jpush.android.intent.CONNECTION connected state change to true",
                send(push("CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true)));
    }

    @Test
    public void missingExtrasAndUnknownActionsAreOnlyLogged() {
        // A REGISTRATION broadcast without the id extra must not crash the receiver; the test
        // expects the error line instead.
        assertEquals("MyReceiver error", send(push("REGISTRATION")));
        // Setting the component makes this broadcast explicit, so it arrives even though its
        // action is none the receiver handles, and it reaches the unhandled branch.
        assertEquals("[MyReceiver] Unhandled intent - other",
                send(new Intent("other").setComponent(new ComponentName(app, PushReceiver.class))));
    }
}
