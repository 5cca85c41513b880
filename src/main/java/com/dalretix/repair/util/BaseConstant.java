/*
 * Holds app-wide static settings filled in by init: the server address from resources, one
 * endpoint URL per server method, the crash log path, and the logged-in user parsed from the saved
 * login JSON. init has to run before any URL, LOGPATH or userDataEntity is read, because until
 * then they are null and host is empty.
 */
package com.dalretix.repair.util;

import android.app.Application;

import com.dalretix.repair.R;
import com.dalretix.repair.model.login.LoginResult;
import com.dalretix.repair.util.tool.JacksonUtil;
import com.dalretix.repair.util.tool.StringUtil;

/** App-wide settings: server URLs (from the server_address string), flags, the log path and the user's data. */
public class BaseConstant {
    public static final String INTENT_TYPE = "intent_type";
    public static boolean DEBUGING = false;
    public static boolean LOGING = true;
    public static String LOGPATH;
    public static boolean NEEDBINDINGTELFLAG = false;
    public static LoginResult.UserDataEntity userDataEntity;

    private static String host = "";

    public static String getAdvertisement;
    public static String getRedBlackSort;
    public static String validateIsLogin;
    public static String getMessageList;
    public static String setMessageReaded;
    public static String getDutyList;
    public static String getHomepageStatistics;
    public static String getIncompleteOrderCount;
    public static String queryQCPList;
    public static String getAppData;
    public static String bannerClickStatistic;
    public static String UploadLocation;
    public static String getQuestionInfo;
    public static String getVersion;

    public static void init(Application application) {
        host = application.getString(R.string.server_address);
        // The trailing slash lets every endpoint be built as host plus method name, so an address
        // with or without the slash gives the same URLs.
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        getAdvertisement = host + "getAdvertisement";
        getRedBlackSort = host + "getRedBlackSort";
        validateIsLogin = host + "validateIsLogin";
        getMessageList = host + "getMessageList";
        setMessageReaded = host + "setMessageReaded";
        getDutyList = host + "getDutyList";
        getHomepageStatistics = host + "getHomepageStatistics";
        getIncompleteOrderCount = host + "getIncompleteOrderCount";
        queryQCPList = host + "queryQCPList";
        getAppData = host + "getAppData";
        bannerClickStatistic = host + "bannerClickStatistic";
        UploadLocation = host + "UploadLocation";
        getQuestionInfo = host + "getQuestionInfo";
        getVersion = host + "getVersion";

        // The log file sits under the app's private files directory, and CrashHandler appends to
        // this path.
        LOGPATH = application.getFilesDir().getAbsolutePath() + "/log/log.txt";

        // Cleared first so that a repeated init with no saved login drops the previous user
        // instead of keeping it.
        userDataEntity = null;
        String login = SharedUtil.getLoginResult(application);
        if (!StringUtil.isEmpty(login)) {
            try {
                // A parse failure, or a result without data, leaves userDataEntity null instead of
                // making init fail.
                LoginResult result = JacksonUtil.getInstance().readValue(login, LoginResult.class);
                userDataEntity = result == null ? null : result.data;
            } catch (Exception e) {
                userDataEntity = null;
            }
        }
    }

    /** The server address, ending with "/". */
    public static String getHostIp() {
        return host;
    }
}
