/*
 * Collects two organisation images, uploads each one, and submits the two returned image ids. One
 * image is the business licence and the other is the certificate photo. Tapping either image opens
 * a bottom sheet and records the target slot in num. The camera or gallery result is previewed and
 * uploaded, and the upload callback stores the server id in bpid or lid according to num at that
 * moment. The finish button needs both ids. A successful submit logs the user out on the server,
 * clears the cookie and login preferences, logs out of the chat client and reopens MainActivity.
 */
package com.braletec.ui.activity;

import com.braletec.activity.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;

//完善机构资料
public class Refistered_Activity_End extends BaseActivity {
  /**
   * Tag for the Log.d calls in logout; the other paths log through TLog.
   */
  private String TAG = "Refistered_Activity_End";
    private Toolbar mToolbar;
    private WaitDialog mWaitDialog;
    private ImageView imageView_lefte;
    private ImageView Grops_zhizhao;
    private ImageView Gropszheng;
    private Button Log_btu;
    TextView Mv_picture_map;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph,mPicture,mCancel;
    /**
     * Local paths of the licence image and the certificate image; each is set just before it is
     * wrapped in a File for upload.
     */
    String file1,file2;
    /**
     * The File most recently handed to UopsImage, reassigned on every gallery or camera result.
     */
    private File file;
    /**
     * Target slot: 0 is the business licence and 1 is the certificate photo; it is read again when
     * the picker returns and when the upload callback runs, so it always refers to the image
     * tapped last.
     */
    private int num=0;
    /**
     * Server id of the uploaded licence image; an empty string means none yet, which blocks the
     * finish button.
     */
    private  String bpid="";
    /**
     * Server id of the uploaded certificate photo, with the same empty-means-missing rule as bpid.
     */
    private String lid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_regist_gongs);
        // initView must follow setContentView, because it looks up views in the layout set here.
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(this);
        // The bottom sheet is built here because its own views are looked up from it further down.
        mCustomBottomSheet=new CustomBottomSheet(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        Grops_zhizhao= (ImageView) findViewById(R.id.grops_zhizhao);
        Gropszheng= (ImageView) findViewById(R.id.gropszheng);
        Log_btu= (Button) findViewById(R.id.log_btu);
        imageView_lefte.setOnClickListener(this);
        Grops_zhizhao.setOnClickListener(this);
        Gropszheng.setOnClickListener(this);
        Log_btu.setOnClickListener(this);

        // These views belong to the sheet, not the activity layout, yet they share this activity
        // as click listener, so onClick routes sheet and page taps alike.
        mPhotograph=(TextView)mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture=(TextView)mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel=(TextView)mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Mv_picture_map=(TextView)mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        // The map option is hidden, so the sheet offers only camera, gallery and cancel.
        Mv_picture_map.setVisibility(View.GONE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        StatusBarUtil1.setTranslucent(this,0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.imageView_lefte:
                finish();
                break;

            case R.id.grops_zhizhao://点击营业执照图片
                mCustomBottomSheet.show();
                // The slot is recorded when the sheet opens; if the other image is tapped before a
                // result arrives, the result goes to that other slot.
                num=0;
                break;
            case R.id.gropszheng://点击用户证件照
                mCustomBottomSheet.show();
                num=1;
                break;
            case R.id.log_btu://点击完成
                // Both uploads must have returned ids; for example bpid "57" with lid "" shows the
                // toast and submits nothing.
                if(bpid.equals("")||lid.equals("")){
                    ShowToasts(this, R.id.log_btu, "请选择证件照");
                }else{
                    setmRequest(bpid,lid);
                }
                break;


            case R.id.tv_photograph://拍照
                mCustomBottomSheet.dismiss();
                intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera output path is kept in the LocalImageHelper singleton so that
                    // request code 1 can read it back with getCameraImgPath once the camera
                    // returns.
                    String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_picture://本地图片
                mCustomBottomSheet.dismiss();
                // Request code 0 marks a gallery pick; its content Uri is resolved to a file path
                // in onActivityResult.
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            default:
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String picturePath;//选择的图片的本地路径
        switch (requestCode) {
            case 0:
                // Only a null Intent is filtered, and resultCode is not checked. The gallery path
                // comes from the DATA column of the first row, so an empty cursor or a missing
                // column is reported as a failed pick.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    if (cursor == null) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    picturePath = null;
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                    if (StringUtils.isEmpty(picturePath)) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    file = new File(picturePath);
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, and the
                    // preview then shows no image.
                    Bitmap photo1 = BitmapFactory.decodeFile(picturePath);
                    //点击营业执照图片
                    if(num==0){
                        file1=picturePath;
                        Grops_zhizhao.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Grops_zhizhao.setImageBitmap(photo1);
                        file=new File(file1);
                        mWaitDialog.setMessage("上传中...");
                        mWaitDialog.show();
                        UopsImage(file);
                    }

                    //点击证件照
                    if(num==1){
                        file2=picturePath;
                        file=new File(file2);
                        mWaitDialog.setMessage("上传中...");
                        mWaitDialog.show();
                        UopsImage(file);
                        Gropszheng.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Gropszheng.setImageBitmap(photo1);
                    }
                }
                break;
            case 1:
                // This is the path stored by setCameraImgPath when the camera was launched.
                final String cameraPath1 = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(cameraPath1)) {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                file = new File(cameraPath1);
                // A missing file is reported as a failed capture and nothing is uploaded.
                if (file.exists()) {
                    Uri.fromFile(file);
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(cameraPath1);
                    localFile.setOriginalUri(cameraPath1);
                    // The EXIF rotation is recorded on the LocalFile only; the preview below is
                    // decoded without applying it.
                    int degree = ImageUtils.getBitmapDegree(cameraPath1);
                    localFile.setOrientation(degree);
                    // The checked list is cleared first so that it holds only this capture, marked
                    // as a successful result.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    // Decoding and uploading run 1000 ms later on the main thread, and num is read
                    // only when the runnable fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap photo = BitmapFactory.decodeFile(cameraPath1);
                            //点击营业执照图片
                            if(num==0){
                                file1=cameraPath1;
                                Grops_zhizhao.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Grops_zhizhao.setImageBitmap(photo);
                                file=new File(file1);
                                mWaitDialog.setMessage("上传中...");
                                mWaitDialog.show();
                                UopsImage(file);
                            }
                            //点击证件照
                            if(num==1){
                                file2=cameraPath1;
                                Gropszheng.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Gropszheng.setImageBitmap(photo);
                                file=new File(file2);
                                mWaitDialog.setMessage("上传中...");
                                mWaitDialog.show();
                                UopsImage(file);
                            }

                        }
                    }, 1000);
                } else {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }
    /**上传图片*/
    public void UopsImage(File file){
        try {
            xUtilsParams.SetUpImage(XCallback, file);
        }catch (Exception e){
            mWaitDialog.dismiss();
        }
    }
    /**上传图片的返回图片ID*/
    private static String ImageId;
    org.xutils.common.Callback.CacheCallback<String> XCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result2) {
            /**
             * 图片ID
             * */
            TLog.log("onSuccess: 上传图片:  "+result2);
            String result=result2;
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // The id is the acyId of the first resultData entry, turned into text by
            // concatenation; a null acyId becomes the text "null", so only an empty id string
            // takes the branch that just dismisses the dialog.
            ImageId =""+obj.getResultData().get(0).getAcyId();
            if(ImageId.isEmpty()){
                mWaitDialog.dismiss();
            }else{
              // The slot is chosen by num at reply time; for example, num 0 with acyId 57 sets
              // bpid to "57".
              if(num==0){
                  //点击营业执照图片
                  mWaitDialog.dismiss();
                  bpid="";
                  // Clearing and then appending leaves bpid equal to ImageId alone, so a re-upload
                  // replaces the old id.
                  bpid= bpid+ ImageId;
                  TLog.log("onSuccess: 完善机构资料:  num 0:"+num);
                  TLog.log("onSuccess 返回的图片id: bpid: "+bpid);
              }
                if(num==1){
                    mWaitDialog.dismiss();
                    //点击证件照
                    lid="";
                    lid= lid+ ImageId;
                    TLog.log("onSuccess: 完善机构资料:  num 1:"+num);
                    TLog.log("onSuccess 返回的图片id: bpid: "+lid);
                }

            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log(" onSuccess onError:  Refistered_Activity_End 上传图片:  ",ex.toString()+ex.getMessage());
            ex.printStackTrace();
        }
    };
          /*
   * 完善机构资料
   * */
    public void setmRequest(String bpid,String lid){
        TLog.log("onSuccess: 完善机构资料:  bpid:  "+bpid+"  lid: "+lid);
        xUtilsParams.gsave_organiRequest_new(setCallback,bpid,lid);
    }
    org.xutils.common.Callback.CacheCallback<String> setCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result2) {
            /**
             * 完善机构资料
             * */
            TLog.log("onSuccess: 完善机构资料:  "+result2);
            String result=result2;
            Gson gson = new Gson();
            // The reply's boolean "result" decides the outcome; on failure its "resultMsg" is
            // shown and the ids are kept, so the user can press finish again.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultmsg= JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess){
                // The ids and the slot are reset before logout so that no stale values remain if
                // the activity lives on.
                bpid="";
                lid="";
                num=0;
                Logout();
            }else{
                ShowToast(Refistered_Activity_End.this,resultmsg);
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(" onSuccess onError: 完善机构资料:  ",ex.toString()+ex.getMessage());
            ex.printStackTrace();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog is dismissed so that it does not stay attached to a destroyed activity.
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }
    /**
     * 重新登录
     */
    private void Logout(){
        // Asks the server to end the session, and LogCallback handles the reply.
        xUtilsParams.user_logoutAction(LogCallback);

    }
    private org.xutils.common.Callback.CacheCallback LogCallback =new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
           TLog.log("onSuccess: 退出登录:  "+result);

            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg;
            resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            // Only a true "result" clears state; otherwise the reply is logged and the screen
            // stays open.
            if (isSuccess){
                //退出成功
                //处理cookie
                SharedPreferences.Editor mySharedPreferences = getSharedPreferences(Contacts.COOKIE_SAVE, Activity.MODE_PRIVATE).edit();
                mySharedPreferences.clear().apply();
                SharedPreferences.Editor editor = getSharedPreferences(Contacts.PREF_LOGIN, Context.MODE_PRIVATE).edit();
                editor.clear().apply();
                // The chat logout passes false for unbindDeviceToken, and its success only
                // finishes this activity.
                logout(false,new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        Refistered_Activity_End.this.finish();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
                // MainActivity is started and this screen finished without waiting for the chat
                // logout callback, which may call finish again later.
                startActivity(new Intent(Refistered_Activity_End.this,MainActivity.class));
                Refistered_Activity_End.this.finish();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 退出登录:  "+ex.toString());
        }
    };
    /**
     * 退出登陆
     * @param callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Wraps EMClient.logout and forwards success, progress and error to the given callback,
        // with a null callback allowed.
        Log.d(TAG, "logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "logout: onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "logout: onSuccess");
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }
}
