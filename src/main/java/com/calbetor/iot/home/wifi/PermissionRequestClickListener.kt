/*
 * On each tap, RxPermissions requests activity.permissions. granted is true only when all of them
 * are granted; only then does choiceWifi run.
 */
package com.calbetor.iot.home.wifi

import android.view.View
import com.tbruyelle.rxpermissions.RxPermissions

/**
 * 选择WiFi：手机扫描WiFi需要定位权限；同意后打开扫描到的WiFi列表，否则提示
 */
internal class PermissionRequestClickListener(private val activity: SetDeviceWifiGGPActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        RxPermissions(activity)
                .request(*activity.permissions)
                .subscribe { granted ->
                    if (granted) activity.choiceWifi() else activity.showToast("请同意定位权限")
                }
    }
}
