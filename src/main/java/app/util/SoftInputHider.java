/*
 * Hides the soft keyboard when the user presses down outside the focused text field. bind builds a
 * hider that walks the given container, or the activity's content view, and puts a touch listener
 * on that root and on each ScrollView, AbsListView or RecyclerView it finds. Every listener passes
 * the event to hideKeyboardOnTouch, which checks the activity's focused view against the raw touch
 * point and asks the input method manager to hide. Only views already in the tree at bind time get
 * listeners.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

public class SoftInputHider {

    /**
     * The instance keeps no fields; it lives on only through the inner listeners, which reach
     * hideKeyboardOnTouch through it.
     */
    private SoftInputHider(Activity activity, ViewGroup clickView) {

        if (clickView == null) {
            // With no container given, android.R.id.content is used, so the whole layout the
            // activity set is covered.
            clickView = (ViewGroup) activity.findViewById(android.R.id.content);
        }


        //在点击其他位置时隐藏
        attachTouchListeners(clickView, activity);
        //点击顶层View时同样隐藏
        clickView.setOnTouchListener(new RootTouchListener(activity));
    }


    /**
     * Call after the content view is set, since the walk only sees views that exist now.
     */
    public static void bind(Activity activity) {
        new SoftInputHider(activity, null);
    }

    public static void bind(Activity activity, ViewGroup content) {
        new SoftInputHider(activity, content);
    }

    /**
     * 递归遍历父容器内的所有子容器
     */
    private void attachTouchListeners(ViewGroup view, Activity activity) {
        // Children are covered at any depth, but a ScrollView, list or RecyclerView gets a
        // listener and is not searched further, and leaf views other than these three get nothing.
        if (view == null) return;
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = view.getChildAt(i);
            if (v instanceof ScrollView) {
                v.setOnTouchListener(new ScrollViewTouchListener(activity));
            } else if (v instanceof AbsListView) {
                v.setOnTouchListener(new AbsListViewTouchListener(activity));
            } else if (v instanceof RecyclerView) {
                v.setOnTouchListener(new RecyclerViewTouchListener(activity));
            } else if (v instanceof ViewGroup) {
                //递归调用
                attachTouchListeners((ViewGroup) v, activity);
            }
        }
    }

    /**
     * 点击键盘区域之外的区域,软键盘消失
     */
    private boolean hideKeyboardOnTouch(Activity mActivity, MotionEvent ev) {
        // Only the first touch of a gesture counts, so scrolling or lifting a finger does not hide
        // the keyboard again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = mActivity.getCurrentFocus();
            if (v != null) {
                if (isTouchOutsideEditText(v, ev))
                    hideKeyboard(mActivity, v.getWindowToken());
            }
        }
        // Always false, so the touch is never consumed and scrolling or clicks on the view still
        // work.
        return false;
    }

    /**
     * A focused view that is not an EditText counts as outside, so any press then hides the
     * keyboard.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            // Both the field and the touch are taken in screen coordinates, whichever view listens.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Rect.contains includes the left and top edges but not the right and bottom: a field
            // at (0,200) sized 300x50 spans x 0..299 and y 200..249, so a raw touch at (100,260)
            // is outside and hides the keyboard.
            Rect outRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            return !outRect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        return true;
    }

    private void hideKeyboard(Activity mActivity, IBinder token) {
        // A focused view that is not attached to a window has no token, and then nothing is
        // hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * This and the three listeners below all forward each event unchanged to hideKeyboardOnTouch
     * with the activity they were built with.
     */
    private class RootTouchListener implements View.OnTouchListener {
        private final Activity mActivity;

        public RootTouchListener(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return hideKeyboardOnTouch(mActivity, event);
        }
    }

    private class ScrollViewTouchListener implements View.OnTouchListener {
        private final Activity mActivity;

        public ScrollViewTouchListener(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return hideKeyboardOnTouch(mActivity, event);
        }
    }

    private class AbsListViewTouchListener implements View.OnTouchListener {
        private final Activity mActivity;

        public AbsListViewTouchListener(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return hideKeyboardOnTouch(mActivity, event);
        }
    }

    private class RecyclerViewTouchListener implements View.OnTouchListener {
        private final Activity mActivity;

        public RecyclerViewTouchListener(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return hideKeyboardOnTouch(mActivity, event);
        }
    }

}
