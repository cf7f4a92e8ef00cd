/*
 * Tests GGPSelfCheckActivity for gateway 2 after @Before logs in with HomeStandIns.manager() and
 * posts an automatic leakage check at 08:30 to the server. open() starts the screen and waits
 * until the auto check box is ticked and the time reads 08:30. Tests then change the time or
 * untick the box, leave, and read the stored schedule back through schedule().
 * GGPTimeSwitchTest.setTime drives the time picker.
 */
package com.calbetor.iot.home.ggp;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.home.HomeStandIns;
import com.calbetor.iot.model.WgAutoLeak;
import com.selmedor.framework.rx.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The GGP gateway's leakage self-check: its schedule is loaded, and saved or cancelled on leaving. */
@RunWith(RobolectricTestRunner.class)
public class GGPSelfCheckTest {
    @Before
    public void scheduleAt0830() throws Exception {
        HomeStandIns.manager();
        // The h and m fields give the 08:30 that open() expects to see.
        HomeStandIns.post("equipment/wg_autoleak", "id=2&d=08&h=30&m=00");
    }

    @Test
    public void theScheduleIsShownAndAPickedTimeIsSavedOnLeaving() throws Exception {
        GGPSelfCheckActivity check = open();
        TextView time = check.findViewById(R.id.tv_select_hs);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_auto).getVisibility());

        time.performClick();
        GGPTimeSwitchTest.setTime(21, 45);
        assertEquals("21:45", time.getText().toString());

        // Leaving with back saves the picked time: the screen finishes at once, and the stored
        // schedule is awaited until it equals this JSON text exactly.
        check.onBackPressed();
        assertTrue(check.isFinishing());
        StandIns.await(() -> "{\"d\":\"21\",\"h\":\"45\",\"m\":\"00\"}".equals(schedule()));
    }

    @Test
    public void untickingTheAutoCheckCancelsItAndTheManualCheckIsNotThereYet() throws Exception {
        GGPSelfCheckActivity check = open();
        CheckBox hand = check.findViewById(R.id.cb_hand);
        // Starting the manual check only answers "正在开发中...".
        hand.performClick();
        check.findViewById(R.id.btn_start).performClick();
        assertEquals("正在开发中...", StandIns.toast());

        // Unticking the automatic check hides its settings, and leaving then clears the schedule,
        // which the server returns as JSON null.
        check.findViewById(R.id.cb_auto).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.ll_auto).getVisibility());
        check.onBackPressed();
        StandIns.await(() -> "null".equals(schedule()));
    }

    @Test
    public void aMemberWithoutTheAutomaticCheckPermissionSeesOnlyTheManualCheck() throws Exception {
        // Logs in again as the member, after @Before's manager login and schedule post.
        HomeStandIns.login("13900000000");
        GGPSelfCheckActivity check = open();
        assertEquals(View.GONE, check.findViewById(R.id.ll_auto_root).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_hand).getVisibility());
    }

    @Test
    public void aFailedLoadWithoutAMessageLeavesTheScreenOpen() throws Exception {
        GGPSelfCheckActivity check = open();
        // A result with code 101 and no message is handed straight to a new AutoLeakSubscriber,
        // with the activity for both arguments; the time shown must stay 08:30.
        Result<WgAutoLeak> failed = new Result<>();
        failed.setCode(101);
        new AutoLeakSubscriber(check, check).onNext(failed);
        assertEquals("08:30", ((TextView) check.findViewById(R.id.tv_select_hs)).getText().toString());
    }

    private GGPSelfCheckActivity open() throws InterruptedException {
        GGPSelfCheckActivity check = Robolectric.buildActivity(GGPSelfCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GGPSelfCheckActivity.class).putExtra("id", 2L)).setup().get();
        CheckBox auto = check.findViewById(R.id.cb_auto);
        // The schedule loads asynchronously, and a ticked auto box shows it has arrived.
        StandIns.await(auto::isChecked);
        assertEquals("08:30", ((TextView) check.findViewById(R.id.tv_select_hs)).getText().toString());
        return check;
    }

    /** The gateway's schedule as the server has it. */
    private static String schedule() {
        try {
            return HomeStandIns.get("equipment/wg_autoleak?id=2").toString();
        } catch (IOException e) {
            // A failed read becomes an AssertionError, so callers need not handle a checked
            // exception and the test fails.
            throw new AssertionError(e);
        }
    }
}
