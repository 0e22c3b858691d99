package com.braletec.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.account.LoginHelper;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** What the market tests share: a seller and the pictures put on sale, and list lookups. */
final class Market {

    private Market() {
    }

    /** Registers and signs in a buyer (account part's screens); the screens they opened are let go. */
    static LoginInfoDate signIn(BackendServer backend, String phone) {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, phone, "secret12");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me;
    }

    /** A user who sells (no screen of this part signs the seller in). */
    static String seller(BackendServer backend, String nickname) {
        return String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", nickname,
                "ppuName", nickname, "ppuPhone", "13900000000")).get("ppuId"));
    }

    /** A picture published for sale at a fixed price (showType "02" fair, "03" special, "05" free). */
    static String forSale(BackendServer backend, String sellerId, String showType, String title, double price) {
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", sellerId,
                "phTitle", title, "phImageName", title, "phShowType", showType, "phSellForm", "2",
                "phSellPrice", price, "typeId", "1", "phThumbnailUrl", "p/" + title + ".jpg",
                "phCreatetime", time(-3600))).get("phId"));
    }

    /** A picture put up for bidding, running from an hour ago to an hour from now. */
    static String forBidding(BackendServer backend, String sellerId, String title, double start, double step) {
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", sellerId,
                "phTitle", title, "phImageName", title, "phShowType", "04", "phSellForm", "2",
                "pskpStartPrice", start, "pskpEachNum", step, "pskpBeginTime", time(-3600),
                "pskpEndTime", time(3600), "typeId", "1", "phThumbnailUrl", "p/" + title + ".jpg",
                "phCreatetime", time(-7200))).get("phId"));
    }

    /** The listing id the stand-in gave the picture once the market has seen it. */
    static String listingOf(BackendServer backend, String phId) {
        Map<String, Object> k = backend.store.first("pskp", "pskpPicId", phId);
        return k == null ? null : String.valueOf(k.get("pskpId"));
    }

    static String time(int secondsFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsFromNow * 1000L));
    }

    /** The "bundle" extra the market lists give the detail screens. */
    static Intent bundled(Intent intent, String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return intent.putExtra("bundle", b);
    }

    /** The rows of a list, as the window laid them out, that hold a view with the id. */
    static List<View> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null) out.add(row);
        }
        return out;
    }

    /** A view under the root, once the window has laid out what is pending (a list's rows and header). */
    static View view(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(id);
    }

    /** Whether a text view under the root shows exactly the text. */
    static boolean shows(View root, String text) {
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
        View v = view(root, id);
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }
}
