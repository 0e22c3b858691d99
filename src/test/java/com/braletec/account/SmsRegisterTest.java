package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.ui.activity.Change_passwordActivity;
import com.braletec.ui.activity.ForgetActivity;
import com.braletec.ui.activity.NewRegisteredActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.ui.activity.Refistered_Activity_JigouGeren;
import com.braletec.ui.activity.Refistered_Activity_newPwd;
import com.braletec.ui.activity.Registered_Activity;
import com.braletec.ui.activity.Registered_Activity_New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The screens that go by the SMS code alone: Registered_Activity (phone and code) ->
 * Refistered_Activity_newPwd (password twice) -> Refistered_Activity_JigouGeren (personal or
 * organisation), Registered_Activity_New (all on one screen), NewRegisteredActivity (binding a
 * third-party account to a phone), and ForgetActivity -> Change_passwordActivity (a new password).
 */
public class SmsRegisterTest extends AppTestBase {

    private static final String PHONE = "13400134000";

    @Test
    public void aPersonRegistersWithTheSmsCodeAndIsSignedIn() {
        Registered_Activity first = Robolectric.buildActivity(Registered_Activity.class).setup().get();
        LoginHelper.type(first.findViewById(R.id.cellphonenumber), PHONE);
        tap(first.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(first.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        ((CheckBox) first.findViewById(R.id.check_box)).setChecked(true);
        tap(first.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent toPassword = shadowOf(first).getNextStartedActivity();
        assertEquals(Refistered_Activity_newPwd.class.getName(), toPassword.getComponent().getClassName());

        Refistered_Activity_newPwd password = Robolectric.buildActivity(Refistered_Activity_newPwd.class, toPassword).setup().get();
        LoginHelper.type(password.findViewById(R.id.cellphonenumber), "secret12");
        LoginHelper.type(password.findViewById(R.id.cellphonenumber_er), "secret12");
        tap(password.findViewById(R.id.log_btu));
        Intent toKind = shadowOf(password).getNextStartedActivity();
        assertEquals(Refistered_Activity_JigouGeren.class.getName(), toKind.getComponent().getClassName());

        Refistered_Activity_JigouGeren kind = Robolectric.buildActivity(Refistered_Activity_JigouGeren.class, toKind).setup().get();
        tap(kind.findViewById(R.id.eren));
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(kind).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = backend.store.first("users", "ppuPhone", PHONE);
        assertEquals("secret12", user.get("ppuPassword"));
        assertEquals(Integer.parseInt(String.valueOf(user.get("ppuId"))), BaseActivity.getLogin(kind).getId());
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCodeAndTheUserSignedIn() {
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        LoginHelper.type(forget.findViewById(R.id.cellphonenumber), PHONE);
        tap(forget.findViewById(R.id.send_code));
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
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
    }

    @Test
    public void aThirdPartyAccountIsBoundToAPhoneAndSignsInWithIt() {
        // what the sign-in screen hands on when the platform's account is not bound yet
        Intent open = new Intent().putExtra("uid", "wx-42").putExtra("name", "微信用户")
                .putExtra("profile_image_url", "http://127.0.0.1/h.jpg");
        NewRegisteredActivity bind = Robolectric.buildActivity(NewRegisteredActivity.class, open).setup().get();
        LoginHelper.type(bind.findViewById(R.id.cellphonenumber), PHONE);
        tap(bind.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(bind.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        tap(bind.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = backend.store.first("users", "tid", "wx-42");
        assertEquals(PHONE, user.get("ppuPhone"));
        assertEquals("微信用户", user.get("ppuNickname"));
        assertEquals("微信用户", BaseActivity.getLogin(bind).getNickname());
    }

    @Test
    public void oneScreenTakesPhoneCodeAndPasswordAndSignsIn() {
        Registered_Activity_New register = Robolectric.buildActivity(Registered_Activity_New.class).setup().get();
        LoginHelper.type(register.findViewById(R.id.cellphonenumber), PHONE);
        tap(register.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(register.findViewById(R.id.code), LoginHelper.smsCode(backend, PHONE));
        LoginHelper.type(register.findViewById(R.id.et_cellphonenumber), "secret12");
        tap(register.findViewById(R.id.log_btu));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(PerfectPersonRegisterActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret12", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
        assertEquals(PHONE, BaseActivity.getLogin(register).getUsername());
    }

    @Test
    public void aWrongCodeIsNotAccepted() {
        Registered_Activity first = Robolectric.buildActivity(Registered_Activity.class).setup().get();
        LoginHelper.type(first.findViewById(R.id.cellphonenumber), PHONE);
        tap(first.findViewById(R.id.send_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        LoginHelper.type(first.findViewById(R.id.code), "000000".equals(LoginHelper.smsCode(backend, PHONE)) ? "111111" : "000000");
        ((CheckBox) first.findViewById(R.id.check_box)).setChecked(true);
        tap(first.findViewById(R.id.log_btu));
        waitFor(() -> "请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void thePasswordsMustMatch() {
        Intent i = new Intent().putExtra("stringsCell", PHONE).putExtra("stringsCode", "123456");
        Refistered_Activity_newPwd password = Robolectric.buildActivity(Refistered_Activity_newPwd.class, i).setup().get();
        LoginHelper.type(password.findViewById(R.id.cellphonenumber), "secret12");
        LoginHelper.type(password.findViewById(R.id.cellphonenumber_er), "secret13");
        tap(password.findViewById(R.id.log_btu));
        assertEquals("密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
