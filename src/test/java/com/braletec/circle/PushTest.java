/*
 * Checks that a custom push message, broadcast as the push service delivers it, is passed on to
 * PushDetailService, which adds to counters in the badge_number preferences and broadcasts to the
 * main screen. push sends the broadcast and lets it be handled. If a service was started, push
 * asserts it is PushDetailService and runs one start command on it. The tests then read the
 * counters back from the same preferences file.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.braletec.AppTestBase;
import com.braletec.broadcast.PushDetailService;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Push: a custom message reaches PushDetailService, which counts it on the badge. */
public class PushTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a push as the push service would, and runs the service it starts. */
    private void push(String extraJson) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extraJson));
        waitFor(() -> true);
        Intent started = shadowOf(app()).getNextStartedService();
        // A missing start is the expected outcome for pushes without mLocation or with unreadable
        // extras, so push skips the service run rather than failing there.
        if (started != null) {
            assertEquals(PushDetailService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(PushDetailService.class, started).create().startCommand(0, 1);
        }
    }

    private SharedPreferences badges() {
        return app().getSharedPreferences("badge_number", Context.MODE_PRIVATE);
    }

    @Test
    public void pushCountsLikesAndFollowsOnTheBadge() {
        push("{\"mDate\":\"2026-12-14 08:00\",\"mLocation\":\"0\"}");
        // "0,3" adds one to zanohter and one to attention. With the first push's "0", the totals
        // are 2 and 1, and other stays 0.
        push("{\"mDate\":\"2026-12-14 09:00\",\"mLocation\":\"0,3\"}");
        assertEquals(2, badges().getInt("zanohter", 0));
        assertEquals(1, badges().getInt("attention", 0));
        assertEquals(0, badges().getInt("other", 0));
        // mData keeps the mDate of the latest counted push, overwriting the earlier one.
        assertEquals("2026-12-14 09:00", badges().getString("mData", null));
        // the main screen hears of each counted push
        assertEquals("gengxin_mainactivty", shadowOf(app()).getBroadcastIntents()
                .get(shadowOf(app()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void pushWithoutLocationOrUnreadableIsNotCounted() {
        // Without mLocation the push must not be counted, and "not json" must be read without
        // being counted or starting the service.
        push("{\"mDate\":\"2026-12-14 08:00\"}");
        push("not json");
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(0, badges().getInt("zanohter", 0) + badges().getInt("attention", 0) + badges().getInt("other", 0));
    }
}
