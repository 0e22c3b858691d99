/*
 * Follows a buyer onto the newer auction picture page from the home feed. open finds the picture's
 * row and checks that the started intent carries the picture id. It then builds the page and waits
 * until the backend store has a listing for the picture. The page's bottom button switches between
 * asking for the deposit and offering a bid, depending on whether a deposit exists for this buyer.
 * The second test writes the deposit row straight into the store and uses pause and resume to make
 * the page ask again. Bids are checked in the bids table and on a freshly opened page.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AffirmPayLikeActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Bidding on the newer picture page (ImageDetailBiddingActivity): the deposit, then a bid. */
public class AuctionPageTest extends AppTestBase {

    @Test
    public void withoutADepositThePageAsksForItAndMakesTheDepositOrder() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        LoginInfoDate me = Market.signIn(backend, "13800138061");
        ImageDetailBiddingActivity page = open(phId).get();
        TextView button = page.findViewById(R.id.bottom_tv_right);
        // With no deposit row for this buyer, the button asks for the deposit.
        waitFor(() -> "缴纳保证金".equals(button.getText().toString()));
        // 当前报价 before any bid is the start price; 保证金 is what the deposit order charges
        waitFor(() -> "￥100".equals(Market.text(page.findViewById(R.id.recyclerView), R.id.tv_sell_real_number)));
        // The auction was listed with start 100 and step 10, and the page shows a deposit of ￥300;
        // the order made by the tap below must charge that same 300.
        assertEquals("￥300", Market.text(page.findViewById(R.id.recyclerView), R.id.baozhegj));
        tap(button);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(AffirmPayLikeActivity.class.getName(), pay.getComponent().getClassName());
        // The extra marks the pay page's order as a deposit, and the order's type 01 marks it the
        // same way in the store.
        assertEquals("baozhengjing", pay.getStringExtra("baozhengjing"));
        // The order is looked up by the id the pay page receives, so the page and the store are
        // shown to agree on which order it is.
        Map<String, Object> order = backend.store.first("orders", "pharId", pay.getStringExtra("orderid"));
        assertEquals(me.getPpuId(), order.get("pharPpuId"));
        assertEquals("01", order.get("pharOrderType"));
        assertEquals(300.0, (Double) order.get("pharTotalPrice"), 0.001);
    }

    @Test
    public void withADepositABidAddsTheStepToTheLeadingPrice() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        LoginInfoDate me = Market.signIn(backend, "13800138062");
        ActivityController<ImageDetailBiddingActivity> screen = open(phId);
        ImageDetailBiddingActivity page = screen.get();
        // The deposit is inserted after the page has opened, so the page has to be made to ask
        // again before its button changes.
        backend.store.insert("deposits", "id", Store.row("ppuId", me.getPpuId(), "pskpId", Market.listingOf(backend, phId)));
        TextView button = page.findViewById(R.id.bottom_tv_right);
        screen.pause().resume(); // back on the page (the deposit paid elsewhere), it asks for the auction state again
        waitFor(() -> "出价".equals(button.getText().toString()));
        tap(button);
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> bids = backend.store.table("bids");
        assertEquals(1, bids.size());
        // One bid, placed at the start price 100 plus the step 10, which is 110.
        assertEquals(110.0, (Double) bids.get(0).get("playerSuccessPrice"), 0.001);
        // opened again from the home feed, the page shows the bid as 当前报价
        ImageDetailBiddingActivity again = open(phId).get();
        waitFor(() -> "￥110".equals(Market.text(again.findViewById(R.id.recyclerView), R.id.tv_sell_real_number)));
    }

    /** The auction's page as a buyer opens it: the home feed's row of the picture, tapped. */
    private ActivityController<ImageDetailBiddingActivity> open(String phId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.getTabFragment(0).getView().findViewById(R.id.recyclerView);
        // A one-element array lets the lambda hand back the row it found, since a lambda can only
        // assign through an effectively final reference.
        View[] picture = new View[1];
        // The row is matched by the title 古桥 that both tests give their auction, not by phId; the
        // intent check below ties it to phId.
        waitFor(() -> (picture[0] = Market.row(Market.rows(feed, R.id.tv_home_hotsearch_title), R.id.tv_home_hotsearch_title, "古桥")) != null);
        tap(picture[0]);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDetailBiddingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(phId, intent.getStringExtra("imageId"));
        // setup() creates, starts and resumes the page. The controller is returned so that tests
        // can pause and resume it.
        ActivityController<ImageDetailBiddingActivity> page = Robolectric.buildActivity(ImageDetailBiddingActivity.class, intent).setup();
        // The wait makes sure the listing exists before a test reads it or inserts rows against
        // it.
        waitFor(() -> Market.listingOf(backend, phId) != null);
        return page;
    }
}
