/*
 * Application object that sets up the image and utility libraries in onCreate and keeps itself in
 * a static field. The static helpers use that field to reach resources and system services, so
 * they rely on onCreate having run, which the platform does before any activity starts. It also
 * caches the screen size at start and offers dp/px conversion, status bar helpers and posting to
 * the main thread.
 */
package com.braletec.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.braletec.base.BaseApplication;
import com.braletec.config.DemoHelper;
import com.braletec.bean.HomepageImg;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.List;

/**
 * The application: sets up xUtils, the image loaders and the crash handler, and offers the
 * screen metrics and network check that the screens read.
 */
public class BraletecApp extends BaseApplication {

    /**
     * Set in onCreate and null before that, so the static helpers that read it need onCreate to
     * have run.
     */
    private static BraletecApp instance;
    private static Handler mainHandler;

    public static int screenWidth;
    public static int screenHeight;

    /** 展厅目录, kept by the home screen */
    public List<HomepageImg> galleryImgs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Measured once at start; a later rotation does not change these values.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        x.Ext.init(this);
        try {
            Fresco.initialize(this);
        } catch (RuntimeException e) {
            // no native libraries here (a JVM host): the drawee views work without native decoders
            ImagePipelineFactory.initialize(this);
            SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashHandler.getInstance().init(this);
        DemoHelper.getInstance().init(this);
    }

    public static BraletecApp newInstance() {
        return instance;
    }

    /**
     * @return 网络是否可用
     */
    public static boolean checkNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 gives 11, where plain truncation would give 10.
        return (int) (dpValue * instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        // Same rounding in the other direction: 11 px at density 1.5 is 7.33, plus 0.5 is 7.83,
        // which truncates to 7.
        return (int) (pxValue / instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        // Like dip2px, but it reads the density from the given context, so it does not depend on
        // instance being set.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度的四分之一 */
    public int getQuarterWidth() {
        return screenWidth / 4;
    }

    public int getStatuHeight() {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // system has none.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void initSystemBar(Activity activity, int color) {
        // Window.setStatusBarColor exists only from API 21, so older systems keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public void runOnUIThread(Runnable runnable) {
        // Posting to the main looper queues the task behind the current message, even when the
        // caller is already on the main thread.
        mainHandler.post(runnable);
    }
}
