/*
 * Exercises the short-video features against the test backend. Each test calls
 * twoVideosAndASignedInViewer to seed one author's two videos and sign a viewer in, and opens the
 * list through MainActivity's tabs with videoList. It then taps views and checks both what they
 * show and the rows the app wrote to backend.store. Time-based behaviour, such as the free-minute
 * cutoff, delayed comment paging and the danmaku position, is driven by moving the main looper's
 * clock. Activities the app starts are read from the launcher's shadow and built with Robolectric.
 * The helpers row, tapRow, comments and text find views so tests can match rows by their visible
 * text.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AffirmPayLikeActivity;
import com.braletec.ui.activity.VideoPurchaseActivity;
import com.braletec.ui.fragment.RecycleViewFragment;
import com.braletec.video.video.DanmakuVideoPlayer;
import com.braletec.video.video.SampleCoverVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Short videos: the list, plays, loves, rewards, sponsoring and the purchases, comments (danmaku). */
public class VideoTest extends AppTestBase {

    /**
     * The first number belongs to the viewer who signs in, the second to the author whose videos
     * are listed.
     */
    private static final String PHONE = "13800138111";
    private static final String AUTHOR = "13800138222";

    /**
     * The viewer's login info, set during seeding. Tests compare its ppuId with the userId columns
     * the app writes.
     */
    private LoginInfoDate me;
    /**
     * The author's user id. The seeded videos belong to this author, and tests add more videos
     * under it.
     */
    private String authorId;

    /** The author has two videos; the viewer signs in (with an avatar, which the comment box shows) and lets the app write its storage. */
    private void twoVideosAndASignedInViewer() {
        // Granted before any screen is built, so the app's storage permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        authorId = Video.user(backend, AUTHOR, "老张");
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // The avatar is stored after registering, and the second login below fetches the info kept
        // in me, which includes it.
        backend.store.first("users", "ppuPhone", PHONE).put("ppuHeadPhoto", "http://127.0.0.1/head.jpg");
        me = LoginHelper.login(PHONE, "secret12");
        // The last two arguments are the sponsoring price and the length in seconds. The second
        // video costs 3 (shown as ¥3.0) and lasts 300 s (shown as 00:05:00). The first video,
        // priced 0, shows no sponsoring button.
        Video.add(backend, authorId, "晨雾里的西湖", 0, 90);
        Video.add(backend, authorId, "黄山日出", 3, 300);
    }

    /** The short video list: the main screen's activities tab, tapped, and its page "大讲堂" (RecycleViewFragment). */
    private RecyclerView videoList() {
        // A fresh MainActivity is built on each call, so every test starts from the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_action));
        View tab = main.getTabFragment(2).getView();
        TabLayout pages = tab.findViewById(R.id.tablayout_action);
        // The tab's label is checked before the tap, so a different tab order fails here instead
        // of later on a missing row.
        assertEquals("大讲堂", pages.getTabAt(1).getText().toString());
        // A TabLayout's first child is the strip that holds the tab views. Its child 1 is the 大讲堂
        // tab checked above.
        tap(((ViewGroup) pages.getChildAt(0)).getChildAt(1));
        RecyclerView recycler = tab.findViewById(R.id.list_item_recycler);
        waitFor(() -> row(recycler, "黄山日出") != null);
        for (int i = 0; i < 30; i++) { // the pager slides to the page, a drawn frame at a time
            frame(main);
        }
        // isShown holds only when the list and all its ancestors are visible, which proves the
        // pager has settled on this page.
        assertTrue(recycler.isShown());
        return recycler;
    }

    /**
     * Finds a row by the text of its item_info view, which holds the video's title in this list.
     */
    static View row(RecyclerView list, String title) {
        return Video.row(list, R.id.item_info, title);
    }

    /** A list's row tapped where the window lays it out: the list clicks it once the row has shown pressed. */
    private static void tapRow(View row) {
        tap(row);
        // Idling for exactly the platform's pressed-state duration runs the delayed click without
        // moving the clock further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The player page's comment list, in the shown comment page. */
    private static RecyclerView comments(DanmkuVideoActivity play) {
        // Starts with the activity's first recyclerView. The loop swaps in the one inside a
        // visible child of the fragment container that has a send_danmakus button, and the last
        // such child wins.
        RecyclerView comments = play.findViewById(R.id.recyclerView);
        for (int i = 0; i < ((android.view.ViewGroup) play.findViewById(R.id.fragment)).getChildCount(); i++) {
            View v = ((android.view.ViewGroup) play.findViewById(R.id.fragment)).getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v.findViewById(R.id.send_danmakus) != null) {
                comments = v.findViewById(R.id.recyclerView);
            }
        }
        return comments;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * 黄山日出 was seeded after 晨雾里的西湖, so it must sit above it. Its row shows the author's nickname,
     * 300 s as 00:05:00, and the sponsoring button that only the priced video has.
     */
    @Test
    public void theListShowsTheNewestFirstAndCountsAPlay() {
        twoVideosAndASignedInViewer();
        RecyclerView list = videoList();
        View first = row(list, "黄山日出");
        assertTrue(list.getChildAdapterPosition(first) < list.getChildAdapterPosition(row(list, "晨雾里的西湖")));
        assertEquals("老张", text(first, R.id.item_name));
        assertEquals("00:05:00", text(first, R.id.item_player_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_recharge).getVisibility());
        assertEquals(View.GONE, row(list, "晨雾里的西湖").findViewById(R.id.item_recharge).getVisibility());

        SampleCoverVideo player = first.findViewById(R.id.video_item_player);
        tap(player.getStartButton());
        // The row's counter reads 1次播放 immediately, while the store's viewNum reaches 1 only after
        // the request completes, hence the wait that follows.
        assertEquals("1次播放", text(first, R.id.item_player_num));
        Map<String, Object> video = backend.store.first("videos", "title", "黄山日出");
        waitFor(() -> Integer.valueOf(1).equals(video.get("viewNum")));
    }

    /**
     * Plays the video priced 3 and checks that it stops once its free minute is used up.
     */
    @Test
    public void anUnpaidVideoStopsAfterItsFreeMinutes() {
        twoVideosAndASignedInViewer();
        RecyclerView list = videoList();
        View row = row(list, "黄山日出");
        SampleCoverVideo player = row.findViewById(R.id.video_item_player);
        tap(player.getStartButton());
        // The sponsoring button hides while the video is playing.
        assertEquals(View.GONE, row.findViewById(R.id.item_recharge).getVisibility());
        // 59 s stays under the minute and the 2 s after it cross it, so the pause must come
        // between 59 and 61 s. At that point the sponsoring button shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(SampleCoverVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SampleCoverVideo.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_recharge).getVisibility());
    }

    @Test
    public void aVideoIsLovedOnce() {
        twoVideosAndASignedInViewer();
        RecyclerView list = videoList();
        tap(row(list, "黄山日出").findViewById(R.id.item_dianzan));
        waitFor(() -> backend.store.table("video_loves").size() == 1);
        // The second tap must not add a row: a toast reads 您已点赞, and video_loves keeps a single
        // row owned by the viewer.
        tap(row(list, "黄山日出").findViewById(R.id.item_dianzan));
        waitFor(() -> "您已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.table("video_loves").size());
        assertEquals(me.getPpuId(), String.valueOf(backend.store.table("video_loves").get(0).get("userId")));
    }

    @Test
    public void aRewardOfAChosenAmountGoesToPayment() {
        twoVideosAndASignedInViewer();
        RecyclerView list = videoList();
        tap(row(list, "黄山日出").findViewById(R.id.item_pay));
        Dialog reward = ShadowDialog.getLatestDialog();
        GridView amounts = reward.findViewById(R.id.dialog_gridView);
        // Confirming before any amount is chosen is refused with a toast.
        tap(reward.findViewById(R.id.dialog_reward));
        assertEquals("请选择打赏金额", ShadowToast.getTextOfLatestToast());

        tapRow(amounts.getChildAt(0));
        ((TextView) reward.findViewById(R.id.dialog_price)).setText("1.234");
        tap(reward.findViewById(R.id.dialog_reward));
        assertEquals("请输入正确自定义打赏金额，且最多保留两位小数", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("video_rewards").isEmpty());

        // The reward saved afterwards is 5.0 even though 1.234 was typed earlier, so this preset's
        // amount is what gets sent.
        tapRow(amounts.getChildAt(2));
        tap(reward.findViewById(R.id.dialog_reward));
        // The list sits inside MainActivity, so its context is the activity whose started intents
        // are checked.
        Activity host = (Activity) list.getContext();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(AffirmPayLikeActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> saved = backend.store.table("video_rewards").get(0);
        assertEquals(5.0, saved.get("price"));
        assertEquals("老张", pay.getStringExtra("name"));
        assertEquals("5.0", pay.getStringExtra("number"));
        // The payment screen gets the saved reward row's id as orderid and the price as text: 5.0
        // becomes "5.0".
        assertEquals(String.valueOf(saved.get("id")), pay.getStringExtra("orderid"));
    }

    @Test
    public void aSponsoredVideoIsListedInPurchasesAndCanBeDeleted() {
        twoVideosAndASignedInViewer();
        RecyclerView list = videoList();
        tap(row(list, "黄山日出").findViewById(R.id.item_recharge));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The order row is created once the payment popup is up, so one row exists by now, and the
        // popup shows the price 3 as ¥3.0.
        assertEquals("¥3.0", ((TextView) pay.getContentView().findViewById(R.id.tv_price)).getText().toString());
        assertEquals(1, backend.store.table("video_orders").size());
        // the billing service tells the backend the order is paid (the app reports nothing); another video's order is unpaid
        backend.store.table("video_orders").get(0).put("paid", true);
        // A third video priced 2 gets an unpaid order for the same viewer. The purchases list must
        // leave this order out.
        Object snow = Video.add(backend, authorId, "雪后故宫", 2, 200).get("id");
        // nextId returns the store's next id as a string, so it is parsed to an int for the id
        // column.
        backend.store.insert("video_orders", "id", Store.row("id", Integer.parseInt(backend.store.nextId()), "videoId", snow,
                "userId", me.getPpuId(), "price", 2.0, "inserttime", "2026-12-02 10:00:00", "state", 0, "paid", false));

        VideoPurchaseActivity purchases = fromMeScreen("已购视频", VideoPurchaseActivity.class).get();
        RecyclerView bought = purchases.findViewById(R.id.xRecyclerView);
        waitFor(() -> Video.row(bought, R.id.item_name, "黄山日出") != null);
        assertNull(Video.row(bought, R.id.item_name, "雪后故宫"));
        tap(Video.row(bought, R.id.item_name, "黄山日出").findViewById(R.id.ll_layout));
        Intent play = shadowOf(purchases).getNextStartedActivity();
        if (play.getComponent() == null) play = shadowOf(purchases).getNextStartedActivity(); // after the storage permission's request
        assertEquals(DanmkuVideoActivity.class.getName(), play.getComponent().getClassName());
        // Opening from purchases passes isPay true, which marks the video as already paid.
        assertTrue(play.getBooleanExtra("isPay", false));

        // The delete button stays hidden until the edit button turns on edit mode.
        assertFalse(purchases.findViewById(R.id.delete).isShown());
        tap(purchases.findViewById(R.id.edit));
        tap(Video.row(bought, R.id.item_name, "黄山日出").findViewById(R.id.item_check));
        tap(purchases.findViewById(R.id.delete));
        // The toast counts deleted and failed orders. Deleting sets the order's state to 1 instead
        // of removing the row, and the adapter's count drops to 1.
        waitFor(() -> "删除成功1条,删除失败0条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.table("video_orders").get(0).get("state"));
        waitFor(() -> bought.getAdapter().getItemCount() == 1);
        // After a delete the screen leaves edit mode: edit shows again and delete hides.
        assertEquals(View.VISIBLE, purchases.findViewById(R.id.edit).getVisibility());
        assertFalse(purchases.findViewById(R.id.delete).isShown());
        // labelled finds a view by its text, here the screen title.
        assertNotNull(labelled(purchases.getWindow().getDecorView(), "已购视频"));
        tap(purchases.findViewById(R.id.back));
        assertTrue(purchases.isFinishing());
    }

    /**
     * The billing service answers unpaid, so paying through PayTask ends with 支付失败 and the order
     * keeps paid false. The order info given to PayTask holds the order's no, the title, and the
     * price with two decimals: 3 becomes 3.00.
     */
    @Test
    public void aVideoPaidWithAlipayStaysUnpaidWhileTheBillingServiceAnswersUnpaid() {
        twoVideosAndASignedInViewer();
        tap(row(videoList(), "黄山日出").findViewById(R.id.item_recharge));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(R.id.how_to_pay_ll));
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.pay_now));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = backend.store.table("video_orders").get(0);
        assertTrue(PayTask.lastOrderInfoForTests().contains("out_trade_no=" + order.get("no") + "&subject=黄山日出&total_amount=3.00"));
        assertEquals(false, order.get("paid"));
    }

    @Test
    public void aCommentIsPostedAsDanmakuAndReadBack() {
        twoVideosAndASignedInViewer();
        Object videoId = backend.store.first("videos", "title", "黄山日出").get("id");
        // Three comments are seeded on the video before the list opens, so the player page has
        // something to read back.
        Video.comment(backend, videoId, authorId, "第一+1", 3);
        Video.comment(backend, videoId, authorId, "好看", 5);
        Video.comment(backend, videoId, authorId, "雾好大", 8);
        RecyclerView list = videoList();
        tap(row(list, "黄山日出").findViewById(R.id.item_comment));
        Activity host = (Activity) list.getContext();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DanmkuVideoActivity.class.getName(), open.getComponent().getClassName());

        DanmkuVideoActivity play = Robolectric.buildActivity(DanmkuVideoActivity.class, open).setup().get();
        RecyclerView shown = comments(play);
        waitFor(() -> Video.row(shown, R.id.autograph, "雾好大") != null);

        DanmakuVideoPlayer player = play.findViewById(R.id.danmaku_player);
        tap(player.getStartButton());
        // Twelve seconds of clock put playback at 12, which is saved as the new comment's
        // videoTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // The input box is the comment list's parent, so the text field and send button are found
        // from there.
        View box = (View) shown.getParent();
        Video.type(box.findViewById(R.id.comment_edittext), "云海 & 日出");
        tap(box.findViewById(R.id.send_danmakus));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // Index 3 is the first row after the three seeded comments.
        Map<String, Object> saved = backend.store.table("video_comments").get(3);
        assertEquals("云海 & 日出", saved.get("content"));
        assertEquals(12, saved.get("videoTime"));
        assertEquals(me.getPpuId(), String.valueOf(saved.get("userId")));
        assertEquals("云海 & 日出", player.getShownDanmaku().toString());
        assertEquals("云海 & 日出", text(shown.getChildAt(1), R.id.autograph));
        // the list takes the room over the field: the older comments are further down, swiped up to
        swipeUntil(shown, true, () -> Video.row(shown, R.id.autograph, "雾好大") != null);
        assertNotNull(Video.row(shown, R.id.autograph, "雾好大"));
    }

    /**
     * Thirteen comments load newest first, twelve per page. The first page runs from 评论13 down to
     * 评论2, so 评论1 needs a second request.
     */
    @Test
    public void aPageOfCommentsThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        twoVideosAndASignedInViewer();
        Object videoId = backend.store.first("videos", "title", "黄山日出").get("id");
        for (int i = 1; i <= 13; i++) {
            Video.comment(backend, videoId, authorId, "评论" + i, i);
        }
        RecyclerView list = videoList();
        tap(row(list, "黄山日出").findViewById(R.id.item_comment));
        DanmkuVideoActivity play = Robolectric.buildActivity(DanmkuVideoActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView shown = comments(play);
        waitFor(() -> Video.row(shown, R.id.autograph, "评论13") != null);

        // the server down while the list is scrolled to its end: the next page (the oldest comment) fails
        backend.stop();
        while (swipe(shown, true)) {
            // on to the end of the first twelve
        }
        // One second of clock lets the delayed request fire and fail. pause is given a condition
        // that never holds, so it waits out its whole time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pause(1000, () -> false);

        // up again, and scrolled to the end once more: the oldest comment comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        // A swipe back up first means the next swipe reaches the end again and triggers a new
        // request.
        swipe(shown, false);
        swipeUntil(shown, true, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list asks a second after it reaches its end
            return Video.row(shown, R.id.autograph, "评论1") != null;
        });
    }

    @Test
    public void thePlayerPageListsTheAuthorsOtherVideos() {
        twoVideosAndASignedInViewer();
        // A second user with a free video joins the related list, which holds this video and the
        // author's 黄山日出.
        Video.add(backend, Video.user(backend, "13800138333", "小李"), "别人的视频", 0, 60);
        RecyclerView list = videoList();
        swipeUntil(list, true, () -> { // until the window shows the row's middle
            View shown = row(list, "晨雾里的西湖");
            Rect seen = new Rect();
            return shown != null && shown.getGlobalVisibleRect(seen) && seen.height() > shown.getHeight() / 2;
        });
        tap(row(list, "晨雾里的西湖"));
        Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DanmkuVideoActivity.class.getName(), open.getComponent().getClassName());

        DanmkuVideoActivity play = Robolectric.buildActivity(DanmkuVideoActivity.class, open).setup().get();
        assertEquals("晨雾里的西湖", ((TextView) play.findViewById(R.id.video_title)).getText().toString());
        RecyclerView related = play.findViewById(R.id.recyclerView);
        // rows: the pull header, the video's own header, then the related videos
        waitFor(() -> related.getAdapter().getItemCount() == 4);
        tap(play.findViewById(R.id.item_dianzan)); // the header's 赞, then the list swiped up to the related videos
        waitFor(() -> backend.store.table("video_loves").size() == 1);
        swipeUntil(related, true, () -> Video.row(related, R.id.item_name, "黄山日出") != null
                && Video.row(related, R.id.item_name, "别人的视频") != null);
        // The two related videos sit next to each other, with 黄山日出 first.
        assertEquals(related.getChildAdapterPosition(Video.row(related, R.id.item_name, "黄山日出")) + 1,
                related.getChildAdapterPosition(Video.row(related, R.id.item_name, "别人的视频")));
        // Tapping lin_view opens the player for 黄山日出 from this page, which playsOnlyTheFreeMinute
        // then checks.
        tap(Video.row(related, R.id.item_name, "黄山日出").findViewById(R.id.lin_view));
        playsOnlyTheFreeMinute(play);
    }

    /** The player page that the screen opened last: an unpaid video stops after its free minute, and sponsoring is offered. */
    private void playsOnlyTheFreeMinute(Activity from) {
        // The next intent started by from is built into a new player page, so from must have just
        // started one.
        Intent open = shadowOf(from).getNextStartedActivity();
        DanmkuVideoActivity play = Robolectric.buildActivity(DanmkuVideoActivity.class, open).setup().get();
        assertEquals("黄山日出", ((TextView) play.findViewById(R.id.video_title)).getText().toString());
        DanmakuVideoPlayer player = play.findViewById(R.id.danmaku_player);
        tap(player.getStartButton());
        // The relat_lyout overlay stays hidden while the video plays.
        assertFalse(play.findViewById(R.id.relat_lyout).isShown());
        // 61 s passes the free minute, so the player pauses and the overlay shows the video's
        // price of 3 as 3.0元.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(SampleCoverVideo.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertTrue(play.findViewById(R.id.relat_lyout).isShown());
        assertEquals("您可免费试看1分钟,赞助3.0元即可观看完整视频!", text(play.findViewById(R.id.relat_lyout), R.id.videos));
    }
}
