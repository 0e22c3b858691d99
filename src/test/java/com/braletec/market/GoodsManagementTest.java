package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.AlterDetailActivity;
import com.braletec.activity.GoodsManagerKindActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.WuchangListActivity;
import com.braletec.activity.NewGoodsManagerActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.CommodityManageActivity;
import com.braletec.ui.fragment.CommodityMageFragment;
import com.braletec.utils.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods management: NewGoodsManagerActivity lists the seller's goods on sale by trade type. */
public class GoodsManagementTest extends AppTestBase {

    @Test
    public void theSellersGoodsAreListedUnderTheirTradeType() {
        LoginInfoDate me = Market.signIn(backend, "13800138031");
        Market.forSale(backend, me.getPpuId(), "03", "雪松", 12);
        Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        Market.forSale(backend, me.getPpuId(), "02", "落日", 20);
        Market.forSale(backend, Market.seller(backend, "别人"), "02", "远山", 15);

        NewGoodsManagerActivity goods = fromSideMenu("商品管理", NewGoodsManagerActivity.class).get();
        ListView list = goods.findViewById(R.id.lv_showmydata);
        waitFor(() -> list.getAdapter().getCount() == 4 + 3);
        assertEquals(Arrays.asList("特价", "雪松", "平价", "晨雾", "落日", "竞价", "无偿"), scrolled(list));
    }

    @Test
    public void aPictureTheSellerWithdrawsOnItsDetailLeavesTheList() {
        LoginInfoDate me = Market.signIn(backend, "13800138032");
        String fog = Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        NewGoodsManagerActivity goods = fromSideMenu("商品管理", NewGoodsManagerActivity.class).get();
        ListView list = goods.findViewById(R.id.lv_showmydata);
        waitFor(() -> shown(list).contains("晨雾"));

        // the good's row opens its detail
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Market.shows(list.getChildAt(i), "晨雾")) tap(list.getChildAt(i).findViewById(R.id.ll_withdraw_item));
        }
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                Shadows.shadowOf(goods).getNextStartedActivity()).setup().get();
        waitFor(() -> "撤销".equals(((TextView) detail.findViewById(R.id.actionbar_right_text)).getText().toString()));
        tap(detail.findViewById(R.id.actionbar_right_text));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00", backend.store.first("pskp", "pskpPicId", fog).get("pskpSoldoutState"));

        // 商品管理 opened again lists no goods
        ListView again = fromSideMenu("商品管理", NewGoodsManagerActivity.class).get().findViewById(R.id.lv_showmydata);
        waitFor(() -> shown(again).equals(Arrays.asList("特价", "平价", "竞价", "无偿")));
    }

    @Test
    public void aTradeTypeTappedOpensTheSellersGoodsOfThatType() {
        LoginInfoDate me = Market.signIn(backend, "13800138033");
        Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        NewGoodsManagerActivity goods = fromSideMenu("商品管理", NewGoodsManagerActivity.class).get();
        ListView list = goods.findViewById(R.id.lv_showmydata);
        waitFor(() -> list.getAdapter().getCount() == 5);
        waitFor(() -> header(list, "平价") != null);
        tap(header(list, "平价"));

        Intent next = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsManagerKindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("kind", -1));
        // its layout holds the list's slot (fl_goodsmanager_kind), so the screen opens
        GoodsManagerKindActivity kind = Robolectric.buildActivity(GoodsManagerKindActivity.class, next).setup().get();
        waitFor(() -> lists(kind.getWindow().getDecorView(), "晨雾"));
    }

    @Test
    public void theFreeTypeTappedOpensItsOwnListAlsoWhenTheSellerHasGoods() {
        LoginInfoDate me = Market.signIn(backend, "13800138034");
        Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        String snow = Market.forSale(backend, me.getPpuId(), "05", "雪松", 0);
        backend.store.first("pictures", "phId", snow).put("phSellForm", "3");
        NewGoodsManagerActivity goods = fromSideMenu("商品管理", NewGoodsManagerActivity.class).get();
        ListView list = goods.findViewById(R.id.lv_showmydata);
        waitFor(() -> list.getAdapter().getCount() == 6);
        swipeUntil(list, true, () -> header(list, "无偿") != null);
        tap(header(list, "无偿"));

        Intent next = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(WuchangListActivity.class.getName(), next.getComponent().getClassName());
        // its layout holds the list's slot (fl_goodsmanager_kind) too
        WuchangListActivity free = Robolectric.buildActivity(WuchangListActivity.class, next).setup().get();
        waitFor(() -> lists(free.getWindow().getDecorView(), "雪松"));
    }

    @Test
    public void afterTheFreeTypeIsTappedEachGoodStillShowsItsOwnPrice() {
        LoginInfoDate me = Market.signIn(backend, "13800138035");
        Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        String snow = Market.forSale(backend, me.getPpuId(), "05", "雪松", 0);
        backend.store.first("pictures", "phId", snow).put("phSellForm", "3");
        backend.store.first("pictures", "phId", snow).put("phTag", "雪景"); // its edit screen saves a good with a tag
        ActivityController<NewGoodsManagerActivity> screen = fromSideMenu("商品管理", NewGoodsManagerActivity.class);
        NewGoodsManagerActivity goods = screen.get();
        ListView list = goods.findViewById(R.id.lv_showmydata);
        waitFor(() -> list.getAdapter().getCount() == 6);
        swipeUntil(list, true, () -> header(list, "无偿") != null);
        tap(header(list, "无偿"));
        assertEquals(WuchangListActivity.class.getName(), Shadows.shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        // back on the list, which draws its rows again when the goods change: another is put up for sale,
        // and 雪松 is saved on its detail's edit screen (its row opens the detail)
        screen.pause().resume();
        Market.forSale(backend, me.getPpuId(), "02", "落日", 20);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Market.shows(list.getChildAt(i), "雪松")) tap(list.getChildAt(i).findViewById(R.id.ll_withdraw_item));
        }
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                Shadows.shadowOf(goods).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.actionbar_sao).isShown());
        tap(detail.findViewById(R.id.actionbar_sao));
        AlterDetailActivity edit = Robolectric.buildActivity(AlterDetailActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        tap(edit.findViewById(R.id.actionbar_right_text));
        waitFor(edit::isFinishing);
        swipeUntil(list, false, () -> price(list, "落日") != null);
        assertEquals("30.0", price(list, "晨雾"));
        assertEquals("20.0", price(list, "落日"));
        swipeUntil(list, true, () -> "免费".equals(price(list, "雪松")));
    }

    @Test
    public void aNextPageOfTheShownPicturesThatFailedComesWhenTheListIsScrolledToItsEndAgain() throws Exception {
        LoginInfoDate me = Market.signIn(backend, "13800138036");
        for (int i = 1; i <= 11; i++) {
            Market.forSale(backend, me.getPpuId(), "01", "展品" + i, 10);
        }
        // the newer "me" screen's 商品管理, on its first page 展示: ten pictures, the newest first
        CommodityManageActivity goods = fromMeScreen("商品管理", CommodityManageActivity.class).get();
        View page = shownPage(goods);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        waitFor(() -> labelled(rows, "展品11") != null);

        // the server down while the list is scrolled to its end: the next page fails, the rows stay
        backend.stop();
        swipeUntil(rows, true, () -> rows.findViewById(R.id.list_footer_error_view) != null
                && rows.findViewById(R.id.list_footer_error_view).isShown());
        assertTrue(!page.findViewById(R.id.empty_layout).isShown() && labelled(rows, "展品2") != null);

        // up again, and scrolled to the end once more: the eleventh picture comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        swipe(rows, false);
        swipeUntil(rows, true, () -> labelled(rows, "展品1") != null);
    }

    @Test
    public void theEmptyShownPicturesTappedWithoutNetworkSayNoNetworkAndTappedOnlineLoadAgain() {
        LoginInfoDate me = Market.signIn(backend, "13800138037");
        CommodityManageActivity goods = fromMeScreen("商品管理", CommodityManageActivity.class).get();
        View page = shownPage(goods);
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        waitFor(() -> layer.isShown() && layer.getErrorState() == EmptyLayout.NODATA);

        // tapped with the network down: it says so, and asks for nothing
        network(false);
        tap(layer);
        assertEquals(goods.getString(R.string.sw_empty_no_network), ((TextView) message(layer)).getText().toString());

        // the network back, a picture shown meanwhile, and tapped again: the list loads it
        network(true);
        Market.forSale(backend, me.getPpuId(), "01", "展品", 10);
        tap(layer);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        waitFor(() -> labelled(rows, "展品") != null && !layer.isShown());
    }

    @Test
    public void theNoNetworkLayerOfAPulledListOfTwoPagesTappedOnlineLoadsItFromItsStart() {
        LoginInfoDate me = Market.signIn(backend, "13800138038");
        for (int i = 1; i <= 11; i++) {
            Market.forSale(backend, me.getPpuId(), "01", "展品" + i, 10);
        }
        CommodityManageActivity goods = fromMeScreen("商品管理", CommodityManageActivity.class).get();
        View page = shownPage(goods);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        EmptyLayout layer = page.findViewById(R.id.empty_layout);
        waitFor(() -> labelled(rows, "展品11") != null);
        swipeUntil(rows, true, () -> labelled(rows, "展品1") != null); // its second page

        // back at its top and pulled with the network down: the layer says so
        swipeUntil(rows, false, () -> !rows.canScrollVertically(-1));
        network(false);
        pull(goods, rows);
        assertTrue(layer.isShown() && layer.getErrorState() == EmptyLayout.NETWORK_ERROR);

        // the network back, a picture shown meanwhile, and the layer tapped: the list loads from its start
        network(true);
        Market.forSale(backend, me.getPpuId(), "01", "展品12", 10);
        tap(layer);
        waitFor(() -> labelled(rows, "展品12") != null && !layer.isShown());
    }

    /** The message line of an empty layer (its one text). */
    private static View message(EmptyLayout layer) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof TextView) return layer.getChildAt(i);
        }
        throw new AssertionError("no message");
    }

    /** The view of the goods screen's page that the user sees (its pages load when they are shown). */
    private static View shownPage(CommodityManageActivity goods) {
        for (android.app.Fragment f : goods.getFragmentManager().getFragments()) {
            if (f instanceof CommodityMageFragment && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    /** The price the window shows in the good's row (null if no row shows it). */
    private static String price(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.goodslist_kind_item_name);
            if (name != null && title.equals(name.getText().toString())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.goodslist_kind_item_price)).getText().toString();
            }
        }
        return null;
    }

    /** The tappable header (ll_my_tab) of the row the window shows with the trade type's name. */
    private static View header(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_my_listview_item);
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i).findViewById(R.id.ll_my_tab);
        }
        return null;
    }

    /** Whether a goods list (lv_showdata) under the root shows the title in a row the window laid out. */
    private static boolean lists(View root, String title) {
        if (root instanceof ListView && root.getId() == R.id.lv_showdata) {
            ListView lv = (ListView) root;
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (Market.shows(lv.getChildAt(i), title)) return true;
            }
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (lists(g.getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    /** What each row shows, read as the window lays it out while the list is swiped up half its height at a time. */
    private List<String> scrolled(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 30 && out.size() < list.getAdapter().getCount(); i++) {
            List<String> shown = shown(list);
            for (int row = out.size(); row <= list.getLastVisiblePosition(); row++) {
                out.add(shown.get(row - list.getFirstVisiblePosition()));
            }
            swipe(list, true);
        }
        return out;
    }

    /** What each row the window laid out shows: a trade type's name or a good's title. */
    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.goodslist_kind_item_name);
            TextView type = list.getChildAt(i).findViewById(R.id.tv_my_listview_item);
            out.add((name != null ? name : type).getText().toString());
        }
        return out;
    }
}
