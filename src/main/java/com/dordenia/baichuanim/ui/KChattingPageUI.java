/*
 * Customises the IM chat page through the SDK's hook class: the title view is hidden for every
 * conversation, and fixed drawables supply the chat background, the default avatar and the message
 * bubbles.
 */
package com.dordenia.baichuanim.ui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.dordenia.baichuanim.baichuanim.R;

public class KChattingPageUI extends IMChattingPageUI {

    public KChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return true;
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isMe) {
        // Outgoing messages (isMe) get the send bubble and incoming ones the receive bubble,
        // whatever the conversation or message.
        return isMe ? R.drawable.chatmsgbg_send : R.drawable.chatmsgbg_rev;
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.drawable.def_face;
    }

    @Override
    public int getChattingBackgroundResId() {
        return R.drawable.chatbg;
    }
}
