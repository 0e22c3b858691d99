package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.stub.Store;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.SeeMoreCommentActivity;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Photographers and their guest book: NaPhotographerActivity -> PhotographerActivity ->
 * All_reviews_Activity; a picture's comments on SeeMoreCommentActivity.
 */
public class PhotographerTest extends AppTestBase {

    @Test
    public void aPhotographerFromTheListGetsAMessageAndALoveThatAreShownAfterwards() {
        String wang = Home.author(backend, "老王");
        LoginHelper.registerAndLogin(backend, "13800138301", "secret12");

        NaPhotographerActivity list = Robolectric.buildActivity(NaPhotographerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(rows, R.id.sumshulaingName).size() == 1);
        assertEquals("老王", Home.text(rows, R.id.sumshulaingName));
        Home.view(rows, R.id.good_img).performClick();
        Intent toPhotographer = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotographerActivity.class.getName(), toPhotographer.getComponent().getClassName());
        assertEquals(wang, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));

        PhotographerActivity page = Robolectric.buildActivity(PhotographerActivity.class, toPhotographer).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("拍得真好");
        page.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" 1", ((TextView) page.findViewById(R.id.comment)).getText().toString());
        page.findViewById(R.id.thumbs_up).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.where("photographer_loves", "photographerId", wang).size());
        page.findViewById(R.id.thumbs_up).performClick();
        waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        Intent toReviews = new Intent(RuntimeEnvironment.getApplication(), All_reviews_Activity.class).putExtra("userId", wang);
        All_reviews_Activity reviews = Robolectric.buildActivity(All_reviews_Activity.class, toReviews).setup().get();
        RecyclerView messages = reviews.findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(messages, R.id.content).size() == 1);
        assertEquals("拍得真好", Home.text(messages, R.id.content));
    }

    @Test
    public void anEmptyMessageIsRefusedAndAPicturesCommentsAreListedWithTheirWriters() {
        String wang = Home.author(backend, "老王");
        LoginHelper.registerAndLogin(backend, "13800138302", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographerActivity.class)
                .putExtra(Contacts.ACTIVITY_ID, wang).putExtra("name", "老王");
        PhotographerActivity page = Robolectric.buildActivity(PhotographerActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("   ");
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("guestbook").isEmpty());

        String pic = Home.picture(backend, wang, "老街", "");
        String li = Home.author(backend, "小李");
        backend.store.insert("image_comments", "ppcoId", Store.row("ppcoTargetId", pic, "ppcoObserverId", li,
                "ppcoContent", "有味道", "ppcoTime", "2026-01-02 09:00:00"));
        SeeMoreCommentActivity comments = Robolectric.buildActivity(SeeMoreCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeMoreCommentActivity.class).putExtra("imageId", pic)).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(list, R.id.content).size() == 1);
        assertEquals("有味道", Home.text(list, R.id.content));
        assertEquals("小李", Home.text(list, R.id.user_name));
    }
}
