/*
 * Handles link taps inside chat messages by opening http and https links in the app's
 * WebViewActivity.
 */
package com.dordenia.baichuanim.ui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.dordenia.baichuanim.activity.WebViewActivity;

public class KIMChattingPageOperateion extends IMChattingPageOperateion {

    public KIMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        boolean retVal = false;

        // A null url throws at startsWith and is caught, so retVal stays false.
        try {
            // The prefix test also matches https; other schemes such as mailto start nothing but
            // still return true.
            if (url.startsWith("http")) {
                WebViewActivity.start(fragment.getActivity(), url);
            }
            retVal = true;
        } catch (Exception ex) {
        }

        return retVal;
    }

}
