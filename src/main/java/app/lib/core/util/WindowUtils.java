package app.lib.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Makes the view keep clear of the system bars (fitsSystemWindows). A null view means the
     * root of the activity's content.
     */
    public static void fitWindow(Activity activity, View view) {
        if (view == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content == null || content.getChildCount() == 0) {
                return;
            }
            view = content.getChildAt(0);
        }
        view.setFitsSystemWindows(true);
    }
}
