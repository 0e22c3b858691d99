package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.Camera;
import com.braletec.activity.CreateLibraryActivity;
import com.braletec.activity.ManagerImagActivity;
import com.braletec.activity.MyLibraryDetailActivity;
import com.braletec.activity.MyPictureShowActivity;
import com.braletec.activity.MyLibraryActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.activity.UploadImageToLibraryActivity;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.account.LoginHelper;
import com.braletec.fragment.GroupImageFragment;
import com.braletec.fragment.ImageManagerShowImage;
import com.braletec.fragment.SingleImageFragment;
import com.braletec.stub.Store;
import com.braletec.ui.activity.All_Picture_Activity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.activity.MyWorkPhotoActivity;
import com.braletec.ui.activity.OldPhotoUerDetailActivity;
import com.braletec.ui.activity.PersonAllWorksActivity;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.UIutil.WordWrapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** My library: create it, upload pictures into it (stored by the stand-in) and see them listed. */
public class MyLibraryTest extends AppTestBase {

    @Test
    public void aCreatedLibraryIsMarkedOnTheUserAndOpensMyLibrary() {
        LoginInfoDate me = Library.user(backend, "13900139001", "2");
        CreateLibraryActivity create = fromSideMenu("创建图库", CreateLibraryActivity.class).get();
        ((EditText) create.findViewById(R.id.et_library_name)).setText("山水集");
        tap(create.findViewById(R.id.btn_create));
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        waitFor(() -> Boolean.TRUE.equals(user.get("ppuIsCreate")));
        assertEquals("山水集", user.get("ppuMygalleryName"));
        waitFor(() -> create.isFinishing());
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals(MyLibraryActivity.class.getName(), open.getComponent().getClassName());
        // my library is titled with the new library's name
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class, open).setup().get();
        assertEquals("山水集", ((TextView) library.findViewById(R.id.actionbar_center_text)).getText().toString());
    }

    @Test
    public void aLibraryNeedsANameAndIsCreatedOnce() {
        LoginInfoDate me = Library.user(backend, "13900139002", "2");
        CreateLibraryActivity create = fromSideMenu("创建图库", CreateLibraryActivity.class).get();
        tap(create.findViewById(R.id.btn_create));
        assertEquals("请输入图库名称", ShadowToast.getTextOfLatestToast());

        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuIsCreate", true);
        ((EditText) create.findViewById(R.id.et_library_name)).setText("第二个");
        tap(create.findViewById(R.id.btn_create));
        waitFor(() -> "您已创建过图库".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!create.isFinishing());
    }

    @Test
    public void uploadedPicturesAreStoredWithTheirOwnSizesAndListedInMyLibraryAndImageManagement() throws Exception {
        LoginInfoDate me = Library.userWithLibrary(backend, "13900139003");
        LocalImageHelper.getInstance().clear();
        Camera.install();
        // the side menu's 图库管理, its 上传 and 上传图片: the album, where two photos of different sizes are picked
        UploadImageToLibraryActivity upload = uploadScreen(Library.jpeg(64, 48), Library.jpeg(30, 50));
        WordWrapView sorts = upload.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts.getChildCount() == 10);
        tap(labelled(sorts, "风光"));
        assertEquals("风光", ((TextView) upload.findViewById(R.id.image_sort)).getText().toString());
        tap(upload.findViewById(R.id.actionbar_right_text));
        waitFor(() -> backend.store.table("pictures").size() == 2);
        Set<String> sizes = new HashSet<>();
        for (Map<String, Object> pic : backend.store.table("pictures")) {
            assertEquals(me.getPpuId(), pic.get("phUid"));
            assertEquals("3", pic.get("typeId"));
            sizes.add(pic.get("phPicWidth") + "x" + pic.get("phPicHeight"));
        }
        // each is stored with the width and height of its own file
        assertEquals(new HashSet<>(Arrays.asList("64x48", "30x50")), sizes);
        waitFor(() -> upload.isFinishing());
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(ManagerImagActivity.class.getName(), next.getComponent().getClassName());

        ManagerImagActivity manager = Robolectric.buildActivity(ManagerImagActivity.class, next).setup().get();
        waitFor(() -> visibleRows(manager) == 2);

        // my library: the four priced groups, one row between, and the category "风光" with 1 picture
        MyLibraryActivity library = fromSideMenu("我的图库", MyLibraryActivity.class).get();
        RecyclerView groups = library.findViewById(R.id.recyclerView);
        waitFor(() -> category(groups, "风光") != null);
        View row = category(groups, "风光");
        assertEquals("风光", ((TextView) row.findViewById(R.id.tv_image_type)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_ima_count)).getText().toString());
    }

    @Test
    public void uploadingNeedsAPictureAndTheStandInRefusesAnEmptyFile() throws Exception {
        Library.userWithLibrary(backend, "13900139004");
        LocalImageHelper.getInstance().clear();
        Camera.install();
        // the album's one photo, an empty file, picked and taken off again by its delete mark on the upload screen
        UploadImageToLibraryActivity upload = uploadScreen(new byte[0]);
        WordWrapView sorts = upload.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts.getChildCount() == 10);
        View photo = Library.rows(upload.findViewById(R.id.showGridView), R.id.delete_img).get(0);
        tap(photo.findViewById(R.id.delete_img));
        tap(upload.findViewById(R.id.actionbar_right_text));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // back, and the same way again: this time the empty photo is uploaded
        tap(upload.findViewById(R.id.actionbar_left_img));
        UploadImageToLibraryActivity again = uploadScreen();
        WordWrapView sorts2 = again.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts2.getChildCount() == 10);
        tap(again.findViewById(R.id.actionbar_right_text));
        waitFor(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.table("pictures").isEmpty());
        LocalImageHelper.getInstance().clear();
    }

    @Test
    public void theMenuOpensMyShownPicturesAndALibraryGroupWithItsSingleAndGroupPages() {
        LoginInfoDate me = Library.userWithLibrary(backend, "13900139005");
        Library.picture(backend, me.getPpuId(), "3", "01", "雪山");
        // two pictures published as one group, as the stand-in stores a publishing
        Map<String, Object> first = Library.picture(backend, me.getPpuId(), "3", "01", "岚山两帧");
        for (Map<String, Object> p : Arrays.asList(first, Library.picture(backend, me.getPpuId(), "3", "01", "岚山两帧"))) {
            p.put("groupId", first.get("phId"));
            p.put("phIsPics", "1");
        }
        MyPictureShowActivity show = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView shown = show.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(shown, R.id.iv_all_library).size() == 3);

        // my library: the category row 风光 opens its detail, whose two pages switch by the radio buttons
        MyLibraryActivity library = fromSideMenu("我的图库", MyLibraryActivity.class).get();
        RecyclerView groups = library.findViewById(R.id.recyclerView);
        waitFor(() -> category(groups, "风光") != null);
        tap(category(groups, "风光"));
        Intent toDetail = shadowOf(library).getNextStartedActivity();
        assertEquals(MyLibraryDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        MyLibraryDetailActivity detail = Robolectric.buildActivity(MyLibraryDetailActivity.class, toDetail).setup().get();
        assertTrue(detail.getFragmentManager().findFragmentById(R.id.fragment_content) instanceof SingleImageFragment);
        // 单图 lists the picture in no group
        RecyclerView singles = detail.getFragmentManager().findFragmentById(R.id.fragment_content).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(singles, R.id.iv_single).size() == 1);
        tap(detail.findViewById(R.id.rb_group_image));
        GroupImageFragment group = null;
        for (android.app.Fragment f : detail.getFragmentManager().getFragments()) {
            if (f instanceof GroupImageFragment && f.isVisible()) group = (GroupImageFragment) f;
        }
        assertTrue(group != null);
        // 组图: the group is one entry, of its title and its 2 pictures
        RecyclerView groupList = group.getView().findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(groupList, R.id.tv_image_name).size() == 1);
        View entry = Library.rows(groupList, R.id.tv_image_name).get(0);
        assertEquals("名称：岚山两帧", ((TextView) entry.findViewById(R.id.tv_image_name)).getText().toString());
        assertEquals("2张", ((TextView) entry.findViewById(R.id.tv_image_num)).getText().toString());
    }

    @Test
    public void theImageHomeOpensMyActivityWorksMyOldPhotoWorksAndMyHiddenPictures() {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139006");
        String uid = String.valueOf(me.getId());
        Library.picture(backend, uid, "3", "", "未公开");
        Library.picture(backend, uid, "3", "01", "已公开");
        backend.store.insert("activities", "paId", Store.row("paId", "81", "activityTitle", "城市赛", "activityType", "01", "activityState", "01"));
        backend.store.insert("activities", "paId", Store.row("paId", "82", "activityTitle", "老照片征集", "activityType", "05", "activityState", "01"));
        backend.store.insert("activity_users", "auId", Store.row("auId", "601", "paId", "81", "userId", uid));
        backend.store.insert("activity_users", "auId", Store.row("auId", "602", "paId", "82", "userId", uid));
        backend.store.insert("activity_photos", "papId", Store.row("paId", "81", "auId", "601", "paUid", uid,
                "papPicPath", "a/1.jpg", "papPicThumPath", "a/1_s.jpg", "papProDatetime", "2026-12-01 10:00:00", "papPicWidth", 40, "papPicHeight", 30));
        backend.store.insert("activity_photos", "papId", Store.row("paId", "82", "auId", "602", "paUid", uid,
                "papPicPath", "old/1.jpg", "papPicThumPath", "old/1_s.jpg", "papProDatetime", "2026-12-02 10:00:00", "papPicWidth", 40, "papPicHeight", 30));

        // the library tab's "+" opens my image home
        ActivityController<CreateImageHomeActivity> homeScreen = Library.imageHome();
        CreateImageHomeActivity home = homeScreen.get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.mgv_list_works).size() == 1);
        GridView entries = Library.rows(list, R.id.mgv_list_works).get(0).findViewById(R.id.mgv_list_works);
        waitFor(() -> Library.rows(entries, R.id.tv_item_my_imge_home_photo_work_name).size() >= 3);
        List<View> shown = Library.rows(entries, R.id.tv_item_my_imge_home_photo_work_name);
        assertEquals("活动作品", ((TextView) shown.get(1).findViewById(R.id.tv_item_my_imge_home_photo_work_name)).getText().toString());
        assertEquals("热搜作品", ((TextView) shown.get(2).findViewById(R.id.tv_item_my_imge_home_photo_work_name)).getText().toString());

        // 活动作品: my work in the contest, which opens as an activity work
        tap(shown.get(1));
        Intent toWorks = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorkPhotoActivity.class.getName(), toWorks.getComponent().getClassName());
        MyWorkPhotoActivity works = Robolectric.buildActivity(MyWorkPhotoActivity.class, toWorks).setup().get();
        assertEquals("活动作品", ((TextView) works.findViewById(R.id.textview_center)).getText().toString());
        RecyclerView workList = works.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(workList, R.id.iv_library).size() == 1);
        tap(Library.rows(workList, R.id.iv_library).get(0).findViewById(R.id.iv_library));
        Intent toWork = shadowOf(works).getNextStartedActivity();
        assertEquals(PersonAllWorksActivity.class.getName(), toWork.getComponent().getClassName());
        assertEquals(601, ((ActionPaimingBean.ResultListBean) toWork.getSerializableExtra("ResultListBean")).getActivityUser().getId());

        // back on the image home, 热搜作品: my old photo, which opens as an old-photo work
        Object before = entries.getAdapter();
        homeScreen.pause().resume();
        // the resume reloads the home, which rebuilds the grid: the entry is picked once it has
        waitFor(() -> entries.getAdapter() != before && Library.rows(entries, R.id.tv_item_my_imge_home_photo_work_name).size() >= 3);
        tap(Library.rows(entries, R.id.tv_item_my_imge_home_photo_work_name).get(2));
        Intent toHot = shadowOf(home).getNextStartedActivity();
        MyWorkPhotoActivity hot = Robolectric.buildActivity(MyWorkPhotoActivity.class, toHot).setup().get();
        assertEquals("热搜作品", ((TextView) hot.findViewById(R.id.textview_center)).getText().toString());
        RecyclerView hotList = hot.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hotList, R.id.iv_library).size() == 1);
        tap(Library.rows(hotList, R.id.iv_library).get(0).findViewById(R.id.iv_library));
        Intent toOld = shadowOf(hot).getNextStartedActivity();
        assertEquals(OldPhotoUerDetailActivity.class.getName(), toOld.getComponent().getClassName());
        assertEquals("602", toOld.getStringExtra("auid"));

        // back on the image home, its cover opens my pictures not yet public
        homeScreen.pause().resume();
        All_Picture_Activity all = Library.hiddenPictures(home);
        RecyclerView hidden = all.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() == 1);
    }


    @Test
    public void aHiddenPictureLeftAfterADeleteOpensAsTheOnlyOneInThePreview() {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139007");
        Library.picture(backend, String.valueOf(me.getId()), "3", "", "甲");
        Library.picture(backend, String.valueOf(me.getId()), "3", "", "乙");
        All_Picture_Activity all = Library.hiddenPictures(Library.imageHome().get());
        View page = all.getFragmentManager().findFragmentByTag("undisclosed").getView();
        RecyclerView hidden = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() == 2);
        tap(page.findViewById(R.id.cancel_image)); // 删除: the pictures get their boxes, one is ticked and deleted
        tap(Library.rows(hidden, R.id.cb_edit).get(0).findViewById(R.id.cb_edit));
        tap(page.findViewById(R.id.cancel_image));
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() == 1);
        tap(Library.rows(hidden, R.id.iv_all_library).get(0).findViewById(R.id.iv_all_library));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                LoginHelper.started(all, ImagePreviewActivity.class)).setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_img_index)).getText().toString()); // the day's title row, then the picture left
    }

    @Test
    public void myHiddenPicturesOpenedOfflineAskForTheNetworkUntilItIsBackAndATapLoadsThem() {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139008");
        Library.picture(backend, String.valueOf(me.getId()), "3", "", "甲");
        CreateImageHomeActivity home = Library.imageHome().get();
        RecyclerView entries = home.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(entries, R.id.mgv_list_works).size() == 1);
        // the network drops before the cover is tapped: the page says there is none
        network(false);
        All_Picture_Activity all = Library.hiddenPictures(home);
        View page = all.getFragmentManager().findFragmentByTag("undisclosed").getView();
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        assertEquals(EmptyLayout.NETWORK_ERROR, layer.getErrorState());
        // tapped while still offline: it keeps saying so (no spinner that never ends)
        tap(layer);
        assertEquals(EmptyLayout.NETWORK_ERROR, layer.getErrorState());
        // back online, tapped again: it loads, and the picture comes
        network(true);
        tap(layer);
        RecyclerView hidden = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() == 1);
        assertFalse(layer.isShown());
    }

    @Test
    public void aNextPageOfMyHiddenPicturesRefusedOnAnEndedSessionComesByATapOnceSignedInAgain() throws Exception {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139009");
        for (int i = 0; i < 11; i++) Library.picture(backend, String.valueOf(me.getId()), "3", "", "图" + i);
        All_Picture_Activity all = Library.hiddenPictures(Library.imageHome().get());
        View page = all.getFragmentManager().findFragmentByTag("undisclosed").getView();
        RecyclerView hidden = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() > 0);
        // the server ends the session; the next page, asked for at the end of the list, is refused: the page says it failed
        for (Map<String, Object> session : backend.store.table("sessions")) session.remove("userId");
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        while (!layer.isShown() && swipe(hidden, true)) {
            // on to the end of the first ten
        }
        pause(5000, layer::isShown);
        assertEquals(EmptyLayout.NETWORK_ERROR, layer.getErrorState());
        // signed in again, the layer tapped: the eleventh picture comes under the ten
        android.content.Context app = com.braletec.app.BraletecApp.context();
        app.getSharedPreferences(com.braletec.utils.Contacts.PREF_NAME_LOGIN, android.content.Context.MODE_PRIVATE).edit().clear().commit();
        LoginHelper.login("13900139009", "secret12");
        tap(layer);
        waitFor(() -> !layer.isShown());
        assertEquals(11, picturesSeen(hidden));
    }

    @Test
    public void myHiddenPicturesPulledDownAfterTheLastWasRemovedShowNone() {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139010");
        Map<String, Object> pic = Library.picture(backend, String.valueOf(me.getId()), "3", "", "甲");
        All_Picture_Activity all = Library.hiddenPictures(Library.imageHome().get());
        View page = all.getFragmentManager().findFragmentByTag("undisclosed").getView();
        RecyclerView hidden = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() == 1);
        // the picture is deleted elsewhere (another device), and the list pulled down: its first page comes empty
        synchronized (backend.store) {
            backend.store.table("pictures").remove(pic);
        }
        ShadowToast.reset();
        pullDown(hidden);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh starts a second later
        waitFor(() -> "没有更多图片了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Library.rows(hidden, R.id.iv_all_library).size());
    }

    @Test
    public void myPublishedPicturesRefusedOnAnEndedSessionSayTheyFailedAndComeByATapOnceSignedInAgain() throws Exception {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139011");
        Library.picture(backend, String.valueOf(me.getId()), "3", "01", "已公开");
        backend.store.first("users", "ppuId", String.valueOf(me.getId())).put("head",
                Store.row("url", "h.jpg", "appUrl", "h.jpg", "xappUrl", "h.jpg", "xxappUrl", "h.jpg")); // an avatar, which the home shows
        CreateImageHomeActivity home = Library.imageHome().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // the works at the foot of my image home: 全部, tapped once the server has ended the session
        swipeUntil(list, true, () -> labelled(home.findViewById(R.id.mgv_list_works_footer), "全部") != null);
        for (Map<String, Object> session : backend.store.table("sessions")) session.remove("userId");
        tap(labelled(home.findViewById(R.id.mgv_list_works_footer), "全部"));
        All_Picture_Activity all = Robolectric.buildActivity(All_Picture_Activity.class,
                LoginHelper.started(home, All_Picture_Activity.class)).setup().get();
        View page = all.getFragmentManager().findFragmentByTag("open").getView();
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        // the refused page: the layer says the load failed, where it spun on
        pause(5000, () -> layer.getErrorState() != EmptyLayout.NETWORK_LOADING);
        assertEquals(EmptyLayout.NETWORK_ERROR, layer.getErrorState());
        // signed in again, the layer tapped: the picture comes
        android.content.Context app = com.braletec.app.BraletecApp.context();
        app.getSharedPreferences(com.braletec.utils.Contacts.PREF_NAME_LOGIN, android.content.Context.MODE_PRIVATE).edit().clear().commit();
        LoginHelper.login("13900139011", "secret12");
        tap(layer);
        RecyclerView shown = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(shown, R.id.iv_all_library).size() == 1);
        assertFalse(layer.isShown());
    }

    @Test
    public void aNextPageOfMyHiddenPicturesAskedOfflineComesOnceThoughTheLayerIsTappedAgainWhileItLoads() throws Exception {
        LoginInfoDetail me = Library.userWithSpace(backend, "13900139012");
        for (int i = 0; i < 11; i++) Library.picture(backend, String.valueOf(me.getId()), "3", "", "图" + i);
        All_Picture_Activity all = Library.hiddenPictures(Library.imageHome().get());
        View page = all.getFragmentManager().findFragmentByTag("undisclosed").getView();
        RecyclerView hidden = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(hidden, R.id.iv_all_library).size() > 0);
        // the network drops and the list is scrolled to the end of the first ten: the page says there is none
        network(false);
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        while (!layer.isShown() && swipe(hidden, true)) {
            // on to the end of the first ten
        }
        assertEquals(EmptyLayout.NETWORK_ERROR, layer.getErrorState());
        // back online, the layer tapped, and tapped again while the page loads (the stand-in answers after both taps)
        network(true);
        synchronized (backend.store) {
            tap(layer);
            tap(layer);
        }
        waitFor(() -> !layer.isShown());
        pause(1000, () -> false);
        assertEquals(11, picturesSeen(hidden));
    }

    /** The pictures a list of my pictures shows, one each, as it is swiped from its top to its end. */
    private static int picturesSeen(RecyclerView list) {
        while (swipe(list, false)) {
            // back to the top
        }
        Set<Integer> seen = new HashSet<>();
        do {
            for (View row : Library.rows(list, R.id.iv_all_library)) seen.add(list.getChildAdapterPosition(row));
        } while (swipe(list, true));
        return seen.size();
    }

    /**
     * The side menu's 图库管理, its 上传 and 上传图片: the album of the phone the test set up (Camera.install()), where the photos given
     * are put on the phone (files of those bytes) and every photo it lists is ticked, then 完成: the upload screen it opens.
     */
    private static UploadImageToLibraryActivity uploadScreen(byte[]... photos) throws Exception {
        ManagerImagActivity fromMenu = fromSideMenu("图库管理", ManagerImagActivity.class).get();
        for (int i = 0; i < photos.length; i++) Files.write(Paths.get(Camera.photo(fromMenu, (char) ('a' + i) + ".jpg")), photos[i]);
        tap(imagePage(fromMenu).getView().findViewById(R.id.btn_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_uploadimg));
        ShowImageLibrary album = Robolectric.buildActivity(ShowImageLibrary.class, LoginHelper.started(fromMenu, ShowImageLibrary.class)).setup().get();
        GridView listed = album.findViewById(R.id.gridview);
        for (View cell : Library.rows(listed, R.id.checkbox)) tap(cell.findViewById(R.id.checkbox));
        tap(album.findViewById(R.id.actionbar_right_text));
        return Robolectric.buildActivity(UploadImageToLibraryActivity.class,
                LoginHelper.started(album, UploadImageToLibraryActivity.class)).setup().get();
    }

    /** The row of my library's list that shows the category, as the window laid it out. */
    private static View category(RecyclerView groups, String name) {
        // the categories come after the four priced groups: the list is swiped up to them, as the user does
        do {
            for (View row : Library.rows(groups, R.id.tv_image_type)) {
                if (name.equals(((TextView) row.findViewById(R.id.tv_image_type)).getText().toString())) return row;
            }
        } while (swipe(groups, true));
        return null;
    }

    /** Pictures listed on the first page (未编辑) of image management. */
    private static int visibleRows(ManagerImagActivity manager) {
        ImageManagerShowImage page = imagePage(manager);
        return page == null ? -1 : Library.rows((RecyclerView) page.getView().findViewById(R.id.recyclerView), R.id.iv_all_library).size();
    }

    /** The first page (未编辑) of image management, the one the window shows as it opens. */
    private static ImageManagerShowImage imagePage(ManagerImagActivity manager) {
        for (android.app.Fragment f : manager.getFragmentManager().getFragments()) {
            if (f instanceof ImageManagerShowImage && f.getView() != null
                    && "4".equals(f.getArguments().getString("reqyestType"))) {
                return (ImageManagerShowImage) f;
            }
        }
        return null;
    }
}
