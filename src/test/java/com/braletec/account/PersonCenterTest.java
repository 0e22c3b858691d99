package com.braletec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.ui.activity.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The newer "me" screen (ui.activity.PersonActivity): the user from the stand-in, and its editing. */
public class PersonCenterTest extends AppTestBase {

    private static final String PHONE = "13200132000";

    @Test
    public void theCentreShowsTheUserAndOpensTheProfileEditor() {
        LoginInfoDetail me = LoginHelper.registerAndLoginAll(backend, PHONE, "secret12");
        backend.store.first("users", "ppuPhone", PHONE).put("ppuNickname", "晨光");
        backend.store.first("users", "ppuPhone", PHONE).put("ppuSign", "拍光影");

        PersonActivity centre = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> "晨光".equals(((TextView) centre.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("拍光影", ((TextView) centre.findViewById(R.id.user_sign)).getText().toString());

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
        for (int i = 0; i < 100 && head.getDrawable() == null; i++) {
            frame(centre);
        }
        assertNotNull("the avatar shows", head.getDrawable());
        assertEquals(R.mipmap.nav_icon_avatar, shadowOf(head.getDrawable()).getCreatedFromResId());
    }
}
