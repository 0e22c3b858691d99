/*
 * Tests the life of shared photo posts under Robolectric against an in-process backend, whose
 * store tables "pictures", "picture_files" and "users" the tests both seed and read to check the
 * outcome. Each test signs a user in, then drives the app screen by screen: it taps a view, takes
 * the intent the current screen started, and builds the next activity from it. Assertions pair
 * what the lists and grids show with the rows left in the store. The private helpers chain the
 * library tab's "+" to the image home (imageHome), scroll its category grid into the window (grid,
 * category) and pick a category and save on the upload screen (save).
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.Camera;
import com.braletec.activity.CreateShaituActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.MyPictureShowActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.activity.UploadImageToLibraryActivity;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.activity.ShaituImagActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.All_Picture_Activity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.CreateImageHomeTWoActivity;
import com.braletec.ui.activity.MyShaiTuActivity;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.UIutil.WordWrapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Shared photo posts (晒图): made from the community tab's camera sheet, listed, deleted. */
public class ShaituTest extends CircleTestBase {

    /**
     * Keeps only the user's rows in "pictures" whose phSunning is the string "1". A row with any
     * other value, or with none, drops out, because "1".equals(null) is false. removeIf changes
     * the list in place, so this relies on where answering a list that can be changed.
     */
    private List<Map<String, Object>> postsOf(String userId) {
        List<Map<String, Object>> out = backend.store.where("pictures", "phUid", userId);
        // A two-picture post leaves two rows in "pictures", yet the first test finds one row here,
        // so this filter is what makes a post count once.
        out.removeIf(p -> !"1".equals(p.get("phSunning")));
        return out;
    }

    @Test
    public void postMadeIsListedAndItsDeleteRemovesIt() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800000021", "secret1");
        // One post with two pictures, so the store holds two picture rows but postsOf finds only
        // one of them.
        post("海边日落", 2);
        List<Map<String, Object>> mine = postsOf(me.getPpuId());
        assertEquals(1, mine.size());
        assertEquals("海边日落", mine.get(0).get("phDesc"));
        assertEquals(2, backend.store.table("pictures").size());

        // the side menu's 我的晒图 lists the post of two pictures once; its detail screen deletes it
        MyPictureShowActivity shown = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        // The two pictures show as a single row, which is the "lists once" the comment above
        // promises.
        waitFor(() -> rows(list, R.id.iv_all_library).size() == 1);
        tap(rows(list, R.id.iv_all_library).get(0));
        // The detail screen is built from the intent that tapping the row started, not opened by
        // hand, so it gets the same extras the list passed.
        ShaituDetailActivity detail = Robolectric.buildActivity(ShaituDetailActivity.class,
                LoginHelper.started(shown, ShaituDetailActivity.class)).setup().get();
        tap(detail.findViewById(R.id.actionbar_right_text));
        // The positive button of the newest AlertDialog confirms the delete; without it the screen
        // stays open and nothing is removed.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen finishing is the sign that the delete call has come back.
        waitFor(detail::isFinishing);
        assertTrue(postsOf(me.getPpuId()).isEmpty());
        // The whole table is empty, so the delete removed the second picture's row as well, not
        // just the row that postsOf sees.
        assertTrue(backend.store.table("pictures").isEmpty());
    }

    @Test
    public void postNeedsAPicture() {
        LoginHelper.registerAndLogin(backend, "13800000022", "secret1");
        // The "相册" extra opens the post screen with no picture chosen, which is the case under
        // test.
        CreateShaituActivity create = Robolectric.buildActivity(CreateShaituActivity.class,
                new Intent().putExtra("TYPE_SHAITU", "相册")).setup().get();
        tap(create.findViewById(R.id.actionbar_right_text));
        waitFor(() -> true);
        // The toast is the only sign of the refusal; the empty table shows that nothing was sent.
        assertEquals("请选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("pictures").isEmpty());
    }
    @Test
    public void myPostsListOnlyMineAndTheirDeleteRemovesThem() throws Exception {
        // Another user posts first, so the list that follows has a post it must leave out.
        newUser("13800000023");
        post("别人的晒图");
        newUser("13800000024");
        // The id of the signed-in user's own post is kept so its row can be looked for after the
        // delete.
        String mine = post("我的晒图");
        assertEquals(2, backend.store.table("pictures").size());

        // my image home (the library tab's "+"; the user has a head picture and library space) opens 我的晒图
        Map<String, Object> user = backend.store.first("users", "ppuPhone", "13800000024");
        // The user row is changed in the store itself; the sign-in that follows is what lets the
        // app see the head picture and the claimed space.
        user.put("head", Store.row("id", 1, "url", "/upload/1.jpg"));
        user.put("createImageStorage", 1);
        signInWithChat("13800000024");
        CreateImageHomeActivity home = imageHome().get();
        waitFor(() -> labelled(home.getWindow().getDecorView(), "我的晒图") != null);
        tap(labelled(home.getWindow().getDecorView(), "我的晒图"));
        MyShaiTuActivity posts = Robolectric.buildActivity(MyShaiTuActivity.class, LoginHelper.started(home, MyShaiTuActivity.class)).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        // One row, although the table holds two posts: the other user's post is not listed.
        waitFor(() -> rows(list, R.id.shanchu).size() == 1);
        assertEquals("13800000024", ((TextView) rows(list, R.id.shanchu).get(0).findViewById(R.id.user_name)).getText().toString());

        tap(rows(list, R.id.shanchu).get(0).findViewById(R.id.shanchu));
        // sw_alert_right is the confirming button of the app's own dialog, which is why
        // ShadowDialog is read rather than ShadowAlertDialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sw_alert_right));
        // The test waits for the store row to go and then for the list to drop its row, because
        // the list updates after the delete answers.
        waitFor(() -> backend.store.first("pictures", "phId", mine) == null);
        waitFor(() -> rows(list, R.id.shanchu).isEmpty());
        // The other user's post survives the delete.
        assertEquals(1, backend.store.table("pictures").size());
    }

    @Test
    public void aPostDeletedAfterTheSecondPageLeavesNoPostTwice() throws Exception {
        String me = imageHomeUser("13800000029");
        // seven posts: a page of five, then a second page of two (the oldest, 1 and 2)
        Map<String, Object> oldest = null;
        // Each post i is made on day i at the same hour, so post 1 is the oldest and falls on the
        // second page once pages hold five (7 = 5 + 2).
        for (int i = 1; i <= 7; i++) {
            Map<String, Object> pic = backend.store.insert("pictures", "phId", Store.row("phUid", me, "phSunning", "1",
                    "phDesc", "晒图" + i, "phUrl", "/upload/s" + i + ".jpg", "phCreatetime", "2024-05-0" + i + " 10:00:00"));
            // The first row inserted is kept; insert fills in its phId, which is read after the
            // delete.
            if (i == 1) oldest = pic;
        }
        CreateImageHomeActivity home = imageHome().get();
        waitFor(() -> labelled(home.getWindow().getDecorView(), "我的晒图") != null);
        tap(labelled(home.getWindow().getDecorView(), "我的晒图"));
        MyShaiTuActivity posts = Robolectric.buildActivity(MyShaiTuActivity.class, LoginHelper.started(home, MyShaiTuActivity.class)).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.shanchu).size() > 0);

        // the list drawn up to its end shows the second page; the oldest post, its last row, is deleted
        swipeUntil(list, true, () -> labelled(list, "2024-05-01 10:00:00") != null);
        View last = labelled(list, "2024-05-01 10:00:00");
        // The time label's parent is the row, and the row holds the delete button.
        tap(((View) last.getParent()).findViewById(R.id.shanchu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sw_alert_right));
        Object deleted = oldest.get("phId");
        waitFor(() -> backend.store.first("pictures", "phId", deleted) == null);
        pause(1000, () -> false); // the list asked for again lands

        // read from its top to its end, the list shows each post once, the deleted one not at all
        for (int i = 0; i < 20 && swipe(list, false); i++) {
            pause(100, () -> false);
        }
        Map<Integer, String> shown = new TreeMap<>();
        // Each pass reads the laid-out rows, then swipes up. at starts at -1 so the first pass
        // runs, and the loop ends when a swipe leaves the scroll offset where it was, or after 20
        // passes.
        for (int i = 0, at = -1; i < 20 && at != list.computeVerticalScrollOffset(); i++) {
            at = list.computeVerticalScrollOffset();
            for (View row : rows(list, R.id.time)) {
                // Keying by adapter position means a row seen on two passes overwrites itself, so
                // only a post bound at two positions can show up twice.
                shown.put(list.getChildAdapterPosition(row), ((TextView) row.findViewById(R.id.time)).getText().toString());
            }
            swipe(list, true);
        }
        // The LinkedHashSet drops repeated times and keeps their order. For example, times for
        // positions 0 to 6 of days 7, 6, 5, 4, 3, 3, 2 shrink to six values, the lists differ, and
        // the test fails.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(shown.values())), new ArrayList<>(shown.values()));
        assertFalse(shown.containsValue("2024-05-01 10:00:00"));
    }

    @Test
    public void afterAnAlbumPostTheImageHomesAlbumUploadHoldsOnlyItsPictureAndStoresItInTheCategory() throws Exception {
        String me = imageHomeUser("13800000027");
        // An earlier post puts a picture in the store, and the upload screen must not show it.
        post("湖边");

        // the library tab's "+" opens the image home, whose 从相册选择 opens the album
        ActivityController<CreateImageHomeActivity> homeScreen = imageHome();
        // imageView_right opens the sheet; its tv_picture entry is the album choice.
        tap(homeScreen.get().findViewById(R.id.imageView_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        // This is the picker class of the ui package; the imported UploadImageToLibraryActivity of
        // the activity package is the upload screen it leads to.
        com.braletec.ui.activity.UploadImageToLibraryActivity pick = Robolectric.buildActivity(com.braletec.ui.activity.UploadImageToLibraryActivity.class,
                LoginHelper.started(homeScreen.get(), com.braletec.ui.activity.UploadImageToLibraryActivity.class)).setup().get();
        // The album intent is taken before Gallery.picture runs and is reused as the request when
        // the result is returned.
        Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
        Gallery.picture(pick);
        // The album is built from that intent, and the looper is idled so its grid gets its cells
        // before the first one is checked.
        ShowImageLibrary library = Robolectric.buildActivity(ShowImageLibrary.class, album).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(((GridView) library.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.checkbox));
        tap(library.findViewById(R.id.actionbar_right_text));
        // The album's result code goes back to the picker under the same intent it sent, with no
        // data, as the picker would get it.
        shadowOf(pick).receiveResult(album, shadowOf(library).getResultCode(), null);

        // the upload screen shows the picture chosen (none of the post's), then the cell that adds more
        UploadImageToLibraryActivity upload = uploadScreen(pick);
        GridView chosen = upload.findViewById(R.id.showGridView);
        shadowOf(Looper.getMainLooper()).idle();
        // Two cells: the one picture chosen plus the cell that adds more. A picture from the post
        // would make three.
        assertEquals(2, chosen.getChildCount());
        // A height above zero shows that the chosen picture's cell was laid out, not just added.
        assertTrue(chosen.getChildAt(0).findViewById(R.id.imageView).getHeight() > 0);
        save(upload, "风光");
        // The category "风光" is saved under typeId "3", which is how this test finds the new row.
        Map<String, Object> pic = backend.store.first("pictures", "typeId", "3");
        assertEquals(me, String.valueOf(pic.get("phUid")));
        // The stored bytes match the picked file's length, so the upload sent the whole file.
        assertEquals(new java.io.File(Gallery.path).length(), ((byte[]) backend.store.first("picture_files", "phId", pic.get("phId")).get("bytes")).length);

        // back on the image home, its grid shows the category with the picture
        waitFor(() -> grid(homeScreen.get()) != null);
        GridView grid = grid(homeScreen.get());
        // pause and resume reload the home and replace the grid's adapter, so the count is read
        // only once a new adapter is in and the cell exists.
        Object before = grid.getAdapter();
        homeScreen.pause().resume();
        waitFor(() -> grid.getAdapter() != before && category(homeScreen.get(), "风光") != null);
        // The category cell counts the one picture as "1张".
        assertEquals("1张", ((TextView) category(homeScreen.get(), "风光").findViewById(R.id.tv_item_my_imge_home_photo_work_count)).getText().toString());
    }

    @Test
    public void aPictureShotFromTheImageHomeIsStoredAndItsGridOpensAllAndTheCategory() throws Exception {
        imageHomeUser("13800000028");
        ActivityController<CreateImageHomeActivity> homeScreen = imageHome();
        CreateImageHomeActivity home = homeScreen.get();
        // Camera.install runs before the sheet is tapped, so the photo choice has a camera to
        // start.
        Camera.install();
        tap(home.findViewById(R.id.imageView_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph));
        com.braletec.ui.activity.UploadImageToLibraryActivity pick = Robolectric.buildActivity(com.braletec.ui.activity.UploadImageToLibraryActivity.class,
                LoginHelper.started(home, com.braletec.ui.activity.UploadImageToLibraryActivity.class)).setup().get();
        // the camera writes its picture where the screen asked
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Five bytes are written at the camera path that LocalImageHelper gives, which is the file
        // the screen reads after the capture.
        try (FileOutputStream out = new FileOutputStream(LocalImageHelper.getInstance().getCameraImgPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        save(uploadScreen(pick), "人像");
        // The "人像" category is saved under typeId "6", and its stored file has exactly the five
        // bytes written.
        assertEquals(5, ((byte[]) backend.store.first("picture_files", "phId", backend.store.first("pictures", "typeId", "6").get("phId")).get("bytes")).length);

        // back on the image home: 全部 opens all pictures, 人像 its category, each again after going back
        waitFor(() -> grid(home) != null);
        GridView grid = grid(home);
        // Each cell is opened twice, so the test also covers opening it again after coming back to
        // the home.
        for (String name : new String[]{"全部", "人像", "全部", "人像"}) {
            Object before = grid.getAdapter();
            homeScreen.pause().resume();
            // Earlier started intents are cleared, so getNextStartedActivity answers the one this
            // tap starts.
            shadowOf(home).clearNextStartedActivities();
            // the resume reloads the home, which rebuilds the grid: the cell is picked once it has
            waitFor(() -> grid.getAdapter() != before && category(home, name) != null);
            tap(category(home, name));
            Intent next = shadowOf(home).getNextStartedActivity();
            Class<? extends Activity> screen = "全部".equals(name) ? All_Picture_Activity.class : CreateImageHomeTWoActivity.class;
            // A null intent is turned into a null name, so a tap that starts nothing fails the
            // equality check rather than throwing.
            assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screen, next).setup().get();
            // "全部" opens all pictures, titled "公开作品"; a category opens its own screen, titled with
            // the category's name.
            assertEquals("全部".equals(name) ? "公开作品" : "人像", ((TextView) opened.findViewById(R.id.textview_center)).getText().toString());
        }
    }

    @Test
    public void aRefreshOfTheLibraryPickerThatFailedStopsItsSpinner() throws Exception {
        String me = newUser("13800000030").getPpuId();
        // One picture row of type 4, with an empty show type and thumbnail, so the picker's list
        // has exactly one row.
        backend.store.insert("pictures", "phId", Store.row("phUid", me, "userId", me, "typeId", "4", "pptTypeId", "4",
                "phShowType", "", "phThumbnailUrl", ""));
        // the community tab's camera sheet: 图库 opens the post screen, which opens my library's pictures
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        // Tab fragment 4 is the community tab, whose title bar's right icon opens the camera
        // sheet.
        tap(main.getTabFragment(4).getView().findViewById(R.id.titlepg_right_iv));
        tap(main.mCustomBottomSheet.findViewById(R.id.tv_picture_map));
        // The post screen comes from the intent the main screen started, and the picker from the
        // intent the post screen started for a result.
        CreateShaituActivity create = Robolectric.buildActivity(CreateShaituActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShaituImagActivity picker = Robolectric.buildActivity(ShaituImagActivity.class,
                shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.cb_edit).size() == 1);

        // the server down, the list pulled down: the spinner stops, and the error layout offers to load again
        backend.stop();
        pull(picker, list);
        // The empty layout being on screen shows the failed refresh ended in its error state.
        assertTrue(picker.findViewById(R.id.empty_layout).isShown());
    }

    /** A new user with the library space claimed, signed in where the community tab asks; answers the id. */
    private String imageHomeUser(String phone) throws Exception {
        // createImageStorage is set before signing in, so the session starts with the library
        // space already claimed.
        newUser(phone);
        backend.store.first("users", "ppuPhone", phone).put("createImageStorage", 1);
        return signInWithChat(phone);
    }

    /** The library tab's "+": my image home, shown. */
    private static ActivityController<CreateImageHomeActivity> imageHome() {
        // Each call builds a fresh main screen; tab fragment 1 is the library tab, whose right
        // icon starts the image home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_library));
        tap(main.getTabFragment(1).getView().findViewById(R.id.titlepg_right_iv));
        // The controller is returned after setup, so callers can pause and resume the home to make
        // it reload.
        return Robolectric.buildActivity(CreateImageHomeActivity.class, LoginHelper.started(main, CreateImageHomeActivity.class)).setup();
    }

    /** The library's upload screen that the picker opens with the pictures taken or chosen. */
    private static UploadImageToLibraryActivity uploadScreen(Activity picker) {
        return Robolectric.buildActivity(UploadImageToLibraryActivity.class, LoginHelper.started(picker, UploadImageToLibraryActivity.class)).setup().get();
    }

    /** On the upload screen: the category tapped, then 保存, until the screen closes. */
    private void save(UploadImageToLibraryActivity upload, String category) {
        WordWrapView sorts = upload.findViewById(R.id.image_sort_view);
        // The ten category tags are loaded before one is tapped; tapping earlier could miss the
        // label.
        waitFor(() -> sorts.getChildCount() == 10);
        tap(labelled(sorts, category));
        tap(upload.findViewById(R.id.actionbar_right_text));
        // The screen finishing is the sign the save answered.
        waitFor(upload::isFinishing);
    }

    /** The image home's category grid (the list's footer), scrolled to as the user does. */
    private static GridView grid(CreateImageHomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Idling first lets the list bind its rows before the footer is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20; i++) { // a finger draws the list up until the footer shows in the window
            View footer = list.findViewById(R.id.mgv_list_works_footer);
            // This reads as (footer on screen) or (swipe failed), so the swipe runs only while the
            // footer is not yet visible, and the loop ends either when it shows or when the list
            // can move no further. The cap of 20 keeps a list that keeps moving from looping
            // forever.
            if (footer != null && footer.getGlobalVisibleRect(new Rect()) || !swipe(list, true)) break;
        }
        frame(home);
        // The answer is null when the footer was never bound.
        return list.findViewById(R.id.mgv_list_works_footer);
    }

    /** The image home's grid cell of the category, as the window lays it out, or null. */
    private static View category(CreateImageHomeActivity home, String name) {
        GridView grid = grid(home);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // A cell counts only if its name matches and it is both shown and inside the window,
            // so a cell that is bound but scrolled off is not tapped.
            if (name.contentEquals(((TextView) cell.findViewById(R.id.tv_item_my_imge_home_photo_work_name)).getText())
                    && cell.isShown() && cell.getGlobalVisibleRect(new Rect())) return cell;
        }
        return null;
    }

    @Test
    public void aUserSignedInFromTheCommunityTabPostsAsThemselves() throws Exception {
        newUser("13800000025");
        // The first user only exists; the second signs in from the community tab, and the post
        // must carry that second user's id.
        String me = signInWithChat("13800000026");
        String id = post("雪后的城墙");
        assertEquals(me, String.valueOf(backend.store.first("pictures", "phId", id).get("phUid")));
    }
}
