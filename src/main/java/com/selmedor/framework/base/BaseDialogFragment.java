/*
 * Base for dialogs that inflate and inject a new content view each time the view is created, then
 * run the subclass's initView and initData. On start the window is sized to 70% of the screen
 * width with wrapped height, the cancel rules come from isDialogCancelable, and
 * setDialogWindowStyle, which subclasses may override, is applied. It also provides a lazily
 * created loading dialog and guarded show and dismiss.
 */
package com.selmedor.framework.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.util.KeyboardUtils;
import app.util.LoadingDialog;
import inject.ViewInjector;
import com.doubo.framework.R;

/**
 * @desc 默认宽为屏幕0.7 自定义
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;
    protected Window window;

    public View inflateView(int id){

        View view = getActivity().getLayoutInflater().inflate(id,null);
        ViewInjector.inject(this,view);
        return view;
    }

    private LoadingDialog loadingDialog;
    public void showLoading(String msg) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show(msg);
    }
    public void dismissLoading() {
        if(loadingDialog == null) return;
        loadingDialog.dismiss();
    }

    /**
     * 安全的关闭dialogFragment
     */
    public void dismissSafely(){
        // Dismisses only while the host activity exists and is not finishing, and allows state
        // loss so the call does not throw after the state is saved.
        if(getActivity() != null && !getActivity().isFinishing()){
            super.dismissAllowingStateLoss();
        }
    }

    protected Handler handler = new Handler();

    /**
     * One switch controls both ways of cancelling: touching outside the dialog and pressing back.
     */
    protected  boolean isDialogCancelable(){
        return true;
    }
    protected void setDialogWindowStyle() {
        // Uses the window field, which onStart sets just before calling this, so it must not be
        // called earlier.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogAnim);
    }

    public void showDefaultLoading() {
        showLoading("加载中...");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflateView(getContentView());
        // No-title must be requested before the fragment's view is placed into the dialog, which
        // happens after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending messages and runnables are cleared, but unlike BaseBottomFragment the field
            // is not set to null.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the host activity's soft keyboard when the view goes away.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog!=null){
            window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(isDialogCancelable());
            dialog.setCancelable(isDialogCancelable());

            DisplayMetrics dm = new DisplayMetrics();
            // Width is 70% of the display width with the fraction truncated; a 1080 px wide screen
            // gives 756 px.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 设置宽度为屏幕的0.7
            window.setLayout((int)(dm.widthPixels*0.7), WindowManager.LayoutParams.WRAP_CONTENT);
            setDialogWindowStyle();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is inflated fresh in each onCreateView, so initView and initData run again
        // whenever the view is recreated.
        initView(rootView);
        initData();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the FragmentManager throws IllegalStateException, for example after the state is
            // saved, the dialog is simply not shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 返回布局id
     */
    protected abstract int getContentView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

}
