/*
 * Provides the seeding and list-reading helpers that the home tests share. author and picture
 * insert rows into the backend's store and return the generated ids, which tests then pass into
 * intents and store queries. rows, row, view and text all idle the main looper before reading a
 * RecyclerView, so the views reflect posted layout work. row also swipes the list through
 * AppTestBase.swipe until the wanted adapter position is visible.
 */
package com.braletec.home;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the part "home" share: authors and pictures put in the stand-in, list rows. */
public final class Home {

    /**
     * Never instantiated; every member is static.
     */
    private Home() {
    }

    /** A photographer (no screen of this part registers one). */
    public static String author(BackendServer backend, String nickname) {
        // Every author gets the same phone and type fields, and only the nickname and the
        // signature built from it differ; the id is read back from the row insert returns, under
        // ppuId.
        return String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", nickname,
                "ppuName", nickname, "ppuPhone", "13900000001", "ppuIsPhotographer", "1", "ppuType", "1",
                "ppuSign", nickname + "的签名")).get("ppuId"));
    }

    /** A picture the author published to show. */
    public static String picture(BackendServer backend, String authorId, String title, String desc) {
        // Returns the phId read back from the inserted row, the value that detail intents and
        // store lookups take.
        return String.valueOf(backend.store.insert("pictures", "phId", Store.row("phUid", authorId,
                "phTitle", title, "phImageName", title, "phDesc", desc, "phShowType", "01",
                "phUrl", "p/" + title + ".jpg", "phThumbnailUrl", "t/" + title + ".jpg",
                "phCreatetime", "2026-01-01 10:00:00")).get("phId"));
    }

    /**
     * The rows of a list, as the window lays them out (after the main looper has run), that hold
     * a view with the id. A list that gets no height on screen shows no rows.
     */
    static List<View> rows(RecyclerView list, int id) {
        // Idling first runs posted layout and adapter work, so getChildCount reflects the current
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null) out.add(row);
        }
        return out;
    }

    /**
     * The row of a list at the adapter position, swiped into the window as a user scrolls to it,
     * or null while the window shows no row there.
     */
    static View row(RecyclerView list, int position) {
        // Idles for the same reason as rows before any holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Makes at most 20 attempts, and stops at once without an adapter or when the position is
        // out of range; for example, position 13 of 13 items returns null straight away.
        for (int i = 0; i < 20 && list.getAdapter() != null && position < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A holder counts only if part of its view lies in the visible window; a bound but
            // off-screen holder leads to another swipe.
            if (holder != null && holder.itemView.getGlobalVisibleRect(new Rect())) return holder.itemView;
            // The first laid-out child's adapter position sets the direction: position 13 with
            // first 0 swipes with true, and position 0 with first 9 swipes with false.
            int first = list.getChildCount() == 0 ? 0 : list.getChildAdapterPosition(list.getChildAt(0));
            // A false result from swipe ends the search with null.
            if (!AppTestBase.swipe(list, position > first)) break;
        }
        return null;
    }

    /** A view under the root; in a list, one of the rows the window shows (or its header). */
    static View view(View root, int id) {
        // rows is called only for its looper idle; its list is discarded, and findViewById returns
        // the first match in child order.
        if (root instanceof RecyclerView) rows((RecyclerView) root, id);
        return root.findViewById(id);
    }

    static String text(View root, int id) {
        View v = view(root, id);
        // Null when no view has the id; a view that is not a TextView throws ClassCastException.
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }
}
