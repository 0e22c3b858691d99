/*
 * Sets the push alias asynchronously. setAlias turns down an empty alias with a toast, otherwise
 * posts it to mHandler. mHandler calls JPushInterface.setAliasAndTags with mAliasCallback. On code
 * 0 the callback saves the alias in preferences, and every result is logged and shown to the user.
 */
package com.braletec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braletec.app.BraletecApp;

import java.util.Set;

/**
 * 推送别名
 *
 */
public class Alias {

	Context context;
	String TAG = "TAG";
	private static final int MSG_SET_ALIAS = 1001;
	public Alias(Context context) {

		// The passed context is not kept; the app-wide context from BraletecApp serves the toast,
		// the preferences and the push call.
		this.context = BraletecApp.context();

	}

	/**
	 * 设置别名
	 * @param alias
     */
	public void setAlias(String alias) {
		
		if(StringUtils.getInstance().isEmpty(alias)){
			Toast.makeText(context, "别名为空", Toast.LENGTH_SHORT).show();
		}else {
			
			// The alias rides in Message.obj and is cast back to String in handleMessage.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
		}
	}

	/**
	 * 获取TagAliasCallback对象
	 */
	public final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";

					Context context = Alias.this.context;
					String s = Contacts.PREF_NAME_ALIAS_;
					Context context1 = Alias.this.context;
					SharedPreferences share = context.getSharedPreferences(
							s, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = share.edit();
					// The alias from the callback is saved in file PREF_NAME_ALIAS_ under key
					// PREF_NAME_ALIAS.
					editor.putString(Contacts.PREF_NAME_ALIAS, alias);
					editor.commit();

					break;
				// 6002 gets a network-timeout message asking to retry later; nothing is saved.
				case 6002:
					logs = "网络连接超时，请稍后重试";

					break;
				default:
					logs = "Failed with errorCode = " + code;
			}
			Log.e(TAG, logs);

			BraletecApp.newInstance().showshortTost(logs);
		}
	};




	/**
	 * A Handler made with no Looper argument binds to the Looper of the thread that builds this
	 * Alias, so that thread must have one.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// 调用 Handler 来异步设置别名
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(Alias.this.context,
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};


}
