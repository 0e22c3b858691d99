/*
 * Drives the collect and follow screens under Robolectric against the backend's store, checking
 * each outcome both on screen and in the stored rows. Every test seeds an author and a picture
 * through Home, then registers and logs in a user with LoginHelper. It then builds activities one
 * after another, each from the Intent the previous one recorded as started, so the order of taps
 * and waits matters. waitFor polls until asynchronous answers reach the views, and openAuthor and
 * attentionOnDetailFromFeed hold the navigation that several tests repeat.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.AuthorActivity;
import com.braletec.activity.DetailActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.MyAttentionActivity;
import com.braletec.activity.MyCollectionActivity;
import com.braletec.activity.PersonalShe;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/**
 * Collect and follow, listed afterwards and undone: DetailActivity, then MainActivity's "me" menu ->
 * MyCollectionActivity -> the picture; DetailActivity -> PersonalShe, then the menu -> MyAttentionActivity
 * -> AuthorActivity.
 */
public class CollectAndFollowTest extends AppTestBase {

    @Test
    public void aCollectedPictureIsListedInMyCollection() {
        // Seeding comes before login, so the logged-in user is a different account from the
        // author; the returned picture id is what the detail intent and later assertions use.
        String author = Home.author(backend, "老周");
        String pic = Home.picture(backend, author, "秋叶", "红了");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138201", "secret12");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent(pic)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // Waiting on the title makes sure the detail's data is bound into the list before its
        // collect control is looked up.
        waitFor(() -> "秋叶".equals(Home.text(page, R.id.tv_title)));
        tap(Home.view(page, R.id.ll_collect));
        // The count reaching 1 is the on-screen sign that the collect was answered.
        waitFor(() -> "1".equals(Home.text(page, R.id.tv_collect_num)));

        // the "me" menu of the main screen opens my collection; a tap on a row opens the picture
        MyCollectionActivity mine = fromSideMenu("收藏", MyCollectionActivity.class).get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Exactly one row holding an img_tag view shows that the single collected picture is
        // listed, and only once.
        waitFor(() -> Home.rows(list, R.id.img_tag).size() == 1);
        assertEquals("秋叶", Home.text(list, R.id.img_tag));
        assertEquals("老周", Home.text(list, R.id.user_name));
        // 关注 on the row follows its author; my collection opened again reads him followed
        tap(Home.view(list, R.id.btn_attention));
        // Polls the follows table until a row has the logged-in user's ppuId as follower; first
        // returns null until then.
        waitFor(() -> backend.store.first("follows", "pufFollowerId", me.getPpuId()) != null);
        // A second MyCollectionActivity is built so the button text comes from a fresh load of the
        // list rather than from the row just tapped.
        RecyclerView again = fromSideMenu("收藏", MyCollectionActivity.class).get().findViewById(R.id.recyclerView);
        waitFor(() -> "已关注".equals(Home.text(again, R.id.btn_attention)));
        tap(Home.view(list, R.id.img_tag));
        Intent toPicture = shadowOf(mine).getNextStartedActivity();
        assertEquals(JiaoYiDetailActivity.class.getName(), toPicture.getComponent().getClassName());
        // The picture id and the mode text travel inside a Bundle stored under the key bundle, not
        // as top-level extras.
        assertEquals(pic, toPicture.getBundleExtra("bundle").getString("phId"));
        assertEquals("展示", toPicture.getBundleExtra("bundle").getString(Contacts.JIAOYI_TYPE));
    }

    @Test
    public void aFollowedAuthorIsListedOpensHisPageAndIsUnfollowed() {
        String author = Home.author(backend, "老陈");
        String pic = Home.picture(backend, author, "海边", "");
        // One love row whose MID is the picture gives the author a count of 1, which the author
        // page's zan_num must show later.
        backend.store.insert("image_loves", "id", com.braletec.stub.Store.row("MID", pic, "UIDCur", "1"));
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138202", "secret12");

        PersonalShe she = openAuthor(pic);
        Button follow = she.findViewById(R.id.btn_attention);
        tap(follow);
        // the screen's own status query may still be on its way, so the stored follow is awaited
        waitFor(() -> backend.store.first("follows", "pufFollowerId", me.getPpuId()) != null);
        // The followed id must be the author's ppuId, which ties the follow to the picture's
        // owner.
        assertEquals(author, backend.store.first("follows", "pufFollowerId", me.getPpuId()).get("pufFollowingId"));

        MyAttentionActivity attentions = fromSideMenu("关注", MyAttentionActivity.class).get();
        ListView list = attentions.findViewById(R.id.attention_view);
        // Uses at least one rather than exactly one, because the ListView's child count is
        // whatever the window lays out; only the first row is checked.
        waitFor(() -> list.getChildCount() >= 1);
        android.view.View row = list.getChildAt(0);
        assertEquals("老陈", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("已关注", ((TextView) row.findViewById(R.id.btn_attention)).getText().toString());
        // the row tapped on his name (已关注 below it unfollows); the list clicks its row once the row has shown pressed
        tap(row.findViewById(R.id.user_name));
        // Idling alone leaves the delayed click unrun, so the main looper is advanced by exactly
        // the pressed-state duration; after that the started AuthorActivity intent can be taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        Intent toAuthor = shadowOf(attentions).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), toAuthor.getComponent().getClassName());
        AuthorActivity authorPage = Robolectric.buildActivity(AuthorActivity.class, toAuthor).setup().get();
        // its pages' tabs show in the frame below the head
        for (String tab : new String[]{"图库", "晒图", "资料"}) tap(labelled(authorPage.findViewById(R.id.fl_author_all), tab));
        TextView loves = authorPage.findViewById(R.id.zan_num);
        // zan_num reaching 1 reflects the single image_loves row seeded above.
        waitFor(() -> "1".equals(loves.getText().toString()));
        waitFor(() -> "老陈".equals(((TextView) authorPage.findViewById(R.id.user_name)).getText().toString()));

        // A fresh PersonalShe loads its follow status from the store, which now holds the follow;
        // waiting for 已关注 means that status has arrived before the tap.
        PersonalShe again = openAuthor(pic);
        Button unfollow = again.findViewById(R.id.btn_attention);
        waitFor(() -> "已关注".equals(unfollow.getText().toString()));
        tap(unfollow);
        waitFor(() -> "关注".equals(unfollow.getText().toString()));
        // After the unfollow the lookup by follower id must find no row.
        assertNull(backend.store.first("follows", "pufFollowerId", me.getPpuId()));
    }

    @Test
    public void aFollowedAuthorReadsFollowedOnThePictureReopenedAndATapUnfollows() throws InterruptedException {
        String author = Home.author(backend, "老吴");
        // The helper waits for this title, so this single picture has to be the feed's first row.
        Home.picture(backend, author, "晨雾", "");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138204", "secret12");
        // The first detail's button is tapped without waiting for its status text; the stored row
        // is awaited instead.
        tap(attentionOnDetailFromFeed());
        waitFor(() -> backend.store.first("follows", "pufFollowerId", me.getPpuId()) != null);

        // A second detail is built from the feed, so its button state comes from the stored
        // follow.
        TextView again = attentionOnDetailFromFeed();
        waitFor(() -> "已关注".equals(again.getText().toString()));
        // the detail screen ignores a tap within half a second (of the wall clock) of the last; answers still coming land first
        pause(600, () -> false);
        tap(again);
        waitFor(() -> "关注".equals(again.getText().toString()));
        assertNull(backend.store.first("follows", "pufFollowerId", me.getPpuId()));
    }

    /** The 关注 of the picture's detail (ImageDetailShowActivity), opened from its row on the home feed, once the detail shows. */
    private TextView attentionOnDetailFromFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab fragment 0 is the home tab; its view exists only after setup, which the line above
        // completes.
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // Home.row swipes as needed and returns null until the feed's first item is on screen.
        waitFor(() -> Home.row(feed, 0) != null);
        tap(Home.row(feed, 0));
        ImageDetailShowActivity detail = Robolectric.buildActivity(ImageDetailShowActivity.class,
                LoginHelper.started(main, ImageDetailShowActivity.class)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // production_name matching 晨雾 ties this helper to the picture seeded in that one test.
        waitFor(() -> "晨雾".equals(Home.text(page, R.id.production_name)));
        return (TextView) Home.view(page, R.id.btn_attention);
    }

    @Test
    public void anAuthorCannotFollowHimself() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138203", "secret12");
        // The picture's author id is the logged-in user's own ppuId, so the page opened is his
        // own.
        PersonalShe own = openAuthor(Home.picture(backend, me.getPpuId(), "自拍", ""));
        // The button must be GONE, not merely disabled, and no follows row may exist for him.
        assertEquals(android.view.View.GONE, own.findViewById(R.id.btn_attention).getVisibility());
        assertNull(backend.store.first("follows", "pufFollowerId", me.getPpuId()));
    }

    /** The author's page, opened from the head of his picture's detail screen. */
    private PersonalShe openAuthor(String pic) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent(pic)).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        // Home.text returns null while no row holds tv_user_name, so the null check must come
        // before isEmpty.
        waitFor(() -> Home.text(page, R.id.tv_user_name) != null && !Home.text(page, R.id.tv_user_name).isEmpty());
        // The avatar tap is what starts PersonalShe; the assertion fails at once if another screen
        // was started.
        tap(Home.view(page, R.id.iv_usericon));
        Intent toAuthor = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalShe.class.getName(), toAuthor.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalShe.class, toAuthor).setup().get();
    }

    private static Intent detailIntent(String pic) {
        // Puts the picture id under imageId in a Bundle stored as the extra bundle; the
        // application is the Intent's context because no activity is running yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        Bundle b = new Bundle();
        b.putString("imageId", pic);
        intent.putExtra("bundle", b);
        return intent;
    }
}
