/*
 * Drives the side menu's income screen through a whole flow in one Robolectric scenario: a sale,
 * then binding a card, withdrawing the sale, viewing the detail list, and finally a prize. Each
 * screen is reached by taking the intent the previous one started, using Money.next, and building
 * that activity. After every child screen closes, the income screen is paused and resumed so it
 * reloads its figures from the backend. Assertions check both the text on screen and the backend
 * store's "withdrawals" rows, so the UI and the stored request must agree.
 */
package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.BillDetailActivity;
import com.braletec.activity.MyCardActivity;
import com.braletec.activity.MyInComeActivity;
import com.braletec.activity.ShowBindCardActivity;
import com.braletec.activity.WithdrawActivity;
import com.braletec.activity.WithdrawApplyActivity;
import com.braletec.bean.LoginInfoDate;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Income and withdrawal (the side menu's income screen): MyInComeActivity, MyCardActivity, WithdrawActivity. */
public class IncomeScreenTest extends AppTestBase {

    @Test
    public void withNoCardTheWithdrawalAsksForOneThenTheChosenIncomeIsWithdrawn() {
        LoginInfoDate me = Money.signIn(backend, "13800138102");
        // A sale at 200 less 15% is 200 × 0.85 = 170, which this older screen prints with one
        // decimal place as "170.0".
        Money.sold(backend, me.getPpuId(), "晨雾", 200);
        ActivityController<MyInComeActivity> screen = fromSideMenu("我的收入", MyInComeActivity.class);
        MyInComeActivity income = screen.get();
        View root = income.getWindow().getDecorView();
        // 200 less the platform's 15%, all of it withdrawable
        waitFor(() -> "170.0".equals(Money.text(root, R.id.sumOfBusiness)));
        // Nothing has been withdrawn yet, so once the total reaches 170.0 the withdrawable amount
        // must equal it.
        assertEquals("170.0", Money.text(root, R.id.withdrawNum));
        // The label is looked for only under the amount view's parent, so the label has to stay in
        // the same container as the amount.
        assertNotNull(labelled((View) income.findViewById(R.id.withdrawNum).getParent(), "可提现金额："));

        // no card yet: the card form opens; the bound card is shown masked
        tap(income.findViewById(R.id.withdraw));
        // With no card bound, the withdraw button starts the card form instead of the withdrawal
        // list, and Money.next fails if any other screen was started.
        MyCardActivity bind = Money.next(income, MyCardActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("6222020200112233445");
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("建设银行");
        ((EditText) bind.findViewById(R.id.et_bank_username)).setText("李四");
        // The action bar's right text submits the form. The form starts the card display screen
        // itself, so that screen is looked for only after the form has finished.
        tap(bind.findViewById(R.id.actionbar_right_text));
        waitFor(bind::isFinishing);
        ShowBindCardActivity shown = Money.next(bind, ShowBindCardActivity.class).get();
        // The mask keeps the first four and last four digits with eight stars between them, so the
        // number of stars does not follow the 19-digit length.
        assertEquals("6222********3445", Money.text(shown.getWindow().getDecorView(), R.id.tv_mybank_number));
        // The holder's name keeps only its last character.
        assertEquals("*四", Money.text(shown.getWindow().getDecorView(), R.id.tv_mybank_username));
        assertEquals("建设银行", Money.text(shown.getWindow().getDecorView(), R.id.tv_mybankname));

        // back on the income screen, the withdrawal screen lists the income; the chosen one is withdrawn
        screen.pause().resume();
        tap(income.findViewById(R.id.withdraw));
        WithdrawActivity withdraw = Money.next(income, WithdrawActivity.class).get();
        ListView list = withdraw.findViewById(R.id.lv_showdata);
        // Money.rows idles the main looper on each poll, so the wait ends once the adapter's
        // single row has been laid out.
        waitFor(() -> Money.rows(list, R.id.withdraw_chbox).size() == 1);
        tap(Money.rows(list, R.id.withdraw_chbox).get(0));
        // the list clicks its row once the row has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        tap(withdraw.findViewById(R.id.btn_withdraw));
        // The confirm dialog shows the sum of the chosen rows, which is 170.0 for the one sale.
        Dialog sum = ShadowDialog.getLatestDialog();
        assertEquals("170.0", Money.text(sum.getWindow().getDecorView(), R.id.message));
        tap(sum.findViewById(R.id.positiveButton));
        waitFor(withdraw::isFinishing);
        // The toast and the start of WithdrawApplyActivity come from the finishing screen;
        // Money.next here only checks that the start happened.
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        Money.next(withdraw, WithdrawApplyActivity.class);
        List<Map<String, Object>> done = backend.store.where("withdrawals", "ppuId", me.getPpuId());
        assertEquals(1, done.size());
        assertEquals(170.0, (Double) done.get(0).get("amount"), 0.001);

        screen.pause().resume();
        // After the withdrawal the withdrawable amount drops to 0.0, while the total stays at
        // 170.0 in the next assertion.
        waitFor(() -> "0.0".equals(Money.text(root, R.id.withdrawNum)));
        assertEquals("170.0", Money.text(root, R.id.sumOfBusiness));

        // the income detail still lists the sale
        tap(income.findViewById(R.id.imcome_detail));
        BillDetailActivity bills = Money.next(income, BillDetailActivity.class).get();
        ListView rows = bills.findViewById(R.id.lv_showdata);
        waitFor(() -> Money.rows(rows, R.id.tv_mybill_price).size() == 1);
        // The detail row pairs the sale's title with its net price of 170.0.
        assertEquals("晨雾", Money.text(Money.rows(rows, R.id.tv_mybill_price).get(0), R.id.with_item_name));
        assertEquals("170.0", Money.text(Money.rows(rows, R.id.tv_mybill_price).get(0), R.id.tv_mybill_price));

        // a prize paid since is listed for withdrawal with no order number
        Money.prize(backend, me.getPpuId(), "风光摄影大赛", 300);
        screen.pause().resume();
        tap(income.findViewById(R.id.withdraw));
        ListView prizes = Money.next(income, WithdrawActivity.class).get().findViewById(R.id.lv_showdata);
        // Only the prize is listed after the earlier sale was withdrawn. It is found by its
        // item-id view, whose text is empty because a prize has no order number.
        waitFor(() -> Money.rows(prizes, R.id.withdraw_item_id).size() == 1);
        assertEquals("风光摄影大赛", Money.text(Money.rows(prizes, R.id.withdraw_item_id).get(0), R.id.with_item_name));
        assertEquals("", Money.text(Money.rows(prizes, R.id.withdraw_item_id).get(0), R.id.withdraw_item_id));
    }
}
