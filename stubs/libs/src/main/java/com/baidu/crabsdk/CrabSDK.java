/*
 * Stand-in for Baidu CrabSDK (com.baidu.crabsdk.CrabSDK), written for this project. Crash
 * reporting is a service that is not rebuilt: the calls are accepted and nothing is reported.
 */
package com.baidu.crabsdk;

import android.app.Application;

/** Crash-report set-up; a no-op here. */
public class CrabSDK {

    /** Would start crash reporting for the app key; does nothing. */
    public static void init(Application application, String appKey) {
    }

    /** Would make crash reports include a screenshot; does nothing. */
    public static void setCollectScreenshot(boolean collect) {
    }
}
