/*
 * Tests of TerminalActivity for device 1 on a fixed 360×800 dp screen, where all three seeded line
 * tiles are laid out. Before each test the lines are seeded for a manager and the screen is
 * opened; the test starts only once three items exist and tile 2 is bound, and the screen is
 * destroyed afterwards. Tests tap tiles to show details, switch a line after a confirm, close
 * several lines through multi-select, edit the name and limits, and pick the line that feeds
 * another. Each test checks both the UI and the stored fields through HomeStandIns.line, while
 * HomeStandIns.post changes server state behind the open screen.
 */
package com.calbetor.iot.home.terminal;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.home.HomeStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.calbetor.iot.home.HomeStandIns.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lines of device 1 as DeviceDetailActivity opens them ("id"), on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TerminalActivityTest {
    private ActivityController<TerminalActivity> controller;
    private TerminalActivity activity;
    private RecyclerView rv;

    @Before
    public void openLines() throws Exception {
        HomeStandIns.manager();
        HomeStandIns.seedLines();
        controller = Robolectric.buildActivity(TerminalActivity.class, new Intent().putExtra("id", 1L)).setup();
        activity = controller.get();
        rv = activity.findViewById(R.id.rv);
        // Also waits for tile 2 to be bound, not just for the count, since tests read all three
        // tiles at once.
        StandIns.await(() -> activity.adapter.getItemCount() == 3 && tile(2) != null);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Returns null while the tile is not laid out; the phone-sized config lets all three tiles
     * fit.
     */
    private View tile(int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void tap(int position) {
        tile(position).performClick();
        // Runs the work the click posted, so the detail panel is updated before it is read.
        shadowOf(getMainLooper()).idle();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedLineShowsItsReadingsSwitchesAfterAConfirmAndThePollShowsOtherChanges() throws Exception {
        assertEquals("已开", text(tile(0), R.id.tv_status));
        assertEquals("462瓦", text(tile(0), R.id.tv_power));
        tap(2);
        assertEquals("厨房", text(activity.getWindow().getDecorView(), R.id.tv_road_name));
        assertEquals("漏电流：40mA", text(activity.getWindow().getDecorView(), R.id.tv_leakage));
        assertEquals("电压：219V", text(activity.getWindow().getDecorView(), R.id.tv_voltage));
        assertEquals("照明", text(activity.getWindow().getDecorView(), R.id.tv_connect_mode));

        tap(1);
        Button switchButton = activity.findViewById(R.id.btn_switch);
        assertEquals("开", switchButton.getText());
        switchButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要打开“插座”吗？", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test treats the appearance of the "HintDialog" fragment as the sign that the switch
        // request has finished.
        StandIns.await(() -> activity.getSupportFragmentManager().findFragmentByTag("HintDialog") != null);
        assertEquals("关", switchButton.getText());
        assertTrue(line(2).get("oc").getAsBoolean());

        // Another phone closes 照明; the next poll, 2 s on, shows it.
        HomeStandIns.post("equipment/terminal/ocswitch", "id=1&value1=close&value2=1");
        // Advances the main looper clock by 2 s, so the scheduled poll runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIns.await(() -> tile(0) != null && "已关".equals(text(tile(0), R.id.tv_status)));
    }

    @Test
    public void severalLinesSwitchTogetherLinesWithoutNetworkControlAreNamedAndUncontrolledOnesCannotBeTicked() throws Exception {
        HomeStandIns.post("equipment/setcontrol", "id=1&value1=2&value2=0");
        activity.getData();
        StandIns.await(() -> !activity.adapter.getItems().get(1).getControl());
        ((ViewGroup) activity.findViewById(R.id.my_titlebar)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_multiple).getVisibility());

        CheckBox uncontrolled = tile(1).findViewById(R.id.cb_select);
        // The click ticks the box, and the activity then unticks it and shows the toast.
        uncontrolled.performClick();
        assertFalse(uncontrolled.isChecked());
        assertEquals("“插座”未开启遥控，不能选择", StandIns.toast());

        tile(0).findViewById(R.id.cb_select).performClick();
        tile(2).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.btn_close).performClick();
        StandIns.await(() -> StandIns.toast().startsWith("厨房已因用电报警断电或现场关断"));
        assertFalse(line(1).get("oc").getAsBoolean());
        assertTrue(line(3).get("oc").getAsBoolean());
        // Lets the tiles rebind before their status texts are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("已关", text(tile(0), R.id.tv_status));
        assertEquals("已开", text(tile(2), R.id.tv_status));
    }

    @Test
    public void nameAndLimitsAreEditedAndAnEmptyNameIsRefused() throws Exception {
        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("照明", name.getText().toString());
        name.setText("");
        activity.findViewById(R.id.btn_save_edit).performClick();
        // The empty name is refused at once with a toast, before any request.
        assertEquals("线路名称不能为空", StandIns.toast());

        name.setText("客厅灯");
        ((EditText) activity.findViewById(R.id.et_max_power)).setText("3500");
        ((EditText) activity.findViewById(R.id.et_max_current)).setText("12.5");
        activity.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(() -> "保存成功".equals(StandIns.toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit).getVisibility());
        assertEquals("客厅灯", text(tile(0), R.id.tv_name));
        assertEquals("客厅灯", line(1).get("title").getAsString());
        assertEquals("3500", line(1).get("mxgg").getAsString());
        // The limits are stored as the typed strings, so "12.5" comes back exactly.
        assertEquals("12.5", line(1).get("mxgl").getAsString());

        activity.findViewById(R.id.iv_edit).performClick();
        ((EditText) activity.findViewById(R.id.et_max_current)).setText("1.15");
        activity.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(() -> activity.findViewById(R.id.ll_edit).getVisibility() == View.GONE);
        assertEquals("1.15", line(1).get("mxgl").getAsString());
    }

    @Test
    public void theLineThatFeedsOneIsChosen() throws Exception {
        tap(1);
        activity.findViewById(R.id.tv_connect_mode).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectRoadDialog");
        assertNotNull(dialog);
        RecyclerView rows = dialog.getView().findViewById(R.id.rv);
        // 插座 may be fed by 照明 or directly; 厨房 is fed already, 插座 cannot feed itself.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 0 is "照明", as the assertion after saving confirms.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        StandIns.await(() -> "保存成功".equals(StandIns.toast()));
        assertEquals("照明", text(activity.getWindow().getDecorView(), R.id.tv_connect_mode));
        assertEquals(1, line(2).get("gatherAddr").getAsLong());
    }

    @Test
    public void okWithoutAPickKeepsAFeedingLineThatIsNotListed() throws Exception {
        // 照明, which feeds 厨房, is now fed by 插座 itself, so 厨房's choices leave it out.
        HomeStandIns.post("equipment/setwiring", "id=1&value1=1&value2=2");
        activity.getData();
        StandIns.await(() -> activity.getListTerminal().stream().anyMatch(t -> t.getAddr() == 1 && t.getGatherAddr() == 2) && tile(2) != null);
        tap(2);
        activity.findViewById(R.id.tv_connect_mode).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectRoadDialog");
        // Confirms without picking any row.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("照明", text(activity.getWindow().getDecorView(), R.id.tv_connect_mode));
        assertEquals(1, line(3).get("gatherAddr").getAsLong());
    }
}
