/*
 * Handles messages carrying a search keyword: a non-empty keyword starts a tip search, and an
 * empty one clears the shown results.
 */
package com.calbetor.iot.home.activity

import android.os.Handler
import android.os.Message

class SearchKeywordHandler(private val activity: SearchLoctionActivity) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        // The cast throws if message.obj is not a String.
        val keyword = message.obj as String
        if (keyword.length > 0) {
            activity.searchInputTips(keyword)
        } else {
            activity.mSearchList.clear()
            activity.getAdapter().replaceItems(activity.mSearchList)
        }
        // Returning true marks every message as handled.
        return true
    }
}
