/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the server side, in memory, for the start command, the backend stand-in and tests. */
package com.alibaba.mobileim;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWMessageSender;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMServer {
    private static final String STORE = "ywautologin";
    private static final Set<String> users = new HashSet<>();
    private static final Set<String> online = new HashSet<>();
    private static final Map<Long, String> tribeNames = new LinkedHashMap<>();
    private static final Map<Long, Set<String>> tribeMembers = new HashMap<>();
    /** Per user and tribe: that user's YWTribe (it holds the user's msgRecType). */
    private static final Map<String, YWTribe> tribeViews = new HashMap<>();
    /** Per user: the tribes cached on the client. */
    private static final Map<String, Map<Long, YWTribe>> localTribes = new HashMap<>();
    /** Per conversation key: the messages, shared by the views of all participants. */
    private static final Map<String, List<YWMessage>> messages = new HashMap<>();
    /** Per user and conversation key: that user's view. */
    private static final Map<String, Conv> convs = new LinkedHashMap<>();
    private static final Map<String, YWIMKit> kits = new HashMap<>();
    /** Open chat and conversation-list views, run on the main thread after each message. */
    static final List<Runnable> observers = new CopyOnWriteArrayList<>();

    private IMServer() {
    }

    /** Forgets users, tribes, messages, logins, kits and listeners, and clears the auto-login store. */
    public static synchronized void reset() {
        users.clear();
        online.clear();
        tribeNames.clear();
        tribeMembers.clear();
        tribeViews.clear();
        localTribes.clear();
        messages.clear();
        convs.clear();
        kits.clear();
        observers.clear();
        Application app = app();
        if (app != null) {
            app.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** An IM account; any password logs it in. */
    public static synchronized void addUser(String userId) {
        users.add(userId);
    }

    public static synchronized void removeUser(String userId) {
        users.remove(userId);
        online.remove(userId);
    }

    public static synchronized void createTribe(long tribeId, String name, String... memberIds) {
        tribeNames.put(tribeId, name);
        tribeMembers.put(tribeId, new LinkedHashSet<>(Arrays.asList(memberIds)));
    }

    /** A P2P text from fromId (any id, e.g. the customer-service contact) to the user. */
    public static void deliverText(String fromId, String toUserId, String text) {
        send(conv(fromId, toUserId, 0), YWMessageChannel.createTextMessage(text), null);
    }

    public static void deliverTribeText(long tribeId, String fromUserId, String text) {
        send(conv(fromUserId, null, tribeId), YWMessageChannel.createTextMessage(text), null);
    }

    /** Calls onDisconnect(code, info) on the listeners of the user's kit and logs the user out of IM. */
    public static void disconnect(String userId, final int code, final String info) {
        YWIMKit kit;
        synchronized (IMServer.class) {
            online.remove(userId);
            kit = kits.get(userId);
        }
        if (kit != null) {
            for (final IYWConnectionListener l : kit.getIMCore().listeners) {
                post(() -> l.onDisconnect(code, info));
            }
        }
    }

    // ---- used by the client classes of this package ----

    static synchronized YWIMKit kit(String userId) {
        YWIMKit kit = new YWIMKit(userId);
        kits.put(userId, kit);
        // Auto-login: the user of the store counts as logged in unless it logged out.
        if (userId != null && userId.equals(IMAutoLoginInfoStoreUtil.getLoginUserId())
                && !IMAutoLoginInfoStoreUtil.getHasLogout()) {
            online.add(userId);
        }
        return kit;
    }

    static void login(String userId, IWxCallback callback) {
        boolean known;
        synchronized (IMServer.class) {
            known = users.contains(userId);
            if (known) {
                online.add(userId);
            }
        }
        if (known) {
            store(userId, false);
        }
        answer(callback, known ? null : "用户不存在");
    }

    static void logout(String userId, IWxCallback callback) {
        synchronized (IMServer.class) {
            online.remove(userId);
        }
        store(userId, true);
        answer(callback, null);
    }

    private static void store(String userId, boolean hasLogout) {
        Application app = app();
        if (app != null) {
            app.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                    .putString("userId", userId).putBoolean("hasLogout", hasLogout).commit();
        }
    }

    /** Calls onSuccess(result) (error null) or onError(1, error) on the main thread. */
    static void answer(final IWxCallback callback, final String error, final Object... result) {
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(1, error);
                }
            });
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static Application app() {
        if (YWAPI.sApp != null) {
            return YWAPI.sApp;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The user's YWTribe, null if the tribe is unknown; join makes the user a member, cache caches it locally. */
    static synchronized YWTribe tribeView(String userId, long tribeId, boolean join, boolean cache) {
        String name = tribeNames.get(tribeId);
        if (name == null) {
            return null;
        }
        if (join) {
            tribeMembers.get(tribeId).add(userId);
        }
        YWTribe tribe = tribeViews.get(userId + "\n" + tribeId);
        if (tribe == null) {
            tribeViews.put(userId + "\n" + tribeId, tribe = new YWTribe(tribeId, name));
        }
        if (cache) {
            local(userId).put(tribeId, tribe);
        }
        return tribe;
    }

    private static Map<Long, YWTribe> local(String userId) {
        Map<Long, YWTribe> map = localTribes.get(userId);
        if (map == null) {
            localTribes.put(userId, map = new LinkedHashMap<>());
        }
        return map;
    }

    static synchronized YWTribe localTribe(String userId, long tribeId) {
        return local(userId).get(tribeId);
    }

    static synchronized List<YWTribe> localTribes(String userId) {
        return new ArrayList<>(local(userId).values());
    }

    /** The tribes the user is a member of; they are cached locally. */
    static synchronized List<YWTribe> memberTribes(String userId) {
        List<YWTribe> list = new ArrayList<>();
        for (Map.Entry<Long, Set<String>> e : tribeMembers.entrySet()) {
            if (e.getValue().contains(userId)) {
                list.add(tribeView(userId, e.getKey(), false, true));
            }
        }
        return list;
    }

    /** The user's view of the P2P conversation with peerId, or (peerId null) of the tribe's conversation. */
    static synchronized Conv conv(String userId, String peerId, long tribeId) {
        String key = peerId == null ? "tribe:" + tribeId
                : "p2p:" + (userId.compareTo(peerId) < 0 ? userId + "\n" + peerId : peerId + "\n" + userId);
        Conv c = convs.get(userId + "\n" + key);
        if (c == null) {
            List<YWMessage> list = messages.get(key);
            if (list == null) {
                messages.put(key, list = new CopyOnWriteArrayList<>());
            }
            convs.put(userId + "\n" + key, c = new Conv(userId, peerId, tribeId, list));
        }
        return c;
    }

    /** The user's conversations with messages: P2P ones, and those of the tribes the user is in. */
    static synchronized List<Conv> conversations(String userId) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs.values()) {
            if (c.userId.equals(userId) && c.peerId != null && !c.messages.isEmpty()) {
                list.add(c);
            }
        }
        for (Map.Entry<Long, Set<String>> e : tribeMembers.entrySet()) {
            Conv c = e.getValue().contains(userId) ? conv(userId, null, e.getKey()) : null;
            if (c != null && !c.messages.isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    /** Stores a message written by the view's user, notifies the other participants, refreshes the views. */
    static void send(Conv c, final YWMessage msg, IWxCallback callback) {
        msg.setAuthorUserId(c.userId);
        final List<Conv> targets = new ArrayList<>();
        synchronized (IMServer.class) {
            c.messages.add(msg);
            if (c.peerId != null) {
                targets.add(conv(c.peerId, c.userId, 0));
            } else if (tribeMembers.containsKey(c.tribeId)) {
                for (String member : tribeMembers.get(c.tribeId)) {
                    if (!member.equals(c.userId)) {
                        targets.add(conv(member, null, c.tribeId));
                    }
                }
            }
        }
        post(() -> {
            for (Conv t : targets) {
                if (alerts(t)) {
                    notify(t, msg);
                }
            }
            for (Runnable observer : observers) {
                observer.run();
            }
        });
        answer(callback, null, msg);
    }

    private static synchronized boolean alerts(Conv c) {
        if (!online.contains(c.userId)) {
            return false;
        }
        YWTribe tribe = c.peerId == null ? tribeView(c.userId, c.tribeId, false, false) : null;
        return c.peerId != null || (tribe != null && tribe.getMsgRecType() == 2);
    }

    private static void notify(Conv c, YWMessage msg) {
        IMNotification custom = AdviceBinder.getAdvice(IMNotification.class);
        Application app = app();
        if (custom == null || app == null) {
            return;
        }
        int unread = 0;
        for (YWMessage m : c.messages) {
            unread += c.userId.equals(m.getAuthorUserId()) ? 0 : 1;
        }
        int id = (c.userId + "\n" + c.peerId + "\n" + c.tribeId).hashCode();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(app, "im");
        } else {
            b = new Notification.Builder(app);
        }
        b.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(c.title())
                .setContentText(msg.getContent()).setAutoCancel(true);
        Intent intent = custom.getCustomNotificationIntent(c, msg, unread);
        if (intent != null) {
            b.setContentIntent(PendingIntent.getActivity(app, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (custom.needSound(c, msg)) {
            b.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/" + custom.getNotificationSoundResId()));
        }
        nm.notify(id, b.build());
    }

    /** One user's view of a conversation. */
    static final class Conv extends YWConversation {
        final String userId;
        final String peerId;
        final long tribeId;
        final List<YWMessage> messages;

        Conv(String userId, String peerId, long tribeId, List<YWMessage> messages) {
            this.userId = userId;
            this.peerId = peerId;
            this.tribeId = tribeId;
            this.messages = messages;
        }

        @Override
        public YWConversationType getConversationType() {
            return peerId == null ? YWConversationType.Tribe : YWConversationType.P2P;
        }

        @Override
        public YWConversationBody getConversationBody() {
            return peerId == null ? new YWTribeConversationBody(tribeView(userId, tribeId, false, false))
                    : new YWConversationBody();
        }

        @Override
        public YWMessageSender getMessageSender() {
            return (message, timeoutMs, callback) -> send(this, message, callback);
        }

        /** The contact id, or the tribe name. */
        String title() {
            YWTribe tribe = peerId == null ? tribeView(userId, tribeId, false, false) : null;
            return peerId != null ? peerId : tribe != null ? tribe.getTribeName() : String.valueOf(tribeId);
        }
    }
}
