/*
 * Receives the downloader's progress, success and failure callbacks. It reposts each one as a
 * runnable on UpdateManager's shared handler, so the dialog changes run on that handler's looper
 * thread.
 */
package com.calbetor.iot.common.util;

import app.util.ActionCallback;
import app.util.Logger;

/**
 * @description: 下载
 */
class DownloadListener implements ActionCallback {

    final DownloadTask outer;

    DownloadListener(DownloadTask outer) {
        this.outer=outer;
    }

    @Override
    public void onProgress(int downloadProgress) {
        UpdateManager.mainHandler.post(new ProgressRunnable(this, downloadProgress));
    }

    @Override
    public void onSuccess() {
        Logger.log("ysl", "下载完成");
        // Installing starts one second after success is reported.
        UpdateManager.mainHandler.postDelayed(new InstallRunnable(DownloadListener.this), 1000);
    }

    @Override
    public void onFailure() {
        Logger.log("ysl", "下载失败");
        UpdateManager.mainHandler.post(new FailureRunnable(this));
    }
}
