/*
 * Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): result codes and
 * the search error, written for this project.
 */
package com.amap.api.services.core;

/** A failed search; also holds the result codes passed to the search listeners. */
public class AMapException extends Exception {

    /** The search succeeded (the app compares against this and against the literal 1000). */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** This stand-in's code for a search asked without the needed query or keyword. */
    public static final int CODE_AMAP_INVALID_PARAMETER = 1900;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
