/*
 * Receives a broadcast and logs the boolean extra under Contacts.isLogin, which reads true when
 * absent; it changes no other state.
 */
package com.braletec.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braletec.utils.Contacts;

public class LogoutBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean IsLogin = intent.getBooleanExtra(Contacts.isLogin,true);

        Log.i("broadcast", "onReceive: "+IsLogin);

    }

}
