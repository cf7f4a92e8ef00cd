/*
 * Base for bottom sheet dialogs that open fully expanded. Each lifecycle step is mirrored into an
 * RxJava BehaviorSubject and an optional SettingsProvider callback, and resume and pause also
 * drive analytics page timing. The content view is inflated and injected once and reused across
 * view recreations, and initView and initData run only on that first inflation. Subclasses supply
 * the layout, the view and data setup, and through showMask whether the default dialog style is
 * kept.
 */
package com.selmedor.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.lib.core.plugin.SettingsProvider;
import app.util.DensityUtils;
import app.util.LoadingDialog;
import app.util.SoftInputHider;
import app.util.ToastUtil;
import inject.ViewInjector;
import com.doubo.framework.R;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.selmedor.framework.view.ContextHolder;
import org.simple.eventbus.EventBus;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class BaseBottomFragment extends BottomSheetDialogFragment implements FragmentLifecycleProvider {

    /**
     * Cached content view, kept across onDestroyView so that a later onCreateView reuses it
     * instead of inflating again.
     */
    protected View rootView;

    protected String className;
    protected BottomSheetBehavior bottomSheetBehavior;
    protected int pageNum = 1;
    protected int pageSize = 20;
    protected Handler handler = new Handler();

    /**
     * Taken from ContextHolder in onCreate; when it is null, every callback below is skipped.
     */
    private SettingsProvider lifecycleCallback = null;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * 加载布局并注入控件
     * @param id 布局id
     */
    public View inflateView(int id){

        // Inflated with no parent and bound by ViewInjector to this fragment's fields; it needs an
        // attached activity, since getActivity supplies the inflater.
        View view = getActivity().getLayoutInflater().inflate(id,null);
        ViewInjector.inject(this,view);
        return view;
    }
    protected LoadingDialog loadingDialog;
    public void showLoading(String msg) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show(msg);
    }
    public void dismissLoading() {
        if(loadingDialog == null) return;
        loadingDialog.dismiss();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindFragment ends a stream at the event paired with the latest one; for example, RESUME
        // ends at PAUSE and CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null before attach and after detach.
        return getActivity();
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the cached rootView rather than the framework's view; onStart uses it to reach
        // the sheet container.
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built; false selects the
        // transparent sheet style, and true keeps the default one.
        if (!showMask()) {
            setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        }
        className = this.getClass().getSimpleName();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        lifecycleCallback = ContextHolder.getInstance().getSettings();

        if (lifecycleCallback != null) {
            lifecycleCallback.onCreate(this);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and injects the view, then runs initView before initData, so
        // initView can create what initData fills.
        if(rootView == null){
            rootView = inflateView(getContentView());
            initView(rootView);
            initData();
            // 处理软键盘
            SoftInputHider.bind(getActivity());
        }else{
            // A view can have only one parent, so the reused rootView is detached from its old
            // container before being returned; adding it again while it still has a parent would
            // throw.
            ViewGroup vg = ((ViewGroup)rootView.getParent());
            if(vg!=null){
                vg.removeView(rootView);
            }
        }
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);


        return rootView;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops every pending message and runnable; handler is null afterwards, so nothing may
            // be posted to it after onDestroy.
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroyView(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        if (lifecycleCallback != null) {
            lifecycleCallback.onPause(this);
        }
        super.onPause();
        // Page timing uses className, the simple class name set in onCreate; onResume starts the
        // page and onPause ends it.
        MobclickAgent.onPageEnd(className);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        if (lifecycleCallback != null) {
            lifecycleCallback.onResume(this);
        }
        MobclickAgent.onPageStart(className);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        View contentView = getView();
        Window window = dialog != null ? dialog.getWindow() : null;


        // Sizing runs only once the dialog and its window exist.
        if (dialog != null && window != null) {
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            // Clearing the sheet's background lets the layout's own background show.
            bottomSheet.setBackgroundResource(0);

            int screenHeight = DensityUtils.getScreenHeight(getActivity());
            int navigationBarHeight = DensityUtils.getNavigationBarHeight(getActivity());
            // Height is the screen height minus the navigation bar, for example 1920 - 126 = 1794
            // px; a result of 0 falls back to MATCH_PARENT.
            int dialogHeight = screenHeight - navigationBarHeight;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dialogHeight);

            window.setGravity(Gravity.BOTTOM);


            // The parent of rootView is the sheet container, whose CoordinatorLayout params hold
            // the BottomSheetBehavior.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
            bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The sheet opens expanded and skips the collapsed state, so dragging it down hides it
            // instead of stopping at a peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
        }


        lifecycleSubject.onNext(FragmentEvent.START);
        if (lifecycleCallback != null) {
            lifecycleCallback.onStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);
        if (lifecycleCallback != null) {
            lifecycleCallback.onStop(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onViewCreated(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @NonNull
    @CheckResult
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }


    /**
     * 是否自定义样式
     *
     * @return
     */
    protected abstract boolean showMask();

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
