package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home feed: MainActivity's first tab lists the published pictures, a tap opens one. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void theHomeTabListsThePicturesAndOpensTheTappedOne() {
        String author = Home.author(backend, "老赵");
        String dawn = Home.picture(backend, author, "黎明", "");
        backend.store.first("pictures", "phId", dawn).put("phLoveNum", 9);
        Home.picture(backend, author, "黄昏", "");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.WHICH_FRAGMENT, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(feed, R.id.good_img).size() == 2);

        List<View> rows = Home.rows(feed, R.id.good_img);
        rows.get(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(JiaoYiDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(dawn, opened.getBundleExtra("bundle").getString("phId"));
        assertEquals("展示", opened.getBundleExtra("bundle").getString(Contacts.JIAOYI_TYPE));
    }
}
