/*
 * The String-result counterpart of ByteCallback: no-op CacheCallback methods for requests whose
 * callers override onSuccess or onError.
 */
package com.braletec.inter;

import org.xutils.common.Callback;

/**
 * 请求回调: empty defaults, callers override what they need
 */
public class SimpleCallback implements Callback.CacheCallback<String> {

    @Override
    public boolean onCache(String result) {
        // False declines any cached response, so callers get results only through onSuccess.
        return false;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
