/*
 * Shows a custom long toast with one message, placed two fifths of the way down the screen. A
 * single Toast is kept in a static field, with a weak reference beside it, and used again on later
 * calls, while a fresh layout is inflated for each message. All contexts come from ContextHolder.
 */
package app.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.doubo.framework.R;
import com.selmedor.framework.view.ContextHolder;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static TextView messageView;
    private static Toast toast;
    private static WeakReference<Toast> toastRef;

    private ToastUtil() {
    }

    public static void showToast(final CharSequence message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toastRef != null) {
            toast = toastRef.get();
        }
        if (toast == null) {
            // A new Toast is built only when none is kept, and the weak reference is reset to
            // point at it.
            toast = new Toast(ContextHolder.getInstance().getContext());
            toastRef = new WeakReference<Toast>(toast);
        }
        LayoutInflater inflater = LayoutInflater.from(ContextHolder.getInstance().getContext());
        View toastView = inflater.inflate(R.layout.toast, null);

        messageView = (TextView) toastView.findViewById(R.id.message);
        messageView.setText(message);

        WindowManager manager = (WindowManager) ContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        // getHeight is the whole display height in pixels: at 1920 the toast sits 768 pixels below
        // the top.
        int height = manager.getDefaultDisplay().getHeight(); // 获取屏幕高度
        // Toast显示在距屏幕顶部2/5高度处
        toast.setGravity(Gravity.TOP, 0, height * 2 / 5);
        // 设置显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();

    }

    public static void showToastRes(@StringRes final int resId) {
        // The resource is resolved with the held context, then goes through the same empty check.
        showToast(ContextHolder.getInstance().getContext().getString(resId));
    }
}
