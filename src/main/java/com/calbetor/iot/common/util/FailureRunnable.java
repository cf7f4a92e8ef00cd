/*
 * Posted when a download fails. It switches the update dialog, reached through DownloadListener
 * and DownloadTask, to its retry state.
 */
package com.calbetor.iot.common.util;

/**
 * @description: 失败
 */
class FailureRunnable implements Runnable {

    final DownloadListener outer;
    FailureRunnable(DownloadListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.showRetry();
    }
}
