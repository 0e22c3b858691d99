package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.JingjiaBaoMingActivity;
import com.braletec.activity.SeckillPlayerActivity;
import com.braletec.activity.ShiChangJingjiaDetailActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.BaozhengjActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Bidding: JingJiaDetailActivity, JingjiaBaoMingActivity (deposit and bid), SeckillPlayerActivity. */
public class BiddingTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        PayTask.setResultForTests(null);
    }

    @Test
    public void aPaidDepositOpensBiddingAndABidIsRecordedAndListed() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        LoginInfoDate me = Market.signIn(backend, "13800138011");
        ActivityController<JingJiaDetailActivity> screen = open(phId);
        JingJiaDetailActivity detail = screen.get();
        // 当前报价: the start price before any bid; the deposit the ￥300 the deposit order charges
        assertEquals("100.0", Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_pic_price));
        assertEquals("300", Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_baozheng_price));
        View signUp = Market.view(detail.findViewById(R.id.recyclerView), R.id.tv_baoming);
        assertEquals("报名交保证金", Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_baoming));

        // the deposit: an order of the deposit, paid (the test's own answer of the billing stand-in)
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        tap(signUp);
        JingjiaBaoMingActivity deposit = next(detail, JingjiaBaoMingActivity.class);
        tap(deposit.findViewById(R.id.tv_sure_price));
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().resume();
        assertEquals(1, backend.store.where("deposits", "ppuId", me.getPpuId()).size());
        waitFor(() -> "出价".equals(Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_baoming)));

        // the bid: below the start price plus the step the screen refuses it, above it is recorded
        tap(signUp);
        JingjiaBaoMingActivity bid = next(detail, JingjiaBaoMingActivity.class);
        ((EditText) bid.findViewById(R.id.et_add_price)).setText("105");
        tap(bid.findViewById(R.id.tv_sure_price));
        assertEquals("输入金额不能小于起拍价和加价幅度总和：110.0", ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.et_add_price)).setText("120");
        tap(bid.findViewById(R.id.tv_sure_price));
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> bids = backend.store.table("bids");
        assertEquals(1, bids.size());
        assertEquals(120.0, (Double) bids.get(0).get("playerSuccessPrice"), 0.001);
        waitFor(() -> "120.0".equals(Market.text(detail.findViewById(R.id.recyclerView), R.id.tv_pic_price)));

        // the detail, back in sight, lists the bid under 出价记录, which opens all the bids
        screen.pause().resume();
        waitFor(() -> labelled(detail.findViewById(R.id.recyclerView), "出价记录") != null);
        tap(labelled(detail.findViewById(R.id.recyclerView), "出价记录"));
        SeckillPlayerActivity list = next(detail, SeckillPlayerActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(rows, R.id.tv_jingjia_price).size() == 1);
        View leader = Market.rows(rows, R.id.tv_jingjia_price).get(0);
        assertEquals("领先", Market.text(leader, R.id.tv_jingjia_order));
        assertEquals(me.getPpuNickname(), Market.text(leader, R.id.tv_jingjia_name));
        assertEquals("120.0", Market.text(leader, R.id.tv_jingjia_price));
    }

    @Test
    public void anUnpaidDepositLeavesTheBidButtonClosed() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        LoginInfoDate me = Market.signIn(backend, "13800138012");
        JingJiaDetailActivity detail = open(phId).get();
        tap(Market.view(detail.findViewById(R.id.recyclerView), R.id.tv_baoming));
        JingjiaBaoMingActivity deposit = next(detail, JingjiaBaoMingActivity.class);
        tap(deposit.findViewById(R.id.tv_sure_price));
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = backend.store.where("orders", "pharPpuId", me.getPpuId()).get(0);
        assertEquals("00", order.get("pharStatus"));
        assertEquals("01", order.get("pharOrderType"));
        assertTrue(backend.store.table("deposits").isEmpty());
    }

    @Test
    public void theStandInRefusesABidBelowTheLeadingPricePlusTheStep() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        LoginInfoDate me = Market.signIn(backend, "13800138013");
        JingJiaDetailActivity detail = open(phId).get();
        String pskpId = Market.listingOf(backend, phId);
        backend.store.insert("deposits", "id", Store.row("ppuId", me.getPpuId(), "pskpId", pskpId));
        // the screen knew a leading bid of 120; meanwhile another buyer bid 150
        Intent intent = new Intent(detail, JingjiaBaoMingActivity.class).putExtra("imageId", phId)
                .putExtra("pskpid", pskpId).putExtra("baozhengjin", "出价").putExtra("playerSuccessPrice", "120")
                .putExtra("jiaJiaFuDuPrice", "10").putExtra("qiPaiJiaPrice", "100").putExtra("baozhengjinPrice", "300");
        backend.store.insert("bids", "playerId", Store.row("pskpId", pskpId, "playerUserId", seller + "x",
                "playerUserName", "别人", "playerSuccessPrice", 150.0, "playerIsSuccess", "0", "playerPayState", "00"));
        JingjiaBaoMingActivity bid = Robolectric.buildActivity(JingjiaBaoMingActivity.class, intent).setup().get();
        ((EditText) bid.findViewById(R.id.et_add_price)).setText("135");
        tap(bid.findViewById(R.id.tv_sure_price));
        waitFor(() -> "出价不能低于160.0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.table("bids").size());
    }

    @Test
    public void theBidRecordsPageOfTheNewerPicturePageListsTheHighestBidFirst() {
        String seller = Market.seller(backend, "老王");
        String phId = Market.forBidding(backend, seller, "古桥", 100, 10);
        String pskpId = listing(phId);
        backend.store.insert("bids", "playerId", Store.row("pskpId", pskpId, "playerUserId", "9001",
                "playerUserName", "甲", "playerSuccessPrice", 120.0, "playerTime", Market.time(-60),
                "playerIsSuccess", "0", "playerPayState", "00"));
        backend.store.insert("bids", "playerId", Store.row("pskpId", pskpId, "playerUserId", "9002",
                "playerUserName", "乙", "playerSuccessPrice", 150.0, "playerTime", Market.time(-30),
                "playerIsSuccess", "0", "playerPayState", "00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaozhengjActivity.class).putExtra("imageId", phId);
        BaozhengjActivity records = Robolectric.buildActivity(BaozhengjActivity.class, intent).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(rows, R.id.bidding_number).size() == 2);
        List<View> shown = Market.rows(rows, R.id.bidding_number);
        assertEquals("领先", Market.text(shown.get(0), R.id.bidding_answer));
        assertEquals("乙", Market.text(shown.get(0), R.id.bidding_user_name));
        assertEquals("￥150", Market.text(shown.get(0), R.id.bidding_number));
        assertEquals("出局", Market.text(shown.get(1), R.id.bidding_answer));
        assertEquals("￥120", Market.text(shown.get(1), R.id.bidding_number));
    }

    @Test
    public void theNextPagesOfEndedAuctionsComeWhenTheirListIsScrolledToItsEndAndAFailedOneWhenScrolledThereAgain() throws Exception {
        String seller = Market.seller(backend, "老王");
        for (int i = 1; i <= 25; i++) { // two pages of ten and five more
            ended(seller, "旧桥" + i);
        }
        RecyclerView list = endedList();
        waitFor(() -> shown(list, "旧桥1"));
        // a finger drawn to the end of the first page: the second comes
        swipeUntil(list, true, () -> shown(list, "旧桥20"));

        // the server down while the list is scrolled to its end: the third page fails, the rows stay under the retry footer
        backend.stop();
        swipeUntil(list, true, () -> list.findViewById(R.id.list_footer_error_view) != null
                && list.findViewById(R.id.list_footer_error_view).isShown());
        View layer = ((View) list.getParent().getParent()).findViewById(R.id.error_layout);
        assertTrue(!layer.isShown() && shown(list, "旧桥20"));

        // up again, and scrolled to the end once more: the third page comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        swipe(list, false);
        swipeUntil(list, true, () -> shown(list, "旧桥25"));
    }

    @Test
    public void aPullDownOfAllAuctionsThatTheServerRefusesStopsItsSpinnerAndKeepsTheRows() {
        Market.forBidding(backend, Market.seller(backend, "老王"), "古桥", 100, 10);
        android.app.Activity bidding = Robolectric.buildActivity(ShiChangJingjiaDetailActivity.class, Market.tradeType("竞价")).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = Market.running(bidding.findViewById(R.id.viewpager), "古桥")) != null);
        RecyclerView list = (RecyclerView) row[0].getParent();
        // the server refuses the list (success false): the pull ends, its spinner stopped, over the rows it had
        backend.on("appImg/findPhotoByImgTypeIdAndShowTypeId.action", req -> Store.row("success", false, "msg", "系统繁忙"));
        pull(bidding, list);
        assertTrue(shown(list, "古桥"));
    }

    /** The bidding detail as a buyer opens it: the market tab's 竞价, its page 进行中, the auction's row. */
    private ActivityController<JingJiaDetailActivity> open(String phId) {
        Intent intent = Market.biddingDetail(Market.tradeType("竞价"), "古桥");
        assertEquals(phId, intent.getBundleExtra("bundle").getString("imageId"));
        ActivityController<JingJiaDetailActivity> screen = Robolectric.buildActivity(JingJiaDetailActivity.class, intent).setup();
        waitFor(() -> "古桥".equals(Market.text(screen.get().findViewById(R.id.recyclerView), R.id.tv_title)));
        return screen;
    }

    /** The listing id the stand-in gave the auction once the market has listed it (its 竞价, page 进行中). */
    private String listing(String phId) {
        Market.biddingDetail(Market.tradeType("竞价"), "古桥");
        return Market.listingOf(backend, phId);
    }

    /** A picture put up for bidding that ran from two hours ago to an hour ago. */
    private void ended(String seller, String title) {
        backend.store.insert("pictures", "phId", Store.row("phUid", seller, "phTitle", title, "phImageName", title,
                "phShowType", "04", "phSellForm", "2", "pskpStartPrice", 100, "pskpEachNum", 10,
                "pskpBeginTime", Market.time(-7200), "pskpEndTime", Market.time(-3600), "typeId", "1",
                "phThumbnailUrl", "p/" + title + ".jpg", "phCreatetime", Market.time(-10800)));
    }

    /** The market tab's 竞价 screen with its page 已结束 tapped: that page's list, once the pager has slid to it. */
    private RecyclerView endedList() {
        android.app.Activity bidding = Robolectric.buildActivity(ShiChangJingjiaDetailActivity.class, Market.tradeType("竞价")).setup().get();
        tap(bidding.findViewById(R.id.button_shichang_end));
        ViewPager pager = bidding.findViewById(R.id.viewpager);
        assertEquals(3, pager.getCurrentItem());
        for (int i = 0; i < 60 && pager.getScrollX() != 3 * pager.getWidth(); i++) { // a drawn frame at a time
            frame(bidding);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.recyclerView);
        }
        throw new AssertionError("the page 已结束 is not shown");
    }

    /** Whether a row of the bidding list, as the window laid it out, shows the title. */
    private static boolean shown(RecyclerView list, String title) {
        return Market.row(Market.rows(list, R.id.tv_jingjia_ima_name), R.id.tv_jingjia_ima_name, title) != null;
    }

    @SuppressWarnings("unchecked")
    private <T> T next(android.app.Activity from, Class<T> type) {
        // the screen goes to the background while the next one is shown
        shadowOf(from).getNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }
}
