/*
 * Singleton front end that runs UDP broadcast tasks with retries: execute stores the caller's
 * callback, calls onStart and starts a UdpTask built from the current settings. Each task reports
 * through HandlerCallback, which posts results and errors to CallbackHandler. When a task
 * finishes, HandlerCallback either starts another one or posts MSG_FINISH, so the caller gets
 * onFinish once. The callback, task, handler, retryCount, attempt and cancelled fields are
 * package-private and are read or written by those classes.
 */
package com.calbetor.iot.common.udp;

import android.os.Handler;
import android.os.Message;

public class UdpBroadcast {
    private static UdpBroadcast instance;
    UdpCallback callback;
    UdpTask task;
    private long timeout = 60000L;
    private int port = 8899;
    private int localPort = -1;
    private byte[] data;
    private String host = System.getProperty("iot.broadcast.host", "255.255.255.255");
    /**
     * Built when the singleton is first created, so it binds to the Looper of that thread, which
     * must have one.
     */
    Handler handler = new CallbackHandler(this);
    /**
     * Total number of tasks per execute, counting the first one; 1 means no retry.
     */
    int retryCount = 1;
    private long retryInterval = 10000L;
    /**
     * 1-based index of the current task within one execute; HandlerCallback resets it to 1 when
     * the run ends.
     */
    int attempt = 1;
    boolean cancelled = false;
    static final int MSG_FINISH = 95;
    static final int MSG_ERROR = 123;
    static final int MSG_RESULT = 711;

    private UdpBroadcast() {
    }

    public static UdpBroadcast getInstance() {
        if(instance == null) {
            synchronized(UdpBroadcast.class) {
                instance = new UdpBroadcast();
            }
        }

        return instance;
    }

    public UdpBroadcast setTimeout(final long timeout) {
        this.timeout = timeout;
        return this;
    }

    public UdpBroadcast setRetry(final int times, final long interval) {
        this.retryCount = times;
        this.retryInterval = interval;
        return this;
    }

    public UdpBroadcast setHost(final String host) {
        this.host = host;
        return this;
    }

    public UdpBroadcast setPort(final int port) {
        this.port = port;
        return this;
    }

    public UdpBroadcast setLocalPort(final int port) {
        this.localPort = port;
        return this;
    }

    public UdpBroadcast setData(final byte[] data) {
        this.data = data;
        return this;
    }

    final void startTask() {
        // A running task is reported as an error and is not replaced; no new task starts.
        if(this.task != null && this.task.isRunning()) {
            Message msg = this.handler.obtainMessage();
            msg.obj = new Throwable("Task running");
            msg.what = MSG_ERROR;
            this.handler.sendMessage(msg);
        } else {
            this.task = new UdpTask();
            this.task.setData(this.data);
            this.task.setPort(this.port);
            this.task.setHost(this.host);
            // With no local port set, the local port falls back to the destination port.
            int lp = this.localPort == -1?this.port:this.localPort;
            this.task.setLocalPort(lp);
            // 每次重试时超时时间增加一个重试间隔
            this.task.setTimeout(this.timeout + (long)(this.attempt - 1) * this.retryInterval);
            this.task.setCallback(new HandlerCallback(this));
            this.task.start();
        }

    }

    public UdpBroadcast cancel() {
        // The flag makes HandlerCallback end instead of retrying when the stopped task finishes;
        // it is cleared after that finish.
        this.cancelled = true;
        if(this.isRunning()) {
            this.task.stop();
        }

        return this;
    }

    public boolean isRunning() {
        return this.task == null?false:this.task.isRunning();
    }

    public synchronized void execute(UdpCallback callback) {
        this.callback = callback;
        // onStart runs directly on the calling thread, before any task starts.
        callback.onStart();
        this.startTask();
    }

}
