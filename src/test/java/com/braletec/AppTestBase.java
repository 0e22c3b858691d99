package com.braletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.PersonActivity;
import com.braletec.http.XUtilsParams;
import com.braletec.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started on the port of the host
 * that the build gave XUtilsParams.HOST (-Dbackend.host=http://127.0.0.1:PORT).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        URI host = URI.create(XUtilsParams.HOST);
        if (!"127.0.0.1".equals(host.getHost())) {
            fail("build with -Dbackend.host=http://127.0.0.1:PORT to test against the stand-in");
        }
        backend = new BackendServer().start(host.getPort());
        // the detail screens' double-tap guard keeps its wall-clock time in a static across tests
        java.lang.reflect.Field lastClick = com.braletec.utils.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static NetworkInfo online;

    /** The device's network dropped (false) or back again (true), as the screens' network checks read it. */
    protected static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up) online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(up ? online : null);
    }

    /** Lets the main looper run for the wall-clock time given, or until the condition holds: answers still on their way land. */
    protected static void pause(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper run until the condition holds: xUtils answers from its own threads. */
    protected void waitFor(BooleanSupplier condition) {
        LoginHelper.waitFor(condition);
    }

    /**
     * The main screen's side menu (PersonalFragment), opened from the home tab's avatar, and its
     * entry tapped on its label where the window lays it out: the screen it starts, created and shown.
     */
    public static <T extends Activity> ActivityController<T> fromSideMenu(String label, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSideMenu(main);
        shadowOf(main).clearNextStartedActivities();
        tap(labelled(main.findViewById(R.id.main_menu), label));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The home tab's avatar tapped: the side menu slides in, a drawn frame at a time, till it shows. */
    public static void openSideMenu(MainActivity main) {
        tap(main.getTabFragment(0).getView().findViewById(R.id.titlepg_left_iv));
        for (int i = 0; i < 60 && !main.mSlidingMenu.isShowing(); i++) {
            frame(main);
        }
        assertTrue("the side menu opens", main.mSlidingMenu.isShowing());
    }

    /** The text view under the root that shows exactly the text and is shown, or null. */
    public static TextView labelled(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = labelled(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The home's advertisement (the row's fields), shown as the app starts and tapped on 查看详情: the screen it starts,
     * of the type given, created and shown.
     */
    protected <T extends Activity> ActivityController<T> fromHomeAd(Class<T> type, Object... ad) throws Exception {
        // each test starts the app anew: the home shows its advertisement once a process (a static flag)
        java.lang.reflect.Field shown = com.braletec.ui.fragment.HomeFragmentNew.class.getDeclaredField("isShow_Flag");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
        backend.store.insert("advertisements", "id", com.braletec.stub.Store.row(ad));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The Toolbar's ← (its navigation button), or null while it has none. */
    public static View navigation(android.support.v7.widget.Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) return bar.getChildAt(i);
        }
        return null;
    }

    /** The window's next frame, 16 ms on, as the device draws it: a page turn or a sliding menu goes on. */
    public static void frame(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View window = screen.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger drawn down over the list from its top and lifted, as a user pulls it to refresh. */
    public static void pullDown(View list) {
        Rect seen = new Rect();
        assertTrue(list.getGlobalVisibleRect(seen));
        float x = seen.centerX(), from = seen.top + 10, to = seen.top + seen.height() / 2f;
        View window = list.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down near the list's top, drawn slowly down past its refresh layout's trigger and lifted; the window
     * then draws frames until the layout, its spinner moved into place, has called its refresh listener and the answer
     * has stopped it. Robolectric's stand-in for view animations drops the spinner's without the end call the layout
     * waits for, so real ones run here, on the drawing clock the device's window sets for each frame.
     */
    public static void pull(Activity screen, RecyclerView list) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        Rect seen = new Rect();
        assertTrue(list.getGlobalVisibleRect(seen));
        View window = list.getRootView();
        Object attached = ReflectionHelpers.getField(window, "mAttachInfo");
        float x = seen.centerX(), from = seen.top + 10, to = seen.bottom - 10;
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 20; i++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 630, MotionEvent.ACTION_UP, x, to, 0));
            assertTrue("the pull starts a refresh", layout.isRefreshing());
            LoginHelper.waitFor(() -> {
                ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis() + 16);
                frame(screen);
                return !layout.isRefreshing();
            });
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** A finger put down and lifted on the view's middle, where the window lays it out (scrolled into sight first). */
    public static void tap(View view) {
        assertTrue("nothing to tap", view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("off the window at " + x + "," + y, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drawn over a list where the window shows it, half its height up (or down), held still
     * and lifted, so that the list scrolls on without a fling; false when it cannot go on.
     */
    public static boolean swipe(View list, boolean up) {
        Rect seen = new Rect();
        if (!list.canScrollVertically(up ? 1 : -1) || !list.getGlobalVisibleRect(seen)) return false;
        float x = seen.centerX(), from = seen.top + seen.height() * (up ? 3 : 1) / 4f, to = seen.top + seen.height() * (up ? 1 : 3) / 4f;
        View window = list.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The list swiped up (or down) until the window shows what is looked for (the answers landing between or after the swipes). */
    public static void swipeUntil(View list, boolean up, BooleanSupplier shown) {
        for (int i = 0; i < 30 && !shown.getAsBoolean(); i++) {
            swipe(list, up);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a page landing after the swipes lays its rows below the end: they are swiped to as they come
        LoginHelper.waitFor(() -> shown.getAsBoolean() || swipe(list, up) && shown.getAsBoolean());
    }

    /**
     * The newer "me" screen (PersonActivity; nothing in the program opens it, so it is built here), its list
     * swiped up until the row labelled shows, and the row tapped: the screen it starts, created and shown.
     */
    public static <T extends Activity> ActivityController<T> fromMeScreen(String label, Class<T> type) {
        PersonActivity me = Robolectric.buildActivity(PersonActivity.class).setup().get();
        RecyclerView items = me.findViewById(R.id.recyclerView);
        swipeUntil(items, true, () -> labelled(items, label) != null);
        tap(labelled(items, label));
        return Robolectric.buildActivity(type, LoginHelper.started(me, type)).setup();
    }
}
