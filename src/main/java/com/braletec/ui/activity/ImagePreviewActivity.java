/*
 * Shows a swipeable full-screen gallery of images loaded from URLs, with a panel of text details
 * under each picture. showImagePreview packs a URL list, a start index, an id list, a flag and
 * thirteen parallel string lists into an Intent; init reads them back and hands them to
 * SamplePagerAdapter, which builds one page per URL. getView reads every detail list at the same
 * position as the URL list, so each list must hold at least as many entries as there are images.
 * onPageSelected tracks the visible page so saveImg downloads the one on screen, and the static
 * isHiddle flag holds the details-panel toggle state for every page at once.
 */
package com.braletec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.adapter.RecyclingPagerAdapter;
import com.braletec.utils.PictureLoadingUtil;
import com.braletec.utils.StringUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.widget.HackyViewPager;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Listens to its own pager for page changes and to its back icon for clicks. All page content is
 * built by the inner adapter.
 */
public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	private HackyViewPager mViewPager;
	private  ImageView mIvBack;
	private SamplePagerAdapter mAdapter;
	/**
	 * Public so callers can name the extra; the list stored under it sets the page count.
	 */
	public  static final String BUNDLE_KEY_IMAGES = "bundle_key_images";
	private static final String BUNDLE_KEY_INDEX = "bundle_key_index";

	/**
	 * References to the Intent extras, filled in init and passed straight to the adapter, which is
	 * the only reader.
	 */
	private ArrayList<String> pppuProdatetime;
	private ArrayList<String> pppuLocations;
	private ArrayList<String> pppuTv_xiangji;
	private ArrayList<String> pppuTv_baoguang;
	private ArrayList<String> pppuTv_jiaoduan;
	private ArrayList<String> pppuTv_gaungquan;
	private ArrayList<String> pppuProMake;
	private ArrayList<String> pppuProExposureTime;//图片拍摄时曝光时间
	private ArrayList<String> pppuProIso;
	private ArrayList<String> pppuProModel;
	private ArrayList<String> pppuProFNumber;//f数
	private ArrayList<String> pppuProDatetime;//原始拍摄的日期时间（时区调整后）
	private ArrayList<String> pppuProFocalLength;//图片拍摄时的焦距

	private ArrayList<String> mImageUrls;
	private ArrayList<String> mIds;
	private static final String BUNDLE_KEY_ID = "bundle_key_id";

	private ImageOptions options;
	/**
	 * Options used by every page bind in getView; init builds them before the adapter is created.
	 */
	private ImageOptions loadOptions;
	/**
	 * Index of the visible page, set in init and onPageSelected and read by saveImg.
	 */
	private  int mCurrentPostion = 0;
	private int pppuProMakes = 0;
	/**
	 * Read from the "isHiddle_f" extra, default false; decides whether each page starts with the
	 * back-down icon and the details panel shown.
	 */
	private boolean isHiddle_fF;
	/**
	 * Shared by all pages and instances because it is static: true means the panel was last
	 * hidden. Each ViewHolder constructor resets it, and the back-down click flips it.
	 */
	private static boolean isHiddle = false;//判断是否隐藏的具体值

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
		if(Build.VERSION.SDK_INT >= 19){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= 21){
			// A window feature must be requested before content is set, which is why this precedes
			// setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_image_preview);
		// init looks up views by id, so it can only run after the layout is set.
		init(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			// The back icon closes the preview.
			finish();
			break;
		}
	}

	@SuppressLint("StringFormatInvalid")
	private void saveImg(){
		if(mAdapter != null && mAdapter.getCount() > 0){
			String imgUrl = mAdapter.getItem(mCurrentPostion);
			final String fileName = DEFAULT_SAVE_IMAGE_PATH + getFileName(imgUrl);
			if(!StringUtil.isEmpty(imgUrl)){
				PictureLoadingUtil pictureLoadingUtil = new PictureLoadingUtil(this, DEFAULT_SAVE_IMAGE_PATH);
				pictureLoadingUtil.saveData(imgUrl, new PictureLoadingUtil.UrlPCallback() {
					@Override
					public void onSuccess(String url) {
						Toast.makeText(ImagePreviewActivity.this, "图片已保存->  " + url, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(String url) {
						Toast.makeText(ImagePreviewActivity.this, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
						}
				},getFileName(imgUrl));
			}

		}else {
			Toast.makeText(ImagePreviewActivity.this, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * loadOptions keeps GIFs animated, fits the image inside the view, and shows bg_photo both
	 * while loading and on failure.
	 */
	private void initImageOptions(){
		loadOptions = new ImageOptions.Builder()
				.setIgnoreGif(false)
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
				.setLoadingDrawableId(R.drawable.bg_photo)
				.setFailureDrawableId(R.drawable.bg_photo)
				.build();
		options = new ImageOptions.Builder()
				.setUseMemCache(false)
				.setImageScaleType(ImageView.ScaleType.CENTER)
				.setSize((int)TDevice.getScreenWidth() / 2, (int)TDevice.getScreenHeight() / 2)
				.setConfig(Bitmap.Config.RGB_565)
				.setFadeIn(true)
				.build();
	}

	/**
	 * Returns the text after the last '/'. For example, with "a/b/c.jpg", lastIndexOf gives 3, idx
	 * becomes 4 and the result is "c.jpg"; a string with no '/' gives idx 0 and is returned whole.
	 */
	private String getFileName(String url){
		int idx = url.lastIndexOf('/') + 1;
		return -1 == idx ? System.currentTimeMillis()+".jpeg" : url.substring(idx);
	}

	/**
	 * Reads every extra and builds the adapter from them. Image options must exist before the
	 * adapter binds pages. A list extra that was never put comes back as null from
	 * getStringArrayListExtra.
	 */
	protected void init(Bundle savedInstanceState)
	{

		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

		initImageOptions();

		// This list sets the page count; every detail list below is indexed in parallel with it.
		mImageUrls = getIntent().getStringArrayListExtra(BUNDLE_KEY_IMAGES);

		pppuProMake = getIntent().getStringArrayListExtra("pppuProMake");
		pppuProExposureTime = getIntent().getStringArrayListExtra("pppuProExposureTime");
		pppuProIso = getIntent().getStringArrayListExtra("pppuProIso");
		pppuProModel = getIntent().getStringArrayListExtra("pppuProModel");
		pppuProFNumber = getIntent().getStringArrayListExtra("pppuProFNumber");
		pppuProDatetime = getIntent().getStringArrayListExtra("pppuProDatetime");
		pppuProFocalLength = getIntent().getStringArrayListExtra("pppuProFocalLength");
		pppuProdatetime = getIntent().getStringArrayListExtra("pppuProdatetime");
		//添加具体信息
		pppuLocations = getIntent().getStringArrayListExtra("pppuLocations");
		pppuTv_xiangji = getIntent().getStringArrayListExtra("pppuTv_xiangji");
		pppuTv_baoguang = getIntent().getStringArrayListExtra("pppuTv_baoguang");
		pppuTv_jiaoduan = getIntent().getStringArrayListExtra("pppuTv_jiaoduan");
		pppuTv_gaungquan = getIntent().getStringArrayListExtra("pppuTv_gaungquan");

		isHiddle_fF = getIntent().getBooleanExtra("isHiddle_f",false);
		// Start page, 0 when the caller gave none.
		index = getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);
		mIds = getIntent().getStringArrayListExtra(BUNDLE_KEY_ID);
		mAdapter = new SamplePagerAdapter(mImageUrls,pppuProMake,pppuProExposureTime,pppuProIso,
				pppuProModel, pppuProFNumber,pppuProDatetime,pppuProFocalLength,isHiddle_fF,
				pppuProdatetime,pppuLocations,pppuTv_xiangji,pppuTv_baoguang,
				pppuTv_jiaoduan,pppuTv_gaungquan);
		// Setting the adapter before setCurrentItem lets the pager jump to a page that already
		// exists.
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(index);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
		// Set directly so saveImg targets the start page even before any swipe.
		mCurrentPostion = index;
	}
	/**
	 * Start page read from the Intent; only init uses it.
	 */
	int index;
	/**
	 * Built once when the class loads and ends with a separator, so a file name can be appended
	 * directly.
	 */
	final public static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;

	/**
	 * Entry point for callers. The extra keys written here must match the literal strings init
	 * reads, so renaming a key means changing both places. The lists are passed unchanged, and
	 * their order here differs from the adapter constructor's order.
	 */
	public static void showImagePreview(Context ctx, int index,ArrayList<String> psBeans,
										ArrayList<String> pppuProMake,ArrayList<String> pppuProExposureTime,
										ArrayList<String> pppuProIso,ArrayList<String> pppuProModel,
										ArrayList<String> pppuProFNumber,
										ArrayList<String> pppuProDatetime,ArrayList<String> pppuProFocalLength,
										ArrayList<String> listIds, boolean isHiddle_f,
										ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji,
										ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan,
										ArrayList<String> pppuTv_gaungquan)
	{
		Intent intent = new Intent(ctx, ImagePreviewActivity.class);
		intent.putExtra(BUNDLE_KEY_IMAGES, psBeans);
		intent.putExtra(BUNDLE_KEY_INDEX, index);


		intent.putExtra("pppuProMake",pppuProMake);
		intent.putExtra("pppuProExposureTime",pppuProExposureTime);
		intent.putExtra("pppuProIso",pppuProIso);
		intent.putExtra("pppuProModel",pppuProModel);
		intent.putExtra("pppuProFNumber",pppuProFNumber);
		intent.putExtra("pppuProDatetime",pppuProDatetime);
		intent.putExtra("pppuProFocalLength",pppuProFocalLength);
		// Stored as "isHiddle_f" and read back into isHiddle_fF.
		intent.putExtra("isHiddle_f",isHiddle_f);
		intent.putExtra("pppuProdatetime",pppuProdatetime);
		intent.putExtra("pppuLocations",pppuLocations);
		intent.putExtra("pppuTv_xiangji",pppuTv_xiangji);
		intent.putExtra("pppuTv_baoguang",pppuTv_baoguang);
		intent.putExtra("pppuTv_jiaoduan",pppuTv_jiaoduan);
		intent.putExtra("pppuTv_gaungquan",pppuTv_gaungquan);

		intent.putExtra(BUNDLE_KEY_ID, listIds);
		ctx.startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int idx)
	{
		// Only the settled page matters here; the scroll callbacks above stay empty.
		mCurrentPostion = idx;
	}

	/**
	 * Parses the string as a byte count and turns it into a human-readable size with
	 * Formatter.formatFileSize. Text that is not a decimal number throws NumberFormatException.
	 */
	private String formatSize(String lengthStr) {
		return Formatter.formatFileSize(this, Long.valueOf(lengthStr));
	}

	/**
	 * One page per URL. The constructor replaces every empty initial list with the caller's list
	 * objects, so all lists are shared with the activity and read by position.
	 */
	class SamplePagerAdapter extends RecyclingPagerAdapter
	{
		private ArrayList<String> images = new ArrayList<String>();
		private ArrayList<String> pppuProMake = new ArrayList<String>();
		private ArrayList<String> pppuProExposureTime = new ArrayList<String>();//图片拍摄时曝光时间
		private ArrayList<String> pppuProIso = new ArrayList<String>();
		private ArrayList<String> pppuProModel = new ArrayList<String>();
		private ArrayList<String> pppuProFNumber = new ArrayList<String>();//f数
		private ArrayList<String> pppuProDatetime = new ArrayList<String>();//原始拍摄的日期时间（时区调整后）
		private ArrayList<String> pppuProFocalLength = new ArrayList<String>();//图片拍摄时的焦距

		private ArrayList<String> pppuProdatetime = new ArrayList<String>();
		private ArrayList<String> pppuLocations = new ArrayList<String>();
		private ArrayList<String> pppuTv_xiangji = new ArrayList<String>();
		private ArrayList<String> pppuTv_baoguang = new ArrayList<String>();
		private ArrayList<String> pppuTv_jiaoduan = new ArrayList<String>();
		private ArrayList<String> pppuTv_gaungquan = new ArrayList<String>();
		private boolean isHiddle_f = false;
		SamplePagerAdapter(ArrayList<String> images,ArrayList<String> pppuProMake,
						   ArrayList<String> pppuProExposureTime,ArrayList<String> pppuProIso,
						   ArrayList<String> pppuProModel,ArrayList<String> pppuProFNumber,
						   ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength,
						   boolean isHiddle_fF,
						   ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji,
						   ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan,
						   ArrayList<String> pppuTv_gaungquan)
		{
			this.images = images;
			this.pppuProMake=pppuProMake;
			this.pppuProExposureTime=pppuProExposureTime;
			this.pppuProIso=pppuProIso;
			this.pppuProModel=pppuProModel;
			this.pppuProFNumber=pppuProFNumber;
			this.pppuProDatetime=pppuProDatetime;
			this.pppuProFocalLength=pppuProFocalLength;
			this.isHiddle_f = isHiddle_fF;

			this.pppuProdatetime = pppuProdatetime;
			this.pppuLocations = pppuLocations;
			this.pppuTv_xiangji = pppuTv_xiangji;
			this.pppuTv_baoguang = pppuTv_baoguang;
			this.pppuTv_jiaoduan = pppuTv_jiaoduan;
			this.pppuTv_gaungquan = pppuTv_gaungquan;
		}

		/**
		 * URL for a page; saveImg uses it with mCurrentPostion.
		 */
		public String getItem(int position){
			return images.get(position);
		}
		@Override
		public int getCount()
		{
			return images.size();
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup container)
		{
			final ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_preview_item, null);
				vh = new ViewHolder(convertView,isHiddle_f);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}


			// Tapping the photo itself closes the whole preview.
			vh.image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});

			// Captured as final so the load callbacks can hide the spinner.
			final ProgressBar bar = vh.progress;

			// Counter is one-based: position 2 of 10 images shows "3/10".
			vh.mTvImgIndex.setText((position + 1) + "/" + images.size());
			// The spinner shows before the bind starts. Success, error and cancel each hide it,
			// and onFinished leaves it alone.
			bar.setVisibility(View.VISIBLE);

			x.image().bind(vh.image, images.get(position), loadOptions, new Callback.CommonCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable result) {
					bar.setVisibility(View.GONE);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					bar.setVisibility(View.GONE);
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					bar.setVisibility(View.GONE);
				}

				@Override
				public void onFinished() {

				}
			});

			// This row shows only for a non-empty entry, which is parsed as an int and then shown
			// as a formatted size. A value beyond int range or a non-number is caught and logged,
			// leaving the row visible without new text.
			if (!StringUtils.isEmpty(pppuProMake.get(position))){
				vh.ll_pinpai.setVisibility(View.VISIBLE);
				String pppu_make = pppuProMake.get(position);
				try{
					formatSize("" + pppuProMakes);
					pppuProMakes = Integer.parseInt(pppu_make);
					String textMdsize = formatSize(pppu_make);//格式化尺寸
					vh.tv_pinpai.setText(textMdsize);
				}catch (NumberFormatException e){
					e.printStackTrace();
					TLog.log("当前图片位置错误",e.toString());
				}
			}else {
				vh.ll_pinpai.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(""+pppuProExposureTime.get(position))){
				vh.ll_kuaimen.setVisibility(View.VISIBLE);
				vh.tv_kuaimen.setText(""+pppuProIso.get(position)+"×"+pppuProModel.get(position));
			}else {
				vh.ll_kuaimen.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuProExposureTime.get(position))){
				vh.ll_iso.setVisibility(View.VISIBLE);
				vh.tv_iso.setText(""+pppuProIso.get(position)+"像素");
			}else {
				vh.ll_iso.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuProModel.get(position))){
				vh.ll_xinghao.setVisibility(View.VISIBLE);
				vh.tv_xinghao.setText(""+pppuProModel.get(position)+"像素");
			}else {
				vh.ll_xinghao.setVisibility(View.GONE);
			}

			// Each block from here on shows its row with the entry's text when that entry is
			// non-empty and hides it otherwise, so a recycled view never keeps a row from an
			// earlier page.
			if (!StringUtils.isEmpty(pppuProFNumber.get(position))){
				vh.ll_jingtou.setVisibility(View.VISIBLE);
				vh.tv_jingtou.setText(""+pppuProFNumber.get(position));
			}else {
				vh.ll_jingtou.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuProDatetime.get(position))){
				vh.ll_shijian.setVisibility(View.VISIBLE);
				vh.tv_shijian.setText(""+pppuProDatetime.get(position));
			}else {
				vh.ll_shijian.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuProFocalLength.get(position))){
				vh.ll_jiaoju.setVisibility(View.VISIBLE);
				vh.tv_jiaoju.setText(""+pppuProFocalLength.get(position));
			}else {
				vh.ll_jiaoju.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuProdatetime.get(position))){
				vh.Prodatetime.setVisibility(View.VISIBLE);
				vh.Prodatetime.setText(""+pppuProdatetime.get(position));
			}else {
				vh.Prodatetime.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuLocations.get(position))){
				vh.Locations.setVisibility(View.GONE);
			}else {
				vh.Locations.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuTv_xiangji.get(position))){
				vh.Ll_xiangji.setVisibility(View.VISIBLE);
				vh.Tv_xiangji.setText(""+pppuTv_xiangji.get(position));
			}else {
				vh.Ll_xiangji.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuTv_baoguang.get(position))){
				vh.Ll_baoguang.setVisibility(View.VISIBLE);
				vh.Tv_baoguang.setText(""+pppuTv_baoguang.get(position));
			}else {
				vh.Ll_baoguang.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuTv_jiaoduan.get(position))){
				vh.Ll_jiaoduan.setVisibility(View.VISIBLE);
				vh.Tv_jiaoduan.setText(""+pppuTv_jiaoduan.get(position));
			}else {
				vh.Ll_jiaoduan.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(pppuTv_gaungquan.get(position))){
				vh.Ll_gaungquan.setVisibility(View.VISIBLE);
				vh.Tv_gaungquan.setText(""+pppuTv_gaungquan.get(position));
			}else {
				vh.Ll_gaungquan.setVisibility(View.GONE);
			}

			// Set on every bind, not only on inflation, so recycled views follow the flag too.
			if (isHiddle_f) {
				vh.iv_back_down.setVisibility(View.VISIBLE);
			}else {
				vh.iv_back_down.setVisibility(View.GONE);
			}
			vh.iv_back_down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows a toast when all thirteen entries for this page are empty. Otherwise
					// it flips the shared static isHiddle and shows or hides this page's panel.
					// Because the flag is shared, a tap on any page acts on the value left by the
					// last toggle or the last ViewHolder created.
					if (StringUtils.isEmpty(pppuProMake.get(position))&&StringUtils.isEmpty(pppuProExposureTime.get(position))
							&&StringUtils.isEmpty(pppuProIso.get(position))
							&&StringUtils.isEmpty(pppuProModel.get(position))
							&&StringUtils.isEmpty(pppuProFNumber.get(position))
							&&StringUtils.isEmpty(pppuProDatetime.get(position))
							&&StringUtils.isEmpty(pppuProFocalLength.get(position))
							&&StringUtils.isEmpty(pppuProdatetime.get(position))
							&&StringUtils.isEmpty(pppuLocations.get(position))
							&&StringUtils.isEmpty(pppuTv_xiangji.get(position))
							&&StringUtils.isEmpty(pppuTv_baoguang.get(position))
							&&StringUtils.isEmpty(pppuTv_jiaoduan.get(position))
							&&StringUtils.isEmpty(pppuTv_gaungquan.get(position))){
						showshortToast("没有物理信息");
					} else {
						if (isHiddle){
							vh.ll_picProperty.setVisibility(View.VISIBLE);
							isHiddle = false;
						}else {
							vh.ll_picProperty.setVisibility(View.GONE);
							isHiddle = true;
						}
					}
				}
			});


			vh.mIvMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves the page in mCurrentPostion, which is the page in view when this icon
					// is tapped.
					saveImg();
				}
			});

			vh.mIvShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches the child views of one inflated page so rebinding skips repeated lookups. Its
	 * constructor also sets the panel's starting visibility.
	 */
	static class ViewHolder
	{
		PhotoView image;
		ProgressBar progress;
		TextView mTvImgIndex;
		ImageView mIvMore;
		ImageView mIvShare,iv_back_down;
		TextView tv_pinpai,tv_kuaimen,tv_iso,tv_xinghao,tv_jingtou,tv_shijian,tv_jiaoju;
		LinearLayout ll_pinpai,ll_kuaimen, ll_iso, ll_xinghao, ll_jingtou,ll_shijian,ll_jiaoju,
				ll_picProperty;
		TextView Daxiao,Prodatetime,Locations,Tv_xiangji;
		LinearLayout Ll_pinpai,Ll_xiangji;
		TextView Tv_baoguang;
		LinearLayout Ll_baoguang;
		TextView Tv_jiaoduan;
		LinearLayout Ll_jiaoduan;
		TextView Tv_gaungquan;
		LinearLayout Ll_gaungquan;

		/**
		 * Besides finding views, this writes the static isHiddle. With the flag true, the panel
		 * and icon show and isHiddle becomes false; otherwise both are hidden and isHiddle becomes
		 * true. Every new inflation therefore resets the toggle shared by all pages.
		 */
		ViewHolder(View layout, boolean isHiddle_f)
		{
			image = (PhotoView) layout.findViewById(R.id.photoview);
			progress = (ProgressBar) layout.findViewById(R.id.progress);
			mTvImgIndex = (TextView) layout.findViewById(R.id.tv_img_index);
			mIvMore = (ImageView) layout.findViewById(R.id.iv_more);
			mIvShare = (ImageView) layout.findViewById(R.id.iv_share);
			iv_back_down = (ImageView) layout.findViewById(R.id.iv_back_down);
			tv_pinpai = (TextView) layout.findViewById(R.id.tv_pinpai);
			tv_kuaimen = (TextView) layout.findViewById(R.id.tv_kuaimen);
			tv_iso = (TextView) layout.findViewById(R.id.tv_iso);
			tv_xinghao = (TextView) layout.findViewById(R.id.tv_xinghao);
			tv_jingtou = (TextView) layout.findViewById(R.id.tv_jingtou);
			tv_shijian = (TextView) layout.findViewById(R.id.tv_shijian);
			tv_jiaoju = (TextView) layout.findViewById(R.id.tv_jiaoju);

			ll_pinpai = (LinearLayout) layout.findViewById(R.id.ll_pinpai);
			ll_kuaimen = (LinearLayout) layout.findViewById(R.id.ll_kuaimen);
			ll_iso = (LinearLayout) layout.findViewById(R.id.ll_iso);
			ll_xinghao = (LinearLayout) layout.findViewById(R.id.ll_xinghao);
			ll_jingtou = (LinearLayout) layout.findViewById(R.id.ll_jingtou);
			ll_shijian = (LinearLayout) layout.findViewById(R.id.ll_shijian);
			ll_jiaoju = (LinearLayout) layout.findViewById(R.id.ll_jiaoju);

			ll_picProperty = (LinearLayout) layout.findViewById(R.id.ll_picProperty);

			if (isHiddle_f) {
				iv_back_down.setVisibility(View.VISIBLE);
				ll_picProperty.setVisibility(View.VISIBLE);
				isHiddle = false;
			}else {
				iv_back_down.setVisibility(View.GONE);
				ll_picProperty.setVisibility(View.GONE);
				isHiddle = true;
			}

			// These lookups do not depend on the visibility block above, so their position after
			// it does not matter.
			Prodatetime = (TextView) layout.findViewById(R.id.prodatetime);
			Locations = (TextView) layout.findViewById(R.id.locations);
			Tv_xiangji = (TextView) layout.findViewById(R.id.tv_xiangji);
			Ll_xiangji = (LinearLayout) layout.findViewById(R.id.ll_xiangji);
			Tv_baoguang = (TextView) layout.findViewById(R.id.tv_baoguang);
			Ll_baoguang = (LinearLayout) layout.findViewById(R.id.ll_baoguang);
			Tv_jiaoduan = (TextView) layout.findViewById(R.id.tv_jiaoduan);
			Ll_jiaoduan = (LinearLayout) layout.findViewById(R.id.ll_jiaoduan);
			Tv_gaungquan = (TextView) layout.findViewById(R.id.tv_gaungquan);
			Ll_gaungquan = (LinearLayout) layout.findViewById(R.id.ll_gaungquan);
		}

	}
}
