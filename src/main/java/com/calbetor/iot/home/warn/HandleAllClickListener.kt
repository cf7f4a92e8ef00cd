package com.calbetor.iot.home.warn

import android.view.View
import com.alibaba.fastjson.JSONArray
import com.calbetor.iot.api2.DeviceApi

class HandleAllClickListener(internal val activity: WranListActivity)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val array = JSONArray()
        val unhandledIndices = ArrayList<Int>()
        // Gathers only unhandled items. Indices go to the callback for the local update; ids (type
        // "3") or auto_ids (other types) go into the request.
        activity.wrans.forEachIndexed { index, wran ->
            if (!wran.handle) {
                unhandledIndices.add(index)
                array.add(if ("3" == activity.type) wran.id else wran.auto_id)
            }
        }
        // If every item is already handled, the array is sent empty.
        if ("3" == activity.type) {
            DeviceApi.handleAlarmBatchV2(array.toJSONString(), activity.wranId,
                    BatchHandleWranCallback(this, unhandledIndices, activity))
        }else{
            DeviceApi.handleAlarmBatch(array.toJSONString(), activity.wranId,
                    BatchHandleWranByAutoIdCallback(this, unhandledIndices, activity))
        }
    }
}
