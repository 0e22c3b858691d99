package com.braletec.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.CreateShaituActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.LoginActivity_copy;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests of the part "circle" share: posts made, rows of lists, signing in to chat. */
abstract class CircleTestBase extends AppTestBase {

    /**
     * Makes a shared post on CreateShaituActivity from a picture picked in the album, as
     * ShaituImagFragment opens the screen (the album screen hands its choice back through
     * LocalImageHelper); answers the post's id.
     */
    protected String post(String desc) throws Exception {
        CreateShaituActivity create = Robolectric.buildActivity(CreateShaituActivity.class,
                new Intent().putExtra("TYPE_SHAITU", "相册")).setup().get();
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        File shot = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
        picked.setThumbnailUri(shot.getAbsolutePath());
        picked.setOriginalUri(shot.getAbsolutePath());
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().getCheckedItems().add(picked);
        LocalImageHelper.getInstance().setResultOk(true);
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, null);
        ((EditText) create.findViewById(R.id.et_describe)).setText(desc);
        create.findViewById(R.id.actionbar_right_text).performClick();
        waitFor(create::isFinishing);
        for (Map<String, Object> pic : backend.store.table("pictures")) {
            if ("1".equals(pic.get("phSunning")) && desc.equals(pic.get("phDesc"))) return String.valueOf(pic.get("phId"));
        }
        throw new AssertionError("post not stored: " + desc);
    }

    /**
     * Registers a new user on the old screens and signs them in (after signing out whoever was
     * signed in); answers the user as the screens read it.
     */
    protected LoginInfoDate newUser(String phone) {
        signOut();
        LoginHelper.registerAndLogin(backend, phone, "secret1");
        return signIn(phone);
    }

    /** Signs a registered user in on the old sign-in screen. */
    protected LoginInfoDate signIn(String phone) {
        signOut();
        return LoginHelper.login(phone, "secret1");
    }

    /** Forgets the signed-in user, as signing out does on the phone. */
    protected static void signOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Contacts.PREF_NAME_LOGIN, 0).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(Contacts.PREF_LOGIN, 0).edit().clear().commit();
    }

    /** The shown rows of a list that hold a view with the id (after a layout pass). */
    static List<View> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * A user with a head picture signed in on the newer sign-in screen, which signs in to chat too
     * (registered first on the old screens when new); answers the user's id.
     */
    protected String signInWithChat(String phone) {
        if (backend.store.first("users", "ppuPhone", phone) == null) {
            newUser(phone);
        }
        Map<String, Object> u = backend.store.first("users", "ppuPhone", phone);
        u.put("head", Store.row("id", 1, "url", "/upload/" + phone + ".jpg", "appUrl", "/upload/" + phone + ".jpg"));
        signOut();
        LoginActivity_copy login = Robolectric.buildActivity(LoginActivity_copy.class).setup().get();
        waitFor(() -> captcha() != null);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("secret1");
        ((EditText) login.findViewById(R.id.edit_code)).setText(captcha());
        login.findViewById(R.id.btn_login).performClick();
        String chatName = "u" + u.get("ppuId");
        waitFor(() -> chatName.equals(EMClient.getInstance().getCurrentUser()));
        return String.valueOf(u.get("ppuId"));
    }

    private String captcha() {
        List<Map<String, Object>> sessions = backend.store.table("sessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Object c = sessions.get(i).get("captcha");
            if (c != null) return String.valueOf(c);
        }
        return null;
    }
}
