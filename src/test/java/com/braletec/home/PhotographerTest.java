/*
 * Drives the photographer screens under Robolectric against the backend store seeded through Home
 * and Store. Each test inserts authors, guest book messages, pictures or advertisements, builds
 * the first screen, and waits with waitFor for asynchronous loads before asserting on views or
 * store rows. Moving between screens never happens by itself. The test takes the next started
 * Intent from the current activity's shadow, checks its target class and extras, and builds that
 * activity itself. The guest book, loves and works checked on screen are the same rows the test
 * seeded or expects the screen to write.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.stub.Store;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.SeeMoreCommentActivity;
import com.braletec.ui.fragment.HomeFragment;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photographers and their guest book: the home's advertisement -> NaPhotographerActivity ->
 * PhotographerActivity -> its intro tab -> All_reviews_Activity, its works tab -> the preview; a picture's comments
 * on SeeMoreCommentActivity.
 */
public class PhotographerTest extends AppTestBase {

    @Test
    public void aPhotographerFromTheListGetsAMessageAndALoveThatAreShownAfterwards() {
        // Home.author returns the new author's id, which is the key used as targetId in guestbook
        // rows and the value expected in the ACTIVITY_ID extra.
        String wang = Home.author(backend, "老王");
        String li = Home.author(backend, "小李");
        // Four messages from the second author to the first, each timed on the day given by the
        // loop counter. With the one sent below they make the five the comment counter shows.
        for (int i = 1; i <= 4; i++) {
            backend.store.insert("guestbook", "id", Store.row("targetId", wang, "userId", li, "info", "留言" + i,
                    "inserttime", "2026-01-0" + i + " 09:00:00"));
        }
        // Two works with empty descriptions, so the works tab later expects exactly two rows and
        // the preview shows index 1 of 2.
        Home.picture(backend, wang, "老街", "");
        Home.picture(backend, wang, "古桥", "");
        // The message and the love below are sent as this user.
        LoginHelper.registerAndLogin(backend, "13800138301", "secret12");

        // the home's advertisement for the photographers opens their list
        backend.store.insert("advertisements", "id", Store.row("title", "摄影师", "remark", "看看摄影师", "img", "",
                "url", "", "targetType", 5, "targetId", 0, "page", "首页"));
        // setup() creates, starts and resumes MainActivity, which itself loads the advertisements
        // and shows one in a dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail));
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // Intent is read once.
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(NaPhotographerActivity.class.getName(), toList.getComponent().getClassName());

        NaPhotographerActivity list = Robolectric.buildActivity(NaPhotographerActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Both seeded authors are listed. The first row belongs to the first author.
        waitFor(() -> Home.rows(rows, R.id.sumshulaingName).size() == 2);
        View row = Home.rows(rows, R.id.sumshulaingName).get(0);
        assertEquals("老王", Home.text(row, R.id.sumshulaingName));
        // The tap on good_img starts PhotographerActivity and carries the author's id as its
        // extra.
        tap(row.findViewById(R.id.good_img));
        Intent toPhotographer = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotographerActivity.class.getName(), toPhotographer.getComponent().getClassName());
        assertEquals(wang, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));

        // The controller is kept so the page can be paused and resumed after the reviews screen
        // closes.
        ActivityController<PhotographerActivity> pageShown = Robolectric.buildActivity(PhotographerActivity.class, toPhotographer).setup();
        PhotographerActivity page = pageShown.get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("拍得真好");
        tap(page.findViewById(R.id.btn_send));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The counter text starts with a space: four seeded messages plus the one just sent give "
        // 5".
        assertEquals(" 5", ((TextView) page.findViewById(R.id.comment)).getText().toString());
        tap(page.findViewById(R.id.thumbs_up));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful love writes one photographer_loves row for this photographer. A second tap
        // is answered with the already-loved toast.
        assertEquals(1, backend.store.where("photographer_loves", "photographerId", wang).size());
        tap(page.findViewById(R.id.thumbs_up));
        waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        // the intro tab lists the messages; "查看全部" under the fifth opens the guest book
        ViewPager tabs = page.findViewById(R.id.tabs_viewpager);
        // The intro tab is the adapter's item 0, and its list is read from that fragment's view.
        RecyclerView intro = ((TabFragmentAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // The message just sent is the content Home.text finds in the intro list.
        waitFor(() -> "拍得真好".equals(Home.text(intro, R.id.content)));
        waitFor(() -> Home.row(intro, 5) != null);
        // labelled finds the view carrying that text inside the row at position 5.
        tap(labelled(Home.row(intro, 5), "查看全部评论"));
        Intent toReviews = shadowOf(page).getNextStartedActivity();
        assertEquals(All_reviews_Activity.class.getName(), toReviews.getComponent().getClassName());
        All_reviews_Activity reviews = Robolectric.buildActivity(All_reviews_Activity.class, toReviews).setup().get();
        RecyclerView messages = reviews.findViewById(R.id.recyclerView);
        // At least one row is awaited because the guest book may load more than the new message.
        waitFor(() -> Home.rows(messages, R.id.content).size() >= 1);
        assertEquals("拍得真好", Home.text(messages, R.id.content));

        // back on the photographer, the works tab lays out both works; a tap opens the work in the preview
        tap(navigation(reviews.findViewById(R.id.toolbar)));
        assertTrue(reviews.isFinishing());
        // Pause and resume replay what returning from the reviews screen does to the page.
        pageShown.pause().resume();
        tap(labelled(page.findViewById(R.id.tabs), "作品"));
        RecyclerView works = ((TabFragmentAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(works, R.id.img_item_works).size() == 2);
        View work = Home.rows(works, R.id.img_item_works).get(0);
        // The row is laid out even before the pager has turned to it, so a positive height alone
        // does not prove it is on screen.
        assertTrue(work.getHeight() > 0 && work.isShown());
        waitFor(() -> { // the pager turns to the works a drawn frame at a time
            frame(page);
            Rect seen = new Rect();
            // getGlobalVisibleRect is false when nothing of the row is visible. An equal width
            // means the row is not cut off by the pager.
            return work.getGlobalVisibleRect(seen) && seen.width() == work.getWidth();
        });
        tap(work.findViewById(R.id.img_item_works));
        Intent toPreview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, toPreview).setup().get();
        // Idling the main looper lets the preview run its posted work before its index is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first work of two was tapped, so the index reads 1/2.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_img_index)).getText().toString());
        // a work holds no size: its size row is gone (not the insert time, which is no number)
        assertEquals(View.GONE, preview.findViewById(R.id.ll_pinpai).getVisibility());
        // the photographer's ← closes the page
        tap(navigation(page.findViewById(R.id.toolbar)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOlderHomesAdvertisementOpensItsPhotographerWithHisOwnCounts() {
        // This first author only exists so the advertised photographer is not the first author.
        Home.author(backend, "老王");
        String li = Home.author(backend, "小李");
        // The second author's single message is the count expected below in getMessageSum.
        backend.store.insert("guestbook", "id", Store.row("targetId", li, "userId", li, "info", "欢迎",
                "inserttime", "2026-01-01 09:00:00"));
        // targetType 51 with the author's id as targetId opens that photographer directly. The
        // first test's targetType 5 with targetId 0 opens the list instead.
        backend.store.insert("advertisements", "id", Store.row("title", "小李", "remark", "看看小李", "img", "",
                "url", "", "targetType", 51, "targetId", li, "page", "首页"));
        // the older home (ui/fragment/HomeFragment, which the main screen no longer shows) in a screen of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The frame gets the id main_content so the fragment transaction finds its container.
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_content);
        host.setContentView(frame);
        // HomeFragment takes a callback, which the empty lambda ignores. commitNow attaches the
        // fragment at once, so its advertisement dialog can appear.
        host.getFragmentManager().beginTransaction().add(R.id.main_content, new HomeFragment(type -> { })).commitNow();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail));
        // peekNextStartedActivity waits for the start without removing the Intent, which is read
        // just after.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toPhotographer = shadowOf(host).getNextStartedActivity();
        assertEquals(li, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));
        // The default of -1 tells a missing extra apart from a count of zero.
        assertEquals(1, toPhotographer.getIntExtra("getMessageSum", -1));
    }

    @Test
    public void worksScrolledToWithoutNetworkComeOnceItIsBack() {
        String wang = Home.author(backend, "老王");
        // Twelve works are more than the first ten, so the last two need a second request.
        for (int i = 1; i <= 12; i++) {
            Home.picture(backend, wang, "作品" + i, "");
        }
        // The page is opened directly with the id and name extras the list would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographerActivity.class)
                .putExtra(Contacts.ACTIVITY_ID, wang).putExtra("name", "老王");
        PhotographerActivity page = Robolectric.buildActivity(PhotographerActivity.class, intent).setup().get();
        tap(labelled(page.findViewById(R.id.tabs), "作品"));
        ViewPager tabs = page.findViewById(R.id.tabs_viewpager);
        RecyclerView works = ((TabFragmentAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> { // the pager turns to the works a drawn frame at a time, and the first ten come
            frame(page);
            Rect seen = new Rect();
            return Home.rows(works, R.id.img_item_works).size() > 0 && works.getGlobalVisibleRect(seen) && seen.width() == works.getWidth();
        });
        // the network drops, and the works are scrolled to their end: no page can come
        network(false);
        // Swipes toward the end repeat until swipe returns false, with the network off so no
        // further page can arrive.
        while (swipe(works, true)) {
            // on to the end of the first ten
        }
        // back online, scrolled to the end again: the eleventh and twelfth works come
        network(true);
        // One swipe back the other way lets the next swipes reach the end again and ask for the
        // next page.
        swipe(works, false);
        // The last child's adapter position 11 is the twelfth work, which shows the second page
        // arrived.
        swipeUntil(works, true, () -> works.getChildAdapterPosition(works.getChildAt(works.getChildCount() - 1)) == 11);
    }

    @Test
    public void anEmptyMessageIsRefusedAndAPicturesCommentsAreListedWithTheirWriters() {
        String wang = Home.author(backend, "老王");
        LoginHelper.registerAndLogin(backend, "13800138302", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographerActivity.class)
                .putExtra(Contacts.ACTIVITY_ID, wang).putExtra("name", "老王");
        PhotographerActivity page = Robolectric.buildActivity(PhotographerActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("   ");
        tap(page.findViewById(R.id.btn_send));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("guestbook").isEmpty());

        // The picture and its commenter are created after the refusal check, so that check saw no
        // guest book rows.
        String pic = Home.picture(backend, wang, "老街", "");
        String li = Home.author(backend, "小李");
        // ppcoTargetId ties the comment to the picture and ppcoObserverId to its writer, whose
        // name the list shows.
        backend.store.insert("image_comments", "ppcoId", Store.row("ppcoTargetId", pic, "ppcoObserverId", li,
                "ppcoContent", "有味道", "ppcoTime", "2026-01-02 09:00:00"));
        // nothing opens SeeMoreCommentActivity (its openers' "查看更多" listeners are never set, or sit in a section
        // never shown), so it is built directly
        SeeMoreCommentActivity comments = Robolectric.buildActivity(SeeMoreCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeMoreCommentActivity.class).putExtra("imageId", pic)).setup().get();
        // The comments screen reads the picture from the imageId extra.
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(list, R.id.content).size() == 1);
        assertEquals("有味道", Home.text(list, R.id.content));
        assertEquals("小李", Home.text(list, R.id.user_name));
    }
}
