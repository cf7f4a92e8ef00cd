/*
 * Drives ChangePhoneActivity against StandIns.server after logging in. The get-code button turns
 * on only for a full-length number, a code that differs from the server's gets an error toast, and
 * the right code finishes the screen and updates the cached login user. The second test shows an
 * empty or malformed number refused before anything is sent.
 */
package com.calbetor.iot.mine;

import android.widget.EditText;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.home.user.ChangePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change phone (the Mine tab's entry for managers) changes the login phone: SMS code type 1 to the new number, then member/change. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    @Test
    public void theNewPhoneIsVerifiedBySmsAndReplacesTheLoginPhone() throws Exception {
        StubServer server = StandIns.server();
        StandIns.loginAs("13700000021");
        ActivityController<ChangePhoneActivity> controller = Robolectric.buildActivity(ChangePhoneActivity.class).setup();
        ChangePhoneActivity activity = controller.get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText code = activity.findViewById(R.id.et_code);

        // Ten digits, one short, leave tv_getcode disabled.
        phone.setText("1370000002");
        assertFalse(activity.findViewById(R.id.tv_getcode).isEnabled());
        // Eleven digits enable tv_getcode and move focus to the code field.
        phone.setText("13700000022");
        assertTrue(activity.findViewById(R.id.tv_getcode).isEnabled());
        assertTrue(code.hasFocus());
        activity.findViewById(R.id.tv_getcode).performClick();
        StandIns.await(() -> "验证码已发送".equals(StandIns.toast()));

        // Adding "0" to the real code gives one the server rejects; btn_ok is enabled anyway, so
        // the check happens on the server.
        code.setText(server.smsCode("13700000022") + "0");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        StandIns.await(() -> "验证码错误".equals(StandIns.toast()));

        code.setText(server.smsCode("13700000022"));
        activity.findViewById(R.id.btn_ok).performClick();
        StandIns.await(activity::isFinishing);
        assertEquals("更换成功", StandIns.toast());
        assertEquals("13700000022", AppCacheInfo.getLoginUser().getPhone());
        controller.destroy();
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
        // No server and no login, so any refusal here must come from local checks.
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        // The empty phone is reported even though a code is filled in, so the phone is checked
        // first.
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("手机号不能为空", StandIns.toast());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的手机号", StandIns.toast());
        assertFalse(activity.isFinishing());
    }
}
