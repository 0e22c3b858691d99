/*
 * Tests the exhibition application forms under Robolectric: the online and offline forms of
 * ApplyActionActivityTwo, and what follows a submission. openExhibitionScreen signs up a user with
 * a nickname and head picture, goes through the activities tab's "+" and the type screen, and
 * opens the form host. page() then turns its pager to the online (0) or offline (1) form.
 * pickCover and fillOnlineForm fill a form by replaying each started intent into a built activity
 * and handing its result back with receiveResult. The tests then check rows in the backend's store
 * and go on through PerfectActionActivity, the applied-activity lists and the detail screens. Date
 * and time pickers go through ApplyActivityTest's static helpers.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.crop.CropImageActivity;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
import com.braletec.ui.activity.ApplyActionActivityTwo;
import com.braletec.ui.activity.ApplyActionSaishiTypeActivity;
import com.braletec.ui.activity.EditContentDetailActivity;
import com.braletec.ui.activity.EditUploadImageTWoActivity;
import com.braletec.ui.activity.GropsActivty;
import com.braletec.ui.activity.MyApplyActionActivity;
import com.braletec.ui.activity.MyApplyActionSucceedActivity;
import com.braletec.ui.activity.PerfectActionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 影展 applications: the exhibition host's online and offline forms. */
public class ExhibitionApplyTest extends AppTestBase {

    @Test
    public void anOrganisationsOfflineExhibitionIsAppliedForAndGoesOnToItsDetails() throws Exception {
        ApplyActionActivityTwo host = openExhibitionScreen();
        View form = page(host, 1);
        // false takes the camera path for the offline form's cover.
        pickCover(host, form, false);
        ((EditText) form.findViewById(R.id.action_bname)).setText("城市光影展");
        tap(form.findViewById(R.id.ll_applyaction_deadline));
        // The deadline is picked first, while no start or end exists to compare it with.
        ApplyActivityTest.pickTimes("2099-01-01 08:00");
        tap(form.findViewById(R.id.ll_applyaction_starttime)); // the start, then the end
        ApplyActivityTest.pickTimes("2099-02-01 08:00", "2099-03-01 18:00");
        tap(form.findViewById(R.id.ll_applyaction_deadline)); // a deadline after the end is refused
        ApplyActivityTest.pickTimes("2099-04-01 08:00");
        assertEquals("报名截止时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused deadline leaves the one picked earlier on screen.
        assertEquals("2099-01-01 08:00", ((TextView) form.findViewById(R.id.tv_applyaction_deadline)).getText().toString());
        tap(form.findViewById(R.id.is_have_baoming_imageview));
        // The popup is taken as the latest popup window the application has shown, and its
        // no_button is picked.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.no_button));
        ((EditText) form.findViewById(R.id.et_joinpersoncount)).setText("50");
        ((EditText) form.findViewById(R.id.et_action_address)).setText("北京");
        tap(form.findViewById(R.id.check_imageview));
        // the description: a text paragraph typed into the content list
        tap(form.findViewById(R.id.addText_ll));
        // Idling lets the new text row appear as the content list's first child before it is typed
        // into.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView content = form.findViewById(R.id.add_iamge_or_text_recyclerview);
        ((EditText) content.getChildAt(0).findViewById(R.id.xianxia_recyclerview_edittext)).setText("城市夜色里的人");
        tap(form.findViewById(R.id.addtab));

        // A started activity marks the end of the submission; the store is read only after that.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Map<String, Object> row = backend.store.first("activities", "activityTitle", "城市光影展");
        assertEquals("02", row.get("activityType"));
        assertEquals("0", row.get("joinPrice"));
        assertEquals("北京", row.get("adress"));
        assertEquals("城市夜色里的人", row.get("activityDesc"));
        // The cover view's tag holds the uploaded attachment's id as a string, so it is parsed to
        // find the stored attachment whose url must be the cover.
        Map<String, Object> cover = backend.store.first("attachments", "acyId", Integer.parseInt((String) form.findViewById(R.id.cover).getTag()));
        assertEquals(cover.get("url"), row.get("activityCoverImgUrl"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PerfectActionActivity.class.getName(), next.getComponent().getClassName());
        // actionID carries the new activity's paId, as a string.
        assertEquals(String.valueOf(row.get("paId")), next.getStringExtra("actionID"));

        // 完善机构资料: the organiser's data, three photos from the camera, 完成; the data belongs to the activity
        org.robolectric.android.controller.ActivityController<PerfectActionActivity> screen = Robolectric.buildActivity(PerfectActionActivity.class, next).setup();
        PerfectActionActivity perfect = screen.get();
        // rows and fields are parallel: rows[i] opens the editor, and fields[i] shows the value
        // handed back from it.
        int[] rows = {R.id.ll_name, R.id.ll_number, R.id.ll_sex, R.id.ll_real_name, R.id.tongxunliner, R.id.ll_qq, R.id.ll_weixin,
                R.id.jigou_address_ll, R.id.jigou_mail_ll};
        int[] fields = {R.id.et_name, R.id.et_number, R.id.et_xingbie, R.id.et_jigou_name, R.id.tv_belong, R.id.et_qq_number,
                R.id.et_weixin, R.id.tv_jigou_address, R.id.tv_jigou_mail};
        for (int i = 0; i < rows.length; i++) { // each row is typed on the editor it opens, and handed back
            tap(perfect.findViewById(rows[i]));
            Intent editor = shadowOf(perfect).getNextStartedActivity();
            // The screen is stopped while the editor covers it, then restarted, given the result
            // and resumed, so the result arrives before onResume, as on a device.
            screen.pause().stop();
            EditContentDetailActivity edit = Robolectric.buildActivity(EditContentDetailActivity.class, editor).setup().get();
            ((EditText) edit.findViewById(R.id.edit_query)).setText(i == 0 ? "王五" : "1008" + i);
            tap(edit.findViewById(R.id.textview_right));
            screen.restart();
            shadowOf(perfect).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            screen.resume();
            assertEquals(i == 0 ? "王五" : "1008" + i, ((TextView) perfect.findViewById(fields[i])).getText().toString());
        }
        Camera.install();
        for (int picture : new int[]{R.id.image_front, R.id.image_back, R.id.image_view_three}) {
            tap(perfect.findViewById(picture));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph));
            Intent camera = shadowOf(perfect).getNextStartedActivity();
            screen.pause().stop(); // the camera covers the screen, which comes back when it answers
            // The picture is written at the path LocalImageHelper gives for camera pictures,
            // because the camera's answer below carries no data.
            File shot = new File(com.braletec.utils.LocalImageHelper.getInstance().getCameraImgPath());
            try (FileOutputStream out = new FileOutputStream(shot)) { // the camera writes its picture where the screen asked
                Bitmap.createBitmap(30, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            screen.restart();
            // A null intent leaves the screen to read the picture from that path.
            shadowOf(perfect).receiveResult(camera, Activity.RESULT_OK, null);
            screen.resume();
        }
        // 完成 sends the organiser's data, which is expected as a single activity_exts row.
        tap(perfect.findViewById(R.id.textview_right));
        waitFor(() -> backend.store.table("activity_exts").size() == 1);
        // "10088" is the value typed on the last row, i = 8.
        assertEquals("10088", backend.store.table("activity_exts").get(0).get("postcodes"));

        // the side menu's "我申请的活动" → 审核中 lists it
        MyApplyActActivity list = fromSideMenu("我申请的活动", MyApplyActActivity.class).get();
        // The under-review tab is reached through ApplyActivityTest's helper for the same list
        // screen.
        RecyclerView underReview = ApplyActivityTest.underReview(list).getView().findViewById(R.id.recyclerView);
        waitFor(() -> underReview.getChildCount() == 1);
        assertEquals("名称：城市光影展", ((TextView) underReview.getChildAt(0).findViewById(R.id.act_name)).getText().toString());
        assertEquals("城市夜色里的人", ((TextView) underReview.getChildAt(0).findViewById(R.id.act_info)).getText().toString());

        // once passed and over: "我申请的活动" → 已结束 → the activity → 企业资料 shows the organiser's data
        row.put("activityState", "01");
        // Start and end dates in the past put the passed activity among the ended ones.
        row.put("activityStartTime", "2000-01-01 08:00");
        row.put("activityEndTime", "2000-01-02 08:00");
        MyApplyActionActivity applied = fromMeScreen("我申请的活动", MyApplyActionActivity.class).get();
        ViewPager pages = applied.findViewById(R.id.viewPager);
        tap(labelled(applied.findViewById(R.id.tablayout), "已结束"));
        // Page 1 of the pager is the 已结束 tab.
        android.app.Fragment endedPage = ((android.support.v13.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        waitFor(() -> { // the pager turns to the page, a drawn frame at a time
            frame(applied);
            return endedPage.getView().getLeft() == ((View) endedPage.getView().getParent()).getScrollX();
        });
        RecyclerView ended = endedPage.getView().findViewById(R.id.recyclerView);
        waitFor(() -> ended.getChildCount() == 1);
        // ll_view opens the chosen activity, whose started intent builds the details screen.
        tap(ended.getChildAt(0).findViewById(R.id.ll_view));
        MyApplyActionSucceedActivity done = Robolectric.buildActivity(MyApplyActionSucceedActivity.class,
                shadowOf(applied).getNextStartedActivity()).setup().get();
        tap(done.findViewById(R.id.gropsrelat));
        GropsActivty org = Robolectric.buildActivity(GropsActivty.class, shadowOf(done).getNextStartedActivity()).setup().get();
        // 王五 is the name typed on the first row of the organiser's data.
        assertEquals("王五", ((TextView) org.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void anOrganisationsOnlineExhibitionIsAppliedForWithPicturesChosenByFinger() throws Exception {
        ApplyActionActivityTwo host = openExhibitionScreen();
        // Both pictures belong to the signed-in user, so the picker lists them.
        backend.store.insert("pictures", "phId", Store.row("phUid", LoginHelper.current().getPpuId(), "phTitle", "夜色", "phUrl", "p/1.jpg"));
        backend.store.insert("pictures", "phId", Store.row("phUid", LoginHelper.current().getPpuId(), "phTitle", "晨雾", "phUrl", "p/2.jpg"));
        View form = page(host, 0);
        fillOnlineForm(host, form, "线上光影展", "城市夜色里的人", 2);
        assertEquals("请填写影展详情", ((EditText) form.findViewById(R.id.info)).getHint().toString());
        // Three cells: the two chosen pictures and the add cell.
        assertEquals(3, ((GridView) form.findViewById(R.id.gridView)).getChildCount()); // the two pictures and the add cell
        tap(form.findViewById(R.id.apply));

        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Map<String, Object> row = backend.store.first("activities", "activityTitle", "线上光影展");
        assertEquals("04", row.get("activityType"));
        assertEquals("城市夜色里的人", row.get("activityDesc"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PerfectActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(row.get("paId")), next.getStringExtra("actionID"));

        // once passed: "我申请的活动" → 已通过 → the exhibition opens 线上影展详情 with both pictures
        row.put("activityState", "01");
        MyApplyActionActivity applied = fromMeScreen("我申请的活动", MyApplyActionActivity.class).get();
        // Page 0 of the pager is the 已通过 tab.
        RecyclerView passed = ((android.support.v13.app.FragmentPagerAdapter) ((ViewPager) applied.findViewById(R.id.viewPager))
                .getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> { // the list lays its row out on the window's next frame
            frame(applied);
            return passed.getChildCount() == 1;
        });
        tap(passed.getChildAt(0).findViewById(R.id.ll_view));
        Intent open = shadowOf(applied).getNextStartedActivity();
        assertEquals(ActionActivitySpecialDetailsTwo.class.getName(), open.getComponent().getClassName());
        ActionActivitySpecialDetailsTwo detail = Robolectric.buildActivity(ActionActivitySpecialDetailsTwo.class, open).setup().get();
        assertEquals("线上影展详情", ((TextView) detail.findViewById(R.id.textview_center)).getText().toString());
        RecyclerView shown = detail.findViewById(R.id.recyclerView);
        waitFor(() -> { // both rows laid out in the screen's scrolling content
            frame(detail);
            return shown.getChildCount() == 2;
        });
        // The pictures come back in the reverse of the order they were stored in.
        assertEquals("晨雾", ((TextView) shown.getChildAt(0).findViewById(R.id.aciton_brief)).getText().toString());
        assertEquals("夜色", ((TextView) shown.getChildAt(1).findViewById(R.id.aciton_brief)).getText().toString());
    }

    @Test
    public void anIndividualsOnlineExhibitionIsSentOnceTheProfileCheckPasses() throws Exception {
        ApplyActionActivityTwo host = openExhibitionScreen();
        backend.store.insert("pictures", "phId", Store.row("phUid", LoginHelper.current().getPpuId(), "phTitle", "夜色", "phUrl", "p/1.jpg"));
        View form = page(host, 0);
        // One picture is chosen, so the picker waits for a single row.
        fillOnlineForm(host, form, "个人光影展", "街角", 1);
        // person switches the form to an individual's application, which brings in the profile
        // check.
        tap(form.findViewById(R.id.person));
        tap(form.findViewById(R.id.apply));

        // the profile is complete (the answer names no user): the exhibition is sent and its success shown
        waitFor(() -> labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道啦") != null);
        // An individual's online exhibition is stored with the same type, "04", as an
        // organisation's.
        assertEquals("04", backend.store.first("activities", "activityTitle", "个人光影展").get("activityType"));
    }

    @Test
    public void eachFormRefusesWhatItsOwnCheckFindsMissing() throws Exception {
        ApplyActionActivityTwo host = openExhibitionScreen();
        // The empty online form is refused first for its missing cover.
        tap(page(host, 0).findViewById(R.id.apply));
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());

        View offline = page(host, 1);
        // The offline form is also refused first for its cover, a message of its own.
        tap(offline.findViewById(R.id.addtab));
        assertEquals("请上传封面图", ShadowToast.getTextOfLatestToast());
        pickCover(host, offline, true);
        ((EditText) offline.findViewById(R.id.action_bname)).setText("城市光影展");
        // With a cover and a name, the next missing field is the start time.
        tap(offline.findViewById(R.id.addtab));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // No refusal writes anything, so activities stays empty.
        assertTrue(backend.store.table("activities").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aPictureSlotOfTheLineFormTakesADescriptionAndIsDeleted() {
        // ActionLine_buttomFragment: its host screen is not in the first commit, so it is built here, on a
        // phone of 360 by 740 dp (the form does not scroll; its picture slots come below its fields)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.braletec.ui.fragment.ActionLine_buttomFragment form = new com.braletec.ui.fragment.ActionLine_buttomFragment();
        // commitNow attaches the fragment at once, so its view and slots can be read straight
        // away.
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, form).commitNow();
        RecyclerView slots = form.getView().findViewById(R.id.recyclerView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The form starts with three empty picture slots.
        assertEquals(3, slots.getChildCount());
        tap(slots.getChildAt(0).findViewById(R.id.content));
        Intent editor = shadowOf(main).getNextStartedActivity();
        EditContentDetailActivity edit = Robolectric.buildActivity(EditContentDetailActivity.class, editor).setup().get();
        ((EditText) edit.findViewById(R.id.edit_query)).setText("湖边的雾");
        tap(edit.findViewById(R.id.textview_right));
        shadowOf(main).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Idling lets the slot list rebind with the returned description.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("湖边的雾", ((TextView) slots.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // the described slot deleted: two empty slots are left, neither showing its description
        tap(slots.getChildAt(0).findViewById(R.id.ll_delete));
        // Deleting a slot removes it from the list rather than clearing it.
        assertEquals(2, slots.getChildCount());
        assertEquals("", ((TextView) slots.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    /** The "+" of the activities tab, "影展", with a complete profile. */
    private ApplyActionActivityTwo openExhibitionScreen() {
        // The nickname and head set on the user's row give the profile that the form's checks look
        // for.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137101", "abc123");
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        user.put("ppuNickname", "摄影人" + me.getPpuId());
        user.put("head", Store.row("id", 1, "url", "/upload/1.jpg"));
        // The helper leaves MainActivity with the type screen recorded as its next started
        // activity.
        MainActivity main = ApplyActivityTest.plus("影展");
        ApplyActionSaishiTypeActivity kind = Robolectric.buildActivity(ApplyActionSaishiTypeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(kind.findViewById(R.id.textview_right));
        // The type screen starts the form host only after a delay, so it is polled for.
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        Intent apply = shadowOf(kind).getNextStartedActivity();
        assertEquals(ApplyActionActivityTwo.class.getName(), apply.getComponent().getClassName());
        return Robolectric.buildActivity(ApplyActionActivityTwo.class, apply).setup().get();
    }


    /** The form under its tab, tapped and slid to a drawn frame at a time. */
    private static View page(ApplyActionActivityTwo host, int index) {
        tap(labelled(host.findViewById(R.id.tablayout), index == 0 ? "线上影展" : "线下影展"));
        // Thirty drawn frames give the pager's slide time to finish before the page is read.
        for (int i = 0; i < 30; i++) {
            frame(host);
        }
        ViewPager pager = host.findViewById(R.id.viewPager);
        // The adapter's item at the index is the form's fragment; its view is the form.
        return ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The online form filled: a cover from the gallery, 活动时间 through its four dialogs (the end in 2099), the name,
     * the details, and the user's first pictures ticked through the grid's add cell, then 完成.
     */
    private void fillOnlineForm(ApplyActionActivityTwo host, View form, String name, String details, int count) throws Exception {
        pickCover(host, form, true);
        // The four dialogs come in order: the start's date, its time, the end's date, then the
        // end's time.
        tap(form.findViewById(R.id.time)); // 活动时间: the start's date and time, then the end's, as the dialogs offer them
        for (int i = 0; i < 4; i++) {
            if (i == 2) { // the end's date turned on to 2099
                ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2099, 0, 1);
            }
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        tap(form.findViewById(R.id.action_bname));
        ((EditText) form.findViewById(R.id.action_bname)).setText(name);
        tap(form.findViewById(R.id.info));
        ((EditText) form.findViewById(R.id.info)).setText(details);
        // With nothing picked yet, the add cell is the grid's only child.
        tap(((GridView) form.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.iv_add));
        Intent pick = shadowOf(host).getNextStartedActivity();
        EditUploadImageTWoActivity mine = Robolectric.buildActivity(EditUploadImageTWoActivity.class, pick).setup().get();
        RecyclerView pictures = mine.findViewById(R.id.recyclerView);
        // Waits until the count-th row has its checkbox; for count 2 that is child 1.
        waitFor(() -> pictures.getChildCount() >= count && pictures.getChildAt(count - 1).findViewById(R.id.cb_edit) != null);
        for (int i = 0; i < count; i++) {
            tap(pictures.getChildAt(i).findViewById(R.id.cb_edit));
        }
        tap(mine.findViewById(R.id.textview_right));
        // The picked pictures go back to the host; a frame then redraws the grid with them.
        shadowOf(host).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        frame(host);
    }

    /**
     * Cover: the camera takes a picture (or the gallery hands one over), the crop screen cuts it,
     * the form uploads it.
     */
    private void pickCover(Activity host, View form, boolean fromGallery) throws Exception {
        // Both permissions are granted beforehand, so the picker opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form.findViewById(R.id.aciton_fengmian));
        tap(ShadowDialog.getLatestDialog().findViewById(fromGallery ? R.id.tv_picture : R.id.tv_photograph));
        Intent picker = shadowOf(host).getNextStartedActivity();
        // A gallery picture is written to the cache and returned as the result's data Uri; a
        // camera picture goes to the path kept under "camera_file" in the "easyimage" preferences,
        // and the result carries no data.
        File picture = fromGallery ? new File(host.getCacheDir(), "gallery.png")
                : new File(host.getSharedPreferences("easyimage", Context.MODE_PRIVATE).getString("camera_file", null));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, fromGallery ? new Intent().setData(Uri.fromFile(picture)) : null);
        Intent crop = shadowOf(host).getNextStartedActivity();
        // The crop screen is only created; its result is read straight after creation and handed
        // back to the form.
        CropImageActivity cut = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(host).receiveResult(crop, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 上传图片中... closes once the cover is uploaded
    }
}
