/*
 * Reports onSelect(false) only when the cached role is manager, then closes the dialog by clicking
 * its close icon.
 */
package com.calbetor.iot.common.view

import android.view.View
import android.widget.ImageView
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo

internal class ChangeRoleDialogSetUserListener(private val dialog: ChangeRoleDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        val instance = AppCacheInfo.getInstance()
        // Choosing the role already held reports nothing; the dialog still closes.
        if (instance.isManager()) {
            if (dialog.listener != null) {
                dialog.listener.onSelect(false)
            }
        }
        dialog.view!!.findViewById<ImageView>(R.id.iv_close).performClick()
    }
}
