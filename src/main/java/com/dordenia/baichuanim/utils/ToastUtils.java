package com.dordenia.baichuanim.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Shows text as a short Toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
