/*
 * Reacts to a connectivity broadcast by logging the network state and then refreshing cached
 * network information in AppCacheInfo. Both branches of onReceive end in refreshNetwork, which
 * records whether a network is available, hands a server lookup to TaskExecutor, and checks for an
 * app update when online. The API-level split only changes how the state is read and logged.
 */
package com.calbetor.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.util.Logger;
import app.util.NetUtil;
import app.util.StringUtils;
import app.util.TaskExecutor;

import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.util.IotUtils;
import com.calbetor.iot.common.util.UpdateManager;
import com.calbetor.iot.model.ServerInfoUdp;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetWorkStateReceiver";

    /**
     * The lookup runs as a task passed to TaskExecutor; a null result or an empty LOGINID clears
     * the cached server so later readers do not use a stale one, and checkUpdate here does not
     * depend on its outcome.
     */
    private void refreshNetwork(Context context) {
        boolean isAvailable = NetUtil.isNetworkConnected(context);
        AppCacheInfo.getInstance().setNetWorkAvailable(isAvailable);
        TaskExecutor.getInstance().execute(() -> {
            ServerInfoUdp serverInfoUdp = IotUtils.INSTANCE.discoverServerInfo(context);
            if (null == serverInfoUdp || StringUtils.isEmpty(serverInfoUdp.getLOGINID())) {
                AppCacheInfo.getInstance().setServerInfoUdp(null);
            } else
                AppCacheInfo.getInstance().setServerInfoUdp(serverInfoUdp);
        });
        // The update check is skipped offline, so it runs again on the next broadcast that finds a
        // network.
        if (isAvailable) {
            UpdateManager.checkUpdate(context, false, null);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // Below API 23 the state is read per network type, and each of the four wifi and mobile
        // combinations calls refreshNetwork; only the log text differs.
        if (Build.VERSION.SDK_INT < 23) {
            Logger.info(TAG, "API level < 23");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo_wifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netInfo_mobile = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A device without mobile data returns no mobile NetworkInfo, which counts as
            // disconnected.
            boolean mobileConnected = netInfo_mobile != null && netInfo_mobile.isConnected();
            if (netInfo_wifi.isConnected() && mobileConnected) {
                Logger.info(TAG, "WIFI已连接,移动数据已连接");
                refreshNetwork(context);
            } else if (netInfo_wifi.isConnected() && !mobileConnected) {
                Logger.info(TAG, "WIFI已连接,移动数据已断开");
                refreshNetwork(context);
            } else if (!netInfo_wifi.isConnected() && mobileConnected) {
                Logger.info(TAG, "WIFI已断开,移动数据已连接");
                refreshNetwork(context);
            } else {
                refreshNetwork(context);
                Logger.info(TAG, "WIFI已断开,移动数据已断开");
            }

        } else {
            Logger.info(TAG, "API level >= 23");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // The builder is not reset inside the loop, so each log line repeats the entries of
            // the networks before it.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                // A network without a NetworkInfo (one just lost) is skipped.
                if (null == networkInfo)
                    continue;
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                Logger.info(TAG, sb.toString());
                if (networkInfo.isConnected())
                    Logger.info(TAG, "网络已连接");
            }
            // Runs once, also when no network is left, so the cached availability follows.
            refreshNetwork(context);
        }
    }
}
