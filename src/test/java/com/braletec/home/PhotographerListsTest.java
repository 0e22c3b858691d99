/*
 * Tests the lists of photographers and of alliance members, opened from the links at the head of
 * HomeFragmentTwo, which show hosts inside a plain Activity. Members are users of ppuType "2" put
 * straight into the backend store, and photographers come from Home.author. Each test taps a link,
 * builds the list screen from the intent the host started, and reads its rows through names and
 * letters. The tests also cover search, the letter headers, the letter bar, finger drags made from
 * raw touch events, and the error layout when the server is down.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.HeZuoLianMengActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.SheYingShiLieBiaoActivity;
import com.braletec.ui.fragment.HomeFragmentTwo;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The photographers' list (SheYingShiLieBiaoActivity) and the alliance's list (HeZuoLianMengActivity),
 * opened from the links "摄影师" and "摄影机构" at the head of the older home (HomeFragmentTwo, which
 * the main screen no longer shows).
 */
public class PhotographerListsTest extends AppTestBase {

    @Test
    public void theHomeLinksOpenThePhotographersAndTheAllianceWhoseRowsAreShown() {
        String wang = Home.author(backend, "王摄影");
        // A user of type 2 is an alliance member, so this row is listed by the alliance and not by
        // the photographers.
        backend.store.insert("users", "ppuId", Store.row("ppuNickname", "光影机构", "ppuName", "光影机构",
                "ppuPhone", "13900000002", "ppuType", "2", "ppuSign", "拍人像"));
        // A plain Activity is enough to host the older home; show builds its layout there.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView feed = show(host);

        // textView2 at the head of the feed starts the photographers' list, and textView starts
        // the alliance's.
        tap(Home.row(feed, 0).findViewById(R.id.textView2));
        Intent toPhotographers = shadowOf(host).getNextStartedActivity();
        assertEquals(SheYingShiLieBiaoActivity.class.getName(), toPhotographers.getComponent().getClassName());
        SheYingShiLieBiaoActivity photographers = Robolectric.buildActivity(SheYingShiLieBiaoActivity.class, toPhotographers).setup().get();
        RecyclerView list = photographers.findViewById(R.id.sheyingshi_recyclerview);
        // One row only: the member of type 2 is not listed among the photographers.
        waitFor(() -> Home.rows(list, R.id.name_textview).size() == 1);
        assertEquals("王摄影", Home.text(list, R.id.name_textview));
        tap(Home.rows(list, R.id.name_textview).get(0));
        Intent toPhotographer = shadowOf(photographers).getNextStartedActivity();
        assertEquals(PhotographerActivity.class.getName(), toPhotographer.getComponent().getClassName());
        // The photographer screen receives the author's id under Contacts.ACTIVITY_ID.
        assertEquals(wang, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));

        tap(Home.row(feed, 0).findViewById(R.id.textView));
        Intent toAlliance = shadowOf(host).getNextStartedActivity();
        assertEquals(HeZuoLianMengActivity.class.getName(), toAlliance.getComponent().getClassName());
        HeZuoLianMengActivity alliance = Robolectric.buildActivity(HeZuoLianMengActivity.class, toAlliance).setup().get();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> Home.rows(orgs, R.id.name_textview).size() == 1);
        assertEquals("光影机构", Home.text(orgs, R.id.name_textview));
    }

    @Test
    public void aPhotographerOfTheHotSearchOpensWithHisOwnCounts() {
        Home.author(backend, "王摄影");
        String li = Home.author(backend, "李摄影");
        // One guestbook entry aimed at the second photographer, which the opened screen must
        // count.
        backend.store.insert("guestbook", "id", Store.row("targetId", li, "userId", li, "info", "欢迎",
                "inserttime", "2026-01-01 09:00:00"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView feed = show(host);

        // the feed's head, then a hot-search row for each photographer: 王摄影's, then 李摄影's
        waitFor(() -> Home.row(feed, 2) != null);
        // Row 2 of the feed holds the hot-search cards, whose first card this test expects to open
        // the second photographer.
        RecyclerView cards = Home.row(feed, 2).findViewById(R.id.galleryFlow_home_hotsearch);
        tap(cards.getChildAt(0));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toPhotographer = shadowOf(host).getNextStartedActivity();
        assertEquals(li, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));
        // The one guestbook entry gives getMessageSum 1; the default of -1 tells a missing extra
        // apart from a count of 0.
        assertEquals(1, toPhotographer.getIntExtra("getMessageSum", -1));
    }

    @Test
    public void anAllianceMemberWithAOneCharacterNameIsShownAsARowAndFound() {
        backend.store.insert("users", "ppuId", Store.row("ppuNickname", "光影机构", "ppuName", "光影机构",
                "ppuPhone", "13900000002", "ppuType", "2", "ppuSign", "拍人像"));
        backend.store.insert("users", "ppuId", Store.row("ppuNickname", "鹿", "ppuName", "鹿",
                "ppuPhone", "13900000003", "ppuType", "2", "ppuSign", "拍风光"));
        HeZuoLianMengActivity alliance = alliance();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> names(orgs).contains("光影机构"));
        assertEquals(2, names(orgs).size());
        assertTrue(names(orgs).contains("鹿"));

        // its name typed in the search box and searched for
        EditText box = alliance.findViewById(R.id.shousuo_edittext);
        tap(box);
        // Tapping the box must give it focus in the window before the shadow's focus is set to
        // match.
        assertEquals(box, alliance.getWindow().getDecorView().findFocus());
        shadowOf(alliance).setCurrentFocus(box);
        box.setText("鹿");
        // The search is started through the editor action, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the one-character member is left after the search.
        assertEquals(Arrays.asList("鹿"), names(orgs));
    }

    @Test
    public void anAllianceMemberNamedByOneLetterIsShownAsARowThatOpensItsPictures() {
        String k = member("K");
        HeZuoLianMengActivity alliance = alliance();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        // The adapter is waited on, so names is read only once rows have been bound.
        waitFor(() -> orgs.getAdapter() != null && orgs.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("K"), names(orgs));
        // The single member also gets a letter header, "K".
        assertEquals(Arrays.asList("K"), letters(orgs));

        tap(Home.rows(orgs, R.id.name_textview).get(0));
        Intent toPictures = shadowOf(alliance).getNextStartedActivity();
        assertEquals(AllImageClassifyActivity.class.getName(), toPictures.getComponent().getClassName());
        // Tapping a member opens its pictures, with the member's id under Contacts.ACTIVITY_ID.
        assertEquals(k, toPictures.getStringExtra(Contacts.ACTIVITY_ID));
    }

    @Test
    public void aSearchOfTheAllianceShowsTheLetterOfEachFindAtTheHeadOfARow() {
        for (String name : new String[]{"光影机构", "影子", "白云"}) {
            member(name);
        }
        HeZuoLianMengActivity alliance = alliance();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> names(orgs).size() == 3);
        // The headers come in the order B, G, Y, and letters checks that each one starts a grid
        // row.
        assertEquals(Arrays.asList("B", "G", "Y"), letters(orgs));

        // "影" searched for, twice
        search(alliance, "影");
        // The same search is run twice, and the second run must leave the same rows and headers,
        // not double them.
        search(alliance, "影");
        assertEquals(Arrays.asList("光影机构", "影子"), names(orgs));
        // Only the headers of the members found remain, G then Y.
        assertEquals(Arrays.asList("G", "Y"), letters(orgs));
    }

    @Test
    public void aLetterTappedInTheAllianceBarBringsItsHeaderToTheTop() {
        // Fifteen members give the list more rows than the window shows, so bringing the G header
        // to the top takes a real scroll.
        for (String name : new String[]{"白云", "北岸", "宝石", "冰川", "边城", "光影机构", "高山", "古城", "果园", "歌剧",
                "宫殿", "港湾", "谷雨", "高原", "格林"}) {
            member(name);
        }
        HeZuoLianMengActivity alliance = alliance();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> orgs.getAdapter() != null && orgs.getAdapter().getItemCount() > 0);

        tap(labelled(alliance.findViewById(R.id.zimu_recyclerview), "G"));
        // frame lays the list out after the tap, so the first child and its top reflect the
        // scroll.
        frame(alliance);
        View top = orgs.getChildAt(0);
        assertEquals("G", ((TextView) top.findViewById(R.id.character)).getText().toString());
        // The G header is the first child and sits at top 0, flush with the list's top edge.
        assertEquals(0, top.getTop());
    }

    @Test
    public void aSearchThatFindsNoMemberLeavesAGridAndABarThatAFingerCanDrawOver() {
        member("光影机构");
        HeZuoLianMengActivity alliance = alliance();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> names(orgs).size() == 1);
        search(alliance, "无此");
        frame(alliance);
        // The search leaves the adapter with no items, yet the list and the bar stay on screen for
        // the drags.
        assertEquals(0, orgs.getAdapter().getItemCount());

        draw(orgs);
        RecyclerView bar = alliance.findViewById(R.id.zimu_recyclerview);
        draw(bar);
        // The drags over an empty list and the letter bar must leave both shown and the screen
        // open.
        assertTrue(orgs.isShown() && bar.isShown() && !alliance.isFinishing());
    }

    /** A finger drawn up over the list where the window shows it, even where it has nothing to scroll. */
    private static void draw(View list) {
        Rect seen = new Rect();
        // The view must be at least partly visible in the window, or the touches would land on
        // nothing.
        assertTrue(list.getGlobalVisibleRect(seen));
        View window = list.getRootView();
        // The finger goes from three quarters of the visible height to one quarter. For a rect at
        // top 0 and height 800, it starts at 600 and ends at 200, moving 40 px on each of ten
        // steps.
        float x = seen.centerX(), from = seen.top + seen.height() * 3 / 4f, to = seen.top + seen.height() / 4f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves come 16 ms apart, and the up follows at 400 ms, long after the last move at
            // 160 ms.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, to, 0));
        // Idling runs whatever the touches posted before the caller checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAllianceOffersToLoadAgainWhenTheServerIsDown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView feed = show(host);
        // The server is stopped before the link is tapped, so the alliance's first load fails.
        backend.stop();
        tap(Home.row(feed, 0).findViewById(R.id.textView));
        HeZuoLianMengActivity alliance = Robolectric.buildActivity(HeZuoLianMengActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EmptyLayout error = alliance.findViewById(R.id.error_layout);
        // The wait ends once the layout leaves its loading state; the next line checks that it
        // ended in the error state.
        waitFor(() -> error.getErrorState() != EmptyLayout.NETWORK_LOADING);
        assertEquals(EmptyLayout.NETWORK_ERROR, error.getErrorState());
        assertTrue(labelled(error, "加载失败，点击重新加载").isShown());
    }

    /** The names of the member rows the list shows (the letter headers hold none). */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Home.rows with name_textview picks only the member rows; header rows hold no name view.
        for (View row : Home.rows(list, R.id.name_textview)) {
            out.add(((TextView) row.findViewById(R.id.name_textview)).getText().toString());
        }
        return out;
    }

    /** The letters of the headers the list shows, each of which must begin a row of the grid (its left cell). */
    private static List<String> letters(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Home.rows(list, R.id.character)) {
            String letter = ((TextView) row.findViewById(R.id.character)).getText().toString();
            // Rows with an empty header text are members, not headers, and are skipped.
            if (letter.isEmpty()) continue;
            // The header must sit at left 0, so it starts a grid row rather than sitting in a
            // later cell.
            assertEquals("the header " + letter + " begins a row", 0, row.getLeft());
            out.add(letter);
        }
        return out;
    }

    /** A member of the alliance (a user of type 2) in the stand-in's store: its id. */
    private String member(String name) {
        // Every member gets the same phone and sign, and only the name differs; the answer is the
        // ppuId that insert gave the row, as a string.
        return String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", name, "ppuName", name,
                "ppuPhone", "13900000002", "ppuType", "2", "ppuSign", "拍人像")).get("ppuId"));
    }

    /** The older home's link "摄影机构" tapped: the alliance's screen it starts, created and shown. */
    private HeZuoLianMengActivity alliance() {
        // Each call builds a new host and home, so each test's alliance screen loads the store as
        // it stands at that moment.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView feed = show(host);
        tap(Home.row(feed, 0).findViewById(R.id.textView));
        return Robolectric.buildActivity(HeZuoLianMengActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The text typed into the alliance's search box and searched for. */
    private static void search(HeZuoLianMengActivity alliance, String text) {
        EditText box = alliance.findViewById(R.id.shousuo_edittext);
        tap(box);
        // setCurrentFocus makes the shadow's current focus match the box, as the tap gives it in
        // the window.
        shadowOf(alliance).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The older home in a screen of its own; its list, once the home's answer is in. */
    private RecyclerView show(Activity host) {
        FrameLayout frame = new FrameLayout(host);
        // The frame takes the id main_content so the fragment transaction can put the home inside
        // it.
        frame.setId(R.id.main_content);
        host.setContentView(frame);
        // The home is given a callback that ignores its argument, since these tests do not switch
        // the main screen's tabs.
        HomeFragmentTwo home = new HomeFragmentTwo(type -> { });
        // commitNow adds the fragment at once, so its view can be read on the next line.
        host.getFragmentManager().beginTransaction().add(R.id.main_content, home).commitNow();
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);
        // its answer in: the head's load state settled and drawn, so what the user taps stays where it is
        EmptyLayout state = Home.row(feed, 0).findViewById(R.id.empty_layout);
        waitFor(() -> state.getErrorState() != EmptyLayout.NETWORK_LOADING);
        frame(host);
        return feed;
    }
}
