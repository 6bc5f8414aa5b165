/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the kit of one user (login, tribes, chat fragments). */
package com.alibaba.mobileim;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.List;

public class YWIMKit {
    private final String userId;
    private final YWIMCore core;

    YWIMKit(String userId) {
        this.userId = userId;
        core = new YWIMCore(userId);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                IMServer.login(param.userId, callback);
            }

            @Override
            public void logout(IWxCallback callback) {
                IMServer.logout(userId, callback);
            }
        };
    }

    public IYWTribeService getTribeService() {
        return new IYWTribeService() {
            @Override
            public void joinTribe(IWxCallback callback, long tribeId) {
                YWTribe tribe = IMServer.tribeView(userId, tribeId, true, true);
                IMServer.answer(callback, tribe == null ? "群不存在" : null, tribe);
            }

            @Override
            public YWTribe getTribe(long tribeId) {
                return IMServer.localTribe(userId, tribeId);
            }

            @Override
            public void unblockTribe(YWTribe tribe, IWxCallback callback) {
                setMsgRecType(tribe, 2, callback);
            }

            @Override
            public void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback) {
                setMsgRecType(tribe, 1, callback);
            }

            private void setMsgRecType(YWTribe tribe, int type, IWxCallback callback) {
                if (tribe != null) {
                    tribe.setMsgRecType(type);
                }
                IMServer.answer(callback, tribe == null ? "群不存在" : null);
            }

            @Override
            public void getTribeFromServer(IWxCallback callback, long tribeId) {
                YWTribe tribe = IMServer.tribeView(userId, tribeId, false, true);
                IMServer.answer(callback, tribe == null ? "群不存在" : null, tribe);
            }

            @Override
            public List<YWTribe> getAllTribes() {
                return IMServer.localTribes(userId);
            }

            @Override
            public void getAllTribesFromServer(IWxCallback callback) {
                IMServer.answer(callback, null, IMServer.memberTribes(userId));
            }
        };
    }

    /** The chat with that contact (the same conversation as createConversationIfNotExist(contact)). */
    public Fragment getChattingFragment(EServiceContact contact) {
        return YWChattingFragment.create(userId, contact.getContactId(), 0);
    }

    public Fragment getTribeChattingFragment(long tribeId) {
        return YWChattingFragment.create(userId, null, tribeId);
    }

    /** The conversation list of the kit's user. */
    public Fragment getConversationFragment() {
        return YWConversationListFragment.create(userId);
    }
}
