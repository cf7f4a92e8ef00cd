/*
 * Process-wide holder, created lazily on the first getInstance call, for a Context and a
 * PluginProvider that callers set. The settings and plugin getters delegate to the provider and
 * return null until setProvider has been given a non-null value. getContext likewise returns null
 * until setContext is called.
 */
package com.selmedor.framework.view;

import android.content.Context;

import app.lib.core.plugin.PluginInterface;
import app.lib.core.plugin.PluginProvider;
import app.lib.core.plugin.SettingsProvider;

public class ContextHolder {

    private Context context;
    private PluginProvider provider;

    private static ContextHolder instance;

    private ContextHolder() {

    }

    public static ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    public void setProvider(PluginProvider provider) {
        this.provider = provider;
    }

    public Context getContext() {
        return context;
    }

    public SettingsProvider getSettings() {
        if (provider != null) {
            return provider.getSettingsProvider();
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PluginInterface getPlugin() {
        if (provider != null) {
            return provider.getPlugin();
        }
        return null;
    }
}
