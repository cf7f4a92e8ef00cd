/*
 * Pull-to-refresh header whose inner content view changes height with the drag and animates
 * between heights. It moves through ready, prepare and refreshing states: onMove switches between
 * ready and prepare around headerHeight, onRelease starts refreshing past it, and refreshComplete
 * returns to ready and collapses after delays. Height changes go through setVisibleHeight, either
 * directly or frame by frame through animateToHeight and HeaderHeightUpdater. The delayed steps
 * use Handlers created on the calling thread, so those calls need a thread with a Looper.
 */
package com.selmedor.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.doubo.framework.R;
import com.github.jdsjlzx.interfaces.IRefreshHeader;

/**
 * 下拉刷新的header,自定义的header,UI效果要改，就在这里
 */

public class RefreshHeaderView extends LinearLayout implements IRefreshHeader {

    private LinearLayout contentView;
    /**
     * Measured once in initView; it is the threshold for prepare and refresh and the height the
     * header rests at while refreshing.
     */
    public int headerHeight;
    /**
     * The states are ordered numerically, so onMove and onRelease compare them with < and <=.
     */
    private int state = STATE_READY;
    private static final int STATE_READY = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_REFRESHING = 2;

    public RefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Inflated with a null parent and added with height 0, so the content starts collapsed.
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_loading_header, null);
        addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Bottom gravity keeps the content aligned to the bottom edge as its height changes.
        setGravity(Gravity.BOTTOM);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerHeight = getMeasuredHeight();

    }

    @Override
    public void onMove(float delta, float offsetY) {
        // Acts only when the header reports some visible height or the drag is downward (positive
        // delta); the new height is the reported height plus delta.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Ready and prepare toggle only before refreshing starts; while refreshing, moves
            // change only the height.
            if (state <= STATE_PREPARE) {
                if (getVisibleHeight() > headerHeight) {
                    onPrepare();
                } else {
                    onReset();
                }
            }
        }
    }

    @Override
    public void onPrepare() {
        setState(STATE_PREPARE);
    }

    @Override
    public void onRefreshing() {
        setState(STATE_REFRESHING);
    }

    @Override
    public boolean onRelease() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // Example: with headerHeight 120 and a reported height of 150 while ready, the state
        // becomes refreshing and true is returned, telling the caller that a refresh began.
        if (getVisibleHeight() > headerHeight && state < STATE_REFRESHING) {
             isOnRefresh = true;
            setState(STATE_REFRESHING);
        }
        if (state == STATE_REFRESHING && height > headerHeight) {
            animateToHeight(headerHeight);
        }
        // Resting height: zero when not refreshing, otherwise headerHeight.
        if (state != STATE_REFRESHING) {
            animateToHeight(0);
        }
        if (state == STATE_REFRESHING) {
            animateToHeight(headerHeight);
        }
        return isOnRefresh;
    }

    @Override
    public void onReset() {
        setState(STATE_READY);
    }

    @Override
    public void refreshComplete() {
        // Waits 500 ms, then hideHeader resets to ready and collapses after another 200 ms, 700 ms
        // in total.
        new Handler().postDelayed(new HeaderCompleteRunnable(this), 500);
    }

    public void setState(int state) {
        // Repeating the current state is ignored, so the hooks below run only on a real change.
        if (state == this.state) {
            return;
        }
        // Entering refreshing animates to headerHeight whatever the previous state was.
        if (state == STATE_REFRESHING) {
            animateToHeight(headerHeight);
        }
        switch (state) {
            case STATE_READY:
                onIdle();//空闲状态
                break;
            case STATE_REFRESHING:
                // onStartRefresh runs only when leaving ready: ready to refreshing and ready to
                // prepare call it, while prepare to refreshing and refreshing to prepare do not.
                if (this.state != STATE_PREPARE) {
                    onStartRefresh();// 开始刷新的状态
                }
                break;
            case STATE_PREPARE:
                if (this.state != STATE_REFRESHING) {
                    onStartRefresh();
                }
                break;
        }
        // Assigned last, so the checks above see the previous state.
        this.state = state;
    }

    private void onIdle() {
    }

    private void onStartRefresh() {

    }


    /**
     * @param height 设置header的可见高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights clamp to zero; for example, -15 becomes 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 隐藏header
     */
    public void hideHeader() {
        // Resets the state first so the next drag counts as a fresh pull, then collapses after 200
        // ms.
        setState(STATE_READY);
        new Handler().postDelayed(new HeaderCollapseRunnable(this), 200);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public int getVisibleWidth() {
        return 0;
    }

    @Override
    public int getVisibleHeight() {
        return 0;
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * @param height 动画过渡高度
     */
    final void animateToHeight(int height) {
        // Animates from the reported visible height to the target over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300).start();
        animator.addUpdateListener(new HeaderHeightUpdater(this));
        animator.start();
    }

}
