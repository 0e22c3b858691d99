/*
 * Builds a screen with two tabs ("展示" and "画廊") in a ViewPager under a custom title bar, and asks
 * the server for advertisement data each time the view is created. onCreateView runs initView,
 * which sets up the title bar and child fragments, reads preferences and sends the ad request. It
 * then runs initData, which fills the title and fragment lists and binds them to the pager. The ad
 * callback stores entries in advertisementData and, if more than an hour has passed since the
 * saved "time", posts a delayed message that shows the dialog. Tapping the dialog's detail button
 * routes on targetType, either to the listener, straight to an activity, or through a second
 * request whose callback opens a detail screen.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.Phonetes;
import com.braletec.config.TitleUtil;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.GlobalSearchActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.PhoteWebview;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

/**
 * 图库
 *
 */
@SuppressLint("ValidFragment")
public class Library_C_Fragment extends BaseFragment {
	/**
	 * Tab titles, kept index-aligned with list_fragment by initControls: index 0 is "展示" with
	 * libraryAllFragment_two, and index 1 is "画廊" with huaLangPersonFragment.
	 */
	List<String> list_title = new ArrayList<>();
	private List<Fragment> list_fragment = new ArrayList<>();
	private MyTabLayout mTableLayout;
	private ViewPager mViewPager;
	private TitleUtil titleUtil;
	private LibraryAllFragment_two libraryAllFragment_two;
	public HuaLangPersonFragment huaLangPersonFragment;
	private SharedPreferences preferences;
	private AdvertisementDialog dialog;
	private List<AdvertisementBean> advertisementData = new ArrayList<>();
	/**
	 * Static, so it is shared by every instance in the process. Once showAdvertisementDialog sets
	 * it to true, the dialog is not shown again while the process lives, because no code here sets
	 * it back to false.
	 */
	private static boolean isShow_Flag = false;
	ImageView img;
	TextView title;
	TextView desc;
	TextView lookDetail;
	ImageView close;
	/**
	 * Read only from the first ad entry; startAdvertisment branches on this value.
	 */
	private int targetType;
	/**
	 * Comes from the constructor and is passed to LibraryAllFragment_two; startAdvertisment also
	 * calls it directly for targetType 1, 2 and 3.
	 */
	LibraryAFragment.OnSelectOnClickListener listener;


	@SuppressLint("ValidFragment")
	public Library_C_Fragment(LibraryAFragment.OnSelectOnClickListener listener) {
		this.listener=listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is reused when it already exists, but titleUtil, initView and initData
		// still run on every call. Each call therefore builds new child fragments and sends
		// another ad request.
		if (view == null)
			view = inflater.inflate(R.layout.fragment_library_c_all, container, false);
		titleUtil=new TitleUtil(view);
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		// Runs after titleUtil is built in onCreateView, because it reads and changes titleUtil's
		// views.
		setLibraryActionbar();
		mTableLayout = titleUtil.tab_main_title;
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		libraryAllFragment_two = new LibraryAllFragment_two(listener);
		huaLangPersonFragment = new HuaLangPersonFragment();
		// This preferences file holds the "time" value that the dialog's two buttons write and
		// advertisementCallback reads.
		preferences = getActivity().getSharedPreferences("libraryPage", Context.MODE_PRIVATE);
		dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
		// Sent last, after preferences and dialog are assigned, because the success callback and
		// the handler both use them.
		requestAdvertisement();
	}

	@Override
	public void initData() {
		super.initData();
		initControls();
		initTableLayout();
	}
	private void setLibraryActionbar() {
		// Sets a 90 dp right margin on the second right icon, converted to pixels for the device
		// density.
		int size = DensityUtil.dip2px(getContext(),90);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleUtil.rightIv2.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, size, layoutParams.bottomMargin);
		titleUtil.rightIv2.setLayoutParams(layoutParams);
		titleUtil.setTitleName(null) .setTitleTab()
				.setLeftImage(R.mipmap.nav_personal1).setLeftOnClickListener(new View.OnClickListener() {@Override
				//点击左边头像按钮
				public void onClick(View view) {
					if (getActivity() instanceof MainActivity) {
						  TLog.log("onSuccess: runningService.get(i).service.getClassName(): MainCame" + "   == null" + "       //打开侧滑菜单");
						final MainActivity activity = (MainActivity) getActivity();
						activity.mSlidingMenu.toggle();
						activity.isExistence();
					}
				}
		}).setRight2Image(R.mipmap.nav_but_search).setRightImage(R.drawable.icon_add_);
		titleUtil.rightIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users who are not logged in go to login. Logged-in users with a nonzero
				// createImageStorage go to CreateImageHomeActivity; those with zero go to
				// ApplyspaceActivity.
				if (getLogin1() != null) {
//                    判断是否有图币
					if (getLogin1().getCreateImageStorage() != 0) {
						startActivity(new Intent(getContext(), CreateImageHomeActivity.class));
					} else {
						startActivity(new Intent(getContext(), ApplyspaceActivity.class));
					}
				} else {
					startActivity(new Intent(getContext(), LoginActivity.class));
				}
			}
		});

		titleUtil.rightIv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(),GlobalSearchActivity.class));
			}
		});
	}
	private void initControls() {
		// Titles and list_fragment are both cleared before being added, so a second call does not
		// append the two fragments again.
		list_title.clear();
		list_fragment.clear();
		list_title.add("展示");
		list_title.add("画廊");
		list_fragment.add(libraryAllFragment_two);
		list_fragment.add(huaLangPersonFragment);
	}

	private void initTableLayout() {
		// The child fragment manager makes the two tab fragments children of this fragment.
		// setupWithViewPager then builds the tabs from the adapter's titles.
		mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getChildFragmentManager(), getActivity()));
		mTableLayout.setupWithViewPager(mViewPager);
		mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);

		// The tab indicator length is 20 dp converted to pixels.
		float f = DensityUtil.dip2px(getContext(), 20);
		mTableLayout.setIndicatorLength(f);
		mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
		mTableLayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(MyTabLayout.Tab tab) {
			}

			@Override
			public void onTabUnselected(MyTabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(MyTabLayout.Tab tab) {
			}
		});
	}

	/**
	 * 请求广告链接
	 */
	private void requestAdvertisement() {
		// The request carries a JSON-style string with type 4; the response comes back in
		// advertisementCallback.
		xUtilsParams.advertisementAction(advertisementCallback, "{type:4,name:'图库'}");
	}
	/**
	 * Only message 0 is handled. advertisementCallback posts it with a 1000 ms delay, and
	 * onDestroy removes it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					showAdvertisementDialog();
					break;
			}
		}
	};

	CacheCallback advertisementCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject object = new JSONObject(result);
				// Nothing is stored or shown unless "result" is true and "resultList" is a
				// non-empty array.
				if (object.optBoolean("result")) {
					JSONArray array = object.optJSONArray("resultList");
					if (array == null || array.length() == 0) {
						return;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject object1 = array.optJSONObject(i);
						JSONObject object2 = object1.optJSONObject("accessory");
						// Only the first entry sets targetType, matching entry 0 of
						// advertisementData that the dialog and click routing read.
						if (i == 0) targetType = object1.optInt("targetType");
						// The image path comes from the nested "accessory" object's url, or is
						// empty when that object is absent. Entries are appended to
						// advertisementData, so after repeated requests index 0 is still the first
						// entry ever added.
						advertisementData.add(new AdvertisementBean(object1.optInt("id"), object1.optString("title"), object1.optString("remark"), object2 != null ? object2.optString("url") : "", object1.optString("url"),object1.optInt("targetId")));
					}
					// With no saved value the default of -1 makes the gap huge, so the dialog is
					// scheduled. The gap is in hours and must be strictly above 1. For example,
					// saved at 10:00 and checked at 10:30 gives 0.5, so nothing is scheduled;
					// checked at 11:30 gives 1.5, so the dialog is scheduled.
					long time = preferences.getLong("time", -1);
					if ((System.currentTimeMillis() - time) / (60 * 60 * 1000.0) > 1) {
						handler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
		}
	};

	private void showAdvertisementDialog() {
		// The view lookups and listeners below run even when this guard skips show(), so they are
		// bound again on each call.
		if (!dialog.isShowing() && !isShow_Flag) {
			isShow_Flag = true;
			dialog.show();
		}
		img = (ImageView) dialog.findViewById(R.id.img);
		title = (TextView) dialog.findViewById(R.id.title);
		desc = (TextView) dialog.findViewById(R.id.desc);
		// The dialog shows only the first ad entry's image, title and remark, with bg_photo as
		// both placeholder and error image.
		Glide.with(getActivity()).load(advertisementData.get(0).getImgPath()).placeholder(R.drawable.bg_photo).error(R.drawable.bg_photo).centerCrop().into(img);
		title.setText(advertisementData.get(0).getTitle());
		desc.setText(advertisementData.get(0).getDesc());
		lookDetail = (TextView) dialog.findViewById(R.id.lookDetail);
		close = (ImageView) dialog.findViewById(R.id.close);
		lookDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both buttons save the current time, so the next hour-check after a dismissal
				// finds less than an hour and does not schedule the dialog.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("time", System.currentTimeMillis());
				editor.apply();

				startAdvertisment();

			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("time", System.currentTimeMillis());
				editor.apply();
				TLog.log("THIS IS CLOSING THE ADVERTISEMENT");
			}
		});
	}

	// 广告的点击方法
	private void startAdvertisment() {
		// Types 1 to 3 pass the same number to the listener. Type 4 needs a login, type 5 opens
		// the photographer list and type 9 opens a web view. Above 10, the tens digit picks a
		// detail request. Types 6, 7, 8 and 10 do nothing.
		if (targetType == 1) {
//            活动
			  listener.onSelectOnClickListener(1);
		}else if (targetType == 2) {
//            图库
			listener.onSelectOnClickListener(2);

		}else if (targetType == 3) {
//            展示
			listener.onSelectOnClickListener(3);
		}else if (targetType == 4) {
//            画廊
			if (getLogin1() != null) {
				Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
				getActivity().startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

		}else if (targetType == 5) {
//            摄影师
			Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
			getActivity().startActivity(intent);
		}else if (targetType == 9) {
//            跳转网址
				Intent intent = new Intent(getActivity(), PhoteWebview.class);
				intent.putExtra("Title", "");
				// A URL that does not start with "http" gets the site base prefixed. "@pc" is
				// removed in both cases.
				if (advertisementData.get(0).getUrl().startsWith("http")) {
					intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
				} else {
					intent.putExtra("url", "http://www.braletec.org/" + advertisementData.get(0).getUrl().replace("@pc", ""));
				}
				startActivity(intent);
		}else if (targetType > 10) {
			// Integer division takes the tens digit: 23 gives 2 (activity detail), 31 gives 3
			// (gallery), 52 gives 5 (photographer) and 14 gives 1 (picture detail). Any other
			// digit does nothing.
			int i = targetType / 10;
			if (i == 2) {
//            跳转详情
				String id = advertisementData.get(0).getTargetId()+"";
				getData(id);
			}
			if (i == 3) {
//            跳转详情
				String id = advertisementData.get(0).getTargetId()+"";
				getHuangData(id+"");
			}
			if (i == 5) {
//            跳转详情
				String id = advertisementData.get(0).getTargetId()+"";
				getPhonteData(id+"");
			}
			if (i == 1) {
//            跳转详情
				String id = advertisementData.get(0).getTargetId()+"";
				getLibaryData(id+"");
			}
		}
	}


	// 请求选择广告图的id最以详情
	private void getData(String activityId) {
		xUtilsParams.getTwoAction(ActionCallback, activityId, "type", "");
	}

	org.xutils.common.Callback.CacheCallback ActionCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			TLog.log("onSuccess: 活动详情的数据:  " + result);
			Gson gson = new Gson();
			// The activity's type id picks the screen: 1 opens ActionActivityDetails, 2 opens
			// ActionActivityshadowDetails, and 3 or 4 open ActionActivitySpecialDetails. Any other
			// value opens nothing. Each screen gets both ids as strings inside a Bundle under
			// "bundle".
			HomeActionBean obj = gson.fromJson(result, HomeActionBean.class);
			String activityId = obj.getActivity().getId() + "";
			int ActionId = obj.getActivity().getType().getId();
			// 赛事活动
			if (ActionId == 1) {
				Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				TLog.log("onSuccess: 活动首页的数据  赛事");
				// 影展活动
			} else if (ActionId == 2) {
				Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				// 奇怪活动||拍摄活动
			} else if (ActionId == 4 || ActionId == 3) {
				Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log("onError: 活动详情的数据:  " + ex.toString());
		}
	};



	// 画廊
	private void getHuangData(String id) {
		xUtilsParams.addtargetHomeAction(getApplyCallback, id, "gallery");
	}

	private CacheCallback getApplyCallback = new com.braletec.inter.SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 画廊: " + result);
			Homeshe homeshe = gson.fromJson(result, Homeshe.class);
			// The gallery screen opens only when the response's result flag is true. It gets the
			// person id and the gallery name.
			if (homeshe.isResult()) {
				Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
				intent.putExtra(Contacts.ACTIVITY_ID, homeshe.getPerson().getId() + "");
				intent.putExtra("name", homeshe.getPerson().getGallery().getName());
				getActivity().startActivity(intent);
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 画廊: " + ex.toString());
		}
	};


	// 摄影师详情
	private void getPhonteData(String id) {
		xUtilsParams.getHome_hualangAction(getHuangCallback, "head", id, "photographer");
	}

	private CacheCallback getHuangCallback = new com.braletec.inter.SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 摄影师详情: " + result);
			// The single DataBean is wrapped in a one-item list, so the size check that follows
			// always passes once the item is added.
			List<Phonetes.DataBean> resultListBeen = new ArrayList<>();
			Phonetes obj = gson.fromJson(result, Phonetes.class);
			if (obj.isResult()) {
				resultListBeen.clear();
				Phonetes.DataBean list = obj.getData();
				resultListBeen.add(list);
				if (resultListBeen.size() != 0) {
					// The photographer's id, name, info, head and image URLs, nickname and four
					// counters are copied into extras, so PhotographerActivity gets them without a
					// fetch of its own.
					Intent intent = new Intent(getActivity(), PhotographerActivity.class);
					int PhoterId = resultListBeen.get(0).getId();
					String Photername = resultListBeen.get(0).getName();
					String info = resultListBeen.get(0).getInfo();
					String headurl = resultListBeen.get(0).getHead().getUrl();
					String Imageurl = resultListBeen.get(0).getUrl();
					String nickname = resultListBeen.get(0).getNickname();
					int getMessageSum = resultListBeen.get(0).getMessageSum();
					int getShareSum = resultListBeen.get(0).getShareSum();
					int getLoveSum = resultListBeen.get(0).getLoveSum();
					int getCommentSum = resultListBeen.get(0).getCommentSum();
					intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
					intent.putExtra("name", Photername);
					intent.putExtra("info", info);
					intent.putExtra("headurl", headurl);
					intent.putExtra("Imageurl", Imageurl);
					intent.putExtra("nickname", nickname);
					intent.putExtra("getShareSum", getShareSum);
					intent.putExtra("getLoveSum", getLoveSum);
					intent.putExtra("getMessageSum", getMessageSum);
					intent.putExtra("getCommentSum", getCommentSum);
					getActivity().startActivity(intent);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 摄影师详情: " + ex.toString());
		}
	};

	// 图片详情
	private void getLibaryData(String id) {
		xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", id, "pictureCollect");
	}

	private CacheCallback getLibaryCallback = new com.braletec.inter.SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			HomeLibaerBean obj = gson.fromJson(result, HomeLibaerBean.class);
			if (obj.isResult()) {
				TLog.log("onSuccess: 图库详情: " + result);
				// sellType is turned into a string. "3" opens the bidding detail and any other
				// value opens the show detail, each given the image id as "imageId".
				String sellType = obj.getData().getSellType()+"";
				if (sellType.equals("3") || sellType == "3") {
					Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
					intent.putExtra("imageId", obj.getData().getId()+"");
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
					intent.putExtra("imageId", obj.getData().getId()+"");
					startActivity(intent);
				}
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 图库详情: " + ex.toString());
		}
	};


	@Override
	public void onDestroy() {
		// The pending show message is removed before teardown so the dialog is not shown after
		// destruction. A dialog that is still visible is then dismissed.
		handler.removeMessages(0);
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
