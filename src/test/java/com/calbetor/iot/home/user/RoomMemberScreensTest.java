/*
 * Exercises a room's member screens with Robolectric against a server that is reset around each
 * test while logged in as one fixed account: the member list, the invite screen with its
 * device-permission sheet, and one member's details. Every activity is started through start,
 * which keeps its controller so tearDown can take each one through pause, stop and destroy before
 * the server reset. Loads, saves and refreshes finish asynchronously, so waits are written as
 * StandIns.await conditions over views. Helpers such as member return null rather than fail, so
 * they can be polled. Room 1 begins with one member, who is permitted the single device the sheet
 * lists.
 */
package com.calbetor.iot.home.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.model.Devices;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.Result;
import com.selmedor.framework.view.ListBaseAdapter;
import com.selmedor.framework.widget.MyTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members of a room: the list, inviting one with device permissions, one member's details. */
@RunWith(RobolectricTestRunner.class)
public class RoomMemberScreensTest {
    /**
     * Controllers of every activity a test starts, kept so that none outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        StandIns.server().reset();
        StandIns.loginAs("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        // Ends the lifecycle of each started activity before the server is reset for the next
        // test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        StandIns.server().reset();
    }

    /**
     * setup creates, starts and resumes the activity, and the controller is recorded for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The member list of room 1 (客厅), opened as the room screen opens it. */
    private UserListActivity memberList(int count) throws Exception {
        // The list reads the room id and the title extra. The wait needs exactly count rows, so a
        // different count keeps it from succeeding.
        UserListActivity list = start(UserListActivity.class, new Intent().putExtra("id", 1L).putExtra("title", "客厅"));
        StandIns.await(() -> rows(list.findViewById(R.id.lrecyclerView)) == count);
        return list;
    }

    private UserDetailsActivity details(long id) throws Exception {
        // Details need both the member id and the room id; a non-empty phone field marks the
        // member as loaded.
        UserDetailsActivity details = start(UserDetailsActivity.class, new Intent().putExtra("id", id).putExtra("room_id", 1L));
        StandIns.await(() -> text(details, R.id.tv_phone).length() > 0);
        return details;
    }

    private static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A row once the list has laid it out. */
    private static View row(View list, int position) throws Exception {
        // Rows appear only after the asynchronous load and a layout pass, so the view holder is
        // awaited before it is read.
        StandIns.await(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The name shown in a row of the member list, or null while it is not laid out. */
    private static String member(UserListActivity list, int position) {
        // Reads the view holder without waiting, so it can be polled while the list refreshes
        // after another screen changed the member.
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.lrecyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, R.id.tv_name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }


    /** Confirms the latest dialog and returns its message. */
    private static String confirm() {
        // The message is read before the positive button is clicked, since the click dismisses the
        // dialog and runs the confirmed action.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Opens the device-permission sheet from its label and waits for the room's devices. */
    private static SelectUserPermissionFragment permissions(FragmentActivity activity) throws Exception {
        // The sheet is looked up by its selectPermissionDialog tag only once it exists. The wait
        // for one row then covers the room's devices arriving.
        activity.findViewById(R.id.tv_select_permission).performClick();
        StandIns.await(() -> activity.getSupportFragmentManager().findFragmentByTag("selectPermissionDialog") != null);
        SelectUserPermissionFragment sheet = (SelectUserPermissionFragment)
                activity.getSupportFragmentManager().findFragmentByTag("selectPermissionDialog");
        StandIns.await(() -> rows(sheet.getView().findViewById(R.id.recyclerview)) == 1);
        return sheet;
    }

    @SuppressWarnings("unchecked")
    private static List<Devices> devices(SelectUserPermissionFragment sheet) {
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerview);
        // Unwraps the LRecyclerViewAdapter to its inner ListBaseAdapter, so the Devices models and
        // their select flags can be checked directly.
        return ((ListBaseAdapter<Devices>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getItems();
    }

    @Test
    public void theListShowsPhonesWithMarksAndARowFollowsAMarkChangedInItsDetails() throws Exception {
        UserListActivity list = memberList(1);
        assertEquals("客厅", ((MyTitleBar) list.findViewById(R.id.my_titlebar)).getTitlt());
        // A row shows the phone followed by the remark in full-width parentheses.
        assertEquals("13900000000（家人）", text(row(list.findViewById(R.id.lrecyclerView), 0), R.id.tv_name));

        row(list.findViewById(R.id.lrecyclerView), 0).performClick();
        // The row click passes both the member id and the room id as long extras, each 1 here.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("id", 0));
        assertEquals(1L, open.getLongExtra("room_id", 0));

        UserDetailsActivity details = start(UserDetailsActivity.class, open);
        // The remark field fills once the member loads. The new remark below carries surrounding
        // spaces, and the title bar's first child acts as back, saving before the screen finishes.
        StandIns.await(() -> "家人".equals(text(details, R.id.et_remark)));
        ((EditText) details.findViewById(R.id.et_remark)).setText(" 邻居 ");
        ((MyTitleBar) details.findViewById(R.id.my_titlebar)).getChildAt(0).performClick();
        assertTrue(details.isFinishing());
        // The open list shows the trimmed remark without being reopened, and freshly loaded
        // details show it stored on the server.
        StandIns.await(() -> "13900000000（邻居）".equals(member(list, 0)));
        assertEquals("邻居", text(details(1L), R.id.et_remark));
    }

    @Test
    public void aMemberIsInvitedWithTheDevicesPickedAndTheListRefreshes() throws Exception {
        UserListActivity list = memberList(1);
        list.findViewById(R.id.btn_add).performClick();
        // The add button starts the invite screen with the room id as its id extra.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1L, open.getLongExtra("id", 0));
        AddUserActivity add = start(AddUserActivity.class, open);

        ((EditText) add.findViewById(R.id.et_phone)).setText("13700000001");
        SelectUserPermissionFragment sheet = permissions(add);
        View device = row(sheet.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("总闸", text(device, R.id.tv_name));
        // Tapping a device row toggles its checkbox; OK then writes each chosen name followed by a
        // semicolon into the label.
        device.performClick();
        assertTrue(((CheckBox) row(sheet.getView().findViewById(R.id.recyclerview), 0).findViewById(R.id.cb_select)).isChecked());
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("总闸;", text(add, R.id.tv_select_permission));

        ((EditText) add.findViewById(R.id.et_remark)).setText("朋友 ");
        // The remark has a trailing space that the list later shows trimmed, and OK asks for
        // confirmation before inviting.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("确定邀请13700000001成为该房间成员吗？", confirm());
        StandIns.await(() -> "保存成功".equals(StandIns.toast()) && add.isFinishing());
        // The invited member appears as the second row once the list refreshes after the invite
        // screen finishes.
        StandIns.await(() -> "13700000001（朋友）".equals(member(list, 1)));
        // The member id comes from the list's loaded users, and the details show the permission
        // chosen when inviting.
        assertEquals("总闸;", text(details(list.getUsers().get(1).getId()), R.id.tv_select_permission));
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAskingAndAKnownMemberByTheServer() throws Exception {
        // Opened directly with only the room id rather than from the list.
        AddUserActivity add = start(AddUserActivity.class, new Intent().putExtra("id", 1L));
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("手机号不能为空", StandIns.toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的手机号", StandIns.toast());
        // Both the empty and the seven-digit number are refused before any confirmation dialog is
        // built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000000");
        add.findViewById(R.id.btn_ok).performClick();
        // A well-formed phone of an existing member passes the local checks and the confirmation,
        // but the server refuses it and the screen stays open.
        confirm();
        StandIns.await(() -> "该成员已存在".equals(StandIns.toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void devicesPickedOnOnePageStayPickedWhenTheNextPageArrives() throws Exception {
        AddUserActivity add = start(AddUserActivity.class, new Intent().putExtra("id", 1L));
        SelectUserPermissionFragment sheet = permissions(add);
        // The first device on page 1 is selected before the next page is asked for.
        row(sheet.getView().findViewById(R.id.recyclerview), 0).performClick();

        // Scrolling to the end asks for page 2; its answer (another device) comes after page 1's.
        sheet.onLoadMore();
        PageList<Devices> page = new PageList<>();
        // Page 2 is delivered by calling the observer directly with one device, id 7, which
        // arrives unselected.
        page.setContent(Collections.singletonList(new Gson().fromJson("{\"id\":7,\"tag\":\"热水器\"}", Devices.class)));
        new PermissionListObserver(sheet).onSuccess(page);

        // The page is appended after page 1 instead of replacing it, and the earlier selection
        // survives.
        List<Devices> devices = devices(sheet);
        assertEquals(2, devices.size());
        assertTrue(devices.get(0).isSelect());
        assertFalse(devices.get(1).isSelect());
        // A page refused without a message keeps what is listed.
        Result<PageList<Devices>> refused = new Result<>();
        // A Result carrying only code 500 and no message is passed to onNext as a refused page.
        refused.setCode(500);
        new PermissionListObserver(sheet).onNext(refused);
        assertEquals(2, devices(sheet).size());
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        // Only the selected device reaches the label, not the one added by page 2.
        assertEquals("总闸;", text(add, R.id.tv_select_permission));
    }

    @Test
    public void theDetailsShowTheMemberAndItsPermittedDevicesAreChanged() throws Exception {
        UserDetailsActivity details = details(1L);
        assertEquals("13900000000", text(details, R.id.tv_phone));
        assertEquals("总闸;", text(details, R.id.tv_select_permission));
        assertEquals("家人", text(details, R.id.et_remark));
        assertEquals("123456", text(details, R.id.tv_pwd));

        SelectUserPermissionFragment sheet = permissions(details);
        // The sheet marks the devices the member is already permitted.
        assertTrue(devices(sheet).get(0).isSelect());
        // On the details screen, deselecting and pressing OK saves at once, unlike the invite
        // screen, so reopened details list no devices.
        row(sheet.getView().findViewById(R.id.recyclerview), 0).performClick();
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        StandIns.await(() -> "操作成功".equals(StandIns.toast()));
        assertEquals("", text(details(1L), R.id.tv_select_permission));
    }

    @Test
    public void theInvitationIsResentThePasswordExplainedAndTheMemberRemoved() throws Exception {
        // The list is opened first so its refresh after the removal can be checked.
        UserListActivity list = memberList(1);
        UserDetailsActivity details = details(1L);
        details.findViewById(R.id.btn_resend).performClick();
        // Resend and remove each ask for confirmation with a message naming the member's phone.
        assertEquals("确定向13900000000重新发送邀请短信吗？", confirm());
        StandIns.await(() -> "重新发送成功".equals(StandIns.toast()));

        details.findViewById(R.id.tv_pwd_hint).performClick();
        // The password hint opens an explanation dialog tagged addUserExplainDialog.
        StandIns.await(() -> details.getSupportFragmentManager().findFragmentByTag("addUserExplainDialog") != null);

        details.findViewById(R.id.btn_remove).performClick();
        assertEquals("确定将13900000000移出该房间吗？", confirm());
        // Removal finishes the details screen; the list then drops to no rows and has its empty
        // view.
        StandIns.await(() -> "解除成功".equals(StandIns.toast()) && details.isFinishing());
        StandIns.await(() -> rows(list.findViewById(R.id.lrecyclerView)) == 0);
        assertNotNull(list.findViewById(R.id.view_empty));
    }
}
