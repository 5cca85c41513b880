/*
 * Serves as the app's Application object: it sets up libraries per process and, in the main
 * process, drives location tracking for the active work order. Android runs attachBaseContext and
 * onCreate in every process, so both branch on the process name, and only the process named after
 * the package gets MultiDex, crash handling, analytics, push, maps and the keep-alive service.
 * Fixes delivered to locationListener are converted, cached and posted on EventBus, and between
 * startOut and stopOut they are also throttled for upload and handed to addLocation. addLocation
 * gives each point a result code and stores it through locationService, then filterPoint runs
 * reducePoints over the recent stored points and recodes the dropped ones.
 */
package com.dalretix.repair.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.SDKInitializer;
import com.dalretix.repair.R;
import com.dalretix.repair.daemon.DaemonHelper;
import com.dalretix.repair.daemon.KeepLiveActivity;
import com.dalretix.repair.daemon.KeepLiveManager;
import com.dalretix.repair.daemon.KeepWorkService;
import com.dalretix.repair.model.order.LocationEntity;
import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.task.ShowDialogTask;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.CrashHandler;
import com.dalretix.repair.util.OptionUtil;
import com.dalretix.repair.util.SharedUtil;
import com.dalretix.repair.util.TimeUtil;
import com.dalretix.repair.util.database.LocationService;
import com.dalretix.repair.util.image.fresco.FrescoUtils;
import com.dalretix.repair.util.map.GPSUtil;
import com.dalretix.repair.util.map.LocationUtil;
import com.dalretix.repair.util.net.HttpUtil;
import com.dalretix.repair.util.tool.FileUtil;
import com.dalretix.repair.util.tool.LogUtil;
import com.dalretix.repair.util.tool.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends MultiDexApplication {
    /**
     * Set in onCreate and returned by self(), so self() yields null until onCreate has run in this
     * process.
     */
    private static BaseApplication baseApplication;
    public static Context appContext;
    public static String PACKAGE_NAME;
    public LocationUtil locationUtil;
    public WorkOrderEntity orderEntity;
    public LocationService locationService;
    private Handler saveHandler;
    /**
     * Minimum gap between uploads while out on an order: 1000*60*5 = 300000 ms, five minutes.
     */
    int refTime = 1000 * 60 * 5;//300000
    /**
     * Last upload time, read back from SharedUtil on each fix while out on an order.
     */
    long latLngTime = 0;
    /**
     * Stamped at the start of every listener callback, error callbacks included, and by startOut,
     * so it marks the last callback rather than the last good fix.
     */
    public static long lastLocTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        baseApplication = BaseApplication.this;
        PACKAGE_NAME = getPackageName();
        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attach(base);
    }

    private void init() {
        LogUtil.e("--------------DaemonHelper.initialize--------------");
        // The interval argument is 1000*60*3 = 180000 ms; this call and the two after it run in
        // every process, before the process check.
        DaemonHelper.initialize(this, KeepWorkService.class, 1000 * 60 * 3);
        ZXingLibrary.initDisplayOpinion(this);
        BaseConstant.init(baseApplication);

        // A null process name skips both branches, and a name that is neither the package name nor
        // contains ":watch" gets only the setup above.
        processName = OptionUtil.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(getPackageName());
            if (defaultProcess) {
                initAppForMainProcess();
            } else if (processName.contains(":watch")) {
                initAppForLiveProcess();
            }
        }
    }

    /**
     * locationUtil and its listener are wired only here, so reLocation, stopLocation and startOut
     * must only be called in the main process.
     */
    private void initAppForMainProcess() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        FrescoUtils.init(this);//初始化 Fresco
        locationUtil = LocationUtil.getInstance(this);
        locationUtil.setLocationListener(locationListener);
        locationUtil.initLocation();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(baseApplication, "YOUR_UMENG_APP_KEY", "Umeng", MobclickAgent.EScenarioType.E_UM_NORMAL, false));
        JPushInterface.setDebugMode(BaseConstant.DEBUGING);
        JPushInterface.init(this);// 初始化 JPush
        //在使用SDK各组间之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this);

        KeepLiveManager.getInstance().startKeepLiveService();
        KeepLiveManager.getInstance().addAccount();
    }


    private void initAppForLiveProcess() {
    }


    private String processName = "";

    /**
     * Runs from attachBaseContext, before onCreate; it installs MultiDex only in the main process,
     * and init later recomputes processName.
     */
    private void attach(Context base) {
        processName = OptionUtil.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(getPackageName());
            if (defaultProcess) {
                MultiDex.install(base);
            } else if (processName.contains(":watch")) {

            }
        }
    }

    public void startKeepLiveService() {
        try {
            startService(new Intent(this, KeepWorkService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
     * context, not from an activity.
     */
    public void startKeepLiveActivity() {
        try {
            Intent intent = new Intent(this, KeepLiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回本类的对象，作用是方便其他类能获得本类的一些方法和变量等
     */
    public static BaseApplication self() {
        return baseApplication;
    }

    /**
     * 重新定位
     */
    public void reLocation(boolean isOnce) {
        // startOut passes false here so fixes keep coming while an order is out.
        locationUtil.setIsOnceLocation(isOnce);
        locationUtil.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationUtil.stopLocation();
    }


    /**
     * Any latitude or longitude at or below 1 degree, including 0 and every negative value, counts
     * as a failed fix; e.g. lat 0.0, lng 116.4 is rejected and the toast shows "(116.4,0.0)",
     * longitude first.
     */
    public boolean isNormalLocation(AMapLocation location) {
        boolean isNormal = true;//一般情况下定位是正常的
        double errorData = Double.MIN_VALUE;//定位出错时的极小值
        if (location.getLatitude() == errorData || location.getLongitude() == errorData) {
            isNormal = false;
        } else if (location.getLatitude() <= 1 || location.getLongitude() <= 1) {
            isNormal = false;
        }
        if (!isNormal) {
            OptionUtil.addToast(baseApplication, "经纬度获取失败，错误经纬度：(" + location.getLongitude() + "," + location.getLatitude() + ")");
        }
        return isNormal;
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            lastLocTime = System.currentTimeMillis();
            // A null fix or a non-zero error code ends the callback with nothing saved, posted or
            // stored.
            if (location == null || location.getErrorCode() != 0) {
                if (location != null) {
                    LogUtil.e("定位错误：" + location.getLocationDetail());
                }
                return;
            }

            try {
                String city = "" + location.getCity();
                String addr = "";
                if (location.getAddress() != null) {
                    addr = location.getAddress();
                }
                // An empty address falls back to the address last saved through SharedUtil.
                if (StringUtil.isEmpty(addr)) {
                    addr = SharedUtil.getAddress(baseApplication);
                }

                LogUtil.e("addr= " + addr + " location.getLatitude()= " + location.getLatitude() + " location.getLongitude()= " + location.getLongitude());

                if (isNormalLocation(location)) {
                    // The converted pair overwrites the fix in place, so the SharedUtil cache, the
                    // EventBus post, the upload coordinates and the stored track point all carry
                    // the GPSUtil.gd_To_Bd output; filterPoint converts back with bd_To_Gd before
                    // its geometry.
                    double[] latLng = GPSUtil.gd_To_Bd(location.getLatitude(), location.getLongitude());
                    location.setLatitude(latLng[0]);
                    location.setLongitude(latLng[1]);
                    LogUtil.e("addr= " + addr + " location.getLatitude()= " + location.getLatitude() + " location.getLongitude()= " + location.getLongitude());
                    SharedUtil.saveLocation(BaseApplication.this, "" + location.getLatitude(), "" + location.getLongitude(), "" + city, "" + addr, "", "");
                    EventBus.getDefault().post(location);

                    // orderEntity and locationService are set by startOut, so this branch relies
                    // on startOut having run first.
                    if (isOutService) {
                        latLngTime = SharedUtil.getOutServiceRoadOrderTime(getBaseContext());
                        LogUtil.e("latLngTime=" + latLngTime);
                        long currTime = System.currentTimeMillis();
                        // An upload needs a bill id or bill number and at least refTime since the
                        // stored time; e.g. last upload at 10:00:00 gives none for a fix at
                        // 10:04:59 and one at 10:05:00, which becomes the new stored time.
                        if (!StringUtil.isEmpty(orderEntity.getEmergencyOrderEntity().getBill_id()) ||
                                !StringUtil.isEmpty(orderEntity.getEmergencyOrderEntity().getBill_no())
                                ) {
                            LogUtil.e("refTime=" + ((currTime - latLngTime) / 60));
                            if (currTime - latLngTime >= refTime) {
                                uploadLocation(true);
                                SharedUtil.saveOutServiceRoadOrderTime(getBaseContext(), currTime);
                            }
                        }

                        // A new Handler is bound to the calling thread's Looper on every fix and
                        // runs addLocation 10 ms later; a stopOut in that gap does not cancel it.
                        saveHandler = new Handler();
                        saveHandler.postDelayed(new Runnable() {
                            public void run() {
                                addLocation(location);
                            }
                        }, 10);
                    }
                }


            } catch (Exception e) {
                // An exception anywhere above is printed and the remaining steps for this fix are
                // skipped.
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends nothing unless the order has a bill number; lon and lat come from SharedUtil, which
     * the listener has just written with the converted fix, and showDialog is passed through to
     * ShowDialogTask.
     */
    public void uploadLocation(final boolean showDialog) {
        Map<String, Object> argMap = HttpUtil.getEncryMap(this);
        if (!StringUtil.isEmpty(
                orderEntity.getEmergencyOrderEntity().getBill_no())) {
            argMap.put("orderNo", orderEntity.getEmergencyOrderEntity().getBill_no());
            argMap.put("lon", SharedUtil.getLng(self()));
            argMap.put("lat", SharedUtil.getLat(self()));
            ShowDialogTask task = new ShowDialogTask(getBaseContext(),
                    BaseApplication.class.getSimpleName(),
                    null,
                    getString(R.string.task3),
                    showDialog,
                    BaseConstant.UploadLocation, argMap, 1);
            task.execute();
        }
    }

    /**
     * With no work order in SharedUtil nothing changes; otherwise a fresh LocationService is
     * created, the start and stop flags are cleared for the new order and continuous location
     * begins.
     */
    public void startOut() {
        orderEntity = SharedUtil.getWorkOrder();
        if (orderEntity != null) {
            locationService = new LocationService(this);
            hasStart = hasStop = false;
            isOutService = true;
            lastLocTime = System.currentTimeMillis();
            reLocation(false);
        }

    }

    /**
     * Clearing isOutService first makes later fixes skip upload and storage.
     */
    public void stopOut() {
        isOutService = false;
        stopLocation();

    }

    public boolean isOutService = false;


    public boolean hasStart = false;
    public boolean hasStop = false;

    /**
     * Later checks override earlier codes: "1" normal, "2" distance outside (0, 3000000) metres
     * from the previous stored point, "4" not started or already stopped, "6" coordinates already
     * stored; e.g. a point 5 km from the last one after a stop marker ends as "4". Rejected points
     * are still stored, and only "1" returns true.
     */
    private boolean addLocation(AMapLocation location) {
        LatLng preLatLng = queryPreLocation();
        String result = "1";
        String msg = "无";
        double distance = LocationUtil.calculateLineDistance(preLatLng, new LatLng(location.getLatitude(), location.getLongitude()));
        LogUtil.e("distance= " + distance);
        // With no previous stored point, the first fix of an order is normal; a distance of
        // exactly 0 or of 3000 km or more gives "2".
        if (preLatLng == null) {
            result = "1";
        } else if (distance > 0 && distance < 3000000) {
            result = "1";
        } else {
            result = "2";
        }

        // Once true, hasStart and hasStop are not queried again until startOut resets them for the
        // next order.
        if (!hasStart)
            hasStart = locationService.hasStartOrStop(orderEntity.getEmergencyOrderEntity().getId(), true);
        // Without a start marker every point of the order is stored as "4", overriding "2".
        if (!hasStart) {
            result = "4";
            msg = "未开始";
        }

        if (!hasStop)
            hasStop = locationService.hasStartOrStop(orderEntity.getEmergencyOrderEntity().getId(), false);
        // A stop marker also gives "4", with its own message, even after a start marker was found.
        if (hasStop) {
            result = "4";
            msg = "已停止";
        }


        // Checked last, so a coordinate pair already stored for this order is "6" whatever came
        // before; the pair is built as the same strings saveLocation stores.
        if (locationService.existLatLng(orderEntity.getEmergencyOrderEntity().getId(), location.getLatitude() + "", location.getLongitude() + "")) {
            result = "6";
            msg = "已存在";
        }
        LogUtil.e("result= " + result + " 经纬度= " + location.getLatitude() + "," + location.getLongitude());
        saveLocation(location, result, msg, "");

        // Runs after every insert, so each new point can change the codes of earlier stored
        // points.
        filterPoint();

        return result.equals("1");
    }

    /**
     * The address field carries the speed as "Speed=<value>" rather than a street address, radius
     * is always 0.0, and the row is tied to the order through its local id.
     */
    public void saveLocation(AMapLocation location, String result, String msg, String locType) {
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setLat(location.getLatitude() + "");
        locationEntity.setLng(location.getLongitude() + "");
        locationEntity.setAddress("Speed=" + location.getSpeed());
        locationEntity.setResult(result + "");
        locationEntity.setMsg(msg + "");
        locationEntity.setLocType(locType + "");
        locationEntity.setRadius(0.0);
        locationEntity.setLocalId(orderEntity.getEmergencyOrderEntity().getId());
        locationService.insert(locationEntity);
    }

    /**
     * Takes the last element of the list locationService.query returns for the order and parses
     * its stored lat and lng strings; null when there is none.
     */
    private LatLng queryPreLocation() {
        LatLng latLng = null;
        List<LocationEntity> locationEntityList = locationService.query(orderEntity.getEmergencyOrderEntity().getId());
        if (locationEntityList != null && locationEntityList.size() > 0) {
            latLng = new LatLng(Double.parseDouble(locationEntityList.get(locationEntityList.size() - 1).lat), Double.parseDouble(locationEntityList.get(locationEntityList.size() - 1).lng));
        }
        return latLng;
    }


    // 取最近的 4 个点，把被过滤掉的有效点标记为 "5"
    private void filterPoint() {
        // Proceeds only when exactly four rows come back; any other count leaves every stored code
        // unchanged.
        List<LocationEntity> locationEntityList = locationService.queryLimit(orderEntity.getEmergencyOrderEntity().getId(), null);

        if (locationEntityList == null || locationEntityList.size() != 4) {
            return;
        }
        for (LocationEntity le : locationEntityList) {
            // Converts the queried entities back with GPSUtil.bd_To_Gd before the distance and
            // angle checks in reducePoints.
            double[] ll = GPSUtil.bd_To_Gd(le.getLatDouble(), le.getLngDouble());
            le.setLat(ll[0] + "");
            le.setLng(ll[1] + "");
        }
        final List<LocationEntity> filterList = reducePoints(locationEntityList);

        // Rows are matched to the reducePoints output by id; an unmatched row still coded "1"
        // whose message is neither loc_start nor loc_stop is recoded "5" and written back, and all
        // other rows keep their codes.
        for (LocationEntity entity : locationEntityList) {
            boolean save = false;

            for (LocationEntity filtered : filterList) {
                if (entity.getId().equals(filtered.getId())) {
                    save = true;
                }
            }

            if (save == false) {
                if (entity.getResult().equals("1")
                        && ((!entity.getMsg().equals(getString(R.string.loc_start)) && !entity.getMsg().equals(getString(R.string.loc_stop))))) {
                    entity.setResult("5");
                    locationService.update(entity);
                }
            }
        }
    }

    /**
     * value is the cosine of the central angle and r2 its sine, so r1 and r3 are the east and
     * north components of the bearing; identical points give r2 = 0 and a NaN result, which makes
     * the > tests in reducePoints false.
     */
    private double calcBearing(double lat_a, double lng_a, double lat_b, double lng_b) {
        double y = Math.PI * lat_a / 180;
        double x = Math.PI * lng_a / 180;

        double y1 = Math.PI * lat_b / 180;
        double x1 = Math.PI * lng_b / 180;

        double value = Math.sin(y) * Math.sin(y1) + Math.cos(y) * Math.cos(y1) * Math.cos(x1 - x);
        double r2 = Math.sqrt(1 - Math.pow(value, 2));
        double r1 = (Math.cos(y1) * Math.sin(x1 - x)) / r2;
        double r3 = (Math.sin(y1) - Math.sin(y) * value) / (Math.cos(y) * r2);
        // The bearing from a to b, from -180 to 180 degrees.
        return 180 * Math.atan2(r1, r3) / Math.PI;
    }

    /**
     * Angle at point b between the directions to a and to c, folded into 0..180; e.g. bearings of
     * 170 and -170 differ by 340, which folds to 20. A straight pass through b gives about 180.
     */
    private double calAngle(double ca_lat, double ca_lng, double
            cb_lat, double cb_lng, double cc_lat, double cc_lng) {
        double angle1 = calcBearing(cb_lat, cb_lng, ca_lat, ca_lng);
        double angle2 = calcBearing(cb_lat, cb_lng, cc_lat, cc_lng);
        double angle = Math.abs(angle1 - angle2);
        if (angle > 180) {
            angle = 360 - angle;
        }
        return angle;
    }

    /**
     * 用于将上传的点过滤，删除首位和末尾根据角度计算的点
     */
    List<LocationEntity> reducePoints(List<LocationEntity> points) {
        List<LocationEntity> keptPoints = new ArrayList();
        // In each window of four points, a gap over 20 m between the middle pair, an angle over 60
        // at points[n+1] or over 80 at points[n+2] keeps points n and n+1 and steps two, adding
        // the last two only in the final window; otherwise only points[n+3] is kept and n jumps
        // four.
        if (points.size() >= 4) {
            // With the four points filterPoint passes, the body runs once at n = 0, the final
            // window, so the result is all four points or only the fourth; e.g. a 25 m middle gap
            // keeps all four.
            for (int n = 0; n < points.size() - 3; n++) {
                double distance = AMapUtils.calculateLineDistance(new LatLng(points.get(n + 1).getLatDouble(), points.get(n + 1).getLngDouble()), new LatLng(points.get(n + 2).getLatDouble(), points.get(n + 2).getLngDouble()));
                if (distance > 20) {
                    keptPoints.add(points.get(n));
                    keptPoints.add(points.get(n + 1));
                    if (n == points.size() - 4) {
                        keptPoints.add(points.get(n + 2));
                        keptPoints.add(points.get(n + 3));
                    }
                    n++;
                } else if (calAngle(points.get(n).getLatDouble(), points.get(n).getLngDouble()
                        , points.get(n + 1).getLatDouble(), points.get(n + 1).getLngDouble()
                        , points.get(n + 2).getLatDouble(), points.get(n + 2).getLngDouble()) > 60) {
                    keptPoints.add(points.get(n));
                    keptPoints.add(points.get(n + 1));
                    if (n == points.size() - 4) {
                        keptPoints.add(points.get(n + 2));
                        keptPoints.add(points.get(n + 3));
                    }
                    n++;
                } else if (calAngle(points.get(n + 1).getLatDouble(), points.get(n + 1).getLngDouble()
                        , points.get(n + 2).getLatDouble(), points.get(n + 2).getLngDouble()
                        , points.get(n + 3).getLatDouble(), points.get(n + 3).getLngDouble()) > 80) {
                    keptPoints.add(points.get(n));
                    keptPoints.add(points.get(n + 1));
                    if (n == points.size() - 4) {
                        keptPoints.add(points.get(n + 2));
                        keptPoints.add(points.get(n + 3));
                    }
                    n++;
                } else {
                    keptPoints.add(points.get(n + 3));
                    n = n + 3;
                }
            }
            return keptPoints;
        } else {
            // Fewer than four points come back as the same list, unfiltered.
            return points;
        }
    }


    /**
     * This and the two memory callbacks below append a timestamped line to BaseConstant.LOGPATH
     * when BaseConstant.LOGING is set, then defer to the superclass.
     */
    @Override
    public void onTerminate() {
        if (BaseConstant.LOGING) {
            FileUtil.writeFile(BaseConstant.LOGPATH, "时间：" + TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + " ---------程序终止 onTerminate------------", true);
        }
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        if (BaseConstant.LOGING) {
            FileUtil.writeFile(BaseConstant.LOGPATH, "时间：" + TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + " ---------低内存 onLowMemory------------", true);
        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        if (BaseConstant.LOGING) {
            FileUtil.writeFile(BaseConstant.LOGPATH, "时间：" + TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + " ---------清理内存 onTrimMemory------------", true);
        }
        super.onTrimMemory(level);
    }
}
