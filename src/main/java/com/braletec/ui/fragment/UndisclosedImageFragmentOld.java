/*
 * Shows the user's photos from a paged server query in a two-column pull-to-refresh grid, and lets
 * the user select some to delete or to send on to AddImageToActivity. Each fetch goes through
 * getMyPhoto into myPhotoCallback, which fills mlistBeen, the list the adapter draws.
 * notifyAdapter then rebuilds the parallel string lists that the full-screen preview takes. The
 * isShow flag switches the adapter's checkboxes on and decides whether a tap opens the preview.
 * checkedIsEmpty must run before a delete or add, because it loads the selected rows into list,
 * which deleteImage and addTo read.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.UndisLibraryAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UndisclosedImageFragmentOld extends BaseFragment {
    private XRecyclerView mRecyclerView;

    private UndisLibraryAdapter mAdapter;
    /**
     * Kept so initData can remove the previous spacing decoration before adding a new one.
     */
    private SpacesItemDecoration mDecoration;
    private EmptyLayout mEmptyLayout;

    private LinearLayout bianjilinear;
    private ImageView Bianji;//编辑或删除
    private ImageView cancel_image;
    /**
     * Passed to the preview as a flag; nothing in this class assigns it, so it stays false.
     */
    private boolean isHiddle_f = false;


    private View view_line;

    /**
     * Edit mode: true while checkboxes and the action bar linv are shown; while true, item taps do
     * not open the preview.
     */
    private boolean isShow = false;
    private ImageView tianjiadao;
    private CustomDialog mAddtoDia;//加入...Dialog
    private LinearLayout linv;
    private TextView btnShow;
    private TextView btnBiaojia;
    private TextView btnTejia;
    private TextView btnJingjia;
    private TextView btnWuchang;
    private TextView btnCancel;
    /**
     * Backing list handed to the adapter in initData; the callbacks change this same instance and
     * then call notifyDataSetChanged, so the adapter only sees changes made to this object.
     */
    List<MyPhotoBean.ResultListBean> mlistBeen;


    /**
     * Selected rows, reassigned from the adapter by each checkedIsEmpty call; deleteImage, addTo
     * and the delete callback all read this snapshot.
     */
    private List<MyPhotoBean.ResultListBean> list = new ArrayList<>();
    /**
     * Page index sent with each request: set to 0 for a refresh or resume, and raised by one for
     * each load-more.
     */
    private int index = 0;
    private int size = 10;


    private String reqyestType2;//请求类型 0无偿 1平价 2特价 3竞价 4展示
    Context context;
    /**
     * Parallel lists rebuilt by notifyAdapter: entry i of each list describes row i of mlistBeen,
     * and the preview relies on that alignment.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake =new ArrayList<>();
    private ArrayList<String> pppuProExposureTime =new ArrayList<>();
    private ArrayList<String> pppuProIso =new ArrayList<>();
    private ArrayList<String> pppuProModel =new ArrayList<>();
    private ArrayList<String> pppuProFNumber =new ArrayList<>();
    private ArrayList<String> pppuProDatetime =new ArrayList<>();
    private ArrayList<String> pppuProFocalLength =new ArrayList<>();

    private ArrayList<String>  ids =new ArrayList<>();
    private ArrayList<String>  pppuProdatetime =new ArrayList<>();
    private ArrayList<String>  pppuLocations =new ArrayList<>();
    private ArrayList<String>  pppuTv_xiangji =new ArrayList<>();
    private ArrayList<String>  pppuTv_baoguang =new ArrayList<>();
    private ArrayList<String>  pppuTv_jiaoduan =new ArrayList<>();
    private ArrayList<String>  pppuTv_gaungquan =new ArrayList<>();


   @Override
   public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // The view field is reused when it already exists, so the layout is inflated once, but
        // initView and initData still run on every call, rebinding listeners and fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.undisclosedlyout, container, false);
        }
        context=getActivity();
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        //编辑
        bianjilinear = (LinearLayout) view.findViewById(R.id.bianjilinear);
        Bianji = (ImageView) view.findViewById(R.id.bianji);
        cancel_image = (ImageView) view.findViewById(R.id.cancel_image);
        view_line = view.findViewById(R.id.view_line);
        // Routed to this fragment's onClick, where it triggers deleteImage.
        cancel_image.setOnClickListener(this);
        tianjiadao = (ImageView) view.findViewById(R.id.tianjiadao);

        linv = (LinearLayout) view.findViewById(R.id.linv);

        // The dialog is built once here; its buttons are looked up now, but their listeners are
        // only set later in initData.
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
                // Retrying from the empty layout uses the same pairing as initial load and resume:
                // with a network, set state 2 and fetch; without one, set state 1 and do not
                // fetch. The layout passes no tap while it shows loading (state 2), so a page
                // already asked for is not asked for again.
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                } else
                    mEmptyLayout.setErrorType(1);
            }
        });

        tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkedIsEmpty also stores the selection in list, which a dialog button later
                // passes to addTo; with nothing selected the dialog does not open.
                if (!checkedIsEmpty())
                    mAddtoDia.show();
            }
        });

        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode. Both branches leave refresh and load-more enabled; leaving
                // edit mode also hides the checkboxes and the bar.
                if (!isShow) {
                    editImage();
                    mRecyclerView.setPullRefreshEnabled(true);
                    mRecyclerView.setLoadingMoreEnabled(true);
                    linv.setVisibility(View.VISIBLE);
                    Bianji.setImageResource(R.drawable.icon_quxiaobianji);
                    isShow = true;
                } else {
                    mRecyclerView.setPullRefreshEnabled(true);
                    mRecyclerView.setLoadingMoreEnabled(true);
                    linv.setVisibility(View.INVISIBLE);
                    Bianji.setImageResource(R.drawable.icon_bianji);
                    cancelEditImage();
                    isShow = false;
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (mlistBeen == null) {
            mlistBeen = new ArrayList<>();
        }
        // The adapter is given mlistBeen itself, so later changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new UndisLibraryAdapter( mlistBeen,false,context);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter.setOnItemClickLitener(new MyItemClicks());
        // Removing the earlier decoration stops the spacing from stacking when initData runs again
        // on a reused view.
        if (mDecoration != null)
            mRecyclerView.removeItemDecoration(mDecoration);
        SpacesItemDecoration decoration=new SpacesItemDecoration(5, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mDecoration = decoration;
        mRecyclerView.setItemViewCacheSize(50);

        mRecyclerView.setHasFixedSize(true);
        btnShow.setOnClickListener(this);
        btnBiaojia.setOnClickListener(this);
        btnTejia.setOnClickListener(this);
        btnJingjia.setOnClickListener(this);
        btnWuchang.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMyPhoto();
        } else
            mEmptyLayout.setErrorType(1);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the first page is requested; refreshComplete runs right
                // after the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        getMyPhoto();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is raised before the request, for example from 1 to 2, so the next
                        // page is asked for and the callback appends it.
                        index++;
                        getMyPhoto();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();


    }


    class MyItemClicks implements OnItemClickListenerOther {

        //此回调为编辑图片与展示图片时的图片布局的单击事件回调
        @Override
        public void onItemClick(View view, int position) {
            // In edit mode a tap only logs. Outside it, position indexes into the parallel lists
            // built by notifyAdapter.
            if (isShow) {
                TLog.log("请选择要操作的图片" + isShow);
            } else {
                TLog.log("请选择要操作的图片" + isShow);
                showImagePager(getActivity(), imageUrls,pppuProMake,pppuProExposureTime,pppuProIso,
                        pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,
                        position,pppuProdatetime,pppuLocations,pppuTv_xiangji,pppuTv_baoguang,
                        pppuTv_jiaoduan,pppuTv_gaungquan);
            }
        }
    }

    /**
     * @编辑图片
     */
    private void editImage() {
        mAdapter.setCheckBoxShow();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @取消编辑
     */

    private void cancelEditImage() {
        mAdapter.setCheckBoxHide();
        mAdapter.notifyDataSetChanged();
    }


    private void addTo(String type) {
        mAddtoDia.dismiss();
        Intent intent = new Intent(getActivity(), AddImageToActivity.class);
        for (int i = 0; i < list.size(); i++) {
            TLog.log("onError: 删除未编辑的图片  getId:  " + list.get(i).getId());
        }
        // The selected rows go as one Serializable extra, with the chosen label as add_type and a
        // fixed type_id of "11".
        intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) list);
        intent.putExtra("add_type", type);
        intent.putExtra("type_id", "11");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Handles the delete icon and every add dialog button; each add option stores its numeric
        // code in reqyestType2 and passes its label to addTo.
        switch (view.getId()) {
            case R.id.cancel_image:
                deleteImage();
                break;
            case R.id.btn_cancel:
                mAddtoDia.dismiss();
                break;

            case R.id.btn_show:
                reqyestType2 = "4";
                addTo("展示");
                break;
            case R.id.btn_biaojia:
                reqyestType2 = "1";
                addTo("平价");
                break;
            case R.id.btn_tejia:
                reqyestType2 = "2";
                addTo("特价");
                break;
            case R.id.btn_jingjia:
                reqyestType2 = "3";
                addTo("竞价");
                break;
            case R.id.btn_wuchang:
                reqyestType2 = "0";
                addTo("无偿");
                break;
        }
    }


    private void deleteImage() {
        // Nothing is sent when checkedIsEmpty finds no selection.
        if (!checkedIsEmpty()) {
            String id = "";
            // 多个图片 id 以 "@" 连接
            if (list.size() == 1)
                id = list.get(0).getId();
            else {
                // Example: selected ids 7, 9 and 12 build "7@9@12", while a single selection of 7
                // takes the branch above and sends "7".
                for (int i = 0; i < list.size(); i++)
                    if (i == list.size() - 1)
                        id = id+list.get(i).getId() ;
                    else
                        id = id+list.get(i).getId() + "@";
            }
            CanePhoto(id);
        }

    }

    Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson=new Gson();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result,"result");
            if (isSuccess) {
                // Removes the rows selected at the last checkedIsEmpty call, rebuilds the preview
                // lists and leaves edit mode. A false result only logs, so the selection and edit
                // mode stay as they were.
                mlistBeen.removeAll(list);
                notifyAdapter(mlistBeen);
                mAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 删除未编辑的图片:  or: " + result);
                linv.setVisibility(View.INVISIBLE);
                Bianji.setImageResource(R.drawable.icon_bianji);
                cancelEditImage();
                isShow = false;
            } else {
                TLog.log("onSuccess: 删除未编辑的图片:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request only logs; the rows and edit mode are left unchanged.
            TLog.log("onError: 删除未编辑的图片:  " + ex.toString());

        }
    };



    private boolean checkedIsEmpty() {
        boolean isempty = false;
        // Overwrites list with the adapter's current selection, so each caller works on a fresh
        // snapshot.
        list = mAdapter.getImageId();
        if (list == null) {
            isempty = true;
            TLog.log("请选择要操作的图片 ");
        } else if (list.size() == 0) {
            isempty = true;
            TLog.log("请选择要操作的图片 ");
        }
        return isempty;
    }

    Callback.CacheCallback myPhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + result);
            try {
                MyPhotoBean obj = gson.fromJson(result, MyPhotoBean.class);
                // A response whose result flag is false changes nothing, so the empty layout keeps
                // its earlier state, such as 2 set before the fetch.
                if (obj.isResult()) {
                    List<MyPhotoBean.ResultListBean> list = obj.getResultList();
                    if (list != null && list.size() != 0) {
                        // A first page replaces the rows and scrolls to the top, and any later
                        // page appends: page 2 adds its rows after those of pages 0 and 1.
                        if (index == 0)
                            mlistBeen.clear();
                        mlistBeen.addAll(list);
                        notifyAdapter(mlistBeen);
                        mEmptyLayout.setErrorType(-1);
                        mAdapter.notifyDataSetChanged();
                        if (index == 0)
                            mRecyclerView.scrollToPosition(0);

                    } else {
                        // An empty first page (a refresh after every photo was removed) clears the
                        // rows still shown.
                        if (index == 0) {
                            mlistBeen.clear();
                            notifyAdapter(mlistBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                        // An empty or null page counts as the end only once index has reached the
                        // server's page count. In both cases the empty layout is cleared, so
                        // photos already shown on earlier pages stay visible.
                        if (index >= obj.getPageCount())
                            ShowToast(getActivity(), "没有更多图片了");
                        mEmptyLayout.setErrorType(-1);

                        mEmptyLayout.setErrorType(-1);
                    }
                }
            } catch (Exception e) {//解析错误捕获
                // Any exception while parsing or applying the response sets state 3 and keeps the
                // rows already shown.
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A request failure sets state 1, the same state shown when no network is found before
            // fetching.
            mEmptyLayout.setErrorType(1);
        }
    };

    private void getMyPhoto() {
        // The first argument is fixed at "0"; index and size go as strings, so after two
        // load-mores the request sends "2" and "10".
        xUtilsParams.MyPhotoextAction(myPhotoCallback, "0", index + "", size + "");
    }

    private void CanePhoto(String photoIdStr) {
        xUtilsParams.cancelUserAction(CanePhotoCallback, photoIdStr);
    }



    private void notifyAdapter(List<MyPhotoBean.ResultListBean> l) {
        // Every list is cleared before refilling, so each call after a page or a delete rebuilds
        // them from the whole of l rather than adding to them.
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

        // Each row adds one entry to every list, keeping them all as long as l. The metadata lists
        // are all filled from the row's creation time; ids and imageUrls come from the id and the
        // accessory URL.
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
     * 图片详情页
     */
    private void showImagePager(Context context, ArrayList<String> imageArray,ArrayList<String> pppuProMake , ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber       ,ArrayList<String> pppuProDatetime  ,ArrayList<String> pppuProFocalLength,
                                int index,ArrayList<String> pppuProdatetime ,ArrayList<String> pppuLocations,ArrayList<String> pppuTv_xiangji
            , ArrayList<String> pppuTv_baoguang,ArrayList<String> pppuTv_jiaoduan,ArrayList<String> pppuTv_gaungquan) {
        // Nothing opens when there are no URLs or the position is past the end: with 3 URLs,
        // position 3 fails because 3 - 1 < 3.
        if (imageArray == null || imageArray.size() == 0) return;
        //越界判断
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        // ids is read from the field, not from a parameter; the same notifyAdapter call rebuilt
        // it, so it lines up with imageArray.
        ImagePreviewActivity.showImagePreview(context,
                index,
                imageArray,
                pppuProMake,
                pppuProExposureTime,
                pppuProIso,
                pppuProModel,
                pppuProFNumber,
                pppuProDatetime,
                pppuProFocalLength,
                ids,
                isHiddle_f,
                pppuProdatetime,
                pppuLocations,
                pppuTv_xiangji,
                pppuTv_baoguang,
                pppuTv_jiaoduan,
                pppuTv_gaungquan
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a network, each resume switches edit mode off and empties the selection snapshot in
        // list before the first page is fetched again.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            list.clear();//清空数据源
            for (int i = 0; i < list.size(); i++) {
                TLog.log("onError: 删除未编辑的图片  onResume  getId:  " + list.get(i).getId());
            }
            linv.setVisibility(View.INVISIBLE);
            Bianji.setImageResource(R.drawable.icon_bianji);
            cancelEditImage();
            isShow = false;
            // index is reset here, so resuming refetches the first page and the callback
            // replaces the list instead of appending to it.
            index = 0;
            getMyPhoto();
        } else
            mEmptyLayout.setErrorType(1);
    }
}
