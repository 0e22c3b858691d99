/*
 * Checks the refund flow for a paid activity fee. paidSignUp creates a fee-bearing exhibition,
 * signs the user up through its page form and pays the resulting order with Alipay. refund() then
 * finds the 申请退款 row in the 我参与的活动 list and builds RefundActivity from the intent it starts.
 * alipay() presets an AuthTask grant and taps the Alipay row until that account is chosen. The
 * tests then submit and inspect the refunds table. The class has no @After hook, so each helper
 * clears the Alipay answers it sets.
 */
package com.braletec.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.MyPartInActionActivity;
import com.braletec.ui.activity.PayOKActivity;
import com.braletec.ui.activity.RefundActivity;
import com.braletec.ui.activity.RefundingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Asking for an activity fee back: 我参与的活动 (MyPartInActionActivity), RefundActivity, then RefundingActivity. */
public class RefundTest extends AppTestBase {

    @Test
    public void aRefundToAlipayIsRecordedAndTheRefundingPageOpens() throws Exception {
        LoginInfoDate me = Market.signIn(backend, "13800138051");
        String signId = paidSignUp(me, 50);
        RefundActivity refund = refund(fromMeScreen("我参与的活动", MyPartInActionActivity.class).get());
        // The whole fee is offered back: a fee of 50 passed as a double renders as 50.0.
        assertEquals("可退款金额:50.0元", ((TextView) refund.findViewById(R.id.can_refund_textview)).getText().toString());
        alipay(refund);
        ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("行程有变");
        tap(refund.findViewById(R.id.apply_refund_textview));
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the refund page starts RefundingActivity and finishes itself.
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(refund.isFinishing());
        // The refund row is keyed by the sign-up id. withdrawType 2 is the same value AccountsTest
        // finds on an Alipay withdrawal.
        Map<String, Object> row = backend.store.first("refunds", "signId", signId);
        assertEquals(me.getPpuId(), String.valueOf(row.get("userId")));
        assertEquals("2", row.get("withdrawType"));
        assertEquals("行程有变", row.get("reason"));
        // the list opened again offers the refund's details
        RecyclerView list = fromMeScreen("我参与的活动", MyPartInActionActivity.class).get().findViewById(R.id.recyclerView);
        waitFor(() -> Market.rows(list, R.id.refund_textview).size() == 1);
        assertEquals("退款详情", Market.text(list, R.id.refund_textview));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        LoginInfoDate me = Market.signIn(backend, "13800138052");
        paidSignUp(me, 50);
        RefundActivity refund = refund(fromMeScreen("我参与的活动", MyPartInActionActivity.class).get());
        // With no account chosen, the first check refuses the submit.
        tap(refund.findViewById(R.id.apply_refund_textview));
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        // Choosing the card option without a card moves the refusal on to the card check.
        tap(refund.findViewById(R.id.bancard_check));
        tap(refund.findViewById(R.id.apply_refund_textview));
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        alipay(refund); // of the accounts chosen, the Alipay account goes before the card
        tap(refund.findViewById(R.id.apply_refund_textview));
        // With an account now chosen, the remaining check is the empty reason.
        assertEquals("请填写退款理由", ShadowToast.getTextOfLatestToast());
        // None of the three refused taps wrote a refund row.
        assertTrue(backend.store.table("refunds").isEmpty());
    }

    @Test
    public void aSecondRefundOfTheSameSignUpIsRefused() throws Exception {
        LoginInfoDate me = Market.signIn(backend, "13800138053");
        String signId = paidSignUp(me, 50);
        // two refund pages opened from the list before either is sent
        RefundActivity[] pages = {refund(fromMeScreen("我参与的活动", MyPartInActionActivity.class).get()), refund(fromMeScreen("我参与的活动", MyPartInActionActivity.class).get())};
        String[] expected = {"申请成功", "已申请过退款"};
        for (int i = 0; i < 2; i++) {
            RefundActivity refund = pages[i];
            String toast = expected[i];
            alipay(refund);
            ((EditText) refund.findViewById(R.id.refund_reason_edittext)).setText("不去了");
            // Clearing the toasts makes each wait match only the toast raised by this page's own
            // submit.
            ShadowToast.reset();
            tap(refund.findViewById(R.id.apply_refund_textview));
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two pages submitted for one sign-up leave just one refund row.
        assertEquals(1, backend.store.where("refunds", "signId", signId).size());
    }

    /**
     * The user signs up for a passed exhibition with a fee on its page (报名, the form's 确定) and pays the fee order
     * the sign-up made with Alipay (立即支付), the billing stand-in answering paid; the billing service's notice to
     * the backend (the app sends none) is the test's own: the order is marked paid. Answers the sign-up's id.
     */
    private String paidSignUp(LoginInfoDate me, double fee) throws Exception {
        // The fee goes into joinPrice, and the store assigns paId, which later opens the page.
        Map<String, Object> a = backend.store.insert("activities", "paId", Store.row("paUid", Market.seller(backend, "影展方"),
                "activityTitle", "城市影展", "activityDesc", "城市风光", "activityType", "02", "joinPrice", fee,
                "activityStartTime", Market.time(-3600), "activityEndTime", Market.time(86400), "deadline", Market.time(3600),
                "activityState", "01", "activityCoverImgUrl", "activity/cover/1.jpg"));
        // the exhibition's page, opened from the home's advertisement of it
        ActionActivityshadowDetails page = fromHomeAd(ActionActivityshadowDetails.class, "title", "城市影展", "remark", "城市风光",
                "img", "", "targetType", 21, "targetId", a.get("paId"), "page", "首页").get();
        waitFor(() -> "城市影展".contentEquals(((TextView) page.findViewById(R.id.action_name)).getText()));
        // This button opens the sign-up form dialog. Only its second field, the phone, is filled
        // in.
        tap(page.findViewById(R.id.uploadworks));
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("请输入名称", ((EditText) form.findViewById(R.id.edit0)).getHint().toString()); // stored as realName
        ((EditText) form.findViewById(R.id.edit1)).setText("13800138000");
        tap(labelled(form.getWindow().getDecorView(), "确定"));
        // A completed sign-up raises the payment popup, so the wait ends once a popup window
        // exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The sign-up's auId is also the pharId of the fee order it created, which is how the
        // order is found below.
        Object signId = backend.store.first("activity_users", "userId", me.getPpuId()).get("auId");
        Map<String, Object> order = backend.store.first("orders", "pharId", signId);
        assertEquals("00", order.get("pharStatus"));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Alipay is chosen first, and the paid answer is set just before 立即支付 so only this payment
        // sees it.
        tap(pay.findViewById(R.id.alipay_ll));
        PayTask.setResultForTests(Collections.singletonMap("resultStatus", "9000"));
        tap(pay.findViewById(R.id.pay_now_textview));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PayOKActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Cleared by hand because this class has no @After hook.
        PayTask.setResultForTests(null);
        order.put("pharStatus", "01");
        return String.valueOf(signId);
    }

    /** The refund paid to Alipay: its row tapped, Alipay (the test's own answer) granting the account, which is bound and chosen. */
    private void alipay(RefundActivity refund) {
        Map<String, String> granted = new HashMap<>();
        granted.put("resultStatus", "9000");
        // The alipay_open_id in this grant is the value AccountsTest later finds stored in
        // userExt.alipay.
        granted.put("result", "success=true&result_code=200&auth_code=A1&alipay_open_id=2088001");
        AuthTask.setResultForTests(granted);
        // the row says 未绑定 once the page's binding query has answered, as the user sees before tapping it
        waitFor(() -> "未绑定".equals(((TextView) refund.findViewById(R.id.alipay_tel)).getText().toString()));
        tap(refund.findViewById(R.id.alipay));
        // A checked Alipay radio means the account was bound and chosen. The grant is cleared
        // right after so nothing else consumes it.
        waitFor(() -> ((RadioButton) refund.findViewById(R.id.icon_zhifubao_check)).isChecked());
        AuthTask.setResultForTests(null);
    }

    /** The row's 申请退款, tapped: the refund page it opens. */
    private RefundActivity refund(MyPartInActionActivity mine) throws Exception {
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The wait ends once the single row carries the 申请退款 label, not merely when it exists.
        waitFor(() -> Market.rows(list, R.id.refund_textview).size() == 1
                && "申请退款".equals(Market.text(list, R.id.refund_textview)));
        pause(500, () -> false); // the screen loads its list twice (initData, onResume): a reload landing with the tap rebinds the row and drops the click
        View button = list.findViewById(R.id.refund_textview);
        // A tap on a view that is hidden or not yet laid out would miss, so visibility and height
        // are asserted first.
        assertTrue(button.isShown() && button.getHeight() > 0);
        // Intents started earlier are dropped, so the one read next is the one started by this
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(button);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RefundActivity.class, next).setup().get();
    }
}
