/*
 * Runs an update check against the server from StandIns and follows the dialog it shows through
 * the download to the install offer. A second test covers a dialog built with no update data.
 */
package com.calbetor.iot.common.util;

import android.content.Intent;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.view.UpdateDialog;
import com.calbetor.iot.mine.activity.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version: the dialog downloads the APK from the server with progress, then offers to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Test
    public void aNewerVersionIsDownloadedWithProgressAndOfferedForInstall() throws Exception {
        StandIns.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The answer arrives on another thread, so the test waits for the dialog instead of
        // checking at once.
        UpdateManager.checkUpdate(activity, true, null);
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Starts the download; progress is written into the tvForceUp text.
        dialog.findViewById(R.id.tvOk).performClick();
        TextView state = dialog.findViewById(R.id.tvForceUp);
        StandIns.await(() -> "已下载100%".equals(state.getText().toString()));
        // the install is offered a second after the download ends, which may come after the 100%
        StandIns.await(() -> {
            // Advancing one second per poll lets the delayed offer run without waiting in real
            // time.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "立即安装".equals(state.getText().toString());
        });

        // The install is a view intent with the APK MIME type, and the file is kept under the
        // app's external files directory.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(activity.getExternalFilesDir(null), "yunjichao.apk").exists());
    }

    @Test
    public void theBackKeyClosesADialogMadeWithoutUpdateInfo() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Built without update info; the back key must still dismiss it.
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
