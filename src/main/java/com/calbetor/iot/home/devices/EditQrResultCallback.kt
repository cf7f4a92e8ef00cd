package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

class EditQrResultCallback(val owner: EditQrScanClickListener): RxActivityResult.OnActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled scan leaves the code field untouched.
        if (resultCode != Activity.RESULT_OK) return
        data?.run {
            // A missing extra gives null, which empties the field. Focus is dropped before
            // the device is looked up by the new code.
            val code = data.getStringExtra("result_string")
            owner.activity.findViewById<ClearEditText>(R.id.et_code).setText(code)
            owner.activity.findViewById<ClearEditText>(R.id.et_code).clearFocus()
            owner.activity.loadDeviceInfo()
        }
    }
}
