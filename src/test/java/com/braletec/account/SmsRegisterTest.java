/*
 * Drives the phone-and-SMS-code sign-up, password-reset and account-binding screens from start to
 * finish against the in-memory backend. Each test types into the real views and taps them as a
 * user would. A sent code is never guessed: each test waits until the backend has recorded one for
 * PHONE and then reads it back with LoginHelper.smsCode. To move between screens, a test reads the
 * intent the current screen started and builds the next activity from it, so each screen receives
 * exactly the extras the one before put in. Outcomes are checked in two places: the backend's
 * users table and the login that BaseActivity keeps.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.base.BaseActivity;
import com.braletec.ui.activity.Change_passwordActivity;
import com.braletec.ui.activity.ForgetActivity;
import com.braletec.ui.activity.NewRegisteredActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.ui.activity.Refistered_Activity_End;
import com.braletec.ui.activity.Refistered_Activity_JigouGeren;
import com.braletec.ui.activity.Refistered_Activity_newPwd;
import com.braletec.ui.activity.Registered_Activity;
import com.braletec.ui.activity.Registered_Activity_New;
import com.braletec.utils.LocalImageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The screens that go by the SMS code alone: Registered_Activity (phone and code) ->
 * Refistered_Activity_newPwd (password twice) -> Refistered_Activity_JigouGeren (personal or
 * organisation; an organisation goes on to Refistered_Activity_End, its licence and ID photo),
 * Registered_Activity_New (all on one screen), NewRegisteredActivity (binding a third-party
 * account to a phone), and ForgetActivity -> Change_passwordActivity (a new password).
 */
public class SmsRegisterTest extends AppTestBase {

    /**
     * One eleven-digit number is used for the code request, the backend lookups and the login
     * checks, so a row found by ppuPhone is the one these screens made.
     */
    private static final String PHONE = "13400134000";

    @Test
    public void aPersonRegistersWithTheSmsCodeAndIsSignedIn() {
        // Phone, code and password are entered first; the personal choice, eren, then opens the
        // profile-completion screen rather than the organisation's licence step.
        Refistered_Activity_JigouGeren kind = kindScreen();
        tap(kind.findViewById(R.id.eren));
        // The screen starts the next one only after the backend answers, so the test polls with
        // peek, which leaves the intent queued for the get that follows.
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(kind).getNextStartedActivity().getComponent().getClassName());

        // The password typed twice on the password screen reached the backend unchanged:
        // "secret12" in, "secret12" stored.
        Map<String, Object> user = backend.store.first("users", "ppuPhone", PHONE);
        assertEquals("secret12", user.get("ppuPassword"));
        // ppuId goes through its string form and is parsed so the comparison holds whether the
        // store keeps a number or a string; for example, 7 and "7" both become 7.
        assertEquals(Integer.parseInt(String.valueOf(user.get("ppuId"))), BaseActivity.getLogin(kind).getId());
    }

    /**
     * Registered_Activity (nothing opens it: see README), the phone and the code it sent typed, 同意协议 ticked and
     * 下一步 tapped; the password typed twice on the screen it opens: answers the personal-or-organisation screen
     * that one opens.
     */
    private Refistered_Activity_JigouGeren kindScreen() {
        // setup() runs create, start and resume, so the views exist and are attached before
        // anything is typed.
        Registered_Activity first = Robolectric.buildActivity(Registered_Activity.class).setup().get();
        LoginHelper.type(first.findViewById(R.id.cellphonenumber), PHONE);
        tap(first.findViewById(R.id.send_code));
        // send_code only asks the backend, and the code appears there later; reading it before
        // this wait would give null.
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(first.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        tap(first.findViewById(R.id.check_box)); // 同意协议
        tap(first.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // get, unlike peek, takes the intent off the queue, so it is kept here to build the next
        // screen from.
        Intent toPassword = shadowOf(first).getNextStartedActivity();
        assertEquals(Refistered_Activity_newPwd.class.getName(), toPassword.getComponent().getClassName());

        // Built from the started intent itself, so the phone and code the first screen passed
        // along arrive as extras, the same two that thePasswordsMustMatch supplies by hand.
        Refistered_Activity_newPwd password = Robolectric.buildActivity(Refistered_Activity_newPwd.class, toPassword).setup().get();
        LoginHelper.type(password.findViewById(R.id.cellphonenumber), "secret12");
        LoginHelper.type(password.findViewById(R.id.cellphonenumber_er), "secret12");
        tap(password.findViewById(R.id.log_btu));
        // This start is read without a wait, so two matching passwords open the kind screen at
        // once, with no backend round trip first.
        Intent toKind = shadowOf(password).getNextStartedActivity();
        assertEquals(Refistered_Activity_JigouGeren.class.getName(), toKind.getComponent().getClassName());
        return Robolectric.buildActivity(Refistered_Activity_JigouGeren.class, toKind).setup().get();
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCodeAndTheUserSignedIn() {
        // The reset needs an existing account on this phone: its old password is "secret12" and
        // the new one will be "newpass1".
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // the registering screen's 忘记密码 (Registered_Activity: nothing opens it, see README) opens the forgotten-password screen
        Registered_Activity register = Robolectric.buildActivity(Registered_Activity.class).setup().get();
        tap(register.findViewById(R.id.rlEditStatus));
        // Account.next is used to reach the ForgetActivity that the tap started, and .get() gives
        // the instance to type into.
        ForgetActivity forget = Account.next(register, ForgetActivity.class).get();
        LoginHelper.type(forget.findViewById(R.id.cellphonenumber), PHONE);
        tap(forget.findViewById(R.id.send_code));
        // The code for the reset is the one the backend records for this request; the earlier
        // registration's code is not reused.
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(forget.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        tap(forget.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent toChange = shadowOf(forget).getNextStartedActivity();
        assertEquals(Change_passwordActivity.class.getName(), toChange.getComponent().getClassName());

        Change_passwordActivity change = Robolectric.buildActivity(Change_passwordActivity.class, toChange).setup().get();
        LoginHelper.type(change.findViewById(R.id.cellphonenumber), "newpass1");
        LoginHelper.type(change.findViewById(R.id.cellphonenumber_er), "newpass1");
        tap(change.findViewById(R.id.log_btu));
        // the new password signs in at once; a user without a head picture completes the profile
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The stored password is now the new one, so the reset wrote through to the users row
        // rather than only signing in.
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
    }

    @Test
    public void aThirdPartyAccountIsBoundToAPhoneAndSignsInWithIt() {
        // what the sign-in screen hands on when the platform's account is not bound yet
        Intent open = new Intent().putExtra("uid", "wx-42").putExtra("name", "微信用户")
                .putExtra("profile_image_url", "http://127.0.0.1/h.jpg");
        // The intent has only these three extras and no component; the screen reads uid, name and
        // profile_image_url from it.
        NewRegisteredActivity bind = Robolectric.buildActivity(NewRegisteredActivity.class, open).setup().get();
        LoginHelper.type(bind.findViewById(R.id.cellphonenumber), PHONE);
        tap(bind.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(bind.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        tap(bind.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // The account is found by tid, which holds the uid passed in; it carries the phone typed
        // here and the nickname taken from the name extra.
        Map<String, Object> user = backend.store.first("users", "tid", "wx-42");
        assertEquals(PHONE, user.get("ppuPhone"));
        assertEquals("微信用户", user.get("ppuNickname"));
        // The same nickname is on the login BaseActivity keeps, so the user is signed in as the
        // bound account.
        assertEquals("微信用户", BaseActivity.getLogin(bind).getNickname());
    }

    @Test
    public void oneScreenTakesPhoneCodeAndPasswordAndSignsIn() {
        Registered_Activity_New register = Robolectric.buildActivity(Registered_Activity_New.class).setup().get();
        LoginHelper.type(register.findViewById(R.id.cellphonenumber), PHONE);
        tap(register.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(register.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        tap(register.findViewById(R.id.et_cellphonenumber)); // below the fold: the screen scrolls to it
        LoginHelper.type(register.findViewById(R.id.et_cellphonenumber), "secret12");
        tap(register.findViewById(R.id.qq)); // so do QQ / 微信 / 微博; with no client installed it says so
        assertEquals("您还没有安装QQ，请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        tap(register.findViewById(R.id.log_btu)); // 我已阅读并同意 not ticked: refused
        assertEquals("请勾选服务条款", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: no user row exists for the phone yet.
        assertNull(backend.store.first("users", "ppuPhone", PHONE));
        tap(register.findViewById(R.id.check_box)); // 我已阅读并同意
        tap(register.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // On this screen the field with the id et_cellphonenumber holds the password; the
        // "secret12" typed there is what gets stored.
        assertEquals("secret12", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
        // The login's username is the phone number itself.
        assertEquals(PHONE, BaseActivity.getLogin(register).getUsername());
    }

    @Test
    public void anOrganisationSendsItsLicenceAndIdPhotoAndIsSignedOut() throws Exception {
        // The path up to the kind screen is the same as in the personal case; here the
        // organisation choice, jigou, is tapped.
        Refistered_Activity_JigouGeren kind = kindScreen();
        tap(kind.findViewById(R.id.jigou));
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        Intent toEnd = shadowOf(kind).getNextStartedActivity();
        assertEquals(Refistered_Activity_End.class.getName(), toEnd.getComponent().getClassName());

        // The controller is kept, not just the activity, because each photo slot needs the screen
        // paused, stopped and brought back.
        ActivityController<Refistered_Activity_End> screen = Robolectric.buildActivity(Refistered_Activity_End.class, toEnd).setup();
        Refistered_Activity_End end = screen.get();
        // The test media store is registered before the first 拍照, so the screen can reach it when
        // it starts the camera.
        com.braletec.activity.Camera.install();
        // The slots are taken in this order, licence then ID photo, which is the order the
        // attachment rows are checked in at the end.
        for (String slot : new String[]{"营业执照", "证件照"}) { // each: 拍照, and the shot is uploaded
            tap(labelled(end.getWindow().getDecorView(), slot));
            tap(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
            // The camera's intent is kept so the result can be delivered as the answer to that
            // very request.
            Intent camera = shadowOf(end).getNextStartedActivity();
            screen.pause().stop(); // the camera covers the screen, which comes back when it answers
            // While the screen is stopped, an 8x8 image is written with ImageIO to the path
            // LocalImageHelper gives for camera shots, which is where the screen expects the
            // picture.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(LocalImageHelper.getInstance().getCameraImgPath()));
            screen.restart();
            // RESULT_OK comes with no data, so the screen has to find the picture at the path it
            // chose rather than in the result.
            shadowOf(end).receiveResult(camera, Activity.RESULT_OK, null);
            screen.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen uploads it a second on
            // The next slot starts only after the latest dialog has closed, which the test takes
            // to mean the upload has finished.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        tap(end.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(end).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        Map<?, ?> org = (Map<?, ?>) backend.store.first("users", "ppuPhone", PHONE).get("organization");
        List<Map<String, Object>> shots = backend.store.table("attachments");
        // The attachment rows are in upload order, so row 0 is the licence and row 1 the ID photo;
        // each acyId must match the id stored on the organization.
        assertEquals(shots.get(0).get("acyId"), org.get("licenceImageId"));
        assertEquals(shots.get(1).get("acyId"), org.get("idImageId"));
    }

    @Test
    public void aWrongCodeIsNotAccepted() {
        Registered_Activity first = Robolectric.buildActivity(Registered_Activity.class).setup().get();
        LoginHelper.type(first.findViewById(R.id.cellphonenumber), PHONE);
        tap(first.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        // The typed code can never equal the one sent: if the backend sent "000000", "111111" goes
        // in, and otherwise "000000" does.
        LoginHelper.type(first.findViewById(R.id.code), "000000".equals(LoginHelper.smsCode(backend, PHONE)) ? "111111" : "000000");
        tap(first.findViewById(R.id.check_box)); // 同意协议
        tap(first.findViewById(R.id.log_btu));
        // The refusal arrives after the backend's answer, so the test waits for the toast instead
        // of checking it at once.
        waitFor(() -> "请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        // null means no screen was started at all.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void thePasswordsMustMatch() {
        // The password screen is opened directly with the phone and code extras the first screen
        // would pass, skipping the SMS step.
        Intent i = new Intent().putExtra("stringsCell", PHONE).putExtra("stringsCode", "123456");
        Refistered_Activity_newPwd password = Robolectric.buildActivity(Refistered_Activity_newPwd.class, i).setup().get();
        LoginHelper.type(password.findViewById(R.id.cellphonenumber), "secret12");
        LoginHelper.type(password.findViewById(R.id.cellphonenumber_er), "secret13");
        tap(password.findViewById(R.id.log_btu));
        // The toast is read straight after the tap, so a mismatch is refused on the screen itself,
        // before any request.
        assertEquals("密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
