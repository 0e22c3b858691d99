/*
 * Installs a process-wide handler for uncaught exceptions. init remembers the handler that was
 * already registered and puts this one in its place. When a thread dies, the throwable is logged
 * and passed to that earlier handler. If there was none, StartActivity is launched in a new task
 * and AppManager closes the app.
 */
package com.braletec.app;

import android.content.Intent;
import android.util.Log;

import com.braletec.activity.StartActivity;
import com.braletec.utils.AppManager;
import com.braletec.utils.TLog;

/**
 * @Description 项目中UncaughtException处理类
 * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static CrashHandler INSTANCE = null;
	private BraletecApp braletecApp;
	private AppManager app;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	/**
	 * Lazily creates the single shared instance. The check and the assignment are not
	 * synchronized.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}
	
	public CrashHandler() {
		
	}
	
	public void init(BraletecApp braletecApp) {
		TLog.log("init()");
		this.braletecApp = braletecApp;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping the case where the registered handler is already this object means that calling
		// init twice never makes the handler forward to itself, which would recurse without end.
		if (current != this) {
			mDefaultHandler = current;
		}
		//设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public void restartApp() {
		Intent intent = new Intent(BraletecApp.context(), StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BraletecApp.context().startActivity(intent);
		AppManager.getAppManager().AppExit(BraletecApp.context());
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		TLog.error(ex.toString() + "+++" + ex.getMessage() + "\n" + Log.getStackTraceString(ex));
		System.out.println("system wrong....");
		// The throwable is logged and passed on to the previous handler when one exists, so the
		// system crash reporting runs; StartActivity is relaunched only when there is none.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			restartApp();
		}
	}
}
