/*
 * Downloads a picture URL with the xUtils HTTP client into a named file in the save folder, then
 * announces the file to the media scanner. The constructor fixes the folder and keeps the
 * application context. saveData creates the folder if needed, starts an asynchronous GET, and
 * answers through UrlPCallback from the xUtils callbacks. It returns before the download finishes.
 */
package com.braletec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 保存网络图片: downloads a picture into a folder as it is (same bytes) and tells the media
 * scanner; the callback hears the saved path, or the URL when it failed.
 */
public class PictureLoadingUtil {

    public interface UrlPCallback {
        void onSuccess(String path);

        void onError(String url);
    }

    private final Context context;
    private final String saveDir;

    public PictureLoadingUtil(Context context, String saveDir) {
        // The application context is kept so the stored reference does not tie the helper to an
        // Activity.
        this.context = context.getApplicationContext();
        this.saveDir = saveDir;
    }

    public void saveData(final String url, final UrlPCallback callback, String fileName) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File target = new File(dir, fileName);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(target.getAbsolutePath());
        // With auto-rename off, the download is saved under exactly fileName in the folder.
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
                callback.onSuccess(result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TLog.log("PictureLoadingUtil: " + ex);
                callback.onError(url);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled download is also reported through onError with the URL.
                callback.onError(url);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
