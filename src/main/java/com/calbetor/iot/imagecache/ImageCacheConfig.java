/*
 * Supplies the settings a plugin host reads through PluginProvider: fixed directory names for the
 * image cache and logs, a new AppPlugin on each call, no settings provider, the base URL from
 * NetEnvironment, and a new list holding one NetCacheInterceptor.
 */
package com.calbetor.iot.imagecache;

import app.lib.core.plugin.PluginInterface;
import app.lib.core.plugin.PluginProvider;
import app.lib.core.plugin.SettingsProvider;

import com.calbetor.iot.config.NetCacheInterceptor;
import com.calbetor.iot.config.NetEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class ImageCacheConfig implements PluginProvider {
    @Override
    public String getImageCacheDir() {
        return "DemoImageCache";
    }

    @Override
    public String getLogDir() {
        return "SampleLog";
    }

    @Override
    public PluginInterface getPlugin() {
        return new AppPlugin();
    }

    @Override
    public SettingsProvider getSettingsProvider() {
        // Returns null, so callers must handle a missing settings provider.
        return null;
    }

    @Override
    public String getUrl() {
        return NetEnvironment.INSTANCE.getBaseUrl();
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        final List<Interceptor> list = new ArrayList<>();
        list.add(new NetCacheInterceptor());
        return list;
    }
}
