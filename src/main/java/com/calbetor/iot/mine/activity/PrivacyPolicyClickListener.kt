/*
 * Opens WebActivity on a bundled local HTML asset, passing an empty string as the second argument.
 */
package com.calbetor.iot.mine.activity

import android.view.View
import com.calbetor.iot.common.activity.WebActivity

class PrivacyPolicyClickListener(private val activity:LoginActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        WebActivity.start(activity, "", "file:///android_asset/yinsizhengce.html")
    }
}
