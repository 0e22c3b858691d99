/*
 * Creates a gallery or edits the user's existing one: name, description and a cover image. On
 * start it requests the person record, and if that record holds a gallery with a non-empty name,
 * mContextBol becomes true and the confirm button sends an edit request instead of a create
 * request. Name and description come back from EditContentDetailActivity through onActivityResult.
 * The cover comes from the camera or the media picker, is uploaded at once, and the id it returns
 * is stored in coverId and ImageId. Create and edit both report to CreateCallback, and the dialogs
 * are nulled in onDestroy so late callbacks can detect that.
 */
package com.braletec.ui.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyHualang;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CreateHuanglangEditActivity extends BaseActivity {
    /**
     * Filled by getPersonCallback with the gallery from the person response; initData creates the
     * list before that request starts.
     */
    List<MyHualang.UserBean.GalleryBean> Galley;

    /**
     * Request codes for the two text editors; the editor must answer with result code 1 for its
     * text to be used. The camera and picker use the literal codes 1 and 0.
     */
    public static final int EDIT_REQUEST_CODE_BELONG = 11;
    public static final int EDIT_REQUEST_CODE_NAME = 12;

    RelativeLayout mRLDetail;
    RelativeLayout mRLName;
    ImageView imageView;
    private TextView mTextView;
    private ImageOptions option;
    private Toolbar mToolbar;
    private TextView mTextView_center;
    private TextView mTVName;
    private TextView mTVContent;
    LinearLayout mLinearLayout;
    RelativeLayout mRelativeLayout;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph;
    TextView mPicture;
    TextView tv_picture_map;
    TextView mCancel;
    private String cameraPath;
    private File file;

    private WaitDialog mWaitDialog;
    /**
     * Stays empty until an image upload succeeds; upLoading refuses to create a gallery while it
     * is empty.
     */
    private String coverId = "";
    /**
     * 0 means no cover id is known yet; it is set from the existing gallery's cover or from a new
     * upload.
     */
    private int ImageId = 0;
    private MyHualang.UserBean mUser;
    /**
     * Set by getPersonCallback; true sends the confirm button to upLoadings (edit), false to
     * upLoading (create).
     */
    private boolean mContextBol = false;
    /**
     * Handles the cover upload response: the id of the first result entry is stored both as the
     * coverId string and as ImageId, and the local file at cameraPath is then shown in the
     * circular image view.
     */
    Callback.CacheCallback<String> ImageCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean gsonImageResult = gson.fromJson(result, ImageResultBean.class);
            coverId = gsonImageResult.getResultData().get(0).getAcyId() + "";
            ImageId = gsonImageResult.getResultData().get(0).getAcyId();
            BitmapFactory.decodeFile(cameraPath);
            // The image is bound even after destroy; only the dialog handling below is skipped
            // when mWaitDialog is null.
            x.image().bind(imageView, new File(cameraPath).toURI().toString(), option);
            if (mWaitDialog == null) {
                return;
            }
            mCustomBottomSheet.dismiss();
            mWaitDialog.dismiss();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (mWaitDialog == null) {
                return;
            }
            mWaitDialog.dismiss();
            ShowToast(CreateHuanglangEditActivity.this, "图片上传失败");
            mCustomBottomSheet.dismiss();
        }
    };
    /**
     * Shared by the create and edit requests, so both end the same way on success: the login is
     * updated, a broadcast is sent and the personal gallery screen opens.
     */
    Callback.CacheCallback<String> CreateCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            new Gson();
            TLog.log("onSuccess: 创建成功回调画廊  " + result);
            // The response is read as JSON with a boolean "result" and a message "resultMsg"; the
            // message is shown when result is false.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            // The stored login is marked as having a gallery, and the broadcast goes out, only
            // when the server reports success.
            if (isSuccess) {
                LoginInfoDetail login = getLogin();
                if (login != null) {

                    login.setCreateGallery(1);
                    saveLogin(login);
                }
                Intent mIntent = new Intent();
                mIntent.setAction("modify the gallery");
                sendBroadcast(mIntent);
            }
            // Saving the login and sending the broadcast above still happen after destroy; only
            // the dialog, navigation and toast are skipped.
            if (mWaitDialog == null) {
                return;
            }
            if (isSuccess) {
                mWaitDialog.dismiss();
                Intent intent = new Intent(CreateHuanglangEditActivity.this, PersonHuangLangActivity.class);
                intent.putExtra("type","个人");
                startActivity(intent);
            } else {
                mWaitDialog.dismiss();
                Toast.makeText(CreateHuanglangEditActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (mWaitDialog == null) {
                return;
            }
            mWaitDialog.dismiss();
            TLog.log("onSuccess: 创建成功回调画廊  " + ex.toString());
            Toast.makeText(CreateHuanglangEditActivity.this, "创建画廊失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_huanglang_edit);
        initView();
        initData();
    }

    /**
     * The bottom sheet must be created before its child views are looked up from it. The map
     * option is hidden, so the sheet offers only camera, picture and cancel.
     */
    @Override
    public void initView() {
        super.initView();
        mCustomBottomSheet = new CustomBottomSheet(this);
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mTVContent = (TextView) findViewById(R.id.tv_content);
        mLinearLayout = (LinearLayout) findViewById(R.id.linear_view);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relative_view);
        mRLDetail = (RelativeLayout) findViewById(R.id.ll_view_detail);
        mRLName = (RelativeLayout) findViewById(R.id.rl_name);
        mTVName = (TextView) findViewById(R.id.tv_name);
        imageView = (ImageView) findViewById(R.id.image_view);

        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        tv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        tv_picture_map.setVisibility(View.GONE);

        mTextView.setOnClickListener(this);
        mRLDetail.setOnClickListener(this);
        mRLName.setOnClickListener(this);
        imageView.setOnClickListener(this);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        initToolbar();
    }

    /**
     * The same circular, RGB_565 options are used for the uploaded local file and for the existing
     * cover URL, with one drawable for loading and failure.
     */
    @Override
    public void initData() {
        super.initData();
        option = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true).setCircular(true).setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.icon_activities_cover)
                .setFailureDrawableId(R.mipmap.icon_activities_cover)
                .build();
        // Galley must exist before getPerData, because the person callback adds to it.
        if (Galley == null) {
            Galley = new ArrayList<>();
        }
        getPerData();

    }

    public void initToolbar() {
        mTextView_center.setText("创建画廊");
        mTextView.setText("确定");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each clickable view is routed by id; the editors and media pickers are started for a result,
     * and their output is handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:
                mCustomBottomSheet.show();
                break;
            case R.id.rl_name:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "hualang_name");
                intent1.putExtra("content", mTVName.getText().toString());
                intent1.setClass(this, EditContentDetailActivity.class);
                startActivityForResult(intent1, EDIT_REQUEST_CODE_NAME);
                break;
            case R.id.ll_view_detail:
                Intent intent = new Intent();
                intent.putExtra("type", "hualang");
                intent.putExtra("content", mTVContent.getText().toString());
                intent.setClass(this, EditContentDetailActivity.class);
                startActivityForResult(intent, EDIT_REQUEST_CODE_BELONG);
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The helper supplies a file path that is passed as EXTRA_OUTPUT, so the camera
                // writes the photo there. Request 1 later reads the same path back with
                // getCameraImgPath.
                String cameraImgPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImgPath)));
                startActivityForResult(intent3, 1);
                break;

            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.textview_right:
                if (!mContextBol){
                    upLoading();
                }else {
                    upLoadings();
                }
                break;
        }
    }

    /**
     * Creating needs a non-empty trimmed name and description plus a finished cover upload. The
     * dialog is shown first and the request is posted 100 ms later.
     */
    private void upLoading() {
        final String name = mTVName.getText().toString().trim();
        final String content = mTVContent.getText().toString().trim();
        if (!name.equals("") && !content.equals("")) {
            if (coverId.equals("")) {
                ShowToast(this, "请上传头像");
            } else {
                mWaitDialog.setMessage("创建中...");
                mWaitDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.CreateHuaLangAction(CreateCallback, name, content, coverId);
                    }
                }, 100);
            }
        } else {
            ShowToast(this, "填写完信息");
        }
    }

    /**
     * The text results, the camera result and the picker result are each checked independently by
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST_CODE_BELONG && resultCode == 1) {
            String mDatas = data.getStringExtra("mDatas");
            mTVContent.setText(mDatas);
        }
        if (requestCode == EDIT_REQUEST_CODE_NAME && resultCode == 1) {
            String mDatas = data.getStringExtra("mDatas");
            mTVName.setText(mDatas);
        }
        // The camera branch runs for any result code; whether a photo arrived is judged only by
        // the path being non-empty and the file existing there.
        if (requestCode == 1) {
            cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(cameraPath)) {
                ShowToast(this, "图片获取失败");
                return;
            }
            file=new File(cameraPath);
            if (file.exists()) {
                Uri.fromFile(file);
                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                localFile.setThumbnailUri(cameraPath);
                localFile.setOriginalUri(cameraPath);
                localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                // The checked list is cleared before adding, so the helper holds exactly this
                // photo, and it is flagged as a finished result.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                LocalImageHelper.getInstance().setResultOk(true);
                // The upload starts one second later and is dropped if the activity was destroyed
                // in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWaitDialog == null) {
                            return;
                        }
                        mWaitDialog.setMessage("图片上传中...");
                        mWaitDialog.show();
                        xUtilsParams.SetUpImage(ImageCallback, file);

                    }
                }, 1000);
            } else {
                ShowToast(this, "图片获取失败");
            }
        }
        // The picker returns a content Uri, and its DATA column is queried to get a file path for
        // upload. A null or empty cursor, a missing column or an empty path each stop with a
        // toast, and the cursor is closed on every path.
        if (requestCode == 0 && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                ShowToast(this, "图片获取失败");
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            cameraPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            cursor.close();
            if (StringUtils.isEmpty(cameraPath)) {
                ShowToast(this, "图片获取失败");
                return;
            }
            file = new File(cameraPath);
            mWaitDialog.setMessage("图片上传中...");
            mWaitDialog.show();
            xUtilsParams.SetUpImage(ImageCallback, file);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are set to null here. Upload and create callbacks check for null and skip
        // the dialogs when they arrive after destroy.
        mWaitDialog = null;
        mCustomBottomSheet = null;
    }

    private void getPerData() {
        // The pipe-separated string names the parts of the person record to return; the callback
        // reads the gallery and its cover.
        xUtilsParams.getPersonAction(getPersonCallback, "userExt|gallery|cover");
    }

    /**
     * On a true result, the form switches to edit wording, is filled from the existing gallery,
     * and ImageId takes the current cover's id, so an edit without a new upload keeps that cover.
     */
    private Callback.CacheCallback<String> getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            MyHualang myHualang = gson.fromJson(result, MyHualang.class);
            if (myHualang.isResult()) {
                mUser = myHualang.getUser();
                Galley.add(mUser.getGallery());
                mTextView_center.setText("编辑画廊");
                mTVName.setText(mUser.getGallery().getName());
                mTVContent.setText(mUser.getGallery().getInfo());
                x.image().bind(imageView, mUser.getGallery().getCover().getUrl(), option);
                ImageId = mUser.getGallery().getCover().getId();
            }
            // mUser stays null when the result is false, which leaves the screen in create mode.
            if (mUser != null && !mUser.getGallery().getName().equals("")){
                mContextBol = true;
            }else {
                mContextBol = false;
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Log.e("test", ex.toString());
        }
    };

    /**
     * Edit path, with the same field checks as upLoading. The cover id sent is ImageId when it is
     * non-zero, otherwise coverId. Example: an existing cover with id 57 and no new upload sends
     * "57"; after a new upload, ImageCallback overwrites ImageId, so the new id is sent instead.
     */
    private void upLoadings() {
        final String name = mTVName.getText().toString().trim();
        final String content = mTVContent.getText().toString().trim();
        if (!name.equals("") && !content.equals("")) {
            if (ImageId != 0) {
                mWaitDialog.setMessage("修改中...");
                mWaitDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.EditRequest(CreateCallback, ImageId + "", name, content);
                    }
                }, 100);
            } else {
                mWaitDialog.setMessage("修改中...");
                mWaitDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.EditRequest(CreateCallback, coverId, name, content);
                    }
                }, 100);
            }
        } else {
            ShowToast(this, "填写完信息");
        }
    }
}
