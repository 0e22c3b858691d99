/*
 * Drives the forgotten-password flow against the test backend. A registered user signs out, and
 * the SMS code the backend recorded for the phone is read back and typed into UpdatePassword. The
 * Intent that screen starts is handed to a freshly built UpdatePassword2, where the new password
 * is set. The first test then checks the stored password and that only the new one signs in. The
 * other two check that a wrong code starts no next screen and that two different password entries
 * are refused with a toast.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.UpdatePassword;
import com.braletec.activity.UpdatePassword2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password: LoginActivity's "forget" -> UpdatePassword -> UpdatePassword2. */
public class PasswordTest extends AppTestBase {

    /**
     * One phone number is the account key in every test here, and the assertions look up the
     * backend's users row by it.
     */
    private static final String PHONE = "13900139000";

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() {
        LoginHelper.registerAndLogin(backend, PHONE, "oldpass1");
        // Signing out first is what makes the side menu's head picture lead to LoginActivity
        // rather than to the profile.
        Account.signOut();

        // signed out, the side menu's head picture opens the sign-in screen
        LoginActivity login = Account.fromMenuPicture(LoginActivity.class).get();
        tap(login.findViewById(R.id.forget_psw));
        UpdatePassword first = Account.next(login, UpdatePassword.class).get();
        LoginHelper.type(first.findViewById(R.id.edit_phone), PHONE);
        tap(first.findViewById(R.id.get_identifying_code));
        // The code reaches the backend asynchronously, so the test polls until one is recorded for
        // the phone before reading it.
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        // the screen holds the code it was sent; typing it lets the user on
        LoginHelper.type(first.findViewById(R.id.edit_identifying_code), LoginHelper.smsCode(backend, PHONE));
        // The tap is retried on every poll until an activity start is queued. Peeking leaves that
        // start in the queue, so the getNextStartedActivity call below can still take it.
        waitFor(() -> {
            tap(first.findViewById(R.id.updatepsw_btn_next));
            return shadowOf(first).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(UpdatePassword2.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch started activities by itself, so the second screen is built
        // from the captured Intent, with whatever extras UpdatePassword put on it.
        UpdatePassword2 second = Robolectric.buildActivity(UpdatePassword2.class, next).setup().get();
        LoginHelper.type(second.findViewById(R.id.edit_pwd), "newpass1");
        LoginHelper.type(second.findViewById(R.id.edit_pwd_confire), "newpass1");
        tap(second.findViewById(R.id.btn_login));
        // Saving signs the user in, and the test waits for that before reading the stored row.
        waitFor(() -> LoginHelper.current() != null);
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));

        // the old password no longer signs in
        Account.signOut();
        // A plain LoginActivity is built here instead of going through the menu; only its fields
        // and button matter.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginHelper.type(again.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(again.findViewById(R.id.edit_pwd), "oldpass1");
        tap(again.findViewById(R.id.btn_login));
        // The failed sign-in shows only as the toast text, which is polled because the reply
        // arrives asynchronously.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginHelper.current());
        assertNotNull(LoginHelper.login(PHONE, "newpass1"));
    }

    @Test
    public void aWrongCodeDoesNotLeadOn() {
        LoginHelper.registerAndLogin(backend, PHONE, "oldpass1");
        UpdatePassword first = Robolectric.buildActivity(UpdatePassword.class).setup().get();
        LoginHelper.type(first.findViewById(R.id.edit_phone), PHONE);
        tap(first.findViewById(R.id.get_identifying_code));
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        // Types whichever of two fixed codes differs from the one sent, so the code is wrong
        // whatever the backend produced. If 000000 was sent, 111111 is typed; otherwise 000000 is
        // typed.
        LoginHelper.type(first.findViewById(R.id.edit_identifying_code), "000000".equals(LoginHelper.smsCode(backend, PHONE)) ? "111111" : "000000");
        tap(first.findViewById(R.id.updatepsw_btn_next));
        // Checked right after the tap with no polling, and no next screen may have been queued.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void theNewPasswordMustBeTypedTwiceAlike() {
        // UpdatePassword2 is opened directly with the phone and code extras it reads from its
        // caller. No account is registered, because the mismatch is expected to be caught on the
        // screen itself.
        Intent i = new Intent().putExtra("phone", PHONE).putExtra("code", "123456");
        UpdatePassword2 second = Robolectric.buildActivity(UpdatePassword2.class, i).setup().get();
        LoginHelper.type(second.findViewById(R.id.edit_pwd), "newpass1");
        LoginHelper.type(second.findViewById(R.id.edit_pwd_confire), "newpass2");
        tap(second.findViewById(R.id.btn_login));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }
}
