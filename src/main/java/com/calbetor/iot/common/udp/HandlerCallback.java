package com.calbetor.iot.common.udp;

import android.os.Message;

/**
 * Task-level callback that forwards results and errors to the broadcast handler and decides
 * whether to run again.
 */
class HandlerCallback extends UdpCallback {
    final UdpBroadcast broadcast;

    HandlerCallback(final UdpBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    public void onSuccess(final UdpResult result) {
        final Message msg = broadcast.handler.obtainMessage();
        msg.obj = result;
        msg.what = UdpBroadcast.MSG_RESULT;
        broadcast.handler.sendMessage(msg);
    }

    public void onError(final Throwable e) {
        final Message msg = broadcast.handler.obtainMessage();
        msg.obj = e;
        msg.what = UdpBroadcast.MSG_ERROR;
        broadcast.handler.sendMessage(msg);
    }

    public void onFinish() {
        // Each finished task counts as one attempt. With retryCount 2, the first finish makes
        // attempt 2 and starts one more task; the second makes it 3 and ends. Attempt goes back to
        // 1 and a cancel is cleared for the next execute.
        ++this.broadcast.attempt;
        if(this.broadcast.attempt <= this.broadcast.retryCount) {
            if(!this.broadcast.cancelled) {
                this.broadcast.startTask();
            } else {
                this.broadcast.attempt = 1;
                this.broadcast.handler.sendEmptyMessage(UdpBroadcast.MSG_FINISH);
            }
        } else {
            this.broadcast.attempt = 1;
            this.broadcast.handler.sendEmptyMessage(UdpBroadcast.MSG_FINISH);
        }
        this.broadcast.cancelled = false;
    }
}
