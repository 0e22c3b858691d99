/*
 * A base for xUtils byte-array requests: every method does nothing, so subclasses override only
 * the steps they need.
 */
package com.braletec.inter;

import org.xutils.common.Callback;

/**
 * 字节请求回调（验证码图片、文件下载）: empty defaults, callers override what they need
 */
public class ByteCallback implements Callback.CacheCallback<byte[]> {

    @Override
    public boolean onCache(byte[] result) {
        // False declines the cached bytes, leaving delivery to onSuccess.
        return false;
    }

    @Override
    public void onSuccess(byte[] result) {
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
