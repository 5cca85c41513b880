package com.dalretix.repair.daemon;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dalretix.repair.R;
import com.dalretix.repair.base.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Screen off/on keep-alive (1 px screen) and the app's own account.
 */
public class KeepLiveManager {
    private static KeepLiveManager instance;

    private Context registeredContext;
    private WeakReference<Activity> keepLiveActivity;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (BaseApplication.self() != null) {
                    BaseApplication.self().startKeepLiveActivity();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                finishKeepLiveActivity();
            }
        }
    };

    private KeepLiveManager() {
    }

    public static synchronized KeepLiveManager getInstance() {
        if (instance == null) {
            instance = new KeepLiveManager();
        }
        return instance;
    }

    /**
     * Registers the screen receiver on the application context and starts the work service.
     */
    public void startKeepLiveService() {
        Context context = BaseApplication.appContext;
        if (context != null && registeredContext != context) {
            if (registeredContext != null) {
                try {
                    registeredContext.unregisterReceiver(screenReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(screenReceiver, filter);
            }
            registeredContext = context;
        }
        if (BaseApplication.self() != null) {
            BaseApplication.self().startKeepLiveService();
        }
    }

    /**
     * Called by KeepLiveActivity when it opens.
     */
    public void setKeepLiveActivity(Activity activity) {
        keepLiveActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Called by KeepLiveActivity when it is destroyed.
     */
    public void clearKeepLiveActivity(Activity activity) {
        if (keepLiveActivity != null && keepLiveActivity.get() == activity) {
            keepLiveActivity = null;
        }
    }

    public void finishKeepLiveActivity() {
        if (keepLiveActivity != null) {
            Activity activity = keepLiveActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            keepLiveActivity = null;
        }
    }

    /**
     * Adds the app's own account (type R.string.account_type, name R.string.app_name) once.
     */
    public void addAccount() {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return;
        }
        try {
            String type = context.getString(R.string.account_type);
            String name = context.getString(R.string.app_name);
            AccountManager accountManager = AccountManager.get(context);
            for (Account account : accountManager.getAccountsByType(type)) {
                if (name.equals(account.name)) {
                    return;
                }
            }
            accountManager.addAccountExplicitly(new Account(name, type), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
