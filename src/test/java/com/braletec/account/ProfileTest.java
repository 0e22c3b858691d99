/*
 * Exercises the profile screens. EditPersonalInfo is filled by fill, saved, and checked against
 * both the backend users row and the cached login record. The side menu's PersonalFragment is
 * checked signed in and signed out. The single-field editor EditContentDetailActivity is tested
 * alone and as a sub-screen of EditOrganizationDataActivity, whose results the test hands back
 * itself with receiveResult. LocationActivity's area list is followed into DiqudetailsActivity.
 * Rows are seeded directly through backend.store, picture adds gallery rows, and works collects
 * the laid-out tiles.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.PersonalFragment;
import com.braletec.stub.Store;
import com.braletec.ui.activity.EditContentDetailActivity;
import com.braletec.ui.activity.DiqudetailsActivity;
import com.braletec.ui.activity.EditOrganizationDataActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The profile of the signed-in user (activity/EditPersonalInfo). */
public class ProfileTest extends AppTestBase {

    private static final String PHONE = "13500135000";

    @Test
    public void theProfileIsSavedAndKeptInTheLoginList() {
        // The returned login record's ppuId is the key for the users row checked below.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // the side menu's head picture opens the profile
        EditPersonalInfo edit = Account.fromMenuPicture(EditPersonalInfo.class).get();
        fill(edit, "a@b.com");
        tap(edit.findViewById(R.id.actionbar_right_text));
        // Saving finishes the activity once the backend replies, so the test waits for isFinishing
        // before reading the toast and the row.
        waitFor(edit::isFinishing);
        assertEquals("完善用户信息成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        assertEquals("张三", user.get("ppuName"));
        assertEquals("a@b.com", user.get("ppuEmail"));
        assertEquals("晨光", user.get("ppuNickname"));
        // The age typed as text must be stored as the Integer 30, since assertEquals compares the
        // boxed int with the stored value by equals.
        assertEquals(30, user.get("ppuAge"));
        assertEquals("女", user.get("ppuSex"));
        // The cached login record must carry the new values too, not only the backend row.
        LoginInfoDate saved = LoginHelper.current();
        assertEquals("晨光", saved.getPpuNickname());
        assertEquals("11010519491231002X", saved.getPpuIdCard());
    }

    @Test
    public void aProfileWithTheAgeLeftEmptyIsSavedAndKeptInTheLoginList() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        EditPersonalInfo edit = Account.fromMenuPicture(EditPersonalInfo.class).get();
        fill(edit, "a@b.com");
        // fill has typed an age; clearing it to an empty string checks that the save copes with a
        // blank numeric field.
        LoginHelper.type(edit.findViewById(R.id.et_user_age), "");
        tap(edit.findViewById(R.id.actionbar_right_text));
        waitFor(edit::isFinishing);
        assertEquals("完善用户信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("晨光", backend.store.first("users", "ppuId", me.getPpuId()).get("ppuNickname"));
        assertEquals("晨光", LoginHelper.current().getPpuNickname());
    }

    @Test
    public void aMalformedEmailIsNotSent() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        EditPersonalInfo edit = Robolectric.buildActivity(EditPersonalInfo.class).setup().get();
        fill(edit, "not-an-email");
        tap(edit.findViewById(R.id.actionbar_right_text));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the row's email stays unset, so nothing reached the backend.
        assertFalse(edit.isFinishing());
        assertEquals(null, backend.store.first("users", "ppuId", me.getPpuId()).get("ppuEmail"));
    }

    @Test
    public void theMeMenuShowsTheSignedInUserAndOpensTheProfile() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // The follow count is set after sign-in, so the menu shows 3 only if it fetches the user,
        // which is why that count is polled. The name, which here equals the phone number, is
        // checked at once.
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuFollowSum", 3);
        PersonalFragment menu = showMeMenu();
        assertEquals(PHONE, ((TextView) menu.getView().findViewById(R.id.user_name)).getText().toString());
        waitFor(() -> "3".equals(((TextView) menu.getView().findViewById(R.id.tv_my_guanzhu_num)).getText().toString()));
        // each entry the menu taps holds its label, laid out in the window
        int[] entries = {R.id.ll_my_guanzhu_num, R.id.ll_my_collect_num, R.id.mine_create_pic, R.id.mine_pic_manage,
                R.id.mine_my_shaidan, R.id.mine_my_pic, R.id.mine_order_manage, R.id.mine_goods_manage,
                R.id.mine_my_income, R.id.mine_shopping_cart, R.id.mine_apply_activity, R.id.mine_upload_activity};
        // Pairs by index with entries. Both arrays must keep the same length and order, because
        // the loop walks them with one index.
        String[] labels = {"关注", "收藏", "创建图库", "图库管理", "我的晒图", "我的图库", "订单管理", "商品管理", "我的收入",
                "购物车", "我申请的活动", "我参与的活动"};
        for (int i = 0; i < entries.length; i++) {
            TextView label = labelled(menu.getView().findViewById(entries[i]), labels[i]);
            // A height above zero shows the label was measured and laid out, not merely inflated.
            // The label text serves as the failure message.
            assertTrue(labels[i], label != null && label.getHeight() > 0);
        }

        // showMeMenu cleared earlier starts, so the only one queued is the one caused by this tap.
        tap(menu.getView().findViewById(R.id.user_img));
        assertEquals(EditPersonalInfo.class.getName(),
                shadowOf(menu.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheMeMenuLeadsToSignIn() {
        PersonalFragment menu = showMeMenu();
        tap(menu.getView().findViewById(R.id.user_img));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(menu.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTextFieldIsEditedOnItsOwnScreenAndHandedBack() {
        // The editor takes the field kind in "type" and its current value in "content".
        Intent open = new Intent().putExtra("type", "sign").putExtra("content", "旧签名");
        EditContentDetailActivity edit = Robolectric.buildActivity(EditContentDetailActivity.class, open).setup().get();
        assertEquals("旧签名", ((TextView) edit.findViewById(R.id.edit_query)).getText().toString());
        // Text made only of spaces counts as empty: the save is refused with a toast and the
        // screen stays open.
        LoginHelper.type(edit.findViewById(R.id.edit_query), "  ");
        tap(edit.findViewById(R.id.textview_right));
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // The trailing space is trimmed in the handed-back value. The result code is the same
        // EDIT_RESULT_CODE_QIANMING that the QQ editor returns below.
        LoginHelper.type(edit.findViewById(R.id.edit_query), "拍光影 ");
        tap(edit.findViewById(R.id.textview_right));
        assertEquals(EditContentDetailActivity.EDIT_RESULT_CODE_QIANMING, shadowOf(edit).getResultCode());
        assertEquals("拍光影", shadowOf(edit).getResultIntent().getStringExtra("mDatas"));
    }

    @Test
    public void anOrganisationEditsItsDataFieldByField() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        // The row is made an organisation by hand: ppuType "2" plus a nested organization map with
        // the name, register area and area code the screen shows.
        user.put("ppuType", "2");
        user.put("organization", Store.row("name", "晨光影社", "registerArea", "北京", "area_code", "100000"));

        // The screen reads the user id as an int extra, so the ppuId string is parsed here.
        Intent open = new Intent().putExtra("userId", Integer.parseInt(me.getPpuId()));
        EditOrganizationDataActivity edit = Robolectric.buildActivity(EditOrganizationDataActivity.class, open).setup().get();
        waitFor(() -> "晨光影社".equals(((TextView) edit.findViewById(R.id.et_jigou_name)).getText().toString()));

        // the QQ number is typed on its own screen and handed back
        tap(edit.findViewById(R.id.ll_qq));
        // The started Intent is kept before Account.next moves on to the editor, so receiveResult
        // can later answer that same request.
        Intent editor = shadowOf(edit).peekNextStartedActivity();
        EditContentDetailActivity qq = Account.next(edit, EditContentDetailActivity.class).get();
        LoginHelper.type(qq.findViewById(R.id.edit_query), "123456");
        tap(qq.findViewById(R.id.textview_right));
        assertEquals(EditContentDetailActivity.EDIT_RESULT_CODE_QIANMING, shadowOf(qq).getResultCode());
        // Robolectric does not carry results back between activities, so the editor's code and
        // Intent are delivered to the organisation screen here. That screen then writes the value
        // into its QQ field.
        shadowOf(edit).receiveResult(editor, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
        assertEquals("123456", ((TextView) edit.findViewById(R.id.et_qq_number)).getText().toString());

        tap(edit.findViewById(R.id.textview_right));
        waitFor(edit::isFinishing);
        // On save, the QQ number goes into a nested userExt map on the user row, while the
        // organisation's name is kept.
        assertEquals("123456", ((Map<?, ?>) user.get("userExt")).get("qq"));
        assertEquals("晨光影社", ((Map<?, ?>) user.get("organization")).get("name"));
    }

    @Test
    public void anOrganisationsAddressTypedOnItsRowIsSaved() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        user.put("ppuType", "2");
        user.put("organization", Store.row("name", "晨光影社", "registerArea", "北京", "area_code", "100000"));

        Intent open = new Intent().putExtra("userId", Integer.parseInt(me.getPpuId()));
        EditOrganizationDataActivity edit = Robolectric.buildActivity(EditOrganizationDataActivity.class, open).setup().get();
        // The same TextView is read again after the editor returns, so the label must be updated
        // in place.
        TextView address = edit.findViewById(R.id.tv_jigou_address);
        waitFor(() -> "北京".equals(address.getText().toString()));

        tap(edit.findViewById(R.id.jigou_address_ll));
        Intent editor = shadowOf(edit).peekNextStartedActivity();
        EditContentDetailActivity typed = Account.next(edit, EditContentDetailActivity.class).get();
        LoginHelper.type(typed.findViewById(R.id.edit_query), "上海");
        tap(typed.findViewById(R.id.textview_right));
        shadowOf(edit).receiveResult(editor, shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());
        assertEquals("上海", address.getText().toString());

        tap(edit.findViewById(R.id.textview_right));
        waitFor(edit::isFinishing);
        // The typed address replaces registerArea inside the organization map.
        assertEquals("上海", ((Map<?, ?>) user.get("organization")).get("registerArea"));
    }

    @Test
    public void theAreasListTheUsersPlacesAndOpenOne() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuAddress", "杭州");
        // my published works: one at a fixed price, then a newer one up for bidding; someone else's
        // work in the same place is listed too, and the unpublished one is not
        String fixed = picture(me.getPpuId(), "02");
        // In the expectations below, show type "02" opens ImageDetailShowActivity and "04" opens
        // ImageDetailBiddingActivity. The picture with an empty show type is the unpublished one
        // that must not appear.
        String bidding = picture(me.getPpuId(), "04");
        // A second user with the same ppuAddress, so that user's picture belongs to the same area.
        Map<String, Object> other = backend.store.insert("users", "ppuId", Store.row("ppuPhone", "13500135001", "ppuAddress", "杭州"));
        String others = picture(other.get("ppuId"), "02");
        picture(me.getPpuId(), "");

        LocationActivity areas = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("地区", ((TextView) areas.findViewById(R.id.titlepg_between_tv)).getText().toString());
        RecyclerView list = areas.findViewById(R.id.recyclerView);
        // Both users share one address, so the area list must show a single row for it.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("杭州", ((TextView) row.findViewById(R.id.gallery_text_title)).getText().toString());
        tap(row.findViewById(R.id.ll_view));
        Intent open = shadowOf(areas).getNextStartedActivity();
        assertEquals(DiqudetailsActivity.class.getName(), open.getComponent().getClassName());
        // The area name travels in a Bundle under "bundlelibrary", keyed "libraryName".
        assertEquals("杭州", open.getBundleExtra("bundlelibrary").getString("libraryName"));

        // the area's screen shows the works of its users, newest first; each opens its own detail
        org.robolectric.android.controller.ActivityController<DiqudetailsActivity> c =
                Robolectric.buildActivity(DiqudetailsActivity.class, open).setup();
        // The controller is kept so the area screen can be paused and resumed after each tap.
        DiqudetailsActivity area = c.get();
        RecyclerView works = area.findViewById(R.id.recyclerView);
        // Three works are expected: the user's two published pictures and the other user's. The
        // unpublished one is left out.
        waitFor(() -> works(works).size() == 3);
        // Newest first: the other user's picture, then the bidding one, then the fixed-price one.
        // Each entry is paired with the detail screen it must open.
        String[][] expected = {{others, ImageDetailShowActivity.class.getName()},
                {bidding, ImageDetailBiddingActivity.class.getName()}, {fixed, ImageDetailShowActivity.class.getName()}};
        for (int i = 0; i < expected.length; i++) {
            tap(works(works).get(i).findViewById(R.id.iv_library));
            Intent detail = shadowOf(area).getNextStartedActivity();
            assertEquals(expected[i][1], detail.getComponent().getClassName());
            assertEquals(expected[i][0], detail.getStringExtra("imageId"));
            // works is called again on each pass rather than reused, so every tap goes to the
            // tiles as currently laid out after the resume.
            c.pause().resume();
        }
    }

    /** A picture of the user's gallery, published for sale when the show type is given; its id. */
    private String picture(Object userId, String showType) {
        // Returns the new phId as a String because the detail Intent carries imageId as a String
        // extra, and the test compares against that.
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", userId, "phShowType", showType,
                "phUrl", "/upload/p.jpg", "phTitle", "西湖")).get("phId"));
    }

    /** The work tiles of the area's list as the window laid them out. */
    private static List<View> works(RecyclerView list) {
        // Only children holding an iv_library view count as tiles, so any other kind of row is
        // skipped. The order is the order of the children on screen.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_library) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The "me" menu (fragment/PersonalFragment): the main screen's side menu, slid in from the home tab's avatar. */
    private PersonalFragment showMeMenu() {
        MainActivity main = Account.sideMenu();
        // Starts queued while reaching the menu are dropped, so later assertions see only the
        // start caused by their own tap.
        shadowOf(main).clearNextStartedActivities();
        // The menu is found by its container id in the main activity's fragment manager; the cast
        // fails if a different fragment sits there.
        return (PersonalFragment) main.getFragmentManager().findFragmentById(R.id.main_menu);
    }

    /**
     * Types a full profile with the given email, then picks the sex in its dialog. Every caller
     * taps save itself afterwards.
     */
    private static void fill(EditPersonalInfo edit, String email) {
        LoginHelper.type(edit.findViewById(R.id.et_user_name), "张三");
        LoginHelper.type(edit.findViewById(R.id.et_emial), email);
        LoginHelper.type(edit.findViewById(R.id.user_nickname), "晨光");
        LoginHelper.type(edit.findViewById(R.id.et_minzu), "汉");
        LoginHelper.type(edit.findViewById(R.id.et_address), "北京");
        LoginHelper.type(edit.findViewById(R.id.et_shenfenzheng), "11010519491231002X");
        LoginHelper.type(edit.findViewById(R.id.et_user_age), "30");
        LoginHelper.type(edit.findViewById(R.id.et_qianming), "拍光影");
        tap(edit.findViewById(R.id.user_sex)); // the sex is chosen in its dialog
        Dialog sex = ShadowDialog.getLatestDialog();
        // Tapping the option labelled with that text must close the dialog and copy the choice
        // into the sex field, as the next two checks require.
        tap(labelled(sex.getWindow().getDecorView(), "女"));
        assertFalse(sex.isShowing());
        assertEquals("女", ((TextView) edit.findViewById(R.id.user_sex)).getText().toString());
    }
}
