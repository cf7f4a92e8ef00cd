/*
 * Tests DeviceDetailActivity for device 1 as the manager login and a member login see it: the
 * header fields, which rows are shown, the alarm badge, the common mark, renaming, and the screen
 * each row opens. Before and after every test the server is reset and the cached permission list
 * is cleared, so each test loads the permissions itself; the Before step also deletes any WiFi
 * names kept on the phone through LitePal. open builds the screen with the title and id the room
 * list passes, and load reads a device back from the server to check what an action saved. ROWS
 * and the screens array in the first test are paired by index.
 */
package com.calbetor.iot.home.devices;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceApi;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.view.EditNameDialog;
import com.calbetor.iot.model.DeviceWifiInfo;
import com.calbetor.iot.model.Devices;
import com.selmedor.framework.rx.ResultObserver;
import com.selmedor.framework.widget.MyTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.simple.eventbus.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of an ordinary device: header, rows by permission and role, alarm badge, common mark, rename, the rows' screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {
    /**
     * Row views in the order the first test pairs with screen classes; index 1 is the WiFi row.
     */
    static final int[] ROWS = {R.id.tv_terminal, R.id.tv_set_wifi, R.id.tv_road, R.id.tv_switch, R.id.tv_self_check, R.id.tv_quantity, R.id.ll_warn};

    @Before
    public void fresh() throws Exception {
        StandIns.server().reset();
        // A null list makes the screen fetch the permissions instead of reusing those of an
        // earlier test.
        AppCacheInfo.getInstance().setPermissionList(null);
        LitePal.deleteAll(DeviceWifiInfo.class);
    }

    @After
    public void reset() throws Exception {
        StandIns.server().reset();
        AppCacheInfo.getInstance().setPermissionList(null);
    }

    /** Opened as the room's device list opens it. */
    static DeviceDetailActivity open(long id, String title) {
        Intent intent = new Intent().putExtra("title", title).putExtra("id", id);
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        return detail;
    }

    static String text(DeviceDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(DeviceDetailActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Devices load(long id) throws Exception {
        // The one-slot array carries the callback's result out to the await.
        Devices[] got = {null};
        DeviceService.INSTANCE.loadDeviceBySn(id, new ResultObserver<Devices>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Devices d) { got[0] = d; }
        });
        StandIns.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void aManagerSeesTheDeviceMarksItRenamesItAndOpensEachRow() throws Exception {
        StandIns.loginAs("13800000000");
        DeviceDetailActivity detail = open(1, "总闸");
        // The header, the root view and the badge are filled by separate loads, so all three are
        // awaited together.
        StandIns.await(() -> "智能空开A1".equals(text(detail, R.id.tv_model)) && shown(detail, R.id.root)
                && shown(detail, R.id.tv_warn_count));
        assertEquals("总闸", text(detail, R.id.tv_name));
        assertEquals("总闸", ((MyTitleBar) detail.findViewById(R.id.my_titlebar)).getTitlt());
        assertEquals("在线", text(detail, R.id.tv_online));
        assertEquals("Home-WiFi", text(detail, R.id.tv_wifi_name));
        // The badge shows this device's alarm count, 2.
        assertEquals("2", text(detail, R.id.tv_warn_count));
        for (int row : ROWS) assertTrue(shown(detail, row));

        // The device starts marked as common; one click clears the mark on screen and on the
        // server.
        assertEquals("已设为常用", text(detail, R.id.tv_status));
        detail.findViewById(R.id.tv_status).performClick();
        StandIns.await(() -> "设为常用".equals(text(detail, R.id.tv_status)));
        assertFalse(load(1).isCollect());

        // Renaming posts the room's device-list refresh, which is counted with
        // AddDeviceActivityTest.Room; the third child of the title bar opens the rename dialog,
        // filled in with the current name.
        AddDeviceActivityTest.Room room = new AddDeviceActivityTest.Room();
        EventBus.getDefault().register(room);
        ((MyTitleBar) detail.findViewById(R.id.my_titlebar)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        EditNameDialog dialog = (EditNameDialog) detail.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
        EditText name = dialog.getView().findViewById(R.id.et_name);
        assertEquals("总闸", name.getText().toString());
        name.setText("主开关");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // The new name replaces both the name label and the title, and it is saved on the server
        // as the device's tag.
        StandIns.await(() -> "主开关".equals(text(detail, R.id.tv_name)));
        EventBus.getDefault().unregister(room);
        assertEquals(1, room.posts.size());
        assertEquals("主开关", ((MyTitleBar) detail.findViewById(R.id.my_titlebar)).getTitlt());
        assertEquals("主开关", load(1).getTag());

        String[] screens = {"terminal.TerminalActivity", "wifi.SetWifiHintActivity", "road.RoadSetingActivity",
                "time.TimeSwitchActivity", "check.SelfCheckActivity", "electric.ElectricActivity", "warn.WranListActivity"};
        ShadowActivity shadow = shadowOf(detail);
        // Each row click records one started intent, taken off in the same order; every screen
        // receives id 1, and only the WiFi row also passes the device name.
        for (int i = 0; i < ROWS.length; i++) {
            detail.findViewById(ROWS[i]).performClick();
            Intent next = shadow.getNextStartedActivity();
            assertEquals("com.calbetor.iot.home." + screens[i], next.getComponent().getClassName());
            assertEquals(1L, next.getLongExtra("id", 0));
            if (i == 1) assertEquals("总闸", next.getStringExtra("name"));
        }

        // A WiFi name posted with the updateWifiName tag replaces the label once the main looper
        // runs the delivery.
        EventBus.getDefault().post("Office-5G", "updateWifiName");
        shadowOf(getMainLooper()).idle();
        assertEquals("Office-5G", text(detail, R.id.tv_wifi_name));
    }

    @Test
    public void aMemberSeesOnlyTheRowsHisPermissionsAndRoleAllow() throws Exception {
        StandIns.loginAs("13900000000");
        // First with the permissions loaded from member/role, then with the ones that load cached.
        for (int pass = 0; pass < 2; pass++) {
            DeviceDetailActivity detail = open(1, "总闸");
            StandIns.await(() -> shown(detail, R.id.root) && "智能空开A1".equals(text(detail, R.id.tv_model)));
            assertTrue(shown(detail, R.id.tv_terminal));
            assertTrue(shown(detail, R.id.tv_road));
            assertTrue(shown(detail, R.id.tv_self_check));
            assertTrue(shown(detail, R.id.tv_quantity));
            // wifi is refused by the member's permissions; switch and warn are the manager's only
            assertFalse(shown(detail, R.id.tv_set_wifi));
            assertFalse(shown(detail, R.id.tv_switch));
            assertFalse(shown(detail, R.id.view_switch_cut));
            assertFalse(shown(detail, R.id.ll_warn));
            // The third title-bar child, the rename entry, is hidden from the member.
            assertFalse(((MyTitleBar) detail.findViewById(R.id.my_titlebar)).getChildAt(2).isShown());
            // Both passes end with the member's six permissions cached.
            assertEquals(6, AppCacheInfo.getInstance().getPermissionList().size());
        }
    }

    @Test
    public void aDeviceWithoutWifiNameShowsTheOneKeptOnThePhoneAndAnUnknownDeviceSaysSo() throws Exception {
        StandIns.loginAs("13800000000");
        // Keeps a WiFi name on the phone for device 1.
        DeviceWifiInfo kept = new DeviceWifiInfo();
        kept.setDId(1);
        kept.setWifiName("Phone-Kept");
        kept.save();
        boolean[] cleared = {false};
        // Saving an empty WiFi name on the server leaves the detail without a name of its own, so
        // it falls back to the one kept on the phone.
        DeviceApi.INSTANCE.setWifi(1L, "总闸", "", "", new ResultObserver<Long>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Long id) { cleared[0] = true; }
        });
        StandIns.await(() -> cleared[0]);
        DeviceDetailActivity detail = open(1, "总闸");
        StandIns.await(() -> "智能空开A1".equals(text(detail, R.id.tv_model)));
        assertEquals("Phone-Kept", text(detail, R.id.tv_wifi_name));

        // An unknown id shows 设备不存在 (the device does not exist) and leaves the model empty.
        DeviceDetailActivity unknown = open(404, "无");
        StandIns.await(() -> "设备不存在".equals(StandIns.toast()));
        assertEquals("", text(unknown, R.id.tv_model));
    }
}
