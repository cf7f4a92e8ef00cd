/*
 * Tests AddDeviceNormlaActivity, where a member binds an unbound room with a phone number, an SMS
 * code and the device password, and then RoomDetailNormalActivity, which lists the bound room's
 * devices. Every test starts from a reset server with the member logged in, and the server is
 * reset again afterwards, so a binding made here does not carry into other tests. open builds the
 * binding screen with the extras the room list passes, and devices builds the list screen from
 * whichever intent it is given. SMS codes are read back with smsCode, so the code typed is the one
 * the server actually sent.
 */
package com.calbetor.iot.home.devices;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.view.AddDeviceExplainDialog;
import com.calbetor.iot.home.room.RoomDetailNormalActivity;
import com.selmedor.framework.widget.MyTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member binds a room (phone, SMS code, device password), then sees its devices read-only. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceNormlaActivityTest {
    /** Stands in for RoomListActivity's refresh handler. */
    public static class Rooms {
        /**
         * Each refreshRoomList post appends its page number, so the binding test can count the
         * posts.
         */
        final List<Integer> posts = new ArrayList<>();

        @Subscriber(tag = "refreshRoomList")
        public void refresh(Integer page) {
            posts.add(page);
        }
    }

    @Before
    public void member() throws Exception {
        StandIns.server().reset();
        StandIns.loginAs("13900000000");
    }

    @After
    public void reset() throws Exception {
        StandIns.server().reset();
    }

    /** Opened as the room list opens it for a member's unbound room "机房" of "科技园办公室". */
    static AddDeviceNormlaActivity open() {
        // "name" is the full label shown on the binding screen, "title" is passed on as the device
        // list's title, and id 3 is the room being bound.
        Intent intent = new Intent().putExtra("name", "科技园办公室机房").putExtra("id", 3L).putExtra("title", "机房");
        return Robolectric.buildActivity(AddDeviceNormlaActivity.class, intent).setup().get();
    }

    static void type(AddDeviceNormlaActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static RoomDetailNormalActivity devices(Intent intent) {
        return Robolectric.buildActivity(RoomDetailNormalActivity.class, intent).setup().get();
    }

    static int rows(RoomDetailNormalActivity room) {
        // Rows are counted from the adapter, so rows not yet laid out still count.
        return ((RecyclerView) room.findViewById(R.id.lrv)).getAdapter().getItemCount();
    }

    @Test
    public void aMemberBindsTheRoomAndOpensItsDevices() throws Exception {
        AddDeviceNormlaActivity bind = open();
        assertEquals("科技园办公室机房", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());

        bind.findViewById(R.id.iv_hint).performClick();
        shadowOf(getMainLooper()).idle();
        AddDeviceExplainDialog explain = (AddDeviceExplainDialog) bind.getSupportFragmentManager().findFragmentByTag("AddDeviceExplainDialog");
        // The explanation dialog shows the device password only in masked form.
        assertTrue(((TextView) explain.getView().findViewById(R.id.tv_msg)).getText().toString().contains("12**56"));
        explain.getView().findViewById(R.id.iv_close).performClick();

        TextView getCode = bind.findViewById(R.id.tv_getcode);
        // The get-code button is enabled only once a phone number is typed, and focus then moves
        // to the code field.
        assertFalse(getCode.isEnabled());
        type(bind, R.id.et_phone, "13900000000");
        assertTrue(getCode.isEnabled());
        assertTrue(bind.findViewById(R.id.et_code).hasFocus());
        getCode.performClick();
        // Both the toast and the countdown label (retry after N seconds) must appear; the button
        // stays disabled while the countdown runs.
        StandIns.await(() -> "验证码已发送".equals(StandIns.toast()) && getCode.getText().toString().matches("\\d+秒后重新获取"));
        assertFalse(getCode.isEnabled());

        type(bind, R.id.et_code, StandIns.server().smsCode("13900000000"));
        // OK stays disabled until the password is filled in as well.
        assertFalse(bind.findViewById(R.id.btn_ok).isEnabled());
        type(bind, R.id.et_pwd, "654321");
        assertTrue(bind.findViewById(R.id.btn_ok).isEnabled());
        Rooms rooms = new Rooms();
        EventBus.getDefault().register(rooms);
        bind.findViewById(R.id.btn_ok).performClick();
        StandIns.await(bind::isFinishing);
        EventBus.getDefault().unregister(rooms);
        assertEquals(1, rooms.posts.size());

        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(RoomDetailNormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("id", 0));
        RoomDetailNormalActivity room = devices(next);
        // The device list loads asynchronously, so the test waits for its first row.
        StandIns.await(() -> rows(room) > 0);
        assertEquals("机房", ((MyTitleBar) room.findViewById(R.id.my_titlebar)).getTitlt());
        assertEquals(1, rows(room));
        RecyclerView list = room.findViewById(R.id.lrv);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("机房网关", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("GGP智能网关", ((TextView) row.itemView.findViewById(R.id.tv_type)).getText().toString());
        // the room's list is whole: scrolling to its end loads nothing more
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, rows(room));

        // Clicking a row opens the device detail with the device's id (2) and its name as the
        // title.
        row.itemView.findViewById(R.id.root).performClick();
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("id", 0));
        assertEquals("机房网关", detail.getStringExtra("title"));
    }

    @Test
    public void aWrongPhoneCodeOrPasswordIsRefusedWithItsMessage() throws Exception {
        AddDeviceNormlaActivity bind = open();
        type(bind, R.id.et_phone, "12345678901");
        // A phone number the screen rejects gets the 请输入正确的手机号 (enter a correct phone number)
        // toast when a code is requested.
        bind.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入正确的手机号", StandIns.toast());

        // A ten-digit number fails the same check at OK.
        type(bind, R.id.et_phone, "1390000000");
        type(bind, R.id.et_code, "123456");
        type(bind, R.id.et_pwd, "654321");
        bind.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的手机号", StandIns.toast());

        type(bind, R.id.et_phone, "13900000000");
        // An empty code is refused with 验证码不能为空 (the code cannot be empty); a wrong code then goes
        // to the server and comes back as 验证码错误 (wrong code).
        type(bind, R.id.et_code, "");
        bind.findViewById(R.id.btn_ok).performClick();
        assertEquals("验证码不能为空", StandIns.toast());

        type(bind, R.id.et_code, "000000");
        bind.findViewById(R.id.btn_ok).performClick();
        StandIns.await(() -> "验证码错误".equals(StandIns.toast()));

        // With a fresh valid code, a wrong device password is refused with its own message and the
        // screen stays open.
        bind.findViewById(R.id.tv_getcode).performClick();
        StandIns.await(() -> "验证码已发送".equals(StandIns.toast()));
        type(bind, R.id.et_code, StandIns.server().smsCode("13900000000"));
        type(bind, R.id.et_pwd, "111111");
        bind.findViewById(R.id.btn_ok).performClick();
        StandIns.await(() -> "设备密码错误".equals(StandIns.toast()));
        assertFalse(bind.isFinishing());

        // the room is still not bound, so its device list is refused
        Intent intent = new Intent().putExtra("id", 3L).putExtra("title", "机房");
        // The failed attempts left the room unbound, so the list shows 尚未绑定该房间 (this room is not
        // yet bound) and no rows.
        RoomDetailNormalActivity room = devices(intent);
        StandIns.await(() -> "尚未绑定该房间".equals(StandIns.toast()));
        assertEquals(0, rows(room));
    }
}
