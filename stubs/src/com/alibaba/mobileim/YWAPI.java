/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: entry point; kits come from IMServer. */
package com.alibaba.mobileim;

import android.app.Application;

public final class YWAPI {
    static Application sApp;

    private YWAPI() {
    }

    public static void init(Application app, String appKey) {
        sApp = app;
    }

    /** A fresh kit for the user; it replaces the previous kit of that user id (see IMServer.disconnect). */
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return IMServer.kit(userId);
    }
}
