package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.DoLikeActivity;
import com.braletec.bean.LoginInfoDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Liking a picture on DoLikeActivity (opened from a picture's trade detail): a free like is counted. */
public class DoLikeTest extends AppTestBase {

    @Test
    public void aFreeLikeIsCountedOnThePictureAndClosesTheScreen() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "雪山", "");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138401", "secret12");

        DoLikeActivity like = Robolectric.buildActivity(DoLikeActivity.class, fromTradeDetail(pic, author)).setup().get();
        like.findViewById(R.id.tv_dolove).performClick();
        assertEquals("0", ((EditText) like.findViewById(R.id.et_dolike_num)).getText().toString());
        like.findViewById(R.id.btn_dolike).performClick();
        waitFor(like::isFinishing);
        assertEquals(me.getPpuId(), backend.store.first("image_loves", "MID", pic).get("UIDCur"));
    }

    @Test
    public void anEmptyAmountIsTakenAsAFreeLike() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "冰湖", "");
        LoginHelper.registerAndLogin(backend, "13800138402", "secret12");
        DoLikeActivity like = Robolectric.buildActivity(DoLikeActivity.class, fromTradeDetail(pic, author)).setup().get();
        ((EditText) like.findViewById(R.id.et_dolike_num)).setText("");
        like.findViewById(R.id.btn_dolike).performClick();
        waitFor(like::isFinishing);
        assertTrue(backend.store.where("orders", "pharPicId", pic).isEmpty());
        assertEquals(1, backend.store.where("image_loves", "MID", pic).size());
    }

    @Test
    public void aPaidLikeMakesAnOrderForTheAuthorAndCountsNothingUnpaid() {
        String author = Home.author(backend, "老孙");
        String pic = Home.picture(backend, author, "云海", "");
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138403", "secret12");
        DoLikeActivity like = Robolectric.buildActivity(DoLikeActivity.class, fromTradeDetail(pic, author)).setup().get();
        like.findViewById(R.id.tv_5yuan).performClick();
        like.findViewById(R.id.btn_dolike).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = backend.store.first("orders", "pharPpuId", me.getPpuId());
        assertEquals("00", order.get("pharOrderType"));
        assertEquals(5.0, (Double) order.get("pharTotalPrice"), 0);
        assertEquals(author, order.get("porderSellUserId"));
        assertEquals("00", order.get("pharStatus"));
        assertTrue(backend.store.where("image_loves", "MID", pic).isEmpty());
    }

    /** The extras JiaoYiDetailActivity gives DoLikeActivity. */
    private static Intent fromTradeDetail(String pic, String author) {
        Bundle b = new Bundle();
        b.putString("picName", "图");
        b.putString("picPpuId", author);
        b.putString("picId", pic);
        b.putString("hostId", author);
        b.putString("porderType", "02");
        return new Intent(RuntimeEnvironment.getApplication(), DoLikeActivity.class).putExtras(b);
    }
}
