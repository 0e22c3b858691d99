/*
 * Drives the search screens through Robolectric against a backend store that each test fills
 * first. openSearch taps the home tab's title-bar box to reach GlobalSearchActivity, focus gives
 * the typed box the window focus the search key needs, and the keyboard's search action is then
 * fired on the box. Results arrive asynchronously, so they are awaited with waitFor. The intent
 * the "查看更多" link starts is used to build AllSearchActivity, whose ViewPager tabs and their
 * fragments' RecyclerViews are then read. Each test must call openSearch before focus, and focus
 * before the editor action.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AllSearchActivity;
import com.braletec.ui.activity.GlobalSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Search, opened from the home tab's title bar: a word typed into GlobalSearchActivity finds the pictures, users and galleries holding it;
 * "查看更多" shows all of one kind on AllSearchActivity.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void aWordFindsThePicturesUsersAndGalleriesThatHoldIt() {
        // Home.author returns the author's key, which owns both pictures and the gallery below;
        // the author's nickname also holds 山水, so the author is one of the users found.
        String wang = Home.author(backend, "山水老王");
        // Only this title holds 山水; 城市夜景 does not, so the photo section ends with exactly one row.
        Home.picture(backend, wang, "山水之间", "");
        Home.picture(backend, wang, "城市夜景", "");
        // The gallery's name holds the word, and its userId ties it to the author.
        backend.store.insert("galleries", "id", Store.row("userId", wang, "name", "山水画廊", "info", "江南"));
        // eleven organisations hold it too: more than the screen lists, so their section shows 查看更多
        for (int i = 1; i <= 11; i++) {
            // ppuType "2" is what keeps these users in the organisation section rather than under
            // 用户, as the 用户 tab's single row at the end confirms.
            backend.store.insert("users", "ppuId", Store.row("ppuNickname", "山水影社" + i, "ppuType", "2"));
        }

        GlobalSearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.searchData);
        focus(search, box);
        box.setText("山水");
        // The editor action is fired on the box directly, which is why focus ran first.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // one row each, as the window shows them
        AdapterView<?> photos = search.findViewById(R.id.lookPhoto);
        // The content layer and the photo row are awaited together because the answer comes
        // asynchronously; once the photo list has its row, the user and gallery lists are checked
        // directly.
        waitFor(() -> search.findViewById(R.id.globalSearchContent).getVisibility() == View.VISIBLE
                && photos.getChildCount() == 1);
        // The single user row is the author, since the organisations are listed in their own
        // section.
        assertEquals(1, ((AdapterView<?>) search.findViewById(R.id.lookUser)).getChildCount());
        assertEquals(1, ((AdapterView<?>) search.findViewById(R.id.lookGallery)).getChildCount());
        // nothing_data stays GONE once anything is found; the last test checks its VISIBLE case.
        assertEquals(View.GONE, search.findViewById(R.id.nothing_data).getVisibility());

        // "查看更多" of the organisations opens all results on their tab, the word in the search box; its 用户 tab
        // lists the users holding the word
        tap(search.findViewById(R.id.lookMoreOrg));
        // getNextStartedActivity removes the recorded intent, and that intent is handed to
        // buildActivity, so AllSearchActivity starts from the extras the search screen sent.
        Intent more = shadowOf(search).getNextStartedActivity();
        AllSearchActivity all = Robolectric.buildActivity(AllSearchActivity.class, more).setup().get();
        ViewPager tabs = all.findViewById(R.id.viewPager);
        // Index 3 is the organisations' tab, the one the link opens on; 用户 below is index 1.
        assertEquals(3, tabs.getCurrentItem());
        assertEquals("山水", ((EditText) all.findViewById(R.id.actionbar_search_bar)).getText().toString());
        tap(labelled(all.findViewById(R.id.tablayout), "用户"));
        assertEquals(1, tabs.getCurrentItem());
        // The fragment for index 1 comes from the pager's adapter and its list from that
        // fragment's view, so the tab switch must have created the fragment's view first.
        RecyclerView users = ((TabFragmentAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        // Only the author counts here: none of the eleven organisations appear under 用户.
        waitFor(() -> Home.rows(users, R.id.user_name).size() == 1);
        assertEquals("山水老王", Home.text(users, R.id.user_name));
    }

    @Test
    public void aNewWordAfterScrollingListsOnlyTheOrganisationsHoldingIt() {
        // eleven organisations hold 山水: a page of ten, the eleventh as the list is scrolled; one holds 海边
        for (int i = 1; i <= 11; i++) {
            backend.store.insert("users", "ppuId", Store.row("ppuNickname", "山水影社" + i, "ppuType", "2"));
        }
        // This nickname lacks 山水, so the first search misses it and the second finds it alone.
        backend.store.insert("users", "ppuId", Store.row("ppuNickname", "海边影社", "ppuType", "2"));

        GlobalSearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.searchData);
        focus(search, box);
        box.setText("山水");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The link is awaited rather than the lists, since the link is the only view this step
        // taps.
        waitFor(() -> search.findViewById(R.id.lookMoreOrg).isShown());
        tap(search.findViewById(R.id.lookMoreOrg));
        AllSearchActivity all = Robolectric.buildActivity(AllSearchActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ViewPager tabs = all.findViewById(R.id.viewPager);
        // This list of tab 3 is kept and read again after the word changes, so the same
        // RecyclerView must show the new results.
        RecyclerView orgs = ((TabFragmentAdapter) tabs.getAdapter()).getItem(3).getView().findViewById(R.id.recyclerView);
        waitFor(() -> labelled(orgs, "山水影社1") != null);
        // swipe is called until it returns false, leaving the tenth row at the bottom.
        while (swipe(orgs, true)) {
            // on to the end of the first ten, where the next page is asked for
        }
        // Once the next page has arrived the list can scroll down again; swiping on then reaches
        // 山水影社11, the eleventh.
        waitFor(() -> orgs.canScrollVertically(1));
        swipeUntil(orgs, true, () -> labelled(orgs, "山水影社11") != null);

        // another word typed into the box: its organisations alone
        EditText bar = all.findViewById(R.id.actionbar_search_bar);
        // No search key is pressed here: changing the bar's text alone starts the new search.
        bar.setText("海边");
        waitFor(() -> labelled(orgs, "海边影社") != null);
        // Exactly one row shows, so none of the eleven 山水 rows remain in view.
        assertEquals(1, Home.rows(orgs, R.id.tv_user_name_new).size());
    }

    /** The search box in the home tab's title bar opens the search screen. */
    private static GlobalSearchActivity openSearch() {
        // setup() runs the main screen's lifecycle, so tab fragment 0, the home tab, already has
        // the view that holds the search box.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getTabFragment(0).getView().findViewById(R.id.titlepg_between_search_tv));
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The tap must have opened the search screen before the same intent is used to build it.
        assertEquals(GlobalSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        return Robolectric.buildActivity(GlobalSearchActivity.class, toSearch).setup().get();
    }

    /**
     * The box tapped takes the window's focus, on which the keyboard's search key acts (the screen hides the keyboard
     * from it); Robolectric's activity answers getCurrentFocus with what it is told, so it is told the window's focus.
     */
    private static void focus(GlobalSearchActivity search, EditText box) {
        tap(box);
        // Checking the decor view's focus first makes a failed focus show up here rather than
        // later at the search key.
        assertEquals(box, search.getWindow().getDecorView().findFocus());
        shadowOf(search).setCurrentFocus(box);
    }

    @Test
    public void aWordNothingHoldsShowsNothingFound() {
        // The store is not empty: it holds one picture, 远山, so the nothing-found state comes from
        // 大海 matching nothing, not from missing data.
        Home.picture(backend, Home.author(backend, "老李"), "远山", "");
        GlobalSearchActivity search = openSearch();
        View window = search.getWindow().getDecorView();
        assertNull("nothing is searched yet", labelled(window, "没有找到相关内容"));
        // Before any search neither the nothing-found text nor the 图片 section heading is in the
        // window.
        assertNull(labelled(window, "图片"));
        EditText box = search.findViewById(R.id.searchData);
        focus(search, box);
        box.setText("大海");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.nothing_data).getVisibility() == View.VISIBLE);
    }
}
