package app.lib.core.plugin;

import android.support.v4.app.Fragment;

/** Called by the fragment bases at each step of a fragment's lifecycle. */
public interface SettingsProvider {
    void onCreate(Fragment fragment);

    void onStart(Fragment fragment);

    void onResume(Fragment fragment);

    void onPause(Fragment fragment);

    void onStop(Fragment fragment);

    void onViewCreated(Fragment fragment);

    void onDestroyView(Fragment fragment);

    void onDestroy(Fragment fragment);
}
