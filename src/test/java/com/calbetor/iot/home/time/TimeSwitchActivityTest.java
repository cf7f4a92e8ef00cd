/*
 * Drives device 1's timer list and timer editor through Robolectric against the server reached via
 * HomeStandIns, and checks both what the screens show and what the server stores afterwards. Each
 * test starts from the state seed builds: exactly one timer and three cached lines. The list is
 * started with an "id" extra, and the editor is built from the intent the list last started. The
 * helpers then work the editor's sheets, dialogs and rows, idling the main looper so posted work
 * runs before anything is read. Server state is read back through timers(), and the tests index
 * into that array in the server's order.
 */
package com.calbetor.iot.home.time;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceApi;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.home.HomeStandIns;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timers of device 1: the list as DeviceDetailActivity opens it ("id"), the editor as the list does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TimeSwitchActivityTest {

    /** One timer: 07:30 on weekdays, 照明 and 插座 on; lines cached as the detail screen does. */
    @Before
    public void seed() throws Exception {
        HomeStandIns.manager();
        HomeStandIns.seedLines();
        // Every timer the server already holds for device 1 is deleted by its autoid, so the post
        // below leaves a single timer: the seeded one sits at index 0 and a newly added one lands
        // at index 1.
        for (JsonElement t : timers()) {
            HomeStandIns.post("equipment/del_timer", "id=1&autoid=" + t.getAsJsonObject().get("autoid").getAsLong());
        }
        // Channels 1,2 come back in the editor as line positions 0 and 1, so a channel is a line
        // position plus one; ticking position 2 later saves channel 3.
        HomeStandIns.post("equipment/update_timer", "id=1&autoid=0&status=开&time=07:30:00&channel=1,2&weekday=一二三四五");
        // The terminal cache is emptied first so the wait below can only succeed once
        // loadTerminals has put device 1's three lines into it; the rows show them as 照明, 插座 and
        // 厨房.
        AppCacheInfo.getInstance().setTerminalList(new java.util.ArrayList<>());
        DeviceApi.INSTANCE.loadTerminals(1, null);
        StandIns.await(() -> AppCacheInfo.getInstance().getTerminalList().size() == 3);
    }

    /**
     * Reads the timers fresh from the server on each call, so every assertion after a save or
     * delete sees the stored state.
     */
    private static JsonArray timers() throws IOException {
        return HomeStandIns.get("equipment/cfg_timer?id=1").getAsJsonArray();
    }

    /**
     * Idles the main looper first so pending adapter and layout work is done, then returns null
     * while the position is not laid out, which lets it sit inside await conditions.
     */
    private static View row(RecyclerView rv, int position) {
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Uses the intent the list last started, so the list's add button or edit area must have been
     * clicked first; it then waits for three lines and a laid-out third row, which tick and the
     * save checks rely on.
     */
    private static AddTimeSwitchActivity editor(TimeSwitchActivity list) throws InterruptedException {
        AddTimeSwitchActivity editor = Robolectric.buildActivity(AddTimeSwitchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandIns.await(() -> editor.adapter.getItemCount() == 3 && row(editor.findViewById(R.id.rv), 2) != null);
        return editor;
    }

    /** Picks a row of the bottom list shown under this tag. */
    private static void choose(FragmentActivity activity, String tag, int position) {
        // Idling before the lookup lets the dialog fragment shown by the preceding click attach;
        // idling after runs whatever the row click posts.
        shadowOf(getMainLooper()).idle();
        // The sheet's root view is taken as the RecyclerView itself, so the tag must name a
        // fragment already shown.
        View list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        row((RecyclerView) list, position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Sets the wheels of the time picker that is open (hour, minute) and confirms. */
    private static void pickTime(int hour, int minute) {
        // The time dialog must be the latest AlertDialog. The hour wheel is the first child of its
        // view and the minute wheel the third, and setting their values directly skips any
        // scrolling.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the week sheet, taps these days (0 = 周一) and closes it. */
    private static void pickDays(AddTimeSwitchActivity editor, int... days) {
        editor.findViewById(R.id.ll_week).performClick();
        shadowOf(getMainLooper()).idle();
        // Each tapped row toggles a day, and dismissing the sheet passes the days to the editor;
        // days 5 and 6 come out as 周六 周日.
        SelectWeekDialog week = (SelectWeekDialog) editor.getSupportFragmentManager().findFragmentByTag("selectWeekDialog");
        for (int day : days) row(week.getView().findViewById(R.id.rv), day).performClick();
        week.dismiss();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Toggles the checkbox of one line row; position 2 is the third line, saved as channel 3.
     */
    private static void tick(AddTimeSwitchActivity editor, int position) {
        row(editor.findViewById(R.id.rv), position).findViewById(R.id.cb_select).performClick();
    }

    @Test
    public void aTimerIsAddedTheListRefreshesAndATimerIsDeleted() throws Exception {
        TimeSwitchActivity list = Robolectric.buildActivity(TimeSwitchActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        StandIns.await(() -> row(rv, 0) != null);
        // The seeded row shows the time, then status and repeat kind joined by a slash, then the
        // line names comma-joined in channel order.
        assertEquals("07:30", text(row(rv, 0), R.id.tv_time));
        assertEquals("开/循环", text(row(rv, 0), R.id.tv_solid));
        assertEquals("照明,插座", text(row(rv, 0), R.id.tv_road_name));

        list.findViewById(R.id.btn_add).performClick();
        AddTimeSwitchActivity editor = editor(list);
        editor.findViewById(R.id.ll_type).performClick();
        // Type row 1 is the repeating kind, which makes the week sheet necessary and later shows
        // as 循环.
        choose(editor, "typeSelectDialog", 1);
        pickDays(editor, 5, 6);
        assertEquals("周六 周日", text(editor.getWindow().getDecorView(), R.id.tv_week));
        editor.findViewById(R.id.ll_time).performClick();
        pickTime(21, 15);
        editor.findViewById(R.id.ll_option).performClick();
        // Option row 1 is 关, which becomes the saved status and the 关/循环 text on the list.
        choose(editor, "optionSelectDialog", 1);
        tick(editor, 2);
        editor.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(editor::isFinishing);
        assertEquals("保存成功", StandIns.toast());
        // The new timer follows the seeded one at index 1. Its fields join to 21:15 from the
        // wheels, status 关, channel 3 from the third line, and weekday 六日 from days 5 and 6.
        JsonObject saved = timers().get(1).getAsJsonObject();
        assertEquals("21:15 关 3 六日", saved.get("time").getAsString() + " " + saved.get("status").getAsString()
                + " " + saved.get("channel").getAsString() + " " + saved.get("weekday").getAsString());

        // The editor's save reloads the list a second later.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.await(() -> list.proxy.getAdapter().getItemCount() == 2 && row(rv, 1) != null);
        assertEquals("关/循环", text(row(rv, 1), R.id.tv_solid));
        assertEquals("厨房", text(row(rv, 1), R.id.tv_road_name));

        // Deleting row 0 removes the seeded 07:30 timer from both the server and the adapter,
        // leaving the 21:15 timer alone at row 0.
        row(rv, 0).findViewById(R.id.iv_delete).performClick();
        StandIns.await(() -> list.proxy.getAdapter().getItemCount() == 1);
        assertEquals(1, timers().size());
        assertEquals("21:15", text(row(rv, 0), R.id.tv_time));
    }

    @Test
    public void aTimerOpensAsSavedAndIsSavedInTheSameForm() throws Exception {
        TimeSwitchActivity list = Robolectric.buildActivity(TimeSwitchActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        StandIns.await(() -> row(rv, 0) != null);
        // The row's edit area, unlike the add button, opens the editor filled from the seeded
        // timer.
        row(rv, 0).findViewById(R.id.ll_edit).performClick();
        AddTimeSwitchActivity editor = editor(list);
        View screen = editor.getWindow().getDecorView();
        assertEquals("循环定时", text(screen, R.id.tv_type));
        assertEquals("周一 周二 周三 周四 周五", text(screen, R.id.tv_week));
        assertEquals("开", text(screen, R.id.tv_option));
        // Stored channels 1,2 map back to selected line positions 0 and 1.
        assertEquals("[0, 1]", editor.adapter.getSelectList().toString());
        editor.findViewById(R.id.ll_time).performClick();
        NumberPicker hour = (NumberPicker) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        // The hour wheel opens on the stored hour, 7, before the time is changed to 07:45.
        assertEquals(7, hour.getValue());
        pickTime(7, 45);

        editor.findViewById(R.id.ll_option).performClick();
        choose(editor, "optionSelectDialog", 1);
        editor.findViewById(R.id.btn_save_edit).performClick();
        StandIns.await(editor::isFinishing);
        // Editing keeps the same timer, so the count stays one. Only time and status change, and
        // channels and weekdays are written back in the form they were seeded.
        JsonObject saved = timers().get(0).getAsJsonObject();
        assertEquals(1, timers().size());
        assertEquals("07:45 关 1,2 一二三四五", saved.get("time").getAsString() + " " + saved.get("status").getAsString()
                + " " + saved.get("channel").getAsString() + " " + saved.get("weekday").getAsString());
    }

    @Test
    public void theEditorAsksForWhatIsMissingInOrder() throws Exception {
        TimeSwitchActivity list = Robolectric.buildActivity(TimeSwitchActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        list.findViewById(R.id.btn_add).performClick();
        AddTimeSwitchActivity editor = editor(list);
        View save = editor.findViewById(R.id.btn_save_edit);
        // Save checks run in a fixed order: lines, type, repeat days, time, then option. Each
        // click toasts only the first item still missing.
        save.performClick();
        assertEquals("请至少选择一条线路", StandIns.toast());
        tick(editor, 0);
        save.performClick();
        assertEquals("请选择类型", StandIns.toast());
        // The time row refuses to open until a type has been chosen.
        editor.findViewById(R.id.ll_time).performClick();
        assertEquals("请先选择类型", StandIns.toast());
        editor.findViewById(R.id.ll_type).performClick();
        choose(editor, "typeSelectDialog", 1);
        save.performClick();
        assertEquals("请选择重复频率", StandIns.toast());
        pickDays(editor, 0);
        // Switching back to type row 0, the one-off kind, after a day was picked changes what the
        // time row sets: confirming its picker fills tv_time with a date and a time.
        editor.findViewById(R.id.ll_type).performClick();
        choose(editor, "typeSelectDialog", 0);
        save.performClick();
        assertEquals("请选择时间", StandIns.toast());
        editor.findViewById(R.id.ll_time).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the picker untouched still sets a time, and the pattern below requires the
        // yyyy-MM-dd HH:mm shape.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(text(editor.getWindow().getDecorView(), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        save.performClick();
        assertEquals("请选择操作", StandIns.toast());
        // None of the refused saves reached the server, so only the seeded timer exists.
        assertEquals(1, timers().size());

        // the weekday picked before the type went back to one-off is not saved
        editor.findViewById(R.id.ll_option).performClick();
        choose(editor, "optionSelectDialog", 0);
        save.performClick();
        StandIns.await(editor::isFinishing);
        assertEquals("", timers().get(1).getAsJsonObject().get("weekday").getAsString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = list.findViewById(R.id.rv);
        // As in the add flow, the list reloads a second after the save, and the one-off timer
        // reads 开/单次.
        StandIns.await(() -> list.proxy.getAdapter().getItemCount() == 2 && row(rv, 1) != null);
        assertEquals("开/单次", text(row(rv, 1), R.id.tv_solid));
    }
}
