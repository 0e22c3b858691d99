/*
 * Template for services. The platform callbacks onCreate, onStartCommand and onBind each call a
 * matching abstract hook. One binder per service lets bound clients reach the service object
 * through TBinder.getService.
 */
package com.braletec.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class BaseService extends Service {

	private IBinder binder=new TBinder();
		@Override
		public void onCreate() {
			super.onCreate();
			onCreateService();
		}
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			onStartService(intent, flags, startId);
			return super.onStartCommand(intent, flags, startId);
		}
		@Override
		public IBinder onBind(Intent intent) {
			
			onBindService(intent);
			
			// The same binder instance is returned to every client that binds.
			return binder;
		}
		public abstract void onCreateService();
		public abstract void onStartService(Intent intent, int flags, int startId);
		public abstract void onBindService(Intent intent);
		
		public class TBinder extends Binder{
			public BaseService getService() { return BaseService.this;}
		}
		
		
}
