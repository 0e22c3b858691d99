package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.stub.Store;
import com.braletec.ui.fragment.ListVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The live tab of the activities page (ListVideoFragment): an application being checked blocks going live. */
public class LiveTabTest extends AppTestBase {

    @Test
    public void anApplicationBeingCheckedBlocksGoingLive() {
        String uid = LoginHelper.registerAndLogin(backend, "13900139111", "secret12").getPpuId();
        backend.store.insert("live_users", "id", Store.row("id", 5, "userId", uid, "realName", "王小明",
                "phone", "13900139111", "title", "夜拍外滩", "state", 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListVideoFragment tab = new ListVideoFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Button apply = tab.getView().findViewById(R.id.applyVideo);
        waitFor(() -> "审核中".equals(apply.getText().toString()));
        assertFalse(apply.isEnabled());
        apply.setEnabled(true);
        apply.performClick();
        assertEquals("请等待审核完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.table("live_users").size());
    }
}
