/*
 * Exercises the GGP gateway screens under Robolectric against the answers StandIns.server() gives
 * for device 2: the detail screen, the lines screen (OnOffActivity) it opens, and the electricity
 * screen. Each test logs in and starts activities through start(), which records their controllers
 * so tearDown can take them down. Tests then wait with StandIns.await for asynchronous answers,
 * idling the main looper where a posted step or the 2 s poll must run. setUp and tearDown both
 * reset the server, so one test's changes to the data, such as a renamed gateway or an edited
 * line, do not reach the next.
 */
package com.calbetor.iot.home.ggp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.view.EditNameDialog;
import com.calbetor.iot.common.view.HintDialog;
import com.calbetor.iot.home.warn.WranListActivity;
import com.calbetor.iot.home.wifi.SetWifiHintGGPActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A GGP gateway (device 2, lines 1 总路, 2 空调 fed by 1, 3 服务器 without remote control): detail, lines, electricity. */
@RunWith(RobolectricTestRunner.class)
public class GGPScreensTest {
    /**
     * Controllers of every activity start() built during the current test, in the order they were
     * started; tearDown walks this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset before each test as well as after, so the changeDevice edits some tests make never
        // carry into another test.
        StandIns.server().reset();
        // AppCacheInfo is reached through getInstance(), so the permission list is shared across
        // tests; it is emptied here before each test logs in.
        AppCacheInfo.getInstance().setPermissionList(new ArrayList<>());
    }

    @After
    public void tearDown() throws Exception {
        // Takes each started activity back through pause, stop and destroy, the lifecycle steps
        // that setup() advanced it through.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        StandIns.server().reset();
    }

    /**
     * setup() runs create, start and resume; the controller is kept so tearDown can end the
     * activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with this id.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }


    /** The gateway's detail screen as a room's device list opens it. */
    private GGPDetailActivity detail() throws Exception {
        // Title and id extras as a room's device list passes them; id 2 is the GGP gateway in the
        // server's data.
        GGPDetailActivity d = start(GGPDetailActivity.class, new Intent().putExtra("title", "机房网关").putExtra("id", 2L));
        // The screen counts as loaded once root is visible and the model text has been filled from
        // the server's answer.
        StandIns.await(() -> shown(d, R.id.root) == View.VISIBLE && text(d, R.id.tv_model).length() > 0);
        return d;
    }

    /** The intent a tap on this row of the detail screen starts. */
    private static Intent open(GGPDetailActivity d, int row) {
        // getNextStartedActivity returns and removes the queued intent, so each call sees only the
        // intent of its own tap, or null if the tap started nothing.
        d.findViewById(row).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    /** The lines screen, opened from the detail screen's row. */
    private OnOffActivity lines(GGPDetailActivity d) throws Exception {
        // Starts the lines screen with the exact intent the detail row produced, so it gets the id
        // the detail screen sent.
        OnOffActivity a = start(OnOffActivity.class, open(d, R.id.tv_on_off));
        // Voltage and connection mode are filled only after the first line's readings arrive,
        // which is when the screen can be used.
        StandIns.await(() -> text(a, R.id.tv_voltage).length() > 0 && text(a, R.id.tv_connect_mode).length() > 0);
        return a;
    }

    private static View tile(OnOffActivity a, int position) {
        // Running posted tasks first lets the adapter bind its latest data before the holder at
        // this position is looked up.
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String state(OnOffActivity a, int position) {
        return ((TextView) tile(a, position).findViewById(R.id.tv_state)).getText().toString();
    }

    private static void pick(OnOffActivity a, int position, String name) throws Exception {
        tile(a, position).performClick();
        // Waiting on the name and a voltage means the panel has switched to the picked line,
        // though the voltage text may still be the previous line's until its own reading arrives.
        StandIns.await(() -> text(a, R.id.tv_road_name).equals(name) && text(a, R.id.tv_voltage).length() > 0);
    }

    /** Lets the 2 s poll run until its answer shows the state (the switch's answer may come after a poll's). */
    private static void poll(OnOffActivity a, int position, String state) throws Exception {
        // Each pass moves the main looper's clock on by 2 s so one poll can fire and its answer be
        // handled; the await ends when the tile shows the expected state.
        StandIns.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            return state.equals(state(a, position));
        });
    }

    private static void confirm(String message) {
        // Takes the last AlertDialog shown, checks its message and presses its positive button to
        // confirm.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theManagerSeesTheGatewayMarksItRenamesItAndEachRowOpensItsScreen() throws Exception {
        // The manager login; the checks below expect every row, the rename control and the alarm
        // count.
        StandIns.loginAs("13800000000");
        GGPDetailActivity d = detail();
        assertEquals("机房网关", text(d, R.id.tv_name));
        assertEquals("GGP智能网关", text(d, R.id.tv_model));
        assertEquals("在线", text(d, R.id.tv_online));
        assertEquals("Office-WiFi", text(d, R.id.tv_wifi_name));
        assertEquals("设为常用", text(d, R.id.tv_status));
        // The alarm badge is filled by a separate answer, so it is awaited before its count of 1
        // is read.
        StandIns.await(() -> shown(d, R.id.tv_warn_count) == View.VISIBLE);
        assertEquals("1", text(d, R.id.tv_warn_count));
        for (int row : new int[]{R.id.tv_on_off, R.id.tv_set_wifi, R.id.tv_switch, R.id.tv_self_check, R.id.tv_quantity, R.id.ll_warn}) {
            assertEquals(View.VISIBLE, shown(d, row));
        }

        // Marking the gateway as frequent is saved on the server: a newly started detail screen
        // reads it back as already marked.
        d.findViewById(R.id.tv_status).performClick();
        StandIns.await(() -> text(d, R.id.tv_status).equals("已设为常用"));
        GGPDetailActivity again = detail();
        assertEquals("已设为常用", text(again, R.id.tv_status));

        // d is still the first detail screen; each open call taps one row and checks the intent it
        // started, including the extras the next screen reads.
        Intent i = open(d, R.id.tv_on_off);
        assertEquals(OnOffActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2L, i.getLongExtra("id", 0));
        i = open(d, R.id.tv_set_wifi);
        assertEquals(SetWifiHintGGPActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("机房网关", i.getStringExtra("name"));
        assertEquals(GGPSelfCheckActivity.class.getName(), open(d, R.id.tv_self_check).getComponent().getClassName());
        assertEquals(GGPElectricActivity.class.getName(), open(d, R.id.tv_quantity).getComponent().getClassName());
        i = open(d, R.id.ll_warn);
        assertEquals(WranListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("type"));
        assertEquals(2L, i.getLongExtra("id", 0));

        // The timer row starts its screen only after the line states are loaded, so the test waits
        // for the started intent instead of reading it at once.
        d.findViewById(R.id.tv_switch).performClick();
        StandIns.await(() -> shadowOf(d).peekNextStartedActivity() != null);
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(GGPTimeSwitchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("type"));
        // The timer screen gets the addresses of all three lines, and the line states are cached
        // in AppCacheInfo, where index 1 is the 空调 line.
        assertEquals(Arrays.asList("1", "2", "3"), i.getStringArrayListExtra("list"));
        assertEquals("空调", AppCacheInfo.getInstance().getGgpSwitchStatusList().get(1).getSwitch());

        MyTitleBar bar = d.findViewById(R.id.my_titlebar);
        ((View) bar.getChildAt(2)).performClick();
        // Child 2 of the title bar opens the rename dialog; idling the looper attaches the dialog
        // fragment so it can be found by tag.
        shadowOf(getMainLooper()).idle();
        EditNameDialog dialog = (EditNameDialog) d.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
        assertEquals("机房网关", ((EditText) dialog.getView().findViewById(R.id.et_name)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_name)).setText("配电房网关");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // After saving, the new name shows in the name view and the title bar, and a fresh detail
        // screen's Wi-Fi intent carries it, so the server kept it.
        StandIns.await(() -> text(d, R.id.tv_name).equals("配电房网关"));
        assertEquals("配电房网关", bar.getTitlt());
        assertEquals("配电房网关", open(detail(), R.id.tv_set_wifi).getStringExtra("name"));
    }

    @Test
    public void aMemberSeesOnlyTheRowsBothHisPermissionsAndHisRoleAllow() throws Exception {
        // The member login; the checks below expect some rows and the rename control to be hidden.
        StandIns.loginAs("13900000000");
        GGPDetailActivity d = detail();
        // role 0: Wi-Fi not permitted; timers and alarms are manager rows
        assertEquals(View.VISIBLE, shown(d, R.id.tv_on_off));
        assertEquals(View.GONE, shown(d, R.id.tv_set_wifi));
        assertEquals(View.GONE, shown(d, R.id.tv_switch));
        assertEquals(View.VISIBLE, shown(d, R.id.tv_self_check));
        assertEquals(View.VISIBLE, shown(d, R.id.tv_quantity));
        assertEquals(View.GONE, shown(d, R.id.ll_warn));
        // The title bar's rename control is hidden for him as well.
        assertEquals(View.GONE, ((MyTitleBar) d.findViewById(R.id.my_titlebar)).getChildAt(2).getVisibility());

        // on the lines screen he may switch but not edit
        OnOffActivity a = lines(d);
        assertEquals(View.GONE, shown(a, R.id.iv_edit));
        assertEquals(View.VISIBLE, shown(a, R.id.btn_switch));
    }

    @Test
    public void anUnknownGatewayAnswersWithTheServersMessage() throws Exception {
        StandIns.loginAs("13800000000");
        // No title extra and an id the server does not have; only a toast beginning with "设备" is
        // required, whatever the server's full message is.
        start(GGPDetailActivity.class, new Intent().putExtra("id", 99L));
        StandIns.await(() -> StandIns.toast() != null && StandIns.toast().startsWith("设备"));
    }

    @Test
    public void theAlarmBadgeCapsLargeCounts() throws Exception {
        StandIns.loginAs("13800000000");
        // Adds 120 unhandled alarms with ids from 500 up before the screen opens, so the count
        // goes past 99.
        StandIns.server().changeDevice(2, dev -> {
            JsonArray alarms = dev.getAsJsonArray("alarms");
            for (int k = 0; k < 120; k++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", 500 + k);
                a.addProperty("handle", false);
                alarms.add(a);
            }
        });
        GGPDetailActivity d = detail();
        // Counts above 99 read "99+", and the badge uses red_dot_three, checked through the
        // resource id the shadow recorded for the background drawable.
        StandIns.await(() -> text(d, R.id.tv_warn_count).equals("99+"));
        assertEquals(R.drawable.red_dot_three, shadowOf(d.findViewById(R.id.tv_warn_count).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aLineShowsItsReadingsAndIsSwitchedAfterAConfirmWhichThePollThenShows() throws Exception {
        StandIns.loginAs("13800000000");
        OnOffActivity a = lines(detail());
        // Three tiles, one per line: tile 0 (总路) is on and is the line shown on opening, and tile
        // 1 (空调) is off.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("已开", state(a, 0));
        assertEquals("已关", state(a, 1));
        assertEquals("总路", text(a, R.id.tv_road_name));
        assertEquals("电压：220.3V", text(a, R.id.tv_voltage));
        assertEquals("进线直连", text(a, R.id.tv_connect_mode));
        // The switch button offers the opposite of the line's state: "关" while 总路 is on, "开" for
        // 空调 below, which is off.
        assertEquals("关", text(a, R.id.btn_switch));

        pick(a, 1, "空调");
        // The voltage of 空调 itself is awaited, since pick may return while the panel still holds
        // the previous line's reading.
        StandIns.await(() -> text(a, R.id.tv_voltage).equals("电压：220.1V"));
        assertEquals("漏电流：0mA", text(a, R.id.tv_current));
        assertEquals("温度：30.2℃", text(a, R.id.tv_oc));
        assertEquals("电流：0A", text(a, R.id.tv_road_current));
        assertEquals("功率限值：3000W", text(a, R.id.tv_pow_l));
        assertEquals("3000", text(a, R.id.et_pow_l));
        assertEquals("总路", text(a, R.id.tv_connect_mode));
        assertEquals("开", text(a, R.id.btn_switch));

        a.findViewById(R.id.btn_switch).performClick();
        confirm("确定打开“空调”吗？");
        // The HintDialog appears once the command is accepted, but the tile still reads off: its
        // state changes only when a later poll brings it.
        StandIns.await(() -> a.getSupportFragmentManager().findFragmentByTag("HintDialog") != null);
        assertEquals("已关", state(a, 1));
        poll(a, 1, "已开");
        assertEquals("关", text(a, R.id.btn_switch));

        pick(a, 2, "服务器");
        // 服务器 has no remote control, so its switch button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, shown(a, R.id.btn_switch));
        ((View) tile(a, 2).findViewById(R.id.tv_look)).performClick();
        // tv_look on a tile answers only with a toast.
        assertEquals("敬请期待...", StandIns.toast());
    }

    @Test
    public void severalLinesAreSwitchedTogetherAndOnesWithoutRemoteControlCannotBeTicked() throws Exception {
        StandIns.loginAs("13800000000");
        OnOffActivity a = lines(detail());
        MyTitleBar bar = a.findViewById(R.id.my_titlebar);
        ((View) bar.getChildAt(2)).performClick();
        assertEquals("取消", ((TextView) bar.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, shown(a, R.id.ll_multiple));
        assertEquals(View.GONE, shown(a, R.id.ll_road_info));

        tile(a, 0).findViewById(R.id.cb_select).performClick();
        // Ticking 服务器 is refused with a toast naming it, so the selection holds position 0 alone.
        tile(a, 2).findViewById(R.id.cb_select).performClick();
        assertEquals("“服务器”未开启遥控，不能选择", StandIns.toast());
        assertEquals(Arrays.asList(0), a.getSwitchAdapter().getSelectList());
        tile(a, 1).findViewById(R.id.cb_select).performClick();
        // Opens 总路 and 空调 together; 总路 was already on and stays on, and 空调 turns on at a later
        // poll.
        a.findViewById(R.id.btn_open).performClick();
        StandIns.await(() -> a.getSupportFragmentManager().findFragmentByTag("HintDialog") != null);
        poll(a, 1, "已开");
        assertEquals("已开", state(a, 0));

        // The test expects the selection to be empty after the open command: ticking 空调 selects it
        // alone, so close turns only it off and 总路 stays on.
        tile(a, 1).findViewById(R.id.cb_select).performClick();
        a.findViewById(R.id.btn_close).performClick();
        poll(a, 1, "已关");
        assertEquals("已开", state(a, 0));

        ((View) bar.getChildAt(2)).performClick();
        // A second press leaves multi-select: the label returns to "多选" and the line panel shows
        // again.
        assertEquals("多选", ((TextView) bar.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, shown(a, R.id.ll_road_info));
    }

    @Test
    public void linesWhoseRemoteControlTheSiteTurnedOffAreNamedAndNotSent() throws Exception {
        StandIns.loginAs("13800000000");
        // Turns enableNetCtrl off for 空调, index 1 of the server's lines array, before the lines
        // screen loads.
        StandIns.server().changeDevice(2, dev -> dev.getAsJsonArray("lines").get(1).getAsJsonObject().addProperty("enableNetCtrl", false));
        OnOffActivity a = lines(detail());
        // The toast for such a line, with its name at the front.
        String named = "空调已因用电报警断电或现场关断，遥控功能已关闭，请现场手动送电后恢复遥控功能。";

        pick(a, 1, "空调");
        a.findViewById(R.id.btn_switch).performClick();
        confirm("确定打开“空调”吗？");
        // The single switch of 空调 is refused after the confirm with that toast, and no HintDialog
        // follows.
        StandIns.await(() -> named.equals(StandIns.toast()));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("HintDialog"));

        ((View) ((MyTitleBar) a.findViewById(R.id.my_titlebar)).getChildAt(2)).performClick();
        tile(a, 0).findViewById(R.id.cb_select).performClick();
        tile(a, 1).findViewById(R.id.cb_select).performClick();
        // Clears the earlier toast so the await below can only match one raised by the group
        // close.
        ShadowToast.reset();
        a.findViewById(R.id.btn_close).performClick();
        // Closing 总路 and 空调 together: 总路 turns off at the poll, while 空调 is named in the toast and
        // stays off.
        poll(a, 0, "已关");
        StandIns.await(() -> named.equals(StandIns.toast()));
        assertEquals("已关", state(a, 1));
    }

    @Test
    public void aLinesLimitsAndNameAreEditedButNotWithAnEmptyName() throws Exception {
        StandIns.loginAs("13800000000");
        OnOffActivity a = lines(detail());
        pick(a, 1, "空调");
        a.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.ll_edit));
        assertEquals("空调", text(a, R.id.et_name));
        // a tap on the scrolled form's margin, above and beside the focused name, puts the keyboard away
        EditText name = a.findViewById(R.id.et_name);
        // Idling lets the edit form lay out, so its position on screen is real before the touch.
        shadowOf(getMainLooper()).idle();
        // Focus and the soft keyboard are set through the shadows, whose input method records
        // whether the keyboard is shown.
        shadowOf(a).setCurrentFocus(name);
        InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(name, 0);
        int[] form = new int[2];
        ((View) a.findViewById(R.id.ll_edit).getParent()).getLocationOnScreen(form);
        // Sent to the decor view so the whole window's touch dispatch sees the event, the activity
        // included.
        a.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, form[0] + 1, form[1] + 1, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ((EditText) a.findViewById(R.id.et_name)).setText("");
        a.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("线路名称不能为空", StandIns.toast());

        ((EditText) a.findViewById(R.id.et_name)).setText("空调插座");
        ((EditText) a.findViewById(R.id.et_pow_l)).setText("2500");
        // Saving a new name and a 2500 W limit closes the form; the limit text is awaited because
        // it changes only after the save's answer, and the tile shows the new name too.
        a.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(() -> "保存成功".equals(StandIns.toast()));
        assertEquals(View.GONE, shown(a, R.id.ll_edit));
        assertEquals(View.VISIBLE, shown(a, R.id.ll_road_info));
        StandIns.await(() -> text(a, R.id.tv_pow_l).equals("功率限值：2500W"));
        assertEquals("空调插座", text(a, R.id.tv_road_name));
        assertEquals("空调插座", ((TextView) tile(a, 1).findViewById(R.id.tv_name)).getText().toString());

        a.findViewById(R.id.iv_edit).performClick();
        // Cancel closes the form.
        a.findViewById(R.id.btn_cancel_edit).performClick();
        assertEquals(View.GONE, shown(a, R.id.ll_edit));
    }

    @Test
    public void theLineThatFeedsALineIsChosenFromTheDirectlyFedOnes() throws Exception {
        StandIns.loginAs("13800000000");
        GGPDetailActivity d = detail();
        OnOffActivity a = lines(d);
        pick(a, 1, "空调");
        // Before the picker opens, the line's mode must show its current feeder, 总路.
        StandIns.await(() -> text(a, R.id.tv_connect_mode).equals("总路"));
        a.findViewById(R.id.tv_connect_mode).performClick();
        shadowOf(getMainLooper()).idle();
        SelectGGPRoadDialog dialog = (SelectGGPRoadDialog) a.getSupportFragmentManager().findFragmentByTag("selectRoadDialog");
        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        // The dialog's RecyclerView is measured and laid out by hand; without a layout,
        // findViewHolderForAdapterPosition would find no holders.
        rv.layout(0, 0, 320, 480);
        // The choices are the direct connection first and then the lines fed directly, 总路 and 服务器,
        // with the current feeder at position 1 selected; 空调 itself is not offered.
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView main = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("进线直连", main.getText().toString());
        assertEquals("服务器", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        assertEquals(true, ((TextView) rv.findViewHolderForAdapterPosition(1).itemView).isSelected());
        // Choosing the direct connection and confirming updates the panel at once, and the save is
        // confirmed by a toast.
        main.performClick();
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("进线直连", text(a, R.id.tv_connect_mode));
        StandIns.await(() -> "保存成功".equals(StandIns.toast()));

        // A new lines screen reads the change back from the server.
        OnOffActivity again = lines(d);
        pick(again, 1, "空调");
        StandIns.await(() -> text(again, R.id.tv_connect_mode).equals("进线直连"));
    }

    @Test
    public void theElectricityScreenShowsTotalsAndEachLineWithTheLinesItFeeds() throws Exception {
        StandIns.loginAs("13800000000");
        // Opens the electricity screen with the intent the detail row started.
        GGPElectricActivity e = start(GGPElectricActivity.class, open(detail(), R.id.tv_quantity));
        RecyclerView rv = e.findViewById(R.id.rv);
        // The header plus two top-level lines, 总路 and 服务器; 空调 is nested under 总路, not a row of its
        // own.
        StandIns.await(() -> rv.getAdapter().getItemCount() == 3);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        // Unlike ElectricActivity, whose totals are fields of the activity, this screen puts the
        // totals in header row 0.
        assertEquals("4120", ((TextView) header.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("310.2", ((TextView) header.findViewById(R.id.tv_current_month)).getText().toString());
        assertEquals("402.6", ((TextView) header.findViewById(R.id.tv_up_month)).getText().toString());
        assertEquals("2200.4", ((TextView) header.findViewById(R.id.tv_current_year)).getText().toString());
        View main = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("总路", ((TextView) main.findViewById(R.id.tv_road_name)).getText().toString());
        android.widget.LinearLayout children = main.findViewById(R.id.ll_child);
        assertEquals(1, children.getChildCount());
        assertEquals("空调", ((TextView) children.getChildAt(0).findViewById(R.id.tv_road_name)).getText().toString());
        assertEquals("180.3", ((TextView) children.getChildAt(0).findViewById(R.id.tv_up_month)).getText().toString());
        // The separator of the single child line is gone.
        assertEquals(View.GONE, children.getChildAt(0).findViewById(R.id.view_child_line).getVisibility());
        View server = rv.findViewHolderForAdapterPosition(2).itemView;
        // 服务器 feeds no line, so its child container is gone and its own separator shows.
        assertEquals(View.GONE, server.findViewById(R.id.ll_child).getVisibility());
        assertEquals(View.VISIBLE, server.findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void aGatewayWithOnlyItsTotalShowsTheTotal() throws Exception {
        StandIns.loginAs("13800000000");
        // Keeps only the first entry of the gateway's electric array, the one whose values appear
        // as the totals.
        StandIns.server().changeDevice(2, dev -> {
            JsonArray only = new JsonArray();
            only.add(dev.getAsJsonArray("electric").get(0));
            dev.add("electric", only);
        });
        // Started directly with the id, not through the detail screen.
        GGPElectricActivity e = start(GGPElectricActivity.class, new Intent().putExtra("id", 2L));
        RecyclerView rv = e.findViewById(R.id.rv);
        StandIns.await(() -> ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total)).getText().length() > 0);
        assertEquals("4120", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total)).getText().toString());
        // The header alone remains: one item, with the total filled.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
