package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.NewGoodsManagerActivity;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods management: NewGoodsManagerActivity lists the seller's goods on sale by trade type. */
public class GoodsManagementTest extends AppTestBase {

    @Test
    public void theSellersGoodsAreListedUnderTheirTradeType() {
        LoginInfoDate me = Market.signIn(backend, "13800138031");
        Market.forSale(backend, me.getPpuId(), "03", "雪松", 12);
        Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        Market.forSale(backend, me.getPpuId(), "02", "落日", 20);
        Market.forSale(backend, Market.seller(backend, "别人"), "02", "远山", 15);

        NewGoodsManagerActivity goods = Robolectric.buildActivity(NewGoodsManagerActivity.class).setup().get();
        ListAdapter rows = ((ListView) goods.findViewById(R.id.lv_showmydata)).getAdapter();
        waitFor(() -> rows.getCount() == 4 + 3);
        assertEquals("特价", rows.getItem(0));
        assertEquals("雪松", title(rows.getItem(1)));
        assertEquals("平价", rows.getItem(2));
        assertEquals("晨雾", title(rows.getItem(3)));
        assertEquals("落日", title(rows.getItem(4)));
        assertEquals("竞价", rows.getItem(5));
        assertEquals("无偿", rows.getItem(6));
    }

    @Test
    public void aPictureTheSellerWithdrawsOnItsDetailLeavesTheList() {
        LoginInfoDate me = Market.signIn(backend, "13800138032");
        String fog = Market.forSale(backend, me.getPpuId(), "02", "晨雾", 30);
        NewGoodsManagerActivity goods = Robolectric.buildActivity(NewGoodsManagerActivity.class).setup().get();
        ListAdapter rows = ((ListView) goods.findViewById(R.id.lv_showmydata)).getAdapter();
        waitFor(() -> rows.getCount() == 5);

        Intent intent = Market.bundled(new Intent(goods, JiaoYiDetailActivity.class), "phId", fog, "jingJiaTypeId", "平价");
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class, intent).setup().get();
        waitFor(() -> "撤销".equals(((TextView) detail.findViewById(R.id.actionbar_right_text)).getText().toString()));
        detail.findViewById(R.id.actionbar_right_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00", backend.store.first("pskp", "pskpPicId", fog).get("pskpSoldoutState"));

        goods.sendBroadcast(new Intent(Contacts.SHICHANG_ALTER_REFRESH));
        waitFor(() -> rows.getCount() == 4);
        assertTrue(rows.getItem(1) instanceof String);
    }

    private static String title(Object row) {
        return ((GoodsManagerDataBean.DataEntity.MyDataEntity) row).getPskpTitle();
    }
}
