package com.calbetor.iot;

import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-ins the app talks to (started once, on the ports the build points it at). */
public final class StandIns {
    private static StubServer server;
    private static StubDevice device;

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(java.net.URI.create(System.getProperty("iot.base.url")).getPort());
        }
        return server;
    }

    public static synchronized StubDevice device() throws IOException {
        if (device == null) {
            device = StubDevice.start(0, 9898, 9988);
        }
        return device;
    }

    /** Logs in on the server stand-in with the SMS code it printed, and caches the user as the app does. */
    public static User loginAs(String phone) throws IOException {
        server();
        post("common/sms/0", "mobile=" + phone);
        JsonObject reply = post("member/login", "account=" + phone + "&vcode=" + server().smsCode(phone));
        User user = new Gson().fromJson(reply.get("data"), User.class);
        user.setPhone(phone);
        AppCacheInfo.getInstance().saveLoginUser(user);
        return user;
    }

    private static JsonObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(System.getProperty("iot.base.url") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** The text of the latest toast (ToastUtil shows it in its own layout), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
