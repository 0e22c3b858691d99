/*
 * Checks the home tab's feed under Robolectric against the backend store: the order of picture
 * rows and the photographer row, navigation from both kinds of row, recovery of paging after a
 * server outage, and the empty state. Each test seeds users, pictures, loves or articles, builds
 * MainActivity and takes the feed from tab fragment 0. Home.row is then awaited until rows are on
 * screen, since the data arrive asynchronously. Started activities are read from the shadow of the
 * activity that launched them, and the photographer page is built from that intent to check its
 * counts and its article tab.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.stub.Store;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home feed: MainActivity's first tab (ui.fragment.HomeFragmentNew) lists the newest pictures
 * and the photographers; a tap on a picture opens its detail, a tap on a photographer his page
 * (PhotographerActivity, with his counts and his articles); the title bar shows the area.
 */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void theHomeTabListsTheNewestPicturesAndPhotographersAndOpensATappedPicture() {
        String zhao = Home.author(backend, "老赵");
        Home.picture(backend, zhao, "黄昏", "城墙上的黄昏");
        // With two pictures, the photographer row lands at position 2 after both of them, and the
        // picture seeded last is expected at position 0.
        String dawn = Home.picture(backend, zhao, "黎明", "江边的黎明");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 2) != null);
        assertEquals("老赵", Home.text(Home.row(feed, 2), R.id.tv_home_hotsearch_title));
        assertEquals("黎明", Home.text(Home.row(feed, 0), R.id.tv_home_hotsearch_title));
        assertEquals("江边的黎明", Home.text(Home.row(feed, 0), R.id.tv_home_hotsearch_content));
        assertEquals("全国", ((TextView) main.getTabFragment(0).getView().findViewById(R.id.titlepg_right_tv)).getText().toString());

        tap(Home.row(feed, 0));
        // The start is polled with peekNextStartedActivity and then taken with
        // getNextStartedActivity, which removes it from the shadow's queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.braletec.ui.activity.ImageDetailShowActivity", opened.getComponent().getClassName());
        // This detail gets the picture id as a top-level imageId extra, unlike the bundle-wrapped
        // id used elsewhere.
        assertEquals(dawn, opened.getStringExtra("imageId"));
    }

    @Test
    public void aTappedPhotographerOpensHisPageWithHisCountsAndHisArticleTabListsHisArticles() {
        String zhao = Home.author(backend, "老赵");
        String pic = Home.picture(backend, zhao, "黄昏", "");
        // One love row makes the count that thumbs_up shows, with a leading space, as " 1".
        backend.store.insert("image_loves", "id", Store.row("MID", pic, "UIDCur", "1"));
        backend.store.insert("articles", "id", Store.row("userId", zhao, "title", "拍城墙",
                "describes", "黄昏时分的城墙", "insertTime", "2026-01-03 08:00:00"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // With a single picture, the photographer row is at position 1.
        waitFor(() -> Home.row(feed, 1) != null);
        assertEquals("老赵", Home.text(Home.row(feed, 1), R.id.tv_home_hotsearch_title));
        tap(Home.row(feed, 1));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotographerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(zhao, opened.getStringExtra(Contacts.ACTIVITY_ID));

        PhotographerActivity page = Robolectric.buildActivity(PhotographerActivity.class, opened).setup().get();
        assertEquals(" 1", ((TextView) page.findViewById(R.id.thumbs_up)).getText().toString());
        ViewPager tabs = page.findViewById(R.id.tabs_viewpager);
        tap(labelled(page.findViewById(R.id.tabs), "文章"));
        // 文章 is the third tab, index 2, so the article list lives in the adapter's item 2.
        assertEquals(2, tabs.getCurrentItem());
        RecyclerView articles = ((TabFragmentAdapter) tabs.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(articles, R.id.describes).size() == 1);
        assertEquals("拍城墙", Home.text(articles, R.id.title));
        assertEquals("黄昏时分的城墙", Home.text(articles, R.id.describes));
    }

    @Test
    public void aNextPageThatFailedComesWhenTheFeedIsScrolledToItsEndAgain() throws Exception {
        // a page of twelve pictures, then a thirteenth and the photographer
        String zhao = Home.author(backend, "老赵");
        // Rows 0 to 12 hold the pictures and row 13 the photographer, which can only appear once
        // the later page loads.
        for (int i = 1; i <= 13; i++) Home.picture(backend, zhao, "图" + i, "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // canScrollVertically(1) proves the first page overflows the screen, so scrolling to the
        // end is what asks for more.
        waitFor(() -> Home.row(feed, 0) != null && feed.canScrollVertically(1));
        // the server down while the feed is scrolled to its end: the next page fails
        backend.stop();
        // Swipes down until the list's footer error view exists and is shown.
        swipeUntil(feed, true, () -> feed.findViewById(R.id.list_footer_error_view) != null
                && feed.findViewById(R.id.list_footer_error_view).isShown());

        // up again, and scrolled to the end once more: the rest of the feed comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        // One swipe back up first, so that swiping down reaches the end again and asks for the
        // page anew.
        swipe(feed, false);
        swipeUntil(feed, true, () -> Home.row(feed, 13) != null);
        assertEquals("老赵", Home.text(Home.row(feed, 13), R.id.tv_home_hotsearch_title));
    }

    @Test
    public void anEmptyStoreShowsTheEmptyFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.utils.EmptyLayout empty = main.getTabFragment(0).getView().findViewById(R.id.empty_layout);
        // The test has no other assertion: it passes once getErrorState() returns 3.
        waitFor(() -> empty.getErrorState() == 3);
    }
}
