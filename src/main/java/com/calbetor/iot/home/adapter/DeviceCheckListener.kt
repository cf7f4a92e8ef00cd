/*
 * Writes every checked-state change of a compound button straight into the held device's isSelect
 * flag.
 */
package com.calbetor.iot.home.adapter

import android.widget.CompoundButton
import com.calbetor.iot.model.Devices

internal class DeviceCheckListener(private val device: Devices) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        device.isSelect = isChecked
    }
}
