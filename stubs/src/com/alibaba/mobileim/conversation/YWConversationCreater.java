/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: finds or creates P2P conversations. */
package com.alibaba.mobileim.conversation;

public interface YWConversationCreater {
    YWConversation createConversationIfNotExist(EServiceContact contact);
}
