/*
 * Tests chat between users through the main screen's community tab and the EMClient chat client.
 * The chat screen's views are reached by tag: send types into the tagged input and taps send, and
 * shown collects every text in the message list depth first. openMyCircle and chatFromAddressBook
 * walk from MainActivity to a ChatActivity for a circle or for the one person in the address book.
 * Each test switches the signed-in user between steps, so the order of sign-ins decides whose chat
 * is opened and who reads what the other sent.
 */
package com.braletec.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.account.LoginHelper;
import com.braletec.stub.Store;
import com.braletec.ui.activity.ChatActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.MessageTongxunluActivity;
import com.braletec.ui.activity.MyGropActivity;
import com.braletec.ui.activity.PerfectPersonRegisterActivity;
import com.braletec.ui.activity.RegisterActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat over the IM stand-in: a message sent in a circle or to a user is read back by the other side. */
public class ChatTest extends CircleTestBase {

    /**
     * Views are looked up by tag from the decor view, which works wherever the chat layout places
     * them.
     */
    private static View byTag(ChatActivity chat, String tag) {
        return chat.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) byTag(chat, "ease_chat_input")).setText(text);
        tap(byTag(chat, "ease_chat_send"));
    }

    /** The texts shown in the chat's message list. */
    private static List<String> shown(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        collect((LinearLayout) byTag(chat, "ease_chat_messages"), out);
        return out;
    }

    /**
     * The walk is depth first in child order, so texts come out top to bottom, including any name
     * or time labels around a message.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** From the main screen: 部落 → 圈子 → 我加入的圈子 (MyGropActivity) → its first circle, which opens its chat. */
    private ChatActivity openMyCircle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        // Tab 4 is the fragment behind main_tab_community, tapped just above.
        View community = main.getTabFragment(4).getView();
        tap(labelled(community.findViewById(R.id.tablayout), "圈子"));
        // the pager turns to 圈子 a drawn frame at a time
        waitFor(() -> {
            frame(main);
            View entry = labelled(community, "我加入的圈子");
            // The entry counts as reachable only once part of it is on screen, not just in the
            // layout.
            return entry != null && entry.getGlobalVisibleRect(new Rect());
        });
        tap(labelled(community, "我加入的圈子"));
        MyGropActivity mine = Robolectric.buildActivity(MyGropActivity.class, LoginHelper.started(main, MyGropActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The list loads the user's circles asynchronously; exactly one is expected.
        waitFor(() -> rows(list, R.id.shot_name).size() == 1);
        tap(rows(list, R.id.shot_name).get(0));
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The circle's row opens the chat with chatType 2, checked before the chat is built.
        assertEquals(2, open.getIntExtra("chatType", 0));
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    @Test
    public void aMessageSentInACircleIsReadByTheOtherMember() throws Exception {
        String a = signInWithChat("13800000041");
        String b = signInWithChat("13800000042");
        // Both users are members of the group, which has an easemobId of its own.
        backend.store.insert("groups", "id", Store.row("id", 777, "easemobId", "g777", "name", "胶片圈",
                "info", "胶片", "creatorId", a, "members", new ArrayList<>(Arrays.asList(a, b))));

        // The last sign-in above was the second user, so the first signs in again to open the
        // circle.
        signInWithChat("13800000041");
        ChatActivity first = openMyCircle();
        // Closing through the bar's back marks the first screen finishing; a fresh chat is opened
        // for the next user.
        tap(byTag(first, "ease_chat_back")); // the bar's ← closes the chat
        assertTrue(first.isFinishing());
        signInWithChat("13800000042");
        ChatActivity chat = openMyCircle();
        assertEquals("请输入消息", ((EditText) byTag(chat, "ease_chat_input")).getHint().toString());
        send(chat, "周末去拍日出");
        // The sent text shows at once in the sender's own list.
        assertTrue(shown(chat).contains("周末去拍日出"));

        signInWithChat("13800000041");
        // A new chat screen for the first user must load the message from the chat client's
        // history.
        ChatActivity other = openMyCircle();
        assertTrue(shown(other).contains("周末去拍日出"));
    }

    /** From the main screen: 部落 → 消息 → 通讯录 → the one person listed; answers the chat screen the row opens. */
    private ChatActivity chatFromAddressBook(MainActivity main) {
        View page = messagesPage(main);
        tap(page.findViewById(R.id.tongxunlu));
        MessageTongxunluActivity book = Robolectric.buildActivity(MessageTongxunluActivity.class,
                LoginHelper.started(main, MessageTongxunluActivity.class)).setup().get();
        ListView people = book.findViewById(R.id.country_lvcountry);
        // The address book fills asynchronously; exactly one person is expected, the friend made
        // by friends.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        tap(people.getChildAt(0));
        // the list clicks its row once the row has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        // The chat screen is the next activity the address book started.
        return Robolectric.buildActivity(ChatActivity.class, LoginHelper.started(book, ChatActivity.class)).setup().get();
    }

    /** Each follows the other: both are in each other's address book. */
    private void friends(String a, String b) {
        // Two follow rows, one each way, since the address book lists only mutual follows.
        backend.store.insert("follows", "pufId", Store.row("pufFollowerId", a, "pufFollowingId", b));
        backend.store.insert("follows", "pufId", Store.row("pufFollowerId", b, "pufFollowingId", a));
    }

    /**
     * Chat from a user not signed in to chat: the chat screen closes and opens the sign-in screen
     * that signs in to chat, which leads to the main screen again; answers that main screen.
     */
    private MainActivity signInToChatFrom(ChatActivity chat, String phone) {
        // A user not signed in to chat sees the chat screen close itself at once.
        assertTrue(chat.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginHelper.started(chat, LoginActivity.class)).setup().get();
        signInOn(login, phone);
        // After signing in to chat, the sign-in screen starts the main screen, built here from
        // that intent.
        return Robolectric.buildActivity(MainActivity.class, signedInToChat(login, phone)).setup().get();
    }

    @Test
    public void aUserRegisteredFromTheCommunityTabSignsInToChatAndWritesToAnother() throws Exception {
        // The other user gets a chat account before signing out, so the new user has someone to
        // write to.
        String other = signInWithChat("13800000045");
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_community));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginHelper.started(main, LoginActivity.class)).setup().get();
        ImageView code = login.findViewById(R.id.image_view);
        // The captcha image loads asynchronously; its drawable appearing means a captcha exists
        // for LoginHelper.captcha to read.
        waitFor(() -> code.getDrawable() != null);
        tap(login.findViewById(R.id.geren));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, LoginHelper.started(login, RegisterActivity.class)).setup().get();
        ImageView registerCode = register.findViewById(R.id.image_view);
        waitFor(() -> registerCode.getDrawable() != null);
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13800000046");
        ((EditText) register.findViewById(R.id.et_image_number)).setText(LoginHelper.captcha(backend));
        tap(register.findViewById(R.id.tv_number_code));
        // Tapping tv_number_code asks the backend for a code; the wait lasts until the backend
        // holds one for this phone.
        waitFor(() -> LoginHelper.smsCode(backend, "13800000046") != null);
        ((EditText) register.findViewById(R.id.et_phone_code)).setText(LoginHelper.smsCode(backend, "13800000046"));
        ((EditText) register.findViewById(R.id.edit_phone_password)).setText("secret1");
        tap(register.findViewById(R.id.btn_register));
        main = Robolectric.buildActivity(MainActivity.class,
                completeProfile(LoginHelper.started(register, PerfectPersonRegisterActivity.class), "13800000046")).setup().get();
        // The default nickname shows the phone's last four digits: 13800000046 gives 用户0046.
        assertEquals("用户0046", ((TextView) main.findViewById(R.id.main_menu).findViewById(R.id.user_name)).getText().toString());
        // The new user's ppuId is read from the store, since registering through screens returns
        // no id here.
        friends(other, String.valueOf(backend.store.first("users", "ppuPhone", "13800000046").get("ppuId")));

        // signed in to the app but not yet to chat: the way into chat leads to the chat's sign-in
        main = signInToChatFrom(chatFromAddressBook(main), "13800000046");
        ChatActivity chat = chatFromAddressBook(main);
        send(chat, "你好");
        send(chat, "周末约拍吗");

        // The reader signs in last, and their fresh chat must load both messages.
        signInWithChat("13800000045");
        ChatActivity reply = chatFromAddressBook(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(shown(reply).containsAll(Arrays.asList("你好", "周末约拍吗")));
    }

    @Test
    public void aMessageSentToAUserIsReadByThatUser() throws Exception {
        String a = signInWithChat("13800000043");
        // The second sign-in is the sender, so the address book opens a chat to the first user.
        String b = signInWithChat("13800000044");
        friends(a, b);
        ChatActivity chat = chatFromAddressBook(Robolectric.buildActivity(MainActivity.class).setup().get());
        send(chat, "你好，想买你的照片");
        send(chat, "黄山那张");

        // she signs in on the older sign-in screen, while chat is still signed in as him
        signIn("13800000043");
        MainActivity main = signInToChatFrom(chatFromAddressBook(Robolectric.buildActivity(MainActivity.class).setup().get()),
                "13800000043");
        ChatActivity reply = chatFromAddressBook(main);
        assertTrue(shown(reply).containsAll(Arrays.asList("你好，想买你的照片", "黄山那张")));
    }

    @Test
    public void theMessagesPageListsTheNewestChatFirst() throws Exception {
        String a = signInWithChat("13800000047");
        String b = signInWithChat("13800000048");
        // The third user sends both messages, one to each of the others.
        signInWithChat("13800000049");
        // Chat ids are "u" followed by the user's ppuId.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("先发的", "u" + a));
        // A few milliseconds between sends give the two messages distinct times to order by.
        Thread.sleep(5);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("后发的", "u" + b));
        RecyclerView list = messagesPage(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, R.id.item_content).size() > 0);
        // The first row must be the later message, so the page sorts chats newest first.
        assertEquals("后发的", ((TextView) rows(list, R.id.item_content).get(0).findViewById(R.id.item_content)).getText().toString());
    }
}
