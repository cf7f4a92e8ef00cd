package com.calbetor.iot.common.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * One broadcast run: BroadcastThread sends the data to host:port once a second, while this task
 * listens on localPort for replies until the timeout. Events go through TaskHandler (33 result,
 * 34 start, 35 finish, 36 error, 37 stop), so the callback runs on the thread that created the task.
 */
class UdpTask {
    /** The sending socket, made by BroadcastThread. */
    volatile DatagramSocket socket;
    /** Sends one per second of the timeout, at least one. */
    int sendTimes = 1;
    byte[] data;
    String host;
    int port;
    UdpCallback callback;
    long lastReceiveTime;
    boolean started;

    private int localPort;
    private long timeout;
    private volatile boolean running;
    private DatagramSocket receiveSocket;
    private final TaskHandler handler = new TaskHandler(this);

    boolean isRunning() {
        return running;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    void setPort(int port) {
        this.port = port;
    }

    void setHost(String host) {
        this.host = host;
    }

    void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    void setTimeout(long timeout) {
        this.timeout = timeout;
        this.sendTimes = (int) Math.max(1, timeout / 1000);
    }

    void setCallback(UdpCallback callback) {
        this.callback = callback;
    }

    void start() {
        running = true;
        handler.sendEmptyMessage(34);
        try {
            receiveSocket = new DatagramSocket(null);
            receiveSocket.setReuseAddress(true);
            receiveSocket.bind(new InetSocketAddress(localPort));
        } catch (IOException e) {
            postError(e);
            stop();
            return;
        }
        new BroadcastThread(this).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        }).start();
        handler.sendEmptyMessageDelayed(37, timeout);
    }

    private void receiveLoop() {
        final DatagramSocket s = receiveSocket;
        while (running) {
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                postError(e);
                return;
            }
            handler.obtainMessage(33, new UdpResult(packet.getAddress().getHostAddress(),
                    Arrays.copyOf(buffer, packet.getLength()))).sendToTarget();
        }
    }

    /** Errors after stop() (sockets closed under a send or receive) are not reported. */
    void postError(Throwable e) {
        if (running) handler.obtainMessage(36, e).sendToTarget();
    }

    /** Ends the run once: closes both sockets and posts finish (35). */
    void stop() {
        synchronized (this) {
            if (!running) return;
            running = false;
        }
        handler.removeMessages(37);
        if (receiveSocket != null) receiveSocket.close();
        if (socket != null) socket.close();
        handler.sendEmptyMessage(35);
    }
}
