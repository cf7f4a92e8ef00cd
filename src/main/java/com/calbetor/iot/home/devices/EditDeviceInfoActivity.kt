/*
 * Lets the user fill in a device's code, tag and password, then add it. initView fills the fields
 * from the intent extras; a "code" extra also starts a device lookup. The scan, tag-select and
 * save buttons are wired to listeners. A save ends in addDevice, and DeviceAddCallback closes the
 * screen when it succeeds.
 */
package com.calbetor.iot.home.devices

import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.Devices
import com.calbetor.iot.widgets.ClearEditText

class EditDeviceInfoActivity : BaseActivity() {

    /**
     * Set only from the "code" extra; addDevice sends this value, not the current et_code text.
     */
    internal lateinit var code: String
    /**
     * Stays 0 unless an "id" extra is present, and is then passed to addDevice as it is.
     */
    private var deviceId: Long = 0
    internal var device: Devices? = null
    private var deviceType: String? = ""
    private var deviceMode: String? = ""


    override fun getContentView(): Int {
        return R.layout.activity_edit_devices_info
    }


    override fun initView() {
        if (intent.hasExtra("code")) {
            code = intent.getStringExtra("code")
            val etCode = findViewById<ClearEditText>(R.id.et_code)
            etCode.setText(code)
            // Must follow setText, because loadDeviceInfo reads the code back from et_code.
            loadDeviceInfo()
        }
        if (intent.hasExtra("id")) {
            deviceId = intent.getLongExtra("id", 0)
        }
        if (intent.hasExtra("type")) {
            deviceType = intent.getStringExtra("type")
            val tvType = findViewById<TextView>(R.id.tv_type)
            tvType.setText(deviceType)
        }

        if (intent.hasExtra("mode")) {
            deviceMode = intent.getStringExtra("mode")
            val tvModel = findViewById<TextView>(R.id.tv_model)
            tvModel.setText(deviceMode)
        }
        // Watches layout changes of the keyboard container and hands them to
        // KeyboardLayoutListener.
        findViewById<LinearLayout>(R.id.keyboadrLayout).viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener(EditQrScanClickListener(this))
        findViewById<TextView>(R.id.tv_select_tag).setOnClickListener(EditSelectTagClickListener(this))
        findViewById<Button>(R.id.btn_save).setOnClickListener(EditSaveClickListener(this))
    }

    override fun initData() {


    }

    /**
     * An empty field returns early, so no lookup is sent for a blank code.
     */
    fun loadDeviceInfo() {
        val etCode = findViewById<ClearEditText>(R.id.et_code)
        val code = etCode.text.toString()
        if (TextUtils.isEmpty(code)) {
            return
        }
        DeviceService.loadDeviceBySn(code, DeviceInfoSubscriber(this))
    }

    fun addDevice(tag: String, pwd: String) {
        // The activity is passed twice: once as the screen DeviceAddCallback finishes, and once as
        // the host of its loading dialog.
        DeviceService.addDevice(code, deviceId, tag, pwd, DeviceAddCallback(this, this))
    }
}
