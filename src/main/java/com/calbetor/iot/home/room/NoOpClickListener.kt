/*
 * Shared listener that ignores clicks; it serves as the dialog's cancel action.
 */
package com.calbetor.iot.home.room

import android.view.View

 object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
