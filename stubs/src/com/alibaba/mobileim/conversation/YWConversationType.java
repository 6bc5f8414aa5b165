/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: conversation kinds. */
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe
}
