package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.RefundActivity;
import com.braletec.ui.activity.RefundingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Asking for an activity fee back: RefundActivity, then RefundingActivity. */
public class RefundTest extends AppTestBase {

    @Test
    public void aRefundToAlipayIsRecordedAndTheRefundingPageOpens() {
        LoginInfoDate me = Market.signIn(backend, "13800138051");
        RefundActivity refund = open("77", "50");
        ((RadioButton) refund.findViewById(R.id.icon_zhifubao_check)).setChecked(true);
        ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("行程有变");
        refund.findViewById(R.id.apply_refund_textview).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(refund.isFinishing());
        Map<String, Object> row = backend.store.first("refunds", "signId", "77");
        assertEquals(me.getPpuId(), String.valueOf(row.get("userId")));
        assertEquals("2", row.get("withdrawType"));
        assertEquals("行程有变", row.get("reason"));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        Market.signIn(backend, "13800138052");
        RefundActivity refund = open("78", "50");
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
        Market.signIn(backend, "13800138053");
        for (String expected : new String[] {"申请成功", "已申请过退款"}) {
            RefundActivity refund = open("79", "50");
            ((RadioButton) refund.findViewById(R.id.icon_weixin_apply_check)).setChecked(true);
            ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("不去了");
            ShadowToast.reset();
            refund.findViewById(R.id.apply_refund_textview).performClick();
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, backend.store.where("refunds", "signId", "79").size());
    }

    /** The page as the list of my activities opens it: the sign-up id and the fee paid. */
    private RefundActivity open(String signId, String fee) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)
                .putExtra("activityID", signId).putExtra("joinPrice", fee);
        return Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
    }
}
