/*
 * Edits an organization account's profile. One network request loads the user, its extension
 * record and its organization, and fills the rows. Each text row is edited in
 * EditContentDetailActivity, which sends back a value that the request code routes to the right
 * TextView. Camera or gallery images are uploaded at once, and the attachment ids that come back
 * are kept. Saving posts three JSON payloads in a fixed chain (user, then userExt, then
 * organization), each started only from the previous success callback. After the last one the
 * screen finishes or opens a follow-up screen, depending on the launch extras.
 */
package com.braletec.ui.activity;

import com.braletec.activity.ApplyActionActivity02;
import com.braletec.utils.Contacts;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.bean.SaveResultBean;
import com.braletec.bean.UpdateOrganizationDataBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 机构版  编辑机构资料中心
 */
public class EditOrganizationDataActivity extends BaseActivity {
    /**
     * Request codes 1 to 10 each belong to one text row, and onActivityResult uses the code to
     * pick which TextView gets the returned "mDatas" extra. They must stay distinct from the
     * camera codes 11 to 14 and from 0, which the gallery pick uses.
     */
    public static final int EDIT_REQUEST_CODE_SIGN = 1;
    public static final int EDIT_REQUEST_CODE_NAME = 2;
    public static final int EDIT_REQUEST_CODE_PHONE = 3;
    public static final int EDIT_REQUEST_CODE_SEX = 4;
    public static final int EDIT_REQUEST_CODE_PLACE = 5;
    public static final int EDIT_REQUEST_JG_NAME = 6;
    public static final int EDIT_REQUEST_CODE_NUMBER = 7;
    public static final int EDIT_REQUEST_CODE_WEIXIN = 8;
    public static final int EDIT_REQUEST_CODE_JGADRESS = 9;
    public static final int EDIT_REQUEST_CODE_JGMAIL = 10;
    /*拍摄正面*/
    public static final int REQUEST_CODE_BYCAMERA_FRONT = 11;
    /*拍摄反面*/
    public static final int REQUEST_CODE_BYCAMERA_BACK = 12;
    /*手持*/
    public static final int REQUEST_CODE_BYCAMERA_head = 13;
    /*头像拍照*/
    private static final int REQUEST_CODE_BYCAMERA_AVATAR = 14;
    /**
     * Set from launch extras in onCreate and read only in SaveThreeCallback to choose what happens
     * after the final save. getStringExtra replaces the "" initializer, so ApplyAction and
     * Action_type can be null when the extras are absent.
     */
    private String ApplyAction = "";
    private Boolean isbut = false;
    private String Action_type;

    /**
     * Taken from the "userId" extra, 0 if missing, and written into mUser just before it is
     * serialized in EditSave.
     */
    private int mUserId;
    private EditText eTNiCheng;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3;
    private LinearLayout mLinearLayout4, mLinearLayout5, mLinearLayout6;
    private LinearLayout mLinearLayout8, mLinearLayout9, mLinearLayout10, mLinearLayout11;

    private CustomBottomSheet mCustomBottomSheet;// 九宫格弹窗
    private ImageView mImageFront;//正面照片
    private ImageView mImageView, mImageBack, mImageHead;//头像、背面照片、手持照片
    private TextView mPhotograph;// 拍照
    private TextView mPicture;// 照片
    private TextView mCancel;// 取消
    /**
     * options draws the avatar as a circle with ARGB_8888, while option draws the three ID photos
     * uncropped in RGB_565. Each has its own loading and failure drawable.
     */
    private ImageOptions options, option;
    private TextView mQingMing, eTName, eTPhone, eTSex, mBeLong;
    /**
     * Used only to bind the loaded avatar URL in ShowBaseView.
     */
    private String mImageUrl;
    /**
     * Shared between onActivityResult (avatar camera and gallery branches) and ImageCallback,
     * which decodes the preview bitmap from it after upload. onClick declares a local variable
     * with the same name, so this field is assigned only in onActivityResult.
     */
    private String cameraPath;
    /**
     * Attachment id returned by the avatar upload. 0 means no new avatar was uploaded on this
     * screen, and EditSave then leaves the loaded head record unchanged.
     */
    private int coverId;//封面id

    /**
     * Attachment ids from the ID front, back and hand uploads, with the same rule: 0 means nothing
     * new, and any non-zero value is copied into mUserExt by EditSave.
     */
    private int idCardFront;
    private int idCardBack;
    private int idHead;

    private String mQQNumber;
    private String mWeiXin;
    private TextView eTQQNumber, eTWeixin, mjgName;
    //个人资料的值
    private String mNiCheng;
    private String mSign;
    private String mName;
    private String mPhone;
    private String mingzu;
    private String mBirthPlace;
    /**
     * These hold the loaded URLs after ShowBaseView. A camera capture replaces each one with the
     * local file path, which the matching upload callback then decodes for the preview.
     */
    private String mFrontCard;
    private String mAgainstCard;
    private String mHeadUrl;
    private String mJGName;

    /**
     * Set only when the load reports success. EditSave changes these objects in place and
     * serializes them, so its field values come from the server response plus the on-screen edits.
     */
    private UpdateOrganizationDataBean.UserBean mUser;
    private UpdateOrganizationDataBean.UserBean.UserExtBean mUserExt;
    protected UpdateOrganizationDataBean.UserBean.OrganizationBean mOrganization;
    /**
     * The last image file chosen. The delayed upload runnables read this field when they run, one
     * second after being posted, not when they are posted.
     */
    private File file;
    /**
     * Serialized all together in EditSave and sent one by one by the save callbacks. mDataJson is
     * also passed to saveLogin after the first save succeeds.
     */
    private String mDataJson;
    private String mUserExtJson;
    private TextView organizationAddress;
    private TextView organizationNumber;
    private String mOriganizationJson;
    private String JGAddress;
    private String JGMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 当界面创建时，设置键盘输入模式：平移布局，不压缩屏幕布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_organization_data);
        Intent intent = getIntent();
        // All four extras are read before initView so that they are in place whatever the later
        // steps do; Action_type and ApplyAction are only consulted after saving.
        mUserId = intent.getIntExtra("userId", 0);
        Action_type = intent.getStringExtra("Action_type");
        ApplyAction = intent.getStringExtra("ApplyAction");
        isbut = intent.getBooleanExtra("ApplyActionisbut", false);
        // initView must run before initData, because ShowBaseView writes into the views that
        // initView looks up.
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
        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setLoadingDrawableId(R.drawable.icon_ellips)
                .setFailureDrawableId(R.drawable.icon_ellips)
                .build();

        // The sheet is built here, before its three buttons are looked up through it further down,
        // and it stays in this field until onDestroy.
        mCustomBottomSheet = new CustomBottomSheet(this);
        //昵称
        eTNiCheng = (EditText) findViewById(R.id.user_nickname);
        //标题
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);

        //头像
        mImageView = (ImageView) findViewById(R.id.user_image);
        mImageFront = (ImageView) findViewById(R.id.image_front);
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageHead = (ImageView) findViewById(R.id.image_view_three);
        //签名
        mQingMing = (TextView) findViewById(R.id.tv_qianming);
        //姓名
        eTName = (TextView) findViewById(R.id.et_name);
        //手机号
        eTPhone = (TextView) findViewById(R.id.et_number);
        //民族
        eTSex = (TextView) findViewById(R.id.et_xingbie);
        //户口所在地
        mBeLong = (TextView) findViewById(R.id.tv_belong);
        //机构名称
        mjgName = (TextView) findViewById(R.id.et_jigou_name);
        //QQ号
        eTQQNumber = (TextView) findViewById(R.id.et_qq_number);
        //微信号
        eTWeixin = (TextView) findViewById(R.id.et_weixin);
        //机构户口所在地
        organizationAddress = (TextView) findViewById(R.id.tv_jigou_address);
        //机构 统一社会信用代码
        organizationNumber = (TextView) findViewById(R.id.tv_jigou_mail);
        //签名
        mLinearLayout1 = (LinearLayout) findViewById(R.id.ll_qianming);
        //姓名
        mLinearLayout2 = (LinearLayout) findViewById(R.id.ll_name);
        //手机号
        mLinearLayout3 = (LinearLayout) findViewById(R.id.ll_number);
        //民族
        mLinearLayout4 = (LinearLayout) findViewById(R.id.ll_sex);
        //机构名称
        mLinearLayout5 = (LinearLayout) findViewById(R.id.ll_real_name);
        //户口所在地
        mLinearLayout6 = (LinearLayout) findViewById(R.id.tongxunliner);
        //QQ号
        mLinearLayout8 = (LinearLayout) findViewById(R.id.ll_qq);
        //微信号
        mLinearLayout9 = (LinearLayout) findViewById(R.id.ll_weixin);
        //机构户口所在地
        mLinearLayout10 = (LinearLayout) findViewById(R.id.jigou_address_ll);
        //机构统一社会信用代码
        mLinearLayout11 = (LinearLayout) findViewById(R.id.jigou_mail_ll);

        //九宫格拍照
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        //九宫格照片
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        //九宫格取消
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);


        // Every clickable view, including the bottom-sheet buttons and the row containers, is
        // handled by this activity's onClick, which dispatches on the view id.
        mImageFront.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mImageHead.setOnClickListener(this);
        mImageView.setOnClickListener(this);

        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        mLinearLayout1.setOnClickListener(this);
        mLinearLayout2.setOnClickListener(this);
        mLinearLayout3.setOnClickListener(this);
        mLinearLayout4.setOnClickListener(this);
        mLinearLayout5.setOnClickListener(this);
        mLinearLayout6.setOnClickListener(this);
        mLinearLayout8.setOnClickListener(this);
        mLinearLayout9.setOnClickListener(this);
        mLinearLayout10.setOnClickListener(this);
        mLinearLayout11.setOnClickListener(this);

        // Runs last because it configures mTextView, mTextView_center and mToolbar, which were
        // found above.
        initToolbar();
    }

    public void initToolbar() {
        mTextView_center.setText("编辑机构资料");
        mTextView.setOnClickListener(this);
        // This "保存" label is the save button: its id textview_right makes onClick call EditSave.
        mTextView.setText("保存");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        //为左侧图标设置事件监听
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, so row edits and image ids gathered on this screen are
                // discarded.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network getData is never called, so mUser and mUserExt stay null and a later
        // save attempt only shows the failure toast.
        if (braletecApp.checkNetworkAvailable()) {
            getData();
        }

    }

    private void getData() {
        // The pipe-separated string names the related records requested together with the user.
        // getPersonCallback reads userExt, head, the three ID images and the organization from the
        // reply.
        xUtilsParams.getPersonAction(getPersonCallback,
                "userExt|head|idBack|idFront|idHand|businessPic|myCreateOrganization");
    }

    //获取个人资料信息
    private Callback.CacheCallback getPersonCallback = new SimpleCallback() {

        // The beans are stored only when isResult() is true, before ShowBaseView runs. Any
        // exception while parsing or filling the views is caught and logged, which can leave the
        // rows partly filled while the beans are already set.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess:    getPersonCallback  编辑机构资料中心回调:    " + result);
            try {
                UpdateOrganizationDataBean obj = gson.fromJson(result, UpdateOrganizationDataBean.class);
                if (obj.isResult()) {
                    mUser = obj.getUser();
                    mUserExt = obj.getUser().getUserExt();
                    mOrganization = obj.getUser().getOrganization();
                    ShowBaseView(obj);
                }
            } catch (Exception p) {
                TLog.log("onSuccess:    getPersonCallback  编辑机构资料中心回调:  Exception:   " + p.toString());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A load error is only logged. The user sees empty rows, and saving is refused because
            // mUser is still null.
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:    getPersonCallback  编辑机构资料中心回调:  onError:   " + ex.toString());
        }
    };

    //初始化编辑机构资料中心页面
    public void ShowBaseView(UpdateOrganizationDataBean mBean) {

        // The head, userExt and organization parts are each read only when present, so a user with
        // no organization keeps mJGName, JGAddress and JGMail null here.
        if (mBean.getUser().getHead() != null) {
            mImageUrl = mBean.getUser().getHead().getUrl();
        }
        if (mBean.getUser().getUserExt() != null) {
            mingzu = mBean.getUser().getUserExt().getNation();
            mBirthPlace = mBean.getUser().getUserExt().getAdress();
            mQQNumber = mBean.getUser().getUserExt().getQq();
            mWeiXin = mBean.getUser().getUserExt().getWeixin();
        }
        // The three ID image URLs are read through mUserExt, the same object the callback stored
        // from getUserExt(), even though the null checks go through the bean.
        if (mBean.getUser().getUserExt().getIdFront() != null) {
            mFrontCard = mUserExt.getIdFront().getUrl();
        }
        if (mBean.getUser().getUserExt().getIdBack() != null) {
            mAgainstCard = mUserExt.getIdBack().getUrl();
        }
        if (mBean.getUser().getUserExt().getIdHand() != null) {
            mHeadUrl = mUserExt.getIdHand().getUrl();
        }
        if (mBean.getUser().getOrganization() != null) {
            mJGName = mBean.getUser().getOrganization().getName();
            JGAddress = mBean.getUser().getOrganization().getRegisterArea();
            JGMail = mBean.getUser().getOrganization().getArea_code();
        }

        mNiCheng = mBean.getUser().getNickname();
        mSign = mBean.getUser().getSign();
        mName = mBean.getUser().getRealName();
        mPhone = mBean.getUser().getPhone();
        // The avatar is bound with the circular options; the three ID photos are bound with
        // option.
        x.image().bind(mImageView, mImageUrl, options);

        x.image().bind(mImageFront, mFrontCard, option);
        x.image().bind(mImageBack, mAgainstCard, option);
        x.image().bind(mImageHead, mHeadUrl, option);
        // These checks skip only an exact empty string, so a null field value still reaches
        // setText.
        if (!"".equals(mNiCheng)) {
            eTNiCheng.setText(mNiCheng);
        }
        if (!"".equals(mSign)) {
            mQingMing.setText(mSign);
        }
        if (!"".equals(mName)) {
            eTName.setText(mName);
        }
        if (!"".equals(mPhone)) {
            eTPhone.setText(mPhone);
        }
        if (!"".equals(mingzu)) {
            eTSex.setText(mingzu);
        }
        if (!"".equals(mBirthPlace)) {
            mBeLong.setText(mBirthPlace);
        }
        if (!"".equals(mJGName)) {
            mjgName.setText(mJGName);
        }
        if (!"".equals(mQQNumber)) {
            eTQQNumber.setText(mQQNumber);
        }
        if (!"".equals(mWeiXin)) {
            eTWeixin.setText(mWeiXin);
        }
        if (!"".equals(JGAddress)) {
            organizationAddress.setText(JGAddress);
        }
        if (!"".equals(JGMail)) {
            organizationNumber.setText(JGMail);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // This local shadows the cameraPath field. Paths set in the camera cases below are read
        // back in onActivityResult through LocalImageHelper.getCameraImgPath, not from this
        // variable.
        String cameraPath;
        switch (v.getId()) {
            case R.id.user_image:
                // Tapping the avatar only opens the sheet; the actual camera or gallery request
                // starts from the sheet's buttons.
                mCustomBottomSheet.show();
                break;
            //户口所在地
            case R.id.tongxunliner:
                // Each text row opens EditContentDetailActivity with the row's trimmed current
                // text as "content" and a "type" key. Its request code makes onActivityResult
                // write the result back into the same row; for example, ll_qq sends type "qq" with
                // code 7, and code 7 updates eTQQNumber.
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", mBeLong.getText().toString().trim());
                intent.putExtra("type", "belong");
                startActivityForResult(intent, EDIT_REQUEST_CODE_PLACE);
                break;
            //民族
            case R.id.ll_sex:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", eTSex.getText().toString().trim());
                intent.putExtra("type", "sex");
                startActivityForResult(intent, EDIT_REQUEST_CODE_SEX);
                break;
            //姓名
            case R.id.ll_name:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", eTName.getText().toString().trim());
                intent.putExtra("type", "name");
                startActivityForResult(intent, EDIT_REQUEST_CODE_NAME);
                break;
            //个性签名
            case R.id.ll_qianming:
                // Same pattern, with the target class set after the extras; the sign text comes
                // back under EDIT_REQUEST_CODE_SIGN.
                intent = new Intent();
                intent.putExtra("type", "sign");
                intent.putExtra("content", mQingMing.getText().toString().trim());
                intent.setClass(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                startActivityForResult(intent, EDIT_REQUEST_CODE_SIGN);
                break;
            //手机号
            case R.id.ll_number:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", eTPhone.getText().toString().trim());
                intent.putExtra("type", "number");
                startActivityForResult(intent, EDIT_REQUEST_CODE_PHONE);
                break;
            //机构名称
            case R.id.ll_real_name:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", mjgName.getText().toString().trim());
                intent.putExtra("type", "jgname");
                startActivityForResult(intent, EDIT_REQUEST_JG_NAME);
                break;
            //QQ号
            case R.id.ll_qq:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", eTQQNumber.getText().toString().trim());
                intent.putExtra("type", "qq");
                startActivityForResult(intent, EDIT_REQUEST_CODE_NUMBER);
                break;
            //微信号
            case R.id.ll_weixin:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", eTWeixin.getText().toString().trim());
                intent.putExtra("type", "weixin");
                startActivityForResult(intent, EDIT_REQUEST_CODE_WEIXIN);
                break;
            //机构地址
            case R.id.jigou_address_ll:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", organizationAddress.getText().toString().trim());
                intent.putExtra("type", "jgadress");
                startActivityForResult(intent, EDIT_REQUEST_CODE_JGADRESS);
                break;
            //机构邮箱
            case R.id.jigou_mail_ll:
                intent = new Intent(EditOrganizationDataActivity.this, EditContentDetailActivity.class);
                intent.putExtra("content", organizationNumber.getText().toString().trim());
                intent.putExtra("type", "jgmail");
                startActivityForResult(intent, EDIT_REQUEST_CODE_JGMAIL);
                break;
            //拍摄正面
            case R.id.image_front:
                // LocalImageHelper creates and remembers a new output path, and the camera writes
                // the full-size photo there via EXTRA_OUTPUT. onActivityResult reads the same path
                // back with getCameraImgPath.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, REQUEST_CODE_BYCAMERA_FRONT);
                break;
            //拍摄反面
            case R.id.image_back:
                // Same capture flow, routed by REQUEST_CODE_BYCAMERA_BACK to the back-side upload.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, REQUEST_CODE_BYCAMERA_BACK);
                break;
            //拍摄手持
            case R.id.image_view_three:
                // Same capture flow, routed by REQUEST_CODE_BYCAMERA_head to the hand-held upload.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, REQUEST_CODE_BYCAMERA_head);
                break;

            //拍照
            case R.id.tv_photograph:
                // The sheet is dismissed before the camera opens, and the result comes back under
                // the avatar request code.
                mCustomBottomSheet.dismiss();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, REQUEST_CODE_BYCAMERA_AVATAR);
                break;
            //照片
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // Gallery pick for the avatar under request code 0; onActivityResult resolves the
                // returned content Uri to a file path through the DATA column.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            //取消
            case R.id.tv_cancel:
                // cancel closes the sheet without starting any request.
                mCustomBottomSheet.cancel();
                break;
            case R.id.textview_right:
                EditSave();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the save payloads from the visible field texts and from any image ids uploaded on
     * this screen. It relies on mUser, mUserExt and mOrganization having been set by a successful
     * load. If the load failed or never ran, nothing is sent and a failure toast is shown; a
     * loaded user with no organization yet gets a new one from the organization rows.
     */
    private void EditSave() {
        if (mUser == null || mUserExt == null) {
            Toast.makeText(EditOrganizationDataActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOrganization == null) {
            mOrganization = new UpdateOrganizationDataBean.UserBean.OrganizationBean();
        }
        Gson gson = new Gson();
        // Every field is re-read from its view here, so the payload reflects what is shown,
        // including rows changed through onActivityResult, and not only the values loaded at
        // start.
        mNiCheng = eTNiCheng.getText().toString().trim();
        mSign = mQingMing.getText().toString().trim();
        mName = eTName.getText().toString().trim();
        mPhone = eTPhone.getText().toString().trim();
        mingzu = eTSex.getText().toString().trim();
        mBirthPlace = mBeLong.getText().toString().trim();
        mJGName = mjgName.getText().toString().trim();
        mQQNumber = eTQQNumber.getText().toString().trim();
        mWeiXin = eTWeixin.getText().toString().trim();

        // Example: an avatar upload that returned acyId 57 sets head id 57, creating a HeadBean if
        // the user had no head. With coverId 0 the loaded head is sent as it was.
        if (coverId != 0) {
            if (mUser.getHead() == null) {
                UpdateOrganizationDataBean.UserBean.HeadBean mHeadPhoto = new UpdateOrganizationDataBean.UserBean.HeadBean();
                mHeadPhoto.setId(coverId);
                mUser.setHead(mHeadPhoto);
            } else {
                mUser.getHead().setId(coverId);
            }
        }


        // Each ID image follows the same rule: a non-zero id either updates the existing bean or
        // creates one and attaches it to mUserExt.
        if (idCardBack != 0) {
            if (mUserExt.getIdBack() == null) {
                UpdateOrganizationDataBean.UserBean.UserExtBean.IdBackBean mBack = new UpdateOrganizationDataBean.UserBean.UserExtBean.IdBackBean();
                mBack.setId(idCardBack);
                mUserExt.setIdBack(mBack);
            } else {
                mUserExt.getIdBack().setId(idCardBack);
            }
        }
        if (idCardFront != 0) {
            if (mUserExt.getIdFront() == null) {
                UpdateOrganizationDataBean.UserBean.UserExtBean.IdFrontBean mFront = new UpdateOrganizationDataBean.UserBean.UserExtBean.IdFrontBean();
                mFront.setId(idCardFront);
                mUserExt.setIdFront(mFront);
            } else {
                mUserExt.getIdFront().setId(idCardFront);
            }
        }
        if (idHead != 0) {

            if (mUserExt.getIdHand() == null) {
                UpdateOrganizationDataBean.UserBean.UserExtBean.IdHandBean mHead = new UpdateOrganizationDataBean.UserBean.UserExtBean.IdHandBean();
                mHead.setId(idHead);
                mUserExt.setIdHand(mHead);
            } else {
                mUserExt.getIdHand().setId(idHead);
            }


        }

        // Only the nickname is skipped when empty; every other field below is written even when
        // its text is empty.
        if (mNiCheng.length() != 0) {
            mUser.setNickname(mNiCheng);
        }
        mUser.setSign(mSign);
        // Overwrites the id in the loaded user with the launch extra, which is 0 when "userId" was
        // not passed.
        mUser.setId(mUserId);
        mUser.setRealName(mName);
        mUser.setPhone(mPhone);

        mUserExt.setNation(mingzu);
        mUserExt.setAdress(mBirthPlace);
        mUserExt.setQq(mQQNumber);
        mUserExt.setWeixin(mWeiXin);

        mOrganization.setName(mJGName);
        // The organization address and code are written from the texts shown in
        // organizationAddress and organizationNumber, so edits made through the two organization
        // rows are part of this payload.
        JGAddress = organizationAddress.getText().toString().trim();
        JGMail = organizationNumber.getText().toString().trim();
        mOrganization.setRegisterArea(JGAddress);
        mOrganization.setArea_code(JGMail);

        // All three payloads are serialized now, but only the user payload is sent here;
        // SaveOneCallback and SaveTwoCallback send the other two only after each earlier step
        // succeeds.
        mDataJson = gson.toJson(mUser);
        mUserExtJson = gson.toJson(mUserExt);
        mOriganizationJson = gson.toJson(mOrganization);
        xUtilsParams.SaveUserAction(SaveOneCallback, "user", mDataJson);
    }

    //编辑机构信息保存接口
    Callback.CacheCallback SaveOneCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            if (obj.isResult()) {
                saveLogin(mDataJson);
                xUtilsParams.SaveUserAction(SaveTwoCallback, "userExt", mUserExtJson);
            } else {
                Toast.makeText(EditOrganizationDataActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Second step: a success sends the organization payload, while a false result or an error
     * stops the chain with a toast, leaving the user record already saved.
     */
    Callback.CacheCallback SaveTwoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            if (obj.isResult()) {
                xUtilsParams.SaveUserAction(SaveThreeCallback, "organization", mOriganizationJson);

            } else {
                Toast.makeText(EditOrganizationDataActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Final step. When isbut is true, ApplyAction "Wanhanxinxi" opens PerfectActionActivity with
     * Action_type and keeps this screen open; any other ApplyAction, or null, toasts and finishes.
     * When isbut is false, Action_type chooses an application screen.
     */
    Callback.CacheCallback SaveThreeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            if (obj.isResult()) {
                if (isbut) {
                    if(ApplyAction!=null){
                        if (ApplyAction.equals("Wanhanxinxi")) {
                            Intent intent = new Intent(EditOrganizationDataActivity.this, PerfectActionActivity.class);
                            intent.putExtra("Action_type", Action_type);
                            startActivity(intent);
                        } else {
                            Toast.makeText(EditOrganizationDataActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }else{
                        Toast.makeText(EditOrganizationDataActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    try{
                        // "赛事" opens ApplyActionActivity02 with type id "01", "影展" opens
                        // ApplyActionActivityTwo, and "专场" opens ApplyActionActivity02 with "03",
                        // leaving this screen open. A null Action_type throws here and the catch
                        // shows success and finishes. Any other value does nothing more.
                        if (Action_type.equals("赛事")) {
                            Intent intent = new Intent(EditOrganizationDataActivity.this, ApplyActionActivity02.class);
                            intent.putExtra(Contacts.TYPE_ID, "01");
                            intent.putExtra("ext", "extnull");
                            startActivity(intent);

                        } else if (Action_type.equals("影展")) {
                            Intent intent = new Intent(EditOrganizationDataActivity.this, ApplyActionActivityTwo.class);
                            intent.putExtra("ext", "extnull");
                            startActivity(intent);

                        } else if (Action_type.equals("专场")) {
                            Intent intent = new Intent(EditOrganizationDataActivity.this, ApplyActionActivity02.class);
                            intent.putExtra(Contacts.TYPE_ID, "03");
                            intent.putExtra("ext", "extnull");
                            startActivity(intent);

                        }
                    }catch (Exception e){
                        ShowToast(EditOrganizationDataActivity.this, "编辑成功");
                        finish();
                    }

                }
            } else {
                // On a false result the server's own message is shown and the screen stays open,
                // so saving can be tried again.
                Toast.makeText(EditOrganizationDataActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never read: a text row is updated whenever data is non-null and the
        // request code matches. A missing "mDatas" extra passes null to setText.
        super.onActivityResult(requestCode, resultCode, data);
        String mDatas;
        if (data != null) {
            mDatas = data.getStringExtra("mDatas");
            if (requestCode == EDIT_REQUEST_CODE_SIGN) {
                mQingMing.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_NAME) {
                eTName.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_PHONE) {
                eTPhone.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_SEX) {
                eTSex.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_PLACE) {
                mBeLong.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_JG_NAME) {
                mjgName.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_NUMBER) {
                eTQQNumber.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_WEIXIN) {
                eTWeixin.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_JGADRESS) {
                organizationAddress.setText(mDatas);
            }
            if (requestCode == EDIT_REQUEST_CODE_JGMAIL) {
                organizationNumber.setText(mDatas);
            }

        }

        // The avatar camera shot returns under its own request code. This block re-reads the last
        // camera path and, if that file still exists, uploads it as the avatar.
        if (requestCode == REQUEST_CODE_BYCAMERA_AVATAR) {
            cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(cameraPath))
                return;
            file = new File(cameraPath);
            if (file.exists()) {
                // The upload is posted to a Handler created here on the main thread and runs one
                // second later. The runnable uploads whatever file holds at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.SetUpImage(ImageCallback, file);
                    }
                }, 1000);
            }
        }
        // Gallery result: each early return covers a missing intent, a null cursor, an empty
        // cursor, a missing DATA column or an empty path. The finally block closes the cursor on
        // every one of these paths. The resolved path goes into cameraPath so that ImageCallback
        // decodes the preview from it.
        if (requestCode == 0) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (data == null) {
                return;
            }
            Uri selectedImage = data.getData();

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex < 0) {
                    return;
                }

                cameraPath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            if (StringUtils.isEmpty(cameraPath)) {
                return;
            }
            file = new File(cameraPath);
            xUtilsParams.SetUpImage(ImageCallback, file);
        }
        //拍摄正面
        if (requestCode == REQUEST_CODE_BYCAMERA_FRONT) {
            // The captured path replaces the loaded front URL, so FrontCallback decodes the local
            // file. If the file does not exist nothing is uploaded and idCardFront keeps its
            // value.
            mFrontCard = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(mFrontCard))
                return;
            file = new File(mFrontCard);
            if (file.exists()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.SetUpImage(FrontCallback, file);
                    }
                }, 1000);
            }
        }
        //拍摄反面
        if (requestCode == REQUEST_CODE_BYCAMERA_BACK) {
            // Same as the front capture, storing the path in mAgainstCard for mAgainstCallback.
            mAgainstCard = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(mAgainstCard))
                return;
            file = new File(mAgainstCard);
            if (file.exists()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.SetUpImage(mAgainstCallback, file);
                    }
                }, 1000);
            }
        }
        //拍摄手持
        if (requestCode == REQUEST_CODE_BYCAMERA_head) {
            // Same as the front capture, storing the path in mHeadUrl for mHeadCallback.
            mHeadUrl = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(mHeadUrl))
                return;
            file = new File(mHeadUrl);
            if (file.exists()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xUtilsParams.SetUpImage(mHeadCallback, file);
                    }
                }, 1000);
            }
        }
    }

    //头像上传成功图片的回调
    Callback.CacheCallback ImageCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // The first result entry's acyId becomes coverId, which EditSave later writes into the
            // head bean. The preview is decoded at full size from cameraPath, the same path that
            // was uploaded.
            coverId = obj.getResultData().get(0).getAcyId();
            Bitmap bitmap = BitmapFactory.decodeFile(cameraPath);
            mImageView.setImageBitmap(bitmap);
            // Closing the sheet here as well keeps it hidden after a gallery pick; the null check
            // covers callbacks that arrive after onDestroy cleared the field.
            if (mCustomBottomSheet != null) {
                mCustomBottomSheet.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On failure coverId keeps its previous value, so a save sends the last successful
            // avatar id or none.
            Toast.makeText(EditOrganizationDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            if (mCustomBottomSheet != null) {
                mCustomBottomSheet.dismiss();
            }

        }
    };
    //正面上传成功图片的回调
    Callback.CacheCallback FrontCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // The returned id becomes idCardFront for EditSave, and the preview is decoded from
            // the captured path in mFrontCard.
            idCardFront = obj.getResultData().get(0).getAcyId();
            Bitmap bitmap = BitmapFactory.decodeFile(mFrontCard);
            mImageFront.setImageBitmap(bitmap);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();

        }
    };
    //反面上传成功图片的回调
    Callback.CacheCallback mAgainstCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // The returned id becomes idCardBack, and the preview is decoded from mAgainstCard.
            idCardBack = obj.getResultData().get(0).getAcyId();
            Bitmap bitmap = BitmapFactory.decodeFile(mAgainstCard);
            mImageBack.setImageBitmap(bitmap);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();

        }
    };
    //手持上传成功图片的回调
    Callback.CacheCallback mHeadCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            // The returned id becomes idHead, which EditSave writes into the hand-held image bean,
            // and the preview is decoded from mHeadUrl.
            idHead = obj.getResultData().get(0).getAcyId();
            Bitmap bitmap = BitmapFactory.decodeFile(mHeadUrl);
            mImageHead.setImageBitmap(bitmap);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(EditOrganizationDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the sheet reference makes the null checks in ImageCallback skip dismiss for
        // uploads that finish after this screen is gone.
        mCustomBottomSheet = null;
    }

}
