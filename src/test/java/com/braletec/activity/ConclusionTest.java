/*
 * Tests the ended side of 我申请的活动, reached from the me screen: writing a conclusion with text and
 * an album picture and reading it back, refusing an empty conclusion, listing joiners, and paging
 * the ended list across a network drop. mine inserts activities straight into the backend. tab
 * turns the pager to a labelled page and returns its RecyclerView, and bind returns a row that has
 * been laid out. Where a test leaves the list for another screen and comes back, it keeps the
 * list's controller, so the pause, stop and restart follow what a phone would do.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.MyApplyActionActivity;
import com.braletec.ui.activity.MyApplyActionSucceedActivity;
import com.braletec.ui.activity.ReadConclusionActivity;
import com.braletec.ui.activity.WriteConclusionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** My activities: an ended activity of mine takes a conclusion, which is then read back, and lists who took part. */
public class ConclusionTest extends AppTestBase {

    @Test
    public void aConclusionWrittenIsReadBack() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137021", "abc123");
        // Dates in 2020 put the activity in the past, so it is listed under 已结束; state "01" means
        // it passed review.
        Map<String, Object> a = mine(me, "01", "2020-01-01 00:00:00", "2020-02-01 00:00:00");

        ActivityController<MyApplyActionActivity> mine = fromMeScreen("我申请的活动", MyApplyActionActivity.class);
        RecyclerView ended = tab(mine.get(), "已结束");
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = bind(ended, 0);
        assertEquals("活动名称：冬日影展", ((TextView) row.itemView.findViewById(R.id.textView_action)).getText().toString());
        tap(labelled(row.itemView, "写总结"));
        Intent write = shadowOf(mine.get()).getNextStartedActivity();
        // The writer gets the activity's paId as a string extra named aid.
        assertEquals(String.valueOf(a.get("paId")), write.getStringExtra("aid"));
        // The list is stopped while the writer covers it and is brought back at the restart
        // further down.
        mine.pause().stop();

        WriteConclusionActivity writer = Robolectric.buildActivity(WriteConclusionActivity.class, write).setup().get();
        // addText_ll adds a text row, which is row 0 of the items list.
        tap(writer.findViewById(R.id.addText_ll));
        RecyclerView items = writer.findViewById(R.id.add_iamge_or_text_recyclerview);
        ((EditText) bind(items, 0).itemView.findViewById(R.id.xianxia_recyclerview_edittext)).setText("共收到作品一百余幅");
        // a picture from the album is uploaded and stands as a row of its own
        Camera.install();
        // The album's file is overwritten with a 4x4 image written by ImageIO, so the upload gets
        // that image rather than photo's fixed bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", new java.io.File(Camera.photo(writer, "冬日.jpg")));
        tap(writer.findViewById(R.id.addImage_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        // The album is started for a result, so the request is read with
        // getNextStartedActivityForResult and the answer goes back to that request.
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        // The answer points at the external images Uri, and the test media store answers it with
        // the album's one picture.
        shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // Two rows are expected: the text first, then the uploaded picture.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertTrue(bind(items, 1).itemView.findViewById(R.id.xianxia_recyclerview_imageview).isShown());
        tap(writer.findViewById(R.id.textview_right));
        waitFor(writer::isFinishing);
        // The text row is stored as the conclusion's info, and the picture as a single row of kind
        // image.
        assertEquals("共收到作品一百余幅", backend.store.first("activity_conclusions", "paId", a.get("paId")).get("info"));
        assertEquals(1, backend.store.where("activity_conclusions", "kind", "image").size());

        // back on "my activities": the row says the conclusion is written; a pull refreshes the list
        mine.restart().start().resume();
        // The row shows the conclusion as written right on return, before the pull below.
        assertEquals("   已填总结   ", ((TextView) bind(ended, 0).itemView.findViewById(R.id.conclusion_textview)).getText().toString());
        // After the pull, the first item in the adapter's list carries a non-empty set of
        // conclusions, which is what the wait checks.
        pull(mine.get(), ended);
        waitFor(() -> !((com.braletec.ui.adapter.MyApplyAdapter) ended.getAdapter())
                .getmLists().get(0).getActivityConclusions().isEmpty());
        tap(bind(ended, 0).itemView.findViewById(R.id.conclusion_textview));
        Intent read = shadowOf(mine.get()).getNextStartedActivity();
        ReadConclusionActivity reader = Robolectric.buildActivity(ReadConclusionActivity.class, read).setup().get();
        RecyclerView parts = reader.findViewById(R.id.conclusion_recyclerView);
        // Two parts are read back, the text and the picture, in the order they were written.
        assertEquals(2, parts.getAdapter().getItemCount());
        assertEquals("共收到作品一百余幅", ((TextView) bind(parts, 0).itemView.findViewById(R.id.aciton_brief)).getText().toString());
    }

    @Test
    public void anEmptyConclusionIsRefusedAndAPendingApplicationIsListedUnderReview() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137022", "abc123");
        Map<String, Object> a = mine(me, "01", "2020-01-01 00:00:00", "2020-02-01 00:00:00");
        // The writer is opened directly with the aid extra, without going through the list, since
        // only the refusal is tested.
        Intent write = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WriteConclusionActivity.class);
        write.putExtra("aid", String.valueOf(a.get("paId")));
        WriteConclusionActivity writer = Robolectric.buildActivity(WriteConclusionActivity.class, write).setup().get();
        tap(writer.findViewById(R.id.textview_right));
        // The toast is read at once and the table stays empty, so an empty conclusion is refused
        // before any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("activity_conclusions").size());

        // State "03" with dates in 2099 means pending review, so the row belongs under 审核中 and not
        // 已结束.
        mine(me, "03", "2099-01-01 00:00:00", "2099-02-01 00:00:00");
        RecyclerView pending = tab(fromMeScreen("我申请的活动", MyApplyActionActivity.class).get(), "审核中");
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("审核中...", ((TextView) bind(pending, 0).itemView.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anEntrantWhoSentWorksWithoutSigningUpIsAmongTheJoiners() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137023", "abc123");
        Map<String, Object> a = mine(me, "01", "2020-01-01 00:00:00", "2020-02-01 00:00:00");
        a.put("activityType", "01");
        // while the contest ran, an entrant sent three works and did not sign up
        Object entrant = backend.store.insert("users", "ppuId", Store.row("ppuPhone", "13700137024", "ppuNickname", "秋叶")).get("ppuId");
        // The entrant's participation row has signed set to false; the three photos below point to
        // it through auId.
        Object part = backend.store.insert("activity_users", "auId", Store.row("paId", String.valueOf(a.get("paId")),
                "userId", entrant, "signed", false)).get("auId");
        for (int i = 0; i < 3; i++) {
            backend.store.insert("activity_photos", "papId", Store.row("paId", String.valueOf(a.get("paId")), "paUid", entrant, "auId", part));
        }
        // and another signed up
        Object other = backend.store.insert("users", "ppuId", Store.row("ppuPhone", "13700137025", "ppuNickname", "春山")).get("ppuId");
        // The second participant has signed set to true and no photos.
        backend.store.insert("activity_users", "auId", Store.row("paId", String.valueOf(a.get("paId")), "userId", other, "signed", true));

        // the "me" screen's 我申请的活动 → 已结束 → the contest → 参与人
        MyApplyActionActivity mine = fromMeScreen("我申请的活动", MyApplyActionActivity.class).get();
        RecyclerView ended = tab(mine, "已结束");
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        tap(bind(ended, 0).itemView.findViewById(R.id.ll_view));
        MyApplyActionSucceedActivity contest = Robolectric.buildActivity(MyApplyActionSucceedActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("参与人", ((TabLayout) contest.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
        RecyclerView joiners = contest.findViewById(R.id.all_joiner_recyclerview);
        // Both count as joiners, so there are two rows, with the unsigned entrant first.
        waitFor(() -> joiners.getAdapter().getItemCount() == 2);
        assertEquals("秋叶", ((TextView) bind(joiners, 0).itemView.findViewById(R.id.user_name)).getText().toString());
        // Tapping the second row's top opens that joiner's detail screen.
        tap(bind(joiners, 1).itemView.findViewById(R.id.top));
        assertEquals(com.braletec.ui.activity.MyPartInPersonDetailActivity.class.getName(),
                shadowOf(contest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScrollWithoutNetworkLeavesNoEndedActivityOfMineUnlisted() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137026", "abc123");
        // Eleven ended activities: at five a page, the list needs three pages to reach 5, then 10,
        // then 11 rows.
        for (int i = 0; i < 11; i++) mine(me, "01", "2020-01-01 00:00:00", "2020-02-01 00:00:00");
        RecyclerView ended = tab(fromMeScreen("我申请的活动", MyApplyActionActivity.class).get(), "已结束");
        waitFor(() -> ended.getAdapter().getItemCount() == 5);
        // the network drops, and the list is scrolled to its end: no page can come
        network(false);
        while (swipe(ended, true)) ;
        assertEquals(5, ended.getAdapter().getItemCount());
        // back online, scrolled on to the end: all eleven come
        network(true);
        // Scrolls back toward the start first, so that the following swipes reach the end again as
        // a fresh scroll.
        swipe(ended, false);
        swipeUntil(ended, true, () -> ended.getAdapter().getItemCount() == 11);
    }

    /** An activity the user applied for, in the given review state ("01" passed, "03" pending). */
    private Map<String, Object> mine(LoginInfoDate me, String state, String start, String end) {
        // Every row gets the same title, description and type "02"; only the state and dates
        // differ, and paId comes from the insert.
        return backend.store.insert("activities", "paId", Store.row("paUid", me.getPpuId(), "activityTitle", "冬日影展",
                "activityDesc", "雪景", "activityType", "02", "activityStartTime", start, "activityEndTime", end,
                "activityState", state));
    }

    /**
     * The list on the tab of "my activities" whose label (已通过, 已结束, 审核中, 驳回) is tapped where the tab strip
     * lays it out, once the pager has slid to its page, a drawn frame at a time.
     */
    private static RecyclerView tab(MyApplyActionActivity screen, String label) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // at ends as the index of the page titled label, so the label must be one of the pager's
        // titles.
        int at = 0;
        while (!label.contentEquals(pager.getAdapter().getPageTitle(at))) at++;
        // at is copied into a final local so the lambda below can use it.
        int index = at;
        tap(labelled(screen.findViewById(R.id.tablayout), label));
        LoginHelper.waitFor(() -> {
            frame(screen);
            View page = page(screen, index).getView();
            // The page has settled when its left edge equals the pager's scroll offset.
            return page != null && page.getLeft() == pager.getScrollX();
        });
        return page(screen, index).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment page(MyApplyActionActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The fragment is taken from the adapter by index rather than from the pager's children.
        return ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The row at the position, as the window lays the list out. */
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        // Running the main looper first lets any pending layout happen before the row is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out, or has no height, fails the test instead of returning a view
        // that cannot be tapped.
        if (row == null || row.itemView.getHeight() == 0) {
            throw new AssertionError("row " + position + " is not on screen");
        }
        return row;
    }
}
