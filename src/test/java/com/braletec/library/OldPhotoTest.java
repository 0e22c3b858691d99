package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.OldPhotoActivity;
import com.braletec.ui.activity.OldPhotoUerDetailActivity;
import com.braletec.ui.fragment.OldPhotoWorkFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Old photos: the works handed in to an old-photo activity are listed and one is opened. */
public class OldPhotoTest extends AppTestBase {

    @Test
    public void aWorkIsListedAndItsDetailShowsItsAuthor() {
        LoginInfoDate author = Library.user(backend, "13900139401", "2");
        backend.store.first("users", "ppuId", author.getPpuId()).put("ppuNickname", "老街");
        backend.store.insert("activities", "paId", Store.row("paId", "77", "activityTitle", "老照片征集",
                "activityDesc", "旧时光", "activityState", "01", "activityType", "05", "paUid", author.getPpuId()));
        backend.store.insert("activity_users", "auId", Store.row("auId", "501", "paId", "77", "userId", author.getPpuId()));
        backend.store.insert("activity_photos", "papId", Store.row("paId", "77", "auId", "501", "paUid", author.getPpuId(),
                "papPicPath", "old/1.jpg", "papPicThumPath", "old/1_s.jpg", "papProDatetime", "2026-12-01 10:00:00"));
        backend.store.insert("activity_votes", "id", Store.row("auId", "501", "userId", "9001"));
        backend.store.insert("activity_votes", "id", Store.row("auId", "501", "userId", "9002"));

        Bundle b = new Bundle();
        b.putString("aid", "77");
        b.putString("title", "老照片征集");
        OldPhotoActivity page = Robolectric.buildActivity(OldPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OldPhotoActivity.class).putExtra("bundle", b)).setup().get();
        // the tab 作品 (the second, as the window shows it) shows the works
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 2 && tabs.getChildAt(1).getWidth() > 0);
        tabs.getChildAt(1).performClick();
        OldPhotoWorkFragment works = null;
        for (Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof OldPhotoWorkFragment) works = (OldPhotoWorkFragment) f;
        }
        RecyclerView list = works.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> Library.rows(list, R.id.iv_library).size() == 1);
        Library.rows(list, R.id.iv_library).get(0).findViewById(R.id.iv_library).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(OldPhotoUerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("auid"));

        OldPhotoUerDetailActivity detail = Robolectric.buildActivity(OldPhotoUerDetailActivity.class, open).setup().get();
        // the work's votes, as stored
        waitFor(() -> "2".equals(text(detail, R.id.love_sum)));
    }

    private static String text(android.app.Activity a, int id) {
        android.view.View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
