/*
 * Both methods only narrow the observer type and pass it on to BaseApi.subscribe. Requests still
 * run on the io scheduler, with results delivered on the main thread.
 */
package com.selmedor.framework.network;

import com.selmedor.framework.rx.LoadingResultObserver;
import com.selmedor.framework.rx.ResultObserver;

import io.reactivex.Observable;

/**
 * BaseApi under the names the services call.
 */
public class BaseService extends BaseApi {
    protected void subscribeLoad(Observable observable, LoadingResultObserver observer) {
        subscribe(observable, observer);
    }

    protected void subscribeObserver(Observable observable, ResultObserver observer) {
        subscribe(observable, observer);
    }
}
