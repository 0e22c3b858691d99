package com.braletec.home;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the part "home" share: authors and pictures put in the stand-in, list rows. */
final class Home {

    private Home() {
    }

    /** A photographer (no screen of this part registers one). */
    static String author(BackendServer backend, String nickname) {
        return String.valueOf(backend.store.insert("users", "ppuId", Store.row("ppuNickname", nickname,
                "ppuName", nickname, "ppuPhone", "13900000001", "ppuIsPhotographer", "1", "ppuType", "1",
                "ppuSign", nickname + "的签名")).get("ppuId"));
    }

    /** A picture the author published to show. */
    static String picture(BackendServer backend, String authorId, String title, String desc) {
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
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20 && list.getAdapter() != null && position < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.getGlobalVisibleRect(new Rect())) return holder.itemView;
            int first = list.getChildCount() == 0 ? 0 : list.getChildAdapterPosition(list.getChildAt(0));
            if (!swipe(list, position > first)) break;
        }
        return null;
    }

    /**
     * A finger drawn over the list where the window shows it, half its height up (or down), held
     * still and lifted, so that the list scrolls on without a fling; false when it cannot go on.
     */
    static boolean swipe(RecyclerView list, boolean up) {
        Rect seen = new Rect();
        if (!list.canScrollVertically(up ? 1 : -1) || !list.getGlobalVisibleRect(seen)) return false;
        float x = seen.centerX(), from = seen.top + seen.height() * (up ? 3 : 1) / 4f, to = seen.top + seen.height() * (up ? 1 : 3) / 4f;
        View window = list.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** A view under the root; in a list, one of the rows the window shows (or its header). */
    static View view(View root, int id) {
        if (root instanceof RecyclerView) rows((RecyclerView) root, id);
        return root.findViewById(id);
    }

    static String text(View root, int id) {
        View v = view(root, id);
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }
}
