/*
 * Drives the picture-income withdrawal flow and the card-binding form through the app's real
 * screens against the in-memory backend, and checks the toast each rule raises and what the store
 * holds afterwards. Every test signs in a fresh phone number and seeds sales or cards through the
 * Money helpers before opening a screen, so the screens load that data on their first request.
 * imagePage walks from income to 提现 to the picture tab. The card picker's result is handed back to
 * the withdrawal screen by hand, because the activities do not return it by themselves here.
 */
package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MyCardActivity;
import com.braletec.activity.MyInComeActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ChooseBankcardActivity;
import com.braletec.ui.activity.MyWithdrawActivity;
import com.braletec.ui.activity.ReflectActivity;
import com.braletec.ui.activity.WithdrawalsActivity;
import com.braletec.ui.fragment.ImageWithdrawalsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The rules the withdrawal and the card binding rest on, and the bound card offered masked. */
public class WithdrawRulesTest extends AppTestBase {

    @Test
    public void nothingChosenOrLessThanOneYuanIsNotWithdrawn() {
        LoginInfoDate me = Money.signIn(backend, "13800138103");
        // A single sale at price 1 gives the smallest amount the settlement can show.
        Money.sold(backend, me.getPpuId(), "小样", 1);
        View page = imagePage();
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        // The rows arrive from an asynchronous request, so the test waits for the one row before
        // tapping settle; settling with nothing ticked must raise the choose-a-picture toast.
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() == 1);
        tap(page.findViewById(R.id.tv_settlement));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // 1 less the platform's 15% is 0.85
        tap(Money.rows(list, R.id.ck_chose).get(0).findViewById(R.id.ck_chose));
        assertEquals("0.85", Money.text(page, R.id.tv_show_price));
        tap(page.findViewById(R.id.tv_settlement));
        // 0.85 is below the 1 yuan floor, so settlement stops at the toast and no next screen
        // opens.
        assertEquals("提现金额需大于1元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalNeedsAnAccountAndAnIncomeNotWithdrawnBefore() {
        LoginInfoDate me = Money.signIn(backend, "13800138104");
        // The sale's id is kept so that a withdrawal of this very income can be stored behind the
        // screen's back later.
        String sale = Money.sold(backend, me.getPpuId(), "远山", 50);
        backend.store.insert("bankcards", "id", Store.row("ppuId", me.getPpuId(), "bankname", "农业银行",
                "bannumber", "6228480402564890018", "trueName", "王五", "inserttime", Money.now()));
        View page = imagePage();
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() == 1);
        tap(Money.rows(list, R.id.ck_chose).get(0).findViewById(R.id.ck_chose));
        tap(page.findViewById(R.id.tv_settlement));
        // Ticking the row of 50 and settling opens ReflectActivity; the seeded card counts as
        // shown once its bank name has loaded.
        ReflectActivity reflect = Money.next((Activity) page.getContext(), ReflectActivity.class).get();
        waitFor(() -> "农业银行".equals(Money.text(reflect.getWindow().getDecorView(), R.id.bankname)));
        tap(reflect.findViewById(R.id.btn_login));
        // The card is shown but not ticked, so submitting first asks for an account.
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        // meanwhile the sale was withdrawn elsewhere
        backend.store.insert("withdrawals", "wdId", Store.row("ppuId", me.getPpuId(), "kind", "pic",
                "ids", new ArrayList<>(Collections.singletonList(sale)), "amount", 42.5, "withdrawType", "0"));
        tap(reflect.findViewById(R.id.bancard_check));
        tap(reflect.findViewById(R.id.btn_login));
        // With the card ticked the request reaches the backend, which refuses the income already
        // withdrawn; the count of one proves that no second withdrawal was stored.
        waitFor(() -> "所选收入不可提现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.where("withdrawals", "ppuId", me.getPpuId()).size());

        // the card list offers the card with its middle digits hidden, and the chosen one shows so
        tap(reflect.findViewById(R.id.showPicesliner));
        // The started intent is kept so the picker's result can be delivered to reflect as
        // onActivityResult would deliver it.
        Intent pick = shadowOf(reflect).peekNextStartedActivityForResult().intent;
        ChooseBankcardActivity choose = Money.next(reflect, ChooseBankcardActivity.class).get();
        ViewGroup cards = choose.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(cards, R.id.bankkahao).size() == 1);
        View card = Money.rows(cards, R.id.bankkahao).get(0);
        // The 19-digit card keeps its first five and last six digits, with eight stars between
        // them.
        assertEquals("62284********890018", Money.text(card, R.id.bankkahao));
        tap(card.findViewById(R.id.bank_account_ll));
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed back explicitly.
        shadowOf(reflect).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("62284********890018", Money.text(reflect.getWindow().getDecorView(), R.id.bankkahao));
    }

    @Test
    public void aCardNumberMustBeFilledAndNotACreditCard() {
        Money.signIn(backend, "13800138105");
        MyInComeActivity income = fromSideMenu("我的收入", MyInComeActivity.class).get();
        tap(income.findViewById(R.id.mybankcard));
        MyCardActivity bind = Money.next(income, MyCardActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("工商银行");
        ((EditText) bind.findViewById(R.id.et_bank_username)).setText("张三");
        tap(bind.findViewById(R.id.actionbar_right_text));
        // The bank name and holder are filled in, so it is the empty card number that gets
        // rejected.
        assertEquals("卡号不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("6222020200112233");
        tap(bind.findViewById(R.id.actionbar_right_text));
        // A 16-digit number draws the credit-card message; the 12-digit one below draws the
        // wrong-number message.
        assertEquals("暂不支持信用卡！", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("622202020011");
        tap(bind.findViewById(R.id.actionbar_right_text));
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // None of the three attempts reached the store.
        assertTrue(backend.store.table("bankcards").isEmpty());
    }

    /** The withdrawal screen's picture page, reached from the income screen's "提现". */
    private static View imagePage() {
        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.tixian));
        WithdrawalsActivity tabs = Money.next(income, WithdrawalsActivity.class).get();
        return IncomeWithdrawTest.page(tabs, ImageWithdrawalsFragment.class);
    }
}
