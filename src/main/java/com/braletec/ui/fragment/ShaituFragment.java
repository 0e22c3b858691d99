/*
 * Shows a paged, pull-to-refresh, single-column feed of shared photo posts. Pages are fetched
 * through xUtilsParams.ShaituActionNew and parsed with Gson into mDatas, which backs the adapter.
 * The fields page, hasMore and isLoadMore steer two paths: a swipe refresh reloads page 0 and
 * replaces the list, while the endless-scroll listener appends the next page. The response
 * callback then sets the footer and the empty layout. Public static fields hold like, comment,
 * share, delete and reload state, which onStart applies to the item at currentPosition. Item
 * clicks open an author page, an image preview or a share dialog.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ShaiTuNewBean;
import com.braletec.inter.OnItemLgImageViewClick;
import com.braletec.inter.OnShareClick;
import com.braletec.inter.ShaituAuthorOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.ShaituFragmentAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ShaituFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private int itemcont = 0;
    /**
     * Zero-based page index sent with each request; 0 means the response replaces mDatas instead
     * of appending to it.
     */
    private int page = 0;
    /**
     * Sent to the server as the page size and passed to every footer-state call.
     */
    private int pageSize = 10;

    /**
     * Becomes true after a non-empty page or a network error, and false after an empty, null or
     * unparsable page; onLoadNextPage only fetches while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set by onLoadNextPage; it decides whether an empty result marks the footer as the end or
     * shows the empty layout.
     */
    private boolean isLoadMore = false;
    /**
     * When true, a successful page redraws the whole list with notifyDataSetChanged instead of a
     * range insert.
     */
    private boolean isRecycle = false;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ShaituFragmentAdapter shaituFragmentAdapter;
    List<ShaiTuNewBean.ResultListBean> mDatas;

    /**
     * Holder for the instance returned by getInstance.
     */
    private static Fragment tFragment;
    /**
     * Index into mDatas of the item whose counters onStart and homeCallbac1k update; -1 means no
     * item is tracked.
     */
    public static int currentPosition = -1;
    /**
     * Like and comment totals that onStart copies onto the tracked item.
     */
    public static int currentDianZanCount = 0;
    public static int currentCommentCount = 0;
    public static int currentShareCount = 0;
    /**
     * onStart compares this with currentShareCount; a larger currentShareCount makes onStart
     * report a share for the tracked item.
     */
    public static int currentShareCount1 = 0;
    /**
     * A nonzero value makes onStart remove the tracked item from mDatas.
     */
    public static int currentDeate = 0;
    /**
     * A nonzero value makes onStart reload the feed from page 0.
     */
    public static int currentImage = 0;
    public static boolean isLove = false;
    private String ReakName = "";
    final String TAG = ShaituFragment.class.getSimpleName();
    private  String userId="";
    /**
     * Allows only one automatic refresh after an EOFException; once it is set, later EOF errors
     * take the normal error branch.
     */
    private boolean isOccureEofe = false;
    private boolean isHiddle_f = false;
    /**
     * Parallel lists rebuilt by notifyAdapter for the clicked post, with one entry per photo, so
     * index i in each list refers to the same photo.
     */
    private ArrayList<String> imageUrls=new ArrayList<>();
    private ArrayList<String> pppuProMake=new ArrayList<>();
    private ArrayList<String> pppuProExposureTime=new ArrayList<>();
    private ArrayList<String> pppuProIso=new ArrayList<>();
    private ArrayList<String> pppuProModel=new ArrayList<>();
    private ArrayList<String> pppuProFNumber=new ArrayList<>();
    private ArrayList<String> pppuProDatetime=new ArrayList<>();
    private ArrayList<String> pppuProFocalLength=new ArrayList<>();
    private ArrayList<String> ids=new ArrayList<>();
    private ArrayList<String> pppuProdatetime=new ArrayList<>();
    private ArrayList<String> pppuLocations=new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji=new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang=new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan=new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan=new ArrayList<>();

    public ShaituFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("onSuccess  ImageManagerShowImage onCreate");
        if (getArguments() != null) {


        }
            itemcont = 10;
            userId=""+getLogin1().getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentPosition != -1) {
            shaituFragmentAdapter.getmLists().get(currentPosition).getData().setLoveSum(currentDianZanCount);
            shaituFragmentAdapter.getmLists().get(currentPosition).getData().setCommentSum(currentCommentCount);
            if (isLove) {
                shaituFragmentAdapter.getmLists().get(currentPosition).setIsLove(true);
                isLove = false;
            }
            // Removal runs before the share check below, so that check is skipped for a removed
            // item.
            if (currentDeate != 0) {
                mDatas.remove(currentPosition);
            }
            if (currentShareCount > currentShareCount1 && currentDeate == 0) {
                Log.i("123", "onClickItem: " + currentShareCount1 + "-" + currentShareCount);
                // The id is read from mDatas at currentPosition, and currentPosition is left
                // unchanged so the share callback can bump that same item.
                int ID = mDatas.get(currentPosition).getData().getId();
                getData1(ID + "");
            } else {
                currentPosition = -1;
                shaituFragmentAdapter.notifyDataSetChanged();
            }
        }
        // currentImage is not reset here, so every onStart reloads page 0 while it stays nonzero.
        if (currentImage != 0) {
            page = 0;
            isRecycle = true;
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_shaitu_layout, container, false);
        }
        initView();
        initData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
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
        super.initData();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        shaituFragmentAdapter = new ShaituFragmentAdapter(getActivity(), mDatas);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(shaituFragmentAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Each listener setter gets its own ShaityItemOnClick instance; the class holds no state,
        // so separate instances behave the same.
        shaituFragmentAdapter.setOnItemClickListener(new ShaityItemOnClick());
        shaituFragmentAdapter.setOnItemImageListener(new ShaityItemOnClick());
        shaituFragmentAdapter.setOnShareClickListener(new ShaityItemOnClick());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }


    /**
     * Sends the current page, pageSize and userId; the reply arrives later in getClassifyCallback,
     * so callers set page before calling this.
     */
    public void getData() {


        xUtilsParams.ShaituActionNew(getClassifyCallback, page + "", pageSize + "", userId);
    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new ShaituFragment();
        }
        return tFragment;
    }

    private Callback.CacheCallback getClassifyCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ShaiTuNewBean obj = gson.fromJson(result, ShaiTuNewBean.class);
                // When the result flag is false, the list, footer and empty layout are left
                // unchanged.
                if (obj.isResult()) {
                    List<ShaiTuNewBean.ResultListBean> list = obj.getResultList();
                    int oldSize = mDatas.size();
                    // A null list and an empty list are handled the same way: the end footer is
                    // shown when paging, and the empty layout when not paging.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 replaces the existing items, so a refresh never duplicates them.
                        if (page == 0) {
                            mDatas.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        mDatas.addAll(list);
                        // Example: with 10 items already shown and a second page of 10 arriving,
                        // the range insert announces positions 10 to 19.
                        if (isRecycle || page == 0) {
                            shaituFragmentAdapter.notifyDataSetChanged();
                        } else {
                            shaituFragmentAdapter.notifyItemRangeInserted(oldSize, list.size());
                        }
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // A first page scrolls back to the top so the refreshed list starts at
                            // its head.
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // When parsing fails, the empty layout appears only for the first page; otherwise
                // the loaded items stay on screen.
                if (page == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The first EOFException triggers one full refresh in place of an error display.
            if (ex instanceof EOFException && !isOccureEofe) {
                onRefresh();
                isOccureEofe = true;
            } else {
                mRefreshLayout.setRefreshing(false);
                // hasMore is set to true so the user can retry by scrolling again.
                hasMore = true;
                // A failed paged load rolls page back. Example: a failure on page 3 leaves page at
                // 2, so the next scroll requests page 3 again.
                if (page > 0) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        }
    };

    /**
     * Called when the list nears its end. It loads the next page only when the footer is neither
     * loading nor at its end, the list exists, more pages are expected, and no swipe refresh is
     * running.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page advances before the request, and a failed load rolls it back.
                page++;
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            isRecycle = true;
            if (getLogin1()!=null){
                userId=""+getLogin1().getId();
            }
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the server reply to a share report by adding one to the tracked item's share count
     * and clearing currentPosition. When currentPosition is already -1, as ShareClick leaves it,
     * nothing is counted twice.
     */
    Callback.CacheCallback homeCallbac1k = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片分享:  " + result);
            Gson gson = new Gson();
            if (currentPosition != -1) {
                shaituFragmentAdapter.getmLists().get(currentPosition).getData().setShareSum(
                        shaituFragmentAdapter.getmLists().get(currentPosition).getData().getShareSum() + 1);
                currentPosition = -1;
                shaituFragmentAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 图片分享:  " + ex.toString());
        }
    };

    /**
     * Reports one share of the post with the given id; the reply goes to homeCallbac1k.
     */
    private void getData1(String id) {
        xUtilsParams.ShareAction(homeCallbac1k, id);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the adapter's author, like, image and share clicks; every method reads the item at
     * the given position.
     */
    class ShaityItemOnClick implements ShaituAuthorOnClick, OnItemLgImageViewClick, OnShareClick {
        @Override
        public void OnItemClick(int position, List<ShaiTuNewBean.ResultListBean> listPictureS) {
            ShaiTuNewBean.ResultListBean mBean = listPictureS.get(position);
            if (mBean.getData().getCreator() != null && mBean.getData().getCreator().getNickname() != null) {
                ReakName = mBean.getData().getCreator().getNickname();
                Intent intent = new Intent(getActivity(), AuthorActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("ppuId", mBean.getData().getCreator().getId() + "");
                bundle.putString("nickname", ReakName);
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onLoveItemClick(int position, List<ShaiTuNewBean.ResultListBean> listPictureS) {
            xUtilsParams.addLovAction(getAddLoveCallback, listPictureS.get(position).getData().getId() + "");
        }

        @Override
        public void OnItemClick(int itemPos, int imagePos, View view) {
            notifyAdapter(mDatas.get(itemPos).getData().getCreatePhotoes());
                showImagePager(getContext(),imageUrls,pppuProMake,pppuProExposureTime,pppuProIso,pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,imagePos,pppuProdatetime,pppuLocations,pppuTv_xiangji, pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
        }

        @Override
        public void onShareClick(final View v, final int pos) {
            String sharers = "http://www.photoshare.example//singleSearch.htm?url=community/community_print_info&ctype=pictureCollect&id=" + mDatas.get(pos).getData().getId();
            String tiele = mDatas.get(pos).getData().getCreator() == null ? "" : mDatas.get(pos).getData().getCreator().getNickname();
            String info = mDatas.get(pos).getData().getCreator() == null ? "" : mDatas.get(pos).getData().getCreator().getSign();
            TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
            try {

                new Umeng(getActivity()).initShare(tiele, info, " ", sharers, mDatas.get(pos).getData().getCreatePhotoes().get(0).getAccessory().getAppUrl(), new ShareClick(v, pos)).show();

            } catch (Exception e) {
                TLog.log("onSuccess: 活动详情的数据 分享: Exception:" + e.toString());
                new Umeng(getActivity()).initShare(tiele, info, " ", sharers, R.mipmap.braletec_icon, new ShareClick(v, pos)).show();
            }
        }
    }

    private Callback.CacheCallback getAddLoveCallback = new SimpleCallback() {
        // Logs the reply in both branches, and the toast shows the URL-decoded resultMsg whether
        // or not the result flag is true.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 赞赏回调-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                TLog.log("onSuccess: 赞赏回调:  or: " + result);
            } else {
                TLog.log("onSuccess: 赞赏回调:  " + result);
            }

            ShowToast(getActivity(), EnCode.URLDecode(resultMsg));
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
    /**
     * Keeps the tapped share view, cast to TextView, and the post position, so that the dialog's
     * success callback can update that row.
     */
    private class ShareClick implements Umeng.ShareListener {
        TextView share;
        int pos;
        public ShareClick(View v, int pos) {
            share = (TextView) v;
            this.pos = pos;
        }

        @Override
        public void onSuccess() {
            mDatas.get(pos).getData().setShareSum(mDatas.get(pos).getData().getShareSum() + 1);
            share.setText(mDatas.get(pos).getData().getShareSum() + "");
            currentPosition = -1;
            getData1(mDatas.get(pos).getData().getId() + "");
        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {

        }
    }
    /**
     * Clears every list, including ids, then appends one entry per photo of the given post. This
     * keeps all the lists the same length and index-aligned with imageUrls, and ids holds each
     * photo's id.
     */
    private void notifyAdapter(List<ShaiTuNewBean.ResultListBean.DataBean.CreatePhotoesBean> l) {
        imageUrls.clear();
        pppuProMake.clear();
        pppuProExposureTime.clear();
        pppuProIso.clear();
        pppuProModel.clear();
        pppuProFNumber.clear();
        pppuProDatetime.clear();
        pppuProFocalLength.clear();
        pppuProdatetime.clear();
        pppuLocations.clear();
        pppuTv_xiangji.clear();
        pppuTv_baoguang.clear();
        pppuTv_jiaoduan.clear();
        pppuTv_gaungquan.clear();
        ids.clear();

        for (int i = 0; i < l.size(); i++) {
            pppuProMake.add(l.get(i).getCreatetime());
            pppuProExposureTime.add(l.get(i).getCreatetime());
            pppuProIso.add(l.get(i).getCreatetime());
            pppuProModel.add(l.get(i).getCreatetime());
            pppuProFNumber.add(l.get(i).getCreatetime());
            pppuProDatetime.add(l.get(i).getCreatetime());
            pppuProFocalLength.add(l.get(i).getCreatetime());
            pppuProdatetime.add(l.get(i).getCreatetime());
            pppuLocations.add(l.get(i).getCreatetime());
            pppuTv_xiangji.add(l.get(i).getCreatetime());
            pppuTv_baoguang.add(l.get(i).getCreatetime());
            pppuTv_jiaoduan.add(l.get(i).getCreatetime());
            pppuTv_gaungquan.add(l.get(i).getCreatetime());
            ids.add(l.get(i).getId() + "");
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    /**
     * Opens nothing for a null or empty image list. An index past the last image is only logged;
     * for example, with 3 images an index of 3 fails the check because 2 is less than 3. The ids
     * field is passed directly rather than as a parameter.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        if (imageArray != null && imageArray.size() != 0) {
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
            } else {
                ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
            }
        }
    }
}
