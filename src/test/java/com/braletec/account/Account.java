/*
 * Helpers for the account tests that reach screens the way a user does. sideMenu builds
 * MainActivity and slides its side menu in. fromMenuPicture and fromCommunityTab tap into a
 * screen, and next checks and builds the screen a screen started last. signOut taps the settings'
 * sign-out control and waits until the settings screen finishes.
 */
package com.braletec.account;

import static com.braletec.AppTestBase.frame;
import static com.braletec.AppTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests of the part "account" share: the screens reached from the main screen as the user reaches them. */
final class Account {

    /**
     * No instances; only static helpers.
     */
    private Account() {
    }

    /** The main screen with its side menu (PersonalFragment) slid in from the home tab's avatar. */
    static MainActivity sideMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getTabFragment(0).getView().findViewById(R.id.titlepg_left_iv));
        for (int i = 0; i < 60 && !main.mSlidingMenu.isShowing(); i++) { // a drawn frame at a time
            frame(main);
        }
        assertTrue("the side menu opens", main.mSlidingMenu.isShowing());
        return main;
    }

    /**
     * The side menu's head picture tapped: the screen it starts (the profile editor, or activity.LoginActivity
     * while nobody is signed in), of the type given, created and shown.
     */
    static <T extends Activity> ActivityController<T> fromMenuPicture(Class<T> type) {
        MainActivity main = sideMenu();
        // Cleared first so that next() reads the intent from the picture's tap.
        shadowOf(main).clearNextStartedActivities();
        // The picture is looked up inside the menu's own view, main_menu.
        tap(main.findViewById(R.id.main_menu).findViewById(R.id.user_img));
        return next(main, type);
    }

    /** The community tab tapped while nobody is signed in: the newer sign-in screen (ui.activity.LoginActivity) it opens. */
    static ActivityController<com.braletec.ui.activity.LoginActivity> fromCommunityTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        return next(main, com.braletec.ui.activity.LoginActivity.class);
    }

    /** The screen that the screen started last, of the type given, created and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent open = shadowOf(from).getNextStartedActivity();
        // When no screen started, comparing against null fails with the expected class named.
        assertEquals(type.getName(), open == null ? null : open.getComponent().getClassName());
        return Robolectric.buildActivity(type, open).setup();
    }

    /** 退出登录 tapped on the settings (SettingActivity, which nothing in the app opens: see README): nobody is signed in. */
    static void signOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.up_login));
        // Waits until the settings screen is finishing, which the callers treat as the sign-out
        // being done.
        LoginHelper.waitFor(settings::isFinishing);
    }
}
