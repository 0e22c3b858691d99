/*
 * Exercises the main screen's library tab (fragment index 1, a Library_C_Fragment) through its
 * child LibraryAllFragment_two: the picture list, the category menu above it, the no-data layer
 * over the list, and the advertisement dialog the tab shows. Each test seeds the store, builds
 * MainActivity, taps the tab, picks the child fragment out of the tab's child fragments, then
 * waits with Library.rows for what the window shows.
 */
package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.fragment.LibraryAllFragment_two;
import com.braletec.ui.fragment.Library_C_Fragment;
import com.braletec.utils.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The library tab of the main screen lists everyone's published pictures, all or of the category tapped. */
public class LibraryTabTest extends AppTestBase {

    @Test
    public void theLibraryTabListsPublishedPicturesAndItsCategoryMenuFiltersThem() {
        LoginInfoDate me = Library.user(backend, "13900139501", "2");
        // Of three pictures, two are published (show "01") in categories 3 and 6 and one is not,
        // so the full list shows two rows.
        Map<String, Object> snow = Library.picture(backend, me.getPpuId(), "3", "01", "雪山");
        Library.picture(backend, me.getPpuId(), "6", "01", "肖像");
        Library.picture(backend, me.getPpuId(), "3", "", "未发布");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_library));
        Fragment tab = main.getTabFragment(1);
        assertTrue(tab instanceof Library_C_Fragment);
        LibraryAllFragment_two shown = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The LibraryAllFragment_two found is kept, because its view holds both the list and
            // the category menu.
            if (f instanceof LibraryAllFragment_two) shown = (LibraryAllFragment_two) f;
        }
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_library).size() == 2);

        // the menu's 风光 (id 3) lists the pictures of 风光 only
        RecyclerView menu = shown.getView().findViewById(R.id.rv_library_all_icon);
        View scenery = null;
        for (View row : Library.rows(menu, R.id.proName)) {
            // The menu row is chosen by its label, not by its position.
            if ("风光".equals(((TextView) row.findViewById(R.id.proName)).getText().toString())) scenery = row;
        }
        tap(scenery);
        // 风光 is category 3, and its only published picture is 雪山; 未发布 is left out.
        waitFor(() -> Library.rows(list, R.id.iv_library).size() == 1);
        // These rows are kept so they can be compared with the layer after the next tap, while the
        // list still holds them.
        List<View> rows = Library.rows(list, R.id.iv_library);

        // 人文 has no picture: its "暂无数据" layer covers the 风光 row the list still holds
        for (View row : Library.rows(menu, R.id.proName)) {
            if ("人文".equals(((TextView) row.findViewById(R.id.proName)).getText().toString())) tap(row);
        }
        EmptyLayout layer = shown.getView().findViewById(R.id.error_layout);
        // The layer's NODATA state is awaited, not just its visibility.
        waitFor(() -> layer.isShown() && layer.getErrorState() == EmptyLayout.NODATA);
        Rect over = new Rect(), stale = new Rect();
        layer.getGlobalVisibleRect(over);
        rows.get(0).getGlobalVisibleRect(stale);
        // The old row's rectangle lies within the layer's, so no part of it shows past the layer.
        assertTrue(over.contains(stale));
        tap(scenery);
        // Tapping 风光 again hides the layer, and the row is read again after the list refills.
        waitFor(() -> !layer.isShown() && Library.rows(list, R.id.iv_library).size() == 1);
        rows = Library.rows(list, R.id.iv_library);
        tap(rows.get(0).findViewById(R.id.iv_library));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDetailShowActivity.class.getName(), open.getComponent().getClassName());
        // The detail receives the picture's phId, as a String, under imageId.
        assertEquals(String.valueOf(snow.get("phId")), open.getStringExtra("imageId"));
    }

    @Test
    public void aCategoryWithoutPicturesTappedAfterPagingToTheListsEndShowsNoData() {
        LoginInfoDate me = Library.user(backend, "13900139502", "2");
        // Ten published pictures, all in category 3.
        for (int i = 0; i < 10; i++) Library.picture(backend, me.getPpuId(), "3", "01", "雪山" + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_library));
        View page = null;
        for (Fragment f : main.getTabFragment(1).getChildFragmentManager().getFragments()) {
            if (f instanceof LibraryAllFragment_two) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_library).size() > 0);
        // at the list's end the next page is asked for: there is none, and the end line shows
        swipeUntil(list, true, () -> list.findViewById(R.id.list_footer_end_view) != null
                && list.findViewById(R.id.list_footer_end_view).isShown());
        // 人文 is tapped only once the end footer shows, that is, after the list's paging has
        // finished.
        for (View row : Library.rows(page.findViewById(R.id.rv_library_all_icon), R.id.proName)) {
            if ("人文".equals(((TextView) row.findViewById(R.id.proName)).getText().toString())) tap(row);
        }
        EmptyLayout layer = page.findViewById(R.id.error_layout);
        // The no-data layer must show even though the list had already reached its end.
        waitFor(() -> layer.isShown() && layer.getErrorState() == EmptyLayout.NODATA);
    }

    @Test
    public void theLibraryAdsDetailOpensTheScreenOfTheAdItShows() {
        // Two ads for the library page; the dialog shows the first, 摄影师, whose targetType 5
        // decides the screen its detail opens.
        backend.store.insert("advertisements", "id", Store.row("title", "摄影师", "remark", "看看摄影师", "img", "",
                "url", "", "targetType", 5, "targetId", 0, "page", "图库"));
        backend.store.insert("advertisements", "id", Store.row("title", "影展", "remark", "看看影展", "img", "",
                "url", "http://www.news.example/a", "targetType", 9, "targetId", 0, "page", "图库"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_library));
        // Each poll moves the looper on by 100 ms, so the tab's one-second delay passes within the
        // wait.
        waitFor(() -> { // the tab shows its ad a second after the answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertEquals("摄影师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lookDetail));
        // The detail of the ad with targetType 5 opens NaPhotographerActivity.
        assertEquals(NaPhotographerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
