/*
 * Checks two things on the main screen's activities tab. First, its "+" sends a guest to the login
 * screen. Second, the photographers list in its first child page loads a further page when
 * scrolled to its end. Both tests build a fresh MainActivity, reach the tab by tapping
 * main_tab_action, and use getTabFragment(2) as the fragment behind it.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.stub.Store;
import com.braletec.ui.fragment.ActionFragment;
import com.braletec.ui.fragment.Related_PhotographersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's activities tab: its "+" starts an application (sign-in first). */
public class ActivitiesTabTest extends AppTestBase {

    @Test
    public void theActivitiesTabsPlusAsksToSignInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_action));
        // Index 2 must be the ActionFragment before its view is used for the "+".
        assertTrue(main.getTabFragment(2) instanceof ActionFragment);
        tap(main.getTabFragment(2).getView().findViewById(R.id.iv_action_add));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuestRoomShowsTheNextPageOfPhotographersAtItsEnd() {
        // Six photographers is one more than the first page shows, so the sixth appears only after
        // the next page loads; their phones run from 13900000001 to 13900000006.
        for (int i = 1; i <= 6; i++) {
            backend.store.insert("users", "ppuId", Store.row("ppuNickname", "摄影师" + i, "ppuName", "摄影师" + i,
                    "ppuPhone", "1390000000" + i, "ppuIsPhotographer", "1", "ppuType", "1"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_action));
        // the first page, 贵宾室, lists five photographers; drawn up to its end it shows the sixth
        Fragment room = main.getTabFragment(2).getChildFragmentManager().getFragments().get(0);
        assertTrue(room instanceof Related_PhotographersFragment);
        RecyclerView list = room.getView().findViewById(R.id.recyclerView);
        // The first page must arrive before scrolling, so that the scroll triggers the next page
        // and not the first one.
        waitFor(() -> labelled(list, "摄影师1") != null);
        swipeUntil(list, true, () -> labelled(list, "摄影师6") != null);
    }
}
