/*
 * Lets the user pick a circle category from a three-column grid before going on to group creation.
 * initData creates the list shared with the adapter, requests the categories, and installs the
 * grid and its item-click handler. The callback appends the results to that same list, preselects
 * the first category and updates the empty layout's state. Taps store the chosen name and id in
 * fields and the index in the XuanZeQuanziHelper singleton. The Next button forwards the name and
 * id to GroupCreateActivity as the Gropclass and GropclassID extras.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GropClassBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.XuanZeQuanziAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.XuanZeQuanziHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupClassActivity extends BaseActivity {
    private EmptyLayout emptyLayout;

    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private RecyclerView mRecyclerView;
    private XuanZeQuanziAdapter mXuanZeQuanziAdapter;

    /**
     * The same list instance the adapter receives, so the callback's addAll followed by
     * notifyDataSetChanged updates the grid. Assigning a new list here would detach it from the
     * adapter.
     */
    List<GropClassBean.ResultListBean> gropClassBeen;

    /**
     * Null until a category is tapped or preselected; the Next button refuses to continue while it
     * is null.
     */
    private String mString;
    private String mStringid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gropcreatelyout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout sends the category request again.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetGropData();
            }
        });
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // An existing list is kept, so the adapter and the callback keep sharing one instance.
        if (gropClassBeen == null) {
            gropClassBeen = new ArrayList<>();
        }
        // 获取圈子类别
        GetGropData();




        // The adapter is created after the request is sent, and the callback calls
        // notifyDataSetChanged on mXuanZeQuanziAdapter, so the adapter must exist by the time the
        // response is handled.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this,
                3);
        mRecyclerView.setLayoutManager(girdLayoutManager);// 设置列表管理者
        // 列表填充数据适配器
        mXuanZeQuanziAdapter = new XuanZeQuanziAdapter(this, gropClassBeen);
        mRecyclerView.setAdapter(mXuanZeQuanziAdapter);

        mXuanZeQuanziAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 2 whose id is 7 stores its classname and "7", records
                // 2 in the helper, then redraws the whole grid.
                mString = gropClassBeen.get(position).getClassname();
                mStringid = gropClassBeen.get(position).getId() +"";
                XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(position);
                mXuanZeQuanziAdapter.notifyDataSetChanged();

            }
        });
    }


    public void initToolbar() {
        mTextView_center.setText("选择圈子类型");
        mTextView.setText("下一步");

        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen category a toast asks for one. Otherwise GroupCreateActivity
                // starts, and this screen stays in the back stack because finish is not called.
                if (mString == null) {
                    Toast.makeText(GroupClassActivity.this, "请选择圈子类型", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(GroupClassActivity.this, GroupCreateActivity.class);
                    intent.putExtra("Gropclass", mString);
                    intent.putExtra("GropclassID", mStringid);
                    startActivity(intent);
                }

            }
        });

    }

    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 创建摄群选择的分类列表（xyz）:  " + result);
            Gson gson = new Gson();
            GropClassBean imgSort = gson.fromJson(result, GropClassBean.class);
            List<GropClassBean.ResultListBean> listbean = imgSort.getResultList();
            // Results are appended to the shared list rather than replacing it.
            gropClassBeen.addAll(listbean);
            // 默认选中第一个分类
            if (!listbean.isEmpty()) {
                mString = listbean.get(0).getClassname();
                mStringid = listbean.get(0).getId() +"";
            }
            // Index 0 is written even when the list is empty. In that case mString stays null, and
            // Next keeps asking for a choice.
            XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(0);
            mXuanZeQuanziAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(-1);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess:创建摄群选择的分类列表（xyz）:" + ex.toString());
            // Switches the empty layout to state 1, the same state used when there is no network;
            // tapping it retries.
            emptyLayout.setErrorType(1);
        }
    };

    private void GetGropData() {
        // The layout is set to state 2 while the request is in flight and to -1 after success.
        // With no network the request is skipped and state 1 is shown instead.
        if (BraletecApp.checkNetworkAvailable()) {
            emptyLayout.setErrorType(2);
            xUtilsParams.GropClassAction(Callback);
        } else {
            emptyLayout.setErrorType(1);
        }
    }

}
