/*
 * Changes status bar looks: icon colour, translucency and a black overlay of chosen alpha. For
 * dark icons it first tries a MIUI window method and then a Meizu layout flag, both reached
 * through reflection, and falls back to the platform light-status-bar flag on 6.0 and later.
 * setStatusBarAlpha first makes the bar translucent so content draws beneath it, then shades or
 * pads the content view.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 返回0. 不支持(Android6.0以上设置亮色状态栏后也返回0)
     * 返回1. 小米
     * 返回2. 魅族
     * 返回4. 为其他类型
     */
    public static int setDarkStatusBar(Activity activity) {
        // The return code shows which path ran; on KitKat and later the MIUI try comes first, so a
        // device where both vendor tries would work reports 1.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (setMiuiDarkIcon(activity.getWindow(), true)) {//小米
                return 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {//魅族
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0 改变系统ui的显示，设置亮色主题
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {//其他的只能改变状态栏颜色
                // Covers API 19 to 21 only; API 22 matches no branch and falls through to 0.
                return 4;
            }
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the window draws the bar background itself with a transparent colour,
            // which replaces the KitKat translucent flag cleared on the next line.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 生成一个和状态栏大小相同的半透明矩形条
     */
    private static View createStatusBarView(Activity activity, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // Height is the status bar height, so the strip covers exactly the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        // alpha is the 0 to 255 channel of pure black: 0 leaves the bar clear and 255 makes it
        // solid black.
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return statusBarView;
    }

    private static void applyStatusBarAlpha(Activity activity, int alpha) {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);

        // A second child of the content view is tinted as the bar shade; with one child the
        // content is pushed down by the bar height instead, so it does not sit under the
        // translucent bar.
        if (decorView.getChildCount() > 1) {
            decorView.getChildAt(1).setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else {
            decorView.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        }

    }

    /**
     * 设置状态栏黑色字体图标，
     * 仅在6.0以上版本生效
     *
     * @param dark 是否绘制深色的状态
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    // Read, change and write back keep the other visibility flags: vis 0 with dark
                    // true becomes just the light-status-bar flag, which gives dark icons.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标设置为深色
     * @return boolean 成功返回true失败返回false
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Any reflection failure, such as the class or method being absent on this system,
                // lands in the catch and returns false.
                Class layoutParam = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParam.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParam);
                Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // The second argument is the mask of bits to change; passing the flag as value
                    // and mask sets it, and 0 with the same mask clears it.
                    method.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    method.invoke(window, 0, darkModeFlag);//状态栏透明且白色字体
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 需要根据MEIZU_FLAG_DARK_STATUS_BAR_ICON的值修改window的LayoutParams中的meizuFlags
     *
     * @param window 需要设置的窗口
     * @param dark   是否将图标设为深色
     * @return boolean 成功返回true失败返回false
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                // The constant and the instance field are both read by reflection; an absent field
                // throws and the method returns false.
                Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field param = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                param.setAccessible(true);
                int darkSrc = field.getInt(null);
                int flags = param.getInt(params);
                if (dark) {
                    flags |= darkSrc;
                } else {
                    flags &= ~darkSrc;
                }
                param.setInt(params, flags);
                // Changing the copy's field does nothing until the attributes are set on the
                // window again.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 设置状态栏透明度
     *
     * @param activity 需要设置的activity
     * @param alpha    透明度
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Order matters: the bar must be translucent before the shade or padding is applied,
            // or the content would not reach under it.
            StatusBarUtil.setTranslucentStatus(activity);
            StatusBarUtil.applyStatusBarAlpha(activity, alpha);
        }
    }
}
