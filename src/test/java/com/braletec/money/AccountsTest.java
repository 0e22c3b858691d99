/*
 * Exercises the income, withdrawal, bank-card and income-detail screens against the test backend.
 * Money helpers seed users, sales, prizes and orders, and the tests check both what the screens
 * show and what lands in the store. Alipay authorization is stubbed through
 * AuthTask.setResultForTests, and the After hook clears the stub so a granted result does not
 * carry into the next test. Screens are reached by tapping and then building the started activity
 * with Money.next. The list tests page through results while the backend is stopped and restarted,
 * and withText finds a dialog button by its label.
 */
package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MyCardActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.BankcardActivity;
import com.braletec.ui.activity.MyMoenyDetailedActivity;
import com.braletec.ui.activity.MyWithdrawActivity;
import com.braletec.ui.activity.ReflectActivity;
import com.braletec.ui.activity.WithdrawalsActivity;
import com.braletec.ui.fragment.ActivityWithdrawalsFragment;
import com.braletec.ui.fragment.ActivitystreamFragment;
import com.braletec.ui.fragment.PicturestreamFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bank cards and accounts: a card bound and unbound, an Alipay account bound and withdrawn to; the income detail. */
public class AccountsTest extends AppTestBase {

    @After
    public void notAuthorisedAgain() {
        AuthTask.setResultForTests(null);
    }

    @Test
    public void aPrizeIsWithdrawnToTheAlipayAccountBoundOnTheWayAndTheDetailListsBothIncomes() {
        LoginInfoDate me = Money.signIn(backend, "13800138108");
        Money.sold(backend, me.getPpuId(), "霞光", 20);
        Money.prize(backend, me.getPpuId(), "风光摄影大赛", 300);
        Map<String, String> granted = new HashMap<>();
        granted.put("resultStatus", "9000");
        // The stubbed result carries alipay_open_id 2088001, which the test later expects under
        // userExt's alipay key once the account is bound.
        granted.put("result", "success=true&result_code=200&auth_code=A1&alipay_open_id=2088001");
        AuthTask.setResultForTests(granted);

        ActivityController<MyWithdrawActivity> incomeScreen = Money.myIncome();
        MyWithdrawActivity income = incomeScreen.get();
        tap(income.findViewById(R.id.tixian));
        WithdrawalsActivity tabs = Money.next(income, WithdrawalsActivity.class).get();
        tap(labelled(tabs.findViewById(R.id.join_person_tablayout), "活动提现"));
        View page = IncomeWithdrawTest.page(tabs, ActivityWithdrawalsFragment.class);
        // The tab's page is ready once its left edge equals the pager's scroll offset, meaning the
        // pager has settled on it. frame draws one frame on each poll.
        waitFor(() -> { frame(tabs); return page.getLeft() == ((View) page.getParent()).getScrollX(); });
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() == 1);
        tap(Money.rows(list, R.id.ck_chose).get(0).findViewById(R.id.ck_chose));
        // Choosing the only prize row puts its 300 into the shown price.
        assertEquals("300.00", Money.text(page, R.id.tv_show_price));
        tap(page.findViewById(R.id.tv_settlement));

        ReflectActivity reflect = Money.next(tabs, ReflectActivity.class).get();
        View screen = reflect.getWindow().getDecorView();
        // The withdraw screen first reads unbound. Tapping alipay runs the stubbed authorization,
        // after which it reads bound and the Alipay option is checked.
        waitFor(() -> "未绑定".equals(Money.text(screen, R.id.alipay_tel)));
        tap(reflect.findViewById(R.id.alipay));
        waitFor(() -> "已绑定".equals(Money.text(screen, R.id.alipay_tel)));
        assertTrue(((RadioButton) reflect.findViewById(R.id.icon_zhifubao_check)).isChecked());
        tap(reflect.findViewById(R.id.btn_login));
        waitFor(reflect::isFinishing);
        List<Map<String, Object>> done = backend.store.where("withdrawals", "ppuId", me.getPpuId());
        assertEquals(1, done.size());
        // Type 2 is the withdrawal kind the app records for this Alipay path, with the full 300
        // prize as the amount.
        assertEquals("2", done.get(0).get("withdrawType"));
        assertEquals(300.0, (Double) done.get(0).get("amount"), 0.001);
        Map<?, ?> ext = (Map<?, ?>) backend.store.first("users", "ppuId", me.getPpuId()).get("userExt");
        assertEquals("2088001", ext.get("alipay"));

        // the income detail: the sale (less 15%) and the prize
        incomeScreen.pause().resume();
        tap(income.findViewById(R.id.myshourumingxi));
        MyMoenyDetailedActivity detail = Money.next(income, MyMoenyDetailedActivity.class).get();
        ViewGroup pictures = IncomeWithdrawTest.page(detail, PicturestreamFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(pictures, R.id.shijiashouru).size() == 1);
        // The sale of 20 is listed net of 15%: 20 × 0.85 = 17.0. The prize of 300 is listed in
        // full.
        assertEquals("￥17.0", Money.text(Money.rows(pictures, R.id.shijiashouru).get(0), R.id.shijiashouru));
        assertEquals("霞光", Money.text(Money.rows(pictures, R.id.shijiashouru).get(0), R.id.namez));
        ViewGroup prizes = IncomeWithdrawTest.page(detail, ActivitystreamFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(prizes, R.id.shijiashouru).size() == 1);
        assertEquals("￥300.0", Money.text(Money.rows(prizes, R.id.shijiashouru).get(0), R.id.shijiashouru));
    }

    @Test
    public void aBoundCardIsListedAndCanBeUnbound() {
        LoginInfoDate me = Money.signIn(backend, "13800138109");
        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.yinghangka));
        ActivityController<BankcardActivity> screen = Money.next(income, BankcardActivity.class);
        BankcardActivity cards = screen.get();
        tap(cards.findViewById(R.id.addbank));
        MyCardActivity bind = Money.next(cards, MyCardActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("6217000010012345678");
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("中国银行");
        ((EditText) bind.findViewById(R.id.et_bank_username)).setText("赵六");
        tap(bind.findViewById(R.id.actionbar_right_text));
        waitFor(bind::isFinishing);

        // The test relies on resuming the card list to reload it, so the newly bound card appears.
        screen.pause().resume();
        ViewGroup list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(list, R.id.tv_bank_delete).size() == 1);
        View row = Money.rows(list, R.id.tv_bank_delete).get(0);
        assertEquals("中国银行", Money.text(row, R.id.bankname));
        tap(row.findViewById(R.id.tv_bank_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The delete confirmation is tapped through withText, which finds the button by its 确定
        // label in the dialog's view tree.
        tap(withText(ask.getWindow().getDecorView(), "确定"));
        waitFor(() -> Money.rows(list, R.id.tv_bank_delete).isEmpty());
        assertTrue(backend.store.where("bankcards", "ppuId", me.getPpuId()).isEmpty());
        // Unbinding must also clear ppuBankAccount on the user record, not only remove the
        // bankcards row.
        assertNull(backend.store.first("users", "ppuId", me.getPpuId()).get("ppuBankAccount"));
    }

    @Test
    public void aNextPageOfPrizesThatFailedComesWhenTheIncomeDetailIsScrolledToItsEndAgain() throws Exception {
        LoginInfoDate me = Money.signIn(backend, "13800138110");
        for (int i = 1; i <= 51; i++) {
            String prize = Money.prize(backend, me.getPpuId(), "摄影赛" + i, 10);
            // Prizes 1 to 51 get inserttime minutes 01 to 51, so their order is fixed. With fifty
            // per page, prize 51 comes first and prize 1 alone falls to the second page.
            backend.store.first("income", "incomeId", prize).put("inserttime", String.format("2026-01-01 10:%02d:00", i));
        }
        // the income detail's 活动收入明细: a page of fifty prizes, the newest first
        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.myshourumingxi));
        MyMoenyDetailedActivity detail = Money.next(income, MyMoenyDetailedActivity.class).get();
        tap(labelled(detail.findViewById(R.id.join_person_tablayout), "活动收入明细"));
        View page = IncomeWithdrawTest.page(detail, ActivitystreamFragment.class);
        waitFor(() -> { frame(detail); return page.getLeft() == ((View) page.getParent()).getScrollX(); });
        ViewGroup rows = page.findViewById(R.id.recyclerView);
        waitFor(() -> labelled(rows, "摄影赛51") != null);

        // the server down while the list is scrolled to its end: the next page fails, the rows stay
        backend.stop();
        swipeUntil(rows, true, () -> rows.findViewById(R.id.list_footer_error_view) != null
                && rows.findViewById(R.id.list_footer_error_view).isShown());
        // Prize 2 is the last row of the first page (51 down to 2). It still showing while the
        // error layout stays hidden proves the failed load left the page in place.
        assertTrue(!page.findViewById(R.id.error_layout).isShown() && labelled(rows, "摄影赛2") != null);

        // up again, and scrolled to the end once more: the fifty-first prize comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        swipe(rows, false);
        swipeUntil(rows, true, () -> labelled(rows, "摄影赛1") != null);
    }

    @Test
    public void aNextPageOfSalesThatFailedComesWhenTheIncomeDetailIsScrolledToItsEndAgain() throws Exception {
        LoginInfoDate me = Money.signIn(backend, "13800138111");
        for (int i = 1; i <= 11; i++) {
            Money.sold(backend, me.getPpuId(), "霞光" + i, 20);
            List<Map<String, Object>> orders = backend.store.table("orders");
            // The sale just made is the last orders row, and its create time takes minutes 01 to
            // 11. A page of ten then holds sales 11 down to 2, leaving sale 1 for the second page.
            orders.get(orders.size() - 1).put("pharCreatetime", String.format("2026-01-01 10:%02d:00", i));
        }
        // the income detail's 图片收入明细: a page of ten sales, the newest first
        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.myshourumingxi));
        MyMoenyDetailedActivity detail = Money.next(income, MyMoenyDetailedActivity.class).get();
        View page = IncomeWithdrawTest.page(detail, PicturestreamFragment.class);
        ViewGroup rows = page.findViewById(R.id.recyclerView);
        waitFor(() -> labelled(rows, "霞光11") != null);

        // the server down while the list is scrolled to its end: the next page fails, the rows stay
        backend.stop();
        swipeUntil(rows, true, () -> rows.findViewById(R.id.list_footer_error_view) != null
                && rows.findViewById(R.id.list_footer_error_view).isShown());
        // Sale 2 still listed means the failed request kept the whole first page.
        assertTrue(!page.findViewById(R.id.error_layout).isShown() && labelled(rows, "霞光2") != null);

        // up again, and scrolled to the end once more: the eleventh sale comes
        backend.start(java.net.URI.create(com.braletec.http.XUtilsParams.HOST).getPort());
        swipe(rows, false);
        swipeUntil(rows, true, () -> labelled(rows, "霞光1") != null);
    }

    /**
     * Searches depth-first from root and returns the first TextView whose text equals the label.
     * contentEquals compares directly with the CharSequence, and null comes back when no view
     * matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
