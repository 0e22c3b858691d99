/*
 * Builds a form for applying for an offline activity: a title, organizer unit, description, start
 * and end dates, a cover image, and a list of images that each carry a description. The cover and
 * list rows get their images from the camera or the gallery through one bottom sheet, and isfoul
 * decides whether a returned image becomes the cover or fills row mPosition. AppAction checks the
 * form, then starts a chain of callbacks. The cover uploads first, then each list image uploads
 * one at a time, and each returned id is appended to sb before the activity is submitted with
 * getActionData. The views, lists and form values are held in static fields, so AppAction and the
 * static callbacks only work after onCreateView has run on a live instance.
 */
package com.braletec.ui.fragment;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionSbean;
import com.braletec.bean.AddImageDataBean;
import com.braletec.bean.ImageResultBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.AddImageItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.EditContentDetailActivity;
import com.braletec.ui.adapter.ApplyAddImageAdapter;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.SelfDialog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements AddImageItemOnClick so the adapter reports row taps, description edits and deletions
 * back here. Because nearly all state is static, a second instance replaces the views and lists
 * that the first one's callbacks and AppAction use.
 */
public class ActionLine_buttomFragment extends BaseFragment implements AddImageItemOnClick {
    private static String TAG = "ActionLine_buttomFragment";
    private static Context context;
    /**
     * Holds the chosen cover file. Each pick clears it before adding, so it holds zero or one
     * file, and AppAction uploads element 0.
     */
    private static List<File> fileList = new ArrayList<File>();
    private static List<String> fileString = new ArrayList<String>();
    /**
     * Id of the most recently uploaded image, converted to text so it can be appended to sb.
     */
    private static String Typcid;
    /**
     * Accumulates "id:description@" entries across the upload chain. AppAction resets it before
     * each submission.
     */
    private static String sb = "";
    /**
     * Counts the list uploads that have finished. The same value indexes arrList for the next
     * upload and mPhotoLists for the description of the upload that just returned.
     */
    private static int intindex = 0;
    String Nickname;
    private static TextView addtab;
    private SelfDialog selfDialog;
    private static EditText action_bname;
    private static EditText action_bZdanwei;
    private static EditText action_BMiaosu;
    private static TextView action_bSnameText;
    private static TextView tv_applyaction_starttime;
    private static TextView tv_applyaction_endarttime;
    private static RelativeLayout ll_applyaction_starttime;
    private static CustomBottomSheet mCustomBottomSheet;
    private static TextView mPhotograph;
    private static TextView mPicture;
    private static TextView mCancel;
    private static ImageView cover;


    /**
     * Latest image file taken from the gallery or camera. AppAction also reuses it while building
     * arrList.
     */
    private static File file;
    private static DatePickerDialog startTimeDia;
    /**
     * 图片数据源容器
     */
    private static List<AddImageDataBean> mPhotoLists = new ArrayList<AddImageDataBean>();
    /**
     * 图片适配器
     */
    private static ApplyAddImageAdapter mAdapter;
    private static WaitDialog mWaitDialog;
    private static String action_bnames;
    private static String action_bSnames;
    private static String action_bZdanweis;
    private static String action_BMiaosus;
    private static String start_naeme;
    private static String end_time;
    /**
     * List image files in the same order as mPhotoLists rows. AppAction builds it and the
     * callbacks upload it in sequence.
     */
    private static List<File> arrList = new ArrayList<File>();
    private static RecyclerView mRecyclerView;
    /**
     * Row last touched through the adapter callbacks. Gallery, camera and description results are
     * written to this row.
     */
    private static int mPosition;
    /**
     * False when the picker was opened from the cover and true when it was opened from a list row.
     * onActivityResult reads it to route the image.
     */
    Boolean isfoul = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the existing view, but initView and
        // initData still run again and rebind everything.
        if (view == null) {
            view = inflater.inflate(R.layout.action_buttom, container, false);
        }
        //解决键盘弹出 布局变化的问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Stored statically so the static upload callbacks and AppAction can show toasts.
        context = getActivity();
        SharedPreferences dengluName = getActivity().getSharedPreferences("remember_login", Activity.MODE_PRIVATE);
        // Can be null when no nickname is saved. It must be loaded before initView, which writes
        // it into the organizer name field.
        Nickname = dengluName.getString("Nickname", null);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Each initView call creates a new dialog and bottom sheet. The statics then point at the
        // newest ones.
        mWaitDialog = new WaitDialog(context);
        mCustomBottomSheet = new CustomBottomSheet(context);
        addtab = (TextView) view.findViewById(R.id.addtab);
        cover = (ImageView) view.findViewById(R.id.cover);
        /**活动标题*/
        action_bname = (EditText) view.findViewById(R.id.action_bname);
        /**主办名称*/
        action_bSnameText = (TextView) view.findViewById(R.id.action_bSname);
        //昵称
        action_bSnameText.setText(Nickname);

        /**主办单位*/
        action_bZdanwei = (EditText) view.findViewById(R.id.action_bZdanwei);
        /**活动描述*/
        action_BMiaosu = (EditText) view.findViewById(R.id.action_BMiaosu);
        /** 点击选择开始时间*/
        tv_applyaction_starttime = (TextView) view.findViewById(R.id.tv_applyaction_starttime);
        /** 点击选择结束时间*/
        tv_applyaction_endarttime = (TextView) view.findViewById(R.id.tv_applyaction_endarttime);
        /** 点击选择开始时间*/
        ll_applyaction_starttime = (RelativeLayout) view.findViewById(R.id.ll_applyaction_starttime);
        // The row and every button below send clicks to this fragment's onClick, which dispatches
        // on the view id.
        ll_applyaction_starttime.setOnClickListener(this);
        //底部弹窗选项：拍照、相册、取消
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mPhotograph.setOnClickListener(this);
        cover.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        addtab.setOnClickListener(this);

        // Gets both date text views so the chosen dates are written straight into them. AppAction
        // later reads the dates back from those views.
        startTimeDia = new DatePickerDialog(context, tv_applyaction_starttime, tv_applyaction_endarttime);
        // Clearing the cover list means a rebuilt view starts with no cover, so AppAction asks for
        // one again.
        fileList.clear();
        fileString.clear();

    }

    @Override
    public void initData() {
        super.initData();
        /**
         * 添加初始数据
         */
        FistImages();

        // The adapter is given the same list object, so later add, setmUrls and setmContent calls
        // appear after notifyDataSetChanged.
        mAdapter = new ApplyAddImageAdapter(context, mPhotoLists);
        //绑定adapter
        mRecyclerView.setAdapter(mAdapter);
        //设置LayoutManager格式
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        //垂直排列
        manager.setOrientation(GridLayoutManager.VERTICAL);

        //绑定LayoutManager
        mRecyclerView.setLayoutManager(manager);
        /**
         * 设置Item的点击回调
         */
        mAdapter.setAddImageItemOnClick(this);
    }

    //初始化图片数据
    public void FistImages() {
        // Clearing first means every initData call starts with exactly three empty rows and never
        // adds to old ones.
        mPhotoLists.clear();
        AddImageDataBean mAddImageDataBean = new AddImageDataBean(null, "无任何描述");
        AddImageDataBean mAddImageDataBean1 = new AddImageDataBean(null, "无任何描述");
        AddImageDataBean mAddImageDataBean2 = new AddImageDataBean(null, "无任何描述");
        mPhotoLists.add(mAddImageDataBean);
        mPhotoLists.add(mAddImageDataBean1);
        mPhotoLists.add(mAddImageDataBean2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                // Routes the next picked image to the cover rather than a list row.
                isfoul = false;
                break;
            case R.id.addtab://添加图片tab
                selfDialog = new SelfDialog(getActivity());
                selfDialog.setTitle("提示");
                selfDialog.setMessage("     确定添加图片？ ");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Appends an empty row with the default description, but only after the
                        // user confirms in the dialog.
                        AddImageDataBean mAddImageDataBean = new AddImageDataBean(null, "无任何描述");
                        mPhotoLists.add(mAddImageDataBean);
                        mAdapter.notifyDataSetChanged();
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
                break;

            /** 点击选择开始时间*/
            case R.id.ll_applyaction_starttime:
                startTimeDia.showDatePickerDialog();
                break;

            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                // The camera writes to a path reserved by LocalImageHelper. Case 1 of
                // onActivityResult reads the same path back through getCameraImgPath.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                // Request code 1 means camera and 0 means gallery. These values must stay in step
                // with the cases in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                Intent intent1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.dismiss();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Continues whenever an Intent came back. resultCode is not checked.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Asks the content resolver for the DATA column of the chosen item to turn the
                    // content URI into a file path.
                    Cursor cursor = context.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    file = new File(picturePath);
                    final Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

                    // For the cover, the previous file is replaced and the bitmap is shown. For a
                    // list row, only the path is stored, and the adapter draws the row from it.
                    if (!isfoul) {
                        fileList.clear();
                        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        cover.setImageBitmap(bitmap);
                        fileList.add(file);
                        fileString.add("braletec_android");
                    } else {
                        mPhotoLists.get(mPosition).setmUrls(picturePath);
                        mAdapter.notifyDataSetChanged();

                    }
                }
                break;
            case 1:
                // The camera wrote to the EXTRA_OUTPUT path, so the image is found through the
                // stored path and not through the returned Intent.
                String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (!StringUtils.isEmpty(cameraPath)) {
                    file = new File(cameraPath);
                    if (file.exists()) {
                        Uri.fromFile(file);
                        // Records the photo with its orientation as the only checked item in
                        // LocalImageHelper.
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                        localFile.setThumbnailUri(cameraPath);
                        localFile.setOriginalUri(cameraPath);
                        localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                        LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                        LocalImageHelper.getInstance().setResultOk(true);

                        // The Handler is created on the thread running onActivityResult. Decoding
                        // and placing the photo run one second later on that same looper, with the
                        // same cover-or-row routing as the gallery case.
                        new Handler().postDelayed(new Runnable() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapFactory.decodeFile(cameraPath);
                                if (!isfoul) {
                                    fileList.clear();
                                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    cover.setImageBitmap(bitmap);
                                    fileList.add(file);
                                    fileString.add("braletec_android");
                                } else {
                                    mPhotoLists.get(mPosition).setmUrls(cameraPath);
                                    mAdapter.notifyDataSetChanged();

                                }
                            }
                        }, 1000);
                    } else {
                        Toast.makeText(context, "图片获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // The description editor returns its text in "mDatas", which becomes the description
            // of row mPosition.
            case EDIT_REQUEST_CODE_CONTENT:
                if (data != null) {
                    // 接收描述
                    String mDatas = data.getStringExtra("mDatas");
                    mPhotoLists.get(mPosition).setmContent(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request code for the description editor. Its value of 10 keeps it apart from codes 0 and 1.
     */
    public static final int EDIT_REQUEST_CODE_CONTENT = 10;/** 添加图片EditText 描述的requestCode*/


    //上传单张图片
    private static void getData(File file) {
        // Uploads one list image. The response goes to homeCallback, which either starts the next
        // upload or submits.
        xUtilsParams.SetUpImage(homeCallback, file);
    }

    //第一张图片请求上传
    public static void getData1(File file) {
        // Uploads the cover image. The response goes to homeCallback1, which starts the list
        // uploads.
        xUtilsParams.SetUpImage(homeCallback1, file);
    }

    private static void getActionData(String info, String photoes, String title, String start_time, String end_time) {
        // Sends the description, the joined id string, the title, both dates and a fixed "3". The
        // outcome is handled by ShengqingCallback.
        xUtilsParams.getTwoYingzhangAction(ShengqingCallback, info, photoes, title, start_time, end_time, "3");

    }

    /**
     * Checks for null because onDestroy clears the dialog, while upload responses can arrive
     * afterward.
     */
    private static void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    //返回参数不为空，第二次请求才执行
    static Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "上传图片:  " + result);

            Gson gson = new Gson();
            // Takes the id from the first resultData entry and appends "" to turn it into a
            // String.
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            Typcid = obj.getResultData().get(0).getAcyId() + "";
            if (!Typcid.isEmpty()) {
                // Appends "id:description@" per finished list upload. The description is read by
                // arrival count intindex, which matches the request that returned because list
                // images upload one at a time. With a cover id of 11 and two images returning 21 and
                // 22 with descriptions a and b, sb becomes "11:@21:a@22:b@".
                sb = sb + Typcid + ":" + mPhotoLists.get(intindex).getmContent() + "@";

                TLog.log("返回的图片id:  " + sb);
                // Advanced only after the append, so the description lookup above uses the row
                // whose image just returned.
                intindex++;
                // Once the count reaches arrList's size, every list image is uploaded and the
                // activity is submitted. Otherwise the next file is sent, so only one upload is in
                // flight at a time.
                if (intindex == arrList.size()) {
                    TLog.log("onSuccess: " + "上传图片 id:" + sb);
                    getActionData(action_BMiaosus, sb, action_bnames, start_naeme, end_time);
                } else {
                    getData(arrList.get(intindex));
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "上传图片:  " + ex.toString());
            // Any failed upload ends the chain at that point. The wait dialog closes and no
            // submission is made.
            dismissWaitDialog();
            Toast.makeText(context, "申请活动失败", Toast.LENGTH_SHORT).show();
        }
    };

    //第一张图片（封面）上传回调，返回的id不带描述
    static Callback.CacheCallback homeCallback1 = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "上传图片:  " + result);

            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // Same id extraction as homeCallback.
            Typcid = obj.getResultData().get(0).getAcyId() + "";
            if (!Typcid.isEmpty()) {
                // The cover entry has no description, so an id of 11 appends "11:@".
                sb = sb + Typcid + ":" + "@";

                TLog.log("返回的图片id:  " + sb);
                //请求上传除第一张图以外的照片
            }
            // Runs even when the cover id came back empty, so the list images still upload. sb
            // then lacks the cover entry. The list images upload one at a time, and with none the
            // activity is submitted directly.
            if (arrList.isEmpty()) {
                getActionData(action_BMiaosus, sb, action_bnames, start_naeme, end_time);
            } else {
                getData(arrList.get(0));
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "上传图片:  " + ex.toString());
            dismissWaitDialog();
            Toast.makeText(context, "申请活动失败", Toast.LENGTH_SHORT).show();
        }
    };

    static Callback.CacheCallback ShengqingCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "申请活动:  " + result);

            Gson gson = new Gson();
            ActionSbean obj = gson.fromJson(result, ActionSbean.class);
            // The success toast appears only when the server reports a true result. Both branches
            // close the wait dialog.
            if (obj.isResult()) {
                Toast toast = Toast.makeText(context, "申请影展成功，请在个人中心查看", Toast.LENGTH_SHORT);
                toast.show();
                dismissWaitDialog();
            } else {
                dismissWaitDialog();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dismissWaitDialog();
            Toast toast = Toast.makeText(context, "申请活动失败", Toast.LENGTH_SHORT);
            toast.show();
            TLog.log("onError: " + "申请活动:  " + ex.toString());
        }
    };

    /***
     *点击确定提交上传活再动
     */
    public static void AppAction() {
        // Copies the inputs into static fields so the upload callbacks can pass them to
        // getActionData after the form was read.
        action_bnames = action_bname.getText().toString();
        action_bSnames = action_bSnameText.getText().toString();
        action_bZdanweis = action_bZdanwei.getText().toString();
        action_BMiaosus = action_BMiaosu.getText().toString();
        start_naeme = tv_applyaction_starttime.getText().toString();
        end_time = tv_applyaction_endarttime.getText().toString();
        // Checks run in this order: title, cover, organizer unit, description, end date. The first
        // missing item shows a toast and nothing is uploaded.
        if (StringUtils.isEmpty(action_bnames)) {
            Toast toast = Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT);
            toast.show();

        } else if (fileList.size() == 0) {
            Toast toast = Toast.makeText(context, "请选择封面图", Toast.LENGTH_SHORT);
            toast.show();
        } else {

            if (StringUtils.isEmpty(action_bZdanweis)) {
                Toast toast = Toast.makeText(context, "请输入主办单位", Toast.LENGTH_SHORT);
                toast.show();
            } else if (StringUtils.isEmpty(action_BMiaosus)) {
                Toast toast = Toast.makeText(context, "请输入活动描述", Toast.LENGTH_SHORT);
                toast.show();

            } else if (StringUtils.isEmpty(end_time)) {
                Toast toast = Toast.makeText(context, "请输入活动时间", Toast.LENGTH_SHORT);
                toast.show();
            } else if (fileList.size() != 0) {
                // Resets the chain state so a repeated submission starts from an empty sb, index 0
                // and a fresh arrList.
                arrList.clear();
                sb = "";
                intindex = 0;
                mWaitDialog.setMessage("申请专场线下活动中...");
                mWaitDialog.show();

                // Every row takes part. A row without an image path closes the wait dialog, shows
                // a toast and returns before any upload starts.
                for (int i = 0; i < mPhotoLists.size(); i++) {
                    try {
                        if (mPhotoLists.get(i).getmContent() == "请输入20字以内的描述" || mPhotoLists.get(i).getmUrls() == null) {
                            Toast toast = Toast.makeText(context, "请输入描述", Toast.LENGTH_SHORT);
                            toast.show();
                            mWaitDialog.dismiss();
                            return;
                        }

                        try {
                            // Adds files in row order. homeCallback depends on this order when it
                            // pairs returned ids with descriptions through intindex.
                            file = new File(mPhotoLists.get(i).getmUrls());
                            arrList.add(file);
                        } catch (Exception e) {
                            mWaitDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }

                }
                //先上传封面图片，成功后再上传其余图片
                getData1(fileList.get(0));

            }
        }


    }

    /**
     * 接口回调监听
     */

    //点击加号添加图片
    @Override
    public void ItemOnClick(int position, List<AddImageDataBean> mData) {

        // Adopts the adapter's list so later setmUrls and notifyDataSetChanged calls act on the
        // rows it shows.
        mPhotoLists = mData;
        mPosition = position;
        // Routes the next picked image to this row instead of the cover.
        isfoul = true;
        BottomOptimize.initiaLization(mCustomBottomSheet);
        mCustomBottomSheet.show();
    }

    @Override
    public void OnEditItem(int position, List<AddImageDataBean> mData) {
        mPhotoLists = mData;
        mPosition = position;
        // Opens the editor with the prompt text and type. The edited text comes back under
        // EDIT_REQUEST_CODE_CONTENT and is stored on row mPosition.
        Intent intent = new Intent(context, EditContentDetailActivity.class);
        intent.putExtra("content", "请输入20字以内的描述");
        intent.putExtra("type", "描述");
        startActivityForResult(intent, EDIT_REQUEST_CODE_CONTENT);
    }

    @Override
    public void ItemDelete(int position, List<AddImageDataBean> mData) {
        mPosition = position;
        int size = mData.size();

        // Removes the row from mPhotoLists, the list the adapter was built with or adopted. The
        // extra notify below refreshes even when the guard fails.
        if (position <= size) {
            mPhotoLists.remove(position);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes dismissWaitDialog skip it when callbacks arrive after the
        // fragment is destroyed.
        mWaitDialog = null;
    }
}
