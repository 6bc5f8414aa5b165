/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: login state; the app only uses idle. */
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle
}
