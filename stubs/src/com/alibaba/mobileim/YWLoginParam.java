/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: login credentials (any password is accepted). */
package com.alibaba.mobileim;

public class YWLoginParam {
    final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }
}
