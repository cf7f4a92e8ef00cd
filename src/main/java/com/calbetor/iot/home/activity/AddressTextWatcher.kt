/*
 * Keeps the edit icon on the current-address view in step with its text, so the right-hand
 * drawable shows only while the view holds text.
 */
package com.calbetor.iot.home.activity

import android.text.Editable
import android.text.TextUtils
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_add_address.*

class AddressTextWatcher(val activity: AddAddressActivity) : android.text.TextWatcher {
    // Reads the current-address view itself rather than the Editable passed in, so the check
    // depends only on that view's text.
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(activity.tv_now_address.text.toString())) {
            // Zero for all four sides clears every compound drawable.
            activity.tv_now_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            activity.tv_now_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_edit_false, 0)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
