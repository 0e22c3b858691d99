package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.stub.Store;
import com.braletec.ui.activity.HeZuoLianMengActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.SheYingShiLieBiaoActivity;
import com.braletec.ui.fragment.HomeFragmentTwo;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The photographers' list (SheYingShiLieBiaoActivity) and the alliance's list (HeZuoLianMengActivity),
 * opened from the links "摄影师" and "摄影机构" at the head of the older home (HomeFragmentTwo, which
 * the main screen no longer shows).
 */
public class PhotographerListsTest extends AppTestBase {

    @Test
    public void theHomeLinksOpenThePhotographersAndTheAllianceWhoseRowsAreShown() {
        String wang = Home.author(backend, "王摄影");
        backend.store.insert("users", "ppuId", Store.row("ppuNickname", "光影机构", "ppuName", "光影机构",
                "ppuPhone", "13900000002", "ppuType", "2", "ppuSign", "拍人像"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentTwo home = show(host);
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.row(feed, 0) != null);

        tap(Home.row(feed, 0).findViewById(R.id.textView2));
        Intent toPhotographers = shadowOf(host).getNextStartedActivity();
        assertEquals(SheYingShiLieBiaoActivity.class.getName(), toPhotographers.getComponent().getClassName());
        SheYingShiLieBiaoActivity photographers = Robolectric.buildActivity(SheYingShiLieBiaoActivity.class, toPhotographers).setup().get();
        RecyclerView list = photographers.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> Home.rows(list, R.id.name_textview).size() == 1);
        assertEquals("王摄影", Home.text(list, R.id.name_textview));
        tap(Home.rows(list, R.id.name_textview).get(0));
        Intent toPhotographer = shadowOf(photographers).getNextStartedActivity();
        assertEquals(PhotographerActivity.class.getName(), toPhotographer.getComponent().getClassName());
        assertEquals(wang, toPhotographer.getStringExtra(Contacts.ACTIVITY_ID));

        tap(Home.row(feed, 0).findViewById(R.id.textView));
        Intent toAlliance = shadowOf(host).getNextStartedActivity();
        assertEquals(HeZuoLianMengActivity.class.getName(), toAlliance.getComponent().getClassName());
        HeZuoLianMengActivity alliance = Robolectric.buildActivity(HeZuoLianMengActivity.class, toAlliance).setup().get();
        RecyclerView orgs = alliance.findViewById(R.id.sheyingshi_recyclerview);
        waitFor(() -> Home.rows(orgs, R.id.name_textview).size() == 1);
        assertEquals("光影机构", Home.text(orgs, R.id.name_textview));
    }

    /** The older home in a screen of its own. */
    private static HomeFragmentTwo show(Activity host) {
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_content);
        host.setContentView(frame);
        HomeFragmentTwo home = new HomeFragmentTwo(type -> { });
        host.getFragmentManager().beginTransaction().add(R.id.main_content, home).commitNow();
        return home;
    }
}
