/*
 * Follows a buyer through the trade detail, the cart, order confirmation and the order list; the
 * side menu reaches the cart and the order list. The helpers open a picture's trade detail by
 * trade type, price and title. They can also add a picture to the cart, waiting for the success
 * toast, or buy it at once, which leaves an unpaid order. Payment goes through PayTask's test
 * hooks: left unset, it answers unpaid, and @After resets it so the tests stay apart. Results are
 * checked on the cart, orders and pskp tables of the backend store as well as on the screens.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MyOrderManagerActivity;
import com.braletec.activity.OrderActivity;
import com.braletec.activity.ShoppingCartActivity;
import com.braletec.bean.LoginInfoDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Cart and orders: JiaoYiDetailActivity, ShoppingCartActivity, OrderActivity, MyOrderManagerActivity. */
public class CartAndOrderTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        PayTask.setResultForTests(null);
    }

    @Test
    public void goodsInTheCartAreOrderedWithTheirTotalAndTheUnpaidOrderCanBeCancelled() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.forSale(backend, seller, "03", "落日", 20);
        LoginInfoDate me = Market.signIn(backend, "13800138001");
        // 晨雾 is listed as 平价 at 30 and 落日 as 特价 at 20, so the order total is 30 + 20 = 50.
        addToCart("平价", "30.0", "晨雾");
        addToCart("特价", "20.0", "落日");
        assertEquals(2, backend.store.where("cart", "ppuId", me.getPpuId()).size());

        ShoppingCartActivity cart = fromSideMenu("购物车", ShoppingCartActivity.class).get();
        RecyclerView goods = cart.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(goods, R.id.cb_shopping).size() == 2);
        for (View row : Market.rows(goods, R.id.cb_shopping)) {
            tap(row.findViewById(R.id.cb_shopping));
        }
        // The settle bar having a height shows that ticking the rows made it laid out and visible
        // before it is tapped.
        assertTrue(cart.findViewById(R.id.ll_settle_accounts).getHeight() > 0);
        tap(cart.findViewById(R.id.ll_settle_accounts));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrder.getComponent().getClassName());
        // 50.0 is the sum of the two ticked goods.
        assertEquals(50.0, toOrder.getDoubleExtra("sumPrice", 0), 0.001);
        String orderNum = toOrder.getStringExtra("orderNum");
        // Settling already writes the order, with status 00, under the number passed as orderNum.
        Map<String, Object> order = backend.store.first("orders", "pharId", orderNum);
        assertEquals("00", order.get("pharStatus"));

        OrderActivity confirm = Robolectric.buildActivity(OrderActivity.class, toOrder).setup().get();
        RecyclerView lines = confirm.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(lines, R.id.tv_good_name).size() == 2);
        assertEquals("50.0", Market.text(confirm.findViewById(R.id.recyclerView), R.id.tv_order_price));
        // The 总价： label is searched for among the price view's siblings, by going up to its
        // parent.
        assertNotNull(labelled((View) Market.view(confirm.findViewById(R.id.recyclerView), R.id.tv_order_price).getParent(), "总价："));
        // No address is set for this buyer, so the label stands alone.
        assertEquals("地址：", Market.text(confirm.findViewById(R.id.recyclerView), R.id.tv_address));
        tap(confirm.findViewById(R.id.btn_submit_order)); // 提交订单: both lines go to Alipay, which answers unpaid here
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay receives the order number as out_trade_no and the total of 50 as 50.00.
        assertTrue(PayTask.lastOrderInfoForTests().contains("out_trade_no=" + orderNum));
        assertTrue(PayTask.lastOrderInfoForTests().contains("total_amount=50.00"));

        MyOrderManagerActivity orders = fromSideMenu("订单管理", MyOrderManagerActivity.class).get();
        RecyclerView unpaid = orders.findViewById(R.id.lv_showdata);
        // Only one unpaid order exists, so exactly one row with a delete button is expected.
        waitFor(() -> Market.rows(unpaid, R.id.order_item_delete).size() == 1);
        View row = Market.rows(unpaid, R.id.order_item_delete).get(0);
        // The shown order number is stripped of everything but digits before it is compared with
        // the order id.
        assertEquals(orderNum, Market.text(row, R.id.order_item_number).replaceAll("[^0-9]", ""));
        tap(row.findViewById(R.id.order_item_delete));
        // Deleting from the list removes the order row from the store, not just from the screen.
        waitFor(() -> backend.store.first("orders", "pharId", orderNum) == null);
    }

    @Test
    public void theCartRefusesOwnGoodsAndGoodsAlreadyInIt() {
        LoginInfoDate me = Market.signIn(backend, "13800138002");
        // This picture is sold by the signed-in buyer, so the cart must refuse it.
        Market.forSale(backend, me.getPpuId(), "02", "自拍", 10);
        String seller = Market.seller(backend, "老李");
        Market.forSale(backend, seller, "02", "远山", 15);

        JiaoYiDetailActivity own = open("平价", "10.0", "自拍");
        tap(Market.view(own.findViewById(R.id.recyclerView), R.id.btn_add_buycar));
        waitFor(() -> "不能购买自己的商品".equals(ShadowToast.getTextOfLatestToast()));

        addToCart("平价", "15.0", "远山");
        // Opened again after a successful add, the same picture must be refused as already in the
        // cart.
        JiaoYiDetailActivity again = open("平价", "15.0", "远山");
        tap(Market.view(again.findViewById(R.id.recyclerView), R.id.btn_add_buycar));
        waitFor(() -> "购物车里已有该商品".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> rows = backend.store.where("cart", "ppuId", me.getPpuId());
        // Both refusals leave the cart with only the one earlier add.
        assertEquals(1, rows.size());
    }

    @Test
    public void aSoldPictureShowsSoldAndCannotBeAddedToTheCart() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138003");
        // The picture is opened once so the market lists it. Its pskp row, found by picture id, is
        // then marked sold with pskpIsSuccess 1.
        open("平价", "30.0", "晨雾");
        backend.store.first("pskp", "pskpPicId", fog).put("pskpIsSuccess", "1");

        // Opened again, the detail reads the sold flag: the buying controls are gone and the sold
        // label is shown.
        JiaoYiDetailActivity detail = open("平价", "30.0", "晨雾");
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, Market.view(header, R.id.ll_purchase).getVisibility());
        assertEquals(View.VISIBLE, Market.view(header, R.id.tv_paid_good).getVisibility());
        assertFalse(Market.view(header, R.id.btn_add_buycar).isShown());
        assertFalse(Market.view(header, R.id.btn_buy).isShown());
    }

    @Test
    public void aFreePictureOffersTheFreeDownloadInsteadOfBuying() {
        String seller = Market.seller(backend, "老王");
        // Type 05 at price 0 appears under 无偿, priced 免费.
        Market.forSale(backend, seller, "05", "溪流", 0);
        Market.signIn(backend, "13800138004");
        JiaoYiDetailActivity detail = open("无偿", "免费", "溪流");
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        assertEquals("免费", Market.text(header, R.id.tv_pic_price));
        assertTrue(Market.view(header, R.id.btn_free_download).isShown());
        assertFalse(Market.view(header, R.id.btn_add_buycar).isShown());
        assertFalse(Market.view(header, R.id.btn_buy).isShown());
    }

    @Test
    public void anOlderUnpaidOrderPaidFromTheOrderListIsMarkedPaid() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.forSale(backend, seller, "03", "落日", 20);
        Market.signIn(backend, "13800138005");
        buyAtOnce("平价", "30.0", "晨雾");
        buyAtOnce("特价", "20.0", "落日");
        // The 晨雾 order was made first, so it is the first row of the orders table.
        Map<String, Object> fog = backend.store.table("orders").get(0);

        MyOrderManagerActivity orders = fromSideMenu("订单管理", MyOrderManagerActivity.class).get();
        RecyclerView unpaid = orders.findViewById(R.id.lv_showdata);
        waitFor(() -> Market.rows(unpaid, R.id.order_item_download).size() == 2);
        // The row is picked by its 30.0 price, so the older order is the one paid whatever order
        // the list shows them in.
        View row = Market.row(Market.rows(unpaid, R.id.order_item_download), R.id.tv_order_price, "30.0");
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        tap(row.findViewById(R.id.order_item_download)); // 支付 on the second row, the older order
        // Only this order turns to 01; the other order stays at 00.
        waitFor(() -> "01".equals(fog.get("pharStatus")));
        assertEquals("00", backend.store.table("orders").get(1).get("pharStatus"));
    }

    /** The picture's trade detail, from the market tab's trade type and the picture's row (by its price). */
    private JiaoYiDetailActivity open(String type, String price, String title) {
        return Market.tradeDetail(type, price, title).get();
    }

    /** 立即购买 on the picture's trade detail, which stores an unpaid order. */
    private void buyAtOnce(String type, String price, String title) {
        JiaoYiDetailActivity detail = open(type, price, title);
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.btn_buy));
        // Waiting for the next screen is how the helper knows the unpaid order has been created.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
    }

    private void addToCart(String type, String price, String title) {
        JiaoYiDetailActivity detail = open(type, price, title);
        int before = backend.store.table("cart").size();
        // Toasts are reset so that a 加入购物车成功 left over from an earlier add cannot satisfy the wait
        // before this tap is handled.
        ShadowToast.reset();
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.btn_add_buycar));
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each call must add exactly one cart row, so an add that was refused fails here.
        assertEquals(before + 1, backend.store.table("cart").size());
    }
}
