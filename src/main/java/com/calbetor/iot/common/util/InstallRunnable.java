/*
 * Posted one second after a successful download. It relabels the dialog's button to "install now",
 * then launches the installer on the downloaded APK.
 */
package com.calbetor.iot.common.util;

/**
 * @description: 安装任务
 */

class InstallRunnable implements Runnable {

    final DownloadListener outer;
    InstallRunnable(DownloadListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.outer.listener.updateForceUpState(true, "立即安装");
        UpdateManager.installApk(outer.outer.context);
    }
}
