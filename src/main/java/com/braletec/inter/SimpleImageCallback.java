/*
 * A no-op ProgressCallback for drawable loads, letting callers override just onSuccess or onError.
 * The waiting, started and loading steps are ignored unless a subclass overrides them too.
 */
package com.braletec.inter;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

/**
 * 图片加载回调（x.image().loadDrawable）: empty defaults, callers override what they need
 */
public class SimpleImageCallback implements Callback.ProgressCallback<Drawable> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * Progress updates arrive here during loading and are dropped unless overridden.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(Drawable result) {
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
