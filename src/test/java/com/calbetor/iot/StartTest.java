/*
 * Exercises the launch path under Robolectric. A helper runs the splash screen until it hands
 * over, and the tests check where it goes for a logged-out and a logged-in user, what the main
 * screen loads and selects, and how the back key exits. Logins go through StandIns.loginAs, which
 * also caches the user, so each test first sets the login state it needs.
 */
package com.calbetor.iot;

import android.content.Intent;
import android.widget.TextView;

import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.activity.SplashActivity;
import com.calbetor.iot.home.HomeFragment;
import com.calbetor.iot.mine.MineFragment;
import com.calbetor.iot.mine.activity.LoginActivity;
import com.calbetor.iot.model.User;
import com.calbetor.iot.receiver.NetWorkStateReceiver;
import com.calbetor.iot.type.TypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash screen, then the login screen or the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Intent splashThen() {
        // setup runs create, start and resume, so the version label is already filled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // Advances the main looper's clock by three seconds so the splash's delayed hand-over
        // runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theSplashOpensTheLoginScreenWhenNobodyIsLoggedInElseTheMainScreen() throws Exception {
        // Clears any user cached by an earlier test, so the splash sees nobody logged in.
        AppCacheInfo.getInstance().logout();
        assertEquals(LoginActivity.class.getName(), splashThen().getComponent().getClassName());
        StandIns.loginAs("13800000000");
        assertEquals(MainActivity.class.getName(), splashThen().getComponent().getClassName());
    }

    @Test
    public void theMainScreenLoadsThePermissionsSetsUpPushAndSwitchesTabs() throws Exception {
        User user = StandIns.loginAs("13800000000");
        // Clears the cached list so the wait below sees the one this main screen loads, not a
        // leftover.
        AppCacheInfo.getInstance().setPermissionList(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.await(() -> AppCacheInfo.getInstance().getPermissionList() != null);
        // The alias is recorded as the user's id in text form. Both it and the permissions arrive
        // from other threads, hence the waits.
        StandIns.await(() -> String.valueOf(user.getId()).equals(JPushInterface.getRecordedAlias()));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        // After switching to the mine tab, the other two fragments are hidden and the mine tab is
        // visible. Fragments of other kinds are not checked.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment || tab instanceof TypeFragment) {
                assertTrue(tab.isHidden());
            } else if (tab instanceof MineFragment) {
                assertTrue(tab.isVisible());
            }
        }
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinASecondExits() throws Exception {
        StandIns.loginAs("13800000000");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first press only shows the hint. The second follows at once, inside the window, and
        // finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app_lbl), StandIns.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Once the activity is destroyed, no NetWorkStateReceiver may remain registered with the
        // application.
        controller.destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof NetWorkStateReceiver);
        }
    }
}
