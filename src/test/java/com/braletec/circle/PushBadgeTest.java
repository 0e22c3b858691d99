/*
 * Feeds three pushes through the same broadcast and PushDetailService path a received message
 * takes, then opens the main screen's messages page and checks the badges it draws. Two pushes
 * carry mLocation "0" and one carries "3". The test expects these to show as 2 on dianzanid and 1
 * on image_like_number. pinluntext stays hidden because no push counted toward it.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.broadcast.PushDetailService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Pushes counted on the badge show on the messages page of the community tab. */
public class PushBadgeTest extends CircleTestBase {

    @Test
    public void pushedLikesAndFollowsShowOnTheMessagesPage() {
        newUser("13800000071");
        for (String where : new String[]{"0", "0", "3"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"mDate\":\"12-14 09:00\",\"mLocation\":\"" + where + "\"}"));
            // Lets the broadcast be handled before the started service is looked up.
            waitFor(() -> true);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric only records startService calls, so the service is built and run here
            // with the recorded intent.
            Robolectric.buildService(PushDetailService.class, started).create().startCommand(0, 1);
        }

        // 部落 on the main tab bar, then its 消息 tab
        View page = messagesPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("2", ((TextView) page.findViewById(R.id.dianzanid)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.image_like_number)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.pinluntext).getVisibility());
    }
}
