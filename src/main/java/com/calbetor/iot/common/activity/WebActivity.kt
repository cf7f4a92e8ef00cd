/*
 * Opens a page in an in-app WebView. start puts a title and address in the launching Intent,
 * initView reads them back and installs WebViewChromeClient, and initData loads the address. The
 * client reads name to choose the title bar text.
 */
package com.calbetor.iot.common.activity

import android.content.Context
import android.content.Intent
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 简易的内置网页打开
 */
class WebActivity : BaseActivity() {
    companion object {
        /**
         * @param name 标题
         *, @param url 地址链接
         */
        fun start(context: Context, name: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            // These keys must match the ones read in initView.
            intent.putExtra("name", name)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    var name = ""
    var url = ""

    override fun getContentView(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        val intent = intent
        if (intent != null) {
            name = intent.getStringExtra("name")
            url = intent.getStringExtra("url")
        }
        web.webChromeClient = WebViewChromeClient(this)
    }

    override fun initData() {
        web.loadUrl(url)
    }
}
