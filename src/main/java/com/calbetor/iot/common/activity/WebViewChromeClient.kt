/*
 * Sets the WebActivity title bar when the page reports its title, preferring the caller-supplied
 * name and falling back to the page title when that name is empty.
 */
package com.calbetor.iot.common.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlinx.android.synthetic.main.activity_web.*
import app.util.StringUtils

class WebViewChromeClient(private val activity: WebActivity) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (StringUtils.isEmpty(activity.name)) {
            activity.my_titlebar.setMiddleText(title)
        } else {
            activity.my_titlebar.setMiddleText(activity.name)
        }
    }

}
