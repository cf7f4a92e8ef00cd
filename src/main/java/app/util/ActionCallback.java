package app.util;

/**
 * Progress of a download (Downloader): onFailure reports a failure, onSuccess the end of a
 * successful download.
 */
public interface ActionCallback {

    void onFailure();

    void onProgress(int progress);

    void onSuccess();
}
