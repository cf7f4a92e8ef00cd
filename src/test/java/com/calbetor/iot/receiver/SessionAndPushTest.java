/*
 * Checks two app-wide paths: a server reply meaning the session has ended, and alarm push
 * broadcasts. The session tests call SystemApi.INSTANCE.loadPermissions with a stale login or
 * after logout, then watch AppCacheInfo and the started activities. The push tests put a
 * LoginActivity in front, fake the running task list and send push broadcasts. They then look for
 * the HintDialog fragment, for the showRedDot events caught by this class and for the started
 * alarm list. Before each test the LocalBroadcastManager singleton is reset and App.init() runs
 * again, so that receivers register against this test's App.
 */
package com.calbetor.iot.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import com.calbetor.iot.App;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.SystemApi;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.util.HintDialogManager;
import com.calbetor.iot.home.warn.WranDeviceListActivity;
import com.calbetor.iot.mine.activity.LoginActivity;
import com.calbetor.iot.model.User;
import com.calbetor.iot.model.UserResources;
import com.selmedor.framework.rx.ResultObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A reply saying "logged out" and the alarm pushes reach the user. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndPushTest {
    /**
     * This is the Robolectric application; the cast in setup requires it to be an App.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each showRedDot value in the order it was posted; values arrive only while this object is
     * registered with EventBus.
     */
    private final List<Boolean> dots = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and tag once register(this) has run, so it can
     * be private.
     */
    @Subscriber(tag = "showRedDot")
    private void showRedDot(boolean show) {
        dots.add(show);
    }

    @Before
    public void startAsAFreshProcess() throws Exception {
        // Robolectric makes a new App for each test while LocalBroadcastManager keeps the first:
        // this test's App registers as it would in a new process.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private, so setAccessible is needed; nulling it makes the next getInstance
        // build a fresh manager for this App.
        instance.setAccessible(true);
        instance.set(null, null);
        ((App) app).init();
    }

    @Test
    public void aLoggedOutReplyClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        StandIns.server();
        User stale = new User();
        stale.setToken("expired");
        // The server does not accept the token "expired", so the request gets the logged-out
        // reply; passing a null observer shows that the logout happens without any caller
        // callback.
        AppCacheInfo.getInstance().saveLoginUser(stale);

        SystemApi.INSTANCE.loadPermissions(null);

        StandIns.await(() -> !AppCacheInfo.getInstance().isLogin());
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterLogoutTheOldLoginIsNoLongerSent() throws Exception {
        // loginAs gives a valid session, so the first request succeeds; onSuccess records 100 so
        // that successes and failure codes share one list.
        StandIns.loginAs("13800000000");
        List<Integer> codes = new ArrayList<>();
        ResultObserver<UserResources> observer = new ResultObserver<UserResources>() {
            @Override
            public void onFailure(int status, String failData) {
                codes.add(status);
            }

            @Override
            public void onSuccess(UserResources resources) {
                codes.add(100);
            }
        };
        SystemApi.INSTANCE.loadPermissions(observer);
        StandIns.await(() -> codes.size() == 1);
        // After logout the second request must fail with 110, which shows the old token is no
        // longer sent.
        AppCacheInfo.getInstance().logout();
        SystemApi.INSTANCE.loadPermissions(observer);
        StandIns.await(() -> codes.size() == 2);
        // The expected order is 100 for the call made while logged in, then 110 for the call made
        // after logout.
        assertEquals(Arrays.asList(100, 110), codes);
    }

    @Test
    public void anAlarmPushWarnsTheScreenInFrontLightsTheDotAndOpensTheAlarmList() {
        LoginActivity front = appInFront();

        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        // Broadcasts are delivered through the main looper, so it is idled before their effects
        // are checked.
        shadowOf(getMainLooper()).idle();
        assertNotNull(front.getSupportFragmentManager().findFragmentByTag("HintDialog"));
        assertEquals(Collections.singletonList(true), dots);

        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WranDeviceListActivity.class.getName(), next.getComponent().getClassName());
        // Unregistering stops this test object from receiving events that later tests post through
        // the default EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPushWithAnEmptyExtraOnlyLightsTheDot() {
        LoginActivity front = appInFront();
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        // An empty extra carries no type, so no dialog may appear, but the dot must still light.
        intent.putExtra("cn.jpush.android.EXTRA", "");
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
        assertNull(front.getSupportFragmentManager().findFragmentByTag("HintDialog"));
        assertEquals(Collections.singletonList(true), dots);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aSecondWarningShowsItsOwnMessage() {
        HintDialogManager.INSTANCE.showDialog("短路报警");
        // Two warnings are shown in turn, and the second dialog's msg argument must hold its own
        // text rather than the first one's.
        assertEquals("漏电报警", HintDialogManager.INSTANCE.showDialog("漏电报警").getArguments().getString("msg"));
    }

    private LoginActivity appInFront() {
        LoginActivity front = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The shadow ActivityManager gets a single task whose top and base activity is
        // LoginActivity, so code asking which screen is in front finds it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, LoginActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Registering here means only the push tests collect showRedDot events.
        EventBus.getDefault().register(this);
        return front;
    }

    private static Intent push(String action) {
        Intent intent = new Intent(action);
        // The extra is a JSON object with type "1"; the tests expect this type to raise the
        // warning dialog and to open the alarm list.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}");
        return intent;
    }
}
