package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ChatActivity;
import com.braletec.ui.activity.MessageTongxunluActivity;
import com.braletec.ui.activity.MyGropActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Chat over the IM stand-in: a message sent in a circle or to a user is read back by the other side. */
public class ChatTest extends CircleTestBase {

    private static View byTag(ChatActivity chat, String tag) {
        return chat.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) byTag(chat, "ease_chat_input")).setText(text);
        byTag(chat, "ease_chat_send").performClick();
    }

    /** The texts shown in the chat's message list. */
    private static List<String> shown(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        collect((LinearLayout) byTag(chat, "ease_chat_messages"), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the first circle of "my circles" (MyGropActivity), which opens its chat. */
    private ChatActivity openMyCircle() {
        MyGropActivity mine = Robolectric.buildActivity(MyGropActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.shot_name).size() == 1);
        rows(list, R.id.shot_name).get(0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("chatType", 0));
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    @Test
    public void aMessageSentInACircleIsReadByTheOtherMember() throws Exception {
        String a = signInWithChat("13800000041");
        String b = signInWithChat("13800000042");
        backend.store.insert("groups", "id", Store.row("id", 777, "easemobId", "g777", "name", "胶片圈",
                "info", "胶片", "creatorId", a, "members", new ArrayList<>(Arrays.asList(a, b))));

        signInWithChat("13800000041");
        openMyCircle().finish();
        signInWithChat("13800000042");
        ChatActivity chat = openMyCircle();
        send(chat, "周末去拍日出");
        assertTrue(shown(chat).contains("周末去拍日出"));

        signInWithChat("13800000041");
        ChatActivity other = openMyCircle();
        assertTrue(shown(other).contains("周末去拍日出"));
    }

    @Test
    public void aMessageSentToAUserIsReadByThatUser() throws Exception {
        String a = signInWithChat("13800000043");
        String b = signInWithChat("13800000044");
        // each follows the other: both are in each other's address book
        backend.store.insert("follows", "pufId", Store.row("pufFollowerId", a, "pufFollowingId", b));
        backend.store.insert("follows", "pufId", Store.row("pufFollowerId", b, "pufFollowingId", a));

        MessageTongxunluActivity book = Robolectric.buildActivity(MessageTongxunluActivity.class).setup().get();
        ListView people = book.findViewById(R.id.country_lvcountry);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        people.performItemClick(null, 0, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        send(chat, "你好，想买你的照片");
        send(chat, "黄山那张");

        signInWithChat("13800000043");
        MessageTongxunluActivity hers = Robolectric.buildActivity(MessageTongxunluActivity.class).setup().get();
        ListView herPeople = hers.findViewById(R.id.country_lvcountry);
        waitFor(() -> herPeople.getAdapter() != null && herPeople.getAdapter().getCount() == 1);
        herPeople.performItemClick(null, 0, 0);
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, shadowOf(hers).getNextStartedActivity()).setup().get();
        assertTrue(shown(reply).containsAll(Arrays.asList("你好，想买你的照片", "黄山那张")));
    }
}
