/*
 * A runnable that UpdateManager.downloadApk submits to TaskExecutor. It downloads the url into the
 * file through a DownloadListener, whose runnables reach back through these fields to the dialog
 * and context.
 */
package com.calbetor.iot.common.util;

import android.content.Context;

import app.util.Downloader;

import com.calbetor.iot.common.view.UpdateDialog;

import java.io.File;

final class DownloadTask implements Runnable {

    final String url;
    final File file;
    final UpdateDialog listener;
    final Context context;

    DownloadTask(String url, File file, UpdateDialog listener, Context context) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        Downloader.downloadFileWithProgress(url, file, new DownloadListener(this));
    }
}
