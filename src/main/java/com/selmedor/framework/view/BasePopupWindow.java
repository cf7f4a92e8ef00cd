/*
 * Full-screen popup base whose subclasses supply the content view, with an optional dimming mask
 * shown as a separate window beneath it. The constructor configures the window, then calls
 * createContentView and onInitialized. The show methods add the mask through the WindowManager
 * before showing; dismiss and the back-key listener remove it. A PopupCallback, when set, is told
 * when the popup is shown and dismissed through the listener classes in this package, which read
 * its callback field. Set the callback and dimBackground before showing, since the show methods
 * read both when they run.
 */
package com.selmedor.framework.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.doubo.framework.R;

import java.lang.reflect.Field;

/**
 * 一个Popup弹窗的封装，默认底部弹出，有背景阴影
 */

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;

    /**
     * Used both to add the mask window and to remove it again.
     */
    private WindowManager windowManager;
    /**
     * Non-null only while a mask is attached; removeMask clears it.
     */
    private View overlayView;
    protected Activity activity;

    /**
     * On by default; the show methods read it to decide whether to add the mask.
     */
    protected boolean dimBackground = true;
    /**
     * Package-private so the dismiss listeners can notify it; null means no show or dismiss
     * notifications.
     */
    PopupCallback callback;
    protected OnDismissListener onDismissListener;

    /**
     * createContentView and onInitialized run inside this constructor, before any subclass field
     * initializer or constructor body, so subclass fields are not yet set there; pass what they
     * need through param.
     */
    public BasePopupWindow(Context context, Activity activity, T param) {
        super(context);
        this.context = context;
        this.activity = activity;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutType();
        setContentView(createContentView(param));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping is turned off below so the full-screen window may extend beyond the screen
        // bounds.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        setAnimationStyle(R.style.Animations_BottomPush);
        setClippingEnabled(false);
        onInitialized();
    }

    /**
     * popup内容view
     */
    protected abstract View createContentView(T param);

    protected void onInitialized() {
        // Override this to perform custom initialization after creating popup
    }

    /**
     * Runs after a show that did not throw: reports the show to the callback, then installs,
     * directly on the base window, a listener that reports the dismissal; with no callback it does
     * nothing.
     */
    private void attachDismissCallback() {
        if (callback == null) {
            return;
        }
        callback.onPopupShow(this);
        super.setOnDismissListener(new PopupDismissListener(this));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initLayoutType() {
        // Sub-panel type, which the window manager layers above the panel-type mask window added
        // in addMaskView.
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    /**
     * 移除背景遮罩
     */
    final void removeMask() {
        // Destroy overlay view if it exists
        if (overlayView != null) {
            // Immediate removal detaches the mask synchronously, and clearing the field makes a
            // second call a no-op.
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
    }

    @Override
    public void dismiss() {
        try {
            // The mask is removed before the popup; exceptions from either step are printed and
            // not rethrown.
            removeMask();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The callback must already be set for chaining: with one, the callback hears of the
        // dismissal before the given listener; without one, the listener is installed as is.
        this.onDismissListener = onDismissListener;
        if (callback != null) {
            super.setOnDismissListener(new ChainedDismissListener(this, onDismissListener));
        } else {
            super.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            // A null anchor, or a popup already showing, shows nothing and adds no mask.
            if (anchor == null || isShowing()) {
                return;
            }
            // The mask is attached to the anchor's window token before the popup itself is shown.
            if (dimBackground) {
                addMaskView(anchor.getWindowToken());
            }
            super.showAsDropDown(anchor, xoff, yoff);
            // Only reached when showing did not throw, so the callback is not told of a show that
            // threw.
            attachDismissCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            // Same guards as showAsDropDown: a null parent or a popup already showing does
            // nothing.
            if (parent == null || isShowing()) {
                return;
            }
            if (dimBackground) {
                addMaskView(parent.getWindowToken());
            }
            super.showAtLocation(parent, gravity, x, y);
            attachDismissCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to control if the popup window should fall within the screen bounds
     *
     * @param enabled
     */
    public void setLayoutInScreen(boolean enabled) {
        // Reflectively sets PopupWindow's private layout-in-screen flag on API 21 and above; a
        // missing or inaccessible field is only printed, leaving the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field layoutInScreen = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                layoutInScreen.setAccessible(true);
                layoutInScreen.set(this, enabled);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 是否显示背景阴影
     */
    public BasePopupWindow<T> dimBackground(boolean enabled) {
        // Returns this for chaining; affects only later shows.
        dimBackground = enabled;
        return this;
    }

    /**
     * 展示居中
     */
    public void showCenter(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Posting to the decor view defers the show until the view is attached and the current
        // message is handled, so a window token exists when showAtLocation runs.
        decor.post(new PopupShowRunnable(this, decor));
    }

    /**
     * 在activity底部居中显示
     */
    public void showBottom(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Shows at once, so the decor must already be attached; any failure is caught inside
        // showAtLocation.
        showAtLocation(decor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 在activity底部居中显示
     */
    public void showBottomWithCallback(Activity activity, PopupCallback callback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The callback is set before showing so attachDismissCallback sees it.
        this.setCallback(callback);
        View decor = activity.getWindow().getDecorView();
        showAtLocation(decor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    public PopupCallback getCallback() {
        return callback;
    }

    /**
     * For a popup dropped below an anchor of this height at the top of the screen: the popup then
     * fills the rest of the screen height instead of running past its bottom.
     */
    public void setAnchorHeight(int anchorHeight) {
        // Example: with a display height of 1920 pixels and a 160-pixel anchor, the height becomes
        // 1760.
        setHeight(context.getResources().getDisplayMetrics().heightPixels - anchorHeight);
    }

    /**
     * 添加全屏背景
     */
    private void addMaskView(IBinder iBinder) {
        // A full-screen translucent panel window on the given token serves as the dimming mask.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = iBinder;
        params.windowAnimations = android.R.style.Animation_Toast;//动画
        overlayView = new View(context);
        overlayView.setBackgroundColor(Color.parseColor("#000000"));
        // Black at 0.85 alpha gives the dim.
        overlayView.setAlpha(0.85f);
        overlayView.setFitsSystemWindows(false);
        // A back key on the mask removes only the mask, through PopupKeyListener.
        overlayView.setOnKeyListener(new PopupKeyListener(this));

        windowManager.addView(overlayView, params);
    }
}
