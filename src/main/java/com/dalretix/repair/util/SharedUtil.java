/*
 * Reads and writes the app's saved state in the private SharedPreferences file "dalretix": login
 * identity, the raw login and home JSON, vehicle and location data, and message, duty and
 * work-order markers. String values go through the put and get helpers, while other types are
 * written directly. The methods without a Context parameter use BaseApplication.appContext, which
 * must be set before they run. Writes use apply, so reads see them at once while they reach disk
 * in the background.
 */
package com.dalretix.repair.util;

import static com.dalretix.repair.base.BaseApplication.appContext;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.util.tool.JacksonUtil;

/** Saved state in the SharedPreferences "dalretix" (null for unset Strings); no Context: BaseApplication.appContext. */
public class SharedUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("dalretix", Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, null);
    }

    /**
     * pairs alternates key and value, so it must have an even length, since an odd count throws at
     * pairs[i + 1]. All pairs go into one editor and are applied together.
     */
    private static void put(Context context, String... pairs) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            // A null value removes the key, so its getter returns null again.
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.apply();
    }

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
        // All five identity fields are written in one apply, so a reader never sees old and new
        // values mixed.
        put(context, "user_id", userId, "tel", tel, "user_type", userType, "customcode", customcode,
                "user_name", userName);
    }

    public static void saveLoginResult(Context context, String loginResult) {
        put(context, "login_result", loginResult);
    }

    public static String getLoginResult(Context context) {
        return get(context, "login_result");
    }

    public static void saveVehicleNoInfo(Context context, String vehicleNo, String vin, String vehicleType,
            String engineNo) {
        put(context, "vehicle_no", vehicleNo, "vin", vin, "vehicle_type", vehicleType, "engine_no", engineNo);
    }

    public static void savePushSet(Context context, boolean push) {
        // Stored as a boolean, so it cannot go through put.
        sp(context).edit().putBoolean("push_set", push).apply();
    }

    public static String getHomeResult(Context context) {
        return get(context, "home_result");
    }

    public static void saveHomeResult(Context context, String homeResult) {
        put(context, "home_result", homeResult);
    }

    public static void saveHomeMessageState(String id, String date) {
        put(appContext, "msg_id", id, "msg_date", date);
    }

    public static String getMsgId() {
        return get(appContext, "msg_id");
    }

    public static String getMsgDate() {
        return get(appContext, "msg_date");
    }

    public static void saveHomeDuty(int position, String date) {
        // Written with putInt and putString in one editor, so position and date always change
        // together.
        sp(appContext).edit().putInt("duty_position", position).putString("duty_date", date).apply();
    }

    /** The last duty entry shown, -1 when none. */
    public static int getDutyPosition() {
        return sp(appContext).getInt("duty_position", -1);
    }

    public static String getDutyDate() {
        return get(appContext, "duty_date");
    }

    /** The saved work order, null when absent or unreadable. */
    public static WorkOrderEntity getWorkOrder() {
        try {
            // Any exception from reading or parsing gives null, so callers need only a null check.
            return JacksonUtil.getInstance().readValue(get(appContext, "work_order"), WorkOrderEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getOutWorkType(Context context) {
        // Returns 0 when nothing was stored.
        return sp(context).getInt("out_work_type", 0);
    }

    public static long getOutServiceRoadOrderTime(Context context) {
        // Returns 0 when no order time has been saved.
        return sp(context).getLong("out_service_road_order_time", 0);
    }

    public static void saveOutServiceRoadOrderTime(Context context, long time) {
        sp(context).edit().putLong("out_service_road_order_time", time).apply();
    }

    public static void saveLocation(Context context, String lat, String lng, String city, String address,
            String province, String district) {
        // Every location part is kept as a String, lat and lng included, and all are saved in one
        // apply.
        put(context, "lat", lat, "lng", lng, "city", city, "address", address, "province", province,
                "district", district);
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
