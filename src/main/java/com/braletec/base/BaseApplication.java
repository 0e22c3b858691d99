/*
 * Application base that starts JPush in debug mode and keeps the application context and resources
 * in static fields for the static helpers. It provides a reused short toast, a long toast, and a
 * custom-view toast that drops quick repeats. It also offers level-based logging, preference
 * helpers sharing one cached instance, and conversion of a List to and from Base64 Java
 * serialization for storing in preferences. The static helpers need onCreate to have run, since
 * context() is null before then.
 */
package com.braletec.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.braletec.R;
import com.braletec.utils.Contacts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * context() casts this to BaseApplication. That holds because getApplicationContext returns
     * the Application object itself.
     */
    static Context context;
    static Resources resources;
    static Toast mToast = null;
    static SharedPreferences sharedPreferences = null;

    private static long lastToastTime;
    private static String lastToast = "";

    private static boolean sIsAtLeastGB = false;
    
    static {
        // Decides in apply whether preference edits are written with apply (API 9 and above) or
        // commit.
        sIsAtLeastGB = android.os.Build.VERSION.SDK_INT >= 9;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        //setDebug为true打开调试模式
        JPushInterface.setDebugMode(true);
        
        context = getApplicationContext();
        resources = getResources();
    }

    public static Resources resources() {
        return resources;
    }

    public static BaseApplication context() {
        return (BaseApplication) context;
    }

    /**
     * showToast
     * 
     * @param string
     * @param duration
     */
    public static void showToast(String string, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context(), string, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }
        mToast.show();
        // The Handler binds to the calling thread's Looper, so this must be called from the main
        // thread or another looper thread. Example: a duration of 500 cancels the toast after half
        // a second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mToast.cancel();
            }
        }, duration);
    }

    public static void showToast(int resId, int ic_action_success, int center,  int duration) {
        showToast(context().getString(resId),ic_action_success,center, duration);
    }

    public static void showlongTost(String string) {
        Toast.makeText(context(), string, Toast.LENGTH_LONG).show();
    }
    
    public static void showshortTost(String string) {
        // Reusing one toast means a second message replaces the text of the one already showing
        // instead of queueing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(context(), string, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }
        mToast.show();
    }
    
    public static void showshortTost(int string) {
        if (mToast == null) {
            mToast = Toast.makeText(context(), string, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }
        mToast.show();
    }

    /**
     * showToast
     * 
     * @param msg
     * @param drawableId
     * @param gravity
     * @param duration
     */
    public static void showToast(String msg, int drawableId, int gravity, int duration) {
        Toast toast = new Toast(context());
        // Null and empty messages show nothing and leave the repeat state untouched.
        if (msg != null && !msg.equalsIgnoreCase("")) {
            long current_time = System.currentTimeMillis();
            // Example with duration 1500: "Saved" at t=0 shows, again at t=1000 is dropped, and at
            // t=2000 shows. A different message always shows, and abs keeps a clock moved
            // backwards from blocking repeats.
            if (!msg.equalsIgnoreCase(lastToast) ||
                    Math.abs(current_time - lastToastTime) > duration) {
                View view = LayoutInflater.from(context()).inflate(R.layout.view_toast, null);
                ((TextView) view.findViewById(R.id.title_tv)).setText(msg);
                // A drawable id of 0 leaves the icon at whatever visibility the layout gives it.
                if (drawableId!=0) {
                    ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(drawableId);
                    ((ImageView) view.findViewById(R.id.icon_iv))
                            .setVisibility(View.VISIBLE);
                }
                toast.setView(view);
                if(gravity==Gravity.CENTER){
                    toast.setGravity(gravity, 0, 0);
                }else {
                    toast.setGravity(gravity, 0, 0);
                }
                // The duration argument only sets the repeat window; the toast itself is always
                // shown as short.
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                lastToast = msg;
                lastToastTime = current_time;
            }
        }

    }

    /**
     * <p>
     * 打印Log日志
     * </p>
     * 
     * @param level 输入打印log的级别
     * @param tag 打印log的标签
     * @param msg 打印的信息
     */
    public void logPrint(String level, String tag, String msg) {
        // Any level other than the five letters, including empty, goes to System.out.print with no
        // trailing newline.
        switch (level) {
        case "i":
            Log.i(tag, msg);
            break;
        case "d":
            Log.d(tag, msg);
            break;
        case "e":
            Log.e(tag, msg);
            break;
        case "w":
            Log.w(tag, msg);
            break;
        case "v":
            Log.v(tag, msg);
            break;

        default:
            System.out.print(msg);
            break;
        }
    }

    public static SharedPreferences getSharedPreferences(String pre_name) {
        // Cached after the first call, so the first pre_name wins. Example: asking for "a" then
        // "b" returns "a" both times.
        if (sharedPreferences == null) {
            sharedPreferences = context().getSharedPreferences(pre_name, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setSharedPreferences(String pre_name, String key, boolean b) {
        SharedPreferences.Editor editor = getSharedPreferences(pre_name).edit();
        editor.putBoolean(key, b);
        apply(editor);
    }

    public static void setSharedPreferences(String pre_name, String key, String sharePre) {
        SharedPreferences.Editor editor = getSharedPreferences(pre_name).edit();
        editor.putString(key, sharePre);
        apply(editor);
    }

    public static void setSharedPreferences(String pre_name, List sharePre) {
        SharedPreferences.Editor editor = getSharedPreferences(pre_name).edit();
        // Every list is stored under the single key Contacts.USER_INFO, whatever its pre_name.
        editor.putString(Contacts.USER_INFO, SceneList2String(sharePre));
        apply(editor);
    }

    public static List getSharedPreference(String pre_name, String str) {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(pre_name);
        }
        // str is the fallback when the key is absent. Undecodable text gives null.
        return String2SceneList(sharedPreferences.getString(Contacts.USER_INFO, str));
    }

    /**
     * 将集合序列化并转换成Base64编码的string类型，用于存入sharedPreferences
     * 
     * @param SceneList
     * @return
     */
    public static String SceneList2String(List SceneList) {
        // Every element must be Serializable; any failure is swallowed and null is returned.
        String SceneListString;
        try {
            // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节数据。
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // 然后将得到的字符数据装载到ObjectOutputStream
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它

            objectOutputStream.writeObject(SceneList);

            // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中

            SceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

            // 关闭objectOutputStream
            objectOutputStream.close();
            return SceneListString;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 将string类型转换成集合，失败时返回null
     * 
     * @return
     */
    public static List String2SceneList(String SceneListString) {
        // Base64.DEFAULT matches the encoding in SceneList2String.

        List sceneList;
        byte[] mobileBytes;
        try {
            // A null input throws inside the try, so it yields null like any other undecodable
            // value.
            mobileBytes = android.util.Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

            sceneList = (List) objectInputStream.readObject();
            objectInputStream.close();
            return sceneList;
        } catch (Exception ignored) {
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public  static void apply(SharedPreferences.Editor editor) {
        // apply writes to disk asynchronously, while commit blocks until written.
        if (sIsAtLeastGB) {
                editor.apply();
        }else {
                editor.commit();
        }
    }
}
