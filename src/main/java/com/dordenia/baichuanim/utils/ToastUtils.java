// Shows a short Toast.
package com.dordenia.baichuanim.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /** Shows text as a short Toast; null or empty text shows nothing. */
    public static void showToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
