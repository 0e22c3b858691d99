/*
 * Checks the newer me screen, built directly, against a user registered on the local backend
 * server whose stored row the test then edits. The screen loads the profile asynchronously, so
 * each test first waits for the nickname to appear. The head picture comes later still, and the
 * tests wait for it by drawing frames. The last test walks an album pick through the crop screen
 * and checks that the server ends up with an attachment row as the user's head.
 */
package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.crop.CropImageActivity;
import com.braletec.ui.activity.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The newer "me" screen (ui.activity.PersonActivity): the user from the stand-in, and its editing. */
public class PersonCenterTest extends AppTestBase {

    private static final String PHONE = "13200132000";

    @Test
    public void theCentreShowsTheUserAndOpensTheProfileEditor() {
        LoginInfoDetail me = LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        // The edits go straight into the stored row after registering, so the screen's profile
        // request returns the nickname and sign that the test waits for.
        backend.store.first("users", "ppuPhone", PHONE).put("ppuNickname", "晨光");
        backend.store.first("users", "ppuPhone", PHONE).put("ppuSign", "拍光影");

        PersonActivity centre = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> "晨光".equals(((TextView) centre.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("拍光影", ((TextView) centre.findViewById(R.id.user_sign)).getText().toString());

        // The title bar's right text opens the profile editor, which must receive the user's id as
        // the userId extra; 0 is the default read back when the extra is missing.
        tap(centre.findViewById(R.id.textview_right));
        android.content.Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(EditPersonalInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(me.getId(), next.getIntExtra("userId", 0));
    }

    @Test
    public void aUserWithNoHeadYetSeesTheDefaultAvatar() {
        LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        backend.store.first("users", "ppuPhone", PHONE).put("ppuNickname", "晨光");
        PersonActivity centre = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> "晨光".equals(((TextView) centre.findViewById(R.id.user_name)).getText().toString()));

        // the head picture is put in a second after the profile lands
        ImageView head = centre.findViewById(R.id.user_img);
        // Up to 100 frames of 16 ms each, about 1.6 s of looper time, cover the delayed placement
        // of the head picture.
        for (int i = 0; i < 100 && head.getDrawable() == null; i++) {
            frame(centre);
        }
        assertNotNull("the avatar shows", head.getDrawable());
        // This user has never set a head, so the drawable must come from the default avatar
        // resource.
        assertEquals(R.mipmap.nav_icon_avatar, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aUserWithNoHeadYetPicksOneFromTheAlbumAndItIsCutAndSaved() throws Exception {
        LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        backend.store.first("users", "ppuPhone", PHONE).put("ppuNickname", "晨光");
        // Storage permission is granted up front, so the album pick does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonActivity centre = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> "晨光".equals(((TextView) centre.findViewById(R.id.user_name)).getText().toString()));

        ImageView head = centre.findViewById(R.id.user_img);
        // The tap needs the image to have a size, and it gets one only after the delayed avatar
        // has been drawn.
        waitFor(() -> {
            frame(centre); // the default avatar, put in a second after the profile lands, gives the control its size
            return head.getHeight() > 0;
        });
        tap(head);
        tap(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent gallery = shadowOf(centre).getNextStartedActivity();
        // A 30 by 16 PNG in the cache directory serves as the picked photo; its file URI is handed
        // back as the gallery result.
        File picture = new File(centre.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(centre).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(centre).getNextStartedActivity();
        assertNotNull("the crop screen opens", crop);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Only onCreate runs on the crop screen; the test relies on that alone to set the result
        // code and intent, which go back to the me screen as the crop result.
        CropImageActivity cut = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(centre).receiveResult(crop, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        Map<String, Object> me = backend.store.first("users", "ppuPhone", PHONE);
        // The upload is answered asynchronously, so the test waits for the head field to be
        // filled; the id in that field must name a row in attachments.
        waitFor(() -> me.get("head") != null);
        assertNotNull("the cut picture is the head", backend.store.first("attachments", "acyId", ((Map<?, ?>) me.get("head")).get("id")));
    }
}
