/*
 * Loads one order's details from the server and binds them to the screen. onCreate prepares the
 * image options for the thumbnail and reads the order id from the intent. initData then reads the
 * logged-in user list from login preferences and sends the detail request with the first user's
 * ppuId. The callback parses the JSON into MyOrderDetailBean and, on success, showData fills the
 * views; failures end in a toast or a log line. The back arrow is the only click that is handled.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyOrderDetailBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyOrderDetailActivity extends BaseActivity {

	/**
	 * Logged-in user entries parsed from preferences; getData needs at least one, since the
	 * request is sent with the first entry's ppuId.
	 */
	List<LoginInfoDate> list;
	private String porderId;
	private ImageOptions options;
	private TextView tv_order_status, tv_order_sum_price, tv_detail_receiver_name, tv_detail_receiver_phone,
			tv_detail_receiver_address, order_detail_seller_name, order_detail_pic_name, order_detail_pic_price,
			order_detail_pic_id;
	private ImageView order_detail_seller_icon, order_detail_pic_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);
		// Thumbnail loading options: target width is 50 dp converted to pixels, RGB_565 stores 2
		// bytes per pixel instead of ARGB_8888's 4, and the same drawable stands in while loading
		// and after a failure.
		ImageOptions.Builder builder = new ImageOptions.Builder();
		BraletecApp.newInstance();
		options = builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE).setFadeIn(true).setCrop(true)
				.setUseMemCache(true).setSize(BraletecApp.dip2px(50.0F), 0).setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings).build();
		// getData passes this through Integer.parseInt, so it must be a decimal integer string;
		// null or anything else throws NumberFormatException.
		porderId = getIntent().getStringExtra("porderId");
		TLog.log("$$$$$" + porderId);
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_order_sum_price = (TextView) findViewById(R.id.tv_order_sum_price);
		tv_detail_receiver_name = (TextView) findViewById(R.id.tv_detail_receiver_name);
		tv_detail_receiver_phone = (TextView) findViewById(R.id.tv_detail_receiver_phone);
		tv_detail_receiver_address = (TextView) findViewById(R.id.tv_detail_receiver_address);
		order_detail_seller_icon = (ImageView) findViewById(R.id.order_detail_seller_icon);
		order_detail_seller_name = (TextView) findViewById(R.id.order_detail_seller_name);
		order_detail_pic_img = (ImageView) findViewById(R.id.order_detail_pic_img);
		order_detail_pic_name = (TextView) findViewById(R.id.order_detail_pic_name);
		order_detail_pic_price = (TextView) findViewById(R.id.order_detail_pic_price);
		order_detail_pic_id = (TextView) findViewById(R.id.order_detail_pic_id);
		TextView tradeTimeView = (TextView) findViewById(R.id.order_detail_trade_time);
		TextView deleteView = (TextView) findViewById(R.id.order_detail_delete);
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		// With nothing saved under the login key the list may be null, and getData then returns
		// without sending a request.
		list = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));// 从SharedPreferences中获取到登陆用户的信息
		getData();
		actionbar_left_img.setOnClickListener(this);
	}

	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
		setActionbarContent(R.drawable.login_fanhui_android,R.string.orderdetail,R.string.empty);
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
		}
		if (click) {
			startActivity(intent);
		}
	}

	public void getData() {
		// 请求服务器订单详情
		if (list == null || list.isEmpty()) {
			return;
		}
		xUtilsParams.OrderDetailReq(getDataCallback, list.get(0).getPpuId(), Integer.parseInt(porderId));
	}

	private Callback.CacheCallback getDataCallback = new SimpleCallback() {
		private MyOrderDetailBean.DataEntity data;

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		}

		@Override
		public void onSuccess(String result) {
			TLog.log("--@@@5547@@@-" + result);
			Gson gson = new Gson();
			try {
				// This flag is only logged; whether to show data is decided by the parsed bean's
				// isSuccess.
				boolean getSuccess = JsonUtils.getBooleanFromJson(result, "success");
				TLog.log(getSuccess + "898989898");
				MyOrderDetailBean myOrderDetailBean = gson.fromJson(result, MyOrderDetailBean.class);
				if (myOrderDetailBean.isSuccess()) {
					data = myOrderDetailBean.getData();
					showData(data);
				} else {
					showshortToast(R.string.failure_request);
				}
			} catch (Exception e) {
				TLog.log(e.toString() + "****" + e.getMessage());
			}
		}

	};

	// 绑定数据
	private void showData(MyOrderDetailBean.DataEntity data) {
		// Status "0" shows unpaid and "1" shows paid; any other value leaves the layout's text,
		// and a null status throws into the caller's catch.
		String porderStatus = data.getPorderStatus();
		if (porderStatus.equals("0")) {
			tv_order_status.setText("未支付");
		} else if (porderStatus.equals("1")) {
			tv_order_status.setText("已支付");
		}
		
		// Concatenating with "" turns the price into text, so the String overload of setText is
		// used.
		tv_order_sum_price.setText(""+data.getPorderDealPrice());
		tv_detail_receiver_name.setText(data.getBuyerName());
		tv_detail_receiver_phone.setText(data.getBuyerEmail());
		tv_detail_receiver_address.setText("地址:"+data.getBuyerAddress());
		
		// The thumbnail path from the server is appended to a fixed base address, so it is
		// expected to be relative; the image is loaded with the options built in onCreate.
		x.image().bind(order_detail_pic_img, "http://www.picture-archive.example/" + data.getPorderThumbnailUrls(), options);
		order_detail_pic_name.setText(data.getPorderPicName());
		order_detail_pic_price.setText(""+data.getPorderDealPrice());
		order_detail_pic_id.setText(data.getPorderId());
	}

}
