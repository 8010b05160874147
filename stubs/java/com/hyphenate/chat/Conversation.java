/*
 * Stand-in for a help-desk conversation (no registry serves the Hyphenate SDK): no agent is
 * there, so it has no official account.
 */
package com.hyphenate.chat;

public class Conversation {

    /** Always null here. */
    public OfficialAccount getOfficialAccount() {
        return null;
    }

    /** The service account that answers a conversation. */
    public interface OfficialAccount {
        String getName();
    }
}
