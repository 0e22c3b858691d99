/*
 * Non-cancelable offline notice with two buttons. Each button closes the dialog, may finish the
 * host activity, and then starts MainActivity or LoginActivity as a new task. The constructor
 * casts its context to Activity, so the dialog must be created with an activity.
 */
package com.braletec.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.activity.StartActivity;

public class LogoutDialog extends Dialog implements android.view.View.OnClickListener {
	
	private TextView btn_confirm,btn_cancel;
	/**
	 * Set by whichever button case runs in onClick and then used to start the next screen.
	 */
	private Intent intent = null;
	private Activity activity;
	
	public LogoutDialog(Context context) {
		super(context);
		// A context that is not an Activity throws ClassCastException here.
		this.activity = (Activity) context;
		this.setTitle("下线通知");
		// Back presses and outside taps cannot close it, leaving the buttons or dissDialog as the
		// ways out.
		this.setCancelable(false);
		setDialog(context);
		
	}
	
	private void setDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.logout_layout, null);
		btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		this.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel returns to MainActivity; the host is finished unless it is MainActivity itself.
		case R.id.btn_cancel:
			intent = new Intent(activity,MainActivity.class);
			if(!(activity instanceof MainActivity)){
				activity.finish();
			}
			dissDialog();
			break;
		// Confirm goes to the login screen; a MainActivity or StartActivity host is left running,
		// and any other host is finished.
		case R.id.btn_confirm:
			intent = new Intent(activity,LoginActivity.class);
			if(!(activity instanceof MainActivity) && !(activity instanceof StartActivity)){
				activity.finish();
			}
			dissDialog();
			break;
		}
		// Runs after either case and relies on intent having been set by one of them.
		this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	public void showDialog(){
		this.show();
	}
	
	public void dissDialog(){
		this.dismiss();
	}
}
