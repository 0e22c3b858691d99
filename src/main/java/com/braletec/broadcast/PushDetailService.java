/*
 * On each start command, loads three counters from the "badge_number" preferences with getData,
 * then looks for the characters "0", "1" and "3" in the "mLocation" extra. For each character
 * found, it stores the matching counter plus one and broadcasts "gengxin_mainactivty". Counters
 * are reread from preferences at every start, so one start adds at most one to each counter. Any
 * exception in the try block, such as the NullPointerException from a null "mLocation", is only
 * logged.
 */
package com.braletec.broadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.braletec.http.XUtilsParams;
import com.braletec.utils.TLog;

/**
 * 说明：服务用于根据推送位置更新角标计数
 */

public class PushDetailService extends Service {

    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
    private SharedPreferences msharedNumber;
    /**
     * Copies of the stored counters, reloaded by getData at every start and used as the base for
     * each increment.
     */
    private int attentionNumber;
    private int Zongshu;
    private int otherNumber;
    private int DianzanNumber;
    private String mDate;
    private String mLocation;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run before the try block: it sets msharedNumber, which the editors below
        // dereference, and loads the current counts.
        getData();

        try {
            TLog.log("onSuccess: 桌面下面图标  PushDetailService :try");
            mDate = intent.getStringExtra("mDate");
            mLocation = intent.getStringExtra("mLocation");
            // The checks are independent, not else-if: mLocation "013" raises zanohter, other and
            // attention by one each and sends three broadcasts.
            if (indexOfString(mLocation, "0")) {
                SharedPreferences.Editor editor = msharedNumber.edit();
                // Writes the loaded value plus one; a stored 4 becomes 5 after this start.
                editor.putInt("zanohter", DianzanNumber + 1);
                editor.apply();
                Intent intent1 = new Intent();
                intent1.setAction("gengxin_mainactivty");
                sendBroadcast(intent1);
            }
            if (indexOfString(mLocation, "1")) {
                SharedPreferences.Editor editor = msharedNumber.edit();
                editor.putInt("other", otherNumber + 1);
                editor.apply();
                Intent intent1 = new Intent();
                intent1.setAction("gengxin_mainactivty");
                sendBroadcast(intent1);
            }
            // Only this branch also stores the "mDate" extra, under the key "mData".
            if (indexOfString(mLocation, "3")) {
                SharedPreferences.Editor editor = msharedNumber.edit();
                editor.putInt("attention", attentionNumber + 1);
                editor.putString("mData", mDate);
                editor.apply();
                Intent intent1 = new Intent();
                intent1.setAction("gengxin_mainactivty");
                sendBroadcast(intent1);
            }
        } catch (Exception e) {
            TLog.log("onSuccess: 桌面下面图标  PushDetailService :Exception");
        }
        // Returns the base class's default start mode; nothing here stops the service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Opens the private "badge_number" file, reads the three counters with 0 for a missing key,
     * and sums them into Zongshu, so stored 2, 1 and 0 give 3.
     */
    private void getData() {
        //取出sharedpreferences对应的xml文件，没有就创建一个,这个方法是从手机的内存获取xml文件
        msharedNumber = getSharedPreferences("badge_number", Context.MODE_PRIVATE);
        attentionNumber = msharedNumber.getInt("attention", 0);//默认为0
        otherNumber = msharedNumber.getInt("other", 0);//默认为0
        DianzanNumber = msharedNumber.getInt("zanohter", 0);//默认为0
        Zongshu = attentionNumber + otherNumber + DianzanNumber;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        String log = "销毁服务";
        TLog.log(log);

    }

    /**
     * @说明 判断字符串str2是否包含于str1中
     */
    public static boolean indexOfString(String str1, String str2) {
        // Plain substring test: true when str2 occurs anywhere in str1, so "3" also matches "13"
        // or "30". A null str1 throws NullPointerException.
        boolean re = false;
        int num = str1.indexOf(str2);
        if (num != -1) {
            re = true;
        }
        return re;
    }

}
