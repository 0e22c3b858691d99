/*
 * Tests the old-photo activity page: an activity of type "05" is seeded in backend.store with a
 * participant, a photo and votes, then opened through a home advertisement, and its works tab and
 * the work's detail are checked. The second test goes from the page to the upload screen to the
 * album and back. Each screen is built by hand from its captured Intent, so every result is passed
 * back with receiveResult in order: album to upload screen, then upload screen to page. The works
 * list is checked empty before the upload and with one row after it.
 */
package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.Camera;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.stub.Store;
import com.braletec.ui.activity.OldPhotoActivity;
import com.braletec.ui.activity.OldPhotoUerDetailActivity;
import com.braletec.ui.activity.UploadImageToLibraryActivity;
import com.braletec.ui.fragment.OldPhotoWorkFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Old photos: the works handed in to an old-photo activity are listed and one is opened; a picture sent from the album joins them. */
public class OldPhotoTest extends AppTestBase {

    @Test
    public void aWorkIsListedAndItsDetailShowsItsAuthor() throws Exception {
        // The registered user's id, as a string, keys the activity, participant and photo rows.
        String author = String.valueOf(LoginHelper.registerAndLoginAll(backend, "13900139401", "secret12").getId());
        backend.store.first("users", "ppuId", author).put("ppuNickname", "老街");
        backend.store.insert("activities", "paId", Store.row("paId", "77", "activityTitle", "老照片征集",
                "activityDesc", "旧时光", "activityState", "01", "activityType", "05", "paUid", author));
        backend.store.insert("activity_users", "auId", Store.row("auId", "501", "paId", "77", "userId", author));
        backend.store.insert("activity_photos", "papId", Store.row("paId", "77", "auId", "501", "paUid", author,
                "papPicPath", "old/1.jpg", "papPicThumPath", "old/1_s.jpg", "papProDatetime", "2026-12-01 10:00:00", "papPicWidth", 40, "papPicHeight", 30));
        // Two votes for participant 501 from different users, which the detail must show as "2".
        backend.store.insert("activity_votes", "id", Store.row("auId", "501", "userId", "9001"));
        backend.store.insert("activity_votes", "id", Store.row("auId", "501", "userId", "9002"));

        OldPhotoActivity page = open("77");
        RecyclerView list = worksTab(page);
        // One row: the single photo handed in for participant 501.
        waitFor(() -> Library.rows(list, R.id.iv_library).size() == 1);
        tap(Library.rows(list, R.id.iv_library).get(0).findViewById(R.id.iv_library));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(OldPhotoUerDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is keyed by the participant's auId, not by the photo.
        assertEquals("501", open.getStringExtra("auid"));

        OldPhotoUerDetailActivity detail = Robolectric.buildActivity(OldPhotoUerDetailActivity.class, open).setup().get();
        // the work's votes, as stored
        waitFor(() -> "2".equals(text(detail, R.id.love_sum)));
    }

    @Test
    public void aPictureSentFromTheAlbumIsListedUnderTheWorks() throws Exception {
        LoginInfoDetail me = LoginHelper.registerAndLoginAll(backend, "13900139402", "secret12");
        backend.store.insert("activities", "paId", Store.row("paId", "78", "activityTitle", "老照片征集", "activityDesc", "旧时光",
                "activityState", "01", "activityType", "05", "paUid", "1",
                "activityStartTime", "2020-01-01 00:00:00", "activityEndTime", "2099-01-01 00:00:00"));
        OldPhotoActivity page = open("78");
        RecyclerView list = worksTab(page);
        // The list must be loaded and empty first, so that the later one-row check reflects the
        // upload and not a slow first load.
        waitFor(() -> list.getAdapter() != null && Library.rows(list, R.id.iv_library).isEmpty());

        // 上传作品 → 相册: a picture of the phone's album
        Camera.install();
        // Puts one photo in the phone's album, the only cell the grid is expected to list.
        Camera.photo(page, "老街.jpg");
        tap(page.findViewById(R.id.btn_old_photo_upload_work));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        // The page starts the upload screen for a result, and the upload screen starts the album
        // the same way.
        ShadowActivity.IntentForResult toUpload = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UploadImageToLibraryActivity.class.getName(), toUpload.intent.getComponent().getClassName());
        UploadImageToLibraryActivity upload = Robolectric.buildActivity(UploadImageToLibraryActivity.class, toUpload.intent).setup().get();
        ShadowActivity.IntentForResult toAlbum = shadowOf(upload).getNextStartedActivityForResult();
        ShowImageLibrary album = Robolectric.buildActivity(ShowImageLibrary.class, toAlbum.intent).setup().get();
        assertNotNull(labelled(album.findViewById(R.id.framlayout), "相册"));
        // Lets pending main-thread work finish so the grid has its first child before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = album.findViewById(R.id.gridview);
        tap(grid.getChildAt(0).findViewById(R.id.checkbox));
        tap(album.findViewById(R.id.actionbar_right_text));
        // Hands the album's result to the upload screen, which then sends the picture and
        // finishes.
        shadowOf(upload).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        waitFor(upload::isFinishing);
        // The stored work belongs to the signed-in user, not to the activity's paUid "1".
        assertEquals(String.valueOf(me.getId()), backend.store.first("activity_photos", "paId", "78").get("paUid"));
        // The upload screen reports success with result code 200.
        assertEquals(200, shadowOf(upload).getResultCode());
        // Passing this result to the page makes it reload the works tab.
        shadowOf(page).receiveResult(toUpload.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // the works tab, refreshed, shows it
        waitFor(() -> Library.rows(list, R.id.iv_library).size() == 1);
    }

    /** The old-photo activity's page, opened by the home's advertisement of the activity (a signed-in user's tap). */
    private OldPhotoActivity open(String aid) throws Exception {
        // The advertisement's fields, given as key/value pairs; targetId carries the activity id
        // that the page loads.
        return fromHomeAd(OldPhotoActivity.class, "title", "老照片征集", "remark", "旧时光", "img", "",
                "targetType", 21, "targetId", aid, "page", "首页").get();
    }

    /** Turns to the tab 作品 (the second, as the window shows it) and gives its list. */
    private RecyclerView worksTab(OldPhotoActivity page) {
        // The tab strip is the first child of the indicator.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0);
        // The tab is tapped only once both tabs exist and the second has a width, that is, after
        // layout.
        waitFor(() -> tabs.getChildCount() == 2 && tabs.getChildAt(1).getWidth() > 0);
        tap(tabs.getChildAt(1));
        OldPhotoWorkFragment works = null;
        for (Fragment f : page.getFragmentManager().getFragments()) {
            // If there is more than one, the last OldPhotoWorkFragment in the manager is used.
            if (f instanceof OldPhotoWorkFragment) works = (OldPhotoWorkFragment) f;
        }
        return works.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    /**
     * Gives null when the view is missing or is not a TextView, so a waitFor on it keeps polling
     * instead of throwing.
     */
    private static String text(android.app.Activity a, int id) {
        android.view.View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
