/*
 * Provides static helpers shared by the library tests. The sign-in helpers build users of a given
 * ppuType in the backend store, clear the saved login preferences and sign in again, so that the
 * app reads the updated row. The navigation helpers build the main screen and follow its library
 * tab to the image home and the hidden pictures. picture seeds a picture row together with a JPEG
 * in picture_files. rows reports which children of a list the window really shows.
 */
package com.braletec.library;

import static com.braletec.AppTestBase.tap;
import static com.braletec.account.LoginHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.account.LoginHelper;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.ui.activity.All_Picture_Activity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.utils.Contacts;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Helpers of the library tests: a signed-in user, pictures in the stand-in's store, and the rows a list shows. */
final class Library {

    private Library() {
    }

    /** Registers and signs in a user of the given type (ppuType "2" may create a library). */
    static LoginInfoDate user(BackendServer backend, String phone, String type) {
        // registerAndLogin signs in before the type is set, so the saved login still carries the
        // row as it was.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, phone, "secret12");
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuType", type);
        // Clearing the login preferences drops that session, and the second login reads the row
        // with the new type.
        BraletecApp.context().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        return LoginHelper.login(phone, "secret12");
    }

    /** user() of type "2" whose library is created (ppuIsCreate), signed in again so that the side menu reads it. */
    static LoginInfoDate userWithLibrary(BackendServer backend, String phone) {
        // user() has already signed in once before this flag is set, so the same clearing and
        // second login are needed before the side menu sees it.
        backend.store.first("users", "ppuId", user(backend, phone, "2").getPpuId()).put("ppuIsCreate", true);
        BraletecApp.context().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        return LoginHelper.login(phone, "secret12");
    }

    /**
     * user(), with the free library space already claimed (createImageStorage), then signed in on
     * the newer sign-in screen too, so that the screens reading BaseActivity.getLogin see it.
     */
    static LoginInfoDetail userWithSpace(BackendServer backend, String phone) {
        // Type "1", unlike the "2" the library helpers use.
        LoginInfoDate me = user(backend, phone, "1");
        backend.store.first("users", "ppuId", me.getPpuId()).put("createImageStorage", 1);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        // The captcha is awaited in the store, since the screen requests it on start; its value is
        // then typed back as the code.
        waitFor(() -> LoginHelper.captcha(backend) != null);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("secret12");
        ((EditText) login.findViewById(R.id.edit_code)).setText(LoginHelper.captcha(backend));
        tap(login.findViewById(R.id.btn_login));
        // The wait needs the saved login to carry createImageStorage 1, so a login saved from an
        // older row does not pass.
        waitFor(() -> BaseActivity.getLogin(RuntimeEnvironment.getApplication()) != null
                && BaseActivity.getLogin(RuntimeEnvironment.getApplication()).getCreateImageStorage() == 1);
        // The login screen is taken through destroy, so it does not stay alive beneath the screens
        // the tests open next.
        c.pause().stop().destroy();
        return BaseActivity.getLogin(RuntimeEnvironment.getApplication());
    }

    /** The main screen's library tab, tapped, and its "+": my image home (CreateImageHomeActivity), created and shown. */
    static ActivityController<CreateImageHomeActivity> imageHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The library tab is tapped before its fragment, index 1, is read.
        tap(main.findViewById(R.id.main_tab_library));
        tap(main.getTabFragment(1).getView().findViewById(R.id.titlepg_right_iv));
        return Robolectric.buildActivity(CreateImageHomeActivity.class, LoginHelper.started(main, CreateImageHomeActivity.class)).setup();
    }

    /** My image home's cover, tapped once the home shows its entries: my pictures not yet public (All_Picture_Activity). */
    static All_Picture_Activity hiddenPictures(CreateImageHomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The single row of works must be laid out first, because the cover is found inside it by
        // id.
        waitFor(() -> rows(list, R.id.mgv_list_works).size() == 1);
        // The tap goes to the cover image's parent view, not to the image itself.
        tap((View) list.findViewById(R.id.iv_head_my_imge_home_photo).getParent());
        return Robolectric.buildActivity(All_Picture_Activity.class, LoginHelper.started(home, All_Picture_Activity.class)).setup().get();
    }

    /**
     * A picture of the owner in the store, of category typeId, published as show ("" = not yet), with
     * its uploaded file as the upload stores it: a real JPEG, each one of a width of its own.
     */
    static Map<String, Object> picture(BackendServer backend, String owner, String typeId, String show, String title) {
        // The owner is stored under both phUid and userId, and the category under both typeId and
        // pptTypeId; every picture starts with the description 旧描述 and the tag 黑白,.
        Map<String, Object> p = backend.store.insert("pictures", "phId", Store.row("phUid", owner, "userId", owner, "typeId", typeId,
                "pptTypeId", typeId, "phShowType", show, "phTitle", title, "phDesc", "旧描述", "phTag", "黑白,",
                "phHostAddress", "http://127.0.0.1/img/", "phThumbnailUrl", "t.jpg", "phUrl", "p.jpg"));
        // The width grows with the table's size: 40 px for the first file, 50 for the second, 60
        // for the third, so no two files are the same; the height stays 30.
        backend.store.insert("picture_files", "phId", Store.row("phId", p.get("phId"),
                "bytes", jpeg(40 + 10 * backend.store.table("picture_files").size(), 30)));
        return p;
    }

    /** A real JPEG file's bytes, of the width and height given. */
    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // TYPE_INT_RGB gives an all-black image without alpha, which ImageIO's JPEG writer
            // accepts; only its size matters here.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            // An IOException is not expected when writing to memory; it is rethrown unchecked so
            // callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * The rows a list (RecyclerView, ListView, GridView) shows as its window laid it out, after the
     * main looper ran: those of its children that hold a view with the id and that the window shows.
     */
    static List<View> rows(ViewGroup list, int id) {
        // 50 ms of the main looper let posted layout and adapter updates run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // a frame drawn, as the device draws each one: scrolls in progress (a pager's page turn) go on
        View window = list.getRootView();
        // Drawing is skipped while the window has no size, because a bitmap of 0 px cannot be
        // created.
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        List<View> out = new ArrayList<>();
        // Only direct children are checked; a RecyclerView holds only the rows it has laid out, so
        // rows scrolled away are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // a row counts only where the window shows it (a list 0 px high shows none)
            if (row.findViewById(id) != null && row.isShown() && row.getGlobalVisibleRect(new Rect())) out.add(row);
        }
        return out;
    }
}
