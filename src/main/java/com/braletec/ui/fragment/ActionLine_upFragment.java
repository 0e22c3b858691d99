/*
 * Collects the fields of an activity application, a cover picture and a set of gallery images,
 * then submits them in two chained network requests. onCreateView inflates the layout and initView
 * binds the views and click handlers. Gallery images are chosen in EditUploadImageTWoActivity,
 * whose result fills the grid and the '@'-joined id string sb; the cover comes from the camera or
 * the system gallery into the static file. The static AppAction checks the text fields and uploads
 * file through homeCallback, whose success sends the application through Shengqing1Callback. Views
 * and values are static, so AppAction and both callbacks act on whichever instance last ran
 * onCreateView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionImageZ;
import com.braletec.bean.ActionSbean;
import com.braletec.bean.ImageResultBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.EditUploadImageTWoActivity;
import com.braletec.activity.MainActivity;
import com.braletec.ui.adapter.AddImageTo2Adapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.CustomGridView;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.FilterImageView;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

public class ActionLine_upFragment extends BaseFragment {
    /**
     * Set in onCreateView; the static callbacks and AppAction use it for toasts, the success
     * dialog and starting MainActivity.
     */
    private static Context context;
    private AddImageTo2Adapter selectAdapter;
    private DatePickerDialog startTimeDia;
    /**
     * Cover picture that AppAction uploads; both the gallery branch and the camera branch of
     * onActivityResult overwrite it, so the most recent pick wins.
     */
    private static File file;
    /**
     * Options handed to the grid adapter: RGB_565 decoding, corner radius 15, fade-in, and
     * bg_photo shown while an image loads.
     */
    ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setRadius(15).setFadeIn(true)
            .setSize(0, 300).setLoadingDrawableId(R.drawable.bg_photo).build();
    RelativeLayout ll_applyaction_starttime;

    /**
     * Request code for the image editor screen; onActivityResult reacts to it only together with
     * RESULT_OK.
     */
    private final int ADDIMAGE_RESULTCODE = 10000;

    /**
     * Ids of the selected gallery images, each followed by '@'; for ids 12 and 34 it reads
     * "12@34@". Shengqing1Callback sends it with the application and clears it after a successful
     * submit.
     */
    private static String sb = "";
    private List<ActionImageZ.ResultListBean> selectedImgs = new ArrayList<>();

    /**
     * These equal View.VISIBLE and View.GONE, so they can be compared with getVisibility and
     * passed to setVisibility.
     */
    public static final int visible = 0x00000000;
    public static final int gone = 0x00000008;

    CustomGridView customGridView;

    private static TextView tv_applyaction_starttime, tv_applyaction_endarttime;
    private static String end_time;
    private static String start_naeme;

    private static TextView mPhotograph;     //点击拍照
    private static TextView mPicture;        //点击图片
    private static TextView mCancel;

    FilterImageView filterImageView;

    private static TextView action_bSnameText;
    private static EditText action_bname, action_bZdanwei, action_BMiaosu, editText, action_BMiaosu1;
    /**
     * Text snapshots taken by AppAction; homeCallback reads them later, when the upload returns.
     */
    private static String action_bnames, action_bSnames, action_bZdanweis, action_BMiaosus, action_BMiaosu11, editTexts;


    private static ImageView imageView2;
    private static String Typcid;
    /**
     * Opened by AppAction and closed only by the callbacks' error or result paths, so it stays up
     * across both chained requests.
     */
    private static WaitDialog mWaitDialog;
    private static CustomBottomSheet mCustomBottomSheet;

    String Nickname;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The inflated view is kept, so only the first call inflates R.layout.actionup; later
        // calls rebind the same view in initView.
        if (view == null) {
            view = inflater.inflate(R.layout.actionup, container, false);
        }
        //获取保存在本地的Nickname
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("remember_login",
                getActivity().MODE_PRIVATE);
        // null when no nickname was saved; initView shows it as the applicant name, which
        // AppAction reads back.
        Nickname = mySharedPreferences.getString("Nickname", null);
        initView();
        initData();

        return view;
    }

    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(getActivity());

        // The bottom sheet holds the photograph, picture and cancel buttons looked up below, so it
        // must exist before those lookups.
        mCustomBottomSheet = new CustomBottomSheet(getActivity());

        filterImageView = ((FilterImageView) view.findViewById(R.id.iv_add_image));
        customGridView = ((CustomGridView) view.findViewById(R.id.gridView));

        action_bname = ((EditText) view.findViewById(R.id.action_bnam));
        action_bSnameText = ((TextView) view.findViewById(R.id.action_bSname));

        action_bZdanwei = ((EditText) view.findViewById(R.id.action_bZdanwei));
        action_BMiaosu = ((EditText) view.findViewById(R.id.action_BMiaosu));
        editText = ((EditText) view.findViewById(R.id.editText));
        action_BMiaosu1 = ((EditText) view.findViewById(R.id.action_BMiaosu1));

        action_bSnameText.setText(Nickname);

        //底部弹窗
        mPhotograph = ((TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph));
        mPicture = ((TextView) mCustomBottomSheet.findViewById(R.id.tv_picture));
        mCancel = ((TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel));


        tv_applyaction_starttime = ((TextView) view.findViewById(R.id.tv_applyaction_starttime));
        imageView2 = ((ImageView) view.findViewById(R.id.imageView2));
        tv_applyaction_endarttime = ((TextView) view.findViewById(R.id.tv_applyaction_endarttime));

        ll_applyaction_starttime = ((RelativeLayout) view.findViewById(R.id.ll_applyaction_starttime));
        imageView2 = ((ImageView) view.findViewById(R.id.imageView2));

        // The fragment itself is the click listener here; its onClick dispatches by view id.
        ll_applyaction_starttime.setOnClickListener(this);
        imageView2.setOnClickListener(this);

        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);

        // The picker receives both time TextViews; AppAction later reads their text as the start
        // and end times.
        startTimeDia = new DatePickerDialog(getActivity(), tv_applyaction_starttime, tv_applyaction_endarttime);

        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditUploadImageTWoActivity.class);
                // The current selection goes to the editor, so it opens with the images already
                // chosen and returns the full new list.
                intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) selectedImgs);
                intent.putExtra("entry", 1);
                startActivityForResult(intent, ADDIMAGE_RESULTCODE);

            }
        });
    }

    public void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or a cancelled editor skips this block and falls through to the
        // switch below.
        if (requestCode == ADDIMAGE_RESULTCODE && resultCode == Activity.RESULT_OK) {
            // sb is rebuilt from scratch from the returned list, so ids from an earlier selection
            // are not kept.
            sb = "";
            selectedImgs = (List<ActionImageZ.ResultListBean>) data.getSerializableExtra("finish");
            // A fresh adapter is built for each returned list, and the delete and add listeners
            // below are bound to it.
            selectAdapter = new AddImageTo2Adapter(selectedImgs, getActivity(), options);
            selectAdapter.setOnClickDeleteListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    // Deleting an image updates the list, the grid and sb, so sb holds only the
                    // ids still shown.
                    selectedImgs.remove(position);
                    sb = "";
                    for (ActionImageZ.ResultListBean img : selectedImgs) {
                        sb += img.getId() + "@";
                    }
                    selectAdapter.notifyDataSetChanged();
                }
            });

            // The add tile reopens the editor with the same request code, so its result also comes
            // back through this block.
            selectAdapter.setOnClickAddListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    Intent intent = new Intent(getActivity(), EditUploadImageTWoActivity.class);
                    intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) selectedImgs);
                    intent.putExtra("entry", 1);
                    startActivityForResult(intent, ADDIMAGE_RESULTCODE);

                }
            });
            // On the first non-empty result the single add image is hidden and the grid shown;
            // later results leave visibility as it is.
            if (customGridView.getVisibility() == gone) {
                filterImageView.setVisibility(gone);
                customGridView.setVisibility(visible);

            }

            // For a returned list with ids 5 and 9 this leaves sb as "5@9@".
            for (int i = 0; i < selectedImgs.size(); i++) {
                String imageid = selectedImgs.get(i).getId();
                sb += imageid + "@";

            }

            TLog.log("返回的图片id:  " + sb);
            customGridView.setAdapter(selectAdapter);
            selectAdapter.notifyDataSetChanged();

        }

        String[] filePathColumn1;
        Cursor cursor1;
        int columnIndex1;
        Bitmap bitmap;
        // Codes 0 and 1 are the gallery and camera requests started in onClick; the editor's code
        // 10000 matches neither case.
        switch (requestCode) {
            case 0:
                // data is null when the gallery is left without a choice, so the cover stays as it
                // was.
                if (data != null) {

                    Uri selectedImage1 = data.getData();
                    filePathColumn1 = new String[]{MediaStore.Images.Media.DATA};

                    // Resolves the picked content Uri to a file path through the MediaStore DATA
                    // column; only the first row is read.
                    cursor1 = getActivity().getContentResolver().query(selectedImage1, filePathColumn1, null, null, null); // 从系统表中查询指定Uri对应的照片
                    cursor1.moveToFirst();
                    columnIndex1 = cursor1.getColumnIndex(filePathColumn1[0]);
                    String picturePath1 = cursor1.getString(columnIndex1); // 获取照片路径
                    cursor1.close();
                    // The file path goes to the upload and the decoded bitmap to the cover view,
                    // so both show the same picture.
                    file = new File(picturePath1);
                    bitmap = BitmapFactory.decodeFile(picturePath1);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView2.setImageBitmap(bitmap);
                }
                break;
            case 1:
                // The result code is not read; the path stored by setCameraImgPath in onClick is
                // read back and success is judged by whether that file exists.
                final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.stringUtils.isEmpty(cameraPath)) {
                    Toast.makeText(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                File cameraFile = new File(cameraPath);
                if (cameraFile.exists()) {
                    file = cameraFile;
                    Uri uri = Uri.fromFile(file);
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(cameraPath);
                    localFile.setOriginalUri(cameraPath);
                    int orientation = ImageUtils.getBitmapDegree(cameraPath);
                    localFile.setOrientation(orientation);
                    // LocalImageHelper's checked items are replaced by this one photo and its
                    // result is marked OK, so its shared state holds only the new capture.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    // The Handler is created on the main thread, so the delayed decode also runs
                    // there and may touch imageView2, one second later.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeFile(cameraPath);
                            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView2.setImageBitmap(bitmap);
                        }
                    }, 1000);
                } else {
                    Toast.makeText(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent photoIntent;
        switch (v.getId()) {
            case R.id.ll_applyaction_starttime:
                startTimeDia.showDatePickerDialog();
                break;
            case R.id.imageView2:
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            // The camera path is generated and stored in LocalImageHelper before the capture
            // starts; case 1 of onActivityResult depends on reading that same path back.
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(photoIntent, 1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // Picks from external image storage; the result arrives with request code 0 and a
                // content Uri in data.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(albumIntent, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.dismiss();
                break;
        }
    }

    /**
     * Static so it can be called without an instance; it reads the static views, so onCreateView
     * must have run first.
     */
    public static void AppAction() {
        action_bnames = action_bname.getText().toString();
        TLog.log("返回的图片id:  " + action_bnames);
        action_bSnames = action_bSnameText.getText().toString();
        action_bZdanweis = action_bZdanwei.getText().toString();
        action_BMiaosus = action_BMiaosu.getText().toString();
        action_BMiaosu11 = action_BMiaosu1.getText().toString();
        start_naeme = tv_applyaction_starttime.getText().toString();
        end_time = tv_applyaction_endarttime.getText().toString();
        editTexts = editText.getText().toString();

        // Checks run in order and the first empty field stops with its toast: title, organizer,
        // introduction, description, then start time. End time, editText and the applicant name
        // are not checked. With a title of "A" and an empty organizer, only the organizer prompt
        // appears.
        if (StringUtils.stringUtils.isEmpty(action_bnames)) {
            Toast toast = Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.stringUtils.isEmpty(action_bZdanweis)) {
            Toast toast = Toast.makeText(context, "请输入主办单位", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.stringUtils.isEmpty(action_BMiaosus)) {
            Toast toast = Toast.makeText(context, "请输入活动介绍", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.stringUtils.isEmpty(action_BMiaosu11)) {
            Toast toast = Toast.makeText(context, "请输入活动描述", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.stringUtils.isEmpty(start_naeme)) {
            Toast toast = Toast.makeText(context, "请选择活动时间", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // The catch only covers exceptions thrown while starting the upload; failures reported
            // later go to homeCallback.onError.
            try {
                mWaitDialog.setMessage("提交中...");
                mWaitDialog.show();
                getData(file);
            }catch (Exception  e){
                mWaitDialog.dismiss();
            }
        }

    }


//  上传图片

    public static void getData(File file) {
        // The upload result comes back on homeCallback, which then starts the application request.
        xUtilsParams.SetUpImage(homeCallback, file);
    }

    //图片上传返回
    static Callback.CacheCallback<String> homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The first resultData entry's acyId becomes Typcid, the type id sent with the
            // application.
            TLog.log("onSuccess: 上传图片:  " + result);
            Gson gson = new Gson();
            ImageResultBean resultBean = gson.fromJson(result, ImageResultBean.class);
            Typcid = resultBean.getResultData().get(0).getAcyId() + "";
            if (Typcid.isEmpty()) {
            }

            // 活动上传
            xUtilsParams.ActionzhuanXAction(Shengqing1Callback, action_bnames, action_BMiaosu11,
                    sb, start_naeme, end_time, Typcid, "1");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The chain stops here, so the application request is never sent and the dialog is
            // closed.
            mWaitDialog.dismiss();
            Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();

            TLog.log("onError: 上传图片:  " + ex.toString());
        }
    };
    /**
     * Handles the application response; every path through it closes the wait dialog opened in
     * AppAction.
     */
    static Callback.CacheCallback<String> Shengqing1Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 申请活动:  " + result);
            Gson gson = new Gson();
            ActionSbean uploadImage = gson.fromJson(result, ActionSbean.class);

            // This toast is shown only when isResult returns true.
            if (uploadImage.isResult()) {
                Toast toast = Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT);
                toast.show();
            }

            if (uploadImage.isResult()) {
                mWaitDialog.dismiss();
                // Cleared only after success, so a failed submission keeps the selected ids for a
                // retry.
                sb="";
                LemonHello.getSuccessHello("", "   提交成功")
                        .setContentFontSize(14)
                        .addAction(new LemonHelloAction("我知道啦", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                                // Both the action button and a touch on the mask take the same
                                // route: hide the dialog and open MainActivity with whichFragment
                                // set to 2.
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("whichFragment", 2);
                                context.startActivity(intent);
                            }
                        }))
                        .setEventDelegate(new LemonHelloEventDelegateAdapter() {
                            @Override
                            public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                                super.onMaskTouch(helloView, helloInfo);
                                helloView.hide();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("whichFragment", 2);
                                context.startActivity(intent);

                            }
                        })
                        .show(context);

            } else {
                // A false result closes the dialog without any message to the user.
                mWaitDialog.dismiss();

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network failure only closes the dialog and logs; unlike the image upload error, no
            // toast is shown.
            mWaitDialog.dismiss();

            TLog.log("onError: 申请活动:  " + ex.toString());
        }
    };


}
