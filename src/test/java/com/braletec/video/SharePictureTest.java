/*
 * Follows a picture from the home feed to its detail page and through both ways of sharing it. The
 * picture and its author are inserted into the backend store, and the feed row is tapped. The
 * detail screen is built from the started intent, its share sheet is driven, and then the QR code
 * dialog's bitmap is read back with ZXing. findImage and decode turn that dialog into the link
 * text, which is compared with the share URL built from XUtilsParams.HOST and the picture id.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.http.XUtilsParams;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a picture from its detail page: its QR code holds its share link, and the share sheet hands it to the chosen platform. */
public class SharePictureTest extends AppTestBase {

    @Test
    public void aPictureIsSharedToMoments() throws Exception {
        // insert returns the row with its generated ppuId, which becomes the picture's phUid
        // below.
        String author = String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", "老钱",
                "ppuName", "老钱", "ppuPhone", "13900000001", "ppuType", "1", "ppuSign", "爱拍古镇")).get("ppuId"));
        // The generated phId is the id the share link must end with.
        String pic = String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", author,
                "phTitle", "古镇", "phImageName", "古镇", "phDesc", "石板路", "phShowType", "01",
                "phUrl", "p/古镇.jpg", "phThumbnailUrl", "t/古镇.jpg", "phCreatetime", "2026-01-01 10:00:00")).get("phId"));
        // the picture's row on the home feed opens its detail
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // The feed row is found by its title, and tapping it opens the detail screen.
        waitFor(() -> Video.row(feed, R.id.tv_home_hotsearch_title, "古镇") != null);
        tap(Video.row(feed, R.id.tv_home_hotsearch_title, "古镇"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDetailShowActivity.class.getName(), open.getComponent().getClassName());
        ImageDetailShowActivity detail = Robolectric.buildActivity(ImageDetailShowActivity.class, open).setup().get();
        RecyclerView page = detail.findViewById(R.id.recyclerView);
        waitFor(() -> {
            // The detail is ready once its name field shows the title.
            View name = page.findViewById(R.id.production_name);
            return name != null && "古镇".equals(((TextView) name).getText().toString());
        });

        // imageView_right is the control that opens the share sheet.
        tap(detail.findViewById(R.id.imageView_right));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.sw_share_moments));
        assertFalse(sheet.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("客户端不可用，未能分享"));

        // the picture's QR code holds its share link, on the stand-in's host (the screen ignores a
        // second tap within 500 ms)
        pause(600, () -> false);
        tap(page.findViewById(R.id.code_ima));
        ImageView code = findImage(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The decoded text must be exactly the host, the share path with type 45 and the picture's
        // id.
        assertEquals(XUtilsParams.HOST + "/share/go-shares.html?type=45&id=" + pic, decode(code));
    }

    /**
     * Searches depth-first, checking the view itself before its children in order, and returns the
     * first ImageView found, or null when there is none; the dialog's QR image must therefore be
     * its first ImageView.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the QR code the view shows. */
    private static String decode(ImageView view) throws Exception {
        // A drawable that is not a BitmapDrawable fails with a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are read row by row with a stride equal to the width, the packed ARGB layout
        // that RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for QRCodeReader, which throws when
        // no QR code is found, so an unreadable image fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
