/*
 * Hosts a form for applying for an online photo exhibition: a cover image, a title, details, a
 * start and end time, and a grid of gallery images. The cover is picked from the camera or gallery
 * through a bottom sheet, cropped, shown in the cover view and uploaded, and the upload reply
 * stores the cover id that validation later requires. The grid list is replaced by the result of
 * the image editor activity started from the adapter's click callback. On apply, checkContent
 * copies the inputs into fields that the network callbacks read later. Organisation mode (index 1)
 * submits at once with level "2"; personal mode (index 2) first checks the user's profile and then
 * submits with level "1".
 */
package com.braletec.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionImageZ;
import com.braletec.bean.ActionSbean;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.photo.image.DefaultCallback;
import com.braletec.photo.image.EasyImage;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.ui.activity.EditUploadImageTWoActivity;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.PerfectActionActivity;
import com.braletec.ui.adapter.UploadImageAdapterTwo;
import com.braletec.utils.Contacts;
import com.braletec.utils.CropUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.CustomGridView;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class YingzhanXianShanFragment extends BaseFragment implements View.OnClickListener, UploadImageAdapterTwo.DeleteImgOnClickListener, UploadImageAdapterTwo.OnClickListener {
    private TextView line, aciton_fengmian, org, person, photoTextView, cameraTextView, cancelTextView, apply;
    private LinearLayout time;
    private EditText action_bname, info;
    private TextView starttime, endtime;
    private CustomGridView gridView;
    private ImageView cover;
    private UploadImageAdapterTwo adapter;
    private CustomBottomSheet mCustomBottomSheet;
    private DatePickerDialog startTimeDia;
    /**
     * Applicant type chosen by the org and person buttons: 1 is organisation (the default) and 2
     * is personal. It picks both the apply path and the branch the submit reply takes.
     */
    private int index = 1;
    private WaitDialog mWaitDialog;
    /**
     * The same list instance is handed to the adapter in initData, so every change here is
     * followed by notifyDataSetChanged for the grid to show it.
     */
    public List<ActionImageZ.ResultListBean> resultListBeanList = new ArrayList<>();
    /**
     * Filled by checkContent just before a submit, and read again later by checkPersonInfo once
     * the profile check replies.
     */
    private String title, desc, photoes = "", startTime, endTime, ext;
    /**
     * Stays null until a cover upload succeeds; checkContent refuses to submit while it is null.
     */
    private String ReturnIamgeid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yingzhan_xianshang, container, false);
        // initView must run first, because initData hands the adapter to the gridView that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        adapter = new UploadImageAdapterTwo(resultListBeanList, getActivity(), this, this);
        gridView.setAdapter(adapter);
    }

    private void initView(View view) {
        line = view.findViewById(R.id.line);
        time = view.findViewById(R.id.time);
        time.setOnClickListener(this);
        cover = view.findViewById(R.id.cover);
        cover.setOnClickListener(this);
        aciton_fengmian = view.findViewById(R.id.aciton_fengmian);
        aciton_fengmian.setOnClickListener(this);
        org = view.findViewById(R.id.org);
        org.setOnClickListener(this);
        person = view.findViewById(R.id.person);
        person.setOnClickListener(this);
        starttime = view.findViewById(R.id.starttime);
        endtime = view.findViewById(R.id.endtime);
        apply = view.findViewById(R.id.apply);
        apply.setOnClickListener(this);
        action_bname = view.findViewById(R.id.action_bname);
        info = view.findViewById(R.id.info);
        gridView = view.findViewById(R.id.gridView);
        mWaitDialog = new WaitDialog(getContext());
        // The three choice buttons live inside the bottom sheet's own layout, so they are looked
        // up on the sheet rather than on the fragment view.
        mCustomBottomSheet = new CustomBottomSheet(getContext());
        cameraTextView = mCustomBottomSheet.findViewById(R.id.tv_photograph);
        cameraTextView.setOnClickListener(this);
        photoTextView = mCustomBottomSheet.findViewById(R.id.tv_picture);
        photoTextView.setOnClickListener(this);
        cancelTextView = mCustomBottomSheet.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
        startTimeDia = new DatePickerDialog(getContext(), starttime, endtime);
        // Any change to the end time text reveals the line view, and no code shown here hides it
        // again.
        endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                line.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
            // The cover image and the cover prompt text both open the same camera-or-gallery
            // choice sheet.
            case R.id.aciton_fengmian:
                //初始化选择图片对话框
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                // 下面是动态权限申请的方法，
                int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA);
                // With the camera permission already granted the camera opens at once with type 1.
                // Otherwise Nammu asks for it and opens the camera only in permissionGranted, and
                // a refusal does nothing.
                if (permissionCheck1 == PermissionChecker.PERMISSION_GRANTED) { // 有调起相机拍照。
                    EasyImage.openCamera(this, 1);
                } else {// 没有获取照相权限。
                    Nammu.askForPermission(this, android.Manifest.permission.CAMERA, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openCamera(getActivity(), 1);
                        }

                        @Override
                        public void permissionRefused() {
                        }
                    });
                }
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // 下面是动态权限申请的方法，
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Gallery access is gated on the storage permission in the same way, using type 0.
                // A refused permission leaves the sheet closed with no message.
                if (permissionCheck == PermissionChecker.PERMISSION_GRANTED) { // 有调起相册。
                    EasyImage.openGallery(this, 0);
                } else {// 没有获取存储权限。
                    Nammu.askForPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openGallery(getActivity(), 0);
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

            case R.id.time:
                startTimeDia.showDatePickerDialog();
                break;
            case R.id.org:
                // Switching to organisation mode swaps the two buttons' backgrounds and text
                // colours so that only the selected one is shown filled.
                index = 1;
                org.setBackgroundResource(R.drawable.jigou_selected_shape);
                org.setTextColor(getResources().getColor(R.color.white));
                person.setBackgroundResource(R.drawable.geren_shape);
                person.setTextColor(getResources().getColor(R.color.orange));

                break;
            case R.id.person:
                index = 2;
                person.setBackgroundResource(R.drawable.jigou_unselected_shape);
                person.setTextColor(getResources().getColor(R.color.white));
                org.setBackgroundResource(R.drawable.geren_left_shape);
                org.setTextColor(getResources().getColor(R.color.orange));
                break;
            case R.id.apply:
                // Organisation mode submits directly with level "2" and no wait dialog. Personal
                // mode only asks the server whether the profile is complete, and the submit
                // happens later in checkPersonInfo.
                if (checkContent()) {
                    if (index == 1) {
                        applyXianshangYingzhan(title, desc, photoes, startTime, endTime, ReturnIamgeid,"2");
                    } else if (index == 2) {
                        xUtilsParams.checkPersonInfoAction(checkPersonInfo);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 判断表单内容是否为空
     */
    private boolean checkContent() {
        // The fields are copied into members first so that the callbacks can reuse them. Checks
        // run in a fixed order (cover, title, details, start, end, images), and only the first
        // failing one shows a toast.
        title = action_bname.getText().toString();
        desc = info.getText().toString();
        startTime = starttime.getText().toString();
        endTime = endtime.getText().toString();
        if (ReturnIamgeid == null) {
            ShowToast(getActivity(), "请选择封面");
        } else if (title == null || title.equals("")) {
            ShowToast(getActivity(), "请填写标题");
        } else if (desc == null || desc.equals("")) {
            ShowToast(getActivity(), "请填写赛事详情");
        } else if (startTime == null || startTime.equals("")) {
            ShowToast(getActivity(), "请选择开始时间");
        } else if (endTime == null || endTime.equals("")) {
            ShowToast(getActivity(), "请选择结束时间");
        } else if (resultListBeanList.size() == 0) {
            ShowToast(getActivity(), "请选择图片");
        } else {
            // The gallery ids are joined with a trailing "@" after each one, so ids 5 and 9 give
            // "5@9@". photoes is reset first so that a second apply does not append to the
            // previous string.
            photoes = "";
            for (int i = 0; i < resultListBeanList.size(); i++) {
                photoes += resultListBeanList.get(i).getId() + "@";
            }
            return true;
        }
        return false;
    }

    /**
     * 检测个人信息是否完善
     */
    Callback.CacheCallback checkPersonInfo = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            try {
                JSONObject object = new JSONObject(s);
                // optJSONObject returns null when "user" is missing; the id is needed only for the
                // redirect branch.
                JSONObject user = object.optJSONObject("user");
                int mUserId = user != null ? user.optInt("id") : 0;
                // A true result shows the wait dialog and submits the stored fields with level
                // "1". Otherwise the user is sent to EditPersonalInfo with the user id (0 when
                // absent), and nothing is submitted. A reply that is not valid JSON is only
                // printed.
                if (object.optBoolean("result")) {
                    mWaitDialog.setMessage("影展申请中...");
                    mWaitDialog.show();
                    applyXianshangYingzhan(title, desc, photoes, startTime, endTime, ReturnIamgeid,"1");
                } else {
                    Intent intent = new Intent(getActivity(), EditPersonalInfo.class);
                    intent.putExtra("userId", mUserId);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * 申请影展的方法
     */
    private void applyXianshangYingzhan(String title, String info, String photoes, String start_time, String end_time, String coverId,String level) {
        // The reply is handled by ShengqingCallback.
        xUtilsParams.ActionzhuanXAction(ShengqingCallback, title, info, photoes, start_time, end_time, coverId,level);
    }

    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess: 申请影展:  " + s);
            Gson gson = new Gson();
            ActionSbean obj = gson.fromJson(s, ActionSbean.class);
            // A false result dismisses the wait dialog and shows a failure message.
            if (obj.isResult()) {
                // index is read when the reply arrives, not when apply was tapped. Organisation
                // mode opens PerfectActionActivity with the new record's id as a string and
                // finishes the host activity. Personal mode shows a success dialog whose button
                // and mask touch both open MainActivity with whichFragment 2 and finish the host.
                if (index == 1) {//进入完善影展信息界面
                    Intent intent = new Intent(getActivity(), PerfectActionActivity.class);
                    intent.putExtra("actionID", obj.getResultData().getId() + "");
                    startActivity(intent);
                    getActivity().finish();
                } else {//结束了
                    mWaitDialog.dismiss();
                    LemonHello.getSuccessHello("", "   提交成功")
                            .setContentFontSize(14)
                            .addAction(new LemonHelloAction("我知道啦", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    Intent intent01 = new Intent(getActivity(), MainActivity.class);
                                    intent01.putExtra("whichFragment", 2);
                                    startActivity(intent01);
                                    getActivity().finish();
                                }
                            }))
                            .setEventDelegate(new LemonHelloEventDelegateAdapter() {
                                @Override
                                public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                                    super.onMaskTouch(helloView, helloInfo);
                                    helloView.hide();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("whichFragment", 2);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }).show(getActivity());
                }
            } else {
                mWaitDialog.dismiss();
                Toast.makeText(getActivity(), "申请影展失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // Network failure dismisses the wait dialog whether or not it was shown and gives the
            // same failure toast as a false result.
            mWaitDialog.dismiss();
            Toast toast = Toast.makeText(getActivity(), "申请影展失败", Toast.LENGTH_SHORT);
            toast.show();
            TLog.log("onError: 申请影展:  " + throwable.toString());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage is offered every result first; a picked camera or gallery file goes straight
        // to cropping rather than to upload.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int i) {
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                beginCrop(Uri.fromFile(imageFile));
            }
        });
        // Only results that carry data reach these branches. 1001 is the image editor started in
        // OnClickListener, 1002 supplies ext, and 6709 is the crop result.
        if (data != null) {
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                // The returned list fully replaces the grid's contents rather than being merged
                // with it.
                List<ActionImageZ.ResultListBean> files = (List<ActionImageZ.ResultListBean>) data.getSerializableExtra("finish");
                resultListBeanList.clear();
                resultListBeanList.addAll(files);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 1002) {
                ext = data.getStringExtra("ext");
            } else if (requestCode == 6709) { // 裁剪返回
                handleCrop(resultCode, data);
            }
        }
    }

    private void upLoadImage(File file) {
        // The reply is handled by homeCallback, which also dismisses the wait dialog that
        // handleCrop showed.
        xUtilsParams.SetUpImage(homeCallback, file);
    }

    Callback.CacheCallback<String> homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 上传图片:  " + result);
            mWaitDialog.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                // Each entry in resultData overwrites ReturnIamgeid, so the last entry's acyId is
                // kept, and a missing acyId becomes "0". An empty array leaves the previous cover
                // id in place but still reports success.
                if (object.optBoolean("result")) {
                    JSONArray array = object.optJSONArray("resultData");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.optJSONObject(i);
                        ReturnIamgeid = object1.optLong("acyId") + "";
                        String imageURl = object1.optString("url");
                    }
                    ShowToast(getActivity(), "上传成功");
                } else ShowToast(getActivity(), object.optString("resultMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed upload only closes the dialog and logs; the cropped image stays visible in
            // the cover view.
            mWaitDialog.dismiss();
            TLog.log("onError: 上传图片:  " + ex.toString());
        }
    };

    private void beginCrop(Uri source) {
        // CropUtils starts the crop with this fragment as the receiver, and the output comes back
        // through onActivityResult under request code 6709.
        CropUtils.beginCrop(source, this,15, 8);
    }

    private void handleCrop(int resultCode, Intent result) {
        // The crop output URI is turned into a File, and nothing happens unless that file exists.
        // The image is previewed in the cover view and its path is tagged on the view. The prompt
        // text is hidden and the upload starts behind a wait dialog.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("MSG", "裁剪返回结果：" + CropUtils.getOutput(result));
            try {
                File imageFile = new File(new URI(CropUtils.getOutput(result).toString()));
                if (imageFile.exists()) {
                    mWaitDialog.setMessage("上传图片中...");
                    mWaitDialog.show();
                    Glide.with(getActivity()).load(imageFile)
                            .error(R.drawable.bg_photo)
                            .placeholder(R.drawable.bg_photo)
                            .centerCrop()
                            .into(cover);
                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cover.setTag(R.id.xianxia_tag, imageFile.getAbsolutePath());
                    cover.setVisibility(View.VISIBLE);
                    aciton_fengmian.setVisibility(View.GONE);
                    upLoadImage(imageFile);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) { // 裁剪出错
            Toast.makeText(getContext(), CropUtils.getErrorMessage(result), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void deleteImgOnClickListener(int position) {
        // position is the adapter's index into the shared list, so it must be within its current
        // bounds.
        resultListBeanList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnClickListener() {
        // The current gallery list goes to the editor as a serializable extra with request code
        // 1001, and the edited list returned replaces it in onActivityResult.
        Intent intent = new Intent(getActivity(), EditUploadImageTWoActivity.class);
        intent.putExtra("requestType", "apply_action");
        intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) resultListBeanList);
        intent.putExtra("entry", 1);
        startActivityForResult(intent, 1001);
    }
}
