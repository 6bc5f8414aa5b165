/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: a text message; the author is set when it is sent. */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String content;
    private String authorUserId;

    YWMessage(String content) {
        this.content = content == null ? "" : content;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }
}
