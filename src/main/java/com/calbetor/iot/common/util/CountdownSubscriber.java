/*
 * Drives the verification-code countdown. Each tick from the interval stream becomes the seconds
 * left, which is shown on the disabled button. When zero is reached, the button is reset.
 */
package com.calbetor.iot.common.util;

import android.annotation.SuppressLint;

import com.selmedor.framework.base.BaseActivity;
import com.calbetor.iot.R;

import rx.Subscriber;

/**
 * @description: 倒计时
 */
class CountdownSubscriber extends Subscriber<Long> {

    final ValidateCodeButton presenter;
    final BaseActivity activity;

    CountdownSubscriber(ValidateCodeButton presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onNext(Long time) {
        // Tick 0 shows 60 and tick 60 shows 0. At 0, resetButton unsubscribes, so no further tick
        // updates the label.
        int t = (int) (60 - time);
        presenter.button.setEnabled(false);
        presenter.button.setText(activity
                .getString(R.string.label_validate_time_left, t));
        if (t == 0) {
            presenter.resetButton();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
