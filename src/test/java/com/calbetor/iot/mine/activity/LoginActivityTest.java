/*
 * Drives LoginActivity under Robolectric, and each test starts logged out. One helper types into
 * an EditText by view id and another reads a TextView's text by view id. The first test asks the
 * StubServer from StandIns.server() for an SMS code, sends a wrong code and then the right one,
 * and checks the hint, the login state and the next started activity. The other tests check the
 * local input checks and the two document links.
 */
package com.calbetor.iot.mine.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.MainActivity;
import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.activity.WebActivity;
import com.calbetor.iot.mine.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: phone check, SMS code with its countdown, the server's answer, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void open() {
        // Logging out before the activity is built makes isLogin() start false in each test,
        // whatever an earlier test left in the shared AppCacheInfo singleton; the isLogin()
        // assertions depend on this.
        AppCacheInfo.getInstance().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheRightOneLogsIn() throws Exception {
        StubServer server = StandIns.server();
        String phone = "13800000000";
        type(R.id.et_phone, phone);
        login.findViewById(R.id.tv_getcode).performClick();
        // The wait ends when the get-code label contains the seconds character, which shows the
        // countdown has begun after the code request.
        StandIns.await(() -> text(R.id.tv_getcode).contains("秒"));

        String code = server.smsCode(phone);
        // This picks a code that is sure to differ from the one the server issued: 111111 if the
        // server's code is 000000, otherwise 000000.
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        // The hint must show the server's message inside brackets, and the failed attempt must
        // leave the user logged out.
        StandIns.await(() -> text(R.id.tv_hint).equals("[验证码错误]"));
        assertFalse(AppCacheInfo.getInstance().isLogin());

        type(R.id.et_code, code);
        login.findViewById(R.id.btn_login).performClick();
        StandIns.await(() -> AppCacheInfo.getInstance().isLogin());
        // getNextStartedActivity removes and returns the oldest recorded launch from this
        // activity, which here is the launch after login.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The assertion expects the account for this phone number to be a manager.
        assertTrue(AppCacheInfo.getInstance().isManager());
    }

    @Test
    public void thePhoneAndTheCodeAreCheckedBeforeAnyRequest() {
        // With no phone typed, the toast is read right after the click with no wait, so these
        // checks finish before any request is sent.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号不能为空", StandIns.toast());
        // A seven-digit number is refused by the get-code button; the full eleven-digit number
        // then passes the phone check and fails on the empty code instead.
        type(R.id.et_phone, "1380000");
        login.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入正确的手机号", StandIns.toast());
        type(R.id.et_phone, "13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空", StandIns.toast());
        assertFalse(AppCacheInfo.getInstance().isLogin());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirOwnPages() {
        login.findViewById(R.id.tv_fwxy).performClick();
        // Each intent is taken right after its own click, so the agreement and privacy launches
        // cannot be swapped.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.tv_yszc).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/fuwuxieyi.html", agreement.getStringExtra("url"));
        assertEquals("file:///android_asset/yinsizhengce.html", privacy.getStringExtra("url"));
    }
}
