/*
 * Runs one upload session. initData picks a source and launches the matching picker, and
 * onActivityResult turns the picker's answer into files or library ids. The upload callbacks then
 * count replies until all have arrived, after which a follow-up request asks the server how many
 * uploads remain, and done returns that number to the caller. The waiting and uploaded counters
 * are the state shared by these steps, and send must set waiting before any request goes out.
 * LocalImageHelper holds the camera path and the checked items between the launch and the result.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.EditUploadImageActivity;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionErBean;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 上传参赛作品: 按 TYPE_SHAITU 打开相机、相册或图库选图，选好即作为作品发给 activityId 的活动，
 * 完成后把还能上传的数量 (limit_max_photo_count) 以结果码 200 交回活动详情页。
 * 从图库来 (TYPE_types 为 ImageManage) 时, 拍的或选的图交给图库的上传页, 放进 TypeImageid 分类。
 */
public class UploadImageToLibraryActivity extends BaseActivity {
    /**
     * These request codes tell onActivityResult which picker answered; REQUEST_LIBRARY belongs to
     * the in-app library editor.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_LIBRARY = 10000;

    private String activityId;
    private String typeShaitu;
    private int limitMaxPhotoCount;
    /**
     * The saved login list read from preferences; entry 0 supplies the ppuId for every request.
     */
    private List<LoginInfoDate> mInfos;
    private WaitDialog mWaitDialog;
    private int waiting;    // 还没有回答的上传请求
    private int uploaded;   // 上传成功的作品数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // A missing preference value is passed on as null, and initData treats a null or empty
        // list as not logged in.
        mInfos = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));
        setContentView(R.layout.activity_upload_action_image);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("上传作品");
        actionbar_left_img.setOnClickListener(this);
        mWaitDialog = new WaitDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        activityId = getIntent().getStringExtra("activityId");
        typeShaitu = getIntent().getStringExtra("TYPE_SHAITU");
        // 相机一次只拍一张, 所以相机入口不带数量
        limitMaxPhotoCount = getIntent().getIntExtra("limit_max_photo_count", 1);
        // Without a saved login the screen redirects before any picker opens, so later code can
        // assume mInfos has an entry 0.
        if (mInfos == null || mInfos.size() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Clearing first drops items left from an earlier session, so onActivityResult reads back
        // only what this session selects.
        LocalImageHelper.getInstance().clear();
        if ("相机".equals(typeShaitu)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
            // The camera writes straight to the path stored in LocalImageHelper, and
            // onActivityResult reads that path back to find the shot.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if ("图库".equals(typeShaitu)) {
            Intent intent = new Intent(this, EditUploadImageActivity.class);
            intent.putExtra("entry", 0);
            startActivityForResult(intent, REQUEST_LIBRARY);
        } else {
            // Any other TYPE_SHAITU value, including none, opens the album picker.
            Intent intent = new Intent(this, ShowImageLibrary.class);
            intent.putExtra("requestType", "image_manager");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.actionbar_left_img) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ImageManage caller takes priority over the request code. Whatever picker answered,
        // the selection is forwarded to the library upload page, and this screen closes without
        // uploading anything itself.
        if ("ImageManage".equals(getIntent().getStringExtra("TYPE_types"))) {
            File shot = new File(String.valueOf(LocalImageHelper.getInstance().getCameraImgPath()));
            // A shot is added only when the camera returned OK and the file exists; album choices
            // are already in the checked items.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && shot.exists()) {
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                file.setOriginalUri(shot.getPath());
                file.setThumbnailUri(shot.getPath());
                LocalImageHelper.getInstance().getCheckedItems().add(file);
            }
            // If nothing was chosen, the forward is skipped and the screen simply closes.
            if (LocalImageHelper.getInstance().getCheckedItems().size() > 0) {
                Intent intent = new Intent(this, com.braletec.activity.UploadImageToLibraryActivity.class);
                intent.putExtra(Contacts.UPLOAD_IMAGE, "image_manager");
                intent.putExtra(Contacts.TYPE_ID, getIntent().getStringExtra("TypeImageid"));
                startActivity(intent);
            }
            finish();
            return;
        }
        // ppuId comes from the first saved login, which initData made sure exists.
        String ppuId = mInfos.get(0).getPpuId();
        List<File> files = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            File file = new File(LocalImageHelper.getInstance().getCameraImgPath());
            if (file.exists()) {
                files.add(file);
            }
        } else if (requestCode == REQUEST_ALBUM && LocalImageHelper.getInstance().isResultOk()) {
            List<LocalImageHelper.LocalFile> checked = LocalImageHelper.getInstance().getCheckedItems();
            for (int i = 0; i < checked.size(); i++) {
                // url2Paht turns each checked item, picked out by its index, into a File.
                files.add(stringUtils.url2Paht(i, checked, this));
            }
        } else if (requestCode == REQUEST_LIBRARY && resultCode == RESULT_OK) {
            List<AllLibraryBean.AllLibrary> list = (List<AllLibraryBean.AllLibrary>) data.getSerializableExtra("finish");
            // Library picks go out as one request with comma-joined ids, so the counter is set to
            // 1. Example: ids p1, p2 and p3 with a limit of 3 give "p1,p2,p3" and one call, while
            // four picks with a limit of 3 are refused with the toast below.
            if (list != null && list.size() > 0 && list.size() <= limitMaxPhotoCount) {
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    ids += (i == 0 ? "" : ",") + list.get(i).getPhId();
                }
                send(1);
                xUtilsParams.UploadImageForLibraryReq(uploadCallback, ppuId, ids, activityId);
                return;
            }
            // After this toast the files list is still empty, so the code below just closes the
            // screen.
            if (list != null && list.size() > limitMaxPhotoCount) {
                showshortToast("最多还能上传" + limitMaxPhotoCount + "张作品");
            }
        }
        LocalImageHelper.getInstance().clear();
        if (files.size() == 0) {
            finish();
        } else if (files.size() > limitMaxPhotoCount) {
            showshortToast("最多还能上传" + limitMaxPhotoCount + "张作品");
            finish();
        } else {
            // 一张图一个请求, 都回答后再交回结果
            send(files.size());
            for (File file : files) {
                xUtilsParams.UploadImageReq(uploadCallback, activityId, ppuId, file);
            }
        }
    }

    /**
     * Must run before the requests are sent, because each reply decrements waiting. The dialog
     * stays up until answered or done closes it.
     */
    private void send(int count) {
        waiting = count;
        mWaitDialog.setMessage("正在上传...");
        mWaitDialog.show();
    }

    /**
     * Shared by every upload request in the session. Both outcomes count as an answer, but only a
     * true success flag raises uploaded.
     */
    private Callback.CacheCallback uploadCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            if (JsonUtils.getBooleanFromJson(result, "success")) {
                uploaded++;
            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
            answered();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(ex.toString() + ex.getMessage());
            showshortToast(R.string.error_canno_connect_server);
            answered();
        }
    };

    /**
     * Example: with three files and two successes, waiting goes 3, 2, 1, 0, and on the third reply
     * uploaded is 2, so the remaining-count request goes out. If every upload failed, the screen
     * closes without setting a result.
     */
    private void answered() {
        waiting--;
        if (waiting > 0) {
            return;
        }
        if (uploaded == 0) {
            mWaitDialog.dismiss();
            finish();
            return;
        }
        // 还能上传几张以服务器为准 (活动详情的 uploadCount)
        xUtilsParams.getTwoAction(countCallback, activityId, "", mInfos.get(0).getPpuId());
    }

    /**
     * Reads uploadCount from the activity detail reply and passes it to done.
     */
    private Callback.CacheCallback countCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            ActionErBean bean = new Gson().fromJson(result, ActionErBean.class);
            done(bean.getUploadCount());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // If the count request fails, the remaining number is worked out locally: a limit of 3
            // with 2 uploaded returns 1.
            done(limitMaxPhotoCount - uploaded);
        }
    };

    /**
     * The caller receives result code 200 with the remaining count under limit_max_photo_count.
     * The dialog is closed first because finish follows immediately.
     */
    private void done(int left) {
        mWaitDialog.dismiss();
        showshortToast("上传成功");
        Intent intent = new Intent();
        intent.putExtra("limit_max_photo_count", left);
        setResult(200, intent);
        finish();
    }
}
