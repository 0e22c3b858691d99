/*
 * Shows a participant's profile from the fragment's arguments: nickname, signature, name, phone
 * number, mail and a circular avatar. onCreateView inflates the layout once into the reused view,
 * then initView finds the widgets and initData fills them, so initView must run first.
 */
package com.braletec.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseFragment;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JoinPersonDataFragment extends BaseFragment {
    TextView mNiCheng, mSign, mName, mNumber, mMail;
    ImageView imageView;
    Bundle bundle;
    private int userId;
    private ImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_join_person_data, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mNiCheng = (TextView) view.findViewById(R.id.user_nicheng);
        mSign = (TextView) view.findViewById(R.id.user_sign);
        mName = (TextView) view.findViewById(R.id.user_name);
        mNumber = (TextView) view.findViewById(R.id.user_number);
        mMail = (TextView) view.findViewById(R.id.user_mail);
        imageView = (ImageView) view.findViewById(R.id.user_image);
    }

    @Override
    public void initData() {
        super.initData();
        // The avatar is loaded as a circular ARGB_8888 image, with bg_photo shown both while
        // loading and on failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // The arguments must be set before the view is created. Each key missing from them falls
        // back to an empty string.
        bundle = getArguments();
        mNiCheng.setText(bundle.getString("nickName", ""));
        mSign.setText(bundle.getString("sign", ""));
        mName.setText(bundle.getString("Name", ""));
        mNumber.setText(bundle.getString("phoneNumber", ""));
        mMail.setText(bundle.getString("mail", ""));
        x.image().bind(imageView, bundle.getString("imageUrl", ""), options);
    }
}
