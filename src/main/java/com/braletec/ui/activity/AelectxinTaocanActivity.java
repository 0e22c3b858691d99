/*
 * Shows the selectable packages in two lists and returns the one the user taps to the screen that
 * opened this one. onCreate calls initView, which inflates a header holding the gallery list, and
 * then initData. initData creates both backing lists, starts the network request and binds each
 * list to its adapter. getCallback parses the reply with Gson, appends its two lists into the
 * shared backing lists and refreshes both adapters. A tap in either list puts that item's info,
 * price and id into a result and closes the screen.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.WosheTaocanNew;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.XinTaocan1Adapter;
import com.braletec.ui.adapter.XinTaocanAdapter;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class AelectxinTaocanActivity extends BaseActivity {
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    private RecyclerView GalleryRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView_center;
    /**
     * Result code that both click handlers pass to setResult, so the caller receives 1 whichever
     * list the choice came from.
     */
    public static final int EDIT_RESULT_CODE_QIANMING = 1;
    private XinTaocanAdapter Adapter;
    private XinTaocan1Adapter Adapter1;
    /**
     * Backing list for the header gallery (Adapter1). It is created once in initData and only
     * appended to afterwards, so the adapter keeps reading the same instance.
     */
    private List<WosheTaocanNew.ResultListBean._$2Bean> get_$2List;
    /**
     * Backing list for the main list (Adapter), with the same create-once, append-only rule as
     * get_$2List.
     */
    private List<WosheTaocanNew.ResultListBean._$3Bean> get_$3List;
    private LayoutInflater mInflater;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private View mHeaderView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aelecivity_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mInflater=LayoutInflater.from(this);
        // The header is inflated without a parent; initData attaches it to mRecyclerView through
        // RecyclerViewUtils.setHeaderView.
        mHeaderView= LayoutInflater.from(this).inflate(R.layout.taocanhedaer,null);
        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        mTextView= (TextView) findViewById(R.id.textview_right);
        mTextView_center= (TextView) findViewById(R.id.textview_center);
        initToolbar();
        // The gallery list is inside the header layout, so it is looked up on mHeaderView rather
        // than on the activity layout.
        GalleryRecyclerView= (RecyclerView) mHeaderView.findViewById(R.id.gallery_recyclerView);
    }

    @Override
    public void initData() {
        super.initData();
        // The lists are created before the request and the adapters, so both adapters and the
        // callback work on the same instances.
        if (get_$2List==null){
            get_$2List=new ArrayList<>();
        }
        if (get_$3List==null){
            get_$3List=new ArrayList<>();
        }
        // The request is asynchronous; its callback appends into the lists and refreshes Adapter
        // and Adapter1, which are assigned below.
        getData2();
        //创建Adapter
        Adapter=new XinTaocanAdapter(this,get_$3List);
        // The inner adapter is wrapped so a header can be added; mRecyclerView holds the wrapper,
        // not Adapter itself.
        mHeaderAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(Adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // A staggered grid with a single vertical span lays the items out as a one-column list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(decoration);

        // Keeps up to 50 off-screen item views so they are not rebound while scrolling.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);


        Adapter1=new XinTaocan1Adapter(this,get_$2List);
        GalleryRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        GalleryRecyclerView.setAdapter(Adapter1);
        HomeItemDecoration decoration1 = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration1.setMagin(2, 2, 2);
        GalleryRecyclerView.addItemDecoration(decoration1);

        GalleryRecyclerView.setItemViewCacheSize(50);
        GalleryRecyclerView.setHasFixedSize(true);

        // Puts mHeaderView, and with it the gallery list, above the items of the main list.
        RecyclerViewUtils.setHeaderView(mRecyclerView,mHeaderView);

        // Gallery taps go to MyItemClicks, which reads get_$2List, and main-list taps go to
        // MyItemClicks1, which reads get_$3List; each handler's list must match its adapter's
        // list.
        Adapter1.setOnItemClickLitener(new MyItemClicks());
        Adapter.setOnItemClickLitener(new MyItemClicks1());
    }

    public void initToolbar() {
        mTextView_center.setText("选择套餐");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化网络数据
     */
    private void getData2() {
        // The four string arguments go to the request unchanged; the reply arrives in getCallback.
        xUtilsParams.CardListaocan(getCallback,"0","1","0","20");
    }

    /**
     * 新用户 根据用户类型查询可选套餐
     */
    private CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 新用户 根据用户类型查询可选套餐:  "+result);
            Gson gson=new Gson();
            WosheTaocanNew mTaocanBean = gson.fromJson(result, WosheTaocanNew.class);
            // Either list from the response may be null, and so may getResultList; missing parts
            // are skipped.
            if (mTaocanBean.getResultList() == null) {
                return;
            }
            List<WosheTaocanNew.ResultListBean._$2Bean> list_temp = mTaocanBean.getResultList().get_$2();
            List<WosheTaocanNew.ResultListBean._$3Bean> list1_temp = mTaocanBean.getResultList().get_$3();
            if (list_temp != null) {
                // addAll appends rather than replaces, so a second successful reply would add its
                // items after the first ones.
                get_$2List.addAll(list_temp);
            }
            if (list1_temp != null) {
                get_$3List.addAll(list1_temp);
            }
            // Both adapters are refreshed even if only one list received items.
            Adapter.notifyDataSetChanged();
            Adapter1.notifyDataSetChanged();

        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On failure only a log line is written, so both lists keep their contents, which are
            // empty on the first load.
            TLog.log("onSuccess:新用户 根据用户类型查询可选套餐:  "+ex.toString());
        }
    };
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // position indexes get_$2List directly, so it must be the inner adapter's own item
            // position. The chosen info, price and id are put on the intent that started this
            // activity and returned with result code 1 before the screen closes.
            String Info = get_$2List.get(position).getInfo();
            double pice = get_$2List.get(position).getPrice();
            int id = get_$2List.get(position).getId();
            Intent intent = getIntent();
            intent.putExtra("info", Info);
            intent.putExtra("pice", pice);
            intent.putExtra("id", id);
            setResult(EDIT_RESULT_CODE_QIANMING, intent);
            finish();


        }

    }

    class MyItemClicks1 implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Works like MyItemClicks but reads from get_$3List; the returned extras use the same
            // keys, so the caller cannot tell which list the item came from.
            String Info = get_$3List.get(position).getInfo();
            double pice = get_$3List.get(position).getPrice();
            int id = get_$3List.get(position).getId();
            Intent intent = getIntent();
            intent.putExtra("info", Info);
            intent.putExtra("pice", pice);
            intent.putExtra("id", id);
            setResult(EDIT_RESULT_CODE_QIANMING, intent);
            finish();


        }

    }
}
