/*
 * Takes the QR scan result and starts EditDeviceInfoActivity with the house id and the scanned
 * code; a cancelled result or missing data does nothing.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import com.selmedor.framework.utils.skip.RxActivityResult

/**
 * 二维码扫描返回结果
 */

class AddDeviceQrResultCallback(val owner: AddDeviceQrClickListener): RxActivityResult.OnActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        data?.run {
            // A missing extra gives null, so the editor is started with a null code.
            val code = data.getStringExtra("result_string")
            val intent = Intent(owner.activity, EditDeviceInfoActivity::class.java)
            intent.putExtra("id", owner.activity.houseId)
            intent.putExtra("code", code)
            owner.activity.startActivity(intent)
        }
    }
}
