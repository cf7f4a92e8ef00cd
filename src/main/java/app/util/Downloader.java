/*
 * Downloads files over HTTP with a shared OkHttp client in three forms: a plain blocking download,
 * one that reports percentage progress through ActionCallback, and a queue that takes files one
 * after another. Each form streams the body in 4 KB chunks into a temporary file in the target's
 * directory and then renames it onto the target. On an I/O error the temporary file is deleted.
 * The queue takes entries from the front of its URL and file lists and calls itself again until
 * the URL list is empty.
 */
package app.util;

import com.selmedor.framework.network.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    /**
     * Shared by every downloadQueue call. It is reset to 0 when a queue finishes or fails.
     */
    private static int completedCount = 0;
    /**
     * Overwritten with the caller's value at each queue step and passed back into the recursive
     * call.
     */
    private static int totalCount = 1;

    /**
     * 下载文件
     *
     * @param url      下载路径
     * @param file     要保存的文件
     * @param fileName 文件名
     * @return 是否下载成功
     */
    public static boolean downloadFile(String url, File file, final String fileName) throws IOException {
        // execute blocks the calling thread. Network errors reach the caller as IOException, while
        // a status outside 200-299 gives false.
        Request request = new Request.Builder().url(url).build();
        Response response = NetworkManager.getClient().newCall(request).execute();
        // Because the data goes to a temporary file named fileName first, the target only changes
        // once the whole body has been written.
        File tmpFile = new File(file.getParent(), fileName);
        if (response.isSuccessful()) {
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                inputStream = response.body().byteStream();
                FileUtils.createDirectory(tmpFile.getParentFile().getAbsolutePath());
                os = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024 * 4];
                int data;
                while ((data = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, data);
                }
                tmpFile.renameTo(file);
                return true;
            } catch (IOException ex) {
                // 防止文件下载错误不完整
                tmpFile.delete();
                // Rethrown after cleanup so the caller sees the original error. The finally block
                // still closes the stream and the body.
                throw ex;
            } finally {
                if (os != null)
                    os.close();
                response.body().close();
            }
        }
        // A failed response still has its body closed to release the connection.
        response.body().close();
        return false;
    }


    /**
     * 下载文件 带位置点
     * @param url 下载地址
     * @param file 文件
     * @param downCallBack 回调
     * @return 是否下载成功
     */
    public static boolean downloadFileWithProgress(String url, File file, final ActionCallback downCallBack) {
        Request request = new Request.Builder().url(url).build();
        Response response;
        try {
            response = NetworkManager.getClient().newCall(request).execute();
        } catch (IOException ex) {
            ex.printStackTrace();
            // In this method onFailure is called on every failure path and onSuccess only on success.
            downCallBack.onFailure();
            return false;
        }
        // The temporary name is the current time in milliseconds, placed in the target's
        // directory.
        File tmpFile = new File(file.getParent(), String.valueOf(System.currentTimeMillis()));
        if (response.isSuccessful()) {
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                inputStream = response.body().byteStream();
                // OkHttp returns -1 here when the server sends no length.
                long totalSize = response.body().contentLength();
                long currentSize = 0;
                FileUtils.createDirectory(tmpFile.getParentFile().getAbsolutePath());
                os = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024 * 4];
                int data;
                while ((data = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, data);
                    currentSize += data;
                    // Percentage of the declared content length, for example 2048 of 8192 bytes
                    // gives 25. Without a declared length (-1) no progress is reported.
                    int progress = (int) (currentSize * 1.0f / totalSize * 100);
                    if (totalSize > 0)
                        downCallBack.onProgress(progress);
                }
                tmpFile.renameTo(file);
                // Called only after the rename, once the file is in place.
                downCallBack.onSuccess();
                return true;
            } catch (IOException ex) {
                // 防止文件下载错误不完整
                tmpFile.delete();
                downCallBack.onFailure();
            } finally {
                try {
                    if (os != null)
                        os.close();
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                    downCallBack.onFailure();
                    return false;
                }
            }
        } else {
            response.body().close();
            downCallBack.onFailure();
        }
        return false;
    }


    /**
     * 依次下载队列中的文件
     */
    public static boolean downloadQueue(List<String> urlList, int totalCount, List<File> files, final ActionCallback listener) {
        // A null or empty list skips all work and returns true without any callback.
        if (urlList != null && !urlList.isEmpty() && files != null && !files.isEmpty()) {

            Downloader.totalCount = totalCount;
            // Incremented before the request, so it is the 1-based position of the file now being
            // fetched. For example, the third file reports onProgress(3).
            ++completedCount;
            String url = urlList.get(0);
            Logger.log("acme", "下载地址>>" + url);
            // The caller's lists shrink by one entry per step, so they must be mutable. URL i
            // pairs with file i.
            urlList.remove(0);
            File file = files.get(0);
            files.remove(0);

            Request request = new Request.Builder().url(url).build();
            Response response;
            try {
                response = NetworkManager.getClient().newCall(request).execute();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Reset so the next queue starts counting from 1.
                completedCount = 0;
                listener.onFailure();
                return false;
            }
            File tmpFile = new File(file.getParent(), String.valueOf(System.currentTimeMillis()));
            if (response.isSuccessful()) {
                InputStream inputStream = null;
                FileOutputStream os = null;
                try {
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    FileUtils.createDirectory(tmpFile.getParentFile().getAbsolutePath());
                    os = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[1024 * 4];
                    int data;
                    while ((data = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, data);
                    }
                    tmpFile.renameTo(file);
                    Logger.log("acme", "当前下载完成的position>" + completedCount);
                    // Waits 300 ms after each file before reporting progress.
                    Thread.sleep(300);
                    listener.onProgress(completedCount);
                    // If the files list runs out before the URL list, the recursive call finds it
                    // empty and returns true without calling onSuccess.
                    if (urlList.isEmpty()) {
                        completedCount = 0;
                        listener.onSuccess();
                        return true;
                    }
                    // Recursion handles the next file, so stack depth grows with queue length. This
                    // file and its response are closed first; the nested call's result is returned.
                    os.close();
                    response.body().close();
                    return downloadQueue(urlList, Downloader.totalCount, files, listener);
                } catch (IOException ex) {
                    // 防止文件下载错误不完整
                    tmpFile.delete();
                    completedCount = 0;
                    listener.onFailure();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null)
                            os.close();
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFailure();
                        return false;
                    }
                }
            } else {
                // A status outside 200-299 closes the body and reports failure. The count is then
                // reset below.
                response.body().close();
                listener.onFailure();
            }
            completedCount = 0;
            return false;
        }
        return true;
    }
}
