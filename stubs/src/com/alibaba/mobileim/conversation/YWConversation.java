/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: one user's view of a conversation (implemented by IMServer). */
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {
    public abstract YWConversationType getConversationType();

    /** A YWTribeConversationBody for Tribe conversations. */
    public abstract YWConversationBody getConversationBody();

    public abstract YWMessageSender getMessageSender();
}
