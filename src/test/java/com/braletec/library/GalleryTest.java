package com.braletec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.CreateHuanglangEditActivity;
import com.braletec.ui.activity.GrallaryActivity;
import com.braletec.ui.activity.PersonHuangLangActivity;
import com.braletec.utils.Contacts;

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
        LoginInfoDate me = Library.user(backend, "13900139301", "2");
        Library.picture(backend, me.getPpuId(), "4", "01", "雪山");
        ActivityController<CreateHuanglangEditActivity> c = Robolectric.buildActivity(CreateHuanglangEditActivity.class).setup();
        CreateHuanglangEditActivity create = c.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the cover, picked in the album and uploaded
        Robolectric.setupContentProvider(PictureProvider.class, PictureProvider.AUTHORITY);
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        PictureProvider.path = cover.getAbsolutePath();
        tap(create.findViewById(R.id.image_view));
        Intent album = clickInSheet(create, R.id.tv_picture);
        c.pause().resume();
        shadowOf(create).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://" + PictureProvider.AUTHORITY + "/pictures/1")));
        // the upload's wait dialog closes once the screen has the cover's id
        waitFor(() -> !backend.store.table("attachments").isEmpty()
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // name and introduction, typed on the edit screen they open
        tap(create.findViewById(R.id.rl_name));
        Intent editName = shadowOf(create).getNextStartedActivity();
        c.pause().resume();
        shadowOf(create).receiveResult(editName, 1, new Intent().putExtra("mDatas", "雪域"));
        tap(create.findViewById(R.id.ll_view_detail));
        Intent editInfo = shadowOf(create).getNextStartedActivity();
        c.pause().resume();
        shadowOf(create).receiveResult(editInfo, 1, new Intent().putExtra("mDatas", "高原的山"));
        tap(create.findViewById(R.id.textview_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> backend.store.first("galleries", "userId", me.getPpuId()) != null);
        Map<String, Object> gallery = backend.store.first("galleries", "userId", me.getPpuId());
        assertEquals("雪域", gallery.get("name"));
        assertEquals("高原的山", gallery.get("info"));
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent mine = shadowOf(create).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("个人", mine.getStringExtra("type"));

        // listed on the galleries screen, and opened from there
        GrallaryActivity galleries = Robolectric.buildActivity(GrallaryActivity.class).setup().get();
        RecyclerView list = galleries.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.shot_name).size() == 1);
        View row = Library.rows(list, R.id.shot_name).get(0);
        assertEquals("雪域", ((TextView) row.findViewById(R.id.shot_name)).getText().toString());
        tap(row.findViewById(R.id.relative_view));
        Intent open = shadowOf(galleries).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(me.getPpuId(), open.getStringExtra("userId"));
        PersonHuangLangActivity page = Robolectric.buildActivity(PersonHuangLangActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.user_name);
        waitFor(() -> "雪域".equals(name.getText().toString()));
        RecyclerView works = page.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(works, R.id.imageview).size() == 1);
    }

    @Test
    public void aPhotographersGalleryCategoryOpensItsPictures() {
        Library.picture(backend, "501", "3", "01", "雪山");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllImageClassifyActivity.class)
                .putExtra(Contacts.ACTIVITY_ID, "501").putExtra("name", "雪域");
        AllImageClassifyActivity kinds = Robolectric.buildActivity(AllImageClassifyActivity.class, intent).setup().get();
        RecyclerView list = kinds.findViewById(R.id.recyclerView);
        waitFor(() -> Library.rows(list, R.id.ll_view).size() == 2);
        View scenery = Library.rows(list, R.id.ll_view).get(1).findViewById(R.id.ll_view);
        assertEquals("风光", ((TextView) scenery.findViewById(R.id.text)).getText().toString());
        assertTrue(scenery.getHeight() > 0);
        tap(scenery);
        Intent open = shadowOf(kinds).getNextStartedActivity();
        assertEquals(PersonHuangLangActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("PictureId"));
    }

    @Test
    public void aGalleryNeedsACoverAndItsDetails() {
        Library.user(backend, "13900139302", "2");
        CreateHuanglangEditActivity create = Robolectric.buildActivity(CreateHuanglangEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(create.findViewById(R.id.textview_right));
        assertEquals("填写完信息", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.tv_name)).setText("雪域");
        ((TextView) create.findViewById(R.id.tv_content)).setText("高原的山");
        tap(create.findViewById(R.id.textview_right));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("galleries").size());
    }

    /** Clicks a row of the bottom sheet the screen shows and returns the intent it starts. */
    private static Intent clickInSheet(Activity screen, int id) {
        android.app.Dialog sheet = (android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }
}
