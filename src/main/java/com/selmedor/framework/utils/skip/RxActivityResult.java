/*
 * Starts activities for a result from an activity or a fragment and delivers the result either as
 * an Observable or to a listener. Both paths go through one headless RxResultFragment attached to
 * the activity under TAG. The constructor finds that fragment or adds it, and every request is
 * then forwarded to it.
 */
package com.selmedor.framework.utils.skip;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;

public class RxActivityResult {
    private final static String TAG = "RxActivityResult";

    private RxResultFragment fragment;

    /**
     * 回调监听
     */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private RxResultFragment findFragment(Activity activity) {
        return (RxResultFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private RxResultFragment getOrCreateFragment(Activity activity) {
        RxResultFragment fragment = findFragment(activity);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new RxResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss();
            // Runs the add immediately, so an RxActivityResult created right afterwards finds this
            // fragment instead of adding a second one, and so the fragment is attached before
            // startActivityForResult is called on it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public RxActivityResult(Activity activity) {
        fragment = getOrCreateFragment(activity);
    }

    public RxActivityResult(Fragment fragment) {
        // Uses the host activity, so results for a fragment also arrive through the activity's
        // shared RxResultFragment, not through the fragment itself.
        this(fragment.getActivity());
    }

    /**
     * 可通过ActivityResult来获取被订阅后的结果
     */
    public Observable<ActivityResult> requestResult(Intent intent) {
        return fragment.requestResult(intent);
    }

    /**
     * 根据目标 Activity 的 Class 获取结果
     */
    public Observable<ActivityResult> requestResult(Class<?> cls) {
        // The explicit Intent is built from the fragment's host activity, which is attached once
        // the constructor's pending transaction has run.
        return requestResult(new Intent(fragment.getActivity(), cls));
    }

    /**
     * 含监听事件
     */
    public void startWithListener(Intent intent, OnActivityResultListener listener) {
        fragment.startWithListener(intent, listener);
    }

    public void startWithListener(Class<?> clz, OnActivityResultListener listener) {
        startWithListener(new Intent(fragment.getActivity(), clz), listener);
    }

}
