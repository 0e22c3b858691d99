/*
 * Lists the user's withdrawable records and lets the user tick rows, see their total and submit
 * them as one withdrawal. initData reads the login records from shared preferences and requests
 * page 0 for the first user's id; getDataCallback merges the rows into mDatas and rebuilds
 * MyWithdrawAdapter, whose getIsSelected map holds tick state by position. The button runs
 * sureWithDrwa, which builds the id string and sum from ticked rows and shows a confirm dialog;
 * confirming calls getMData, and a success reply opens WithdrawApplyActivity and closes this
 * screen.
 */
package com.braletec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyWithdrawAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.WithdrawBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 提现
 *                
 */
public class WithdrawActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener{
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Page 0 makes getDataCallback clear mDatas before adding, so a refresh replaces the list.
	 */
	private int page = 0;
	private int pageSize = 30;
	private List<WithdrawBean.DataEntity> mDatas;
	MyWithdrawAdapter adapter;
	private ListView lv_showdata;
	private Button btn_withdraw;
	List<LoginInfoDate> list;
	/**
	 * Set by sureWithDrwa just before its dialog opens and read by getMData when the user
	 * confirms.
	 */
	private String pwrOrderlds,ppuld;
	private int size;
    HashMap<Integer,Boolean> state;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		initView();
		initData();
		setStatuBar(1);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout_event);
		lv_showdata = (ListView) findViewById(R.id.lv_showdata);
		btn_withdraw = (Button) findViewById(R.id.btn_withdraw);

	}
	
	@Override
	public void initData() {
		super.initData();
		//获取判断到用户是否登录
		SharedPreferences shardpre = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		String s = shardpre.getString(Contacts.PREF_NAME_LOGIN, null);
		// getData and sureWithDrwa both read element 0 of this list as the user.
		list = braletecApp.String2SceneList(s);

		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);
		getData();
		actionbar_left_img.setOnClickListener(this);
		btn_withdraw.setOnClickListener(this);


		// Tapping a row flips its checkbox and writes the new state into the adapter's map at that
		// position, which sureWithDrwa later reads.
		lv_showdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//获取到该CheckBox控件
				CheckBox ch_box = (CheckBox) view.findViewById(R.id.withdraw_chbox);
				//设置checkbox为取反状态
				ch_box.toggle();
				// 设置当前位置到所有CheckBoxChecke状态
				adapter.getIsSelected().put(position, ch_box.isChecked());
				System.out.println("&&&&" + position + "  " + ch_box.isChecked());

			}
		});
	}

	private void getData() {
		// Without a network only a toast is shown and no request is made.
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.WithdrawReq(getDataCallback,page,pageSize,list.get(0).getPpuId());
		} else {
			showshortToast(R.string.no_network);
		}
	}

	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
		setActionbarContent(R.drawable.login_fanhui_android, R.string.withdraw, R.string.empty);
	}

	@Override
	public void onRefresh() {
		page=0;
		getData();
		// The refresh indicator is cleared right after the request is sent, not when the reply
		// arrives.
		mRefreshLayout.setRefreshing(false);
	}

	private Callback.CacheCallback getDataCallback = new SimpleCallback(){
		@Override
		public void onSuccess(String s) {
			Gson gson = new Gson();
			try{
				final WithdrawBean obj = gson.fromJson(s,WithdrawBean.class);
				if(obj.isSuccess()){
					final List<WithdrawBean.DataEntity> tempList = obj.getData();
					// An empty page only shows a toast and leaves the current list and adapter as
					// they are.
					if (tempList.size() == 0) {
						Toast.makeText(WithdrawActivity.this, "没有可以提现的内容", Toast.LENGTH_LONG).show();
					} else {
						if (page == 0) {
							mDatas.clear();
						}
						mDatas.addAll(tempList);
						// Each non-empty reply builds a new adapter over the whole mDatas and sets
						// it on the list.
						adapter = new MyWithdrawAdapter(WithdrawActivity.this, mDatas);
						lv_showdata.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}else{
					WithdrawActivity.this.showshortToast(R.string.failure_request);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			WithdrawActivity.this.showshortToast(R.string.error_canno_connect_server);
		}
	};

	@Override
	public void onClick(View v){
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
			case R.id.actionbar_left_img:
				finish();
				break;
			case R.id.btn_withdraw:
				sureWithDrwa();
				break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}

	/**
	 *
	 * 提现至账户
	 */
	private void getMData(){
		xUtilsParams.WithdrawMoneyReq(getMDataCallBack,pwrOrderlds,ppuld);
	}

	private Callback.CacheCallback getMDataCallBack = new SimpleCallback(){
		@Override
		public void onSuccess(String s) {
			// Success shows a toast, opens WithdrawApplyActivity and finishes this screen; failure
			// shows the server's msg and stays.
			boolean isSuccess = JsonUtils.getBooleanFromJson(s, "success");
			if (isSuccess) {
				Toast.makeText(WithdrawActivity.this, "提现成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(WithdrawActivity.this,WithdrawApplyActivity.class);
				startActivity(intent);
				finish();
			} else {
				String msg = JsonUtils.getStringFromJson(s, "msg");
				Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}
	};


	/**
	 * 对提现的金额进行提示
	 */
	public void sureWithDrwa() {
		if (adapter!=null) {
			double sum = 0;
			// Example: rows 0 and 2 ticked with ids 11 and 13 and amounts 5.0 and 2.5 give
			// pwrOrderlds "11,13," with a trailing comma and a sum of 7.5.
			int size = adapter.getCount();
			if (size > 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < size; i++) {
					if (adapter.getIsSelected().get(i)) {
						WithdrawBean.DataEntity data = (WithdrawBean.DataEntity) adapter.getItem(i);
						sb.append(data.getPpreId().toString()+",");
						sum +=data.getPpreAmount();
					}
				}
				pwrOrderlds = sb.toString();
				// The user id is taken now so getMData sends the same user the list was loaded
				// for.
				ppuld = list.get(0).getPpuId().toString();
				final Dialog dialog = new Dialog(WithdrawActivity.this);
				View contentView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.showallpricedialog, null);
				dialog.setContentView(contentView);
				dialog.setCanceledOnTouchOutside(true);

				TextView view1 = (TextView) contentView.findViewById(R.id.title);
				TextView message = (TextView) contentView.findViewById(R.id.message);
				// The sum is shown as a plain double string, e.g. 7.5 becomes "7.5".
				message.setText(""+sum);
				Button close = (Button) contentView.findViewById(R.id.negativeButton);
				Button sure = (Button) contentView.findViewById(R.id.positiveButton);
				close.setClickable(true);
				sure.setClickable(true);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭dialog
						dialog.dismiss();
					}
				});

				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 提交提现请求
						getMData();
						// The request is sent before the dialog closes; its result arrives in
						// getMDataCallBack.
						dialog.dismiss();
					}
				});

				dialog.show();
			}else{
				// Reached when the adapter exists but has no rows; the outer else covers a list
				// that never loaded.
				braletecApp.showshortTost("没有可以体现的，请稍后再试");
			}
		}else{
			TLog.log("数据时空的。");
			braletecApp.showshortTost("没有可以体现的，请稍后再试");
		}

	}

}
