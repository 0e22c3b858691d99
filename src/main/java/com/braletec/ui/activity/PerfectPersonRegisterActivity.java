/*
 * Lets a newly registered user pick an avatar, enter a nickname and a signature, and submit them
 * as their profile. Tapping the avatar opens a bottom sheet that starts either the camera or the
 * gallery. onActivityResult turns the result into a local file path and uploads that file.
 * ImageCallback stores the server's image id in coverId and shows the picture. upLoading refuses
 * to submit until coverId is set and both text fields are filled. It then posts the user JSON, and
 * SaveOneCallback writes the new nickname into the saved login and opens MainActivity.
 */
package com.braletec.ui.activity;

import com.braletec.activity.MainActivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PersonViewBean;
import com.braletec.bean.SaveResultBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback.CacheCallback;

import java.io.File;

/**
 * 功能 提交注册的个人信息
 */

public class PerfectPersonRegisterActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView Textview_center;
    private TextView Textview_right;
    private ImageView imageView;
    private EditText mETName;
    private EditText mETSign;
    private Button mButton;
    private CustomBottomSheet mCustomBottomSheet;
    /*dialog 布局文件*/
    private TextView mPhotograph;
    private TextView mPicture;
    private TextView mCancel;
    private TextView Mtv_picture_map;

    /**
     * Path of the image last taken or picked. onActivityResult writes it, and ImageCallback reads
     * it back to decode the preview, so both must refer to the same upload.
     */
    private String cameraPath;
    /**
     * The same image as a File; it is what gets handed to the upload call.
     */
    private File file;
    /**
     * Server id of the uploaded avatar. 0 means nothing has been uploaded yet, and upLoading
     * rejects that case before anything else.
     */
    protected int coverId;
    /**
     * Taken from the "userId" intent extra, defaulting to 0 when the extra is absent; it is sent
     * as the id of the user being saved.
     */
    protected int userID;
    /**
     * Shown only while the save request is in flight; every branch of SaveOneCallback dismisses
     * it.
     */
    private WaitDialog mWaitDialog;
    private Gson gson;
    private PersonViewBean.UserBean mUser;
    private String mDataUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerfectlyout);
        // The user id is read before the views are built, so it is available as soon as a click
        // can reach upLoading.
        userID = getIntent().getIntExtra("userId", 0);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // The sheet has to exist before the photo-option lookups further down, because those
        // TextViews are found in the sheet's own layout, not in the activity's.
        mCustomBottomSheet = new CustomBottomSheet(this);
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        imageView = (ImageView) findViewById(R.id.shot_avatar);
        mETName = (EditText) findViewById(R.id.edit_name);
        mETSign = (EditText) findViewById(R.id.edit_sign);
        mButton = (Button) findViewById(R.id.btn_login);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Mtv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        // Hides one option in the sheet; only camera, gallery and cancel get click listeners here.
        Mtv_picture_map.setVisibility(View.GONE);
        // Each listener routes to this activity's onClick, which dispatches on the view id.
        mButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        initToolbar();

    }

    /**
     * Sets up the back arrow, which closes the screen, and the centre title; the right-hand text
     * is hidden.
     */
    public void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        Textview_center.setText("完善信息");
        Textview_right.setVisibility(View.GONE);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                upLoading();
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                // EXTRA_OUTPUT makes the camera write the full image to a path reserved by
                // LocalImageHelper. The result therefore carries no data, and onActivityResult
                // reads the path back from the helper under request code 0x01.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String cameraImgPath = LocalImageHelper.getInstance().setCameraImgPath();
                Uri fromFile = Uri.fromFile(new File(cameraImgPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
                startActivityForResult(intent, 0X01);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // Gallery pick uses request code 0; the chosen content URI comes back in the
                // result intent's data.
                Intent intent1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1,0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.shot_avatar:
                mCustomBottomSheet.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0X01) {
            // For the camera case the path comes from the helper's stored value, not from the
            // result intent. An empty path or a missing file both end in the "image fetch failed"
            // toast.
            cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(cameraPath)) {
                Toast.makeText(PerfectPersonRegisterActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
            } else {
                file = new File(cameraPath);
                if (file.exists()) {
                    Uri imgUri = Uri.fromFile(file);
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(cameraPath);
                    localFile.setOriginalUri(cameraPath);
                    localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                    // Replaces the helper's shared checked-items list with just this photo and
                    // flags the result as OK, so any other reader of the singleton sees one item.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    // The upload is posted to run 1000 ms later on a Handler bound to this thread.
                    // The actual call is the same SetUpImage the gallery branch uses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xUtilsParams.SetUpImage(ImageCallback, file);
                        }
                    },1000);
                } else {
                    Toast.makeText(PerfectPersonRegisterActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // A gallery result is processed only when an intent came back; a null data intent skips
        // the branch.
        if (requestCode == 0 && data != null) {
            Uri selectedImage = data.getData();
            // Queries the DATA column to turn the picked content URI into a file-system path.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A null cursor or a cursor with no rows both show the failure toast and return; the
            // cursor is closed before the early return.
            if (cursor == null) {
                Toast.makeText(PerfectPersonRegisterActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                Toast.makeText(PerfectPersonRegisterActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                return;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // getColumnIndex returns -1 when the column is absent, which is mapped to a null path
            // and then caught by the emptiness check.
            String pickedPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            cursor.close();
            if (StringUtils.isEmpty(pickedPath)) {
                Toast.makeText(PerfectPersonRegisterActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Storing the picked path in cameraPath lets ImageCallback decode the gallery image
            // the same way it decodes a camera photo.
            cameraPath = pickedPath;
            file = new File(cameraPath);
            xUtilsParams.SetUpImage(ImageCallback, file);
        }
    }

    /**
     * Parses the upload response and takes acyId from the first element of resultData as coverId.
     * For example, a resultData of [{acyId: 57}] makes coverId 57, which lets upLoading pass its
     * image check.
     */
    CacheCallback ImageCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            //getResultData 是一个集合，get(0) ,拿到数组里面的第一个，acyId ,
            coverId = obj.getResultData().get(0).getAcyId();
            // The preview is decoded from the local file at cameraPath, not downloaded from the
            // server.
            Bitmap bm = BitmapFactory.decodeFile(cameraPath);
            imageView.setImageBitmap(bm);
            mCustomBottomSheet.dismiss();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(PerfectPersonRegisterActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            mCustomBottomSheet.dismiss();
        }
    };

    /**
     * Handles the profile save. Only when the response's result flag is true does it update the
     * stored login and move to MainActivity; both outcomes dismiss the wait dialog.
     */
    CacheCallback SaveOneCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log("onSuccess: MyCookieStore 编辑成功:  JSESSIONID " + result);
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            if (obj.isResult()) {
                Toast.makeText(PerfectPersonRegisterActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                mWaitDialog.dismiss();
                LoginInfoDetail me = getLogin();
                // The nickname is re-read from the field at callback time, so it reflects the
                // field's current text rather than the value that was sent.
                me.setNickname(mETName.getText().toString().trim());
                saveLogin(me); // the side menu reads the saved login: it shows the nickname given here
                startActivity(new Intent(PerfectPersonRegisterActivity.this, MainActivity.class));
            } else {
                Toast.makeText(PerfectPersonRegisterActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: MyCookieStore 编辑成功:  JSESSIONID " + ex.toString());
            Toast.makeText(PerfectPersonRegisterActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            mWaitDialog.dismiss();
        }
    };

    /**
     * Checks run in a fixed order: image, then nickname, then signature, and only the first
     * failure is toasted. For example, coverId 57, name " Tom " trimmed to "Tom" and an empty
     * signature produce the signature toast and no request.
     */
    private void upLoading() {
        gson = new Gson();
        String name = mETName.getText().toString().trim();
        String sign = mETSign.getText().toString().trim();
        if (coverId == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "填写完昵称", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(sign)) {
            Toast.makeText(this, "请填写完签名", Toast.LENGTH_SHORT).show();
        } else {
            // The UserBean is built around a new HeadBean, so getHead() below returns an object
            // whose id can be set to coverId.
            mUser = new PersonViewBean.UserBean(new PersonViewBean.UserBean.HeadBean());
            mUser.setNickname(name);
            mUser.setSign(sign);
            mUser.setId(userID);
            mUser.getHead().setId(coverId);
            // The serialized user is sent under the parameter name "user"; the reply goes to
            // SaveOneCallback.
            mDataUser = gson.toJson(mUser);
            mWaitDialog.setMessage("上传中...");
            mWaitDialog.show();
            xUtilsParams.SaveUserAction(SaveOneCallback, "user", mDataUser);
        }
    }


}
