/*
 * Callbacks that pass on a decoded ZXing result with its bitmap, and delegate setting results,
 * starting activities, finishing and supplying a Handler.
 */
package com.braletec.zxing.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

/**
 * 采集委托接口
 *
 */
public interface OnCaptureListener {

    void handleDecode(Result resultCode, Bitmap bitmap);

    void onSetResult(int intentCode, Intent intent);

    void onStartActivity(Intent intent);

    void onFinish();

    Handler getHandler();

}
