/*
 * Exercises MineFragment hosted by Screens.showMine, with StandIns.server answering and
 * StandIns.loginAs choosing the account, which decides the profile and role shown. Entry clicks
 * are read back as intents from the host's ShadowActivity. The role switch is followed through the
 * ChangeRoleDialog fragment and the EventBus events it sends, and logout through the latest
 * AlertDialog. One test installs an RxJavaPlugins error handler to catch errors from a profile
 * that arrives after the fragment is gone.
 */
package com.calbetor.iot.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the profile from member/view/self, its entries, the role switch and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndVersionAndOpensEachEntry() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        View v = Screens.showMine().getView();
        // The name comes from the server after the view exists, so the test waits for it before
        // checking the other fields.
        StandIns.await(() -> "张经理".equals(text(v, R.id.tv_name)));
        assertEquals("13800000000", text(v, R.id.tv_phone));
        assertEquals("1.0.0", text(v, R.id.tv_version));
        // Visible for this account; the role-switch test shows it GONE for an ordinary member.
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_change_phone).getVisibility());

        // The fragment's view context is the host activity, which records the activities started.
        ShadowActivity host = shadowOf((android.app.Activity) v.getContext());
        int[] rows = {R.id.ll_info, R.id.view_change_phone, R.id.view_about, R.id.view_install_guid, R.id.view_fqa};
        String[] screens = {"mine.activity.EditUserInfoActivity", "home.user.ChangePhoneActivity",
                "mine.activity.AboutActivity", "mine.activity.InstallGuidActivity", "mine.activity.FQAListActivity"};
        // rows and screens are parallel arrays. getNextStartedActivity consumes the intent it
        // returns, so each pass reads only the screen its own click started.
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            assertEquals("com.calbetor.iot." + screens[i], host.getNextStartedActivity().getComponent().getClassName());
        }
        // Only the asset url is checked for the agreement entry.
        v.findViewById(R.id.view_fwxy).performClick();
        assertEquals("file:///android_asset/fuwuxieyi.html", host.getNextStartedActivity().getStringExtra("url"));
        v.findViewById(R.id.view_yszc).performClick();
        Intent web = host.getNextStartedActivity();
        assertEquals("com.calbetor.iot.common.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("file:///android_asset/yinsizhengce.html", web.getStringExtra("url"));
        // The privacy page is opened with an empty name extra.
        assertEquals("", web.getStringExtra("name"));
    }

    @Test
    public void aProfileArrivingAfterTheTabIsGoneIsDropped() throws Exception {
        StandIns.server();
        User user = StandIns.loginAs("13800000000");
        // The cached name is changed first, so the wait below passes only once the server's
        // profile has been stored.
        user.setName("旧名");
        AppCacheInfo.getInstance().saveLoginUser(user);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to this handler, so a crash in the late callback
        // shows up as an entry in crashes.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MineFragment mine = Screens.showMine();
            // The fragment is removed right after it is added, before the profile answer can
            // arrive.
            mine.getFragmentManager().beginTransaction().remove(mine).commitNow();
            StandIns.await(() -> "张经理".equals(AppCacheInfo.getLoginUser().getName()));
        } finally {
            // reset() in finally keeps the handler from staying in place for later tests.
            RxJavaPlugins.reset();
        }
        // Comparing the string form makes a failure print the collected errors.
        assertEquals("[]", crashes.toString());
    }

    /** Home and Type listen for these after a role switch. */
    static class Follower {
        /**
         * Keeps the events in the order they were received.
         */
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "refreshHomeList")
        void home(Integer page) {
            got.add("home " + page);
        }

        @Subscriber(tag = "refreshTypeList")
        void type(Integer page) {
            got.add("type " + page);
        }
    }

    @Test
    public void aMemberSwitchesToManagerAndGetsTheChangePhoneEntry() throws Exception {
        StandIns.server();
        StandIns.loginAs("13700000001");
        MineFragment fragment = Screens.showMine();
        View v = fragment.getView();
        assertEquals(View.GONE, v.findViewById(R.id.view_change_phone).getVisibility());
        Follower follower = new Follower();
        // Registered just before the click so only the events caused by the switch are recorded.
        EventBus.getDefault().register(follower);

        v.findViewById(R.id.btn_change_identity).performClick();
        // Runs the pending transaction that shows the dialog fragment.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("ChangeRoleDialog");
        // The current role, normal, is preselected.
        assertTrue(dialog.getView().findViewById(R.id.btn_normal).isSelected());
        dialog.getView().findViewById(R.id.btn_manager).performClick();
        StandIns.await(() -> "切换成功".equals(StandIns.toast()));
        // Unregistered before the checks so nothing later adds to follower.got.
        EventBus.getDefault().unregister(follower);

        assertTrue(AppCacheInfo.getInstance().isManager());
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_change_phone).getVisibility());
        // Both lists are told to reload page 1, home first.
        assertEquals("[home 1, type 1]", follower.got.toString());
        // The dialog is dismissed after a successful switch.
        assertNull(fragment.getFragmentManager().findFragmentByTag("ChangeRoleDialog"));
    }

    @Test
    public void logoutAsksFirstThenClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        StandIns.server();
        StandIns.loginAs("13900000000");
        View v = Screens.showMine().getView();
        android.app.Activity activity = (android.app.Activity) v.getContext();
        ShadowActivity host = shadowOf(activity);

        v.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出该账号？", shadowOf(confirm).getMessage().toString());
        // Cancelling keeps the login and starts nothing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(AppCacheInfo.getInstance().isLogin());
        assertNull(host.getNextStartedActivity());

        v.findViewById(R.id.btn_logout).performClick();
        // A second logout tap opens a new dialog, and this time it is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(AppCacheInfo.getInstance().isLogin());
        assertEquals("com.calbetor.iot.mine.activity.LoginActivity",
                host.getNextStartedActivity().getComponent().getClassName());
        // The host activity finishes along with opening the login screen.
        assertTrue(activity.isFinishing());
    }
}
