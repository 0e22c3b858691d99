/*
 * Shows the detail screen for one activity with a header card and two tabs, "精选" and "作品".
 * onCreate reads the activity id and title from the launching intent, hands the id to both tab
 * fragments, and then requests the activity detail over the network. homeCallback parses the reply
 * into imgSort and fills the card; the upload button stays enabled unless the end and start times
 * mark the activity as ended. The upload button opens a bottom sheet whose three picture sources
 * all start UploadImageToLibraryActivity with one request code, and a result of 200 refreshes both
 * fragments. Sharing reads imgSort, so the share icon does nothing until a reply has been parsed.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionErBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.OldPhotoCollectionFragment;
import com.braletec.ui.fragment.OldPhotoWorkFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.PushDialog;
import com.braletec.widget.StickyNavLayout;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 老照片文化
 * 1 上传相机图片
 * 2 上传手机图片
 * 3 上传图库图片
 */

public class OldPhotoActivity extends BaseActivity {
    /**
     * Toolbar center text; falls back to "话题" when the launcher passes an empty title.
     */
    private String title;
    StickyNavLayout stickyNavLayout;
    private Toolbar mToolbar;
    private TextView mTextView_center;
    private ImageView mTextView;
    ViewPager mViewPager;
    ImageView iv_old_photo_adv_photo;
    TextView tv_old_photo_adv_head;
    TextView tv_old_photo_adv_author;
    TextView tv_old_photo_adv_content;
    TextView tv_old_photo_adv_detail;
    Button btn_old_photo_upload_work;
    private TextView mPhotograph;//相机
    private TextView mPicture;//相册
    private TextView mCancel;//取消
    /**
     * Parsed activity detail; it stays null until homeCallback parses a reply, and both
     * getCardData and the share branch read from it.
     */
    ActionErBean imgSort;
    /**
     * Filled in the same order as the tab titles in setData: index 0 is the collection fragment
     * and index 1 the work fragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CustomBottomSheet mCustomBottomSheet;
    PushDialog dialog;
    String aid;
    private TextView Tv_picture_map;//图库
    /**
     * The two fragments are kept as fields so onActivityResult can refresh them after an upload.
     */
    OldPhotoCollectionFragment fragment;//精选带数据的fragment;
    OldPhotoWorkFragment workfragment;//作品带数据的fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_old_photo);
        // The launcher must put a Bundle under the key "bundle". aid is read here, before initView
        // and initData, because setData and getData pass it on.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        aid = bundle.getString("aid");
        title = StringUtil.isEmpty(bundle.getString("title")) ? "话题" : bundle.getString("title");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.steps_indicator_view);
        // The sheet's option views are looked up inside the sheet, not the activity layout. The
        // third option is forced visible so all three picture sources are offered here.
        mCustomBottomSheet = new CustomBottomSheet(OldPhotoActivity.this);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Tv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        Tv_picture_map.setVisibility(View.VISIBLE);
        //收集图片的监听
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        Tv_picture_map.setOnClickListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (ImageView) findViewById(R.id.imageView_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        iv_old_photo_adv_photo = (ImageView) findViewById(R.id.iv_old_photo_adv_photo);
        tv_old_photo_adv_head = (TextView) findViewById(R.id.tv_old_photo_adv_head);
        tv_old_photo_adv_author = (TextView) findViewById(R.id.tv_old_photo_adv_author);
        tv_old_photo_adv_content = (TextView) findViewById(R.id.tv_old_photo_adv_content);
        tv_old_photo_adv_detail = (TextView) findViewById(R.id.tv_old_photo_adv_detail);
        btn_old_photo_upload_work = (Button) findViewById(R.id.btn_old_photo_upload_work);
        // Built up front but shown only through pushDialog.
        dialog = new PushDialog(OldPhotoActivity.this, R.layout.dialog_old_photo_detail);
        mTextView.setOnClickListener(this);
        tv_old_photo_adv_detail.setOnClickListener(this);
        btn_old_photo_upload_work.setOnClickListener(this);
        // Runs last because it writes to mToolbar, mTextView and mTextView_center, which must
        // already be found.
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // The tabs are built synchronously, so they appear whether or not the network request
        // below succeeds.
        setData();//加载控件
        getData();//加载网络数据
    }

    public void initToolbar() {
        mTextView_center.setText(title);
        mTextView.setImageResource(R.drawable.com_icon_share_selected2);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);// 设置返回箭头

        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));// 设置Title颜色

        // 设置左标题的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OldPhotoActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setData() {
        List<String> titles = new ArrayList<>();
        titles.add("精选");
        titles.add("作品");
        fragment = new OldPhotoCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("aid", aid);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        workfragment = new OldPhotoWorkFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("aid", aid);
        workfragment.setArguments(bundle1);
        fragments.add(workfragment);
        // The adapter pairs fragments with titles by position, so both lists must have the same
        // order and length.
        mViewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getFragmentManager(), this));
        MyTabLayout tablayout = (MyTabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        tablayout.setupWithViewPager(mViewPager);
        // The indicator length is 20dp in pixels for this screen, for example 40 px at density 2.
        int wight = DensityUtil.dip2px(this, 20);
        tablayout.setIndicatorLength(wight);
        tablayout.setTabMode(MyTabLayout.MODE_FIXED);// 固定模式
    }

    private void getData() {
        // Requests the detail for aid with a pipe-separated list of names (creator, head, cover
        // and others); the user id is sent as an empty string when nobody is logged in. The reply
        // arrives in homeCallback.
        xUtilsParams.getTwoAction(homeCallback, aid, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", getLogin() == null ? "" : getLogin().getId() + "");
    }

    private void getCardData() {
        // The cover may be null, so a null URL is passed; bg_photo serves as both placeholder and
        // error image, so the card still shows an image.
        Glide.with(this)
                .load(imgSort.getActivity().getCover() == null ? null : imgSort.getActivity().getCover().getXappUrl())
                .error(R.drawable.bg_photo)
                .placeholder(R.drawable.bg_photo)
                .into(iv_old_photo_adv_photo);
        tv_old_photo_adv_author.setText(imgSort.getActivity().getCreatorName().toString());
        tv_old_photo_adv_head.setText(imgSort.getActivity().getTitle());
        tv_old_photo_adv_content.setText(imgSort.getActivity().getInfo());
        // time_difference2 gets the end and start times. Only the exact text "活动已结束" disables
        // uploading; any other result enables it.
        if ("活动已结束".equals(StringUtils.time_difference2(imgSort.getActivity().getEndTime(), imgSort.getActivity().getStartTime()))) {
            btn_old_photo_upload_work.setEnabled(false);
        } else {
            btn_old_photo_upload_work.setEnabled(true);
        }
    }

    /**
     * Any exception from parsing or from filling the card is caught and logged. If fromJson
     * throws, imgSort keeps its earlier value, which is null on the first load.
     */
    Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                imgSort = gson.fromJson(result, ActionErBean.class);
                getCardData();
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures are only logged: the card keeps its placeholder and imgSort stays null, so
            // sharing remains a no-op.
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // The three picture sources differ only in TYPE_SHAITU and in the photo limit. The
            // camera passes no limit_max_photo_count, while the album and gallery pass
            // Integer.MAX_VALUE. Each closes the sheet first.
            case R.id.tv_photograph://相机
                mCustomBottomSheet.cancel();
                intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "talking");
                intent.putExtra("activityId", aid);
                intent.putExtra("TYPE_SHAITU", "相机");
                // All three sources use this request code, which is the one onActivityResult
                // checks before refreshing.
                startActivityForResult(intent, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "talking");
                intent.putExtra("activityId", aid);
                intent.putExtra("TYPE_SHAITU", "相册");
                intent.putExtra("limit_max_photo_count", Integer.MAX_VALUE);
                startActivityForResult(intent, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;
            case R.id.tv_picture_map:
                mCustomBottomSheet.cancel();
                Intent intent_map = new Intent(this, UploadImageToLibraryActivity.class);
                intent_map.putExtra("TYPE_types", "talking");
                intent_map.putExtra("activityId", aid);
                intent_map.putExtra("TYPE_SHAITU", "图库");
                intent_map.putExtra("limit_max_photo_count", Integer.MAX_VALUE);
                startActivityForResult(intent_map, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.tv_old_photo_adv_detail://查看详情
                // The toggle is keyed on the label's current text. "查看详情" expands the content to
                // at most 100 lines and relabels the button; "收起详情" collapses it to one line and
                // scrolls the sticky layout back to the top. Any other text does nothing.
                if ("查看详情".equals(tv_old_photo_adv_detail.getText().toString())) {
                    tv_old_photo_adv_detail.setText("收起详情");
                    tv_old_photo_adv_content.setMaxLines(100);
                    tv_old_photo_adv_content.setEllipsize(TextUtils.TruncateAt.END);
                } else if ("收起详情".equals(tv_old_photo_adv_detail.getText().toString())) {
                    tv_old_photo_adv_detail.setText("查看详情");
                    tv_old_photo_adv_content.setMaxLines(1);
                    tv_old_photo_adv_content.setEllipsize(TextUtils.TruncateAt.END);
                    stickyNavLayout.scrollTo(0, 0);
                }
                break;
            case R.id.btn_old_photo_upload_work://上传作品
                // A user who is not logged in goes to LoginActivity. A user whose nickname is
                // "匿名用户" goes to Change_PersonalActivity; only other users get the upload sheet.
                if (getLogin() != null) {
                    LoginInfoDetail mDetailLogin = getLogin();
                    if (mDetailLogin.getNickname().equals("匿名用户")) {
                        Intent intent_change = new Intent(this, Change_PersonalActivity.class);
                        startActivity(intent_change);
                    } else {
                        mCustomBottomSheet.show();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.imageView_right://分享
                // Sharing needs the parsed detail.
                if (imgSort == null) {
                    break;
                }
                String sharers = XUtilsParams.Ecode5();
                if (sharers.indexOf(".htm")!= -1){
                    StringBuffer stringBuffer = new StringBuffer(sharers);
                    stringBuffer.insert(sharers.indexOf(".htm"), "@mb");
                    sharers = stringBuffer.toString();
                }
                // Html.fromHtml strips the markup from the info text, which becomes the share
                // description.
                String StrImage = String
                        .valueOf(Html.fromHtml(imgSort
                                .getActivity().getInfo()));
                String Name = imgSort
                        .getActivity().getTitle();
                String url = "";
                String nickName = imgSort.getActivity().getCreatorName()
                        .toString();
                TLog.log("onSuccess: 活动详情的数据 分享: "
                        + sharers);
                // url stays empty unless the cover exists and has a non-empty URL; when it is
                // empty, the app icon resource is shared as the image.
                if (imgSort.getActivity().getCover() != null && !StringUtil.isEmpty(imgSort.getActivity().getCover().getXappUrl())) {
                    url = imgSort.getActivity().getCover().getXappUrl();
                }
                if (StringUtil.isEmpty(url)) {
                    new Umeng(this).initShare(
                            Name,
                            nickName + "//" + StrImage,
                            StrImage,  sharers, R.mipmap.braletec_icon).show();
                } else {
                    new Umeng(this).initShare(
                            Name,
                            nickName + "//" + StrImage,
                            StrImage,  sharers, url).show();
                }
                break;
        }
    }

    /**
     * Shows the detail dialog with the given text; touching outside the dialog closes it.
     */
    private void pushDialog(String info) {
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        TextView textView_detail = (TextView) dialog.findViewById(R.id.textView_detail);
        textView_detail.setText(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        // The share SDK receives every result first. Then only this request code together with the
        // custom result code 200 (not RESULT_OK) triggers a refresh of both fragments.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, date);
        if (requestCode == Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT && resultCode == 200) {
            //调用数据刷新
            fragment.onRefresh();
            workfragment.onRefresh();
        }
    }
}
