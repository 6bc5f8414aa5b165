/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: look of the chatting page (defaults: nothing customised). */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isMe) {
        return 0;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public int getChattingBackgroundResId() {
        return 0;
    }
}
