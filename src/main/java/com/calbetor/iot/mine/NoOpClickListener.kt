package com.calbetor.iot.mine

import android.view.View

/**
 * Stateless shared listener that ignores clicks; it serves as the logout dialog's cancel action.
 */
internal object NoOpClickListener : View.OnClickListener {

    override fun onClick(view: View?) {}
}
