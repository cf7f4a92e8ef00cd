/*
 * Sends the task's data from a new socket with broadcast enabled, once per second. It stops after
 * sendTimes rounds or as soon as the task stops running, and any failure is printed and passed
 * back to the task through postError.
 */
package com.calbetor.iot.common.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class BroadcastThread extends Thread {
    final UdpTask task;

    BroadcastThread(final UdpTask task) {
        this.task = task;
    }

    public void run() {
        try {
            this.task.socket = new DatagramSocket();
            this.task.socket.setBroadcast(true);
            int t = 0;

            // 每秒发送一次，直到达到发送次数或任务停止
            while(true) {
                if(t < this.task.sendTimes) {
                    if(this.task.isRunning()) {
                        ++t;
                        if (null != this.task.data && this.task.data.length > 0) {
                            // Null or empty data still counts as a round and still waits a second,
                            // so the loop uses its full count without sending anything.
                            DatagramPacket packet = new DatagramPacket(this.task.data, this.task.data.length, InetAddress.getByName(this.task.host), this.task.port);
                            this.task.socket.send(packet);
                        }

                        Thread.sleep(1000L);
                        continue;
                    }
                }

                // Reached when the count is used up or the task is no longer running; both end the
                // thread.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.task.postError(e);
        }
    }
}
