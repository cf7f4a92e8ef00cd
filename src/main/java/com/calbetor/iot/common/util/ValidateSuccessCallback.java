/*
 * Observer used by sendValidateCode. A failure shows the server's message as a toast. A success
 * shows the localized success label and starts the button's countdown, with no further callback.
 */
package com.calbetor.iot.common.util;

import app.util.ToastUtil;

import com.selmedor.framework.base.BaseActivity;
import com.selmedor.framework.rx.ResultObserver;
import com.calbetor.iot.R;

/**
 * @description: 验证成功的回调
 */
class ValidateSuccessCallback extends ResultObserver<Object> {

    final ValidateCodeButton presenter;
    final BaseActivity activity;

    ValidateSuccessCallback(ValidateCodeButton presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        ToastUtil.showToast(presenter.button.getResources().getString(R.string.label_validate_success));
        // The activity passed here ties the countdown to that activity's lifecycle.
        presenter.startCountdown(activity);
    }

}
