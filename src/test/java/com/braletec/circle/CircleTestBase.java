/*
 * Helpers shared by the circle tests, built on AppTestBase: making a picture post through the
 * community tab and album, registering and signing users in, reading the laid-out rows of a list,
 * and turning the community pager to its messages page. Sign-in state lives in two
 * shared-preference files that signOut clears; every sign-in helper clears them first, so each
 * call leaves exactly one user signed in. signInWithChat chains signInFromCommunityTab,
 * completeProfile for a user with no head picture, and signedInToChat. Each helper works through
 * the screens and backend.store, then returns an id or intent for the caller's checks.
 */
package com.braletec.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.CreateShaituActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.ui.fragment.MessageFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.utils.Contacts;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests of the part "circle" share: posts made, rows of lists, signing in to chat. */
abstract class CircleTestBase extends AppTestBase {

    /**
     * Makes a shared post as the signed-in user: the community tab's camera icon shows the main
     * screen's sheet, whose "从相册选择" opens CreateShaituActivity with the album (ShowImageLibrary:
     * the gallery's picture ticked, 完成), which shows just that picture; answers the post's id.
     */
    protected String post(String desc) throws Exception {
        // A single picture: the count loop below then adds none.
        return post(desc, 1);
    }

    /** As post(desc), with more pictures: each a new one of the gallery, added by the cell that adds more. */
    protected String post(String desc, int count) throws Exception {
        // A new main screen is built for each post and finished at the end, so posts never share a
        // main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        tap(main.getTabFragment(4).getView().findViewById(R.id.titlepg_right_iv));
        // The sheet must be open after the camera icon; the tap on its picture entry must then
        // close it.
        if (!main.mCustomBottomSheet.isShowing()) throw new AssertionError("no sheet");
        tap(main.mCustomBottomSheet.findViewById(R.id.tv_picture));
        if (main.mCustomBottomSheet.isShowing()) throw new AssertionError("the sheet stays open");
        // The post screen's intent comes from the main screen's shadow; the post screen asks for
        // the album as soon as it is set up.
        Intent open = shadowOf(main).getNextStartedActivity();
        CreateShaituActivity create = Robolectric.buildActivity(CreateShaituActivity.class, open).setup().get();
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        // The picture is added before the provider is registered and before the album screen is
        // built, so the album's first grid cell is this picture.
        Gallery.picture(create);
        // Registers Gallery under MediaStore's authority so the album screen's queries reach it;
        // the loop below adds pictures without registering again.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShowImageLibrary library = Robolectric.buildActivity(ShowImageLibrary.class, album).setup().get();
        GridView pictures = library.findViewById(R.id.gridview);
        shadowOf(Looper.getMainLooper()).idle();
        tap(pictures.getChildAt(0).findViewById(R.id.checkbox));
        tap(library.findViewById(R.id.actionbar_right_text));
        // The album's own result code is handed back with no data intent.
        shadowOf(create).receiveResult(album, shadowOf(library).getResultCode(), null);
        GridView chosen = create.findViewById(R.id.gridView);
        shadowOf(Looper.getMainLooper()).idle();
        // the picture chosen, then the cell that adds more
        if (chosen.getChildCount() != 2) throw new AssertionError("the post shows " + (chosen.getChildCount() - 1) + " pictures");
        // Each pass taps child i, which is the add cell after i pictures. With count 3, pass one
        // taps child 1, pass two taps child 2, leaving three pictures and the add cell.
        for (int i = 1; i < count; i++) {
            tap(chosen.getChildAt(i).findViewById(R.id.iv_add));
            album = shadowOf(create).getNextStartedActivityForResult().intent;
            Gallery.picture(create);
            library = Robolectric.buildActivity(ShowImageLibrary.class, album).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            tap(((GridView) library.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.checkbox));
            tap(library.findViewById(R.id.actionbar_right_text));
            shadowOf(create).receiveResult(album, shadowOf(library).getResultCode(), null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) create.findViewById(R.id.et_describe)).setText(desc);
        tap(create.findViewById(R.id.actionbar_right_text));
        waitFor(create::isFinishing);
        main.finish();
        // The post is found by its description among shared rows (phSunning "1"); two posts with
        // the same description return whichever the table lists first.
        for (Map<String, Object> pic : backend.store.table("pictures")) {
            if ("1".equals(pic.get("phSunning")) && desc.equals(pic.get("phDesc"))) return String.valueOf(pic.get("phId"));
        }
        // Reached when the post screen closed but no shared row carries the description.
        throw new AssertionError("post not stored: " + desc);
    }

    /**
     * Registers a new user on the old screens and signs them in (after signing out whoever was
     * signed in); answers the user as the screens read it.
     */
    protected LoginInfoDate newUser(String phone) {
        // Clears any earlier user first; the password is the same fixed one signIn types.
        signOut();
        LoginHelper.registerAndLogin(backend, phone, "secret1");
        // signIn clears the preferences again before signing in, so the new user's sign-in starts
        // from nothing.
        return signIn(phone);
    }

    /** Signs a registered user in on the old sign-in screen. */
    protected LoginInfoDate signIn(String phone) {
        signOut();
        return LoginHelper.login(phone, "secret1");
    }

    /** Forgets the signed-in user, as signing out does on the phone. */
    protected static void signOut() {
        // Both login preference files are cleared, and commit writes at once, so the next screen
        // built reads no signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(Contacts.PREF_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The rows of a list that hold a view with the id, as the window laid them out. */
    static List<View> rows(RecyclerView list, int id) {
        // Idles the main looper first so pending binds and layouts land before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        // Only children laid out now are seen, so rows scrolled out of the window are not
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * Signs a user in where the app asks for it: the community tab of a signed-out user opens the
     * sign-in screen, which signs in to chat too. A new user (registered first on the old screens)
     * has no head picture yet: the sign-in screen sends them to complete their profile, which leads
     * to the main screen, and they sign in again. Answers the user's id.
     */
    protected String signInWithChat(String phone) throws Exception {
        // A phone without a user row is registered first on the old screens.
        if (backend.store.first("users", "ppuPhone", phone) == null) {
            newUser(phone);
        }
        // The row is read once; its ppuId is returned even if the profile step below changes other
        // fields.
        Map<String, Object> u = backend.store.first("users", "ppuPhone", phone);
        LoginActivity login = signInFromCommunityTab(phone);
        // A user with no head picture is sent to complete their profile first, after which the
        // sign-in is done again.
        if (u.get("head") == null) {
            completeProfile(LoginHelper.started(login, PerfectPersonRegisterActivity.class), phone);
            login = signInFromCommunityTab(phone);
        }
        // Returns only once chat reports this user as current and the sign-in screen has closed.
        signedInToChat(login, phone);
        // The id is turned into a String, since callers compare it with member lists and other
        // ids.
        return String.valueOf(u.get("ppuId"));
    }

    /**
     * Completes a new user's profile on PerfectPersonRegisterActivity (a picture from the album,
     * nickname, signature); answers the intent of the main screen it then opens.
     */
    protected Intent completeProfile(Intent open, String phone) throws Exception {
        ActivityController<PerfectPersonRegisterActivity> screen = Robolectric.buildActivity(PerfectPersonRegisterActivity.class, open).setup();
        PerfectPersonRegisterActivity perfect = screen.get();
        ImageView avatar = perfect.findViewById(R.id.shot_avatar);
        // The old drawable is kept to spot the change by identity once the uploaded picture is
        // shown.
        Drawable before = avatar.getDrawable();
        tap(avatar);
        shadowOf(Looper.getMainLooper()).idle(); // the sheet lays out
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        Intent album = shadowOf(perfect).getNextStartedActivityForResult().intent;
        // the album covers the screen, which gets its choice back when it shows again
        screen.pause().stop().restart().start();
        // Makes a new gallery picture and answers the album with RESULT_OK and its Uri as data.
        shadowOf(perfect).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Gallery.picture(perfect)));
        screen.resume();
        // the screen shows the picture when the upload's answer reaches it
        waitFor(() -> avatar.getDrawable() != before);
        ((EditText) perfect.findViewById(R.id.edit_name)).setText("用户" + phone.substring(7));
        ((EditText) perfect.findViewById(R.id.edit_sign)).setText("爱拍照");
        tap(perfect.findViewById(R.id.btn_login));
        // Submitting must start MainActivity from the profile screen; its intent is returned.
        return LoginHelper.started(perfect, MainActivity.class);
    }

    /** Signs out, then signs in on the screen that the community tab opens; answers that screen. */
    private LoginActivity signInFromCommunityTab(String phone) {
        // Signed out, the community tab starts the sign-in screen instead of showing its page.
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        // The sign-in screen is built from the intent the main screen started, and the main screen
        // is finished, leaving only the sign-in screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginHelper.started(main, LoginActivity.class)).setup().get();
        main.finish();
        signInOn(login, phone);
        return login;
    }

    /** Types the user's phone, password and the picture code into the sign-in screen and taps 登录. */
    protected void signInOn(LoginActivity login, String phone) {
        // Waits until the backend holds a picture code, then types that code, since sign-in needs
        // it.
        waitFor(() -> LoginHelper.captcha(backend) != null);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("secret1");
        ((EditText) login.findViewById(R.id.edit_code)).setText(LoginHelper.captcha(backend));
        tap(login.findViewById(R.id.btn_login));
    }

    /** Waits until the sign-in screen has signed the user in to chat and closed; answers the main screen's intent. */
    protected Intent signedInToChat(LoginActivity login, String phone) {
        // The chat user name is u plus the user's ppuId; a ppuId of 12 gives u12.
        String chatName = "u" + backend.store.first("users", "ppuPhone", phone).get("ppuId");
        // Both must hold: chat reports this user, and the sign-in screen is finishing.
        waitFor(() -> chatName.equals(EMClient.getInstance().getCurrentUser()) && login.isFinishing());
        // The caller gets the MainActivity intent that the sign-in screen started.
        return LoginHelper.started(login, MainActivity.class);
    }

    /** 部落 tapped on the main tab bar, then its 消息 tab: the messages page, once the pager has turned it wholly into the window. */
    protected View messagesPage(MainActivity main) {
        tap(main.findViewById(R.id.main_tab_community));
        Fragment community = main.getTabFragment(4);
        // The community fragment has no view until the tab has shown, so the tab bar is looked up
        // only after that.
        waitFor(() -> community.getView() != null);
        tap(labelled(community.getView().findViewById(R.id.tablayout), "消息"));
        View[] shown = new View[1];
        waitFor(() -> { // the pager turns to 消息 a drawn frame at a time
            frame(main);
            for (Fragment f : community.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageFragment) shown[0] = f.getView();
            }
            Rect seen = new Rect();
            // The page counts as shown only when its visible width equals its full width, so a
            // page partly slid in by the pager keeps the wait going.
            return shown[0] != null && shown[0].getGlobalVisibleRect(seen) && seen.width() == shown[0].getWidth();
        });
        return shown[0];
    }
}
