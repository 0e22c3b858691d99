/*
 * Shows picture search results in a two-column staggered grid, driven by the same shared search
 * box as the other search tabs. The watcher, on each edit, and lazyLoad, while the tab is visible,
 * both call getData with the trimmed box text. getCallback replaces resultList, which backs the
 * adapter, and refreshes the grid. Tapping an item opens the bidding detail screen when the
 * picture's sell type is 3, and the plain detail screen otherwise.
 */
package com.braletec.ui.fragment;

import static com.braletec.ui.activity.AllSearchActivity.mAllSearchEditText;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseLazyFragment;
import com.braletec.bean.SearchPhotoBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.adapter.SearchPhotoAdapter;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SearchPhotoFragment extends BaseLazyFragment {

    private RecyclerView mRecyclerView;

    /**
     * Backs the adapter and is only cleared and refilled, never reassigned, so the adapter always
     * sees the current results.
     */
    List<SearchPhotoBean.ResultListBean> resultList = new ArrayList<>();
    private SearchPhotoAdapter mAdapter;
    private String mContent;
    private String sellType;
    private String searchContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Uses the attention-list layout resource; only its recyclerView is looked up.
            view = inflater.inflate(R.layout.fragment_my_attention, container, false);
        }
        initView();
        initData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Removing before adding leaves one registration even though initView runs on every
        // onCreateView call for a kept view.
        mAllSearchEditText.removeTextChangedListener(watcher);
        mAllSearchEditText.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new SearchPhotoAdapter(getActivity(), resultList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Keeps up to 50 off-screen item views before handing them to the recycled pool.
        mRecyclerView.setItemViewCacheSize(50);
        mAdapter.setOnItemClickLitener(new HomeGrpopItemOnClick());

    }

    @Override
    protected void lazyLoad() {
        // A request is sent only while the tab is visible and the box holds non-blank text.
        if (!getUserVisibleHint()) {
            return;
        } else {
            mContent = mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                getData(mContent);
            }
        }
    }

    /**
     * index never changes here, so every successful response goes through the replace branch in
     * getCallback; size asks for up to 50 results.
     */
    int index = 0;
    int size = 50;

    private void getData(String mContent) {
        xUtilsParams.searchearchAction(getCallback, mContent, index, size);
    }

    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(final String result) {
            super.onSuccess(result);
            Log.e("test", result);
            Gson gson = new Gson();
            final SearchPhotoBean obj = gson.fromJson(result, SearchPhotoBean.class);

            // When the response's result flag is false, the current list and grid stay as they
            // were.
            if (obj.isResult()) {
                if (index == 0) {
                    resultList.clear();
                    resultList.addAll(obj.getResultList());
                }
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    class HomeGrpopItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The sell type is turned into a string and compared. A value of 3 gives "3" and opens
            // ImageDetailBiddingActivity; any other value opens ImageDetailShowActivity. Both get
            // the picture id as the "imageId" extra.
            sellType = "" + resultList.get(position).getSellType();
            if (sellType.equals("3") || sellType == "3") {
                Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", "" + resultList.get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                intent.putExtra("imageId", "" + resultList.get(position).getId());
                startActivity(intent);
            }
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs the same check as lazyLoad on every edit. Non-blank text installs the clear
            // action, and with network it also sends the query and shows the cancel icon, sized to
            // its minimum width and height.
            mContent = mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                mAllSearchEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        mAllSearchEditText.setText("");
                    }
                });
                if (BraletecApp.checkNetworkAvailable()) {
                    getData(mContent);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAllSearchEditText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this tab's watcher from the shared search box; the box itself stays for the
        // other search tabs.
        if (mAllSearchEditText != null) {
            mAllSearchEditText.removeTextChangedListener(watcher);
        }
    }
}
