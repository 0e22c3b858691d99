/*
 * Checks the three-screen password recovery end to end, then two early refusals on single screens.
 * The full run registers a user, then carries each screen's started intent into the next screen so
 * its extras reach the next step. It waits on the backend's store for the picture code and the SMS
 * code, and finally reads the new password from the store's users table. The refusal tests open a
 * middle screen directly with hand-made extras.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.ui.activity.BackBraletecPasswordActivity;
import com.braletec.ui.activity.BackPasswordActivityTwo;
import com.braletec.ui.activity.BackPasswordOKActivity;
import com.braletec.ui.activity.BackPasswordYZMActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The three-step password recovery: BackBraletecPasswordActivity (phone and picture code) ->
 * BackPasswordYZMActivity (the SMS is sent) -> BackPasswordActivityTwo (the new password twice) ->
 * BackPasswordOKActivity.
 */
public class BackPasswordTest extends AppTestBase {

    /**
     * The full run registers and changes this phone. The refusal tests only pass it as an extra,
     * so no user exists for it there.
     */
    private static final String PHONE = "13300133000";

    @Test
    public void thePasswordIsReplacedInThreeSteps() {
        // The account must exist before recovery, because the last step overwrites its ppuPassword
        // row in the backend store.
        LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        BackBraletecPasswordActivity first = Robolectric.buildActivity(BackBraletecPasswordActivity.class).setup().get();
        // The first screen asks for its picture code when it starts, and the answer arrives
        // asynchronously. Reading LoginHelper.captcha before this wait could type null.
        waitFor(() -> LoginHelper.captcha(backend) != null);
        LoginHelper.type(first.findViewById(R.id.edit_phone), PHONE);
        LoginHelper.type(first.findViewById(R.id.edit_pwd), LoginHelper.captcha(backend));
        tap(first.findViewById(R.id.btn_login));
        // getNextStartedActivity removes the intent from the queue. Its extras are what
        // BackPasswordYZMActivity is built with next.
        Intent toSms = shadowOf(first).getNextStartedActivity();
        assertEquals(BackPasswordYZMActivity.class.getName(), toSms.getComponent().getClassName());

        BackPasswordYZMActivity sms = Robolectric.buildActivity(BackPasswordYZMActivity.class, toSms).setup().get();
        tap(sms.findViewById(R.id.tv_number_code));
        // Only the backend's smscode row shows that the request reached it. The tap alone returns
        // before that.
        waitFor(() -> LoginHelper.smsCode(backend, PHONE) != null);
        tap(sms.findViewById(R.id.btn_login));
        Intent toPassword = shadowOf(sms).getNextStartedActivity();
        assertEquals(BackPasswordActivityTwo.class.getName(), toPassword.getComponent().getClassName());

        BackPasswordActivityTwo password = Robolectric.buildActivity(BackPasswordActivityTwo.class, toPassword).setup().get();
        LoginHelper.type(password.findViewById(R.id.edit_phone), "newpass1");
        LoginHelper.type(password.findViewById(R.id.edit_phone_xin), "newpass1");
        tap(password.findViewById(R.id.btn_login));
        // peek leaves the intent queued, so the getNextStartedActivity in the assertion still
        // finds it once the asynchronous change has been answered.
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        assertEquals(BackPasswordOKActivity.class.getName(),
                shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        // Checks the stored password itself, not just the screen change, so a screen that moved on
        // without saving would fail here.
        assertEquals("newpass1", backend.store.first("users", "ppuPhone", PHONE).get("ppuPassword"));
    }

    @Test
    public void noSmsIsAskedForWithoutAPictureCode() {
        // Only the phone is given, under the extra key "Phonte" as the screens use it. With no
        // picture code the tap is refused.
        Intent open = new Intent().putExtra("Phonte", PHONE);
        BackPasswordYZMActivity sms = Robolectric.buildActivity(BackPasswordYZMActivity.class, open).setup().get();
        tap(sms.findViewById(R.id.tv_number_code));
        // The toast is read at once, without waitFor, so the refusal must happen on the tap
        // itself, before any request.
        assertEquals("图形验证码不对", ShadowToast.getTextOfLatestToast());
        // No smscode row for the phone means no SMS request reached the backend.
        assertEquals(null, LoginHelper.smsCode(backend, PHONE));
    }

    @Test
    public void theTwoNewPasswordsMustMatch() {
        // The screen is opened directly with the two extras it reads, so this test needs no
        // registered user and no earlier steps.
        Intent open = new Intent().putExtra("Phonte", PHONE).putExtra("mCode", "1234");
        BackPasswordActivityTwo password = Robolectric.buildActivity(BackPasswordActivityTwo.class, open).setup().get();
        LoginHelper.type(password.findViewById(R.id.edit_phone), "newpass1");
        LoginHelper.type(password.findViewById(R.id.edit_phone_xin), "newpass2");
        tap(password.findViewById(R.id.btn_login));
        // Read immediately after the tap, so the comparison of the two fields runs before anything
        // is sent.
        assertEquals("请核对新密码", ShadowToast.getTextOfLatestToast());
    }
}
