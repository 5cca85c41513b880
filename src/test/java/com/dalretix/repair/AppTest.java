package com.dalretix.repair;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.SharedUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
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
        StubServer.start(URI.create(app.getString(R.string.server_address)).getPort());
        StubServer.reset();
    }

    /**
     * Saves a login as the login screen does, then runs the app's constant set-up again, as the
     * next start would.
     */
    protected void login(String customcode, String phone, String userType, String brand) {
        SharedUtil.saveUserId(app, "U1", phone, userType, customcode, "张三");
        SharedUtil.saveLoginResult(app, "{\"code\":\"0\",\"data\":{\"customcode\":\"" + customcode
                + "\",\"wareHouseCode\":\"W001\",\"mappointName\":\"北京服务站\",\"address\":\"北京市顺义区\","
                + "\"brand\":\"" + brand + "\",\"shareAuth\":\"1\",\"needBindingTel\":\"0\",\"selfInfo\":{\"phone\":\""
                + phone + "\",\"name\":\"张三\",\"idCard\":\"110101\",\"station\":\"站长\",\"acnList\":[\"a1\"]}}}");
        BaseConstant.init(app);
    }

    /**
     * Starts the manifest's launcher activity.
     */
    @SuppressWarnings("unchecked")
    protected Activity startApp() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
