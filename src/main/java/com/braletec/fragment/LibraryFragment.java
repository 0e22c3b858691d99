/*
 * Builds the home screen's category tabs. initData (or a tap on el_sort) calls getImageSorts, and
 * its callback parses the categories and calls setData. setData builds one ShowImageGroup page per
 * category in a ViewPager joined to a TabLayout. el_sort shows the loading and error states, and a
 * tap on the search bar opens SearchActivity.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.SearchActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 顶带搜索和分页 fragment  首页
 */

public class LibraryFragment extends BaseFragment {
    private ViewPager mViewPager;
    private LinearLayout ll_search;
    private EmptyLayout el_sort;
    /**
     * Filled only by imageSortCallback and read by setData, so setData must run after a successful
     * parse.
     */
    List<ImageSort> sortList;

    /**
     * A successful, non-empty list hides el_sort (type -1) and builds the tabs. An empty list
     * shows type 3, and a failed reply, parse error or connection error shows type 1.
     */
    private Callback.CacheCallback imageSortCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            logi(s + "---------- 图片类型列表");
            Gson gson = new Gson();
            try {
                ImageSortList imageSortList = gson.fromJson(s, ImageSortList.class);
                if (imageSortList.isSuccess()) {
                    sortList = imageSortList.getData();
                    if (sortList.size() != 0) {
                        el_sort.setErrorType(-1);
                        setData();
                    } else {
                        el_sort.setErrorType(3);
                    }
                } else {
                    el_sort.setErrorType(1);
                    showshortToast(imageSortList.getMsg());
                }
            } catch (Exception e) {
                el_sort.setErrorType(1);
                logi("解析异常" + e.toString() + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            el_sort.setErrorType(1);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and later calls reuse it, but initView and initData run
        // on every call, which fetches the categories again.
        if (view == null) {
            view = inflater.inflate(R.layout.library_fragment, null);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        el_sort = (EmptyLayout) view.findViewById(R.id.el_sort);
        el_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BraletecApp.checkNetworkAvailable()) {
                    el_sort.setErrorType(2);
                    getImageSorts();
                } else {
                    showshortToast(R.string.no_network);
                    el_sort.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The click reaches onClick below, which switches on the view id.
        ll_search.setOnClickListener(this);
        if (BraletecApp.checkNetworkAvailable()) {
            el_sort.setErrorType(2);
            getImageSorts();
        } else {
            showshortToast(R.string.no_network);
            el_sort.setErrorType(1);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The search screen gets the extra "search_typt" with the value "home_search".
                intent.putExtra("search_typt", "home_search");
                startActivity(intent);
                break;
        }
    }

    //获取图片类型
    private void getImageSorts() {
        // Start 0 with Integer.MAX_VALUE rows asks for every category in a single request, with an
        // empty search string.
        xUtilsParams.GetAllSortReq(imageSortCallback, 0, Integer.MAX_VALUE, "");
    }

    private void setData() {
        // Index i ties each page to its title: the page gets the category id under SORT_KEY, and
        // the tab shows the category name.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        List<String> titleList = new ArrayList<String>();
        for (int i = 0; i < sortList.size(); i++) {
            Fragment fragment = new ShowImageGroup();
            Bundle bundle = new Bundle();
            bundle.putString(Contacts.SORT_KEY, sortList.get(i).getPptTypeId());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titleList.add(sortList.get(i).getPptTypeName());
        }
        // Child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new TabFragmentAdapter(fragmentList, titleList, getChildFragmentManager(), getActivity()));
        TabLayout tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(mViewPager);
        // Unselected tabs use gray_5 and the selected tab uses btn_pressed_background.
        tablayout.setTabTextColors(getResources().getColor(R.color.gray_5), braletecApp.getResources().getColor(R.color.btn_pressed_background));
    }


}
