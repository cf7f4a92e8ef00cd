/*
 * Models a fixed-layout binary message as int fields and converts it to and from bytes with
 * ByteBuffer, which uses big-endian order by default. fromBytes reads ints at absolute offsets 0
 * through 24 and at 80, so the input must be at least 84 bytes or getInt throws
 * IndexOutOfBoundsException. toBytes writes the fields back to back into a fixed 1024-byte array.
 */
package com.calbetor.iot.common.udp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ShakeData {
    // cmd用于标识数据功能
    private int cmd;
    // 错误码
    private int error_code;
    private int leftlength;
    private int rightCount;
    private int id;

    private int type;
    private int flag;
    private int subType;

    public int getError_code() {
        return error_code;
    }

    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public int getLeftlength() {
        return leftlength;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ShakeData{" +
                "cmd=" + cmd +
                ", error_code=" + error_code +
                ", leftlength=" + leftlength +
                ", rightCount=" + rightCount +
                ", id=" + id +
                ", type=" + type +
                ", flag=" + flag +
                ", subType=" + subType +
                '}';
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftlength(int leftlength) {
        this.leftlength = leftlength;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * byte数组转数据模型
     */
    public static ShakeData fromBytes(byte[] info) {
        ShakeData shakeData = new ShakeData();
        // The bytes are copied into a new buffer; the getInt calls below use absolute offsets, so
        // the position left by put does not matter.
        ByteBuffer buffer = ByteBuffer.allocate(info.length);
        buffer.put(info);
        shakeData.setCmd(buffer.getInt(0));
        shakeData.setError_code(buffer.getInt(4));
        shakeData.setLeftlength(buffer.getInt(8));
        shakeData.setRightCount(buffer.getInt(12));
        shakeData.setId(buffer.getInt(16));
        shakeData.setType(buffer.getInt(20));
        shakeData.setFlag(buffer.getInt(24));
        // subType comes from offset 80, so bytes 28 to 79 are skipped.
        shakeData.setSubType(buffer.getInt(80));
        ((Buffer) buffer).clear();
        return shakeData;
    }

    /**
     * 数据模型转换为byte数组
     */
    public static byte[] toBytes(ShakeData shakeData) {
        // Returns the whole 1024-byte backing array, of which only the first 28 bytes are written:
        // cmd at 0, error_code 4, leftlength 8, id 12, type 16, flag 20, subType 24; the rest stay
        // zero.
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        buffer.putInt(shakeData.getCmd());
        buffer.putInt(shakeData.getError_code());
        buffer.putInt(shakeData.getLeftlength());
        buffer.putInt(shakeData.getId());
        buffer.putInt(shakeData.getType());
        buffer.putInt(shakeData.getFlag());
        buffer.putInt(shakeData.getSubType());
        byte[] byteData = buffer.array();
        ((Buffer) buffer).clear();
        return byteData;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public static class ShakeConstants {
        public static final int PORT_SEND = 9898;

        public static final int PORT_RECEIVE = 9988;

        public static final int TYPE_REQUEST = 0x1;
        public static final int TYPE_RESPONSE = 0x2;
    }

}
