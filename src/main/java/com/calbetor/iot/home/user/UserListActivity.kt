/*
 * Shows a paged list of users for the id and title passed in the intent and loads each page
 * through DeviceService. The base class drives paging and the adapter, while this class supplies
 * the layouts, views and loader. EventBus events either reload the whole list or update one row's
 * mark.
 */
package com.calbetor.iot.home.user

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.User
import com.calbetor.iot.model.UserDetail
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 用户列表
 */
class UserListActivity : BaseListActivity<User>() {
    /**
     * The row index that refreshUserItem updates; it stays 0 until something sets it.
     */
    var clickPos: Int = 0
    var id: Long = 0
    var title: String = ""

    // Inherited list state, read by UserItemClickListener
    val users: List<User>
        get() = dataList

    override fun onItemClickListener(): OnItemClickListener {
        return UserItemClickListener(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getContentView(): Int {
        return R.layout.activity_user_list
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_user
    }

    override fun initView() {
        // The extras are read before super.initView() so they are in place before the base setup
        // runs. A missing id defaults to 0.
        id = intent.getLongExtra("id", 0)
        title = intent.getStringExtra("title")
        super.initView()
    }

    override fun initListView() {
        (findViewById<View>(R.id.my_titlebar) as MyTitleBar).setMiddleText(title)

        val btnAdd = findViewById<View>(R.id.btn_add) as Button
        btnAdd.setOnClickListener(UserAddClickListener(this))
    }

    override fun emptyView(): EmptyDataView {
        return findViewById<View>(R.id.view_empty) as EmptyDataView
    }

    override fun getRecycleView(): LRecyclerView {
        return findViewById<View>(R.id.lrecyclerView) as LRecyclerView
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "refreshUserList")
    private fun refreshUserList(status: Int) {
        // Reloads the list through the base class's refresh in reply to refreshUserList, which
        // AddUserObserver posts after a user is added.
        proxy.onRefresh()
    }

    override fun loadData(pageNo: Int,
                          observer: BaseObserver<Any>) {
        // Wraps the base observer in UserPageCallback so the fetched page reaches the base list
        // logic.
        DeviceService.loadUsers(id, pageNo, pageSize, UserPageCallback(observer))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val tvName = holder.getTextView(R.id.tv_name)
        val phone = dataList[position].phone
        var mark = dataList[position].mark
        // A phone P with mark Home shows as "P（Home）"; an empty or null mark shows the phone
        // alone.
        if (TextUtils.isEmpty(mark)) {
            tvName.text = phone
        } else {
            tvName.text = "$phone（$mark）"
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "refreshUserItem")
    private fun refreshUserItem(detail: UserDetail) {
        // Changes only the mark of the row at clickPos and redraws that single item instead of
        // reloading the list.
        dataList[clickPos].setMark(detail.getMark())
        proxy.adapter.notifyItemChanged(clickPos)
    }
}
