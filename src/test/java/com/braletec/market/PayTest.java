/*
 * Drives the buy-now path against the backend's store tables. buy() seeds a seller and a
 * fair-price picture, signs a buyer in and presses the buy button on the picture's detail. It then
 * builds the order screen from the intent that button starts. Each test taps submit and checks the
 * order and picture rows. The Alipay answer is set per test through PayTask.setResultForTests, and
 * the @After hook clears it so one test's answer never carries into the next.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Buying at once and paying with Alipay: JiaoYiDetailActivity, OrderActivity, paid.alipay.Fiap. */
public class PayTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        // Null leaves no preset answer, so the first test sees the payment come back unfinished.
        PayTask.setResultForTests(null);
    }

    @Test
    public void theOrderStaysUnpaidWhileTheBillingServiceAnswersUnpaid() {
        OrderActivity order = buy();
        // The row map is fetched once before submitting and then watched, so later checks read
        // whatever status the submit wrote into it.
        Map<String, Object> row = backend.store.table("orders").get(0);
        tap(order.findViewById(R.id.btn_submit_order));
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order string handed to Alipay must carry this row's pharId as out_trade_no, which
        // ties the payment to the order.
        assertTrue(String.valueOf(PayTask.lastOrderInfoForTests()).contains("out_trade_no=" + row.get("pharId")));
        // Without a paid answer, neither the order (still 00) nor the picture (pskpIsSuccess still
        // 0) changes.
        assertEquals("00", row.get("pharStatus"));
        assertEquals("0", backend.store.table("pskp").get(0).get("pskpIsSuccess"));
    }

    @Test
    public void aPaymentTheBillingServiceConfirmsMarksTheOrderPaidAndThePictureSold() {
        OrderActivity order = buy();
        Map<String, Object> row = backend.store.table("orders").get(0);
        // This resultStatus is the answer the test treats as a confirmed payment.
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        tap(order.findViewById(R.id.btn_submit_order));
        waitFor(() -> "01".equals(row.get("pharStatus")));
        // The order screen closes itself once the paid status has landed.
        waitFor(order::isFinishing);
        assertEquals("1", backend.store.table("pskp").get(0).get("pskpIsSuccess"));
        // The listed price of 30 is sent with two decimals, as total_amount=30.00.
        assertTrue(String.valueOf(PayTask.lastOrderInfoForTests()).contains("total_amount=30.00"));
    }

    @Test
    public void aWithdrawnPictureIsNotPaidFor() {
        OrderActivity order = buy();
        // The picture is withdrawn after the order exists but before submit, so only a check made
        // at payment time can refuse it.
        backend.store.table("pskp").get(0).put("pskpSoldoutState", "00");
        tap(order.findViewById(R.id.btn_submit_order));
        waitFor(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("00", backend.store.table("orders").get(0).get("pharStatus"));
    }

    /** A buyer presses 立即购买 on a fair-price picture opened from the market tab; the order screen opens with its line. */
    private OrderActivity buy() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138021");
        JiaoYiDetailActivity detail = Market.tradeDetail("平价", "30.0", "晨雾").get();
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        assertEquals("30.0", Market.text(header, R.id.tv_pic_price));
        tap(Market.view(header, R.id.btn_buy));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the order screen is
        // built from the captured intent.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
        RecyclerView lines = order.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(lines, R.id.tv_good_name).size() == 1);
        assertTrue(Market.text(Market.rows(lines, R.id.tv_good_name).get(0), R.id.tv_good_name).endsWith("晨雾"));
        return order;
    }
}
