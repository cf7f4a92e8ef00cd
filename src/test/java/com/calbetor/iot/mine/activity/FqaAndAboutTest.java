/*
 * Checks that each FAQ question opens FqaActivity with the right text and picture, that About
 * dials the hotline only once CALL_PHONE is granted, and that the update check shows an
 * UpdateDialog with the newer version. Answer screens are built from the intent the list screen
 * started, so the extras it passes are what they show.
 */
package com.calbetor.iot.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.common.view.UpdateDialog;
import com.calbetor.iot.mine.Screens;
import com.selmedor.framework.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FAQ list and its answers; About: the hotline (phone permission) and the update check. */
@RunWith(RobolectricTestRunner.class)
public class FqaAndAboutTest {
    /**
     * Builds the answer screen from the intent the list started, so its extras decide what it
     * shows.
     */
    private static FqaActivity answer(Intent intent) {
        return Robolectric.buildActivity(FqaActivity.class, intent).setup().get();
    }

    @Test
    public void eachQuestionOpensItsAnswer() {
        FQAListActivity list = Robolectric.buildActivity(FQAListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(list);
        // Question three shows its string resource and a picture.
        list.findViewById(R.id.tv_three).performClick();
        FqaActivity three = answer(shadow.getNextStartedActivity());
        assertEquals(list.getString(R.string.fqa_three), ((TextView) three.findViewById(R.id.tv_txt)).getText().toString());
        assertNotNull(((ImageView) three.findViewById(R.id.iv_pic)).getDrawable());

        list.findViewById(R.id.tv_night).performClick();
        FqaActivity nine = answer(shadow.getNextStartedActivity());
        // tv_night passes pos 9; this answer has no text but does have a picture.
        assertEquals(9, nine.getIntent().getIntExtra("pos", 0));
        assertEquals("", ((TextView) nine.findViewById(R.id.tv_txt)).getText().toString());
        assertNotNull(((ImageView) nine.findViewById(R.id.iv_pic)).getDrawable());

        list.findViewById(R.id.tv_five).performClick();
        FqaActivity five = answer(shadow.getNextStartedActivity());
        assertEquals(list.getString(R.string.fqa_five), ((TextView) five.findViewById(R.id.tv_txt)).getText().toString());
        // Question five has text and no picture.
        assertNull(((ImageView) five.findViewById(R.id.iv_pic)).getDrawable());
    }

    @Test
    public void theHotlineIsDialledOnlyWithThePhonePermission() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With no permission granted, the tap gives a toast and starts nothing.
        about.findViewById(R.id.view_call).performClick();
        assertEquals("请同意拨号权限", StandIns.toast());
        assertNull(shadowOf(about).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.view_call).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in, rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void checkingForUpdatesShowsTheNewerVersion() throws Exception {
        StandIns.server();
        StandIns.loginAs("13900000000");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.view_update).performClick();
        about.findViewById(R.id.view_update).performClick(); // a second tap before the answer
        // The UpdateDialog appears once the server answers.
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // After the double tap no LoadingDialog may still be showing.
        StandIns.await(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title shows the server's newer version with a "V" prefix.
        assertEquals("V1.0.1", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }
}
