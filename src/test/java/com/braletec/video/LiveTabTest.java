/*
 * Walks the 活动 tab to its V视 page with a live application seeded in the backend, and checks how
 * the apply button follows the application's state. State 0 shows 审核中 on a disabled button that
 * ignores taps. After the row is set to 2 and the activity is brought back, the button reads 再次申请
 * and opens the form. Submitting the form updates the same row, giving it the new title and state
 * 0 again.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The live tab of the activities page (活动 → V视, ListVideoFragment): an application being checked blocks going live. */
public class LiveTabTest extends AppTestBase {

    @Test
    public void anApplicationBeingCheckedBlocksGoingLive() {
        String uid = LoginHelper.registerAndLogin(backend, "13900139111", "secret12").getPpuId();
        // State 0 is the application being checked; id 5 is the row that the resubmission must
        // update.
        backend.store.insert("live_users", "id", Store.row("id", 5, "userId", uid, "realName", "王小明",
                "phone", "13900139111", "title", "夜拍外滩", "state", 0));
        org.robolectric.android.controller.ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        tap(main.findViewById(R.id.main_tab_action));
        // Index 2 is the activities page; its tab strip is searched for the V视 label.
        tap(labelled(main.getTabFragment(2).getView().findViewById(R.id.tablayout_action), "V视"));
        // the pager turns to V视 a drawn frame at a time; its button then reads 审核中
        waitFor(() -> {
            frame(main);
            View shown = labelled(main.getTabFragment(2).getView(), "审核中");
            // The label can exist before the pager has scrolled to it, so it counts only once part
            // of it is on screen.
            return shown != null && shown.getGlobalVisibleRect(new Rect());
        });
        Button apply = (Button) labelled(main.getTabFragment(2).getView(), "审核中");
        assertFalse(apply.isEnabled());
        // Clearing the toasts first makes the null check below prove that the tap showed none.
        ShadowToast.reset();
        tap(apply);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The tap sent nothing: the one seeded application is all there is.
        assertEquals(1, backend.store.table("live_users").size());

        // refused: back on the tab, the button applies again
        backend.store.first("live_users", "id", 5).put("state", 2);
        // Restart and resume do not recreate the activity, so the same button reloads the state
        // and the apply reference stays valid.
        app.pause().stop().restart().resume();
        waitFor(() -> "再次申请".equals(apply.getText().toString()));
        assertTrue(apply.isEnabled());
        tap(apply);
        Dialog form = ShadowDialog.getLatestDialog();
        Video.type(form.findViewById(R.id.name), "王小明");
        Video.type(form.findViewById(R.id.phone), "13900139111");
        Video.type(form.findViewById(R.id.title), "夜拍外滩二");
        tap(form.findViewById(R.id.sureApply));
        // The button returns to 审核中 once the backend accepts the form.
        waitFor(() -> "审核中".equals(apply.getText().toString()));
        assertEquals("夜拍外滩二", backend.store.first("live_users", "id", 5).get("title"));
        // The resubmission rewrote row 5's title and set its state back to 0.
        assertEquals(0, backend.store.first("live_users", "id", 5).get("state"));
    }
}
