/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: sends into a conversation (the timeout is not needed in process). */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface YWMessageSender {
    void sendMessage(YWMessage message, long timeoutMs, IWxCallback callback);
}
