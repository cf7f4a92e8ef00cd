/*
 * Hosts the device search screen: it wires the back icon and the search field's key handling, and
 * shows the keyboard shortly after the view is built. The results list is added only after the
 * first search submitted from the field.
 */
package com.calbetor.iot.type.activity

import android.widget.ImageView
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.type.fragment.DeviceListFragment
import com.calbetor.iot.widgets.ClearEditText

class SearchDeviceActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_device_search
    /**
     * Stays null until the first non-empty search; SearchKeyListener creates it then and reuses it
     * for later searches.
     */
    internal var deviceListFragment: DeviceListFragment? = null

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(BackClickListener(this))
        // The 200 ms delay gives the field time to be laid out before ShowKeyboardTask asks for
        // the soft keyboard.
        mHandler.postDelayed(ShowKeyboardTask(this), 200)
        findViewById<ClearEditText>(R.id.et_content).setOnKeyListener(SearchKeyListener(this))
    }

    override fun initData() {

    }

}
