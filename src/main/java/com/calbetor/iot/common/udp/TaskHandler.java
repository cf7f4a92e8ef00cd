/*
 * Handles messages 33 to 37 for one UdpTask on the Looper thread the handler was created on,
 * either calling the task's callback or changing the task's state. With no callback set, every
 * message is dropped, including the stop message.
 */
package com.calbetor.iot.common.udp;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final UdpTask task;

    TaskHandler(final UdpTask task) {
        this.task = task;
    }

    public void handleMessage(final Message msg) {
        if(this.task.callback == null) {
            return;
        }
        switch(msg.what) {
            case 33:
                // Results are passed on only while the task runs, and each one updates
                // lastReceiveTime to the current time.
                if(this.task.isRunning()) {
                    UdpResult result = (UdpResult)msg.obj;
                    this.task.callback.onSuccess(result);
                    this.task.lastReceiveTime = System.currentTimeMillis();
                }
                break;
            case 34:
                // started is set on the handler thread just before onStart.
                this.task.started = true;
                this.task.callback.onStart();
                break;
            case 35:
                this.task.callback.onFinish();
                break;
            case 36:
                Throwable e = (Throwable)msg.obj;
                this.task.callback.onError(e);
                break;
            case 37:
                // Stops the task without calling back.
                this.task.stop();
        }

    }
}
