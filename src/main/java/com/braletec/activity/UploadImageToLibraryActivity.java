/*
 * Lets a logged-in user put the images already picked through LocalImageHelper into one category
 * and upload them. onCreate reads the saved login records and copies the checked images, initView
 * resolves the starting category from the intent, and initData binds the grid and requests the
 * category list. The category callback fills sortList and builds one radio button per category;
 * checking a button sets radioButtonTag. The save text calls uploadImage, which sends one request
 * per image, and uploadCallback counts the replies through pendingUploads and uploadSucceeded
 * before ending the batch once.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.braletec.R;
import com.braletec.adapter.UploadImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomGridView;
import com.braletec.utils.UIutil.CustomRadioButton;
import com.braletec.utils.UIutil.WordWrapView;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 上传图片到相机胶卷
 */
public class UploadImageToLibraryActivity extends BaseActivity {
    //View
    private EmptyLayout emptyLayout;
    private TextView imageSortTextView;

    private CustomGridView showGridView;
    private WordWrapView image_sort_view;
    private LinearLayout sort_layout;
    private ImageView img_line, jiantou;
    //Data
    private WaitDialog mWaitDialog;
    /**
     * Login records parsed from shared preferences; uploadImage sends the user to LoginActivity
     * when this is null or empty, and element 0's getPpuId is the user id for every upload and for
     * the next screen.
     */
    private List<LoginInfoDate> mInfos;

    //进入此页的来源
    private String fromSkip;
    private UploadImageAdapter mAdapter;
    /**
     * Copy of the selection taken in onCreate; the grid adapter shows this same list and
     * uploadImage reads it by index.
     */
    private List<LocalImageHelper.LocalFile> checkedImages = new ArrayList<>();
    /**
     * Images are cached in memory only, one placeholder covers empty uri, failure and loading, and
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
            .showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
            .showImageOnFail(R.drawable.dangkr_no_picture_small)
            .showImageOnLoading(R.drawable.dangkr_no_picture_small).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /**
     * Categories from successful responses; each success appends with addAll, so a repeated fetch
     * adds to what is already here.
     */
    private List<ImageSort> sortList = new ArrayList<>();
    /**
     * Category id of the checked button, as a string; it stays empty until a button matching
     * typeId is built or the user checks one, and uploadImage refuses to send while it is empty.
     */
    private String radioButtonTag;

    /**
     * Category preselected when the radio buttons are built.
     */
    private String typeId = "";//类型对应的Id

    //尚未返回的上传请求数
    private int pendingUploads;
    //本批上传中是否有成功的
    private boolean uploadSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        mInfos = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));
        setContentView(R.layout.activity_upload_image_to_library);
        // Copied before initData because the adapter created there is given this list.
        checkedImages.addAll(LocalImageHelper.getInstance().getCheckedItems());
        initView();
        initData();
        setStatuBar(2);
    }


    @Override
    public void initView() {
        super.initView();
        typeId = getIntent().getStringExtra(Contacts.TYPE_ID);
        // A missing extra or "0" falls back to category "2", e.g. an intent with no TYPE_ID
        // preselects "2".
        if (stringUtils.isEmpty(typeId) || "0".equals(typeId)) {
            typeId = "2";//默认分类
        }
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        imageSortTextView = (TextView) findViewById(R.id.image_sort);
        image_sort_view = (WordWrapView) findViewById(R.id.image_sort_view);
        sort_layout = (LinearLayout) findViewById(R.id.sort_layout);
        img_line = (ImageView) findViewById(R.id.img_line);
        imageSortTextView = (TextView) findViewById(R.id.image_sort);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        showGridView = (CustomGridView) findViewById(R.id.showGridView);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBarData();

        //初始化获取上个页面获取的数据
        fromSkip = getIntent().getStringExtra("image_upload");
        TLog.log(fromSkip + "fromSkip");
        mWaitDialog = new WaitDialog(this);


        mAdapter = new UploadImageAdapter(checkedImages, this, options, "requestType");
        showGridView.setAdapter(mAdapter);

        sort_layout.setOnClickListener(this);
        // Tapping the empty or error view retries the category request.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSortlist();
            }
        });
        getSortlist();
    }

    private void initActionBarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("相机胶卷");
        actionbar_right_text.setText("保存");
        actionbar_left_img.setOnClickListener(this);
        actionbar_right_text.setOnClickListener(this);
    }

    /**
     * 将图片类型列表以RadioButton的形式显示出来
     *
     * @param mImageSorts 照片分类资源数据
     */
    private void setImageSortView(final List<ImageSort> mImageSorts) {
        if (mImageSorts != null) {
            for (int i = 0; i < mImageSorts.size(); i++) {
                // Each button's id is its index i, which the change listener later resolves with
                // findViewById, while the tag carries the category id that becomes radioButtonTag.
                final CustomRadioButton radioButto = new CustomRadioButton(this);
                radioButto.setId(i);
                radioButto.setButtonDrawable(R.drawable.white);
                radioButto.setText(mImageSorts.get(i).getPptTypeName());
                radioButto.setTag(mImageSorts.get(i).getPptTypeId());
                radioButto.setTextSize(18);
                ColorStateList csl = this.getBaseContext().getResources().getColorStateList(R.color.color_radiobutton);
                if (csl != null) {
                    radioButto.setTextColor(csl);
                }
                image_sort_view.addView(radioButto);
                // The preselected button has its tag and label copied here directly, because the
                // change listener is attached only after the loop and so does not see this
                // setChecked.
                if (typeId.equals(radioButto.getTag())) {
                    radioButto.setChecked(true);
                    radioButtonTag = new String("" + radioButto.getTag());
                    imageSortTextView.setText("" + radioButto.getText().toString().trim());
                }
            }
            image_sort_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // The checked id is the index given at setId, and findViewById on the activity
                    // turns it back into the button.
                    int radioButtonId = group.getCheckedRadioButtonId();

                    CustomRadioButton rb = (CustomRadioButton) UploadImageToLibraryActivity.this
                            .findViewById(radioButtonId);

                    String radioButtonLabel = "" + rb.getText().toString().trim();

                    logi(rb.getTag() + "---------------");

                    radioButtonTag = new String("" + rb.getTag());

                    imageSortTextView.setText(radioButtonLabel);

                }
            });

        }

    }

    /**
     * 获取图片类型列表
     */
    private void getSortlist() {
        // Error type 2 is set only while the category panel is open and no category is loaded yet;
        // the request itself is sent in every case.
        if (image_sort_view.getVisibility() == View.VISIBLE && sortList.size() == 0) {
            emptyLayout.setErrorType(2);
        }
        xUtilsParams.GetSortReq(imageSortCallback);
    }

    Callback.CacheCallback imageSortCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            UploadImageToLibraryActivity.this.logi(result + "---------- 图片类型列表");
            Gson gson = new Gson();
            try {
                // The data list is appended before isSuccess is checked; any parse or null failure
                // falls to the catch, which only logs and hides the base dialog.
                ImageSortList imageSortList = gson.fromJson(result, ImageSortList.class);
                sortList.addAll(imageSortList.getData());
                if (imageSortList.isSuccess()) {
                    // With categories, the empty view is hidden and the buttons are built; with
                    // none, it stays hidden if the panel is collapsed, otherwise error type 3 is
                    // shown.
                    if (sortList.size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyLayout.setErrorType(4);
                        setImageSortView(sortList);
                    } else {
                        if (image_sort_view.getVisibility() == View.GONE) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setErrorType(3);
                        }
                    }
                } else {
                    if (image_sort_view.getVisibility() == View.VISIBLE) {
                        emptyLayout.setErrorType(1);
                    }
                    showshortToast(imageSortList.getMsg());
                }
            } catch (Exception e) {
                logi("解析异常" + e.toString() + e.getMessage());
                dialog.hide();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            showshortToast("连接服务器超时");
            if (image_sort_view.getVisibility() == View.VISIBLE) {
                emptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.actionbar_right_text:    //上传
                uploadImage();
                break;
            // Tapping the category row toggles the panel, its divider and arrow icon; opening it
            // with no categories loaded shows the empty view with error type 3.
            case R.id.sort_layout:
                if (image_sort_view.getVisibility() == View.VISIBLE) {
                    image_sort_view.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    jiantou.setImageResource(R.drawable.geren_jiantou_android);
                    img_line.setVisibility(View.GONE);
                } else {
                    image_sort_view.setVisibility(View.VISIBLE);
                    img_line.setVisibility(View.VISIBLE);
                    if (sortList.size() == 0) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    jiantou.setImageResource(R.drawable.xia_jiantou_android);

                }
                break;
        }
    }


    /**
     * Checks run in order: login records, then selected images, then a chosen category; only when
     * all pass is the wait dialog shown and the batch sent.
     */
    private void uploadImage() {
        if (mInfos == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (mInfos.size() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (checkedImages == null) {
                showshortToast("请先选择图片");
            } else if (checkedImages.size() == 0) {
                showshortToast("请先选择图片");
            } else {
                if (stringUtils.isEmpty(radioButtonTag)) {
                    showshortToast("请选择图片分类");
                } else {
                    mWaitDialog.setMessage("正在上传...");
                    mWaitDialog.show();
                    //分类 id 为 0 时按 2 上传
                    if (radioButtonTag.equals("0")) {
                        radioButtonTag = "2";
                    }

                    // One request is sent per image with the shared uploadCallback; the callback
                    // counts the responses and finishes the batch once all of them have arrived.
                    pendingUploads = checkedImages.size();
                    // Reset per batch so an earlier batch's success cannot mark this one
                    // successful; for 3 images pendingUploads starts at 3.
                    uploadSucceeded = false;
                    for (int i = 0; i < checkedImages.size(); i++) {

                        // Each image's path comes from url2Paht for index i, while the category
                        // and user id are the same for every request in the batch.
                        xUtilsParams.UploadImageManagReq(uploadCallback, stringUtils.url2Paht(i, checkedImages, this), radioButtonTag, mInfos.get(0).getPpuId());

                    }
                }
            }
        }
    }

    private Callback.CacheCallback uploadCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Example with 3 images replying success, failure, success: the counter goes 2, 1, 0,
            // the failure's msg is toasted when it arrives, and at 0 uploadSucceeded is true so
            // "上传成功" is shown.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            uploadSucceeded |= isSuccess;
            // Replies before the last only record their outcome, and a failure among them shows
            // its message; the batch result is decided on the last reply.
            if (--pendingUploads > 0) {
                if (!isSuccess) {
                    showshortToast(JsonUtils.getStringFromJson(result, "msg"));
                }
                return;
            }
            if (uploadSucceeded) {
                showshortToast("上传成功");
                //选中的
                LocalImageHelper.getInstance().clear();
                // The target screen depends on fromSkip: "image_manager" passes the label as
                // typeName, "create_library" as type; any other value opens nothing and this
                // screen stays open after the dialog is dismissed.
                Intent intent = null;
                if ("image_manager".equals(fromSkip)) {
                    intent = new Intent(UploadImageToLibraryActivity.this, ManagerImagActivity.class);
                    intent.putExtra("typeName", "" + imageSortTextView.getText().toString());
                }
                if ("create_library".equals(fromSkip)) {
                    intent = new Intent(UploadImageToLibraryActivity.this, ManagerImagActivity.class);
                    intent.putExtra("type", "" + imageSortTextView.getText().toString());
                }
                if (intent != null) {
                    intent.putExtra("typeId", "" + radioButtonTag);
                    intent.putExtra("userId", "" + mInfos.get(0).getPpuId());
                    startActivity(intent);
                    UploadImageToLibraryActivity.this.finish();
                }
                mWaitDialog.dismiss();
            } else {
                String msg = JsonUtils.getStringFromJson(result, "msg");
                showshortToast(msg);
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An error reply also counts toward the batch and dismisses the dialog when it is the
            // last, but the success handling in onSuccess is not run for that batch.
            if (--pendingUploads <= 0) {
                mWaitDialog.dismiss();
            }
            TLog.log(ex.toString() + ex.getMessage());
            ex.printStackTrace();
            showshortToast(R.string.error_canno_connect_server);

        }
    };


    @Override
    public void onBackPressed() {
        // Clears the shared selection before leaving, so the images ticked for this upload are not
        // still checked elsewhere.
        LocalImageHelper.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
