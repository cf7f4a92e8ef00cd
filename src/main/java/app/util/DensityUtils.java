/*
 * Converts dp to pixels and reads screen sizes and system bar heights from the display metrics and
 * resources of the given context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to whole pixels, rounded, e.g. 8 dp at density 2.0 gives 16.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height comes from the system's dimension resource.
        return getSystemDimension(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimension(activity, "navigation_bar_height");
    }

    /**
     * Reads a dimension of the android package; 0 when the system does not define it.
     */
    private static int getSystemDimension(Activity activity, String name) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the name is not found, which the id > 0 check turns into a
        // height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
