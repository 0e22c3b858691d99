package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.All_Picture_Activity;
import com.braletec.ui.activity.EditUploadImageActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Publishing pictures of my library as one group (AddImageToActivity), which then shows in the library. */
public class PublishPictureTest extends AppTestBase {

    @Test
    public void pickedPicturesArePublishedWithTitleAndTag() {
        String me = String.valueOf(Library.userWithSpace(backend, "13900139201").getId());
        Map<String, Object> a = Library.picture(backend, me, "4", "", "");
        Map<String, Object> b = Library.picture(backend, me, "4", "", "");
        // my image home's cover lists them: both ticked and added to 展示 open the publishing screen
        AddImageToActivity add = publishing(2, R.id.btn_show);
        TagFlowLayout tags = add.findViewById(R.id.tagFlowLayout);
        waitFor(() -> tags.getChildCount() == 5);
        ((EditText) add.findViewById(R.id.title)).setText("秋山");
        ((EditText) add.findViewById(R.id.info)).setText("两张秋天的山");
        tap(tags.getChildAt(0));
        tap(add.findViewById(R.id.textview_right));
        waitFor(() -> "01".equals(a.get("phShowType")));
        assertEquals("01", b.get("phShowType"));
        assertEquals("秋山", a.get("phTitle"));
        assertEquals("黑白", a.get("phTag"));
        assertEquals(a.get("groupId"), b.get("groupId"));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTitleAndATagAreNeeded() {
        String me = String.valueOf(Library.userWithSpace(backend, "13900139202").getId());
        Map<String, Object> a = Library.picture(backend, me, "4", "", "");
        // a second picture: 多张 takes at least two ticked
        Library.picture(backend, me, "4", "", "");
        AddImageToActivity add = publishing(2, R.id.btn_show);
        TagFlowLayout tags = add.findViewById(R.id.tagFlowLayout);
        waitFor(() -> tags.getChildCount() == 5);
        tap(add.findViewById(R.id.textview_right));
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("秋山");
        tap(add.findViewById(R.id.textview_right));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(a.get("phShowType")).isEmpty());
    }

    @Test
    public void aSpecialPriceSendsTheRightPickedForIt() {
        String me = String.valueOf(Library.userWithSpace(backend, "13900139203").getId());
        Map<String, Object> a = Library.picture(backend, me, "4", "", "");
        Library.picture(backend, me, "4", "", "");
        // added to 画廊 as 特价; its right picked as 版权
        AddImageToActivity add = publishing(2, R.id.btn_grallary, R.id.btn_tejia);
        TagFlowLayout tags = add.findViewById(R.id.tagFlowLayout);
        waitFor(() -> tags.getChildCount() == 5);
        ((EditText) add.findViewById(R.id.title)).setText("秋山");
        ((EditText) add.findViewById(R.id.info)).setText("两张秋天的山");
        tap(tags.getChildAt(0));
        tap(add.findViewById(R.id.Tuse_sort));
        tap(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("版权", ((TextView) add.findViewById(R.id.Tuse_sort)).getText().toString());
        tap(add.findViewById(R.id.textview_right));
        waitFor(() -> "03".equals(a.get("phShowType")));
        assertEquals("2", a.get("phSellForm"));
    }

    @Test
    public void aPickedPictureUntickedWhenAddingMoreLeavesTheGroup() {
        String me = String.valueOf(Library.userWithSpace(backend, "13900139204").getId());
        for (int i = 0; i < 3; i++) Library.picture(backend, me, "4", "", "");
        AddImageToActivity add = publishing(3, R.id.btn_show);
        GridView grid = add.findViewById(R.id.grid_select_image);
        waitFor(() -> Library.rows(grid, R.id.iv_add).size() == 4); // the three pictures and the add cell

        // the add cell opens my pictures with the three ticked; one is unticked, then 完成
        tap(grid.getChildAt(3).findViewById(R.id.iv_add));
        Intent pick = LoginHelper.started(add, EditUploadImageActivity.class);
        EditUploadImageActivity mine = Robolectric.buildActivity(EditUploadImageActivity.class, pick).setup().get();
        RecyclerView pictures = mine.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(pictures, R.id.cb_edit).size() == 3);
        for (View row : Library.rows(pictures, R.id.cb_edit)) assertTrue(((CheckBox) row.findViewById(R.id.cb_edit)).isChecked());
        tap(Library.rows(pictures, R.id.cb_edit).get(0).findViewById(R.id.cb_edit));
        tap(mine.findViewById(R.id.textview_right));
        shadowOf(add).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        frame(add);
        assertEquals(3, Library.rows(grid, R.id.iv_add).size()); // the two pictures left and the add cell
    }

    @Test
    public void aNextPageOfMyPicturesThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        String me = String.valueOf(Library.userWithSpace(backend, "13900139205").getId());
        for (int i = 0; i < 2; i++) Library.picture(backend, me, "4", "", "");
        AddImageToActivity add = publishing(2, R.id.btn_show);
        GridView grid = add.findViewById(R.id.grid_select_image);
        waitFor(() -> Library.rows(grid, R.id.iv_add).size() == 3);
        // eight newer pictures: my pictures are a page of eight, then the two ticked ones
        for (int i = 0; i < 8; i++) Library.picture(backend, me, "4", "", "");
        tap(grid.getChildAt(2).findViewById(R.id.iv_add));
        EditUploadImageActivity mine = Robolectric.buildActivity(EditUploadImageActivity.class,
                LoginHelper.started(add, EditUploadImageActivity.class)).setup().get();
        RecyclerView pictures = mine.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(pictures, R.id.cb_edit).size() > 0);

        // the server down as the list is scrolled to its end: the next page fails, the rows stay under the retry footer
        backend.stop();
        swipeUntil(pictures, true, () -> pictures.findViewById(R.id.list_footer_error_view) != null
                && pictures.findViewById(R.id.list_footer_error_view).isShown());
        assertTrue(!mine.findViewById(R.id.empty_layout).isShown() && Library.rows(pictures, R.id.cb_edit).size() > 0);

        // up again, and scrolled to the end once more: the next page, the two ticked pictures, comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        swipe(pictures, false);
        swipeUntil(pictures, true, () -> {
            for (View row : Library.rows(pictures, R.id.cb_edit)) {
                if (((CheckBox) row.findViewById(R.id.cb_edit)).isChecked()) return true;
            }
            return false;
        });
    }

    /**
     * My image home's cover, which lists my pictures not yet public (as many as given): 编辑, 多张, each
     * ticked, 添加到 and the add-to dialogs' buttons in turn (展示; or 画廊 and 特价): the publishing screen it opens.
     */
    private AddImageToActivity publishing(int pictures, int... buttons) {
        All_Picture_Activity hidden = Library.hiddenPictures(Library.imageHome().get());
        RecyclerView list = hidden.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.iv_all_library).size() == pictures);
        tap(hidden.findViewById(R.id.bianji));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item__two));
        for (View row : Library.rows(list, R.id.cb_edit)) tap(row.findViewById(R.id.cb_edit));
        tap(labelled(hidden.getWindow().getDecorView(), "添加到"));
        for (int button : buttons) tap(ShadowDialog.getLatestDialog().findViewById(button));
        return Robolectric.buildActivity(AddImageToActivity.class, LoginHelper.started(hidden, AddImageToActivity.class)).setup().get();
    }
}
