/*
 * Shows the profile of the author whose id is stored under "authorId" in the "AuthorInfo" shared
 * preferences. onCreateView reads that id, binds the seven text views and then calls initData,
 * which sends one request through xUtilsParams. The Gson-parsed reply fills the views in the
 * getAuthorInfo callback. Because the views are bound before the request goes out, they are ready
 * when the callback writes to them.
 */
package com.braletec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AuthorInfo;
import com.braletec.inter.SimpleCallback;

import org.xutils.common.Callback;

public class AuthorInfoFragment extends BaseFragment {
    private TextView tv_nick_name, tv_lable, tv_phone, tv_sex, tv_age, tv_address, tv_minzu;
    private String ppuId;
    private AuthorInfo.DataEntity authorInfo;
    private AuthorInfo authorInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_author_personal_info, container, false);
        }
        // The id is read again on every onCreateView. A missing key gives an empty string, which
        // is still sent as the request id.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", getActivity().MODE_PRIVATE).getString("authorId", "");

        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
        tv_lable = (TextView) view.findViewById(R.id.tv_lable);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_minzu = (TextView) view.findViewById(R.id.tv_minzu);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    void getData() {
        xUtilsParams.SpecifiedPhoneUserInfoReq(getAuthorInfo, ppuId);

    }

    /**
     * authorInfo is a field, so a later reply that is not successful leaves the earlier data in
     * place, and that data is written to the views again.
     */
    Callback.CacheCallback getAuthorInfo = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            authorInfos = gson.fromJson(result, AuthorInfo.class);
            if (authorInfos.isSuccess()) {
                authorInfo = authorInfos.getData();
            }
            // This return is reached when the first reply is not successful, or when a successful
            // reply carries no data.
            if (authorInfo == null) {
                return;
            }
            tv_nick_name.setText(authorInfo.getPpuNickname());
            tv_lable.setText(authorInfo.getPpuLabel());
            tv_phone.setText(stringUtils.HidePhone(authorInfo.getPpuPhone()));
            tv_sex.setText(authorInfo.getPpuSex());
            // The age is concatenated with "" so the String overload of setText is used;
            // TextView.setText(int) would treat the number as a resource id.
            tv_age.setText("" + authorInfo.getPpuAge());
            tv_address.setText(authorInfo.getPpuAddress());
            tv_minzu.setText(authorInfo.getPpuNational());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

        }
    };


}
