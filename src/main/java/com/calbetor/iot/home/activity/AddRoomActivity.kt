/*
 * Shows the ten most recently used custom room names from the LitePal database and records a new
 * name. The history stays unique by name and is capped at ten rows. Saving and item taps go to
 * listener classes that receive this activity. onResume reloads the list, so names stored by
 * addLocalRecord appear after the screen resumes.
 */
package com.calbetor.iot.home.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import app.util.DateUtils
import app.util.Logger

import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.HistoryRoom
import com.calbetor.iot.model.PositionItem

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_room.*

import org.litepal.LitePal

/**
 * 自定义房间
 */
class AddRoomActivity : BaseActivity() {

    /**
     * Read from the launching intent's "id" extra in initView; it defaults to 0 when the extra is
     * absent.
     */
    internal var id: Long = 0
    private var listRecord: List<HistoryRoom> = ArrayList()

    private val recordMaxCount = 10
    private lateinit var positionItem: PositionItem

    internal lateinit var adapter: ListBaseAdapter<HistoryRoom>

    override fun getContentView(): Int {
        return R.layout.activity_add_room
    }

    override fun initView() {
        id = intent.getLongExtra("id", 0)
        recyclerview.setLayoutManager(LinearLayoutManager(this))
        adapter = object : ListBaseAdapter<HistoryRoom>(this) {
            override fun getLayoutId(): Int {
                return R.layout.item_history
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                var item = items[position]
                var tvName = holder.getTextView(R.id.tv_name)
                tvName.text = item.name
            }
        }
        recyclerview.setAdapter(adapter)
        btn_save.setOnClickListener(SaveRoomClickListener(this))
        adapter.setOnItemClickListener(HistoryRoomItemClickListener(this))
    }


    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        getLocalSearchData()
    }

    private fun getLocalSearchData() {
        // Newest first by creatTime, limited to recordMaxCount rows; an empty result hides
        // ll_history and leaves the adapter unchanged.
        listRecord = LitePal.limit(recordMaxCount).order("creatTime desc").find(HistoryRoom::class.java)
        if (!listRecord.isEmpty()) {
            ll_history.setVisibility(View.VISIBLE)

            this.adapter.replaceItems(listRecord)
        } else {
            ll_history.setVisibility(View.GONE)
        }

    }


    /**
     * Deletes rows with the same name first, then, if 10 or more rows remain, the single oldest
     * one. The new row is saved last, so it can never be the one picked as oldest.
     */
    internal fun addLocalRecord(name: String) {
        val historyRoom = HistoryRoom()
        historyRoom.creatTime = DateUtils.currentTime()
        historyRoom.name = name
        //存在就删除
        if (LitePal.where("name=?", name).count(HistoryRoom::class.java) > 0) {
            val deletedCount = LitePal.deleteAll(HistoryRoom::class.java, "name=?", name)
            Logger.log(TAG, "end》》$deletedCount")
        }

        //超过总数就删除最 早的一条
        val count = LitePal.count(HistoryRoom::class.java)
        Logger.log(TAG, "count=== $count")
        // Removes just one row, so a table already above 10 keeps its size after the save.
        if (count >= recordMaxCount) {
            val historyRooms = LitePal.limit(1).order("creatTime asc").find(HistoryRoom::class.java)
            historyRooms!![0].delete()
        }


        historyRoom.save()
    }

}
