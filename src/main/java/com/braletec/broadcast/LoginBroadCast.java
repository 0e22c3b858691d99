/*
 * Receives a broadcast and logs the boolean extra stored under Contacts.isLogin, reading false
 * when the extra is absent; nothing else is changed.
 */
package com.braletec.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braletec.utils.Contacts;

/**
 * 类描述：监听登录广播
 */

public class LoginBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        boolean IsLogin = intent.getBooleanExtra(Contacts.isLogin,false);

        Log.i("broadcast", "onReceive: "+IsLogin);



    }
}
