/*
 * Exercises adding a device to a room end to end under Robolectric: choosing a type and a model in
 * AddDeviceActivity, filling in EditDeviceInfoActivity, scanning a code with QRScanActivity,
 * picking a tag in AddDeviceTagActivity and saving, with or without the device password. The
 * screens are chained by hand. A click records the intent its activity started, a helper starts
 * the next activity from that intent, and receiveResult feeds the result back, so each helper must
 * run right after the click it follows. camera writes a QR picture to a file and points the
 * scanner at it through a system property, which noCamera clears after every test. room reads a
 * room's devices from the server so that counts can be compared across a save, and the Room
 * subscriber counts the refresh events that a save posts on the default EventBus.
 */
package com.calbetor.iot.home.devices;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.view.EditNameDialog;
import com.calbetor.iot.common.view.InputDevicePwdDialog;
import com.calbetor.iot.model.Devices;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.ResultObserver;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device to a room: type picker, info form, scanning, tag, password, save. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    /** Stands in for RoomDetailActivity's refresh handler. */
    public static class Room {
        /**
         * Each refershDeviceList post appends its page number, so a test can count the posts and
         * read the page each one asked for.
         */
        final List<Integer> posts = new ArrayList<>();

        /**
         * The tag is spelled exactly as it is posted; events reach this handler only while the
         * object is registered.
         */
        @Subscriber(tag = "refershDeviceList")
        public void refresh(Integer page) {
            posts.add(page);
        }
    }

    @After
    public void noCamera() {
        // Clearing the path leaves later tests with no picture to scan unless they call camera
        // again.
        System.clearProperty(CaptureFragment.SCAN_PATH_PROPERTY);
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the row has no holder, for example before the list has laid it out,
        // so await conditions keep polling instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts a picture in front of the "camera": a QR code of the text, or a blank one for null. */
    static void camera(String text) throws Exception {
        // The code is encoded at the image size, so each matrix cell maps to one pixel: black (0)
        // where set, white elsewhere; a null text leaves the picture all white, so the scanner has
        // nothing to decode.
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) picture.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xFFFFFF);
        // The temporary file is deleted when the JVM exits.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty(CaptureFragment.SCAN_PATH_PROPERTY, file.getPath());
    }

    /** Opens the scanner the click started (camera granted), lets it scan and hands its result back. */
    static void scan(Activity caller, int button) throws Exception {
        caller.findViewById(button).performClick();
        // The click launches the scanner for a result; the request is kept so the scanner can be
        // started from its intent and its answer routed back to the caller.
        IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // The same launch also appears in the plain started-activity list; taking it off means
        // later getNextStartedActivity checks see only what the result itself starts.
        shadowOf(caller).getNextStartedActivity();
        // Permissions are granted before the scanner starts; without them it only shows a toast
        // and adds no scan fragment, as theCameraNeedsPermission shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        QRScanActivity scanner = start(QRScanActivity.class, request.intent);
        // Waits until the scanner has finished, whether it decoded or failed, so its result code
        // and intent are final.
        StandIns.await(scanner::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Opens the tag screen from the form, lets the user choose once the common tags show, confirms. */
    static void tag(EditDeviceInfoActivity form, Consumer<AddDeviceTagActivity> choose) throws Exception {
        form.findViewById(R.id.tv_select_tag).performClick();
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        AddDeviceTagActivity tags = start(AddDeviceTagActivity.class, request.intent);
        // Six common tags in the flow layout mean the tag list has loaded, and only then does the
        // chooser run.
        StandIns.await(() -> ((ViewGroup) tags.findViewById(R.id.flow_tag)).getChildCount() == 6);
        choose.accept(tags);
        tags.findViewById(R.id.btn_save).performClick();
        shadowOf(form).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    /** Saves the form and answers the password dialog it opens. */
    static void saveWithPassword(EditDeviceInfoActivity form, String password) {
        form.findViewById(R.id.btn_save).performClick();
        // Idling lets the dialog fragment commit, so it can be found by its tag.
        shadowOf(getMainLooper()).idle();
        InputDevicePwdDialog dialog = (InputDevicePwdDialog) form.getSupportFragmentManager().findFragmentByTag("inputDevicePwdDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_pwd)).setText(password);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
    }

    static List<Devices> room(long id) throws Exception {
        List<Devices> list = new ArrayList<>();
        boolean[] done = {false};
        // Reads page 1 with up to 50 rows; a failure never sets done, so await never sees the load
        // complete.
        DeviceService.INSTANCE.loadDevicePageObserver(id, 1, 50, new ResultObserver<PageList<Devices>>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(PageList<Devices> page) { list.addAll(page.getContent()); done[0] = true; }
        });
        StandIns.await(() -> done[0]);
        return list;
    }

    /**
     * Picks a model, scans its code, chooses a common tag, is refused with a wrong password, then
     * saves with the right one.
     */
    @Test
    public void aModelIsPickedScannedTaggedAndSavedWithItsPassword() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        // The count is taken first, so the save can be checked as adding exactly one device.
        int before = room(1).size();
        AddDeviceActivity add = start(AddDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("id", 1L));
        RecyclerView left = add.findViewById(R.id.rv_left);
        RecyclerView grid = add.findViewById(R.id.rv);
        // The type list and the model grid load asynchronously; the first type has exactly one
        // model.
        StandIns.await(() -> "智能空开A1".equals(row(grid, 0)));
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());

        // Selecting the second type marks its row selected and swaps the grid to that type's
        // model; selecting the first type again brings the first model back.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIns.await(() -> "GGP智能网关".equals(row(grid, 0)));
        assertTrue(left.findViewHolderForAdapterPosition(1).itemView.isSelected());
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIns.await(() -> "智能空开A1".equals(row(grid, 0)));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a model starts the form, which shows the type and model it was given.
        EditDeviceInfoActivity form = start(EditDeviceInfoActivity.class, shadowOf(add).getNextStartedActivity());
        assertEquals("空开", text(form, R.id.tv_type));
        assertEquals("智能空开A1", text(form, R.id.tv_model));

        // Scanning "KK20240002" fills in the code, and the server's answer for that code replaces
        // the model with "KK-A1" and the type label with "1".
        camera("KK20240002");
        scan(form, R.id.iv_scan);
        assertEquals("KK20240002", text(form, R.id.et_code));
        StandIns.await(() -> "KK-A1".equals(text(form, R.id.tv_model)));
        assertEquals("1", text(form, R.id.tv_type));

        // Clicking the second common tag chooses 客厅 (living room) and shows the current-tag box.
        tag(form, tags -> {
            ((ViewGroup) tags.findViewById(R.id.flow_tag)).getChildAt(1).performClick();
            assertEquals(View.VISIBLE, tags.findViewById(R.id.fl_now_tag).getVisibility());
        });
        assertEquals("客厅", text(form, R.id.tv_select_tag));

        // A wrong password is refused with the 设备密码错误 (wrong device password) toast, and the form
        // stays open for another try.
        saveWithPassword(form, "000000");
        StandIns.await(() -> "设备密码错误".equals(StandIns.toast()));
        assertFalse(form.isFinishing());
        Room room = new Room();
        // The subscriber is registered only around the accepted save, and finally unregisters it,
        // so a failed await cannot leave it on the shared default bus.
        EventBus.getDefault().register(room);
        try {
            saveWithPassword(form, "123456");
            StandIns.await(form::isFinishing);
        } finally {
            EventBus.getDefault().unregister(room);
        }
        // A successful save finishes both the form and the picker, posts one refresh for page 1,
        // and adds one device carrying the chosen tag and the scanned model code.
        assertEquals("保存成功", StandIns.toast());
        assertTrue(add.isFinishing());
        assertEquals(1, (int) room.posts.get(0));
        List<Devices> after = room(1);
        assertEquals(before + 1, after.size());
        assertTrue(after.stream().anyMatch(d -> "客厅".equals(d.getTag()) && "KK-A1".equals(d.getCode())));
    }

    /**
     * Scans from the picker instead of choosing a model, types a new tag, and saves a device that
     * asks for no password.
     */
    @Test
    public void aScanFromThePickerOpensTheFormAndADeviceWithoutPasswordTakesATypedTag() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        AddDeviceActivity add = start(AddDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("id", 2L));
        camera("GGP20240002");
        // A scan from the picker skips the model choice: the picker opens the form itself and
        // passes on its room id, 2.
        scan(add, R.id.btn_scan);
        Intent opened = shadowOf(add).getNextStartedActivity();
        assertEquals(2L, opened.getLongExtra("id", 0));
        EditDeviceInfoActivity form = start(EditDeviceInfoActivity.class, opened);
        assertEquals("GGP20240002", text(form, R.id.et_code));
        StandIns.await(() -> "GGP-G1".equals(text(form, R.id.tv_model)));

        tag(form, tags -> {
            // The add-tag row opens EditNameDialog; after confirming, the typed name becomes the
            // current tag and the add row is hidden.
            tags.findViewById(R.id.ll_add_tag).performClick();
            shadowOf(getMainLooper()).idle();
            EditNameDialog name = (EditNameDialog) tags.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
            ((EditText) name.getView().findViewById(R.id.et_name)).setText("卧室网关");
            name.getView().findViewById(R.id.btn_ok).performClick();
            assertEquals("卧室网关", text(tags, R.id.tv_tag));
            assertEquals(View.GONE, tags.findViewById(R.id.ll_add_tag).getVisibility());
        });

        Room room = new Room();
        EventBus.getDefault().register(room);
        try {
            // This device opens no password dialog, so a single click on save completes the save.
            form.findViewById(R.id.btn_save).performClick();
            StandIns.await(form::isFinishing);
        } finally {
            EventBus.getDefault().unregister(room);
        }
        assertNull(form.getSupportFragmentManager().findFragmentByTag("inputDevicePwdDialog"));
        assertEquals("保存成功", StandIns.toast());
        assertEquals(1, room.posts.size());
        assertTrue(room(2).stream().anyMatch(d -> "卧室网关".equals(d.getTag()) && "GGP-G1".equals(d.getCode())));
    }

    @Test
    public void aFailedScanLeavesTheFormAsItWas() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        // A blank picture makes the scan fail, so the picker starts no form.
        camera(null);
        AddDeviceActivity add = start(AddDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("id", 1L));
        scan(add, R.id.btn_scan);
        assertNull(shadowOf(add).getNextStartedActivity());

        // The form is opened with a code already filled in; the failed scan must change neither
        // the code nor the model looked up from it.
        EditDeviceInfoActivity form = start(EditDeviceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDeviceInfoActivity.class)
                        .putExtra("id", 1L).putExtra("code", "GGP20240001"));
        StandIns.await(() -> "GGP-G1".equals(text(form, R.id.tv_model)));
        scan(form, R.id.iv_scan);
        assertEquals("GGP20240001", text(form, R.id.et_code));
        assertEquals("GGP-G1", text(form, R.id.tv_model));
    }

    @Test
    public void theCameraNeedsPermission() {
        // No permissions are granted here, so the scanner shows 请同意相机权限 (please allow the camera)
        // and puts no fragment in its container.
        QRScanActivity scanner = start(QRScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class));
        assertEquals("请同意相机权限", StandIns.toast());
        assertNull(scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container));
    }

    @Test
    public void saveNeedsACodeAndATagAndTheTagScreenATag() {
        EditDeviceInfoActivity form = start(EditDeviceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDeviceInfoActivity.class)
                        .putExtra("id", 1L).putExtra("mode", "智能空开A1").putExtra("type", "空开"));
        // Save checks the code first and the tag second; each refusal shows its own toast and
        // keeps the form open.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入或扫描设备编号", StandIns.toast());
        ((EditText) form.findViewById(R.id.et_code)).setText("KK20249999");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择设备标签", StandIns.toast());
        assertFalse(form.isFinishing());

        // A tag passed in is shown as the current one; clicking it clears it and brings back the
        // add row, and saving with no tag is refused.
        AddDeviceTagActivity tags = start(AddDeviceTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDeviceTagActivity.class).putExtra("tag", "厨房"));
        assertEquals("厨房", text(tags, R.id.tv_tag));
        assertEquals(View.VISIBLE, tags.findViewById(R.id.fl_now_tag).getVisibility());
        tags.findViewById(R.id.fl_now_tag).performClick();
        assertEquals(View.VISIBLE, tags.findViewById(R.id.ll_add_tag).getVisibility());
        tags.findViewById(R.id.btn_save).performClick();
        assertEquals("请先选择或者自定义标签", StandIns.toast());
        assertFalse(tags.isFinishing());
    }
}
