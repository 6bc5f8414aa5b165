/*
 * Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served by any registry), written from
 * this app's callers only; not the real library. A modal, untitled dialog on a transparent window
 * holding an indeterminate ProgressBar on a dark rounded box.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private Dialog dialog;
    private boolean cancellable = true;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the indeterminate spinner exists. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Whether Back cancels the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    /** Shows the HUD; does nothing if already showing. */
    public KProgressHUD show() {
        if (isShowing()) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float d = context.getResources().getDisplayMetrics().density;
            FrameLayout box = new FrameLayout(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xB0000000);
            bg.setCornerRadius(10 * d);
            box.setBackground(bg);
            int pad = (int) (20 * d);
            box.setPadding(pad, pad, pad, pad);
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            box.addView(bar);
            dialog.setContentView(box);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setCancelable(cancellable);
        dialog.show();
        return this;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Hides the HUD when it is showing. */
    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
