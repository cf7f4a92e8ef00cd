/*
 * Shows an app-update prompt whose buttons report back through UpdateCallback, while the owner
 * drives the download display by calling setMaxProgress, then showProgress and updateProgress as
 * data arrives, and showRetry on failure. show() picks one of two layouts from the UpInfo status:
 * status 1 shows only the force layout, and any other status shows the ordinary layout with ok and
 * cancel. Views are looked up in onCreate, so the progress and state methods work only after the
 * dialog has been created, normally by the first show().
 */
package com.calbetor.iot.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lib.core.util.AppManager;
import app.util.DensityUtils;
import app.util.ToastUtil;

import com.calbetor.iot.R;
import com.calbetor.iot.model.UpInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    TextView okButton;
    RelativeLayout forceUpLayout;
    LinearLayout upLayout;
    TextView forceUpButton;
    TextView cancelButton;
    TextView msgText;
    ProgressBar progressBar;
    TextView titleText;
    Context context;
    private UpdateCallback listener;
    /**
     * Denominator for the percentage in updateProgress; it stays 0 until setMaxProgress is called.
     */
    private int maxProgress = 0;

    private UpInfo upInfo;


    public UpdateCallback getListener() {
        return listener;
    }

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    /**
     * Enables or disables clicks on the whole force layout, which onCreate leaves disabled, and
     * puts message on its button.
     */
    public void updateForceUpState(boolean isForce, String message) {
        forceUpLayout.setEnabled(isForce);
        forceUpButton.setText(message);
    }

    /**
     * The percentage is progress times 100 divided by maxProgress, rounded up at scale 0: progress
     * 37 of 200 gives 3700/200 = 18.5, shown as 19%. Both buttons get the same text because either
     * layout may be the visible one. With maxProgress still 0 the divide throws
     * ArithmeticException, so setMaxProgress must be called first with a positive value.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        BigDecimal data = new BigDecimal(progress).multiply(new BigDecimal(100));
        BigDecimal total = new BigDecimal(maxProgress);
        forceUpButton.setTextColor(getContext().getResources().getColor(R.color.black));
        okButton.setTextColor(getContext().getResources().getColor(R.color.black));
        forceUpButton.setText("已下载" + data.divide(total, RoundingMode.UP) + "%");
        okButton.setText("已下载" + data.divide(total, RoundingMode.UP) + "%");
    }

    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
        this.maxProgress = maxProgress;
    }

    /**
     * Puts the force button back into a clickable red state with the bar hidden and reset, so a
     * tap reaches onClick as tvForceUp and calls onConfirm again.
     */
    public void showRetry() {
        forceUpButton.setTextColor(getContext().getResources().getColor(R.color.red));
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        forceUpButton.setClickable(true);
        forceUpButton.setText("点击重试");
        forceUpButton.setClickable(true);
        forceUpButton.setClickable(true);

    }

    /**
     * Counterpart of showRetry: the bar is shown and the force button stops taking clicks while a
     * download runs.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        forceUpButton.setClickable(false);
        forceUpButton.setClickable(false);
        forceUpButton.setClickable(false);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // With status 1 the back key ends the whole app through AppManager after a toast, instead
        // of only closing the dialog.
        if (null != upInfo && 1 == upInfo.getStatus()) {
            ToastUtil.showToast("请更新应用程序再使用");
            AppManager.getInstance().exitApp();
            super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the force layout first so the progress written by updateProgress is
            // visible, then tells the listener.
            case R.id.tvOk:
                upLayout.setVisibility(View.GONE);
                forceUpLayout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // Reachable only after updateForceUpState(true, ...) has enabled this layout.
            case R.id.llForceUp:
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            // Dismisses before calling onCancel, so the callback runs with the dialog already
            // closed.
            case R.id.tvCancel:
                this.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            case R.id.tvForceUp:
                forceUpButton.setText("正在准备升级...");
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_dialog);
        okButton = findViewById(R.id.tvOk);
        forceUpButton = findViewById(R.id.tvForceUp);
        cancelButton = findViewById(R.id.tvCancel);
        msgText = findViewById(R.id.tvMsg);
        titleText = findViewById(R.id.tvTitle);
        forceUpLayout = findViewById(R.id.llForceUp);
        upLayout = findViewById(R.id.llUp);
        progressBar = findViewById(R.id.seekBar);
        okButton.setOnClickListener(this);
        forceUpLayout.setOnClickListener( this);
        forceUpLayout.setEnabled(false);
        cancelButton.setOnClickListener(this);
        forceUpButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        int dialogWidth = 0;
        // Uses the Context given to the constructor; the width is 77 percent of the screen width,
        // truncated, so a 1080-pixel screen gives 831.
        dialogWidth = DensityUtils.getScreenWidth(context);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dialogWidth * 0.77);
        getWindow().setAttributes(params);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        // With the one-argument constructor upInfo is null, so neither the layout choice nor the
        // texts are set here.
        if (null != upInfo) {
            if (1 == upInfo.getStatus()) {
                upLayout.setVisibility(View.GONE);
                forceUpLayout.setVisibility(View.VISIBLE);
            } else {
                upLayout.setVisibility(View.VISIBLE);
                forceUpLayout.setVisibility(View.GONE);
            }
            titleText.setText("V" + upInfo.getName());
            msgText.setText(upInfo.getMsg());
        }
    }

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Turns off Dialog's own cancelling, so a touch outside does not close it and the back key is
     * handled only through onBackPressed above.
     */
    public UpdateDialog(Context context, int themeResId, UpInfo upInfo) {
        super(context, themeResId);
        this.context = context;
        this.upInfo = upInfo;
        setCancelable(false);
    }

    public interface UpdateCallback {
        void onConfirm();

        void onCancel();

        void onRetry();
    }
}
