/*
 * Runs the withdrawal screen. It shows the amount passed in the launching intent, then issues two
 * parallel queries through xUtilsParams: one for the user's bound bank cards and one for the user
 * extension holding the bound Alipay and WeChat accounts. Binding WeChat goes through Umeng
 * getPlatformInfo. Binding Alipay first fetches a signature from the server, then runs the Alipay
 * AuthTask on a worker thread and hands the result to a main-thread Handler. Each binding writes
 * the changed userExtBean back as JSON through SaveOneCallback. Submitting picks the picture or
 * activity withdrawal endpoint from ActivyType and sends BankID, total_id and the chosen
 * withdrawal type.
 */
package com.braletec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AuthApy;
import com.braletec.bean.BankBean;
import com.braletec.bean.BankBean1;
import com.braletec.bean.BankMoengy;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.UserExtBean1;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.AuthResult;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReflectActivity extends BaseActivity {
    private Context mActivity;
    private Toolbar mToolbar;
    private TextView mTextView;
    private ImageView imageView_right;
    public static final int REQUEST_Aliapy = 1;
    /**
     * Marks a Message posted by the authorization thread in authV2; mHandler acts only on messages
     * carrying this code.
     */
    private static final int SDK_AUTH_FLAG = 2;     //支付宝授权
    private WaitDialog mWaitDialog;
    private TextView bankname, bankkahao;
    private TextView AmountS;
    LinearLayout weixin_linlayout, alipay_linlayout;
    TextView weixin_tel, alipay_tel;
    String bankAccount, bankName;
    /**
     * Filled from the Alipay authorization result just before getAlipayData sends it, so it holds
     * a value only after a successful Alipay authorization.
     */
    private String auth_code = "";
    private LinearLayout showPicesliner;
    private Button btn_login;
    RadioButton bancard_check, icon_weixin_apply_check, icon_zhifubao_check;
    private String mUserId;
    String MeoenyMax;
    /**
     * Record id from the launching intent, sent as the second argument of both withdrawal
     * requests.
     */
    private String total_id = "";
    String WeixinOpenId, Alipay;
    /**
     * Chooses the withdrawal endpoint on submit: "PicId" calls getData1, "Activityid" calls
     * getData2, and anything else only shows a toast.
     */
    private String ActivyType = "";
    /**
     * onActivityResult compares this value with the result code, not the request code, so the
     * chooser must finish with result code 2 for its card to be applied.
     */
    final int GO_TO_CHOOSE_BANK_ACCOUNT = 2;
    /**
     * Set by the last tapped binding row and read by SaveOneCallback to decide whether the Alipay
     * or the WeChat row is marked as bound.
     */
    private boolean Is_aliapy = false;
    private String mUserExtJson;
    LoginInfoDetail mDetailLogin;
    List<BankBean> listcare;
    /**
     * Filled by Callback and read both for the default card selection and by the options picker,
     * whose first index maps directly into this list.
     */
    List<BankMoengy> bankMoengyList;
    EditText ed_yhkh;
    UMShareAPI mShareAPI;
    /**
     * Stays null until a radio button is found checked on submit, which is how the missing-account
     * toast is triggered.
     */
    private String withdrawType = null;
    private String uid;
    double meonry;
    /**
     * Set only by a successful Callbacks query that returns a user extension; every binding path
     * edits this object and uploads it whole as JSON.
     */
    private UserExtBean1.UserBean.UserExtBean userExtBean;
    /**
     * Card id sent with a withdrawal; it comes from the first listed card, the picker, or the
     * chooser result, and whichever arrives last wins.
     */
    String BankID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reflectlyout);

        // getLogin can return null, in which case mUserId stays null and the bank card query is
        // sent without a user id.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = "" + mDetailLogin.getId();
        }
        mActivity = this;
        Intent intent = getIntent();
        // Falls back to 0 when the intent carries no amount, so the screen then shows 0.0元.
        meonry = intent.getDoubleExtra("meonry", 0);
        total_id = intent.getStringExtra("total_id");
        ActivyType = intent.getStringExtra("ActivyType");
        // Views must exist before initData, because the request callbacks it starts write to these
        // TextViews and RadioButtons.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        mTextView.setOnClickListener(this);
        mShareAPI = UMShareAPI.get(this);
        mWaitDialog = new WaitDialog(this);

        bancard_check = (RadioButton) findViewById(R.id.bancard_check);
        icon_weixin_apply_check = (RadioButton) findViewById(R.id.icon_weixin_apply_check);
        icon_zhifubao_check = (RadioButton) findViewById(R.id.icon_zhifubao_check);

        weixin_tel = (TextView) findViewById(R.id.weixin_tel);
        alipay_tel = (TextView) findViewById(R.id.alipay_tel);

        weixin_linlayout = (LinearLayout) findViewById(R.id.weixin);
        alipay_linlayout = (LinearLayout) findViewById(R.id.alipay);
        weixin_linlayout.setOnClickListener(this);
        alipay_linlayout.setOnClickListener(this);
        initToolbar();
        bankname = (TextView) findViewById(R.id.bankname);
        ed_yhkh = (EditText) findViewById(R.id.ed_yhkh);
        bankkahao = (TextView) findViewById(R.id.bankkahao);
        AmountS = (TextView) findViewById(R.id.amountS);
        showPicesliner = (LinearLayout) findViewById(R.id.showPicesliner);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        showPicesliner.setOnClickListener(this);

        // The double is concatenated directly, so 10 shows as "10.0元" and 12.5 as "12.5元".
        AmountS.setText(meonry + "元");
        ed_yhkh.setHint(meonry + "元");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing Is_aliapy here lets the later save callback mark the WeChat row.
            case R.id.weixin:   //授权
                Is_aliapy = false;
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.alipay:     // 获取支付宝授权
                Is_aliapy = true;
                GetAuthAction();
                break;
            case R.id.btn_login:
                // The three checks run in order, so if more than one button reports checked, the
                // later one wins: Alipay over WeChat over bank card, giving "2", "1", "0".
                if (bancard_check.isChecked() == true) {
                    withdrawType = "0";
                }

                if (icon_weixin_apply_check.isChecked() == true) {
                    withdrawType = "1";
                }
                if (icon_zhifubao_check.isChecked() == true) {
                    withdrawType = "2";
                }
                if (withdrawType == null) {
                    ShowToast(this, "请选择提现账户");
                    return;
                }
                // Both endpoints report to getApplyCallback, so success and failure look the same
                // to the user regardless of which one was called.
                if (ActivyType.equals("PicId") && withdrawType != null) {
                    getData1(withdrawType);
                } else if (ActivyType.equals("Activityid") && withdrawType != null) {
                    getData2(withdrawType);
                } else {
                    ShowToast(this, "这是什么提现  图片、或者活动提现");
                }
                break;
            case R.id.showPicesliner:
                // The chosen card comes back through onActivityResult and replaces BankID and the
                // displayed name and number.
                Intent intent = new Intent(this, ChooseBankcardActivity.class);
                startActivityForResult(intent, GO_TO_CHOOSE_BANK_ACCOUNT);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initToolbar() {
        mTextView.setText("提现");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        // The navigation arrow simply finishes the activity, leaving no result for the caller.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The lists are created only when absent, so calling initData again keeps the same list
        // objects that the callbacks clear and refill.
        if (listcare == null) {
            listcare = new ArrayList<>();
        }
        if (bankMoengyList == null) {
            bankMoengyList = new ArrayList<>();
        }

        // Both queries are asynchronous. Their callbacks can arrive in either order because each
        // one touches separate views and fields.
        getData();
        To_TargetAction();  // 查询用户信息
    }

    private void getData() {
        // The response is handled by Callback, which rebuilds bankMoengyList and selects the first
        // card.
        xUtilsParams.WBanIamgeRequest(Callback, mUserId);
    }

    private void getAlipayData() {
        // Sends the Alipay auth code through SaveOneCallback, so its success also marks the Alipay
        // row as bound.
        xUtilsParams.alipaySaveUserActions(SaveOneCallback, auth_code);
    }

                        /*  选择信息弹出界面   */

    private void ShowPickerView1() {
        // options1 is the index of the picked row in bankMoengyList. Only the first picker level
        // is populated, so options2 and options3 are not read.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                bankMoengyList.get(options1).getPickerViewText();
                bankMoengyList.get(options1).getBannumber();
                // The numeric id is turned into a String, the same form BankID takes from the
                // chooser intent.
                BankID = "" + bankMoengyList.get(options1).getId();
                bankname.setText(bankMoengyList.get(options1).getBankname());
                bankkahao.setText(bankMoengyList.get(options1).getBannumber());
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(bankMoengyList);//一级选择器
        pvOptions.show();
    }

      /*
     查询用户的绑定银行卡信息
     */

    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // Clearing first keeps a repeated query from appending duplicate cards to the list the
            // picker shows.
            bankMoengyList.clear();
            TLog.log("onSuccess: 查询用户的绑定银行卡列表:  " + result);
            BankBean1 imgSort = gson.fromJson(result, BankBean1.class);
            List<BankMoengy> bean = imgSort.getResultList();
            bankMoengyList.addAll(bean);
            // The first card in the list is selected by default. An empty result list leaves the
            // selection unset, and a response without a result list makes addAll throw.
            if (!bankMoengyList.isEmpty()) {
                BankID = "" + bankMoengyList.get(0).getId();
                bankname.setText(bankMoengyList.get(0).getBankname());
                bankkahao.setText(bankMoengyList.get(0).getBannumber());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 查询用户的绑定银行卡列表:  " + ex.toString());
        }
    };

    private void getData1(String withdrawType) {
        // getData2 makes the same call against the activity endpoint; both pass BankID, which may
        // still be null if no card list or selection has arrived.
        xUtilsParams.PicwithAction(getApplyCallback, BankID, total_id, withdrawType);
    }

    private void getData2(String withdrawType) {
        xUtilsParams.ActivitywithAction(getApplyCallback, BankID, total_id, withdrawType);
    }

    private org.xutils.common.Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 用户申请提现:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String Msg = JsonUtils.getStringFromJson(result, "resultMsg");
            // On success the activity closes and the toast still shows. On failure the server's
            // resultMsg is shown and the screen stays open for another try.
            if (isSuccess) {
                finish();
                showshortToast("申请退款成功");
            } else {
                showshortToast(Msg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Network errors are only logged, so the user gets no message and the button can be
            // pressed again.
            TLog.log("onSuccess  : 用户申请提现:  " + ex.toString());
        }
    };
    /**
     * 查询用户的绑定支付宝、微信信息
     */
    private void To_TargetAction() {
        // The response is handled by Callbacks, the only place that sets userExtBean.
        xUtilsParams.To_TargetAction(Callbacks);
    }

    private org.xutils.common.Callback.CacheCallback Callbacks = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  " + result);
            UserExtBean1 imgSort = gson.fromJson(result, UserExtBean1.class);
            UserExtBean1.UserBean userBean = imgSort.getUser();
            // If the user extension is missing, userExtBean stays null; the WeChat and Alipay
            // authorizations then save nothing.
            if (userBean.getUserExt() != null) {
                userExtBean = userBean.getUserExt();
                String getAlipay = userExtBean.getAlipay();// 支付宝
                // An unbound Alipay account hides its radio button so it cannot be picked for
                // withdrawal. SaveOneCallback makes it visible again after a successful binding.
                if (TextUtils.isEmpty(getAlipay)) {
                    icon_zhifubao_check.setVisibility(View.INVISIBLE);
                    alipay_tel.setText("未绑定");
                } else {
                    try {
                        Alipay = userExtBean.getAlipay();
                        alipay_tel.setText("已绑定");
                    } catch (Exception e) {
                        TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  Alipay: " + e.toString());
                    }


                }
                String getWeixinOpenId = userExtBean.getWeixinOpenId(); // 微信判断
                // WeChat follows the same rule: with no openid the radio button is hidden until a
                // binding save succeeds.
                if (TextUtils.isEmpty(getWeixinOpenId)) {
                    try {
                        icon_weixin_apply_check.setVisibility(View.INVISIBLE);
                        weixin_tel.setText("未绑定");
                    } catch (Exception e) {
                        TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  WeixinOpenId: " + e.toString());
                    }
                } else {
                    WeixinOpenId = userExtBean.getWeixinOpenId();
                    weixin_tel.setText("已绑定 ");
                }
            } else {
                TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  userBean.getUserExt() ==null");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  " + ex.toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. Result 1 carries an Alipay account number to save, and
        // result 2 (GO_TO_CHOOSE_BANK_ACCOUNT) carries a chosen bank card.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    String stringsNumber = data.getStringExtra("Number");
                    // Changes the shared userExtBean in place and uploads it whole as JSON, the
                    // same save used by both authorization paths.
                    userExtBean.setAlipay(stringsNumber);
                    Alipay = this.userExtBean.getAlipay();
                    alipay_tel.setText("" + Alipay);
                    // 修改用户银行信息
                    Gson gson = new Gson();
                    mUserExtJson = gson.toJson(userExtBean);
                    xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);
                }

                break;
            case GO_TO_CHOOSE_BANK_ACCOUNT:
                if (data != null) {
                    bankName = data.getStringExtra("Bankname"); // 银行名称
                    bankAccount = data.getStringExtra("Bankkahao");//  获取银行卡号
                    BankID = data.getStringExtra("BankID");
                    // Long numbers are masked as their first five characters, eight asterisks and
                    // everything from index 13 on. For example, "1234567890123456" becomes
                    // "12345********456", and a number of exactly 13 characters shows only
                    // "12345********".
                    if (bankAccount.length() >= 13) {
                        bankkahao.setText(bankAccount.substring(0, 5) + "********" + bankAccount.substring(13));    //截取字符显示******
                        bankname.setText(bankName);
                    } else {
                        bankname.setText(bankName);
                        bankkahao.setText(bankAccount);
                    }
                }
                break;
        }
    }


    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The wait dialog opened here is closed in onComplete, onError and onCancel.
            mWaitDialog.setMessage("请稍后...");
            mWaitDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Drops the Umeng authorization for this platform as soon as the user info has
            // arrived, before the openid is read from the returned map.
            UMShareAPI.get(mActivity).deleteOauth((Activity) mActivity, share_media, null);
            String temp = "";
            // 只记录字段名，不记录令牌等取值
            for (String key : map.keySet()) {
                temp = temp + key + "\n";
            }
            TLog.log("onSuccess: 登录结果:  " + temp);
            // The WeChat openid becomes the bound account. Without a loaded userExtBean nothing is
            // saved, as for the Alipay path.
            uid = map.get("openid");
            if (userExtBean == null) {
                mWaitDialog.dismiss();
                return;
            }
            userExtBean.setWeixinOpenId(uid);
            WeixinOpenId = userExtBean.getWeixinOpenId();
            Gson gson = new Gson();
            mUserExtJson = gson.toJson(userExtBean);
            // The dialog is closed before the save request is sent, so the save itself runs
            // without a progress indicator.
            mWaitDialog.dismiss();
            xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            mWaitDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            mWaitDialog.dismiss();
        }
    };

    /**
     * 微信支付宝绑定
     */
    org.xutils.common.Callback.CacheCallback SaveOneCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 保存数据成功回调 2: " + result);
            Gson gson = new Gson();
            // Success is read from the "result" boolean. Which row gets marked depends only on
            // Is_aliapy at the time the response arrives, not on which request produced it.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String Msg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // In the Alipay path this handler runs twice, once for SaveUserAction and once for
                // getAlipayData, and each success marks the Alipay row again.
                if (Is_aliapy) {
                    icon_zhifubao_check.setVisibility(View.VISIBLE);
                    icon_zhifubao_check.setChecked(true);
                    alipay_tel.setText("已绑定");
                } else {
                    icon_weixin_apply_check.setVisibility(View.VISIBLE);
                    icon_weixin_apply_check.setChecked(true);
                    weixin_tel.setText("已绑定");
                }
            } else {
                TLog.log("onSuccess: 保存数据成功回调 2: " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Closes the wait dialog in case the save came from the WeChat path; on success
            // nothing closes it here.
            mWaitDialog.dismiss();
            TLog.log("onSuccess: 保存数据成功回调 2: " + ex.toString());
        }
    };

    /*
            获取支付宝授权
         */
    private void GetAuthAction() {
        // The server response, parsed in GetrCallbacks, provides the app id and signature that
        // authV2 needs.
        xUtilsParams.AuthpaysAction((GetrCallbacks));
    }

    private org.xutils.common.Callback.CacheCallback GetrCallbacks = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 获取支付宝授权:  " + result);
            AuthApy authApy = gson.fromJson(result, AuthApy.class);
            String getAppID = authApy.getAppID();
            String getPid = authApy.getPid();
            String getSign = authApy.getSign();
            // The server's app id is passed as authV2's PID argument and the server's signature as
            // TARGET_ID, which ends up as the sign value.
            authV2(getAppID, getSign);    //支付宝授权

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 获取支付宝授权:  " + ex.toString());
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is the raw result map returned by AuthTask.authV2 in authV2's
                    // runnable.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();

                    // resultStatus 为“9000”且 result_code 为“200”时视为授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        // The Alipay open id from the result is stored as the bound Alipay
                        // account.
                        String stringsNumber = authResult.getAlipayOpenId();
                        // userExtBean is set only by the Callbacks query; until that query has
                        // returned a user extension there is nothing to save.
                        if (userExtBean == null) {
                            break;
                        }
                        userExtBean.setAlipay(stringsNumber);
                        Alipay = userExtBean.getAlipay();
                        alipay_tel.setText("" + Alipay);
                        // Two requests follow: the updated user extension JSON, then the auth code
                        // through getAlipayData. Both report to SaveOneCallback.
                        auth_code = authResult.getAuthCode();
                        Gson gson = new Gson();
                        mUserExtJson = gson.toJson(userExtBean);
                        xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);


                        getAlipayData();
                    } else {
                        // Any status other than the success pair shows the cancel toast, failures
                        // included.
                        ShowToast(ReflectActivity.this, "取消授权");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 发起支付宝授权
     *
     * @param TARGET_ID 授权签名
     */
    public void authV2(String PID, final String TARGET_ID) {
        // 商户的PID
        final String PARTNER_PID = "YOUR_ALIPAY_PID";

        // 商户的应用id
        final String APP_ID = "YOUR_ALIPAY_APP_ID";
        // The request string below joins key=value pairs with &. It ends with the sign pair,
        // filled from the TARGET_ID argument, which is the server-provided signature.
        String TARGET_id = "20141225xxxx";

        // 授权类型
        String AUTH_TYPE = "AUTHACCOUNT";

        /**
         * 完整的符合支付宝参数规范的授权信息
         */
        final String authInfo =
                "apiname=com.alipay.account.auth"
                        + "&app_id=" + APP_ID
                        + "&app_name=mc"
                        + "&auth_type=" + AUTH_TYPE
                        + "&biz_type=openservice"
                        + "&method=alipay.open.auth.sdk.code.get"
                        + "&pid=" + PARTNER_PID
                        + "&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie"
                        + "&target_id=" + TARGET_id
                        + "&sign_type=RSA"
                        + "&sign=" + TARGET_ID;

        // AuthTask.authV2 blocks while the Alipay authorization UI runs, so it is called on a
        // separate thread rather than the main thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ReflectActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, false);

                // The result map travels to the main thread in a Message tagged SDK_AUTH_FLAG, the
                // only code mHandler acts on.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        // authV2 returns as soon as the thread starts; the outcome arrives later through mHandler.
        authThread.start();
    }

}
