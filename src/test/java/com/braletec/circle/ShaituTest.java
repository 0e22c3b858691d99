package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.CreateShaituActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.UploadImageToLibraryActivity;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.MyShaiTuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Shared photo posts (晒图): made from the community tab's camera sheet, listed, deleted. */
public class ShaituTest extends CircleTestBase {

    private List<Map<String, Object>> postsOf(String userId) {
        List<Map<String, Object>> out = backend.store.where("pictures", "phUid", userId);
        out.removeIf(p -> !"1".equals(p.get("phSunning")));
        return out;
    }

    @Test
    public void postMadeIsListedAndItsDeleteRemovesIt() throws Exception {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800000021", "secret1");
        post("海边日落");
        List<Map<String, Object>> mine = postsOf(me.getPpuId());
        assertEquals(1, mine.size());
        assertEquals("海边日落", mine.get(0).get("phDesc"));

        // the post's detail screen deletes it
        Bundle bundle = new Bundle();
        bundle.putString("phId", String.valueOf(mine.get(0).get("phId")));
        Intent open = new Intent().putExtra("bundle", bundle);
        ShaituDetailActivity detail = Robolectric.buildActivity(ShaituDetailActivity.class, open).setup().get();
        tap(detail.findViewById(R.id.actionbar_right_text));
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(detail::isFinishing);
        assertTrue(postsOf(me.getPpuId()).isEmpty());
        assertTrue(backend.store.table("pictures").isEmpty());
    }

    @Test
    public void postNeedsAPicture() {
        LoginHelper.registerAndLogin(backend, "13800000022", "secret1");
        CreateShaituActivity create = Robolectric.buildActivity(CreateShaituActivity.class,
                new Intent().putExtra("TYPE_SHAITU", "相册")).setup().get();
        tap(create.findViewById(R.id.actionbar_right_text));
        waitFor(() -> true);
        assertEquals("请选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("pictures").isEmpty());
    }
    @Test
    public void myPostsListOnlyMineAndTheirDeleteRemovesThem() throws Exception {
        newUser("13800000023");
        post("别人的晒图");
        newUser("13800000024");
        String mine = post("我的晒图");
        assertEquals(2, backend.store.table("pictures").size());

        MyShaiTuActivity posts = Robolectric.buildActivity(MyShaiTuActivity.class).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.shanchu).size() == 1);
        assertEquals("13800000024", ((TextView) rows(list, R.id.shanchu).get(0).findViewById(R.id.user_name)).getText().toString());

        tap(rows(list, R.id.shanchu).get(0).findViewById(R.id.shanchu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sw_alert_right));
        waitFor(() -> backend.store.first("pictures", "phId", mine) == null);
        waitFor(() -> rows(list, R.id.shanchu).isEmpty());
        assertEquals(1, backend.store.table("pictures").size());
    }

    @Test
    public void afterAnAlbumPostTheImageHomesAlbumUploadHoldsNoneOfItsPictures() throws Exception {
        newUser("13800000027");
        backend.store.first("users", "ppuPhone", "13800000027").put("createImageStorage", 1);
        signInWithChat("13800000027");
        post("湖边");

        // the library tab's "+" opens the image home, whose 从相册选择 opens the upload screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.WHICH_FRAGMENT, 1)).setup().get();
        tap(main.getTabFragment(1).getView().findViewById(R.id.titlepg_right_iv));
        CreateImageHomeActivity home = Robolectric.buildActivity(CreateImageHomeActivity.class,
                LoginHelper.started(main, CreateImageHomeActivity.class)).setup().get();
        tap(home.findViewById(R.id.imageView_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        UploadImageToLibraryActivity upload = Robolectric.buildActivity(UploadImageToLibraryActivity.class,
                LoginHelper.started(home, UploadImageToLibraryActivity.class)).setup().get();
        assertEquals(0, ((GridView) upload.findViewById(R.id.showGridView)).getChildCount());
    }

    @Test
    public void aUserSignedInFromTheCommunityTabPostsAsThemselves() throws Exception {
        newUser("13800000025");
        String me = signInWithChat("13800000026");
        String id = post("雪后的城墙");
        assertEquals(me, String.valueOf(backend.store.first("pictures", "phId", id).get("phUid")));
    }
}
