/*
 * Hosts HomeFragment in a bare FragmentActivity and drives it against the server from StandIns,
 * whose data the tests rely on. The manager account has two places, with ids 1 and 2. A member
 * account sees two places through its rooms, and the other accounts have none. Helpers read the
 * list's inner adapter and lay the list out at 480×800 so rows exist. Each test logs in first,
 * since the tab reads the cached user, and several call show again to check what a fresh tab
 * loads.
 */
package com.calbetor.iot.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.mine.Screens;
import com.calbetor.iot.model.DeviceWifiInfo;
import com.calbetor.iot.model.User;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selmedor.framework.network.NetworkManager;
import com.selmedor.framework.rx.LoadingResultObserver;
import com.selmedor.framework.rx.ResultObserver;
import com.selmedor.framework.widget.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: places, the alarm dot, deleting a place, re-sending saved Wi-Fi settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Holds every host that show creates, so tearDown can destroy all of them and not only the
     * latest.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();
    /**
     * The latest host; next reads started activities from it.
     */
    private ActivityController<FragmentActivity> host;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        // Server data changed by an earlier test is reset before this one.
        StandIns.server().reset();
        // Marks version 1 as the one seen. This keeps the agreement dialog away unless a test
        // lowers it, as the agreement test does.
        AppCacheInfo.getInstance().saveVersionCode(1);
        // Otherwise saved Wi-Fi rows would be sent again by any show.
        LitePal.deleteAll(DeviceWifiInfo.class);
    }

    @After
    public void tearDown() throws Exception {
        // Takes every host through pause, stop and destroy, so no earlier tab stays started during
        // later tests.
        for (ActivityController<FragmentActivity> c : hosts) c.pause().stop().destroy();
        StandIns.server().reset();
    }

    /** The tab hosted as MainActivity hosts it. */
    private View show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        home = new HomeFragment();
        // commitNow creates the view before returning, so getView is not null.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home.getView();
    }

    private static LRecyclerView list(View v) {
        return v.findViewById(R.id.recyclerview);
    }

    private static int rows(View v) {
        // The inner adapter counts only data rows, without the wrapper's header and footer.
        return ((LRecyclerViewAdapter) list(v).getAdapter()).getInnerAdapter().getItemCount();
    }

    private static View row(View v, int position) {
        // findViewHolderForAdapterPosition returns null until a layout pass has bound the row, and
        // stays null for rows below the 800 px screen.
        lay(v);
        return list(v).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void lay(View v) {
        list(v).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list(v).layout(0, 0, 480, 800);
    }

    private static String name(View v, int position) {
        return ((TextView) row(v, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    private Intent next() {
        // Takes the next started activity from the latest host; each call consumes one.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    /** Becomes a manager with no places of his own (the role the app reads is the cached one). */
    private static void newManager(String phone) throws Exception {
        User user = StandIns.loginAs(phone);
        // Role 1 is set only in the cache, so the server account still has no places.
        user.setRole(1);
        AppCacheInfo.getInstance().saveLoginUser(user);
    }

    @Test
    public void aManagerPagesHisPlacesRefreshesAndOpensOne() throws Exception {
        StandIns.loginAs("13800000000");
        AtomicInteger added = new AtomicInteger();
        // The manager starts with two places. 19 more make 21, one more than the first page, which
        // shows 20.
        for (int i = 1; i <= 19; i++) {
            DeviceService.INSTANCE.addAddress("仓库" + i, "杭州", "30.2", "120.1", new ResultObserver<Object>() {
                @Override public void onFailure(int status, String msg) { }
                @Override public void onSuccess(Object o) { added.incrementAndGet(); }
            });
        }
        // The places are added from other threads, and the list is shown only once all 19 have
        // succeeded.
        StandIns.await(() -> added.get() == 19);
        View v = show();
        StandIns.await(() -> rows(v) == 20);
        assertEquals("阳光花园", name(v, 0));
        assertEquals(View.VISIBLE, shown(v, R.id.iv_add_device_min));
        assertEquals(View.GONE, shown(v, R.id.ll_add_device_max));
        assertEquals(View.GONE, shown(v, R.id.ll_install_guid));
        // A manager's rows can be swiped to delete.
        assertTrue(((SwipeMenuView) row(v, 0).findViewById(R.id.swipe)).isSwipeEnable());

        // Scrolling past the end loads the next page, which holds the one remaining place.
        list(v).scrollBy(0, 100000);
        StandIns.await(() -> rows(v) == 21);
        // The new row needs a layout pass before the second scroll can reach the end again, and
        // that scroll finds nothing more.
        lay(v);
        list(v).scrollBy(0, 100000);
        StandIns.await(() -> list(v).isNoMore());
        assertEquals(21, rows(v));

        // The refresh event reloads from the first page, which brings the list back to 20 rows.
        EventBus.getDefault().post(1, "refreshHomeList");
        StandIns.await(() -> rows(v) == 20);

        // Back at the top, so row 1 has a bound view.
        list(v).scrollToPosition(0);
        row(v, 1).findViewById(R.id.root).performClick();
        Intent rooms = next();
        assertEquals("com.calbetor.iot.home.room.RoomListActivity", rooms.getComponent().getClassName());
        assertEquals("科技园办公室", rooms.getStringExtra("title"));
        // Opening a place passes its name and id to the room list.
        assertEquals(2L, rooms.getLongExtra("id", 0));
        v.findViewById(R.id.iv_add_device_min).performClick();
        assertEquals("com.calbetor.iot.home.activity.AddAddressActivity", next().getComponent().getClassName());
    }

    @Test
    public void aMemberGetsThePlacesOfHisRoomsWithoutPagingOrDelete() throws Exception {
        StandIns.loginAs("13900000000");
        View v = show();
        // A member's places come from his rooms, in a single load.
        StandIns.await(() -> rows(v) == 2);
        assertEquals("科技园办公室", name(v, 1));
        // Members can't swipe to delete, and they get no add button.
        assertFalse(((SwipeMenuView) row(v, 0).findViewById(R.id.swipe)).isSwipeEnable());
        assertEquals(View.GONE, shown(v, R.id.iv_add_device_min));
        assertEquals(View.GONE, shown(v, R.id.view_empty));
        // With every row on screen, an idle scroll starts no load, since the member's list is not
        // paged.
        list(v).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(list(v).isLoadingMore());
    }

    @Test
    public void anEmptyListShowsTheManagerTheGuideAndTheAddButtonAndTheMemberTheEmptyView() throws Exception {
        // A member with no places gets only the empty view.
        StandIns.loginAs("13700000021");
        View member = show();
        StandIns.await(() -> shown(member, R.id.view_empty) == View.VISIBLE);
        assertEquals(View.GONE, shown(member, R.id.ll_install_guid));
        assertEquals(View.GONE, shown(member, R.id.ll_add_device_max));
        assertEquals(View.GONE, shown(member, R.id.iv_add_device_min));

        // The same account, cached as a manager, gets the install guide and the big add button
        // instead.
        newManager("13700000021");
        View v = show();
        StandIns.await(() -> shown(v, R.id.ll_install_guid) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(v, R.id.ll_add_device_max));
        assertEquals(View.GONE, shown(v, R.id.iv_add_device_min));
        assertEquals(View.GONE, shown(v, R.id.view_empty));
        TextView guide = v.findViewById(R.id.tv_install_guid);
        Spanned text = (Spanned) guide.getText();
        // The text from the start of the first coloured span to the end is the bracketed link
        // part.
        assertEquals("[安装指引]", text.subSequence(text.getSpanStart(text.getSpans(0, text.length(),
                ForegroundColorSpan.class)[0]), text.length()).toString());
        guide.performClick();
        assertEquals("com.calbetor.iot.mine.activity.InstallGuidActivity", next().getComponent().getClassName());
        v.findViewById(R.id.ll_add_device_max).performClick();
        assertEquals("com.calbetor.iot.home.activity.AddAddressActivity", next().getComponent().getClassName());
        v.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, shown(v, R.id.ll_install_guid));
    }

    @Test
    public void theAgreementShowsOncePerNewVersionAndOnlyToManagers() throws Exception {
        // Lowering the saved version makes the agreement due again.
        AppCacheInfo.getInstance().saveVersionCode(0);
        StandIns.loginAs("13900000000");
        show();
        // idle runs posted work before the fragment manager is checked.
        shadowOf(getMainLooper()).idle();
        // A member gets no dialog, and the saved version stays 0.
        assertNull(home.getFragmentManager().findFragmentByTag("agreenDialog"));
        assertEquals(0, AppCacheInfo.getInstance().getLastVersioCode());

        StandIns.loginAs("13800000000");
        show();
        shadowOf(getMainLooper()).idle();
        assertNotNull(home.getFragmentManager().findFragmentByTag("agreenDialog"));
        // Showing the dialog to a manager records version 1, so the next show brings no dialog.
        assertEquals(1, AppCacheInfo.getInstance().getLastVersioCode());
        show();
        shadowOf(getMainLooper()).idle();
        assertNull(home.getFragmentManager().findFragmentByTag("agreenDialog"));
    }

    @Test
    public void theAlarmDotFollowsTheAlarmCountOnEveryResumeAndTabShowAndLightsOnPush() throws Exception {
        StandIns.loginAs("13800000000");
        View manager = show();
        // The manager account has alarms, so the fetched count lights the dot.
        StandIns.await(() -> shown(manager, R.id.iv_dot) == View.VISIBLE);
        manager.findViewById(R.id.fl_message).performClick();
        assertEquals("com.calbetor.iot.home.warn.WranDeviceListActivity", next().getComponent().getClassName());

        StandIns.loginAs("13700000022");
        View v = show();
        // lit before the new user's alarm count (none) arrives, which puts it out
        EventBus.getDefault().post(true, "showRedDot");
        StandIns.await(() -> shown(v, R.id.iv_dot) == View.INVISIBLE);
        // A false event leaves the dot out.
        EventBus.getDefault().post(false, "showRedDot");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, shown(v, R.id.iv_dot));
        // A true event lights it at once, with no fetch.
        EventBus.getDefault().post(true, "showRedDot");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, shown(v, R.id.iv_dot));
        // Resuming fetches the count again, which puts the dot out.
        host.pause().resume();
        StandIns.await(() -> shown(v, R.id.iv_dot) == View.INVISIBLE);

        EventBus.getDefault().post(true, "showRedDot");
        shadowOf(getMainLooper()).idle();
        // Hiding the tab leaves the dot as it is; showing the tab again fetches the count.
        host.get().getSupportFragmentManager().beginTransaction().hide(home).commitNow();
        assertEquals(View.VISIBLE, shown(v, R.id.iv_dot));
        host.get().getSupportFragmentManager().beginTransaction().show(home).commitNow();
        StandIns.await(() -> shown(v, R.id.iv_dot) == View.INVISIBLE);
    }

    /** The Type tab listens for this to drop its filter when it was the deleted place. */
    public static class TypeTab {
        /**
         * Ids in posting order; the delete test expects exactly one.
         */
        final List<String> deleted = new ArrayList<>();

        @Subscriber(tag = "delAddressCallback")
        public void onDelete(String id) {
            deleted.add(id);
        }
    }

    @Test
    public void aManagerDeletesAPlaceBySwipingAfterConfirming() throws Exception {
        StandIns.loginAs("13800000000");
        View v = show();
        StandIns.await(() -> rows(v) == 2);
        TypeTab type = new TypeTab();
        // Registered only for this test, and unregistered before the checks.
        EventBus.getDefault().register(type);

        row(v, 1).findViewById(R.id.btn_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除该位置？", shadowOf(confirm).getMessage().toString());
        // Cancel keeps both rows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, rows(v));

        row(v, 1).findViewById(R.id.btn_del).performClick();
        // Confirming deletes the place on the server; the success toast comes from another thread.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> "删除成功".equals(StandIns.toast()));
        EventBus.getDefault().unregister(type);
        assertEquals(1, rows(v));
        assertEquals("阳光花园", name(v, 0));
        // The deleted place's id arrives as the string 2.
        assertEquals("[2]", type.deleted.toString());
        // A fresh tab also loads only one place, which shows the delete reached the server.
        View again = show();
        StandIns.await(() -> rows(again) == 1);
    }

    @Test
    public void deletingAPlaceAlreadyGoneShowsTheServersMessageAndKeepsTheRow() throws Exception {
        StandIns.loginAs("13800000000");
        View v = show();
        StandIns.await(() -> rows(v) == 2);
        AtomicInteger gone = new AtomicInteger();
        // Deletes place 1 directly on the server, so the list on screen still shows it.
        DeviceService.INSTANCE.deleteAddress(1L, new LoadingResultObserver<Object>(host.get()) {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Object o) { gone.incrementAndGet(); }
        });
        StandIns.await(() -> gone.get() == 1);

        row(v, 0).findViewById(R.id.btn_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's failure message appears as a toast, and the row stays.
        StandIns.await(() -> "位置不存在".equals(StandIns.toast()));
        assertEquals(2, rows(v));
    }

    /**
     * Reads a device from the server as the given user, sending the token in the identity header,
     * and returns its data object.
     */
    private static JsonObject device(long id, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("iot.base.url") + "equipment/view?id=" + id).openConnection();
        c.setRequestProperty("identity", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("data");
        }
    }

    /**
     * Stores one Wi-Fi setting on the phone through LitePal.
     */
    private static void saveWifi(long id, String tag, String name, String pwd) {
        DeviceWifiInfo info = new DeviceWifiInfo();
        info.setDId(id);
        info.setTag(tag);
        info.setWifiName(name);
        info.setWifiPwd(pwd);
        info.save();
    }

    @Test
    public void wifiSettingsSavedOnThePhoneAreSentThenDeletedAndFailedOnesKept() throws Exception {
        User manager = StandIns.loginAs("13800000000");
        // Device 999 is unknown to the server, so sending its setting fails and its row should
        // remain.
        saveWifi(999, "不存在", "Lost-WiFi", "00000000");
        saveWifi(1, "总闸", "Office-5G", "12345678");
        show();
        // Waits until device 1's row is gone and no HTTP call is still running, so the failed send
        // for 999 has also finished.
        StandIns.await(() -> LitePal.where("dId=?", "1").count(DeviceWifiInfo.class) == 0
                && NetworkManager.getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, LitePal.where("dId=?", "999").count(DeviceWifiInfo.class));
        // The server now holds the Wi-Fi name that was sent for device 1.
        assertEquals("Office-5G", device(1, manager.getToken()).get("wifiName").getAsString());
    }
}
