/*
 * Shows the logged-in user's profile page and sends its menu entries to other screens. The login
 * record is read as a string from shared preferences, turned into a list of LoginInfoDate by
 * braletecApp.String2SceneList, and held in list, which every other method reads; a null or empty
 * list means no user is logged in. isLoginInfo fills the views from that list and starts a request
 * whose reply comes back to this fragment's own onSuccess and onError, while onStart sends a
 * second request that getInfoCallback answers. A broadcast receiver, registered in initView and
 * unregistered in onDestroyView, reloads or clears the page when the login state changes
 * elsewhere.
 */
package com.braletec.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.activity.CreateLibraryActivity;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.activity.ManagerImagActivity;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.MyApplyActActivity;
import com.braletec.activity.MyAttentionActivity;
import com.braletec.activity.MyCollectionActivity;
import com.braletec.activity.MyInComeActivity;
import com.braletec.activity.MyLibraryActivity;
import com.braletec.activity.MyOrderManagerActivity;
import com.braletec.activity.MyPictureShowActivity;
import com.braletec.activity.MyUploadActivity;
import com.braletec.activity.NewGoodsManagerActivity;
import com.braletec.activity.ShoppingCartActivity;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.WaitDialog;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Serves as the click listener for its own views and as the request callback passed to
 * GetzanCollReq, so onClick, onSuccess and onError below are reached from those two sources.
 */
public class PersonalFragment extends BaseFragment {
    private ImageView mUserImg;
    private TextView mUserName;
    private TextView tv_my_guanzhu_num, tv_my_collect_num;
    private LinearLayout ll_my_guanzhu_num, ll_my_collect_num;
    private LinearLayout mine_create_pic;
    private LinearLayout mine_pic_manage;
    private LinearLayout mine_my_shaidan;
    private LinearLayout mine_my_pic;
    private LinearLayout mine_order_manage;
    private LinearLayout mine_goods_manage;
    private LinearLayout mine_my_income;
    private LinearLayout mine_shopping_cart;
    private LinearLayout mine_apply_activity;
    private LinearLayout mine_upload_activity;
    private TextView user_qianming;
    private TextView zan_num;//赞
    private TextView collect_num;//收藏
    /**
     * Login records parsed from preferences, set to null on logout. Nickname, phone, id and photo
     * are read from the last entry, while sign and counts come from the first, so with a single
     * entry both are the same object.
     */
    private List<LoginInfoDate> list;

    /**
     * Registered on the host activity, so onReceive can run only between onCreateView and
     * onDestroyView, while getActivity() and the views are available.
     */
    BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Login and profile updates reload; logout clears the stored user and the shown data.
            if(action.equals(Contacts.LOGOUT_BROCAST)){
                // Setting list to null makes isLogin false, so later taps go to LoginActivity and
                // reFreshData sends no request.
                list=null;
                mUserName.setText("");
                user_qianming.setText("");
                zan_num.setText("");
                collect_num.setText("");
                tv_my_guanzhu_num.setText("");
                tv_my_collect_num.setText("");
                // Restores the default avatar, the same image isLoginInfo uses while loading and
                // on failure.
                mUserImg.setImageResource(R.drawable.photo);
            }else if(action.equals(Contacts.LOGIN_BROCAST)||action.equals(Contacts.UPDATE_PERSONAL_INFO_BROCAST)){
                // The same constant names both the preference file and the key inside it; a
                // missing entry passes null to String2SceneList.
                SharedPreferences settings = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
                list= braletecApp.String2SceneList(settings.getString(Contacts.PREF_NAME_LOGIN, null));
                isLoginInfo();
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so only the first call inflates;
        // initView and initData still run every time to rebind fields and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_mine, null);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        // Registered on every view creation and balanced by the unregister in onDestroyView;
        // registering again without that unregister would leave an extra receiver on the activity.
        registReceiver();
        mUserImg = (ImageView) view.findViewById(R.id.user_img);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        user_qianming = (TextView) view.findViewById(R.id.user_qianming);
        zan_num = (TextView) view.findViewById(R.id.zan_num);
        collect_num = (TextView) view.findViewById(R.id.collect_num);
        tv_my_guanzhu_num = (TextView) view.findViewById(R.id.tv_my_guanzhu_num);
        tv_my_collect_num = (TextView) view.findViewById(R.id.tv_my_collect_num);
        ll_my_guanzhu_num = (LinearLayout) view.findViewById(R.id.ll_my_guanzhu_num);
        ll_my_collect_num = (LinearLayout)view.findViewById(R.id.ll_my_collect_num);
        mine_create_pic = (LinearLayout) view.findViewById(R.id.mine_create_pic);
        mine_pic_manage = (LinearLayout) view.findViewById(R.id.mine_pic_manage);
        mine_my_shaidan = (LinearLayout) view.findViewById(R.id.mine_my_shaidan);
        mine_my_pic = (LinearLayout) view.findViewById(R.id.mine_my_pic);
        mine_order_manage = (LinearLayout) view.findViewById(R.id.mine_order_manage);
        mine_goods_manage = (LinearLayout) view.findViewById(R.id.mine_goods_manage);
        mine_my_income = (LinearLayout) view.findViewById(R.id.mine_my_income);
        mine_shopping_cart = (LinearLayout) view.findViewById(R.id.mine_shopping_cart);
        mine_apply_activity = (LinearLayout) view.findViewById(R.id.mine_apply_activity);
        mine_upload_activity = (LinearLayout) view.findViewById(R.id.mine_upload_activity);

        // Created here so the dismiss calls in getInfoCallback always have an object to act on.
        dialog=new WaitDialog(getActivity());
    }

    private void registReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.LOGOUT_BROCAST);
        filter.addAction(Contacts.UPDATE_PERSONAL_INFO_BROCAST);
        getActivity().registerReceiver(mReceiver,filter);
    }

    @Override
    public void initData() {
        // Reads the stored login before any listener is set, so the first paint already shows a
        // saved user.
        SharedPreferences settings =getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        list=braletecApp.String2SceneList(settings.getString(Contacts.PREF_NAME_LOGIN, null));
        isLoginInfo();
        // Every clickable view shares onClick, which switches on the view id.
        mUserImg.setOnClickListener(this);
        ll_my_guanzhu_num.setOnClickListener(this);
        ll_my_collect_num.setOnClickListener(this);
        mine_create_pic.setOnClickListener(this);
        mine_pic_manage.setOnClickListener(this);
        mine_my_shaidan.setOnClickListener(this);
        mine_my_pic.setOnClickListener(this);
        mine_order_manage.setOnClickListener(this);
        mine_goods_manage.setOnClickListener(this);
        mine_my_income.setOnClickListener(this);
        mine_shopping_cart.setOnClickListener(this);
        mine_apply_activity.setOnClickListener(this);
        mine_upload_activity.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so follow and collection counts are fetched
        // again after returning from the screens opened in onClick.
        reFreshData();
    }

    private void reFreshData(){
        // Only the null check guards this call; the list must hold at least one entry because the
        // id is taken from list.get(0).
        if(list!=null){
            xUtilsParams.SpecifiedPhoneUserInfoReq(getInfoCallback,list.get(0).getPpuId());
        }
    }

    WaitDialog dialog;
    /**
     * Handles the SpecifiedPhoneUserInfoReq reply: the counts sit inside the "data" object under
     * ppuFollowSum and ppuCollSum, and an empty value is shown as "0", so data without ppuCollSum
     * shows 0 collections rather than a blank.
     */
    Callback.CacheCallback getInfoCallback=new SimpleCallback() {@Override       public void onSuccess(String result) {
            // Dismissed first so the dialog closes on every reply, whether "success" is true or
            // not.
            dialog.dismiss();
            if (JsonUtils.getBooleanFromJson(result, "success")) {
                String data = JsonUtils.getStringFromJson(result, "data");
                String attentionNum = JsonUtils.getStringFromJson(data, "ppuFollowSum");
                String collectNum = JsonUtils.getStringFromJson(data, "ppuCollSum");
                TLog.log("收藏数和关注数 " + collectNum + "  " + attentionNum);
                if (StringUtils.isEmpty(attentionNum)) {
                    tv_my_guanzhu_num.setText("0");
                } else {
                    tv_my_guanzhu_num.setText(attentionNum);
                }
                if (StringUtils.isEmpty(collectNum)) {
                    tv_my_collect_num.setText("0");
                } else {
                    tv_my_collect_num.setText(collectNum);
                }
            } else {
                Toast.makeText(getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(getActivity(), "获取用户信息失败,请重试", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    };

    /**
     * Like the other readers of list, this assumes a logged-in user with at least one entry;
     * onClick calls it only after isLogin passes.
     */
    private boolean isCreatedLibrary(){
        return list.get(0).isPpuIsCreate();
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a login; with no user, any tap opens LoginActivity instead.
        if(isLogin()){
            // Cases that set intent reach the shared start below, which attaches the user list;
            // cases that start an activity directly or show a dialog leave it null.
            Intent intent=null;
            switch (v.getId()) {
                case R.id.user_img:
                    // Started directly, so EditPersonalInfo receives no USER_INFO extra.
                    startActivity(new Intent(getActivity(), EditPersonalInfo.class));
                    break;
                case R.id.ll_my_guanzhu_num:
                    intent=new Intent(getActivity(),MyAttentionActivity.class);
                    break;
                case R.id.ll_my_collect_num:
                    intent=new Intent(getActivity(),MyCollectionActivity.class);
                    break;
                case R.id.mine_create_pic:
                    // With a library already created, this opens MyLibraryActivity without extras
                    // and returns; otherwise CreateLibraryActivity is opened with the user list
                    // attached.
                    if(list.get(0).isPpuIsCreate()){
                       startActivity(new Intent(getActivity(), MyLibraryActivity.class));
                        return;
                    }else{
                        intent = new Intent(getActivity(), CreateLibraryActivity.class);
                    }
                    break;
                case R.id.mine_pic_manage:
                    if(isCreatedLibrary()){
                        intent=new Intent(getActivity(),ManagerImagActivity.class);
                    }else{
                        // intent stays null here, so only the dialog appears and no activity is
                        // started.
                        showCreateLibraryDia();
                    }

                    break;
                case R.id.mine_my_pic:
                    if(isCreatedLibrary()){
                        intent=new Intent(getActivity(),MyLibraryActivity.class);
                    }else{
                        showCreateLibraryDia();
                    }
                    break;
                case R.id.mine_my_shaidan:
                    intent=new Intent(getActivity(),MyPictureShowActivity.class);
                    break;
                case R.id.mine_order_manage:
                    intent=new Intent(getActivity(),MyOrderManagerActivity.class);
                    break;
                case R.id.mine_goods_manage:
                    intent = new Intent(getActivity(), NewGoodsManagerActivity.class);
                    break;
                case R.id.mine_my_income:
                    intent=new Intent(getActivity(),MyInComeActivity.class);
                    break;
                case R.id.mine_shopping_cart:
                    intent=new Intent(getActivity(),ShoppingCartActivity.class);
                    break;
                case R.id.mine_apply_activity:
                    intent=new Intent(getActivity(),MyApplyActActivity.class);
                    break;
                case R.id.mine_upload_activity:
                    intent=new Intent(getActivity(),MyUploadActivity.class);
                    break;
            }
            if(intent!=null){
                // The cast compiles for any List but succeeds at run time only when the list
                // object actually implements Serializable.
                intent.putExtra(Contacts.USER_INFO, (Serializable) list);
                startActivity(intent);
            }
        }else{
            // skipLogin repeats the login check, so it opens LoginActivity only while list is
            // still null or empty.
            skipLogin();
        }
    }

    /**
     * Null and empty both count as logged out, for example a stored string that parses to an empty
     * list.
     */
    private boolean isLogin(){
        return !(list==null||list.size()==0);
    }

    private void skipLogin(){
        if(!isLogin()){
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fills the header from the cached login record and asks the server for current like and
     * collection numbers; that reply arrives later in onSuccess and overwrites zan_num and
     * collect_num. Nothing happens when list is null.
     */
    private void isLoginInfo(){
        if(list!=null){
            logi(list.toString());
            // Falls back to the phone number when the nickname is empty: a nickname of "" with a
            // phone set shows the phone.
            if(!StringUtils.isEmpty(list.get(list.size() - 1).getPpuNickname())) {
                mUserName.setText("" + list.get(list.size() - 1).getPpuNickname());
            }else{
                mUserName.setText(""+list.get(list.size() - 1).getPpuPhone());
            }
            // Passes this fragment as the callback, so the reply is handled by onSuccess and
            // onError at the end of this class.
            xUtilsParams.GetzanCollReq(this, list.get(list.size() - 1).getPpuId());
        	if (StringUtils.isEmpty(list.get(0).getPpuSign())) {
                user_qianming.setText("");
            } else {
                user_qianming.setText("" + list.get(0).getPpuSign());
            }
            collect_num.setText("" + list.get(0).getPpuCollSum());
            if (StringUtils.isEmpty("" + list.get(0).getPpuFollowSum())) {
                tv_my_guanzhu_num.setText("0");
            } else {
                tv_my_guanzhu_num.setText("" + list.get(0).getPpuFollowSum());
            }
            if (StringUtils.isEmpty("" + list.get(0).getPpuCollSum())) {
                tv_my_collect_num.setText("0");
            } else {
                tv_my_collect_num.setText("" + list.get(0).getPpuCollSum());
            }
            // Builds options for a circular avatar, with the default photo shown while loading and
            // when loading fails.
            org.xutils.image.ImageOptions options =new org.xutils.image.ImageOptions.Builder()
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP) //图片的缩放方式
                    .setFadeIn(true)
                    .setCircular(true) //设置为圆形
                    .setConfig(Bitmap.Config.ARGB_8888)
                    .setLoadingDrawableId(R.drawable.photo)   //占位图
                    .setFailureDrawableId(R.drawable.photo)   //失败加载的图片
                    .build();
            org.xutils.x.image().bind(mUserImg, list.get(list.size() - 1).getPpuHeadPhoto(), options);

            //设置获赞和数量
            zan_num.setText(""+list.get(0).getZan());
            collect_num.setText(""+list.get(0).getPpuCollSum());
            if (StringUtils.isEmpty("" + list.get(0).getPpuFollowSum())) {
                tv_my_guanzhu_num.setText("0");
            } else {
                tv_my_guanzhu_num.setText("" + list.get(0).getPpuFollowSum());
            }
            if (StringUtils.isEmpty("" + list.get(0).getPpuCollSum())) {
                tv_my_collect_num.setText("0");
            } else {
                tv_my_collect_num.setText("" + list.get(0).getPpuCollSum());
            }
        }
    }

    /**
     * Shown when a library-dependent entry is tapped before a library exists. The positive button
     * opens CreateLibraryActivity with no extras, and the negative button only closes the dialog.
     */
    private void showCreateLibraryDia(){
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还没有创建图库，先去创建图库吧")
                .setPositiveButton("去创建", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(),CreateLibraryActivity.class));
                    }
                }).setNegativeButton("取消",null).create().show();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, balancing the registration done in initView
        // each time the view is created; unregistering a receiver that is not registered would
        // throw.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
    @Override
    public void onSuccess(String result) {
        if (JsonUtils.getBooleanFromJson(result, "success")) {
            // 解析收藏和赞的数量
            zan_num.setText(""+JsonUtils.getIntFromJson(result,"zan"));
            collect_num.setText(""+JsonUtils.getIntFromJson(result,"coll"));
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Any failure of the like and collection request shows the same connection-error message
        // and keeps the cached counts.
        showshortToast(R.string.error_canno_connect_server);
    }
}
