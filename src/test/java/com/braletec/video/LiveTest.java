/*
 * Drives the live-video screen against the test backend: each test seeds or edits rows in
 * backend.store, opens LiveVideoActivity through the home advertisement, and polls the views with
 * waitFor until they match the store. The application test edits the state field of the stored row
 * between pause, stop, restart and resume cycles, so each return to the screen shows the button
 * for the new state. Activities the screen starts are read from its shadow and then built on their
 * own to check what they display. Paging is tested by swiping the list while moving the main
 * looper's clock forward.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.livevideo.video.LivePlayerActivity;
import com.braletec.livevideo.video.LivePublisherActivity;
import com.braletec.stub.Store;
import com.braletec.ui.activity.LiveVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Live broadcasting: applying to be an anchor, going live, and the list of lives and replays. */
public class LiveTest extends AppTestBase {

    /**
     * Both tests register the viewer with this phone, and the first test types the same number
     * into the application form.
     */
    private static final String PHONE = "13900139000";

    /** The home's advertisement for the lives (target type 8), tapped: the live screen it opens. */
    private ActivityController<LiveVideoActivity> live() throws Exception {
        // After the class, the arguments are key/value pairs that make up the advertisement
        // fromHomeAd works with. The controller is returned rather than the activity so the tests
        // can later cycle the screen's lifecycle.
        return fromHomeAd(LiveVideoActivity.class, "title", "直播", "remark", "看直播", "img", "", "url", "", "targetType", 8, "targetId", 0, "page", "首页");
    }

    /**
     * Takes one application through the store's state values the screen reacts to: 0 shows 审核中
     * with the button disabled, 2 offers 再次申请, and 1 offers 立即直播.
     */
    @Test
    public void anAnchorAppliesIsCheckedAndGoesLive() throws Exception {
        // getPpuId is the value the application row holds in userId, which is used below to find
        // that row.
        String uid = LoginHelper.registerAndLogin(backend, PHONE, "secret12").getPpuId();
        ActivityController<LiveVideoActivity> screen = live();
        LiveVideoActivity live = screen.get();
        Button apply = live.findViewById(R.id.applyVideo);
        // the button opens the form once the screen knows there is no application yet
        waitFor(() -> {
            tap(apply);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog form = ShadowDialog.getLatestDialog();
        Video.type(form.findViewById(R.id.phone), "13900139000");
        Video.type(form.findViewById(R.id.title), "夜拍外滩");
        // Submitting without a real name must be refused with a toast. The name is typed only
        // after this check.
        tap(form.findViewById(R.id.sureApply));
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        Video.type(form.findViewById(R.id.name), "王小明");
        tap(form.findViewById(R.id.sureApply));
        waitFor(() -> "审核中".equals(apply.getText().toString()));
        assertFalse(apply.isEnabled());
        // The row is looked up by the viewer's id. Its title is the one typed in the form, and a
        // new application starts at state 0.
        Map<String, Object> application = backend.store.first("live_users", "userId", uid);
        assertEquals("夜拍外滩", application.get("title"));
        assertEquals(0, application.get("state"));

        // refused: back on the screen, the button applies again
        application.put("state", 2);
        // The screen is restarted rather than rebuilt, so the apply reference still points at the
        // button on screen.
        screen.pause().stop().restart().resume();
        waitFor(() -> "再次申请".equals(apply.getText().toString()));
        assertTrue(apply.isEnabled());
        tap(apply);
        // Every tap opens a new dialog, so it is fetched from ShadowDialog again. Only the title
        // is retyped.
        Video.type(ShadowDialog.getLatestDialog().findViewById(R.id.title), "夜拍外滩二");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureApply));
        waitFor(() -> "审核中".equals(apply.getText().toString()));
        // This map was read before the re-application, so these checks pass only if the app
        // updated that same row.
        assertEquals("夜拍外滩二", application.get("title"));
        assertEquals(0, application.get("state"));

        // checked and passed: back on the screen, the button goes live
        application.put("state", 1);
        screen.pause().stop().restart().resume();
        waitFor(() -> "立即直播".equals(apply.getText().toString()));
        tap(apply);
        // Going live creates a row in live_pushes. Its rtmpUrl travels as the url extra to the
        // publisher screen, which displays it.
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent publish = shadowOf(live).getNextStartedActivity();
        assertEquals(LivePublisherActivity.class.getName(), publish.getComponent().getClassName());
        Map<String, Object> push = backend.store.table("live_pushes").get(0);
        assertEquals(push.get("rtmpUrl"), publish.getStringExtra("url"));
        // Robolectric only records a started intent, so the publisher is built from that intent to
        // inspect its views.
        LivePublisherActivity publisher = Robolectric.buildActivity(LivePublisherActivity.class, publish).setup().get();
        assertEquals(push.get("rtmpUrl"), ((TextView) publisher.findViewById(R.id.live_url)).getText().toString());

        // back from going live, the list shows the live
        screen.pause().stop().restart().resume();
        RecyclerView lives = live.findViewById(R.id.recyclerView);
        // The live shows up as a row whose name reads 主播：followed by the applicant's real name.
        waitFor(() -> Video.row(lives, R.id.item_name, "主播：王小明") != null);
    }

    /**
     * Seeds an approved anchor (state 1), a finished push (live false) and one replay with viewSum
     * 4. Each tap raises the count by one: 4 becomes 5, and after a restart 5 becomes 6.
     */
    @Test
    public void aReplayIsWatchedAndCounted() throws Exception {
        String uid = LoginHelper.registerAndLogin(backend, PHONE, "secret12").getPpuId();
        // The rows are linked by id: the push's liveUserId 7 points at this anchor row, and the
        // replay's pushId 8 points at the push.
        backend.store.insert("live_users", "id", Store.row("id", 7, "userId", uid, "realName", "王小明",
                "phone", PHONE, "title", "夜拍外滩", "state", 1));
        backend.store.insert("live_pushes", "id", Store.row("id", 8, "liveUserId", 7, "cutpic", "",
                "pushStartTime", "1765700000000", "viewNum", 0, "rtmpUrl", "rtmp://127.0.0.1/live/8",
                "flvUrl", "http://127.0.0.1/live/8.flv", "live", false));
        Map<String, Object> vod = backend.store.insert("live_vods", "id", Store.row("id", 9, "pushId", 8,
                "showTime", "01:20:00", "viewSum", 4, "url", "http://127.0.0.1/vod/9.mp4"));

        ActivityController<LiveVideoActivity> screen = live();
        LiveVideoActivity list = screen.get();
        RecyclerView lives = list.findViewById(R.id.recyclerView);
        waitFor(() -> Video.row(lives, R.id.item_name, "主播：王小明") != null);
        View item = Video.row(lives, R.id.item_name, "主播：王小明");
        // A replay row labels its time 时长： and shows the replay's showTime.
        assertEquals("时长：", ((TextView) item.findViewById(R.id.tv_live_start)).getText().toString());
        assertEquals("01:20:00", ((TextView) item.findViewById(R.id.item_time)).getText().toString());
        tap(item.findViewById(R.id.ll_layout));
        assertEquals("5", ((TextView) item.findViewById(R.id.item_num)).getText().toString());

        Intent watch = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), watch.getComponent().getClassName());
        // The intent marks a replay with PLAY_TYPE 3, and the player built from it below labels
        // itself 回放.
        assertEquals(3, watch.getIntExtra("PLAY_TYPE", 0));
        assertEquals("http://127.0.0.1/vod/9.mp4", watch.getStringExtra("url"));
        waitFor(() -> Integer.valueOf(5).equals(vod.get("viewSum")));
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, watch).setup().get();
        assertEquals("回放", ((TextView) player.findViewById(R.id.live_type)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.live_name)).getText().toString().contains("王小明"));

        // back from the replay: the list is asked for again, and its row can be tapped meanwhile
        screen.pause().stop().restart().resume();
        // The row view from before the restart is tapped again. It must still open the replay and
        // count one more view.
        tap(item.findViewById(R.id.ll_layout));
        assertEquals("http://127.0.0.1/vod/9.mp4", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
        waitFor(() -> Integer.valueOf(6).equals(vod.get("viewSum")));
    }

    /**
     * Twelve replays with showTimes 00:01:00 to 00:12:00 let rows be found by time. With ten per
     * page and the newest first, page one holds 12 down to 3, so 00:01:00 appears only after the
     * second request.
     */
    @Test
    public void olderReplaysLoadAtTheListsEndAndAPullShowsTheNewestAgain() throws Exception {
        // No one signs in here. The anchor row is seeded directly with an arbitrary userId.
        backend.store.insert("live_users", "id", Store.row("id", 7, "userId", "9001", "realName", "王小明",
                "phone", PHONE, "title", "夜拍外滩", "state", 1));
        for (int i = 1; i <= 12; i++) { // two pages of ten, the newest first
            backend.store.insert("live_pushes", "id", Store.row("id", 100 + i, "liveUserId", 7, "cutpic", "",
                    "pushStartTime", "1765700000000", "viewNum", 0, "rtmpUrl", "rtmp://127.0.0.1/live/" + (100 + i),
                    "flvUrl", "http://127.0.0.1/live/" + (100 + i) + ".flv", "live", false));
            backend.store.insert("live_vods", "id", Store.row("id", 200 + i, "pushId", 100 + i,
                    "showTime", String.format("00:%02d:00", i), "viewSum", 0, "url", "http://127.0.0.1/vod/" + (200 + i) + ".mp4"));
        }
        RecyclerView lives = live().get().findViewById(R.id.recyclerView);
        waitFor(() -> Video.row(lives, R.id.item_time, "00:12:00") != null);

        // scrolled to its end, the list asks for the next page after a second's pause
        for (int i = 0; i < 20 && Video.row(lives, R.id.item_time, "00:01:00") == null; i++) {
            swipe(lives, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pause(1000, () -> Video.row(lives, R.id.item_time, "00:01:00") != null);
        }
        assertNotNull("the oldest replay, on the second page", Video.row(lives, R.id.item_time, "00:01:00"));

        // back at the top, pulled down: the first page again
        while (swipe(lives, false)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        pullDown(lives);
        // After the pull, the clock moves one second and the newest row gets up to 5000 ms to
        // reappear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pause(5000, () -> Video.row(lives, R.id.item_time, "00:12:00") != null);
        assertNotNull("the newest replay, on the first page", Video.row(lives, R.id.item_time, "00:12:00"));
    }
}
