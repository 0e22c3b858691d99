/*
 * Shows the signed-in user's personal center: each resume asks the server for the profile and
 * fills in the name, sign, four counts, a storage bar and the avatar, and writes head URLs and
 * nickname back to the stored login. The avatar can be replaced by taking or picking a photo. The
 * photo is cropped, uploaded, its new id is saved into the profile, and a successful save reloads
 * the page. A one-column list of ten entries opens other screens. The gallery entry first asks the
 * server whether the profile is complete and either moves on or offers to open the editor. The
 * callbacks share mUser, the CreateGallery and CreateImageStorage flags, the static MPosition and
 * the isChangingHead flag.
 */
package com.braletec.ui.activity;

import com.braletec.activity.EditPersonalInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PersonBean;
import com.braletec.bean.PersonItemBean;
import com.braletec.bean.SaveResultBean;
import com.braletec.crop.Crop;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.photo.image.DefaultCallback;
import com.braletec.photo.image.EasyImage;
import com.braletec.ui.adapter.PersonAdapter;
import com.braletec.utils.CropUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LineProgressView;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.SelfDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 个人中心主界面
 */
public class PersonActivity extends BaseActivity {
    /**
     * Menu rows, filled once by setData before the adapter is built; their order must match the
     * position switch in ItemOnClick.
     */
    private List<PersonItemBean> mData = new ArrayList<>();
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private RecyclerView mRecyclerView;
    private PersonAdapter mPersonAdapter;
    private CustomBottomSheet mCustomBottomSheet;
    private LinearLayout mLinearGuanzhu;
    private LinearLayout mLinearshoucang;
    private TextView mPhotograph;
    private TextView mPicture;
    private TextView mCancel;
    private TextView mTVName;
    private TextView mTVSign;
    private TextView mMyDianZan;
    private TextView mTVGuanzhu;
    private TextView mMySouChang;
    private TextView mTVCollet;
    private ImageOptions options;
    private ImageView mImageView;
    private ImageView aPpspce;

    /**
     * Locally stored login record, read with getLogin and written back with saveLogin after each
     * profile load, so its head URLs and nickname follow the server.
     */
    LoginInfoDetail mDetailLogin;

    /**
     * Value of what for the delayed Handler message whose obj is the avatar URL.
     */
    private static final int SUCCESS_REPLACE_HEAD = 0x00;
    private TextView Rreview_co;
    private LineProgressView lineProgressView;
    /**
     * Nonzero means the user has a gallery; first read from preferences in setData, then replaced
     * by the server value on each profile load.
     */
    int CreateGallery;
    /**
     * Read only from preferences here; nonzero changes the first row's label and where row 0
     * leads.
     */
    int CreateImageStorage;
    /**
     * Raw storage figures from the profile extension; the display divides them by 1024 twice to
     * show GB.
     */
    int TotalSpace;
    int UsedSpace;
    /**
     * The whole of mUser as JSON, sent as the "user" value of the save request after an avatar
     * upload.
     */
    private String mDataJson;
    /**
     * Latest profile from the server; null until a load succeeds, and the edit button and the
     * incomplete-profile dialog act only when it is set.
     */
    private PersonBean.UserBean mUser;
    /**
     * Holds the user's id for the toolbar edit path, but the account type in the
     * incomplete-profile path.
     */
    private int mUserId;
    /**
     * Error types set in this class: 2 just before a request, 1 with no network or on failure, 4
     * after a retry tap, and -1 once profile data is applied.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Id of the uploaded image taken from the upload response; zero means no profile save is sent.
     */
    private int coverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which uses mRecyclerView.
        setContentView(R.layout.activity_person_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();

        // Created before the lookups below because the three sheet buttons are found inside the
        // sheet, not in the activity layout.
        mCustomBottomSheet = new CustomBottomSheet(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mLinearGuanzhu = (LinearLayout) findViewById(R.id.ll_my_guanzhu_num);
        mLinearshoucang = (LinearLayout) findViewById(R.id.ll_my_shoucang_num);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);

        mTVName = (TextView) findViewById(R.id.user_name);
        mTVSign = (TextView) findViewById(R.id.user_sign);
        mMyDianZan = (TextView) findViewById(R.id.my_dianzan);
        mTVGuanzhu = (TextView) findViewById(R.id.tv_attention);
        mMySouChang = (TextView) findViewById(R.id.my_shoucang);
        mTVCollet = (TextView) findViewById(R.id.tv_collcet);
        mImageView = (ImageView) findViewById(R.id.user_img);
        aPpspce = (ImageView) findViewById(R.id.appspce);
        Rreview_co = (TextView) findViewById(R.id.preview_co);


        // All these views send their taps to this activity's onClick, which tells them apart by
        // view id.
        mLinearGuanzhu.setOnClickListener(this);
        aPpspce.setOnClickListener(this);
        mLinearshoucang.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        initToolbar();

        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the error layout retries the load; setErrorType(4) runs after getData and so
        // replaces the type getData just set.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
                mEmptyLayout.setErrorType(4);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // mData must be filled before the adapter receives the list.
        setData();

        mPersonAdapter = new PersonAdapter(mData, this);
        // A span count of 1 makes the grid a single vertical column.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPersonAdapter);

        mPersonAdapter.setItemOnClickPersonListener(new ItemOnClick());

    }

    /**
     * Set after a crop result so the following onResume skips its reload; the upload path reloads
     * on its own once the save succeeds.
     */
    boolean isChangingHead = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume on return, so a flag set by a crop
        // result is already seen here; clearing it afterwards means only one resume is skipped.
        if (!isChangingHead) {
            getData();
        }
        isChangingHead = false;

        TLog.log("onResume");
    }

    private void getData() {
        // Without a network no request is made and only the error layout changes.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            // The field list asks for the parts the callback reads, such as userExt and head.
            xUtilsParams.getPersonAction(getPersonCallback, "userExt|head|idBack|idFront");
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Parses the profile, refreshes the user cache and the stored login, draws the storage bar and
     * then fills the views. An exception inside the try, such as from a missing userExt, is only
     * logged, and the views keep their previous content.
     */
    private org.xutils.common.Callback.CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 个人中心回调 " + result);
            PersonBean obj = gson.fromJson(result, PersonBean.class);

            try {
                if (obj.isResult()) {
                    mUser = obj.getUser();
                    mDetailLogin = getLogin();

                    // 更新用户信息 头像与昵称
                    if (mUser.getHead() != null) {
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.setUsername(mUser.getNickname());
                        userApiModel.setHeadImg(mUser.getHead().getAppUrl());
                        if (userApiModel == null) return;
                        // The cache entry pairs the nickname with the head's app-size URL.
                        UserInfoCacheSvc.createOrUpdate(userApiModel);

                        // A stored login without a head gets a new one with the id and all four
                        // URLs; an existing head gets fresh URLs but keeps its id.
                        if (mDetailLogin.getHead() == null) {
                            LoginInfoDetail.HeadBean mHead = new LoginInfoDetail.HeadBean();
                            mHead.setId(mUser.getHead().getId());
                            mHead.setUrl(mUser.getHead().getUrl());
                            mHead.setAppUrl(mUser.getHead().getAppUrl());
                            mHead.setXappUrl(mUser.getHead().getXappUrl());
                            mHead.setXxappUrl(mUser.getHead().getXxappUrl());
                            mDetailLogin.setHead(mHead);
                        } else {
                            mDetailLogin.getHead().setUrl(mUser.getHead().getUrl());
                            mDetailLogin.getHead().setAppUrl(mUser.getHead().getAppUrl());
                            mDetailLogin.getHead().setXappUrl(mUser.getHead().getXappUrl());
                            mDetailLogin.getHead().setXxappUrl(mUser.getHead().getXxappUrl());
                        }
                    }


                    // Replaces the preference value, so the gallery check in Callback uses the
                    // server's answer.
                    CreateGallery = mUser.getCreateGallery();
                    TotalSpace = mUser.getUserExt().getTotalSpace();
                    UsedSpace = mUser.getUserExt().getUsedSpace();

                    TLog.log("onSuccess: 是否创建画廊  图库   容量总共 容量已用CreateGallery   " + CreateGallery + "     CreateImageStorage " + CreateImageStorage + "   TotalSpace   " + TotalSpace + "  UsedSpace " + UsedSpace);


                    // The zero branch avoids dividing by TotalSpace. It shows an empty bar and
                    // "0GB/0GB", and does not copy the nickname into the stored login.
                    if (TotalSpace == 0) {
                        lineProgressView = (LineProgressView) findViewById(R.id.lpv);
                        lineProgressView.setMaxProgress(100);// 这是最大的progress值
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360")); // 这是最大进度的颜色
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        // 这是第一层progress的颜色
                        lineProgressView.setFirstProgress(0);// 第一层的progress
                        lineProgressView.setRadius(2, 2);//各个角的弧度半径
                        Rreview_co.setText("0GB/0GB");
                    } else {
                        lineProgressView = (LineProgressView) findViewById(R.id.lpv);
                        lineProgressView.setMaxProgress(100);// 这是最大的progress值
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360")); // 这是最大进度的颜色
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        // 这是第一层progress的颜色
                        lineProgressView.setFirstProgress(UsedSpace * 100 / TotalSpace);// 第一层的progress
                        lineProgressView.setRadius(2, 2);//各个角的弧度半径

                        // The nickname reaches the stored login only on this branch.
                        mDetailLogin.setNickname(mUser.getNickname());
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // The pattern always keeps two decimals: 1572864 / 1024 / 1024 = 1.5 and
                        // 10485760 gives 10, shown as "1.50GB/10.00GB".
                        Rreview_co.setText(df.format(UsedSpace / 1024.0 / 1024.0) + "GB/" + df.format(TotalSpace / 1024.0 / 1024.0) + "GB");
                    }

                    // Hidden only after the storage figures are applied, so an exception above
                    // leaves the error layout as it was.
                    mEmptyLayout.setErrorType(-1);

                    // Saves the login with the updated head and nickname before the views are
                    // filled.
                    saveLogin(mDetailLogin);
                    ShowBaseView(obj);
                }
            } catch (Exception e) {
                TLog.log(" onSuccess个人中心回调 " + e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mEmptyLayout.setErrorType(1);
            TLog.log(" onSuccess  onError 个人中心回调 ", ex.toString());

        }
    };


    /**
     * Nickname and sign are only set when present, so an earlier value stays on screen when the
     * server sends none. The counts are read without null checks.
     */
    public void ShowBaseView(PersonBean mBean) {
        if (mBean.getUser().getNickname() != null) {
            mTVName.setText(mBean.getUser().getNickname());
        }
        if (mBean.getUser().getSign() != null) {
            mTVSign.setText(mBean.getUser().getSign());
        }
        mMyDianZan.setText(mBean.getUser().getUserExt().getFollowSum() + "");
        mMySouChang.setText(mBean.getUser().getUserExt().getCollSum() + "");
        mTVGuanzhu.setText(mBean.getUser().getUserExt().getMyFollowSum() + "");
        mTVCollet.setText(mBean.getUser().getUserExt().getMyCollSum() + "");

        // The avatar is not loaded here but posted to handle with a one-second delay.
        Message msg = new Message();
        // A user with no head yet gets no URL, and the default avatar is shown.
        msg.obj = mBean.getUser().getHead() == null ? null : mBean.getUser().getHead().getUrl();
        msg.what = SUCCESS_REPLACE_HEAD;
        // onDestroy removes this message if the activity closes before it fires.
        handle.sendMessageDelayed(msg, 1000);
    }


    /**
     * Built while the activity is constructed, so it runs on the main thread and may touch
     * mImageView.
     */
    Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_REPLACE_HEAD:
                    // The avatar icon serves as both placeholder and error image, so a null URL
                    // also ends on it; dontAnimate skips Glide's fade.
                    Glide.with(PersonActivity.this).load((String) msg.obj).placeholder(R.mipmap.nav_icon_avatar).error(R.mipmap.nav_icon_avatar).dontAnimate().into(mImageView);

                    TLog.log("url  " + (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending avatar message so it does not load into the views of a destroyed
        // activity.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The right toolbar text opens profile editing through onClick, and the navigation icon closes
     * the activity.
     */
    public void initToolbar() {
        mTextView_center.setText("个人中心");
        mTextView.setText("编辑资料");

        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setData() {
        // Reads both flags from the "remember_login" preferences, defaulting to 0 when a key is
        // absent.
        SharedPreferences settings = getSharedPreferences(
                "remember_login", Context.MODE_PRIVATE);
        CreateGallery = settings.getInt("CreateGallery", 0);
        CreateImageStorage = settings.getInt("CreateImageStorage", 0);

        // Only CreateImageStorage changes a label: nonzero shows the "my" wording and zero the
        // "create" wording for the first row.
        if (CreateImageStorage != 0) {
            personItemBean1 = new PersonItemBean("我的图库", R.mipmap.center_icon_praise);
        } else {
            personItemBean1 = new PersonItemBean("创建图库", R.mipmap.center_icon_praise);
        }
        personItemBean2 = new PersonItemBean("我的画廊", R.mipmap.center_icon_gallery);
        personItemBean11 = new PersonItemBean("已购视频", R.drawable.icon_purchase);
        personItemBean4 = new PersonItemBean("我的晒图", R.mipmap.center_icon_photoshare);
        personItemBean5 = new PersonItemBean("订单管理", R.mipmap.center_icon_order);
        personItemBean6 = new PersonItemBean("商品管理", R.mipmap.center_icon_merchandise);
        personItemBean7 = new PersonItemBean("我的收入", R.mipmap.center_icon_income);
        personItemBean8 = new PersonItemBean("购物车", R.mipmap.center_icon_shopping);
        personItemBean9 = new PersonItemBean("我申请的活动", R.mipmap.center_icon_activities);
        personItemBean10 = new PersonItemBean("我参与的活动", R.mipmap.center_icon_paractivities);

        // mData is never cleared, so each call appends another ten rows; the ninth and tenth beans
        // sit at positions 8 and 9 and personItemBean11 at position 2.
        mData.add(personItemBean1);
        mData.add(personItemBean2);
        mData.add(personItemBean11);
        mData.add(personItemBean4);
        mData.add(personItemBean5);
        mData.add(personItemBean6);
        mData.add(personItemBean7);
        mData.add(personItemBean8);
        mData.add(personItemBean9);
        mData.add(personItemBean10);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.user_img:
                // The sheet is passed to BottomOptimize.initiaLization before it is shown.
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.appspce:
                Intent intent = new Intent(PersonActivity.this, ApplyspaceActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_guanzhu_num:
                Intent intent1 = new Intent(PersonActivity.this, MyAttentionActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_my_shoucang_num:
                Intent intent2 = new Intent(PersonActivity.this, MyCollectActivity.class);
                startActivity(intent2);
                break;
            // Camera: the sheet is dismissed first. With the CAMERA permission the camera opens at
            // once, otherwise Nammu asks and opens it only when granted; a refusal does nothing.
            // The photo returns through EasyImage's onImagePicked.
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                //权限判断
                int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

                if (permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 1);
                } else {
                    Nammu.askForPermission(this, Manifest.permission.CAMERA, new
                            PermissionCallback() {
                                @Override
                                public void permissionGranted() {
                                    EasyImage.openCamera(PersonActivity.this, 1);
                                }

                                @Override
                                public void permissionRefused() {

                                }
                            });
                }
                break;
            // Gallery: guarded by WRITE_EXTERNAL_STORAGE in the same way; Crop.pickImage returns
            // its result with Crop.REQUEST_PICK.
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                //权限判断
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE);

                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Crop.pickImage(this);
                } else {
                    Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new
                            PermissionCallback() {
                                @Override
                                public void permissionGranted() {
                                    Crop.pickImage(PersonActivity.this);
                                }

                                @Override
                                public void permissionRefused() {

                                }
                            });
                }
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.dismiss();
                break;
            // Type 1 opens the personal editor with flag "person" and type 2 the organization
            // editor, both given the user's id; any other type, or a null mUser, opens nothing.
            case R.id.textview_right:
                if (mUser != null) {
                    mUserId = mUser.getId();
                    if (mUser.getType() == 1) {
                        Intent intents = new Intent(this, EditPersonalInfo.class);
                        intents.putExtra("userId", mUserId);
                        intents.putExtra("flag", "person");
                        startActivity(intents);
                    }
                    if (mUser.getType() == 2) {
                        Intent intents = new Intent(this, EditOrganizationDataActivity.class);
                        intents.putExtra("userId", mUserId);
                        startActivity(intents);
                    }
                    break;
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to EasyImage; a camera photo is turned into a file Uri and
        // sent to cropping.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                Uri uri = Uri.fromFile(imageFile);
                beginCrop(uri);
            }
        });
        // A gallery pick goes to cropping only with RESULT_OK, because data then carries the
        // chosen Uri.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {

            // Every crop result, cancelled ones included, goes to handleCrop and sets
            // isChangingHead, so the next resume does not reload.
            handleCrop(resultCode, data);
            isChangingHead = true;
        }
    }

    private void beginCrop(Uri source) {
        // CropUtils starts the cropper, whose result returns with Crop.REQUEST_CROP.
        CropUtils.beginCrop(source, this);
    }

    /**
     * 裁剪返回
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped output Uri is turned into a File through java.net.URI and
        // uploaded with ImageCallback. A URISyntaxException is printed and nothing is uploaded.
        // Result codes other than OK and Crop.RESULT_ERROR are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("MSG", "裁剪返回结果：" + CropUtils.getOutput(result));
            try {
                xUtilsParams.SetUpImage(ImageCallback, new File(new URI(CropUtils.getOutput(result).toString())));
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, CropUtils.getErrorMessage(result), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the id of the first uploaded image, sets it as the head id on mUser and saves the
     * whole profile. The avatar on screen changes only after SaveOneCallback reloads the profile.
     */
    org.xutils.common.Callback.CacheCallback ImageCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // An empty resultData list throws here, before the sheet is dismissed.
            coverId = obj.getResultData().get(0).getAcyId();
            mCustomBottomSheet.dismiss();
            if (coverId != 0) {
                // A user with no head yet has none in the profile, so one is made for the new id.
                if (mUser.getHead() == null) {
                    // A HeadBean is created here only to carry the new id.
                    mUser.setHead(new PersonBean.UserBean.HeadBean());
                }
                mUser.getHead().setId(coverId);
                mDataJson = gson.toJson(mUser);
                xUtilsParams.SaveUserAction(SaveOneCallback, "user", mDataJson);
            }
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(PersonActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            mCustomBottomSheet.dismiss();
        }
    };
    /**
     * A true result reloads the profile, which brings the new head URL to the avatar. A false
     * result changes nothing, and an error shows the exception text in a toast.
     */
    org.xutils.common.Callback.CacheCallback SaveOneCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            if (obj.isResult()) {
                getData();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(PersonActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    private SelfDialog selfDialog;


    /**
     * Static, so it is shared by all instances; ItemOnClick sets it before the completeness check
     * so Callback knows which screen was asked for.
     */
    private static int MPosition = 0;


    /**
     * 联网判断活动赛事
     */
    public void getSereeData() {
        // The answer arrives in Callback, which acts on MPosition.
        xUtilsParams.EtxAction(Callback);
    }

    /**
     * Rows built in setData; their list order, not their numbering, decides the positions.
     */
    PersonItemBean personItemBean1;
    PersonItemBean personItemBean2;
    PersonItemBean personItemBean3;
    PersonItemBean personItemBean4;
    PersonItemBean personItemBean5;
    PersonItemBean personItemBean6;
    PersonItemBean personItemBean7;
    PersonItemBean personItemBean8;
    PersonItemBean personItemBean9;
    PersonItemBean personItemBean10;
    PersonItemBean personItemBean11;

    /**
     * 各大模块 点击事件
     */
    class ItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Positions follow mData's order. Row 0 chooses its screen from CreateImageStorage
            // without asking the server, and row 1 goes through the server check. Rows 2 to 9 open
            // their screens directly.
            switch (position) {
                case 0:
                    MPosition = 0;
                    // 没有图库 跳转到申请
                    if (CreateImageStorage == 0) {
                        Intent intent = new Intent(PersonActivity.this, ApplyspaceActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PersonActivity.this, CreateImageHomeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 1:
                    MPosition = 1;
                    getSereeData();
                    break;
                case 2:
                    Intent intent2 = new Intent(PersonActivity.this, VideoPurchaseActivity.class);
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(PersonActivity.this, MyShaiTuActivity.class);
                    startActivity(intent3);
                    break;
                case 4:
                    Intent intent4 = new Intent(PersonActivity.this, OrderManegeActivty.class);
                    startActivity(intent4);
                    break;
                case 5:
                    Intent intent5 = new Intent(PersonActivity.this, CommodityManageActivity.class);
                    startActivity(intent5);
                    break;
                case 6:
                    Intent intent6 = new Intent(PersonActivity.this, MyWithdrawActivity.class);
                    startActivity(intent6);
                    break;
                case 7:
                    Intent intent7 = new Intent(PersonActivity.this, ShoppingCartAcitity.class);
                    startActivity(intent7);
                    break;
                case 8:
                    Intent intent8 = new Intent(PersonActivity.this, MyApplyActionActivity.class);
                    startActivity(intent8);
                    break;
                case 9:
                    Intent intent9 = new Intent(PersonActivity.this, MyPartInActionActivity.class);
                    startActivity(intent9);
                    break;


            }

        }
    }

    /**
     * 资料完整性检查的回调
     */
    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 申请 活动赛事 企业申请首先判断资料是否完整  " + result);

            // A false "result" field leads to the incomplete-profile dialog instead of navigation.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                switch (MPosition) {
                    case 0://图库
                        if (CreateImageStorage == 0) {
                            Intent intent = new Intent(PersonActivity.this, ApplyspaceActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PersonActivity.this, CreateImageHomeActivity.class);
                            startActivity(intent);
                        }
                        break;
                    // Row 1 leads to the gallery creation screen when CreateGallery is 0, and
                    // otherwise to the gallery screen with type "个人".
                    case 1://判断gallery
                        if (CreateGallery == 0) {
                            Intent intent = new Intent(PersonActivity.this, CreateHuanglangEditActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PersonActivity.this, PersonHuangLangActivity.class);
                            intent.putExtra("type", "个人");
                            startActivity(intent);
                        }
                        break;
                    case 2: //库存
                        if (CreateImageStorage == 0) {
                            Intent intent = new Intent(PersonActivity.this, ApplyspaceActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PersonActivity.this, ImageManageActivity.class);
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;

                }

            } else {

                // No dialog appears while mUser is null. mUserId is reused here for the stored
                // account type and keeps its earlier value when no login is stored.
                if (mUser != null) {
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        mUserId = mDetailLogin.getType();
                    }

                    selfDialog = new SelfDialog(PersonActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("     你的资料还未完善");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // Type 1 opens the personal editor and type 2 the organization editor,
                            // both with mUser's id; the dialog is dismissed either way.
                            if (mUserId == 1) {
                                Intent intents = new Intent(PersonActivity.this, EditPersonalInfo.class);
                                intents.putExtra("userId", mUser.getId());
                                intents.putExtra("flag", "person");
                                startActivity(intents);
                            }
                            if (mUserId == 2) {
                                Intent intents = new Intent(PersonActivity.this, EditOrganizationDataActivity.class);
                                intents.putExtra("userId", mUser.getId());
                                startActivity(intents);
                            }

                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed check is only logged, so the tap leads nowhere.
            TLog.log("onSuccess: 申请 活动赛事 企业申请首先判断资料是否完整: ", ex.toString());

        }
    };

}
