package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.AuthorActivity;
import com.braletec.activity.DetailActivity;
import com.braletec.activity.MyAttentionActivity;
import com.braletec.activity.MyCollectionActivity;
import com.braletec.activity.PersonalShe;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Collect and follow, listed afterwards and undone: DetailActivity -> MyCollectionActivity;
 * PersonalShe -> MyAttentionActivity -> AuthorActivity.
 */
public class CollectAndFollowTest extends AppTestBase {

    @Test
    public void aCollectedPictureIsListedInMyCollection() {
        String author = Home.author(backend, "老周");
        String pic = Home.picture(backend, author, "秋叶", "红了");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138201", "secret12");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent(pic)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "秋叶".equals(Home.text(page, R.id.tv_title)));
        Home.view(page, R.id.ll_collect).performClick();
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_collect_num)));

        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class, withMe(
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class), me)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(list, R.id.img_tag).size() == 1);
        assertEquals("秋叶", Home.text(list, R.id.img_tag));
        assertEquals("老周", Home.text(list, R.id.user_name));
    }

    @Test
    public void aFollowedAuthorIsListedOpensHisPageAndIsUnfollowed() {
        String author = Home.author(backend, "老陈");
        String pic = Home.picture(backend, author, "海边", "");
        backend.store.insert("image_loves", "id", com.braletec.stub.Store.row("MID", pic, "UIDCur", "1"));
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138202", "secret12");

        PersonalShe she = openAuthor(author, "老陈");
        Button follow = she.findViewById(R.id.btn_attention);
        follow.performClick();
        // the screen's own status query may still be on its way, so the stored follow is awaited
        waitFor(() -> backend.store.first("follows", "pufFollowerId", me.getPpuId()) != null);
        assertEquals(author, backend.store.first("follows", "pufFollowerId", me.getPpuId()).get("pufFollowingId"));

        MyAttentionActivity attentions = Robolectric.buildActivity(MyAttentionActivity.class, withMe(
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class), me)).setup().get();
        ListView list = attentions.findViewById(R.id.attention_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("老陈", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent toAuthor = shadowOf(attentions).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), toAuthor.getComponent().getClassName());
        AuthorActivity authorPage = Robolectric.buildActivity(AuthorActivity.class, toAuthor).setup().get();
        TextView loves = authorPage.findViewById(R.id.zan_num);
        waitFor(() -> "1".equals(loves.getText().toString()));
        waitFor(() -> "老陈".equals(((TextView) authorPage.findViewById(R.id.user_name)).getText().toString()));

        PersonalShe again = openAuthor(author, "老陈");
        Button unfollow = again.findViewById(R.id.btn_attention);
        waitFor(() -> "已关注".equals(unfollow.getText().toString()));
        unfollow.performClick();
        waitFor(() -> "关注".equals(unfollow.getText().toString()));
        assertNull(backend.store.first("follows", "pufFollowerId", me.getPpuId()));
    }

    @Test
    public void anAuthorCannotFollowHimself() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138203", "secret12");
        PersonalShe own = openAuthor(me.getPpuId(), "我");
        assertEquals(android.view.View.GONE, own.findViewById(R.id.btn_attention).getVisibility());
        assertNull(backend.store.first("follows", "pufFollowerId", me.getPpuId()));
    }

    private PersonalShe openAuthor(String authorId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalShe.class)
                .putExtra(Contacts.USER_ID, authorId).putExtra(Contacts.USER_PHOTO, "")
                .putExtra(Contacts.USER_NAME, name);
        return Robolectric.buildActivity(PersonalShe.class, intent).setup().get();
    }

    /** The login list the "me" screen hands to the lists it opens. */
    private static Intent withMe(Intent intent, LoginInfoDate me) {
        ArrayList<LoginInfoDate> list = new ArrayList<>();
        list.add(me);
        return intent.putExtra(Contacts.USER_INFO, list);
    }

    private static Intent detailIntent(String pic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        Bundle b = new Bundle();
        b.putString("imageId", pic);
        intent.putExtra("bundle", b);
        return intent;
    }
}
