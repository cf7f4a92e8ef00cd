/*
 * Dispatches each Result of a stream to onSuccess when its code is 100 and to onFailure otherwise,
 * sending a local "logOut" broadcast first for code 110. Errors also end in onFailure: a
 * ServerErrorException keeps the server's code and message, and any other throwable becomes code
 * 5001 with the fallback text. onSubscribe and onComplete do nothing.
 */
package com.selmedor.framework.rx;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.selmedor.framework.view.ContextHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求返回处理(RxJava)
 */
public abstract class ResultObserver<T> implements Observer<Result<T>> {
    private final int successCode = 100;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Result<T> t) {
        if (t.getCode() == successCode) {
            onSuccess(t.getData());
        } else {
            // The broadcast uses the context from ContextHolder rather than any screen, and it
            // goes out before onFailure runs.
            if (t.getCode() == 110) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext());
                Intent intent = new Intent("logOut");
                manager.sendBroadcast(intent);
            }
            String msg = t.getMessage();
            // A null or empty server message is replaced by the fixed fallback text.
            onFailure(t.getCode(), TextUtils.isEmpty(msg) ? "啊喔！网络出了点小问题，重新进入试试~" : msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof Result.ServerErrorException) {
            Result.ServerErrorException e = (Result.ServerErrorException) t;
            int state = e.result.getCode();
            String msg = e.result.getMessage();
            onFailure(state, TextUtils.isEmpty(msg) ? "啊喔！网络出了点小问题，重新进入试试~" : msg);
        } else {
            onFailure(5001, "啊喔！网络出了点小问题，重新进入试试~");
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onFailure(int status, String failData);

    public abstract void onSuccess(T t);
}
