/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: nothing to set up in process. */
package com.alibaba.wxlib.util;

public final class SysUtil {
    private SysUtil() {
    }

    public static void setCnTaobaoInit(boolean init) {
    }
}
