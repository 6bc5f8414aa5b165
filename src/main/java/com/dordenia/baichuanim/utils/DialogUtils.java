/*
 * Builds two kinds of modal dialog: a non-cancellable spinning progress HUD that the caller still
 * has to show, and a confirm dialog that is shown at once, ignores a normal back press, and
 * reports each button press through DialogClickCallback after closing itself.
 */
package com.dordenia.baichuanim.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.kaopiz.kprogresshud.KProgressHUD;

public class DialogUtils {
    public static KProgressHUD pregressDialog(Context context) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false);
    }

    /**
     * Receives the confirm dialog's button presses; each method runs after the dialog has been
     * dismissed.
     */
    public interface DialogClickCallback {
        public void onPositiveClick(DialogInterface dialog);

        public void onNegativeClick(DialogInterface dialog);
    }

    /**
     * callback must be non-null, because it is called without a check when either button is
     * clicked.
     */
    public static Dialog confirmDialog(Context context,
                                       String title,
                                       String message,
                                       String positive,
                                       String negative,
                                       final DialogClickCallback callback
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null or empty label falls back to a default, so both buttons are always present.
        if (TextUtils.isEmpty(positive)) {
            positive = "确定";
        }

        if (TextUtils.isEmpty(negative)) {
            negative = "拒绝";
        }

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onPositiveClick(dialog);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onNegativeClick(dialog);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming back-key events whose repeat count is zero covers the down and
                        // up of an ordinary press, so a normal back press does not close the
                        // dialog and the user has to choose a button.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        }

                        return false;
                    }
                });

        return builder.show();
    }
}
