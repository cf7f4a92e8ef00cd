/*
 * Calls NetWorkStateReceiver.onReceive directly with a connectivity-change intent while the
 * StubServer and StubDevice from StandIns are running, then reads the result from the AppCacheInfo
 * singleton. The first test clears the network flag and the cached ServerInfoUdp, then waits for
 * LAN discovery to fill in the device's loopback address and HTTP port. The second test removes
 * every network from the shadow ConnectivityManager and checks that the flag turns false.
 */
package com.calbetor.iot.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.model.ServerInfoUdp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubdevice.StubDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A connectivity change finds the device on the LAN and keeps its address. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {
    @Test
    public void aConnectivityChangeFindsTheLanDevice() throws Exception {
        StandIns.server();
        StubDevice device = StandIns.device();
        // Both values start opposite to what is expected, so the assertions can only pass if the
        // receiver changed them.
        AppCacheInfo.getInstance().setNetWorkAvailable(false);
        AppCacheInfo.getInstance().setServerInfoUdp(null);

        new NetWorkStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.await(() -> AppCacheInfo.getInstance().getServerInfoUdp() != null);

        ServerInfoUdp info = AppCacheInfo.getInstance().getServerInfoUdp();
        assertTrue(AppCacheInfo.getInstance().isNetWorkAvailable());
        assertEquals("127.0.0.1", info.getIP());
        // ServerInfoUdp keeps the port as a string, so the device's int port is converted before
        // the comparison.
        assertEquals(String.valueOf(device.getHttpPort()), info.getPORT());
    }

    @Test
    public void losingEveryNetworkMarksTheNetworkUnavailable() throws Exception {
        StandIns.server();
        StandIns.device();
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks and the active network info leaves the shadow ConnectivityManager
        // reporting no connection at all.
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setActiveNetworkInfo(null);
        AppCacheInfo.getInstance().setNetWorkAvailable(true);
        AppCacheInfo.getInstance().setServerInfoUdp(null);

        new NetWorkStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The flag is checked as soon as onReceive returns, so it must be set synchronously,
        // unlike the discovery that is awaited below.
        assertFalse(AppCacheInfo.getInstance().isNetWorkAvailable());
        // the LAN discovery still runs; it ends before the next test takes the ports
        StandIns.await(() -> AppCacheInfo.getInstance().getServerInfoUdp() != null);
    }
}
