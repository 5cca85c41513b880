/*
 * A singleton. startKeepLiveService registers a screen off/on receiver on the application context
 * and then starts the application's keep-live service. addAccount registers the app's own account
 * once.
 */
package com.dalretix.repair.daemon;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalretix.repair.R;
import com.dalretix.repair.base.BaseApplication;

// Screen off/on keep-alive (1 px activity) and the app's own account.
public class KeepLiveManager {
    private static final KeepLiveManager instance = new KeepLiveManager();

    public static KeepLiveManager getInstance() {
        return instance;
    }

    // Screen off opens KeepLiveActivity, screen on finishes it; also starts the work service.
    public void startKeepLiveService() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is anonymous and not kept, so it lasts as long as the process does. Each
        // call of startKeepLiveService registers one more receiver.
        BaseApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    BaseApplication.self().startKeepLiveActivity();
                } else if (KeepLiveActivity.current != null) {
                    KeepLiveActivity.current.finish();
                }
            }
        }, filter);
        BaseApplication.self().startKeepLiveService();
    }

    // Adds Account(app_name, account_type); a no-op when it already exists.
    public void addAccount() {
        Context context = BaseApplication.appContext;
        try {
            // The name and type come from string resources, and the password and user data are
            // null. Any exception is printed and then ignored.
            AccountManager.get(context).addAccountExplicitly(new Account(context.getString(R.string.app_name),
                    context.getString(R.string.account_type)), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
