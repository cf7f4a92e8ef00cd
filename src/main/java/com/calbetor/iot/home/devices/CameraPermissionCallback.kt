/*
 * Acts on the scan screen's permission result: granted starts the scanner, refused asks for camera
 * permission by toast.
 */
package com.calbetor.iot.home.devices

import rx.functions.Action1

class CameraPermissionCallback(private val activity: QRScanActivity): Action1<Boolean> {

    override fun call(granted: Boolean?) {
        if (granted == true) {
            activity.initQR()
        } else if (granted == false) {
            activity.showToast("请同意相机权限")
        }
    }
}
