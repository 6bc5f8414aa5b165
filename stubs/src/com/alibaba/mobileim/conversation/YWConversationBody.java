/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: body of a conversation (a plain one for P2P). */
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
