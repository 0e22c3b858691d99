/*
 * Floating camera button kept on screen as an overlay window. On creation the service registers a
 * broadcast receiver and inflates the button. It adds the button as a window anchored to the
 * bottom-right corner. Dragging moves that window, clamped to the screen. A short tap calls
 * MainActivity.MainCame(), while a press held longer than 300 ms counts as a drag. isAdded tracks
 * whether the window is attached, and onDestroy unregisters the receiver and detaches the view.
 */
package com.braletec.widget;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

public class CameraService extends Service {

    private View roketView;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private ImageView img_rokcet;
    private AnimationDrawable gif;
    private Activity context;

    private SharedPreferences sp;
    private Display display;
    /**
     * Set to true on each ACTION_DOWN and to false on a long ACTION_UP; the click listener reads
     * it.
     */
    private boolean clickable = true;
    /**
     * Keeps addView from adding the same view twice and removeView from removing a view that is
     * not attached.
     */
    private boolean isAdded = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregisterReceivers in onDestroy, which assumes this registration happened.
        registReceiver();


        // This must run before the listeners are set below, because it is what creates roketView.
        addRocketViewToWindow();
        View.OnTouchListener ontouch = new MyOnTouchListener();
        roketView.setOnTouchListener(ontouch);
        roketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    MainActivity.MainCame();
                }

            }
        });

        //屏幕宽度
        display = wm.getDefaultDisplay();//得到屏幕宽度 高度
        // The view has not been laid out yet at this point, so its width and height are likely 0
        // here. For that reason both limits are worked out again on every ACTION_DOWN.
        maxLeftMargin = display.getWidth()-roketView.getWidth();
        maxTopMargin = display.getHeight()-roketView.getHeight()-25;
    }

    private void registReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Contacts.SHOW_SHOP_CAR_AGAIN_CHANGE);
        registerReceiver(mReceiver, iFilter);
    }

    private void unregisterReceivers(BroadcastReceiver mReceivers) {
        unregisterReceiver(mReceivers);
    }
 /**
  * Filters on one action, but the matching branch does nothing.
  */
 private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(Contacts.SHOW_SHOP_CAR_AGAIN_CHANGE)){



            }


        }
    };
    int maxLeftMargin = 0;
    int maxTopMargin = 0;


    public void addRocketViewToWindow() {
        //inflate出来的相机悬浮按钮的view
        roketView = View.inflate(getBaseContext(), R.layout.view_camera, null);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //创建一个WindowManager.LayoutParams
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // With RIGHT|BOTTOM gravity, x and y are distances from the right and bottom edges. Larger
        // values therefore move the button left and up. The starting offsets are 5 px from the
        // right and 350 px from the bottom.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        //效果为背景透明
        params.format = PixelFormat.TRANSPARENT;
        //类型为系统警告：始终显示在屏幕最前端

        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.x = 5;//位置
        params.y = 350;
        //不可获取焦点，且不拦截窗口外的触摸事件
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        addView();

    }

    /**
     * Adds the overlay at most once. On Android M and later it is skipped while overlay permission
     * is missing, and isAdded stays false, so a later call can still add it once permission is
     * granted.
     */
    public void addView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 没有悬浮窗权限时不添加
            if (Settings.canDrawOverlays(this) && !isAdded) {
                wm.addView(roketView, params);
                wm.updateViewLayout(roketView, params);
                isAdded = true;
            }
        } else if (!isAdded) {
            wm.addView(roketView, params);
            wm.updateViewLayout(roketView, params);
            isAdded = true;
        }


    }

    /**
     * Only detaches a view that addView actually attached; afterwards addView can attach it again.
     */
    public void removeView() {
        if (isAdded) {

            wm.removeView(roketView);
            isAdded = false;
        }
    }
    @Override
    public void onDestroy() {
        unregisterReceivers(mReceiver);
        if(roketView==null){
        TLog.log("onSuccess: 解析结果  : roketView== null ");

        }else {

            try {
                // The view exists but may never have been attached, for example when overlay
                // permission was missing. removeView then throws, and the catch lets onDestroy
                // finish.
                wm.removeView(roketView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();

    }

    private class MyOnTouchListener implements View.OnTouchListener {
        long startT;
        long endT;

        private float startX;
        private float startY;

        /**
         * Moves the window by the finger's movement since the previous event, so the position is
         * updated step by step rather than jumping to the touch point.
         */
        public boolean onTouch(View v, MotionEvent event) {
            int an = event.getAction();
            switch (an) {
                case MotionEvent.ACTION_DOWN:

                    //按下

                    clickable = true;
                    startT = System.currentTimeMillis();
                    maxLeftMargin = display.getWidth()-roketView.getWidth();
                    maxTopMargin = display.getHeight()-roketView.getHeight()-25;
                    startX = event.getRawX();
                    startY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    //移动
                    float movedX = event.getRawX();
                    float movedY = event.getRawY();
                    //移动的距离
                    float newDX = startX - movedX;
                    float newDY = startY - movedY;
                    // The latest params are taken from the view, so x and y carry over between
                    // moves.
                    params = (WindowManager.LayoutParams) roketView.getLayoutParams();
                    params.x = (int) (params.x + newDX);//向左移动
                    params.y = (int) (params.y + newDY);//向上移动
                    // Clamp example: on a 1080 px wide screen with a 120 px button, maxLeftMargin
                    // is 960, so an x of 1000 is set back to 960 and an x of -5 is set to 0.
                    if (params.x <= 0) {
                        params.x = 0;
                    }
                    if (params.y <= 0) {
                        params.y = 0;
                    }
                    if (params.x >= maxLeftMargin) {
                        params.x = maxLeftMargin;
                    }
                    if (params.y >= maxTopMargin) {
                        params.y = maxTopMargin;
                    }
                    Log.i("wzx", "x:"+params.x+"y:"+params.y);

                    wm.updateViewLayout(roketView, params);
                    // The start point is reset to the current position, so the next ACTION_MOVE
                    // adds only the new distance.
                    startX = event.getRawX();
                    startY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:

                    //抬起
                    endT = System.currentTimeMillis();
                    startX = event.getRawX();
                    startY = event.getRawY();

                    // clickable is set here and read by the click listener, so long
                    // presses do not trigger onClick.
                    if (endT - startT > 300) {
                        clickable = false;
                        //按下的时间太长的话，属于移动，不属于点击

                    }

                    break;

                default:

                    break;
            }
            // Returning false leaves the event to the view's own handling, which is what still
            // lets the click listener fire on ACTION_UP.
            return false;
        }
    }

}
