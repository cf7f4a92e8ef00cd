/*
 * Calls DeviceService.unbindHouse with the activity's id, handing the result to UnbindObserver.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.calbetor.iot.api2.DeviceService

class UnbindClickListener(val owner: UserDeleteClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        DeviceService.unbindHouse(owner.activity.id, UnbindObserver(this, owner.activity))
    }

}
