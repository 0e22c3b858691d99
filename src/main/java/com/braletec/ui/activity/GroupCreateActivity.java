/*
 * Shows a form for creating a circle (a group): a name, an intro, an avatar taken with the camera
 * or picked from the gallery, and members invited on another screen. Invited members reach this
 * screen through the shared MailDataHelper list, which onResume copies into mailGroups and into
 * two id arrays. Confirming runs a chain of calls: CreateGrop validates the form and joins the
 * member ids, then getData uploads the first chosen image. homeCallback reads the uploaded image
 * id and sends the create request, and CreateGropCallback opens MainActivity and clears the shared
 * member list. The wait dialog stays up from validation until one of the two callbacks hides it or
 * the screen finishes.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ModleData;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ActivityGropYuanAdapter;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.MailDataHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupCreateActivity extends BaseActivity {

    private TextView mCancel;
    private EditText GropInfo;
    private EditText Groptitle;
    private LinearLayout Yaoqinggrop;

    private TextView btu_ok;
    private ImageView ICon;
    private TextView mPhotograph;
    private TextView mPicture;
    private CustomBottomSheet mCustomBottomSheet;
    private RecyclerView mRecyclerView;
    private ActivityGropYuanAdapter adapter;
    private TextView mTextView;
    private TextView mTextView_center;
    private Toolbar mToolbar;
    /**
     * CreateGrop requires Gropclass to be non-null before anything is uploaded; GropclassID is the
     * value passed as the last argument of the create request.
     */
    private String Gropclass;
    private String GropclassID;
    private String mUserId;
    /**
     * Circular image options with the default avatar as the loading and failure drawable; every
     * bind of the chosen picture into ICon uses them.
     */
    private ImageOptions option;
    private ImageOptions options;
    private File file;
    /**
     * Filled by homeCallback from the upload response and sent with the create request.
     */
    String IconID;
    /**
     * gropsid is built from HX ids and gropsid1 from plain ids; only gropsid1 goes into the create
     * request, and gropsid is only logged.
     */
    String gropsid;
    String gropsid1;
    StringBuffer sb;
    StringBuffer sb1;
    LoginInfoDetail mDetailLogin;
    private WaitDialog mWaitDialog;
    private String mDataJson;
    /**
     * Local copy of MailDataHelper's shared list, refilled in each onResume; it is the same list
     * object the adapter was built with, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<ModleData> mailGroups = new ArrayList<>();
    /**
     * Parallel arrays rebuilt in onResume: index i of each array holds the HX id and the id of the
     * same selected member.
     */
    private String[] newmembers;
    private String[] newmembers1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard opens instead of resizing the layout, which keeps the
        // two text fields in place.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.createchat_layout);
        Gropclass = getIntent().getStringExtra("Gropclass");
        GropclassID = getIntent().getStringExtra("GropclassID");
        mDetailLogin = this.getLogin();
        if (mDetailLogin != null) {
            // Appending "" turns the id into a string; mUserId is only used in the log line below.
            mUserId = mDetailLogin.getId() + "";
        }
        TLog.log("onSuccess: 环信群类型:  " + Gropclass + "  id  " + mUserId);

        // initView must run first because initData attaches the adapter to mRecyclerView, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mCustomBottomSheet = new CustomBottomSheet(GroupCreateActivity.this);
        mWaitDialog = new WaitDialog(GroupCreateActivity.this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();

        ICon = (ImageView) findViewById(R.id.icon_touxiang);
        ICon.setOnClickListener(this);
        Groptitle = (EditText) findViewById(R.id.create_name);
        GropInfo = (EditText) findViewById(R.id.create_jainjie);
        btu_ok = (TextView) findViewById(R.id.btu_ok);
        btu_ok.setOnClickListener(this);
        Yaoqinggrop = (LinearLayout) findViewById(R.id.yaoqinggrop);
        Yaoqinggrop.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_grop);
        // The three photo options live in the bottom sheet's layout, so they are found through the
        // sheet rather than the activity.
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);

        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.nav_icon_avatar)
                .setFailureDrawableId(R.drawable.nav_icon_avatar)
                .build();
    }

    public void initToolbar() {
        mTextView_center.setText("创建圈子");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared selection means a later create screen starts with no
                // members; otherwise its onResume would show these members again.
                MailDataHelper.getMailDataHelper().getmListData().clear();
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new ActivityGropYuanAdapter(mailGroups, GroupCreateActivity.this);
        mRecyclerView.setAdapter(adapter);
        // Lays the selected members out in five columns.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        adapter.setOnItemClickLitener(new MyItemClicks());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btu_ok:
                CreateGrop();
                break;
            case R.id.icon_touxiang:
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.yaoqinggrop:
                // The picker does not return a result; it fills MailDataHelper's shared list,
                // which onResume reads back when this screen returns.
                Intent intent1 = new Intent(GroupCreateActivity.this, GropTableActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                // Only the latest picture is kept, because CreateGrop uploads listFlie.get(0).
                listFlie.clear();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // setCameraImgPath creates and stores the target path; the camera branch of
                // onActivityResult reads the same path back with getCameraImgPath.
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                // Request code 1 marks a camera result and 0 a gallery result in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                listFlie.clear();
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Chosen avatar files; holds at most the latest pick because each photo option clears it
     * first.
     */
    List<File> listFlie = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted. A cancelled gallery pick arrives with null data and does
        // nothing; a cancelled photo leaves no file, so the exists() check shows the failure
        // toast.
        switch (requestCode) {
            // 相册选图返回
            case 0:
                if (null != data) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the content Uri to a filesystem path through MediaStore's DATA
                    // column.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // getColumnIndex returns -1 when the column is absent, which leaves
                            // picturePath null.
                            if (columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                    // With no path, listFlie stays empty, so a later confirm shows the
                    // incomplete-data toast instead of uploading.
                    if (StringUtils.isEmpty(picturePath)) {
                        ShowToast(this, "图片获取失败");
                        break;
                    }
                    this.file = new File(picturePath);
                    BitmapFactory.decodeFile(picturePath);
                    x.image().bind(ICon, picturePath, option);
                    listFlie.add(file);
                }

                break;
            // 拍照返回
            case 1:

                // The path stored by setCameraImgPath when the camera was launched.
                final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(cameraPath)) {
                    ShowToast(this, "图片获取失败");
                    return;
                }
                file = new File(cameraPath);
                if (file.exists()) {
                    listFlie.add(file);
                    final Uri uri = Uri.fromFile(file);
                    final LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(cameraPath);
                    localFile.setOriginalUri(cameraPath);
                    localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                    // Records the photo as the only checked item in LocalImageHelper's shared
                    // state and marks that result as OK.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    // The avatar is bound one second after the result arrives rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            x.image().bind(ICon, cameraPath, option);
                        }
                    }, 1000);
                } else {
                    ShowToast(this, "图片获取失败");
                }
                break;
            default:
                break;
        }
    }

    public void CreateGrop() {
        // Checks run in order: name, then intro, then an image plus a non-null Gropclass; the
        // first check that fails decides the toast.
        if (StringUtils.isEmpty(Groptitle.getText().toString())) {
            ShowToast(this, "请输入圈子名称");
        } else if (StringUtils.isEmpty(GropInfo.getText().toString())) {
            ShowToast(this, "请填输入圈子简介");
        } else if (listFlie.size() > 0 && Gropclass != null) {
            mWaitDialog.setMessage("创建圈子中...");
            mWaitDialog.show();
            sb = new StringBuffer();
            sb1 = new StringBuffer();
            // Each id gets a trailing comma, so ids "7" and "9" give "7,9,"; with no members the
            // string stays "". newmembers is set by onResume, which runs before any click.
            for (int i = 0; i < newmembers.length; i++) {
                String member = newmembers[i];
                sb.append(member + ",").toString();

            }
            for (int i = 0; i < newmembers1.length; i++) {
                String member = newmembers1[i];
                sb1.append(member + ",").toString();
            }

            gropsid = sb.toString();
            gropsid1 = sb1.toString();
            TLog.log(" onSuccess 返回好友id:  " + gropsid + "     " + gropsid1);
            // Starts the upload; the create request is only sent from homeCallback after the
            // upload succeeds.
            getData(listFlie.get(0));
        } else {
            ShowToast(this, "请完善圈子资料");
        }
    }

    /**
     * Runs after onCreate and again on return from GropTableActivity, so the grid and id arrays
     * follow the latest shared selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mailGroups.clear();
        mailGroups.addAll(MailDataHelper.getMailDataHelper().getmListData());
        List<String> members = new ArrayList<String>();
        List<String> members1 = new ArrayList<String>();

        int length = mailGroups.size();
        // Example: two selected members with HX ids "a" and "b" and ids "7" and "9" give
        // newmembers ["a","b"] and newmembers1 ["7","9"].
        for (int i = 0; i < length; i++) {

            String username = mailGroups.get(i).getHXid();
            String username1 = mailGroups.get(i).getId();
            members.add(username);
            members1.add(username1);

        }
        newmembers = members.toArray(new String[members.size()]);
        newmembers1 = members1.toArray(new String[members1.size()]);
        // Once members exist, the invite row is hidden and the grid shown; these visibilities are
        // not switched back when the list becomes empty.
        if (mailGroups.size() > 0) {
            Yaoqinggrop.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void getData(File file) {
        xUtilsParams.SetUpImage(homeCallback, file);
    }

    /**
     * Parses the upload response and takes the AcyId of the first resultData entry as the icon id.
     * Any exception, such as an empty result list, hides the dialog and no create request is sent.
     */
    Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log("onSuccess: 上传图片:  " + result);
            try {
                Gson gson = new Gson();
                ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
                IconID = obj.getResultData().get(0).getAcyId() + "";

                if (!IconID.isEmpty()) {
                    TLog.log("返回的图片id:  " + IconID);
                }
                String groupName = Groptitle.getText().toString();
                String gropInfo = GropInfo.getText().toString();
                // Reads the name and intro at response time, so edits made during the upload are
                // the ones sent.
                xUtilsParams.CreateGropAction(CreateGropCallback, groupName, gropInfo, IconID,
                        gropsid1, GropclassID);
            } catch (Exception e) {
                TLog.log("onSuccess: 环信 群失败 " + e.toString());
                mWaitDialog.hide();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess onError: 上传图片:  " + ex.toString());
            mWaitDialog.hide();
        }

    };

    /**
     * On success, opens MainActivity with whichFragment 4, finishes this screen and clears the
     * shared member selection; on error only the dialog is hidden and the form stays.
     */
    Callback.CacheCallback CreateGropCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            mWaitDialog.hide();
            TLog.log("onSuccess: 创建群:  " + result);
            Intent intent = new Intent(GroupCreateActivity.this, MainActivity.class);
            intent.putExtra("whichFragment", 4);
            startActivity(intent);
            GroupCreateActivity.this.finish();
            MailDataHelper.getMailDataHelper().getmListData().clear();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess  onError: 创建群:  " + ex.toString());
            mWaitDialog.hide();

        }

    };

    /**
     * Tapping any member cell reopens the picker, the same as the invite row.
     */
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent1 = new Intent(GroupCreateActivity.this, GropTableActivity.class);
            startActivity(intent1);

        }

    }
}
