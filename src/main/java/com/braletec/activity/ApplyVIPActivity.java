/*
 * Shows the signed-in user's profile and the price text for the VIP tier picked on the previous
 * screen, then handles the confirm-pay tap. The tier arrives as the "vip" int extra in onCreate
 * and is kept in TYPE. initData reads the login record list from SharedPreferences and keeps it in
 * mList. setmConfirmPay later uses mList and TYPE to pick the next screen. When the user has no
 * library yet, it first writes a changed type back to that same preference.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.Contacts;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @desc 申请VIP界面
 */

public class ApplyVIPActivity extends BaseActivity {
    private TextView mApplyVipType;//申请的VIP类型
    private TextView tvUserName, tvUserLabel, tvUserPhone;
    private ImageView ivUserImage;
    private Button mConfirmPay;//确认支付
    private final int DEFAULT_TYPE = -1;
    private int TYPE;
    private ImageOptions options;
    private List<LoginInfoDate> mList;
    private String ppuType = "1";

    {
        // Runs before onCreate, so the image options are ready when initData binds the avatar;
        // they ask for a circular, cropped RGB_565 bitmap with memory caching and use the photo
        // drawable while loading and on failure.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setCrop(true)
                .setCircular(true)
                .setLoadingDrawableId(R.drawable.photo)
                .setFailureDrawableId(R.drawable.photo);
        BraletecApp.newInstance();
        options = builder.setSize(BraletecApp.dip2px(30), 0)
                .setUseMemCache(true).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyvip);
        // With no "vip" extra, TYPE becomes -1, and initData shows the "go back and choose again"
        // message.
        TYPE = getIntent().getIntExtra("vip", DEFAULT_TYPE);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mApplyVipType = (TextView) findViewById(R.id.tv_apply_vip_type);
        mConfirmPay = (Button) findViewById(R.id.btn_confirm_pay);
        ivUserImage = (ImageView) findViewById(R.id.user_img);
        tvUserName = (TextView) findViewById(R.id.user_nickname);
        tvUserLabel = (TextView) findViewById(R.id.user_biaoqian);
        tvUserPhone = (TextView) findViewById(R.id.user_phone);
    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // The preference file name is also used as the key, and the stored string is turned back
        // into a list by braletecApp; only element 0 is ever read or updated.
        mList = braletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (mList != null && !mList.isEmpty()) {
            x.image().bind(ivUserImage, mList.get(0).getPpuHeadPhoto(), options);
            tvUserName.setText(mList.get(0).getPpuNickname() + "");
            tvUserLabel.setText(mList.get(0).getPpuLabel() + "");
            tvUserPhone.setText(mList.get(0).getPpuPhone() + "");
        }
        actionbar_left_img.setOnClickListener(this);
        mConfirmPay.setOnClickListener(this);
        // TYPE values 0–3 match the VIP1–VIP4 constants sent by ApplyWOSheCard; any other value
        // leaves the layout's own text in place.
        switch (TYPE) {
            case DEFAULT_TYPE:
                mApplyVipType.setText("出错了，请返回重新选择");
                break;
            case 0:
                mApplyVipType.setText("60元/年(限免）");
                break;
            case 1:
                mApplyVipType.setText("80元/年(限免）");
                break;
            case 2:
                mApplyVipType.setText("100元/年(限免）");
                break;
            case 3:
                mApplyVipType.setText("120元/年(限免）");
                break;
        }
    }

    /**
     * 填充actionbar的title 并且设置点击效果
     */
    private void initActionbarData() {
        setActionbarIsVisible(0, 8, 8, 0, 8);
        actionbar_left_img.setOnClickListener(this);
        actionbar_center_text.setText(R.string.apply_vip);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
    }

    /**
     * 对标题栏和确认支付按钮进行点击设置
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_confirm_pay:
                setmConfirmPay();
                break;
        }
    }

    /**
     * 设置确认支付
     */
    private void setmConfirmPay() {
        if (mList != null && !mList.isEmpty()) {
            // A user whose library already exists goes to MyLibraryActivity, and this screen stays
            // open underneath.
            if (mList.get(0).isPpuIsCreate()){
                startActivity(new Intent(this, MyLibraryActivity.class));
            }else {
                SharedPreferences sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
                SharedPreferences.Editor spEdit = sp.edit();
                // Tiers 0 and 1 map to type "2" and tiers 2 and 3 to "3", so TYPE 1 stores "2" and
                // TYPE 3 stores "3"; for TYPE -1 the field default "1" is stored.
                if (TYPE == 0 || TYPE == 1) {
                    ppuType = "2";
                }
                if (TYPE == 2 || TYPE == 3) {
                    ppuType = "3";
                }
                mList.get(0).setPpuType(ppuType + "");
                // The list is written back with SceneList2String under the same key it was read
                // from, so later reads of this preference see the new type; commit() writes
                // synchronously before the next screen starts.
                spEdit.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(mList));
                spEdit.commit();
                //跳转至创建图库页面
                startActivity(new Intent(this, CreateLibraryActivity.class));
                finish();//关闭此界面
            }
        } else {
            // With no stored login record, the user is sent to log in and this screen stays open.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
