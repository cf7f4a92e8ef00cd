/*
 * Offers a keyword search for places using AMap input tips, lists the matches and returns the
 * tapped tip to the caller. Typing is debounced through a Handler: each edit replaces any pending
 * SEARCH_REQUEST_CODE message with a new one delayed 500 ms, and the Handler then runs the query.
 * The IME search action queries at once. The tips listener filters each reply into mSearchList and
 * posts message 0x2, which makes the Handler copy that list into the adapter.
 */
package com.calbetor.iot.home.activity

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import app.util.KeyboardUtils
import com.amap.api.services.core.AMapException
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.home.adapter.SearchAdapter
import kotlinx.android.synthetic.main.activity_search_location.*
import java.util.ArrayList

class SearchLoctionActivity : BaseActivity() {

    /**
     * Holds the latest filtered tips; each reply replaces the whole list, and the Handler reads it
     * when refreshing the adapter.
     */
    private var mSearchList: List<Tip> = ArrayList()
    private lateinit var adapter: SearchAdapter

    override fun getContentView(): Int {
        return R.layout.activity_search_location
    }

    override fun initView() {
        rlv_search.layoutManager = LinearLayoutManager(this)
        adapter = SearchAdapter(this)
        rlv_search.adapter = adapter

        // Only a non-blank search action queries; returning false leaves the event unconsumed.
        et_search.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (textView.text.toString().isNotBlank()) {
                    getInputquery(textView.text.toString())
                }
            }
            false
        }
        KeyboardUtils.showSoftInput(et_search)
        iv_title_back.setOnClickListener { finish() }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Removing the pending message restarts the 500 ms wait. For example, typing "abc"
                // quickly sends one query for "abc" after the pause, not three.
                if (mHandler.hasMessages(SEARCH_REQUEST_CODE)) {
                    mHandler.removeMessages(SEARCH_REQUEST_CODE)
                }
                mHandler.sendMessageDelayed(mHandler.obtainMessage(SEARCH_REQUEST_CODE, s.toString()), 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The watcher above reads mHandler only when the text changes, which is after this
        // assignment runs.
        mHandler = Handler {
            if (it.what == SEARCH_REQUEST_CODE) {
                // Trims spaces and control characters, meaning every char up to ' ', and a string
                // left empty skips the query.
                val searchText = (it.obj as String).trim { it <= ' ' }
                if (!TextUtils.isEmpty(searchText)) {
                    getInputquery(searchText)
                }
            } else {
                adapter.items = mSearchList
                adapter.notifyDataSetChanged()
            }
            false
        }

        // The chosen Tip is put on this activity's launch intent and returned with result code
        // 4446.
        adapter.setOnItemClickListener { view, i ->
            intent.putExtra("SEARCH_POSITION", adapter.items[i])
            setResult(4446, intent)
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * 输入提示搜索
     */
    private fun getInputquery(keyWord: String) {
        // The rows bind with this keyword highlighted in their names.
        adapter.setSearchText(keyWord)
        // With an empty city and the city limit off, the query is not tied to one city, and the
        // district filter below narrows the results instead.
        val inputquery = InputtipsQuery(keyWord, "")
        inputquery.setCityLimit(false)
        //构造 Inputtips 对象，并设置监听。
        val inputTips = Inputtips(this, inputquery)
        inputTips.setInputtipsListener { tipList, rCode ->
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (tipList == null) {
                    mSearchList = ArrayList()
                    mHandler.sendEmptyMessage(0x2)
                    return@setInputtipsListener
                }
                // Keeps only tips whose district contains "杭州"; for example, 10 tips with 3
                // matching leave 3.
                mSearchList = tipList.filter { it.district.contains("杭州") }
                if (mSearchList.isEmpty()) {
                    mSearchList = ArrayList()
                } else {
                    // If the first kept tip has no adcode, the whole list is dropped, not only
                    // that tip.
                    if (TextUtils.isEmpty(mSearchList[0].adcode)) {
                        mSearchList = ArrayList()
                    }
                }
                mHandler.sendEmptyMessage(0x2)
            } else {
                mSearchList = ArrayList()
                mHandler.sendEmptyMessage(0x2)
            }
        }
        // Runs asynchronously, and the listener above fires later with the tips and a result code.
        inputTips.requestInputtipsAsyn()
    }

    companion object {
        /**
         * Message code for the delayed search, also used to find and cancel a pending search.
         */
        const val SEARCH_REQUEST_CODE = 2003
    }
}
