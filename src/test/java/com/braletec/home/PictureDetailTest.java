/*
 * Exercises the picture detail screens under Robolectric against the seeded backend store. It
 * covers DetailActivity reached through its author's PersonalShe page, with love, collect and
 * comment actions checked on their counters and store rows. It also covers the paged all-comments
 * list, the preview's upload facts, and the refusals for a blank comment, for collecting one's own
 * picture and for an unknown picture. Every hop reads the started Intent from the current
 * activity's shadow and builds the target activity itself. detailIntent builds the direct entry,
 * with the picture id inside a nested Bundle extra. openFromAuthor starts from that entry and
 * reaches the detail again through the author's page.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.CommentActivity;
import com.braletec.activity.DetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.PersonalShe;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Picture detail with love, collect and comments: DetailActivity -> PersonalShe -> DetailActivity -> CommentActivity;
 * the picture preview from the home feed's detail: ImageDetailShowActivity -> ImagePreviewActivity.
 */
public class PictureDetailTest extends AppTestBase {

    @Test
    public void aPictureOpenedFromItsAuthorIsLovedCollectedAndCommentedAndEachIsUndoneByItsCancel() {
        String author = Home.author(backend, "老张");
        String pic = Home.picture(backend, author, "晨雾", "山间的雾");
        String li = Home.author(backend, "小李");
        // Five comments from another author. With the one sent below there are six, more than the
        // five the detail shows, which brings in the see-all row.
        for (int i = 1; i <= 5; i++) {
            backend.store.insert("image_comments", "ppcoId", Store.row("ppcoTargetId", pic, "ppcoObserverId", li,
                    "ppcoContent", "评论" + i, "ppcoTime", "2026-01-0" + i + " 09:00:00"));
        }
        // The logged-in user's id and nickname are checked later against the stored collect and
        // comment and the comments list.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138101", "secret12");

        // The detail under test is the one reached through the author's page, not the first one
        // openFromAuthor builds.
        DetailActivity detail = openFromAuthor(pic);
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "晨雾".equals(Home.text(page, R.id.tv_title)));
        // the screen's love/collect status query has answered (it may answer after the detail)
        waitFor(() -> ((ImageView) Home.view(page, R.id.iv_love)).getDrawable() != null);
        assertEquals("山间的雾", Home.text(page, R.id.tv_desc));
        assertEquals("老张", Home.text(page, R.id.tv_user_name));

        tap(Home.view(page, R.id.ll_love));
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_love_num)));
        // A love is a row in image_loves keyed by the picture id in MID.
        assertEquals(1, backend.store.where("image_loves", "MID", pic).size());
        tap(Home.view(page, R.id.ll_collect));
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_collect_num)));
        // The collect row records the current user's id in UIDCur.
        assertEquals(me.getPpuId(), backend.store.first("image_collects", "MID", pic).get("UIDCur"));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("  好看的雾  ");
        tap(detail.findViewById(R.id.btn_send));
        // Five seeded comments plus this one give 6 on the counter.
        waitFor(() -> "6".equals(Home.text(page, R.id.tv_comment_num)));
        Map<String, Object> comment = backend.store.first("image_comments", "ppcoObserverId", me.getPpuId());
        // The surrounding spaces are trimmed before storing, and the input is cleared after a
        // send.
        assertEquals("好看的雾", comment.get("ppcoContent"));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_comment)).getText().toString());

        // undone: a second tap cancels the love and the collect
        tap(Home.view(page, R.id.ll_love));
        waitFor(() -> "0".equals(Home.text(page, R.id.tv_love_num)));
        tap(Home.view(page, R.id.ll_collect));
        waitFor(() -> "0".equals(Home.text(page, R.id.tv_collect_num)));
        // Cancelling removes the love and collect rows rather than keeping them.
        assertTrue(backend.store.where("image_loves", "MID", pic).isEmpty());
        assertTrue(backend.store.where("image_collects", "MID", pic).isEmpty());

        // the sixth comment brings "查看全部评论" under the five shown: all are listed, the newest first
        LinearLayout shown = (LinearLayout) Home.view(page, R.id.ll_comment_square);
        // The comment just sent is the first child of the comment square.
        assertEquals("好看的雾", Home.text(shown.getChildAt(0), R.id.tv_comment));
        // The last child of the comment square is the see-all row.
        tap(shown.getChildAt(shown.getChildCount() - 1));
        Intent toComments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComments.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, toComments).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Two rows are awaited so the list has loaded past the first comment before the first row
        // is read.
        waitFor(() -> Home.rows(list, R.id.tv_comment).size() >= 2);
        assertEquals("好看的雾", Home.text(list, R.id.tv_comment));
        assertEquals(me.getPpuNickname(), Home.text(list, R.id.tv_name));
    }

    @Test
    public void allCommentsShowsTheNextPageWhenScrolledToItsEnd() {
        String pic = Home.picture(backend, Home.author(backend, "老吴"), "古桥", "");
        String li = Home.author(backend, "小李");
        // All thirteen comments share one insert time.
        for (int i = 1; i <= 13; i++) { // a page of ten, the newest first, then the three oldest
            backend.store.insert("image_comments", "ppcoId", Store.row("ppcoTargetId", pic, "ppcoObserverId", li,
                    "ppcoContent", "评论" + i, "ppcoTime", "2026-01-01 09:00:00"));
        }
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent(pic)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // Six children are five comments and the see-all row, which sits at index 5.
        waitFor(() -> Home.view(page, R.id.ll_comment_square) != null && ((ViewGroup) Home.view(page, R.id.ll_comment_square)).getChildCount() == 6);
        tap(((ViewGroup) Home.view(page, R.id.ll_comment_square)).getChildAt(5)); // 查看全部评论
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Comment 13 is on the first page. swipeUntil keeps scrolling toward the end until the
        // next page brings comment 1.
        waitFor(() -> labelled(list, "评论13") != null);
        swipeUntil(list, true, () -> labelled(list, "评论1") != null);
    }

    @Test
    public void thePreviewOfAPictureFromTheFeedShowsItsUploadsSizeAndPixels() throws Exception {
        String pic = Home.picture(backend, Home.author(backend, "老周"), "雪山", "山顶的雪");
        // The upload is written with ImageIO so its byte count and pixel size are known, and
        // upload.size() is the size the preview must show.
        ByteArrayOutputStream upload = new ByteArrayOutputStream(); // the picture's upload as stored: a 64×48 PNG
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", upload);
        // The stored file is keyed by the picture id in phId.
        backend.store.insert("picture_files", "phId", Store.row("phId", pic, "bytes", upload.toByteArray()));

        // home feed → the picture's detail → the picture
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab fragment 0 holds the home feed, whose first row is the only picture seeded.
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);
        tap(Home.row(feed, 0));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ImageDetailShowActivity detail = Robolectric.buildActivity(ImageDetailShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "雪山".equals(Home.text(page, R.id.production_name)));
        // The predicate is never true, so pause waits the full 1100 ms, past the half-second guard
        // on repeated taps.
        pause(1100, () -> false); // a tap within half a second of the last is ignored
        tap(Home.view(page, R.id.iv_image));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.ll_pinpai, R.id.ll_kuaimen, R.id.ll_iso, R.id.ll_xinghao};
        // formatFileSize is applied to the same byte count in the preview's context, so the
        // expectation matches the unit the screen picks. The 64×48 image gives width 64 and height
        // 48.
        String[] shown = {"大小：" + Formatter.formatFileSize(preview, upload.size()), "尺寸：64×48", "宽度：64像素", "高度：48像素"};
        for (int i = 0; i < rows.length; i++) { // each row, its label and its value, whole in the window
            ViewGroup row = preview.findViewById(rows[i]);
            Rect seen = new Rect();
            // An equal visible height means the row is not cut off by the window.
            assertTrue(shown[i], row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
            // Each row's first two children are its label and its value, concatenated here.
            assertEquals(shown[i], ((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText());
        }
    }

    @Test
    public void anEmptyCommentIsNotSentAndOwnPicturesCannotBeCollected() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138102", "secret12");
        // The logged-in user is the picture's author, which is what makes collecting it refused.
        String pic = Home.picture(backend, me.getPpuId(), "自拍", "我自己的");
        DetailActivity detail = openFromAuthor(pic);
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "自拍".equals(Home.text(page, R.id.tv_title)));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("   ");
        tap(detail.findViewById(R.id.btn_send));
        assertEquals("您还没有写评论呢", ShadowToast.getTextOfLatestToast());

        tap(Home.view(page, R.id.ll_collect));
        waitFor(() -> "不能收藏自己的图片".equals(ShadowToast.getTextOfLatestToast()));
        // The counter stays 0 after the refusal, and neither table gets a row.
        assertEquals("0", Home.text(page, R.id.tv_collect_num));
        assertTrue(backend.store.where("image_comments", "ppcoTargetId", pic).isEmpty());
        assertTrue(backend.store.where("image_collects", "MID", pic).isEmpty());
    }

    @Test
    public void aPictureThatIsGoneShowsTheError() {
        // No picture row has this id.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent("404")).setup().get();
        com.braletec.utils.EmptyLayout error = detail.findViewById(R.id.empty_layout);
        waitFor(() -> error.getErrorState() == 1);
    }

    /**
     * The picture's author, opened from the head on its detail screen, lists the picture; a tap on
     * it opens the detail screen again.
     */
    private DetailActivity openFromAuthor(String pic) {
        DetailActivity first = Robolectric.buildActivity(DetailActivity.class, detailIntent(pic)).setup().get();
        RecyclerView head = first.findViewById(R.id.recyclerView);
        // A non-empty author name shows the detail has loaded its author before the head icon is
        // tapped.
        waitFor(() -> Home.text(head, R.id.tv_user_name) != null && !Home.text(head, R.id.tv_user_name).isEmpty());
        tap(Home.view(head, R.id.iv_usericon));
        Intent toAuthor = shadowOf(first).getNextStartedActivity();
        assertEquals(PersonalShe.class.getName(), toAuthor.getComponent().getClassName());
        PersonalShe she = Robolectric.buildActivity(PersonalShe.class, toAuthor).setup().get();
        RecyclerView works = she.findViewById(R.id.recyclerView);
        // The author has exactly one picture in the tests that use this helper.
        waitFor(() -> Home.rows(works, R.id.found_img).size() == 1);
        tap(Home.rows(works, R.id.found_img).get(0));
        Intent toDetail = shadowOf(she).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), toDetail.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, toDetail).setup().get();
    }

    /**
     * The picture id travels inside a Bundle stored under the "bundle" extra, not as a top-level
     * extra.
     */
    private static Intent detailIntent(String pic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        Bundle b = new Bundle();
        b.putString("imageId", pic);
        intent.putExtra("bundle", b);
        return intent;
    }
}
