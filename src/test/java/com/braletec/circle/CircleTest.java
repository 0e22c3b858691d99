/*
 * Exercises the circle screens against a backend store whose groups rows keep each circle's
 * members as a list. Circles are created through GroupClassActivity then GroupCreateActivity,
 * found and joined from GroupSearchActivity, and opened into ChatActivity and GroupMemberActivity
 * or read from the main screen's 部落 tab. Some tests seed groups or follows rows, stop the backend,
 * or replace one server action's answer with backend.on before opening a screen. Each check either
 * reads the store row the UI changed or reads a list row the UI drew. The helpers createCircle,
 * search and circles hold the multi-step paths several tests share.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.ChatActivity;
import com.braletec.stub.Store;
import com.braletec.ui.activity.GropTableActivity;
import com.braletec.ui.activity.GroupClassActivity;
import com.braletec.ui.activity.GroupCreateActivity;
import com.braletec.ui.activity.GroupMemberActivity;
import com.braletec.ui.activity.GroupPaimingActivity;
import com.braletec.ui.activity.GroupSearchActivity;
import com.braletec.ui.activity.GroupTuijianActivity;
import com.braletec.ui.fragment.GroupFragment;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.UIutil.XEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Circles: one is created, found by search, joined, its members listed, and left. */
public class CircleTest extends CircleTestBase {

    /** Creates a circle the way GroupFragment starts it: kind, then name, intro and picture. */
    private void createCircle(String name, String info) throws Exception {
        GroupClassActivity kinds = Robolectric.buildActivity(GroupClassActivity.class).setup().get();
        RecyclerView kindList = kinds.findViewById(R.id.recyclerView);
        // textview_right is only tried once kinds have loaded; with none loaded the same button
        // toasts 请选择圈子类型 instead.
        waitFor(() -> kindList.getAdapter().getItemCount() > 0);
        tap(kinds.findViewById(R.id.textview_right));
        Intent next = shadowOf(kinds).getNextStartedActivity();
        // The kind list must start GroupCreateActivity, whose intent is then used to build the
        // form.
        assertEquals(GroupCreateActivity.class.getName(), next.getComponent().getClassName());

        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.create_name)).setText(name);
        ((EditText) create.findViewById(R.id.create_jainjie)).setText(info);
        // The picture is prepared before the sheet opens, so its Uri can be handed back as the
        // album's answer.
        Uri picked = Gallery.picture(create);
        tap(create.findViewById(R.id.icon_touxiang));
        shadowOf(Looper.getMainLooper()).idle(); // the sheet lays out
        // tv_picture in the sheet starts the album for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        // Feeding RESULT_OK with the Uri back as the album's answer sets the picture without
        // running any album screen.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        tap(create.findViewById(R.id.btu_ok));
        // The form finishes only once the circle was created, so waiting for this also waits for
        // the request.
        waitFor(create::isFinishing);
    }

    /** Types the key into the search box and pulls the list down, which searches with it. */
    private GroupSearchActivity search(String key) {
        GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class).setup().get();
        ((XEditText) search.findViewById(R.id.ll_search)).setText(key);
        ((XRecyclerView) search.findViewById(R.id.recyclerView)).refresh();
        // the list asks after a second's pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The search is returned still loading; callers wait for its rows themselves.
        return search;
    }

    /** From the main screen: 部落 → 圈子; the circles' page (GroupFragment) once the pager shows it as asked. */
    private View circles(MainActivity main, java.util.function.Predicate<View> shown) throws InterruptedException {
        tap(main.findViewById(R.id.main_tab_community));
        // Tab fragment 4 is read only after the 部落 tab is tapped, so it has been shown.
        android.app.Fragment community = main.getTabFragment(4);
        tap(labelled(community.getView().findViewById(R.id.tablayout), "圈子"));
        // A one-element array lets the lambda below record the page, since a lambda can't assign a
        // local.
        View[] page = new View[1];
        waitFor(() -> { // the pager turns to 圈子 a drawn frame at a time
            // Each pass draws a frame, so the pager can move a step toward 圈子 between checks.
            frame(main);
            for (android.app.Fragment f : community.getChildFragmentManager().getFragments()) {
                if (f instanceof GroupFragment) page[0] = f.getView();
            }
            // The caller's test decides what "shown" means, such as a circle's name or a button
            // lying on screen.
            return page[0] != null && shown.test(page[0]);
        });
        // the circles are asked for on resume and again as the tab shows: the later answer lands before a tap
        pause(500, () -> false);
        return page[0];
    }

    @Test
    public void circleIsCreatedFoundJoinedListedAndLeft() throws Exception {
        LoginInfoDate owner = newUser("13800000031");
        createCircle("光影同好会", "一起拍日出");
        // The live store row is kept, so later reads of its members list see the join and the
        // leave.
        Map<String, Object> circle = backend.store.first("groups", "name", "光影同好会");
        assertNotNull(circle);
        // The intro typed into create_jainjie is stored as info.
        assertEquals("一起拍日出", circle.get("info"));

        // the member signs in where the community tab asks, which signs in to chat too
        String member = signInWithChat("13800000032");
        GroupSearchActivity search = search("光影");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Only rows holding a tv_attention button are counted, and exactly one circle must match
        // the key.
        waitFor(() -> rows(list, R.id.tv_attention).size() == 1);
        View row = rows(list, R.id.tv_attention).get(0);
        assertEquals("光影同好会", ((TextView) row.findViewById(R.id.shot_name)).getText().toString());
        assertEquals("加入", ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());
        tap(row.findViewById(R.id.tv_attention));
        // The row is looked up again after the tap, since the list may rebind it when the answer
        // comes.
        waitFor(() -> "已加入".equals(((TextView) rows(list, R.id.tv_attention).get(0).findViewById(R.id.tv_attention)).getText().toString()));
        // signInWithChat returns the member's id, which must now be in the circle's members list.
        assertTrue(((List<?>) circle.get("members")).contains(member));

        // the joined circle opens its chat, whose members button lists them
        tap(rows(list, R.id.tv_attention).get(0).findViewById(R.id.rl_layout));
        Intent chatIntent = shadowOf(search).getNextStartedActivity();
        // Tapping a joined circle's rl_layout must open its chat.
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        // The members button is found by its tag ease_chat_members.
        tap(chat.getWindow().getDecorView().findViewWithTag("ease_chat_members"));
        Intent membersIntent = shadowOf(chat).getNextStartedActivity();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, membersIntent).setup().get();
        RecyclerView memberList = members.findViewById(R.id.recyclerView);
        // Two members: the owner who created the circle and the member who joined.
        waitFor(() -> memberList.getAdapter().getItemCount() == 2);

        tap(labelled(members.getWindow().getDecorView(), "退出圈子"));
        // Leaving closes the members screen, so the wait covers the leave request.
        waitFor(members::isFinishing);
        assertFalse(((List<?>) circle.get("members")).contains(member));
        // Only the leaver goes; the owner stays in the list.
        assertTrue(((List<?>) circle.get("members")).contains(owner.getPpuId()));
    }

    @Test
    public void theCreatorWhoNeverOpenedTheChatFindsItsMessagesOnTheCirclePage() throws Exception {
        newUser("13800000039");
        // The creator is logged in by newUser and never opens the chat.
        createCircle("晨光圈", "早起拍照");
        // a member joins from the search and writes in the circle's chat
        signInWithChat("13800000030");
        GroupSearchActivity search = search("晨光");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> rows(found, R.id.tv_attention).size() == 1);
        tap(rows(found, R.id.tv_attention).get(0).findViewById(R.id.tv_attention));
        waitFor(() -> "已加入".equals(((TextView) rows(found, R.id.tv_attention).get(0).findViewById(R.id.tv_attention)).getText().toString()));
        tap(rows(found, R.id.tv_attention).get(0).findViewById(R.id.rl_layout));
        View chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(search).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        // Both messages are sent in order, so the last one is 江边见.
        for (String text : new String[]{"明早六点", "江边见"}) {
            ((EditText) chat.findViewWithTag("ease_chat_input")).setText(text);
            tap(chat.findViewWithTag("ease_chat_send"));
        }

        // the creator: 部落 → 圈子 lists the circle's chat with its two unread messages
        signInWithChat("13800000039");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page counts as shown only once the circle's name is actually on screen, not just
        // laid out.
        View page = circles(main, p -> labelled(p, "晨光圈") != null && labelled(p, "晨光圈").getGlobalVisibleRect(new Rect()));
        // The first row carrying a badge is the circle's chat row.
        View row = rows(page.findViewById(R.id.recyclerView), R.id.badge).get(0);
        // Both messages are unread, so the badge reads 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.badge)).getText().toString());
        // The row previews the latest message.
        assertEquals("江边见", ((TextView) row.findViewById(R.id.insert_conntion)).getText().toString());
        tap(row.findViewById(R.id.views));
        // The chat is built from the intent main started for ChatActivity when the row was tapped.
        View read = Robolectric.buildActivity(ChatActivity.class, LoginHelper.started(main, ChatActivity.class)).setup().get().getWindow().getDecorView();
        // Both messages must be in the chat's message list, which is found by its tag
        // ease_chat_messages.
        assertNotNull(labelled(read.findViewWithTag("ease_chat_messages"), "明早六点"));
        assertNotNull(labelled(read.findViewWithTag("ease_chat_messages"), "江边见"));
    }

    @Test
    public void creatingNeedsANameAnIntroAndAPicture() throws Exception {
        newUser("13800000033");
        // The kind comes as extras, so the form opens without the kind list.
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class,
                new Intent().putExtra("Gropclass", "摄影交流").putExtra("GropclassID", "1")).setup().get();
        tap(create.findViewById(R.id.btu_ok));
        // With everything blank the name is checked first.
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_name)).setText("无图的圈子");
        tap(create.findViewById(R.id.btu_ok));
        // With a name but no intro, the intro check fires next.
        assertEquals("请填输入圈子简介", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_jainjie)).setText("简介");
        tap(create.findViewById(R.id.btu_ok));
        // With a name and an intro but no picture, the last check fires.
        assertEquals("请完善圈子资料", ShadowToast.getTextOfLatestToast());
        // None of the refusals may have stored a circle.
        assertTrue(backend.store.table("groups").isEmpty());
    }

    @Test
    public void theCreatorFindsTheCircleAlreadyJoined() throws Exception {
        newUser("13800000034");
        createCircle("夜景小组", "夜拍");
        // the creator is a member already: the search shows it joined
        GroupSearchActivity search = search("夜景");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.tv_attention).size() == 1);
        // The creator is a member from creation, so the button reads 已加入 with no join tapped.
        assertEquals("已加入", ((TextView) rows(list, R.id.tv_attention).get(0).findViewById(R.id.tv_attention)).getText().toString());
    }
    @Test
    public void circleKindsShowTheNetworkErrorWhenTheServerIsDown() {
        newUser("13800000035");
        // With the backend stopped, the kind request fails.
        backend.stop();
        GroupClassActivity kinds = Robolectric.buildActivity(GroupClassActivity.class).setup().get();
        EmptyLayout error = kinds.findViewById(R.id.error_layout);
        // The failure must show as NETWORK_ERROR in the error layout, not as an empty list.
        waitFor(() -> error.getErrorState() == EmptyLayout.NETWORK_ERROR);
        tap(kinds.findViewById(R.id.textview_right));
        // No kind could load, so continuing is refused.
        assertEquals("请选择圈子类型", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aFriendInvitedWhileCreatingIsAMemberOfTheCircle() throws Exception {
        LoginInfoDate friend = newUser("13800000036");
        LoginInfoDate me = newUser("13800000037");
        // me follows friend, so the invite list has exactly this one person.
        backend.store.insert("follows", "pufId", Store.row("pufFollowerId", me.getPpuId(), "pufFollowingId", friend.getPpuId()));

        ActivityController<GroupCreateActivity> c = Robolectric.buildActivity(GroupCreateActivity.class,
                new Intent().putExtra("Gropclass", "摄影交流").putExtra("GropclassID", "1")).setup();
        GroupCreateActivity create = c.get();
        // yaoqinggrop opens the invite list started from the form.
        tap(create.findViewById(R.id.yaoqinggrop));
        GropTableActivity table = Robolectric.buildActivity(GropTableActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        ListView people = table.findViewById(R.id.country_lvcountry);
        // Waits for the adapter and its single row before tapping it.
        waitFor(() -> people.getAdapter() != null && people.getChildCount() == 1);
        tap(people.getChildAt(0));
        // the list clicks its row once the row has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        // textview_right confirms the choice and must close the list.
        tap(table.findViewById(R.id.textview_right));
        assertTrue(table.isFinishing());

        // Pausing and resuming the form runs the lifecycle a return from the list would.
        c.pause().resume();
        ((EditText) create.findViewById(R.id.create_name)).setText("好友圈");
        ((EditText) create.findViewById(R.id.create_jainjie)).setText("和好友一起");
        Uri picked = Gallery.picture(create);
        tap(create.findViewById(R.id.icon_touxiang));
        shadowOf(Looper.getMainLooper()).idle(); // the sheet lays out
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        tap(create.findViewById(R.id.btu_ok));
        waitFor(create::isFinishing);
        List<?> members = (List<?>) backend.store.first("groups", "name", "好友圈").get("members");
        // The members list holds the creator first and the invited friend second, in that order.
        assertEquals(Arrays.asList(me.getPpuId(), friend.getPpuId()), members);
    }
    @Test
    public void aRecommendedCircleWithoutAPictureIsListedWithTheOthers() throws Exception {
        signInWithChat("13800000040");
        // the server's recommended circles: the second has no picture, so no picture object
        backend.on("appGroup/findGroupList.action", req -> Store.row("result", true, "resultList", Arrays.asList(
                Store.row("data", Store.row("id", 601, "easemobId", "g601", "name", "街拍圈", "info", "扫街",
                        "gphontId", Store.row("id", 71, "url", "", "appUrl", "")), "isJoin", false),
                Store.row("data", Store.row("id", 602, "easemobId", "g602", "name", "无图圈", "info", "还没有图"), "isJoin", false))));

        // 部落 → 圈子 → 名圈推荐
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page counts as shown once the 名圈推荐 button lies on screen.
        View page = circles(main, p -> p.findViewById(R.id.mingquan_tuijian).getGlobalVisibleRect(new Rect()));
        tap(page.findViewById(R.id.mingquan_tuijian));
        GroupTuijianActivity recommended = Robolectric.buildActivity(GroupTuijianActivity.class,
                LoginHelper.started(main, GroupTuijianActivity.class)).setup().get();
        RecyclerView list = recommended.findViewById(R.id.recyclerView);
        // Both circles must be drawn; a row failing on the missing picture would leave fewer.
        waitFor(() -> rows(list, R.id.shot_name).size() == 2);
        assertEquals("街拍圈", ((TextView) rows(list, R.id.shot_name).get(0).findViewById(R.id.shot_name)).getText().toString());
        assertEquals("无图圈", ((TextView) rows(list, R.id.shot_name).get(1).findViewById(R.id.shot_name)).getText().toString());
        // The error layout stays hidden, so the missing picture didn't turn the list into an
        // error.
        assertFalse(recommended.findViewById(R.id.error_layout).isShown());
    }

    @Test
    public void theRankingListsCirclesByTheirMembers() {
        LoginInfoDate me = newUser("13800000038");
        backend.store.insert("groups", "id", Store.row("id", 501, "easemobId", "g501", "name", "小圈",
                "info", "一人", "members", new java.util.ArrayList<>(Arrays.asList("9001"))));
        backend.store.insert("groups", "id", Store.row("id", 502, "easemobId", "g502", "name", "大圈",
                "info", "三人", "members", new java.util.ArrayList<>(Arrays.asList("9001", "9002", me.getPpuId()))));
        GroupPaimingActivity ranking = Robolectric.buildActivity(GroupPaimingActivity.class).setup().get();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.shuliang).size() == 2);
        List<View> rows = rows(list, R.id.shuliang);
        // The circle with more members comes first.
        assertEquals("大圈", ((TextView) rows.get(0).findViewById(R.id.shot_name)).getText().toString());
        // shuliang reads 1 on a three-member circle, so it is not the member count.
        assertEquals("1", ((TextView) rows.get(0).findViewById(R.id.shuliang)).getText().toString());
        // me is among 大圈's members, so its button reads 已加入.
        assertEquals("已加入", ((TextView) rows.get(0).findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("小圈", ((TextView) rows.get(1).findViewById(R.id.shot_name)).getText().toString());
        // me is not in 小圈, so its button still offers 加入.
        assertEquals("加入", ((TextView) rows.get(1).findViewById(R.id.tv_attention)).getText().toString());
    }
}
