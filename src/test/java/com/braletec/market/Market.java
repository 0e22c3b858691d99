/*
 * Static helpers shared by the market tests, working against the BackendServer's store and
 * Robolectric-built activities. The seeding methods insert rows into the store's users and
 * pictures tables and return the generated id as a string, which tests use to look those rows up
 * again. The navigation methods build MainActivity, tap its market tab (fragment index 3) and then
 * a trade-type row, and return the intent that tap recorded, so the caller builds the next screen.
 * The lookup methods idle the main looper before reading, so pending rows get laid out first, and
 * they see only laid-out children.
 */
package com.braletec.market;

import static com.braletec.AppTestBase.frame;
import static com.braletec.AppTestBase.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.ShiChangDetailActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.AppTestBase;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** What the market tests share: a seller and the pictures put on sale, and list lookups. */
final class Market {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Market() {
    }

    /** Registers and signs in a buyer (account part's screens); the screens they opened are let go. */
    static LoginInfoDate signIn(BackendServer backend, String phone) {
        // The password is fixed; LoginHelper.login in the browse test signs in again with the same
        // one.
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, phone, "secret12");
        // Clears the intents the sign-in screens left recorded, so a test's next
        // `getNextStartedActivity()` returns the one its own tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me;
    }

    /** A user who sells (no screen of this part signs the seller in). */
    static String seller(BackendServer backend, String nickname) {
        // Every seller gets the same phone; the id comes from the row insert returns, under ppuId,
        // turned into a string.
        return String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", nickname,
                "ppuName", nickname, "ppuPhone", "13900000000")).get("ppuId"));
    }

    /** A picture published for sale at a fixed price (showType "02" fair, "03" special, "05" free). */
    static String forSale(BackendServer backend, String sellerId, String showType, String title, double price) {
        // Created an hour ago, with phSellForm "2"; the price is stored as a double, which is why
        // screens show 30 as "30.0".
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", sellerId,
                "phTitle", title, "phImageName", title, "phShowType", showType, "phSellForm", "2",
                "phSellPrice", price, "typeId", "1", "phThumbnailUrl", "p/" + title + ".jpg",
                "phCreatetime", time(-3600))).get("phId"));
    }

    /** A picture put up for bidding, running from an hour ago to an hour from now. */
    static String forBidding(BackendServer backend, String sellerId, String title, double start, double step) {
        // Created two hours ago, it began an hour ago and ends in an hour, so at test time it
        // counts as running.
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", sellerId,
                "phTitle", title, "phImageName", title, "phShowType", "04", "phSellForm", "2",
                "pskpStartPrice", start, "pskpEachNum", step, "pskpBeginTime", time(-3600),
                "pskpEndTime", time(3600), "typeId", "1", "phThumbnailUrl", "p/" + title + ".jpg",
                "phCreatetime", time(-7200))).get("phId"));
    }

    /** The listing id the stand-in gave the picture once the market has seen it. */
    static String listingOf(BackendServer backend, String phId) {
        // Null until the pskp listing row for the picture exists.
        Map<String, Object> k = backend.store.first("pskp", "pskpPicId", phId);
        return k == null ? null : String.valueOf(k.get("pskpId"));
    }

    static String time(int secondsFromNow) {
        // Formats in the JVM's default time zone; the 1000L makes the multiplication long, so
        // large offsets cannot overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsFromNow * 1000L));
    }

    /** The "bundle" extra the market lists give the detail screens. */
    static Intent bundled(Intent intent, String... kv) {
        Bundle b = new Bundle();
        // Reads the arguments as key/value pairs; a trailing odd key is dropped, so with three
        // arguments only the first pair is put.
        for (int i = 0; i + 1 < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return intent.putExtra("bundle", b);
    }

    /** The main screen with its market tab tapped, once the tab lists the four trade types. */
    static MainActivity marketTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_market));
        // The market tab is fragment index 3, and its trade types sit in that fragment's
        // recyclerView.
        RecyclerView types = main.getTabFragment(3).getView().findViewById(R.id.recyclerView);
        // Waits until all four trade-type rows are laid out before returning.
        LoginHelper.waitFor(() -> rows(types, R.id.tv_name).size() == 4);
        return main;
    }

    /** The market tab's row of the trade type, tapped: the intent of the screen it starts. */
    static Intent tradeType(String type) {
        MainActivity main = marketTab();
        // Taps the row whose tv_name equals the type; row returns null if no such row is laid out.
        tap(row(rows(main.getTabFragment(3).getView().findViewById(R.id.recyclerView), R.id.tv_name), R.id.tv_name, type));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A picture's trade detail as a buyer opens it: the market tab, the trade type, and in its list the picture's row,
     * known by the price it shows; once the detail shows the title.
     */
    static ActivityController<JiaoYiDetailActivity> tradeDetail(String type, String price, String title) {
        ShiChangDetailActivity byType = Robolectric.buildActivity(ShiChangDetailActivity.class, tradeType(type)).setup().get();
        // The one-element array lets the wait's lambda hand back the row it found.
        View[] picture = new View[1];
        LoginHelper.waitFor(() -> byType.findViewById(R.id.recyclerView) != null
                && (picture[0] = row(rows(byType.findViewById(R.id.recyclerView), R.id.tv_pic_price), R.id.tv_pic_price, price)) != null);
        tap(picture[0]);
        ActivityController<JiaoYiDetailActivity> c = Robolectric.buildActivity(JiaoYiDetailActivity.class,
                shadowOf(byType).getNextStartedActivity()).setup();
        // The detail counts as open once its header list shows the title.
        LoginHelper.waitFor(() -> title.equals(text(c.get().findViewById(R.id.recyclerView), R.id.tv_title)));
        return c;
    }

    /** The bidding screen that the market tab's 竞价 started, its page 进行中 tapped, and the row of the running auction: the intent of the bidding detail. */
    static Intent biddingDetail(Intent toBidding, String title) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(com.braletec.activity.ShiChangJingjiaDetailActivity.class, toBidding).setup();
        Activity bidding = screen.get();
        // Tapping the running button should select page 1, which is asserted at once.
        tap(bidding.findViewById(R.id.button_shichang_ing));
        ViewPager pager = bidding.findViewById(R.id.viewpager);
        org.junit.Assert.assertEquals(1, pager.getCurrentItem());
        // Steps up to 60 frames until the pager has scrolled exactly one page width, where page 1
        // lies.
        for (int i = 0; i < 60 && pager.getScrollX() != pager.getWidth(); i++) { // the pager slides to the page, a drawn frame at a time
            frame(bidding);
        }
        View[] auction = new View[1];
        // Only the page the pager has scrolled to is searched, through running.
        LoginHelper.waitFor(() -> (auction[0] = running(pager, title)) != null);
        tap(auction[0]);
        // The intent is read before the screen is torn down.
        Intent next = shadowOf(bidding).getNextStartedActivity();
        // let go as when the user leaves it
        screen.pause().stop().destroy();
        // The caller builds the bidding detail from this intent.
        return next;
    }

    /** The row with the title on the bidding list of the pager's shown page, or null. */
    static View running(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            RecyclerView list = page.findViewById(R.id.recyclerView);
            // The shown page is the child whose left edge equals the pager's scroll; a list
            // without an adapter has not loaded yet.
            if (list != null && list.getAdapter() != null && page.getLeft() == pager.getScrollX()) {
                View r = row(rows(list, R.id.tv_jingjia_ima_name), R.id.tv_jingjia_ima_name, title);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row whose view with the id shows the text, or null. */
    static View row(List<View> rows, int id, String text) {
        // Returns the first match in layout order.
        for (View r : rows) {
            if (text.equals(text(r, id))) return r;
        }
        return null;
    }


    /** The rows of a list, as the window laid them out, that hold a view with the id. */
    static List<View> rows(RecyclerView list, int id) {
        // Idles the main looper so pending adapter updates are laid out before children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Keeps only children holding the id, which leaves out rows of other kinds.
            if (row.findViewById(id) != null) out.add(row);
        }
        return out;
    }

    /** A view under the root, once the window has laid out what is pending (a list's rows and header). */
    static View view(View root, int id) {
        // Same idle as in rows, so a header bound late can still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(id);
    }

    /** Whether a text view under the root shows exactly the text. */
    static boolean shows(View root, String text) {
        // Exact comparison of the whole text, searched recursively through every descendant.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View root, int id) {
        // Null when no view has the id; a view with the id that is not a TextView fails the cast.
        View v = view(root, id);
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }
}
