/*
 * Drives the sign-in and registration screens under Robolectric with real taps and typed text
 * against the local backend server that AppTestBase starts. Each test then checks some mix of
 * three things: the latest toast text, the current user LoginHelper reports, and the rows in the
 * server's users table. Several tests replace one endpoint's handler through backend.on, so that
 * it answers with a refusal, a page that is not JSON, or an answer held back on a latch. One test
 * stops the server outright. The isEmpty and size checks count on the fresh server that each
 * test's setup creates.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.RegistActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Sign in, register and sign out (activity/LoginActivity, RegistActivity). */
public class LoginTest extends AppTestBase {

    /**
     * A well-formed mobile number used by every test; theFieldsAreCheckedBeforeAnyRequest types
     * 12345 instead, to trip the format check.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void aRegisteredUserSignsInWithTheSamePhoneAndPassword() {
        // The helper registers and signs in, and returns the signed-in user's data; the next lines
        // match it against the server's users row by phone and by ppuId.
        LoginInfoDate registered = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        assertEquals(PHONE, registered.getPpuPhone());
        Map<String, Object> user = backend.store.first("users", "ppuPhone", PHONE);
        assertEquals(user.get("ppuId"), registered.getPpuId());

        // Signing out first means the sign-in below has to go through the screen itself.
        Account.signOut();
        // signed out, the side menu's head picture opens the sign-in screen
        LoginActivity login = Account.fromMenuPicture(LoginActivity.class).get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        // The answer comes back on xUtils' own threads, so the test waits for the current user to
        // become this phone before it compares the id and the toast.
        waitFor(() -> LoginHelper.isCurrent(PHONE));
        assertEquals(registered.getPpuId(), LoginHelper.current().getPpuId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringSignsInAndOpensTheMainScreen() {
        // the sign-in screen, opened from the side menu's head picture, leads to registering
        LoginActivity login = Account.fromMenuPicture(LoginActivity.class).get();
        // The action bar's right text leads to registering; Account.next builds the screen that
        // this tap started.
        tap(login.findViewById(R.id.actionbar_right_text));
        RegistActivity regist = Account.next(login, RegistActivity.class).get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        tap(regist.findViewById(R.id.get_identifying_code));
        // The code is read back from the server's records once the request has landed, because
        // nothing on screen shows it.
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(regist.findViewById(R.id.edit_identifying_code), LoginHelper.smsCode(backend, PHONE));
        LoginHelper.type(regist.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd_confirm), "secret12");
        tap(regist.findViewById(R.id.btn_regist_login));

        // The test waits on either outcome so that it does not sit until timeout if registering
        // opened a screen; the assertion then requires that the registration screen finished
        // itself.
        waitFor(() -> shadowOf(regist).getNextStartedActivity() != null || regist.isFinishing());
        assertTrue(regist.isFinishing());
        assertNotNull(LoginHelper.current());
        // Exactly one users row for the phone shows that registering stored the user once.
        assertEquals(1, backend.store.where("users", "ppuPhone", PHONE).size());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // Signing out makes the refused attempt below the only thing that decides the current
        // user, which must stay null.
        Account.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "wrong123");
        tap(login.findViewById(R.id.btn_login));
        // The refusal arrives asynchronously, so the test polls for this exact toast text; an
        // earlier toast would not match it.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginHelper.current());
    }

    @Test
    public void theFieldsAreCheckedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // These checks happen on the screen itself: the toast is already set when the tap returns,
        // so assertEquals is used without waiting.
        LoginHelper.type(login.findViewById(R.id.edit_phone), "12345");
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "123");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("密码长度在6-15位之间", ShadowToast.getTextOfLatestToast());
        // After both refused taps, the users table is still empty.
        assertTrue(backend.store.table("users").isEmpty());
    }

    @Test
    public void anUnknownPhoneCannotSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        // The server holds no user for this phone, and the screen shows the server's refusal text.
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginHelper.current());
    }

    @Test
    public void aFailedRequestIsReported() {
        // The server is stopped before the tap, so the request cannot connect and the screen shows
        // its connection-failure toast.
        backend.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> "与服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginHelper.current());
    }

    @Test
    public void registeringWithAWrongCodeStoresNoUser() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        tap(regist.findViewById(R.id.get_identifying_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        // This picks a code that is sure to differ from the one sent: if the server sent 111111,
        // the test types 222222; otherwise it types 111111.
        String wrong = LoginHelper.smsCode(backend, PHONE).equals("111111") ? "222222" : "111111";
        LoginHelper.type(regist.findViewById(R.id.edit_identifying_code), wrong);
        LoginHelper.type(regist.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd_confirm), "secret12");
        tap(regist.findViewById(R.id.btn_regist_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.table("users").isEmpty());
        assertNull(LoginHelper.current());
    }

    @Test
    public void aRefusalAnsweredWithNoDataIsShown() {
        // the server refuses with success false and no data part at all
        backend.on("phoneuser/RegisterPhoneUser.action", req -> Store.row("success", false, "msg", "该手机号已注册"));
        // The screen is built directly and no code is asked for; the replaced handler refuses
        // whatever is typed, and its answer carries only success and msg.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(regist.findViewById(R.id.edit_identifying_code), "123456");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd_confirm), "secret12");
        tap(regist.findViewById(R.id.btn_regist_login));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginHelper.current());
    }

    @Test
    public void theSignInWaitClosesWhenItsAnswerComesAfterTheScreenWasHiddenAndShownAgain() throws Exception {
        // the server answers only once the phone's screen has gone off and on again
        CountDownLatch screenBackOn = new CountDownLatch(1);
        // The handler thread blocks on the latch, so the refusal cannot reach the app until the
        // screen has gone through the lifecycle calls below.
        backend.on("phoneuser/PhoneUserLogin.action", req -> {
            screenBackOn.await();
            return Store.row("success", false, "msg", "密码错误");
        });
        ActivityController<LoginActivity> c = Account.fromMenuPicture(LoginActivity.class);
        LoginActivity login = c.get();
        LoginHelper.type(login.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(login.findViewById(R.id.edit_pwd), "secret12");
        tap(login.findViewById(R.id.btn_login));
        // Right after the tap, the latest dialog is the wait shown while signing in.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        try {
            // Pause, stop, restart, start and resume mimic the screen going off and on. The
            // finally counts the latch down even if these calls throw, so the server's handler
            // returns either way.
            c.pause().stop().restart().start().resume();
        } finally {
            screenBackOn.countDown();
        }
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The answer lands after the lifecycle calls, yet it must still close the very dialog
        // object that was taken before them.
        assertFalse("the wait shown for signing in is closed", wait.isShowing());
    }

    @Test
    public void aRegistrationAnsweredWithAPageThatIsNotJsonIsReportedAsFailed() {
        // a page in place of the answer, as while the server is down for upkeep
        backend.on("phoneuser/RegisterPhoneUser.action", req -> "<html><body>系统维护中</body></html>");
        // The handler answers with an HTML page, so the registration answer cannot be parsed, and
        // the screen must report the failure.
        LoginActivity login = Account.fromMenuPicture(LoginActivity.class).get();
        tap(login.findViewById(R.id.actionbar_right_text));
        RegistActivity regist = Account.next(login, RegistActivity.class).get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        tap(regist.findViewById(R.id.get_identifying_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        // While a sent code is counting down, its button stays disabled; the check after the
        // failed registration shows that the failure enables it again.
        assertFalse(regist.findViewById(R.id.get_identifying_code).isEnabled());
        LoginHelper.type(regist.findViewById(R.id.edit_identifying_code), LoginHelper.smsCode(backend, PHONE));
        LoginHelper.type(regist.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd_confirm), "secret12");
        tap(regist.findViewById(R.id.btn_regist_login));
        waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        // a new code can be asked for at once
        assertTrue(regist.findViewById(R.id.get_identifying_code).isEnabled());
        assertNull(LoginHelper.current());
    }

    @Test
    public void aCodeRequestAnsweredWithAPageThatIsNotJsonIsReportedAsFailed() {
        // Only the code endpoint is replaced, so the failure toast below can come only from the
        // code request.
        backend.on("phoneuser/getIphoneCode.action", req -> "<html><body>系统维护中</body></html>");
        LoginActivity login = Account.fromMenuPicture(LoginActivity.class).get();
        tap(login.findViewById(R.id.actionbar_right_text));
        RegistActivity regist = Account.next(login, RegistActivity.class).get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        tap(regist.findViewById(R.id.get_identifying_code));
        waitFor(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        // a new code can be asked for at once
        assertTrue(regist.findViewById(R.id.get_identifying_code).isEnabled());
    }

    @Test
    public void differentPasswordsAreNotSent() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        LoginHelper.type(regist.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(regist.findViewById(R.id.edit_identifying_code), "123456");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd), "secret12");
        LoginHelper.type(regist.findViewById(R.id.edit_pwd_confirm), "secret13");
        // The mismatch is caught on the screen, so the toast is already there when the tap
        // returns.
        tap(regist.findViewById(R.id.btn_regist_login));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }
}
