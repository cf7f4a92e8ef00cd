/*
 * Shows the ten most recent saved addresses from the LitePal database in a list, and records a
 * chosen address while keeping that history unique by poiName and capped at ten rows. initView
 * builds the list adapter and hands click, text and item events to separate listener classes, each
 * given this activity. onResume reloads the history every time the screen comes back, so rows
 * saved through addLocalRecord show up on the next resume.
 */
package com.calbetor.iot.home.activity

import android.Manifest
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import app.util.DateUtils
import app.util.Logger

import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.HistoryAddress
import com.calbetor.iot.model.PositionItem

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_address.*

import org.litepal.LitePal

class AddAddressActivity : BaseActivity() {

    // 所需的全部权限
    val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    /**
     * Holds the last query result; it starts empty so it is never null before the first onResume.
     */
    private var listRecord: List<HistoryAddress> = ArrayList()

    /**
     * One cap serves both for how many rows are shown and for how many rows addLocalRecord keeps.
     */
    private val recordMaxCount = 10
    lateinit var positionItem: PositionItem

    lateinit var adapter: ListBaseAdapter<HistoryAddress>

    /**
     * Public mutable coordinate strings that start empty; nothing in this class assigns them.
     */
    var latitude = ""
    var longitude = ""
    val tag: String get() = TAG

    override fun getContentView(): Int {
        return R.layout.activity_add_address
    }

    override fun initView() {
        recyclerview.setLayoutManager(LinearLayoutManager(this))
        // Each history row shows only its poiName in the tv_name view of item_history.
        adapter = object : ListBaseAdapter<HistoryAddress>(this) {
            override fun getLayoutId(): Int {
                return R.layout.item_history
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                var item = items[position]
                var tvName = holder.getTextView(R.id.tv_name)
                tvName.text = item.poiName
            }
        }
        recyclerview.setAdapter(adapter)
        tv_now_address.setOnClickListener(EditAddressNameClickListener(this))
        tv_select.setOnClickListener(PermissionClickListener(this))
        tv_now_address.addTextChangedListener(AddressTextWatcher( this))
        btn_save.setOnClickListener(SaveAddressClickListener(this))
        adapter.setOnItemClickListener(HistoryAddressItemClickListener(this))
    }


    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        // Loading here rather than in initData refreshes the list whenever the activity returns to
        // the foreground.
        getLocalSearchData()

    }

    private fun getLocalSearchData() {
        // Newest first by creatTime, at most recordMaxCount rows; with 12 rows stored, the newest
        // 10 are shown.
        listRecord = LitePal.limit(recordMaxCount).order("creatTime desc").find(HistoryAddress::class.java)
        // An empty result hides the whole history block and leaves the adapter's current items
        // untouched.
        if (!listRecord.isEmpty()) {
            ll_history.setVisibility(View.VISIBLE)

            this.adapter.replaceItems(listRecord)
        } else {
            ll_history.setVisibility(View.GONE)
        }

    }

    /**
     * A matching poiName is removed first, so re-adding a name moves it to the top with a fresh
     * time. With 10 rows and a new name, count 10 ≥ 10 deletes the oldest, leaving 9, and the save
     * brings it back to 10.
     */
    fun addLocalRecord(poiName: String, address: String, latitude: String, longitude: String) {
        val historyAddress = HistoryAddress()
        historyAddress.poiName = poiName
        historyAddress.creatTime = DateUtils.currentTime()
        historyAddress.address = address
        historyAddress.setLatitude(latitude)
        historyAddress.setLongitude(longitude)
        //存在就删除
        if (LitePal.where("poiName=?", poiName).count(HistoryAddress::class.java) > 0) {
            val deletedCount = LitePal.deleteAll(HistoryAddress::class.java, "poiName=?", poiName)
            Logger.log(TAG, "end》》$deletedCount")
        }

        //超过总数就删除最 早的一条
        val count = LitePal.count(HistoryAddress::class.java)
        Logger.log(TAG, "count=== $count")
        // Only one row goes per call: with 12 rows, one is deleted and one is saved, so 12 remain.
        if (count >= recordMaxCount) {
            val historyAddresses = LitePal.limit(1).order("creatTime asc").find(HistoryAddress::class.java)
            // A count of at least recordMaxCount means the query returns a row, so index 0 exists.
            historyAddresses!![0].delete()
        }


        historyAddress.save()
    }

}
