/*
 * Handles JPush broadcasts, but only the arrival of a custom message gets past the first check.
 * The message's JSON extra is parsed, and a PushDetailService start is built carrying mDate and
 * mLocation. A message without mLocation starts nothing.
 */
package com.braletec.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletec.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 类描述：接收推送的自定义消息，把消息附带的时间(mDate)和位置(mLocation)交给 PushDetailService 更新角标计数
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        TLog.log("onSuccess: 收到推送: " + extra);
        // A message with no extra payload cannot carry a location, so nothing is started.
        if (extra == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(extra);
            Intent service = new Intent(context, PushDetailService.class);
            // optString does not throw for a missing key the way getString does, so a message
            // lacking mDate still goes on.
            service.putExtra("mDate", json.optString("mDate"));
            // 没有位置的消息不计数
            if (!json.has("mLocation")) {
                // The intent built above is dropped here, so only messages that have mLocation
                // reach the service.
                return;
            }
            service.putExtra("mLocation", json.optString("mLocation"));
            context.startService(service);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no service is started.
            TLog.log("onSuccess: 推送内容解析失败: " + e.toString());
        }
    }
}
