/*
 * Stand-in for zxing-library (com.uuzuche.lib_zxing.activity.ZXingLibrary): the library's start-up
 * call, written for this project.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Start-up of the scanner library: the real one sizes its camera preview by the screen. This
 * stand-in has no camera, so it only notes the screen's metrics.
 */
public class ZXingLibrary {

    static volatile DisplayMetrics displayMetrics;

    /** Notes the display's density and size. */
    public static void initDisplayOpinion(Context context) {
        if (context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}
