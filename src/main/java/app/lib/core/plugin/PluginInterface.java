package app.lib.core.plugin;

import android.app.Activity;

/** Called by BaseActivity at each step of every screen's lifecycle. */
public interface PluginInterface {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
