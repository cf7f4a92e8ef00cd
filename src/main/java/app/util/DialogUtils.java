package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a message with a cancel and an ok button. A tap closes the dialog and hands the tapped
     * button to its listener. Nothing is shown for a null or finishing Activity.
     */
    public static void showConfirmDialog(Context context, String msg, String cancelText, String okText,
                                         final View.OnClickListener cancelListener,
                                         final View.OnClickListener okListener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(cancelText, new ButtonListener(cancelListener))
                .setPositiveButton(okText, new ButtonListener(okListener))
                .show();
    }

    private static class ButtonListener implements DialogInterface.OnClickListener {

        private final View.OnClickListener listener;

        ButtonListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
