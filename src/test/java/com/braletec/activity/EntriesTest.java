/*
 * Tests the contest's entry paths under Robolectric: entering from the contest screen's camera,
 * entering from the contest page's album, and liking entries signed in or signed out. Each test
 * seeds the backend's store through contest() and works(). It opens the screen from the intent
 * fromList builds, taps views and polls with waitFor until the screen or the store shows the
 * outcome. Robolectric only records the activities a screen starts. So every hop to another screen
 * is built from the recorded intent, and results go back by hand through receiveResult or
 * onActivityResult. worksList reaches a works tab by the "key" argument of its ActWorkFragment,
 * inside MyWorkActFragment's child fragments.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.fragment.ActWorkFragment;
import com.braletec.fragment.MySaiShiFragment;
import com.braletec.fragment.MyWorkActFragment;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.UploadImageToLibraryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Entries of a contest: works sent from the camera (the contest screen) or the album (the contest's
 * page) are stored and listed under the contest's works.
 */
public class EntriesTest extends AppTestBase {

    @Test
    public void anUploadedEntryIsListedUnderAllWorks() throws Exception {
        // Signing in before the screen opens makes this user's ppuId the one the stored entry must
        // carry as paUid.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137011", "abc123");
        // A start in the past and an end far ahead keep the contest open whenever the test runs.
        String paId = contest("2020-01-01 00:00:00", "2099-01-01 00:00:00");
        MyDetailActivity detail = openFromList(paId);
        MySaiShiFragment contest = (MySaiShiFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        // The title is shown only once the contest's details have loaded, so the fragment has its
        // data before anything is tapped.
        waitFor(() -> "秋色摄影赛".contentEquals(((android.widget.TextView) contest.getView().findViewById(R.id.tv_title)).getText()));
        RecyclerView allWorks = worksList(detail, "1" + paId);
        waitFor(() -> allWorks.getAdapter() != null);

        // The entry button is tapped before the camera's result is handed over, in the order a
        // user would follow.
        tap(contest.getView().findViewById(R.id.tv_goon));
        sendFromCamera(detail, contest);
        // The toast comes only after the delayed send, which sendFromCamera has already let run by
        // idling the looper.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> work = backend.store.first("activity_photos", "paId", paId);
        assertEquals(me.getPpuId(), work.get("paUid"));
        // The list reloads after the upload, so it is polled rather than read once.
        waitFor(() -> allWorks.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anEndedContestTakesNoEntries() throws Exception {
        LoginHelper.registerAndLogin(backend, "13700137012", "abc123");
        // An end date in the past makes the screen treat the contest as over.
        String paId = contest("2020-01-01 00:00:00", "2020-02-01 00:00:00");
        MyDetailActivity detail = openFromList(paId);
        MySaiShiFragment contest = (MySaiShiFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> "活动已结束".contentEquals(((android.widget.TextView) contest.getView().findViewById(R.id.tv_time_last)).getText()));
        tap(contest.getView().findViewById(R.id.tv_goon));
        // The refusal shows only as a toast, and nothing is written: activity_photos stays empty.
        assertEquals("活动已结束，不能提交作品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("activity_photos").size());
    }

    @Test
    public void twoPicturesSentFromTheContestsPageAreItsEntries() throws Exception {
        // registerAndLoginAll returns a LoginInfoDetail, whose numeric getId is compared as a
        // string with the entry's paUid below.
        LoginInfoDetail me = LoginHelper.registerAndLoginAll(backend, "13700137013", "abc123");
        String paId = contest("2020-01-01 00:00:00", "2099-01-01 00:00:00");
        // This user row's ppuId "1" is the same value contest() stores as the activity's paUid.
        backend.store.insert("users", "ppuId", Store.row("ppuId", "1", "ppuNickname", "秋色摄影协会", "ppuPhone", "13700137000"));
        // the home page's advertisement leads to the contest
        backend.store.insert("advertisements", "id", Store.row("title", "秋色摄影赛", "remark", "拍秋天", "img", "/ad/1.jpg",
                "targetType", 21, "targetId", paId, "page", "首页"));
        // MainActivity shows the advertisement in a dialog once it starts; the wait lasts until
        // the dialog holds its lookDetail view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The recorded intent is replayed into a new ActionActivityDetails, because Robolectric
        // does not launch started activities itself.
        ActionActivityDetails page = Robolectric.buildActivity(ActionActivityDetails.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "秋色摄影赛".contentEquals(((TextView) page.findViewById(R.id.action_name)).getText()));

        // 上传作品 → 相册: two pictures of the phone's album
        Camera.install();
        // The two pictures placed here are what the album grid must list, hence the count of 2
        // checked below.
        Camera.photo(page, "秋叶.jpg");
        Camera.photo(page, "枫林.jpg");
        tap(labelled(page.getWindow().getDecorView(), "上传作品"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        // The chain runs from the page to the upload screen to the album, each started for a
        // result, and results travel back the same way.
        ShadowActivity.IntentForResult toUpload = shadowOf(page).getNextStartedActivityForResult();
        UploadImageToLibraryActivity upload = Robolectric.buildActivity(UploadImageToLibraryActivity.class, toUpload.intent).setup().get();
        ShadowActivity.IntentForResult toAlbum = shadowOf(upload).getNextStartedActivityForResult();
        ShowImageLibrary album = Robolectric.buildActivity(ShowImageLibrary.class, toAlbum.intent).setup().get();
        // Idling lets the album load its pictures into the grid before its children are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.GridView grid = album.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        tap(grid.getChildAt(0).findViewById(R.id.checkbox));
        tap(grid.getChildAt(1).findViewById(R.id.checkbox));
        tap(album.findViewById(R.id.actionbar_right_text));
        // The album's result is delivered to the upload screen by hand; the upload screen then
        // sends both pictures and finishes.
        shadowOf(upload).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // isFinishing turns true once the upload screen has ended itself, which here follows the
        // send.
        waitFor(upload::isFinishing);
        assertEquals(2, backend.store.where("activity_photos", "paId", paId).size());
        assertEquals(String.valueOf(me.getId()), backend.store.first("activity_photos", "paId", paId).get("paUid"));
        assertEquals(200, shadowOf(upload).getResultCode());
        assertEquals(8, shadowOf(upload).getResultIntent().getIntExtra("limit_max_photo_count", -1));
        // The upload screen's result, the code 200 and the extra just checked, is handed on to the
        // page that started it.
        shadowOf(page).receiveResult(toUpload.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());

        // the page's "我的作品" shows both
        ViewPager pager = page.findViewById(R.id.id_stickynavlayout_viewpager);
        tap(labelled(page.findViewById(R.id.id_stickynavlayout_indicator), "我的作品"));
        View tab = ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        // The pager slides over several frames; the tab is in place once its left edge equals its
        // parent's horizontal scroll.
        waitFor(() -> { frame(page); return tab.getLeft() == ((View) tab.getParent()).getScrollX(); });
        RecyclerView mine = tab.findViewById(R.id.gallery_recyclerView);
        // rows() counts only laid-out rows with a height, so rows not yet measured do not count.
        waitFor(() -> rows(mine, R.id.action_image) == 2);
    }

    /**
     * A fixed screen size fixes how many rows fit, and so what the swipes below scroll past.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aLikedEntryStaysLikedWhenItsRowIsDrawnAgain() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137014", "abc123");
        String paId = contest("2020-01-01 00:00:00", "2099-01-01 00:00:00");
        // Twelve works by user "1", not by the signed-in user, each stored with no likes.
        works(paId, 12);
        MyDetailActivity detail = openFromList(paId);
        RecyclerView popular = worksList(detail, "0" + paId);
        waitFor(() -> popular.getChildCount() > 0);
        tap(popular.getChildAt(0).findViewById(R.id.ll_like));
        // Each work starts at phLoveNum 0, so one like takes the count to "1".
        waitFor(() -> "1".contentEquals(((TextView) popular.getChildAt(0).findViewById(R.id.upvote)).getText()));

        // scrolled down, the list loads its next page and draws its rows again; scrolled back, the work is still liked
        swipe(popular, true);
        // All 12 seeded works in the adapter shows that the next page has loaded.
        waitFor(() -> popular.getAdapter().getItemCount() == 12);
        swipe(popular, false);
        // The holder is found by adapter position, not by child index, so it is the row bound to
        // the first work after rebinding.
        View row = popular.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.upvote)).getText().toString());
        assertEquals(R.drawable.xiangqing_zan_selected,
                shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        // a second tap takes the like back
        tap(row.findViewById(R.id.ll_like));
        waitFor(() -> "0".contentEquals(((TextView) row.findViewById(R.id.upvote)).getText()));
        // Taking the like back removes this user's row from image_loves altogether.
        assertEquals(0, backend.store.where("image_loves", "UIDCur", me.getPpuId()).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aLikeTappedBeforeSigningInCountsOnceSignedIn() {
        // Nobody is signed in here, so the like tap starts LoginActivity instead of liking.
        String paId = contest("2020-01-01 00:00:00", "2099-01-01 00:00:00");
        works(paId, 1);
        ActivityController<MyDetailActivity> screen = Robolectric.buildActivity(MyDetailActivity.class, fromList(paId)).setup();
        RecyclerView popular = worksList(screen.get(), "0" + paId);
        waitFor(() -> popular.getChildCount() > 0);
        tap(popular.getChildAt(0).findViewById(R.id.ll_like));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // signed up and in there, back on the works the like goes through
        java.util.List<?> works = org.robolectric.util.ReflectionHelpers.getField(popular.getAdapter(), "mList");
        Object shown = works.get(0);
        // pause and stop, then restart, start and resume, mirror leaving for the sign-in screen
        // and coming back.
        screen.pause().stop();
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137015", "abc123");
        screen.restart().start().resume();
        // the sign-in's broadcast has the works asked for again: the user taps once they are shown anew
        waitFor(() -> works.get(0) != shown);
        // A frame lays out the reloaded rows before the row is tapped.
        frame(screen.get());
        tap(popular.getChildAt(0).findViewById(R.id.ll_like));
        // null means no sign-in screen was started this time.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        waitFor(() -> backend.store.where("image_loves", "UIDCur", me.getPpuId()).size() == 1);
    }

    /** How many rows holding the view the list has laid out in the window. */
    private static int rows(RecyclerView list, int id) {
        // Counts matching children that have been measured; for example, three children holding
        // the view, one of height 0, give 2.
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null && list.getChildAt(i).getHeight() > 0) n++;
        }
        return n;
    }

    /** A passed contest (type "01") in the stand-in's store. */
    private String contest(String start, String end) {
        // insert keys the row on paId; the returned row holds the paId assigned to it, which is
        // turned into a string for the intent extras and lookups.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", "1", "activityTitle", "秋色摄影赛",
                "activityDesc", "拍秋天", "activitiesToReward", "一等奖一名", "activityContent", "不限器材",
                "activityType", "01", "activityStartTime", start, "activityEndTime", end, "activityState", "01"));
        return String.valueOf(a.get("paId"));
    }

    /** Works of another user in the contest, as many as given. */
    private void works(String paId, int count) {
        for (int i = 0; i < count; i++) {
            // Names run from 作品0 to 作品(count-1); phLoveNum and isZan of 0 leave each work unliked.
            backend.store.insert("activity_photos", "papId", Store.row("paId", paId, "paUid", "1", "papPicName", "作品" + i,
                    "papPicPath", "activity/photo/1.jpg", "papPicThumPath", "activity/photo/1_s.jpg", "phLoveNum", 0, "isZan", 0,
                    "papProDatetime", "2020-01-02 00:00:00"));
        }
    }

    /** The contest as the activities list opens it (ActAllFragmen's extras). */
    private MyDetailActivity openFromList(String paId) {
        // setup() takes the activity through create, start and resume, so its fragments begin
        // loading at once.
        return Robolectric.buildActivity(MyDetailActivity.class, fromList(paId)).setup().get();
    }

    /** The intent the activities list opens the contest with. */
    private static Intent fromList(String paId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", paId);
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "秋色摄影赛");
        intent.putExtra("activityType", "01");
        return intent;
    }

    /** The works tab whose key is the given one ("1" + paId is all works). */
    private RecyclerView worksList(MyDetailActivity detail, String key) {
        // Idling runs pending fragment transactions, so the works tabs exist before they are
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : detail.getFragmentManager().getFragments()) {
            // Only MyWorkActFragment holds the works tabs, in its child fragment manager.
            if (!(f instanceof MyWorkActFragment)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof ActWorkFragment && key.equals(tab.getArguments().getString("key"))) {
                    return tab.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        // Failing here names the missing key instead of letting a null list fail later.
        throw new AssertionError("no works tab " + key);
    }

    /** Picks the camera in the chooser and hands its picture back to the contest page. */
    private static void sendFromCamera(MyDetailActivity detail, MySaiShiFragment contest) throws Exception {
        Camera.install();
        Intent camera = Camera.shoot(detail);
        // Request code 1 and RESULT_OK are handed straight to the fragment, as the activity would
        // deliver the camera's result.
        contest.onActivityResult(1, Activity.RESULT_OK, camera);
        // the page sends the picture a second after the camera returns
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
