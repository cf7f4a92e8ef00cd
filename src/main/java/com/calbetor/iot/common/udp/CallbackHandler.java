/*
 * Runs the caller's UdpCallback on the Looper thread this Handler was built on. It turns the
 * MSG_RESULT, MSG_ERROR and MSG_FINISH messages posted by HandlerCallback and UdpBroadcast into
 * onSuccess, onError and onFinish.
 */
package com.calbetor.iot.common.udp;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final UdpBroadcast broadcast;
    /**
     * Holds the most recent result; each MSG_RESULT overwrites it.
     */
    UdpResult result;

    CallbackHandler(final UdpBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case UdpBroadcast.MSG_RESULT:
                result = (UdpResult) msg.obj;
                broadcast.callback.onSuccess(result);
                break;
            case UdpBroadcast.MSG_ERROR:
                Throwable e = (Throwable) msg.obj;
                broadcast.callback.onError(e);
                break;
            case UdpBroadcast.MSG_FINISH:
                // A task that is still running is stopped before onFinish, so TaskHandler, which
                // passes on results only while the task runs, drops anything arriving later.
                if (broadcast.task != null && broadcast.task.isRunning()) {
                    broadcast.task.stop();
                }
                broadcast.callback.onFinish();
                break;
            default:
                break;
        }
    }
}
