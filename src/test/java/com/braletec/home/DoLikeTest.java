/*
 * Tests DoLikeActivity, reached the way a buyer reaches it: market tab, the "平价" list, a picture's
 * row, and then its trade detail's like button. The backend store is seeded with an author and a
 * picture and then read back. A free like adds a row to "image_loves" with MID set to the picture
 * and UIDCur to the liker. A paid like adds a row to "orders" and, as the shown asserts require,
 * no like until the payment succeeds. likeScreenFromTradeDetail rewrites the picture row before
 * the main screen is built, so the market lists it at the given price.
 */
package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.DoLikeActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.ShiChangDetailActivity;
import com.braletec.bean.LoginInfoDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Liking a picture on DoLikeActivity, opened from the picture's trade detail: a free like is counted, a paid one makes an order. */
public class DoLikeTest extends AppTestBase {

    @Test
    public void aFreeLikeIsCountedOnThePictureAndClosesTheScreen() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "雪山", "");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138401", "secret12");

        DoLikeActivity like = likeFromTradeDetail(pic, "雪山");
        // tv_dolove sets the amount field to "0", which the next line checks before the like is
        // sent.
        tap(like.findViewById(R.id.tv_dolove));
        assertEquals("0", ((EditText) like.findViewById(R.id.et_dolike_num)).getText().toString());
        tap(like.findViewById(R.id.btn_dolike));
        waitFor(like::isFinishing);
        // The like row names the picture as MID and the signed-in user as UIDCur.
        assertEquals(me.getPpuId(), backend.store.first("image_loves", "MID", pic).get("UIDCur"));
    }

    @Test
    public void anEmptyAmountIsTakenAsAFreeLike() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "冰湖", "");
        LoginHelper.registerAndLogin(backend, "13800138402", "secret12");
        DoLikeActivity like = likeFromTradeDetail(pic, "冰湖");
        ((EditText) like.findViewById(R.id.et_dolike_num)).setText("");
        tap(like.findViewById(R.id.btn_dolike));
        waitFor(like::isFinishing);
        // No order and exactly one like: the empty amount counted as a free like.
        assertTrue(backend.store.where("orders", "pharPicId", pic).isEmpty());
        assertEquals(1, backend.store.where("image_loves", "MID", pic).size());
    }

    @Test
    public void aPaidLikeMakesAnOrderForTheAuthorAndCountsNothingUnpaid() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "云海", "");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138403", "secret12");
        DoLikeActivity like = likeFromTradeDetail(pic, "云海");
        // tv_5yuan picks a 5-yuan like, so the amount is not zero and an order is made.
        tap(like.findViewById(R.id.tv_5yuan));
        tap(like.findViewById(R.id.btn_dolike));
        // No payment result is set for PayTask in this test, so the app reports the payment as not
        // done, and the test waits for that toast.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = backend.store.first("orders", "pharPpuId", me.getPpuId());
        assertEquals("00", order.get("pharOrderType"));
        // The order's total is 5.0 and its seller is the picture's author, while status "00" marks
        // it as not yet paid.
        assertEquals(5.0, (Double) order.get("pharTotalPrice"), 0);
        assertEquals(author, order.get("porderSellUserId"));
        assertEquals("00", order.get("pharStatus"));
        // An unpaid like adds nothing to "image_loves".
        assertTrue(backend.store.where("image_loves", "MID", pic).isEmpty());
    }

    @Test
    public void aLikeScreenLeftEarlierLikesNothingWhenALaterLikeIsPaid() throws Exception {
        String author = Home.author(backend, "老孙");
        String left = Home.picture(backend, author, "草原", "");
        String paid = Home.picture(backend, author, "星空", "");
        LoginHelper.registerAndLogin(backend, "13800138404", "secret12");
        // the like screen of one picture opened and left by its back arrow, without liking
        ActivityController<DoLikeActivity> first = likeScreenFromTradeDetail(left, "草原", 10.0);
        tap(first.get().findViewById(R.id.actionbar_left_img));
        assertTrue(first.get().isFinishing());
        // The first screen is taken through pause, stop and destroy, so any callback it left
        // behind would have run by the time the later payment ends.
        first.pause().stop().destroy();

        // another picture liked with 5 yuan, and the payment made
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        try {
            DoLikeActivity like = likeScreenFromTradeDetail(paid, "星空", 12.0).get();
            tap(like.findViewById(R.id.tv_5yuan));
            tap(like.findViewById(R.id.btn_dolike));
            waitFor(like::isFinishing);
            waitFor(() -> !backend.store.where("image_loves", "MID", paid).isEmpty());
            // A like on the left picture would be the fault under test, so the test waits up to a
            // second for one; the next asserts need that wait to have passed with none appearing.
            pause(1000, () -> !backend.store.where("image_loves", "MID", left).isEmpty());
        } finally {
            PayTask.setResultForTests(null);
        }
        // The paid picture has exactly one like, and the picture whose screen was left has none.
        assertEquals(1, backend.store.where("image_loves", "MID", paid).size());
        assertTrue(backend.store.where("image_loves", "MID", left).isEmpty());
    }

    private DoLikeActivity likeFromTradeDetail(String pic, String title) {
        // A price of 10.0 makes the row's price text "10.0".
        return likeScreenFromTradeDetail(pic, title, 10.0).get();
    }

    /**
     * The picture, put on sale at a fair price, opened the way a buyer opens it: market tab, 平价,
     * its row, the trade detail (JiaoYiDetailActivity), whose like button opens DoLikeActivity.
     */
    private ActivityController<DoLikeActivity> likeScreenFromTradeDetail(String pic, String title, double price) {
        Map<String, Object> row = backend.store.first("pictures", "phId", pic);
        // The show type, price and type id are set on the stored row before the main screen loads,
        // so the market's "平价" list includes the picture.
        row.put("phShowType", "02");
        row.put("phSellPrice", price);
        row.put("typeId", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_market));
        // Tab fragment 3 is the market tab; its list of types holds the "平价" row.
        RecyclerView types = main.getTabFragment(3).getView().findViewById(R.id.recyclerView);
        waitFor(() -> row(types, R.id.tv_name, "平价") != null);
        tap(row(types, R.id.tv_name, "平价"));
        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The wait covers the list existing and its row with the price text, since the detail list
        // loads after the screen is set up.
        waitFor(() -> byType.findViewById(R.id.recyclerView) != null
                && row(byType.findViewById(R.id.recyclerView), R.id.tv_pic_price, String.valueOf(price)) != null);
        tap(row(byType.findViewById(R.id.recyclerView), R.id.tv_pic_price, String.valueOf(price)));
        JiaoYiDetailActivity detail = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                shadowOf(byType).getNextStartedActivity()).setup().get();
        // The empty layout going away shows the detail has loaded, so the title can be checked.
        waitFor(() -> detail.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        tap(detail.findViewById(R.id.imageBtn_dianzan));
        Intent toLike = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoLikeActivity.class.getName(), toLike.getComponent().getClassName());
        // The controller is returned, not the activity, so a caller can finish and destroy the
        // screen itself.
        return Robolectric.buildActivity(DoLikeActivity.class, toLike).setup();
    }

    /** The row, as the window laid the list out, whose view with the id shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // Only the rows the list has laid out are searched; a row scrolled out gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // The match is on the whole text, so String.valueOf(10.0), which is "10.0", only
            // matches a row that shows exactly "10.0".
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
