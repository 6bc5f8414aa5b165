/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the conversation service of a core. */
package com.alibaba.mobileim.conversation;

public interface YWConversationService {
    YWConversationCreater getConversationCreater();
}
