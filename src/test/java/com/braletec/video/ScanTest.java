/*
 * Checks what follows a QR scan started from the home tab's title bar. scan() opens the capture
 * screen, types the text into its form in place of a camera, hands that screen's result back to
 * MainActivity and returns the next screen MainActivity starts, or null. The tests then build that
 * screen from the intent to check what it shows or opens.
 */
package com.braletec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.QRCodeScanResult;
import com.braletec.utils.Contacts;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The scan button: the text the camera reads is shown, or a picture's code opens the picture. */
public class ScanTest extends AppTestBase {

    /** Scans text with the home tab's scan button (its title bar's 扫一扫) and answers the screen the main screen opens. */
    private Intent scan(String text) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().getTabFragment(0).getView().findViewById(R.id.titlepg_right_iv2));
        // Peeking leaves the camera intent in the queue; the loop at the end drains it together
        // with whatever the scan leads to.
        Intent toCamera = shadowOf(main.get()).peekNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), toCamera.getComponent().getClassName());

        // The main screen is paused and stopped as it would be behind the camera, so the restart
        // below follows the usual lifecycle order.
        main.pause().stop();
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, toCamera).setup().get();
        ViewGroup content = camera.findViewById(android.R.id.content);
        // The form is found by position: child 0 is the text field and child 1 the confirm button,
        // so a change in CaptureActivity's layout breaks these casts.
        ViewGroup form = (ViewGroup) content.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        tap(form.getChildAt(1));
        // back on the main screen: the result arrives, then the screen resumes
        shadowOf(main.get()).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // the screens the main screen opened: the camera, then what the scan leads to
        Intent next;
        // Skips every camera intent and returns the first other one; when nothing but the camera
        // was started, the loop ends at the null and the method returns null.
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null) {
            if (!CaptureActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void scannedTextIsShown() {
        Intent result = scan("hello 二维码");
        assertEquals(QRCodeScanResult.class.getName(), result.getComponent().getClassName());
        QRCodeScanResult screen = Robolectric.buildActivity(QRCodeScanResult.class, result).setup().get();
        assertEquals("扫描结果：hello 二维码", ((TextView) screen.findViewById(R.id.scan_result)).getText().toString());
    }

    @Test
    public void aBiddingPicturesCodeOpensTheBidding() {
        // A picture link with showType 04: its phid is expected as imageId, its pskpid as pskpid,
        // and the bidding type is set, after which the result screen finishes.
        Intent result = scan("http://www.qrshare.example/pic?phid=31&showType=04&pskpid=77");
        QRCodeScanResult screen = Robolectric.buildActivity(QRCodeScanResult.class, result).setup().get();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(JingJiaDetailActivity.class.getName(), open.getComponent().getClassName());
        Bundle bundle = open.getBundleExtra("bundle");
        assertEquals("31", bundle.getString("imageId"));
        assertEquals("77", bundle.getString("pskpid"));
        assertEquals("竞价", bundle.getString(Contacts.JIAOYI_TYPE));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void nothingScannedOpensNothing() {
        // An empty scan starts nothing after the camera.
        assertNull(scan(""));
    }
}
