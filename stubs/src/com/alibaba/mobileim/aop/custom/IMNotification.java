/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: notifications of arriving messages. */
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    /** The intent the notification opens; null: the notification opens nothing. */
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }
}
