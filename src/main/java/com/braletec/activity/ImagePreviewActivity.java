/*
 * Shows a swipeable full-screen gallery of image URLs passed in through the intent that
 * showImagePreview builds, with optional photo-metadata rows on each page, and lets the user save,
 * share or report the image on the current page. init reads the URL list, seven parallel metadata
 * lists and an id list from the intent, hands them to SamplePagerAdapter, and seeds
 * mCurrentPostion from the requested index. onPageSelected keeps mCurrentPostion in step with the
 * pager, and saveImg, showShare and the report submit all read that one field to pick their image.
 * Buttons on each page call back into the activity, and a report request ends in reportCallback,
 * which closes the report dialog.
 */
package com.braletec.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.braletec.R;
import com.braletec.adapter.RecyclingPagerAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ReportBack;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.ImageUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.widget.HackyViewPager;
import com.braletec.widget.dialog.ImageMenuDialog;
import com.braletec.widget.dialog.ReportDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    
    /**
     * Save folder on external storage. It ends in a separator so saveImg can append the name from
     * getFileName directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;
    
    /**
     * Intent extra keys shared by showImagePreview and init. The seven metadata lists use literal
     * keys instead, and those literals must match in both methods.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    public static final String BUNDLE_KEY_IMAGES = "bundle_key_images";
    private static final String BUNDLE_KEY_ID = "bundle_key_id";
    
    private HackyViewPager mViewPager;
    
    private ImageView mIvBack;
    /**
     * Index of the page now shown. Only init and onPageSelected write it, and every image action
     * reads it.
     */
    private int mCurrentPostion = 0;
    /**
     * Universal Image Loader options for showing pages. initImageOptions builds them before the
     * adapter exists, because getView passes them on every bind.
     */
    private DisplayImageOptions loadOptions;
    /**
     * xUtils options for the load that saveImg writes to disk.
     */
    private ImageOptions options;
    private SamplePagerAdapter mAdapter;
    private ArrayList<String> mImageUrls;
    
    /**
     * Per-image metadata lists, indexed like mImageUrls. getView calls get(position) on each
     * without a check, so every list must be non-null and at least as long as the image list, or
     * binding a page throws.
     */
    private ArrayList<String> pppuProMake;
    private ArrayList<String> pppuProExposureTime;
    private ArrayList<String> pppuProIso;
    private ArrayList<String> pppuProModel;
    private ArrayList<String> pppuProFNumber;
    private ArrayList<String> pppuProDatetime;
    private ArrayList<String> pppuProFocalLength;
    /**
     * Start page from the intent. It defaults to 0 when the extra is absent.
     */
    int index;
    /**
     * Report ids parallel to mImageUrls. This may be null, and the report submit checks for that.
     */
    private ArrayList<String> mIds;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Runs after setContentView because init looks up views in this layout.
        init(savedInstanceState);
    }
    
    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    
    /**
     * 显示选项菜单
     */
    private void showOptionMenu() {
        // A fresh menu dialog and a fresh report dialog are built on each call. The report
        // dialog's views are looked up and wired before it is shown.
        final ImageMenuDialog dialog = new ImageMenuDialog(this, 0);
        final ReportDialog reportDialog = new ReportDialog(ImagePreviewActivity.this);
        // The radio group's tag carries the chosen report reason. The submit handler reads it
        // later.
        final RadioGroup check_group = (RadioGroup) reportDialog.findViewById(R.id.check_group);
        final RadioButton report_transgress = (RadioButton) reportDialog.findViewById(R.id.report_transgress);
        final RadioButton report_violentErotica = (RadioButton) reportDialog.findViewById(R.id.report_violentErotica);
        final RadioButton report_swindle = (RadioButton) reportDialog.findViewById(R.id.report_swindle);
        
        final LinearLayout ll_edit_report = (LinearLayout) reportDialog.findViewById(R.id.ll_edit_report);
        final EditText edit_report = (EditText) reportDialog.findViewById(R.id.edit_report);
        final TextView surplus_words = (TextView) reportDialog.findViewById(R.id.surplus_words);
        
        // The free-text box stays hidden until the "other" option is picked.
        ll_edit_report.setVisibility(View.GONE);
        
        // The tag starts empty, so submitting before any choice falls into the "choose or type a
        // reason" toast.
        check_group.setTag("");
        
        edit_report.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of the 200 allowed characters remain. For example, 35 typed
                // characters give "165". This is the same limit the submit handler checks.
                surplus_words.setText(200 - edit_report.length() + "");
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        dialog.show();
        dialog.setCancelable(true);
        // Each share case hands its platform name to showShare, then falls through to the dismiss
        // at the end of this listener.
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(LinearLayout menuItem) {
                switch (menuItem.getId()) {
                    case R.id.ll_wechat:
                        showShare(Wechat.NAME);
                        break;
                    case R.id.ll_wechat_friend:
                        showShare(WechatMoments.NAME);
                        break;
                    case R.id.ll_sina:
                        showShare(SinaWeibo.NAME);
                        break;
                    case R.id.ll_qq:
                        showShare(QQ.NAME);
                        break;
                    case R.id.ll_qq_zone:
                        showShare(QZone.NAME);
                        break;
                    // The report item swaps the menu for the report dialog and only then attaches
                    // the radio and button listeners.
                    case R.id.ll_report:
                        TLog.log("点击了举报");
                        dialog.dismiss();
                        reportDialog.show();
                        check_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    // Preset options store their button's label as the reason and
                                    // keep the text box hidden.
                                    case R.id.report_transgress:
                                        check_group.setTag(report_transgress.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_violentErotica:
                                        check_group.setTag(report_violentErotica.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_swindle:
                                        check_group.setTag(report_swindle.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_other:
                                        // The Editable itself is stored, not a copy of its text.
                                        // Because submit calls toString on the tag, text typed
                                        // after picking "other" is still what gets sent.
                                        check_group.setTag(edit_report.getText());
                                        ll_edit_report.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        // Reached for any unmatched id, for example -1 when the
                                        // selection is cleared. It resets the reason to empty.
                                        check_group.setTag("");
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        });
                        // Made non-cancelable, so only cancel, close, or the end of a report
                        // request closes it.
                        reportDialog.setCancelable(false);
                        reportDialog.setOnMenuClickListener(new ReportDialog.OnMenuClickListener() {
                            @Override
                            public void onClick(View menuItem) {
                                switch (menuItem.getId()) {
                                    case R.id.btn_cancel:
                                        // 点击取消按钮
                                        reportDialog.dismiss();
                                        break;
                                    
                                    case R.id.close_dialog:
                                        reportDialog.dismiss();
                                        break;
                                    
                                    case R.id.btn_confirm:
                                        // 点击提交按钮
                                        if ((!check_group.getTag().toString().isEmpty() && check_group.getTag() != null) && (!stringUtils.isEmpty(check_group.getTag().toString()))) {
                                            if (check_group.getTag().toString().length() <= 200) {
                                                // The toast appears before the request starts, and
                                                // the dialog stays open until reportCallback closes
                                                // it.
                                                showshortToast("正在举报" + check_group.getTag().toString());
                                                // Ids come from the launching intent and may be
                                                // absent or cover only the first pages. The report
                                                // is sent only when the shown page has one.
                                                if (mIds != null && mCurrentPostion < mIds.size()) {
                                                    // The image is picked by mCurrentPostion, the page
                                                    // currently shown. The reportCallback closes
                                                    // the dialog when the request ends.
                                                    xUtilsParams.ReportImageReq(new reportCallback(reportDialog), check_group.getTag().toString(), mIds.get(mCurrentPostion));
                                                } else {
                                                    showshortToast("图片还未加载，亲不要太着急了");
                                                }
                                            } else {
                                                showshortToast("字数超出了限制");
                                            }
                                        } else {
                                            showshortToast("请选择或输入举报内容");
                                        }
                                        break;
                                }
                            }
                        });
                        break;
                    case R.id.ll_cancel:
                        dialog.dismiss();
                        break;
                }
                // Runs after every menu click, so sharing also closes the menu. In the report case
                // the menu was already dismissed above.
                dialog.dismiss();
            }
        });
    }
    
    /**
     * 分享图片
     * 
     * @param platform
     */
    private void showShare(String platform) {
        // Without connectivity this returns before reading the image list, so no share dialog
        // appears.
        if (!TDevice.hasInternet()) {
            Toast.makeText(this, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is taken by mCurrentPostion, the page currently shown. It must be a valid
        // position in mImageUrls.
        String imgUrl = mImageUrls.get(mCurrentPostion);
        if (TextUtils.isEmpty(imgUrl)) {
            showshortToast("请提供正确的图片地址");
        } else {
            // The share dialog is aimed at the single platform passed in.
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();// 关闭sso授权
            
            oks.setDialogMode();
            oks.setPlatform(platform);
            
            // All five branches set the image URL, title and text. They differ only in the link
            // field: the two WeChat targets use setUrl, the QQ targets use setTitleUrl, and Weibo
            // gets neither. An unmatched platform name gets no content.
            if (platform.equals(SinaWeibo.NAME)) {
                oks.setImageUrl(imgUrl);
                oks.setTitle("分享图片");
                oks.setText("分享图片");
            } else
            
            if (platform.equals(Wechat.NAME)) {
                oks.setImageUrl(imgUrl);
                oks.setTitle("分享图片");
                oks.setText("分享图片");
                oks.setUrl(imgUrl);
            } else
            
            if (platform.equals(WechatMoments.NAME)) {
                oks.setImageUrl(imgUrl);
                oks.setTitle("分享图片");
                oks.setText("分享图片");
                oks.setUrl(imgUrl);
            } else
            
            if (platform.equals(QQ.NAME)) {
                oks.setImageUrl(imgUrl);
                oks.setTitle("分享图片");
                oks.setText("分享图片");
                oks.setTitleUrl(imgUrl);
            } else
            
            if (platform.equals(QZone.NAME)) {
                oks.setImageUrl(imgUrl);
                oks.setTitleUrl(imgUrl);
                oks.setTitle("分享图片");
                oks.setText("分享图片");
            }
            
            // 启动分享视图
            oks.show(this);
        }
    }
    
    /**
     * 保存图片到SD卡
     */
    @SuppressLint("StringFormatInvalid")
    private void saveImg() {
        // With no adapter or an empty list there is nothing to save, so a failure toast is shown.
        if ((mAdapter == null) || (mAdapter.getCount() <= 0)) {
            Toast.makeText(this, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 获取图片地址
        String imgUrl = mAdapter.getItem(mCurrentPostion);
        // 获取图片名
        final String filePath = DEFAULT_SAVE_IMAGE_PATH + getFileName(imgUrl);
        // The bitmap written to disk comes from this xUtils load, decoded with the half-screen
        // size and RGB_565 settings in options. It is not taken from the displayed PhotoView.
        x.image().loadDrawable(imgUrl, options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (result == null) {
                    onError(null, false);
                }
                try {
                    // Writes the bitmap at quality 100 to the path built above. An IOException is
                    // only printed, and the user is not told.
                    Bitmap bmp = ImageUtils.drawableToBitmap(result);
                    ImageUtils.saveImageToSD(ImagePreviewActivity.this, filePath, bmp, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            
            @Override
            public void onFinished() {
            }
        });
        // This toast is raised as soon as the load is started. The file itself is written later,
        // in onSuccess.
        Toast.makeText(this, getString(R.string.tip_save_image_success, filePath), Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Builds both option sets. The pager uses loadOptions, and saveImg uses options, which skips
     * the memory cache and decodes at half the screen width and height.
     */
    private void initImageOptions() {
        // Display options: black for an empty URI or a failed load, disk cache only, no scaling,
        // and RGB_565, which takes 2 bytes per pixel against 4 for ARGB_8888.
        loadOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.black).showImageOnFail(R.color.black).cacheOnDisk(true).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                .build();
        // 大图不使用内存缓存
        options = new ImageOptions.Builder().setUseMemCache(false).setSize((int) TDevice.getScreenWidth() / 2, (int) TDevice.getScreenHeight() / 2).setConfig(Bitmap.Config.RGB_565).setFadeIn(true).build();
    }
    
    private String getFileName(String imgUrl) {
        int index = imgUrl.lastIndexOf('/') + 1;
        
        return (index == -1) ? (System.currentTimeMillis() + ".jpeg") : imgUrl.substring(index);
    }
    
    /**
     * Option building comes before the adapter is set, since binding the first page reads
     * loadOptions.
     */
    protected void init(Bundle savedInstanceState) {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        initImageOptions();
        // This list must be present, because getCount calls size on it as soon as the adapter is
        // attached.
        mImageUrls = getIntent().getStringArrayListExtra(BUNDLE_KEY_IMAGES);

        pppuProMake = getIntent().getStringArrayListExtra("pppuProMake");
        pppuProExposureTime = getIntent().getStringArrayListExtra("pppuProExposureTime");
        pppuProIso = getIntent().getStringArrayListExtra("pppuProIso");
        pppuProModel = getIntent().getStringArrayListExtra("pppuProModel");
        pppuProFNumber = getIntent().getStringArrayListExtra("pppuProFNumber");
        pppuProDatetime = getIntent().getStringArrayListExtra("pppuProDatetime");
        pppuProFocalLength = getIntent().getStringArrayListExtra("pppuProFocalLength");
        
        index = getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);

        // May be null when the caller passes no ids. The report submit then shows the not-loaded
        // toast instead of sending.
        mIds = getIntent().getStringArrayListExtra(BUNDLE_KEY_ID);

        // The adapter keeps these same list references. It uses them for page count, metadata rows
        // and the URL that saveImg reads.
        mAdapter = new SamplePagerAdapter(mImageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel
                , pppuProFNumber, pppuProDatetime, pppuProFocalLength);
        
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Jumps to the requested page. mCurrentPostion is set to match below, since onPageSelected
        // does not fire when the requested page is already current.
        mViewPager.setCurrentItem(index);
        // Wires the back arrow to onClick, which finishes the activity.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mCurrentPostion = index;
    }
    
    /**
     * Starts the preview. images and the seven metadata lists should be parallel and non-null,
     * index selects the first page shown, and listIds may be null or shorter than images.
     */
    public static void showImagePreview(Context context, int index, ArrayList<String> images, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber
            , ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, ArrayList<String> listIds) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(BUNDLE_KEY_IMAGES, images);
        intent.putExtra(BUNDLE_KEY_INDEX, index);
        
        intent.putExtra("pppuProMake", pppuProMake);
        intent.putExtra("pppuProExposureTime", pppuProExposureTime);
        intent.putExtra("pppuProIso", pppuProIso);
        intent.putExtra("pppuProModel", pppuProModel);
        intent.putExtra("pppuProFNumber", pppuProFNumber);
        intent.putExtra("pppuProDatetime", pppuProDatetime);
        intent.putExtra("pppuProFocalLength", pppuProFocalLength);

        intent.putExtra(BUNDLE_KEY_ID, listIds);
        context.startActivity(intent);
        
    }
    
    /**
     * Required by OnPageChangeListener. Only page selection is acted on.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    /**
     * One flag shared by every page's toggle button. It records whether the last toggle hid the
     * metadata panel, whichever page that was.
     */
    private boolean isHiddle = false;
    
    @Override
    public void onPageSelected(int position) {
        // Keeps the shared position current, so save, share and report act on the page the user is
        // looking at.
        mCurrentPostion = position;
    }
    
    /**
     * Caches a page's view lookups. getView stores it as the page view's tag so a recycled view
     * skips findViewById.
     */
    static class ViewHolder {
        PhotoView image;
        ProgressBar progress;
        TextView mTvImgIndex;
        /** 更多按钮 */
        ImageView mIvMore;
        ImageView mIvShare;

        ImageView iv_back_down;

        TextView tv_pinpai;
        TextView tv_kuaimen;
        TextView tv_iso;
        TextView tv_xinghao;
        TextView tv_jingtou;
        TextView tv_shijian;
        TextView tv_jiaoju;

        LinearLayout ll_pinpai;
        LinearLayout ll_kuaimen;
        LinearLayout ll_iso;
        LinearLayout ll_xinghao;
        LinearLayout ll_jingtou;
        LinearLayout ll_shijian;
        LinearLayout ll_jiaoju;
        LinearLayout ll_picProperty;
        
        ViewHolder(View view) {
            image = (PhotoView) view.findViewById(R.id.photoview);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            mTvImgIndex = (TextView) view.findViewById(R.id.tv_img_index);
            mIvMore = (ImageView) view.findViewById(R.id.iv_more);
            mIvShare = (ImageView) view.findViewById(R.id.iv_share);
            
            iv_back_down = (ImageView) view.findViewById(R.id.iv_back_down);

            tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);
            tv_kuaimen = (TextView) view.findViewById(R.id.tv_kuaimen);
            tv_iso = (TextView) view.findViewById(R.id.tv_iso);
            tv_xinghao = (TextView) view.findViewById(R.id.tv_xinghao);
            tv_jingtou = (TextView) view.findViewById(R.id.tv_jingtou);
            tv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
            tv_jiaoju = (TextView) view.findViewById(R.id.tv_jiaoju);

            ll_pinpai = (LinearLayout) view.findViewById(R.id.ll_pinpai);
            ll_kuaimen = (LinearLayout) view.findViewById(R.id.ll_kuaimen);
            ll_iso = (LinearLayout) view.findViewById(R.id.ll_iso);
            ll_xinghao = (LinearLayout) view.findViewById(R.id.ll_xinghao);
            ll_jingtou = (LinearLayout) view.findViewById(R.id.ll_jingtou);
            ll_shijian = (LinearLayout) view.findViewById(R.id.ll_shijian);
            ll_jiaoju = (LinearLayout) view.findViewById(R.id.ll_jiaoju);

            ll_picProperty = (LinearLayout) view.findViewById(R.id.ll_picProperty);
            // Here the first four rows hold make, exposure time, ISO and model; the layout labels
            // them for the newer preview (size, dimensions, width, height).
            ((TextView) view.findViewById(R.id.label_pinpai)).setText("品牌：");
            ((TextView) view.findViewById(R.id.label_kuaimen)).setText("快门：");
            ((TextView) view.findViewById(R.id.label_iso)).setText("ISO：");
            ((TextView) view.findViewById(R.id.label_xinghao)).setText("型号：");
            // The camera rows (相机 ... 光圈) are the newer preview's; nothing here fills them.
            for (int row : new int[]{R.id.ll_xiangji, R.id.ll_baoguang, R.id.ll_jiaoduan, R.id.ll_gaungquan}) {
                view.findViewById(row).setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Supplies one page per image URL. Page views are recycled, and each bind reapplies the image,
     * counter, metadata rows and button listeners for that position.
     */
    class SamplePagerAdapter extends RecyclingPagerAdapter {

        /**
         * These empty lists are replaced by the constructor arguments.
         */
        private ArrayList<String> images = new ArrayList<String>();
        private ArrayList<String> pppuProMake = new ArrayList<String>();
        private ArrayList<String> pppuProExposureTime = new ArrayList<String>();
        private ArrayList<String> pppuProIso = new ArrayList<String>();
        private ArrayList<String> pppuProModel = new ArrayList<String>();
        private ArrayList<String> pppuProFNumber = new ArrayList<String>();
        private ArrayList<String> pppuProDatetime = new ArrayList<String>();
        private ArrayList<String> pppuProFocalLength = new ArrayList<String>();
        
        SamplePagerAdapter(ArrayList<String> images, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel
                , ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength) {
            this.images = images;
            this.pppuProMake = pppuProMake;
            this.pppuProExposureTime = pppuProExposureTime;
            this.pppuProIso = pppuProIso;
            this.pppuProModel = pppuProModel;
            this.pppuProFNumber = pppuProFNumber;
            this.pppuProDatetime = pppuProDatetime;
            this.pppuProFocalLength = pppuProFocalLength;
        }
        
        /**
         * Used by saveImg to fetch the URL at the current position.
         */
        public String getItem(int position) {
            return images.get(position);
        }
        
        @Override
        public int getCount() {
            return images.size();
        }
        
        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup container) {
            ViewHolder vh;
            // A new page is inflated without a parent and gets a holder as its tag. A recycled
            // page reuses the holder it already carries.
            if (null == convertView) {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_preview_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            
            // Tapping the photo closes the preview. The listener is reattached on every bind, like
            // the others below.
            vh.image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            
            final ProgressBar bar = vh.progress;
            // Page counter, shown 1-based. For example, position 2 of 5 images shows "3/5".
            vh.mTvImgIndex.setText((position + 1) + "/" + images.size());
            // The progress bar shows while this page loads. It is hidden on completion, failure or
            // cancellation, and a failure also shows a slow-loading toast.
            ImageLoader.getInstance().displayImage(images.get(position), vh.image, loadOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    bar.setVisibility(View.GONE);
                    super.onLoadingCancelled(imageUri, view);
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bar.setVisibility(View.GONE);
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    bar.setVisibility(View.GONE);
                    Toast.makeText(ImagePreviewActivity.this, "图片加载缓慢", Toast.LENGTH_SHORT).show();
                    super.onLoadingFailed(imageUri, view, failReason);
                }
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    bar.setVisibility(View.VISIBLE);
                    super.onLoadingStarted(imageUri, view);
                }
            });
            
            // Each metadata row is shown only when its value for this position is non-empty. For
            // example, an empty ISO string hides the ISO row while the other rows stay.
            if (!stringUtils.isEmpty(pppuProMake.get(position))) {
                vh.ll_pinpai.setVisibility(View.VISIBLE);
                vh.tv_pinpai.setText("" + pppuProMake.get(position));
            } else {
                vh.ll_pinpai.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty("" + pppuProExposureTime.get(position))) {
                vh.ll_kuaimen.setVisibility(View.VISIBLE);
                vh.tv_kuaimen.setText("" + pppuProExposureTime.get(position));
            } else {
                vh.ll_kuaimen.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty(pppuProIso.get(position))) {
                vh.ll_iso.setVisibility(View.VISIBLE);
                vh.tv_iso.setText("" + pppuProIso.get(position));
            } else {
                vh.ll_iso.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty(pppuProModel.get(position))) {
                vh.ll_xinghao.setVisibility(View.VISIBLE);
                vh.tv_xinghao.setText("" + pppuProModel.get(position));
            } else {
                vh.ll_xinghao.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty(pppuProFNumber.get(position))) {
                vh.ll_jingtou.setVisibility(View.VISIBLE);
                vh.tv_jingtou.setText("" + pppuProFNumber.get(position));
            } else {
                vh.ll_jingtou.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty(pppuProDatetime.get(position))) {
                vh.ll_shijian.setVisibility(View.VISIBLE);
                vh.tv_shijian.setText("" + pppuProDatetime.get(position));
            } else {
                vh.ll_shijian.setVisibility(View.GONE);
            }
            if (!stringUtils.isEmpty(pppuProFocalLength.get(position))) {
                vh.ll_jiaoju.setVisibility(View.VISIBLE);
                vh.tv_jiaoju.setText("" + pppuProFocalLength.get(position));
            } else {
                vh.ll_jiaoju.setVisibility(View.GONE);
            }
            // A final copy so the toggle listener below can reach this page's panel.
            final ViewHolder holder = vh;
            // Toggles this page's metadata panel. When all seven values are empty it only shows a
            // toast and leaves the panel and flag unchanged.
            vh.iv_back_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stringUtils.isEmpty(pppuProMake.get(position)) && stringUtils.isEmpty(pppuProExposureTime.get(position)) && stringUtils.isEmpty(pppuProIso.get(position)) && stringUtils
                            .isEmpty(pppuProModel.get(position)) && stringUtils.isEmpty(pppuProFNumber.get(position)) && stringUtils.isEmpty(pppuProDatetime.get(position)) && stringUtils.isEmpty(
                            pppuProFocalLength.get(position))) {
                        showshortToast("没有物理信息");
                        return;
                    }
                    // Flips the panel against the shared flag, so the result depends on the last
                    // toggle made on any page.
                    if (isHiddle) {
                        holder.ll_picProperty.setVisibility(View.VISIBLE);

                        isHiddle = false;
                    } else {
                        holder.ll_picProperty.setVisibility(View.GONE);

                        isHiddle = true;
                    }
                }
            });
            // This button saves the current image through saveImg.
            vh.mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImg();
                }
            });
            // This button opens the menu with the share targets and the report option.
            vh.mIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionMenu();
                }
            });
            return convertView;
        }
    }


    /**
     * Handles the report request's result. The response text is parsed with Gson into ReportBack,
     * and every outcome closes the report dialog.
     */
    class reportCallback extends SimpleCallback {
        ReportDialog reportDialog;

        public reportCallback(ReportDialog reportDialog) {
            this.reportDialog = reportDialog;
        }
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            // The response must be JSON that maps to ReportBack, whose success flag picks which
            // toast is shown.
            ReportBack reportBack = gson.fromJson(result, ReportBack.class);
            if (reportBack.isSuccess()) {
                showshortToast("举报成功");
                reportDialog.dismiss();
            } else {
                showshortToast("举报失败");
                reportDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Connection errors show a server-connection toast and close the dialog, so the user
            // can open a new report.
            showshortToast("连接服务器失败");
            reportDialog.dismiss();
        }
    }
}
