/*
 * Feeds hand-built Result objects and exceptions to one ResultObserver that records each callback
 * as text, then compares the recorded sequence. Code 100 reaches onSuccess with the data. Other
 * codes and errors reach onFailure with the server's message, or with a default text when there is
 * none. Code 110 also sends a local logOut broadcast.
 */
package com.selmedor.framework.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The result rules every API call rests on: 100 succeeds, 110 logs out, the rest fail. */
@RunWith(RobolectricTestRunner.class)
public class ResultObserverTest {
    /**
     * Each callback is recorded as a string in call order, such as "success rooms" or "failure 101
     * 验证码错误".
     */
    private final List<String> calls = new ArrayList<>();

    private final ResultObserver<String> observer = new ResultObserver<String>() {
        @Override
        public void onFailure(int status, String failData) {
            calls.add("failure " + status + " " + failData);
        }

        @Override
        public void onSuccess(String s) {
            calls.add("success " + s);
        }
    };

    private static Result<String> result(int code, String msg, String data) {
        Result<String> result = new Result<>();
        result.setCode(code);
        result.setMessage(msg);
        result.setData(data);
        return result;
    }

    @Test
    public void code100DeliversTheDataAndOtherCodesTheServersOrTheDefaultMessage() {
        observer.onNext(result(100, "ok", "rooms"));
        observer.onNext(result(101, "验证码错误", null));
        // Code 120 comes with a null message, so the default text must be used instead.
        observer.onNext(result(120, null, null));
        assertEquals("[success rooms, failure 101 验证码错误, failure 120 啊喔！网络出了点小问题，重新进入试试~]", calls.toString());
    }

    @Test
    public void code110BroadcastsLogOutAndFails() {
        List<String> broadcasts = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("logOut"));

        observer.onNext(result(110, "请重新登录", null));
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // receiver's list is read.
        shadowOf(getMainLooper()).idle();

        assertEquals("[logOut]", broadcasts.toString());
        assertEquals("[failure 110 请重新登录]", calls.toString());
    }

    @Test
    public void errorsBecomeFailuresWithTheServersOrTheDefaultText() {
        // An empty server message also falls back to the default text, and an exception that is
        // not a server error, here an IOException, becomes status 5001.
        observer.onError(new Result.ServerErrorException(result(500, "", null)));
        observer.onError(new Result.ServerErrorException(result(120, "设备不存在", null)));
        observer.onError(new IOException("timeout"));
        assertEquals("[failure 500 啊喔！网络出了点小问题，重新进入试试~, failure 120 设备不存在, "
                + "failure 5001 啊喔！网络出了点小问题，重新进入试试~]", calls.toString());
    }
}
