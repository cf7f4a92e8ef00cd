/*
 * Dialog callbacks set by showUpdateDialog. Confirm starts the APK download, cancel dismisses the
 * shared dialog if it is showing, and retry launches the installer again.
 */
package com.calbetor.iot.common.util;

import android.content.Context;

import com.calbetor.iot.common.view.UpdateDialog;
import com.calbetor.iot.model.UpInfo;

final class UpdateDialogListener implements UpdateDialog.UpdateCallback {

    final Context context;
    final UpInfo info;

    UpdateDialogListener(Context context, UpInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // Passes the static dialog rather than a stored one, so the download targets whichever
        // dialog showUpdateDialog created last.
        UpdateManager.downloadApk(context,info.getUrl(),UpdateManager.dialog);
    }

    @Override
    public void onCancel() {
        if (UpdateManager.dialog != null && UpdateManager.dialog.isShowing()){
            UpdateManager.dialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        UpdateManager.installApk(context);
    }
}
