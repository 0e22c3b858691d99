/*
 * Covers SettingActivity and the screens it opens: feedback, the about screen, clearing the cache
 * and signing out. Each test builds a fresh settings screen, taps a labelled or id-found control,
 * and either rebuilds the started screen from the intent that opened() pops or checks the effect
 * directly. Effects are checked in the backend store tables (feedbacks, app_info, sessions), in
 * toasts, in files under the cache directory, and in the session LoginHelper remembers.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.Suggest;
import com.braletec.activity.VersionInfo;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.SettingActivity;
import com.braletec.ui.activity.SuggestActivity;
import com.braletec.ui.activity.VersionInfoActivity;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Settings: feedback, the "about" screen, clearing the cache and signing out. */
public class SettingsTest extends AppTestBase {

    private static final String PHONE = "13700137000";

    /**
     * Every call builds a new screen, and the cache test relies on this to read a size computed
     * after its file was written.
     */
    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Pops the next started intent and checks its target; if none was started, getComponent fails
     * on null.
     */
    private Intent opened(BaseActivity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void feedbackTypedInIsStoredAndTheScreenCloses() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        SettingActivity settings = settings();
        tap(labelled(settings.getWindow().getDecorView(), "意见反馈"));
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, opened(settings, SuggestActivity.class))
                .setup().get();
        View shown = suggest.getWindow().getDecorView();
        // Input made only of spaces counts as empty, so the screen stays open with a toast.
        Video.type(suggest.findViewById(R.id.suggest_edit), "   ");
        tap(labelled(shown, "提交"));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());

        // The surrounding spaces are trimmed before sending, as the stored content shows.
        Video.type(suggest.findViewById(R.id.suggest_edit), "  希望能按拍摄地点找图  ");
        tap(labelled(shown, "提交"));
        waitFor(suggest::isFinishing);
        Map<String, Object> feedback = backend.store.table("feedbacks").get(0);
        assertEquals("希望能按拍摄地点找图", feedback.get("content"));
        // The userId is compared through String.valueOf here, while the old screen's check below
        // compares the stored value with the ppuId directly.
        assertEquals(me.getPpuId(), String.valueOf(feedback.get("userId")));
        assertEquals("admin", feedback.get("targetUserName"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldFeedbackScreenSendsForTheSignedInUser() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        // The old screen takes the user from a list extra under Contacts.USER_INFO; copying it
        // into an ArrayList gives a Serializable value for putExtra.
        Intent intent = new Intent().putExtra(Contacts.USER_INFO,
                (Serializable) new ArrayList<>(Collections.singletonList(me)));
        Suggest old = Robolectric.buildActivity(Suggest.class, intent).setup().get();
        tap(labelled(old.getWindow().getDecorView(), "提交"));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // The empty submit stores nothing.
        assertTrue(backend.store.table("feedbacks").isEmpty());

        Video.type(old.findViewById(R.id.suggest_edit), "上传太慢");
        tap(labelled(old.getWindow().getDecorView(), "提交"));
        waitFor(old::isFinishing);
        Map<String, Object> feedback = backend.store.table("feedbacks").get(0);
        assertEquals("上传太慢", feedback.get("content"));
        assertEquals(me.getPpuId(), feedback.get("userId"));
        assertEquals("您的意见已经成功提交，感谢您的支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheServersTextAndTheVersion() {
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.version_info));
        VersionInfoActivity about = Robolectric.buildActivity(VersionInfoActivity.class,
                opened(settings, VersionInfoActivity.class)).setup().get();
        TextView contents = about.findViewById(R.id.contents);
        // The text comes from the server, so the test waits until the field is filled.
        waitFor(() -> contents.getText().length() > 0);
        // It must equal the info column of the first app_info row unchanged.
        assertEquals(backend.store.table("app_info").get(0).get("info"), contents.getText().toString());
        assertEquals("版本 : v1.0.4", ((TextView) about.findViewById(R.id.version_info)).getText().toString());
        // no "加载中…" stays over the text once it is there
        assertFalse(about.findViewById(R.id.empty_layout).isShown());
        // one title bar: the text starts right under the Toolbar
        assertEquals(about.findViewById(R.id.toolbar).getBottom(), about.findViewById(R.id.version_info).getTop());

        // the old "about" screen, which nothing opens, shows the same version, under its own bar only
        VersionInfo old = Robolectric.buildActivity(VersionInfo.class).setup().get();
        assertEquals("v1.0.4", ((TextView) old.findViewById(R.id.version_info)).getText().toString());
        assertFalse(old.findViewById(R.id.toolbar).isShown());
        assertFalse(old.findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void clearingTheCacheEmptiesItAfterTheUserConfirms() throws Exception {
        SettingActivity settings0 = settings();
        // The first screen only supplies the cache directory, and the file is written before the
        // second screen is built.
        File cached = new File(settings0.getCacheDir(), "pictures.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 = 3,145,728 bytes are written, and the next screen shows 3.0M, so
            // the size is given in units of 1024 × 1024 bytes with one decimal.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.tv_setting_cache_size);
        assertEquals("3.0M", size.getText().toString());

        tap(settings.findViewById(R.id.ll_clear_cache));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The left button declines, so the file survives.
        tap(ask.findViewById(R.id.sw_alert_left));
        assertTrue(cached.exists());

        tap(settings.findViewById(R.id.ll_clear_cache));
        // The right button confirms. Clearing finishes later, so the test waits for 0.0M before
        // checking the file.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sw_alert_right));
        waitFor(() -> "0.0M".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void signingOutEndsTheSessionAndForgetsTheUser() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, PHONE, "secret12");
        assertNotNull(me);
        SettingActivity settings = settings();
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.up_login)).getText().toString());
        tap(settings.findViewById(R.id.up_login));
        waitFor(settings::isFinishing);
        // Signing out finishes the screen with result code 1002 for the screen that opened it.
        assertEquals(1002, shadowOf(settings).getResultCode());
        assertNull(settings.getLogin());
        assertNull(LoginHelper.current());
        // No session row may keep a userId, so the server no longer links any session to the user.
        for (Map<String, Object> session : backend.store.table("sessions")) {
            assertNull(session.get("userId"));
        }
    }
}
