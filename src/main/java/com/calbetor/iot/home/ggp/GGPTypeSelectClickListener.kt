/*
 * On click, opens the bottom list of typeSelectList; its item listener then applies the chosen
 * type to the add-timer screen.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.selmedor.framework.base.BaseBottomListFragment

class GGPTypeSelectClickListener(val activity:GGPAddTimeSwitchActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        // The dialog is built once and reused on later clicks.
        if (activity.typeSelectDialog == null) {
            activity.typeSelectDialog = BaseBottomListFragment.newInstance(activity.typeSelectList)
                    .setOnItemClickListener(GGPTypeSelectItemClickListener(this))
        }
        activity.typeSelectDialog!!.show(activity.getSupportFragmentManager(), "typeSelectDialog")
    }
}
