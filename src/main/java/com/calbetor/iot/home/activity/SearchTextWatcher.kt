package com.calbetor.iot.home.activity

import android.os.Message
import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val activity: SearchLoctionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Debounces input: any pending SEARCH_REQUEST_CODE message is dropped and a new one is sent
     * 200 ms later. Typing "abc" quickly sends only one message, carrying "abc".
     */
    override fun afterTextChanged(editable: Editable?) {
        // 实现自动补全功能
        val context = editable.toString()
        SearchLoctionActivity.getHandler(activity).removeMessages(SearchLoctionActivity.SEARCH_REQUEST_CODE)
        val message = SearchLoctionActivity.getHandler(activity).obtainMessage()
        message.what = SearchLoctionActivity.SEARCH_REQUEST_CODE
        message.obj = context
        SearchLoctionActivity.getHandler(activity).sendMessageDelayed(message, 200/*输入的时候延迟两百ms*/);
    }
}
