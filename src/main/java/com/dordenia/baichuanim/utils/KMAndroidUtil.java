package com.dordenia.baichuanim.utils;

import android.content.Context;

public class KMAndroidUtil {

    /** The versionName from the package manager, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
