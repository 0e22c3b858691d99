/*
 * Shows a paged, two-column grid of library images for one typeId and requestType, and lets the
 * user photograph, upload, delete or add selected images to a trade type. getData sends
 * xUtilsParams.ImageListReq, and imageListCallback merges each page into mLists, which the adapter
 * shares, then notifyAdapter rebuilds the parallel per-image lists used by the preview. The fields
 * page, hasMore and isLoadMore carry paging state between the scroll listener, pull-to-refresh,
 * the empty-layout retry and broadcasts. A receiver registered on the host activity in onCreate
 * toggles edit mode and reloads from the first page; onDestroy unregisters it. initView must run
 * before initData, because initData attaches listeners to the views and dialogs that initView
 * creates.
 */
package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.AddImageToActivity;
import com.braletec.activity.ImagePreviewActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.activity.UploadImageToLibraryActivity;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomDialog;
import com.braletec.utils.UIutil.CustomDialog2;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Click listeners are set with this, so the View.OnClickListener role comes from BaseFragment, and
 * its onClick is overridden below; the SwipeRefreshLayout calls onRefresh.
 */
public class ImageManagerShowImage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	private boolean isEditState;//是否是编辑状态
	private Button btn_add;
	private Button btn_add_to;
	private Button btn_delete;
	private WaitDialog mWaitDialog;
	private TextView mCancel;
	private TextView mPhotograph;
	private TextView mLibrary;
	private TextView mUploadimg;
	private CustomDialog2 mDialog;
	private File file;
	List<LocalImageHelper.LocalFile> fils;
	private TextView btnShow;
	private TextView btnBiaojia;
	private TextView btnTejia;
	private TextView btnJingjia;
	private TextView btnWuchang;
	private TextView btnCancel;
	/**
	 * Snapshot of the adapter's current selection, reassigned by checkedIsEmpty and then read by
	 * addTo, deleteImage and deleteImageCallback.
	 */
	private List<AllLibraryBean.AllLibrary> list;
	private String requestType;//5展示  6平价 7特价 8竞价 9无偿
	private String typeId;
	private CustomDialog mAddtoDia;
	private AllLibraryAdapter mAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private EmptyLayout mEmptyLayout;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Set by imageListCallback: true after a non-empty page, false after a null or empty one, and
	 * the scroll listener loads no further pages while it is false.
	 */
	private boolean hasMore;
	/**
	 * Zero-based page index sent with each list request; reloads reset it to 0, which makes
	 * imageListCallback replace mLists instead of appending.
	 */
	private int page = 0;
	/**
	 * Page size. A page with fewer items than this puts the footer into TheEnd.
	 */
	private int pageRows = 8;
	/**
	 * Once the scroll listener sets this, an empty response shows the TheEnd footer instead of
	 * setting error type 3 on the empty layout.
	 */
	private boolean isLoadMore = false;
	private List<AllLibraryBean.AllLibrary> mLists;
	/**
	 * Kept index-aligned with mLists by notifyAdapter, so entry i in each of these lists describes
	 * the image at grid position i.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	private String userId;
	private ArrayList<String> pppuProMake = new ArrayList<>();
	private ArrayList<String> pppuProExposureTime = new ArrayList<>();
	private ArrayList<String> pppuProIso = new ArrayList<>();
	private ArrayList<String> pppuProModel = new ArrayList<>();
	private ArrayList<String> pppuProFNumber = new ArrayList<>();
	private ArrayList<String> pppuProDatetime = new ArrayList<>();
	private ArrayList<String> pppuProFocalLength = new ArrayList<>();
	private ArrayList<String> ids = new ArrayList<>();
	/**
	 * Label derived from requestType in onCreate and passed to the detail screens; it stays empty
	 * for codes the switch does not list.
	 */
	private String detailType="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TLog.log("onCreate");
		registBrocast();
		// Arguments are read under the keys shown, including the "reqyestType" spelling, so
		// callers must use those exact keys.
		if (getArguments()!=null) {
			requestType = getArguments().getString("reqyestType");
			typeId = getArguments().getString("typeId");
			userId = getArguments().getString("userId");
			TLog.log(requestType);
		}
		// Maps the numeric code to the label the detail screens receive, e.g. "8" gives 竞价; any
		// other code leaves detailType as "".
		switch (requestType){
			case "5":
				detailType = "展示";
				break;
			case "6":
				detailType = "平价";
				break;
			case "7":
				detailType = "特价";
				break;
			case "8":
				detailType = "竞价";
				break;
			case "9":
				detailType = "无偿";
				break;

		}

	}

	/**
	 * Stores the mode and then brings the adapter checkboxes and bottom buttons into line with it.
	 */
	private void changedEditState(boolean isEditState) {
		if (isEditState) {
			this.isEditState = true;
			editImage();
		} else {
			this.isEditState = false;
			cancelEditImage();
		}
	}

	/**
	 * In edit mode the add-to and delete buttons replace the add button.
	 */
	private void editImage(){
		mAdapter.setCheckBoxShow();
		mAdapter.notifyDataSetChanged();
		btn_add_to.setVisibility(View.VISIBLE);
		btn_delete.setVisibility(View.VISIBLE);
		btn_add.setVisibility(View.GONE);
	}
	/**
	 * Reverses editImage: the checkboxes are hidden and only the add button stays visible.
	 */
	private void cancelEditImage(){
		mAdapter.setCheckBoxHide();
		mAdapter.notifyDataSetChanged();
		btn_add.setVisibility(View.VISIBLE);
		btn_add_to.setVisibility(View.GONE);
		btn_delete.setVisibility(View.GONE);
	}

	/**
	 * The receiver is registered on the host activity, not on the view, so it must be unregistered
	 * on that same activity, which onDestroy does.
	 */
	private void registBrocast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("edit_state");
		intentFilter.addAction("upload_finish");
		intentFilter.addAction(Contacts.JIAOYI_REFRESH);
		getActivity().registerReceiver(mReciver,intentFilter);
	}
	private BroadcastReceiver mReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "isEdit" extra reads as false, so it leaves edit mode.
			if (intent.getAction().equals("edit_state")) {
				isEditState = intent.getBooleanExtra("isEdit", false);
				changedEditState(isEditState);
			}
			if (intent.getAction().equals("upload_finish")) {
				// Resetting page first makes imageListCallback clear mLists and reload from the
				// start.
				page = 0;
				getData();
			}
			// Reloads from the first page in the same way as an upload_finish broadcast.
			if (intent.getAction().equals(Contacts.JIAOYI_REFRESH)) {
				page = 0;
				getData();
			}
		}
	};

	@Override
	public void onDestroy() {
		TLog.log("onDestroy");
		getActivity().unregisterReceiver(mReciver);
		// Dismisses the photo-source dialog only if it exists and is showing, then drops the
		// reference.
		hideDialog();
		mDialog = null;
		// mWaitDialog and mAddtoDia are created in initView, which runs from onCreateView. If the
		// view was never created they are null here and are skipped.
		if (mWaitDialog != null) mWaitDialog.dismiss();
		mWaitDialog = null;
		if (mAddtoDia != null) mAddtoDia.dismiss();
		mAddtoDia = null;

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TLog.log("onCreateView");
		// view is an inherited field; initView looks up its children, so the layout must be
		// inflated first.
		view = inflater.inflate(R.layout.frag_show_image_manager,container,false);
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mWaitDialog = new WaitDialog(getActivity());
		mDialog = new CustomDialog2(getActivity(), R.style.mydialogstyle, getActivity());
		mPhotograph = (TextView) mDialog.findViewById(R.id.btn_photograph);
		mUploadimg = (TextView) mDialog.findViewById(R.id.btn_uploadimg);
		mCancel = (TextView) mDialog.findViewById(R.id.btncancel);
		mLibrary = (TextView) mDialog.findViewById(R.id.btn_library);
		// With the library option hidden, the dialog offers photograph, upload and cancel.
		mUploadimg.setBackgroundResource(R.drawable.dialog_btn_bottom);
		mLibrary.setVisibility(View.GONE);
		mAddtoDia = new CustomDialog(getActivity(),R.style.mydialogstyle,R.layout.dialog_add_to);
		btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
		btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
		btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
		btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
		btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
		btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);
		btn_add = (Button) view.findViewById(R.id.btn_add);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		btn_add_to = (Button) view.findViewById(R.id.btn_add_to);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mRefreshLayout = (SwipeRefreshLayout)view. findViewById(R.id.refresh_layout);
		mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		// Tapping the empty layout retries from page 0: with no network it only sets error type 1,
		// otherwise it sets type 2 and requests data.
		mEmptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 0;
				if (!braletecApp.checkNetworkAvailable()) mEmptyLayout.setErrorType(1); else{
					mEmptyLayout.setErrorType(2);
					getData();
				}
			}
		});
	}

	@Override
	public void initData() {
		btn_add.setOnClickListener(this);
		btn_add_to.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		mPhotograph.setOnClickListener(this);
		mUploadimg.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		btnShow.setOnClickListener(this);
		btnBiaojia.setOnClickListener(this);
		btnTejia.setOnClickListener(this);
		btnJingjia.setOnClickListener(this);
		btnWuchang.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// mLists is reused if it already exists, so a recreated view gets a new adapter over the
		// same list.
		if (mLists == null) {
			mLists = new ArrayList<>();
		}
		// The adapter holds mLists itself, so changing mLists and then notifying the adapter
		// updates the grid. The header/footer wrapper is what the RecyclerView gets, so the
		// footer-state helpers act on it.
		mAdapter = new AllLibraryAdapter(mLists, false);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mAdapter.setOnItemClickLitener(new MyItemClick());
		RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
		StaggeredGridLayoutManager mManager =new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);
		SpacesItemDecoration decoration=new SpacesItemDecoration(20, BraletecApp.newInstance());
		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.setItemViewCacheSize(50);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);
		// The first load runs only when the network check passes; otherwise the empty layout and a
		// toast show the offline state.
		if (braletecApp.checkNetworkAvailable()) {
			mEmptyLayout.setErrorType(2);
			getData();
		}
		else{
			mEmptyLayout.setErrorType(1);
			showshortToast(R.string.no_network);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_add:
				showDialog();
				break;
			case R.id.btn_delete:
				deleteImage();
				break;
			case R.id.btn_photograph://调取系统相机
				mDialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The helper stores this path, and onActivityResult reads it back with
				// getCameraImgPath for request code 1.
				String path = LocalImageHelper.getInstance().setCameraImgPath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_uploadimg://展示上传图片
				mDialog.dismiss();
				Intent intent1 = new Intent(getActivity(), ShowImageLibrary.class);
				intent1.putExtra("image_upload","image_manager");
				intent1.putExtra("requestType","requestType");
				intent1.putExtra(Contacts.TYPE_ID,typeId);
				// onActivityResult has a case only for request code 1, so for this request it just
				// dismisses the wait dialog.
				startActivityForResult(intent1,2);
				break;
			case R.id.btncancel:
				mDialog.dismiss();
				break;
			// Each option passes its label to addTo, and the label is sent on as add_type.
			case R.id.btn_show:
				addTo("展示");
				break;
			case R.id.btn_biaojia:
				addTo("平价");
				break;
			case R.id.btn_tejia:
				addTo("特价");
				break;
			case R.id.btn_jingjia:
				addTo("竞价");
				break;
			case R.id.btn_wuchang:
				addTo("无偿");
				break;
			case R.id.btn_cancel:
				mAddtoDia.dismiss();
				break;
			case R.id.btn_add_to:
				// checkedIsEmpty also refreshes list, so the dialog opens only with a non-empty
				// selection that addTo can read.
				if (!checkedIsEmpty())
				mAddtoDia.show();
				break;
		}
	}

	/**
	 * Null and empty selections are handled alike: a toast and true. Any other result leaves list
	 * holding the selection for the caller.
	 */
	private boolean checkedIsEmpty(){
		boolean isEmpty = false;
		list = mAdapter.getImageId();
		if (list==null){
			showshortToast("请选择要操作的图片");
			isEmpty = true;
		}else if (list.size()==0){
			showshortToast("请选择要操作的图片");
			isEmpty = true;
		}else{
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * Sends the selection captured by the last checkedIsEmpty call, with the chosen label and
	 * typeId, to AddImageToActivity.
	 */
	private void addTo(String s){
		mAddtoDia.dismiss();
			Intent intent = new Intent(getActivity(),AddImageToActivity.class);
			intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable)list);
			intent.putExtra("add_type",s);
			intent.putExtra("type_id",typeId);
			startActivity(intent);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void deleteImage() {
		if (!checkedIsEmpty()){
			String phIds = "";
			// Builds a comma-separated id list with no trailing comma: ids a, b, c give "a,b,c",
			// and a single selection gives just its id.
			if (list.size()==1){
				phIds = list.get(0).getPhId();
			}else{
				for (int i = 0;i<list.size();i++){
					if (i==list.size()-1)
						phIds+=list.get(i).getPhId();
					else phIds+=list.get(i).getPhId() +",";

				}
			}
			mWaitDialog.setMessage("正在删除...");
			mWaitDialog.show();
			// The wait dialog stays up until deleteImageCallback dismisses it in onSuccess or
			// onError.
			xUtilsParams.DeleteImageReq(deleteImageCallback,phIds);
		}



	}

	private Callback.CacheCallback deleteImageCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			mWaitDialog.dismiss();
			boolean success = JsonUtils.getBooleanFromJson(result, "success");
			if (success){
				// Removes the deleted items from the shared list, rebuilds the parallel lists and
				// refreshes the grid, then leaves through the host's back handling.
				mLists.removeAll(list);
				notifyAdapter(mLists);
				showshortToast("删除成功");
				getActivity().onBackPressed();
			}else{
				showshortToast(JsonUtils.getStringFromJson(result, "msg"));
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			mWaitDialog.dismiss();
			showshortToast(R.string.error_canno_connect_server);
		}
	};

	private Callback.CacheCallback uploadCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			boolean success = JsonUtils.getBooleanFromJson(result, "success");
			if (success){
				showshortToast("上传成功");
				mWaitDialog.dismiss();
				page = 0;
				getData();
			}else{
				String msg = JsonUtils.getStringFromJson(result, "msg");
				showshortToast(msg);
				mWaitDialog.dismiss();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			mWaitDialog.dismiss();
			TLog.log(ex.toString()+ex.getMessage());
			ex.printStackTrace();
			showshortToast(R.string.error_canno_connect_server);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TLog.log(requestCode+"requestCode");
		mWaitDialog.dismiss();
		switch (requestCode) {
			case 1:
				String path = LocalImageHelper.getInstance().getCameraImgPath();
				TLog.log(path+"图片路径");
				if (stringUtils.isEmpty(path)) {
					showshortToast("图片获取失败");
					return;
				}
				file = new File(path);
				// resultCode is not checked here; whether the file exists at the stored path
				// decides between continuing and showing the failure toast.
				if (file.exists()) {
					Uri thumb = Uri.fromFile(file);
					logi(thumb+"paizhaobaocunlujing");
					LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
					localFile.setThumbnailUri(path);
					localFile.setOriginalUri(path);
					localFile.setOrientation(getBitmapDegree(path));
					// The captured file goes into the checked items of the LocalImageHelper
					// instance, with the result flag set, so the upload screen opened below can
					// find it there.
					LocalImageHelper.getInstance().getCheckedItems().add(localFile);
					LocalImageHelper.getInstance().setResultOk(true);
					// The upload screen opens 1000 ms later; the null check stops the launch if
					// the fragment is no longer attached by then.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							Intent intent1 = new Intent(getActivity(), UploadImageToLibraryActivity.class);
							intent1.putExtra("image_upload", "image_manager");
							intent1.putExtra(Contacts.TYPE_ID,typeId);
							startActivity(intent1);
						}
					}, 1000);

				}else{
					showshortToast("图片获取失败");
				}
				break;
		}
	}
	//根据URL查询File
	private File url2Paht(String url) {
		File file;
		try {
			Uri uri = Uri.parse(url);
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null,
					null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			file = new File(img_path);
		} catch (Exception e) {
			file = new File(url);
		}

		return file;
	}
	/**
	 * 读取图片属性：旋转的角度
	 * @param path
	 * @return
	 */
	private int getBitmapDegree(String path) {
		// EXIF orientations other than the three rotations, including mirrored ones and a missing
		// tag, give 0, and so does an IOException. For example, ORIENTATION_ROTATE_90 gives 90.
		int degree = 0;
		try {
			// 从指定path中获取图片的EXIF信息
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

	private void hideDialog() {
		// The null check covers onDestroy running when initView never created the dialog.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void showDialog() {
		mDialog.show();
	}

	@Override
	public void onRefresh() {
		if (braletecApp.checkNetworkAvailable()) {
			page = 0;
			getData();
			// The spinner is shown explicitly because getData is also called from non-gesture
			// paths. imageListCallback turns it off again in both onSuccess and onError.
			mRefreshLayout.setRefreshing(true);
		} else {
			// Without network the page index is kept, and the spinner is stopped at once.
			showshortToast(R.string.no_network);
			mRefreshLayout.setRefreshing(false);
		}
	}

	private void getData() {
		// An empty typeId sends no request and only sets error type 3.
		if (stringUtils.isEmpty(typeId))
			mEmptyLayout.setErrorType(3);
		else{
			TLog.log(requestType+"requestType -------");
			// page and pageRows select the slice, e.g. page 2 with 8 rows asks for the third group
			// of eight.
			xUtilsParams.ImageListReq(imageListCallback,requestType, typeId, null, null, userId, page, pageRows);}
	}
	private Callback.CacheCallback imageListCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			mRefreshLayout.setRefreshing(false);
			Gson gson = new Gson();
			// The response is parsed with Gson into AllLibraryBean; the success flag then selects
			// between showing data and showing the server message.
			AllLibraryBean allLibraryBean = gson.fromJson(result,AllLibraryBean.class);
			if (allLibraryBean.isSuccess()) {
				List<AllLibraryBean.AllLibrary> list = allLibraryBean.getData();
				// A null data list and an empty one are handled the same way: no more pages, then
				// either the end footer or the empty layout, depending on isLoadMore.
				if (list==null) {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
					} else
						mEmptyLayout.setErrorType(3);
				}
				else if (list.size()==0){
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
					} else
						mEmptyLayout.setErrorType(3);
				}
				else {
					hasMore = true;
					// Page 0 replaces the list and later pages append. The selection is cleared
					// because grid positions may have changed.
					if (page==0) mLists.clear();
					mEmptyLayout.setErrorType(-1);
					mLists.addAll(list);
					mAdapter.getImageId().clear();
					notifyAdapter(mLists);
					//根据结果判断是否加载更多
					if (list.size()<pageRows){
						RecyclerViewStateUtils.setFooterViewState(getActivity(),mRecyclerView,pageRows,LoadingFooter.State.TheEnd,null);
					}else {
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
						// Only a full first page scrolls back to the top.
						if (page==0){
							mRecyclerView.scrollToPosition(0);
						}
					}
				}
			}
			else{
				// A response whose success flag is false shows the network-error footer, sets
				// error type 1 and toasts the server message.
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
				mEmptyLayout.setErrorType(1);
				showshortToast("错误："+allLibraryBean.getMsg());
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A transport failure stops the refresh spinner and shows the same error states as a
			// failed success flag.
			mRefreshLayout.setRefreshing(false);
			showshortToast(R.string.error_canno_connect_server);
			TLog.log(ex.toString()+ex.getMessage());
			mEmptyLayout.setErrorType(1);
			RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
		}
	};
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// While the footer is Loading, a request is already in flight, so nothing more is
			// sent.
			if (state == LoadingFooter.State.Loading) {
			} else {
				// No request is sent when there is no list, no more data, or a pull-to-refresh is
				// running; the footer is set to TheEnd instead.
				if (mLists==null||!hasMore || mRefreshLayout.isRefreshing()) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
					return;
				} else {
					isLoadMore = true;
					// The page is advanced only when the network is available and a request is
					// made, so a failed attempt does not skip a page.
					if (braletecApp.checkNetworkAvailable()) {
						page++;
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
						getData();
					} else {
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
					}
				}
			}
		}
	};
	/**
	 * show ImagePager
	 *
	 * @param context
	 * @param imageArray
	 * @param index      current image index;
	 */
	private void showImagePager(Context context, ArrayList<String> imageArray,
								ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
								ArrayList<String> pppuProIso, ArrayList<String> pppuProModel,
								ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime,
								ArrayList<String> pppuProFocalLength,
								int index) {
		// An empty list opens nothing. An index past the end only logs; e.g. 3 URLs with index 3
		// fails the 2 < 3 test. Otherwise the preview opens with the id list from the field ids,
		// not from a parameter.
		if (imageArray == null || imageArray.size() == 0) {
		}else if ((imageArray.size() - 1) < index) {
			TLog.log("当前图片位置错误");
		} else {
			ImagePreviewActivity.showImagePreview(context, index, imageArray,
					pppuProMake, pppuProExposureTime, pppuProIso,
					pppuProModel, pppuProFNumber, pppuProDatetime,
					pppuProFocalLength, ids);
		}
	}

	/**
	 * All the parallel lists are cleared and then refilled in the order of l, so they stay
	 * index-aligned with the adapter. Each URL is the host address joined directly to the
	 * thumbnail path.
	 */
	private void notifyAdapter(List<AllLibraryBean.AllLibrary> l){
		imageUrls.clear();
		pppuProMake.clear();
		pppuProExposureTime.clear();
		pppuProIso.clear();
		pppuProModel.clear();
		pppuProFNumber.clear();
		pppuProDatetime.clear();
		pppuProFocalLength.clear();
		ids.clear();
		for (int i = 0;i<l.size();i++) {
			pppuProMake.add(l.get(i).getPhProMake());
			pppuProExposureTime.add(l.get(i).getPhProExposureTime());
			pppuProIso.add(l.get(i).getPhProIso());
			pppuProModel.add(l.get(i).getPhProModel());
			pppuProFNumber.add(l.get(i).getPhProFNumber());
			pppuProDatetime.add(l.get(i).getPhProDatetime());
			pppuProFocalLength.add(l.get(i).getPhProFocalLength());
			ids.add(l.get(i).getPhId());
			imageUrls.add(l.get(i).getPhHostAddress()+l.get(i).getPhThumbnailUrl());
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * position indexes mLists, and requestType picks the screen: "4" opens the image preview, "8"
	 * opens the bidding detail with the image id, label and pskp id, and any other code opens the
	 * trade detail.
	 */
	private class MyItemClick implements OnItemClickLitener {

		@Override
		public void onItemClick(View view, int position) {
			if ("4".equals(requestType)){
				showImagePager(getActivity(), imageUrls,
						pppuProMake, pppuProExposureTime, pppuProIso,
						pppuProModel, pppuProFNumber, pppuProDatetime,
						pppuProFocalLength, position);
			}else if("8".equals(requestType)){
				Intent myIntent = new Intent(getActivity(),JingJiaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imageId",mLists.get(position).getPhId());
				bundle.putString("jingJiaTypeId",detailType);
				bundle.putString("pskpid",mLists.get(position).getPskpId());
				myIntent.putExtra("bundle",bundle);
				startActivity(myIntent);
				}
			else {
				Intent intent = new Intent(getActivity(),JiaoYiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(Contacts.JIAOYI_TYPE,detailType);
				bundle.putString("phId",mLists.get(position).getPhId());
				intent.putExtra("bundle",bundle);
				startActivity(intent);
			}

		}


	}
}
