/*
 * Base for Robolectric tests that run the whole app. Before each test it starts StubServer on the
 * port from the server_address string and resets its records. Subclasses then seed saved data,
 * launch the launcher activity and poll for results. The wait helpers advance the main looper's
 * clock and sleep for the same time, so work on background threads, such as HTTP replies, can post
 * back and run. dialogWith finds dialogs built on the tip layout by their text.
 */
package com.dalretix.repair;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.SharedUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the server stand-in on the port of its server address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port must be written out in server_address; URI.getPort returns -1 otherwise.
        StubServer.start(URI.create(app.getString(R.string.server_address)).getPort());
        // Clears whatever earlier tests recorded or changed, such as endpoints set to fail.
        StubServer.reset();
    }

    /**
     * Saves a login as the login screen does, then runs the app's constant set-up again, as the
     * next start would.
     */
    protected void login(String customcode, String phone, String userType, String brand) {
        // Stores user id U1 with the given phone, type and customcode; HttpUtil.getEncryMap reads
        // these back for every request.
        SharedUtil.saveUserId(app, "U1", phone, userType, customcode, "张三");
        SharedUtil.saveLoginResult(app, "{\"code\":\"0\",\"data\":{\"customcode\":\"" + customcode
                + "\",\"wareHouseCode\":\"W001\",\"mappointName\":\"北京服务站\",\"address\":\"北京市顺义区\","
                + "\"brand\":\"" + brand + "\",\"shareAuth\":\"1\",\"needBindingTel\":\"0\",\"selfInfo\":{\"phone\":\""
                + phone + "\",\"name\":\"张三\",\"idCard\":\"110101\",\"station\":\"站长\",\"acnList\":[\"a1\"]}}}");
        // Runs after both saves so the constant set-up sees this login.
        BaseConstant.init(app);
    }

    /**
     * Saves a work order on the way, as the work order screens do.
     */
    protected void saveWorkOrder(String id, String billNo) {
        // commit writes synchronously, unlike apply, so the order is stored before the code under
        // test reads it.
        app.getSharedPreferences("dalretix", 0).edit()
                .putString("work_order", "{\"emergencyOrderEntity\":{\"id\":\"" + id + "\",\"bill_no\":\"" + billNo + "\"}}")
                .putInt("out_work_type", 2).commit();
    }

    /**
     * Starts the manifest's launcher activity.
     */
    @SuppressWarnings("unchecked")
    protected Activity startApp() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launch intent, so tests follow whatever
        // activity the app opens first.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Runs the main looper, its clock in step with real time, until the condition holds, for at
     * most 10 seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of 10 ms give the 10-second limit. The condition is checked before each
        // round, so one that already holds returns without running the looper.
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settle(10);
        }
        fail("condition not met in time");
    }

    /**
     * Runs the main looper for the given time, its clock in step with real time.
     */
    protected static void settle(int millis) {
        // Millis below 10 runs no rounds; settle(30) runs three rounds of 10 ms each.
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Clicks, then runs the main looper, which lets ButterKnife take the next click.
     */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown dialog whose title or content holds the text, or null.
     */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.dialog_title);
            TextView content = dialog.findViewById(R.id.dialog_content);
            // Dialogs without the tip layout have no title view and are skipped, and closed
            // dialogs stay in the shown list, so isShowing filters them out. Title and content are
            // joined with a space, so the text can match either one.
            if (title != null && dialog.isShowing() && (title.getText() + " " + content.getText()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }
}
