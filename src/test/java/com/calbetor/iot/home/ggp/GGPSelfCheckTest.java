package com.calbetor.iot.home.ggp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static com.calbetor.iot.home.wifi.WifiProvisioningTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GGP gateway's leakage self-check: its schedule is loaded, and saved or cancelled on leaving. */
@RunWith(RobolectricTestRunner.class)
public class GGPSelfCheckTest {
    private String token;

    @Before
    public void scheduleAt0830() throws Exception {
        StandIns.server();
        token = StandIns.loginAs("13800000000").getToken();
        call("POST", "equipment/wg_autoleak", "id=2&d=08&h=30&m=00");
    }

    @Test
    public void theScheduleIsShownAndAPickedTimeIsSavedOnLeaving() throws Exception {
        GGPSelfCheckActivity check = open();
        TextView time = check.findViewById(R.id.tv_select_hs);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_auto).getVisibility());

        time.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(21);
        ((NumberPicker) wheels.getChildAt(2)).setValue(45);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("21:45", time.getText().toString());

        check.onBackPressed();
        assertTrue(check.isFinishing());
        StandIns.await(() -> schedule().contains("\"d\":\"21\",\"h\":\"45\",\"m\":\"00\""));
    }

    @Test
    public void untickingTheAutoCheckCancelsItAndTheManualCheckIsNotThereYet() throws Exception {
        GGPSelfCheckActivity check = open();
        CheckBox hand = check.findViewById(R.id.cb_hand);
        hand.performClick();
        check.findViewById(R.id.btn_start).performClick();
        assertEquals("正在开发中...", toast());

        check.findViewById(R.id.cb_auto).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.ll_auto).getVisibility());
        check.onBackPressed();
        StandIns.await(() -> schedule().contains("\"data\":null"));
    }

    private GGPSelfCheckActivity open() throws InterruptedException {
        GGPSelfCheckActivity check = Robolectric.buildActivity(GGPSelfCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GGPSelfCheckActivity.class).putExtra("id", 2L)).setup().get();
        CheckBox auto = check.findViewById(R.id.cb_auto);
        StandIns.await(auto::isChecked);
        assertEquals("08:30", ((TextView) check.findViewById(R.id.tv_select_hs)).getText().toString());
        return check;
    }

    private String schedule() {
        try {
            return call("GET", "equipment/wg_autoleak?id=2", null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String call(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("iot.base.url") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("identity", token);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
