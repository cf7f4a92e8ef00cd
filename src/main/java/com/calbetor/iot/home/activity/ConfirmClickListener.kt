/*
 * Click handler for the location screen's confirm action. It gathers the selected rows from the
 * activity's position list and returns the first one to the caller with RESULT_OK under the extra
 * "SURE_POSITION". An empty list sets no result.
 */
package com.calbetor.iot.home.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calbetor.iot.model.PositionItem

/**
 * 完成
 */
internal class ConfirmClickListener(private val activity: LocationActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.positionList.size > 0) {
            val positionItems = ArrayList<PositionItem>()
            for (item in activity.positionList) {
                if (item.isSelect) {
                    positionItems.add(item)
                }
            }
            // Only the first selected row is sent back, even if several are marked.
            val sureChoicePosition = positionItems[0]
            val intent = Intent()
            intent.putExtra("SURE_POSITION", sureChoicePosition)
            activity.setResult(Activity.RESULT_OK, intent)
        }
        // Runs in both branches, so the screen closes whether or not a result was set.
        activity.finish()
    }
}
