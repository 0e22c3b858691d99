/*
 * Runs a form screen where a user applies to publish an activity or, when started in edit mode,
 * changes an existing one. Intent extras pick the mode and prefill the fields. A cover picked from
 * the camera or gallery sets `file`, `hasPicture` and `isUploadCover`. On submit, applyActivity
 * validates the fields and chains requests: the cover upload ends in mCallbackPic, which stores
 * the returned URLs and size and then calls applyAct or editAct, ending in mCallbackApply or
 * editActCallback. The `isClickable` flag gates submit: it is cleared once validation passes and
 * set again by onStart or by any failure path.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyApplyActBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.ImageEditText;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomDialog2;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ApplyActionActivity02 extends BaseActivity {
	/**
	 * Request codes for startActivityForResult: ACTIVITY_IMAGE marks a camera capture and
	 * COVER_IMAGE a gallery pick, and onActivityResult switches on them.
	 */
	private static final int ACTIVITY_IMAGE = 1;
	private static final int COVER_IMAGE = 0;
	/**
	 * Read from the last entry of the stored login list at submit time and sent with both the
	 * create and the edit request.
	 */
	String ppuId;
	private EditText et_applyaction_username;
	private EditText et_applyaction_name;
	private EditText et_applyaction_dec;
	private EditText et_applyaction_reward;
	private ImageEditText mMixEt;
	private TextView tv_applyaction_starttime;
	private TextView tv_applyaction_endtime;
	private RelativeLayout ll_applyaction_starttime;
	private RelativeLayout ll_applyaction_endtime;
	private DatePickerDialog startTimeDia;
	private DatePickerDialog endTimeDia;
	private TextView tv_now_apply;

	private ImageView mCoverImage;
	private RelativeLayout cornerRL;
	private CustomDialog2 mLoadImageDia;
	private TextView mPhotograph;
	private TextView mUploadimg;
	private TextView mLibrary;
	private TextView mCancel;
	/**
	 * Gates showWaitDialog and hideWaitDialog; it starts true and no code in this class changes
	 * it.
	 */
	protected boolean _isVisible = true;

	String uName;
	String aName;
	/**
	 * Form values are copied from the views by applyActivity before validation; the later request
	 * methods read these fields, not the views.
	 */
	String aDesc, mixNativePath, startTime, endTime;
	String mixEt, aReward;
	String typeId;
	/**
	 * Local file of the chosen cover, sent by the cover upload request; it stays null until a pick
	 * or capture succeeds.
	 */
	private File file = null;

	public BraletecApp braletecApp = BraletecApp.newInstance();
	/**
	 * Universal Image Loader options for previewing the local cover: memory cache only, RGB_565 at
	 * two bytes per pixel, and one placeholder for loading, failure and an empty URI.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
			.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
			.showImageOnFail(R.drawable.dangkr_no_picture_small).showImageOnLoading(R.drawable.dangkr_no_picture_small)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();

	/**
	 * xUtils options for showing the existing remote cover in edit mode: width 150 with height 0,
	 * cropped and scaled FIT_XY.
	 */
	private ImageOptions xOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
			.setImageScaleType(ImageView.ScaleType.FIT_XY).setFadeIn(true).setCrop(true).setUseMemCache(true)
			.setSize(150, 0).setSquare(false).setParamsBuilder(new ImageOptions.ParamsBuilder() {
				@Override
				public RequestParams buildParams(RequestParams params, ImageOptions options) {
					// The int cast applies to maxMemory() before the division, so the cache gets a
					// third of the heap limit; for example, a 192 MB limit gives 64 MB. Entries
					// expire after 30000 ms and connections time out after 5000 ms.
					params.setCacheSize((int) Runtime.getRuntime().maxMemory() / 3);
					params.setCacheMaxAge(30000L);
					params.setConnectTimeout(5000);
					return params;
				}
			}).setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings)
			.setFailureDrawableId(R.drawable.lodings).build();
	/**
	 * Set together with file on a successful pick; create mode needs both before it submits.
	 */
	private boolean hasPicture = false;
	/**
	 * Login records parsed from shared preferences in initData; applyActivity uses the ppuId of
	 * the last one.
	 */
	List<LoginInfoDate> list;
	private WaitDialog _waitDialog;
	private LinkedList<String> mList;
	/**
	 * Starts false; onStart sets it true, so submit works only once the screen has started.
	 */
	private boolean isClickable = false;
	/**
	 * Edit mode from the intent: it drops the cover requirement and routes submit to editAct.
	 */
	private boolean isEditAct = false;
	private MyApplyActBean.PhActivitiesListEntity activityInfo;
	/**
	 * Filled from the upload response fields smallPic and Original, and sent by applyAct and
	 * editAct.
	 */
	public String activityCoverImgUrl;
	public String originalImgUrl;
	/**
	 * Cover pixel size from the upload response, sent with the activity.
	 */
	private int width;
	private int height;
	/**
	 * True only after a new cover is picked; in edit mode it decides whether submit uploads the
	 * cover first.
	 */
	private boolean isUploadCover = false;

	/**
	 * Reads edit mode and the existing activity from the intent. onCreate must call it before
	 * initData, because initData checks isEditAct.
	 */
	private void getIntentExt() {
		Intent intent = getIntent();
		if (intent != null) {
			isEditAct = intent.getBooleanExtra(Contacts.IS_EDIT_ACTION, false);
			activityInfo = (MyApplyActBean.PhActivitiesListEntity) intent
					.getSerializableExtra(Contacts.ACTION_DETAIL);
		}
	}

	/**
	 * This handles the edit request. Any outcome hides the wait dialog. A network error or a
	 * server "success": false turns submit back on.
	 */
	Callback.CacheCallback editActCallback = new SimpleCallback(){
		@Override
		public void onSuccess(String result) {
			hideWaitDialog();
			boolean isSuccess = JsonUtils.getBooleanFromJson(
					result, "success");
			if (isSuccess) {
				// The broadcast reaches EDIT_ACTION_SUCCESS receivers before this screen finishes.
				sendBrocast();
				showshortToast("申请成功，待后台确认之后就可查看");
				finish();
			} else {
				String message = JsonUtils.getStringFromJson(result, "msg");
				showshortToast(message);
				isClickable = true;
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			hideWaitDialog();
			TLog.log(ex.toString()+"----"+ex.getMessage());
			isClickable = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentExt();
		setContentView(R.layout.activity_apply_action);
		initView();
		initData();
		Intent intent = getIntent();
		// typeId is read after initData, and only the create request uses it, so reading it here
		// is early enough.
		typeId = intent.getStringExtra(Contacts.TYPE_ID);
		setStatuBar(2);
	}
	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		cornerRL = (RelativeLayout) findViewById(R.id.cornerRL);
		mCoverImage = (ImageView) findViewById(R.id.cornerIV);
		et_applyaction_username = (EditText) findViewById(R.id.et_applyaction_username);
		et_applyaction_name = (EditText) findViewById(R.id.et_applyaction_name);
		et_applyaction_dec = (EditText) findViewById(R.id.et_applyaction_dec);
		et_applyaction_reward = (EditText) findViewById(R.id.et_applyaction_reward);
		mMixEt = (ImageEditText) findViewById(R.id.mixET);
		tv_applyaction_starttime = (TextView) findViewById(R.id.tv_applyaction_starttime);
		tv_applyaction_endtime = (TextView) findViewById(R.id.tv_applyaction_endtime);
		// Each date dialog is given the TextView whose text applyActivity later reads as the start
		// or end time.
		startTimeDia = new DatePickerDialog(ApplyActionActivity02.this,tv_applyaction_starttime);
		endTimeDia = new DatePickerDialog(ApplyActionActivity02.this,tv_applyaction_endtime);
		ll_applyaction_starttime = (RelativeLayout) findViewById(R.id.ll_applyaction_starttime);
		ll_applyaction_endtime = (RelativeLayout) findViewById(R.id.ll_applyaction_endtime);
		// The chooser's buttons are looked up inside the dialog, not the activity layout. The
		// library button is hidden, so the camera, gallery and cancel buttons remain.
		mLoadImageDia = new CustomDialog2(ApplyActionActivity02.this,
				R.style.mydialogstyle, this);
		mPhotograph = (TextView) mLoadImageDia.findViewById(R.id.btn_photograph);
		mUploadimg = (TextView) mLoadImageDia.findViewById(R.id.btn_uploadimg);
		mLibrary = (TextView) mLoadImageDia.findViewById(R.id.btn_library);
		mLibrary.setVisibility(View.GONE);
		mCancel = (TextView) mLoadImageDia.findViewById(R.id.btncancel);
		tv_now_apply = (TextView) findViewById(R.id.tv_now_apply);
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences logInfo = getSharedPreferences(Contacts.PREF_NAME_LOGIN,
				MODE_PRIVATE);
		// applyActivity reads the last entry of this list, so submit needs at least one stored
		// login record.
		list = BraletecApp.String2SceneList(logInfo.getString(Contacts.PREF_NAME_LOGIN, null));
		// The activity itself is the click listener, and onClick dispatches on the view id.
		cornerRL.setOnClickListener(this);
		mPhotograph.setOnClickListener(this);
		mUploadimg.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		tv_now_apply.setOnClickListener(this);
		ll_applyaction_starttime.setOnClickListener(this);
		ll_applyaction_endtime.setOnClickListener(this);
		if (isEditAct) {
			TLog.log("编辑活动");
			refreshEditData();
		}
	}

	/**
	 * Prefills the form from activityInfo and binds the remote cover through xUtils. Prepending an
	 * empty string turns each value into text, so a null value shows as the word null.
	 */
	private void refreshEditData() {
		if (activityInfo == null) {
			TLog.log("null");
		} else {
			String imageUrl;
			// A URL that already holds the site address is used as it is; any other value is
			// treated as a relative path and appended to the site root after a slash.
			if (activityInfo.getActivityCoverImgUrl().contains("http://www.applink.example")){
				imageUrl = activityInfo.getActivityCoverImgUrl();
			} else {
				imageUrl = "http://www.applink.example/"+activityInfo.getActivityCoverImgUrl();
			}
			x.image().bind(mCoverImage, imageUrl ,xOptions);
			et_applyaction_username.setText(""+activityInfo.getPublishUserName());
			et_applyaction_name.setText(""+activityInfo.getActivityTitle());
			et_applyaction_dec.setText(""+activityInfo.getActivityDesc());
			et_applyaction_reward.setText(""+activityInfo.getActivitiesToReward());
			mMixEt.setText(""+activityInfo.getActivityContent());
			String startT = StringUtils.StringReplaceDateT(""+ activityInfo.getActivityStartTime());
			String endT = StringUtils.StringReplaceDateT(""+ activityInfo.getActivityEndTime());
			tv_applyaction_starttime.setText(""+startT);
			tv_applyaction_endtime.setText(""+endT);
		}
	}

	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE,
				View.GONE);
		actionbar_center_text.setText("申请活动");
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		actionbar_left_img.setOnClickListener(this);
		// This listener replaces the activity listener set just above, so the back icon finishes
		// the screen without going through onClick.
		actionbar_left_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		mLoadImageDia.dismiss();
		switch (v.getId()) {
		case R.id.cornerRL:
			mLoadImageDia.show();
			break;
		case R.id.btn_photograph:
			// The flag 0 only selects the request code; each helper starts an external screen
			// whose result returns to onActivityResult.
			chooisePhoteGraph(0);
			break;
		case R.id.btn_uploadimg:
			chooiseuploadimg(0);
			break;
		case R.id.ll_applyaction_starttime:
			startTimeDia.showDatePickerDialog();
			break;
		case R.id.ll_applyaction_endtime:
			endTimeDia.showDatePickerDialog();
			break;
			// Cancel in the chooser closes only the dialog; the form stays as filled.
			case R.id.btncancel:
				mLoadImageDia.dismiss();
				break;
			// Submit runs only while isClickable is true, so repeated taps during a request do
			// nothing.
			case R.id.tv_now_apply:
				if (isClickable) {
					applyActivity();
					TLog.log("clickablt = true");
				} else {
					TLog.log("clickable = false");
				}
			default:
				mLoadImageDia.dismiss();
			break;
		}
	}

	/**
	 * Formats today's date with the pattern yyyy and parses it back, returning the four-digit year
	 * as an int.
	 */
	private int getCurrentYear() {
		int date;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String dateToday = sdf.format(new Date());
		date = Integer.parseInt(dateToday) ;
		return date;
	}

	/**
	 * Broadcasts EDIT_ACTION_SUCCESS with no extras. It is called on cover upload success and on
	 * final create or edit success.
	 */
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction(Contacts.EDIT_ACTION_SUCCESS);
		sendBroadcast(intent);
	}

	/**
	 * Copies the form into fields, checks them in a fixed order and shows a toast for only the
	 * first missing item. Once all checks pass, it clears isClickable and then either uploads the
	 * cover first or, for an edit with no new cover, saves at once.
	 */
	private void applyActivity() {
		startTime = tv_applyaction_starttime.getText().toString();
		endTime = tv_applyaction_endtime.getText().toString();
		uName = et_applyaction_username.getText().toString();
		aName = et_applyaction_name.getText().toString();
		aDesc = et_applyaction_dec.getText().toString();
		aReward = et_applyaction_reward.getText().toString();
		mixEt = mMixEt.getText().toString();
		ppuId = list.get(list.size()-1).getPpuId().toString();

		// Example: in create mode with no pick, hasPicture is false and this branch asks for a
		// cover; in edit mode the condition is false whatever the cover state.
		if ((!hasPicture || file == null) && !isEditAct) {
			showshortToast("请选择封面图");
		} else if (StringUtils.isEmpty(uName)) {
			showshortToast("请输入姓名");
		} else if (StringUtils.isEmpty(aName)) {
			showshortToast("请输入名称");
		} else if (StringUtils.isEmpty(aDesc)) {
			showshortToast("请输入描述");
		} else if (StringUtils.isEmpty(aReward)) {
			showshortToast("请输入活动奖励");
		} else if (StringUtils.isEmpty(mixEt)) {
			showshortToast("请输入活动须知");
		} else if (StringUtils.isEmpty(startTime)) {
			showshortToast("请输入开始时间");
		} else if (StringUtils.isEmpty(endTime)) {
			showshortToast("请输入结束时间");
		} else {
			isClickable = false;
			if (isEditAct) {
				if (isUploadCover) {
					showWaitDialog("正在上传封面图");
					xUtilsParams.ApplyActivityUploadCoverImgReq(mCallbackPic,file);
				} else {
					showWaitDialog("正在修改内容");
					editAct();
				}
			} else {
				// Create mode always uploads the cover first and shows no wait dialog here;
				// mCallbackPic shows one after the upload succeeds.
				xUtilsParams.ApplyActivityUploadCoverImgReq(mCallbackPic,file);
			}
		}
	}

	/**
	 * Parses text in yyyy-MM-dd HH:mm:ss form. Text that does not match prints the ParseException
	 * and returns null. Characters after a valid prefix are ignored by SimpleDateFormat.parse.
	 */
	public static Date strToDateLong(String strDate) {
		TLog.log(strDate);
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Sends the edited fields with the type and id of the existing activity, plus the cover URLs
	 * and size from the last successful upload. It dereferences activityInfo, so edit mode needs
	 * the intent to carry it.
	 */
	private void editAct() {
		xUtilsParams.EditActionReq(editActCallback,uName,ppuId,aName,aDesc,startTime,endTime,aReward,
				mixEt,activityInfo.getActivityType(),activityCoverImgUrl,originalImgUrl,activityInfo.getPaId(),"",width,height);
	}

	/**
	 * Handles the cover upload. On success it stores the thumbnail URL, original URL and pixel
	 * size before calling editAct or applyAct, because both send those values. isClickable stays
	 * false through the chained request; failure resets it and hides the dialog.
	 */
	Callback.CacheCallback mCallbackPic = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("申请活动" + result);
			boolean isSuccess = JsonUtils.getBooleanFromJson(
					result, "success");
			if (isSuccess) {
				sendBrocast();
				activityCoverImgUrl = JsonUtils.getStringFromJson(result, "smallPic");
				originalImgUrl = JsonUtils.getStringFromJson(result, "Original");
				width = JsonUtils.getIntFromJson(result,"width");
				height = JsonUtils.getIntFromJson(result, "height");
				TLog.log("申请活动width"+ width);
				TLog.log("申请活动height"+ height);
				// The wait dialog that is already open is reused, and only its message changes.
				showWaitDialog("封面图上传成功，申请活动...");
				if (isEditAct){
					editAct();
				} else {
					applyAct();
				}
				isClickable = false;
			} else {
				isClickable = true;
				String message = JsonUtils.getStringFromJson(result, "msg");
				showshortToast(message);
				hideWaitDialog();
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			hideWaitDialog();
			isClickable = true;
		}
	};

	/**
	 * Sends the create request with typeId, the uploaded cover data and the copied form fields;
	 * the result goes to mCallbackApply.
	 */
	private void applyAct(){
		xUtilsParams.AppayActionEventReq(mCallbackApply,ppuId, typeId,
				activityCoverImgUrl, originalImgUrl,
				uName,
				aName, aDesc, aReward, mixEt, startTime, endTime,width,height);
	}

	/**
	 * This handles the create request. On success it broadcasts and closes. On failure it makes
	 * submit available again.
	 */
	Callback.CacheCallback mCallbackApply = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			hideWaitDialog();
			boolean isSuccess = JsonUtils.getBooleanFromJson(
					result, "success");
			if (isSuccess) {
				sendBrocast();
				showshortToast("申请成功，待后台确认之后就可查看");
				finish();
			} else {
				showshortToast(JsonUtils.getStringFromJson(result, "msg"));
				isClickable = true;
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log(ex.toString()+ex.getMessage());
			showshortToast("申请失败");
			hideWaitDialog();
			// This also makes the view itself clickable again, as onStart does.
			tv_now_apply.setClickable(true);
			isClickable = true;
		}
	};

	/**
	 * Starts the system camera with EXTRA_OUTPUT set to a path stored in LocalImageHelper.
	 * onActivityResult reads that path back through getCameraImgPath, not from the result Intent.
	 * Flags 0 and 1 both use ACTIVITY_IMAGE; any other flag starts nothing.
	 */
	private void chooisePhoteGraph(int flag) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		switch (flag) {
			case 0:
				startActivityForResult(intent, ACTIVITY_IMAGE);
				break;
			case 1:
				startActivityForResult(intent, ACTIVITY_IMAGE);
				break;
			default:
				break;}
	}

	/**
	 * Flag 0 opens the system gallery picker and flag 1 opens PicChoiceActivity; both report back
	 * under COVER_IMAGE, and any other flag starts nothing.
	 */
	private void chooiseuploadimg(int flag) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		switch (flag) {
			case 0:
				startActivityForResult(intent, COVER_IMAGE);
				break;
			case 1:
				Intent intent1 = new Intent(ApplyActionActivity02.this, PicChoiceActivity.class);
				startActivityForResult(intent1, COVER_IMAGE);
				break;
			default:
				break;}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// A cover actually picked from the camera or the gallery marks the cover as replaced.
		// After that, an edit submit uploads `file` before saving.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case COVER_IMAGE:
					logi("进入了");
					// The picker returns a content URI; querying its DATA column gives the file
					// path that the preview and the upload need.
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					if (cursor == null) {
						showshortToast("选择图片失败");
					} else {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();
						TLog.log(picturePath + "本地选择图片路径");
						// An empty path leaves file, hasPicture and isUploadCover as they were.
						if (StringUtils.isEmpty(picturePath)) {
							showshortToast("选择图片失败");
							break;
						}
						file = new File(picturePath);
						hasPicture = true;
						isUploadCover = true;
						ImageLoader.getInstance().displayImage("file:///"
										+ picturePath,
								new ImageViewAware(mCoverImage), options);
					}
					break;
				case ACTIVITY_IMAGE:
					final String cameraPath = LocalImageHelper.getInstance()
							.getCameraImgPath();
					TLog.log(cameraPath + "图片路径");
					if (StringUtils.isEmpty(cameraPath)) {
						showshortToast("图片获取失败,请选择本地图片");
					} else {
						// The cover counts as chosen only if the camera actually wrote the file.
						// Cancelling the camera leaves no file, so this branch shows the failure
						// toast and keeps the cover chosen before.
						if (new File(cameraPath).exists()) {
							file = new File(cameraPath);
							hasPicture = true;
							isUploadCover = true;
							Uri uri = Uri.fromFile(file);

							// The capture is also added to LocalImageHelper's checked items with
							// its EXIF rotation, and the helper is marked as holding a result.
							LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();

							localFile.setThumbnailUri(uri.toString());
							localFile.setOriginalUri(uri.toString());
							localFile.setOrientation(getBitmapDegree(cameraPath));
							LocalImageHelper.getInstance().getCheckedItems().add(localFile);
							LocalImageHelper.getInstance().setResultOk(true);

							new Thread(new Runnable() {
								@Override
								public void run() {
								}
							});
							// Shows the captured file in the cover view after 1000 ms, posted on a
							// Handler created on the main thread.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									ImageLoader.getInstance().displayImage(
											"file:///" + cameraPath,
											new ImageViewAware(mCoverImage),
											options);
								}
							}, 1000);
						} else {
							showshortToast("图片获取失败");
						}
					}
					break;
				case 140:
					if (resultCode == RESULT_OK) {
						mixNativePath = data.getStringExtra("picPath");
						if (!StringUtils.isEmpty(mixNativePath)) {
							if (BraletecApp.checkNetworkAvailable()) {
							}
						}
					}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
	 * and ROTATE_270 gives 270. A missing tag defaults to ORIENTATION_NORMAL; that value, any flip
	 * value and a read error all give 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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

	@Override
	public void onStart() {
		super.onStart();
		isClickable =true;
		tv_now_apply.setClickable(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The overloads chain from the default string resource to a resource id to plain text.
	 */
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * Creates the dialog once and reuses it, setting the message on each call; it returns null
	 * while _isVisible is false.
	 */
	public WaitDialog showWaitDialog(String message) {
		if (_isVisible) {
			if (_waitDialog == null) {
				_waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			if(_waitDialog != null) {
				_waitDialog.setMessage(message);
				_waitDialog.show();
			}

			return _waitDialog;
		}
		return null;
	}

	/**
	 * Dismisses the dialog and drops it, so the next show creates a new one. If dismiss throws,
	 * the exception is printed and the reference is kept.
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
