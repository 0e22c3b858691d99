/*
 * Builds a post from images picked in one of three ways, set by the "TYPE_SHAITU" intent extra
 * ("相机", "相册" or "图库"), and uploads it with the signed-in user's id, tags and description. On
 * creation it reads the stored login entries, highlights one of three label views from the first
 * entry's label, requests the tag list for the pop-up grid, and at once opens the camera (request
 * 1), the local picker (request 2) or the library picker (request 3). onActivityResult fills mList
 * or selectedImgs and swaps the add button for the image grid. Tapping finish sends "图库" posts as
 * one request of comma-joined ids; camera and album posts first upload mList's first image as the
 * cover, then each remaining image against the phId the server returns. The finish button is
 * disabled on tap and enabled again when validation fails, the server reports failure or a request
 * errors.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.braletec.R;
import com.braletec.adapter.AddImageToAdapter;
import com.braletec.adapter.MyGridViewAdapter;
import com.braletec.adapter.UploadImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomGridView;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * Uses members it inherits rather than declares: braletecApp, xUtilsParams, the actionbar text
 * views, dialog, showshortToast and logi.
 */
public class CreateShaituActivity extends BaseActivity {
	/**
	 * Camera output file, set when the capture starts and again when it returns; createShaitu
	 * uploads it directly for "相机" posts instead of resolving mList's first uri.
	 */
	private File file = null;
	private TextView user_name, user_biaoqian,biaoqian_zhuce, biaoqian_zhiye, biaoqian_zhuanye;
	private CustomGridView mGridView;
	private EditText et_describe;
	private UploadImageAdapter mGridAdapter;
	private ImageView iv_add_image, iv_test;
	/**
	 * Login entries decoded from preferences; only index 0 is read (name, label, user id), so an
	 * empty list throws in initView.
	 */
	public List<LoginInfoDate> list;
	private View tag_line;
	private String user_label;
	private String type_shaitu;
	/**
	 * Universal Image Loader options for the camera and album grid: memory cache only, and RGB_565
	 * uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(false)// 内存缓存，不缓存到本地
			.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
			.showImageOnFail(R.drawable.dangkr_no_picture_small)
			.showImageOnLoading(R.drawable.dangkr_no_picture_small)
			.bitmapConfig(Bitmap.Config.RGB_565)
			// 设置图片的解码类型
			.displayer(new SimpleBitmapDisplayer())
			.build();
	/**
	 * xUtils options for the library grid: 15 px corner radius, height capped at 300 with width
	 * left at 0.
	 */
	ImageOptions options01 = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setRadius(15)//设置圆角
	.setFadeIn(true).setSize(0, 300).setLoadingDrawableId(R.drawable.lodings).build();
	
	LocalImageHelper.LocalFile localFile;
	/**
	 * Images for the camera and album flows; index 0 becomes the cover and indices 1 and up are
	 * uploaded after it.
	 */
	List<LocalImageHelper.LocalFile> mList;
	private RelativeLayout rl_tags;
	private TextView tv_tags;
	private PopupWindow popupWindow;
	private WaitDialog _waitDialog;
	private boolean hasNext;
	/**
	 * Null until request 3 returns OK; createShaituPic treats null as no selection.
	 */
	private List<AllLibraryBean.AllLibrary> selectedImgs;// 图库上传图片

	private List<ImageSort> sortList;// 图片类型列表
	/**
	 * Selected tag names, each followed by a comma, e.g. "A,B,"; its text is what tv_tags shows.
	 */
	private StringBuffer sb;
	private String s1,s2,s3;
	private StringBuffer sb2;
	/**
	 * Grid positions currently toggled on in the tag pop-up; kept across pop-up openings.
	 */
	private List<Integer> list_position;
	private AddImageToAdapter selectAdapter;
	String phIds;

	/**
	 * initView must run before initData, since initData reads list and the views it finds;
	 * initData ends by launching a picker.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_shaitu);
		initView();
		initData();
		setStatuBar(2);
	}

	public void initView() {
		super.initView();
		initActionbarData();
		SharedPreferences sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		// Decodes the login entries saved under the same key as the preference file name.
		list = braletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
		user_name = (TextView) findViewById(R.id.user_name);
		user_biaoqian = (TextView) findViewById(R.id.user_biaoqian);
		biaoqian_zhuce = (TextView) findViewById(R.id.biaoqian_zhuce);
		biaoqian_zhiye = (TextView) findViewById(R.id.biaoqian_zhiye);
		biaoqian_zhuanye = (TextView) findViewById(R.id.biaoqian_zhuanye);
		et_describe = (EditText) findViewById(R.id.et_describe);
		iv_add_image = (ImageView) findViewById(R.id.iv_add_image);
		// Label from the first login entry decides which of the three label views starts
		// highlighted below.
		user_label = list.get(0).getPpuLabel();
		mGridView = (CustomGridView) findViewById(R.id.gridView);
		rl_tags = (RelativeLayout) findViewById(R.id.rl_tags);
		tv_tags = (TextView) findViewById(R.id.tv_tags);
		tag_line = findViewById(R.id.tag_line);
		// 填写标签
		if (!TextUtils.isEmpty(user_label)) {
			// Entered for any label other than "注册摄影师"; that value takes the final else, which
			// highlights biaoqian_zhuce.
			if (user_label != "注册摄影师" && !user_label.equals("注册摄影师")) {
				// Labels other than both fixed values highlight biaoqian_zhuanye and show the
				// label itself.
				if (user_label != "职业摄影师"&& !user_label.equals("职业摄影师")) {
					user_biaoqian.setText(user_label);
					biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
					biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
					user_biaoqian.setText(user_label);
					biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
					biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
					biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
					biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.white));
				}
				else {
					user_biaoqian.setText(user_label);
					biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
					biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
					// For "职业摄影师" the shown label becomes biaoqian_zhiye's own text, replacing the
					// value set two lines earlier.
					user_biaoqian.setText(biaoqian_zhiye.getText().toString());
					biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
					biaoqian_zhiye.setTextColor(getResources().getColor(R.color.white));
					biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
					biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));
				}
			}else {
				user_biaoqian.setText(user_label);
				biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choiced);
				biaoqian_zhuce.setTextColor(getResources().getColor(R.color.white));
				user_biaoqian.setText(user_label);
				biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
				biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));
			}

		}

		iv_test = (ImageView) findViewById(R.id.iv_test);
	}

	public void initData() {
		super.initData();
		iv_add_image.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
		actionbar_left_text.setOnClickListener(this);
		if (mList == null) {
			mList = new ArrayList<LocalImageHelper.LocalFile>();
		}
		user_name.setText(list.get(0).getPpuName());
		// Must be present: choicePic and onClick call equals on it, so a missing extra throws.
		type_shaitu = getIntent().getStringExtra("TYPE_SHAITU");
		// Opens the matching picker as soon as the screen starts, so the user lands in camera or
		// gallery first.
		choicePic();

		// 选择标签
		rl_tags.setOnClickListener(this);
		// The buffers and lists are created before getTagData so the tag callback and pop-up
		// clicks always have them to write to.
		sb = new StringBuffer();
		sb2 = new StringBuffer();
		sortList = new ArrayList<ImageSort>();
		list_position = new ArrayList<Integer>();
		getTagData();
	}

	private void initActionbarData() {
		setActionbarContentText(R.string.cancel, R.string.createShaitu,R.string.finish);
		setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE,View.VISIBLE, View.VISIBLE);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_left_text:
			this.finish();
			break;
		// The button is disabled before the request so repeat taps send nothing more; failure
		// paths enable it again.
		case R.id.actionbar_right_text:
			if (type_shaitu.equals("图库")) {
				actionbar_right_text.setClickable(false);
				createShaituPic();
			} else {
				actionbar_right_text.setClickable(false);
				createShaitu();
			}
			break;
		case R.id.biaoqian_zhuce:
			biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.white));
			user_biaoqian.setText(biaoqian_zhuce.getText().toString());
			biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
			biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));
			break;

		case R.id.biaoqian_zhiye:
			biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
			user_biaoqian.setText(biaoqian_zhiye.getText().toString());
			biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.white));
			biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));
			break;
		case R.id.biaoqian_zhuanye:
			biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
			user_biaoqian.setText(biaoqian_zhuanye.getText().toString());
			biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
			biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rl_tags:
			showPullDownView();
			break;
		case R.id.iv_add_image:
			// Adding from the library uses request 3; every other type, the camera included, opens
			// the local picker with request 2.
			if (type_shaitu.equals("图库")) {// 添加多张
				Intent intent = new Intent(this, ShaituImagActivity.class);
				startActivityForResult(intent, 3);
			} else {
				Intent intent = new Intent(this, ShowImageLibrary.class);
				intent.putExtra("requestType", "apply_action");
				startActivityForResult(intent, 2);
			}
			break;
		default:
			break;
		}
	}

	/** 显示弹窗 */
	private void showPullDownView() {
		// popupWindow is reset to null right after showing, so each tap reaches the else branch
		// and builds a new window; closing is left to outside touches set in initmPopupWindowView.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initmPopupWindowView();
			popupWindow.showAsDropDown(tag_line);
			popupWindow = null;
		}
	}

	private void initmPopupWindowView() {
		// 获取自定义布局文件pouwindow_item.xml的视图
		View contentView = getLayoutInflater().inflate(R.layout.pouwindow_item,null, false);
		// 创建PopupWindow实例，宽度和高度都为MATCH_PARENT
		popupWindow = new PopupWindow(contentView, -1,-1, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Alpha 0 makes the background fully transparent; a background drawable is set so that
		// outside touches can close the window.
		ColorDrawable dw = new ColorDrawable(0x00);
		popupWindow.setBackgroundDrawable(dw);
		GridView my_gridview = (GridView) contentView.findViewById(R.id.my_gridview);
		// Built from the current sortList each time, so tags that arrive after the pop-up opens
		// show on the next opening.
		MyGridViewAdapter adapter = new MyGridViewAdapter(sortList, this);
		my_gridview.setAdapter(adapter);
		my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView textView = (TextView) view.findViewById(R.id.my_tag_item_text);
				final SharedPreferences sp = braletecApp.getSharedPreferences("tag_and_desc");
				String s = sp.getString("tag", "");
				// Toggles a tag: first tap turns it orange and appends "name,", a second tap greys
				// it and cuts "name," out; e.g. "人像,风景," with 人像 tapped again becomes "风景,".
				if (!list_position.contains(position)) {
					textView.setTextColor(Color.parseColor("#FF6800"));
					list_position.add(position);
					sb.append(sortList.get(position).getPptTypeName() + ",");
				} else {
					textView.setTextColor(Color.parseColor("#A3A3A3"));
					// Boxing to Integer calls remove(Object), removing the value position rather
					// than the element at that index; for position 2 the entry 2 goes, not the
					// third item.
					list_position.remove((Integer) position);
					s1 = sb.toString();
					s2 = s1.replace(sortList.get(position).getPptTypeName()+ ",", "");
					sb = new StringBuffer(s2);
				}
				// The trailing comma stays in tv_tags, and that text is sent as the tags for
				// library and album posts.
				s3 = sb.toString();
				tv_tags.setText(s3);
			}
		});
	}

	/**
	 * Without a network the request is skipped and sortList stays empty, leaving the pop-up grid
	 * blank.
	 */
	private void getTagData() {
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.GetSortReq(imageSortCallback);
		} else {
			showshortToast(R.string.no_network);
		}
	}

	/**
	 * Parses the response with Gson as ImageSortList and appends its data to sortList; parse
	 * errors are logged and the inherited dialog hidden.
	 */
	Callback.CacheCallback imageSortCallback = new SimpleCallback() {
		public void onSuccess(String result) {
			TLog.log(result + "---------- 图片类型列表");
			Gson gson = new Gson();
			try {
				ImageSortList imageSortList = gson.fromJson(result,
						ImageSortList.class);
				sortList.addAll(imageSortList.getData());
			} catch (Exception e) {
				logi("解析异常" + e.toString() + e.getMessage());
				dialog.hide();
			}
		}

		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			showshortToast("连接服务器超时");
		}

	};

	/**
	 * Library-flow result: any completed response counts as success, with no success field read;
	 * it broadcasts SHAITU_CREATE_REFRESH for listeners and closes the screen.
	 */
	private Callback.CacheCallback uploadShaituCoverCallBack01 = new SimpleCallback() {
		public void onSuccess(String result) {
			showshortToast("创建晒图成功");
			Intent sendIntent = new Intent();
			sendIntent.setAction(Contacts.SHAITU_CREATE_REFRESH);
			sendBroadcast(sendIntent);
			CreateShaituActivity.this.finish();
			actionbar_right_text.setClickable(false);
		}

		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			hideWaitDialog();
			actionbar_right_text.setClickable(true);
		}
	};

	/** 用图库中选择的图片创建晒图 */
	private void createShaituPic() {
		// Joins the chosen ids with commas, e.g. ids 12 and 15 give "12,15," and then "12,15"; an
		// empty list after deletions yields "" and the same prompt as no selection.
		if (selectedImgs == null) {
			showshortToast("请选择图片");
			actionbar_right_text.setClickable(true);
		} else {
			sb2 = new StringBuffer();
			for (int i = 0; i < selectedImgs.size(); i++) {
				AllLibraryBean.AllLibrary data = selectedImgs.get(i);
				sb2.append(data.getPhId() + ",");
			}
			phIds = sb2.toString();
			if (StringUtils.isEmpty(phIds)) {
				showshortToast("请选择图片");
				actionbar_right_text.setClickable(true);
			} else {
				// phIds has at least one character here, so dropping the last one removes only the
				// trailing comma.
				phIds = phIds.substring(0, phIds.length() - 1);
				xUtilsParams.UploadSunningPhotoByIdReq(uploadShaituCoverCallBack01, list.get(0).getPpuId(), tv_tags.getText().toString(),
						 et_describe.getText().toString(), phIds);
			}
		}
	}

	/**
	 * Cover upload result: a true "success" field yields the new post's "phId", and each image
	 * from index 1 on is sent as its own request tied to it.
	 */
	private Callback.CacheCallback uploadShaituCoverCallBack = new SimpleCallback() {
		public void onSuccess(String result) {
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
			if (isSuccess) {
				actionbar_right_text.setClickable(false);
				LocalImageHelper.getInstance().clear();//选中的已发出, 图库的上传页不再带上它们
				String phId = JsonUtils.getStringFromJson(result, "phId");
				hideWaitDialog();
				// With three images, indices 1 and 2 go out as two requests, each reporting to
				// uploadShaituCallBack; a single-image post just closes the screen.
				if (mList.size() > 1) {
					for (int i = 1; i < mList.size(); i++) {
						xUtilsParams.UploadImageShaituReq(uploadShaituCallBack,
								url2Paht(mList.get(i).getThumbnailUri()), phId,
								list.get(0).getPpuId());
					}
				} else {
					CreateShaituActivity.this.finish();
				}
			} else {
				// On failure the server's "msg" text is shown and the button becomes tappable
				// again.
				String msg = JsonUtils.getStringFromJson(result, "msg");
				hideWaitDialog();
				showshortToast(msg);
				actionbar_right_text.setClickable(true);

			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Like the other error paths, this cover-upload failure enables the button again.
			actionbar_right_text.setClickable(true);
			showshortToast(R.string.error_canno_connect_server);
			hideWaitDialog();
		}
	};
	/**
	 * Result of each extra-image upload: on success it broadcasts the refresh action and closes
	 * the screen.
	 */
	private Callback.CacheCallback uploadShaituCallBack = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			showshortToast("创建晒图成功");
			Intent sendIntent = new Intent();
			sendIntent.setAction(Contacts.SHAITU_CREATE_REFRESH);
			sendBroadcast(sendIntent);
			CreateShaituActivity.this.finish();
			actionbar_right_text.setClickable(false);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			hideWaitDialog();
			actionbar_right_text.setClickable(true);
		}
	};

	/**
	 * Checks the user name and that mList holds an image, then shows the wait dialog and sends the
	 * cover; a type other than "相机" or "相册" sends nothing and leaves the button disabled.
	 */
	private void createShaitu() {

		if (StringUtils.isEmpty(user_name.getText().toString())) {
			showshortToast("请输入用户名");
			actionbar_right_text.setClickable(true);
		} else if (mList.size() == 0) {
			showshortToast("请选择图片");
			actionbar_right_text.setClickable(true);
		} else {
			showWaitDialog("正在上传封面图");
			if (type_shaitu.equals("相机")) {
				if (file == null) {
					showshortToast("file == null");
					// With no camera file, the first item's thumbnail uri is resolved to a file by
					// url2Paht instead.
					xUtilsParams.UploadImageShaituCoverReq(uploadShaituCoverCallBack, url2Paht(mList.get(0).getThumbnailUri()),
							list.get(0).getPpuId(), user_biaoqian.getText().toString(), et_describe.getText().toString());
				} else {
					// Camera posts send the highlighted label text as the tag, while album posts
					// below send tv_tags.
					xUtilsParams.UploadImageShaituCoverReq(uploadShaituCoverCallBack, file,
							list.get(0).getPpuId(), user_biaoqian.getText().toString(), et_describe.getText().toString());
				}

			} else if (type_shaitu.equals("相册")) {
				xUtilsParams.UploadImageShaituCoverReq(uploadShaituCoverCallBack, url2Paht(mList.get(0).getThumbnailUri()),
						list.get(0).getPpuId(), tv_tags.getText().toString(), et_describe.getText().toString());
			}
		}

	}

	/**
	 * Request codes: 1 camera, 2 local picker, 3 library picker; only case 3 reads resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// Reads back the path stored by setCameraImgPath in chooisePhoteGraph; empty means no
			// capture path was prepared.
			String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
			if (TextUtils.isEmpty(cameraPath)) {
				showshortToast("图片获取失败");
				return;
			}
			file = new File(cameraPath);
			// Success is judged by the output file existing, not by resultCode.
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				localFile = new LocalImageHelper.LocalFile();
				localFile.setThumbnailUri(uri.toString());
				localFile.setOriginalUri(uri.toString());
				// EXIF rotation is kept on the LocalFile so the image can be shown upright.
				int degree = getBitmapDegree(cameraPath);
				localFile.setOrientation(degree);
				// The shared selection is emptied first so it holds just this photo, then flagged
				// as an OK result.
				if (LocalImageHelper.getInstance().getCheckedItems().size() != 0) {
					LocalImageHelper.getInstance().getCheckedItems().clear();
				}
				LocalImageHelper.getInstance().getCheckedItems().add(localFile);
				LocalImageHelper.getInstance().setResultOk(true);
				LocalImageHelper.getInstance().getCurrentSize();
				TLog.log("照片路径uri：" + uri.toString());
				TLog.log("照片路径file：" + file.toString());
				TLog.log("照片路径cameraPath：" + cameraPath.toString());
				new Thread(new Runnable() {
					@Override
					public void run() {
					}
				});
				// mList is replaced by the one-photo selection, keeping the cover at index 0.
				if (mList.size() != 0) {
					mList.clear();
				}
				mList.addAll(LocalImageHelper.getInstance().getCheckedItems());

				// Announces the captured photo under "localFile_one" to any receiver of
				// IMAGE_CHOICE_BROCAST.
				Intent intent = new Intent();
				intent.setAction(Contacts.IMAGE_CHOICE_BROCAST);
				intent.putExtra("localFile_one", localFile);
				sendBroadcast(intent);

				// The first result swaps the add button for the grid; later results leave the grid
				// showing.
				if (mGridView.getVisibility() == View.GONE) {
					iv_add_image.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
				}

				mGridAdapter = new UploadImageAdapter(mList, this, options, "create_shaitu");
				mGridView.setAdapter(mGridAdapter);

				new Handler().postDelayed(new Runnable() {
					public void run() {
					}

				}, 1000);
			} else {
				showshortToast("图片获取失败");
			}
			break;
		case 2:
			// The OK flag is cleared so a later return without a new choice does not reapply the
			// old selection.
			if (LocalImageHelper.getInstance().isResultOk()) {
				LocalImageHelper.getInstance().setResultOk(false);
				final List<LocalImageHelper.LocalFile> files = LocalImageHelper
						.getInstance().getCheckedItems();
				// The picker's checked items replace mList, so the first checked image becomes the
				// cover.
				mList.clear();
				mList.addAll(files);
				if (mGridView.getVisibility() == View.GONE) {
					iv_add_image.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
				}
				mGridAdapter = new UploadImageAdapter(mList, this, options,
						"apply_action");
				mGridView.setAdapter(mGridAdapter);
			}
			break;
		case 3:
			// -1 is RESULT_OK; data is then assumed to carry the selected list under
			// LOCAL_IMAGE_URL.
			if (-1 == resultCode) {
				selectedImgs = (List<AllLibraryBean.AllLibrary>) data.getSerializableExtra(Contacts.LOCAL_IMAGE_URL);
				selectAdapter = new AddImageToAdapter(selectedImgs, this, options01);
				// Deleting removes the item from selectedImgs, the list createShaituPic reads, and
				// redraws the grid.
				selectAdapter.setOnClickDeleteListener(new OnClickInterface(){
					@Override
					public void onClick(int position, View view) {
						selectedImgs.remove(position);
						selectAdapter.notifyDataSetChanged();
					}
					
				});
				// Reopens the library picker with the current selection; its result returns to
				// this case and replaces selectedImgs and the adapter.
				selectAdapter.setOnClickAddListener(new OnClickInterface(){
					@Override
					public void onClick(int position, View view) {
						Intent intent = new Intent(CreateShaituActivity.this, ShaituImagActivity.class);
						intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) selectedImgs);// 把数据传过去
						startActivityForResult(intent, 3);
					}
					
				});

				if (mGridView.getVisibility() == View.GONE) {
					iv_add_image.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
				}
				mGridView.setAdapter(selectAdapter);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees; other orientations, a missing tag or
	 * an IOException give 0.
	 */
	private int getBitmapDegree(String fileImgPath) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(fileImgPath);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Gates showing and hiding the wait dialog; set true here and not changed by this class.
	 */
	protected boolean _isVisible = true;

	/**
	 * An unrecognised type launches nothing; "图库" passes entry 0 to the library picker.
	 */
	public void choicePic() {
		if (type_shaitu.equals("相机")) {
			chooisePhoteGraph();
		} else if (type_shaitu.equals("相册")) {
			Intent intent = new Intent(this, ShowImageLibrary.class);
			intent.putExtra("requestType", "apply_action");
			startActivityForResult(intent, 2);
		} else if (type_shaitu.equals("图库")) {
			Intent intent = new Intent(this, ShaituImagActivity.class);
			intent.putExtra("entry", 0);// 给入口标志值
			startActivityForResult(intent, 3);
		}
	}

	/**
	 * LocalImageHelper creates and remembers the output path; EXTRA_OUTPUT tells the camera to
	 * write there, and case 1 reads the same path back.
	 */
	private void chooisePhoteGraph() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
		file = new File(cameraPath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	@SuppressWarnings("deprecation")
	private File url2Paht(String result) {
		File myFile = null;
		try {
			Uri imgURL = Uri.parse(result);
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = managedQuery(imgURL, proj, null, null,
					null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			TLog.log("转换后的路径" + img_path);
			myFile = new File(img_path);
		} catch (Exception e) {
			myFile =  new File(result);
		}
		return myFile;
	}

	/**
	 * Both overloads resolve to a message string and reach the String version.
	 */
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * One dialog is created and reused while shown, with its message updated on every call.
	 */
	public WaitDialog showWaitDialog(String message) {
		if (_isVisible) {
			if (_waitDialog == null) {
				_waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			if (_waitDialog != null) {
				_waitDialog.setMessage(message);
				_waitDialog.show();
			}

			return _waitDialog;
		}
		return null;
	}

	/**
	 * Dismisses the dialog and clears it so the next show builds a new one; dismiss exceptions are
	 * only printed.
	 */
	public void hideWaitDialog() {
		if (_isVisible && _waitDialog != null) {
			try {
				_waitDialog.dismiss();
				_waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
