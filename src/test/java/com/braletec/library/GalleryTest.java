/*
 * Covers creating and browsing galleries. createFromImageHome completes the user's profile in the
 * store and goes from the image home's 我的画廊 to CreateHuanglangEditActivity, returning the
 * controller so tests can drive that screen's lifecycle. The cover is a content URI served by
 * PictureProvider over a small file in the cache directory and handed back with receiveResult as
 * the album's answer. Name and introduction are typed on EditContentDetailActivity through typeOn.
 * A save is checked against the store's galleries table and against the PersonHuangLangActivity
 * intent it starts.
 */
package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.CreateHuanglangEditActivity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.EditContentDetailActivity;
import com.braletec.ui.activity.GrallaryActivity;
import com.braletec.ui.activity.PersonHuangLangActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/** Galleries: one is created (cover from the album, name and introduction), listed, and opened. */
public class GalleryTest extends AppTestBase {

    @Test
    public void aCreatedGalleryIsListedAndOpened() throws Exception {
        // userWithSpace returns the login detail from the newer sign-in screen; its numeric id is
        // turned into the String the store keys users by.
        String me = String.valueOf(Library.userWithSpace(backend, "13900139301").getId());
        Library.picture(backend, me, "4", "01", "雪山");
        ActivityController<CreateHuanglangEditActivity> c = createFromImageHome(me);
        CreateHuanglangEditActivity create = c.get();
        // Two seconds of the main looper pass before any tap, so the work the screen posts on
        // start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the cover, picked in the album and uploaded
        Robolectric.setupContentProvider(PictureProvider.class, PictureProvider.AUTHORITY);
        // With PictureProvider registered under its authority, the URI handed back below resolves
        // to this file; five bytes are enough, since only the upload's arrival in attachments is
        // checked.
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        // The field is static, so the registered provider serves this file for the URI given
        // below.
        PictureProvider.path = cover.getAbsolutePath();
        tap(create.findViewById(R.id.image_view));
        // The tap on the cover shows a bottom sheet, whose tv_picture row starts the album; that
        // intent is kept so the result can answer it.
        Intent album = clickInSheet(create, R.id.tv_picture);
        // The screen is paused and resumed, as leaving for the album would do, before the result
        // is handed back.
        c.pause().resume();
        shadowOf(create).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://" + PictureProvider.AUTHORITY + "/pictures/1")));
        // the upload's wait dialog closes once the screen has the cover's id
        waitFor(() -> !backend.store.table("attachments").isEmpty()
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // name and introduction, typed on the edit screen they open
        typeOn(c, R.id.rl_name, "雪域");
        typeOn(c, R.id.ll_view_detail, "高原的山");
        tap(create.findViewById(R.id.textview_right));
        // 200 ms of the looper let the save request go out before the store is polled for the new
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> backend.store.first("galleries", "userId", me) != null);
        Map<String, Object> gallery = backend.store.first("galleries", "userId", me);
        assertEquals("雪域", gallery.get("name"));
        assertEquals("高原的山", gallery.get("info"));
        // After saving, the screen opens the user's own gallery page, with "个人" as its type extra.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent mine = shadowOf(create).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("个人", mine.getStringExtra("type"));

        // listed on the galleries screen, and opened from there
        GrallaryActivity galleries = Robolectric.buildActivity(GrallaryActivity.class).setup().get();
        // A fresh GrallaryActivity reads the galleries from the store, so the one just saved is
        // its only row.
        RecyclerView list = galleries.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.shot_name).size() == 1);
        View row = Library.rows(list, R.id.shot_name).get(0);
        assertEquals("雪域", ((TextView) row.findViewById(R.id.shot_name)).getText().toString());
        // The row's relative_view is tapped, and the page it opens is keyed by the owner's userId.
        tap(row.findViewById(R.id.relative_view));
        Intent open = shadowOf(galleries).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(me, open.getStringExtra("userId"));
        PersonHuangLangActivity page = Robolectric.buildActivity(PersonHuangLangActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.user_name);
        // Once loaded, the gallery page shows the gallery's name in user_name and lists the one
        // published picture, 雪山, as its only work.
        waitFor(() -> "雪域".equals(name.getText().toString()));
        RecyclerView works = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(works, R.id.imageview).size() == 1);
    }

    @Test
    public void aPhotographersGalleryCategoryOpensItsPictures() throws Exception {
        // The owner is inserted straight into the store without signing in; its generated ppuId
        // ties the gallery and the picture to it.
        Object owner = backend.store.insert("users", "ppuId", Store.row("ppuNickname", "老林")).get("ppuId");
        backend.store.insert("galleries", "id", Store.row("userId", owner, "name", "雪域", "info", "高原的山"));
        // Category 3, which the categories screen labels 风光.
        Library.picture(backend, String.valueOf(owner), "3", "01", "雪山");
        // the home's advertisement for his gallery opens its categories
        AllImageClassifyActivity kinds = fromHomeAd(AllImageClassifyActivity.class, "title", "雪域", "remark", "看画廊", "img", "",
                "url", "", "targetType", 31, "targetId", owner, "page", "首页").get();
        RecyclerView list = kinds.findViewById(R.id.recyclerView);
        // Two category rows show, and the second is 风光, the category of the owner's one picture.
        waitFor(() -> Library.rows(list, R.id.ll_view).size() == 2);
        View scenery = Library.rows(list, R.id.ll_view).get(1).findViewById(R.id.ll_view);
        assertEquals("风光", ((TextView) scenery.findViewById(R.id.text)).getText().toString());
        // A positive height proves the row was laid out, not collapsed, so the tap lands on a
        // visible view.
        assertTrue(scenery.getHeight() > 0);
        tap(scenery);
        Intent open = shadowOf(kinds).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), open.getComponent().getClassName());
        // The page receives the category id 3 as PictureId, not the picture's id.
        assertEquals("3", open.getStringExtra("PictureId"));
    }

    @Test
    public void aGalleryNeedsACoverAndItsDetails() {
        ActivityController<CreateHuanglangEditActivity> c = createFromImageHome(String.valueOf(Library.userWithSpace(backend, "13900139302").getId()));
        CreateHuanglangEditActivity create = c.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first save, with nothing filled in, is refused with the details toast.
        tap(create.findViewById(R.id.textview_right));
        assertEquals("填写完信息", ShadowToast.getTextOfLatestToast());
        typeOn(c, R.id.rl_name, "雪域");
        typeOn(c, R.id.ll_view_detail, "高原的山");
        tap(create.findViewById(R.id.textview_right));
        // With name and introduction typed but no cover, a different toast appears and the
        // galleries table stays empty.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("galleries").size());
    }

    /**
     * My image home's 我的画廊, tapped by a user whose profile is complete (a nickname and a head picture) and who has
     * no gallery yet: the screen that creates one.
     */
    private ActivityController<CreateHuanglangEditActivity> createFromImageHome(String me) {
        // The user's store row gets a nickname and a head picture object, which make up the
        // complete profile the image home checks.
        backend.store.first("users", "ppuId", me).putAll(Store.row("ppuNickname", "老林", "head", Store.row("id", 1, "url", "/upload/1.jpg")));
        CreateImageHomeActivity home = Library.imageHome().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Both the single row and its 我的画廊 label are awaited, because the tap needs the label's
        // view itself.
        waitFor(() -> Library.rows(list, R.id.mgv_list_works).size() == 1
                && labelled(Library.rows(list, R.id.mgv_list_works).get(0), "我的画廊") != null);
        tap(labelled(Library.rows(list, R.id.mgv_list_works).get(0), "我的画廊"));
        // A controller is returned rather than the activity, so callers can pause, stop, restart
        // and resume the screen around the ones it opens.
        return Robolectric.buildActivity(CreateHuanglangEditActivity.class, LoginHelper.started(home, CreateHuanglangEditActivity.class)).setup();
    }

    /** The row tapped opens the edit screen, on which the text is typed and saved; its answer goes back to the screen. */
    private static void typeOn(ActivityController<CreateHuanglangEditActivity> c, int row, String text) {
        tap(c.get().findViewById(row));
        Intent editor = shadowOf(c.get()).getNextStartedActivity();
        // The create screen is paused and stopped while the editor runs in front of it, and
        // restarted before its result is handed back.
        c.pause().stop();
        EditContentDetailActivity edit = Robolectric.buildActivity(EditContentDetailActivity.class, editor).setup().get();
        ((EditText) edit.findViewById(R.id.edit_query)).setText(text);
        tap(edit.findViewById(R.id.textview_right));
        c.restart();
        // The result code and intent the editor recorded when its save finished it are delivered
        // as the answer to the very intent that started it.
        shadowOf(c.get()).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        c.resume();
    }

    /** Clicks a row of the bottom sheet the screen shows and returns the intent it starts. */
    private static Intent clickInSheet(Activity screen, int id) {
        // The latest dialog is taken to be the sheet opened by the preceding tap, so this must run
        // right after that tap.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }
}
