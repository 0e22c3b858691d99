/*
 * Exercises ImageDetailShowActivity reached by tapping the home feed's first row. It checks
 * collect and comment counts, sale details with the cart and buy actions, tappable names inside a
 * reply, and a share tap on a picture deleted while it opens. Each test seeds the store, registers
 * a user where an action needs one, then builds activities from the intents their predecessors
 * recorded; fromFeed wraps that path for two tests. tapText turns character offsets into window
 * coordinates using the TextView's Layout and dispatches a raw down and up, and authorOpened reads
 * which author page that tap started.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AllCommentActivity;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.Order_detailsActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Map;

/**
 * The newer picture detail (opened from the home feed): collect and comment, counted and shown; a comment's
 * replies on AllCommentActivity.
 */
public class ImageDetailShowTest extends AppTestBase {

    @Test
    public void aPictureIsCollectedAndCommentedAndBothAreCounted() throws Exception {
        String author = Home.author(backend, "老钱");
        String pic = Home.picture(backend, author, "古镇", "石板路");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138501", "secret12");

        // opened from the picture's row on the home feed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageDetailShowActivity detail = fromFeed(main);
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // The detail's data are bound once the production name matches the seeded title.
        waitFor(() -> "古镇".equals(Home.text(page, R.id.production_name)));
        assertEquals("老钱", Home.text(page, R.id.user_name));
        // a picture published only to show reads 展示, not 平价
        assertEquals("展示", Home.text(page, R.id.tv_sell_number_detail));

        pause(1100, () -> false); // a tap within half a second of the last is ignored; answers still coming land first
        tap(Home.view(page, R.id.tv_image_collect));
        // The collect is checked first as an image_collects row keyed by the picture's MID, then
        // as tv_image_collect1 reading 1.
        waitFor(() -> backend.store.first("image_collects", "MID", pic) != null);
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_image_collect1)));
        assertEquals(me.getPpuId(), backend.store.first("image_collects", "MID", pic).get("UIDCur"));

        // A second 1100 ms pause keeps the send tap outside the window that began with the collect
        // tap.
        pause(1100, () -> false);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("有味道的古镇");
        tap(detail.findViewById(R.id.btn_send));
        // The comment is stored with the picture as ppcoTargetId, and the comment count must then
        // read 1.
        waitFor(() -> backend.store.first("image_comments", "ppcoTargetId", pic) != null);
        assertEquals("有味道的古镇", backend.store.first("image_comments", "ppcoTargetId", pic).get("ppcoContent"));
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_image_comment1)));

        // the comment's writer opens its replies; a reply sent there is listed, laid out on screen
        View[] comment = new View[1];
        // A one-element array lets the lambda hand out the row it found; position 1 must hold a
        // row that carries tv_all_comment_from.
        waitFor(() -> (comment[0] = Home.row(page, 1)) != null && comment[0].findViewById(R.id.tv_all_comment_from) != null);
        tap(comment[0].findViewById(R.id.tv_all_comment_from));
        // The writer's name starts AllCommentActivity directly, so its intent is taken without
        // polling.
        Intent toReplies = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), toReplies.getComponent().getClassName());
        AllCommentActivity replies = Robolectric.buildActivity(AllCommentActivity.class, toReplies).setup().get();
        pause(1100, () -> false);
        ((EditText) replies.findViewById(R.id.et_comment)).setText("同感");
        tap(replies.findViewById(R.id.btn_send));
        RecyclerView replyList = replies.findViewById(R.id.recyclerView);
        View[] reply = new View[1];
        // The reply is looked for at position 1 of the reply list, and the row must contain
        // linear_view.
        waitFor(() -> (reply[0] = Home.row(replyList, 1)) != null && reply[0].findViewById(R.id.linear_view) != null);
        // A positive height together with isShown checks that the row is laid out on screen, not
        // only bound.
        assertTrue(reply[0].getHeight() > 0 && reply[0].isShown());
        // Only the part from the colon on is asserted.
        assertTrue(Home.text(reply[0], R.id.tv_content).endsWith(":同感"));
    }

    @Test
    public void aPictureOnSaleOffersBuyAndCartAndReadsItsEditionsSold() throws Exception {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "渔港", "");
        // put on sale as the library's sale stores it: fair price, its copyright, three editions; one of them sold and paid
        backend.store.first("pictures", "phId", pic).putAll(Store.row("phShowType", "02", "phSellForm", "2",
                "pskpUseCount", "3", "phSellPrice", "30"));
        backend.store.insert("orders", "pharId", Store.row("pharOrderType", "02", "pharStatus", "01",
                "contents", Collections.singletonList(Store.row("porderPicId", pic))));
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138502", "secret12");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageDetailShowActivity detail = fromFeed(main);
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "渔港".equals(Home.text(page, R.id.production_name)));
        assertEquals("版权1/3次", Home.text(page, R.id.copy_right));
        // The price, stored as the string 30, must read 30.0元.
        assertEquals("30.0元", Home.text(page, R.id.tv_sell_real_number));
        TextView buy = detail.findViewById(R.id.bottom_tv_right), cart = detail.findViewById(R.id.bottom_tv_left);
        // Both buttons need a nonzero height as well as visibility, so that they are really laid
        // out.
        assertTrue(buy.isShown() && buy.getHeight() > 0 && cart.isShown() && cart.getHeight() > 0);
        assertEquals("立即购买", buy.getText().toString());
        assertEquals("加入购物车", cart.getText().toString());

        // 加入购物车 puts it in my cart; 立即购买 makes an unpaid order and opens it to pay
        pause(1100, () -> false);
        tap(cart);
        waitFor(() -> backend.store.first("cart", "pcartPhotoId", pic) != null);
        assertEquals(me.getPpuId(), backend.store.first("cart", "pcartPhotoId", pic).get("ppuId"));
        pause(1100, () -> false);
        tap(buy);
        // The buy tap starts the order screen, which is built from the intent LoginHelper.started
        // yields for it.
        Order_detailsActivity1 order = Robolectric.buildActivity(Order_detailsActivity1.class,
                LoginHelper.started(detail, Order_detailsActivity1.class)).setup().get();
        Map<String, Object> unpaid = backend.store.first("orders", "pharPpuId", me.getPpuId());
        assertEquals("00", unpaid.get("pharStatus"));
        // The unpaid order's pharId must be the text of tvItemChild1.
        assertEquals(String.valueOf(unpaid.get("pharId")), ((TextView) order.findViewById(R.id.tvItemChild1)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text laid out with real glyph widths, so a name in it can be tapped
    public void aReplysNamesOpenTheOneAnsweredAndTheReplier() throws Exception {
        String author = Home.author(backend, "老周");
        String pic = Home.picture(backend, author, "晚霞", "");
        String commenter = Home.author(backend, "王小甲"), replier = Home.author(backend, "李小乙");
        // The ppcoId read back from the insert is what links the reply through commentId.
        Object comment = backend.store.insert("image_comments", "ppcoId", Store.row("ppcoTargetId", pic,
                "ppcoObserverId", commenter, "ppcoContent", "真美", "ppcoTime", "2026-01-02 10:00:00",
                "ppcoObjectType", "02")).get("ppcoId");
        backend.store.insert("comment_replies", "id", Store.row("commentId", comment, "userId", replier,
                "targetUserId", commenter, "content", "同意", "time", "2026-01-02 11:00:00"));

        // the picture's detail, opened from its row on the home feed, lists the comment with its reply
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);
        tap(Home.row(feed, 0));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<ImageDetailShowActivity> screen = Robolectric.buildActivity(ImageDetailShowActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ImageDetailShowActivity detail = screen.get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        // The reply view must exist and be shown, because a row can be bound before its reply text
        // is visible.
        waitFor(() -> (row[0] = Home.row(page, 1)) != null && row[0].findViewById(R.id.tv_all_comment_reply) != null
                && row[0].findViewById(R.id.tv_all_comment_reply).isShown());
        TextView reply = row[0].findViewById(R.id.tv_all_comment_reply);
        // The text is the replier's name, 回复, the answered user's name, a colon, then the content.
        assertEquals("李小乙回复王小甲:同意", reply.getText().toString());

        // the answered one's name opens the one answered; back on the detail, the replier's name the replier
        tapText(reply, "李小乙回复".length(), "李小乙回复王小甲".length());
        assertEquals(commenter, authorOpened(detail));
        // Pausing and resuming the detail brings it back to the foreground before the second tap.
        screen.pause().resume();
        // Offsets 0 to 3 cover the replier's name.
        tapText(reply, 0, "李小乙".length());
        assertEquals(replier, authorOpened(detail));
    }

    /** A finger put down and lifted on the middle of the text from start to end (on one line), where the text view lays it out. */
    private static void tapText(TextView view, int start, int end) {
        // The view is first brought fully on screen so that the computed point falls inside the
        // window.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = view.getLayout();
        // Only the line of start is used, so both offsets must lie on that line.
        int line = layout.getLineForOffset(start);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x is the view's window position plus its padding, less its scroll, plus the midpoint of
        // the two character edges; edges at 40 and 100 px give 70 px inside the text.
        float x = at[0] + view.getTotalPaddingLeft() - view.getScrollX()
                + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(end)) / 2;
        // y is the middle of that line's top and bottom, offset in the same way.
        float y = at[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // Events go to the root view so the whole dispatch chain, parents included, sees them.
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same down time for both events, with the up 50 ms later, makes a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user id of the author page the screen started last (the screens it started cleared), or null. */
    private static String authorOpened(ImageDetailShowActivity detail) {
        String id = null;
        // Drains every started intent and keeps the last AuthorActivity one, so that earlier
        // starts cannot leak into the next call.
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            // The user id is taken as ppuId from the bundle extra.
            if (AuthorActivity.class.getName().equals(next.getComponent().getClassName())) id = next.getBundleExtra("bundle").getString("ppuId");
        }
        return id;
    }

    /** The picture detail, opened from the first row of the home feed. */
    private ImageDetailShowActivity fromFeed(MainActivity main) {
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);
        tap(Home.row(feed, 0));
        // The tap's start is polled before the intent is taken.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ImageDetailShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theShareButtonOfAPictureRemovedMeanwhileDoesNothing() throws Exception {
        String pic = Home.picture(backend, Home.author(backend, "老周"), "晚霞", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);
        tap(Home.row(feed, 0));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // its author takes the picture down as it is opened
        Map<String, Object> gone = backend.store.first("pictures", "phId", pic);
        // The row is removed after the tap has started the detail but before the detail is built,
        // so its load finds no picture.
        backend.store.table("pictures").remove(gone);
        ImageDetailShowActivity detail = Robolectric.buildActivity(ImageDetailShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pause(1100, () -> false); // the detail's answer (图片不存在) lands; a tap within half a second of the last is ignored

        // The share button is tapped with no picture loaded; the screen must stay open and the
        // button must stay shown.
        tap(detail.findViewById(R.id.imageView_right));
        assertTrue(detail.findViewById(R.id.imageView_right).isShown());
        assertFalse(detail.isFinishing());
    }
}
