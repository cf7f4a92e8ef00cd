/*
 * Drives SelfCheckActivity for device 1 under Robolectric, covering the monthly automatic-check
 * schedule, the hiding of the automatic section by permission, and the manual check run over the
 * LAN. Each test logs in through HomeStandIns before opening the screen, so the screen is built
 * for that user. The tests share three helpers: open builds and sets up the activity with the "id"
 * extra, text reads a TextView, and pick answers whichever picker dialog the last click opened.
 * The manual-check tests depend on UDP discovery, so the test that blocks the port has to release
 * it when it ends.
 */
package com.calbetor.iot.home.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceApi;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.home.HomeStandIns;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;

import stubdevice.StubDevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-check of device 1 as DeviceDetailActivity opens it ("id"). */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckActivityTest {

    private static SelfCheckActivity open() {
        // setup() runs create, start and resume, so the screen has issued its loads before it is
        // returned; id 1 is the device whose schedule and terminals the tests seed.
        return Robolectric.buildActivity(SelfCheckActivity.class, new Intent().putExtra("id", 1L)).setup().get();
    }

    private static String text(SelfCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the wheels of the picker that is open and confirms. */
    private static void pick(int... values) {
        // Values go to the wheels in the order they appear among the dialog's children, and views
        // that are not NumberPickers are skipped; values must hold at least as many entries as
        // there are wheels, or the indexing throws.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) ((NumberPicker) wheels.getChildAt(i)).setValue(values[w++]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted, so the chosen text is on
        // screen before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Seeds a schedule, edits it through the pickers, leaves the screen, then checks both the
     * server and a freshly opened screen.
     */
    @Test
    public void theScheduleIsShownChangedAndSavedOnLeaving() throws Exception {
        HomeStandIns.manager();
        // Seeds the schedule as enabled ("open") on day 15 at 08:30, which the screen must show as
        // 每月15日 (the 15th of each month) and as 08:30.
        HomeStandIns.post("equipment/setautoleak", "id=1&value1=open&value2=15&value3=08&value4=30");
        SelfCheckActivity activity = open();
        // The schedule arrives asynchronously, so the test waits for the day label before checking
        // the other fields.
        StandIns.await(() -> "每月15日".equals(text(activity, R.id.tv_select_day)));
        assertEquals("08:30", text(activity, R.id.tv_select_hs));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_auto)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_auto).getVisibility());
        assertEquals("上次自检时间：2024-04-15 08:30:00", text(activity, R.id.tv_last_time));

        activity.findViewById(R.id.tv_select_day).performClick();
        // The day wheel is zero-based: value 6 is shown as the 7th.
        pick(6);
        assertEquals("每月7日", text(activity, R.id.tv_select_day));
        activity.findViewById(R.id.tv_select_hs).performClick();
        // Two wheels, hour first and then minute.
        pick(21, 5);
        assertEquals("21:05", text(activity, R.id.tv_select_hs));

        // The title bar's back leaves the screen; the schedule is saved on the way.
        ((ViewGroup) activity.findViewById(R.id.my_titlebar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // The server keeps the schedule as zero-padded day, hour and minute, so the 7th at 21:05
        // reads back as "07,21,05"; a failure of the read is rethrown as an AssertionError.
        StandIns.await(() -> {
            try {
                return "07,21,05".equals(((JsonObject) HomeStandIns.get("equipment/cfg_lkichk?id=1")).get("checkDateCfg").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Reopening shows that a new screen loads what was saved, not what the old screen still
        // held.
        SelfCheckActivity again = open();
        StandIns.await(() -> "每月7日".equals(text(again, R.id.tv_select_day)));
        assertEquals("21:05", text(again, R.id.tv_select_hs));
    }

    @Test
    public void aMemberWithoutTheAutomaticCheckPermissionSeesOnlyTheManualCheck() throws Exception {
        // The member account lacks the automatic-check permission, so the whole automatic section
        // is gone while the manual one stays.
        HomeStandIns.login("13900000000");
        SelfCheckActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_auto_root).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hand).getVisibility());
    }

    @Test
    public void theManualCheckRunsOnTheDeviceFoundOnTheLan() throws Exception {
        HomeStandIns.manager();
        StubDevice device = StandIns.device();
        // The terminal cache is emptied first, so the size check below counts only the three
        // terminals this load brings in.
        AppCacheInfo.getInstance().setTerminalList(new ArrayList<>());
        DeviceApi.INSTANCE.loadTerminals(1, null);
        StandIns.await(() -> AppCacheInfo.getInstance().getTerminalList().size() == 3);
        SelfCheckActivity activity = open();

        activity.findViewById(R.id.cb_hand).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());
        activity.findViewById(R.id.btn_start).performClick();
        StandIns.await(() -> "手动自检完成".equals(StandIns.toast()));
        // The stub device records the channels it was asked to check; after the run it must hold
        // all three terminals' channels, "1,2,3".
        assertEquals("1,2,3", device.getLeakChannel());
    }

    @Test
    public void outsideAirSwitchModeStartLeavesNoLoadingDialogUp() throws Exception {
        HomeStandIns.manager();
        // With "mode" false the screen still shows a loading dialog while it opens, so the test
        // waits for that dialog to close before starting the check, then requires that no dialog
        // is left showing.
        SelfCheckActivity activity = Robolectric.buildActivity(SelfCheckActivity.class,
                new Intent().putExtra("id", 1L).putExtra("mode", false)).setup().get();
        StandIns.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.cb_hand).performClick();
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutADeviceHeardOnTheLanTheUserIsHinted() throws Exception {
        HomeStandIns.manager();
        SelfCheckActivity activity = open();
        // The port the device answers to is taken, so the phone hears nothing (once an earlier
        // test's discovery has let it go).
        DatagramSocket[] port = new DatagramSocket[1];
        // The one-slot array lets the lambda keep the socket it binds; binding is retried until
        // the port is free, and the null check stops a second bind.
        StandIns.await(() -> {
            try {
                if (port[0] == null) port[0] = new DatagramSocket(9988);
                return true;
            } catch (SocketException e) {
                return false;
            }
        });
        // try-with-resources releases the port when the block ends, so later tests can discover
        // the device again.
        try (DatagramSocket taken = port[0]) {
            activity.findViewById(R.id.cb_hand).performClick();
            activity.findViewById(R.id.btn_start).performClick();
            // The toast asks the user to put the air switch and the phone on the same WiFi
            // network.
            StandIns.await(() -> "请确保空开与手机处于同一WiFi网络".equals(StandIns.toast()));
        }
    }
}
