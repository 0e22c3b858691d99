/*
 * Drives the order-management and shopping-cart screens under Robolectric against the test backend
 * that AppTestBase provides. Market helpers seed sellers, goods and sign-ins, and the store tables
 * are read back to check what the screens sent. Each test makes orders by tapping buy or
 * add-to-cart on a picture's detail screen built by detail, then builds the screen under test and
 * polls with waitFor until its lists fill. copies and paidOrder edit the orders table directly to
 * set up paging and paid-status cases. endsAfterAFailedPage stops and restarts the backend to run
 * a failed next page and then its retry.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MyCardActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.OrderManegeActivty;
import com.braletec.ui.activity.Order_detailsActivity1;
import com.braletec.ui.activity.ShoppingCartAcitity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The newer order and cart pages: OrderManegeActivty (待付款 / 已付款) and ShoppingCartAcitity. */
public class UiOrdersAndCartTest extends AppTestBase {

    @Test
    public void anUnpaidOrderIsListedToPayAndCanBeCancelled() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138081");
        JiaoYiDetailActivity detail = detail(fog, "晨雾");
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.btn_buy));
        // The order is read from the store only after the detail screen has asked to start its
        // next screen. Clearing the queued starts keeps that request from being taken for a later
        // screen's.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Map<String, Object> order = backend.store.table("orders").get(0);

        OrderManegeActivty orders = Robolectric.buildActivity(OrderManegeActivty.class).setup().get();
        RecyclerView unpaid = orders.findViewById(R.id.recyclerView);
        // Rows are picked by the cancel button quxiao, so only unpaid rows count. Exactly one is
        // expected because one order was bought.
        waitFor(() -> Market.rows(unpaid, R.id.quxiao).size() == 1);
        View row = Market.rows(unpaid, R.id.quxiao).get(0);
        assertTrue(Market.shows(row, String.valueOf(order.get("pharId"))));
        tap(row.findViewById(R.id.quxiao));
        // The cancel tap raises a confirm dialog, and its right button confirms. The test then
        // waits for the orders table to empty, which shows the cancellation reached the server.
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.sw_alert_right));
        waitFor(() -> backend.store.table("orders").isEmpty());
    }

    @Test
    public void anOrderPaidMeanwhileIsListedFirstOnThePaidTabAfterAPull() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        String sunset = Market.forSale(backend, seller, "02", "落日", 20);
        Market.signIn(backend, "13800138085");
        String first = paidOrder(fog, "晨雾");
        copies(first, 4); // four more paid orders, a page of five in all
        OrderManegeActivty orders = Robolectric.buildActivity(OrderManegeActivty.class).setup().get();
        RecyclerView paid = paidTab(orders);
        // This order is paid after the list has loaded, so it is missing until the pull refreshes.
        // Finding it in the first row also checks that the list puts the newest first.
        String second = paidOrder(sunset, "落日");
        pull(orders, paid);
        waitFor(() -> Market.shows(Market.rows(paid, R.id.namez).get(0), second));
    }

    @Test
    public void aNextPageOfUnpaidOrdersThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138086");
        JiaoYiDetailActivity detail = detail(fog, "晨雾");
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.btn_buy));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String oldest = String.valueOf(backend.store.table("orders").get(0).get("pharId"));
        // The original plus five copies makes six unpaid orders, so the oldest is the sixth and
        // can only arrive with the second page.
        copies(oldest, 5); // five newer unpaid orders, a page of five before it
        OrderManegeActivty orders = Robolectric.buildActivity(OrderManegeActivty.class).setup().get();
        RecyclerView unpaid = orders.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(unpaid, R.id.quxiao).size() > 0);
        endsAfterAFailedPage(unpaid, oldest);
    }

    @Test
    public void aNextPageOfPaidOrdersThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.signIn(backend, "13800138087");
        String oldest = paidOrder(fog, "晨雾");
        copies(oldest, 5); // five newer paid orders, a page of five before it
        OrderManegeActivty orders = Robolectric.buildActivity(OrderManegeActivty.class).setup().get();
        RecyclerView paid = paidTab(orders);
        endsAfterAFailedPage(paid, oldest);
    }

    /** The order stored again, as newer orders of the same picture, the number of times given. */
    private void copies(String orderId, int times) {
        for (int i = 0; i < times; i++) {
            Map<String, Object> copy = new java.util.HashMap<>(backend.store.first("orders", "pharId", orderId));
            // pharId is dropped before insert, which is given that key name, so each copy is
            // stored under its own id rather than the original's.
            copy.remove("pharId");
            backend.store.insert("orders", "pharId", copy);
        }
    }

    /** The order screen's tab 已付款 tapped: its list, once the pager has turned to it and it shows rows. */
    private RecyclerView paidTab(OrderManegeActivty orders) {
        tap(labelled(orders.findViewById(R.id.tablayout), "已付款"));
        // getItem(1) is the second tab's fragment, the one just tapped, and its list lives inside
        // that fragment's view.
        RecyclerView paid = ((TabFragmentAdapter) ((ViewPager) orders.findViewById(R.id.viewPager)).getAdapter())
                .getItem(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> { // the pager turns to the paid orders a drawn frame at a time
            frame(orders);
            Rect seen = new Rect();
            // The list counts as ready only when it has rows and its visible rectangle spans its
            // full width, meaning the pager has finished sliding onto it rather than showing part
            // of it.
            return Market.rows(paid, R.id.namez).size() > 0 && paid.getGlobalVisibleRect(seen) && seen.width() == paid.getWidth();
        });
        return paid;
    }

    /**
     * The server down while the order list is scrolled to its end: the next page fails, the rows stay under the
     * retry footer; up again, and scrolled to the end once more: the oldest order, on the next page, comes.
     */
    private void endsAfterAFailedPage(RecyclerView list, String oldest) throws Exception {
        // The backend is stopped before scrolling, so the next-page request made on reaching the
        // end fails.
        backend.stop();
        swipeUntil(list, true, () -> list.findViewById(R.id.list_footer_error_view) != null
                && list.findViewById(R.id.list_footer_error_view).isShown());
        // The empty layout sits two parents above the list. It staying hidden while rows remain
        // shows the failure kept the loaded page instead of switching to an empty state.
        View layer = ((View) list.getParent().getParent()).findViewById(R.id.empty_layout);
        assertTrue(!layer.isShown() && Market.rows(list, R.id.namez).size() > 0);

        // The backend restarts on the port taken from the app's HOST URI, so the app's requests
        // reach it again.
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        // Swiping back first and then toward the end again makes the list reach its end anew,
        // which asks for the failed page once more.
        swipe(list, false);
        swipeUntil(list, true, () -> {
            // The wait ends as soon as any row shows the oldest order's id, which comes only with
            // the second page.
            for (View row : Market.rows(list, R.id.namez)) {
                if (Market.shows(row, oldest)) return true;
            }
            return false;
        });
    }

    @Test
    public void theChosenGoodsAreTotalledAndSettledIntoOneUnpaidOrder() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        String sunset = Market.forSale(backend, seller, "03", "落日", 20);
        Market.signIn(backend, "13800138082");
        addToCart(fog, "晨雾");
        addToCart(sunset, "落日");

        ShoppingCartAcitity cart = Robolectric.buildActivity(ShoppingCartAcitity.class).setup().get();
        ExpandableListView list = cart.findViewById(R.id.expandableListView);
        // Both goods come from one seller, so the cart shows one group with two children.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        tap(cart.findViewById(R.id.ivSelectAll));
        // Select-all picks both goods, 30 + 20 = 50, giving a total of ¥50.00 and a settle count
        // of 2.
        assertEquals("合计：¥50.00", ((TextView) cart.findViewById(R.id.tvCountMoney)).getText().toString());
        assertEquals("结算(2)", ((TextView) cart.findViewById(R.id.btnSettle)).getText().toString());
        tap(cart.findViewById(R.id.btnSettle));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(Order_detailsActivity1.class.getName(), next.getComponent().getClassName());
        // The new order's id arrives in the orderid extra. The stored order must carry the same
        // 50.0 total and status 00, unlike the 01 that paidOrder sets for paid orders.
        Map<String, Object> order = backend.store.first("orders", "pharId", next.getStringExtra("orderid"));
        assertEquals(50.0, (Double) order.get("pharTotalPrice"), 0.001);
        assertEquals("00", order.get("pharStatus"));
    }

    @Test
    public void settlingWithNothingChosenAsksForGoods() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        LoginInfoDate me = Market.signIn(backend, "13800138083");
        addToCart(fog, "晨雾");
        ShoppingCartAcitity cart = Robolectric.buildActivity(ShoppingCartAcitity.class).setup().get();
        ExpandableListView list = cart.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Nothing was selected, so settling only shows a toast, and no order for this buyer
        // reaches the store.
        tap(cart.findViewById(R.id.btnSettle));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("orders", "pharPpuId", me.getPpuId()).isEmpty());
    }

    @Test
    public void theSettledOrdersCardRowBindsACard() {
        String seller = Market.seller(backend, "老王");
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        LoginInfoDate me = Market.signIn(backend, "13800138084");
        addToCart(fog, "晨雾");
        ShoppingCartAcitity cart = Robolectric.buildActivity(ShoppingCartAcitity.class).setup().get();
        ExpandableListView list = cart.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        tap(cart.findViewById(R.id.ivSelectAll));
        tap(cart.findViewById(R.id.btnSettle));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Order_detailsActivity1 order = Robolectric.buildActivity(Order_detailsActivity1.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();

        // 选择支付方式 → 添加银行卡付款 opens the card binding screen
        tap(order.findViewById(R.id.ll_view_choose));
        // Idling the main looper lets the payment-choice dialog lay out, so the card row has a
        // height before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.ll_view_choose_card);
        assertTrue(card.isShown() && card.getHeight() > 0);
        tap(card);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
        MyCardActivity bind = Robolectric.buildActivity(MyCardActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("6222020200112233445");
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("工商银行");
        ((EditText) bind.findViewById(R.id.et_bank_username)).setText("张三");
        // The action bar's right text submits the form. The screen finishing marks the save as
        // done, after which the bankcards table must hold the bank name.
        tap(bind.findViewById(R.id.actionbar_right_text));
        waitFor(bind::isFinishing);
        assertEquals("工商银行", backend.store.first("bankcards", "ppuId", me.getPpuId()).get("bankname"));
    }

    /**
     * Opens a picture's detail screen as a 平价 listing and waits until the title shows, which means
     * its data has loaded from the backend.
     */
    private JiaoYiDetailActivity detail(String phId, String title) {
        Intent intent = Market.bundled(new Intent(RuntimeEnvironment.getApplication(), JiaoYiDetailActivity.class),
                "phId", phId, "jingJiaTypeId", "平价");
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class, intent).setup().get();
        waitFor(() -> title.equals(Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_title)));
        return detail;
    }

    /** An order bought on the picture's detail, then paid (as the payment service tells the server): its id. */
    private String paidOrder(String phId, String title) {
        // The row count before buying is the index of the new order, so get(before) picks it even
        // when earlier orders exist.
        int before = backend.store.table("orders").size();
        tap(Market.view(detail(phId, title).findViewById(R.id.recyclerView), R.id.btn_buy));
        waitFor(() -> backend.store.table("orders").size() > before);
        Map<String, Object> order = backend.store.table("orders").get(before);
        // The status is set to 01 on the stored row itself, marking the order paid without going
        // through the payment screens.
        order.put("pharStatus", "01");
        return String.valueOf(order.get("pharId"));
    }

    private void addToCart(String phId, String title) {
        JiaoYiDetailActivity detail = detail(phId, title);
        // Toasts are reset first so the wait matches only the success toast from this tap, not one
        // left from an earlier add.
        ShadowToast.reset();
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.btn_add_buycar));
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
