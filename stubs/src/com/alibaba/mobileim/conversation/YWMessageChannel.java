/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: message factory. */
package com.alibaba.mobileim.conversation;

public final class YWMessageChannel {
    private YWMessageChannel() {
    }

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(text);
    }
}
