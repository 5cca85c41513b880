/*
 * Drives the started application's route tracking directly. It seeds a work order, starts out
 * service, feeds built fixes to the application's location listener, and reads back both the rows
 * stored per order and the uploads StubServer recorded. Other tests check what start sets up: the
 * keep-alive alarm, the one-pixel activity and the account. They also cover the log written on low
 * memory and crashes, the normal-fix check, point reduction and the coordinate conversions in
 * GPSUtil.
 */
package com.dalretix.repair.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.dalretix.repair.AppTest;
import com.dalretix.repair.R;
import com.dalretix.repair.daemon.KeepLiveActivity;
import com.dalretix.repair.daemon.KeepWorkService;
import com.dalretix.repair.model.order.LocationEntity;
import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.CrashHandler;
import com.dalretix.repair.util.map.GPSUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Route tracking, keep-alive and the log, in the started application.
 */
public class RouteTest extends AppTest {

    /**
     * Builds a fix named for the gps provider, with only latitude and longitude set.
     */
    private static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Coordinates are stored as strings, so lat + "" gives the double's own text; 39.9 becomes
     * "39.9".
     */
    private static LocationEntity point(String id, double lat, double lng) {
        LocationEntity entity = new LocationEntity();
        entity.id = id;
        entity.setLat(lat + "");
        entity.setLng(lng + "");
        return entity;
    }

    /**
     * Calls the application's listener directly, as the client would, then runs the looper for 30
     * ms so the work the listener posts completes.
     */
    private void locate(BaseApplication application, double lat, double lng) {
        application.locationListener.onLocationChanged(fix(lat, lng));
        settle(30);
    }

    @Test
    public void fixesAreConvertedRatedFilteredAndUploaded() throws Exception {
        // Rows are queried by order id O1, and the upload is expected to carry bill number B1.
        saveWorkOrder("O1", "B1");
        BaseApplication application = BaseApplication.self();
        application.startOut();
        assertTrue(application.isOutService);
        // The start marker gets the gd_To_Bd conversion of 39.9, 116.4, while the listener fixes
        // go in raw; row 1 below shows those are stored converted.
        double[] start = GPSUtil.gd_To_Bd(39.9, 116.4);
        application.saveLocation(fix(start[0], start[1]), "1", app.getString(R.string.loc_start), "");

        // Fixes about a metre apart (0.00001 degree of latitude is about 1.1 m), then a repeat, a
        // far jump and its repeat, the stop marker, and one fix after the stop.
        locate(application, 39.90001, 116.4);
        locate(application, 39.90002, 116.4);
        locate(application, 39.90002, 116.4);
        locate(application, 60.0, 10.0);
        locate(application, 60.0, 10.0);
        application.saveLocation(fix(60.0, 10.0), "1", app.getString(R.string.loc_stop), "");
        locate(application, 60.1, 10.1);

        // Rows come back in the order they were saved, starting with the start marker: eight in
        // all.
        List<LocationEntity> rows = application.locationService.query("O1");
        List<String> results = new ArrayList<>();
        for (LocationEntity row : rows) {
            results.add(row.getResult());
        }
        // A repeated point is "6"; with the jump after it, the 4-point filter drops the points before
        // it and marks the valid ones "5". The jump is "2", its repeat "6", the point after the stop "4".
        assertEquals(Arrays.asList("1", "5", "5", "6", "2", "6", "1", "4"), results);
        // Row 1 is the first listener fix, stored after gd_To_Bd conversion as the double's text.
        double[] converted = GPSUtil.gd_To_Bd(39.90001, 116.4);
        assertEquals(converted[0] + "", rows.get(1).lat);
        assertEquals(converted[1] + "", rows.get(1).lng);

        // After the first upload arrives, 200 ms more let any second upload show up before the
        // count is checked.
        waitFor(() -> StubServer.uploadedLocations.size() == 1);
        settle(200);
        assertEquals(1, StubServer.uploadedLocations.size());
        assertEquals("B1", StubServer.uploadedLocations.get(0).get("orderNo"));
        application.stopOut();
        assertFalse(application.isOutService);

        // The next order is rated on its own start and stop markers.
        saveWorkOrder("O2", "B2");
        application.startOut();
        application.saveLocation(fix(start[0], start[1]), "1", app.getString(R.string.loc_start), "");
        locate(application, 39.90001, 116.4);
        // Index 1 is O2's first fix after its start marker. It is rated 1, which shows the rating
        // for O2 does not carry over the state left by O1.
        assertEquals("1", application.locationService.query("O2").get(1).getResult());
    }

    @Test
    public void keepAliveAlarmScreenAndAccount() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm set at start repeats every 180000 ms, which is 3 minutes, and its pending
        // intent targets KeepWorkService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(180000, alarm.interval);
        assertEquals(KeepWorkService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Screen off must start KeepLiveActivity. The intent is built into a real activity so the
        // screen-on broadcast has something to finish.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(20);
        Intent onePixel = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepLiveActivity.class.getName(), onePixel.getComponent().getClassName());
        KeepLiveActivity activity = Robolectric.buildActivity(KeepLiveActivity.class, onePixel).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(20);
        assertTrue(activity.isFinishing());

        // Exactly one account of the app's account_type exists after start.
        assertEquals(1, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).length);
    }

    @Test
    public void lifecycleAndCrashesAreLogged() throws Exception {
        try {
            // onLowMemory is called directly, and the file at BaseConstant.LOGPATH must then hold
            // its line.
            app.onLowMemory();
            String log = new String(Files.readAllBytes(new File(BaseConstant.LOGPATH).toPath()), StandardCharsets.UTF_8);
            assertTrue(log.contains("低内存 onLowMemory"));

            Throwable[] handed = new Throwable[1];
            // A recording handler is installed first. The test expects CrashHandler to write the
            // crash to the log and then pass it to the handler that was default before init, which
            // handed[0] captures.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
            CrashHandler.getInstance().init(app);
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            log = new String(Files.readAllBytes(new File(BaseConstant.LOGPATH).toPath()), StandardCharsets.UTF_8);
            assertTrue(log.contains("java.lang.RuntimeException: boom"));
            assertSame(crash, handed[0]);
        } finally {
            // Clears the default handler whatever happens, so later tests in the same JVM are not
            // routed through this one.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void onlyFixesAboveOneDegreeAreNormal() {
        BaseApplication application = BaseApplication.self();
        // A fix is normal only when both coordinates exceed 1 degree. Latitude exactly 1.0,
        // longitude 0.5 and the tiny positive Double.MIN_VALUE are all rejected.
        assertTrue(application.isNormalLocation(fix(39.9, 116.4)));
        assertFalse(application.isNormalLocation(fix(1.0, 116.4)));
        assertFalse(application.isNormalLocation(fix(39.9, 0.5)));
        assertFalse(application.isNormalLocation(fix(Double.MIN_VALUE, 116.4)));
    }

    @Test
    public void reducingKeepsLongLegsAndStraightLinesAndDropsSharpTurns() {
        BaseApplication application = BaseApplication.self();
        // 0.0001 degree of latitude is about 11 m and 0.01 about 1.1 km; with this long middle
        // leg, all four points survive.
        List<LocationEntity> longLeg = Arrays.asList(point("a", 39.9, 116.4), point("b", 39.9001, 116.4),
                point("c", 39.91, 116.4), point("d", 39.9101, 116.4));
        assertEquals(longLeg, application.reducePoints(longLeg));

        // Four points on a straight northward line, each about a metre apart, are all kept.
        List<LocationEntity> close = Arrays.asList(point("a", 39.9, 116.4), point("b", 39.90001, 116.4),
                point("c", 39.90002, 116.4), point("d", 39.90003, 116.4));
        assertEquals(close, application.reducePoints(close));

        // The path goes north, back south-east, then north again, each step about a metre; these
        // sharp turns reduce to the last point only.
        List<LocationEntity> jitter = Arrays.asList(point("a", 39.9, 116.4), point("b", 39.90001, 116.4),
                point("c", 39.9, 116.40001), point("d", 39.90001, 116.40001));
        assertEquals(Arrays.asList(jitter.get(3)), application.reducePoints(jitter));
    }

    @Test
    public void coordinateConversionsRoundTrip() {
        // gd_To_Bd moves this point about 0.006 degrees on each axis, and bd_To_Gd brings it back
        // to within 1e-5.
        double[] bd = GPSUtil.gd_To_Bd(39.9, 116.4);
        assertEquals(39.906, bd[0], 0.001);
        assertEquals(116.406, bd[1], 0.001);
        double[] back = GPSUtil.bd_To_Gd(bd[0], bd[1]);
        assertEquals(39.9, back[0], 1e-5);
        assertEquals(116.4, back[1], 1e-5);
        // gps_To_Bd converts differently: for the same input, its longitude differs from the
        // gd_To_Bd result by more than 0.004 degrees.
        double[] fromGps = GPSUtil.gps_To_Bd(39.9, 116.4);
        assertTrue(Math.abs(fromGps[1] - bd[1]) > 0.004);
    }
}
