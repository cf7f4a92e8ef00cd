/*
 * Pairs the sender's IP address with the bytes received from it, and is what UdpCallback.onSuccess
 * receives.
 */
package com.calbetor.iot.common.udp;

import java.util.Arrays;

/**
 * UDP接收结果
 */
public class UdpResult {
    /**
     * 接收到响应接口的IP地址
     */
    private String ip;

    /**
     * 接收到响应的数据
     */
    private byte[] data;

    public UdpResult() {

    }

    /**
     * Keeps a reference to the given array, so later changes to that array show in this result.
     */
    public UdpResult(String ip, byte[] result) {
        this.ip = ip;
        this.data = result;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimal values.
        return "UDPResult [ip=" + ip + ", resultData="
                + Arrays.toString(data) + "]";
    }

}
