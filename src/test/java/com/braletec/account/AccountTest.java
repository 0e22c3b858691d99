/*
 * Tests of the signed-in account, each starting with a user registered and signed in through
 * LoginHelper against the test server's store. Screens are reached by tapping through them or are
 * built directly, and form fields are filled with LoginHelper.type. After each tap the test waits
 * for a toast, a started screen or a finishing screen, then reads the store to see what changed.
 * The longer tests sign out and in across screens while a MainActivity controller is paused and
 * stopped. They then restart it so its side menu shows the new user.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.Change_PersonalActivity;
import com.braletec.ui.activity.CheckAccountActivity;
import com.braletec.ui.activity.Institutional_hintsActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.OldPhotoActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.ui.activity.PersonalUpdatePswActivity;
import com.braletec.ui.activity.SettingActivity;
import com.braletec.ui.activity.UpdateAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The signed-in user's account: the login phone, the password and the nickname. */
public class AccountTest extends AppTestBase {

    /**
     * The phone every test registers; NEW_PHONE is the number it moves to, or a second user.
     */
    private static final String PHONE = "13600136000";
    private static final String NEW_PHONE = "13600136001";

    @Test
    public void theLoginPhoneIsChangedAfterThePasswordIsChecked() {
        // The returned login info carries the ppuId by which the store row is found at the end.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // update_account opens the password check first, not the phone editor.
        tap(settings.findViewById(R.id.update_account));
        Intent toCheck = shadowOf(settings).getNextStartedActivity();
        assertEquals(CheckAccountActivity.class.getName(), toCheck.getComponent().getClassName());

        CheckAccountActivity check = Robolectric.buildActivity(CheckAccountActivity.class, toCheck).setup().get();
        // Typing the current phone and password lets btn_next open the phone editor.
        LoginHelper.type(check.findViewById(R.id.et_account), PHONE);
        LoginHelper.type(check.findViewById(R.id.et_password), "secret12");
        tap(check.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent open = shadowOf(check).getNextStartedActivity();
        assertEquals(UpdateAccountActivity.class.getName(), open.getComponent().getClassName());

        UpdateAccountActivity update = Robolectric.buildActivity(UpdateAccountActivity.class, open).setup().get();
        LoginHelper.type(update.findViewById(R.id.et_phone), NEW_PHONE);
        tap(update.findViewById(R.id.btn_getCode));
        // The code is read back from the server's record for the new phone once the request has
        // reached it.
        waitFor(() -> LoginHelper.smsCode(backend, NEW_PHONE) != null);
        LoginHelper.type(update.findViewById(R.id.et_code), LoginHelper.smsCode(backend, NEW_PHONE));
        tap(update.findViewById(R.id.btn_sure));
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        // Success shows a toast and sends the user to the newer sign-in screen.
        assertEquals("账号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(com.braletec.ui.activity.LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        // The same user row now holds the new phone, and the old password signs in with it.
        assertEquals(NEW_PHONE, user.get("ppuPhone"));
        assertEquals(me.getPpuId(), LoginHelper.login(NEW_PHONE, "secret12").getPpuId());
    }

    @Test
    public void signingOutOnTheSettingsEndsTheSession() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        assertNotNull(BaseActivity.getLogin(RuntimeEnvironment.getApplication()));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.up_login));
        waitFor(settings::isFinishing);
        // 1002 is the result code the test expects the settings screen to finish with on sign-out.
        assertEquals(1002, shadowOf(settings).getResultCode());
        assertNull(LoginHelper.current());
        assertNull(BaseActivity.getLogin(settings));
        // Every session on the server has lost its user.
        for (Map<String, Object> session : backend.store.table("sessions")) {
            assertNull(session.get("userId"));
        }
    }

    @Test
    public void theSideMenuShowsWhoIsSignedInNow() {
        LoginHelper.registerAndLogin(backend, NEW_PHONE, "secret12");
        // The second registration signs in last, so the menu shows PHONE.
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView name = main.get().findViewById(R.id.main_menu).findViewById(R.id.user_name);
        assertEquals(PHONE, name.getText().toString());

        // signed out on the settings, the community tab opens the sign-in screen that signs in to chat too; the other user
        // signs in there
        main.pause().stop();
        // The main screen is stopped around the sign-out and restarted after it, so its menu
        // rereads who is signed in.
        Account.signOut();
        main.restart().start().resume();
        tap(main.get().findViewById(R.id.main_tab_community));
        // Stopped again before the sign-in screen it started is built.
        main.pause().stop();
        LoginActivity login = Account.next(main.get(), LoginActivity.class).get();
        // The sign-in screen needs a captcha, which can be read from the server once the screen
        // has asked for one.
        waitFor(() -> LoginHelper.captcha(backend) != null);
        LoginHelper.type(login.findViewById(R.id.edit_phone), NEW_PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(login.findViewById(R.id.edit_code), LoginHelper.captcha(backend));
        tap(login.findViewById(R.id.btn_login));
        // signed in, a user without a picture is asked to complete the profile, and goes back to the main screen
        LoginHelper.started(login, PerfectPersonRegisterActivity.class);
        main.restart().start().resume();
        name = main.get().findViewById(R.id.main_menu).findViewById(R.id.user_name);
        assertEquals(NEW_PHONE, name.getText().toString());

        // signed out on the settings, the menu shows nobody and its picture leads to sign-in
        main.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.up_login));
        waitFor(settings::isFinishing);
        main.restart().start().resume();
        View menu = main.get().findViewById(R.id.main_menu);
        // Signed out, the name shows empty.
        assertEquals("", ((TextView) menu.findViewById(R.id.user_name)).getText().toString());
        // the menu slides in from the home tab's avatar, a drawn frame at a time
        tap(main.get().getTabFragment(0).getView().findViewById(R.id.titlepg_left_iv));
        // At most 60 frames of 16 ms for the menu to slide in.
        for (int i = 0; i < 60 && !main.get().mSlidingMenu.isShowing(); i++) {
            frame(main.get());
        }
        tap(menu.findViewById(R.id.user_img));
        // Signed out, the picture opens the older sign-in screen, activity.LoginActivity.
        assertEquals(com.braletec.activity.LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrganisationUnderReviewIsToldSoAndCanSignOut() {
        LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        // nothing in the program opens the screen (see README): it is built as a sign-in would open it
        Intent open = new Intent().putExtra("getMyCreateOrganization", "0");
        // The extra getMyCreateOrganization is 0, for which the screen shows the under-review text
        // checked next.
        Institutional_hintsActivity hints = Robolectric.buildActivity(Institutional_hintsActivity.class, open).setup().get();
        assertEquals("审核中，请耐心等待", ((TextView) hints.findViewById(R.id.mycreateorganization)).getText().toString());
        // up_login on the hints screen signs out and finishes it.
        tap(hints.findViewById(R.id.up_login));
        waitFor(hints::isFinishing);
        // signed out, the side menu's 我的收入 opens the sign-in screen; the same user signs in there again
        com.braletec.activity.LoginActivity login = fromSideMenu("我的收入", com.braletec.activity.LoginActivity.class).get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        // This sign-in screen gets no captcha here; the test waits until LoginHelper sees PHONE as
        // the current user.
        waitFor(() -> LoginHelper.isCurrent(PHONE));
        // and is signed in for the newer screens: the library tab's "+" offers space for an image home
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_library));
        // The library tab is tab fragment 1; its title's right icon is the "+".
        tap(main.getTabFragment(1).getView().findViewById(R.id.titlepg_right_iv));
        assertEquals(ApplyspaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordKeepsThePhone() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // Built without an intent, since the check needs no earlier screen.
        CheckAccountActivity check = Robolectric.buildActivity(CheckAccountActivity.class).setup().get();
        LoginHelper.type(check.findViewById(R.id.et_account), PHONE);
        LoginHelper.type(check.findViewById(R.id.et_password), "wrong123");
        tap(check.findViewById(R.id.btn_next));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen starts after the rejected password.
        assertEquals(null, shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aNewPhoneNeedsItsOwnCode() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        UpdateAccountActivity update = Robolectric.buildActivity(UpdateAccountActivity.class).setup().get();
        LoginHelper.type(update.findViewById(R.id.et_phone), NEW_PHONE);
        // A code that was never requested for NEW_PHONE.
        LoginHelper.type(update.findViewById(R.id.et_code), "123456");
        tap(update.findViewById(R.id.btn_sure));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored phone is still PHONE.
        assertEquals(PHONE, backend.store.first("users", "ppuPhone", PHONE).get("ppuPhone"));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.update_psw));
        Intent toChange = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalUpdatePswActivity.class.getName(), toChange.getComponent().getClassName());
        PersonalUpdatePswActivity change = Robolectric.buildActivity(PersonalUpdatePswActivity.class, toChange).setup().get();
        LoginHelper.type(change.findViewById(R.id.edit_old_psw), "wrong123");
        LoginHelper.type(change.findViewById(R.id.edit_new_psw), "newpass1");
        LoginHelper.type(change.findViewById(R.id.edit_confirm_psw), "newpass1");
        // First tried with a wrong old password.
        tap(change.findViewById(R.id.updatepsw_btn_login));
        // a wrong old password changes nothing
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is unchanged after the rejection.
        assertEquals("secret12", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
        // Only the old password is corrected; the new ones stay typed.
        LoginHelper.type(change.findViewById(R.id.edit_old_psw), "secret12");
        tap(change.findViewById(R.id.updatepsw_btn_login));
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
        // The app's saved login preferences are cleared before the new password is tried, so the
        // sign-in below starts from none.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        assertNotNull(LoginHelper.login(PHONE, "newpass1"));
    }

    @Test
    public void newPasswordsMustMatch() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        PersonalUpdatePswActivity change = Robolectric.buildActivity(PersonalUpdatePswActivity.class).setup().get();
        LoginHelper.type(change.findViewById(R.id.edit_old_psw), "secret12");
        LoginHelper.type(change.findViewById(R.id.edit_new_psw), "newpass1");
        LoginHelper.type(change.findViewById(R.id.edit_confirm_psw), "newpass2");
        tap(change.findViewById(R.id.updatepsw_btn_login));
        // Read right after the tap without waiting; the stored password below confirms nothing was
        // changed.
        assertEquals("密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("secret12", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
    }

    @Test
    public void theNicknameIsSavedAndShownInTheSideMenu() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // The store row's nickname is changed in place, and the sign-in after it hands the app the
        // anonymous nickname.
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuNickname", "匿名用户");
        LoginHelper.login(PHONE, "secret12");
        // Activity 78 runs until 2099, so it is open now; the ad below targets it by id.
        backend.store.insert("activities", "paId", Store.row("paId", "78", "activityTitle", "老照片征集", "activityState", "01",
                "activityType", "05", "activityStartTime", "2020-01-01 00:00:00", "activityEndTime", "2099-01-01 00:00:00"));
        // the activity's page opened from the home's advertisement of it (查看详情); an anonymous user's 上传作品 there
        // asks for a nickname first
        OldPhotoActivity page = fromHomeAd(OldPhotoActivity.class, "title", "老照片征集", "remark", "旧时光", "img", "",
                "targetType", 21, "targetId", "78", "page", "首页").get();
        // With the nickname 匿名用户, upload opens the nickname editor instead.
        tap(page.findViewById(R.id.btn_old_photo_upload_work));
        Change_PersonalActivity edit = Robolectric.buildActivity(Change_PersonalActivity.class,
                LoginHelper.started(page, Change_PersonalActivity.class)).setup().get();
        LoginHelper.type(edit.findViewById(R.id.edit_name), "晨光");
        tap(edit.findViewById(R.id.btn_login));
        // The editor finishes once the server has saved the name.
        waitFor(edit::isFinishing);
        assertEquals("晨光", backend.store.first("users", "ppuPhone", PHONE).get("ppuNickname"));
        // A new main screen reads the nickname for its menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("晨光", ((TextView) main.findViewById(R.id.main_menu).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Change_PersonalActivity edit = Robolectric.buildActivity(Change_PersonalActivity.class).setup().get();
        // Tapped with the name field empty.
        tap(edit.findViewById(R.id.btn_login));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The editor stays open; the toast above is read without a wait.
        assertTrue(!edit.isFinishing());
    }
}
