/*
 * Takes the custom tag typed into the dialog that AddTagClickListener opens. It shows the
 * current-tag area and puts the name into tv_tag, the same view TagItemClickListener fills.
 */
package com.calbetor.iot.home.devices

import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class TagNameInputCallback internal constructor(private val owner: AddTagClickListener) : EditNameDialog.NameChangeListener {
    override fun onNameChanged(name: String) {
        owner.activity.showNowTag(true)

        val tvTag = owner.activity.findViewById<TextView>(R.id.tv_tag)
        tvTag.text = name
    }

}
