/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: connection events of a kit (IMServer.disconnect calls onDisconnect). */
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
