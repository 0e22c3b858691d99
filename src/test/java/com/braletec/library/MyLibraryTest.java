package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.CreateLibraryActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.ManagerImagActivity;
import com.braletec.activity.MyLibraryDetailActivity;
import com.braletec.activity.MyPictureShowActivity;
import com.braletec.activity.MyLibraryActivity;
import com.braletec.activity.UploadImageToLibraryActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.account.LoginHelper;
import com.braletec.app.BraletecApp;
import com.braletec.fragment.GroupImageFragment;
import com.braletec.fragment.ImageManagerShowImage;
import com.braletec.fragment.SingleImageFragment;
import com.braletec.ui.activity.All_Picture_Activity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.MyWorkPhotoActivity;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.UIutil.WordWrapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** My library: create it, upload pictures into it (stored by the stand-in) and see them listed. */
public class MyLibraryTest extends AppTestBase {

    @Test
    public void aCreatedLibraryIsMarkedOnTheUserAndOpensMyLibrary() {
        LoginInfoDate me = Library.user(backend, "13900139001", "2");
        CreateLibraryActivity create = Robolectric.buildActivity(CreateLibraryActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_library_name)).setText("山水集");
        create.findViewById(R.id.btn_create).performClick();
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        waitFor(() -> Boolean.TRUE.equals(user.get("ppuIsCreate")));
        assertEquals("山水集", user.get("ppuMygalleryName"));
        waitFor(() -> create.isFinishing());
        assertEquals(MyLibraryActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLibraryNeedsANameAndIsCreatedOnce() {
        LoginInfoDate me = Library.user(backend, "13900139002", "2");
        CreateLibraryActivity create = Robolectric.buildActivity(CreateLibraryActivity.class).setup().get();
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("请输入图库名称", ShadowToast.getTextOfLatestToast());

        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuIsCreate", true);
        ((EditText) create.findViewById(R.id.et_library_name)).setText("第二个");
        create.findViewById(R.id.btn_create).performClick();
        waitFor(() -> "您已创建过图库".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!create.isFinishing());
    }

    @Test
    public void anUploadedPictureIsStoredAndListedInMyLibraryAndImageManagement() throws Exception {
        LoginInfoDate me = Library.user(backend, "13900139003", "2");
        LocalImageHelper.getInstance().clear();
        LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
        String path = photo("a.jpg");
        picked.setOriginalUri(path);
        picked.setThumbnailUri(path);
        LocalImageHelper.getInstance().getCheckedItems().add(picked);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImageToLibraryActivity.class);
        intent.putExtra(Contacts.UPLOAD_IMAGE, "image_manager");
        intent.putExtra(Contacts.TYPE_ID, "4");
        UploadImageToLibraryActivity upload = Robolectric.buildActivity(UploadImageToLibraryActivity.class, intent).setup().get();
        WordWrapView sorts = upload.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts.getChildCount() == 28);
        assertEquals("风光", ((TextView) upload.findViewById(R.id.image_sort)).getText().toString());
        upload.findViewById(R.id.actionbar_right_text).performClick();
        waitFor(() -> backend.store.table("pictures").size() == 1);
        Map<String, Object> pic = backend.store.table("pictures").get(0);
        assertEquals(me.getPpuId(), pic.get("phUid"));
        assertEquals("4", pic.get("typeId"));
        assertEquals(new File(path).length(), ((byte[]) backend.store.first("picture_files", "phId", pic.get("phId")).get("bytes")).length);
        waitFor(() -> upload.isFinishing());
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(ManagerImagActivity.class.getName(), next.getComponent().getClassName());

        ManagerImagActivity manager = Robolectric.buildActivity(ManagerImagActivity.class, next).setup().get();
        waitFor(() -> visibleRows(manager) == 1);

        // my library: the four priced groups, one row between, and the category "风光" with 1 picture
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class).setup().get();
        RecyclerView groups = library.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 6);
        RecyclerView.ViewHolder row = groups.getAdapter().createViewHolder(groups, groups.getAdapter().getItemViewType(5));
        groups.getAdapter().bindViewHolder(row, 5);
        assertEquals("风光", ((TextView) row.itemView.findViewById(R.id.tv_image_type)).getText().toString());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.tv_ima_count)).getText().toString());
    }

    @Test
    public void uploadingNeedsAPictureAndTheStandInRefusesAnEmptyFile() throws Exception {
        Library.user(backend, "13900139004", "2");
        LocalImageHelper.getInstance().clear();
        UploadImageToLibraryActivity upload = Robolectric.buildActivity(UploadImageToLibraryActivity.class).setup().get();
        WordWrapView sorts = upload.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts.getChildCount() == 28);
        upload.findViewById(R.id.actionbar_right_text).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        empty.createNewFile();
        LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
        picked.setOriginalUri(empty.getAbsolutePath());
        picked.setThumbnailUri(empty.getAbsolutePath());
        LocalImageHelper.getInstance().getCheckedItems().add(picked);
        UploadImageToLibraryActivity again = Robolectric.buildActivity(UploadImageToLibraryActivity.class).setup().get();
        WordWrapView sorts2 = again.findViewById(R.id.image_sort_view);
        waitFor(() -> sorts2.getChildCount() == 28);
        again.findViewById(R.id.actionbar_right_text).performClick();
        waitFor(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.table("pictures").isEmpty());
        LocalImageHelper.getInstance().clear();
    }

    @Test
    public void theMenuOpensMyShownPicturesAndALibraryGroupWithItsSingleAndGroupPages() {
        LoginInfoDate me = Library.user(backend, "13900139005", "2");
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuIsCreate", true);
        Library.picture(backend, me.getPpuId(), "4", "01", "雪山");
        BraletecApp.context().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        LoginHelper.login("13900139005", "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_my_shaidan).performClick();
        Intent toShow = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPictureShowActivity.class.getName(), toShow.getComponent().getClassName());
        MyPictureShowActivity show = Robolectric.buildActivity(MyPictureShowActivity.class, toShow).setup().get();
        RecyclerView shown = show.findViewById(R.id.recyclerView);
        waitFor(() -> shown.getAdapter().getItemCount() > 0);

        // my library: the category row 风光 opens its detail, whose two pages switch by the radio buttons
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class).setup().get();
        RecyclerView groups = library.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 6);
        RecyclerView.ViewHolder row = groups.getAdapter().createViewHolder(groups, groups.getAdapter().getItemViewType(5));
        groups.getAdapter().bindViewHolder(row, 5);
        row.itemView.performClick();
        Intent toDetail = shadowOf(library).getNextStartedActivity();
        assertEquals(MyLibraryDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        MyLibraryDetailActivity detail = Robolectric.buildActivity(MyLibraryDetailActivity.class, toDetail).setup().get();
        assertTrue(detail.getFragmentManager().findFragmentById(R.id.fragment_content) instanceof SingleImageFragment);
        ((RadioButton) detail.findViewById(R.id.rb_group_image)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean group = false;
        for (android.app.Fragment f : detail.getFragmentManager().getFragments()) {
            if (f instanceof GroupImageFragment && f.isVisible()) group = true;
        }
        assertTrue(group);
    }

    @Test
    public void theImageHomeOpensAllPicturesAndMyWorks() {
        LoginHelper.registerAndLoginAll(backend, "13900139006", "secret12");
        ActivityController<CreateImageHomeActivity> c = Robolectric.buildActivity(CreateImageHomeActivity.class).setup();
        CreateImageHomeActivity home = c.get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(header, 0);
        GridView works = header.itemView.findViewById(R.id.mgv_list_works);
        waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() > 1);

        header.itemView.findViewById(R.id.cv_head_my_imge_home_photo).performClick();
        Intent toAll = shadowOf(home).getNextStartedActivity();
        assertEquals(All_Picture_Activity.class.getName(), toAll.getComponent().getClassName());
        Robolectric.buildActivity(All_Picture_Activity.class, toAll).setup();

        c.pause().resume();
        works.getAdapter().getView(1, null, works).performClick();
        Intent toWorks = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorkPhotoActivity.class.getName(), toWorks.getComponent().getClassName());
        MyWorkPhotoActivity mine = Robolectric.buildActivity(MyWorkPhotoActivity.class, toWorks).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cancel_image).getVisibility());
    }

    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        }
        return f.getAbsolutePath();
    }

    /** Pictures listed on the first page (未编辑) of image management. */
    private static int visibleRows(ManagerImagActivity manager) {
        ViewPager pager = manager.findViewById(R.id.viewPager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        for (android.app.Fragment f : manager.getFragmentManager().getFragments()) {
            if (f instanceof ImageManagerShowImage && f.getView() != null
                    && "4".equals(f.getArguments().getString("reqyestType"))) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
            }
        }
        return -1;
    }
}
