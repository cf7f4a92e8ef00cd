/*
 * Wraps a TextView used to request a phone verification code. After the phone number passes
 * PhoneValidator, SystemApi.requestCode is called with a result observer, and on success that
 * observer calls startCountdown. The countdown disables the view and shows the seconds left
 * through CountdownSubscriber until resetButton unsubscribes and restores the label.
 */
package com.calbetor.iot.common.util;

import android.support.annotation.NonNull;
import android.widget.TextView;

import app.util.PhoneValidator;
import app.util.ToastUtil;

import com.trello.rxlifecycle.ActivityEvent;
import com.selmedor.framework.base.BaseActivity;
import com.selmedor.framework.rx.ResultObserver;
import com.calbetor.iot.R;
import com.calbetor.iot.api2.SystemApi;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册验证码倒计时按钮
 */

public class ValidateCodeButton {

    /**
     * Set by startCountdown and cleared by resetButton, so a reset can stop the interval early.
     */
    private Subscription subscription;

    /**
     * Package-visible so the result observers and CountdownSubscriber can change its text and
     * enabled state.
     */
    final TextView button;

    /**
     * 构造
     *
     * @param validateButton 验证码按钮
     */
    public ValidateCodeButton(@NonNull TextView validateButton) {
        this.button = validateButton;
    }

    /**
     * 重置按钮
     */
    public void resetButton() {
        // Unsubscribing first stops the interval, so later ticks do not overwrite the restored
        // label. With no countdown running, the call just restores the label and re-enables the
        // view.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        button.setText(R.string.label_get_validate_code);
        button.setEnabled(true);
    }

    /**
     * 发送验证码
     *
     * @param activity
     * @param region
     * @param phone
     */
    public void sendValidateCode(BaseActivity activity, int region, String phone) {
        // An invalid number never reaches the server; a toast is shown instead.
        if (PhoneValidator.isValidPhone(phone)) {
            SystemApi.INSTANCE.requestCode(region, phone, new ValidateSuccessCallback(this,activity));
        } else {
            ToastUtil.showToast(activity.getResources().getString(R.string.toast_phone_check));
        }
    }

    public void sendValidateCodeWithCallback(BaseActivity activity, int region, String phone, ResultObserver<Object> callback) {
        if (PhoneValidator.isValidPhone(phone)) {
            SystemApi.INSTANCE.requestCode(region, phone, new ValidateCallbackWithDelegate(this, activity, callback));
        } else {
            ToastUtil.showToast(activity.getResources().getString(R.string.toast_phone_check));
        }
    }

    /**
     * 开始倒计时，60秒
     *
     * @param activity
     */
    final void startCountdown(BaseActivity activity) {
        // Starts with delay 0 and ticks every second, so the first value, 0, shows 60 at once.
        // Ticks are produced on the io scheduler but delivered on the main thread. The stream also
        // ends when the activity is destroyed.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                //取消订阅，避免内存泄漏
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownSubscriber(this, activity));
    }

}
