package com.calbetor.iot.home.adapter

import android.widget.CompoundButton
import com.calbetor.iot.model.Devices
import kotlin.jvm.internal.Ref

/**
 * Keeps Devices.isSelect equal to the box, including changes made to isChecked in code.
 */
internal class DeviceCheckListener(private val ref: Ref.ObjectRef<Devices>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ref.element.isSelect = isChecked
    }
}
