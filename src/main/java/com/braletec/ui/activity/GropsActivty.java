/*
 * Shows a read-only enterprise profile taken from the first entry of a serialized list passed in
 * the intent under Contacts.Is_Grops. onCreate reads the extra, then initView finds the views and
 * builds the image options. initData then fills the text views and binds the ID-front, ID-back and
 * licence images from that entry. The toolbar offers only a back navigation that finishes the
 * screen.
 */
package com.braletec.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActivityExtBeans;
import com.braletec.utils.Contacts;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GropsActivty extends BaseActivity {


    private TextView mTextView;
    private TextView mTextViewR;
    private Toolbar mToolbar;
    private ImageOptions options;

    private ImageView mImageFront;
    private ImageView mImageBack;
    private ImageView mImageHead;
    private TextView eTName;
    private TextView eTPhone;
    private TextView eTSex;
    private TextView eTQQNumber;
    private TextView eTWeixin;
    private TextView mBeLong;
    private TextView mjgName;
    
    private TextView organizationNumber;
    private TextView organizationAddress;
    
    

    private List<ActivityExtBeans> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiyeyonghu);
        // Unchecked cast of the Serializable extra. When the extra is absent, mList is null and
        // initData leaves every view empty.
        mList = (List<ActivityExtBeans>) getIntent().getSerializableExtra(Contacts.Is_Grops);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextViewR = (TextView) findViewById(R.id.textview_right);
        mTextViewR.setOnClickListener(this);
        initToolbar();
        mImageFront = (ImageView) findViewById(R.id.image_front);
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageHead = (ImageView) findViewById(R.id.image_view_three);
        organizationNumber = (TextView) findViewById(R.id.tv_jigou_mail);
        organizationAddress = (TextView) findViewById(R.id.tv_jigou_address);
        eTName = (TextView) findViewById(R.id.et_name);
        eTPhone = (TextView) findViewById(R.id.et_number);
        eTSex = (TextView) findViewById(R.id.et_xingbie);

        mBeLong = (TextView) findViewById(R.id.tv_belong);

        mjgName = (TextView) findViewById(R.id.et_jigou_name);
        eTQQNumber = (TextView) findViewById(R.id.et_qq_number);
        eTWeixin = (TextView) findViewById(R.id.et_weixin);
        // Options shared by the three image binds. The bg_photo drawable shows while loading and
        // on failure, RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and the memory
        // cache is off.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public void initData() {
        super.initData();


        // Only index 0 is read, so a non-null list must hold at least one entry. View names differ
        // from the getters: eTSex shows getNation, mBeLong shows getTelephone, organizationNumber
        // shows getPostcodes, and mImageHead shows the licence image.
        if (mList != null) {
            x.image().bind(mImageFront, mList.get(0).getIdFront(), options);
            x.image().bind(mImageHead, mList.get(0).getLicence(), options);
            x.image().bind(mImageBack, mList.get(0).getIdBack(), options);
            eTName.setText(mList.get(0).getName());
            eTPhone.setText(mList.get(0).getPhone());
            eTWeixin.setText(mList.get(0).getWeixin());
            eTQQNumber.setText(mList.get(0).getQq());
            eTSex.setText(mList.get(0).getNation());
            mBeLong.setText(mList.get(0).getTelephone());
            mjgName.setText(mList.get(0).getOrgName());
            organizationAddress.setText(mList.get(0).getAdress());
            organizationNumber.setText(mList.get(0).getPostcodes());
        }

    }


    public void initToolbar() {
        mTextView.setText("企业资料");

        // The center title gets this activity as its click listener, as the right text view does
        // in initView.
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
}
