package com.dalretix.repair.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.util.tool.JacksonUtil;
import com.dalretix.repair.util.tool.StringUtil;

/**
 * Saved state in the SharedPreferences file "dalretix". String getters return null when unset.
 * Members without a Context use BaseApplication.appContext.
 */
public class SharedUtil {
    private static final String NAME = "dalretix";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, null);
    }

    // User

    public static String getUserId(Context context) {
        return get(context, "user_id");
    }

    public static String getTel(Context context) {
        return get(context, "tel");
    }

    public static String getUserType(Context context) {
        return get(context, "user_type");
    }

    public static String getCustomcode(Context context) {
        return get(context, "customcode");
    }

    public static void saveUserId(Context context, String userId, String tel, String userType,
                                  String customcode, String userName) {
        sp(context).edit()
                .putString("user_id", userId)
                .putString("tel", tel)
                .putString("user_type", userType)
                .putString("customcode", customcode)
                .putString("user_name", userName)
                .apply();
    }

    public static void saveLoginResult(Context context, String loginResult) {
        sp(context).edit().putString("login_result", loginResult).apply();
    }

    public static String getLoginResult(Context context) {
        return get(context, "login_result");
    }

    public static void saveVehicleNoInfo(Context context, String vehicleNo, String vin, String vehicleType,
                                         String engineNo) {
        sp(context).edit()
                .putString("vehicle_no", vehicleNo)
                .putString("vin", vin)
                .putString("vehicle_type", vehicleType)
                .putString("engine_no", engineNo)
                .apply();
    }

    public static void savePushSet(Context context, boolean push) {
        sp(context).edit().putBoolean("push_set", push).apply();
    }

    // Home screen

    public static String getHomeResult(Context context) {
        return get(context, "home_result");
    }

    public static void saveHomeResult(Context context, String homeResult) {
        sp(context).edit().putString("home_result", homeResult).apply();
    }

    public static void saveHomeMessageState(String id, String date) {
        sp(BaseApplication.appContext).edit().putString("msg_id", id).putString("msg_date", date).apply();
    }

    public static String getMsgId() {
        return get(BaseApplication.appContext, "msg_id");
    }

    public static String getMsgDate() {
        return get(BaseApplication.appContext, "msg_date");
    }

    public static void saveHomeDuty(int position, String date) {
        sp(BaseApplication.appContext).edit().putInt("duty_position", position).putString("duty_date", date).apply();
    }

    /**
     * The last duty entry shown, -1 when none.
     */
    public static int getDutyPosition() {
        return sp(BaseApplication.appContext).getInt("duty_position", -1);
    }

    public static String getDutyDate() {
        return get(BaseApplication.appContext, "duty_date");
    }

    // Work order and route

    /**
     * The saved work order (JSON under "work_order"), null when absent or unreadable.
     */
    public static WorkOrderEntity getWorkOrder() {
        String json = get(BaseApplication.appContext, "work_order");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JacksonUtil.getInstance().readValue(json, WorkOrderEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getOutWorkType(Context context) {
        return sp(context).getInt("out_work_type", 0);
    }

    public static long getOutServiceRoadOrderTime(Context context) {
        return sp(context).getLong("out_service_road_order_time", 0);
    }

    public static void saveOutServiceRoadOrderTime(Context context, long time) {
        sp(context).edit().putLong("out_service_road_order_time", time).apply();
    }

    // Location

    public static void saveLocation(Context context, String lat, String lng, String city, String address,
                                    String province, String district) {
        sp(context).edit()
                .putString("lat", lat)
                .putString("lng", lng)
                .putString("city", city)
                .putString("address", address)
                .putString("province", province)
                .putString("district", district)
                .apply();
    }

    public static String getAddress(Context context) {
        return get(context, "address");
    }

    public static String getLat(Context context) {
        return get(context, "lat");
    }

    public static String getLng(Context context) {
        return get(context, "lng");
    }
}
