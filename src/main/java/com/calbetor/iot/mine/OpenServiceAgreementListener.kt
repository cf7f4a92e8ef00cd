package com.calbetor.iot.mine

import android.view.View
import com.calbetor.iot.common.activity.WebActivity

/**
 * Follows the same pattern as the privacy entry but loads a different bundled asset page in
 * WebActivity.
 */
internal class OpenServiceAgreementListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        WebActivity.start(fragment.activity!!, "", "file:///android_asset/fuwuxieyi.html")
    }
}
