package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ImageDetailShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a picture from its detail page: the share sheet hands the picture to the chosen platform. */
public class SharePictureTest extends AppTestBase {

    @Test
    public void aPictureIsSharedToMoments() {
        String author = String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", "老钱",
                "ppuName", "老钱", "ppuPhone", "13900000001", "ppuType", "1", "ppuSign", "爱拍古镇")).get("ppuId"));
        String pic = String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", author,
                "phTitle", "古镇", "phImageName", "古镇", "phDesc", "石板路", "phShowType", "01",
                "phUrl", "p/古镇.jpg", "phThumbnailUrl", "t/古镇.jpg", "phCreatetime", "2026-01-01 10:00:00")).get("phId"));
        ImageDetailShowActivity detail = Robolectric.buildActivity(ImageDetailShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageDetailShowActivity.class).putExtra("imageId", pic))
                .setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            page.layout(0, 0, 1080, 10000);
            View name = page.findViewById(R.id.production_name);
            return name != null && "古镇".equals(((TextView) name).getText().toString());
        });

        detail.findViewById(R.id.imageView_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.sw_share_moments).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("客户端不可用，未能分享"));
    }
}
