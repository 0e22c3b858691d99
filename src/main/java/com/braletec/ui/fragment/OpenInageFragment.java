/*
 * Shows the user's pictures in a two-column staggered grid that loads in pages of ten, and lets
 * the user select groups to delete or to open again for editing. Each page arrives in the Callback
 * handler, which clears the list for page 0 and appends for later pages, then rebuilds the
 * parallel lists used by the image preview. Edit mode, switched by the Bianji icon, shows the
 * adapter's checkboxes. checkedIsEmpty stores the adapter's selection in the list field, and the
 * delete and re-edit callbacks later read that same field, so it must run before either request is
 * sent. The empty layout, the load-more listener and onStart all reach the server through
 * getMyPhoto, which reads the shared index field.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyPhotoBeanTwo;
import com.braletec.bean.PicBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.PicLibraryAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class OpenInageFragment extends BaseFragment {
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerView;
    /**
     * True while edit mode is on; the Bianji click handler flips it and decides from it whether to
     * show or hide the checkboxes.
     */
    private boolean isShow = false;
    private ImageView Bianji;
    private LinearLayout bianjilinear;
    private boolean isHiddle_f = false;
    
    /**
     * Cover image URLs, one per loaded bean, rebuilt by notifyAdapter in the same order as
     * mlistBeen so a grid position also indexes this list.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private PicLibraryAdapter mAdapter;
    Context context;
    private LinearLayout linv;
    private TextView tianjiadao;
    private ArrayList<String> pppuProMake = new ArrayList<String>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<String>();
    private ArrayList<String> pppuProIso = new ArrayList<String>();
    private ArrayList<String> pppuProModel = new ArrayList<String>();
    private ArrayList<String> pppuProFNumber = new ArrayList<String>();
    private ArrayList<String> pppuProDatetime = new ArrayList<String>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<String>();
    
    
    
    private CustomDialog mAddtoDia;
    private TextView btnShow;
    private TextView btnBiaojia;
    private TextView btnTejia;
    private TextView btnJingjia;
    private TextView btnWuchang;
    private TextView btnCancel;
    private ArrayList<String> ids = new ArrayList<String>();
    private ArrayList<String> pppuProdatetime = new ArrayList<String>();
    private ArrayList<String> pppuLocations=new ArrayList<String>();
    private ArrayList<String> pppuTv_xiangji=new ArrayList<String>();
    private ArrayList<String> pppuTv_baoguang=new ArrayList<String>();
    private ArrayList<String> pppuTv_jiaoduan=new ArrayList<String>();
    private ArrayList<String> pppuTv_gaungquan=new ArrayList<String>();
    private View view_line;
    private TextView cancel_image;
    /**
     * Zero-based page number sent with each request; 0 means a fresh load that replaces the list,
     * and any other value appends to it.
     */
    private int index = 0;
    /**
     * Page size sent with every request; the grid grows by up to this many beans per load-more.
     */
    private int size = 10;
    /**
     * Every bean loaded so far and the list the adapter displays, so clearing or appending here
     * changes the grid once the adapter is notified.
     */
    List<MyPhotoBeanTwo.ResultListBean> mlistBeen;
    /**
     * The current selection, set by checkedIsEmpty from the adapter; the delete and re-edit
     * callbacks read it after their requests return.
     */
    private List<MyPhotoBeanTwo.ResultListBean> list;
    /**
     * Pictures of the group chosen for re-editing, filled from the check response and passed as a
     * Serializable extra.
     */
    private List<PicBean> data = new ArrayList<PicBean>();
    /**
     * Request code used to tell the re-edit screen's result apart in onActivityResult.
     */
    private static final int REEDITOR = 2001;
    /**
     * Set after one failed page request has been retried and cleared on each success, so
     * consecutive failures trigger one retry and then the error layout.
     */
    private boolean isOccureEofe = false;
    /**
     * 检查图片是否可以再次编辑
     */
    Callback.CacheCallback IsTwoEditPicCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("MSG", "检查是否可以再次编辑组图：" + result);
            // Cleared first so each response replaces, rather than extends, the pictures sent to
            // the editor.
            data.clear();
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    JSONObject shopImgObject = json.optJSONObject("resultData");
                    JSONObject objectType = shopImgObject.optJSONObject("photoType");
                    // The picture array is read from the top-level object, not from resultData;
                    // resultData only supplies the photo type id.
                    JSONArray shopArray = json.optJSONArray("resultList");
                    for (int i = 0; i < shopArray.length(); i++) {
                        // Each element gives an id and a qrUrl, kept in response order as one
                        // PicBean per picture.
                        JSONObject imgShopObject = shopArray.optJSONObject(i);
                        data.add(new PicBean(imgShopObject.optInt("id"), imgShopObject.optString("qrUrl")));

                    }
                    Intent intent = new Intent(getActivity(), AddImageToActivity.class);
                    // The selected group's sell type code picks the label sent to the editor;
                    // codes 0 to 4 map to the same labels the add-to dialog buttons use, and any
                    // other code sends no add_type extra.
                    if ("4".equals(list.get(0).getSellType() + "")) {
                        intent.putExtra("add_type", "展示");
                    } else if ("3".equals(list.get(0).getSellType() + "")) {
                        intent.putExtra("add_type", "竞价");
                    } else if ("2".equals(list.get(0).getSellType() + "")) {
                        intent.putExtra("add_type", "特价");
                    } else if ("1".equals(list.get(0).getSellType() + "")) {
                        intent.putExtra("add_type", "平价");
                    } else if ("0".equals(list.get(0).getSellType() + "")) {
                        intent.putExtra("add_type", "无偿");
                    }


                    intent.putExtra("imgData", (Serializable) data);
                    intent.putExtra("type_id", objectType.optInt("id") + "");
                    // list.get(0) is the single group that the tianjiadao handler checked was the
                    // only selection.
                    intent.putExtra("pid", list.get(0).getId());
                    intent.putExtra("isTwoEdit", true);
                    startActivityForResult(intent, REEDITOR);

                } else {
                    ShowToast(getActivity(), json.optString("resultMsg"));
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The layout is inflated only while view is still null, but initView and initData run on
        // every call, so the dialog, adapter and listeners are created again each time.
        if (null == view) {
            view = inflater.inflate(R.layout.openimagelyout, container, false);
        }
        context = getActivity();
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        bianjilinear = (LinearLayout) view.findViewById(R.id.bianjilinear);
        Bianji = (ImageView) view.findViewById(R.id.bianji);
        cancel_image = (TextView) view.findViewById(R.id.cancel_image);
        cancel_image.setOnClickListener(this);
        tianjiadao = (TextView) view.findViewById(R.id.tianjiadao);
        linv = (LinearLayout) view.findViewById(R.id.linv);
        view_line = view.findViewById(R.id.view_line);
        // The dialog is built here so its buttons can be looked up at once; their clicks are
        // routed to this fragment's onClick in initData.
        mAddtoDia = new CustomDialog(getActivity(), R.style.mydialogstyle1, R.layout.dialog_add_to);
        btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
        btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
        btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
        btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
        btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
        btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);

                } else {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                }
            }
        });
        tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkedIsEmpty also refreshes list from the adapter, so the size check below
                // sees the current selection.
                if (!checkedIsEmpty()) {
                    // Re-editing works on one group; with two or more selected only a toast is
                    // shown and no request is sent.
                    if (list.size() > 1) {
                        ShowToast(getActivity(), "再次编辑组图只能选择一组！");
                    } else {
                        xUtilsParams.isTwoEditPicAction(IsTwoEditPicCallBack, list.get(0).getId());
                    }
                }
            }
        });
        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    // Entering edit mode shows the checkboxes, the action bar linv and the
                    // cancel_image control, and swaps the icon.
                    editImage();
                    linv.setVisibility(View.VISIBLE);
                    cancel_image.setVisibility(View.VISIBLE);
                    Bianji.setImageResource(R.drawable.icon_quxiaobianji);
                    isShow = true;
                } else {
                    linv.setVisibility(View.INVISIBLE);
                    Bianji.setImageResource(R.drawable.icon_bianji);
                    // Leaving edit mode hides linv and the checkboxes and restores the icon.
                    cancelEditImage();
                    isShow = false;
                }
            }
        });
        // This replaces the listener set above. A tap on the empty layout retries only when the
        // network is available and otherwise shows error type 1; the layout passes no tap while it
        // shows loading, so a page already asked for is not asked for again.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // An existing list is kept, so when the view is built again the new adapter shows the
        // beans already loaded.
        if(mlistBeen==null)
        {        mlistBeen = new ArrayList<MyPhotoBeanTwo.ResultListBean>();
        }
        mAdapter = new PicLibraryAdapter(mlistBeen, false, context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClicks());
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();
        // Pull-to-refresh is switched off after the initial refresh call, so paging happens only
        // through load-more and the reloads in onStart and the empty layout.
        mRecyclerView.setPullRefreshEnabled(false);
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        btnShow.setOnClickListener(this);
        btnBiaojia.setOnClickListener(this);
        btnTejia.setOnClickListener(this);
        btnJingjia.setOnClickListener(this);
        btnWuchang.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Without a network only error type 1 is shown and no request is made; otherwise error
        // type 2 is shown before the first page is requested.
        if (!braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(1);
        } else {
            mEmptyLayout.setErrorType(2);
            getMyPhoto();
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefresh1();
            }

            @Override
            public void onLoadMore() {
                // The Handler is created on the main thread, so the delayed request and the
                // loadMoreComplete call run there about one second after the user reaches the end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances before the request and is kept if it fails:
                        // the error layout that a failure shows asks for the same page again when
                        // tapped.
                        index++;
                        getMyPhoto();
                        // Called right after the request is sent, not when it returns, so the
                        // footer stops before the new page arrives.
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    public void onRefresh1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting index to 0 makes the Callback clear mlistBeen before adding the
                // returned beans, so the list is replaced, not extended.
                index = 0;
                getMyPhoto();
                mRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    /**
     * 编辑图片
     */
    private void editImage() {
        // The adapter only changes a flag here; notifyDataSetChanged is what redraws the items
        // with checkboxes.
        mAdapter.setCheckBoxShow();
        mAdapter.notifyDataSetChanged();
    }

    private void cancelEditImage() {
        mAdapter.setCheckBoxHide();
        mAdapter.notifyDataSetChanged();
    }

    private void addTo(String type) {
        mAddtoDia.dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // cancel_image and the six dialog buttons registered this fragment as their listener, so
        // their taps arrive here by view id.
        switch (view.getId()) {
            case R.id.cancel_image:
                // The cancel_image control triggers deletion of the selected groups.
                deleteImage();
                break;
            case R.id.btn_cancel:
                mAddtoDia.dismiss();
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
            default:
                break;
        }
    }

    private void deleteImage() {
        if (!checkedIsEmpty()) {
            // The selected ids are joined with "@" between them; for ids 12, 15 and 20 the loop
            // builds "12@15@20", and a single selection sends just its id.
            String pic_ids = "";
            if (list.size() == 1) {
                pic_ids = list.get(0).getId();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        pic_ids = pic_ids + list.get(i).getId();
                    } else {
                        pic_ids = pic_ids + list.get(i).getId() + "@";
                    }
                }
            }
            CanePhoto(pic_ids);
        }
    }

    private boolean checkedIsEmpty() {
        // Side effect: the field list is replaced with the adapter's selection every time this
        // runs, and later callbacks rely on that value.
        list = mAdapter.getImageId();
        // Both a null and an empty selection count as nothing selected; the message is only
        // logged, not shown to the user.
        if (null == list) {
            TLog.log("请选择要操作的图片 ");
            return true;
        } else if (list.size() == 0) {
            TLog.log("请选择要操作的图片 ");
            return true;
        }
        return false;
    }


    /**
     * 公开图片
     */
    Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("oonSuccess: 全部图片（  公开图片） ::  " + result );
            Gson gson = new Gson();
            try {
                // Any response that arrives clears the retry flag, even one that later fails to
                // parse.
                isOccureEofe=false;
                MyPhotoBeanTwo obj = gson.fromJson(result, MyPhotoBeanTwo.class);
                if (obj.isResult()) {
                    // This local list shadows the selection field, so a page load never changes
                    // what the delete and re-edit callbacks read.
                    List<MyPhotoBeanTwo.ResultListBean> list = obj.getResultList();
                    // For a later page an empty or null result means the end: the toast is shown
                    // and mlistBeen is left as it was, while index keeps the advanced value.
                    if (index != 0) {
                        if (null == list || list.size() == 0) {
                            mEmptyLayout.setErrorType(-1);
                            ShowToast(getActivity(), "没有更多图片了");
                        } else {
                            mlistBeen.addAll(list);
                            notifyAdapter(mlistBeen);
                            mAdapter.notifyDataSetChanged();
                            mEmptyLayout.setErrorType(-1);
                        }
                    } else {
                        if (index == 0) {
                            // Always true in this branch, since index is 0 here; page 0 replaces
                            // the whole list.
                            mlistBeen.clear();
                        }
                        // On page 0 a null result list makes addAll throw a NullPointerException,
                        // which the catch below turns into error type 3.
                        mlistBeen.addAll(list);
                        notifyAdapter(mlistBeen);
                        mAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(-1);
                        if (index == 0) {
                            // Scrolls back to the top so a reload from page 0 does not leave the
                            // grid at an old position.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    TLog.log("onSuccess: 全部图片（  公开图片） :  解析失败  json异常 ");
                    // A refused page shows the error layout as a network error does; a tap on it asks for the same page.
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // A parse failure on page 0 shows error type 3; on a later page it is only logged
                // and the grid keeps what it had.
                if(index==0)
                {
                    mEmptyLayout.setErrorType(3);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // retry once before showing the network error
            if(!isOccureEofe)
            {
                // The request is sent again with the same index, so a failed page 2 is asked for
                // as page 2, not page 3.
                getMyPhoto();
                isOccureEofe=true;
            }
            else
            {
                mEmptyLayout.setErrorType(1);
                TLog.log("onError: onSuccess: 全部图片（  公开图片） :  " + ex.toString() );

            }


        }
    };

    private void getMyPhoto() {
        // Sends the shared index and size, so callers set index before calling; responses are
        // handled by Callback.
        xUtilsParams.findUserPic2Action(Callback, "0", index, size);
    }

    Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                // removeAll drops every bean equal to one in the selection, so the grid loses
                // exactly the deleted groups.
                mlistBeen.removeAll(list);
                mAdapter.notifyDataSetChanged();
                int len = mlistBeen.size();
                // Once no beans remain, the divider and the edit bar are hidden.
                if (len == 0) {
                    view_line.setVisibility(View.GONE);
                    bianjilinear.setVisibility(View.GONE);
                }
                TLog.log("onSuccess: 移除用户组图:  or: " + result);
            } else {
                TLog.log("onSuccess: 移除用户组图:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 移除用户组图:  " + ex.toString());
        }
    };


    private void CanePhoto(String idStr) {
        xUtilsParams.UserPicAction(CanePhotoCallback, idStr);
    }

    class MyItemClicks implements OnItemClickListenerOther {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
            // position indexes mlistBeen, the same list the adapter was built on; the id is sent
            // as a string.
            intent.putExtra("imageId", "" + mlistBeen.get(position).getId());
            getActivity().startActivity(intent);
        }
    }

    private void notifyAdapter(List<MyPhotoBeanTwo.ResultListBean> l) {
        // Every parallel list is cleared and refilled from the full bean list, so after a load
        // each holds exactly one entry per bean at the same position.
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
            pppuProFocalLength.add( l.get(i).getCreatetime());
            pppuProdatetime.add(l.get(i).getCreatetime());
            pppuLocations.add( l.get(i).getCreatetime());
            pppuTv_xiangji.add( l.get(i).getCreatetime());
            pppuTv_baoguang.add( l.get(i).getCreatetime());
            pppuTv_jiaoduan.add(l.get(i).getCreatetime());
            pppuTv_gaungquan.add( l.get(i).getCreatetime());
            // ids and imageUrls line up with mlistBeen by index; the preview receives ids directly
            // from this field.
            ids.add(l.get(i).getId()+"");
            imageUrls.add(l.get(i).getCoverPath().getPath());
        }
    }

    /**
     * 展示相片信息
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength,
                                int position, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // Nothing is shown for a null or empty image list.
        if (null == imageArray || imageArray.size() == 0) {
            return;
        }
        // A position past the last index is rejected; with three images, position 3 gives 2 < 3,
        // so it is logged and the method returns.
        if (imageArray.size() - 1 < position) {
            TLog.log("当前图片位置错误");
            return;
        }
        // The preview receives the fields ids and isHiddle_f rather than parameters, alongside the
        // lists passed in.
        ImagePreviewActivity.showImagePreview(context, position, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also reloads from page 0 every time the fragment starts, in addition to
        // the load in initData. On first show, two requests can be in flight at once.
        index = 0;
        getMyPhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the re-edit request with result code 203 clears the current selection; other
        // results leave it as it was.
        if (requestCode == REEDITOR && resultCode == 203) {
            list.clear();
        }
    }
}
