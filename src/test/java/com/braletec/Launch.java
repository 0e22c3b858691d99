/*
 * Prints the app's screens from the launcher onward. It builds the manifest's launcher activity,
 * then waits for the skip button or an already started screen. It prints the splash and leaves it
 * by skipping if needed. It then builds the started screen and prints it again after tapping each
 * of four main tabs. Printing walks the view tree depth-first, writing each visible, non-empty
 * text on its own line at one indent.
 */
package com.braletec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the launcher activity of the manifest against the backend
 * stand-in, goes past the splash to MainActivity and prints what each screen and each main tab shows.
 */
public class Launch extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // Either the skip button turns visible or the splash has already started its next screen.
        waitFor(() -> splash.findViewById(R.id.skipBtn).getVisibility() == View.VISIBLE
                || shadowOf(splash).peekNextStartedActivity() != null);
        print(splash);
        // Skip is tapped only when the splash has not moved on by itself.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            tap(splash.findViewById(R.id.skipBtn));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        waitFor(() -> true);
        print(main);
        for (int tab : new int[]{R.id.main_tab_library, R.id.main_tab_action, R.id.main_tab_market, R.id.main_tab_community}) {
            tap(main.findViewById(tab));
            waitFor(() -> true);
            print(main);
            // A tab that starts another screen, rather than showing a page, gets its target
            // printed; reading the intent also takes it off the queue.
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                System.out.println("  -> " + opened.getComponent().getShortClassName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component class missing from the test classpath fails the test.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
