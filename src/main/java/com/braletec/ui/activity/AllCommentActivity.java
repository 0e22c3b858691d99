/*
 * Shows one comment or message as a list header, with the paged replies under it, and lets the
 * user reply to the header or to any reply. onCreate reads the bundle, and initView and initData
 * then build the views and adapter, bind the header and fetch page 0. Pull-to-refresh and endless
 * scrolling both go through getCommentData, which feeds getClassifiableCommentCallback. That
 * callback merges pages into datas using the shared index and hasMore fields. Tapping the header
 * or a row calls setChecked, which records the target in cchd and opens the input box. The send
 * button then posts to cchd.cid, and a successful post reloads page 0.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CommentBean;
import com.braletec.bean.CommentHeadInterface;
import com.braletec.bean.CommentPicBean;
import com.braletec.bean.ImageDetailBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LiabilityCommit;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.bean.OldPhotoUserDetailBean;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ItemAllCommentAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.ui.viewholder.CommentReplyImageViewHolder;
import com.braletec.ui.viewholder.CommentReplyViewHolder;
import com.braletec.ui.viewholder.ViewHolder;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.EnCode;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * Listens to root layout changes to detect the soft keyboard, and to pull-to-refresh.
 */
public class AllCommentActivity extends BaseActivity implements View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener {

	private Toolbar mToolbar;
	private ImageOptions options, option;
	private TextView mTextView;
	private EmptyLayout mEmptyLayout;
	private RecyclerView mRecyclerView, mButtomRecyclerView;
	/**
	 * Filled only by getDetailCallback: Lovesum from the vote sum, Comit from the comment sum and
	 * Favir from the share sum.
	 */
	int Comit;
	int Favir;
	int Lovesum;
	public OldPhotoCollectionBean.ResultListBean resultListBean;
	private View activityRootView;
	private RelativeLayout mRelativeLayoutET;
	private Button mSend;
	private List<LiabilityCommit.ResultListBean> listBeanList = new ArrayList<>();
	// 屏幕高度
	private int screenHeight = 0;
	// 判定软键盘弹起的高度阈值
	private int keyHeight = 0;
	private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList = new ArrayList<>();

	/**
	 * Backing list shared with the adapter; setChecked indexes straight into it, so it must stay
	 * in adapter order.
	 */
	List<CommentBean.ResultListBean> datas = new ArrayList<>();
	private ItemAllCommentAdapter mActivityCommentDetailAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
	private boolean isHelper = false;
	private boolean isHiddle_f = false;

	/**
	 * Set when endless scrolling requests a page; on an empty response it keeps the empty layout's
	 * state untouched.
	 */
	private boolean isLoadMore = false;
	/**
	 * True after a non-empty page or a network error, false after an empty or unparseable page;
	 * onLoadNextPage only requests more while it is true.
	 */
	private boolean hasMore = false;
	private ImageView imageViewright;
	private EditText mEditText;

	/**
	 * Zero-based page number sent with every request; size is the page size, also handed to the
	 * footer state helper.
	 */
	private int index = 0;
	private int size = 10;
	private ImageView mTVCollect, mTVLike, mTVComment;
	private TextView mTVNikeName, mTVComment1, mTVLike1, mTVSign, mAttention, mJUbao;

	private View mView;
	private RelativeLayout mRelativeLayout;

	/**
	 * Set by openComments; onLayoutChange only shows the input bar on keyboard rise when this is
	 * true.
	 */
	private boolean TextEditVi = false;

	/**
	 * cuId is the header item's id and the fallback reply target; it stays null when the bundle
	 * has no "person".
	 */
	public String mNumber;
	public String cuId;
	public String mMessage;
	OldPhotoUserDetailBean obj;
	LoginInfoDetail mDetailLogin;
	private LayoutInflater mInflater;
	SwipeRefreshLayout refresh_layout;
	String type;
	String currentType;
	// 头部布局
	private View headerView;
	ViewHolder vh;
	// adaptser的头部位置
	private final int head_position = -2;

	CommentHeadInterface commentBean;
	private CommentPicBean pic;

	/**
	 * Read with "reply" as its default; isShowComments uses it to decide whether the input opens
	 * by itself.
	 */
	String comment_type;

	String child_name, child_id;

	/**
	 * The "bundle" extra and its "type" are required: a switch on a null String throws, and type
	 * must be set before initCurrrentType and initData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_comment);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// 数据类型
		type = bundle.getString("type");
		// 数据类型索引
		initCurrrentType();

		comment_type = bundle.getString("comment_type", "reply");

		commentBean = (CommentHeadInterface) bundle.getSerializable("person");

		child_name = bundle.getString("child_name");
		child_id = bundle.getString("child_id");
		bundle.getString("comment_type", "reply");

		if (commentBean != null) {
			cuId = commentBean.getId() + "";
		}
		// keyHeight is a third of the screen height, e.g. 1920 / 3 = 640 pixels; a larger shift of
		// the root's bottom counts as the keyboard.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		TextEditVi = false;
		initView();
		initData();
	}

	/**
	 * Every case leaves currentType as "1"; the switch still needs type to be non-null.
	 */
	private void initCurrrentType() {
		switch (type) {
		case "type_bg_action":

			break;
		case "type_bg_pic":

			break;
		case "type_bg_print":

			break;

		default:
			break;
		}
		currentType = "1";
	}

	@Override
	public void initView() {
		super.initView();
		// 图片下载框架设置
		options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setConfig(Bitmap.Config.RGB_565)
				.setFadeIn(true).setFailureDrawableId(R.drawable.dangkr_no_picture_small)
				.setLoadingDrawableId(R.drawable.dangkr_no_picture_small).setUseMemCache(false).build();
		option = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setFadeIn(true).setCircular(true)
				.setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.mipmap.nav_icon_avatar).setFailureDrawableId(R.mipmap.nav_icon_avatar)
				.build();
		mInflater = LayoutInflater.from(this);

		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refresh_layout.setOnRefreshListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		activityRootView = findViewById(R.id.root_layout);
		mTextView = (TextView) findViewById(R.id.textview_center);
		mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);

		mSend = (Button) findViewById(R.id.btn_send);
		mSend.setOnClickListener(this);
		// 获取输入框对象
		mEditText = (EditText) findViewById(R.id.et_comment);
		initToolbar();
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// Retry for the empty layout refetches the current index rather than page 0. It sets error
		// type 2 when online and 1 when offline.
		mEmptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (braletecApp.checkNetworkAvailable()) {
					mEmptyLayout.setErrorType(2);
					getCommentData();
				} else {
					mEmptyLayout.setErrorType(1);
				}
			}
		});

	}

	/***
	 * 
	 * 判断站内信类型并生成对应的View 如果站内信是收到回复类型要显示头部红点颜色需要设定一个默认颜色
	 */
	private View initHeaderView() {
		View headerView = null;
		ViewHolder vh = null;
		switch (type) {

		case "type_bg_message_pic":
		case "type_bg_message_title":
			headerView = mInflater.inflate(R.layout.item_head_pic_comment, null);
			vh = new CommentReplyImageViewHolder(headerView, AllCommentActivity.this);
			if (mActivityCommentDetailAdapter != null) {
				mActivityCommentDetailAdapter.setItemBackground(getResources().getColor(R.color.white));
			}
			break;
		case "type_bg_action":
		case "type_bg_pic":
		case "type_bg_print":
		default:
			headerView = mInflater.inflate(R.layout.item_head_content_comment, null);
			vh = new CommentReplyViewHolder(headerView, AllCommentActivity.this);
			break;
		}
		AllCommentActivity.this.vh = vh;

		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setChecked(head_position);
			}
		});
		return headerView;
	}

	/**
	 * 
	 * 绑定头部数据
	 */
	public void bindHeadDatas() {

		switch (type) {

		case "type_bg_message_pic":
		case "type_bg_message_title":
			pic = (CommentPicBean) getIntent().getBundleExtra("bundle").getSerializable("pic_head");
			CommentReplyImageViewHolder commentivh = (CommentReplyImageViewHolder) vh;
			commentivh.bindDatas(commentBean, pic);

			break;
		case "type_bg_action":
		case "type_bg_pic":
		case "type_bg_print":
		default:
			CommentReplyViewHolder commentvh = (CommentReplyViewHolder) vh;
			commentvh.bindDatas(commentBean);
			break;
		}
	}

	/**
	 * 初始化footerview
	 */
	private void initFooterView(View mFooterView) {
		mButtomRecyclerView = (RecyclerView) mFooterView.findViewById(R.id.buttom_recyclerView);
	}

	/**
	 * 初始化标题栏
	 */
	public void initToolbar() {
		mTextView.setText("TA的回复");
		mToolbar.setNavigationIcon(R.mipmap.icon_return);
		mToolbar.setTitleTextColor(this.getResources().getColor(R.color.orange));
		mTextView.setOnClickListener(this);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
		super.initData();

		mActivityCommentDetailAdapter = new ItemAllCommentAdapter(this, datas);
		mActivityCommentDetailAdapter.setOnCommentListener(new MyClick());
		mActivityCommentDetailAdapter.setType(type);

		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mActivityCommentDetailAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		// A one-span GridLayoutManager lays the rows out as a plain vertical list.
		final GridLayoutManager manager = new GridLayoutManager(this, 1);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		headerView = initHeaderView();
		bindHeadDatas();
		// Schedules the input box to open by itself one second later, after the views are laid
		// out.
		isShowComments();
		RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

		if (BraletecApp.checkNetworkAvailable()) {
			mEmptyLayout.setErrorType(2);
			getCommentData();
		} else {
			mEmptyLayout.setErrorType(1);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		activityRootView.addOnLayoutChangeListener(this);
	}

	// 监听虚拟键盘活动状态

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

			if (TextEditVi) {
				mRelativeLayoutET.setVisibility(View.VISIBLE);
			}

		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			mRelativeLayoutET.setVisibility(View.VISIBLE);

		}
	}

	// 获取详情的方法
	private void getData() {
		xUtilsParams.getActivityUser(getDetailCallback, cuId);
	}

	/**
	 * Counts are stored only when the response says result is true; a parse failure sets error
	 * type 3 instead.
	 */
	org.xutils.common.Callback.CacheCallback getDetailCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 请求图片详情回调函数 分享: " + result);
			try {
				obj = gson.fromJson(result, OldPhotoUserDetailBean.class);
				if (obj.isResult()) {
					OldPhotoUserDetailBean.DataBean.EBean bean = obj.getData().getE();
					Lovesum = bean.getVoteSum();
					Comit = bean.getCommentSum();
					Favir = bean.getShareSum();
					TLog.log("onSuccess: 请求图片详情回调函数 分享: " + Lovesum + "   " + Comit + "    " + Favir);
				}

			} catch (Exception e) {
				mEmptyLayout.setErrorType(3);
				TLog.log(e.toString() + "****" + e.getMessage());
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			mEmptyLayout.setErrorType(1);
			TLog.log("onSuccess:  onError 请求图片详情回调函数 分享: " + ex.toString());

		}

	};

	/**
	 * Stops the refresh spinner first. Page 0 replaces datas and later pages append to it. A
	 * non-empty page resets the footer to Normal and scrolls to the top on page 0. An empty page
	 * marks the footer TheEnd.
	 */
	org.xutils.common.Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: : " + result);
			refresh_layout.setRefreshing(false);
			CommentBean obj;

			try {
				obj = gson.fromJson(result, CommentBean.class);

				List<CommentBean.ResultListBean> dataList = obj.getResultList();
				dataList.size();
				if (dataList != null && dataList.size() != 0) {
					hasMore = true;
					if (index == 0) {
						datas.clear();
					}
					datas.addAll(dataList);
					mActivityCommentDetailAdapter.notifyDataSetChanged();
					mEmptyLayout.setErrorType(-1);
					if (dataList.size() < 1) {
						RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.TheEnd,
								null);
					} else {
						RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
						if (index == 0) {
							mRecyclerView.scrollToPosition(0);
						}

					}
				} else {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.TheEnd,
								null);

					} else {
						RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.TheEnd,
								null);
						// Only an empty first load clears the empty layout's state; an empty later
						// page changes only the footer.
						mEmptyLayout.setErrorType(-1);
					}
				}

			} catch (Exception e) {
				if (index == 0) {
				}
				hasMore = false;
				TLog.log(e.toString() + "****" + e.getMessage());
				mEmptyLayout.setErrorType(1);
			}
		}

		// hasMore stays true, so scrolling can try again.
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			hasMore = true;
			mEmptyLayout.setErrorType(1);
			refresh_layout.setRefreshing(false);

		}

	};

	/**
	 * Both endpoints report to the same callback and read the index field, so callers set index
	 * before calling.
	 */
	public void getCommentData() {
		switch (type) {
		case "type_bg_message_pic":
		case "type_bg_message_title":
			// Message types request the current page index; onRefresh resets it to page 0.
			xUtilsParams.getCommentList(getClassifiableCommentCallback, cuId, size, index);
			break;
		case "type_bg_action":
		case "type_bg_pic":
		case "type_bg_print":
		default:
			xUtilsParams.getActivityComment(getClassifiableCommentCallback, cuId, 0 + "", size, index);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 判断是否快速点击
		if (!Utils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.btn_send:

				mDetailLogin = getLogin();
				if (mDetailLogin != null) {
					sendMessage();
				} else {
					startActivity(new Intent(AllCommentActivity.this, LoginActivity.class));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Only a row tap acts: it passes the row's position to setChecked.
	 */
	private class MyClick extends OnCommentListener {

		@Override
		public void OnNameClick(String name, int id) {

		}

		@Override
		public void OnCommentClick(View view, int position) {
			setChecked(position);
		}

		@Override
		public void OnReplyClick(View view, int position) {

		}

		@Override
		public void OnCommentMoreClick(View view, int position) {

		}

	}

	/**
	 * The reply target: cid is the id the comment is posted to, nickName feeds the hint, and
	 * currentClickPosition of -1 means none chosen.
	 */
	public class CurrentCommentHold {
		public int currentClickPosition = -1;
		public String cid;
		public String nickName;

	}

	/**
	 * The single instance that setChecked fills and sendMessage reads.
	 */
	CurrentCommentHold cchd = new CurrentCommentHold();

	/**
	 * Uses hd only for the hint. A name longer than 7 characters keeps its first 6 plus "...", so
	 * a 9-character name shows 6; a 7-character name stays whole. It then toggles the soft
	 * keyboard.
	 */
	private void openComments(CurrentCommentHold hd) {
		TextEditVi = true;
		mEditText.requestFocus();

		String name = hd.nickName;
		if (!StringUtil.isEmpty(hd.nickName) && hd.nickName.length() > 7) {
			name = name.substring(0, 6) + "...";
		}
		mEditText.setHint("回复 " + name);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {

		// On success it broadcasts, hides the keyboard, clears the text and reloads page 0; a
		// false result or an error leaves the input as it was.
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			ImageSendMessageBean obj = gson.fromJson(result, ImageSendMessageBean.class);

			if (obj.isResult()) {
				sendBroadcast();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				mEditText.setText("");
				addCommentsetState();

			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
		}

	};

	/***
	 * 发送评论
	 */
	private void sendMessage() {

		if (TextUtils.isEmpty(cchd.cid)) {
			cchd.cid = cuId;
		}

		mMessage = mEditText.getText().toString().trim();

		if (mMessage != null && !mMessage.equals("")) {
			try {

				String message = EnCode.URLEncode(mMessage);

				xUtilsParams.addComment(getSendCallback, cchd.cid, message);

			} catch (Exception e) {
			}
		} else {
			ShowToast(AllCommentActivity.this, "评论不能为空");
		}
	}

	/**
	 * 在发表评论成功后调用
	 */
	public void addCommentsetState() {
		onRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Notifies receivers registered for the "game_comment_Refresh" action.
	 */
	public void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction("game_comment_Refresh");
		sendBroadcast(intent);
	}

	/**
	 * "reply" opens the input addressed to child_name, "comment" selects the header, and any other
	 * value opens nothing. Both open after 1000 ms, posted on the input view so they run on the UI
	 * thread.
	 */
	public boolean isShowComments() {

		boolean isreply = true;
		switch (comment_type) {
		case "reply":

			mEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					CurrentCommentHold ch = new CurrentCommentHold();
					ch.nickName = child_name;
					ch.cid = child_id;
					openComments(ch);
				}
			}, 1000);
			isreply = true;

			break;

		case "comment":
			mEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					setChecked(head_position);
				}
			}, 1000);
			isreply = true;
			break;

		default:
			isreply = false;
			break;
		}
		return isreply;
	}

	@Override
	public void onRefresh() {
		if (braletecApp.checkNetworkAvailable()) {
			index = 0;
			getCommentData();
			refresh_layout.setRefreshing(true);
		} else {
			refresh_layout.setRefreshing(false);
		}
	}

	/**
	 * 记录要回复的评论并打开输入框
	 * 
	 * @param position 评论位置, head_position 表示头部
	 */
	public void setChecked(int position) {
		switch (position) {

		case head_position:
			cchd.currentClickPosition = head_position;
			cchd.cid = cuId;
			cchd.nickName = commentBean.getPerson().getNickname();
			break;

		default:

			boolean istip = false;

			if ("type_bg_message_pic".equals(type) || "type_bg_message_title".equals(type)) {
				istip = true;
			}

			cchd.currentClickPosition = position;

			cchd.cid = istip ? datas.get(position).getId() + "" : datas.get(position).getData().getId() + "";
			cchd.nickName = istip ? datas.get(position).getCreator().getNickname() + "" : datas.get(position).getData().getCreator().getNickname();

			break;
		}

		openComments(cchd);
	}

	/**
	 * 监听recyclview滚动
	 */
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
				return;
			}

			// index is moved forward only when a request is sent; after a failed request it stays on
			// the failed page, which the error layout's retry loads.
			if (datas != null && hasMore) {
				isLoadMore = true;
				if (braletecApp.checkNetworkAvailable()) {
					index++;
					RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.Loading, null);
					getCommentData();
				} else {
					RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.NetWorkError,
							null);
				}

			} else {
				RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
			}
		}
	};

}
