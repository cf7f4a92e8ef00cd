/*
 * Drives EditUserInfoActivity against StandIns.server for a logged-in account. Name edits are
 * saved when the screen is left, and a picture chosen through the "picture.path" system property
 * is uploaded and becomes the head picture. One test calls MiscApi and SystemApi.uploadFile
 * directly, with an interceptor on a copy of NetworkManager's client, to check the multipart
 * content type and that the answer reaches the observer.
 */
package com.calbetor.iot.mine.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api.MiscApi;
import com.calbetor.iot.api2.SystemApi;
import com.calbetor.iot.api2.UserService;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.mine.Screens;
import com.selmedor.framework.network.NetworkManager;
import com.selmedor.framework.rx.LoadingResultObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the name (saved on Back, member/set) and the picture (picker, upload_b64, member/set). */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    @After
    public void noPicture() {
        // Clearing the property after each test keeps a later test from picking up an old file.
        System.clearProperty("picture.path");
    }

    /**
     * Starts the server before logging in, and builds the screen only after that, since the screen
     * reads the logged-in user as it starts.
     */
    private static EditUserInfoActivity open(String phone) throws Exception {
        StandIns.server();
        StandIns.loginAs(phone);
        return Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
    }

    @Test
    public void anEditedNameIsSavedOnTheTitleBarsBack() throws Exception {
        EditUserInfoActivity activity = open("13700000011");
        EditText name = activity.findViewById(R.id.et_name);
        // The field starts with the name from the profile.
        assertEquals("用户0011", name.getText().toString());
        name.setText("王五");
        ((ViewGroup) activity.findViewById(R.id.my_titlebar)).getChildAt(0).performClick();
        // The back tap does not finish at once; the screen finishes only after the save answers.
        assertFalse(activity.isFinishing());
        StandIns.await(activity::isFinishing);
        assertEquals("王五", AppCacheInfo.getLoginUser().getName());

        // Blanking the cached name and reloading from the server proves the new name was stored on
        // the server and not only cached.
        AppCacheInfo.getLoginUser().setName("");
        UserService.INSTANCE.loadUserInfo(null);
        StandIns.await(() -> "王五".equals(AppCacheInfo.getLoginUser().getName()));
    }

    @Test
    public void anEmptyOrUnchangedNameJustCloses() throws Exception {
        EditUserInfoActivity activity = open("13900000000");
        // With the name unchanged, back closes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A blank name is not saved, so the old name stays.
        assertEquals("李四", AppCacheInfo.getLoginUser().getName());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheHeadPicture() throws Exception {
        EditUserInfoActivity activity = open("13700000012");
        File picture = File.createTempFile("head", ".jpg");
        // Writes a few bytes so the upload has a non-empty file to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        System.setProperty("picture.path", picture.getPath());

        activity.findViewById(R.id.ll_head).performClick();
        // Reloads the profile on each check until the stored head picture points under
        // /files/upload.
        StandIns.await(() -> {
            UserService.INSTANCE.loadUserInfo(null);
            return AppCacheInfo.getLoginUser().getHeadPic().contains("/files/upload");
        });
        // A picture upload leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureSentAsAFilePartKeepsItsBoundaryAndTheAnswerReachesTheCaller() throws Exception {
        EditUserInfoActivity activity = open("13700000014");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "head.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9}));
        List<MediaType> sent = new ArrayList<>();
        // The interceptor goes only on the client built here; NetworkManager's own client stays as
        // it is.
        OkHttpClient client = NetworkManager.getClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().body().contentType());
            return chain.proceed(chain.request());
        }).build();
        // blockingFirst blocks until the call emits its first answer.
        NetworkManager.getRetrofit().newBuilder().client(client).build().create(MiscApi.class).uploadImage(part).blockingFirst();
        // The content type is also the failure message, so a failure shows what was sent.
        assertTrue(sent.get(0).toString(), sent.get(0).toString().contains("boundary="));

        List<String> answers = new ArrayList<>();
        // Both callbacks add to answers, so success and failure both count as reaching the caller.
        SystemApi.INSTANCE.uploadFile(part, new LoadingResultObserver<String>(activity) {
            @Override
            public void onFailure(int status, String failData) {
                answers.add(failData);
            }

            @Override
            public void onSuccess(String answer) {
                answers.add(answer);
            }
        });
        // the server's answer, whatever it is, reaches the caller
        StandIns.await(() -> answers.size() == 1);
    }

    @Test
    public void aFailedUploadShowsTheServersMessage() throws Exception {
        EditUserInfoActivity activity = open("13700000013");
        // The file is left empty, and the server refuses it with its own message.
        File empty = File.createTempFile("head", ".jpg");
        System.setProperty("picture.path", empty.getPath());

        activity.findViewById(R.id.ll_head).performClick();
        StandIns.await(() -> "没有上传文件".equals(StandIns.toast()));
        // A refused upload leaves the head picture empty.
        assertEquals("", AppCacheInfo.getLoginUser().getHeadPic());
    }
}
