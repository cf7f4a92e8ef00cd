package com.calbetor.iot;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.model.ServerInfoUdp;
import com.calbetor.iot.receiver.NetWorkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lib.core.util.Constants;

/**
 * The README's start command: the stand-ins, then the app as Android starts it, printing what it
 * reaches. Not one of the tests (the build leaves Launch* out of the test run).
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
        System.out.println("Logged in as 13800000000, role " + StandIns.loginAs("13800000000").getRole());
        System.out.println("LAN device found: " + device.getLOGINID() + " at " + device.getIP() + ":" + device.getPORT());
    }
}
