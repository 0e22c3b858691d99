// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: a provider of custom message rows.
// Written from this app's callers, which supply none (they return null); the stand-in chat screen
// shows text rows only, so the interface has no members.
package com.hyphenate.easeui.widget.chatrow;

/**
 * EaseUI's interface declares methods for custom row types and row views; this stub declares none.
 */
public interface EaseCustomChatRowProvider {
}
