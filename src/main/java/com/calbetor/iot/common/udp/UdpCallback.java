/*
 * Receiver for UdpBroadcast events; only onSuccess must be implemented, and the other three do
 * nothing by default.
 */
package com.calbetor.iot.common.udp;

public abstract class UdpCallback {
    public void onStart() {
    }

    public abstract void onSuccess(final UdpResult result);

    public void onError(final Throwable e) {
    }

    public void onFinish() {
    }
}
