/*
 * Runs the in-app update flow through static state. checkUpdate records the local version code and
 * asks SystemApi for the latest UpInfo. UpdateCheckCallback then compares versions and calls
 * showUpdateDialog, the dialog's confirm runs downloadApk, and DownloadListener's runnables report
 * progress and call installApk. The fields are package-visible so these helper classes can read
 * and write them. Only one dialog reference is kept.
 */
package com.calbetor.iot.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import app.util.AppVersion;
import app.util.FileUtils;
import app.util.Logger;
import app.util.TaskExecutor;

import com.selmedor.framework.rx.ResultObserver;
import com.calbetor.iot.R;
import com.calbetor.iot.api2.SystemApi;
import com.calbetor.iot.common.view.UpdateDialog;
import com.calbetor.iot.model.UpInfo;

import java.io.File;

/**
 * @description: 版本更新
 */

public class UpdateManager {

    /**
     * 服务器版本号
     */
    static int serverVersion;
    /**
     * 本机版本号
     */
    static int localVersion;

    /**
     * Created when the class initializes, so it posts to the looper of the thread that first
     * touches UpdateManager. Download callbacks use it to apply dialog changes there.
     */
    static Handler mainHandler=new Handler();

    /**
     * 是否需要强制更新，默认不需要
     */
    private static boolean forced;

    /**
     * 下载框对象
     */
    static UpdateDialog dialog=null;


    private static void requestVersion(final Context context, final boolean forceUpdate, ResultObserver<UpInfo> callback) {
        // The caller's observer is always wrapped, even when it is null, so version handling
        // happens either way.
        SystemApi.INSTANCE.checkUpdate(new UpdateCheckCallback(callback,forceUpdate,context));
    }

    /**
     * Opens the system screen where the user allows this app to install packages, which Android O
     * and later use. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void openUnknownSourceSettings(Context context){
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void showUpdateDialog(final UpInfo info, final Context context){
        // Dismisses any earlier dialog before the static reference is replaced, so the earlier one
        // is not left open.
        if (dialog != null){
            dialog.dismiss();
        }
        dialog=new UpdateDialog(context,R.style.loading_dialog,info);
        // Status 1 sets forced and leaves the cancel settings as UpdateDialog built them. Any
        // other status lets back presses and outside taps dismiss the dialog.
        if (1==info.getStatus()) {
            forced =true;
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
            dialog.show();
        dialog.setListener(new UpdateDialogListener(context,info));
    }


    static void installApk(Context context) {
        launchApkInstall(context);
    }


    /**
     * 检查更新
     *
     * @param context ：上下文
     */
    public static void checkUpdate(final Context context, final boolean forceUpdate, ResultObserver<UpInfo> callback) {
        // localVersion must be set before the request, because UpdateCheckCallback compares
        // against it when the result arrives.
        localVersion = AppVersion.getVersionCode();//获取本地版本号
        requestVersion(context, forceUpdate, callback);//请求服务器版本号
    }


    /**
     * 开始下载apk安装包
     *
     * @param context
     */
    @SuppressLint("SdCardPath")
    static void downloadApk(final Context context, String url, UpdateDialog updateDialog) {
        updateDialog.showProgress();
        // launchApkInstall uses the same file in the app's external files directory, so the
        // installer opens exactly what is downloaded here.
        String path = new File(context.getExternalFilesDir(null), "yunjichao.apk").getAbsolutePath();
        // Any earlier APK at that path is deleted, so the download starts from an empty file.
        if (FileUtils.isFileExists(path)) {
            Logger.log("ysl", "文件已经存在");
            FileUtils.deleteFile(path);
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File file = FileUtils.getFileByPath(path);//正式的下载文件
        // The download runs on TaskExecutor, and its callbacks reach this updateDialog through
        // DownloadListener.
        TaskExecutor.getInstance().execute(new DownloadTask(url, file, updateDialog, context));
    }

    /**
     * 打开APK安装包
     *
     * @param context
     */
    private static void launchApkInstall(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.calbetor.iot.provider", new File(context.getExternalFilesDir(null), "yunjichao.apk"));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(context.getExternalFilesDir(null), "yunjichao.apk")), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }

        }, 1000);
    }

}
