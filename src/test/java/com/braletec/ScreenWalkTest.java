/*
 * Walks the app from the splash through the main tabs, a home picture's detail, the community
 * tab's sign-in screen and the side menu. On each it checks every visible, enabled, clickable
 * view. check collects faults instead of failing, so one run reports all of them at the end. A
 * fault is a control with no size, one whose middle lies outside the window, or one whose middle,
 * held past the tap timeout, presses a view outside it. A picture and its uploaded image are
 * stored first so the home list has a row to tap.
 */
package com.braletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braletec.activity.MainActivity;
import com.braletec.activity.StartActivity;
import com.braletec.home.Home;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The ways in from the start on a phone of 360 by 740 dp, drawn with real graphics: past the splash, each main tab,
 * a picture of the home list, the side menu and the sign-in screen the community tab opens. Each control a screen
 * shows must be laid out, on the screen, and the one a finger put on its middle presses.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestBase {

    @Test
    public void eachControlWithinThreeTouchesOfTheStartIsLaidOutOnTheScreenAndTouchable() throws Exception {
        // A picture by author 老赵, made through the Home helpers; its id keys the upload below.
        String picture = Home.picture(backend, Home.author(backend, "老赵"), "黄昏", "城墙上的黄昏");
        ByteArrayOutputStream upload = new ByteArrayOutputStream(); // its upload, whose size the lists lay it out by
        // A blank 64 x 48 PNG.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", upload);
        backend.store.insert("picture_files", "phId", Store.row("phId", picture, "bytes", upload.toByteArray()));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.skipBtn).isShown());
        List<String> faults = new ArrayList<>();
        check(splash.findViewById(R.id.skipBtn), faults);
        tap(splash.findViewById(R.id.skipBtn));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> true);
        check(main.getWindow().getDecorView(), faults);

        // a picture in the home tab's list, and the screen it opens
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // The first row appears only once the list's answer has arrived.
        waitFor(() -> feed.getChildCount() > 0);
        tap(feed.getChildAt(0));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ImageDetailShowActivity.class, opened).setup().get();
        waitFor(() -> true);
        check(detail.getWindow().getDecorView(), faults);

        // The community tab is left out here, because it starts a sign-in screen and is checked
        // separately below.
        int[] tabs = {R.id.main_tab_library, R.id.main_tab_action, R.id.main_tab_market};
        for (int tab : tabs) {
            tap(main.findViewById(tab));
            waitFor(() -> true);
            check(main.getWindow().getDecorView(), faults);
        }

        // the community tab asks a signed-out user to sign in
        tap(main.findViewById(R.id.main_tab_community));
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        waitFor(() -> true);
        check(login.getWindow().getDecorView(), faults);

        // the side menu, from the home tab's title
        tap(main.findViewById(R.id.main_tab_home));
        openSideMenu(main);
        // Only the menu's own subtree is checked, now that it has slid in.
        check(main.findViewById(R.id.main_menu), faults);

        // All faults, one per line, go into a single failure message.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Each shown control in the tree: its size, its place in the window, and the view a touch on its middle presses. */
    private static void check(View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        // AdapterViews themselves are left out; their children are still walked below.
        if (view.isClickable() && view.isEnabled() && !(view instanceof AdapterView)) {
            // Named by its resource id when it has one, else by class and first text, e.g.
            // TextView "登录".
            String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
                    : view.getClass().getSimpleName() + " " + label(view);
            // Scrolled into sight first, as tap does, so controls further down a scrolling page
            // are measured where they show.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            View window = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + " x " + view.getHeight() + " px");
            } else if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
                faults.add(name + " lies off the screen at " + x + "," + y);
            } else {
                long t = SystemClock.uptimeMillis();
                window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Holding for the tap timeout plus 10 ms lets a view inside a scrolling container
                // take its deferred pressed state before it is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
                View pressed = pressed(window);
                // Cancelled rather than lifted, so no click runs and the walk stays on the same
                // screen.
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_CANCEL, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                // Pressing a descendant of the control counts as reaching it; pressing nothing, or
                // a view outside it, is a fault.
                if (!within(pressed, view)) {
                    faults.add(name + " is not reached by a touch at " + x + "," + y + (pressed == null ? ""
                            : ": it presses " + pressed.getClass().getSimpleName() + " " + pressed.getId()));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // of a pager's pages, the one it shows
                View child = group.getChildAt(i);
                // A pager's pages sit side by side. Only the page whose left edge equals the
                // pager's scroll offset is the shown one, and only it is walked.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) check(child, faults);
            }
        }
    }

    /** The first text shown in the view. */
    private static String label(View view) {
        // A TextView ends the search even when its text is empty, because the quotes make the
        // result non-empty.
        if (view instanceof TextView) return "\"" + ((TextView) view).getText() + "\"";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = label(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) return text;
        }
        return "";
    }

    /**
     * Depth-first with children before their parent, so the deepest pressed view is returned; null
     * when none is pressed.
     */
    private static View pressed(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pressed(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return view.isPressed() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        // Walks up the parents until one is not a View, the top of the window; a null inner view
        // is never within.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) return true;
        }
        return false;
    }
}
