/*
 * Checks through the real screens and the test backend that a like, a follow and a comment on one
 * user's post by another user reach the author's like, comment and follow message lists. It also
 * checks that a comment on one's own post produces no message, and that pulling the like list
 * reloads it without duplicating or hiding the row. Each test creates users with newUser and posts
 * with post, then acts on the post's detail screen. It then signs in as the author and opens each
 * message screen, waiting on backend tables and shown rows rather than on fixed timings.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.MessageDianzanActivity;
import com.braletec.ui.activity.MessageGuanzhuActivity;
import com.braletec.ui.activity.MessagePinglunActivity;
import com.braletec.ui.activity.ShaituDetaiShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Messages: a like, a comment and a follow on a user's post show in that user's messages. */
public class MessagesTest extends CircleTestBase {

    /** Clicks after a pause, answers still coming landing first: the detail screen ignores a click within half a second of the last. */
    private static void click(View v) throws InterruptedException {
        // Waiting 600 ms, more than the half second the detail screen ignores clicks for, keeps a
        // tap that follows another action from being dropped.
        pause(600, () -> false);
        tap(v);
    }

    /** The view with the id in the shown rows of the list (the detail screen's header is its first row). */
    private static View inList(RecyclerView list, int id) {
        // Takes the first row that holds the id and searches that row only; get(0) throws
        // IndexOutOfBoundsException when no shown row has the id yet.
        return rows(list, id).get(0).findViewById(id);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // row lacks it, so callers first wait for the row to show.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeACommentAndAFollowReachTheAuthor() throws Exception {
        LoginInfoDate author = newUser("13800000051");
        String post = post("雪山");
        // Counted before the fan acts, so the later wait looks for exactly one new like, whatever
        // rows the setup already wrote.
        int likes = backend.store.table("image_loves").size();

        LoginInfoDate fan = newUser("13800000052");
        // The follow made here is checked below by the fan's id as pufFollowerId, so the actions
        // on this screen are expected to be the fan's.
        ShaituDetaiShowActivity detail = Robolectric.buildActivity(ShaituDetaiShowActivity.class,
                new Intent().putExtra("imageId", post)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // the post's author shows once its detail is read
        waitFor(() -> !rows(page, R.id.user_name).isEmpty()
                && "13800000051".equals(text(rows(page, R.id.user_name).get(0), R.id.user_name)));
        pause(500, () -> false); // the post's states answer after its detail and rebind the header: a tap landing with it is dropped
        click(inList(page, R.id.tv_image_like));
        waitFor(() -> backend.store.table("image_loves").size() == likes + 1);
        click(inList(page, R.id.btn_attention));
        // Waits on the follows table rather than the button, since only the stored row proves the
        // follow reached the backend.
        waitFor(() -> !backend.store.where("follows", "pufFollowerId", fan.getPpuId()).isEmpty());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("构图很棒");
        click(detail.findViewById(R.id.btn_send));
        waitFor(() -> !backend.store.table("image_comments").isEmpty());

        // The message screens open as the author, the user the fan's three actions should reach.
        signIn("13800000051");
        MessageDianzanActivity liked = Robolectric.buildActivity(MessageDianzanActivity.class).setup().get();
        RecyclerView likeList = liked.findViewById(R.id.recyclerView);
        waitFor(() -> rows(likeList, R.id.aciton_brief).size() == 1);
        // The like row's brief shows the fan's phone, which identifies who liked.
        assertEquals("13800000052", text(rows(likeList, R.id.aciton_brief).get(0), R.id.aciton_brief));

        MessagePinglunActivity commented = Robolectric.buildActivity(MessagePinglunActivity.class).setup().get();
        RecyclerView commentList = commented.findViewById(R.id.recyclerView);
        waitFor(() -> rows(commentList, R.id.tv_message_pinglun).size() == 1);
        // contains rather than equals, since the row's text may wrap the comment with other words.
        assertTrue(text(rows(commentList, R.id.tv_message_pinglun).get(0), R.id.tv_message_pinglun).contains("构图很棒"));

        MessageGuanzhuActivity followed = Robolectric.buildActivity(MessageGuanzhuActivity.class).setup().get();
        RecyclerView followList = followed.findViewById(R.id.recyclerView);
        // Only the count is checked here: one row means the single follow arrived.
        waitFor(() -> rows(followList, R.id.aciton_brief).size() == 1);
    }

    @Test
    public void ownActionsAndOtherUsersPostsAreNotInMyMessages() throws Exception {
        newUser("13800000053");
        String post = post("自己的");
        ShaituDetaiShowActivity detail = Robolectric.buildActivity(ShaituDetaiShowActivity.class,
                new Intent().putExtra("imageId", post)).setup().get();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("自己评论");
        click(detail.findViewById(R.id.btn_send));
        waitFor(() -> !backend.store.table("image_comments").isEmpty());

        MessagePinglunActivity commented = Robolectric.buildActivity(MessagePinglunActivity.class).setup().get();
        RecyclerView commentList = commented.findViewById(R.id.recyclerView);
        // The error layout turning visible marks the end of the load; checking for no rows alone
        // would pass before the list had even been answered.
        waitFor(() -> commented.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertTrue(rows(commentList, R.id.tv_message_pinglun).isEmpty());
    }

    @Test
    public void aPullOnTheLikesShowsTheLikeAgain() throws Exception {
        newUser("13800000056");
        String post = post("湖面");
        LoginInfoDate fan = newUser("13800000057");
        // The like is written straight into image_loves, with MID the post id and UIDCur the fan's
        // id, so this test needs no detail screen.
        backend.store.insert("image_loves", "id", Store.row("MID", post, "UIDCur", fan.getPpuId()));

        signIn("13800000056");
        MessageDianzanActivity liked = Robolectric.buildActivity(MessageDianzanActivity.class).setup().get();
        RecyclerView likeList = liked.findViewById(R.id.recyclerView);
        waitFor(() -> rows(likeList, R.id.aciton_brief).size() == 1);
        // a pull asks for the first page again: the like is shown once more, with nothing laid over it
        pull(liked, likeList);
        // isShown is false when the layout or any parent is hidden, so the error layout must not
        // cover the list after the pull.
        assertFalse(liked.findViewById(R.id.error_layout).isShown());
        // Still exactly one row: the reloaded first page replaces the earlier rows instead of
        // being appended to them.
        assertEquals(1, rows(likeList, R.id.aciton_brief).size());
        assertEquals("13800000057", text(rows(likeList, R.id.aciton_brief).get(0), R.id.aciton_brief));
    }
}
