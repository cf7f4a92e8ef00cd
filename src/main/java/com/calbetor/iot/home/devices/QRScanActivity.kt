/*
 * Hosts the QR scanner: on view setup it requests storage and camera permissions, and
 * CameraPermissionCallback calls initQR once all are granted, which places a capture fragment with
 * a custom layout into the container. Scan results reach QrAnalyzeCallback, which returns them to
 * the caller and finishes.
 */
package com.calbetor.iot.home.devices

import android.Manifest
import com.tbruyelle.rxpermissions.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R

class QRScanActivity: BaseActivity() {

    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    /**
     * Created with the activity and handed to each capture fragment from initQR.
     */
    var analyzeCallback: CodeUtils.AnalyzeCallback = QrAnalyzeCallback(this)

    // 供扫描回调读取继承的日志标签
    internal val logTag: String
        get() = TAG

    override fun getContentView(): Int {
        return R.layout.activity_scan
    }

    override fun initData() {
    }

    override fun initView() {
        //权限申请，然后显示界面
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(*permissions).subscribe(CameraPermissionCallback(this))
    }

    fun initQR() {
        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
    }
}
