/*
 * A fresh authenticator is built on every bind and keeps no state; the account framework talks to
 * it only through the binder returned here.
 */
package com.dalretix.repair.daemon;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

// Binds a minimal authenticator for the app's own account type (res/xml/authenticator.xml); it supports nothing.
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // getIBinder exposes the anonymous authenticator to the account manager as the service's
        // binder.
        return new AbstractAccountAuthenticator(this) {
            @Override
            public Bundle editProperties(AccountAuthenticatorResponse r, String type) {
                return null;
            }

            // This method has no @Override, but its signature matches the superclass, so it still
            // overrides and returns null.
            public Bundle addAccount(AccountAuthenticatorResponse r, String type, String token, String[] f, Bundle o) {
                return null;
            }

            @Override
            public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account a, Bundle o) {
                return null;
            }

            @Override
            public Bundle getAuthToken(AccountAuthenticatorResponse r, Account a, String token, Bundle o) {
                return null;
            }

            @Override
            public String getAuthTokenLabel(String token) {
                return null;
            }

            @Override
            public Bundle updateCredentials(AccountAuthenticatorResponse r, Account a, String token, Bundle o) {
                return null;
            }

            @Override
            public Bundle hasFeatures(AccountAuthenticatorResponse r, Account a, String[] f) {
                // hasFeatures is the one method that throws rather than returning null, so any
                // caller asking about features gets an exception.
                throw new UnsupportedOperationException();
            }
        }.getIBinder();
    }
}
