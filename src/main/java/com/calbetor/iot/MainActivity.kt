/*
 * Hosts three tab fragments (home, type, mine) in one container and switches between them by
 * hiding all of them and showing the chosen one. initView creates the fragments and tab views and
 * selects the home tab. initData registers a connectivity broadcast receiver, queues InitTask and
 * loads permission settings. selectTab keeps selectedIndex and each tab view's selected flag in
 * step with the visible fragment. onDestroy unregisters the network receiver.
 */
package com.calbetor.iot

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View
import com.selmedor.framework.base.BaseActivity
import app.util.NetUtil
import app.util.TaskExecutor
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.home.HomeFragment
import com.calbetor.iot.mine.MineFragment
import com.calbetor.iot.receiver.NetWorkStateReceiver
import com.calbetor.iot.type.TypeFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener {
    // Created on first registration and then reused; onDestroy unregisters it when it is non-null.
    private var netWorkStateReceiver: NetWorkStateReceiver? = null
    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    // Time of the last exit toast in milliseconds; starting at 0 means the first back press always
    // shows the toast.
    private var lastTipTimeMills: Long = 0
    private lateinit var homeFragment: HomeFragment
    private lateinit var typeFragment: TypeFragment
    private lateinit var mineFragment: MineFragment

    private var tabViews: ArrayList<View>? = null
    private var transaction: FragmentTransaction? = null
    // Fragments in tab order; hideFragments hides each one before the chosen fragment is shown.
    private val fragmentList = ArrayList<Fragment>()
    // Starts at -1 so the first selectTab call, for any index, is not skipped as a repeat.
    private var selectedIndex = -1

    private fun hideFragments(transaction: FragmentTransaction) {
        for (i in fragmentList.indices) {
            if (fragmentList[i] != null)
                transaction.hide(fragmentList[i])
        }
    }

    private fun getUserPermissionCfg() {
        SystemApi.loadPermissions(null)
    }

    private fun initThird() {
        TaskExecutor.getInstance().execute(InitTask(this))
    }

    private fun registerNetWordChange() {
        // The current connectivity is cached before the receiver is registered, so AppCacheInfo
        // holds a value before the first broadcast arrives.
        val isAvailable = NetUtil.isNetworkConnected(context)
        AppCacheInfo.getInstance().setNetWorkAvailable(isAvailable)
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = NetWorkStateReceiver()
        }
        // 实例化过滤器并设置要过滤的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // 这个是必须配置的，注册广播接收者
        registerReceiver(netWorkStateReceiver, intentFilter)
    }

    // Example: selecting 2 from 0 hides all fragments, marks only tab_mine as selected, adds
    // mineFragment to R.id.content if it is not there yet, and shows it. Any other index hides
    // everything and shows nothing, yet it still becomes selectedIndex.
    fun selectTab(index: Int) {
        if (isDestroyed || isFinishing) return
        if (index == selectedIndex) {
            return
        }
        transaction = supportFragmentManager.beginTransaction()
        transaction?.let {
            hideFragments(transaction = it)
            // Tab views follow the order of the index constants, so view i is selected only when i
            // equals index.
            val tabSize = tabViews!!.size
            for (i in 0 until tabSize) {
                val view = tabViews!![i]
                view.isSelected = index == i
            }
            if (index == HOME_INDEX) {
                // Each fragment is added only once and is just shown on later selections.
                if (!homeFragment.isAdded) {
                    it.add(R.id.content, homeFragment)
                }
                it.show(homeFragment)
            } else if (index == TYPE_INDEX) {
                if (!typeFragment.isAdded) {
                    it.add(R.id.content, typeFragment)
                }
                it.show(typeFragment)
            } else if (index == MINE_INDEX) {
                if (!mineFragment.isAdded) {
                    it.add(R.id.content, mineFragment)
                }
                it.show(mineFragment)
            }
            selectedIndex = index
            // The commit is allowed after state is saved, and executePendingTransactions applies
            // it right away, so isAdded is current for the next call.
            it.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    override fun initData() {
        registerNetWordChange()
        initThird()
        getUserPermissionCfg()
    }

    override fun initView() {
        // The lateinit fragments and tabViews must be set before selectTab runs below, because it
        // reads them.
        homeFragment = HomeFragment()
        typeFragment = TypeFragment()
        mineFragment = MineFragment()

        fragmentList.add(homeFragment)
        fragmentList.add(typeFragment)
        fragmentList.add(mineFragment)

        tabViews = arrayListOf<View>(
            tab_home
            , tab_type
            , tab_mine
        )
        for (v in tabViews!!) {
            v.setOnClickListener(this)
        }
        selectTab(HOME_INDEX)
    }

    override fun onDestroy() {
        netWorkStateReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    // a second back press within one second exits the app
    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()
        // Example: presses at 5000 ms and then 5800 ms. The first shows the toast and stores 5000;
        // the second comes 800 ms later and finishes the activity.
        if (nowTime - lastTipTimeMills > 1000) {
            showToast(resources.getString(R.string.exit_app_lbl))
            lastTipTimeMills = System.currentTimeMillis()
        } else {
            this.finish()
        }
    }

    override fun onClick(v: View?) {
        // A click from any view other than the three tabs matches no branch and does nothing.
        when (v!!.id) {
            R.id.tab_home -> {
                selectTab(HOME_INDEX)
            }
            R.id.tab_type -> {
                selectTab(TYPE_INDEX)
            }
            R.id.tab_mine -> {
                selectTab(MINE_INDEX)
            }
        }
    }

    // Tab indices that match the order of fragmentList and tabViews; the getters expose them to
    // other classes.
    companion object {
        private val HOME_INDEX = 0
        private var TYPE_INDEX = 1
        private var MINE_INDEX = 2

        fun getHomeIndex(): Int {
            return HOME_INDEX
        }

        fun getMineIndex(): Int {
            return MINE_INDEX
        }

        fun getTypeIndex(): Int {
            return TYPE_INDEX
        }
    }
}
