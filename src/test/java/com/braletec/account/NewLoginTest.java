/*
 * Exercises the newer sign-in screens, which need a picture code as well as the SMS code. Flows
 * start from the community tab through Account, or from a screen built with the intent the
 * previous one started. The picture code comes from the sessions table through the private
 * captcha, and the SMS code comes from LoginHelper.smsCode. Assertions cover the screens started
 * next, the backend's users rows, toasts, and both places a user is saved: BaseActivity.getLogin
 * and LoginHelper.current. The register helper fills the registration form in the order its
 * requests need.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.PasswordretrievalActivity;
import com.braletec.ui.activity.PerfectOrganizationRegisterActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The newer sign-in screens (ui.activity): LoginActivity with its picture code, personal
 * registration on RegisterActivity, and password recovery on PasswordretrievalActivity.
 */
public class NewLoginTest extends AppTestBase {

    /**
     * The registering phone; the second user in the mixed-screen test uses its own number.
     */
    private static final String PHONE = "13700137000";

    @Test
    public void aPersonalUserRegistersAndIsAskedToCompleteTheProfile() {
        // nobody signed in, the community tab opens the sign-in screen
        LoginActivity login = Account.fromCommunityTab().get();
        // The "个人注册" entry opens registration without the "register" extra that the organisation
        // path sets.
        tap(labelled(login.getWindow().getDecorView(), "个人注册"));
        RegisterActivity register = Account.next(login, RegisterActivity.class).get();
        register(register);

        // Registering is answered asynchronously. peek leaves the intent queued for the
        // getNextStartedActivity that follows.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PerfectPersonRegisterActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = backend.store.first("users", "ppuPhone", PHONE);
        // A personal registration is stored with ppuType "1", against "2" for an organisation
        // below.
        assertEquals("1", user.get("ppuType"));
        LoginInfoDetail me = BaseActivity.getLogin(RuntimeEnvironment.getApplication());
        // The store's ppuId is an Object, so it is turned into text and parsed to compare with the
        // int id of the saved user.
        assertEquals(Integer.parseInt(String.valueOf(user.get("ppuId"))), me.getId());
        // The profile screen receives the new user's id as the "userId" extra; 0 is what an absent
        // extra would give.
        assertEquals(me.getId(), next.getIntExtra("userId", 0));
    }

    @Test
    public void anOrganisationRegistersAndFillsInItsData() {
        LoginActivity login = Account.fromCommunityTab().get();
        tap(labelled(login.getWindow().getDecorView(), "机构注册"));
        // The organisation entry passes "机构" under "register". Building RegisterActivity from this
        // intent is what selects the organisation branch.
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals("机构", open.getStringExtra("register"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        register(register);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PerfectOrganizationRegisterActivity.class.getName(), next.getComponent().getClassName());

        PerfectOrganizationRegisterActivity data = Robolectric.buildActivity(PerfectOrganizationRegisterActivity.class, next).setup().get();
        LoginHelper.type(data.findViewById(R.id.edit_name), "晨光影社");
        LoginHelper.type(data.findViewById(R.id.edit_number), "91110000");
        tap(data.findViewById(R.id.btn_register));
        // With the address still empty, the form is refused at once, before any request.
        assertEquals("请完善输入地址", ShadowToast.getTextOfLatestToast());
        LoginHelper.type(data.findViewById(R.id.edit_address), "北京");
        tap(data.findViewById(R.id.btn_register));
        // The screen finishes only after the saved answer arrives, so the toast and the store are
        // checked after that.
        waitFor(data::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = backend.store.first("users", "ppuPhone", PHONE);
        assertEquals("2", user.get("ppuType"));
        // The organisation's name is kept in a nested map under "organization" in the user row.
        assertEquals("晨光影社", ((Map<?, ?>) user.get("organization")).get("name"));
    }

    @Test
    public void anOrganisationRegisteringAPhoneAlreadyTakenIsToldSoAndLeftFree() {
        // The phone is taken through the old registration screen, so this registration meets an
        // existing user row.
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Account.signOut();
        LoginActivity login = Account.fromCommunityTab().get();
        tap(labelled(login.getWindow().getDecorView(), "机构注册"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        register(register);
        waitFor(() -> "用户已注册".equals(ShadowToast.getTextOfLatestToast()));
        // the wait dialog is gone: the screen takes another phone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No next screen is started, so the user stays on the form.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void theUserLastSignedInOnEitherScreenIsTheOneSignedIn() {
        // The first user is saved in both places: the login list and the full record.
        LoginInfoDetail first = LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        LoginHelper.registerAndLogin(backend, "13700137009", "secret12");
        // the old screen signed the second user in after the newer one signed in the first
        LoginInfoDetail now = BaseActivity.getLogin(RuntimeEnvironment.getApplication());
        // The full record now holds the second phone, so the old screen's sign-in also replaced
        // what getLogin returns.
        assertEquals("13700137009", now.getUsername());

        // and the newer screen signs the first in again: the screens reading the login list see them
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh sign-in screen requests a new picture code, and captcha() returns the newest
        // one.
        waitFor(() -> captcha() != null);
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(login.findViewById(R.id.edit_code), captcha());
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> LoginHelper.isCurrent(PHONE));
        // getPpuId is text while getId is an int, so the id is turned into text to compare.
        assertEquals(String.valueOf(first.getId()), LoginHelper.current().getPpuId());
    }

    @Test
    public void signingInTakesThePictureCodeAndRefusesAWrongOne() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Account.signOut();

        // signed out, the community tab opens the sign-in screen
        LoginActivity login = Account.fromCommunityTab().get();
        // The code must be drawn before it can be compared with, or typed in.
        waitFor(() -> captcha() != null);
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        // The wrong code always differs from the drawn one: "1111" if "0000" was drawn, otherwise
        // "0000".
        LoginHelper.type(login.findViewById(R.id.edit_code), "0000".equals(captcha()) ? "1111" : "0000");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in leaves no saved user.
        assertNull(BaseActivity.getLogin(login));

        // The same screen is reused, so the code it drew is still valid for the second try.
        LoginHelper.type(login.findViewById(R.id.edit_code), captcha());
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> BaseActivity.getLogin(login) != null);
        assertEquals(PHONE, BaseActivity.getLogin(login).getUsername());
        // a first sign-in without a head picture leads to completing the profile
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The user was registered without a head picture, so after signing in the screen leads to
        // PerfectPersonRegisterActivity.
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPictureCodeOnPasswordRecoveryIsAskedForAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_password));
        PasswordretrievalActivity find = Robolectric.buildActivity(PasswordretrievalActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> captcha() != null);
        tap(find.findViewById(R.id.edit_phone));
        LoginHelper.type(find.findViewById(R.id.edit_phone), PHONE);
        tap(find.findViewById(R.id.et_image_number));
        // The typed "0000" is compared by the backend with the drawn code; the toast asks for the
        // picture code again.
        LoginHelper.type(find.findViewById(R.id.et_image_number), "0000");
        tap(labelled(find.getWindow().getDecorView(), "获取验证码"));
        waitFor(() -> "请重新填入图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        // No smscode row means the SMS was never sent for a refused picture code.
        assertNull(LoginHelper.smsCode(backend, PHONE));
    }

    @Test
    public void bothSignInsLeaveTheFullUserForTheNewerScreens() {
        LoginInfoDetail me = LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        assertEquals(PHONE, me.getUsername());
        // The chat name is "u" followed by the user's numeric id, for example "u7" for id 7.
        assertEquals("u" + me.getId(), me.getEasemob().getEasemob_name());
        assertNotNull(me.getUserExt());
        // The old sign-in's login list entry remains alongside the full record.
        assertNotNull(LoginHelper.current());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // registerAndLogin also writes what BaseActivity.getLogin reads, so the "login"
        // preferences are cleared before the refused attempt. That way the null check below
        // reflects this attempt only.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> captcha() != null);
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "wrong123");
        LoginHelper.type(login.findViewById(R.id.edit_code), captcha());
        tap(login.findViewById(R.id.btn_login));
        // The password is checked by the backend, so the toast is awaited.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseActivity.getLogin(login));
    }

    @Test
    public void emptyFieldsAreNamedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each tap is refused at once, and the toasts follow the order account, password, picture
        // code, naming the first empty field.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        tap(login.findViewById(R.id.btn_login));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsCode() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        Account.signOut();
        // signed out, the community tab opens the sign-in screen, whose 忘记密码 leads to recovery
        LoginActivity login = Account.fromCommunityTab().get();
        tap(login.findViewById(R.id.forget_password));
        // Account.next builds the recovery screen from what the sign-in screen started after the
        // 忘记密码 tap.
        PasswordretrievalActivity find = Account.next(login, PasswordretrievalActivity.class).get();
        waitFor(() -> captcha() != null);
        LoginHelper.type(find.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(find.findViewById(R.id.et_image_number), captcha());
        // The picture code is typed before asking for the SMS, since the request needs it.
        tap(labelled(find.getWindow().getDecorView(), "获取验证码"));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(find.findViewById(R.id.et_phone_code), LoginHelper.smsCode(backend, PHONE));
        LoginHelper.type(find.findViewById(R.id.edit_phone1), "newpass1");
        EditText again = find.findViewById(R.id.edit_phone_xin);
        // The second password field must have at least one line's height, so it is visible to type
        // into.
        assertTrue("the second password field is a line of text tall", again.getHeight() >= again.getLineHeight());
        tap(again);
        LoginHelper.type(again, "newpass1");
        tap(labelled(find.getWindow().getDecorView(), "确认修改"));
        // The screen finishes when the backend accepts the new password; the stored value is
        // checked after that.
        waitFor(find::isFinishing);
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
    }

    @Test
    public void theNewPasswordMustBeTypedTwiceAlike() {
        // Built without an intent; the fields alone decide the refusal.
        PasswordretrievalActivity find = Robolectric.buildActivity(PasswordretrievalActivity.class).setup().get();
        LoginHelper.type(find.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(find.findViewById(R.id.et_image_number), "1234");
        LoginHelper.type(find.findViewById(R.id.et_phone_code), "123456");
        LoginHelper.type(find.findViewById(R.id.edit_phone1), "newpass1");
        LoginHelper.type(find.findViewById(R.id.edit_phone_xin), "newpass2");
        tap(find.findViewById(R.id.btn_register));
        // Read at once, so the two passwords are compared on the tap, before any request.
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
    }

    /** The registering form filled as its user does (phone, the picture's code, the texted code, password), then 注册. */
    private void register(RegisterActivity register) {
        // The form's picture code is drawn when the screen starts and must be in the sessions
        // table before it is typed.
        waitFor(() -> captcha() != null);
        LoginHelper.type(register.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(register.findViewById(R.id.et_image_number), captcha());
        // Asking for the SMS needs the phone and the picture code already typed, and its answer is
        // awaited as an smscode row.
        tap(register.findViewById(R.id.tv_number_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(register.findViewById(R.id.et_phone_code), LoginHelper.smsCode(backend, PHONE));
        LoginHelper.type(register.findViewById(R.id.edit_phone_password), "secret12");
        tap(register.findViewById(R.id.btn_register));
    }

    private String captcha() {
        // Shorthand for LoginHelper.captcha with this test's backend.
        return LoginHelper.captcha(backend);
    }
}
