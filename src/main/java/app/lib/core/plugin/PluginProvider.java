package app.lib.core.plugin;

import java.util.List;

import okhttp3.Interceptor;

/**
 * What the app hands the framework at start: its base URL and interceptors, folders, plugin and
 * settings callbacks. Values it leaves empty keep the framework's defaults.
 */
public interface PluginProvider {
    String getImageCacheDir();

    String getLogDir();

    PluginInterface getPlugin();

    SettingsProvider getSettingsProvider();

    String getUrl();

    List<Interceptor> getInterceptors();

    default String getAppId() {
        return null;
    }

    default String getAppSecret() {
        return null;
    }

    /** The network layer reads the URL and the interceptors from the provider itself. */
    default PluginProvider getNetworkConfig() {
        return this;
    }
}
