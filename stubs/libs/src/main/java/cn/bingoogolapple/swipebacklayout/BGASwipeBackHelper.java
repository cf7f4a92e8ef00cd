/*
 * Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper), written
 * for this project. The edge-swipe gesture itself (a drawing effect) is not rebuilt: nothing here
 * slides, and "going back" finishes the activity.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

/**
 * Helper an activity keeps for swipe-back. {@link #backward()} and {@link #swipeBackward()}
 * finish the activity; {@link #isSliding()} is false because no swipe is ever under way.
 */
public class BGASwipeBackHelper {

    /** What the helper asks of, and tells, its activity. */
    public interface Delegate {
        /** Whether this activity may be closed by swiping. */
        boolean isSupportSwipeBack();

        /** The page is being slid; {@code slideOffset} runs from 0 to 1. */
        void onSwipeBackLayoutSlide(float slideOffset);

        /** A slide was given up and the page went back in place. */
        void onSwipeBackLayoutCancel();

        /** A slide went all the way: the activity should go back (usually via swipeBackward()). */
        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    /** The activity's side; kept for a swipe gesture, which this stand-in does not track. */
    private final Delegate delegate;
    private int shadowResId;
    private boolean sliding;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /** Drawable drawn beside a page while it is slid away (kept; nothing is drawn here). */
    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    public int getShadowResId() {
        return shadowResId;
    }

    /** Whether a swipe gesture is under way (never, in this stand-in). */
    public boolean isSliding() {
        return sliding;
    }

    /** Closes the activity after a completed swipe. */
    public void swipeBackward() {
        finish();
    }

    /** Closes the activity, as the back key does. */
    public void backward() {
        finish();
    }

    private void finish() {
        sliding = false;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
