package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.ActWorkFragment;
import com.braletec.fragment.MySaiShiFragment;
import com.braletec.fragment.MyWorkActFragment;
import com.braletec.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Entries of a contest: a work sent from the camera is stored and listed under the contest's works. */
public class EntriesTest extends AppTestBase {

    @Test
    public void anUploadedEntryIsListedUnderAllWorks() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13700137011", "abc123");
        String paId = contest("2020-01-01 00:00:00", "2099-01-01 00:00:00");
        MyDetailActivity detail = openFromList(paId);
        MySaiShiFragment contest = (MySaiShiFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> "秋色摄影赛".contentEquals(((android.widget.TextView) contest.getView().findViewById(R.id.tv_title)).getText()));
        RecyclerView allWorks = worksList(detail, "1" + paId);
        waitFor(() -> allWorks.getAdapter() != null);

        contest.getView().findViewById(R.id.tv_goon).performClick();
        sendFromCamera(detail, contest);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> work = backend.store.first("activity_photos", "paId", paId);
        assertEquals(me.getPpuId(), work.get("paUid"));
        waitFor(() -> allWorks.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anEndedContestTakesNoEntries() throws Exception {
        LoginHelper.registerAndLogin(backend, "13700137012", "abc123");
        String paId = contest("2020-01-01 00:00:00", "2020-02-01 00:00:00");
        MyDetailActivity detail = openFromList(paId);
        MySaiShiFragment contest = (MySaiShiFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> "活动已结束".contentEquals(((android.widget.TextView) contest.getView().findViewById(R.id.tv_time_last)).getText()));
        contest.getView().findViewById(R.id.tv_goon).performClick();
        assertEquals("活动已结束，不能提交作品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("activity_photos").size());
    }

    /** A passed contest (type "01") in the stand-in's store. */
    private String contest(String start, String end) {
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", "1", "activityTitle", "秋色摄影赛",
                "activityDesc", "拍秋天", "activitiesToReward", "一等奖一名", "activityContent", "不限器材",
                "activityType", "01", "activityStartTime", start, "activityEndTime", end, "activityState", "01"));
        return String.valueOf(a.get("paId"));
    }

    /** The contest as the activities list opens it (ActAllFragmen's extras). */
    private MyDetailActivity openFromList(String paId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetailActivity.class);
        intent.putExtra("paId", paId);
        intent.putExtra("imageUrl", "");
        intent.putExtra("imageTitle", "秋色摄影赛");
        intent.putExtra("activityType", "01");
        return Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
    }

    /** The works tab whose key is the given one ("1" + paId is all works). */
    private RecyclerView worksList(MyDetailActivity detail, String key) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : detail.getFragmentManager().getFragments()) {
            if (!(f instanceof MyWorkActFragment)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof ActWorkFragment && key.equals(tab.getArguments().getString("key"))) {
                    return tab.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        throw new AssertionError("no works tab " + key);
    }

    /** Picks the camera in the chooser and hands its picture back to the contest page. */
    private static void sendFromCamera(MyDetailActivity detail, MySaiShiFragment contest) throws Exception {
        Camera.install();
        Intent camera = Camera.shoot(detail);
        contest.onActivityResult(1, Activity.RESULT_OK, camera);
        // the page sends the picture a second after the camera returns
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
