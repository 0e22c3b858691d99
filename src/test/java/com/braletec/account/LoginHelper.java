/*
 * Drives the app's own sign-in and registration screens under Robolectric so that tests start from
 * a signed-in user. A run types into the fields, taps the button, and then polls with waitFor,
 * which idles the main looper until the saved login list names the phone. It then tears the screen
 * down and empties the application's started-activity queue. captcha and smsCode read codes from
 * the BackendServer store, so no code is ever guessed. current and isCurrent read the last entry
 * of the Contacts.PREF_NAME_LOGIN preference.
 */
package com.braletec.account;

import static com.braletec.AppTestBase.tap;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.RegistActivity;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.stub.BackendServer;
import com.braletec.utils.Contacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For the tests of every part: signs a user in the way the app does, through its screens and
 * against the backend stand-in, and leaves the login list (Contacts.PREF_NAME_LOGIN) that the
 * screens read, and the stand-in's session cookie, in place.
 */
public final class LoginHelper {

    /**
     * Static helpers only; never instantiated.
     */
    private LoginHelper() {
    }

    /**
     * Registers the phone with the password on RegistActivity (the SMS code is read from the
     * stand-in's store), which then signs the new user in.
     *
     * @return the signed-in user as the screens read it (ppuId, ppuPhone, ...)
     */
    public static LoginInfoDate registerAndLogin(BackendServer backend, String phone, String password) {
        // setup() takes the screen through create, start and resume, so its views and listeners
        // exist before typing.
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity regist = c.get();
        type(regist.findViewById(R.id.edit_phone), phone);
        // The phone is typed before the tap, so the code request carries it. The code typed next
        // is read back from the backend's smscode row.
        tap(regist.findViewById(R.id.get_identifying_code));
        waitFor(() -> smsCode(backend, phone) != null);
        type(regist.findViewById(R.id.edit_identifying_code), smsCode(backend, phone));
        type(regist.findViewById(R.id.edit_pwd), password);
        type(regist.findViewById(R.id.edit_pwd_confirm), password);
        tap(regist.findViewById(R.id.btn_regist_login));
        // isCurrent checks the last entry of the login list. An earlier user still in the list
        // does not end the wait; only this phone does.
        waitFor(() -> isCurrent(phone));
        // The registering screen is taken through to destroy, so it does not linger into the
        // caller's test.
        c.pause().stop().destroy();
        // The main screen started by signing in is dropped here. Otherwise the caller's first
        // getNextStartedActivity would return it.
        forgetStartedScreens();
        return current();
    }

    /** Signs in a registered user on LoginActivity. */
    public static LoginInfoDate login(String phone, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        type(login.findViewById(R.id.edit_phone), phone);
        type(login.findViewById(R.id.edit_pwd), password);
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> isCurrent(phone));
        c.pause().stop().destroy();
        forgetStartedScreens();
        return current();
    }

    /**
     * registerAndLogin, then signs in on the newer sign-in screen (ui.activity.LoginActivity,
     * with its picture code read from the stand-in) as well, so that the user the newer screens read
     * (BaseActivity.getLogin: id, nickname, userExt, easemob, ...) is saved in full too.
     */
    public static LoginInfoDetail registerAndLoginAll(BackendServer backend, String phone, String password) {
        // The old registration screen both creates the user and writes the login list. The newer
        // sign-in below adds the full record that BaseActivity.getLogin reads.
        registerAndLogin(backend, phone, password);
        ActivityController<com.braletec.ui.activity.LoginActivity> c =
                Robolectric.buildActivity(com.braletec.ui.activity.LoginActivity.class).setup();
        com.braletec.ui.activity.LoginActivity login = c.get();
        // The newer screen requests a picture code when it starts, so the code must reach the
        // sessions table before it can be typed.
        waitFor(() -> captcha(backend) != null);
        type(login.findViewById(R.id.edit_phone), phone);
        type(login.findViewById(R.id.edit_pwd), password);
        type(login.findViewById(R.id.edit_code), captcha(backend));
        tap(login.findViewById(R.id.btn_login));
        // The phone is matched with its quotes, so only an exact JSON string value counts. For
        // example, "13700137000" with quotes is not found inside "137001370009".
        waitFor(() -> login.getSharedPreferences(Contacts.PREF_LOGIN, Context.MODE_PRIVATE).getString(Contacts.PREF_LOGIN, "").contains("\"" + phone + "\""));
        c.pause().stop().destroy();
        forgetStartedScreens();
        return BaseActivity.getLogin(RuntimeEnvironment.getApplication());
    }

    /** The picture code the stand-in last drew for this client's session. */
    public static String captcha(BackendServer backend) {
        List<Map<String, Object>> sessions = backend.store.table("sessions");
        // The sessions table is scanned from its end, so the newest session that has a captcha
        // wins. Sessions without one are skipped, and null means none has been drawn yet.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Object code = sessions.get(i).get("captcha");
            if (code != null) {
                return String.valueOf(code);
            }
        }
        return null;
    }

    /**
     * Waits until the screen has started a screen of the class (the ones it started before, such as
     * an album still queued, are passed over); answers the intent that starts it.
     */
    public static Intent started(Activity from, Class<?> screen) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains the queue until a match is found or the queue is empty. Intents of
            // other classes, or with no component, are consumed and lost.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Drops the screens the sign-in started (the main screen), so a test sees only its own. */
    static void forgetStartedScreens() {
        // This reads the application's queue, which collects screens started from any context,
        // such as the main screen opened after signing in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The signed-in user of the login list, or null when nobody is signed in. */
    @SuppressWarnings("unchecked")
    public static LoginInfoDate current() {
        String saved = BraletecApp.context().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE)
                .getString(Contacts.PREF_NAME_LOGIN, null);
        if (saved == null) {
            return null;
        }
        // The list keeps every signed-in entry, and its last element is the current user. A null
        // or empty list counts as nobody signed in.
        List<LoginInfoDate> list = BraletecApp.String2SceneList(saved);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Whether the user with this phone is the one signed in (not merely somebody). */
    static boolean isCurrent(String phone) {
        LoginInfoDate now = current();
        // Comparing phone against the entry keeps a null getPpuPhone from matching.
        return now != null && phone.equals(now.getPpuPhone());
    }

    /** The SMS code the stand-in last sent to the phone. */
    public static String smsCode(BackendServer backend, String phone) {
        Map<String, Object> row = backend.store.first("smscode", "ppuPhone", phone);
        // A row whose "code" is absent yields the text "null", not null, so a waitFor on this
        // value still ends.
        return row == null ? null : String.valueOf(row.get("code"));
    }

    /**
     * The cast throws ClassCastException when the id names a view that is not an EditText.
     */
    static void type(Object view, String text) {
        ((EditText) view).setText(text);
    }

    /**
     * Lets the main looper run until the condition holds (xUtils answers from its own threads);
     * gives up after a minute, room enough for a loaded machine.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time: 60000 ms from the first call.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, where the network callbacks deliver
            // their results, before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms pause gives the request threads time to answer, which makes at most
                // about 3000 rounds before the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption fails the test as an assertion error rather than leaving the wait
                // early.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 60 s");
    }
}
