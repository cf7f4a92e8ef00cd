/*
 * Base for fragments that builds one root view and reuses it when the view is recreated. Each
 * lifecycle callback is pushed into a BehaviorSubject, so Rx streams can be bound to this
 * fragment, and is also forwarded to an optional SettingsProvider fetched from ContextHolder in
 * onCreate. Subclasses supply the layout id, initView and initData, which run only when the root
 * view is first built. onCreate registers on the default EventBus and onDestroy unregisters, so
 * the two must stay paired. Page start and end go to MobclickAgent under the class's simple name.
 */
package com.selmedor.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.lib.core.plugin.SettingsProvider;
import app.util.LoadingDialog;
import app.util.SoftInputHider;
import app.util.ToastUtil;
import inject.ViewInjector;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.selmedor.framework.view.ContextHolder;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 *  所有的Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    /**
     * Built on the first onCreateView and reused afterwards; getView returns it.
     */
    protected View rootView;
    /**
     * Set in onCreate and used as the analytics page name in onResume and onPause.
     */
    protected String tag;
    protected LoadingDialog loadingDialog;

    /**
     * Keeps the latest event, so a stream bound after any callback still knows the current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Public paging values starting at page 1 with 20 items per page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Set to null in onDestroy, so subclasses must not use it after that.
     */
    protected Handler handler = new Handler();

    /**
     * Optional hook; every callback checks it for null before forwarding.
     */
    private SettingsProvider observer = null;

    protected abstract int getContentView();
    protected abstract void initView(View view);
    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Inflated with no parent, so no container layout params apply; then passed with this fragment
     * to ViewInjector.inject. Needs an attached activity.
     */
    public View inflateLayout(int layout) {
        View view = getActivity().getLayoutInflater().inflate(layout, null);
        ViewInjector.inject(this, view);
        return view;
    }

    /**
     * 显示Loading
     */
    public void showLoading(String msg) {
        // One dialog is made and reused by later calls, so hideLoading dismisses it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show(msg);
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        // Returns quietly when no dialog was ever made, which lets onDestroy call it
        // unconditionally.
        if (loadingDialog == null)
            return;
        loadingDialog.dismiss();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The stream ends at the event matching the one current at subscription, e.g. a stream
        // subscribed after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showSaveSuccessToast() {
        // Fixed save-success message.
        ToastUtil.showToast("\u4fdd\u5b58\u6210\u529f");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();

        EventBus.getDefault().register(this);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        observer = ContextHolder.getInstance().getSettings();
        if(observer != null){
            observer.onCreate(this);
        }
    }

    /**
     * embellish UI,bind data,bind listener
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call builds the view and runs initView, initData and SoftInputHider.bind once;
        // later calls, as on return from the back stack, reuse rootView.
        if (rootView == null) {
            rootView = inflateLayout(getContentView());
            initView(rootView);
            initData();
            SoftInputHider.bind(getActivity());
        } else {
            // A view can have only one parent, so the reused view is removed from its old
            // container before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback and message so nothing posted runs after destroy.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Closes any open loading dialog so it does not outlive the fragment.
        hideLoading();
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        EventBus.getDefault().unregister(this);

        if (observer != null)
            observer.onDestroy(this);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);

        if (observer != null)
            observer.onDestroyView(this);

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        // PAUSE is emitted before super.onPause, so streams bound until PAUSE end first.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);

        if (observer != null) {
            observer.onPause(this);
        }

        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);

        if (observer != null)
            observer.onResume(this);

        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);

        if (observer != null)
            observer.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);

        if (observer != null)
            observer.onStop(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The observer is notified before super.onViewCreated.
        if (observer != null)
            observer.onViewCreated(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Ends the stream when the given event is emitted, whatever stage it was subscribed at.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
