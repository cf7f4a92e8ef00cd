/*
 * Stand-in for zxing-library (com.uuzuche.lib_zxing.activity.CaptureFragment): the scanner
 * fragment, written for this project. A camera is a device: this fragment shows the scanner
 * layout and "sees" the picture named by the system property zxing.scan.path, if any.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uuzuche.lib_zxing.view.ViewfinderView;

/**
 * Shows the layout given by {@link CodeUtils#setFragmentArgs} (or a plain viewfinder). Instead of
 * camera frames it takes the picture file named by the system property {@value #SCAN_PATH_PROPERTY}:
 * once resumed, it decodes that picture for real and reports to the {@link CodeUtils.AnalyzeCallback}
 * (success with the text, or failure). Without the property nothing is ever scanned.
 */
public class CaptureFragment extends Fragment {

    /** System property: path of the picture the "camera" sees. */
    public static final String SCAN_PATH_PROPERTY = "zxing.scan.path";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean scanned;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(new ViewfinderView(inflater.getContext(), null),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String path = System.getProperty(SCAN_PATH_PROPERTY);
        if (scanned || path == null || path.isEmpty()) {
            return;
        }
        scanned = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    CodeUtils.analyzeBitmap(path, analyzeCallback);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
