package com.calbetor.iot.home;

import android.widget.TextView;
import android.widget.Toast;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.SystemApi;
import com.calbetor.iot.common.AppCacheInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The device screens' test needs: a logged-in manager, and the server's state read and set directly. */
public final class HomeStandIns {

    /** Logs the manager in and loads his permissions, as the app does on its start. */
    public static void manager() throws Exception {
        login("13800000000");
    }

    public static void login(String phone) throws Exception {
        StandIns.server();
        StandIns.loginAs(phone);
        AppCacheInfo.getInstance().setPermissionList(null);
        SystemApi.INSTANCE.loadPermissions(null);
        StandIns.await(() -> AppCacheInfo.getInstance().getPermissionList() != null);
    }

    /** Puts device 1's lines back as the seed has them: 照明 open, 插座 closed, 厨房 fed by 照明. */
    public static void seedLines() throws IOException {
        String[][] lines = {{"1", "照明", "4000", "2000", "-1"}, {"2", "插座", "3000", "1600", "-1"}, {"3", "厨房", "5000", "2500", "1"}};
        for (String[] l : lines) {
            post("equipment/terminal/switchset", "id=1&value1=" + l[0] + "&value2=" + l[1] + "&value4=" + l[2] + "&value5=" + l[3]);
            post("equipment/setwiring", "id=1&value1=" + l[0] + "&value2=" + l[4]);
            post("equipment/setvisibility", "id=1&value1=" + l[0] + "&value2=1");
            post("equipment/setcontrol", "id=1&value1=" + l[0] + "&value2=1");
        }
        post("equipment/terminal/ocswitch", "id=1&value1=open&value2=1");
        post("equipment/terminal/ocswitch", "id=1&value1=close&value2=2");
    }

    /** Device 1's line with this address, as the server has it. */
    public static JsonObject line(long addr) throws IOException {
        for (JsonElement l : get("equipment/terminal?id=1").getAsJsonArray()) {
            if (l.getAsJsonObject().get("addr").getAsLong() == addr) return l.getAsJsonObject();
        }
        throw new AssertionError("no line " + addr);
    }

    public static JsonElement get(String pathAndQuery) throws IOException {
        return call("GET", pathAndQuery, null);
    }

    /** Changes the server as another phone of the same user would. */
    public static JsonElement post(String path, String form) throws IOException {
        return call("POST", path, form);
    }

    private static JsonElement call(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("iot.base.url") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("identity", AppCacheInfo.getLoginUser().getToken());
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = new Gson().fromJson(in, JsonObject.class);
            assertEquals(reply.toString(), 100, reply.get("code").getAsInt());
            return reply.get("data");
        }
    }

}
