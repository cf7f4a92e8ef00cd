package com.calbetor.iot.imagecache;

import android.app.Activity;

import app.lib.core.plugin.PluginInterface;

/**
 * The app's plugin: the screens' lifecycle reaches it; the app has nothing to add there.
 */
public class AppPlugin implements PluginInterface {
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
