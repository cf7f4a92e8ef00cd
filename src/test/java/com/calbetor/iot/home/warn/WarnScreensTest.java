/*
 * Checks the alarm screens with Robolectric against a server reset around each test. One screen
 * lists the devices that have alarms, with counts. The other shows one device's records, where
 * swipe buttons handle or delete single records and the title bar handles them all. Activities go
 * through start so tearDown can end each controller before the reset. Changes are checked on the
 * open screen and again on a freshly started one that reloads from the server. A device's records
 * open with no type extra for the breaker and with type "3" for the gateway.
 */
package com.calbetor.iot.home.warn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.model.User;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.selmedor.framework.widget.MyTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Alarms: the devices that have them, the records of one device, handling and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class WarnScreensTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        StandIns.server().reset();
        StandIns.loginAs("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        StandIns.server().reset();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static View row(Activity activity, int position) {
        LRecyclerView list = activity.findViewById(R.id.lrv);
        // Reads the view holder without waiting, so callers first wait on the item count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity) {
        LRecyclerView list = activity.findViewById(R.id.lrv);
        return list.getAdapter().getItemCount();
    }

    /** The title bar's right action ("全部处理"): its third text. */
    private static TextView handleAll(Activity activity) {
        // The handle-all action is the title bar's child at index 2, and its visibility shows
        // whether the screen offers handling all.
        return (TextView) ((MyTitleBar) activity.findViewById(R.id.my_titlebar)).getChildAt(2);
    }


    private WranListActivity records(long id, String type) throws Exception {
        Intent intent = new Intent().putExtra("id", id);
        // The type extra is put only when given, so a null type arrives as a missing extra, as the
        // breaker row sends it.
        if (type != null) intent.putExtra("type", type);
        WranListActivity activity = start(WranListActivity.class, intent);
        // Waits for at least one record, so it only suits devices that have records.
        StandIns.await(() -> rows(activity) > 0);
        return activity;
    }

    @Test
    public void theDevicesWithAlarmsShowTheirCountsAndARowOpensItsRecords() throws Exception {
        WranDeviceListActivity activity = start(WranDeviceListActivity.class, new Intent());
        // The server lists two devices: the breaker with 2 alarms and the gateway with 1.
        StandIns.await(() -> rows(activity) == 2);
        assertEquals("告警通知", ((MyTitleBar) activity.findViewById(R.id.my_titlebar)).getTitlt());
        assertEquals("总闸", text(row(activity, 0), R.id.tv_name));
        assertEquals("2", text(row(activity, 0), R.id.tv_warnNum));
        assertEquals("机房网关", text(row(activity, 1), R.id.tv_name));
        assertEquals("1", text(row(activity, 1), R.id.tv_warnNum));

        row(activity, 1).performClick();
        Intent gateway = shadowOf(activity).getNextStartedActivity();
        assertEquals(WranListActivity.class.getName(), gateway.getComponent().getClassName());
        // The gateway row opens records with id 2 and type "3", while the breaker row sends id 1
        // and no type.
        assertEquals(2L, gateway.getLongExtra("id", 0));
        assertEquals("3", gateway.getStringExtra("type"));
        row(activity, 0).performClick();
        Intent breaker = shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, breaker.getLongExtra("id", 0));
        assertFalse(breaker.hasExtra("type"));
    }

    @Test
    public void theRecordsOfABreakerAndOfAGatewayShowWhichAreHandled() throws Exception {
        WranListActivity breaker = records(1L, null);
        assertEquals(3, rows(breaker));
        assertEquals("照明", text(row(breaker, 0), R.id.tv_name));
        assertEquals("过载告警，电流超过额定值", text(row(breaker, 0), R.id.tv_content));
        assertEquals("2024-05-01 10:20:00", text(row(breaker, 0), R.id.tv_time));
        assertEquals("未处理", text(row(breaker, 0), R.id.tv_status));
        // Status text tells unhandled row 0 from handled row 2, and handle-all is visible while
        // records exist.
        assertEquals("已处理", text(row(breaker, 2), R.id.tv_status));
        assertEquals(View.VISIBLE, handleAll(breaker).getVisibility());

        WranListActivity gateway = records(2L, "3");
        assertEquals(2, rows(gateway));
        assertEquals("空调", text(row(gateway, 0), R.id.tv_name));
        assertEquals("未处理", text(row(gateway, 0), R.id.tv_status));
        assertEquals("已处理", text(row(gateway, 1), R.id.tv_status));
    }

    /** Swipe buttons: handle the first record, delete the last; the server keeps what was done. */
    private void handleFirstAndDeleteLast(long id, String type, int count) throws Exception {
        WranListActivity activity = records(id, type);
        // Earlier toasts are cleared so the awaits below see only this action's toast.
        ShadowToast.reset();
        row(activity, 0).findViewById(R.id.btn_handle).performClick();
        StandIns.await(() -> "处理完成".equals(StandIns.toast()));
        assertEquals("已处理", text(row(activity, 0), R.id.tv_status));
        // count is the device's record count, so count - 1 is the last row; deleting it shrinks
        // the adapter without a reload.
        row(activity, count - 1).findViewById(R.id.btn_del).performClick();
        StandIns.await(() -> "删除成功".equals(StandIns.toast()) && rows(activity) == count - 1);

        // A fresh screen reloads from the server, showing both the handled status and the deletion
        // were stored.
        WranListActivity again = records(id, type);
        assertEquals(count - 1, rows(again));
        assertEquals("已处理", text(row(again, 0), R.id.tv_status));
    }

    @Test
    public void oneAlarmIsHandledAndOneDeletedForABreakerAndForAGateway() throws Exception {
        handleFirstAndDeleteLast(1L, null, 3);
        handleFirstAndDeleteLast(2L, "3", 2);
    }

    /**
     * Handles every record from the title bar, then checks each of the count rows on the open
     * screen and on a reloaded one.
     */
    private void handleAll(long id, String type, int count) throws Exception {
        WranListActivity activity = records(id, type);
        ShadowToast.reset();
        handleAll(activity).performClick();
        StandIns.await(() -> "处理完成".equals(StandIns.toast()));
        WranListActivity again = records(id, type);
        for (int i = 0; i < count; i++) {
            assertEquals("已处理", text(row(activity, i), R.id.tv_status));
            assertEquals("已处理", text(row(again, i), R.id.tv_status));
        }
    }

    @Test
    public void handleAllInTheTitleBarHandlesEveryRecordOfABreakerAndOfAGateway() throws Exception {
        handleAll(1L, null, 3);
        handleAll(2L, "3", 2);
    }

    @Test
    public void aRefusedDeviceListShowsTheMessageAndCanBeRefreshedAgain() throws Exception {
        User user = AppCacheInfo.getLoginUser();
        // Replacing the saved token makes the server refuse the device list with its login-expired
        // message, and the list must not stay refreshing.
        user.setToken("expired");
        AppCacheInfo.getInstance().saveLoginUser(user);
        WranDeviceListActivity activity = start(WranDeviceListActivity.class, new Intent());
        StandIns.await(() -> StandIns.toast() != null);
        assertEquals("登录已失效，请重新登录", StandIns.toast());
        assertFalse(((LRecyclerView) activity.findViewById(R.id.lrv)).isRefreshing());
    }

    @Test
    public void aDeviceTheServerDoesNotKnowShowsItsMessageAndNoHandleAll() throws Exception {
        // Id 99 is unknown to the server, so its message is toasted, the list stays empty,
        // handle-all is hidden and no other screen starts.
        WranListActivity activity = start(WranListActivity.class, new Intent().putExtra("id", 99L));
        StandIns.await(() -> StandIns.toast() != null);
        assertEquals("设备不存在", StandIns.toast());
        assertEquals(0, rows(activity));
        assertEquals(View.GONE, handleAll(activity).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
