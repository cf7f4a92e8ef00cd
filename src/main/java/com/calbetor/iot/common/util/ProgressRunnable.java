/*
 * Posted for each progress callback. It sets the dialog's maximum to 100 every time, so the
 * reported value is read on a 0–100 scale.
 */
package com.calbetor.iot.common.util;

/**
 * @description: 进度
 */
class ProgressRunnable implements Runnable {

    final DownloadListener outer;
    final int progress;

    ProgressRunnable(DownloadListener outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void run() {
        outer.outer.listener.setMaxProgress(100);
        outer.outer.listener.updateProgress(progress);
    }
}
