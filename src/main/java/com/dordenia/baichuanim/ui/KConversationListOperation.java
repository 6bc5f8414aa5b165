/*
 * Intercepts taps on conversation list items so that group (tribe) conversations open the app's
 * own group chat screen, which receives the tribe's id and name.
 */
package com.dordenia.baichuanim.ui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;

public class KConversationListOperation extends IMConversationListOperation {
    public KConversationListOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        boolean retVal = false;
        YWConversationType type = conversation.getConversationType();

        // Only tribe conversations are handled here; any other type leaves retVal false, so the
        // click is not reported as handled.
        if (type == YWConversationType.Tribe) {
            // The cast relies on tribe conversations carrying a tribe body.
            YWTribeConversationBody body = (YWTribeConversationBody) conversation.getConversationBody();
            GroupChattingActivity.start(fragment.getActivity(), body.getTribe().getTribeId(), body.getTribe().getTribeName());
            retVal = true;
        }

        return retVal;
    }
}
