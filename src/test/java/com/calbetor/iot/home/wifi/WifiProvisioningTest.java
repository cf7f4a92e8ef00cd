/*
 * Drives the Wi-Fi setup screens under Robolectric. For an ordinary device the path is the hint
 * screen, then the settings screen, then the network list fetched from the device; for a gateway
 * it is the hint screen, the settings screen and the phone's own scan list. Each test builds every
 * activity itself, passing on the Intent one screen started and feeding the picked row back with
 * receiveResult. The test registers with the default EventBus around each test and collects every
 * "updateWifiName" event in wifiNames. Results are read from the toast, the device's stored
 * credentials and the DeviceWifiInfo rows LitePal finds by dId.
 */
package com.calbetor.iot.home.wifi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.home.ggp.GGPDetailActivity;
import com.calbetor.iot.model.DeviceWifiInfo;
import com.calbetor.iot.model.ServerInfoUdp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubdevice.StubDevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi provisioning: an ordinary device over the LAN, and a GGP gateway from the phone's scan. */
@RunWith(RobolectricTestRunner.class)
public class WifiProvisioningTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and holds
     * only that test's events.
     */
    private final List<String> wifiNames = new ArrayList<>();

    /**
     * Receives only events posted with this exact tag and a String payload, in the order they
     * arrive.
     */
    @Subscriber(tag = "updateWifiName")
    public void onWifiName(String name) {
        wifiNames.add(name);
    }

    @Before
    public void register() {
        // Without the matching unregister in unregister(), the default bus would keep this
        // instance and deliver events to it in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theDeviceFoundOnTheLanJoinsANetworkFromItsOwnList() throws Exception {
        StubDevice device = StandIns.device();
        // With silent off the device answers, so the hint screen can find it; the second test
        // shows the silent case.
        device.setSilent(false);
        // The id 1 and the name passed here come back at the end as the saved row's dId "1" and
        // its tag.
        SetWifiHintActivity hint = Robolectric.buildActivity(SetWifiHintActivity.class,
                new Intent(app, SetWifiHintActivity.class).putExtra("id", 1L).putExtra("name", "总闸")).setup().get();
        hint.findViewById(R.id.btn_next).performClick();
        // The hint screen finishes only after its lookup completes, which happens off the test
        // thread, so the test cannot read the next intent straight after the click.
        StandIns.await(hint::isFinishing);
        Intent next = shadowOf(hint).getNextStartedActivity();
        // The started intent carries a ServerInfoUdp under "object", and its PORT is the device's
        // HTTP port as a string.
        assertEquals(String.valueOf(device.getHttpPort()), ((ServerInfoUdp) next.getSerializableExtra("object")).getPORT());

        SetDeviceWifiActivity set = Robolectric.buildActivity(SetDeviceWifiActivity.class, next).setup().get();
        TextView select = set.findViewById(R.id.tv_select);
        select.performClick();
        // The same intent is used twice: to build the list screen and, below, as the key that
        // receiveResult matches.
        Intent listIntent = shadowOf(set).getNextStartedActivityForResult().intent;
        WifiListFromDeviceActivity list = Robolectric.buildActivity(WifiListFromDeviceActivity.class, listIntent).setup().get();
        // The list fills off the test thread; the device offers four networks.
        StandIns.await(() -> list.getDataList().size() == 4);
        // Position 1 is the second row.
        Intent picked = tapRow(list, 1);
        assertEquals("Office_WLAN", picked.getStringExtra("name"));
        shadowOf(set).receiveResult(listIntent, Activity.RESULT_OK, picked);
        assertEquals("Office_WLAN", select.getText().toString());

        EditText pwd = set.findViewById(R.id.et_pwd);
        pwd.setText("pass1234");
        // One click on cb_look switches the password field to plain text input.
        set.findViewById(R.id.cb_look).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        set.findViewById(R.id.btn_save).performClick();
        // Save goes to the device, so the screen finishes only after the device answers.
        StandIns.await(set::isFinishing);

        assertEquals("设置成功", StandIns.toast());
        assertEquals("Office_WLAN", device.getWifiSsid());
        assertEquals("pass1234", device.getWifiPwd());
        List<DeviceWifiInfo> saved = LitePal.where("dId=?", "1").find(DeviceWifiInfo.class);
        // Exactly one row for dId 1, so a single save stores a single record.
        assertEquals(1, saved.size());
        assertEquals("Office_WLAN", saved.get(0).getWifiName());
        assertEquals("总闸", saved.get(0).getTag());
        // Exactly one name event, carrying the chosen network.
        assertEquals(Arrays.asList("Office_WLAN"), wifiNames);
    }

    @Test
    public void withoutTheDeviceOrANetworkTheScreensSaySo() throws Exception {
        StubDevice device = StandIns.device();
        // The finally block turns answering back on even when an assertion fails.
        device.setSilent(true);
        try {
            SetWifiHintActivity hint = Robolectric.buildActivity(SetWifiHintActivity.class).setup().get();
            hint.findViewById(R.id.btn_next).performClick();
            StandIns.await(() -> "请先连接上设备的WiFi,确保在同一网络".equals(StandIns.toast()));
            assertFalse(hint.isFinishing());
        } finally {
            device.setSilent(false);
        }

        // ServerSocket(0) takes a free port and try-with-resources closes it before the screen
        // uses it, so no socket from this test listens there and the save cannot succeed.
        ServerInfoUdp gone = new ServerInfoUdp();
        gone.setIP("127.0.0.1");
        try (ServerSocket s = new ServerSocket(0)) {
            gone.setPORT(String.valueOf(s.getLocalPort()));
        }
        SetDeviceWifiActivity set = Robolectric.buildActivity(SetDeviceWifiActivity.class,
                new Intent(app, SetDeviceWifiActivity.class).putExtra("object", gone).putExtra("id", 7L)).setup().get();
        // With nothing chosen in tv_select, save is refused with a toast and no request is sent.
        set.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择WiFi", StandIns.toast());
        ((TextView) set.findViewById(R.id.tv_select)).setText("Home-2.4G");
        // Text written straight into tv_select counts as a chosen network.
        set.findViewById(R.id.btn_save).performClick();
        StandIns.await(() -> "设置失败，请重试".equals(StandIns.toast()));
        assertFalse(set.isFinishing());
        // A failed save leaves no DeviceWifiInfo row for dId 7.
        assertEquals(0, LitePal.where("dId=?", "7").count(DeviceWifiInfo.class));
    }

    @Test
    public void theGatewayKeepsANetworkPickedFromThePhonesScan() {
        SetWifiHintGGPActivity hint = Robolectric.buildActivity(SetWifiHintGGPActivity.class,
                new Intent(app, SetWifiHintGGPActivity.class).putExtra("id", 2L).putExtra("name", "机房网关")).setup().get();
        hint.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(hint).getNextStartedActivity();
        // The gateway hint finishes right on the click, with no lookup to wait for.
        assertTrue(hint.isFinishing());

        // Permissions and scan results are set before the list screen is built, because it reads
        // the scan when it starts.
        grantWifiPermissions();
        // Four results: a repeated "Home-2.4G" and one with an empty SSID. The list shows 2, so
        // repeats and blank names are dropped, which leaves Home-2.4G at row 0 and Guest at row 1.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                scan("Home-2.4G", "[WPA2-PSK-CCMP][ESS]"), scan("", "[ESS]"),
                scan("Home-2.4G", "[WPA2-PSK-CCMP][ESS]"), scan("Guest", "[ESS]")));
        SetDeviceWifiGGPActivity set = Robolectric.buildActivity(SetDeviceWifiGGPActivity.class, next).setup().get();
        TextView select = set.findViewById(R.id.tv_select);
        select.performClick();
        Intent listIntent = shadowOf(set).getNextStartedActivityForResult().intent;
        WifiListActivity list = Robolectric.buildActivity(WifiListActivity.class, listIntent).setup().get();
        // Runs whatever the list posted to the main looper before the rows are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getDataList().size());
        Intent picked = tapRow(list, 1);
        shadowOf(set).receiveResult(listIntent, Activity.RESULT_OK, picked);
        assertEquals("Guest", select.getText().toString());

        ((EditText) set.findViewById(R.id.et_pwd)).setText("guest888");
        set.findViewById(R.id.btn_save).performClick();

        // The gateway's save finishes at once, without waiting for any network answer.
        assertTrue(set.isFinishing());
        assertEquals("保存成功", StandIns.toast());
        // kept where the gateway's detail screen and the Home tab read a breaker's
        List<DeviceWifiInfo> saved = LitePal.where("dId=?", "2").find(DeviceWifiInfo.class);
        assertEquals(1, saved.size());
        assertEquals("guest888", saved.get(0).getWifiPwd());
        assertEquals("机房网关", saved.get(0).getTag());
        // GGPDetailActivity is only created, not resumed, and getDeviceWifiNameByLocal reads the
        // name stored above.
        assertEquals("Guest", Robolectric.buildActivity(GGPDetailActivity.class,
                new Intent(app, GGPDetailActivity.class).putExtra("id", 2L)).create().get().getDeviceWifiNameByLocal());
        assertEquals(Arrays.asList("Guest"), wifiNames);
    }

    @Test
    public void theGatewayScreensAskForLocationAScanAndAPick() {
        // Built before any permission is granted in this test, so the tap below meets a denied
        // location permission.
        SetDeviceWifiGGPActivity set = Robolectric.buildActivity(SetDeviceWifiGGPActivity.class).setup().get();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        set.findViewById(R.id.tv_select).performClick();
        assertEquals("请同意定位权限", StandIns.toast());
        // A refused permission starts no list screen.
        assertNull(shadowOf(set).getNextStartedActivity());

        set.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择WiFi", StandIns.toast());
        assertFalse(set.isFinishing());

        grantWifiPermissions();
        // An empty scan leads to a toast about GPS and an empty list instead of an error.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        WifiListActivity list = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("请检查是否打开GPS定位，请打开后返回重试", StandIns.toast());
        assertEquals(0, list.getDataList().size());
    }

    private void grantWifiPermissions() {
        // Both location permissions and CHANGE_WIFI_STATE, which the gateway's list screen needs
        // before it reads a scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
    }

    /** Taps a row of the list screen and hands back the result it finishes with. */
    private static Intent tapRow(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.lrv);
        // A RecyclerView creates view holders only after measure and layout. Without these calls
        // findViewHolderForAdapterPosition returns null; 1080 by 1920 leaves room for the rows the
        // tests tap.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking a row ends the list screen with RESULT_OK, and its result intent carries the
        // choice.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent();
    }

    private static ScanResult scan(String ssid, String capabilities) {
        // Only SSID and capabilities are set, because those are the fields the tests vary.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }
}
