/*
 * Observer for the code request sent by sendValidateCodeWithCallback. A failure only shows the
 * server's message. A success shows the success toast, starts the 60-second countdown, then passes
 * the result to the caller's observer.
 */
package com.calbetor.iot.common.util;

import app.util.ToastUtil;

import com.selmedor.framework.base.BaseActivity;
import com.selmedor.framework.rx.ResultObserver;
import com.calbetor.iot.R;

/**
 * @description: 带回调的验证
 */
class ValidateCallbackWithDelegate extends ResultObserver<Object> {

    final ValidateCodeButton presenter;
    final BaseActivity activity;
    final ResultObserver callback;

    ValidateCallbackWithDelegate(ValidateCodeButton presenter, BaseActivity activity, ResultObserver callback) {
        this.presenter = presenter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String message) {
        // The caller's observer is not told of failures; only onSuccess reaches it.
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        ToastUtil.showToast(presenter.button.getResources().getString(R.string.label_validate_success));
        presenter.startCountdown(activity);
        callback.onSuccess(o);
    }
}
