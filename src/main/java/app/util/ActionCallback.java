package app.util;

/**
 * Progress of a download (Downloader). The names do not follow the events: onStart reports a
 * failure, onStop the end of a successful download.
 */
public interface ActionCallback {

    void onStart();

    void onProgress(int progress);

    void onStop();
}
