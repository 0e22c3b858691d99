/*
 * Shows the signed-in user's server image library as a paged two-column grid, with pull-to-refresh
 * and scroll-to-load, and lets the user check images. Checked images can be returned to the
 * calling activity, deleted on the server or passed on to another screen, and photos from the
 * camera or the local picker are uploaded and then the first page is reloaded. onCreateView reads
 * the login, then initView finds views and builds dialogs, and initData wires listeners and the
 * adapter and fetches page 0. The fields page, hasMore, isLoadMore and mLists are shared between
 * the scroll listener and the list callback.
 */
package com.braletec.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.braletec.activity.CreateShaituActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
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
 * Also acts as the pull-to-refresh listener, so a swipe restarts loading from page 0.
 */
public class ShaituImagFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {
	private RecyclerView mRecyclerView;
	private AllLibraryAdapter mAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private SwipeRefreshLayout mRefreshLayout;
	private EmptyLayout mEmptyLayout;
	/**
	 * Set true when a page returns at least one row and false on a null or empty page; the scroll
	 * listener only loads more while it is true.
	 */
	private boolean hasMore;
	private boolean isEditState;
	/**
	 * Checked images taken from the adapter by checkedIsEmpty; addTo, sureImage, deleteImage and
	 * the delete callback all read this copy, so checkedIsEmpty must run first.
	 */
	private List<AllLibraryBean.AllLibrary> list;
	/**
	 * Preselected images passed in the fragment arguments under "lists".
	 */
	private List<AllLibraryBean.AllLibrary> list01;
	/**
	 * Backing list handed directly to the adapter; callbacks change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<AllLibraryBean.AllLibrary> mLists;
	private TextView btnShow, btnBiaojia, btnTejia, btnJingjia, btnWuchang,
			btnCancel;
	private Button btn_add, btn_delete, btn_add_to;
	List<LoginInfoDate> mList;
	List<LocalImageHelper.LocalFile> fils;
	private TextView mPhotograph, mUploadimg, mCancel, mLibrary;

	private CustomDialog2 mDialog;
	private CustomDialog mAddtoDia;
	private WaitDialog mWaitDialog;
	/**
	 * Camera file kept as a field because the delayed upload runnable reads it one second later.
	 */
	private File file;

	private String userId;
	private String typeId;
	/**
	 * Only logged in getData; not sent with the request.
	 */
	private String requestType;
	/**
	 * Zero-based page index, raised before a next-page request and lowered again when that request
	 * cannot be sent or fails.
	 */
	private int page = 0;
	/**
	 * Rows asked for per request, also handed to the footer state helper.
	 */
	private int pageRows = 8;

	/**
	 * Keeps isEditState in step with the adapter's checkbox mode and which buttons are visible.
	 */
	private void changedEditState(boolean state) {
		if (state) {
			isEditState = true;
			editImage();
		} else {
			isEditState = false;
			cancelEditImage();
		}
	}

	private void editImage() {
		mAdapter.setCheckBoxShow();
		mAdapter.notifyDataSetChanged();
		btn_add_to.setVisibility(View.VISIBLE);
		btn_delete.setVisibility(View.VISIBLE);
		btn_add.setVisibility(View.GONE);
	}

	/**
	 * Clearing the adapter's selection list means a later checkedIsEmpty reports nothing selected.
	 */
	private void cancelEditImage() {
		mAdapter.setCheckBoxHide();
		mAdapter.getImageId().clear();
		mAdapter.notifyDataSetChanged();
		btn_add.setVisibility(View.VISIBLE);
		btn_add_to.setVisibility(View.GONE);
		btn_delete.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		TLog.log("onDestroy");
		// hideDialog reads mDialog, so it has to run before mDialog is set to null.
		hideDialog();
		mDialog = null;
		mWaitDialog.dismiss();
		mWaitDialog = null;
		mAddtoDia.dismiss();
		mAddtoDia = null;
		super.onDestroy();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TLog.log("onCreateView");
		view = inflater.inflate(R.layout.frag_show_image_manager, container,
				false);
		// The saved login preference string is parsed into a list whose first entry supplies
		// userId; this expects a stored login with at least one entry.
		mList = BraletecApp.String2SceneList(getActivity().getSharedPreferences(
				Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE)
				.getString(Contacts.PREF_NAME_LOGIN, null));
		requestType = "2";
		// typeId starts as "0"; a camera upload replaces "0" with "2", and later list requests
		// then use "2" as well.
		typeId = "0";
		userId = mList.get(0).getPpuId();
		// initView must come first because initData attaches listeners to the views and dialog
		// buttons found there.
		initView();
		initData();

		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mWaitDialog = new WaitDialog(getActivity());
		mDialog = new CustomDialog2(getActivity(), R.style.mydialogstyle,
				getActivity());
		mPhotograph = (TextView) mDialog.findViewById(R.id.btn_photograph);
		mUploadimg = (TextView) mDialog.findViewById(R.id.btn_uploadimg);
		mCancel = (TextView) mDialog.findViewById(R.id.btncancel);
		mLibrary = (TextView) mDialog.findViewById(R.id.btn_library);
		mUploadimg.setBackgroundResource(R.drawable.dialog_btn_bottom);
		// The library option is hidden in this dialog, leaving photograph, upload and cancel.
		mLibrary.setVisibility(View.GONE);
		mAddtoDia = new CustomDialog(getActivity(), R.style.mydialogstyle,
				R.layout.dialog_add_to);
		btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
		btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
		btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
		btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
		btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
		btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);
		btn_add = (Button) view.findViewById(R.id.btn_add);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		btn_add_to = (Button) view.findViewById(R.id.btn_add_to);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerView);
		mRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh_layout);
		mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		// Tapping the empty layout retries from page 0. Across the file, type 1 is set for no
		// network or an error, 2 before a request, 3 for no rows and -1 once rows are shown.
		mEmptyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = 0;
				if (!braletecApp.checkNetworkAvailable()) {
					mEmptyLayout.setErrorType(1);
				} else {
					mEmptyLayout.setErrorType(2);
					getData();
				}
			}
		});
	}

	@Override
	public void initData() {
		// getArguments() must be non-null; a fragment created without arguments throws here.
		// "lists" holds the preselected images that the new adapter starts checked with.
		if (getArguments().getSerializable("lists") != null) {
			list01 = (List<AllLibraryBean.AllLibrary>)getArguments().getSerializable("lists");
		}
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
		
		// An existing list is kept so the new adapter shares the same instance the callbacks
		// update.
		if (mLists == null) {
			mLists = new ArrayList<AllLibraryBean.AllLibrary>();
		}

		mAdapter = new AllLibraryAdapter(mLists, true);
		if (list01 != null) {
			mAdapter.setImageId(list01);
		}
		btn_add.setVisibility(View.VISIBLE);
		// btn_add is relabelled "确定" (confirm) and leads to sureImage, which returns the
		// selection.
		btn_add.setText("确定");

		// Wrapping the adapter lets RecyclerViewStateUtils put a loading footer below the rows.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				mAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		RecyclerViewStateUtils.setFooterViewState(getActivity(),
				mRecyclerView, pageRows, LoadingFooter.State.Normal, null);

		StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);

		SpacesItemDecoration decoration = new SpacesItemDecoration(20,
				BraletecApp.newInstance());
		mRecyclerView.addItemDecoration(decoration);
		// A large view cache and fixed size reduce rebinding of the image cells while scrolling
		// the grid.
		mRecyclerView.setItemViewCacheSize(50);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mRefreshLayout.setColorSchemeResources(R.color.color1,
				R.color.color2, R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);

		// The first fetch only happens with a network; otherwise the empty layout shows the
		// network error.
		if (braletecApp.checkNetworkAvailable()) {
			mEmptyLayout.setErrorType(2);
			getData();
		} else {
			mEmptyLayout.setErrorType(1);
			showshortToast(R.string.no_network);
		}

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_add:
			sureImage();
			break;
		case R.id.btn_delete:
			deleteImage();
			break;
		// LocalImageHelper records the target path here, and request code 1 in onActivityResult
		// reads it back with getCameraImgPath.
		case R.id.btn_photograph:
			mDialog.dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String cameraPath = LocalImageHelper.getInstance()
					.setCameraImgPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraPath)));
			startActivityForResult(intent, 1);
			break;
		// The picker's choice is read from LocalImageHelper under request code 2, not from the
		// returned Intent.
		case R.id.btn_uploadimg:
			mDialog.dismiss();
			Intent intent1 = new Intent(getActivity(), ShowImageLibrary.class);
			intent1.putExtra("requestType", "image_manager");
			startActivityForResult(intent1, 2);
			break;
		case R.id.btncancel:
			mDialog.dismiss();
			break;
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
		// The add-to dialog opens only with a selection; checkedIsEmpty also refreshes list, which
		// addTo later sends.
		case R.id.btn_add_to:
			if (!checkedIsEmpty()) {
				mAddtoDia.show();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Returns true, after a toast, when the adapter's selection is null or empty; otherwise it
	 * leaves that selection in list.
	 */
	private boolean checkedIsEmpty() {
		boolean isEmpty = false;
		list = mAdapter.getImageId();
		if (list == null) {
			showshortToast("请选择要操作的图片");
			isEmpty = true;
		} else if (list.size() == 0) {
			showshortToast("请选择要操作的图片");
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Closes the add-to dialog and opens AddImageToActivity with the checked images and the
	 * current typeId.
	 */
	private void addTo(String type) {
		mAddtoDia.dismiss();
		Intent intent = new Intent(getActivity(), AddImageToActivity.class);
		intent.putExtra(Contacts.LOCAL_IMAGE_URL,
				(Serializable) list);
		intent.putExtra("type_id", typeId);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Hands the checked images back to the hosting activity as RESULT_OK and finishes it, so the
	 * caller's onActivityResult receives them under Contacts.LOCAL_IMAGE_URL.
	 */
	private void sureImage() {
		if (!checkedIsEmpty()) {
			list.remove(list01);
			String ids = "";
			if (list.size() == 1) {
				ids = list.get(0).getPhId();
			} else {
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						ids += list.get(i).getPhId();
					} else {
						ids = ids + list.get(i).getPhId() + ",";
					}
				}
			}
			Intent intent = new Intent(getActivity(), CreateShaituActivity.class);
			intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) list);
			intent.putExtra("type_id", typeId);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

	}

	/**
	 * On a true "success" flag the deleted images are removed from mLists and the activity is
	 * backed out; otherwise the server's "msg" is shown. The wait dialog is dismissed in both
	 * paths.
	 */
	private Callback.CacheCallback deleteImageCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			mWaitDialog.dismiss();
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
			if (isSuccess) {
				mLists.removeAll(list);
				mAdapter.notifyDataSetChanged();

				showshortToast("删除成功");
				getActivity().onBackPressed();
			} else {
				showshortToast(JsonUtils.getStringFromJson(result, "msg"));
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			mWaitDialog.dismiss();
			showshortToast(R.string.error_canno_connect_server);
		}

	};

	/**
	 * Joins the checked image ids with commas: ids "7", "9", "12" give "7,9,12", and a single id
	 * "7" gives "7" with no comma.
	 */
	private void deleteImage() {
		if (!checkedIsEmpty()) {
			String ids = "";
			if (list.size() == 1) {
				ids = list.get(0).getPhId();
			} else {
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						ids += list.get(i).getPhId();
					} else {
						ids = ids + list.get(i).getPhId() + ",";
					}
				}
			}

			mWaitDialog.setMessage("正在删除...");
			mWaitDialog.show();
			// The request runs asynchronously; deleteImageCallback dismisses the wait dialog when
			// it answers.
			xUtilsParams.DeleteImageReq(deleteImageCallback, ids);
		}

	}

	/**
	 * A successful upload reloads from page 0 so the new image appears; with several picked files
	 * each success triggers its own reload.
	 */
	private Callback.CacheCallback uploadCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
			if (isSuccess) {

				showshortToast("上传成功");
				mWaitDialog.dismiss();
				page = 0;
				getData();
			} else {
				String msg = JsonUtils.getStringFromJson(result, "msg");
				showshortToast(msg);
				mWaitDialog.dismiss();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			mWaitDialog.dismiss();
			TLog.log(ex.toString() + ex.getMessage());
			ex.printStackTrace();
			showshortToast(R.string.error_canno_connect_server);
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TLog.log(requestCode + "requestCode");
		// Any open wait dialog is closed first; the camera path shows it again only when the
		// upload actually starts.
		mWaitDialog.dismiss();
		switch (requestCode) {
		case 1:
			final String cameraPath = LocalImageHelper.getInstance()
					.getCameraImgPath();
			TLog.log(cameraPath + "图片路径");
			if (StringUtils.isEmpty(cameraPath)) {
				showshortToast("图片获取失败");
				return;
			}
			file = new File(cameraPath);
			if (file.exists()) {
				// Upload the captured photo after a one second delay
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						TLog.log(cameraPath + "图片路径 2s");
						mWaitDialog.setMessage("正在上传...");
						mWaitDialog.show();
						// A typeId of "0" becomes "2" before uploading, and the field keeps that
						// value.
						if (typeId.equals("0")) {
							typeId = "2";
						}
						xUtilsParams.UploadImageManagReq(uploadCallback, file,
								typeId, userId);
					}

				}, 1000);

			} else {
				mWaitDialog.dismiss();
				showshortToast("图片获取失败");
			}
			break;
		case 2:
			// Nothing happens unless LocalImageHelper reports that the picker finished with a
			// result.
			if (LocalImageHelper.getInstance().isResultOk()) {
				TLog.log("相册选择图片");
				mWaitDialog.setMessage("正在上传...");
				mWaitDialog.show();
				fils = LocalImageHelper.getInstance().getCheckedItems();
				if (fils != null) {
					for (int i = 0; i < fils.size(); i++) {
						// A typeId of "29" becomes "2" before uploading picked files.
						if (typeId.equals("29")) {
							typeId = "2";
						}
						// One upload request per picked file; each thumbnail URI is turned into a
						// File by url2Paht.
						xUtilsParams.UploadImageManagReq(uploadCallback,
								url2Paht(fils.get(i).getThumbnailUri()), typeId,
								userId);
					}
				} else {
					mWaitDialog.dismiss();
					showshortToast("图片获取失败");
				}
			}
			break;
		default:
			break;
		}
	}

	// Resolves a content URI to its file; falls back to treating the URI as a path
	private File url2Paht(String url) {
		File file;
		try {
			Uri uri = Uri.parse(url);
			String[] proj = { MediaStore.Images.Media.DATA };
			// managedQuery returns a cursor whose lifecycle is managed by the activity.
			Cursor actualimagecursor = getActivity().managedQuery(uri, proj,
					null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			file = new File(img_path);
		} catch (Exception e) {
			// Any failure, such as a null cursor, a missing data column or an empty result, lands
			// here.
			file = new File(url);
		}
		return file;
	}

	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
	 * Dismisses the photo dialog only if it is on screen.
	 */
	private void hideDialog() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void showDialog() {
		mDialog.show();
	}

	/**
	 * Loads the next page when the grid nears its end. It does nothing while the footer shows
	 * Loading and loads only when rows exist, hasMore is true and no refresh runs; otherwise the
	 * footer shows TheEnd.
	 */
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);

			LoadingFooter.State state = RecyclerViewStateUtils
					.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			if (mLists != null && hasMore && !mRefreshLayout.isRefreshing()) {
				isLoadMore = true;
				page++;
				if (braletecApp.checkNetworkAvailable()) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							mRecyclerView, pageRows,
							LoadingFooter.State.Loading, null);
					getData();
				} else {
					// Without a network the page increment is taken back, so the next attempt asks
					// for the same page.
					page--;
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							mRecyclerView, pageRows,
							LoadingFooter.State.NetWorkError, null);
				}
			} else {
				RecyclerViewStateUtils.setFooterViewState(getActivity(),
						mRecyclerView, pageRows, LoadingFooter.State.TheEnd,
						null);
			}
		}
	};

	@Override
	public void onRefresh() {
		if (braletecApp.checkNetworkAvailable()) {
			page = 0;
			getData();
			// Starts page 0 again and shows the spinner; imageListCallback turns it off on any
			// answer.
			mRefreshLayout.setRefreshing(true);
		} else {
			showshortToast(R.string.no_network);
			mRefreshLayout.setRefreshing(false);
		}

	}

	private void getData() {
		// With an empty typeId no request is sent and the empty state is shown.
		if (stringUtils.isEmpty(typeId)) {
			mEmptyLayout.setErrorType(3);
		} else {
			TLog.log(requestType + "requestType -------");
			xUtilsParams.ImageListReq(imageListCallback, "1",
					typeId, null, null, userId, page, pageRows);
		}
	}

	/**
	 * Set only by the scroll listener and never set back in the code shown, so after a later page
	 * has been requested, empty results update the footer instead of the empty layout.
	 */
	private boolean isLoadMore = false;

	public void onBackPressed() {
		if (isEditState) {
		}
	}

	/**
	 * Parses the page with Gson. Page 0 clears mLists before appending and later pages append, so
	 * refreshes replace rows and scrolling accumulates them.
	 */
	private Callback.CacheCallback imageListCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			mRefreshLayout.setRefreshing(false);
			Gson gson = new Gson();
			AllLibraryBean allLibraryBean = gson.fromJson(result,
					AllLibraryBean.class);
			if (allLibraryBean.isSuccess()) {
				List<AllLibraryBean.AllLibrary> list = allLibraryBean.getData();
				// A null or empty page ends paging: the footer shows TheEnd during load-more,
				// otherwise the empty layout shows no rows.
				if (list == null) {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(
								getActivity(), mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						mEmptyLayout.setErrorType(3);
					}
				} else if (list.size() == 0) {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(
								getActivity(), mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						mEmptyLayout.setErrorType(3);
					}
				} else {
					hasMore = true;
					if (page == 0)
						mLists.clear();
					mEmptyLayout.setErrorType(-1);
					mLists.addAll(list);

					mAdapter.notifyDataSetChanged();

					// The end is judged by 5 rows, not pageRows: a page of 3 rows shows TheEnd,
					// while 6 rows keeps the footer Normal; hasMore stays true in both cases.
					if (list.size() < 5) {
						RecyclerViewStateUtils.setFooterViewState(
								getActivity(), mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						RecyclerViewStateUtils.setFooterViewState(
								getActivity(), mRecyclerView, pageRows,
								LoadingFooter.State.Normal, null);
						// Only a fresh first page scrolls back to the top; appended pages keep the
						// scroll position.
						if (page == 0) {
							mRecyclerView.scrollToPosition(0);

						}
					}
				}
			} else {
				// A server-side failure on a later page takes the page number back so the same
				// page is retried; the server's msg is shown with the error.
				if (page > 0) {
					page--;
				}
				RecyclerViewStateUtils.setFooterViewState(getActivity(),
						mRecyclerView, pageRows,
						LoadingFooter.State.NetWorkError, null);
				mEmptyLayout.setErrorType(1);
				showshortToast("错误：" + allLibraryBean.getMsg());
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed later page is taken back and keeps the rows shown under the footer error;
			// only a failed first page shows the error layout.
			mRefreshLayout.setRefreshing(false);
			if (page > 0) {
				page--;
			} else {
				mEmptyLayout.setErrorType(1);
			}
			showshortToast(R.string.error_canno_connect_server);

			RecyclerViewStateUtils.setFooterViewState(getActivity(),
					mRecyclerView, pageRows,
					LoadingFooter.State.NetWorkError, null);

		}

	};

}
