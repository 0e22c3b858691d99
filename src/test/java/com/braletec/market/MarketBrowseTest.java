/*
 * Robolectric tests of the market screens, each run against a backend whose store the test seeds
 * through the Market helpers and backend.store and reads back afterwards. Robolectric does not
 * launch the activities a screen starts, so each test takes the intent a tap started, checks its
 * target and extras, and builds the next screen from that intent itself. Screens load
 * asynchronously, so each check waits on the views with waitFor or pause before asserting. At the
 * end, the onePicture and openDetail helpers wait for the by-type list to load and then open the
 * trade detail of its one picture.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.ImagePreviewActivity;
import com.braletec.account.LoginHelper;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.ShiChangDetailActivity;
import com.braletec.activity.SearchActivityOther;
import com.braletec.activity.ShiChangJingjiaDetailActivity;
import com.braletec.fragment.MarketFragment;
import com.braletec.stub.Store;
import com.braletec.ui.activity.SettingActivity;
import com.braletec.utils.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The market tab: trade types, the pictures of a type by category, the bidding lists, to a detail; a free picture's download. */
public class MarketBrowseTest extends AppTestBase {

    @Test
    public void aFairPricePictureIsFoundFromTheMarketTabAndOpened() throws InterruptedException {
        String seller = Market.seller(backend, "老王");
        // The returned picture id is what the store rows below are keyed by and what the detail's
        // bundle must carry later.
        String fog = Market.forSale(backend, seller, "02", "晨雾", 30);
        backend.store.first("pictures", "phId", fog).put("phProMake", "尼康"); // of its camera, the make alone was stored
        backend.store.first("pictures", "phId", fog).put("phThumbnailUrl", "pictures/" + fog + "_s.jpg"); // as an upload stores it
        // A real 8-by-5 PNG is stored under the picture id, so the preview has real bytes to
        // decode; its size is what the "8x5" assertion checks.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.store.insert("picture_files", "phId", Store.row("phId", fog, "bytes", png.toByteArray()));
        // A second picture under another code, so the row for 平价 has to be picked out by its name.
        Market.forSale(backend, seller, "03", "落日", 20);

        MainActivity main = Market.marketTab();
        // Tab index 3 of the main screen is the one whose list holds the type rows.
        RecyclerView types = main.getTabFragment(3).getView().findViewById(R.id.recyclerView);
        View fair = row(Market.rows(types, R.id.tv_name), "平价");
        // The price comes back formatted as a double, so 30 reads "30.0".
        assertEquals("30.0", Market.text(fair, R.id.tv_tejia_group01));
        // the picture stands in its frame; the frames the type leaves unused hide theirs
        View framed = fair.findViewById(R.id.iv_tejia_group01);
        // A positive height proves the image was laid out with room, not only flagged visible.
        assertTrue(framed.isShown() && framed.getHeight() > 0);
        // Same-instance parent check: the image sits directly inside the fl_tejia_group01 frame.
        assertSame(fair.findViewById(R.id.fl_tejia_group01), framed.getParent());
        // With one picture in this type, the second frame's image stays hidden.
        assertFalse(fair.findViewById(R.id.iv_tejia_group02).isShown());
        tap(fair);
        // The tap only records the started intent; the by-type screen is built from it below.
        Intent toType = shadowOf(main).getNextStartedActivity();
        assertEquals(ShiChangDetailActivity.class.getName(), toType.getComponent().getClassName());
        assertEquals("平价", toType.getStringExtra("title"));

        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class, toType).setup().get();
        // The pager gets its adapter and pages only once the categories arrive, so an empty or
        // absent adapter means not loaded yet.
        waitFor(() -> {
            ViewPager pager = byType.findViewById(R.id.viewPager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        RecyclerView pictures = onePicture(byType);
        View picture = Market.rows(pictures, R.id.tv_pic_price).get(0);
        tap(picture);
        Intent toDetail = shadowOf(byType).getNextStartedActivity();
        assertEquals(JiaoYiDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The bundle carries the picture id and the type's name under jingJiaTypeId, which the
        // detail screen reads.
        assertEquals(fog, toDetail.getBundleExtra("bundle").getString("phId"));
        assertEquals("平价", toDetail.getBundleExtra("bundle").getString("jingJiaTypeId"));

        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class, toDetail).setup().get();
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        // The header is a list whose rows bind after the detail loads, so the title is awaited
        // before the other fields are read.
        waitFor(() -> "晨雾".equals(Market.text(header, R.id.tv_title)));
        assertEquals("30.0", Market.text(header, R.id.tv_pic_price));
        assertEquals("卖版权", Market.text(header, R.id.tv_biaoqian));
        // For this priced picture the buy button shows and the free-download button does not.
        assertTrue(Market.view(header, R.id.btn_buy).isShown());
        assertFalse(Market.view(header, R.id.btn_free_download).isShown());
        assertEquals("", Market.text(header, R.id.tv_desc));
        assertEquals("", Market.text(header, R.id.tv_lable));

        // its cover opens the preview: the make reads as stored, the rows of what was not stored are gone
        tap(Market.view(header, R.id.iv_cover));
        // Idling the main looper runs the work the preview posted in its setup, so its rows are
        // bound before they are read.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.findViewById(R.id.ll_pinpai).isShown());
        assertEquals("尼康", Market.text(preview.findViewById(R.id.ll_pinpai), R.id.tv_pinpai));
        // Each of these ten exif rows must be hidden, since only the make was stored for this
        // picture.
        for (int row : new int[]{R.id.ll_kuaimen, R.id.ll_iso, R.id.ll_xinghao, R.id.ll_jingtou, R.id.ll_shijian, R.id.ll_jiaoju,
                R.id.ll_xiangji, R.id.ll_baoguang, R.id.ll_jiaoduan, R.id.ll_gaungquan}) {
            assertFalse(preview.findViewById(row).isShown());
        }
        // the cover's address loads the uploaded picture, 8 by 5, and no 图片加载缓慢 is toasted
        pause(10000, () -> !preview.findViewById(R.id.progress).isShown());
        Drawable loaded = ((ImageView) preview.findViewById(R.id.photoview)).getDrawable();
        assertEquals("8x5", loaded.getIntrinsicWidth() + "x" + loaded.getIntrinsicHeight());
        assertFalse(ShadowToast.showedToast("图片加载缓慢"));
        // a buyer's bar holds no edit picture (the edit screen is the seller's); ← closes the detail
        assertFalse(detail.findViewById(R.id.actionbar_sao).getWidth() > 0);
        tap(detail.findViewById(R.id.actionbar_left_img));
        // The back arrow finishes the detail synchronously, so no wait is needed.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSellerSeenSignedOutIsFollowedOnceTheBuyerHasSignedIn() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        // The buyer signs in first so the account exists; the settings screen then signs it out
        // before the picture is opened.
        String me = Market.signIn(backend, "13800138602").getPpuId();
        // signed out in the settings, the buyer opens the picture; 关注 leads to sign-in
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // up_login signs the user out, and the settings screen finishes when that is done.
        tap(settings.findViewById(R.id.up_login));
        waitFor(settings::isFinishing);
        JiaoYiDetailActivity detail = Market.tradeDetail("平价", "30.0", "晨雾").get();
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        tap(Market.view(header, R.id.tv_attention));
        // While signed out, 关注 sends the user to LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // signed in, back on the picture, 关注 follows the seller
        LoginHelper.login("13800138602", "secret12");
        tap(Market.view(header, R.id.tv_attention));
        waitFor(() -> "已关注".equals(Market.text(header, R.id.tv_attention)));
        // The follows row keyed by the buyer's id must name the seller as the one followed.
        assertEquals(seller, backend.store.first("follows", "pufFollowerId", me).get("pufFollowingId"));
    }

    @Test
    public void aFreePictureIsDownloadedAndTheScreenSaysWhere() throws InterruptedException {
        String seller = Market.seller(backend, "老王");
        String mist = Market.forSale(backend, seller, "05", "薄雾", 0);
        backend.store.first("pictures", "phId", mist).put("phThumbnailUrl", "pictures/" + mist + "_s.jpg"); // as an upload stores it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The stored PNG is 6 pixels wide, the width the saved file is checked against at the end.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.store.insert("picture_files", "phId", Store.row("phId", mist, "bytes", png.toByteArray()));

        // The by-type screen for 无偿 is built straight from the intent Market.tradeType gives,
        // skipping the market tab.
        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class, Market.tradeType("无偿")).setup().get();
        RecyclerView pictures = onePicture(byType);
        tap(Market.rows(pictures, R.id.tv_pic_price).get(0));
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                shadowOf(byType).getNextStartedActivity()).setup().get();
        RecyclerView header = detail.findViewById(R.id.recyclerView);
        waitFor(() -> "薄雾".equals(Market.text(header, R.id.tv_title)));
        // xUtils' loadDrawable holds its stand-in view weakly: a collection during the download drops the answer
        // without a word (onFinished only), and the user taps again
        BooleanSupplier saved = () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片已保存到 ");
        // At most five taps; each is followed by a bounded wait, and the loop ends as soon as the
        // saved toast appears.
        for (int i = 0; i < 5 && !saved.getAsBoolean(); i++) {
            tap(Market.view(header, R.id.btn_free_download));
            pause(5000, saved);
        }
        // Fails here if none of the five tries produced the saved toast.
        waitFor(saved);
        // The prefix "图片已保存到 " is six characters plus a space, 7 in all, so substring(7) leaves
        // the file path; decoding it must give the 6-pixel-wide bitmap.
        assertEquals(6, BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().substring(7)).getWidth()); // the saved picture
    }

    @Test
    public void aRunningAuctionIsListedUnderRunningAndOpensItsBiddingDetail() {
        String seller = Market.seller(backend, "老王");
        String bridge = Market.forBidding(backend, seller, "古桥", 100, 10);
        Intent toBidding = Market.tradeType("竞价");
        // The 竞价 type opens the bidding screen rather than ShiChangDetailActivity.
        assertEquals(ShiChangJingjiaDetailActivity.class.getName(), toBidding.getComponent().getClassName());

        Intent toDetail = Market.biddingDetail(toBidding, "古桥");
        assertEquals(JingJiaDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The bidding detail's bundle holds the picture id as imageId and a non-null pskpid.
        assertEquals(bridge, toDetail.getBundleExtra("bundle").getString("imageId"));
        assertNotNull(toDetail.getBundleExtra("bundle").getString("pskpid"));
    }

    @Test
    public void anAuctionNotYetBegunIsListedUnderAllAndUpcomingWithItsStartTime() {
        String seller = Market.seller(backend, "老王");
        // The start offset lies between the creation offset (-7200) and the end offset (7200), so
        // the auction is created but not yet begun.
        String begin = Market.time(3600);
        // Inserted directly rather than with Market.forBidding so that the begin and end times can
        // be set.
        backend.store.insert("pictures", "phId", Store.row("phUid", seller, "phTitle", "石塔", "phImageName", "石塔",
                "phShowType", "04", "phSellForm", "2", "pskpStartPrice", 100.0, "pskpEachNum", 10.0,
                "pskpBeginTime", begin, "pskpEndTime", Market.time(7200), "typeId", "1",
                "phThumbnailUrl", "p/石塔.jpg", "phCreatetime", Market.time(-7200)));
        ActivityController<ShiChangJingjiaDetailActivity> screen = Robolectric.buildActivity(ShiChangJingjiaDetailActivity.class,
                Market.tradeType("竞价")).setup();
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        // A one-slot array lets the lambda hand the found row back out, since a lambda cannot
        // assign a local.
        View[] listed = new View[1];
        waitFor(() -> (listed[0] = Market.running(pager, "石塔")) != null); // 全部, the first page
        assertEquals("开始时间：", Market.text(listed[0], R.id.tv_time_lable));
        assertEquals(begin, Market.text(listed[0], R.id.tv_tv_time));
        tap(screen.get().findViewById(R.id.button_shichang_start)); // 即将开始
        // The pager scrolls to its third page, index 2, whose offset is twice its width, e.g. 2160
        // for a 1080-wide pager; at most 60 frames are drawn waiting for it.
        for (int i = 0; i < 60 && pager.getScrollX() != 2 * pager.getWidth(); i++) {
            frame(screen.get());
        }
        View[] tower = new View[1];
        // The same auction must be listed on that page with the same start label and time.
        waitFor(() -> (tower[0] = Market.running(pager, "石塔")) != null);
        assertEquals("开始时间：", Market.text(tower[0], R.id.tv_time_lable));
        assertEquals(begin, Market.text(tower[0], R.id.tv_tv_time));
        // The controller is torn down explicitly, ending the screen's lifecycle before the test
        // ends.
        screen.pause().stop().destroy();
    }

    @Test
    public void theMarketsTwoTabsShowOnlyTheTappedOneAfterTheScreenIsLeftAndComeBackTo() {
        // MarketFragment (社库 and 图库) in the main screen's place, left for another page and come back to
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MarketFragment market = new MarketFragment();
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, market).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // A blank fragment replaces the market on the back stack, so popping it rebuilds the
        // market's view.
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        main.getFragmentManager().popBackStack();
        // popBackStack is asynchronous; drawing a frame lets the pop run before the view is used.
        frame(main);

        tap(labelled(market.getView(), "图库"));
        ViewGroup slot = market.getView().findViewById(R.id.braletec_layout);
        List<View> shown = new ArrayList<>();
        // Only the children of the slot that are actually shown are collected.
        for (int i = 0; i < slot.getChildCount(); i++) {
            if (slot.getChildAt(i).isShown()) shown.add(slot.getChildAt(i));
        }
        assertEquals(1, shown.size());
        // Exactly one page may show, and it must be the 图库 page holding ku_recyclerView.
        assertNotNull(shown.get(0).findViewById(R.id.ku_recyclerView));
    }

    @Test
    public void aPictureGroupOfTheSignedInUsersOwnLibraryIsDeletedFromItsEditIcon() {
        String me = Market.signIn(backend, "13800138602").getPpuId();
        String fog = Market.forSale(backend, me, "01", "晨雾", 10);
        // MarketFragment in the main screen's place, its first tab 社库 listing the user's own groups
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MarketFragment market = new MarketFragment();
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, market).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = market.getView().findViewById(R.id.she_recyclerView);
        // The edit icon appears only once the user's own group has loaded into the 社库 list.
        waitFor(() -> groups.findViewById(R.id.bianji_img) != null && groups.findViewById(R.id.bianji_img).isShown());

        tap(groups.findViewById(R.id.bianji_img));
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        // Confirming the dialog sends the delete; cancelling would leave the picture.
        tap(ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // store.first returns null once the picture's row is deleted.
        assertEquals(null, backend.store.first("pictures", "phId", fog));
        waitFor(() -> groups.findViewById(R.id.found_img) == null);
    }

    @Test
    public void searchingAFairPriceWordListsOnlyThePicturesWithIt() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        Market.forSale(backend, seller, "02", "落日", 20);
        // 晨光 matches the word 晨 but sits under another code, so a single hit shows the search
        // stays within 平价.
        Market.forSale(backend, seller, "03", "晨光", 10);
        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class, Market.tradeType("平价")).setup().get();
        tap(byType.findViewById(R.id.ll_search));
        SearchActivityOther search = Robolectric.buildActivity(SearchActivityOther.class, shadowOf(byType).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.actionbar_search_bar)).setText("晨");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(found, R.id.tv_pic_price).size() == 1);
        // The one hit's price, 30.0, identifies it as 晨雾.
        assertEquals("30.0", Market.text(Market.rows(found, R.id.tv_pic_price).get(0), R.id.tv_pic_price));

        // a word that finds nothing: the "暂无数据" layer covers the hit the list still holds
        View hit = Market.rows(found, R.id.tv_pic_price).get(0);
        ((EditText) search.findViewById(R.id.actionbar_search_bar)).setText("雪");
        EmptyLayout layer = search.findViewById(R.id.empty_layout);
        waitFor(() -> layer.isShown() && layer.getErrorState() == EmptyLayout.NODATA);
        Rect over = new Rect(), stale = new Rect();
        layer.getGlobalVisibleRect(over);
        hit.getGlobalVisibleRect(stale);
        // The layer's visible area contains the old row's, so the stale hit is covered rather than
        // removed.
        assertTrue(over.contains(stale));
    }

    @Test
    public void theSellerFollowedFromATradeDetailReadsFollowedWhenItIsReopened() {
        String seller = Market.seller(backend, "老王");
        Market.forSale(backend, seller, "02", "晨雾", 30);
        String me = Market.signIn(backend, "13800138601").getPpuId();
        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class, Market.tradeType("平价")).setup().get();
        // Waits for the list to load before any detail is opened.
        onePicture(byType);

        ActivityController<JiaoYiDetailActivity> first = openDetail(byType);
        RecyclerView header = first.get().findViewById(R.id.recyclerView);
        assertEquals("关注", Market.text(header, R.id.tv_attention));
        tap(Market.view(header, R.id.tv_attention));
        waitFor(() -> "已关注".equals(Market.text(header, R.id.tv_attention)));
        assertEquals(seller, backend.store.first("follows", "pufFollowerId", me).get("pufFollowingId"));
        tap(first.get().findViewById(R.id.actionbar_left_img));
        // The first detail is destroyed, so the reopened one must get the follow state afresh.
        first.pause().stop().destroy();

        RecyclerView again = openDetail(byType).get().findViewById(R.id.recyclerView);
        // Read without waiting: openDetail has already waited for the title, and the follow state
        // is in place by then.
        assertEquals("已关注", Market.text(again, R.id.tv_attention));
    }

    /** The list of the type's first category once it shows its one picture (the pager makes the page when the categories come). */
    private RecyclerView onePicture(ShiChangDetailActivity byType) {
        // The list exists only after the pager builds its page, so its presence is checked before
        // its rows are counted.
        waitFor(() -> byType.findViewById(R.id.recyclerView) != null
                && Market.rows(byType.findViewById(R.id.recyclerView), R.id.tv_pic_price).size() == 1);
        return byType.findViewById(R.id.recyclerView);
    }

    /** The trade detail of the one picture of the list, once it shows. */
    private ActivityController<JiaoYiDetailActivity> openDetail(ShiChangDetailActivity byType) {
        // Taps the price row of the first picture; the screen must already list it.
        tap(Market.rows(byType.findViewById(R.id.recyclerView), R.id.tv_pic_price).get(0));
        ActivityController<JiaoYiDetailActivity> c = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                shadowOf(byType).getNextStartedActivity()).setup();
        // Waits for the title 晨雾, so this helper fits only the tests that list that picture.
        waitFor(() -> "晨雾".equals(Market.text(c.get().findViewById(R.id.recyclerView), R.id.tv_title)));
        return c;
    }

    /**
     * Finds the type row whose tv_name equals the given name, and fails with that name if there is
     * none.
     */
    private static View row(List<View> rows, String name) {
        for (View r : rows) {
            if (name.equals(Market.text(r, R.id.tv_name))) return r;
        }
        throw new AssertionError("no row " + name);
    }
}
