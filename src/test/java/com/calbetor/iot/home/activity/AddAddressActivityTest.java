/*
 * Drives the add-place screen through Robolectric with LitePal as local storage. Some tests seed
 * history rows directly and check the list, the tap-to-fill behaviour and the ten-row cap. Others
 * log in to the test server, pick a place through the real LocationActivity result flow, rename it
 * and save it. A save is checked three ways: the toast, a "refreshHomeList" event on the default
 * EventBus, and the new area appearing in DeviceService's area list.
 */
package com.calbetor.iot.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.view.EditNameDialog;
import com.calbetor.iot.model.Area;
import com.calbetor.iot.model.HistoryAddress;
import com.calbetor.iot.model.PositionItem;
import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.ResultObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Adding a place: history, the picked location, renaming, saving. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /** Stands in for HomeFragment's refresh handler. */
    public static class HomeList {
        /**
         * Page numbers in the order they were posted; the save test expects the first one to be 1.
         */
        final List<Integer> pages = new ArrayList<>();

        @Subscriber(tag = "refreshHomeList")
        public void refresh(Integer page) {
            pages.add(page);
        }
    }

    /**
     * Clears stored history so each test begins with none; with no rows, ll_history starts GONE.
     */
    @Before
    public void noHistory() {
        LitePal.deleteAll(HistoryAddress.class);
    }

    /**
     * setup() takes the activity through its start-up lifecycle, so its views and list adapter
     * exist when this returns.
     */
    static AddAddressActivity start() {
        return Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)).setup().get();
    }


    /**
     * The creation time also forms the coordinates, so time 11 gives latitude "30.11" and
     * longitude "120.11". It is also the sort key, so a larger time means a newer row.
     */
    static void history(String name, long time) {
        HistoryAddress h = new HistoryAddress();
        h.setPoiName(name);
        h.setAddress(name + "路");
        h.setLatitude("30." + time);
        h.setLongitude("120." + time);
        h.setCreatTime(time);
        h.save();
    }

    @Test
    public void theTenNewestPlacesAreListedAndATapFillsTheForm() {
        // Twelve rows with times 1 to 12; only ten are shown, newest first, so the list runs from
        // 地点12 down to 地点3.
        for (int i = 1; i <= 12; i++) history("地点" + i, i);
        AddAddressActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("地点12", activity.adapter.getItems().get(0).getPoiName());
        assertEquals("地点3", activity.adapter.getItems().get(9).getPoiName());

        // Position 1 is the second-newest row (time 11), so its name, its address "地点11路" and its
        // coordinates "30.11" and "120.11" should fill the form.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("地点11", ((TextView) activity.findViewById(R.id.tv_now_address)).getText().toString());
        assertEquals("地点11路", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        assertEquals("30.11", activity.getLatitude());
        assertEquals("120.11", activity.getLongitude());
    }

    @Test
    public void aPlacePickedOnTheMapIsRenamedSavedAndTheHomeListRefreshed() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        AddAddressActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        // Grants exactly the permissions the activity asks for, so tapping tv_select starts the
        // map picker instead of showing the warning toast that deniedLocationOnlyWarns expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.getPermissions());

        activity.findViewById(R.id.tv_select).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), request.intent.getComponent().getClassName());
        // Runs the picker from the very intent the screen sent, then waits until its list has more
        // than the single current-location row.
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        StandIns.await(() -> map.getAdapter().getItemCount() > 1);
        LocationActivityTest.row(map, 1).performClick();
        LocationActivityTest.done(map);
        PositionItem picked = shadowOf(map).getResultIntent().getParcelableExtra("SURE_POSITION");
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Hands the picker's result intent back as the answer to the original request, the same
        // path a real return would take.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        TextView name = activity.findViewById(R.id.tv_now_address);
        assertEquals(picked.getPoiName(), name.getText().toString());
        assertEquals(picked.getAddress(), ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        name.performClick();
        // The name tap shows the dialog through the fragment manager, and the fragment is not
        // findable by its tag until the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditNameDialog dialog = (EditNameDialog) activity.getSupportFragmentManager().findFragmentByTag("editNameDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_name)).setText("我的仓库");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("我的仓库", name.getText().toString());

        // Registered only around the save, and removed in finally, so a failed wait cannot leave
        // this subscriber on the shared default bus for later tests.
        HomeList home = new HomeList();
        EventBus.getDefault().register(home);
        try {
            activity.findViewById(R.id.btn_save).performClick();
            StandIns.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(home);
        }
        assertEquals("保存成功", StandIns.toast());
        assertEquals(1, (int) home.pages.get(0));
        // The newest history row must hold the renamed name, not the picker's name, and the picked
        // latitude stored as a string.
        HistoryAddress kept = LitePal.limit(1).order("creatTime desc").find(HistoryAddress.class).get(0);
        assertEquals("我的仓库", kept.getPoiName());
        assertEquals(String.valueOf(picked.getLatLonPoint().getLatitude()), kept.getLatitude());

        List<Area> areas = new ArrayList<>();
        // Asks the server for page 1 of areas, up to 50, to prove the save reached it; failures
        // are ignored and the await below decides.
        DeviceService.INSTANCE.loadAreas(1, 50, new ResultObserver<PageList<Area>>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(PageList<Area> page) { areas.addAll(page.getContent()); }
        });
        StandIns.await(() -> areas.stream().anyMatch(a -> "我的仓库".equals(a.getName())));
    }

    @Test
    public void savingWithoutAPlaceIsRefused() {
        AddAddressActivity activity = start();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("地址不能为空", StandIns.toast());
        assertFalse(activity.isFinishing());
        assertEquals(0, LitePal.count(HistoryAddress.class));
    }

    @Test
    public void deniedLocationOnlyWarns() {
        AddAddressActivity activity = start();
        activity.findViewById(R.id.tv_select).performClick();
        assertEquals("请同意定位权限", StandIns.toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void historyKeepsOneRowPerNameAndAtMostTen() {
        // Fills the history to its cap of ten rows.
        for (int i = 1; i <= 10; i++) history("地点" + i, i);
        AddAddressActivity activity = start();
        // The name 地点5 already exists, so this replaces that row instead of adding one; the count
        // stays 10.
        activity.addLocalRecord("地点5", "新地址", "30.5", "120.5");
        assertEquals(10, LitePal.count(HistoryAddress.class));
        assertEquals(1, LitePal.where("poiName=?", "地点5").count(HistoryAddress.class));
        // A new name at the cap evicts the oldest row, which is 地点1 with time 1, so the count is
        // still 10.
        activity.addLocalRecord("新地点", "新路", "30.6", "120.6");
        assertEquals(10, LitePal.count(HistoryAddress.class));
        assertEquals(0, LitePal.where("poiName=?", "地点1").count(HistoryAddress.class));
        assertEquals(1, LitePal.where("poiName=?", "新地点").count(HistoryAddress.class));
    }
}
