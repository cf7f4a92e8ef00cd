package com.calbetor.iot.home.road;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.home.HomeStandIns;
import com.calbetor.iot.home.terminal.TerminalActivity;
import com.calbetor.iot.model.ServerInfoUdp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.calbetor.iot.home.HomeStandIns.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Line settings of device 1 as DeviceDetailActivity opens them ("id"). */
@RunWith(RobolectricTestRunner.class)
public class RoadSetingActivityTest {

    @Test
    public void aLineIsHiddenAndItsRemoteControlTurnedOff() throws Exception {
        HomeStandIns.manager();
        HomeStandIns.seedLines();
        RoadSetingActivity activity = Robolectric.buildActivity(RoadSetingActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Rows are bound only after the lines load, so the test waits for the holder at position 1
        // before reading it.
        StandIns.await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is the row stored as line(2): positions count from 0, while the
        // seeded line numbers count from 1.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        CheckBox visible = row.findViewById(R.id.cb_visable);
        CheckBox control = row.findViewById(R.id.cb_control);
        assertTrue(visible.isChecked() && control.isChecked());

        visible.performClick();
        // Each box is confirmed by its own toast before the stored field is read, so the read sees
        // the saved value.
        StandIns.await(() -> "隐藏此开关".equals(StandIns.toast()));
        assertFalse(line(2).get("visibility").getAsBoolean());
        control.performClick();
        StandIns.await(() -> "此开关遥控已关闭".equals(StandIns.toast()));
        assertFalse(line(2).get("control").getAsBoolean());

        // The lines screen leaves the hidden line out.
        ActivityController<TerminalActivity> lines = Robolectric.buildActivity(TerminalActivity.class, new Intent().putExtra("id", 1L)).setup();
        // TerminalActivityTest sees three items from the same seeding, so 2 here means only the
        // hidden line was dropped.
        StandIns.await(() -> lines.get().adapter.getItemCount() == 2);
        // Takes the second screen through its whole lifecycle, so it does not outlive the test.
        lines.pause().stop().destroy();
    }

    @Test
    public void addressingOpensOnlyWithADeviceOnTheLan() throws Exception {
        HomeStandIns.manager();
        RoadSetingActivity activity = Robolectric.buildActivity(RoadSetingActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        // Cleared after the screen is built, so the first tap finds no device.
        AppCacheInfo.getInstance().setServerInfoUdp(null);
        activity.findViewById(R.id.btn_addr).performClick();
        assertEquals("请在局域网内使用！", StandIns.toast());
        // Without a device only the toast appears and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ServerInfoUdp device = new ServerInfoUdp();
        // Only LOGINID is set, because this test checks the started intent and never runs the
        // addressing.
        device.setLOGINID("CB-STUB-0001");
        AppCacheInfo.getInstance().setServerInfoUdp(device);
        activity.findViewById(R.id.btn_addr).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddrSetingActivity.class.getName(), next.getComponent().getClassName());
        // assertSame requires the extra to be the very object cached in AppCacheInfo.
        assertSame(device, next.getSerializableExtra("object"));
    }
}
