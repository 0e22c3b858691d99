/*
 * Exercises RecyclerViewActivity, the short video list reached from a home advertisement, and the
 * search screen that list opens. Each test seeds two videos of one author through the Video
 * helpers, signs a user in when it needs one, and waits for rows by their title text before
 * tapping them. Started screens are taken from shadow queues and rebuilt to check the search
 * results, the player and the comment entry. network(false) and network(true) drive the offline
 * path.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.account.LoginHelper;
import com.braletec.ui.activity.VideoListSearchActivity;
import com.braletec.utils.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The short video screen opened from the home page: searching videos and playing one found, sharing one, signing in to watch. */
public class SearchAndShareTest extends AppTestBase {

    /** Two videos of 老张 in the stand-in. */
    private void twoVideos() {
        // Video.user returns the author's id, which owns both videos. The second video is added
        // with 3, the amount the player's message later quotes as 3.0元.
        String author = Video.user(backend, "13500135000", "老张");
        Video.add(backend, author, "晨雾里的西湖", 0, 90);
        Video.add(backend, author, "黄山日出", 3, 300);
    }

    /** The short video screen, opened for a signed-in user by the home's advertisement for the videos (target type 7), tapped on 查看详情. */
    private RecyclerViewActivity videos() throws Exception {
        // opened() only gets the screen running; shown() then waits until the list has rows.
        return shown(opened());
    }

    /** The same screen as it opens, before its list comes. */
    private RecyclerViewActivity opened() throws Exception {
        twoVideos();
        // targetType 7 is the advertisement type that leads to the short video screen.
        return fromHomeAd(RecyclerViewActivity.class, "title", "短视频", "remark", "看短视频", "img", "", "url", "",
                "targetType", 7, "targetId", 0, "page", "首页").get();
    }

    /** The screen once its list shows the videos. */
    private RecyclerViewActivity shown(RecyclerViewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list_item_recycler);
        // Waiting for the second video's title means the whole list has arrived.
        waitFor(() -> Video.row(list, R.id.item_info, "黄山日出") != null);
        return screen;
    }

    @Test
    public void searchFindsVideosByTitle() throws Exception {
        LoginHelper.registerAndLogin(backend, "13600136000", "secret12");
        RecyclerViewActivity screen = videos();
        tap(screen.findViewById(R.id.search));
        Intent open = shadowOf(screen).getNextStartedActivity();
        ActivityController<VideoListSearchActivity> opened = Robolectric.buildActivity(VideoListSearchActivity.class, open).setup();
        VideoListSearchActivity search = opened.get();
        RecyclerView found = search.findViewById(R.id.list_item_recycler);
        View field = search.findViewById(R.id.actionbar_search_bar);
        TextView cancel = labelled(search.findViewById(R.id.framlayout), "取消");
        // The cancel label must lie entirely to the right of the field, so the two do not overlap.
        assertTrue("the field and 取消 side by side", cancel != null && field.getRight() <= cancel.getLeft());
        assertFalse("nothing loads before a word is typed", search.findViewById(R.id.loading).isShown());
        Video.type(field, "西湖");
        waitFor(() -> Video.row(found, R.id.item_info, "晨雾里的西湖") != null);
        // The search narrows by title, so the other video is absent.
        assertNull(Video.row(found, R.id.item_info, "黄山日出"));

        Video.type(field, "黄山");
        waitFor(() -> Video.row(found, R.id.item_info, "黄山日出") != null);
        // Tapping the info area of a found row opens the player.
        tap(Video.row(found, R.id.item_info, "黄山日出").findViewById(R.id.item_info));
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(DanmkuVideoActivity.class.getName(), play.getComponent().getClassName());
        DanmkuVideoActivity player = Robolectric.buildActivity(DanmkuVideoActivity.class, play).setup().get();
        assertEquals("您可免费试看1分钟,赞助3.0元即可观看完整视频!", ((TextView) player.findViewById(R.id.videos)).getText().toString());
        // The pause and resume stand for coming back from the player, and the found rows must
        // still be there to tap.
        opened.pause().resume(); // back from the player
        // The comment area opens the same kind of screen, flagged with isComment.
        tap(Video.row(found, R.id.item_info, "黄山日出").findViewById(R.id.item_comment));
        assertTrue(shadowOf(search).getNextStartedActivity().getBooleanExtra("isComment", false));

        Video.type(field, "没有这个");
        // With no match, the single item left is the list's header, as the count of 2 in the next
        // test shows.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aWordTypedOneCharacterAtATimeListsEachVideoOnce() throws Exception {
        LoginHelper.registerAndLogin(backend, "13600136000", "secret12");
        RecyclerViewActivity screen = videos();
        tap(screen.findViewById(R.id.search));
        VideoListSearchActivity search = Robolectric.buildActivity(VideoListSearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView found = search.findViewById(R.id.list_item_recycler);
        EditText field = search.findViewById(R.id.actionbar_search_bar);
        // 黄 then 山 sends two searches. Whichever answer lands last, the video must be listed only
        // once.
        Video.type(field, "黄");
        field.append("山");
        waitFor(() -> Video.row(found, R.id.item_info, "黄山日出") != null);
        // The condition never holds, so this always waits the full second, leaving time for the
        // earlier answer to arrive.
        pause(1000, () -> false); // the answer to "黄" has landed too
        assertEquals("the list's header and the one video", 2, found.getAdapter().getItemCount());
    }

    @Test
    public void aVideoIsSharedThroughTheShareSheet() throws Exception {
        LoginHelper.registerAndLogin(backend, "13600136000", "secret12");
        RecyclerViewActivity screen = videos();
        RecyclerView list = screen.findViewById(R.id.list_item_recycler);
        // The share control on the row opens the share sheet.
        tap(Video.row(list, R.id.item_info, "黄山日出").findViewById(R.id.item_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.sw_share_wechat));
        tap(sheet.findViewById(R.id.sw_share_wechat));
        assertFalse(sheet.isShowing());
        // The chosen client is unavailable under Robolectric, so a closed sheet and the failure
        // toast are the expected result.
        assertEquals(true, ShadowToast.getTextOfLatestToast().endsWith("客户端不可用，未能分享"));
    }

    @Test
    public void watchingAVideoNeedsASignIn() {
        // signed out, the advertisement opens the sign-in screen instead, and nothing else opens the video screen: the test starts on it
        twoVideos();
        // The screen is built directly and no one signs in, and the list still loads.
        RecyclerViewActivity screen = shown(Robolectric.buildActivity(RecyclerViewActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.list_item_recycler);
        // Signed out, tapping a row leads to LoginActivity rather than the player.
        tap(Video.row(list, R.id.item_info, "黄山日出"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserWithoutAnAvatarWatchesAVideo() throws Exception {
        LoginHelper.registerAndLogin(backend, "13600136000", "secret12");
        RecyclerViewActivity screen = videos();
        RecyclerView list = screen.findViewById(R.id.list_item_recycler);
        // The freshly registered user has no avatar, and the comment entry must still open the
        // player.
        tap(Video.row(list, R.id.item_info, "晨雾里的西湖").findViewById(R.id.item_comment));
        Intent open;
        do {
            // This screen starts other intents too, possibly first; the loop drops those without a
            // component until it reaches the player's intent or the queue is empty.
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (open != null && open.getComponent() == null);
        assertEquals(DanmkuVideoActivity.class.getName(), open.getComponent().getClassName());
        DanmkuVideoActivity play = Robolectric.buildActivity(DanmkuVideoActivity.class, open).setup().get();
        // The danmaku send control appearing shows that the player finished setting up for a user
        // without an avatar.
        waitFor(() -> play.findViewById(R.id.send_danmakus) != null);
    }

    @Test
    public void theScreenOpenedOfflineLoadsWhenItsMessageIsTapped() throws Exception {
        LoginHelper.registerAndLogin(backend, "13600136000", "secret12");
        // With the network off before the screen opens, its first load fails and EmptyLayout shows
        // NETWORK_ERROR.
        network(false);
        RecyclerViewActivity screen = opened();
        EmptyLayout message = screen.findViewById(R.id.em_loading);
        assertEquals(EmptyLayout.NETWORK_ERROR, message.getErrorState());
        network(true);
        // Tapping the message retries the load, and shown() then waits for the rows.
        tap(message);
        shown(screen);
    }
}
