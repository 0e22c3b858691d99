/*
 * Tests a contest's detail screens, its works lists, voting, prizes and the several activities
 * lists, including how lists behave when the server is down, refuses a request or the network
 * drops. Data goes straight into the stub backend's store through contest and entry, and screens
 * are reached the way a user would reach them: mostly through a home advertisement (open), or by
 * adding a list fragment to a bare main screen. Rows are counted through the header-and-footer
 * adapter's inner adapter, so footers and headers never add to the counts. Refusals are made by
 * wrapping the backend's stored handler for a path with a switch flag, while outages use
 * backend.stop/start or network(false/true).
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.MyApplyActionActivity;
import com.braletec.ui.activity.MyApplyActionSucceedActivity;
import com.braletec.ui.fragment.ActionwholeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A contest's detail page: what it shows, and its newest works, where a vote counts once a user. */
public class DetailAndVoteTest extends AppTestBase {

    @Test
    public void theDetailShowsTheContestAndAVoteCountsOncePerUser() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137031", "abc123");
        // The author's contest is passed and open until 2099, so it can be voted on.
        String paId = contest(author.getPpuId());
        String auId = entry(paId, author.getPpuId());
        // Logging in a second user makes the votes below come from someone who is not the author.
        LoginHelper.registerAndLogin(backend, "13700137032", "abc123");

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        // contentEquals compares the CharSequence the TextView holds, without first turning it
        // into a String.
        waitFor(() -> "秋色摄影赛".contentEquals(((TextView) detail.findViewById(R.id.action_name)).getText()));
        assertEquals("一等奖一名", ((TextView) detail.findViewById(R.id.editText12)).getText().toString());
        RecyclerView newest = newestWorks(detail);
        // Counts only the works themselves, not header or footer rows of the wrapped adapter.
        waitFor(() -> inner(newest) == 1);
        View row = row(newest);
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_action_item_votes)).getText().toString());

        tap(row.findViewById(R.id.ll_action_votes));
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_action_item_votes)).getText().toString());

        // A second tap by the same user is refused, and the store still holds a single vote for
        // the entry.
        tap(row.findViewById(R.id.ll_action_votes));
        waitFor(() -> "您已投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.where("activity_votes", "auId", auId).size());
    }

    @Test
    public void withoutSignInAVoteOpensLogin() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137033", "abc123");
        String paId = contest(author.getPpuId());
        entry(paId, author.getPpuId());
        // Clearing both login preference files signs the app out while the stored users and rows
        // stay as they are.
        RuntimeEnvironment.getApplication().getSharedPreferences(com.braletec.utils.Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(com.braletec.utils.Contacts.PREF_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        RecyclerView newest = newestWorks(detail);
        waitFor(() -> inner(newest) == 1);
        tap(row(newest).findViewById(R.id.ll_action_votes));
        // The login screen is started directly by the tap, so the intent can be read without
        // waiting.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.braletec.ui.activity.LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, backend.store.table("activity_votes").size());
    }

    @Test
    public void theActivitiesListOpensTheChosenContest() {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137034", "abc123");
        String paId = contest(author.getPpuId());
        // A second activity in state "03" is added; the list showing one row proves that only
        // passed activities are listed.
        backend.store.insert("activities", "paId", Store.row("paUid", author.getPpuId(), "activityTitle", "未审核的",
                "activityType", "01", "activityStartTime", "2020-01-01 00:00:00", "activityEndTime", "2099-01-01 00:00:00",
                "activityState", "03"));

        // the activities list (the "活动" page of the main screen's photo-listen tab)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.ui.fragment.ActionImageFragment list = new com.braletec.ui.fragment.ActionImageFragment(0);
        main.getFragmentManager().beginTransaction().add(R.id.main_content, list).commitNow();
        // Marked visible as a pager page would be, before the rows are awaited.
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> inner(rows) == 1);
        View row = rowWith(rows, R.id.action_image);
        tap(row.findViewById(R.id.action_image));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionActivityDetails.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the id in a bundle extra named "bundle" under "activityId".
        assertEquals(paId, next.getBundleExtra("bundle").getString("activityId"));
    }

    @Test
    public void theActivitiesListComesBackWhenTheSystemRecreatesItsScreen() {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137050", "abc123");
        contest(author.getPpuId());
        // The controller is kept because recreate is called on it, not on the activity.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().getFragmentManager().beginTransaction().add(R.id.main_content, new com.braletec.ui.fragment.ActionImageFragment(0)).commitNow();

        // the system makes the screen again (its fragments from their saved state), and the list is shown again
        screen.recreate();
        // After recreate the controller returns the new activity; the restored list is found by
        // type because the old fragment belongs to the destroyed screen. If no ActionImageFragment
        // is restored, list stays null and the next line throws.
        MainActivity main = screen.get();
        android.app.Fragment list = null;
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof com.braletec.ui.fragment.ActionImageFragment) list = f;
        }
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The restored fragment may not have set its adapter yet, so both the adapter and the
        // count are polled.
        waitFor(() -> rows.getAdapter() != null && inner(rows) == 1);
        assertTrue(labelled(rows, "秋色摄影赛") != null);
    }

    @Test
    public void aNextPageOfActivitiesThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137042", "abc123");
        // Six contests titled 1 to 6; the first page holds five, leaving "秋色摄影赛1" for the second
        // page.
        for (int i = 1; i <= 6; i++) {
            backend.store.first("activities", "paId", contest(author.getPpuId())).put("activityTitle", "秋色摄影赛" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.ui.fragment.ActionImageFragment list = new com.braletec.ui.fragment.ActionImageFragment(0);
        main.getFragmentManager().beginTransaction().add(R.id.main_content, list).commitNow();
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> inner(rows) == 5);
        // the server down while the list is scrolled to its end: the next page fails, the rows stay
        backend.stop();
        // Scrolling to the end with the server down must show the footer error under the rows
        // rather than the full-screen error.
        swipeUntil(rows, true, () -> rows.findViewById(R.id.list_footer_error_view) != null
                && rows.findViewById(R.id.list_footer_error_view).isShown());
        assertTrue(!list.getView().findViewById(R.id.error_layout).isShown() && labelled(rows, "秋色摄影赛2") != null);

        // up again, and scrolled to the end once more: the sixth activity comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        // Scrolling away from the end first lets the next scroll reach the end anew, which is what
        // asks for the page again.
        swipe(rows, false);
        swipeUntil(rows, true, () -> labelled(rows, "秋色摄影赛1") != null);
        // Five from the first page plus the one from the second.
        assertEquals(6, inner(rows));
    }

    @Test
    public void theListsOfContestsExhibitionsAndEventsOpenTheChosenOne() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137043", "abc123");
        // the older lists of one type each (nothing opens them, so they are built here) and the screen each type opens
        android.app.Fragment[] lists = {new com.braletec.ui.fragment.ActionImageFragment2(),
                new com.braletec.ui.fragment.ActionImageFragment3(), new com.braletec.ui.fragment.ActionImageFragment4()};
        // Paired by index with lists: type "01", "02", "03" open the contest, exhibition and
        // special detail screens respectively.
        Class<?>[] opens = {ActionActivityDetails.class, com.braletec.ui.activity.ActionActivityshadowDetails.class,
                com.braletec.ui.activity.ActionActivitySpecialDetails.class};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < lists.length; i++) {
            // Each pass adds one more contest of type "0"+(i+1); earlier contests keep their other
            // types, so a count of one shows each list filters by its type.
            String paId = contest(author.getPpuId());
            backend.store.first("activities", "paId", paId).put("activityType", "0" + (i + 1));
            // replace takes the previous list out of the container before the next one is shown.
            main.getFragmentManager().beginTransaction().replace(R.id.main_content, lists[i]).commitNow();
            lists[i].setUserVisibleHint(true);
            RecyclerView rows = lists[i].getView().findViewById(R.id.recyclerView);
            waitFor(() -> rows.getAdapter() != null && inner(rows) == 1);
            tap(rowWith(rows, R.id.action_image).findViewById(R.id.action_image));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            assertEquals(paId, next.getBundleExtra("bundle").getString("activityId"));
        }
    }

    @Test
    public void aListOfActivitiesTheServerRefusesShowsTheLoadErrorAndAsksAgain() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137048", "abc123");
        for (int i = 1; i <= 6; i++) {
            backend.store.first("activities", "paId", contest(author.getPpuId())).put("activityTitle", "秋色摄影赛" + i);
        }
        // the server answers result false ("系统繁忙") while refusing is set
        java.util.Map<String, com.braletec.stub.BackendServer.Handler> paths = org.robolectric.util.ReflectionHelpers.getField(backend, "handlers");
        com.braletec.stub.BackendServer.Handler listed = paths.get("activity/listByType.action");
        // A one-element array lets the handler lambda read a flag the test changes later.
        boolean[] refusing = {true};
        // While refusing, the reply is a normal response with result false and a message, not a
        // network failure.
        backend.on("activity/listByType.action", req -> refusing[0] ? Store.row("result", false, "resultMsg", "系统繁忙") : listed.handle(req));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.ui.fragment.ActionImageFragment list = new com.braletec.ui.fragment.ActionImageFragment(0);
        main.getFragmentManager().beginTransaction().add(R.id.main_content, list).commitNow();
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // the first page refused: the load error, not an endless spinner; a tap on it asks again
        View error = list.getView().findViewById(R.id.error_layout);
        waitFor(() -> labelled(error, "加载失败，点击重新加载") != null);
        // The flag is cleared before the tap so the repeated request gets the real list.
        refusing[0] = false;
        tap(error);
        waitFor(() -> inner(rows) == 5);

        // the next page refused: the retry footer under the rows, and the end of the list asks again
        refusing[0] = true;
        swipeUntil(rows, true, () -> rows.findViewById(R.id.list_footer_error_view) != null
                && rows.findViewById(R.id.list_footer_error_view).isShown());
        assertTrue(!error.isShown() && labelled(rows, "秋色摄影赛2") != null);
        refusing[0] = false;
        // As above, the list is moved off its end so the next scroll to the end asks again.
        swipe(rows, false);
        swipeUntil(rows, true, () -> labelled(rows, "秋色摄影赛1") != null);
        assertEquals(6, inner(rows));
    }

    @Test
    public void theOlderListsOfOneTypeRefusedByTheServerShowTheLoadErrorAndAskAgain() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137049", "abc123");
        java.util.Map<String, com.braletec.stub.BackendServer.Handler> paths = org.robolectric.util.ReflectionHelpers.getField(backend, "handlers");
        com.braletec.stub.BackendServer.Handler listed = paths.get("activity/list.action");
        boolean[] refusing = {true};
        // The older type lists use "activity/list.action", so that path is the one wrapped.
        backend.on("activity/list.action", req -> refusing[0] ? Store.row("result", false, "resultMsg", "系统繁忙") : listed.handle(req));
        android.app.Fragment[] lists = {new com.braletec.ui.fragment.ActionImageFragment2(),
                new com.braletec.ui.fragment.ActionImageFragment3(), new com.braletec.ui.fragment.ActionImageFragment4()};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < lists.length; i++) {
            backend.store.first("activities", "paId", contest(author.getPpuId())).put("activityType", "0" + (i + 1));
            // Set again each pass because the previous pass cleared it to get its list.
            refusing[0] = true;
            main.getFragmentManager().beginTransaction().replace(R.id.main_content, lists[i]).commitNow();
            lists[i].setUserVisibleHint(true);
            RecyclerView rows = lists[i].getView().findViewById(R.id.recyclerView);
            // refused: the load error (not a spinner, nor 暂无数据), and a tap on it asks again
            View error = lists[i].getView().findViewById(R.id.error_layout);
            waitFor(() -> labelled(error, "加载失败，点击重新加载") != null);
            refusing[0] = false;
            tap(error);
            waitFor(() -> inner(rows) == 1);
        }
    }

    @Test
    public void anAwardGivenByTheOrganiserIsListedUnderPrizeWorks() throws Exception {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137035", "abc123");
        String paId = contest(organiser.getPpuId());
        // Another user, inserted straight into the store with a nickname, enters first; the
        // organiser's own entry follows and is the one given a prize.
        entry(paId, String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuPhone", "13700137039", "ppuNickname", "春山")).get("ppuId")));
        String auId = entry(paId, organiser.getPpuId());
        // An end time in the past moves the contest under the 已结束 tab.
        backend.store.first("activities", "paId", paId).put("activityEndTime", "2020-06-01 00:00:00");

        // the newer "me" screen (nothing opens it) → 我申请的活动 → 已结束 → the contest → 最新作品, where its
        // work's row (its author's name) shows: the work's award button opens the prizes
        MyApplyActionActivity mine = fromMeScreen("我申请的活动", MyApplyActionActivity.class).get();
        tap(labelled(mine.getWindow().getDecorView(), "已结束"));
        waitFor(() -> shownIn(mine, "活动名称：秋色摄影赛"));
        tap(labelled(mine.getWindow().getDecorView(), "活动名称：秋色摄影赛"));
        MyApplyActionSucceedActivity contest = Robolectric.buildActivity(MyApplyActionSucceedActivity.class,
                LoginHelper.started(mine, MyApplyActionSucceedActivity.class)).setup().get();
        tap(labelled(contest.getWindow().getDecorView(), "最新作品"));
        ViewPager pages = contest.findViewById(R.id.viewpager);
        // Page 1 of the pager is the 最新作品 page tapped above.
        android.app.Fragment newest = ((com.braletec.adapter.TabFragmentAdapter) pages.getAdapter()).getItem(1);
        // Waits until the tab is on screen and the page has laid out its award button.
        waitFor(() -> shownIn(contest, "最新作品") && newest.getView() != null && newest.getView().findViewById(R.id.reward_imageview) != null);
        tap(newest.getView().findViewById(R.id.reward_imageview));
        com.braletec.ui.activity.RewardActivity reward = Robolectric.buildActivity(com.braletec.ui.activity.RewardActivity.class,
                LoginHelper.started(contest, com.braletec.ui.activity.RewardActivity.class)).setup().get();
        RecyclerView prizes = reward.findViewById(R.id.reward_recyclerview);
        // The reward screen lists three prizes before one is given.
        waitFor(() -> prizes.getAdapter().getItemCount() == 3);
        tap(reward.findViewById(R.id.textview_right));
        waitFor(() -> "颁奖成功".equals(ShadowToast.getTextOfLatestToast()));
        // prizeOf follows the entry's prizeId to the reward row's name.
        assertEquals("一等奖", prizeOf(auId));

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        View tabs = detail.findViewById(R.id.id_stickynavlayout_indicator);
        waitFor(() -> labelled(tabs, "获奖作品") != null);
        tap(labelled(tabs, "获奖作品"));
        ViewPager pager = detail.findViewById(R.id.id_stickynavlayout_viewpager);
        android.app.Fragment prizeTab = ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // Waits, a frame at a time, until the pager has scrolled to the prize page (its left edge
        // equals the scroll position).
        waitFor(() -> { frame(detail); return prizeTab.getView() != null && prizeTab.getView().getLeft() == pager.getScrollX(); });
        RecyclerView winners = prizeTab.getView().findViewById(R.id.gallery_recyclerView);
        // Only the awarded work of the two entries is listed.
        waitFor(() -> inner(winners) == 1);
    }

    @Test
    public void aWorkOfTheNewestOpensItsAuthorsWorksWithTheVotes() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137036", "abc123");
        String paId = contest(author.getPpuId());
        entry(paId, author.getPpuId());

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        RecyclerView newest = newestWorks(detail);
        waitFor(() -> inner(newest) == 1);
        // The work's image, not its vote area, is tapped; it opens the author's works.
        tap(rowWith(newest, R.id.action_image).findViewById(R.id.action_image));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.braletec.ui.activity.PersonAllWorksActivity.class.getName(), next.getComponent().getClassName());
        com.braletec.ui.activity.PersonAllWorksActivity works = Robolectric.buildActivity(
                com.braletec.ui.activity.PersonAllWorksActivity.class, next).setup().get();
        // The text holds three spaces between the label and the count; no vote has been cast.
        waitFor(() -> works.findViewById(R.id.number_of_vote_textview) != null
                && "票数   0".contentEquals(((TextView) works.findViewById(R.id.number_of_vote_textview)).getText()));
    }

    @Test
    public void anExhibitionsDetailShowsTheExhibition() throws Exception {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137037", "abc123");
        String paId = contest(organiser.getPpuId());
        // Type "02" makes the advertisement open the exhibition detail screen.
        backend.store.first("activities", "paId", paId).put("activityType", "02");

        com.braletec.ui.activity.ActionActivityshadowDetails detail = open(paId, com.braletec.ui.activity.ActionActivityshadowDetails.class);
        waitFor(() -> "秋色摄影赛".contentEquals(((TextView) detail.findViewById(R.id.action_name)).getText()));
        tap(detail.findViewById(R.id.address_textview));
        assertEquals("报名", ((TextView) detail.findViewById(R.id.uploadworks)).getText().toString());
    }

    @Test
    public void aLongDescriptionUnfoldsAndFoldsAgain() throws Exception {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137038", "abc123");
        String paId = contest(organiser.getPpuId());
        // A description long enough that the two-line fold hides part of it, so the unfold control
        // appears.
        backend.store.first("activities", "paId", paId).put("activityDesc", "拍秋天：山林、湖泊与城市街巷里的秋色，画面须为本人拍摄，不限器材与后期方式，每人最多投稿五幅作品，评委按立意、构图与色彩评选。");

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        TextView desc = detail.findViewById(R.id.editText2);
        waitFor(() -> desc.getText().toString().startsWith("拍秋天"));
        View more = detail.findViewById(R.id.chakangengduo_ll);
        TextView label = detail.findViewById(R.id.chakangengduo_textview);
        // The control must be both shown and laid out with a height before it is tapped.
        assertTrue(more.isShown() && more.getHeight() > 0);
        tap(more);
        assertEquals("收起活动详情", label.getText().toString());
        // Unfolded, the description allows 100 lines; folded again, it goes back to 2.
        assertEquals(100, desc.getMaxLines());
        tap(more);
        assertEquals("展开活动详情", label.getText().toString());
        assertEquals(2, desc.getMaxLines());
    }

    @Test
    public void aPageNotLoadedWhileOfflineLoadsOnceOnlineAgain() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137040", "abc123");
        String paId = contest(author.getPpuId());
        // twelve works, the newest first: a page of ten of the author's, then two of 春山's
        String spring = String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuPhone", "13700137041", "ppuNickname", "春山")).get("ppuId"));
        // 春山's two entries are inserted before the author's ten, so they fall beyond the first
        // page of ten.
        entry(paId, spring);
        entry(paId, spring);
        for (int i = 0; i < 10; i++) {
            entry(paId, author.getPpuId());
        }

        ActionActivityDetails detail = open(paId, ActionActivityDetails.class);
        RecyclerView newest = newestWorks(detail);
        waitFor(() -> inner(newest) == 10);
        // the network drops, and the list is scrolled to its end: no page can come
        network(false);
        // the page scrolled down to the list, as a user does
        newest.requestRectangleOnScreen(new Rect(0, 0, newest.getWidth(), newest.getHeight()), true);
        // swipe reports whether the list moved, so the loop stops at the end of the ten loaded
        // rows.
        while (swipe(newest, true)) {
            // on to the end of the first ten
        }
        // With the network off no second page arrives, so 春山 is not listed.
        assertNull(labelled(newest, "春山"));

        // back online, scrolled to the end again: 春山's works come
        network(true);
        // Moved off the end first so the next scroll to the end asks for the page anew.
        swipe(newest, false);
        swipeUntil(newest, true, () -> labelled(newest, "春山") != null);
    }

    @Test
    public void theOlderActivitiesHallLetsGoOfTheScreenItWasClosedWith() throws Exception {
        LoginInfoDate author = LoginHelper.registerAndLogin(backend, "13700137052", "abc123");
        contest(author.getPpuId());
        // the hall (ActFragment: nothing opens it, so it is built here) shown, its list loaded, and its screen closed
        org.robolectric.android.controller.ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        com.braletec.fragment.ActFragment hall = new com.braletec.fragment.ActFragment();
        closed.get().getFragmentManager().beginTransaction().replace(R.id.main_content, hall).commitNow();
        hallShown(closed.get(), hall);
        // Only a weak reference to the first screen is kept; the controller and fragment variables
        // are cleared below so the test itself holds nothing strong.
        java.lang.ref.WeakReference<MainActivity> gone = new java.lang.ref.WeakReference<>(closed.get());
        closed.pause().stop().destroy();
        closed = null;
        hall = null;

        // the hall shown again on a new screen: the closed screen is let go
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.fragment.ActFragment again = new com.braletec.fragment.ActFragment();
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, again).commitNow();
        hallShown(main, again);
        // Up to 20 rounds of collection with a 50 ms pause, about one second at most, stopping
        // early once the screen is collected.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(gone.get());
    }

    /** The hall's first page (全部) laid out, a drawn frame at a time, till it lists the contest. */
    private void hallShown(MainActivity screen, android.app.Fragment hall) {
        // Each poll draws a frame first so the list lays out; the hall's view must already exist.
        waitFor(() -> {
            frame(screen);
            RecyclerView rows = hall.getView().findViewById(R.id.recyclerView);
            return rows != null && rows.getAdapter() != null && inner(rows) == 1;
        });
    }

    private String prizeOf(String auId) {
        // Throws if no entry row has the auId; returns null when no reward row matches its
        // prizeId.
        Object prizeId = backend.store.first("activity_users", "auId", auId).get("prizeId");
        Map<String, Object> prize = backend.store.first("activity_rewards", "rewardId", prizeId);
        return prize == null ? null : String.valueOf(prize.get("name"));
    }

    /** A passed contest under way (type 1), made by the user. */
    private String contest(String creator) {
        // The store fills in the paId key; the row is passed (state "01") and runs from 2020 to
        // 2099.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", creator, "activityTitle", "秋色摄影赛",
                "activityDesc", "拍秋天", "activitiesToReward", "一等奖一名", "activityContent", "不限器材",
                "activityType", "01", "activityStartTime", "2020-01-01 00:00:00", "activityEndTime", "2099-01-01 00:00:00",
                "activityState", "01"));
        return String.valueOf(a.get("paId"));
    }

    /** The user's entry in the contest: one photo. */
    private String entry(String paId, String user) {
        // The entry starts unsigned, and the store assigns its auId.
        Map<String, Object> part = backend.store.insert("activity_users", "auId", Store.row("paId", paId, "userId", user, "signed", false));
        // The photo row is tied to the entry by auId and to the contest by paId.
        backend.store.insert("activity_photos", "papId", Store.row("paId", paId, "paUid", user, "auId", part.get("auId"),
                "papPicPath", "activity/photo/1.jpg", "papPicThumPath", "activity/photo/1_s.jpg", "papProDatetime", "2020-01-02 00:00:00"));
        return String.valueOf(part.get("auId"));
    }

    /** The activity's screen, opened by the home's advertisement of it (its screen by the activity's type). */
    private <T extends android.app.Activity> T open(String paId, Class<T> type) throws Exception {
        // An advertisement with targetType 21 and the contest's id as targetId; the caller names
        // the screen class it expects.
        return fromHomeAd(type, "title", "秋色摄影赛", "remark", "拍秋天", "img", "", "targetType", 21, "targetId", paId, "page", "首页").get();
    }

    /** The "最新" tab's list of works. */
    private RecyclerView newestWorks(ActionActivityDetails detail) {
        ViewPager pager = detail.findViewById(R.id.id_stickynavlayout_viewpager);
        // The adapter is set after the detail loads, and idling the main looper lets the pager
        // create its first page.
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ActionwholeFragment newest = (ActionwholeFragment) ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> newest.getView() != null);
        return newest.getView().findViewById(R.id.gallery_recyclerView);
    }

    /** Whether the screen's window shows the text, a drawn frame on (a pager's page turn goes on). */
    private static boolean shownIn(android.app.Activity screen, String text) {
        // A drawn frame first, so a page turn in progress moves on before the text is looked for.
        View window = screen.getWindow().getDecorView();
        frame(screen);
        View shown = labelled(window, text);
        // getGlobalVisibleRect is true only when some part of the view is on screen.
        return shown != null && shown.getGlobalVisibleRect(new Rect());
    }

    private static int inner(RecyclerView list) {
        // Fails with a ClassCastException if the list's adapter is not the header-and-footer
        // wrapper.
        return ((com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The first work's row as the list lays it out. */
    private static View row(RecyclerView list) {
        return rowWith(list, R.id.ll_action_votes);
    }

    /** The first row holding the view, as the window lays the list out. */
    private static View rowWith(RecyclerView list, int id) {
        // Idling first lets pending layout finish; rows with no height are skipped, and none found
        // throws an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(id) != null && child.getHeight() > 0) return child;
        }
        throw new AssertionError("no row");
    }
}
