/*
 * Sets the warning badge on the detail screen, using value1 of the loaded PageList<Wran> as the
 * count. Failures are ignored, and a null result leaves the badge as it is.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.Wran

class WarnCountSubscriber(val detailActivity: GGPDetailActivity) : ResultObserver<PageList<Wran>>() {
    override fun onFailure(code: Int, message: String?) {

    }

    override fun onSuccess(t: PageList<Wran>?) {
        if (t==null)
            return

        if(t.value1>0){
            // Counts of 10 or more use the wider red_dot_three background, and counts from 1 to 9
            // use red_dot.
            if(t.value1>9){
                detailActivity.findViewById<TextView>(R.id.tv_warn_count).setBackgroundResource(R.drawable.red_dot_three)
            }else{
                detailActivity.findViewById<TextView>(R.id.tv_warn_count).setBackgroundResource(R.drawable.red_dot)
            }
            // The text is capped, so 150 shows "99+" and 42 shows "42".
            detailActivity.findViewById<TextView>(R.id.tv_warn_count).text=if(t.value1>99) "99+" else t.value1.toString()
            detailActivity.findViewById<TextView>(R.id.tv_warn_count).visibility=View.VISIBLE
        }else{
            // INVISIBLE rather than GONE, so at zero the badge still keeps its space.
            detailActivity.findViewById<TextView>(R.id.tv_warn_count).visibility=View.INVISIBLE
        }

    }


}
