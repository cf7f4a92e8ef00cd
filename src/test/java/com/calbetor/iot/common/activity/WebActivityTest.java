/*
 * Opens WebActivity the way callers do, through its start helper, then checks the loaded URL and
 * which title wins in the title bar.
 */
package com.calbetor.iot.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calbetor.iot.R;
import com.selmedor.framework.widget.MyTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity loads the page it is started with; the title is the caller's name, else the page's. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * A plain activity calls start, and the intent it fires is used to build WebActivity, so the
     * extras are exactly the ones start writes.
     */
    private static WebActivity open(String name, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.start(caller, name, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void theBundledPageLoadsAndItsTitleFillsTheTitleBar() throws Exception {
        // Opening the asset fails the test with an IOException if the page is not bundled.
        RuntimeEnvironment.getApplication().getAssets().open("yinsizhengce.html").close();
        WebActivity page = open("", "file:///android_asset/yinsizhengce.html");
        WebView web = page.findViewById(R.id.web);
        assertEquals("file:///android_asset/yinsizhengce.html", shadowOf(web).getLastLoadedUrl());
        // The page-title callback is invoked by hand on the chrome client. With an empty name, the
        // page title becomes the bar's title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", ((MyTitleBar) page.findViewById(R.id.my_titlebar)).getTitlt());

        WebActivity named = open("服务协议", "file:///android_asset/fuwuxieyi.html");
        web = named.findViewById(R.id.web);
        // A non-empty name stays even when the page reports its own title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "page");
        assertEquals("服务协议", ((MyTitleBar) named.findViewById(R.id.my_titlebar)).getTitlt());
    }
}
