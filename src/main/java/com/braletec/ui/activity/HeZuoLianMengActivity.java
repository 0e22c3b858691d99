/*
 * Shows members loaded from the server in a two-column grid, sorted and grouped under letter
 * headers taken from each nickname's pinyin, with a side letter bar and a local search. onCreate
 * runs initView and then initData, which requests data through getCaData. homeJCallback parses the
 * reply and passes the list to initRecyclerView, which builds the headers, the filler items and
 * the letter list, then wires the grid and the letter bar together. Letter taps and the two scroll
 * listeners keep both lists in step through moveToPosition, always reading shousuoListBeenn. An
 * empty search query reloads from the server.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ObtainBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.HeZuoLianMengAdapter;
import com.braletec.ui.adapter.ZiMuAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.PinYinUtil;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 摄影师列表
 */

public class HeZuoLianMengActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Recreated on every load by initRecyclerView, and reused by search to show filtered results.
     */
    HeZuoLianMengAdapter adapter;
    /**
     * Null until the first successful load, which search checks. After a load it holds the members
     * plus the header, "====" and empty padding items.
     */
    List<ObtainBean.ResultListBean> listBeenn;
    /**
     * 字母排序的list
     */
    List<String> ziMuList;
    /**
     * 搜索后的listBeenn
     */
    List<ObtainBean.ResultListBean> shousuoListBeenn;
    /**
     * Drives the letter bar from ziMuList, and its current string marks the highlighted letter.
     */
    ZiMuAdapter ziMuAdapter;
    /**
     * *显示摄影师recyclerview
     */
    RecyclerView sheYingShiRecyclerView;
    /**
     * 字母表recyclerview
     */
    RecyclerView ziMuRecyclerView;
    /**
     * 搜索的EditText
     */
    EditText shousuoEditText;
    /**
     * 搜索的整体的linearLayout
     */
    LinearLayout sousuoll;
    /**
     * 摄影师整体的linearLayout
     */
    LinearLayout sheyingshi_ll;
    /**
     * 取消的textview
     */
    TextView quxiaoTextview;
    /**
     * 取消的imageview
     */
    ImageView quxiaoImageView;
    /**
     * emptyLayout
     */
    private EmptyLayout mEmptyLayout;

    /**
     * initView must run before initData, because initData uses mEmptyLayout, which initView looks
     * up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sheyingshiliebiao);
        initView();
        initData();
    }

    @Override
    public void initView() {
        sheYingShiRecyclerView = (RecyclerView) findViewById(R.id.sheyingshi_recyclerview);
        ziMuRecyclerView = (RecyclerView) findViewById(R.id.zimu_recyclerview);
        shousuoEditText = (EditText) findViewById(R.id.shousuo_edittext);
        sousuoll = (LinearLayout) findViewById(R.id.sousuo_ll);
        sheyingshi_ll = (LinearLayout) findViewById(R.id.sheyingshi_ll);
        // The search bar is shown and the member container hidden at start, and nothing in this
        // class changes them later.
        sousuoll.setVisibility(View.VISIBLE);
        sheyingshi_ll.setVisibility(View.GONE);
        quxiaoTextview = (TextView) findViewById(R.id.quxiao_textview);
        quxiaoTextview.setOnClickListener(this);
        quxiaoImageView = (ImageView) findViewById(R.id.quxiao_imageview);
        quxiaoImageView.setOnClickListener(this);
        shousuoEditText.setOnEditorActionListener(this);
        // Every callback of this watcher is empty, so typing alone never filters; only the search
        // action in onEditorAction does.
        shousuoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // Error type 2 is set before the request is sent, and type 1 is set when there is no
        // network.
        if (BraletecApp.
                checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(
                    2);
            getCaData();

        } else {
            mEmptyLayout.setErrorType(
                    1);

        }
        // Tapping the empty layout repeats the same network check and request, so it acts as a
        // retry.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.
                        checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(
                            2);
                    getCaData();

                } else {
                    mEmptyLayout.setErrorType(
                            1);

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.quxiao_textview:
                this.finish();
                break;
            case R.id.quxiao_imageview:
                // Clearing the text does not reload or refilter; the grid keeps the last results
                // until the next search action.
                shousuoEditText.setText("");
                break;
            case R.id.zimu_textview:
                //字母点击事件
                String s = ziMuList.get((Integer) v.getTag());
                ziMuAdapter.setCurrentString(s);
                ziMuAdapter.notifyDataSetChanged();
                ziMuAdapter.notifyDataSetChanged();
                // The grid scrolls to the first item whose uppercased pinyin starts with the
                // letter, so letter "B" matches a header "B" or a nickname whose pinyin begins
                // with "b". For "#", each pass first jumps to position 0, and the header "#" also
                // matches.
                for (int i = 0; i < shousuoListBeenn.size(); i++) {
                    // the padding items have an empty nickname, so no first character is taken
                    String s2 = PinYinUtil.getPingYin(shousuoListBeenn.get(i).getUser().getNickname()).toUpperCase();
                    if (s.startsWith("#")) {
                        moveToPosition(sheYingShiRecyclerView, 0);
                    }
                    if (s2.startsWith(s)) {
                        moveToPosition(sheYingShiRecyclerView, i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * recyclerView移动到指定位置
     *
     * @param recyclerView
     * @param n
     */
    private void moveToPosition(RecyclerView recyclerView, int n) {
        // The cast also works for the grid, because GridLayoutManager extends LinearLayoutManager.
        int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // A target at or above the first visible item, or below the last, is brought into view
        // with scrollToPosition. A visible target is scrolled by its child's top so it reaches the
        // top edge. Example: first 4, last 11, n 8 gives child index 4, and the list scrolls by
        // that child's top.
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * Header items are made here, with no user id (every member has one), and are a single
     * uppercase letter or "#".
     */
    private boolean isLetterHeader(ObtainBean.ResultListBean.UserBean user) {
        String nickname = user.getNickname();
        // Example: a header "A" with id 0 passes, while its filler "A====" fails the length check,
        // so fillers never count as headers.
        return user.getId() == 0 && (nickname.equals("#")
                || nickname.length() == 1 && nickname.charAt(0) >= 'A' && nickname.charAt(0) <= 'Z');
    }

    private void initRecyclerView(List<ObtainBean.ResultListBean> list) {
        // Error type -1 clears the empty layout. Each call builds a new adapter and new lists, so
        // a reload replaces all earlier state, search results included.
        mEmptyLayout.setErrorType(-1);
        //sheYingShiRecyclerView
        adapter = new HeZuoLianMengAdapter(this);
        listBeenn = new ArrayList<>();
        // Both fields point to the same list, so until a search runs, letter lookups and scroll
        // syncing use the full list with its headers and fillers.
        shousuoListBeenn = listBeenn;
        listBeenn.addAll(list);
        // Collections.sort uses ResultListBean's natural ordering. Sorting the members first means
        // ziMuList collects letters in the order they first appear in this sorted list.
        Collections.sort(listBeenn);
        adapter.setList(listBeenn);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HeZuoLianMengActivity.this, AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, "" + ((ObtainBean.ResultListBean) v.getTag()).getUser().getId());
                intent.putExtra("name", ((ObtainBean.ResultListBean) v.getTag()).getUser().getNickname());
                startActivity(intent);
            }
        });
        sheYingShiRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        sheYingShiRecyclerView.setAdapter(adapter);


        //字母表的adapter
        ziMuAdapter = new ZiMuAdapter(this);
        ziMuList = new ArrayList<>();
        // size() is read on each pass, so the appended items are visited too. Their first
        // character is already in ziMuList ('A' for "A" and "A====", '#' for "#" and "#===="), so
        // they add nothing and the loop ends. Each nickname's pinyin must be non-empty because
        // charAt(0) is taken.
        for (int i = 0; i < listBeenn.size(); i++) {
            char c = PinYinUtil.getPingYin(listBeenn.get(i).getUser().getNickname()).charAt(0);
            String s = new String(c + "").toUpperCase();
            // 97 to 122 is 'a' to 'z', and 65 to 90 is 'A' to 'Z'. Any other first character, such
            // as a digit or a symbol, goes under "#".
            if (97 <= c && c <= 122 || 65 <= c && c <= 90) {
                if (!ziMuList.contains(s)) {
                    ziMuList.add(s);
                    // Each new letter adds two items: a header named by the letter and a second
                    // item with a "====" suffix. Neither is given an id, a url or an address.
                    ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                    listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean.getUser().setNickname(s);
                    listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean.getUser().getHead().setUrl("");
                    listBean.getUser().setAddress("");
                    listBeenn.add(listBean);

                    ObtainBean.ResultListBean listBean2 = new ObtainBean.ResultListBean();
                    listBean2.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean2.getUser().setNickname(s + "====");
                    listBean2.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean2.getUser().getHead().setUrl("");
                    listBean2.getUser().setAddress("");
                    listBeenn.add(listBean2);
                }
            } else {
                if (!ziMuList.contains("#")) {
                    ziMuList.add("#");
                    ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                    listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean.getUser().setNickname("#");
                    listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean.getUser().getHead().setUrl("");
                    listBean.getUser().setAddress("");
                    listBeenn.add(listBean);

                    ObtainBean.ResultListBean listBean2 = new ObtainBean.ResultListBean();
                    listBean2.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean2.getUser().setNickname("#====");
                    listBean2.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean2.getUser().getHead().setUrl("");
                    listBean2.getUser().setAddress("");
                    listBeenn.add(listBean2);
                }
            }
        }
        // The second sort places the new header and filler items among the members by the same
        // ordering.
        Collections.sort(listBeenn);
        // In the two-column grid a header must begin a row. When a header lands at an
        // odd index, an empty item is inserted before it to push it to the next row. Example: a
        // header at index 3 becomes index 4, the left cell. The list grows as items are inserted,
        // so later indexes shift, and the loop re-reads size() on every pass.
        for (int i = 0; i < listBeenn.size(); i++) {
            if (isLetterHeader(listBeenn.get(i).getUser())) {
                if (i % 2 == 1 && !listBeenn.get(i).getUser().getNickname().equals("猫")) {
                    ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                    listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean.getUser().setNickname("");
                    listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean.getUser().getHead().setUrl("");
                    listBean.getUser().setAddress("");
                    // Inserting at i shifts the header to i+1, an even index, so the next pass
                    // reaches it and inserts nothing more.
                    listBeenn.add(i, listBean);
                }

            }
        }

        ziMuAdapter.setList(ziMuList);
        ziMuAdapter.setOnClickListener(this);
        ziMuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ziMuRecyclerView.setAdapter(ziMuAdapter);

        //摄影师recyclerview的setOnscroll监听
        //滑动摄影师列表时,字母表自动滑动到相应位置
        sheYingShiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is -1 when the grid has no visible item, so it is clamped to 0.
                int firstitem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstitem <= 0) {
                    firstitem = 0;
                }
                // a search that found nothing leaves the grid empty, with no first item to follow
                if (shousuoListBeenn.isEmpty()) {
                    return;
                }
                // The first character of the top visible item's pinyin picks the letter to
                // highlight and scroll into the bar. If no entry in ziMuList equals it, nothing
                // changes.
                char c = PinYinUtil.getPingYin(shousuoListBeenn.get(firstitem).getUser().getNickname()).charAt(0);
                String s = new String(c + "").toUpperCase();
                for (int i = 0; i < ziMuList.size(); i++) {
                    if (ziMuList.get(i).equals(s)) {
                        moveToPosition(ziMuRecyclerView, i);
                        ziMuAdapter.setCurrentString(s);
                        ziMuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        ziMuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstitem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // -1 while the letter bar is empty (a search that found nothing)
                if (firstitem < 0) {
                    return;
                }
                // This is the reverse direction: the letter at the top of the bar scrolls the grid
                // to the first item starting with that letter.
                String s = ziMuList.get(firstitem);
                for (int i = 0; i < shousuoListBeenn.size(); i++) {
                    String s2 = PinYinUtil.getPingYin(shousuoListBeenn.get(i).getUser().getNickname()).toUpperCase();
                    if (s2.startsWith(s)) {
                        moveToPosition(sheYingShiRecyclerView, i);
                        ziMuAdapter.setCurrentString(s);
                        ziMuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

    }


    /**
     * Replies that are not successful, or that have a null list, leave the empty layout in its
     * current state. A parse or setup exception switches it to the error type 3, and a failed
     * request to the error type 1, which offers a retry.
     */
    org.xutils.common.Callback.CacheCallback homeJCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Exceptions thrown while parsing, or inside initRecyclerView, are caught below and
            // set error type 3.
            Gson gson = new Gson();
            TLog.log("onSuccess: 首页摄影机构的数据:  " + result);
            try {
                ObtainBean imgSort = gson.fromJson(result, ObtainBean.class);
                if (imgSort.isResult()) {
                    List<ObtainBean.ResultListBean> resultListBeen = imgSort.getResultList();
                    if (resultListBeen != null) {
                        initRecyclerView(resultListBeen);
                    }
                }

            } catch (Exception e) {
                mEmptyLayout.setErrorType(
                        3);
                TLog.log(e.toString() + "  首页摄影机构的数据****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mEmptyLayout.setErrorType(
                    1);
            TLog.log("onSuccess: 首页摄影机构的数据:  " + ex.toString());
        }
    };

    /**
     * 初始化数据
     */
    private void getCaData() {
        // The reply goes to homeJCallback on the first load, on a retry, and on a search with an
        // empty query.
        xUtilsParams.Organization1Action(homeJCallback, "head|userExt|myCreateOrganization|user", "0", "20");

    }

    /**
     * Only the search action is handled and consumed by returning true. Other actions return
     * false, so their default handling still runs. The keyboard is hidden through the focused
     * view's window token before the search runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //先隐藏键盘
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            search();
            return true;
        }
        return false;
    }

    /**
     * 搜索
     */
    private void search() {
        // An empty query, or a search before the full list has loaded, reloads the full list from
        // the server instead of filtering locally.
        if (shousuoEditText.getText().length() == 0 || listBeenn == null) {
            getCaData();
        } else {
            // The clear icon appears once a local search has run.
            quxiaoImageView.setVisibility(View.VISIBLE);
            // The filtered list starts as a full copy and unmatched items are removed from it, so
            // listBeenn keeps everything for later searches.
            shousuoListBeenn = new ArrayList<>();
            shousuoListBeenn.addAll(listBeenn);
            String s = shousuoEditText.getText().toString();
            for (int i = 0; i < listBeenn.size(); i++) {
                // Headers and the empty padding items are dropped from search results.
                if (listBeenn.get(i).getUser().getNickname().length() == 0
                        || isLetterHeader(listBeenn.get(i).getUser())) {
                    shousuoListBeenn.remove(listBeenn.get(i));
                } else {
                    // An item is kept when the pinyin of its lowercased or uppercased nickname
                    // contains the query, or when the nickname itself does. The query is not
                    // case-folded, and String.contains is case-sensitive.
                    if (listBeenn.get(i).getUser().getNickname().contains("====")) {
                        shousuoListBeenn.remove(listBeenn.get(i));
                    } else if (PinYinUtil.getPingYin(listBeenn.get(i)
                                    .getUser()
                                    .getNickname().toLowerCase()).contains(s)
                                    || PinYinUtil
                                    .getPingYin(listBeenn.get(i)
                                            .getUser()
                                            .getNickname().toUpperCase())
                                    .contains(s)
                                    ||
                                    listBeenn.get(i)
                                            .getUser()
                                            .getNickname()
                                            .contains(s)
                            ) {

                    } else {
                        shousuoListBeenn.remove(listBeenn.get(i));
                    }
                }

            }
            // The letter bar is rebuilt to match the filtered results, whose headers and fillers
            // are added to the filtered copy, not to listBeenn.
            ziMuList.clear();
            // This loop reads size() each pass and visits the items it appends, which add nothing
            // new, as in initRecyclerView.
            for (int i = 0; i < shousuoListBeenn.size(); i++) {
                char c = PinYinUtil.getPingYin(shousuoListBeenn.get(i).getUser().getNickname()).charAt(0);
                String s2 = new String(c + "").toUpperCase();
                if (97 <= c && c <= 122 || 65 <= c && c <= 90) {
                    if (!ziMuList.contains(s2)) {
                        ziMuList.add(s2);
                        ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                        listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                        listBean.getUser().setNickname(s2);
                        listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                        listBean.getUser().getHead().setUrl("");
                        listBean.getUser().setAddress("");
                        shousuoListBeenn.add(listBean);

                        ObtainBean.ResultListBean listBean2 = new ObtainBean.ResultListBean();
                        listBean2.setUser(new ObtainBean.ResultListBean.UserBean());
                        listBean2.getUser().setNickname(s2 + "====");
                        listBean2.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                        listBean2.getUser().getHead().setUrl("");
                        listBean2.getUser().setAddress("");
                        shousuoListBeenn.add(listBean2);
                    }
                } else {
                    if (!ziMuList.contains("#")) {
                        ziMuList.add("#");
                        ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                        listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                        listBean.getUser().setNickname("#");
                        listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                        listBean.getUser().getHead().setUrl("");
                        listBean.getUser().setAddress("");
                        shousuoListBeenn.add(listBean);

                        ObtainBean.ResultListBean listBean2 = new ObtainBean.ResultListBean();
                        listBean2.setUser(new ObtainBean.ResultListBean.UserBean());
                        listBean2.getUser().setNickname("#====");
                        listBean2.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                        listBean2.getUser().getHead().setUrl("");
                        listBean2.getUser().setAddress("");
                        shousuoListBeenn.add(listBean2);
                    }
                }
            }
            // Sorted and padded as the full list is, so each header begins a row of the grid.
            Collections.sort(shousuoListBeenn);
            // An insertion here shifts the header to an even index, so each header is padded at
            // most once.
            for (int i = 0; i < shousuoListBeenn.size(); i++) {
                if (i % 2 == 1 && isLetterHeader(shousuoListBeenn.get(i).getUser())) {
                    ObtainBean.ResultListBean listBean = new ObtainBean.ResultListBean();
                    listBean.setUser(new ObtainBean.ResultListBean.UserBean());
                    listBean.getUser().setNickname("");
                    listBean.getUser().setHead(new ObtainBean.ResultListBean.UserBean.HeadBean());
                    listBean.getUser().getHead().setUrl("");
                    listBean.getUser().setAddress("");
                    shousuoListBeenn.add(i, listBean);
                }
            }
            // Any "*" entry is dropped. "#" is kept in the bar only when it is the first entry.
            ziMuList.remove("*");
            if (ziMuList.size() > 0) {
                if (!ziMuList.get(0).equals("#")) {
                    ziMuList.remove("#");
                }
            }
            // The grid shows the filtered copy, which letter lookups and scroll syncing also use.
            adapter.setList(shousuoListBeenn);
            adapter.notifyDataSetChanged();
            // ziMuList was cleared and refilled in place, so this redraws the bar with the
            // filtered letters.
            ziMuAdapter.notifyDataSetChanged();

        }

    }
}
