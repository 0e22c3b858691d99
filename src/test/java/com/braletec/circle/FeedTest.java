/*
 * Checks the community tab's feed page: posts made through post() appear newest first, a post's
 * detail screen takes likes and comment focus, a feed scroll made offline still loads the next
 * page once back online, and a signed-out tap on the tab opens sign-in. feed finds the feed list
 * inside the community fragment's child fragments, colour reads a picture's first pixel to tell
 * like states apart, and shown tests whether a view is on screen. Posts come from two users or
 * from rows put straight into backend.store, and the screens are then read through laid-out rows.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.ShaituDetaiShowActivity;
import com.braletec.activity.MainActivity;
import com.braletec.stub.Store;
import com.braletec.ui.fragment.ShaituFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The community tab (index 4 of the main screen): its first page is the feed of shared posts. */
public class FeedTest extends CircleTestBase {

    /**
     * Looks for the feed page among the community tab's child fragments and returns its list; it
     * fails when no feed page has been created yet.
     */
    private static RecyclerView feed(MainActivity main) {
        Fragment community = main.getTabFragment(4);
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (f instanceof ShaituFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no feed page");
    }

    /** The colour an ImageView's picture shows (0: no picture). */
    private static int colour(ImageView v) {
        // Reads pixel (0, 0) of the bitmap, so two pictures that differ only elsewhere read the
        // same; a drawable that is not a BitmapDrawable fails the cast.
        return v.getDrawable() == null ? 0 : ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static boolean shown(View v) {
        // True only for a view that exists and has part of itself inside the window.
        return v != null && v.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void aPostMadeIsListedInTheFeed() throws Exception {
        // Two users each make one post, the second one later, so it should be listed first.
        newUser("13800000061");
        post("湖边晨雾");
        newUser("13800000062");
        post("山间小路");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        RecyclerView list = feed(main);
        // The adapter must hold both posts and at least one row must be laid out before rows are
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !rows(list, R.id.shot_name).isEmpty());
        List<View> rows = rows(list, R.id.shot_name);
        // newest first; the older one shows when a finger draws the list up
        assertEquals("13800000062", ((TextView) rows.get(0).findViewById(R.id.shot_name)).getText().toString());
        assertEquals("山间小路", ((TextView) rows.get(0).findViewById(R.id.shot_names)).getText().toString());
        swipeUntil(list, true, () -> shown(labelled(list, "湖边晨雾")));
        rows = rows(list, R.id.shot_name);
        // After the swipe the older post must be the last laid-out row.
        assertEquals("湖边晨雾", ((TextView) rows.get(rows.size() - 1).findViewById(R.id.shot_names)).getText().toString());

        // its detail: the bar (← and 详情) at the top, the list under it; ← closes it
        tap(rows.get(rows.size() - 1).findViewById(R.id.shot_names));
        ShaituDetaiShowActivity detail = Robolectric.buildActivity(ShaituDetaiShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Toolbar bar = detail.findViewById(R.id.toolbar);
        assertEquals("详情", ((TextView) bar.findViewById(R.id.textview_center)).getText().toString());
        int[] at = new int[2];
        detail.findViewById(R.id.recyclerView).getLocationInWindow(at);
        // The bar's top is 0 and the list starts at or below the bar's bottom in window
        // coordinates, so the list is not drawn under the bar.
        assertTrue(bar.getTop() == 0 && at[1] >= bar.getBottom());
        // nobody has liked or commented yet: 赞 and 评论 show their not-yet pictures; 评论 opens the box, 赞 is stored and turns to its done colour
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(page, R.id.user_name).isEmpty());
        pause(600, () -> false); // the post's states answer after its detail and rebind the header; the screen ignores a click within half a second of the last
        ImageView like = rows(page, R.id.tv_image_like).get(0).findViewById(R.id.tv_image_like);
        ImageView comment = rows(page, R.id.tv_image_comment).get(0).findViewById(R.id.tv_image_comment);
        // The like picture before any tap; it must be present (non-zero) and must change once the
        // like is stored.
        int notYet = colour(like);
        tap(comment);
        // Tapping 评论 must give the comment box focus, and both icons must show a picture.
        assertTrue(notYet != 0 && colour(comment) != 0 && detail.findViewById(R.id.et_comment).hasFocus());
        pause(600, () -> false);
        tap(like);
        // A single stored like and a changed like colour are both required; a second like row
        // fails the wait.
        waitFor(() -> backend.store.table("image_loves").size() == 1 && colour(like) != notYet);
        tap(navigation(bar));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aScrollWithoutNetworkSkipsNoPageOfPosts() throws Exception {
        // The user id marks the inserted posts as this user's.
        String me = newUser("13800000063").getPpuId();
        // eleven posts: a page of ten, then the oldest alone
        for (int i = 1; i <= 11; i++) {
            // The description and picture path take the number i, and i also sets the day in
            // phCreatetime, so 晒图11 is the newest and 晒图1 the oldest, the one alone on the second
            // page.
            backend.store.insert("pictures", "phId", Store.row("phUid", me, "phSunning", "1", "phDesc", "晒图" + i,
                    "phUrl", "/upload/s" + i + ".jpg", "phCreatetime", String.format("2024-05-%02d 10:00:00", i)));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        RecyclerView list = feed(main);
        waitFor(() -> !rows(list, R.id.shot_name).isEmpty());
        // the network drops, and the feed is drawn up to its end: no page can come
        network(false);
        swipeUntil(list, true, () -> !list.canScrollVertically(1));
        // back online, drawn back a little and up to the end again: the oldest post comes
        network(true);
        swipe(list, false);
        swipeUntil(list, true, () -> !list.canScrollVertically(1));
        pause(1000, () -> false); // the next page's answer lands
        // The oldest post must become visible, proving the page that failed offline was asked for
        // again.
        swipeUntil(list, true, () -> shown(labelled(list, "晒图1")));
    }

    @Test
    public void withoutSignInTheCommunityTabOpensLoginAndTheShownTabStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The current tab stays 0 and the home button stays checked.
        assertEquals(0, main.getCurrentTab());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_home)).isChecked());
        // No community fragment is made, so feed() would find no page here.
        assertNull(main.getTabFragment(4));
    }
}
