/*
 * Builds the tap intent and sound for IM message notifications: group (tribe) messages lead to
 * GroupChattingActivity with the tribe's id and name as extras, and every other conversation type
 * leads to KefuActivity. Every notification plays the raw sound resource.
 */
package com.dordenia.baichuanim.ui;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;
import com.dordenia.baichuanim.baichuanim.KefuActivity;
import com.dordenia.baichuanim.baichuanim.R;

public class KIMNotification extends IMNotification {
    public KIMNotification(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        Intent intent = null;

        // Both branches build a launcher-style MAIN intent; only the target class and the extras
        // differ.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            YWTribeConversationBody body = (YWTribeConversationBody) conversation.getConversationBody();
            // The extras are keyed gid and title; renaming either key here changes what the target
            // activity receives.
            intent.putExtra("gid", body.getTribe().getTribeId());
            intent.putExtra("title", body.getTribe().getTribeName());

            //指定具体的Activity
            intent.setClass(App.getContext(), GroupChattingActivity.class);
            // NEW_TASK is needed because the intent is bound to the application context rather
            // than an activity; SINGLE_TOP reuses the chat screen if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(App.getContext(), KefuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        return intent;
    }

    @Override
    public int getNotificationSoundResId() {
        return R.raw.sound;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }
}
