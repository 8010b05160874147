/*
 * Stand-in for the help-desk chat client (no registry serves the Hyphenate SDK; a sign-in and
 * help-desk service): there is no chat server and no agent, so login fails, logout succeeds at
 * once, and the connection listeners are kept but never called.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatClient {
    /** The code login reports: the help-desk service cannot be reached. */
    private static final int ERROR_NO_SERVICE = 1;

    private static final ChatClient INSTANCE = new ChatClient();

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Always fails through the callback.
     */
    public void login(String userName, String password, Callback callback) {
        callback.onError(ERROR_NO_SERVICE, "help desk service is not available");
    }

    /**
     * Nobody is logged in, so this succeeds at once; the callback may be null.
     */
    public void logout(boolean unbindToken, Callback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorCode);
    }

    public static class ChatManager {

        /**
         * An empty conversation: no agent has ever answered, so it has no official account.
         */
        public Conversation getConversation(String userName) {
            return new Conversation();
        }
    }
}
