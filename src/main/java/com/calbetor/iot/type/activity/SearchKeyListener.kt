/*
 * Runs a search when Enter is pressed in the search field: it rejects blank input, hides the
 * keyboard, and either creates the results fragment or passes the new text to the existing one.
 */
package com.calbetor.iot.type.activity

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import app.util.KeyboardUtils
import com.calbetor.iot.R
import com.calbetor.iot.type.fragment.DeviceListFragment
import com.calbetor.iot.widgets.ClearEditText

class SearchKeyListener (val activity: SearchDeviceActivity): View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on the key-down half of Enter, so one press triggers one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
            val editText = activity.findViewById<ClearEditText>(R.id.et_content)
            val str = editText.text.toString().trim()
            // Input is trimmed first, so "   " counts as empty and shows a toast instead of
            // searching.
            if (TextUtils.isEmpty(str)) {
                activity.showToast("搜索内容不能为空！")
                return false
            }
            KeyboardUtils.hideKeyboard(activity)
            // The first search adds a fragment with an empty code and the text; later searches
            // refresh it through setTextSearch.
            if (activity.deviceListFragment == null) {
                val fragment = DeviceListFragment.newInstance("", str)
                activity.deviceListFragment = fragment
                activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            } else {
                activity.deviceListFragment?.setTextSearch(str)
            }
        }
        // Returning false leaves the key event unconsumed, even after a search.
        return false
    }
}
