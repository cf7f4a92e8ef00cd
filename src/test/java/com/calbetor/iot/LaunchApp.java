package com.calbetor.iot;

import android.content.Intent;
import android.net.ConnectivityManager;

import android.widget.TextView;

import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.activity.SplashActivity;
import com.calbetor.iot.model.ServerInfoUdp;
import com.calbetor.iot.receiver.NetWorkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.lib.core.util.Constants;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the stand-ins, then the app as Android starts it (App, the launcher
 * SplashActivity, the login screen or the main screen), printing what it reaches. Not one of the tests (the build leaves Launch* out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        StandIns.server();
        StandIns.device();
        App app = (App) RuntimeEnvironment.getApplication();
        System.out.println("App started: " + app.getClass().getName() + ", backend " + Constants.HTTP_URL);

        new NetWorkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.await(() -> AppCacheInfo.getInstance().getServerInfoUdp() != null);
        ServerInfoUdp device = AppCacheInfo.getInstance().getServerInfoUdp();
        System.out.println("LAN device found: " + device.getLOGINID() + " at " + device.getIP() + ":" + device.getPORT());

        AppCacheInfo.getInstance().logout();
        System.out.println("Launcher: " + splashThen());
        System.out.println("Logged in as 13800000000, role " + StandIns.loginAs("13800000000").getRole());
        System.out.println("Launcher: " + splashThen());
        AppCacheInfo.getInstance().setPermissionList(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.await(() -> AppCacheInfo.getInstance().getPermissionList() != null);
        System.out.println(main.getClass().getSimpleName() + " shows its tabs; permissions loaded: "
                + AppCacheInfo.getInstance().getPermissionList().size());
    }

    /** Starts the launcher as Android would and tells where it goes after its two seconds. */
    private static String splashThen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String version = ((TextView) splash.findViewById(R.id.tv_version)).getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return "SplashActivity " + version + " -> " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName();
    }
}
