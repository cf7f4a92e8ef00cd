/*
 * Opens a one-column options picker over the activity's day list on each click, with picked values
 * handled by DayPickerListener.
 */
package com.calbetor.iot.home.check

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

class SelectDayClickListener(val activity: SelfCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {

        // A new picker is built on every click, so it always starts from the current selectDayPos.
        val pvOptions = OptionsPickerBuilder(activity, DayPickerListener(this)).build<Any>()
        pvOptions.setPicker(activity.dayList, null, null)
        // Preselects the saved index, e.g. day 5 is position 4.
        pvOptions.setSelectOptions(activity.selectDayPos)
        pvOptions.show()
    }
}
