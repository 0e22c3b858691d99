/*
 * Edits the tags and description of one picture, given by the ph_id intent extra. On start the
 * fields are pre-filled from the "tag_and_desc" preferences. Two requests then run: one fetches
 * the picture's current tag and description, which replace the pre-fill on success, and one
 * fetches the tag categories into sortList for the picker. Tapping the tags row opens a popup grid
 * where each tap toggles a category in the comma-ended tag string. Finish sends both values to the
 * server and, on success, broadcasts them under SHAITU_EDIT_REFRESH and closes.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyGridViewAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyPictureEditBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.WordWrapView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyPictureModifyActivity extends BaseActivity {

	private RelativeLayout rl_tags;
	private String s1, s2, s3;
	private TextView tv_tags;
	private View tag_line;
	private WordWrapView image_sort_view;
	private EditText et_desc;
	private List<String> list_position;
	private int my_length;
	private StringBuffer sb;
	private PopupWindow popupWindow;
	/**
	 * Filled asynchronously by imageSortCallback; the picker grid is built from this same list, so
	 * it holds whatever has arrived when the popup opens.
	 */
	private List<ImageSort> sortList = new ArrayList<ImageSort>();
	List<LoginInfoDate> list;
	private String ph_id;
	/**
	 * Values last submitted by completeTheChange; the update callback reads them back to put into
	 * the broadcast.
	 */
	String tags, desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_picture_modify);
		ph_id = getIntent().getStringExtra("ph_id");
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		rl_tags = (RelativeLayout) findViewById(R.id.rl_tags);
		tv_tags = (TextView) findViewById(R.id.tv_tags);
		et_desc = (EditText) findViewById(R.id.et_desc);
		tag_line = findViewById(R.id.tag_line);
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		list = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));// 从SharedPreferences中获取到登陆用户的信息
		list_position = new ArrayList<String>();
		my_length = 0;
		sb = new StringBuffer();
		actionbar_left_text.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
		rl_tags.setOnClickListener(this);
		// The cached values show only until getDataCallback succeeds and overwrites them with the
		// server's copy.
		SharedPreferences sp = braletecApp.getSharedPreferences("tag_and_desc");
		String tag = sp.getString("tag", "");
		String desc = sp.getString("desc", "");
		tv_tags.setText(tag);
		et_desc.setText(desc);
		// Both requests are started here without waiting on each other, so their replies may
		// arrive in either order.
		getData();
		getTagData();
	}

	private void getTagData() {
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.GetSortReq(imageSortCallback);
		} else {
			showshortToast(R.string.no_network);
		}
	}

	Callback.CacheCallback imageSortCallback = new SimpleCallback() {
		@Override
		public void onSuccess(final String result) {
			TLog.log(result + "---------- 图片类型列表");
			Gson gson = new Gson();
			try {
				ImageSortList imgSortList = gson.fromJson(result, ImageSortList.class);
				// addAll appends, so the categories from each successful response are added after
				// any already in the list.
				sortList.addAll(imgSortList.getData());
			} catch (Exception e) {
				logi("解析异常" + e.toString() + e.getMessage());
				dialog.hide();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			MyPictureModifyActivity.this.showshortToast("连接服务器超时");
		}
	};

	private void initActionbarData() {
		setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		setActionbarContentText(R.string.cancel, R.string.empty, R.string.finish);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		boolean click = false;
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		case R.id.actionbar_left_text:
			TLog.log("取消");
			finish();
			break;
		case R.id.actionbar_right_text:
			TLog.log("完成");
			completeTheChange();
			break;
		case R.id.rl_tags:
			TLog.log("下拉菜单！！！");
			showPullDownView();
			break;
		}
		if (click) {
			startActivity(intent);
		}
	}

	/**
	 * The field is set back to null right after showing, so each call builds and shows a fresh
	 * popup. That popup is focusable and outside-touchable, so a touch outside it closes it.
	 */
	private void showPullDownView() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initmPopupWindowView();
			popupWindow.showAsDropDown(tag_line);
			popupWindow = null;
		}
	}

	private void initmPopupWindowView() {
		// 获取自定义布局文件的视图
		View customView = getLayoutInflater().inflate(R.layout.pouwindow_item, null, false);
		// 创建PopupWindow实例,宽度和高度均为LayoutParams.MATCH_PARENT
		popupWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		GridView my_gridview = (GridView) customView.findViewById(R.id.my_gridview);
		MyGridViewAdapter ga = new MyGridViewAdapter(sortList, MyPictureModifyActivity.this);
		my_gridview.setAdapter(ga);
		// 点击标签时在已选标签中添加或移除该标签
		my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// tv is the tapped cell's label; it turns orange when its category is added and
				// grey when it is removed.
				TextView tv = (TextView) view.findViewById(R.id.my_tag_item_text);
				String tags = tv_tags.getText().toString();
				String change_last = sortList.get(position).getPptTypeName();
				// Tags are kept as the server sends and reads them, each ended by a comma ("a,b,");
				// a leading comma lets contains and replace match whole tags only.
				if (("," + tags).contains("," + change_last + ",")) {
					// Example: tags "a,b," and tapping "b": ",a,b," contains ",b,", replace gives
					// ",a," and substring(1) yields "a,". Tapping "c" instead appends to give
					// "a,b,c,", and from an empty string it gives "c,". replace removes every
					// occurrence, so a duplicated tag goes in one tap.
					String repget = ("," + tags).replace("," + change_last + ",", ",").substring(1);
					tv_tags.setText(repget);
					tv.setTextColor(Color.parseColor("#A3A3A3"));
				} else {
					StringBuffer sb = new StringBuffer(tags);
					sb.append(change_last + ",");
					tv_tags.setText(sb.toString());
					tv.setTextColor(Color.parseColor("#FF6800"));
				}
			}
		});
	}

	private void completeTheChange() {
		// 把修改的标签和描述提交到服务器！！！
		tags = tv_tags.getText().toString();
		// Only the description is trimmed; the tag string is sent as the picker built it.
		desc = et_desc.getText().toString().trim();
		sendToServer(tags, desc);
	}

	private void sendToServer(String str1, String str2) {
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.PictureUpdateReq(getUpdateDataCallback, ph_id, str1, str2);
		} else {
			showshortToast(R.string.no_network);
		}
	}

	private Callback.CacheCallback getUpdateDataCallback = new SimpleCallback() {

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		}

		@Override
		public void onSuccess(String result) {
			Gson gson = new Gson();
			try {
				boolean getSuccess = JsonUtils.getBooleanFromJson(result, "success");
				// On success, receivers of SHAITU_EDIT_REFRESH get the new tags under "biaoqian"
				// and the description under "miaoshu", and the screen then closes.
				if (getSuccess) {
					braletecApp.showshortTost("更新成功");
					Intent intent = new Intent();
					intent.setAction(Contacts.SHAITU_EDIT_REFRESH);
					intent.putExtra("biaoqian", tags);
					intent.putExtra("miaoshu", desc);
					sendBroadcast(intent);
					finish();
				} else {
					showshortToast(R.string.failure_request);
				}
			} catch (Exception e) {
				TLog.log(e.toString() + "****" + e.getMessage());
			}
		}
	};

	private void getData() {
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.EidtPictureShowReq(getDataCallback, ph_id);
		} else {
			showshortToast(R.string.no_network);
		}
	}

	private Callback.CacheCallback getDataCallback = new SimpleCallback() {
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		}

		@Override
		public void onSuccess(String result) {
			TLog.log("happen");
			TLog.log("hello owrld  lllllll" + result);
			Gson gson = new Gson();
			try {
				MyPictureEditBean mpe = gson.fromJson(result, MyPictureEditBean.class);
				// With data missing, the pre-filled values stay and a failure toast is shown.
				if (mpe.getData() != null) {
					// These locals shadow the desc and tags fields, so loading never changes what
					// the update broadcast sends.
					String desc = mpe.getData().getPhDesc();
					String tag = mpe.getData().getPhTag();
					TLog.log("hasfasdfasdfa" + desc + tag);
					tv_tags.setText(tag);
					et_desc.setText(desc);
					TLog.log("hasfasdfasdfa");
				} else {
					showshortToast(R.string.failure_request);
				}
			} catch (Exception e) {
				TLog.log(e.toString() + "****" + e.getMessage());
			}
		}

	};

}
