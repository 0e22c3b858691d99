/*
 * Checks the splash and main screens. Skipping the ads opens MainActivity on its first tab.
 * Tapping the ad picture opens the trade detail with the picture's id. A recreated MainActivity
 * shows a single page. The first two tests store one picture row on the server before building
 * StartActivity, then wait until the ad pager holds its five pages.
 */
package com.braletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.StartActivity;
import com.braletec.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void skippingTheAdsOpensMainActivityOnItsDefaultTab() {
        // One picture row with show type 01 for the splash's ads.
        backend.store.insert("pictures", "phId", Store.row("phTitle", "晨光", "phLoveNum", 7,
                "phHostAddress", "http://127.0.0.1/", "phThumbnailUrl", "a.jpg", "phShowType", "01"));
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity splash = start.get();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        // the fade-in ends, then the ad pages come from the server: one picture and four blanks
        waitFor(() -> pager.getAdapter().getCount() == 5);

        tap(splash.findViewById(R.id.skipBtn));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, main.getCurrentTab());
        assertNotNull(main.getTabFragment(0));
        assertEquals(View.VISIBLE, main.getTabFragment(0).getView().getVisibility());
    }

    @Test
    public void tappingTheAdPictureOpensItsTradeDetail() {
        // Show type 02 here; the test expects its tap to open the trade detail priced as 平价.
        Object phId = backend.store.insert("pictures", "phId", Store.row("phTitle", "晨光", "phLoveNum", 7,
                "phHostAddress", "http://127.0.0.1/", "phThumbnailUrl", "a.jpg", "phShowType", "02")).get("phId");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() == 5);

        // tap touches the pager's middle, which falls on the page it shows.
        tap(pager);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the tapped ad opens a screen", next);
        assertEquals(JiaoYiDetailActivity.class.getName(), next.getComponent().getClassName());
        // The store returns its key as an object; the bundle carries it as a string.
        assertEquals(String.valueOf(phId), next.getBundleExtra("bundle").getString("phId"));
        assertEquals("平价", next.getBundleExtra("bundle").getString("jingJiaTypeId"));
    }

    @Test
    public void theMainScreenRebuiltByTheSystemShowsOnePageInItsContent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, as the system
        // does on a configuration change.
        controller.recreate();
        MainActivity main = controller.get();
        ViewGroup content = main.findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).isShown()) shown++;
        }
        // Exactly one shown child: restored tab pages must not show beside newly added ones.
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, main.getTabFragment(0).getView().getVisibility());
    }
}
