/*
 * Does nothing on click; it serves as the cancel action of confirm dialogs.
 */
package com.calbetor.iot.home.ggp

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }

}
