package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.MyPartInActionActivity;
import com.braletec.ui.activity.PersonActivity;
import com.braletec.ui.activity.RefundActivity;
import com.braletec.ui.activity.RefundingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Asking for an activity fee back: 我参与的活动 (MyPartInActionActivity), RefundActivity, then RefundingActivity. */
public class RefundTest extends AppTestBase {

    @Test
    public void aRefundToAlipayIsRecordedAndTheRefundingPageOpens() {
        LoginInfoDate me = Market.signIn(backend, "13800138051");
        String signId = paidSignUp(me, 50);
        RefundActivity refund = refund(myActivities());
        assertEquals("可退款金额:50.0元", ((TextView) refund.findViewById(R.id.can_refund_textview)).getText().toString());
        ((RadioButton) refund.findViewById(R.id.icon_zhifubao_check)).setChecked(true);
        ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("行程有变");
        refund.findViewById(R.id.apply_refund_textview).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(refund.isFinishing());
        Map<String, Object> row = backend.store.first("refunds", "signId", signId);
        assertEquals(me.getPpuId(), String.valueOf(row.get("userId")));
        assertEquals("2", row.get("withdrawType"));
        assertEquals("行程有变", row.get("reason"));
        // the list opened again offers the refund's details
        RecyclerView list = myActivities().findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(list, R.id.refund_textview).size() == 1);
        assertEquals("退款详情", Market.text(list, R.id.refund_textview));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        LoginInfoDate me = Market.signIn(backend, "13800138052");
        paidSignUp(me, 50);
        RefundActivity refund = refund(myActivities());
        refund.findViewById(R.id.apply_refund_textview).performClick();
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        ((RadioButton) refund.findViewById(R.id.bancard_check)).setChecked(true);
        refund.findViewById(R.id.apply_refund_textview).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        ((RadioButton) refund.findViewById(R.id.bancard_check)).setChecked(false);
        ((RadioButton) refund.findViewById(R.id.icon_weixin_apply_check)).setChecked(true);
        refund.findViewById(R.id.apply_refund_textview).performClick();
        assertEquals("请填写退款理由", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("refunds").isEmpty());
    }

    @Test
    public void aSecondRefundOfTheSameSignUpIsRefused() {
        LoginInfoDate me = Market.signIn(backend, "13800138053");
        String signId = paidSignUp(me, 50);
        // two refund pages opened from the list before either is sent
        RefundActivity[] pages = {refund(myActivities()), refund(myActivities())};
        String[] expected = {"申请成功", "已申请过退款"};
        for (int i = 0; i < 2; i++) {
            RefundActivity refund = pages[i];
            String toast = expected[i];
            ((RadioButton) refund.findViewById(R.id.icon_weixin_apply_check)).setChecked(true);
            ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("不去了");
            ShadowToast.reset();
            refund.findViewById(R.id.apply_refund_textview).performClick();
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, backend.store.where("refunds", "signId", signId).size());
    }

    /** The user signed up for a passed exhibition with a fee and paid it (the fee order has the sign-up's id). */
    private String paidSignUp(LoginInfoDate me, double fee) {
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", Market.seller(backend, "影展方"),
                "activityTitle", "城市影展", "activityDesc", "城市风光", "activityType", "02", "joinPrice", fee,
                "activityStartTime", Market.time(-3600), "activityEndTime", Market.time(86400), "deadline", Market.time(3600),
                "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        Object signId = backend.store.insert("activity_users", "auId", Store.row("paId", String.valueOf(a.get("paId")),
                "userId", me.getPpuId(), "signed", true, "realName", "李四", "phone", "13800138000")).get("auId");
        backend.store.insert("orders", "pharId", Store.row("pharId", signId, "pharPpuId", me.getPpuId(),
                "pharStatus", "01", "pharTotalPrice", fee, "pharCreatetime", Market.time(-60)));
        return String.valueOf(signId);
    }

    /** The "me" screen's (PersonActivity) 我参与的活动. */
    private static MyPartInActionActivity myActivities() {
        PersonActivity me = Robolectric.buildActivity(PersonActivity.class).setup().get();
        RecyclerView items = me.findViewById(R.id.recyclerView);
        items.scrollToPosition(9);
        for (View row : Market.rows(items, R.id.person_textview)) {
            if ("我参与的活动".equals(Market.text(row, R.id.person_textview))) row.findViewById(R.id.mine_pic_manage).performClick();
        }
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(MyPartInActionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyPartInActionActivity.class, next).setup().get();
    }

    /** The row's 申请退款, tapped: the refund page it opens. */
    private RefundActivity refund(MyPartInActionActivity mine) {
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(list, R.id.refund_textview).size() == 1
                && "申请退款".equals(Market.text(list, R.id.refund_textview)));
        View button = list.findViewById(R.id.refund_textview);
        assertTrue(button.isShown() && button.getHeight() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        button.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RefundActivity.class, next).setup().get();
    }
}
