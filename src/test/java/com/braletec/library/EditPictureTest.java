/*
 * Robolectric tests that drive the picture-editing screens of the app against the test backend,
 * seeding a user and a picture through the Library helpers first. Screens are reached as a user
 * would reach them: the side menu, a list row, the detail's edit icon. Each next screen is built
 * from the intent that LoginHelper.started reports its predecessor started. The picture map
 * returned by Library.picture is the backend's row, so the tests set fields on it before a screen
 * opens and poll it with waitFor after a save. Tests that use the phone album call Camera.install
 * before writing photos, and they clear LocalImageHelper's shared state before and after.
 */
package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.AlterDetailActivity;
import com.braletec.activity.Camera;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.ManagerImagActivity;
import com.braletec.activity.MyLibraryActivity;
import com.braletec.activity.MyPictureModifyActivity;
import com.braletec.activity.MyPictureShowActivity;
import com.braletec.activity.SearchActivity;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

/** Editing a picture of my library: its tags and description, or a published picture's details; my shown pictures' edit mode and their 添加; image management closed. */
public class EditPictureTest extends AppTestBase {

    @Test
    public void tagsAndDescriptionAreShownAndSaved() {
        LoginInfoDate me = Library.user(backend, "13900139101", "2");
        // An empty fourth argument, unlike the "01" used for the published pictures below, seeds
        // an unpublished picture owned by my ppuId.
        Map<String, Object> pic = Library.picture(backend, me.getPpuId(), "4", "", "湖");
        MyPictureModifyActivity modify = modifyScreen();
        TextView tags = modify.findViewById(R.id.tv_tags);
        EditText desc = modify.findViewById(R.id.et_desc);
        // The fields are filled only when the detail answer arrives, so the description is awaited
        // before the tags are read.
        waitFor(() -> "旧描述".equals(desc.getText().toString()));
        assertEquals("黑白,", tags.getText().toString());

        // The spaces around the text check that the save trims it: "  清晨的湖面 " is expected to be
        // stored as "清晨的湖面".
        desc.setText("  清晨的湖面 ");
        tap(modify.findViewById(R.id.actionbar_right_text));
        // The tag is not touched on screen, so it must be saved as it was loaded, comma included.
        waitFor(() -> "清晨的湖面".equals(pic.get("phDesc")));
        assertEquals("黑白,", pic.get("phTag"));
        waitFor(modify::isFinishing);
    }

    @Test
    public void tagsPickedAreSavedEachEndedByACommaAndATagInsideAnotherIsNotTakenForIt() {
        LoginInfoDate me = Library.user(backend, "13900139105", "2");
        Map<String, Object> pic = Library.picture(backend, me.getPpuId(), "4", "", "湖");
        // The row's tag is set before the screen opens so that it loads "风光摄影,", which contains
        // the category name 风光. If selection matched by substring, 风光 would count as already
        // picked and its tap would remove it.
        pic.put("phTag", "风光摄影,");
        MyPictureModifyActivity modify = modifyScreen();
        TextView tags = modify.findViewById(R.id.tv_tags);
        waitFor(() -> "风光摄影,".equals(tags.getText().toString()));
        // the tag row opens the categories (opened again, as a user would, till they have come)
        View[] popup = new View[1];
        // Each attempt opens the popup and dismisses it if the categories are not listed yet, so
        // the next tap opens a fresh one. The one-element array carries the content view out of
        // the lambda.
        waitFor(() -> {
            tap(modify.findViewById(R.id.rl_tags));
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup[0] = shown.getContentView();
            if (labelled(popup[0], "风光") == null) shown.dismiss();
            return labelled(popup[0], "风光") != null;
        });
        // 风光 is added beside 风光摄影, then 人文, and 风光 taken off again
        pick(popup[0], "风光");
        pick(popup[0], "人文");
        assertEquals("风光摄影,风光,人文,", tags.getText().toString());
        pick(popup[0], "风光");
        assertEquals("风光摄影,人文,", tags.getText().toString());
        // The popup is closed before the save, as a user would close it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(modify.findViewById(R.id.actionbar_right_text));
        waitFor(modify::isFinishing);
        // The stored tag is the shown text exactly, with every tag ending in its comma.
        assertEquals("风光摄影,人文,", pic.get("phTag"));
    }

    /** A category of the popup tapped; the grid calls its listener once the pressed state has shown. */
    private static void pick(View popup, String name) {
        tap(labelled(popup, name));
        // Advancing the main looper's clock by 300 ms lets the delayed click run. Without it, the
        // next assertion would read the tags before the listener changed them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The side menu's 我的晒图 lists the picture; its detail's edit icon opens the edit screen. */
    private MyPictureModifyActivity modifyScreen() {
        MyPictureShowActivity shown = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        // The list loads asynchronously; the wait is for the single seeded picture.
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 1);
        tap(Library.rows(list, R.id.iv_all_library).get(0));
        // Building from the started intent gives the detail the extras the list put on it.
        ShaituDetailActivity detail = Robolectric.buildActivity(ShaituDetailActivity.class,
                LoginHelper.started(shown, ShaituDetailActivity.class)).setup().get();
        // The edit icon becomes visible only after the detail's answer, so a tap before that would
        // hit a hidden view.
        waitFor(() -> detail.findViewById(R.id.actionbar_sao).isShown());
        frame(detail); // the edit icon, shown when the answer came, laid out
        tap(detail.findViewById(R.id.actionbar_sao));
        return Robolectric.buildActivity(MyPictureModifyActivity.class,
                LoginHelper.started(detail, MyPictureModifyActivity.class)).setup().get();
    }

    @Test
    public void aPublishedPictureGetsItsNewNameAndAnEmptyNameIsRefused() {
        // A published picture ("01") of a user who has a library, reached through my library's
        // search.
        LoginInfoDate me = Library.userWithLibrary(backend, "13900139102");
        Map<String, Object> pic = Library.picture(backend, me.getPpuId(), "4", "01", "旧名");
        AlterDetailActivity alter = editScreen("旧名");
        EditText name = alter.findViewById(R.id.et_image_name);
        assertEquals("旧名", name.getText().toString());
        // The name and category are prefilled from the picture.
        assertEquals("风光", ((TextView) alter.findViewById(R.id.tv_image_sort)).getText().toString());

        // An empty name is refused on the screen itself: a toast appears and the screen stays
        // open.
        name.setText("");
        tap(alter.findViewById(R.id.actionbar_right_text));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());

        name.setText("晨雾");
        tap(alter.findViewById(R.id.actionbar_right_text));
        // The title is awaited in the backend row first; the screen finishes after the save, and
        // the success toast is checked last.
        waitFor(() -> "晨雾".equals(pic.get("phTitle")));
        waitFor(alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublishedPictureMovedToAnotherCategoryIsSavedInIt() {
        LoginInfoDate me = Library.userWithLibrary(backend, "13900139104");
        Map<String, Object> pic = Library.picture(backend, me.getPpuId(), "4", "01", "旧名");
        AlterDetailActivity alter = editScreen("旧名");

        // the category 人像 is chosen, then one of its labels
        View sorts = alter.findViewById(R.id.image_sort_view);
        // The categories arrive asynchronously and are awaited before the tap.
        waitFor(() -> labelled(sorts, "人像") != null);
        tap(labelled(sorts, "人像"));
        View labels = alter.findViewById(R.id.image_label_view);
        // The labels of a category are listed only after the category is chosen.
        waitFor(() -> labelled(labels, "特写") != null);
        tap(labelled(labels, "特写"));
        tap(alter.findViewById(R.id.actionbar_right_text));
        waitFor(alter::isFinishing);
        // The new category's type and the single label replace the earlier values. The tag is
        // stored as "特写,", ending in a comma like the others.
        assertEquals("6", pic.get("typeId"));
        assertEquals("特写,", pic.get("phTag"));
    }

    @Test
    public void someoneElsesPictureIsNotChanged() {
        Library.user(backend, "13900139103", "2");
        // The picture's owner id "999" is not the signed-in user's.
        Map<String, Object> pic = Library.picture(backend, "999", "4", "01", "别人的");
        // The edit screen is built straight from a hand-made intent, without navigating to it.
        AlterDetailActivity alter = Robolectric.buildActivity(AlterDetailActivity.class, alterIntent(pic)).setup().get();
        ((EditText) alter.findViewById(R.id.et_image_name)).setText("改名");
        tap(alter.findViewById(R.id.actionbar_right_text));
        // the screen closes on any answer; the stand-in keeps the owner's title
        waitFor(alter::isFinishing);
        // The title in the backend row is unchanged, although the screen closed.
        assertEquals("别人的", pic.get("phTitle"));
    }

    @Test
    public void myShownPicturesOfferAddOutsideEditingAndItUploadsAPhotoOfTheAlbum() throws Exception {
        LoginInfoDate me = Library.user(backend, "13900139106", "2");
        Library.picture(backend, me.getPpuId(), "4", "", "湖");
        // LocalImageHelper is a singleton, so photos picked in earlier tests are cleared before
        // this one.
        LocalImageHelper.getInstance().clear();
        Camera.install();
        MyPictureShowActivity shown = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 1);
        // The 添加 button is visible before edit mode is entered.
        assertTrue(shown.findViewById(R.id.btn_add).isShown()); // as it opens, outside editing
        // 编辑 shows 删除 in place of 添加, and 取消 puts 添加 back
        tap(shown.findViewById(R.id.actionbar_right_text));
        // frame lays the window out, so that isShown reflects the visibility changes.
        frame(shown);
        assertTrue(shown.findViewById(R.id.btn_delete).isShown());
        assertFalse(shown.findViewById(R.id.btn_add).isShown());
        tap(shown.findViewById(R.id.actionbar_left_text));
        frame(shown);
        assertFalse(shown.findViewById(R.id.btn_delete).isShown());

        // 添加, 从相册选择: the phone's photo ticked, 完成; it is uploaded and listed
        Files.write(Paths.get(Camera.photo(shown, "a.jpg")), Library.jpeg(64, 48));
        addFromAlbum(shown, true);
        // One seeded row plus the uploaded photo makes two rows in the pictures table.
        waitFor(() -> backend.store.table("pictures").size() == 2);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 2);
        // Cleared again so the next test starts with no picked photos.
        LocalImageHelper.getInstance().clear();
    }

    @Test
    public void myShownPicturesUploadEachAlbumPhotoOnceAndNoneWhenTheAlbumIsLeft() throws Exception {
        LoginInfoDate me = Library.user(backend, "13900139108", "2");
        Library.picture(backend, me.getPpuId(), "4", "", "湖");
        LocalImageHelper.getInstance().clear();
        Camera.install();
        MyPictureShowActivity shown = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 1);
        Files.write(Paths.get(Camera.photo(shown, "a.jpg")), Library.jpeg(64, 48));
        addFromAlbum(shown, true);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 2);

        // a new photo on the phone, alone in its album, is added: it alone is uploaded
        Camera.install();
        // A second photo with other dimensions is written after Camera is installed again.
        Files.write(Paths.get(Camera.photo(shown, "b.jpg")), Library.jpeg(30, 50));
        addFromAlbum(shown, true);
        // The count is first awaited at three. The pause, cut short if a fourth row appears, gives
        // a repeated upload of a.jpg time to arrive before exactly three is asserted.
        waitFor(() -> backend.store.table("pictures").size() >= 3);
        pause(1000, () -> backend.store.table("pictures").size() > 3);
        assertEquals(3, backend.store.table("pictures").size());
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 3);

        // the album opened again and left by its ←: nothing is uploaded, and no wait stays shown
        addFromAlbum(shown, false);
        pause(1000, () -> backend.store.table("pictures").size() > 3);
        assertEquals(3, backend.store.table("pictures").size());
        // The latest dialog, the wait shown while adding, must be closed although nothing was
        // uploaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, Library.rows(list, R.id.iv_all_library).size());
    }

    @Test
    public void myShownPicturesLeftEmptyByADeleteInTheDetailOfferNothingToEdit() {
        LoginInfoDate me = Library.user(backend, "13900139109", "2");
        Library.picture(backend, me.getPpuId(), "4", "", "湖");
        MyPictureShowActivity shown = fromSideMenu("我的晒图", MyPictureShowActivity.class).get();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == 1);
        // the picture's detail, 删除 and 确定: it is deleted, and the list, told so, loads its first page again, now empty
        tap(Library.rows(list, R.id.iv_all_library).get(0));
        ShaituDetailActivity detail = Robolectric.buildActivity(ShaituDetailActivity.class,
                LoginHelper.started(shown, ShaituDetailActivity.class)).setup().get();
        // The delete action appears once the detail has loaded; frame then lays it out before the
        // tap.
        waitFor(() -> detail.findViewById(R.id.actionbar_right_text).isShown());
        frame(detail);
        tap(detail.findViewById(R.id.actionbar_right_text));
        // The positive button of the confirmation dialog confirms the delete.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(detail::isFinishing);
        // The list is reloaded after the delete and now shows its empty layout.
        waitFor(() -> shown.findViewById(R.id.empty_layout).isShown());
        // 编辑 finds no picture to edit
        tap(shown.findViewById(R.id.actionbar_right_text));
        // Edit mode is refused with a toast, and the delete button stays hidden.
        assertEquals("没有图片可编辑", ShadowToast.getTextOfLatestToast());
        assertFalse(shown.findViewById(R.id.btn_delete).isShown());
    }

    /**
     * 添加 and 从相册选择 on my shown pictures: the album, where every photo it lists is ticked and 完成
     * tapped (done), or it is left by its ←; its answer goes back to the screen.
     */
    private static void addFromAlbum(MyPictureShowActivity shown, boolean done) {
        // 添加 opens a dialog whose upload-image button starts the album.
        tap(shown.findViewById(R.id.btn_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_uploadimg));
        // The pick intent is kept so that the result can be delivered with it below.
        Intent pick = LoginHelper.started(shown, ShowImageLibrary.class);
        ShowImageLibrary album = Robolectric.buildActivity(ShowImageLibrary.class, pick).setup().get();
        if (done) {
            // Every listed cell's checkbox is ticked before 完成.
            for (View cell : Library.rows(album.findViewById(R.id.gridview), R.id.checkbox)) tap(cell.findViewById(R.id.checkbox));
            tap(album.findViewById(R.id.actionbar_right_text));
        } else {
            tap(album.findViewById(R.id.actionbar_left_img));
        }
        // The album finishes on both paths, with or without a selection.
        assertTrue(album.isFinishing());
        // Robolectric does not pass results between separately built activities, so the album's
        // result code and intent are handed to the screen by hand, as onActivityResult would
        // receive them.
        shadowOf(shown).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void imageManagementClosedByItsBackLeavesNoReceiverBehind() throws Exception {
        Library.userWithLibrary(backend, "13900139107");
        ActivityController<ManagerImagActivity> c = fromSideMenu("图库管理", ManagerImagActivity.class);
        // While image management is open, some receiver is registered for Contacts.CANCEL_EDIT.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Contacts.CANCEL_EDIT)));
        tap(c.get().findViewById(R.id.actionbar_left_img));
        assertTrue(c.get().isFinishing());
        // A finishing activity does not run its teardown on its own here; the controller drives
        // pause, stop and destroy, so unregistering in those steps can take effect.
        c.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Contacts.CANCEL_EDIT)));
        // back on the main screen, whose answers still on their way land here, not in the next test
        pause(2000, () -> false);
    }

    private static Intent alterIntent(Map<String, Object> pic) {
        // The bundle carries the picture's id and title from its row. The other values are fixed,
        // including "黑白" as the label and "旧描述" as the description.
        Bundle b = new Bundle();
        b.putString("pptTypeId", "4");
        b.putString("phSellForm", "2");
        b.putString("goodId", String.valueOf(pic.get("phId")));
        b.putString("edit_type", "1");
        b.putString("image_type", "展示");
        b.putString("image_name", String.valueOf(pic.get("phTitle")));
        b.putString("image_sort", "4");
        b.putString("image_biaoqian", "黑白");
        b.putString("image_info", "旧描述");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlterDetailActivity.class);
        // The edit screen reads everything from the single "bundleDetail" extra.
        intent.putExtra("bundleDetail", b);
        return intent;
    }

    /** The side menu's 我的图库: its search finds the picture by name, whose detail's edit icon opens the edit screen. */
    private AlterDetailActivity editScreen(String name) {
        MyLibraryActivity library = fromSideMenu("我的图库", MyLibraryActivity.class).get();
        // The search bar opens the search screen, which is built from the intent my library
        // started.
        tap(library.findViewById(R.id.ll_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, LoginHelper.started(library, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.actionbar_search_bar)).setText(name);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Exactly one result is awaited, so the name has to match a single picture.
        waitFor(() -> Library.rows(found, R.id.iv_all_library).size() == 1);
        tap(Library.rows(found, R.id.iv_all_library).get(0));
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                LoginHelper.started(search, JiaoYiDetailActivity.class)).setup().get();
        // As in modifyScreen, the edit icon is awaited until the detail's answer has made it
        // visible.
        waitFor(() -> detail.findViewById(R.id.actionbar_sao).isShown());
        frame(detail); // the edit icon, shown when the answer came, laid out
        tap(detail.findViewById(R.id.actionbar_sao));
        return Robolectric.buildActivity(AlterDetailActivity.class,
                LoginHelper.started(detail, AlterDetailActivity.class)).setup().get();
    }
}
