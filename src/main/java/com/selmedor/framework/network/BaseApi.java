package com.selmedor.framework.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Base of the API wrappers: the shared Retrofit, and requests run on the io scheduler with their
 * results delivered on the main thread.
 */
public class BaseApi {
    protected Retrofit getRetrofit() {
        return NetworkManager.getRetrofit();
    }

    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
