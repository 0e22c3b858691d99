/*
 * Shows one picture's detail screen: a header with cover, uploader, title, date, sale form and
 * description, above a two-column staggered grid of the picture's further images. onCreate reads
 * the picture id from the intent. initView finds the views, then initData loads the saved login
 * info, builds the adapter chain and header, and sends one detail request when the network is up.
 * The response callback fills the header, refills the grid's list in place and gathers image URLs
 * into imageUrls, which the cover and grid click handlers pass on with a position.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.ImageDetailAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.base.recyclerView.ExStaggeredGridLayoutManager;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.base.recyclerView.HeaderSpanSizeLookup;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.ImageDetail;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片详情
 */
public class ImageDetailActivity extends BaseActivity {

    private static final String BUNDLE_KEY_ID = "bundle_key_id";
    public static final String BUNDLE_KEY_IMAGES = "bundle_key_images";
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private View mHeaderView;

    /**
     * Backing list handed to the adapter in initData; the response callback clears and refills
     * this same instance, so the adapter keeps seeing the current data.
     */
    private List<ImageDetail.DataEntity.PhPicUrlIsList> images;

    private String phId;//图片ID

    private ImageDetailAdapter mAdapter;
    private ImageView iv_cover;
    private ImageView iv_usericon;
    private TextView tv_user_name;
    private TextView tv_title;
    private TextView tv_upload_date;
    private TextView tv_sale_power;
    private TextView tv_desc;
    private ImageView iv_qrcode;
    private Button btn_buy;
    private Button btn_add_buycar;
    /**
     * Parsed from the login preference in initData; getData reads its first entry, so it must hold
     * at least one when a request is sent.
     */
    private List<LoginInfoDate> list;//用户详细信息
    private LinearLayout llLove;
    private LinearLayout llComment;
    private LinearLayout llCollect;
    private LinearLayout llShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Read before initData because getData sends this id with the request; a missing extra
        // leaves it null.
        phId = getIntent().getStringExtra("phId");
        // initView must run first because it finds the empty layout and recycler view that
        // initData uses.
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        super.initData();

        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // The saved login info uses the same string as both the preference file name and the key
        // inside it.
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

        if (images == null) {
            images = new ArrayList<>();
        }
        // The item adapter is wrapped in a header/footer adapter, and the wrapper is what the
        // RecyclerView gets, so RecyclerViewUtils can attach the header view below.
        mAdapter = new ImageDetailAdapter(images);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClick());
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);


        // Inflated without a parent; initHeaderView binds its child views before it is attached as
        // the list header and before any response can write into them.
        mHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headerview_image_detail, null);
        initHeaderView(mHeaderView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        final ExStaggeredGridLayoutManager layoutManager = new ExStaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        // Casts the RecyclerView's adapter to the wrapper, which works only because setAdapter ran
        // above; the lookup gets that wrapper and the 2-column span count.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), layoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);


        // Offline, the empty layout shows the network error and no request is sent; otherwise it
        // shows loading until the callback replaces that state.
        if (!braletecApp.checkNetworkAvailable()) {
            showshortToast(R.string.no_network);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getData();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow is handled here; other ids are left to the base class call above.
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    private void getData() {

        // The request carries the picture id and the ppuId of the first saved login entry; the
        // reply arrives in imageDetailCallback.
        xUtilsParams.ImageDetailReq(imageDetailCallback, phId, list.get(0).getPpuId());
    }

    /**
     * Parses the JSON body with Gson and picks one of three outcomes: a null result shows no-data,
     * a false success flag shows a network error with the server's message, and anything else
     * fills the header and the grid.
     */
    private Callback.CacheCallback imageDetailCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {

            TLog.log("图片详情" + result);
            Gson gson = new Gson();
            ImageDetail detail = gson.fromJson(result, ImageDetail.class);
            if (detail == null) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                showshortToast("detail 为空");

            } else if (!detail.isSuccess()) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                showshortToast("失败 \n" + detail.getMsg());
            } else {
                mEmptyLayout.setErrorType(-1);

                ImageDetail.DataEntity dataEntity = detail.getData();
                actionbar_center_text.setText("" + dataEntity.getPhTitle());

                // The cover URL (host address plus thumbnail path) is inserted at the front of
                // imageUrls, so index 0 is what the cover click passes; grid image URLs are
                // appended after it.
                imageUrls.add(0,dataEntity.getPhHostAddress() + dataEntity.getPhThumbnailUrl());

                x.image().bind(iv_cover, dataEntity.getPhHostAddress() + dataEntity.getPhThumbnailUrl(), options);

                x.image().bind(iv_usericon, dataEntity.getPhPhoneUser().getPpuHeadPhoto(), options);

                // Falls back to the phone number when the nickname is null; the "" + prefix used
                // on the other fields turns a null value into the text "null" instead of passing
                // null to setText.
                tv_user_name.setText(dataEntity.getPhPhoneUser().getPpuNickname() == null ?
                        dataEntity.getPhPhoneUser().getPpuPhone() : "" + dataEntity.getPhPhoneUser().getPpuNickname());
                tv_title.setText("" + dataEntity.getPhImageName());
                tv_upload_date.setText("" + dataEntity.getPhCreatetime());
                String sell_power = null;
                // Maps the sale-form code to a label: "2" shows 版权, "3" shows 使用权, and "1" or any
                // other code shows 不卖.
                switch (dataEntity.getPhSellForm()) {
                    case "1":
                        sell_power = "不卖";
                        break;
                    case "2":
                        sell_power = "版权";
                        break;
                    case "3":
                        sell_power = "使用权";
                        break;
                    default:
                        sell_power = "不卖";
                        break;
                }
                tv_sale_power.setText("" + sell_power);


                tv_desc.setText("" + dataEntity.getPhDesc());
                // This local list shadows the login-info field of the same name; a null list
                // leaves both the grid and imageUrls untouched.
                List<ImageDetail.DataEntity.PhPicUrlIsList> list = dataEntity.getPhotoPicUrlsList();
                if (list != null) {

                    images.clear();
                    images.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // Each grid URL is host address plus thumbnail path; on a first load with 3
                    // grid images, imageUrls ends with 4 entries, the cover first.
                    for (int i = 0; i < images.size(); i++) {
                        imageUrls.add(images.get(i).getPppuHostAddress() + images.get(i).getPppuPicThumPath());
                    }
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only logs and shows a toast; the empty layout state is not changed here.
            TLog.log(ex.getMessage() + ex.toString());
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * Shared by the cover and avatar binds: images are cropped to a width of 50dp converted to
     * pixels, decoded as RGB_565, faded in, kept out of the memory cache, and show the same
     * drawable while loading and on failure.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setFadeIn(true)
            .setCrop(true)
            .setUseMemCache(false)
            .setSize(BraletecApp.newInstance().dip2px(50), 0)
            .setConfig(Bitmap.Config.RGB_565)
            .setLoadingDrawableId(R.drawable.lodings)
            .setFailureDrawableId(R.drawable.lodings).build();

    /**
     * URLs for the image pager, in response order: the cover first, then the grid images; both
     * click handlers pass this list along with a position.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private void showImagePager(Context context, ArrayList<String> imageArray, int index) {
        if (imageArray != null && imageArray.size() != 0) {
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
            }
        }
    }


    private class MyItemClick implements ImageDetailAdapter.OnItemClickListener{

        /**
         * The adapter position is passed unchanged as the index into imageUrls.
         */
        @Override
        public void onItemClick(View view, int position) {
            showImagePager(ImageDetailActivity.this, imageUrls, position);
        }
    }

    /**
     * Binds every header child view; initData calls this before getData, so the fields are set
     * before onSuccess writes into them.
     */
    private void initHeaderView(View mHeaderView) {
        iv_cover = (ImageView) mHeaderView.findViewById(R.id.iv_cover);
        iv_usericon = (ImageView) mHeaderView.findViewById(R.id.iv_usericon);
        iv_qrcode = (ImageView) mHeaderView.findViewById(R.id.iv_qrcode);
        tv_title = (TextView) mHeaderView.findViewById(R.id.tv_title);
        tv_user_name = (TextView) mHeaderView.findViewById(R.id.tv_user_name);
        tv_upload_date = (TextView) mHeaderView.findViewById(R.id.tv_upload_date);
        tv_desc = (TextView) mHeaderView.findViewById(R.id.tv_desc);
        tv_sale_power = (TextView) mHeaderView.findViewById(R.id.tv_sale_power);
        btn_add_buycar = (Button) mHeaderView.findViewById(R.id.btn_add_buycar);
        btn_buy = (Button) mHeaderView.findViewById(R.id.btn_buy);
        llLove = (LinearLayout) mHeaderView.findViewById(R.id.ll_love);
        llComment = (LinearLayout) mHeaderView.findViewById(R.id.ll_comment);
        llCollect = (LinearLayout) mHeaderView.findViewById(R.id.ll_collect);
        llShare = (LinearLayout) mHeaderView.findViewById(R.id.ll_share);


        // Tapping the cover passes index 0, which is where onSuccess puts the cover URL.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePager(ImageDetailActivity.this,imageUrls,0);
            }
        });
    }

    private void initActionbarData() {
        // The arguments use Android's visibility values, 0 being View.VISIBLE and 8 being
        // View.GONE; BaseActivity decides which bar element each one controls.
        setActionbarIsVisible(0, 8, 8, 0, 0);
        actionbar_left_img.setOnClickListener(this);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("图片详情");
        actionbar_right_text.setText("关注");
        actionbar_right_text.setOnClickListener(this);
    }
}
