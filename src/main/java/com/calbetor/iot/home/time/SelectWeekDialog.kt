/*
 * Bottom dialog where the user toggles days of the week, reporting the result on dismiss.
 * newInstance puts the previous day labels into the arguments. initData turns them into
 * selectList, an array of flags indexed like strList, and the adapter draws each row's selected
 * state from that array. A tap flips one flag and redraws its row. On dismiss, the true flags are
 * mapped back to labels from strList and enList and passed to selectListener. initData uses
 * adapter, so it relies on initView having created it first.
 */
package com.calbetor.iot.home.time

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.selmedor.framework.base.BaseBottomFragment
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.dialog_select_week.*

class SelectWeekDialog : BaseBottomFragment() {

    interface SelectListener {
        fun onSelected(selectStrList: ArrayList<String>, enStrList: ArrayList<String>)
    }

    // Being lateinit, onDismiss throws UninitializedPropertyAccessException unless
    // setSelectListener was called first.
    private lateinit var selectListener: SelectListener
    internal lateinit var adapter: ListBaseAdapter<String>
    // strList and enList are parallel: the same index names the same day in both, and in
    // selectList.
    private val strList = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    private val enList = listOf("Mon", "Tues", "Wed", "Thur", "Fri", "Sat", "Sun")
    private var selectStrList: ArrayList<String> = arrayListOf()
    private var isEn = false
    internal var selectList = Array(strList.size) { index -> false }

    override fun getContentView(): Int {
        return R.layout.dialog_select_week
    }

    override fun initView(view: View?) {
        rv.layoutManager = LinearLayoutManager(activity)
        adapter = object : ListBaseAdapter<String>(activity) {
            override fun getLayoutId(): Int {
                return R.layout.item_select_week
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                holder.getTextView(R.id.tv_name).text = items[position].toString()
                holder.getTextView(R.id.tv_name).isSelected = selectList[position]
            }

        }
        rv.adapter = adapter

    }

    override fun initData() {
        arguments?.run {
            if (containsKey("list")) {
                // Bundle.getStringArrayList may return null, which the check below guards against.
                selectStrList = getStringArrayList("list")
            }
            if (containsKey("isEn")) {
                isEn = getBoolean("isEn", false)
            }
        }
        var i = 0
        if (selectStrList != null) {
            // For each day index, a non-matching entry writes false and a match writes true and
            // stops. If the list holds only the third label, index 2 becomes true and the other
            // six become false.
            for (week in strList) {
                // an empty selection leaves the previous state of the day untouched
                for (selected in selectStrList) {
                    if (selected == week) {
                        selectList[i] = true
                        break
                    }
                    selectList[i] = false
                }
                i++
            }
        }

        adapter.replaceItems(strList)
        // Each tap inverts one flag; notifyItemChanged rebinds only that row, so bindItem repaints
        // its selected state.
        adapter.setOnItemClickListener { view, position ->
            if (selectList[position]) {
                selectList[position] = false
            } else {
                selectList[position] = true
            }
            adapter.notifyItemChanged(position)
        }
    }

    // Output follows strList order, not tap order: toggling the fifth day and then the first gives
    // the first label before the fifth.
    fun getSelectList(): ArrayList<String> {
        val strLis = arrayListOf<String>()
        for ((index, it) in selectList.withIndex()) {
            if (it) {
                strLis.add(strList[index])
            }
        }
        return strLis
    }

    fun getSelectListEn(): ArrayList<String> {
        val strLis = arrayListOf<String>()
        for ((index, it) in selectList.withIndex()) {
            if (it) {
                strLis.add(enList[index])
            }
        }
        return strLis
    }

    // The listener is called on every dismissal, even when no flag changed.
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        val week = getSelectList()
        val weekEn = getSelectListEn()
        selectListener.onSelected(week, weekEn)
    }


    fun setSelectListener(listener: SelectListener) {
        this.selectListener = listener
    }

    override fun showMask(): Boolean {
        return true
    }

    companion object {
        fun newInstance(selectStrList: ArrayList<String>): SelectWeekDialog {
            val dialog = SelectWeekDialog()
            val bundle = Bundle()
            bundle.putStringArrayList("list", selectStrList)
            dialog.arguments = bundle

            return dialog
        }

        /**
         * Unlike the overload above, this one also stores isEn; without it, initData keeps isEn
         * false.
         */
        fun newInstance(selectStrList: ArrayList<String>, isEn: Boolean): SelectWeekDialog {
            val dialog = SelectWeekDialog()
            val bundle = Bundle()
            bundle.putStringArrayList("list", selectStrList)
            bundle.putBoolean("isEn", isEn)
            dialog.arguments = bundle

            return dialog
        }
    }
}
