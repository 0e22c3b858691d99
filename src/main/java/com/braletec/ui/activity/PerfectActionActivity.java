/*
 * Collects an organization's profile as text rows and three pictures (front, back, head) before
 * submitting it to the server. Tapping a row opens EditContentDetailActivity through editRow, and
 * onActivityResult writes the returned "mDatas" text into the matching row by request code.
 * Tapping a picture sets isbot to 1, 2 or 3 and shows the bottom sheet. The camera (request 1) or
 * gallery (request 0) result then fills file, file1 or file2 according to isbot. ApplyAction
 * validates the rows, uploads the three files and, once every upload has answered, sends the
 * application; Callback or CallbackTwo then handles the reply and finishes.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ApplyActionActivity02;
import com.braletec.activity.MainActivity;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionGropBean;
import com.braletec.bean.ImageResultBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.xutils.common.Callback.CacheCallback;


/**
 * Serves as the click listener for every view it wires up. onClick, onActivityResult and the
 * network callbacks share state only through fields, so each result or reply acts on whatever
 * those fields hold when it arrives.
 */
public class PerfectActionActivity extends BaseActivity {
    private TextView mTextView;
    private TextView mTextView_center;
    private Toolbar mToolbar;
    private WaitDialog mWaitDialog;
    private CustomBottomSheet mCustomBottomSheet;
    /**
     * onActivityResult reads the latest camera path from LocalImageHelper when a result arrives
     * with one of these codes: 11 for the front, 12 for the back, 13 for the head. The slot comes
     * from the code, not from isbot.
     */
    public static final int REQUEST_CODE_BYCAMERA_FRONT = 11;
    public static final int REQUEST_CODE_BYCAMERA_BACK = 12;
    public static final int REQUEST_CODE_BYCAMERA_head = 13;
    /**
     * Local paths of the chosen pictures. The delayed preview runnables read these fields when
     * they run, not when they are posted.
     */
    private String mFrontCard;
    private String mAgainstCard;
    private String mHeadUrl;
    private ImageView mImageFront;
    private ImageView mImageBack;
    private ImageView mImageHead;
    private TextView mPhotograph;
    private TextView mPicture;
    private TextView mCancel;

    private TextView mBeLong;

    /**
     * The three pictures in upload order: front, back, head. ApplyAction refuses to submit while
     * any is null, and mHeadCallback maps their positions 0, 1 and 2 to Imageid, Imageid1 and
     * Imageid2.
     */
    private File file;
    private File file1;
    private File file2;
    /**
     * Shared by every delayed decoder, so it holds only the picture decoded most recently.
     */
    private Bitmap bitmap = null;


    private LinearLayout mLinearLayout2;
    private LinearLayout mLinearLayout3;
    private LinearLayout mLinearLayout4;
    private LinearLayout mLinearLayout5;
    private LinearLayout mLinearLayout6;
    private LinearLayout mLinearLayout8;
    private LinearLayout mLinearLayout9;
    private LinearLayout mLinearLayout10;
    private LinearLayout mLinearLayout11;
    private TextView mjgName;
    private String jiGouName;


    private TextView organizationNumber;
    private TextView organizationAddress;



    private TextView eTName;
    private TextView eTPhone;
    private TextView eTSex;
    private TextView eTQQNumber;
    private TextView eTWeixin;
    private TextView jiGouNameTextView;


    /**
     * Each code is paired with one row in onClick and read back in onActivityResult. They must
     * stay distinct from 0, 1 and 11 to 13, which onActivityResult treats as picture results.
     */
    public static final int EDIT_REQUEST_CODE_NAME = 2;
    public static final int EDIT_REQUEST_CODE_PHONE = 3;
    public static final int EDIT_REQUEST_CODE_SEX = 4;
    public static final int EDIT_REQUEST_CODE_PLACE = 5;
    public static final int EDIT_REQUEST_JG_NAME = 6;
    public static final int EDIT_REQUEST_CODE_NUMBER = 7;
    public static final int EDIT_REQUEST_CODE_WEIXIN = 8;
    public static final int EDIT_REQUEST_CODE_JGADRESS = 9;
    public static final int EDIT_REQUEST_CODE_JGMAIL = 10;


    /**
     * Copied from the rows by ApplyAction and read later by mHeadCallback when the application is
     * sent. The names don't follow the rows: nation holds the eTSex text, telephone the mBeLong
     * text and postcodes the organizationNumber text.
     */
    private String phone;
    private String nation;
    private String telephone;
    private String qq;
    private String adress;
    private String postcodes;
    private String weixin;
    private String name;
    /**
     * Server ids of the uploaded front, back and head pictures, passed in that order to both
     * submission requests.
     */
    private String Imageid, Imageid1,Imageid2;

    private String cameraPath;
    /**
     * Counts successful upload responses since the last ApplyAction, which resets it to 0; the
     * submission fires when it equals fileList.size().
     */
    private int num = 0;
    /**
     * Which picture the bottom sheet acts for: 1 front, 2 back, 3 head. It stays 0 until a picture
     * is tapped, and while it is 0 the camera and gallery results change nothing.
     */
    private int isbot = 0;
    /**
     * Set once in onCreate from the launching intent; Callback compares it against three fixed
     * values to decide how to finish.
     */
    private String Action_type;
    /**
     * Public and static, so the created id outlives this activity. Callback sets it in every
     * success branch except "赛事".
     */
    public static String ext;
    /**
     * Holds the message of the last parsed submission reply. The onError handlers toast this field
     * too, so they show that earlier message rather than anything from the error.
     */
    private String resultMsg;
    private String ReturnImageid;
    /**
     * Position in fileList of the upload whose response mHeadCallback is handling.
     */
    private int uploadSlot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfectlyout);
        // Must be read before any submission reply arrives, because Callback dereferences it on
        // success.
        Action_type = getIntent().getStringExtra("Action_type");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        // The "完成" text on the right of the toolbar routes through onClick to ApplyAction.
        mTextView.setOnClickListener(this);
        initToolbar();
        mWaitDialog = new WaitDialog(this);
        mCustomBottomSheet = new CustomBottomSheet(this);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.ll_name);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.ll_number);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.ll_sex);
        mLinearLayout5 = (LinearLayout) findViewById(R.id.ll_real_name);
        mLinearLayout6 = (LinearLayout) findViewById(R.id.tongxunliner);
        mLinearLayout8 = (LinearLayout) findViewById(R.id.ll_qq);
        mLinearLayout9 = (LinearLayout) findViewById(R.id.ll_weixin);
        mLinearLayout10 = (LinearLayout) findViewById(R.id.jigou_address_ll);
        mLinearLayout11 = (LinearLayout) findViewById(R.id.jigou_mail_ll);


        // These three options belong to the bottom sheet's own view tree, so they are looked up on
        // mCustomBottomSheet and only after it has been created.
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);

        mImageFront = (ImageView) findViewById(R.id.image_front);
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageHead = (ImageView) findViewById(R.id.image_view_three);


        // organizationNumber is bound to the mail row's text and edited with type "jgmail";
        // ApplyAction reads it into postcodes.
        organizationNumber = (TextView) findViewById(R.id.tv_jigou_mail);
        organizationAddress = (TextView) findViewById(R.id.tv_jigou_address);

        eTName = (TextView) findViewById(R.id.et_name);
        eTPhone = (TextView) findViewById(R.id.et_number);

        eTSex = (TextView) findViewById(R.id.et_xingbie);
        mBeLong = (TextView) findViewById(R.id.tv_belong);
        // mjgName and jiGouNameTextView both look up et_jigou_name. The editor result written
        // through mjgName is therefore the text ApplyAction reads through jiGouNameTextView.
        mjgName = (TextView) findViewById(R.id.et_jigou_name);

        eTQQNumber = (TextView) findViewById(R.id.et_qq_number);
        eTWeixin = (TextView) findViewById(R.id.et_weixin);
        jiGouNameTextView = (TextView) findViewById(R.id.et_jigou_name);

        // Every listener is this activity, so all taps funnel into the single onClick switch
        // below.
        mImageFront.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mImageHead.setOnClickListener(this);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);

        mLinearLayout2.setOnClickListener(this);
        mLinearLayout3.setOnClickListener(this);
        mLinearLayout4.setOnClickListener(this);
        mLinearLayout5.setOnClickListener(this);
        mLinearLayout6.setOnClickListener(this);
        mLinearLayout8.setOnClickListener(this);
        mLinearLayout9.setOnClickListener(this);
        mLinearLayout10.setOnClickListener(this);
        mLinearLayout11.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initToolbar() {
        mTextView_center.setText("完善机构资料");
        mTextView.setText("完成");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        // The back arrow finishes without calling setResult.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Opens the editor for a row; onActivityResult reads its answer back by the request code. */
    private void editRow(TextView row, String type, int requestCode) {
        Intent intent = new Intent(PerfectActionActivity.this, EditContentDetailActivity.class);
        // The current trimmed text is sent as "content" so the editor opens with the row's
        // existing value.
        intent.putExtra("content", row.getText().toString().trim());
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tongxunliner:
                editRow(mBeLong, "belong", EDIT_REQUEST_CODE_PLACE);
                break;
            case R.id.ll_sex:
                editRow(eTSex, "sex", EDIT_REQUEST_CODE_SEX);
                break;
            case R.id.ll_name:
                editRow(eTName, "name", EDIT_REQUEST_CODE_NAME);
                break;
            case R.id.ll_number:
                editRow(eTPhone, "number", EDIT_REQUEST_CODE_PHONE);
                break;
            case R.id.ll_real_name:
                editRow(mjgName, "jgname", EDIT_REQUEST_JG_NAME);
                break;
            case R.id.ll_qq:
                editRow(eTQQNumber, "qq", EDIT_REQUEST_CODE_NUMBER);
                break;
            case R.id.ll_weixin:
                editRow(eTWeixin, "weixin", EDIT_REQUEST_CODE_WEIXIN);
                break;
            case R.id.jigou_address_ll:
                editRow(organizationAddress, "jgadress", EDIT_REQUEST_CODE_JGADRESS);
                break;
            case R.id.jigou_mail_ll:
                editRow(organizationNumber, "jgmail", EDIT_REQUEST_CODE_JGMAIL);
                break;
            // isbot is set before the sheet opens, so whichever option is chosen next,
            // onActivityResult knows which of the three slots to fill.
            case R.id.image_front:
                isbot = 1;
                mCustomBottomSheet.show();
                break;
            case R.id.image_back:
                isbot = 2;
                mCustomBottomSheet.show();
                break;
            case R.id.image_view_three:
                isbot = 3;
                mCustomBottomSheet.show();
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // LocalImageHelper supplies a file path, and EXTRA_OUTPUT tells the camera to
                // write there. The request 1 result later reads the same path back with
                // getCameraImgPath.
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(cameraIntent, 1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // Request 0 picks from the external image store. Its result is resolved to a file
                // path through the MediaStore DATA column.
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.textview_right:
                ApplyAction();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text-editor answers pass through here; the result code is not consulted. Only codes 2 to
        // 10 write, each putting the "mDatas" extra into its row. Picture results also enter this
        // block but match none of the codes.
        if (data != null) {
            String mDatas = data.getStringExtra("mDatas");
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
        // The camera branch needs no returned data, since the picture sits at the path handed to
        // the camera; only RESULT_OK is required. For example, tapping image_back sets isbot to 2,
        // so a camera result fills mAgainstCard and file1 and previews in mImageBack.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (isbot == 1) {
                mFrontCard = LocalImageHelper.getInstance().getCameraImgPath();
                if (stringUtils.isEmpty(mFrontCard)) {
                    return;
                }
                // file is assigned whether or not the path exists; the exists check only decides
                // whether a preview is drawn.
                file = new File(mFrontCard);
                if (file.exists()) {
                    // The preview is decoded one second later on the thread that created the
                    // Handler. Because the runnable reads mFrontCard at that moment, a newer
                    // choice made within that second is the one shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mFrontCard);
                            mImageFront.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }

            if (isbot == 2) {
                mAgainstCard = LocalImageHelper.getInstance().getCameraImgPath();
                if (stringUtils.isEmpty(mAgainstCard)) {
                    return;
                }
                file1 = new File(mAgainstCard);
                if (file1.exists()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mAgainstCard);
                            mImageBack.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }
            if (isbot == 3) {
                mHeadUrl = LocalImageHelper.getInstance().getCameraImgPath();
                if (stringUtils.isEmpty(mHeadUrl)) {
                    return;
                }
                file2 = new File(mHeadUrl);
                if (file2.exists()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mHeadUrl);
                            mImageHead.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }

        }
        // The gallery branch needs the returned Uri. A null intent, a null or empty cursor, or a
        // missing DATA column ends the method with no slot changed.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The cursor is closed right after the path is read, before the empty check and the
            // file lookup.
            if (isbot == 1) {
                mFrontCard = cursor.getString(columnIndex);
                cursor.close();
                if (stringUtils.isEmpty(mFrontCard)) {
                    return;
                }
                file = new File(mFrontCard);
                if (file.exists()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mFrontCard);
                            mImageFront.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }
            if (isbot == 2) {
                mAgainstCard = cursor.getString(columnIndex);
                cursor.close();
                if (stringUtils.isEmpty(mAgainstCard)) {
                    return;
                }
                file1 = new File(mAgainstCard);
                if (file1.exists()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mAgainstCard);
                            mImageBack.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }
            if (isbot == 3) {
                mHeadUrl = cursor.getString(columnIndex);
                cursor.close();
                if (stringUtils.isEmpty(mHeadUrl)) {
                    return;
                }
                file2 = new File(mHeadUrl);
                if (file2.exists()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bitmap = BitmapFactory.decodeFile(mHeadUrl);
                            mImageHead.setImageBitmap(bitmap);
                        }
                    }, 1000);
                }
            }
        }

        // These codes choose the slot from the request code itself and do not check resultCode or
        // isbot.
        if (requestCode == REQUEST_CODE_BYCAMERA_FRONT) {
            mFrontCard = LocalImageHelper.getInstance().getCameraImgPath();
            if (stringUtils.isEmpty(mFrontCard)) {
                return;
            }
            file = new File(mFrontCard);
            if (file.exists()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bitmap = BitmapFactory.decodeFile(mFrontCard);
                        mImageFront.setImageBitmap(bitmap);
                    }
                }, 1000);
            }
        }
        if (requestCode == REQUEST_CODE_BYCAMERA_BACK) {
            mAgainstCard = LocalImageHelper.getInstance().getCameraImgPath();
            if (stringUtils.isEmpty(mAgainstCard)) {
                return;
            }
            file1 = new File(mAgainstCard);
            if (file1.exists()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bitmap = BitmapFactory.decodeFile(mAgainstCard);
                        mImageBack.setImageBitmap(bitmap);
                    }
                }, 1000);
            }
        }
        if (requestCode == REQUEST_CODE_BYCAMERA_head) {
            mHeadUrl = LocalImageHelper.getInstance().getCameraImgPath();
            if (stringUtils.isEmpty(mHeadUrl)) {
                return;
            }
            file2 = new File(mHeadUrl);
            if (file2.exists()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bitmap = BitmapFactory.decodeFile(mHeadUrl);
                        mImageHead.setImageBitmap(bitmap);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Handles the reply to xUtilsParams.AsveAction, which is sent when the launching intent has no
     * "actionID".
     */
    CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log(" onSuccess 企业活动，注册  " + result);

            ActionGropBean actionGropBean = gson.fromJson(result, ActionGropBean.class);
            // The id is read before the result flag is checked; a reply without the extension
            // object leaves it empty.
            String id = actionGropBean.getBnActivityExtTbl() == null ? "" : "" + actionGropBean.getBnActivityExtTbl().getId();

            // Success is decided only by the JSON "result" flag. resultMsg is stored either way,
            // so a failure can show it.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");

            if (isSuccess) {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 企业活动，注册 : " + result);

                // On success the exit depends on Action_type. "赛事" returns code 1 with "ext".
                // "线上影展" returns code 1 with "ext" and "Action_type" and also sets the static ext.
                // "线下影展" returns code 2 in the same way. Any other value sets ext and finishes
                // without calling setResult.
                if (Action_type.equals("赛事")) {
                    Intent intent = new Intent();
                    intent.putExtra("ext", id);
                    setResult(1, intent);
                    finish();
                } else if (Action_type.equals("线上影展")) {
                    Intent intent = new Intent();
                    intent.putExtra("ext", id);
                    intent.putExtra("Action_type", "线上影展");
                    ext = id;
                    setResult(1, intent);
                    finish();
                } else if (Action_type.equals("线下影展")) {
                    // This intent names ApplyActionActivity02, but it is only passed to setResult,
                    // so it goes back to the caller as result data and is not started.
                    Intent intent = new Intent(PerfectActionActivity.this, ApplyActionActivity02.class);
                    intent.putExtra("ext", id);
                    intent.putExtra("Action_type", "线下影展");
                    ext = id;
                    setResult(2, intent);
                    finish();
                } else {
                    Intent intent = new Intent(PerfectActionActivity.this, ApplyActionActivity02.class);
                    intent.putExtra("ext", id);
                    ext = id;
                    finish();
                }
            }else{
                mWaitDialog.dismiss();
                Toast.makeText(PerfectActionActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The wait dialog is closed first so the toast appears over a free screen.
            mWaitDialog.dismiss();

            TLog.log(" onSuccess onError 企业活动，注册  " + ex.toString());
            Toast.makeText(PerfectActionActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the reply to xUtilsParams.enterpriseActionApplyNew, which is sent when the launching
     * intent carries an "actionID".
     */
    CacheCallback CallbackTwo = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log(" onSuccess 企业活动，注册  " + result);

            ActionGropBean actionGropBean = gson.fromJson(result, ActionGropBean.class);
            String id = actionGropBean.getBnActivityExtTbl() == null ? "" : "" + actionGropBean.getBnActivityExtTbl().getId();

            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");

            if (isSuccess) {
                mWaitDialog.dismiss();
                // On success a dialog confirms submission. Tapping its action and tapping the mask
                // both lead to the same exit: MainActivity opened with whichFragment 2, then
                // finish.
                LemonHello.getSuccessHello("", "   提交成功").setContentFontSize(14).addAction(new LemonHelloAction("我知道啦", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        Intent intent = new Intent(PerfectActionActivity.this, MainActivity.class);
                        intent.putExtra("whichFragment", 2);
                        startActivity(intent);
                        finish();
                    }
                })).setEventDelegate(new LemonHelloEventDelegateAdapter() {
                    @Override
                    public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                        super.onMaskTouch(helloView, helloInfo);
                        helloView.hide();
                        Intent intent = new Intent(PerfectActionActivity.this, MainActivity.class);
                        intent.putExtra("whichFragment", 2);
                        startActivity(intent);
                        finish();
                    }
                }).show(PerfectActionActivity.this);

            } else {
                mWaitDialog.dismiss();
                Toast.makeText(PerfectActionActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log(" onSuccess onError 企业活动，注册  " + ex.toString());
            Toast.makeText(PerfectActionActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Handles each picture upload's reply, reached through uploadCallback, which sets uploadSlot
     * first. It records the returned id in the slot's field and counts the response.
     */
    CacheCallback mHeadCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);

            // Only the first entry of resultData is read. The "" + concatenation turns any value
            // into a string, so the isEmpty check skips only an id that is itself empty.
            ReturnImageid = "" + obj.getResultData().get(0).getAcyId();
            if (!ReturnImageid.isEmpty()) {
                TLog.log("返回的图片id:  " + ReturnImageid);
                // Ids are filled by the position of the file in fileList, given by uploadSlot:
                // the front picture becomes Imageid, the back Imageid1, the head Imageid2.
                if (uploadSlot == 0) {
                    Imageid = ReturnImageid;
                }
                if (uploadSlot == 1) {
                    Imageid1 = ReturnImageid;
                }
                if (uploadSlot == 2) {
                    Imageid2 = ReturnImageid;
                }
                num++;
                // The application is sent only once every queued file has answered; with three
                // files this fires when num reaches 3. A failed upload goes to onError, which
                // never increments num, so the submission is then never sent and onError closes
                // the wait dialog.
                if (num == fileList.size()) {
                    // The launching intent decides the request. With an "actionID",
                    // enterpriseActionApplyNew is sent with CallbackTwo and that id. Without one,
                    // AsveAction is sent with Callback. Both receive the nine field values and the
                    // three image ids in front, back, head order.
                    Intent intent  = getIntent();
                    String actionID = intent.getStringExtra("actionID");

                    if(actionID != null){
                        xUtilsParams.enterpriseActionApplyNew(CallbackTwo,
                                name,
                                phone,
                                nation,
                                telephone,
                                qq,
                                weixin,
                                adress,
                                postcodes,
                                Imageid,
                                Imageid1,
                                Imageid2,

                                actionID,

                                jiGouName);


                    } else{

                        // If building or sending the request throws, the wait dialog closes with
                        // no message.
                        try {
                            TLog.log(" onSuccess 返回的图片id:  返回的图片id Imageid:  " + Imageid + "  Imageid1: " + Imageid1 + "  Imageid2: " + Imageid2);
                            xUtilsParams.AsveAction(Callback,
                                    name,
                                    phone,
                                    nation,
                                    telephone,
                                    qq,
                                    weixin,
                                    adress,
                                    postcodes,
                                    Imageid,
                                    Imageid1,
                                    Imageid2,
                                    jiGouName
                            );
                        }catch (Exception e){
                            mWaitDialog.dismiss();
                        }
                    }
                }
            }
        }

        // Failure shows a toast and closes the wait dialog; num is not advanced.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            Toast.makeText(PerfectActionActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * The files of the current submission, rebuilt by each ApplyAction. Its size is the count num
     * must reach.
     */
    List<File> fileList = new ArrayList<>();


    /** Tags a response with its file's position in fileList before handing it to mHeadCallback. */
    private CacheCallback uploadCallback(final int slot) {
        // Each upload gets its own wrapper that remembers its position. Responses can therefore
        // arrive in any order and still land in the right id field.
        return new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                uploadSlot = slot;
                mHeadCallback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mHeadCallback.onError(ex, isOnCallback);
            }
        };
    }

    /**
     * Reads every row into its field, then checks them in a fixed order and toasts only the first
     * empty one. For example, with name and phone filled but nation empty, it shows "请输入民族" and
     * sends nothing. After the rows, all three pictures must be chosen before uploading starts.
     */
    public void ApplyAction() {
        name = eTName.getText().toString();
        phone = eTPhone.getText().toString();
        nation = eTSex.getText().toString();
        telephone = mBeLong.getText().toString();
        adress = organizationAddress.getText().toString();
        postcodes = organizationNumber.getText().toString();
        qq = eTQQNumber.getText().toString();
        weixin = eTWeixin.getText().toString();
        jiGouName = jiGouNameTextView.getText().toString();

        if (stringUtils.isEmpty(name)) {
            showshortToast("请输入名称");
        } else if (stringUtils.isEmpty(phone)) {
            showshortToast("请输入手机号码");
        } else if (stringUtils.isEmpty(nation)) {
            showshortToast("请输入民族");
        } else if (stringUtils.isEmpty(telephone)) {
            showshortToast("请输入通讯地址");
        } else if (stringUtils.isEmpty(adress)) {
            showshortToast("请输入机构地址");
        } else if (stringUtils.isEmpty(postcodes)) {
            showshortToast("请输入邮编");
        } else if (stringUtils.isEmpty(qq)) {
            showshortToast("请输入QQ");
        } else if (stringUtils.isEmpty(weixin)) {
            showshortToast("请输入微信");
        } else if (stringUtils.isEmpty(jiGouName)) {
            showshortToast("请输入机构名称");
        } else {
            if (file == null || file1 == null || file2 == null) {
                showshortToast("请上传图片");
            } else {
                if (file != null && file1 != null && file2 != null && name != "" && phone != "" && nation != "" && telephone != "" && adress != "" && qq != "" && weixin != "" && postcodes != "") {

                    // num is zeroed and fileList rebuilt, so a repeated tap counts its uploads
                    // from zero against the three files just queued.
                    num = 0;
                    fileList.clear();
                    fileList.add(file);
                    fileList.add(file1);
                    fileList.add(file2);
                    mWaitDialog.setMessage("提交中...");
                    mWaitDialog.show();
                    // The loop only issues the uploads and does not wait for them. The submission
                    // itself is sent later from mHeadCallback.
                    for (int i = 0; i < fileList.size(); i++) {
                        try {
                            xUtilsParams.SetUpImage(uploadCallback(i), fileList.get(i));
                        } catch (Exception e) {
                            mWaitDialog.dismiss();
                        }
                    }
                }
            }
        }
    }
}
