/*
 * Handles the keyboard's search action on the search screen. It empties the shown results, then
 * starts an input-tip query for the text in the search field, and finally hides the keyboard.
 */
package com.calbetor.iot.home.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.KeyboardUtils
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

internal class SearchEditorActionListener(private val activity: SearchLoctionActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchLoctionActivity.getMSearchList(activity)!!.clear()
            // The old results are removed at once, so no stale rows stay visible while the new
            // query is pending.
            SearchLoctionActivity.getAdapter(activity)!!.replaceItems(SearchLoctionActivity.getMSearchList(activity))
            var keyword = activity.findViewById<ClearEditText>(R.id.et_search).text.toString()
            SearchLoctionActivity.searchInputTips(activity,keyword)
            KeyboardUtils.hideKeyboard(activity)
        }
        // Returns false even after handling the search, so the event is not reported as consumed.
        return false
    }
}
