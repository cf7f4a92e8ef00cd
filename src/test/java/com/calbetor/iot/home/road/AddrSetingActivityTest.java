/*
 * Tests of AddrSetingActivity, reached in two ways: through RoadSetingActivity's btn_addr after a
 * connectivity broadcast has put a LAN device into AppCacheInfo, or built directly from an intent
 * carrying a ServerInfoUdp under "object". The first test taps btn_ok twice and checks the button
 * text, the hint, the toast and the device's auto-address flag after each tap. The second points
 * the screen at a local port with nothing listening and expects it to close with the LAN toast.
 */
package com.calbetor.iot.home.road;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.home.HomeStandIns;
import com.calbetor.iot.model.ServerInfoUdp;
import com.calbetor.iot.receiver.NetWorkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stubdevice.StubDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Automatic addressing, opened from the line settings with the device found on the LAN. */
@RunWith(RobolectricTestRunner.class)
public class AddrSetingActivityTest {

    /**
     * Builds the intent the same way RoadSetingActivity does, with the device as the "object"
     * extra.
     */
    private static Intent addressing(ServerInfoUdp device) {
        return new Intent(RuntimeEnvironment.getApplication(), AddrSetingActivity.class).putExtra("object", device);
    }

    @Test
    public void addressingStartsAndEndsOnTheDevice() throws Exception {
        HomeStandIns.manager();
        StubDevice device = StandIns.device();
        // Clears the cached device first, so the await below can only pass once the receiver has
        // filled it again.
        AppCacheInfo.getInstance().setServerInfoUdp(null);
        // Delivers a connectivity change by hand; the receiver is what puts the device found on
        // the LAN into AppCacheInfo.
        new NetWorkStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.await(() -> AppCacheInfo.getInstance().getServerInfoUdp() != null);
        RoadSetingActivity settings = Robolectric.buildActivity(RoadSetingActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        settings.findViewById(R.id.btn_addr).performClick();
        // Reuses the intent the settings screen started, so the activity gets exactly the extra
        // RoadSetingActivity put in.
        AddrSetingActivity activity = Robolectric.buildActivity(AddrSetingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        Button button = activity.findViewById(R.id.btn_ok);
        button.performClick();
        assertEquals("结束", button.getText().toString());
        assertEquals(activity.getString(R.string.addr_hint_end), ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        // The device flag is read only after the activity stops reporting isStart, so the check
        // does not race the request.
        StandIns.await(() -> !activity.isStart());
        assertEquals(Boolean.TRUE, device.getAutoAdr());

        // The second tap ends addressing, after which the screen finishes itself and the device
        // flag returns to false.
        button.performClick();
        assertEquals("开始", button.getText().toString());
        StandIns.await(activity::isFinishing);
        assertEquals("地址设置完成", StandIns.toast());
        assertEquals(Boolean.FALSE, device.getAutoAdr());
    }

    @Test
    public void aDeviceThatDoesNotAnswerClosesTheScreen() throws Exception {
        ServerInfoUdp gone = new ServerInfoUdp();
        gone.setIP("127.0.0.1");
        // Port 0 lets the system pick a free port, and the socket is closed again at once, so the
        // activity most likely finds nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            gone.setPORT(String.valueOf(closed.getLocalPort()));
        }
        AddrSetingActivity activity = Robolectric.buildActivity(AddrSetingActivity.class, addressing(gone)).setup().get();
        activity.findViewById(R.id.btn_ok).performClick();
        StandIns.await(activity::isFinishing);
        assertEquals("请在局域网内使用！", StandIns.toast());
    }
}
