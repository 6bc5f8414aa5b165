// App version lookup.
package com.dordenia.baichuanim.utils;

import android.content.Context;

public class KMAndroidUtil {

    /** The versionName from the package manager, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
