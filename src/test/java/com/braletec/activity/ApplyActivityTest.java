/*
 * Drives the app through Robolectric from the main screen's activities tab to the apply screen,
 * submits or abandons an application, and checks what the stub backend stored and what the
 * "我申请的活动" list shows. openApplyScreen first gives the signed-in user's stored row a nickname and
 * a head picture, then goes through plus, the type chooser and its right-hand button to reach the
 * apply screen. fill sets every text field and picks the start and end times through pickTimes,
 * and pickCover feeds the camera result back to the screen. Every test except the sign-in one
 * registers and logs in first, because openApplyScreen and the store lookups read the current
 * login.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.ActivityStateFragment;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ApplyActionSaishiTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Apply for an activity from the activities tab's "+", and find it in "my activities" with its state. */
public class ApplyActivityTest extends AppTestBase {

    @Test
    public void anAppliedActivityIsListedAsUnderReview() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137001", "abc123");
        // Index 0 picks "赛事" from the kinds in openApplyScreen, which the stored row below records
        // as activityType "01".
        ApplyActionActivity02 apply = openApplyScreen(0);
        fill(apply, "张三", "秋色摄影赛", "拍秋天", "一等奖一名", "不限器材");
        pickCover(apply);
        tap(apply.findViewById(R.id.tv_now_apply));
        // The submission goes to the backend, so the store is read only once the apply screen has
        // finished; reading it earlier could find no row.
        waitFor(apply::isFinishing);

        Map<String, Object> row = backend.store.first("activities", "activityTitle", "秋色摄影赛");
        assertEquals(me.getPpuId(), row.get("paUid"));
        assertEquals("01", row.get("activityType"));
        // "03" is the state a freshly applied activity is expected to have, the same state
        // DetailAndVoteTest gives its unreviewed "未审核的" activity.
        assertEquals("03", row.get("activityState"));

        // the side menu's 我申请的活动 → 审核中
        MyApplyActActivity list = fromSideMenu("我申请的活动", MyApplyActActivity.class).get();
        ActivityStateFragment underReview = (ActivityStateFragment) underReview(list);
        RecyclerView rows = underReview.getView().findViewById(R.id.recyclerView);
        // Rows come from the backend after the page is shown, so the count is polled rather than
        // read at once.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("名称：秋色摄影赛", ((TextView) rows.getChildAt(0).findViewById(R.id.act_name)).getText().toString());
    }

    @Test
    public void anApplicationWithAFieldLeftEmptyIsRefused() throws Exception {
        LoginHelper.registerAndLogin(backend, "13700137002", "abc123");
        ApplyActionActivity02 apply = openApplyScreen(0);
        // Nothing is filled and no cover is picked yet; the toast shows that the cover is checked
        // before any text field.
        tap(apply.findViewById(R.id.tv_now_apply));
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());

        pickCover(apply);
        // With the cover now present, only the name is left empty, so the next refusal must come
        // from the name check.
        fill(apply, "张三", "", "拍秋天", "一等奖一名", "不限器材");
        tap(apply.findViewById(R.id.tv_now_apply));
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // The refused application never reaches the backend: no activity row exists.
        assertTrue(backend.store.table("activities").isEmpty());
    }

    @Test
    public void cancelInTheCoverChooserClosesOnlyTheChooser() {
        LoginHelper.registerAndLogin(backend, "13700137004", "abc123");
        ApplyActionActivity02 apply = openApplyScreen(0);
        ((EditText) apply.findViewById(R.id.et_applyaction_name)).setText("秋色摄影赛");
        // The same cover area pickCover taps; here the chooser dialog it opens is cancelled
        // instead.
        tap(apply.findViewById(R.id.cornerRL));
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.btncancel));
        assertFalse(chooser.isShowing());
        assertFalse(apply.isFinishing());
        // The typed name survives, showing that cancel closed only the dialog and did not recreate
        // or reset the screen.
        assertEquals("秋色摄影赛", ((EditText) apply.findViewById(R.id.et_applyaction_name)).getText().toString());
    }

    @Test
    public void withAnIncompleteProfileTheApplicationGoesToTheProfileEditorFirst() {
        // Unlike openApplyScreen, this test leaves the stored user without a nickname or head
        // picture, which is what sends the user to the profile editor.
        LoginHelper.registerAndLogin(backend, "13700137003", "abc123");
        MainActivity main = plus("赛事");
        ApplyActionSaishiTypeActivity kind = Robolectric.buildActivity(ApplyActionSaishiTypeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(kind.findViewById(R.id.textview_right));
        // peek leaves the intent in place so that getNextStartedActivity below can still consume
        // it.
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        assertEquals(EditPersonalInfo.class.getName(), shadowOf(kind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSignInTheAddButtonOpensLogin() {
        // No user is registered or logged in, and a null kind skips the chooser, so the first
        // started activity is expected to be the login screen.
        MainActivity main = plus(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The "+" of the activities tab: the type chooser, the membership step (the user's profile is
     * complete: a nickname and a head picture), then the apply screen for the chosen type.
     */
    private ApplyActionActivity02 openApplyScreen(int typeIndex) {
        // Requires a logged-in user; the nickname is built from the id, e.g. ppuId "7" gives
        // "摄影人7".
        LoginInfoDate me = LoginHelper.current();
        Map<String, Object> user = backend.store.first("users", "ppuId", me.getPpuId());
        user.put("ppuNickname", "摄影人" + me.getPpuId());
        user.put("head", Store.row("id", 1, "url", "/upload/1.jpg"));

        // typeIndex 0, 1 or 2 maps to 赛事, 影展 or 专场; any other index throws
        // ArrayIndexOutOfBoundsException.
        MainActivity main = plus(new String[]{"赛事", "影展", "专场"}[typeIndex]);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyActionSaishiTypeActivity.class.getName(), next.getComponent().getClassName());
        ApplyActionSaishiTypeActivity kind = Robolectric.buildActivity(ApplyActionSaishiTypeActivity.class, next).setup().get();
        tap(kind.findViewById(R.id.textview_right));
        // The type screen may start the next screen only after a backend round trip, so the start
        // is polled for.
        waitFor(() -> shadowOf(kind).peekNextStartedActivity() != null);
        Intent apply = shadowOf(kind).getNextStartedActivity();
        assertEquals(ApplyActionActivity02.class.getName(), apply.getComponent().getClassName());
        return Robolectric.buildActivity(ApplyActionActivity02.class, apply).setup().get();
    }

    /**
     * The activities tab's "+", tapped, and the kind (赛事, 影展, 专场; none: nothing more) tapped in the chooser it
     * shows: the main screen.
     */
    static MainActivity plus(String kind) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activities tab is opened first; its fragment is tab index 2, which holds the "+"
        // button.
        tap(main.findViewById(R.id.main_tab_action));
        tap(main.getTabFragment(2).getView().findViewById(R.id.iv_action_add));
        if (kind != null) {
            tap(labelled(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView(), kind));
            // the list clicks its row once the row has shown pressed
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        }
        return main;
    }

    /** 我申请的活动's 审核中 tab, tapped on its label, once the pager has turned to it: its page. */
    static android.app.Fragment underReview(MyApplyActActivity list) {
        tap(labelled(list.findViewById(R.id.tablayout), "审核中"));
        android.app.Fragment page = ((android.support.v13.app.FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_activity))
                .getAdapter()).getItem(2);
        // Polls a drawn frame at a time until the page's left edge equals the pager's scroll
        // position, i.e. the page turn has finished.
        LoginHelper.waitFor(() -> {
            frame(list);
            return page.getView() != null && page.getView().getLeft() == ((View) page.getView().getParent()).getScrollX();
        });
        return page;
    }

    private static void fill(ApplyActionActivity02 apply, String user, String name, String desc, String reward, String notice) {
        ((EditText) apply.findViewById(R.id.et_applyaction_username)).setText(user);
        ((EditText) apply.findViewById(R.id.et_applyaction_name)).setText(name);
        ((EditText) apply.findViewById(R.id.et_applyaction_dec)).setText(desc);
        ((EditText) apply.findViewById(R.id.et_applyaction_reward)).setText(reward);
        ((EditText) apply.findViewById(R.id.mixET)).setText(notice);
        // Each time row opens a date picker followed by a time picker; the start lies in the past
        // and the end far ahead.
        tap(apply.findViewById(R.id.ll_applyaction_starttime));
        pickTimes("2020-01-01 08:00");
        tap(apply.findViewById(R.id.ll_applyaction_endtime));
        pickTimes("2099-12-31 18:00");
    }

    /**
     * Each "yyyy-MM-dd HH:mm" chosen in the pickers that show one after another: the date picker turned to its date
     * and OK tapped, then the time picker that follows turned to its time and OK tapped.
     */
    static void pickTimes(String... times) {
        for (String time : times) {
            // "2020-01-01 08:00" splits into 2020, 01, 01, 08, 00; the month is passed as 0
            // because DatePickerDialog months are zero-based.
            String[] at = time.split("[- :]");
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(
                    Integer.parseInt(at[0]), Integer.parseInt(at[1]) - 1, Integer.parseInt(at[2]));
            // OK on the date dialog makes the time dialog the latest one, which the next line
            // relies on.
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(Integer.parseInt(at[3]), Integer.parseInt(at[4]));
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
    }

    /** Takes the cover with the camera. */
    private static void pickCover(ApplyActionActivity02 apply) throws Exception {
        // Installed before the tap so the chooser opened by the cover area can use the camera.
        Camera.install();
        tap(apply.findViewById(R.id.cornerRL));
        Intent camera = Camera.shoot(apply);
        // The camera intent is delivered back to the apply screen as RESULT_OK with no data
        // intent.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
