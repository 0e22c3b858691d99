/*
 * Drives the activity screens under Robolectric against a backend whose store the tests seed and
 * then inspect. Every test registers an organiser and inserts or creates an activity whose type
 * picks the fragment MyDetailActivity hosts: "01" a MySaiShiFragment, "02" a YingZhanFragment.
 * Most tests then log a second user in, so that user is the one acting. Each started activity is
 * built from the intent its caller recorded, and results are checked both in the store tables
 * activity_users and activity_photos and in toasts and list rows. The private helpers chain the
 * repeated paths: signUpForm opens the form, participants walks the organiser's menus, and
 * fromAlbum returns an album pick to a contest.
 */
package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.ActPersonFragment;
import com.braletec.fragment.MySaiShiFragment;
import com.braletec.fragment.YingZhanFragment;
import com.braletec.stub.Store;
import com.braletec.utils.LocalImageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Signing up for an exhibition from its page, or sending a contest a work; the organiser sees who takes part. */
public class SignUpTest extends AppTestBase {

    @Test
    public void aSignUpIsStoredOnceAndListedForTheOrganiser() {
        // The organiser logs in first and `me` logs in last, so the sign-up below is made by `me`,
        // which the userId check on the stored row confirms.
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137041", "abc123");
        String paId = exhibition(organiser.getPpuId());
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137042", "abc123");

        // The form is reached through the exhibition page's own button, so this also checks that
        // the page starts EditPersonalInfoForAction.
        EditPersonalInfoForAction form = signUpForm(paId);
        fill(form, "李四");
        // actionbar_right_text is the form's submit; fill has left every field valid, so the
        // request goes out.
        tap(form.findViewById(R.id.actionbar_right_text));
        waitFor(() -> "在线报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first activity_users row for this paId is taken, which is the only one this test can
        // have made so far.
        Map<String, Object> part = backend.store.first("activity_users", "paId", paId);
        assertEquals(me.getPpuId(), part.get("userId"));
        // realName holds what the form's name field held, not anything from the account.
        assertEquals("李四", part.get("realName"));

        // A fresh form from the same user with the same details must be refused with 您已报名 rather
        // than stored again.
        EditPersonalInfoForAction again = signUpForm(paId);
        fill(again, "李四");
        tap(again.findViewById(R.id.actionbar_right_text));
        waitFor(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()));

        // the organiser's "我申请的活动" → 已通过 → the exhibition → 参与人员 draws the one who signed up
        // (who has no head photo)
        RecyclerView list = participants("13700137041");
        // The row shows the name typed into the form, proving the list reads the sign-up and not
        // just the account.
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aContestsEntrantIsListedWithTheWorkForTheOrganiser() throws Exception {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137044", "abc123");
        // Built inline with type "01"; the start and end dates bracket the present, so the contest
        // is under way when its page loads.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", organiser.getPpuId(),
                "activityTitle", "秋色摄影赛", "activityDesc", "拍秋天", "activityType", "01", "activityStartTime", "2020-01-01 00:00:00",
                "activityEndTime", "2099-01-01 00:00:00", "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        // Logging the entrant in last makes the upload below the entrant's, not the organiser's.
        LoginHelper.registerAndLogin(backend, "13700137045", "abc123");

        // the entrant sends a work from the contest's page (the camera)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", String.valueOf(a.get("paId")));
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "秋色摄影赛");
        intent.putExtra("activityType", "01");
        // setup() runs create, start and resume, so the fragment's view exists before it is cast
        // below.
        MyDetailActivity page = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        MySaiShiFragment contest = (MySaiShiFragment) page.getFragmentManager().findFragmentById(R.id.container);
        // Waiting for the title means the activity's details have come back and been bound into
        // the fragment.
        waitFor(() -> "秋色摄影赛".contentEquals(((TextView) contest.getView().findViewById(R.id.tv_title)).getText()));
        tap(contest.getView().findViewById(R.id.tv_goon));
        // Instead of letting a camera app run, the test hands the fragment a result directly;
        // request code 1 is the camera path, while fromAlbum uses 2 for the album.
        Camera.install();
        contest.onActivityResult(1, android.app.Activity.RESULT_OK, Camera.shoot(page));
        // Two seconds of main-looper time lets the delayed work that sends the upload run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // 参与人员 draws the entrant with the work, and no "null" for what no sign-up stored
        View row = participants("13700137044").getChildAt(0);
        // No sign-up form exists for a contest entrant, so the phone comes from the entrant's
        // account.
        assertEquals("13700137045", ((TextView) row.findViewById(R.id.user_phone)).getText().toString());
        // The email was never stored, so the row must read empty text rather than the word "null".
        assertEquals("", ((TextView) row.findViewById(R.id.user_email)).getText().toString());
        // ll_work being shown is how the row carries the entrant's work.
        assertTrue(row.findViewById(R.id.ll_work).isShown());
    }

    @Test
    public void aSignUpNeedsTheRealNameAndAValidIdCard() {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137043", "abc123");
        String paId = exhibition(organiser.getPpuId());
        EditPersonalInfoForAction form = signUpForm(paId);
        // Only the name is blank; every other field is valid, so the name check must be what
        // fires.
        fill(form, "");
        tap(form.findViewById(R.id.actionbar_right_text));
        // Asserted at once, with no wait, because the name is rejected before any request is made.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "王五");
        ((EditText) form.findViewById(R.id.et_shenfenzheng)).setText("1234");
        tap(form.findViewById(R.id.actionbar_right_text));
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may have left a sign-up row.
        assertTrue(backend.store.table("activity_users").isEmpty());
    }

    @Test
    public void aPersonalShowsPageCountsItsSignUps() {
        LoginInfoDate organiser = LoginHelper.registerAndLogin(backend, "13700137046", "abc123");
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", organiser.getPpuId(),
                "activityTitle", "个人光影展", "activityDesc", "光影", "activityType", "04", "activityStartTime", "2020-01-01 00:00:00",
                "activityEndTime", "2099-01-01 00:00:00", "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        String paId = String.valueOf(a.get("paId"));
        backend.store.insert("activity_photos", "papId", Store.row("paId", paId, "paUid", organiser.getPpuId(), "papPicName", "光影一"));
        // The two photos are seeded so a count drawn from photos would read 2, not 0.
        backend.store.insert("activity_photos", "papId", Store.row("paId", paId, "paUid", organiser.getPpuId(), "papPicName", "光影二"));
        LoginHelper.registerAndLogin(backend, "13700137047", "abc123");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", paId);
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "个人光影展");
        intent.putExtra("activityType", "04");
        MyDetailActivity page = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        View show = page.getFragmentManager().findFragmentById(R.id.container).getView();
        waitFor(() -> "个人光影展".contentEquals(((TextView) show.findViewById(R.id.tv_title)).getText()));
        TextView count = show.findViewById(R.id.tv_count);
        // The label beside tv_count, the first child of its parent, reads 报名人数, so the number is
        // the sign-up count.
        assertEquals("报名人数：", ((TextView) ((android.view.ViewGroup) count.getParent()).getChildAt(0)).getText().toString());
        // The count reads 0 despite the two photos, because nobody has signed up yet.
        assertEquals("0", count.getText().toString());

        tap(show.findViewById(R.id.tv_goon));
        // On this page tv_goon starts the sign-up form directly, so the form is built from the
        // page's next started intent.
        EditPersonalInfoForAction form = Robolectric.buildActivity(EditPersonalInfoForAction.class, shadowOf(page).getNextStartedActivity()).setup().get();
        fill(form, "李四");
        tap(form.findViewById(R.id.actionbar_right_text));
        waitFor(() -> "在线报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same count view is polled after the form's success, so the still-open page must
        // refresh itself to 1.
        waitFor(() -> "1".contentEquals(count.getText()));
    }

    @Test
    public void aContestTakesEachAlbumPhotoOnceAndNoneWhenTheAlbumIsLeft() throws Exception {
        String paId = contest(LoginHelper.registerAndLogin(backend, "13700137048", "abc123").getPpuId());
        LoginHelper.registerAndLogin(backend, "13700137049", "abc123");
        // LocalImageHelper is a process-wide instance, so its state is cleared before this test's
        // album is used.
        LocalImageHelper.getInstance().clear();
        MyDetailActivity page = contestPage(paId).get();
        MySaiShiFragment contest = (MySaiShiFragment) page.getFragmentManager().findFragmentById(R.id.container);
        Camera.install();
        // Camera.photo puts a.jpg on the phone so the album has exactly one photo to tick.
        Camera.photo(page, "a.jpg");
        fromAlbum(page, contest, true);
        // The first pick must store exactly one activity_photos row.
        waitFor(() -> backend.store.table("activity_photos").size() == 1);

        // a new photo on the phone, alone in its album, is sent: it alone is uploaded
        Camera.install();
        Camera.photo(page, "b.jpg");
        fromAlbum(page, contest, true);
        // Waiting for at least two rather than exactly two means a third upload is not missed;
        // pause then gives any further upload one second to land before the count is pinned at 2,
        // which would be 3 if a.jpg were resent with b.jpg.
        waitFor(() -> backend.store.table("activity_photos").size() >= 2);
        pause(1000, () -> backend.store.table("activity_photos").size() > 2);
        assertEquals(2, backend.store.table("activity_photos").size());

        // the album opened again and left by its ←: nothing is uploaded
        fromAlbum(page, contest, false);
        // One more second for a stray upload before the count is checked again.
        pause(1000, () -> backend.store.table("activity_photos").size() > 2);
        assertEquals(2, backend.store.table("activity_photos").size());
    }

    @Test
    public void aWorkWhoseUploadAnswersAfterTheContestsPageWasLeftIsReportedSent() throws Exception {
        String paId = contest(LoginHelper.registerAndLogin(backend, "13700137050", "abc123").getPpuId());
        LoginHelper.registerAndLogin(backend, "13700137051", "abc123");
        ActivityController<MyDetailActivity> screen = contestPage(paId);
        MyDetailActivity page = screen.get();
        MySaiShiFragment contest = (MySaiShiFragment) page.getFragmentManager().findFragmentById(R.id.container);
        tap(contest.getView().findViewById(R.id.tv_goon));
        Camera.install();
        contest.onActivityResult(1, android.app.Activity.RESULT_OK, Camera.shoot(page));
        // The toast count is taken before the upload so the wait after the lock spots a new toast
        // and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        synchronized (backend.store) { // the stand-in answers the upload only once the page is left
            // Main-looper time lets the upload start and its wait dialog appear, which the dialog
            // lookup below relies on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            // back: the upload's wait goes, then the page's ← leaves it
            View wait = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // A full down/up pair of back events goes to the dialog's decor view, the way a real
            // key press arrives.
            wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            tap(page.findViewById(R.id.actionbar_left_img));
            // isFinishing being true shows the ← really closed the page before its lifecycle is
            // run down.
            assertTrue(page.isFinishing());
            // The pause, stop and destroy are run while the lock is still held, so the fragment is
            // destroyed before the upload can be answered.
            screen.pause().stop().destroy();
        }
        // Only after the lock is released can the answer arrive; the wait is for any toast newer
        // than the count taken earlier.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(1, backend.store.table("activity_photos").size());
        // The success toast is still shown even though the fragment that sent the upload no longer
        // exists.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** The organiser signs in: "我申请的活动" → 已通过 → the activity → 参与人员, once it lists one. */
    private RecyclerView participants(String organiserPhone) {
        // Logging in as the organiser replaces the session left by whoever logged in last.
        LoginHelper.login(organiserPhone, "abc123");
        MyApplyActActivity applied = fromSideMenu("我申请的活动", MyApplyActActivity.class).get();
        ViewPager tabs = applied.findViewById(R.id.vp_activity);
        // Item 0 of the pager's adapter is the 已通过 tab, and its view holds the list of activities.
        RecyclerView passed = ((android.support.v13.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recyclerView);
        // The organiser must have exactly one passed activity before its row can be tapped.
        waitFor(() -> passed.getChildCount() == 1);
        tap(passed.getChildAt(0));
        ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, shadowOf(applied).getNextStartedActivity()).setup().get();
        // rb_act_person is the detail page's 参与人员 button.
        tap(detail.findViewById(R.id.rb_act_person));
        // Idling commits the fragment change the button made, so the participants fragment exists
        // when searched for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ActPersonFragment people = null;
        // Every fragment is walked, and the last ActPersonFragment found is the one used.
        for (android.app.Fragment f : detail.getFragmentManager().getFragments()) {
            if (f instanceof ActPersonFragment) people = (ActPersonFragment) f;
        }
        RecyclerView list = people.getView().findViewById(R.id.recyclerView);
        // The list must reach exactly one row before it is handed back to the caller.
        waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    /** A passed exhibition (type "02") under way. */
    private String exhibition(String creator) {
        // Type "02" and dates around the present make an exhibition that is under way; the store
        // fills in paId, which is returned as a string.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", creator, "activityTitle", "城市影展",
                "activityDesc", "城市风光", "activityType", "02", "activityStartTime", "2020-01-01 00:00:00",
                "activityEndTime", "2099-01-01 00:00:00", "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        return String.valueOf(a.get("paId"));
    }

    /** A contest (type "01") under way. */
    private String contest(String creator) {
        // Same dates as exhibition, but type "01", so MyDetailActivity hosts a MySaiShiFragment.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", creator, "activityTitle", "秋色摄影赛",
                "activityDesc", "拍秋天", "activityType", "01", "activityStartTime", "2020-01-01 00:00:00",
                "activityEndTime", "2099-01-01 00:00:00", "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        return String.valueOf(a.get("paId"));
    }

    /** The contest's page (as the activities list opens it), once it shows the contest. */
    private ActivityController<MyDetailActivity> contestPage(String paId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", paId);
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "秋色摄影赛");
        intent.putExtra("activityType", "01");
        // The controller is returned rather than the activity, so a caller can run the page's
        // lifecycle down itself.
        ActivityController<MyDetailActivity> screen = Robolectric.buildActivity(MyDetailActivity.class, intent).setup();
        View contest = screen.get().getFragmentManager().findFragmentById(R.id.container).getView();
        waitFor(() -> "秋色摄影赛".contentEquals(((TextView) contest.findViewById(R.id.tv_title)).getText()));
        return screen;
    }

    /**
     * 提交作品 and 从相册选择 on the contest's page: the album, where its one photo is ticked and 完成
     * tapped (done), or it is left by its ←; its answer goes back to the page.
     */
    private static void fromAlbum(MyDetailActivity page, MySaiShiFragment contest, boolean done) {
        tap(contest.getView().findViewById(R.id.tv_goon));
        // btn_uploadimg in the sheet tv_goon opens is the choice that starts the album.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_uploadimg));
        // The album is built from the intent the page started for ShowImageLibrary, so the page's
        // own extras reach it.
        Intent pick = LoginHelper.started(page, ShowImageLibrary.class);
        ShowImageLibrary album = Robolectric.buildActivity(ShowImageLibrary.class, pick).setup().get();
        // Idling lets the album's grid fill before its first cell is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (done) {
            // The checkbox in the grid's first cell ticks that photo; 完成 then returns the
            // selection.
            tap(((android.widget.GridView) album.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.checkbox));
            tap(album.findViewById(R.id.actionbar_right_text));
        } else {
            tap(album.findViewById(R.id.actionbar_left_img));
        }
        // Both paths must have finished the album, or its result would not be final.
        assertTrue(album.isFinishing());
        // Request code 2 carries whatever result code and intent the album set, so a left album
        // passes its own result too.
        contest.onActivityResult(2, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The exhibition's page (as the activities list opens it), then its sign-up button. */
    private EditPersonalInfoForAction signUpForm(String paId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", paId);
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "城市影展");
        intent.putExtra("activityType", "02");
        MyDetailActivity page = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        YingZhanFragment exhibition = (YingZhanFragment) page.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> "城市影展".contentEquals(((TextView) exhibition.getView().findViewById(R.id.tv_title)).getText()));
        tap(exhibition.getView().findViewById(R.id.tv_goon));
        // The started intent must name EditPersonalInfoForAction before it is used to build the
        // form.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditPersonalInfoForAction.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditPersonalInfoForAction.class, next).setup().get();
    }

    /**
     * Sets the name as given, and a valid email, ethnicity, address and card number, so only the
     * name varies unless a test overwrites a field afterwards.
     */
    private static void fill(EditPersonalInfoForAction form, String name) {
        ((EditText) form.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_emial)).setText("lisi@example.com");
        ((EditText) form.findViewById(R.id.et_minzu)).setText("汉");
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市");
        ((EditText) form.findViewById(R.id.et_shenfenzheng)).setText("11010519491231002X");
    }
}
