/*
 * Headless fragment that starts activities and routes their results back by request code.
 * Observable requests keep a PublishSubject in subjects, and listener requests keep the listener
 * in listeners, each keyed by the hash code used as the request code. onActivityResult removes the
 * matching entries, so each registered request is answered once.
 */
package com.selmedor.framework.utils.skip;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxResultFragment extends Fragment {
    // 缓存请求
    Map<Integer, PublishSubject<ActivityResult>> subjects = new HashMap<>();

    private Map<Integer, RxActivityResult.OnActivityResultListener> listeners = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 找到并移除相应请求
        final PublishSubject<ActivityResult> subject = subjects.remove(requestCode);
        if (subject != null) {
            // Emits a single ActivityResult and then completes, so a subscriber receives exactly
            // one value for the request.
            subject.onNext(new ActivityResult(resultCode, data));
            subject.onComplete();
        }

        RxActivityResult.OnActivityResultListener listener = listeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setRetainInstance(true) 以确保 Fragment 重建（例如由配置更改触发）时无缝返回并获取正确的 Subject
        setRetainInstance(true);
    }

    public Observable<ActivityResult> requestResult(Intent intent) {
        // 创建一个 Subject 以将 Activity 结果提供给结果调用方
        PublishSubject mResultSubject = PublishSubject.create();

        // 直到订阅关系确立，才启动 Activity
        return mResultSubject.doOnSubscribe(new StartActivityAction(this, mResultSubject, intent));
    }

    public void startWithListener(Intent intent, RxActivityResult.OnActivityResultListener listener) {
        // 以监听器的 hashCode 作为请求码
        listeners.put(listener.hashCode(), listener);
        startActivityForResult(intent, listener.hashCode());
    }
}
