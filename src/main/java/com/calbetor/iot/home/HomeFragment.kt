/*
 * Home screen that shows the user's areas in a paged pull-to-refresh list, along with controls
 * that depend on the user's role. homeAdapter is lateinit and built in initView; every listener
 * and callback in this package reaches it through the fragment. initData shows the agreement
 * dialog to managers after an upgrade, loads page 1 and re-sends saved Wi-Fi settings. Refresh and
 * load-more share pageIndex with AreaListCallback, which uses it to choose between replacing and
 * appending. Event bus tags let other screens reload the list or show the warning dot.
 */
package com.calbetor.iot.home

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.selmedor.framework.base.BaseFragment
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.view.AgreenDialog
import com.calbetor.iot.home.activity.AddAddressActivity
import com.calbetor.iot.home.adapter.HomeAdapter
import com.calbetor.iot.home.warn.WranDeviceListActivity
import com.calbetor.iot.model.DeviceWifiInfo
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.api2.DeviceService
import app.util.AppVersion
import app.util.ColorSpanUtil
import app.util.Logger
import kotlinx.android.synthetic.main.fragment_home.*
import org.litepal.LitePal
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class HomeFragment : BaseFragment(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

  lateinit var homeAdapter: HomeAdapter
  private lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
  /**
   * Stays true until the first onResume, so onHiddenChanged does not repeat the showRoleView call
   * that onResume already makes.
   */
  var isFirst = true

  override fun initData() {
    // Managers see the agreement dialog once after each version upgrade
    val code = AppVersion.getVersionCode()
    // Example: stored code 5, installed 6, manager: 6 is saved and the dialog shows; the next
    // time, 6 > 6 fails. Non-managers never see it and their stored code is left unchanged.
    if (code > AppCacheInfo.getInstance().lastVersioCode && AppCacheInfo.getInstance().isManager) {
      AppCacheInfo.getInstance().saveVersionCode(code)
      AgreenDialog().show(fragmentManager, "agreenDialog")
    }
    onRefresh()
    // Runs on every initData, so any Wi-Fi settings still saved locally are sent again.
    uploadDeviceWifiInfo()
  }

  fun getAreaList() {
    // AreaListCallback reads pageIndex when the reply arrives, so the value set before this call
    // decides replace or append.
    DeviceService.loadAreas(pageIndex, pageSize, AreaListCallback(this))
  }

  override fun initView(view: View?) {
    tv_install_guid.text = ColorSpanUtil.buildSpan("平台不提供设备安装服务，请自己联系专业电工安装，可参考[安装指引]", activity, intArrayOf(R.color.install_guid_color))
    tv_install_guid.setOnClickListener(InstallGuidClickListener(this))
    recyclerview.layoutManager = LinearLayoutManager(activity!!)
    homeAdapter = HomeAdapter(activity!!)
    lRecyclerViewAdapter = LRecyclerViewAdapter(homeAdapter)
    recyclerview.adapter = lRecyclerViewAdapter
    recyclerview.setOnRefreshListener(this)
    recyclerview.setOnLoadMoreListener(this)

    fl_message.setOnClickListener(this)
    ll_install_guid.setOnClickListener(this)
    iv_close.setOnClickListener(this)
    ll_add_device_max.setOnClickListener(this)
    iv_add_device_min.setOnClickListener(this)
    homeAdapter.setOnItemClickListener(AreaItemClickListener(this))
    homeAdapter.setDelOnClickLinstener(AreaDeleteClickListener(this))
  }

  override fun getContentView(): Int {
    return R.layout.fragment_home
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    Logger.log(tag, "onResume==" + isHidden)
    showRoleView()
    isFirst = false
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!isFirst && !hidden) {
      showRoleView()
    }
    Logger.log(tag, "onHiddenChanged==" + hidden)
  }

  override fun onLoadMore() {
    // Incremented before loading: after page 1, the first load-more asks for page 2, which is
    // appended.
    pageIndex++
    getAreaList()
  }

  override fun onRefresh() {
    // Resetting to 1 makes AreaListCallback replace the list instead of appending.
    pageIndex = 1
    getAreaList()
  }

  override fun onClick(view: View?) {
    when (view!!.id) {
      R.id.iv_add_device_min, R.id.ll_add_device_max -> {
        // Only managers open AddAddressActivity, even if an add view is tapped.
        if (AppCacheInfo.getInstance().isManager) {
          startActivity(Intent(activity, AddAddressActivity::class.java))
        }
      }
      R.id.iv_close -> ll_install_guid.visibility = View.GONE
      R.id.fl_message -> {
        val intent = Intent(activity, WranDeviceListActivity::class.java)
        startActivity(intent)
      }
    }
  }

  fun showRoleView() {
    if (AppCacheInfo.getInstance().isManager) {
      // Only managers can page; non-managers get just the first page and have both add buttons
      // hidden.
      recyclerview.setLoadMoreEnabled(true)
    } else {
      ll_add_device_max.visibility = View.GONE
      iv_add_device_min.visibility = View.GONE
      recyclerview.setLoadMoreEnabled(false)
    }
    showAllWranNum()
  }

  fun showAllWranNum() {
    // Asks for page 1 with size 1; WranNumCallback uses only the count field of the reply.
    DeviceService.loadWarnDevices(1, 1, WranNumCallback(this))
  }

  /**
   * Any post with this tag reloads from page 1; the Int payload is not used.
   */
  @Subscriber(tag = "refreshHomeList", mode = ThreadMode.MAIN)
  private fun refreshHomeList(tag: Int) {
    onRefresh()
  }

  @Subscriber(tag = "showRedDot", mode = ThreadMode.MAIN)
  fun showRedDot(isShow: Boolean) {
    // A false value never hides the dot here; WranNumCallback can hide it.
    if (isShow) {
      iv_dot.visibility = View.VISIBLE
    }
  }

  // Re-submits the locally saved device Wi-Fi settings
  fun uploadDeviceWifiInfo() {
    // Each saved record is sent again; on success, DeviceWifiDeleteCallback deletes the local rows
    // for that device id.
    val list = LitePal.findAll(DeviceWifiInfo::class.java)
    if (null != list && !list.isEmpty()) {
      for (deviceWifiInfo in list) {
        DeviceApi.setWifi(deviceWifiInfo.dId, deviceWifiInfo.tag, deviceWifiInfo.wifiName,
            deviceWifiInfo.wifiPwd, DeviceWifiDeleteCallback())
      }
    }
  }


}
