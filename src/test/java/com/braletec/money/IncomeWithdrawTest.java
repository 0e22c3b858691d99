/*
 * Exercises the newer income screens in three Robolectric scenarios: binding a card and
 * withdrawing a sale, choosing among stored cards, and scrolling a long prize list. Data is seeded
 * straight into the backend store or through Money's helpers, and the screens are walked by taking
 * each started intent. Result-returning screens are built by hand, and their result code and
 * intent are handed back with receiveResult, because Robolectric does not deliver results between
 * activities. The pager's pages are located by fragment type through page, which every test here
 * uses before reading a list.
 */
package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MyCardActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.Store;
import com.braletec.ui.activity.BankcardActivity;
import com.braletec.ui.activity.ChooseBankcardActivity;
import com.braletec.ui.activity.MyWithdrawActivity;
import com.braletec.ui.activity.ReflectActivity;
import com.braletec.ui.activity.WithdrawalsActivity;
import com.braletec.ui.fragment.ActivityWithdrawalsFragment;
import com.braletec.ui.fragment.ImageWithdrawalsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Income and withdrawal (new screens): MyWithdrawActivity, WithdrawalsActivity, ReflectActivity. */
public class IncomeWithdrawTest extends AppTestBase {

    @Test
    public void aSaleIsIncomeAndItsWithdrawalToTheBoundCardLowersTheBalance() {
        LoginInfoDate me = Money.signIn(backend, "13800138101");
        Money.sold(backend, me.getPpuId(), "古桥", 100);
        ActivityController<MyWithdrawActivity> screen = Money.myIncome();
        MyWithdrawActivity income = screen.get();
        // 100 less the platform's 15%
        waitFor(() -> "85.00元".equals(Money.text(income.getWindow().getDecorView(), R.id.amount)));
        // The withdrawn-so-far field uses one decimal, "0.0元", unlike the amount above it, so each
        // field keeps its own format.
        assertEquals("0.0元", Money.text(income.getWindow().getDecorView(), R.id.withdrawal_amount));
        assertNotNull(labelled((View) income.findViewById(R.id.amount).getParent(), "可提现金额："));
        assertEquals("未绑定", Money.text(income.getWindow().getDecorView(), R.id.banklist));

        // a card is bound from the card list
        tap(income.findViewById(R.id.yinghangka));
        BankcardActivity cards = Money.next(income, BankcardActivity.class).get();
        tap(cards.findViewById(R.id.addbank));
        // The card list's add button opens the same MyCardActivity form that the older income
        // screen uses.
        MyCardActivity bind = Money.next(cards, MyCardActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_cardNumber)).setText("6222020200112233445");
        ((EditText) bind.findViewById(R.id.et_bankname)).setText("工商银行");
        ((EditText) bind.findViewById(R.id.et_bank_username)).setText("张三");
        tap(bind.findViewById(R.id.actionbar_right_text));
        waitFor(bind::isFinishing);
        // The stored card row is checked before the resume, so a failure points at the form and
        // not at the reload.
        assertEquals(1, backend.store.where("bankcards", "ppuId", me.getPpuId()).size());
        screen.pause().resume();
        // After the resume, the card label changes from "未绑定" to a count of one bound card.
        waitFor(() -> "已绑定1张银行卡".equals(Money.text(income.getWindow().getDecorView(), R.id.banklist)));

        // the sale is chosen and withdrawn to the card
        tap(income.findViewById(R.id.tixian));
        WithdrawalsActivity tabs = Money.next(income, WithdrawalsActivity.class).get();
        // page finds the fragment by its type, not by tab position, so reordering the tabs does
        // not change what is read.
        View page = page(tabs, ImageWithdrawalsFragment.class);
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() == 1);
        // The tap goes to the checkbox inside the row, not to the row itself.
        tap(Money.rows(list, R.id.ck_chose).get(0).findViewById(R.id.ck_chose));
        // The footer total sums the chosen rows: one sale at 85 gives "85.00".
        assertEquals("85.00", Money.text(page, R.id.tv_show_price));
        tap(page.findViewById(R.id.tv_settlement));
        ReflectActivity reflect = Money.next(tabs, ReflectActivity.class).get();
        // The withdrawal screen receives the amount and shows it with one decimal, "85.0元".
        assertEquals("85.0元", Money.text(reflect.getWindow().getDecorView(), R.id.amountS));
        // The default card's bank name arrives after a load, so the test waits for it before
        // submitting.
        waitFor(() -> "工商银行".equals(Money.text(reflect.getWindow().getDecorView(), R.id.bankname)));
        // The bank-card destination is chosen by tapping its label before submitting.
        tap(labelled(reflect.getWindow().getDecorView(), "提现到银行卡"));
        tap(reflect.findViewById(R.id.btn_login));
        waitFor(reflect::isFinishing);
        List<Map<String, Object>> done = backend.store.where("withdrawals", "ppuId", me.getPpuId());
        assertEquals(1, done.size());
        assertEquals(85.0, (Double) done.get(0).get("amount"), 0.001);

        screen.pause().resume();
        // The withdrawn 85 moves out of the withdrawable amount (now "0.00元") and into the
        // withdrawn total ("85.0元").
        waitFor(() -> "0.00元".equals(Money.text(income.getWindow().getDecorView(), R.id.amount)));
        assertEquals("85.0元", Money.text(income.getWindow().getDecorView(), R.id.withdrawal_amount));
    }

    @Test
    public void theWithdrawalGoesToTheCardChosenFromTheCardList() {
        LoginInfoDate me = Money.signIn(backend, "13800138102");
        Money.sold(backend, me.getPpuId(), "古桥", 100);
        // Two cards are stored directly. The first one inserted is the one the withdrawal screen
        // shows first.
        backend.store.insert("bankcards", "id", Store.row("ppuId", me.getPpuId(), "bankname", "工商银行",
                "bannumber", "6222020200112233445", "trueName", "张三"));
        // The second card's generated id is kept so the test can compare it with the withdrawal's
        // bankId.
        Object farm = backend.store.insert("bankcards", "id", Store.row("ppuId", me.getPpuId(), "bankname", "农业银行",
                "bannumber", "6228480012345678901", "trueName", "张三")).get("id");
        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.tixian));
        WithdrawalsActivity tabs = Money.next(income, WithdrawalsActivity.class).get();
        View page = page(tabs, ImageWithdrawalsFragment.class);
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() == 1);
        tap(Money.rows(list, R.id.ck_chose).get(0).findViewById(R.id.ck_chose));
        tap(page.findViewById(R.id.tv_settlement));
        ReflectActivity reflect = Money.next(tabs, ReflectActivity.class).get();
        waitFor(() -> "工商银行".equals(Money.text(reflect.getWindow().getDecorView(), R.id.bankname)));

        // the card row opens the card list; 农业银行 is chosen there
        tap(reflect.findViewById(R.id.showPicesliner));
        // Taking the for-result intent consumes it. The chooser is built from that intent so that
        // it sees the same extras.
        ShadowActivity.IntentForResult choose = shadowOf(reflect).getNextStartedActivityForResult();
        ChooseBankcardActivity cards = Robolectric.buildActivity(ChooseBankcardActivity.class, choose.intent).setup().get();
        ViewGroup rows = cards.findViewById(R.id.recyclerView);
        // Both stored cards must be laid out as rows before one is picked.
        waitFor(() -> Money.rows(rows, R.id.bank_account_ll).size() == 2);
        for (View row : Money.rows(rows, R.id.bank_account_ll)) {
            // The row is chosen by its bank name, not its position, so the card order in the
            // chooser does not matter.
            if ("农业银行".equals(Money.text(row, R.id.bankname))) tap(row.findViewById(R.id.bank_account_ll));
        }
        // The chooser's result code and intent are handed back by hand, standing in for the
        // delivery Robolectric does not perform.
        shadowOf(reflect).receiveResult(choose.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("农业银行", Money.text(reflect.getWindow().getDecorView(), R.id.bankname));
        // The bank-card option is ticked before submitting, as the label was in the first test.
        tap(reflect.findViewById(R.id.bancard_check));
        tap(reflect.findViewById(R.id.btn_login));
        waitFor(reflect::isFinishing);
        // bankId is compared as text with String.valueOf of the second card's id, so the
        // withdrawal must carry the card chosen, not the default.
        assertEquals(String.valueOf(farm), backend.store.first("withdrawals", "ppuId", me.getPpuId()).get("bankId"));
    }

    @Test
    public void onlyThePrizesAlreadyWithdrawnReadThatTheyCannotBeWithdrawnAsTheListScrolls() {
        LoginInfoDate me = Money.signIn(backend, "13800138103");
        // ten prizes, newest first; the five newest already withdrawn
        List<String> withdrawn = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // The insert time falls as i grows, so "大赛0" is the newest prize and "大赛9" the oldest.
            // Each prize is worth 100.
            String id = String.valueOf(backend.store.insert("income", "incomeId", Store.row("ppuId", me.getPpuId(),
                    "kind", "activity", "title", "大赛" + i, "cover", "a/" + i + ".jpg", "price", 100.0, "amount", 100.0,
                    "inserttime", "2026-01-" + (20 - i) + " 10:00:00")).get("incomeId"));
            if (i < 5) withdrawn.add(id);
        }
        // One withdrawal row lists the five newest ids, for 5 × 100 = 500.
        backend.store.insert("withdrawals", "id", Store.row("ppuId", me.getPpuId(), "ids", withdrawn, "amount", 500.0));

        MyWithdrawActivity income = Money.myIncome().get();
        tap(income.findViewById(R.id.tixian));
        WithdrawalsActivity tabs = Money.next(income, WithdrawalsActivity.class).get();
        // The tab is chosen by its label text inside the tab layout.
        tap(labelled(tabs.findViewById(R.id.join_person_tablayout), "活动提现"));
        View page = page(tabs, ActivityWithdrawalsFragment.class);
        // The page is settled on screen once its left edge equals the parent's horizontal scroll.
        // frame is called on every poll so the pager can keep moving.
        waitFor(() -> { frame(tabs); return page.getLeft() == ((View) page.getParent()).getScrollX(); });
        ViewGroup list = page.findViewById(R.id.list_shopping_cart);
        // Rows are read only after at least one has been laid out.
        waitFor(() -> Money.rows(list, R.id.ck_chose).size() > 0);

        // swiped down to the oldest: each prize's row reads the hint only while it cannot be chosen
        Map<String, Boolean> hinted = new HashMap<>();
        do {
            // Only rows currently attached are checked on each pass, so the list is swiped to
            // reach the rest.
            for (View row : Money.rows(list, R.id.ck_chose)) {
                // A visible checkbox is taken to mean the prize can be chosen.
                boolean choosable = row.findViewById(R.id.ck_chose).getVisibility() == View.VISIBLE;
                hinted.put(Money.text(row, R.id.tv_commodity_name), Money.text(row, R.id.tv_commodity_price).contains("不能提现"));
                // The assertion message is the prize's title, and a row carries the "不能提现" hint
                // exactly when its checkbox is hidden. This also catches recycled rows that keep
                // an old hint.
                assertEquals(Money.text(row, R.id.tv_commodity_name), !choosable, hinted.get(Money.text(row, R.id.tv_commodity_name)));
            }
        } while (swipe(list, true));
        // The newest prize was withdrawn and reads the hint; the oldest was not and must not read
        // it.
        assertEquals(true, hinted.get("大赛0"));
        assertEquals(false, hinted.get("大赛9"));
    }

    /** The page of the pager that the fragment of the type shows. */
    static View page(android.app.Activity tabs, Class<? extends Fragment> type) {
        // Only fragments held by the activity's fragment manager are searched, and the first one
        // of the type wins.
        for (Fragment f : tabs.getFragmentManager().getFragments()) {
            // getView is null if the fragment's view has not been created yet.
            if (type.isInstance(f)) return f.getView();
        }
        // The error names the missing type so a failing test shows which page was absent.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
