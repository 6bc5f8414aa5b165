/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the auto-login store, SharedPreferences "ywautologin", written by IMServer on login and logout. */
package com.alibaba.mobileim.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class IMAutoLoginInfoStoreUtil {
    private IMAutoLoginInfoStoreUtil() {
    }

    public static String getLoginUserId() {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("userId", null);
    }

    public static boolean getHasLogout() {
        SharedPreferences p = prefs();
        return p != null && p.getBoolean("hasLogout", false);
    }

    // Read before YWAPI.init runs (IMManager.initSDK), so the Application is taken from the process.
    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("ywautologin", Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }
}
