package com.calbetor.iot.api2

import app.util.Logger
import com.selmedor.framework.rx.Result
import io.reactivex.observers.DisposableObserver

/**
 * Logging-only end observer: it writes to the "devlog" log and passes no result or error on to
 * any caller.
 */
internal class LogObserver : DisposableObserver<Result<String>>() {
    /**
     * Provides the Observer with a new item to observe.
     *
     *
     * The Observable may call this method 0 or more times.
     *
     *
     * The Observable will not call this method again after it calls either [onComplete] or
     * [onError].
     *
     * @param result
     * the item emitted by the Observable
     */
    override fun onNext(result: Result<String>) {
        // The emitted result is not read; only the arrival of an item is logged.
        Logger.log("devlog", "onNext===")
    }

    /**
     * Notifies the Observer that the Observable has finished sending push-based notifications.
     *
     *
     * The Observable will not call this method if it calls [onError].
     */
    override fun onComplete() {
        Logger.log("devlog", "onComplete===")
    }

    /**
     * Notifies the Observer that the Observable has experienced an error condition.
     *
     *
     * If the Observable calls this method, it will not thereafter call [onNext] or
     * [onComplete].
     *
     * @param e
     * the exception encountered by the Observable
     */
    override fun onError(e: Throwable) {
        Logger.log("devlog", "onError===$e")
    }
}
