/*
 * Shows a participant's nickname, vote count and avatar from the arguments, then fetches that
 * user's photos and lists them in a one-column grid. initData builds the adapter over
 * createActivityPhotoes before getData sends the userId argument, and getCallback refills that
 * same list and notifies the adapter. No request is made without network, so the list stays empty
 * then.
 */
package com.braletec.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.PartInUserDetailBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.UserPartInWorkingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JoinPersonWorksFragment extends BaseFragment {
    TextView nickNameTextView,voteSumTextView;
    private UserPartInWorkingAdapter mAdapter;
    ImageView headImageView;
    RecyclerView mRecyclerView;
    Bundle bundle;
    private ImageOptions options;
    /**
     * The list handed to UserPartInWorkingAdapter in initData; getCallback replaces its contents
     * in place.
     */
    private List<PartInUserDetailBean.DataBean.CreateActivityPhotoesBean> createActivityPhotoes = new ArrayList<>();
    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            PartInUserDetailBean obj = gson.fromJson(result, PartInUserDetailBean.class);
            // The list is replaced only when the response's result flag is true; otherwise the
            // previous contents stay.
            if (obj.isResult()) {
                createActivityPhotoes.clear();
                createActivityPhotoes.addAll(obj.getData().getCreateActivityPhotoes());
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures are only passed to SimpleCallback; the list and views are left unchanged.
            super.onError(ex, isOnCallback);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_join_person_works, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        nickNameTextView = (TextView) view.findViewById(R.id.nickname_textview);
        voteSumTextView = (TextView) view.findViewById(R.id.vote_sum_textview);
        headImageView = (ImageView) view.findViewById(R.id.head_imageview);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.join_person_works_recyclerView);
    }

    @Override
    public void initData() {
        super.initData();
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        bundle = getArguments();
        nickNameTextView.setText(bundle.getString("nickName", ""));
        // The vote count defaults to 0, so a missing key shows "票数: 0", and 12 shows "票数: 12".
        voteSumTextView.setText("票数: "+bundle.getInt("voteSum", 0));
        x.image().bind(headImageView, bundle.getString("imageUrl", ""), options);


        mAdapter = new UserPartInWorkingAdapter(getActivity(), createActivityPhotoes);
        mRecyclerView.setAdapter(mAdapter);

        // A span count of 1 makes this grid a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        super.initData();
        // One request is made when the network is available, and nothing here retries it later.
        if (braletecApp.checkNetworkAvailable()) {
            getData();
        }
    }

    private void getData() {
        // userId defaults to 0 when the argument is missing, and the result goes to getCallback.
        xUtilsParams.PartInUserDetailAction(getCallback, bundle.getInt("userId",0));
    }
}
