/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: result callback, always called on the main thread. */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... objects);

    void onError(int code, String message);

    void onProgress(int progress);
}
