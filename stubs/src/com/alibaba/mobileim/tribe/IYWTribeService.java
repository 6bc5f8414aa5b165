/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: tribe service of a kit (implemented in YWIMKit). */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public interface IYWTribeService {
    void joinTribe(IWxCallback callback, long tribeId);

    /** The locally cached tribe, or null. */
    YWTribe getTribe(long tribeId);

    void unblockTribe(YWTribe tribe, IWxCallback callback);

    void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback);

    void getTribeFromServer(IWxCallback callback, long tribeId);

    /** The locally cached tribes, never null. */
    List<YWTribe> getAllTribes();

    /** onSuccess(objects[0] = List of the YWTribe the user is a member of). */
    void getAllTribesFromServer(IWxCallback callback);
}
