/*
 * Prepares shared state at application start: it stores the application context in ContextHolder,
 * then takes a PluginProvider from the subclass and, if one is returned, registers it, initialises
 * networking with its config and overrides the global URL and app credentials.
 */
package com.selmedor.framework.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import app.lib.core.plugin.PluginProvider;
import app.lib.core.util.Constants;
import app.util.Logger;
import com.selmedor.framework.network.NetworkManager;
import com.selmedor.framework.view.ContextHolder;

public abstract class BaseApplication extends MultiDexApplication {

    private static final String LOG_TAG = "BaseApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ContextHolder.getInstance().setContext(getApplicationContext());

        PluginProvider provider = getAppConfig();
        if (provider != null) {
            ContextHolder.getInstance().setProvider(provider);
            NetworkManager.init(provider.getNetworkConfig());

            // Each value replaces its Constants default only when non-empty; a null or empty URL
            // leaves HTTP_URL unchanged. With no provider at all, every default stays.
            if(!TextUtils.isEmpty(provider.getUrl())){
                Constants.HTTP_URL = provider.getUrl();
            }
            if(!TextUtils.isEmpty(provider.getAppId())){
                Constants.APP_ID = provider.getAppId();
            }
            if(!TextUtils.isEmpty(provider.getAppSecret())){
                Constants.APP_SECRET = provider.getAppSecret();
            }

        }
        Logger.i(LOG_TAG,"Constants.HTTP_URL==="+Constants.HTTP_URL);
    }

    public abstract PluginProvider getAppConfig();
}
