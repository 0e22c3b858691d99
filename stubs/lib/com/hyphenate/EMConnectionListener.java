// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: told when the client
// connects (on login) or loses its connection. Written from this app's callers.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
