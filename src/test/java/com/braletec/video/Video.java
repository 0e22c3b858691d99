/*
 * Helpers shared by the video tests that seed users, videos and danmaku comments straight into the
 * backend's store, type into a field, and find a list row by the text one of its views shows. Ids
 * all come from store.nextId(): video and comment rows keep them as ints, user rows as the string,
 * and a user's id is passed on as a video's or comment's userId.
 */
package com.braletec.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import java.util.ArrayList;
import java.util.Map;

/** For the tests of the part "video": typing, and the videos an author has put on the stand-in. */
final class Video {

    private Video() {
    }

    /**
     * Taps first so the field gets the touch a user's typing would give it; the cast throws
     * ClassCastException if the view is not an EditText.
     */
    static void type(View view, String text) {
        AppTestBase.tap(view);
        ((EditText) view).setText(text);
    }

    /** A video of the author (ppuId) in the stand-in's store; price in yuan, time in seconds. */
    static Map<String, Object> add(BackendServer backend, String authorId, String title, double price, int seconds) {
        // nextId() must give a numeric string or parseInt throws; the same id names the media
        // files, so id 7 gives .../video/7.mp4 and .../video/7.jpg.
        int id = Integer.parseInt(backend.store.nextId());
        return backend.store.insert("videos", "id", Store.row("id", id, "title", title, "info", title + " 的简介",
                "url", "http://127.0.0.1/video/" + id + ".mp4", "cover", "http://127.0.0.1/video/" + id + ".jpg",
                "time", seconds, "price", price, "limitTime", 1, "viewNum", 0, "inserttime", "2026-12-01 10:00:00",
                "userId", authorId));
    }

    /** A danmaku already on the video. */
    static void comment(BackendServer backend, Object videoId, String userId, String content, int second) {
        backend.store.insert("video_comments", "id", Store.row("id", Integer.parseInt(backend.store.nextId()),
                "videoId", videoId, "userId", userId, "content", content, "videoTime", second,
                "inserttime", "2026-12-01 10:00:00", "deleteStatue", 0));
    }

    /** The row of the list whose view with the id shows the text, or null (the list is laid out first). */
    static View row(RecyclerView list, int id, String text) {
        // Runs the main looper's pending tasks so the adapter has bound its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached children are searched, so a row scrolled out of the window gives null even
        // while the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A user of the stand-in who has not signed in on this device. */
    static String user(BackendServer backend, String phone, String nickname) {
        String id = backend.store.nextId();
        backend.store.insert("users", "ppuId", Store.row("ppuId", id, "ppuPhone", phone, "ppuNickname", nickname));
        return id;
    }

    static ArrayList<Map<String, Object>> rows(BackendServer backend, String table) {
        // A new list, so later inserts into the table do not change it; its entries are the
        // store's own row maps, so changes to a row do show.
        return new ArrayList<>(backend.store.table(table));
    }
}
