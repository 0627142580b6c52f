// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IM (imlib): an in-process client. There is no server; conversations and
 * messages live in one store per user for the life of the process. A token is accepted only in the
 * form the app's server issues, "sso-im:" + userId. Work runs on the main thread (calls from other
 * threads are posted to it), and so do all callbacks. A sent message is kept in the sender's store
 * and delivered into the store of its target user, or of each member of its group, where it counts
 * as unread until its conversation is marked read. A group's members are those of the kit's
 * group-member cache, changed by the group's traffic: whoever sends to it and those an "Add" notice
 * names are members; those a "Kicked" notice names (after it) and whoever sends "Quit" are not.
 */
public class RongIMClient {
    private static final String TOKEN_PREFIX = "sso-im:";
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static class Store {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Set<Integer> unread = new HashSet<>();
    }

    private static class ObserverEntry {
        final IUnReadMessageObserver observer;
        final Set<Conversation.ConversationType> types;

        ObserverEntry(IUnReadMessageObserver observer, Set<Conversation.ConversationType> types) {
            this.observer = observer;
            this.types = types;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Store> stores = new HashMap<>();
    /** Per group, the members that joined (true) or left (false) beyond the kit's member cache. */
    private final Map<String, Map<String, Boolean>> memberChanges = new HashMap<>();
    private final List<ObserverEntry> observers = new ArrayList<>();
    private final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private volatile String currentUserId;
    private int nextMessageId = 1;
    private boolean notifying;
    private boolean dirty;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.runOnMain(new Runnable() {
            @Override
            public void run() {
                INSTANCE.doConnect(token, callback);
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (INSTANCE.messageTypes) {
            INSTANCE.messageTypes.add(type);
        }
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        String userId = token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : "";
        if (userId.isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        currentUserId = userId;
        if (!stores.containsKey(userId)) {
            stores.put(userId, new Store());
        }
        if (callback != null) {
            callback.onSuccess(userId);
        }
        notifyUnreadObservers();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        disconnect();
    }

    public void disconnect() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                currentUserId = null;
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doSend(message, callback);
            }
        });
    }

    private void doSend(Message message, IRongCallback.ISendMessageCallback callback) {
        Store store = store();
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        if (store == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return;
        }
        message.setMessageId(nextMessageId++);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        keep(store, message);
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setSentStatus(Message.SentStatus.SENT);
        deliver(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        notifyUnreadObservers();
    }

    /** Adds the message to the store and makes its conversation the newest. */
    private static void keep(Store store, Message message) {
        store.messages.add(message);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = store.conversations.remove(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
        }
        conversation.setSentTime(message.getSentTime());
        store.conversations.put(key, conversation);
    }

    /**
     * Puts a received, unread copy of a sent message into each recipient's store: the target of a
     * private chat (whose conversation is with the sender), or each member of a group. The sender's
     * user info attached to the content goes into the kit's user cache.
     */
    private void deliver(Message sent) {
        RongUserInfoManager.getInstance().setUserInfo(sent.getContent().getUserInfo());
        boolean group = sent.getConversationType() == Conversation.ConversationType.GROUP;
        List<String> recipients = group ? groupRecipients(sent)
                : sent.getConversationType() == Conversation.ConversationType.PRIVATE
                ? Collections.singletonList(sent.getTargetId()) : Collections.<String>emptyList();
        for (String userId : recipients) {
            if (userId == null || userId.equals(sent.getSenderUserId())) {
                continue;
            }
            Store store = stores.get(userId);
            if (store == null) {
                store = new Store();
                stores.put(userId, store);
            }
            Message received = Message.obtain(group ? sent.getTargetId() : sent.getSenderUserId(),
                    sent.getConversationType(), sent.getContent());
            received.setMessageId(nextMessageId++);
            received.setSenderUserId(sent.getSenderUserId());
            received.setSentTime(sent.getSentTime());
            received.setSentStatus(Message.SentStatus.RECEIVED);
            received.setExtra(sent.getExtra());
            keep(store, received);
            store.unread.add(received.getMessageId());
        }
    }

    /** The group's members when the message goes out, with the membership changes the message makes. */
    private List<String> groupRecipients(Message sent) {
        Map<String, Boolean> changes = memberChanges.get(sent.getTargetId());
        if (changes == null) {
            changes = new HashMap<>();
            memberChanges.put(sent.getTargetId(), changes);
        }
        String operation = null;
        List<String> targets = new ArrayList<>();
        if (sent.getContent() instanceof GroupNotificationMessage) {
            GroupNotificationMessage notice = (GroupNotificationMessage) sent.getContent();
            operation = notice.getOperation();
            try {
                JSONArray ids = TextUtils.isEmpty(notice.getData()) ? null
                        : new JSONObject(notice.getData()).optJSONArray("targetUserIds");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    targets.add(ids.optString(i));
                }
            } catch (JSONException e) {
                targets.clear();
            }
        }
        changes.put(sent.getSenderUserId(), !"Quit".equals(operation));
        if ("Add".equals(operation)) {
            for (String id : targets) {
                changes.put(id, true);
            }
        }
        Set<String> members = new LinkedHashSet<>(RongUserInfoManager.getInstance().getGroupUserIds(sent.getTargetId()));
        for (Map.Entry<String, Boolean> change : changes.entrySet()) {
            if (change.getValue()) {
                members.add(change.getKey());
            } else {
                members.remove(change.getKey());
            }
        }
        if ("Kicked".equals(operation)) {
            for (String id : targets) {
                changes.put(id, false);
            }
        }
        return new ArrayList<>(members);
    }

    /** The conversation, or null when the list has none. */
    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                final ResultCallback<Conversation> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                Conversation c = store.conversations.get(key(type, targetId));
                if (callback != null) {
                    callback.onSuccess(c == null ? null : snapshot(store, c));
                }
            }
        });
    }

    /** Pins or unpins the conversation; one not in the list yet is added. */
    public void setConversationToTop(final Conversation.ConversationType type, final String targetId, final boolean isTop,
                                     final ResultCallback<Boolean> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                conversation(store, type, targetId).setTop(isTop);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /** Sets whether the conversation notifies; one not in the list yet is added. */
    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null || status == null) {
                    fail(callback, store == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
                    return;
                }
                conversation(store, type, targetId).setNotificationStatus(status);
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }
        });
    }

    private static Conversation conversation(Store store, Conversation.ConversationType type, String targetId) {
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId, null);
            store.conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                List<Conversation> list = new ArrayList<>();
                for (Conversation c : store.conversations.values()) {
                    list.add(snapshot(store, c));
                }
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        if (a.getSentTime() != b.getSentTime()) {
                            return a.getSentTime() > b.getSentTime() ? -1 : 1;
                        }
                        return b.getLatestMessageId() - a.getLatestMessageId();
                    }
                });
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                } else if (callback != null) {
                    callback.onSuccess(store.unread.size());
                }
            }
        });
    }

    /** Messages of one conversation older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   final int oldestMessageId, final int count,
                                   final ResultCallback<List<Message>> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                List<Message> result = new ArrayList<>();
                for (int i = store.messages.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                    Message m = store.messages.get(i);
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                            && (oldestMessageId < 0 || m.getMessageId() < oldestMessageId)) {
                        result.add(m);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Text messages of one conversation containing keyword, sent before beginTime (0: any), newest first. */
    public void searchMessages(final Conversation.ConversationType type, final String targetId, final String keyword,
                               final int count, final long beginTime, final ResultCallback<List<Message>> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                if (keyword == null) {
                    fail(callback, ErrorCode.PARAMETER_ERROR);
                    return;
                }
                List<Message> result = new ArrayList<>();
                for (int i = store.messages.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                    Message m = store.messages.get(i);
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                            && (beginTime <= 0 || m.getSentTime() < beginTime)
                            && m.getContent() instanceof TextMessage) {
                        String text = ((TextMessage) m.getContent()).getContent();
                        if (text != null && text.contains(keyword)) {
                            result.add(m);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void deleteMessages(final int[] messageIds, final ResultCallback<Boolean> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                if (messageIds == null || messageIds.length == 0) {
                    fail(callback, ErrorCode.PARAMETER_ERROR);
                    return;
                }
                Set<Integer> ids = new HashSet<>();
                for (int id : messageIds) {
                    ids.add(id);
                }
                for (Iterator<Message> it = store.messages.iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getMessageId())) {
                        it.remove();
                    }
                }
                store.unread.removeAll(ids);
                if (callback != null) {
                    callback.onSuccess(true);
                }
                notifyUnreadObservers();
            }
        });
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId,
                              final ResultCallback<Boolean> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                for (Iterator<Message> it = store.messages.iterator(); it.hasNext(); ) {
                    Message m = it.next();
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                        store.unread.remove(m.getMessageId());
                        it.remove();
                    }
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
                notifyUnreadObservers();
            }
        });
    }

    /** Drops the conversation from the list and its unread marks; its messages stay searchable. */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final ResultCallback<Boolean> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                boolean removed = store.conversations.remove(key(type, targetId)) != null;
                markRead(store, type, targetId);
                if (callback != null) {
                    callback.onSuccess(removed);
                }
                notifyUnreadObservers();
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final ResultCallback<Boolean> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Store store = store();
                if (store == null) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                boolean changed = markRead(store, type, targetId);
                if (callback != null) {
                    callback.onSuccess(true);
                }
                if (changed) {
                    notifyUnreadObservers();
                }
            }
        });
    }

    /** Registers the observer and reports the current count of the given types (all types when none). */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     final Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Set<Conversation.ConversationType> set = new HashSet<>();
                if (types == null || types.length == 0) {
                    set.addAll(Arrays.asList(Conversation.ConversationType.values()));
                } else {
                    set.addAll(Arrays.asList(types));
                }
                removeObserver(observer);
                ObserverEntry entry = new ObserverEntry(observer, set);
                observers.add(entry);
                observer.onCountChanged(unreadCount(entry.types));
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeObserver(observer);
            }
        });
    }

    private void removeObserver(IUnReadMessageObserver observer) {
        for (Iterator<ObserverEntry> it = observers.iterator(); it.hasNext(); ) {
            if (it.next().observer == observer) {
                it.remove();
            }
        }
    }

    private void notifyUnreadObservers() {
        if (notifying) {
            dirty = true;
            return;
        }
        notifying = true;
        try {
            do {
                dirty = false;
                for (ObserverEntry entry : new ArrayList<>(observers)) {
                    if (observers.contains(entry)) {
                        entry.observer.onCountChanged(unreadCount(entry.types));
                    }
                }
            } while (dirty);
        } finally {
            notifying = false;
        }
    }

    private int unreadCount(Set<Conversation.ConversationType> types) {
        Store store = store();
        if (store == null) {
            return 0;
        }
        int count = 0;
        for (Message m : store.messages) {
            if (store.unread.contains(m.getMessageId()) && types.contains(m.getConversationType())) {
                count++;
            }
        }
        return count;
    }

    private boolean markRead(Store store, Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        for (Message m : store.messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                changed |= store.unread.remove(m.getMessageId());
            }
        }
        return changed;
    }

    private Conversation snapshot(Store store, Conversation c) {
        Conversation copy = Conversation.obtain(c.getConversationType(), c.getTargetId(), title(c));
        copy.setSentTime(c.getSentTime());
        copy.setTop(c.isTop());
        copy.setNotificationStatus(c.getNotificationStatus());
        int unread = 0;
        for (Message m : store.messages) {
            if (m.getConversationType() == c.getConversationType() && m.getTargetId().equals(c.getTargetId())) {
                copy.setLatestMessage(m.getContent());
                copy.setLatestMessageId(m.getMessageId());
                copy.setSenderUserId(m.getSenderUserId());
                copy.setSentTime(m.getSentTime());
                if (store.unread.contains(m.getMessageId())) {
                    unread++;
                }
            }
        }
        copy.setUnreadMessageCount(unread);
        return copy;
    }

    private static String title(Conversation c) {
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            if (group != null && !TextUtils.isEmpty(group.getName())) {
                return group.getName();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                return user.getName();
            }
        }
        return c.getTargetId();
    }

    private Store store() {
        String userId = currentUserId;
        return userId == null ? null : stores.get(userId);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? -1 : type.getValue()) + "/" + targetId;
    }

    private static void fail(ResultCallback<?> callback, ErrorCode code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
