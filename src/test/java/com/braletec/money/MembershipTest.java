package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.AelectxinTaocanActivity;
import com.braletec.ui.activity.ApplyspaceLaoActivity;
import com.braletec.ui.activity.AuditprogressActivity;
import com.braletec.ui.activity.IdentityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Membership: a card application (package, ID photos, number) sent and listed in the audit progress. */
public class MembershipTest extends AppTestBase {

    @Test
    public void anApplicationSentIsListedInTheAuditProgress() throws IOException {
        LoginInfoDate me = Money.signIn(backend, "13800138106");
        ActivityController<ApplyspaceLaoActivity> screen = Robolectric.buildActivity(ApplyspaceLaoActivity.class).setup();
        ApplyspaceLaoActivity apply = screen.get();

        // the package is picked on the package screen
        apply.findViewById(R.id.select_packages).performClick();
        Intent pick = shadowOf(apply).peekNextStartedActivityForResult().intent;
        AelectxinTaocanActivity packages = Money.next(apply, AelectxinTaocanActivity.class).get();
        ViewGroup list = packages.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(list, R.id.taoxiangqing).size() > 1);
        List<View> rows = Money.rows(list, R.id.taoxiangqing);
        rows.get(rows.size() - 1).findViewById(R.id.linear).performClick();
        shadowOf(apply).receiveResult(pick, shadowOf(packages).getResultCode(), shadowOf(packages).getResultIntent());
        assertEquals("每月158元, 含流量60G", Money.text(apply.getWindow().getDecorView(), R.id.taocaninfo));
        assertEquals("￥158.0", Money.text(apply.getWindow().getDecorView(), R.id.taocanpice));

        // the ID photos come back from the ID screen (the camera has no stand-in)
        screen.pause().resume();
        apply.findViewById(R.id.ll_shenfenz).performClick();
        Intent ids = shadowOf(apply).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), ids.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(photo("id" + i));
        shadowOf(apply).receiveResult(ids, IdentityActivity.EDIT_REQUEST_CODE_PHONE,
                new Intent().putStringArrayListExtra("FieDapperest", photos));
        assertEquals("已上传", Money.text(apply.getWindow().getDecorView(), R.id.user_nickname));

        ((TextView) apply.findViewById(R.id.user_haoma)).setText("18608121000");
        apply.findViewById(R.id.btn_login).performClick();
        waitFor(apply::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = backend.store.where("applications", "creatorId", me.getPpuId());
        assertEquals(1, sent.size());

        AuditprogressActivity progress = Robolectric.buildActivity(AuditprogressActivity.class).setup().get();
        ViewGroup applications = progress.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(applications, R.id.telll).size() == 1);
        View row = Money.rows(applications, R.id.telll).get(0);
        assertEquals("18608121000", Money.text(row, R.id.telll));
        assertEquals("每月158元, 含流量60G", Money.text(row, R.id.textView3));
        assertEquals("￥158.0元", Money.text(row, R.id.price));
    }

    @Test
    public void withoutAPackageNothingIsSent() {
        Money.signIn(backend, "13800138107");
        ApplyspaceLaoActivity apply = Robolectric.buildActivity(ApplyspaceLaoActivity.class).setup().get();
        apply.findViewById(R.id.btn_login).performClick();
        assertEquals("请输选择套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("applications").size());
    }

    private static String photo(String name) throws IOException {
        File f = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return f.getAbsolutePath();
    }
}
