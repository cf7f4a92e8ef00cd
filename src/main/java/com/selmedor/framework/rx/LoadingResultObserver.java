/*
 * Turns each Result from an RxJava stream into onSuccess or onFailure calls, showing a
 * LoadingDialog on the given activity while the request runs. onSubscribe opens the dialog. onNext
 * and onError close it first and then dispatch. A code equal to successCode (100) yields onSuccess
 * with the data; any other code, or any error, yields onFailure with a code and a non-empty
 * message. A code of 110 also sends a local "logOut" broadcast before the failure callback.
 */
package com.selmedor.framework.rx;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.util.LoadingDialog;

import com.selmedor.framework.view.ContextHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class LoadingResultObserver<T> implements Observer<Result<T>> {
    private final int successCode = 100;
    /**
     * Held weakly so a pending request does not keep the activity reachable; once the activity is
     * collected, get() returns null, and that null is what the dialog constructor receives.
     */
    private final WeakReference<Activity> activityRef;

    public LoadingResultObserver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoading("");
    }

    @Override
    public void onNext(Result<T> t) {
        dismissLoading();
        if (t.getCode() == successCode) {
            onSuccess(t.getData());
        } else {
            if (t.getCode() == 110) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext());
                Intent intent = new Intent("logOut");
                manager.sendBroadcast(intent);
            }
            String msg = t.getMessage();
            // TextUtils.isEmpty is true for both null and "", so onFailure gets the fixed fallback
            // text instead of an empty message.
            onFailure(t.getCode(), TextUtils.isEmpty(msg) ? "啊喔！网络出了点小问题，重新进入试试~" : msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        dismissLoading();
        // A ServerErrorException carries the server's Result, so its code and message are passed
        // on; any other throwable is reported under the local code 5001.
        if (t instanceof Result.ServerErrorException) {
            Result.ServerErrorException e = (Result.ServerErrorException) t;
            int state = e.result.getCode();
            String msg = e.result.getMessage();
            onFailure(state, TextUtils.isEmpty(msg) ? "啊喔！网络出了点小问题，重新进入试试~" : msg);
        } else {
            String error = t.toString();
            String errormsg = "啊喔！网络出了点小问题，重新进入试试~";
            if (error.contains("HTTP 504")) {
                errormsg = "啊喔！网络出了点小问题，重新进入试试~.";
            } else if (error.contains("HTTP 502")) {

            } else if (error.contains("HTTP 404")) {

            }
            onFailure(5001, errormsg);
        }
    }

    @Override
    public void onComplete() {

    }


    public abstract void onFailure(int status, String failData);

    public abstract void onSuccess(T t);

    private LoadingDialog loadingDialog;

    private void showLoading(String msg) {
        loadingDialog = new LoadingDialog(activityRef.get());
        loadingDialog.show(msg);
    }

    private void dismissLoading() {
        // Stays null until onSubscribe has run, so an onNext or onError that arrives first skips
        // the dismiss.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }
}
