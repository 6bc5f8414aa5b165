/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: login and logout of a kit's user against IMServer. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
