/*
 * Lets the signed-in user view and edit their profile, then saves it to the server and to the
 * login data cached in SharedPreferences. On start, initView reads the cached login list to fill
 * the form, the avatar and the sex and label pickers, and initData then wires the remaining click
 * listeners. Pressing the right action bar text runs geInfoIsEmpty, which validates the form and
 * copies every field into the et* strings that the requests read. If an image was picked from the
 * gallery or taken with the camera, it is uploaded first and its returned path goes into the
 * profile request; otherwise the profile is sent straight away. When the profile request succeeds,
 * the last cached entry is updated and written back, an update broadcast is sent and the screen
 * closes.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.UploadUserImg;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomDialog2;
import com.braletec.utils.UIutil.SexSelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Every view that gets this as its click listener, including the buttons inside the two dialogs,
 * ends up in onClick, which dispatches on the view id.
 */
public class EditPersonalInfo extends BaseActivity {

	private EditText user_nickname;// 昵称
	private EditText et_qianming;// 个性签名
	private ImageView user_img;// 用户头像
	/**
	 * Check marks inside the sex dialog; selectSex shows at most one of the man and woman marks
	 * and hides the secrecy mark.
	 */
	private ImageView secrecy_select, man_select, woman_select;
	private LinearLayout change_user_img;
	private TextView btn_man, btn_woman, btn_cancel, user_sex, user_biaoqian;
	private SexSelectDialog sexSelectDialog;
	/**
	 * et_phone is disabled in initView and geInfoIsEmpty never reads it, so the phone number is
	 * shown but never sent.
	 */
	private EditText et_user_name, et_phone, et_emial, et_minzu, et_address,
			et_shenfenzheng, et_company, et_qq, et_weixin, et_user_age;
	private TextView biaoqian_zhuce, biaoqian_zhiye, biaoqian_zhuanye;
	private CustomDialog2 mDialog;
	private TextView mPhotograph, mUploadimg, mCancel;
	/**
	 * Stays null until a gallery pick or camera shot succeeds in onActivityResult; a non-null
	 * value makes the save path upload the image before the profile.
	 */
	private File file = null;

	/**
	 * These values match the literal case labels 1 and 2 in selectSex.
	 */
	final int MAN = 1;
	final int WOMAN = 2;

	/**
	 * Filled by geInfoIsEmpty just before a save, then read by both request paths and by
	 * mCallbackeditInfo to update the cache, so they hold nothing until the first save press.
	 */
	String etuser_name;
	String etphone;
	String etemial;
	String etminzu;
	String etaddress;
	String etshenfenzheng;
	String etcompany;
	String etqq;
	String etweixin ;
	String etuser_sign;
	String etage;
	String etuser_nickname;
	String etuser_label;
	String etsex;

	/**
	 * Values taken from the first cached login entry in initView and used only to prefill the
	 * form.
	 */
	String etuser_name1;
	String etphone1;
	String etemial1;
	String etminzu1;
	String etaddress1;
	String etshenfenzheng1;
	String etcompany1;
	String etqq1;
	String etweixin1 ;
	String etuser_sign1;
	String etage1;
	String etuser_nickname1;
	String etuser_label1;
	String etsex1;
	String ppuid;
	/**
	 * Holds the id of the first cached entry and is the id sent with every request.
	 */
	String ppuid1;
	
	/**
	 * Cached login entries decoded in initView; a successful save updates the last entry and
	 * re-encodes the whole list.
	 */
	public List<LoginInfoDate> list;
	public List<LoginInfoDate> infos;

	/**
	 * Null until an avatar upload succeeds; once set, it stays set for later saves in this
	 * activity, and only then does it overwrite the cached avatar.
	 */
	String ppuHeadPhoto;// 服务器返回的头像路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info);
		// initView must run before initData, because initData attaches listeners to dialog buttons
		// that initView looks up; in the reverse order btn_man would still be null.
		initView();
		initData();
		setStatuBar(2);

	}

	// 连接xUtils 修改个人信息
	Callback.CacheCallback mCallbackeditInfo = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			// The response body is only logged and not checked, so any reply that reaches this
			// callback counts as a save; the progress dialog shown in onClick is dismissed here.
			super.onSuccess(result);
			TLog.log(result);
			showshortToast("完善用户信息成功");
			dialog.dismiss();
			SharedPreferences sharedPreferences = getSharedPreferences(
					Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			// An empty path keeps the cached avatar, e.g. a save with no new image leaves the old
			// picture in place.
			if (!stringUtils.isEmpty(ppuHeadPhoto)) {
				list.get(list.size() - 1).setPpuHeadPhoto(ppuHeadPhoto);
			}
			// Only the last entry is updated, while initView reads the text fields from the first;
			// with a single cached entry both are the same object. The phone number is not touched
			// because it cannot be edited here.
			list.get(list.size() - 1).setPpuName(etuser_name);
			list.get(list.size() - 1).setPpuEmail(etemial);
			list.get(list.size() - 1).setPpuNickname(etuser_nickname);
			list.get(list.size() - 1).setPpuSign(etuser_sign);
			list.get(list.size() - 1).setPpuLabel(etuser_label);
			list.get(list.size() - 1).setPpuAddress(etaddress);
			list.get(list.size() - 1).setPpuIdCard(etshenfenzheng);
			list.get(list.size() - 1).setPpuNational(etminzu);
			list.get(list.size() - 1).setPpuWorkUnits(etcompany);
			list.get(list.size() - 1).setPpuQqNumber(etqq);
			list.get(list.size() - 1).setPpuWeixinNumber(etweixin);
			// An age that is not a plain decimal integer (e.g. left empty) is cached as 0, as the
			// server stores it.
			list.get(list.size() - 1).setPpuAge(isInteger(etage) ? Integer.parseInt(etage) : 0);
			list.get(list.size() - 1).setPpuSex(etsex);
			// The whole list is re-encoded by the app helper and stored under the same key that
			// initView read it from.
			editor.putString(Contacts.PREF_NAME_LOGIN,
					braletecApp.SceneList2String(list));
			
			// The broadcast lets other screens that listen for this action refresh their copy of
			// the profile.
			Intent intent = new Intent();  
			intent.setAction(Contacts.UPDATE_PERSONAL_INFO_BROCAST);  
			sendBroadcast(intent); 
			// commit writes synchronously before finish closes the screen.
			editor.commit();
			finish();

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// On a transport failure nothing cached changes, and the form stays open with its
			// values so the user can retry.
			super.onError(ex, isOnCallback);
			dialog.dismiss();
			showshortToast("连接服务器失败");
		}

	};

	// 头像显示配置
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
			.showImageOnFail(R.drawable.dangkr_no_picture_small)
			.showImageOnLoading(R.drawable.dangkr_no_picture_small)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();

	/*
	 * 初始化view
	 */
	public void initView() {
		super.initView();
		initActionbarData();
		// The sex dialog is built first so that its child views can be looked up before it is ever
		// shown.
		sexSelectDialog = new SexSelectDialog(this, R.style.mydialogstyle, this);
		btn_man = (TextView) sexSelectDialog.findViewById(R.id.btn_man);
		btn_woman = (TextView) sexSelectDialog.findViewById(R.id.btn_woman);
		btn_cancel = (TextView) sexSelectDialog.findViewById(R.id.btn_cancel);

		secrecy_select = (ImageView) sexSelectDialog
				.findViewById(R.id.secrecy_select);
		man_select = (ImageView) sexSelectDialog.findViewById(R.id.man_select);
		user_sex = (TextView) findViewById(R.id.user_sex);
		woman_select = (ImageView) sexSelectDialog
				.findViewById(R.id.woman_select);
		// 读取本地保存的用户数据
		SharedPreferences sharedPreferences = getSharedPreferences(
				Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
		// The list needs at least one entry, since list.get(0) is read right after.
		list = braletecApp.String2SceneList(sharedPreferences.getString(
				Contacts.PREF_NAME_LOGIN, null));
		ppuid1 = list.get(0).getPpuId();
		etuser_name1 = list.get(0).getPpuName();
		etphone1 = list.get(0).getPpuPhone();
		etuser_nickname1 = list.get(0).getPpuNickname();
		etuser_label1 = list.get(0).getPpuLabel();
		etuser_sign1 = list.get(0).getPpuSign();
		etemial1 = list.get(0).getPpuEmail();
		etminzu1 = list.get(0).getPpuNational();
		etaddress1 = list.get(0).getPpuAddress();
		etshenfenzheng1 = list.get(0).getPpuIdCard();
		etcompany1 = list.get(0).getPpuWorkUnits();
		etqq1 = list.get(0).getPpuQqNumber();
		etweixin1 = list.get(0).getPpuWeixinNumber();
		etsex1 = list.get(0).getPpuSex();
		// The string concatenation never gives an empty string, so the age check further down
		// always passes and the age field is always filled, e.g. an age of 0 shows as "0".
		etage1 = list.get(0).getPpuAge()+"";

		change_user_img = (LinearLayout) findViewById(R.id.change_user_img);
		user_img = (ImageView) findViewById(R.id.user_img);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		user_nickname = (EditText) findViewById(R.id.user_nickname);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_user_age = (EditText) findViewById(R.id.et_user_age);
		et_phone.setEnabled(false);
		et_emial = (EditText) findViewById(R.id.et_emial);
		et_minzu = (EditText) findViewById(R.id.et_minzu);
		et_address = (EditText) findViewById(R.id.et_address);
		et_shenfenzheng = (EditText) findViewById(R.id.et_shenfenzheng);
		et_company = (EditText) findViewById(R.id.et_company);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		user_biaoqian = (TextView) findViewById(R.id.user_biaoqian);
		biaoqian_zhuce = (TextView) findViewById(R.id.biaoqian_zhuce);
		biaoqian_zhiye = (TextView) findViewById(R.id.biaoqian_zhiye);
		biaoqian_zhuanye = (TextView) findViewById(R.id.biaoqian_zhuanye);
		// The three label TextViews act as a single-choice group, which onClick drives by swapping
		// backgrounds and text colours.
		biaoqian_zhuce.setOnClickListener(this);
		biaoqian_zhiye.setOnClickListener(this);
		biaoqian_zhuanye.setOnClickListener(this);
		et_qianming = (EditText) findViewById(R.id.et_qianming);

		// 更换头像
		mDialog = new CustomDialog2(this, R.style.mydialogstyle, this);
		mPhotograph = (TextView) mDialog.findViewById(R.id.btn_photograph);
		mUploadimg = (TextView) mDialog.findViewById(R.id.btn_uploadimg);
		mCancel = (TextView) mDialog.findViewById(R.id.btncancel);
		mUploadimg.setText("相册选择");
		mPhotograph.setOnClickListener(this);
		mUploadimg.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		// Circular, fade-in display for the saved avatar, with the same drawable for loading and
		// failure.
		ImageOptions options = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//加载图片的样式
				.setFadeIn(true)//是否显示淡入动画
				.setCircular(true)// 圆形图片
				.setConfig(Bitmap.Config.ARGB_8888)
				.setLoadingDrawableId(R.drawable.lodings) 
				.setFailureDrawableId(R.drawable.lodings).build();
		// The avatar comes from the last entry, which is the same entry a save updates.
		x.image().bind(user_img, list.get(list.size()-1).getPpuHeadPhoto(), options);
		
		// An empty cached value leaves the layout's default text in the field.
		if (!TextUtils.isEmpty(etuser_name1)) {
			et_user_name.setText(etuser_name1);
		}
		if (!TextUtils.isEmpty(etphone1)) {
			et_phone.setText(etphone1);
		}
		if (!TextUtils.isEmpty(etemial1)) {
			et_emial.setText(etemial1);
		}
		if (!TextUtils.isEmpty(etminzu1)) {
			et_minzu.setText(etminzu1);
		}
		if (!TextUtils.isEmpty(etaddress1)) {
			et_address.setText(etaddress1);
		}
		if (!TextUtils.isEmpty(etshenfenzheng1)) {
			et_shenfenzheng.setText(etshenfenzheng1);
		}
		if (!TextUtils.isEmpty(etcompany1)) {
			et_company.setText(etcompany1);
		}
		if (!TextUtils.isEmpty(etqq1)) {
			et_qq.setText(etqq1);
		}
		if (!TextUtils.isEmpty(etweixin1)) {
			et_weixin.setText(etweixin1);
		}

		if (!TextUtils.isEmpty(etsex1)) {
			user_sex.setText(etsex1);
		}

		if (!TextUtils.isEmpty(etage1)) {
			et_user_age.setText(etage1);
		}
		
		if (!TextUtils.isEmpty(etuser_nickname1)) {
			user_nickname.setText(etuser_nickname1);
		}

		if (!TextUtils.isEmpty(etuser_label1)) {
			// The label is checked against the first two button labels, by reference or by
			// content; any other non-empty label selects the third button, and user_biaoqian then
			// shows that button's text instead, so an unknown cached label is saved back as the
			// third label.
			if (etuser_label1=="注册摄影师"||etuser_label1.equals("注册摄影师")) {
				user_biaoqian.setText(etuser_label1);
				biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choiced);
				biaoqian_zhuce.setTextColor(getResources().getColor(R.color.white));
				user_biaoqian.setText(biaoqian_zhuce.getText().toString());
				biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
				biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));

			}else if (etuser_label1=="职业摄影师"||etuser_label1.equals("职业摄影师")) {
				user_biaoqian.setText(etuser_label1);
				biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
				user_biaoqian.setText(biaoqian_zhiye.getText().toString());
				biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
				biaoqian_zhiye.setTextColor(getResources().getColor(R.color.white));
				biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.orange));

			}else {
				user_biaoqian.setText(etuser_label1);
				biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
				user_biaoqian.setText(biaoqian_zhuanye.getText().toString());
				biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
				biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
				biaoqian_zhuanye.setBackgroundResource(R.drawable.shape_myinfo_choiced);
				biaoqian_zhuanye.setTextColor(getResources().getColor(R.color.white));
			}
		}


		if (!TextUtils.isEmpty(etuser_sign1)) {
			et_qianming.setText(etuser_sign1);
		}

	}

	/*
	 * 初始化actionbar
	 */
	private void initActionbarData() {
		// The left text closes the screen and the right text saves, as handled in onClick.
		setActionbarContentText(R.string.cancel, R.string.edit_personal_info2,
				R.string.finish);
		setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
				View.VISIBLE);
	}

	/*
	 * 初始化数据
	 */
	public void initData() {
		// Wires the sex dialog buttons, both action bar texts, the avatar row and the sex field;
		// the label buttons and the avatar dialog buttons were already wired in initView.
		super.initData();
		btn_man.setOnClickListener(this);
		btn_woman.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
		actionbar_left_text.setOnClickListener(this);
		change_user_img.setOnClickListener(this);
		user_sex.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_text:
			finish();
			break;
		case R.id.actionbar_right_text:
			// length counts UTF-16 units, so a 16-character signature is already refused here.
			if (et_qianming.getText().length() > 15) {
				Toast.makeText(EditPersonalInfo.this, "请输入15字以内的个性签名！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Despite its name, geInfoIsEmpty returns true when the form is valid; false means it
			// has already shown a toast.
			if (!geInfoIsEmpty()) {
				return;
			}
			dialog.setMessage("正在修改，请稍后...");
			// The dialog cannot be cancelled, so it stays up until one of the request callbacks
			// dismisses it.
			dialog.setCancelable(false);
			dialog.show();
			// A non-null file means a new avatar was picked or a photo was taken. In that case
			// the image is uploaded first, and uploadUserImage sends the profile afterwards.
			if (file != null) {
				TLog.log("修改头像");
				dialog.setMessage("正在上传头像，请稍后...");
				// The upload callback sends the profile request itself after the upload, whether
				// the reply parses as a success, a failure, or not at all.
				xUtilsParams.UploadUserImgReq(new uploadUserImage(ppuid1,
						etuser_name, etemial, etminzu, etaddress,
						etshenfenzheng, etcompany, etqq, etweixin,
						etuser_nickname, etuser_sign, null, etsex,etuser_label,etage),
						file);

			} else {
				dialog.setMessage("正在修改，请稍后...");
				// The argument order is the same as in the post-upload call, with null in the
				// avatar slot because nothing was uploaded.
				xUtilsParams.EditPersonInfoReq(mCallbackeditInfo, ppuid1,
						etuser_name, etemial, etminzu, etaddress,
						etshenfenzheng, etcompany, etqq, etweixin, null,
						etuser_nickname, etuser_sign, null, etsex,etuser_label,etage);
			}

			break;
		case R.id.biaoqian_zhuce:
			// Highlights the chosen label, resets the other two and copies its text into
			// user_biaoqian, which geInfoIsEmpty reads as the label to save.
			biaoqian_zhuce
					.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.white));
			user_biaoqian.setText(biaoqian_zhuce.getText().toString());
			biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
			biaoqian_zhuanye
					.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuanye.setTextColor(getResources()
					.getColor(R.color.orange));

			break;
		case R.id.biaoqian_zhiye:
			biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
			user_biaoqian.setText(biaoqian_zhiye.getText().toString());
			biaoqian_zhiye
					.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.white));
			biaoqian_zhuanye
					.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuanye.setTextColor(getResources()
					.getColor(R.color.orange));

			break;

		case R.id.biaoqian_zhuanye:
			biaoqian_zhuce.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhuce.setTextColor(getResources().getColor(R.color.orange));
			user_biaoqian.setText(biaoqian_zhuanye.getText().toString());
			biaoqian_zhiye.setBackgroundResource(R.drawable.shape_myinfo_choice);
			biaoqian_zhiye.setTextColor(getResources().getColor(R.color.orange));
			biaoqian_zhuanye
					.setBackgroundResource(R.drawable.shape_myinfo_choiced);
			biaoqian_zhuanye
					.setTextColor(getResources().getColor(R.color.white));

			break;

		case R.id.change_user_img:
			mDialog.show();
			break;

		case R.id.user_sex:
			sexSelectDialog.show();
			break;

		case R.id.btn_photograph: {
			mDialog.dismiss();
			// Request code 1. The capture target path is chosen now, and file is assigned only
			// when the result arrives.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String cameraPath = LocalImageHelper.getInstance()
					.setCameraImgPath();
			TLog.log(cameraPath + "拍照保存图片路劲");
			File cameraFile = new File(cameraPath);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			startActivityForResult(intent, 1);
		}
			break;

		case R.id.btn_uploadimg: {
			mDialog.dismiss();
			// Request code 0; onActivityResult turns the returned content URI into a file path.
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 0);

		}

			break;

		// btncancel belongs to the avatar dialog, while btn_cancel below belongs to the sex
		// dialog.
		case R.id.btncancel:
			if (mDialog.isShowing()) {
				mDialog.cancel();
			} else {
				return;
			}
			break;

		case R.id.btn_cancel:
			sexSelectDialog.cancel();
			break;
		case R.id.btn_man:
			// The sex is saved as the displayed text, because geInfoIsEmpty reads it from
			// user_sex.
			user_sex.setText("男");
			selectSex(MAN);
			sexSelectDialog.cancel();
			break;
		case R.id.btn_woman:
			user_sex.setText("女");
			selectSex(WOMAN);
			sexSelectDialog.cancel();
			break;

		}

	}

	/**
	 * 判断编辑框是否为空
	 * 
	 * @return false为编辑框中的信息为空
	 */
	public boolean geInfoIsEmpty() {
		etuser_name = et_user_name.getText().toString();
		etemial = et_emial.getText().toString();
		etuser_nickname = user_nickname.getText().toString();
		etuser_sign = et_qianming.getText().toString();
		etuser_label = user_biaoqian.getText().toString();
		etminzu = et_minzu.getText().toString();
		etaddress = et_address.getText().toString();
		etshenfenzheng = et_shenfenzheng.getText().toString();
		etcompany = et_company.getText().toString();
		etqq = et_qq.getText().toString();
		etweixin = et_weixin.getText().toString();
		etage = et_user_age.getText().toString();
		etsex = user_sex.getText().toString();
		
		
		 if (StringUtils.isEmpty(etuser_name)) {
			showshortToast("请输入真实姓名");
		} else if (StringUtils.isEmpty(etemial)) {
			showshortToast("请输入邮箱");
		} else if(!StringUtils.isEmail(etemial)){
			showshortToast("邮箱格式不正确");
		} else if (StringUtils.isEmpty(etminzu)) {
			showshortToast("请输入民族");
		} else if (StringUtils.isEmpty(etaddress)) {
			showshortToast("请输入地址");
		} else if (StringUtils.isEmpty(etshenfenzheng)) {
			showshortToast("请输入身份证号");
		} 
		 else if (!StringUtils.isIdCard(etshenfenzheng)) {
			 showshortToast("身份证号格式不正确");
		 }
		 else if (etuser_sign.length()>16) {
			 showshortToast("个性签名最多输入16个字符");
		 }
		else
			return true;
		return false;
	}

	/**
	 * parseInt accepts an optional sign and rejects empty text, spaces and values outside int
	 * range, e.g. "25" gives true, "" gives false and "3000000000" gives false.
	 */
	private boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 頭像上传
	class uploadUserImage extends SimpleCallback {
		public uploadUserImage(String ppuId, String ppuName, String userEmail,
				String ppuNational, String ppuAddress, String ppuIdCard,
				String ppuWorkUnits, String ppuQqNumber,
				String ppuWeixinNumber, String ppuNickname, String ppuSign,
				String ppuCity, String ppuSex,String ppuLabel,String ppuAge) {
			this.ppuId = ppuId;
			this.ppuName = ppuName;
			this.userEmail = userEmail;
			this.ppuNational = ppuNational;
			this.ppuAddress = ppuAddress;
			this.ppuIdCard = ppuIdCard;
			this.ppuWorkUnits = ppuWorkUnits;
			this.ppuQqNumber = ppuQqNumber;
			this.ppuWeixinNumber = ppuWeixinNumber;
			this.ppuNickname = ppuNickname;
			this.ppuSign = ppuSign;
			this.ppuCity = ppuCity;
			this.ppuSex = ppuSex;
			this.ppuLabel =ppuLabel;
			this.ppuAge=ppuAge;
		}

		String ppuId;// 用户id
		String ppuName;// 姓名
		String userEmail;// 邮箱
		String ppuNational;// 民族
		String ppuAddress;// 地址
		String ppuIdCard;// 身份证号
		String ppuWorkUnits;// 公司
		String ppuQqNumber;// QQ
		String ppuWeixinNumber;// 微信号
		String ppuNickname;// 昵称
		String ppuSign;// 个性签名
		String ppuCity;// 所在城市
		String ppuSex;// 性别
		String ppuLabel;// 标签
		String ppuAge;// 年龄

		@Override
		public void onSuccess(String result) {
			TLog.log(result + "用户头像");
			// Gson maps the reply onto UploadUserImg; on success its data is the server path of
			// the new avatar.
			Gson gson = new Gson();
			try {
				UploadUserImg uploadUserImg = gson.fromJson(result,
						UploadUserImg.class);

				if (uploadUserImg.isSuccess()) {
					showshortToast("上传头像成功");
					TLog.log(uploadUserImg.getData());
					 // ppuHeadPhoto is set before the profile request so that mCallbackeditInfo
					 // can cache it once the save succeeds.
					 ppuHeadPhoto = new String(uploadUserImg.getData());
					dialog.setMessage("正在修改，请稍后...");
					xUtilsParams.EditPersonInfoReq(mCallbackeditInfo, ppuid1,
							etuser_name, etemial, etminzu, etaddress,
							etshenfenzheng, etcompany, etqq, etweixin,
							ppuHeadPhoto, etuser_nickname, etuser_sign, null,
							etsex,etuser_label,etage);

				} else {
					// A refused upload still saves the rest of the profile, with whatever
					// ppuHeadPhoto already holds, which is null unless an earlier upload in this
					// activity succeeded.
					xUtilsParams.EditPersonInfoReq(mCallbackeditInfo, ppuid1,
							etuser_name, etemial, etminzu, etaddress,
							etshenfenzheng, etcompany, etqq, etweixin,
							ppuHeadPhoto, etuser_nickname, etuser_sign, null,
							etsex,etuser_label,etage);
					showshortToast("上传头像失败");

				}
			} catch (Exception e) {

				// Reached when parsing fails, or when fromJson returns null for an empty reply and
				// isSuccess then throws; the profile is still sent.
				xUtilsParams.EditPersonInfoReq(mCallbackeditInfo, ppuid1,
						etuser_name, etemial, etminzu, etaddress,
						etshenfenzheng, etcompany, etqq, etweixin,
						ppuHeadPhoto, etuser_nickname, etuser_sign, null,
						etsex,etuser_label,etage);
				showshortToast("解析异常");
			}

		}

		/**
		 * A transport failure sends no profile request, so nothing is saved at all.
		 */
		public void onError(Throwable ex, boolean isOnCallback) {
			dialog.dismiss();
			TLog.log(ex.getMessage() + ex.toString());
			showlongToast("上传头像失败" + ex.getMessage() + ex.toString());
		}

	}

	// 返回数据处理
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TLog.log(resultCode + "resultCode");
		// A cancelled picker or camera leaves file as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Asks the media provider for the DATA column, which gives the image's file path.
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// Without a row holding the DATA column there is no path to show. The path comes
				// back as a plain file path for File and ImageLoader.
				if (cursor == null) {
					showshortToast("图片获取失败");
					break;
				}
				String picturePath = null;
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (columnIndex >= 0) {
						picturePath = cursor.getString(columnIndex);
					}
				}
				cursor.close();
				if (picturePath == null) {
					showshortToast("图片获取失败");
					break;
				}

				// file is assigned only after a path is found, so a failed lookup keeps any
				// earlier choice.
				file = new File(picturePath);

				// The preview uses ImageLoader with the field options, so unlike the initial
				// avatar it is not drawn as a circle.
				ImageLoader
						.getInstance()
						.displayImage(
								"file:///" + picturePath,
								new ImageViewAware(user_img),
								options,
								null,
								null);

				break;
			}
			case 1: {
				// This is the path that was chosen in onClick when the capture started.
				String cameraPath = LocalImageHelper.getInstance()
						.getCameraImgPath();
				TLog.log(cameraPath + "图片路径");
				if (stringUtils.isEmpty(cameraPath)) {

					showshortToast("图片获取失败");
					return;
				}

				File cameraFile = new File(cameraPath);
				// Only a file that exists is accepted as the new avatar; a missing file shows a
				// toast and leaves file unchanged.
				if (cameraFile.exists()) {
					file = cameraFile;
					Uri uri = Uri.fromFile(file);

					// Records the shot in LocalImageHelper's checked items, with its EXIF rotation
					// in degrees, and marks the helper's result as OK.
					LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
					localFile.setThumbnailUri(uri.toString());
					localFile.setOriginalUri(uri.toString());
					localFile.setOrientation(getBitmapDegree(cameraPath));
					LocalImageHelper.getInstance().getCheckedItems()
							.add(localFile);
					LocalImageHelper.getInstance().setResultOk(true);

					new Thread(new Runnable() {
						@Override
						public void run() {
						}
					});

					// 延时显示拍摄的照片
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							ImageLoader
									.getInstance()
									.displayImage(
											"file:///" + cameraPath,
											new ImageViewAware(user_img),
											options,
											null,
											null);
						}
					}, 1000);

				} else {
					showshortToast("图片获取失败");
				}

				break;
			}

			default:
				break;
			}
		}
	}

	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees; a normal, mirrored or missing
	 * orientation, or a file that cannot be read, gives 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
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

	/**
	 * 选择性别，设置选项
	 */
	private void selectSex(int SELECTED_SEX) {
		// The literals 1 and 2 match MAN and WOMAN; any other value leaves all three marks
		// unchanged.
		switch (SELECTED_SEX) {
		case 1:
			secrecy_select.setVisibility(View.GONE);
			man_select.setVisibility(View.VISIBLE);
			woman_select.setVisibility(View.GONE);
			break;
		case 2:
			secrecy_select.setVisibility(View.GONE);
			man_select.setVisibility(View.GONE);
			woman_select.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
