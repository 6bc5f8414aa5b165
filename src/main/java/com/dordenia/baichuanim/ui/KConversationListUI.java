/*
 * Hooks the conversation list UI so that the list's title view is hidden in every fragment that
 * shows it.
 */
package com.dordenia.baichuanim.ui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

public class KConversationListUI extends IMConversationListUI {

    public KConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean needHideTitleView(Fragment fragment) {
        return true;
    }
}
