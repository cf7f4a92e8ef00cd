/*
 * Opens the operation picker. The bottom list is built from opSelectList only while
 * optionSelectDialog is null and is reused on later clicks. OptionItemClick records the choice.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.selmedor.framework.base.BaseBottomListFragment

internal class OptionDialogClick(val activity: GGPAddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.optionSelectDialog == null) {
            activity.optionSelectDialog = BaseBottomListFragment.newInstance(activity.opSelectList)
                    .setOnItemClickListener(OptionItemClick(this))
        }
        activity.optionSelectDialog!!.show(activity.supportFragmentManager, "optionSelectDialog")
    }
}
