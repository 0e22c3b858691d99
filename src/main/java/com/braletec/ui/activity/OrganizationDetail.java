/*
 * Shows an organization's name, address, postcode and licence photo, all read from an
 * ActivityExtBean passed as the "org" Intent extra. onCreate binds the toolbar and fields in
 * initView before initData fills them, and xUtils loads the photo using one drawable for both the
 * loading and failure states.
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
import com.braletec.bean.ActionErBean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrganizationDetail extends BaseActivity{
    TextView orgNameTextView,orgAddressTextView,orgMailcodeTextView;
    ImageView orgPhotoImageView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private ImageView imageView_right;
    ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizationdetail);
        initView();
        initData();
    }
    public void initToolbar() {
        mTextView.setText("机构详情");
        // The right icon is hidden here, after initView has given it a click listener.
        imageView_right.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        initToolbar();
        orgNameTextView= (TextView) findViewById(R.id.org_name_textview);
        orgAddressTextView= (TextView) findViewById(R.id.org_address_textview);
        orgMailcodeTextView= (TextView) findViewById(R.id.org_mailcode_textview);
        orgPhotoImageView= (ImageView) findViewById(R.id.org_photo_imageview);
    }
    @Override
    public void initData() {
        super.initData();
        // The "org" extra must be present, since its getters are called without a null check.
        ActionErBean.ActivityBean.ActivityExtBean activityExtBean= (ActionErBean.ActivityBean.ActivityExtBean) getIntent().getSerializableExtra("org");
        orgNameTextView.setText(activityExtBean.getOrgName());
        orgAddressTextView.setText(activityExtBean.getAdress());
        orgMailcodeTextView.setText(activityExtBean.getPostcodes());
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
        // alpha.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodingsz)
                .setFailureDrawableId(R.drawable.lodingsz)
                .build();
        // With no licence the photo view is hidden. Otherwise the URL is bound, so the view stays
        // visible and shows the failure drawable if loading fails.
        if(activityExtBean.getLicence()==null){
            orgPhotoImageView.setVisibility(View.GONE);
        }else {
            String Url=activityExtBean.getLicence().getUrl();
            x.image().bind(orgPhotoImageView, Url, options);
        }



    }
}
