/*
 * Tests the GGP timer screens for gateway 2 after @Before's manager login: GGPTimeSwitchActivity
 * lists and deletes timers, and GGPAddTimeSwitchActivity adds or edits one. openList() first loads
 * the line states through GgpApi, then starts the list as the detail screen would; openEditor()
 * starts the editor from an intent and waits for its three lines. Timers are created and read back
 * through HomeStandIns.post and timers(). The helpers drive the editor's sheets and time picker by
 * fragment tag after idling the main looper, and laidOut() gives each RecyclerView a fixed size so
 * its rows are bound.
 */
package com.calbetor.iot.home.ggp;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.home.HomeStandIns;
import com.calbetor.iot.api2.GgpApi;
import com.calbetor.iot.model.GGPSwitchStatus;
import com.selmedor.framework.rx.ResultObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timers of a GGP gateway: the list of its lines' timers, delete one, add one, edit one. */
@RunWith(RobolectricTestRunner.class)
public class GGPTimeSwitchTest {
    /**
     * Builds the intents and resolves the string resource the tests compare toasts with.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void logIn() throws Exception {
        HomeStandIns.manager();
    }

    @Test
    public void theLinesTimersAreListedAndOneIsDeleted() throws Exception {
        // Posts a single ON timer for addresses 1 and 3, URL-encoded (%2C a comma, %20 a space,
        // %3A a colon), and keeps the returned tag to check the deletion.
        String tag = HomeStandIns.post("equipment/wg_timer",
                "id=2&addr=1%2C3&type=SINGLE&state=ON&date=2030-01-01%2006%3A15").getAsString();
        GGPTimeSwitchActivity list = openList();
        View row = row(list, "2030-01-01 06:15");
        // Addresses 1 and 3 are shown by line name, and the state is shown together with the timer
        // type.
        assertEquals("总路,服务器", text(row, R.id.tv_road_name));
        assertEquals("开/单次", text(row, R.id.tv_solid));

        // The row count must drop by one, and the tag must be absent from the server's timers.
        int before = list.getDataList().size();
        row.findViewById(R.id.iv_delete).performClick();
        StandIns.await(() -> list.getDataList().size() == before - 1);
        assertFalse(timers().contains(tag));
    }

    @Test
    public void aCyclingTimerIsAddedForTheTickedLinesAndTheListShowsIt() throws Exception {
        GGPTimeSwitchActivity list = openList();
        list.findViewById(R.id.btn_add).performClick();
        // The add button's started intent is what opens the editor.
        GGPAddTimeSwitchActivity add = openEditor(shadowOf(list).getNextStartedActivity());
        tick(add, 0);
        tick(add, 1);
        // Position 1 of the type sheet is the cycling type.
        choose(add, R.id.ll_type, 1);
        add.findViewById(R.id.ll_week).performClick();
        // Positions 0 and 2 in the week sheet are Monday and Wednesday, shown as "周一,周三".
        pickDays(add, 0, 2);
        assertEquals("周一,周三", text(add, R.id.tv_week));
        add.findViewById(R.id.ll_time).performClick();
        setTime(7, 5);
        assertEquals("07:05", text(add, R.id.tv_time));
        // Position 0 of the action sheet is ON.
        choose(add, R.id.ll_option, 0);
        add.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(add::isFinishing);
        assertEquals("保存成功", StandIns.toast());
        // The server stores addr "1,2", type "C" and hz "Mon,Wed" for this timer.
        assertTrue(timers().contains("\"addr\":\"1,2\",\"time\":\"07:05\",\"state\":\"ON\",\"type\":\"C\",\"hz\":\"Mon,Wed\""));

        // One second on the main looper's clock lets the list refresh after the editor closes,
        // before the new row is searched for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.await(() -> row(list, "07:05") != null);
        assertEquals("开/循环", text(row(list, "07:05"), R.id.tv_solid));
    }

    @Test
    public void aTimerOpensInTheEditorWithItsValuesAndIsSavedWithTheChange() throws Exception {
        HomeStandIns.post("equipment/wg_timer", "id=2&addr=2&type=CYCLE&state=ON&date=Mon%2CWed%2C21%3A30");
        GGPTimeSwitchActivity list = openList();
        row(list, "21:30").findViewById(R.id.ll_edit).performClick();
        GGPAddTimeSwitchActivity edit = openEditor(shadowOf(list).getNextStartedActivity());
        assertEquals("循环定时", text(edit, R.id.tv_type));
        // Loaded days are joined with spaces, unlike the comma form shown while adding.
        assertEquals("周一 周三", text(edit, R.id.tv_week));
        assertEquals("开", text(edit, R.id.tv_option));
        assertEquals(Collections.singletonList(1), edit.getAdapter().getSelectList());

        // Only the action changes, to OFF at position 1, and the same timer is saved with state
        // OFF.
        choose(edit, R.id.ll_option, 1);
        edit.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(edit::isFinishing);
        assertTrue(timers().contains("\"addr\":\"2\",\"time\":\"21:30\",\"state\":\"OFF\",\"type\":\"C\",\"hz\":\"Mon,Wed\""));
    }

    @Test
    public void theEditorAsksForLinesTypeDaysTimeAndActionInTurn() throws Exception {
        // Opened with only the id, as for a new timer.
        GGPAddTimeSwitchActivity add = openEditor(new Intent(app, GGPAddTimeSwitchActivity.class).putExtra("id", 2L));
        // Each save names the first missing field in turn: lines, type, days, time and action.
        add.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("请至少选择一条线路", StandIns.toast());
        tick(add, 2);
        // The tick on 服务器 at position 2 is refused with the swithc_road_hint string built with its
        // name.
        assertEquals(app.getString(R.string.swithc_road_hint, "服务器"), StandIns.toast());
        tick(add, 0);
        add.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("请选择类型", StandIns.toast());
        add.findViewById(R.id.ll_time).performClick();
        // The time row refuses to open before a type is chosen.
        assertEquals("请先选择类型", StandIns.toast());

        choose(add, R.id.ll_type, 1);
        add.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("请选择重复频率", StandIns.toast());
        add.findViewById(R.id.ll_week).performClick();
        pickDays(add, 4);
        add.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("请选择时间", StandIns.toast());
        add.findViewById(R.id.ll_time).performClick();
        setTime(6, 0);
        add.findViewById(R.id.btn_save_edit).performClick();
        assertEquals("请选择操作", StandIns.toast());

        // Switching back to type 0 clears the chosen days and time; since nothing was saved, the
        // editor is still open.
        choose(add, R.id.ll_type, 0);
        assertEquals("", add.getWeekDay());
        assertEquals("", text(add, R.id.tv_week));
        assertEquals("", text(add, R.id.tv_time));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aMemberWithoutTheTimerPermissionsCanNeitherAddNorDelete() throws Exception {
        HomeStandIns.login("13900000000");
        GGPTimeSwitchActivity list = openList();
        assertEquals(View.GONE, list.findViewById(R.id.ll_add_time).getVisibility());
        // The 08:00 row comes from the server's own data; for this member its delete button is
        // hidden.
        assertEquals(View.GONE, row(list, "08:00").findViewById(R.id.iv_delete).getVisibility());
    }

    /** The list as the gateway's detail screen opens it: line states cached, then id, type "3" and the lines. */
    private GGPTimeSwitchActivity openList() throws InterruptedException {
        // The line states must be loaded and cached before the list starts, as the detail screen
        // does; a failure is ignored, so the await keeps waiting for success.
        AtomicBoolean loaded = new AtomicBoolean();
        GgpApi.INSTANCE.loadSwitchStatus(2L, new ResultObserver<List<GGPSwitchStatus>>() {
            @Override
            public void onSuccess(List<GGPSwitchStatus> lines) {
                loaded.set(true);
            }

            @Override
            public void onFailure(int status, String msg) {
            }
        });
        StandIns.await(loaded::get);
        Intent intent = new Intent(app, GGPTimeSwitchActivity.class).putExtra("id", 2L).putExtra("type", "3")
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("1", "2", "3")));
        GGPTimeSwitchActivity list = Robolectric.buildActivity(GGPTimeSwitchActivity.class, intent).setup().get();
        // Idles the looper, then waits for the LRecyclerView's refresh to end, so the rows are
        // loaded.
        shadowOf(getMainLooper()).idle();
        StandIns.await(() -> !list.<com.github.jdsjlzx.recyclerview.LRecyclerView>findViewById(R.id.rv).isRefreshing());
        return list;
    }

    private static GGPAddTimeSwitchActivity openEditor(Intent intent) throws InterruptedException {
        assertEquals(GGPAddTimeSwitchActivity.class.getName(), intent.getComponent().getClassName());
        GGPAddTimeSwitchActivity add = Robolectric.buildActivity(GGPAddTimeSwitchActivity.class, intent).setup().get();
        // Three adapter items, one per line of the gateway.
        StandIns.await(() -> add.getAdapter().getItemCount() == 3);
        return add;
    }

    /** The row showing this time, or null. */
    private static View row(GGPTimeSwitchActivity list, String time) {
        // Only the bound children of the laid-out list are searched, and children without tv_time
        // are skipped.
        RecyclerView rv = laidOut(list.findViewById(R.id.rv));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.tv_time) != null && time.equals(text(row, R.id.tv_time))) {
                return row;
            }
        }
        return null;
    }

    private static void tick(GGPAddTimeSwitchActivity add, int line) {
        laidOut(add.findViewById(R.id.rv)).findViewHolderForAdapterPosition(line).itemView.findViewById(R.id.cb_select).performClick();
    }

    /** Opens a bottom list with its row and picks an entry. */
    private static void choose(GGPAddTimeSwitchActivity add, int rowId, int position) {
        add.findViewById(rowId).performClick();
        shadowOf(getMainLooper()).idle();
        // There are two sheets: ll_type opens the type sheet, and any other row id is taken to be
        // the action row.
        String tag = rowId == R.id.ll_type ? "typeSelectDialog" : "optionSelectDialog";
        DialogFragment sheet = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag(tag);
        // The sheet's list is laid out so the holder for the picked position exists.
        laidOut(sheet.getDialog().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the days in the open week sheet, then closes it. */
    private static void pickDays(GGPAddTimeSwitchActivity add, int... days) {
        shadowOf(getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("selectWeekDialog");
        RecyclerView rv = laidOut(sheet.getDialog().findViewById(R.id.rv));
        for (int day : days) {
            rv.findViewHolderForAdapterPosition(day).itemView.performClick();
        }
        // Closes the sheet before the caller reads the week text.
        sheet.dismiss();
        shadowOf(getMainLooper()).idle();
    }

    /** Sets the hour and minute wheels of the open picker and confirms. */
    static void setTime(int hour, int minute) {
        // The picker is the latest AlertDialog; children 0 and 2 of its view are the hour and
        // minute wheels, and the positive button confirms.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView laidOut(View view) {
        RecyclerView rv = (RecyclerView) view;
        // An exact 1080×4000 size, tall enough for every row used here, so each adapter position
        // has a bound holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(Object parent, int id) {
        // Accepts either a View or an Activity, since both rows and screens are searched.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String timers() throws IOException {
        // All timers of gateway 2 for addresses 1, 2 and 3, as JSON text that the tests search for
        // substrings.
        return HomeStandIns.get("equipment/wg_timer?id=2&addrs=1,2,3").toString();
    }
}
