/*
 * Shows the signed-in user's own pictures as a two-column paged grid, and lets the user upload new
 * ones from the camera or the album, delete a selection, or open AddImageToActivity with one of
 * five labels. Pages come from getData, and each reload, whether from pull-to-refresh, the empty
 * layout, an upload success or the delete broadcast, sets page to 0 so imageListCallback replaces
 * rows instead of appending them. Scrolling to the end raises page and appends, with the scroll
 * listener, imageListCallback and the footer sharing page, hasMore and isLoadMore. Edit mode swaps
 * the add button for the delete button, shows the adapter's check boxes and changes the action
 * bar. The adapter's selection is copied into the list field, which deleteImage and
 * deleteImageCallback both use.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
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
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我的图库界面
 */
public class MyPictureShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
   /**
    * Camera-or-album chooser; its photograph and album buttons start requests 1 and 2, which
    * onActivityResult handles.
    */
   private CustomDialog2 mDialog;
   private TextView mPhotograph;
   private TextView mUploadimg;
   private TextView mLibrary;
   private TextView mCancel;
   /**
    * Camera file checked in onActivityResult and then uploaded from the delayed runnable.
    */
   private File file;
   private TextView btnShow;
   private TextView btnBiaojia;
   private TextView btnTejia;
   private TextView btnJingjia;
   private TextView btnWuchang;
   private TextView btnCancel;
   private Button btn_add;
   private Button btn_delete;
   /**
    * Dialog whose five label buttons each call addTo with a label string; btn_cancel only closes
    * it.
    */
   private CustomDialog mAddtoDia;
   private RecyclerView mRecyclerView;
   private SwipeRefreshLayout mRefreshLayout;
   private EmptyLayout mEmptyLayout;
   private WaitDialog mWaitDialog;
   /**
    * Page index sent with each request, starting at 0; every decrement is guarded by page > 0, so
    * it never goes below 0.
    */
   private int page = 0;
   /**
    * Rows per page, sent to the server and passed to each footer-state call.
    */
   private int pageRows = 8;
   /**
    * Set by imageListCallback: false after a missing or empty page, true after a page with rows;
    * the scroll listener loads more only while it is true.
    */
   private boolean hasMore;
   /**
    * Only the scroll listener assigns it, and only to true; once true, imageListCallback reports
    * empty and refused pages through the footer instead of the empty layout.
    */
   private boolean isLoadMore = false;
   /**
    * Read by onBackPressed, so Back leaves edit mode before it closes the screen.
    */
   private boolean isEditState;
   private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
   private AllLibraryAdapter mAdapter;
   /**
    * Backing rows for the grid, replaced on page 0 and appended on later pages; MyItemClick
    * indexes it by position.
    */
   private List<AllLibraryBean.AllLibrary> mLists;
   /**
    * Login records decoded from the login preference; only the first entry's id is used.
    */
   List<LoginInfoDate> user_list;
   /**
    * Selection copied from the adapter by checkedIsEmpty; deleteImageCallback removes exactly
    * these rows after the server confirms.
    */
   List<AllLibraryBean.AllLibrary> list;
   /**
    * Album picks read after request 2, one upload per entry.
    */
   List<LocalImageHelper.LocalFile> fils;
   /**
    * Picture type sent with every upload.
    */
   private String typeId;
   private String typeName;
   private String userId;

   @Override protected void onDestroy() {
      // hideDialog reads mDialog, so it must run before the field is nulled; the receiver
      // registered in initData is released further down.
      hideDialog();
      mDialog = null;
      mWaitDialog.dismiss();
      mWaitDialog = null;
      mAddtoDia.dismiss();
      mAddtoDia = null;
      unregisterReceiver(mReceiver);
      super.onDestroy();
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_picture_show);
      SharedPreferences sharedPreferences =
            getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
      user_list = BraletecApp.String2SceneList(
            sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
      // Needs the stored login list to hold at least one entry, since get(0) throws on an empty
      // list.
      userId = user_list.get(0).getPpuId();
      // Uploads from here are shown pictures (晒图), of the type ShaituImagFragment uploads with.
      typeId = "0";
      // initView must run first because initData attaches listeners to the views and dialogs it
      // creates; changedEditState(false) must run last because cancelEditImage uses the adapter
      // built in initData.
      initView();
      initData();
      setStatuBar(2);
      changedEditState(false);
   }

   @Override public void initView() {
      super.initView();
      mWaitDialog = new WaitDialog(this);
      //从相册和照相机中选择图片的dialog
      mDialog = new CustomDialog2(this, R.style.mydialogstyle, this);
      mPhotograph = (TextView) mDialog.findViewById(R.id.btn_photograph);
      mUploadimg = (TextView) mDialog.findViewById(R.id.btn_uploadimg);
      mCancel = (TextView) mDialog.findViewById(R.id.btncancel);
      mLibrary = (TextView) mDialog.findViewById(R.id.btn_library);
      mUploadimg.setBackgroundResource(R.drawable.dialog_btn_bottom);
      // The library option is hidden, so only photograph, album and cancel remain in the chooser.
      mLibrary.setVisibility(View.GONE);

      mAddtoDia = new CustomDialog(this, R.style.mydialogstyle, R.layout.dialog_add_to);

      btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
      btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
      btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
      btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
      btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
      btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);

      btn_add = (Button) findViewById(R.id.btn_add);
      btn_delete = (Button) findViewById(R.id.btn_delete);

      mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
      mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
      mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
      // Tapping the empty layout retries the first page; with no network it sets error type 1 and
      // sends nothing.
      mEmptyLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            page = 0;
            if (!BraletecApp.checkNetworkAvailable()) {
               mEmptyLayout.setErrorType(1);
            } else {
               mEmptyLayout.setErrorType(2);
               getData();
            }
         }
      });
   }

   @Override public void initData() {
      super.initData();
      // Registered here and unregistered in onDestroy, so the two calls must stay paired.
      registReceiver();
      btn_add.setOnClickListener(this);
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
      // On a fresh create mLists is null, so the else branch runs, building the adapter, wrapper,
      // layout and listeners and requesting page 0.
      if (mLists != null && mLists.size() != 0) {
         mAdapter.notifyDataSetChanged();
      } else {
         if (mLists == null) mLists = new ArrayList<AllLibraryBean.AllLibrary>();
         mAdapter = new AllLibraryAdapter(mLists, false);
         mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
         mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
         mAdapter.setOnItemClickLitener(new MyItemClick());
         // The footer starts Normal; the scroll listener and imageListCallback later move it
         // between Loading, NetWorkError and TheEnd.
         RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
               pageRows, LoadingFooter.State.Normal, null);

         // Two spans, with orientation 1, the vertical orientation constant.
         StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, 1);
         mRecyclerView.setLayoutManager(mManager);
         SpacesItemDecoration decoration =
               new SpacesItemDecoration(20, BraletecApp.newInstance());//设置RecyclerView中间的间距
         mRecyclerView.addItemDecoration(decoration);
         mRecyclerView.setItemViewCacheSize(50);
         mRecyclerView.setHasFixedSize(true);
         mRecyclerView.addOnScrollListener(mOnScrollListener);
         mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
               R.color.color4);
         mRefreshLayout.setOnRefreshListener(this);
         // Without a network the first page is not requested; the user retries by tapping the
         // empty layout or pulling to refresh.
         if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
         } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
         }
      }
   }

   @Override public void onClick(View v) {
      super.onClick(v);
      switch (v.getId()) {
         case R.id.actionbar_left_img:
            finish();
            break;
         case R.id.actionbar_left_text:
            changedEditState(false);
            break;
         case R.id.actionbar_right_text:
            // An empty grid gives a toast instead of edit mode, so edit mode is only entered with
            // rows to select.
            if (mLists.size() == 0) {
               showshortToast("没有图片可编辑");
               return;
            }
            changedEditState(true);
            break;
         case R.id.btn_add:
            showDialog();
            break;
         case R.id.btn_delete:
            deleteImage();
            break;

         // The camera writes into the path LocalImageHelper records now; request 1 reads that same
         // path back in onActivityResult.
         case R.id.btn_photograph://拍照
            mDialog.dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, 1);
            break;
         case R.id.btn_uploadimg://从相册选择
            mDialog.dismiss();
            // onActivityResult reads the picks from LocalImageHelper, not from the returned
            // Intent.
            Intent intent1 = new Intent(this, ShowImageLibrary.class);
            intent1.putExtra("requestType", "image_manager");
            startActivityForResult(intent1, 2);
            break;
         case R.id.btncancel:
            mDialog.dismiss();
            break;
         // Each label button passes only its label string, which AddImageToActivity receives as
         // add_type.
         case R.id.btn_show://展示
            addTo("展示");
            break;
         case R.id.btn_biaojia://表价
            addTo("平价");
            break;
         case R.id.btn_tejia://特价
            addTo("特价");
            break;
         case R.id.btn_jingjia://竞价
            addTo("竞价");
            break;
         case R.id.btn_wuchang://无偿
            addTo("无偿");
            break;
         case R.id.btn_cancel:
            mAddtoDia.dismiss();
            break;
         default:
            break;
      }
   }

   /**
    * Returns true and shows a toast when the adapter's selection is null or empty, otherwise
    * false. It also stores the selection in list, which deleteImage and deleteImageCallback rely
    * on, so it must run before either.
    */
   private boolean checkedIsEmpty() {
      boolean is = true;
      list = mAdapter.getImageId();
      if (list == null) {
         showshortToast("请选择要操作的图片");
      } else if (list.size() == 0) {
         showshortToast("请选择要操作的图片");
      } else {
         is = false;
      }
      return is;
   }

   /**
    * 展示等 操作集合
    */
   private void addTo(String type) {
      // Only the label goes into the Intent; no ids from the selection are sent, and the selection
      // is dropped first.
      mAddtoDia.dismiss();
      //清除多选选中状态
      cancelEditImage();
      Intent i = new Intent(this, AddImageToActivity.class);
      i.putExtra("add_type", type);
      startActivity(i);
   }

   /**
    * 删除选中的图片
    */
   private void deleteImage() {
      if (checkedIsEmpty()) return;
      // Joins the selected ids with commas and no trailing comma: ids 11, 12 and 13 give
      // "11,12,13"; one selection gives just "11", which the loop would produce as well.
      String ids = "";
      if (list.size() == 1) {
         ids = list.get(0).getPhId();
      } else {
         for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {
               ids += list.get(i).getPhId();
            } else {
               ids += list.get(i).getPhId() + ",";
            }
         }
      }
      // The wait dialog stays up until deleteImageCallback dismisses it on success or error.
      mWaitDialog.setMessage("正在删除...");
      mWaitDialog.show();
      xUtilsParams.DeleteImageReq(deleteImageCallback, ids);
   }

   /**
    * Turns an album thumbnail string into a File: a content Uri is resolved to a path through the
    * MediaStore DATA column, and if any step throws (unparsable value, null cursor, no row), the
    * string itself becomes the path, so "/sdcard/a.jpg" gives File("/sdcard/a.jpg").
    */
   private File url2Paht(String url) {
      File file2;
      try {
         Uri uri = Uri.parse(url);
         String[] proj = { MediaStore.Images.Media.DATA };
         Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
         int actual_image_column_index =
               actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
         actualimagecursor.moveToFirst();
         String img_path = actualimagecursor.getString(actual_image_column_index);
         file2 = new File(img_path);
      } catch (Exception e) {
         file2 = new File(url);
      }
      return file2;
   }

   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      TLog.log(requestCode + "requestCode");
      // resultCode is not read; request 1 depends on the camera file existing and request 2 on
      // LocalImageHelper's result flag to tell a real pick from a cancel.
      mWaitDialog.dismiss();
      final String cameraPath;
      switch (requestCode) {
         case 1: //拍照
            cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
            TLog.log(cameraPath + "图片路径");
            if (StringUtils.isEmpty(cameraPath)) {
               showshortToast("图片获取失败");
            } else {
               file = new File(cameraPath);
               // 指定文件是否存在
               if (file.exists()) {
                  // The upload runs 1000 ms later on a Handler created here on the UI thread, and
                  // it shows the wait dialog only then.
                  new Handler().postDelayed(new Runnable() {
                     @Override public void run() {
                        TLog.log(cameraPath + "图片路径 2s");
                        mWaitDialog.setMessage("正在上传...");
                        mWaitDialog.show();
                        // A typeId of "29" is rewritten to "2" before sending, and the field keeps
                        // the new value for later uploads.
                        if (typeId.equals("29")) typeId = "2";
                        xUtilsParams.UploadImageManagReq(uploadCallback, file, typeId, userId);
                     }
                  }, 1000);
               } else {
                  mWaitDialog.dismiss();
                  showshortToast("图片获取失败");
               }
            }
            break;
         case 2://图库选择
            if (LocalImageHelper.getInstance().isResultOk()) {
               // The flag is reset at once, so an album left without a choice uploads nothing.
               LocalImageHelper.getInstance().setResultOk(false);
               TLog.log("相册选择图片");
               mWaitDialog.setMessage("正在上传...");
               mWaitDialog.show();
               fils = LocalImageHelper.getInstance().getCheckedItems();
               if (fils != null) {
                  // One upload request per pick, all sharing uploadCallback: with three picks,
                  // three responses arrive, the first one, success or failure, dismisses the wait
                  // dialog, and each success reloads page 0.
                  for (int i = 0; i < fils.size(); i++) {
                     if (typeId.equals("29")) typeId = "2";
                     xUtilsParams.UploadImageManagReq(uploadCallback,
                           url2Paht(fils.get(i).getThumbnailUri()), typeId, userId);
                  }
                  LocalImageHelper.getInstance().clear();//选中的已上传, 下次选择不再带上它们
               } else {
                  mWaitDialog.dismiss();
                  showshortToast("图片获取失败");
               }
            }
            break;
      }
   }

   /**
    * Maps the EXIF orientation to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and ROTATE_270
    * gives 270; normal, flipped or missing tags and an unreadable file give 0.
    */
   private int getBitmapDegree(String path) {
      int degree = 0;
      try {
         ExifInterface exifInterface = new ExifInterface(path);
         // 读取图片中相机方向信息
         int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
               ExifInterface.ORIENTATION_NORMAL);
         switch (ori) {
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
    * 修改状态
    */
   private void changedEditState(boolean state) {
      // The only place that assigns isEditState; true shows check boxes and the delete button, and
      // false reverses both.
      if (state) {
         isEditState = true;
         editImage();
      } else {
         isEditState = false;
         cancelEditImage();
      }
   }

   /**
    * 编辑图片
    */
   private void editImage() {
      mAdapter.setCheckBoxShow();
      mAdapter.notifyDataSetChanged();
      // The edit action bar's left text is wired to onClick, where its id leaves edit mode.
      setEditActionBar();
      btn_delete.setVisibility(View.VISIBLE);
      btn_add.setVisibility(View.GONE);
   }

   /**
    * 取消编辑图片
    */
   private void cancelEditImage() {
      // Leaving edit mode also removes the list footer, shows the add button again and hides the
      // delete button.
      RecyclerViewUtils.removeFooterView(mRecyclerView);
      mAdapter.setCheckBoxHide();
      mAdapter.notifyDataSetChanged();
      // initActionBarData restores the title and the 编辑 text, whose click re-enters edit mode
      // through onClick.
      initActionBarData();
      btn_add.setVisibility(View.VISIBLE);
      btn_delete.setVisibility(View.GONE);
   }

   /**
    * actionbar内容
    */
   private void setEditActionBar() {
      this.setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
      this.actionbar_left_text.setText("取消");
      actionbar_left_text.setOnClickListener(this);
   }

   /**
    * 隐藏Dialog
    */
   private void hideDialog() {
      // Dismisses only when the chooser is showing, so onDestroy can call it whether or not it is
      // open.
      if (mDialog.isShowing()) mDialog.dismiss();
   }

   /**
    * 显示Dialog
    */
   private void showDialog() {
      mDialog.show();
   }

   /**
    * Handles the delete response, using the list field that checkedIsEmpty filled in the same
    * deleteImage call.
    */
   private Callback.CacheCallback deleteImageCallback = new SimpleCallback() {

      @Override public void onSuccess(String result) {
         mWaitDialog.dismiss();
         boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
         if (isSuccess) {
            // Removes the selected rows locally, matched by equals, instead of reloading, so page
            // keeps its value.
            mLists.removeAll(list);
            mAdapter.notifyDataSetChanged();
            showshortToast("删除成功");
            // Leaving edit mode here also hides the delete button and brings back the add button.
            changedEditState(false);
         } else {
            showshortToast(JsonUtils.getStringFromJson(result, "msg"));
         }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
         mWaitDialog.dismiss();
         showshortToast(R.string.error_canno_connect_server);
      }
   };
   private Callback.CacheCallback uploadCallback = new SimpleCallback() {
      @Override public void onSuccess(String result) {
         boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
         if (isSuccess) {
            showshortToast("上传成功");
            mWaitDialog.dismiss();
            // A successful upload reloads from page 0, so the grid is rebuilt from the first page
            // rather than appended to.
            page = 0;
            getData();
         } else {
            String msg = JsonUtils.getStringFromJson(result, "msg");
            showshortToast(msg);
            mWaitDialog.dismiss();
         }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
         mWaitDialog.dismiss();
         TLog.log(ex.toString() + ex.getMessage());
         ex.printStackTrace();
         showshortToast(R.string.error_canno_connect_server);

      }
   };

   @Override public void onRefresh() {
      if (BraletecApp.checkNetworkAvailable()) {
         page = 0;
         getData();
         // The spinner is switched off by imageListCallback on success or error.
         mRefreshLayout.setRefreshing(true);
      } else {
         showshortToast(R.string.no_network);
         mRefreshLayout.setRefreshing(false);
      }
   }

   private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
      @Override public void onLoadNextPage(View view) {
         super.onLoadNextPage(view);
         LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
         // A request in flight keeps the footer in Loading, so repeated end-of-list events send
         // nothing more.
         if (state == LoadingFooter.State.Loading) {
            return;
         }

         // A running pull-to-refresh also blocks load-more and, like an exhausted list, falls
         // through to the TheEnd footer below.
         if (hasMore && mLists != null && !mRefreshLayout.isRefreshing()) {
            isLoadMore = true;
            // page is incremented only when the request is sent, and onError steps it back, so the
            // next scroll after reconnecting asks again for the page that failed.
            if (BraletecApp.checkNetworkAvailable()) {
               page++;
               RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                     pageRows, LoadingFooter.State.Loading, null);
               getData();
            } else {
               RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                     pageRows, LoadingFooter.State.NetWorkError, null);
            }
         } else {
            //the end
            RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                  pageRows, LoadingFooter.State.TheEnd, null);
         }
      }
   };

   private void getData() {
      TLog.log("!!!!!!!!!!!!!" + userId);
      // page and pageRows go as strings: the first load sends "0" and "8", the next load-more "1"
      // and "8".
      xUtilsParams.MyPictureShowReq(imageListCallback, page + "", pageRows + "", userId);
   }

   private Callback.CacheCallback imageListCallback = new SimpleCallback() {
      @Override public void onSuccess(String result) {
         TLog.log("result   " + result);
         mRefreshLayout.setRefreshing(false);
         Gson gson = new Gson();
         AllLibraryBean allLibraryBean = gson.fromJson(result, AllLibraryBean.class);
         if (allLibraryBean.isSuccess()) {
            List<AllLibraryBean.AllLibrary> list = allLibraryBean.getData();
            // A missing data list and an empty list are handled the same way: paging stops, and
            // the footer shows the end during load-more, or the empty layout shows when it is the
            // first load (an empty first page also clears the rows still listed).
            if (list == null) {
               hasMore = false;
               if (isLoadMore) {
                  RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                        pageRows, LoadingFooter.State.TheEnd, null);
               } else {
                  mEmptyLayout.setErrorType(3);
               }

            } else if (list.size() == 0) {
               hasMore = false;
               // An empty first page (a reload after every picture was removed) also clears the
               // rows still listed.
               if (page == 0) {
                  mLists.clear();
                  mAdapter.notifyDataSetChanged();
               }
               if (isLoadMore) {
                  RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                        pageRows, LoadingFooter.State.TheEnd, null);
               } else {
                  mEmptyLayout.setErrorType(3);
               }
            } else {
               hasMore = true;
               // Page 0 replaces the rows and later pages append; the adapter's selection is
               // cleared on each non-empty page, so a selection made before a reload is dropped.
               if (page == 0) {
                  mLists.clear();
               }
               mEmptyLayout.setErrorType(-1);
               mLists.addAll(list);
               mAdapter.getImageId().clear();
               mAdapter.notifyDataSetChanged();
               // The footer threshold is 5, not pageRows: a page of 3 shows TheEnd and a page of 6
               // shows Normal. hasMore stays true either way, so a later scroll to the end still
               // asks for page + 1.
               if (list.size() < 5) {
                  RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                        pageRows, LoadingFooter.State.TheEnd, null);
               } else {
                  RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                        pageRows, LoadingFooter.State.Normal, null);
                  // Only a fresh first page jumps back to the top; appended pages keep the scroll
                  // position.
                  if (page == 0) mRecyclerView.scrollToPosition(0);
               }
            }

         } else {
            // When the server reports failure during load-more, only the footer shows an error,
            // and the items already listed stay. On a first load the whole empty layout switches
            // to the error state. page steps back as in onError, so the refused page is asked again.
            if (page > 0) {
               page--;
            }
            if (isLoadMore) {
               RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
                     pageRows, LoadingFooter.State.NetWorkError, null);
            } else {
               mEmptyLayout.setErrorType(1);
               showshortToast("错误：" + allLibraryBean.getMsg());
            }
         }
      }

      // Serves first loads and load-more alike: it steps page back and sets both the empty layout
      // to error type 1 and the footer to NetWorkError.
      @Override public void onError(Throwable ex, boolean isOnCallback) {
         mRefreshLayout.setRefreshing(false);
         if (page > 0) {
            page--;
         }
         showshortToast(R.string.error_canno_connect_server);
         mEmptyLayout.setErrorType(1);
         RecyclerViewStateUtils.setFooterViewState(MyPictureShowActivity.this, mRecyclerView,
               pageRows, LoadingFooter.State.NetWorkError, null);
      }
   };

   private void initActionBarData() {
      // The normal-mode set of five action-bar visibility flags; setEditActionBar applies the
      // edit-mode set.
      setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
      actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
      actionbar_center_text.setText("我的晒图");
      actionbar_right_text.setText("编辑");
      actionbar_right_text.setOnClickListener(this);
      actionbar_left_img.setOnClickListener(this);
   }

   @Override public void onBackPressed() {
      // Back in edit mode only leaves edit mode; a second Back closes the screen.
      if (isEditState) {
         changedEditState(false);
      } else {
         super.onBackPressed();
      }
   }

   /**
    * 点击图片查看详情
    */
   private class MyItemClick implements OnItemClickLitener {

      /**
       * position indexes mLists directly; the detail screen gets title and phId inside a Bundle
       * under the key "bundle".
       */
      @Override public void onItemClick(View view, int position) {
         Intent intent = new Intent(MyPictureShowActivity.this, ShaituDetailActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("title", mLists.get(position).getPhImageName());
         bundle.putString("phId", mLists.get(position).getPhId());
         intent.putExtra("bundle", bundle);
         startActivity(intent);
      }
   }

   /**
    * 注册广播
    */
   private void registReceiver() {
      // Only SHAITU_DELETE_REFRESH is in the filter, so mReceiver is delivered no other action.
      IntentFilter mFilter = new IntentFilter();
      mFilter.addAction(Contacts.SHAITU_DELETE_REFRESH);
      registerReceiver(mReceiver, mFilter);
   }

   /**
    * A delete broadcast from another screen reloads the list from page 0, as the other reloads do,
    * so the deleted picture leaves the list and no page is appended a second time.
    */
   BroadcastReceiver mReceiver = new BroadcastReceiver() {

      @Override public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals(Contacts.SHAITU_DELETE_REFRESH)) {
            page = 0;
            getData();
         }
      }
   };
}
