/*
 * Opens a chat only when the app login and the chat SDK session agree. Otherwise it sends the user
 * to LoginActivity and closes. With a valid session it registers with AppManager and adds
 * ChatFragment once, passing the launching intent's extras as its arguments.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.ui.fragment.ChatFragment;
import com.braletec.utils.AppManager;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.hyphenate.chat.EMClient;

/**
 * 聊天界面：承载 ChatFragment，打开时的 extras（userId、chatType、member、heade、name、user_id）
 * 原样作为 fragment 的参数。
 */
public class ChatActivity extends FragmentActivity {

    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 环信没有以当前用户登录(注册后完善资料、在旧登录页或别处登录的): 先到同时登录环信的登录页
        LoginInfoDetail me = BaseActivity.getLogin(this);
        String chatUser = EMClient.getInstance().getCurrentUser();
        // All four conditions must hold: there is a saved login, it has a chat account, that
        // account's chat name equals the SDK's current user ignoring case, and a cached user row
        // exists for that name. If any fails, the screen never sets a layout.
        if (me == null || me.getEasemob() == null || !me.getEasemob().getEasemob_name().equalsIgnoreCase(chatUser)
                || UserInfoCacheSvc.getByChatUserName(chatUser) == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_chat);
        // 在 AppManager 中登记，退出圈子时可以一并关闭聊天界面
        AppManager.getAppManager().addActivity(this);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate. In that case chatFragment stays null.
        if (savedInstanceState == null) {
            chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's list, pairing with the addActivity call in
        // onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
