package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home feed: MainActivity's first tab (ui.fragment.HomeFragmentNew) lists the newest pictures
 * and the photographers; a tap on a picture opens its detail, the title bar shows the area.
 */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void theHomeTabListsTheNewestPicturesAndPhotographersAndOpensATappedPicture() {
        String zhao = Home.author(backend, "老赵");
        Home.picture(backend, zhao, "黄昏", "城墙上的黄昏");
        String dawn = Home.picture(backend, zhao, "黎明", "江边的黎明");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.WHICH_FRAGMENT, 0))
                .setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(feed, R.id.tv_home_hotsearch_title).size() == 3);
        assertEquals("黎明", Home.text(Home.rows(feed, R.id.tv_home_hotsearch_title).get(0), R.id.tv_home_hotsearch_title));
        assertEquals("江边的黎明", Home.text(Home.rows(feed, R.id.tv_home_hotsearch_title).get(0), R.id.tv_home_hotsearch_content));
        assertEquals("老赵", Home.text(Home.rows(feed, R.id.tv_home_hotsearch_title).get(2), R.id.tv_home_hotsearch_title));
        assertEquals("全国", ((TextView) main.getTabFragment(0).getView().findViewById(R.id.titlepg_right_tv)).getText().toString());

        Home.rows(feed, R.id.tv_home_hotsearch_title).get(0).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.braletec.ui.activity.ImageDetailShowActivity", opened.getComponent().getClassName());
        assertEquals(dawn, opened.getStringExtra("imageId"));
    }

    @Test
    public void anEmptyStoreShowsTheEmptyFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.WHICH_FRAGMENT, 0))
                .setup().get();
        com.braletec.utils.EmptyLayout empty = main.getTabFragment(0).getView().findViewById(R.id.empty_layout);
        waitFor(() -> empty.getErrorState() == 3);
    }
}
