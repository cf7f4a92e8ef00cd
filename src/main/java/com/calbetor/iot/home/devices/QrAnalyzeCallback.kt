/*
 * Ends the scan screen with a result: a decoded string is logged and returned as the result_string
 * extra with RESULT_OK, which the add and edit callbacks read.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.util.Logger
import com.uuzuche.lib_zxing.activity.CodeUtils

class QrAnalyzeCallback(private val activity: QRScanActivity): CodeUtils.AnalyzeCallback {

    override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
        Logger.d(activity.logTag, "onAnalyzeSuccess=== $result")
        val resultIntent = Intent()
        resultIntent.putExtra("result_string", result)
        // The result must be set before finish so the launching screen receives it.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * A failed scan finishes with RESULT_CANCELED, so the caller's form stays as it was.
     */
    override fun onAnalyzeFailed() {
        Logger.d(activity.logTag, "onAnalyzeFailed===")
        val resultIntent = Intent()
        activity.setResult(Activity.RESULT_CANCELED, resultIntent)
        activity.finish()
    }
}
