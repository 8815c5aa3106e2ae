/*
 * Sets up process-wide helpers once, before any activity runs: toast and preference utilities, the
 * network client aimed at AppConst.getServerEndpoint(), the tracker, and debug logging tied to
 * DEV_MODE.
 */
package com.dorleto.flowercrown.photoeditor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate () {
        super.onCreate();
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(AppConst.getServerEndpoint(), false);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(DEV_MODE);
    }

    @Override
    protected void attachBaseContext (Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time the
        // helpers start.
        MultiDex.install(this);
    }
}
