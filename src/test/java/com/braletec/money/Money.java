/*
 * Shared helpers for the money tests, all static and used together with AppTestBase's taps and
 * waits. signIn, sold and prize seed the backend store with a user, a paid order that counts as a
 * sale, or a prize income row. next, fromLibraryPlus and myIncome turn a started intent into a
 * built activity. rows and text read lists and labels after idling the main looper. Money.next
 * takes intents from the started-activity queue, so the tests must call it in the same order the
 * screens were started.
 */
package com.braletec.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.MyWithdrawActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** What the money tests share: a signed-in user, income stored for them, and screen lookups. */
final class Money {

    /**
     * The class only holds static helpers and is never instantiated.
     */
    private Money() {
    }

    /** Registers and signs in a user (account part's screens); the screens they opened are let go. */
    static LoginInfoDate signIn(BackendServer backend, String phone) {
        // Every user gets the same password; only the phone number tells users apart.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, phone, "secret12");
        // Clearing the queued starts left by signing in means the next Money.next sees only
        // screens the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me;
    }

    /** Another user bought the seller's picture at the price and paid: a paid goods order. */
    static String sold(BackendServer backend, String sellerId, String title, double price) {
        // Each call adds a fresh buyer row with the same phone, so several sales in one test each
        // have their own buyer.
        String buyer = String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", "买家",
                "ppuPhone", "13900000001")).get("ppuId"));
        Object pskpId = backend.store.insert("pskp", "pskpId", Store.row("pskpSellerId", sellerId,
                "pskpTitle", title, "pskpType", "02", "pskpIsSuccess", "1")).get("pskpId");
        // The content id is taken before the insert because the embedded content row needs it and
        // it is also what the method returns.
        Object porderId = backend.store.nextId();
        // The order is stored with status "01" and contains one content row priced at the full
        // sale price. The income screens deduct 15% from this price, so 100 is shown as 85.
        backend.store.insert("orders", "pharId", Store.row("pharPpuId", buyer, "pharOrderType", "02",
                "pharStatus", "01", "pharTotalPrice", price, "pharCreatetime", now(),
                "contents", new ArrayList<>(Collections.singletonList(Store.row("porderId", porderId,
                        "pskpId", pskpId, "porderPicName", title, "porderPicPath", "p/" + title + ".jpg",
                        "porderDealPrice", price, "porderSellType", "0")))));
        return String.valueOf(porderId);
    }

    /** An activity's prize paid to the user (a row of the stand-in's income table). */
    static String prize(BackendServer backend, String userId, String title, double amount) {
        // The prize is stored with price and amount equal, and it is timestamped now, which makes
        // it the newest row in the list.
        return String.valueOf(backend.store.insert("income", "incomeId", Store.row("ppuId", userId,
                "kind", "activity", "title", title, "cover", "a/" + title + ".jpg", "price", amount,
                "amount", amount, "inserttime", now())).get("incomeId"));
    }

    static String now() {
        // The time is formatted in the default time zone, to the second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The screen the activity started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Taking the intent removes it from the queue, so each started screen can be taken only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null check comes first, so a missing start fails with the message instead of a
        // NullPointerException.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // setup creates, starts and resumes the activity so its views are laid out.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The library tab (tapped on the main screen's tab bar) and its "+": a user with no library space is offered the space application. */
    static ActivityController<ApplyspaceActivity> fromLibraryPlus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is read as the library tab just after that tab is tapped.
        AppTestBase.tap(main.findViewById(R.id.main_tab_library));
        AppTestBase.tap(main.getTabFragment(1).getView().findViewById(R.id.titlepg_right_iv));
        return next(main, ApplyspaceActivity.class);
    }

    /** The newer "me" screen's (PersonActivity) "我的收入": the income screen MyWithdrawActivity. */
    static ActivityController<MyWithdrawActivity> myIncome() {
        return AppTestBase.fromMeScreen("我的收入", MyWithdrawActivity.class);
    }

    /** The rows of a list (a ListView or RecyclerView) that the window laid out and that hold a view with the id. */
    static List<View> rows(ViewGroup list, int id) {
        // Idling first lets pending adapter and layout work finish before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        // Only attached children are visited, so rows scrolled out of view are not returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without the id, such as headers, are skipped.
            if (row.findViewById(id) != null) out.add(row);
        }
        return out;
    }

    static String text(View root, int id) {
        // Fails with a cast or null error if the id is absent or is not a TextView.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
