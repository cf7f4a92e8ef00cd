package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * The framework's loading dialog with a message: new LoadingDialog(context).show("加载中...").
 */
public class LoadingDialog {

    private final Context context;
    private final com.selmedor.framework.view.LoadingDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new com.selmedor.framework.view.LoadingDialog(context, 0);
    }

    /**
     * Sets the message and shows the dialog; nothing is shown over a finishing Activity.
     */
    public void show(String msg) {
        dialog.setTitle(msg);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
