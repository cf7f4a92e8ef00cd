/*
 * Holds one API response as a code, a message and a typed data payload, filled by Gson from the
 * JSON keys "code", "msg" and "data". ServerErrorException wraps a whole Result so it can travel
 * through an error channel, where observers read its code and message back.
 */
package com.selmedor.framework.rx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 网络API返回数据封装类
 */
public class Result<T> {
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }


    @Override
    public String toString() {
        return "Result{" +
                "status=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class ServerErrorException extends RuntimeException {
        public final Result result;

        public ServerErrorException(Result result) {
            this.result = result;
        }

        /**
         * Returns the wrapped Result's toString, which prints the code under the label "status".
         */
        @Override
        public String getMessage() {
            return result.toString();
        }
    }

    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("data")
    private T data;

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
