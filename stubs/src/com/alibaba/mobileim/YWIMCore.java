/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the core of a kit (user id, connection listeners, conversations). */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    final String userId;
    final List<IYWConnectionListener> listeners = new CopyOnWriteArrayList<>();

    YWIMCore(String userId) {
        this.userId = userId;
    }

    public String getLoginUserId() {
        return userId;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        listeners.add(listener);
    }

    public YWConversationService getConversationService() {
        return new YWConversationService() {
            @Override
            public YWConversationCreater getConversationCreater() {
                return new YWConversationCreater() {
                    @Override
                    public YWConversation createConversationIfNotExist(EServiceContact contact) {
                        return IMServer.conv(userId, contact.getContactId(), 0);
                    }
                };
            }
        };
    }
}
