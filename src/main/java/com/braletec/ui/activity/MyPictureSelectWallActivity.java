/*
 * Shows the user's server photo library in a three-column grid, fetched page by page, and lets the
 * user tick photos up to a limit before confirming. getMyPhoto sends the current index and page
 * size, and the shared Callback parses the JSON into MyPhotoBean. It converts the entries to
 * LocalImageHelper.LocalFile, appends them to mlistBeen, and builds the adapter on the first
 * non-empty page. Pull-to-refresh resets index to 0 after a one-second delay, and the scroll
 * listener raises index for later pages. Checkbox changes go to onCheckedChanged, which edits the
 * static checkedItems list taken from the helper. The counter shows checked items plus the
 * helper's current size.
 */
package com.braletec.ui.activity;

import com.braletec.activity.UploadImageToLibraryActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.recyclerView.LoadMoreRecyclerOnScrollListener;
import com.braletec.utils.AppManager;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPictureSelectWallActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    EmptyLayout empty_layout;
    private Toolbar mToolbar;
    private TextView mTextView;
    String selectTag="";
    TextView selected_num;
    TextView btu_ok;
    private ImageView imageView_right;
    LocalImageHelper helper;
    List<LocalImageHelper.LocalFile> mlistBeen;
    /**
     * Static, so getCheckItems can hand it to other classes without an instance; it is reassigned
     * from helper.getCheckedItems() in initData and clearChecked.
     */
    static List<LocalImageHelper.LocalFile> checkedItems;
    MyAdapter mAdapter;
    XRecyclerView mRecyclerView;
    ImageView progress;
    // 首次加载页数
    private int index = 0;
    // 加载条数
    private int size = 18;
    /**
     * True between the delayed refresh request and its callback, and while true the scroll
     * listener will not ask for another page.
     */
    private boolean isFreash = false;
    private boolean isLoadMore = false;
    /**
     * Becomes true once a non-empty page arrives; the scroll listener requires it before asking
     * for the next page.
     */
    private boolean hasMore = false;
    /**
     * Set by getMyPhoto before each request and cleared by the callback paths; while true,
     * scroll-triggered paging does nothing.
     */
    private boolean loading = false;
    /**
     * Set when an empty page comes back at or past the server's page count; refresh clears it.
     */
    private boolean isEnd = false;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_my_picture_select_wall);
          // helper must be assigned before initData runs, because initData reads its checked list
          // straight away.
          helper = LocalImageHelper.getInstance();
        initView();
        initData();
      }

        @Override
        protected void onStart() {
            super.onStart();

        }
     public void initToolbar(){
        mTextView.setText("个人图库");
         imageView_right.setBackgroundResource(R.mipmap.nav_but_addto);
          imageView_right.setVisibility(View.GONE);
         mTextView.setOnClickListener(this);
         mToolbar.setNavigationIcon(R.mipmap.icon_return);
         mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
     }


 @Override
 public void initView() {
   super.initView();
     empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
     // Compared in onClick to decide whether the upload screen is reopened on confirm.
     selectTag = getIntent().getStringExtra("requestType");
     mToolbar = (Toolbar) findViewById(R.id.toolbar);
     mTextView = (TextView) findViewById(R.id.textview_center);
     imageView_right = (ImageView) findViewById(R.id.imageView_right);
     mTextView.setOnClickListener(this);
     // Runs after mTextView and imageView_right are looked up, since initToolbar uses both.
     initToolbar();
     selected_num = (TextView) findViewById(R.id.selected_num);
     btu_ok = (TextView) findViewById(R.id.btu_ok);
     btu_ok.setOnClickListener(this);
     mRecyclerView = (XRecyclerView)findViewById(R.id.show_selected_img);
    progress = (ImageView) findViewById(R.id.progress_bar);
     // The rotating indicator keeps spinning until the first non-empty page builds the adapter and
     // hides its parent.
     Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
     progress.startAnimation(mAnimation);
          // 刷新与加载更多的进度样式
          mRecyclerView.setRefreshProgressStyle(22);
          mRecyclerView.setLoadingMoreProgressStyle(0);
          //设置可刷新,加载更多
          mRecyclerView.setPullRefreshEnabled(true);
          mRecyclerView.setLoadingMoreEnabled(true);
          // Three columns, so one page of 18 items fills six rows.
          GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
          mRecyclerView.setLayoutManager(layoutManager);
          // Converts 4dp to pixels for the screen density, for example 8px at density 2.
          final int spacingInPixels = DensityUtil.dip2px(this, 4);

          SpacesItemDecoration decoration = new SpacesItemDecoration(spacingInPixels, BraletecApp.newInstance());
          mRecyclerView.addItemDecoration(decoration);
          // Paging is driven by this listener; XRecyclerView's own load-more callback below is
          // left empty.
          mRecyclerView.addOnScrollListener(mOnScrollListener);
          mRecyclerView.setItemViewCacheSize(50);
          mRecyclerView.setHasFixedSize(true);
         // 下拉刷新
          mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
              @Override
              public void onRefresh() {
                  onRefresh1();
              }
              // Left empty; next pages are requested by mOnScrollListener instead.
              @Override
              public void onLoadMore() {
              }
          });
 }


 @Override
 public void initData() {
   super.initData();
     // The null check keeps any already loaded list if initData runs again.
     if (null==mlistBeen) {
         mlistBeen = new ArrayList<LocalImageHelper.LocalFile>();
     }
     checkedItems = helper.getCheckedItems();
     // The count adds the helper's current size to the checked list, for example 2 checked plus 3
     // held gives "5" before the label.
     if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  > 0) {
         selected_num.setText(checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  + "已选择");
     } else {
         selected_num.setText("已选择");
     }
     // Set before the first request; the callback later replaces it with -1, 1 or 3 depending on
     // the outcome.
     empty_layout.setErrorType(2);
     getMyPhoto();
     // Tapping the empty layout retries the current page only when the network check passes.
     empty_layout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if (braletecApp.checkNetworkAvailable()) {
                 getMyPhoto();
             }
         }
     });
 }

     public static List<LocalImageHelper.LocalFile> getCheckItems(){
        return checkedItems;
     }

    @Override
     protected void onDestroy() {
       super.onDestroy();
         // Resetting to 0 makes onCheckedChanged fall back to its fixed limit of 9 until another
         // screen sets a count again.
         ActionActivityDetails.photoCount=0;
     }



   @Override
   public void onBackPressed() {
       super.onBackPressed();

   }

     @Override
     public void onClick(View view) {
         switch (view.getId()) {
             case R.id.btu_ok:
                 // Only checkedItems is checked here, not the helper's current size, so confirming
                 // needs at least one photo ticked on this screen.
                 if (checkedItems.size()!=0) {
                     LocalImageHelper.getInstance().setResultOk(true);
                     // When the intent extra equals "requestType", any open
                     // UploadImageToLibraryActivity is finished through AppManager and a fresh one
                     // started before this screen returns RESULT_OK.
                     if (selectTag.equals("requestType")) {
                         AppManager.getAppManager().finishActivity(UploadImageToLibraryActivity.class);
                         Intent intent = new Intent(this,UploadImageToLibraryActivity.class);
                         startActivity(intent);
                     }
                     setResult(RESULT_OK);
                     finish();
                 }else{
                     showEmptyDialog();
                 }
                 break;
         }
    }
     private void showEmptyDialog() {
         Toast.makeText(this,"msg:您还没有选择图片:\n" + "请选择至少一张图片",Toast.LENGTH_LONG).show();

     }
     /**
      * Reached by user taps and by setChecked calls from binding and from the limit checks below;
      * binding sets the state to match contains(), so neither branch changes the list then, only
      * the counter is refreshed.
      */
     @Override
     public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
         if (!isChecked) {
             if (contains((LocalImageHelper.LocalFile) compoundButton.getTag())) {
                 remove((LocalImageHelper.LocalFile) compoundButton.getTag());
             }
         } else if (!contains((LocalImageHelper.LocalFile) compoundButton.getTag())) {
             // The limit is ActionActivityDetails.photoCount when non-zero, else 9. With
             // photoCount 3, one checked and 2 held, 1+2 >= 3 so the tick is refused;
             // setChecked(false) re-enters here, finds the file absent and removes nothing.
             if (ActionActivityDetails.photoCount!=0) {
                 if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  >= ActionActivityDetails.photoCount) {
                     Toast.makeText(this, "作品最多选择" + ActionActivityDetails.photoCount + "张图片", Toast.LENGTH_SHORT).show();
                     compoundButton.setChecked(false);
                     return;
                 }
                 checkedItems.add((LocalImageHelper.LocalFile) compoundButton.getTag());
             }else{
                 if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  >= 9) {
                     Toast.makeText(this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                     compoundButton.setChecked(false);
                     return;
                 }
                 checkedItems.add((LocalImageHelper.LocalFile) compoundButton.getTag());
             }

         }
         if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize() > 0) {
             selected_num.setText(checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize() + "已选择");
         } else {
             selected_num.setText("已选择");
         }
      }

    /**
     * Dims each loaded thumbnail by multiplying its drawable with light grey, so a white channel
     * of 255 shows as 238; a view without a drawable throws and is only logged.
     */
    SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bm) {

            if (!TextUtils.isEmpty(imageUri)) {
                try {

                    ((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }

    };



    /**
     * Holds the same list object as mlistBeen, so pages appended by the callback appear after
     * notifyDataSetChanged without handing over a new list.
     */
    public class MyAdapter extends RecyclerView.Adapter{
        List<LocalImageHelper.LocalFile> paths;
        private Context m_context;
        private LayoutInflater miInflater;
        DisplayImageOptions options;
        public MyAdapter(Context context, List<LocalImageHelper.LocalFile> paths) {
            m_context = context;
            this.paths = paths;
            // No disk cache, RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, integer
            // subsampling on decode, and one placeholder for empty, failed and loading images.
            options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(false)
                    .showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
                    .showImageOnFail(R.drawable.dangkr_no_picture_small)
                    .showImageOnLoading(R.drawable.dangkr_no_picture_small)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();




        }

          @Override
          public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
              View convertView = getLayoutInflater()
                      .inflate(R.layout.simple_list_item, null);

              ViewHolder vh = new ViewHolder(convertView);
              return vh;
          }

          @Override
          public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
              ViewHolder vh = (ViewHolder) holder;
              ImageView imageView = vh.imageView;
              LocalImageHelper.LocalFile file = paths.get(position);
              ImageLoader.getInstance().displayImage(file.getThumbnailUri(), new ImageViewAware(imageView), options, loadingListener, null);
              // The tag is set before setChecked so that the change listener sees this file, not
              // the file a recycled holder showed before.
              vh.checkBox.setTag(file);
              vh.checkBox.setChecked(contains(file));
              // Tapping the image toggles the checkbox, which then goes through onCheckedChanged
              // like a direct tap, including the limit check.
              vh.imageView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (vh.checkBox.isChecked()){
                          vh.checkBox.setChecked(false);
                      }else{

                          vh.checkBox.setChecked(true);
                      }
                  }
              });


          }
          @Override
          public long getItemId(int i) {
              return i;
          }


          @Override
          public int getItemCount() {
              return paths.size();
          }

          private class ViewHolder extends RecyclerView.ViewHolder {
              ImageView imageView;
              CheckBox checkBox;

              public ViewHolder(View itemView) {
                  super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                  checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                  // Every cell reports to the activity, which keeps the single shared selection
                  // list.
                  checkBox.setOnCheckedChangeListener(MyPictureSelectWallActivity.this);

              }
          }

    }
    private LoadMoreRecyclerOnScrollListener mOnScrollListener= new LoadMoreRecyclerOnScrollListener() {

        @Override
        public int getDataSize() {
            // The base listener uses this count when deciding to ask for the next page.
            return mlistBeen.size();
        }

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A request already in flight makes this call do nothing; the page is not queued.
            if (loading) {

            }else {
                if (isEnd) {
                    ShowToast(MyPictureSelectWallActivity.this,"没有更多图片了");
                }else {
                    // Paging needs a loaded first page and no pending refresh; otherwise a scroll
                    // could append a page to a list about to be cleared.
                    if (mlistBeen != null && hasMore && !isFreash) {
                        isLoadMore = true;
                        // index is raised only when the request can be sent, so a page skipped
                        // while offline is retried with the same number.
                        if (braletecApp.checkNetworkAvailable()) {
                            index++;
                            getMyPhoto();
                        }
                    }
                }
            }
        }
    };
    /**
     * Shared by the first load, refresh and paging; index tells it whether to replace the list (0)
     * or append to it.
     */
    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            MyPhotoBean dataBean;
            Gson gson = new Gson();
            // Cleared first so paging is unblocked even if parsing fails below.
            isFreash = false;
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + result);
            try {
                dataBean = gson.fromJson(result, MyPhotoBean.class);
                if (dataBean.isResult()) {
                    List<MyPhotoBean.ResultListBean> mList = dataBean.getResultList();
                    if (null!=mList&&mList.size()!=0) {
                        // A page at index 0 replaces the list, so a refresh does not duplicate
                        // items.
                        if (index == 0) {
                            mlistBeen.clear();
                        }
                        List<LocalImageHelper.LocalFile> mListBeen = toMyPhotoDatas(mList);
                        mlistBeen.addAll(mListBeen);
                        hasMore = true;
                        loading = false;
                        // The first non-empty page hides the indicator's parent and attaches the
                        // adapter with the current count; later pages only notify.
                        if (mAdapter == null) {
                            progress.clearAnimation();
                            ((View)progress.getParent()).setVisibility(View.GONE);
                            mAdapter = new MyAdapter(MyPictureSelectWallActivity.this, mlistBeen);
                            mRecyclerView.setAdapter(mAdapter);
                            if (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize()  > 0) {
                                selected_num.setText(checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize() + "已选择");
                            } else {
                                selected_num.setText("已选择");
                            }
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // 刷新完成将数据置顶
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        empty_layout.setErrorType(-1);
                    } else {
                        // An empty first page shows error type 3; an empty later page ends paging
                        // once index reaches the page count, for example index 3 with pageCount 3.
                        if (index == 0) {
                            empty_layout.setErrorType(3);
                        } else {
                            if (index >= dataBean.getPageCount()) {
                                ShowToast(MyPictureSelectWallActivity.this,"没有更多图片了");
                                mRecyclerView.setNoMore(true);
                                isEnd = true;
                            }
                            loading = false;
                            empty_layout.setErrorType(-1);
                        }
                    }
                } else {
                    // A rejected result steps index back so the next scroll asks for the same page
                    // again, for example a failed index 2 returns to 1 and the next scroll raises
                    // it to 2.
                    loading = false;
                    if (index > 0) {
                        index--;
                    } else {
                        empty_layout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // Parse failures, including an entry without an accessory, are handled like a
                // rejected result.
                loading = false;
                if (index > 0) {
                    index--;
                } else {
                    empty_layout.setErrorType(1);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }


        // Network errors follow the same rollback, and show error type 1 only when the first page
        // failed.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            isFreash = false;
            loading = false;
            if (index > 0) {
                index--;
            } else {
                empty_layout.setErrorType(1);
            }
        }
    };


    /**
     * Marks the request as in flight, then sends the page index and size as strings through the
     * shared Callback.
     */
    private void getMyPhoto() {
        loading = true;
        xUtilsParams.MyPhotoextNewAction(Callback, "0",false,
                index + "", size + "");

    }
    /**
     * After one second, refresh resets index and isEnd and refetches page 0; refreshComplete runs
     * right after sending, so the header closes before the response arrives.
     */
    public void onRefresh1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFreash = true;
                isEnd = false;
                index = 0;
                getMyPhoto();
                mRecyclerView.refreshComplete();
            }
        }, 1000);
    }
    /**
     * Each entry's accessory supplies the original URL, the xapp URL used as thumbnail, and the
     * id; every converted file gets type 2.
     */
    private List<LocalImageHelper.LocalFile>toMyPhotoDatas(List<MyPhotoBean.ResultListBean> mlistBeen){
        List<LocalImageHelper.LocalFile> mList = new ArrayList<LocalImageHelper.LocalFile>();
        for (int i = 0; i < mlistBeen.size(); i++) {
            LocalImageHelper.LocalFile dataBean = new LocalImageHelper.LocalFile();
            dataBean.setOriginalUri(mlistBeen.get(i).getAccessory().getOriginalUrl());
            dataBean.setThumbnailUri(mlistBeen.get(i).getAccessory().getXappUrl());
            dataBean.setId(mlistBeen.get(i).getAccessory().getId());
            dataBean.setType(2);
            mList.add(dataBean);

        }

        return mList;
    }


     /**
      * Clears the helper, takes its checked list again and refreshes the counter so it matches.
      */
     public void clearChecked() {
         helper.clear();
         checkedItems = helper.getCheckedItems();
         if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  > 0) {
             selected_num.setText(checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()  + "已选择");
         } else {
             selected_num.setText("已选择");
         }

    }

     /**
      * Checks equals() first, then falls back to comparing getId() with ==, so a file object
      * rebuilt from a later fetch still counts as checked when its id matches.
      */
     public boolean contains(LocalImageHelper.LocalFile file) {
         if (!checkedItems.contains(file)){
             for (int i = 0; i < checkedItems.size(); i++) {
                 if (file.getId()==checkedItems.get(i).getId()){
                     return true;
                 }
            }
             return false;
         }else{
             return true;
         }

      }

     /**
      * Mirrors contains(): removes by equals() when possible, else drops the first entry whose id
      * matches and stops there.
      */
     public  void remove (LocalImageHelper.LocalFile file){
         if (!checkedItems.contains(file)){
            for (int i = 0; i < checkedItems.size(); i++) {
                if (file.getId()==checkedItems.get(i).getId()){
                    checkedItems.remove(i);
                    return;
                }
            }
         }else{
             checkedItems.remove(file);
        }
    }

}
