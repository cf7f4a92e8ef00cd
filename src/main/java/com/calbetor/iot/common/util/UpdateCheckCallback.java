/*
 * Handles the server's update-check result. Success and failure are first forwarded to the
 * caller's observer when there is one. The server version code is then compared with
 * UpdateManager.localVersion, which may open the update dialog.
 */
package com.calbetor.iot.common.util;

import android.content.Context;

import app.util.Logger;
import app.util.ToastUtil;

import com.selmedor.framework.rx.ResultObserver;
import com.calbetor.iot.model.UpInfo;

final class UpdateCheckCallback extends ResultObserver<UpInfo> {

    final ResultObserver delegate;
    final boolean forceUpdate;
    final Context context;

    UpdateCheckCallback(ResultObserver delegate, boolean forceUpdate, Context context) {
        this.delegate = delegate;
        this.forceUpdate = forceUpdate;
        this.context = context;
    }

    @Override
    public void onSuccess(UpInfo upInfo) {
        if (delegate != null) {
            delegate.onSuccess(upInfo);
        }
        if (upInfo == null){
            return;
        }

        try {
            // getCode is parsed as an integer. A non-numeric code throws into the empty catch, so
            // neither a dialog nor a toast appears.
            UpdateManager.serverVersion=Integer.parseInt(upInfo.getCode());
            Logger.log("ysl", "服务器版本:"+UpdateManager.serverVersion+"  |本地版本："+UpdateManager.localVersion);
            if (UpdateManager.serverVersion > UpdateManager.localVersion){
                // A newer version shows the dialog whenever forceUpdate is true. Otherwise it
                // shows only when status is not 2; for example, status 2 with forceUpdate false
                // shows nothing.
                if (forceUpdate || (!forceUpdate && upInfo.getStatus()!=2)){
                    UpdateManager.showUpdateDialog(upInfo,context);
                }
            } else if (forceUpdate){
                ToastUtil.showToast("当前已是最新版本");
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (delegate != null){
            delegate.onFailure(code,message);
        }
    }
}
