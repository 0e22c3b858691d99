// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: the callback of an
// asynchronous call (login, logout). Written from this app's callers. The stand-in answers at once,
// on the calling thread.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
