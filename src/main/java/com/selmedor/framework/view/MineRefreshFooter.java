/*
 * Load-more footer for a list that shows one of four states: nothing, a loading animation, a
 * no-more message or a network error message. The list drives it through the ILoadMoreFooter
 * callbacks, and the state callbacks all end in applyState. The state views sit in ViewStubs and
 * are inflated the first time their state is entered; after that they are only shown or hidden.
 * Hint texts fall back to string resources when they are unset or empty.
 */
package com.selmedor.framework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doubo.framework.R;
import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

/**
 * 加载更多布局，提示信息的tab放在这里（文案和样式）
 */

public class MineRefreshFooter extends RelativeLayout implements ILoadMoreFooter {
    /**
     * Starts as Normal; applyState compares against it to skip repeats.
     */
    protected FooterState state = FooterState.Normal;
    /**
     * Each stays null until its ViewStub is first inflated.
     */
    private View loadingView, networkErrorView, endView;
    private AnimationDrawable loadingAnimation;
    private TextView endTextView, networkErrorTextView;
    private String noMoreHint, networkErrorHint;

    /**
     * Holds a color resource id, resolved through ContextCompat each time a hint is styled.
     */
    private int accentColor = R.color.colorAccent;

    public MineRefreshFooter(Context context) {
        super(context);
        init(context);
    }

    public MineRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MineRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view. Because the state already starts as Normal, the reset
     * below returns early in applyState and changes no views.
     */
    public void init(Context context) {
        inflate(context, R.layout.layout_loading_footer, this);
        setOnClickListener(null);
        onReset();
    }

    @Override
    public View getFootView() {
        return this;
    }


    @Override
    public void onComplete() {
        setState(FooterState.Normal);
    }

    @Override
    public void onLoading() {
        setState(FooterState.Loading);
    }

    @Override
    public void onNoMore() {
        setState(FooterState.NoMore);
    }

    @Override
    public void onReset() {
        onComplete();
    }

    /**
     * Takes effect the next time NoMore is entered; a call made while already in NoMore does not
     * update the text on screen.
     */
    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    public void setNoNetWorkHint(String noNetWorkHint) {
        this.networkErrorHint = noNetWorkHint;
    }


    public void setState(FooterState state) {
        applyState(state, true);
    }

    /**
     * Records the new state before touching views, so a call with the state already recorded
     * returns at once even with a different changeViews. For example, applyState(Loading, false)
     * followed by setState(Loading) leaves the loading view hidden.
     */
    public void applyState(FooterState state, boolean changeViews) {
        if (this.state == state) {
            return;
        }

        this.state = state;

        switch (state) {
            case Normal:
                // Normal hides every state view that has been inflated.
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (loadingView == null) {
                    // A ViewStub can be inflated only once, so the inflated view is cached and
                    // later entries only toggle its visibility.
                    ViewStub stub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = stub.inflate();
                    ImageView ivLoading = (ImageView) loadingView.findViewById(R.id.iv_loading);
                    ivLoading.setImageResource(R.drawable.animation_loading_footer);
                    loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
                }
                // With changeViews false the view stays hidden and the animation stopped.
                loadingView.setVisibility(changeViews ? View.VISIBLE : View.GONE);
                if (changeViews) {
                    loadingAnimation.start();
                }else{
                    loadingAnimation.stop();
                }
                break;
            case NetWorkError:
                // Unlike the other states, this one leaves any click listener in place.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = stub.inflate();
                    networkErrorTextView = (TextView) networkErrorView.findViewById(R.id.network_error_text);
                }else{
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(changeViews ? View.VISIBLE : View.GONE);

                // A null or empty hint falls back to the default string resource; the text and
                // color are reapplied on every entry.
                networkErrorTextView.setText(TextUtils.isEmpty(networkErrorHint) ? getResources().getString(R.string.list_footer_network_error) : networkErrorHint);
                networkErrorTextView.setTextColor(ContextCompat.getColor(getContext(), accentColor));
                break;
            case NoMore:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (endView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = stub.inflate();
                    endTextView = (TextView) endView.findViewById(R.id.loading_end_text);
                }else{
                    endView.setVisibility(View.VISIBLE);
                }
                endView.setVisibility(changeViews ? View.VISIBLE : View.GONE);
                // Same fallback as the network error text, using the end-of-list string.
                endTextView.setText(TextUtils.isEmpty(noMoreHint) ? getResources().getString(R.string.list_footer_end) : noMoreHint);
                endTextView.setTextColor(ContextCompat.getColor(getContext(), accentColor));
                break;
        }
    }

    enum FooterState {
        Normal,
        NoMore,
        Loading,
        NetWorkError
    }
}
