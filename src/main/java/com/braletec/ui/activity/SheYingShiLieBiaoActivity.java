/*
 * Fetches a list of people from the server through xUtilsParams.PhotographerRequest and parses it
 * with Gson into NaPhonteBean. It sorts the entries and shows them in one RecyclerView, next to a
 * second RecyclerView of upper-case initials taken from PinYinUtil.getPingYin of each name. The
 * two lists are linked: tapping a letter, or scrolling either list, moves the other list to the
 * matching position through moveToPosition. resultListBeanList and ziMuList are rebuilt from
 * scratch on every successful response, and the positions in both adapters index into them.
 * mEmptyLayout covers the screen until data arrives, and tapping it requests again when the
 * network is available.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.NaPhonteBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.SheYingShiLieBiaoAdapter;
import com.braletec.ui.adapter.ZiMuAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.PinYinUtil;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SheYingShiLieBiaoActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout sousuoll, sheyingshi_ll;
    ImageView fanhuiImageView;
    RecyclerView sheYingShiRecyclerView;
    RecyclerView ziMuRecyclerView;
    SheYingShiLieBiaoAdapter adapter;
    ZiMuAdapter ziMuAdapter;
    /**
     * Letters in the order they are first met in the sorted entries; an index here is both the
     * adapter position in ziMuRecyclerView and the tag read back when a letter is tapped.
     */
    List<String> ziMuList;
    /**
     * Sorted entries plus one header bean per letter; adapter positions in sheYingShiRecyclerView
     * index straight into this list, and both scroll listeners read it by position.
     */
    List<NaPhonteBean.ResultListBean> resultListBeanList;
    private boolean isMoreData;
    private EmptyLayout mEmptyLayout;
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super.setContentView(R.layout.activity_sheyingshiliebiao);
        initView();
        initData();
    }

    @Override
    public void initView() {
        sheYingShiRecyclerView = (RecyclerView) findViewById(R.id.sheyingshi_recyclerview);
        ziMuRecyclerView = (RecyclerView) findViewById(R.id.zimu_recyclerview);
        sousuoll = (LinearLayout) findViewById(R.id.sousuo_ll);
        sheyingshi_ll = (LinearLayout) findViewById(R.id.sheyingshi_ll);
        sousuoll.setVisibility(View.GONE);
        sheyingshi_ll.setVisibility(View.VISIBLE);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        fanhuiImageView = (ImageView) findViewById(R.id.sheyingshi_imageview);
        fanhuiImageView.setOnClickListener(this);
        // Error type 2 is shown while the network is reachable and type 1 when it is not;
        // onSuccess later switches it to -1.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
        } else {
            mEmptyLayout.setErrorType(1);
        }
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap on the empty layout only requests again when the network is available;
                // otherwise it just keeps showing type 1.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    index = 0;
                    initData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The request is asynchronous, and all list building happens later in homeCallback.
        isMoreData = true;
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sheyingshi_imageview:
                finish();
                break;
            // A letter view's tag holds its index in ziMuList. The letter is highlighted, then the
            // loop scrolls the main list to the first entry whose upper-cased initial equals the
            // letter; for "#", the loop also moves to position 0.
            case R.id.zimu_textview:
                String str = ziMuList.get((Integer) v.getTag());
                ziMuAdapter.setCurrentString(str);
                ziMuAdapter.notifyDataSetChanged();
                ziMuAdapter.notifyDataSetChanged();
                for (int i = 0; i < resultListBeanList.size(); i++) {
                    // The initial is the first char of the pinyin string, turned into a one-char
                    // upper-case string, e.g. "wang" gives "W".
                    char ziMu = PinYinUtil.getPingYin(resultListBeanList.get(i).getName()).charAt(0);
                    String ziMuStr = new String(ziMu + "").toUpperCase();
                    if (str.equals("#")) {
                        moveToPosition(sheYingShiRecyclerView, 0);
                    }
                    if (str.equals(ziMuStr)) {
                        moveToPosition(sheYingShiRecyclerView, i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Receives the response to getData. On success, it replaces both lists, both adapters and the
     * scroll listeners with new objects instead of adding to the old ones.
     */
    Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {


            TLog.log("onSuccess: 首页的数据轮播图  摄影师:  " + result);
            Gson gson = new Gson();
            final NaPhonteBean imgSort = gson.fromJson(result, NaPhonteBean.class);
            // Anything thrown while building, such as a null result list or charAt(0) on an empty
            // pinyin string, is caught below and shown as error type 3.
            if (imgSort != null) {
                try {
                    mEmptyLayout.setErrorType(-1);
                    resultListBeanList = new ArrayList<>();
                    resultListBeanList.addAll(imgSort.getResultList());
                    adapter = new SheYingShiLieBiaoAdapter(SheYingShiLieBiaoActivity.this);
                    // The first sort uses ResultListBean's natural ordering, so the letter loop
                    // below meets the initials in sorted order.
                    Collections.sort(resultListBeanList);
                    adapter.setList(resultListBeanList);
                    // Row click: the code relies on the row view's tag being the ResultListBean.
                    // It copies the bean's fields into extras for PhotographerActivity, with the
                    // id sent as a String under Contacts.ACTIVITY_ID and the four counts sent as
                    // ints.
                    adapter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SheYingShiLieBiaoActivity.this, PhotographerActivity.class);
                            NaPhonteBean.ResultListBean photographersBean = (NaPhonteBean.ResultListBean) v.getTag();

                            int PhoterId = photographersBean.getId();
                            String nickname = photographersBean.getNickname();
                            String Photername = photographersBean.getName();
                            String info = photographersBean.getInfo();
                            String headurl = photographersBean.getHead().getUrl();
                            String Imageurl = photographersBean.getUrl();
                            int getMessageSum = photographersBean.getMessageSum();
                            int getShareSum = photographersBean.getShareSum();
                            int getLoveSum = photographersBean.getLoveSum();
                            int getCommentSum = photographersBean.getCommentSum();

                            intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
                            intent.putExtra("name", Photername);
                            intent.putExtra("info", info);
                            intent.putExtra("headurl", headurl);
                            intent.putExtra("Imageurl", Imageurl);
                            intent.putExtra("nickname", nickname);

                            intent.putExtra("getShareSum", getShareSum);
                            intent.putExtra("getLoveSum", getLoveSum);
                            intent.putExtra("getMessageSum", getMessageSum);
                            intent.putExtra("getCommentSum", getCommentSum);
                            startActivity(intent);
                        }
                    });
                    sheYingShiRecyclerView.setLayoutManager(new LinearLayoutManager(SheYingShiLieBiaoActivity.this));
                    sheYingShiRecyclerView.setAdapter(adapter);

                    ziMuAdapter = new ZiMuAdapter(SheYingShiLieBiaoActivity.this);
                    ziMuList = new ArrayList<>();
                    // Builds the letter index. An initial from A to Z adds the letter and one
                    // header bean the first time it is seen; any other initial goes into a single
                    // "#" bucket. For example, pinyin "li", "liu", "3d" gives ziMuList ["L", "#"]
                    // and two header beans.
                    for (int i = 0; i < resultListBeanList.size(); i++) {
                        char ziMu = PinYinUtil.getPingYin(resultListBeanList.get(i).getName()).charAt(0);
                        String ziMuStr = new String(ziMu + "").toUpperCase();
                        if (((ziMu >= 'a' && ziMu <= 'z') || (ziMu >= 'A' && ziMu <= 'Z'))) {
                            if (!ziMuList.contains(ziMuStr)) {
                                ziMuList.add(ziMuStr);
                                resultListBeanList.add(new NaPhonteBean.ResultListBean(ziMuStr));
                            }
                        } else {
                            if (!ziMuList.contains("#")) {
                                ziMuList.add("#");
                                if (!resultListBeanList.contains("#")) {
                                    resultListBeanList.add(new NaPhonteBean.ResultListBean("#"));
                                }
                            }
                        }
                    }
                    // The second sort places the new header beans among the entries by the same
                    // natural ordering.
                    Collections.sort(resultListBeanList);
                    ziMuAdapter.setList(ziMuList);
                    ziMuAdapter.setOnClickListener(SheYingShiLieBiaoActivity.this);
                    ziMuRecyclerView.setLayoutManager(new LinearLayoutManager(SheYingShiLieBiaoActivity.this));
                    ziMuRecyclerView.setAdapter(ziMuAdapter);

                    // When the main list's scroll state changes, the initial of the first visible
                    // entry is looked up in ziMuList, and the letter list is scrolled and
                    // highlighted to match. Non-letter initials are stored as "#", so an initial
                    // such as "3" finds no match and the letter list stays as it is.
                    sheYingShiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            int firstitem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            if (firstitem >= 0) {
                                char ziMu = PinYinUtil.getPingYin(resultListBeanList.get(firstitem).getName()).charAt(0);
                                String ziMuStr = new String(ziMu + "").toUpperCase();
                                for (int i = 0; i < ziMuList.size(); i++) {
                                    if (ziMuList.get(i).equals(ziMuStr)) {
                                        moveToPosition(ziMuRecyclerView, i);
                                        ziMuAdapter.setCurrentString(ziMuStr);
                                        ziMuAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    });
                    // When the letter list's scroll state changes, the main list jumps to the
                    // first entry whose full upper-cased pinyin starts with the first visible
                    // letter, and that letter is highlighted.
                    ziMuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            int firstitem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            if (firstitem >= 0) {
                                String ziMuStr = ziMuList.get(firstitem);
                                for (int i = 0; i < resultListBeanList.size(); i++) {
                                    if (PinYinUtil.getPingYin(resultListBeanList.get(i).getName()).toUpperCase().startsWith(ziMuStr)) {
                                        moveToPosition(sheYingShiRecyclerView, i);
                                        ziMuAdapter.setCurrentString(ziMuStr);
                                        ziMuAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    mEmptyLayout.setErrorType(3);
                    TLog.log("onSuccess:  首页的数据轮播图  摄影师:  catch" + e.toString());
                }
            }
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess:  onError  首页的数据轮播图  摄影师:  " + ex.toString());
            mEmptyLayout.setErrorType(1);
        }
    };

    /**
     * Picks a scroll method by where the target sits. At or above the first visible item,
     * scrollToPosition is used. Inside the visible range, the list scrolls by the child's top
     * offset so the target lands at the top; with first visible 10 and target 13, child index 3 is
     * used. Below the last visible item, scrollToPosition brings it into view.
     */
    private void moveToPosition(RecyclerView recyclerView, int position) {
        int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * The response is delivered to homeCallback; the index field is not passed to this request.
     */
    private void getData() {
        xUtilsParams.PhotographerRequest(homeCallback, 5000, 0);
    }
}
