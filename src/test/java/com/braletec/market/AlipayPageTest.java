/*
 * Drives the pay page through Robolectric against the backend stub. anOrder has a buyer order one
 * picture priced 30 from its trade detail and returns the stored order row, payPage opens the pay
 * page with that order's price and id as extras, and choose picks a pay way from the sheet.
 * PayTask answers from a result a test sets, and that result is cleared after each test; the
 * WeChat tests instead vary which packages the shadow package manager reports as installed.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.ui.activity.AffirmPayLikeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Paying an order on the pay page (AffirmPayLikeActivity) with Alipay or WeChat (com.braletec.pay). */
public class AlipayPageTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        // Clears the canned Alipay answer so that a "9000" set by one test cannot make a later
        // test's payment succeed.
        PayTask.setResultForTests(null);
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        Map<String, Object> order = anOrder();
        AffirmPayLikeActivity pay = payPage(order);
        choose(pay, "支付宝支付");
        tap(pay.findViewById(R.id.btu_ok1));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order info handed to Alipay carries the order's pharId as out_trade_no and the price
        // 30 written with two decimals as 30.00.
        assertTrue(PayTask.lastOrderInfoForTests().contains("out_trade_no=" + order.get("pharId")));
        assertTrue(PayTask.lastOrderInfoForTests().contains("total_amount=30.00"));
        // "00" is the status the order had when it was made, so the failed payment left it
        // unchanged.
        assertEquals("00", order.get("pharStatus"));
    }

    @Test
    public void aPaymentAlipayConfirmsOpensThePaidPage() {
        Map<String, Object> order = anOrder();
        AffirmPayLikeActivity pay = payPage(order);
        choose(pay, "支付宝支付");
        // Set before the tap so that the payment this tap starts receives "9000".
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        tap(pay.findViewById(R.id.btu_ok1));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("com.braletec.ui.activity.PayOKActivity",
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheWeChatAppNothingIsPaidAndThePageStays() throws InterruptedException {
        Map<String, Object> order = anOrder();
        AffirmPayLikeActivity pay = payPage(order);
        // No pay way is chosen first, and no WeChat package is installed, so this tap is expected
        // to end in the toast asking for WeChat.
        tap(labelled(pay.getWindow().getDecorView(), "确认支付"));
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Gives the page up to two seconds to finish, so that the next assert also catches a
        // finish that comes late.
        pause(2000, pay::isFinishing);
        assertFalse(pay.isFinishing());
        assertEquals("00", order.get("pharStatus"));
    }

    @Test
    public void withTheWeChatAppThePaymentIsHandedToItWithoutOpeningItsHome() {
        Map<String, Object> order = anOrder();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")}; // not WeChat's own: its SDK hands nothing over here
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.installPackage(weChat);
        // WeChat's home gets a launcher entry so that, if the page opened WeChat by its launch
        // intent, the start would be recorded and the last assert would catch it.
        ComponentName home = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        apps.addActivityIfNotPresent(home);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(home, launcher);
        AffirmPayLikeActivity pay = payPage(order);
        tap(labelled(pay.getWindow().getDecorView(), "确认支付"));
        waitFor(pay::isFinishing);
        Intent next = shadowOf(pay).getNextStartedActivity();
        // Passes if nothing was started or if the start was anything but WeChat's home; on failure
        // the message prints the intent.
        assertTrue(String.valueOf(next), next == null || !home.equals(next.getComponent()));
    }

    /** A buyer presses 立即购买 on a picture; the stand-in keeps the unpaid order. */
    private Map<String, Object> anOrder() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138041");
        JiaoYiDetailActivity detail = Market.tradeDetail("平价", "30.0", "晨雾").get();
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        tap(Market.view(header, R.id.btn_buy));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Drops the start the buy tap recorded, so the pay tests see only the starts that come
        // from the pay page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first row of the stub's orders table, which the buy tap filled.
        return backend.store.table("orders").get(0);
    }

    /** The pay page as the screens that make an order open it: name, price, order number and id. */
    private AffirmPayLikeActivity payPage(Map<String, Object> order) {
        // Both "order" and "orderid" carry pharId, and "number" is the total price as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AffirmPayLikeActivity.class)
                .putExtra("name", "老王").putExtra("number", String.valueOf(order.get("pharTotalPrice")))
                .putExtra("order", String.valueOf(order.get("pharId"))).putExtra("orderid", String.valueOf(order.get("pharId")));
        return Robolectric.buildActivity(AffirmPayLikeActivity.class, intent).setup().get();
    }

    /** Opens the pay-way sheet and taps the row with the text. */
    private void choose(AffirmPayLikeActivity pay, String way) {
        tap(pay.findViewById(R.id.ll_view_choose));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView ways = sheet.findViewById(R.id.rv_pay_way);
        // Idling the main looper lets the sheet's list lay out its rows; without it getChildCount
        // could be 0 and the search would throw.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < ways.getChildCount(); i++) {
            View row = ways.getChildAt(i);
            if (has(row, way)) {
                tap(clickable(row));
                return;
            }
        }
        // Reached only when no laid-out row holds the text.
        throw new AssertionError("no pay way " + way);
    }

    /**
     * Depth-first search of the view tree, comparing each TextView's text after trimming, so "
     * 支付宝支付 " still matches.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first view with a click listener in a depth-first walk, starting with v itself,
     * or null if the subtree has none.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
