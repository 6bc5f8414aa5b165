/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: taps in the conversation list. */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** true when handled. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
