/*
 * Shows gallery search results in a one-column list, driven by the shared search box of the
 * hosting search screen, and lets the user open a gallery, open its author page or follow it. Each
 * edit of the box fires the watcher, which requests the first page of results. getCallback then
 * refills three parallel lists (galleries, their picture lists and follow flags) that the adapter
 * reads, and refreshes it. lazyLoad sends the same query with the box's current text, but only
 * while getUserVisibleHint is true. A follow tap sends a chat contact request on a background
 * thread and a follow request to the server, and the server's reply restyles the tapped button.
 */
package com.braletec.ui.fragment;

import static com.braletec.ui.activity.AllSearchActivity.mAllSearchEditText;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseLazyFragment;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.HuaLangBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.HuaLangItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.adapter.NewPaintedAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SearchHuaLangFragment extends BaseLazyFragment {


    private RecyclerView mRecyclerView;

    private NewPaintedAdapter mSearchHuaLangAdapter;


    /**
     * Three parallel lists: entry i of each belongs to the same gallery, so getCallback clears and
     * appends all three together to keep positions lined up.
     */
    private List<HuaLangBean.UsersBean> users = new ArrayList<>();
    private List<List<HuaLangBean.PlistBean>> plist = new ArrayList<>();
    private List<Integer> isFollow = new ArrayList<>();
    private String mContent;
    /**
     * Filled from getLogin() on each follow tap; null means nobody is logged in, and the tap opens
     * LoginActivity instead.
     */
    LoginInfoDetail mDetailLogin;
    /**
     * Id of the gallery last tapped to follow, kept as a string for the follow request.
     */
    public String mUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, but initView still runs each time;
        // it takes the TextWatcher off the shared search box before adding it again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_hua_lang, container, false);
        }
        initView();
        initData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mAllSearchEditText.removeTextChangedListener(watcher);
        mAllSearchEditText.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        super.initData();
        // The field lists are only cleared and refilled, never reassigned, so the lists given here
        // stay the ones getCallback updates before calling notifyDataSetChanged.
        mSearchHuaLangAdapter = new NewPaintedAdapter(getActivity(), users, plist,isFollow);
        // A grid with a span of 1 puts one item on each row, which makes it a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSearchHuaLangAdapter);

        mSearchHuaLangAdapter.setHuaLangItemOnClick(new ItemOnClick());
    }

    @Override
    protected void lazyLoad() {
        // A hidden tab sends no request, and neither does an empty or all-space box.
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
     * index is never changed in this class, so every response takes the clearing branch in
     * getCallback and replaces the list; size asks for 10 results.
     */
    int index = 0;
    int size = 10;

    private void getData(String mContent) {
        xUtilsParams.SearchHuaLangAction(getCallback, mContent, index, size);
    }

    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(final String result) {
            super.onSuccess(result);
            Log.e("test", result);
            Gson gson = new Gson();
            // The response is parsed and appended without checking any result flag; users, plist
            // and isFollow are added in the same order so their positions match.
            final HuaLangBean obj = gson.fromJson(result, HuaLangBean.class);

                if (index == 0) {
                    users.clear();
                    plist.clear();
                    isFollow.clear();
                }
                users.addAll(obj.getUsers());
                plist.addAll(obj.getPlist());
                isFollow.addAll(obj.getIsFollow());

                // A full refresh, because the whole list may have been replaced.
                mSearchHuaLangAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is read from the box itself and trimmed, so a query of only spaces sends
            // nothing.
            mContent = mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                // Tapping the right-hand drawable empties the box; that edit fires this watcher
                // again, and the empty text then sends no request.
                mAllSearchEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        mAllSearchEditText.setText("");
                    }
                });
                // With no network, both the request and the cancel icon are skipped.
                // setCompoundDrawables uses the drawable's own bounds, so they are set here from
                // its minimum size.
                if (BraletecApp.checkNetworkAvailable()) {
                    getData(mContent);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAllSearchEditText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    };

    /**
     * Handlers the adapter calls with a position and its own lists. positions and mTextView
     * remember the last follow tap, so AttentionCallback knows which button to restyle.
     */
    class ItemOnClick implements HuaLangItemOnClick {

        int positions;
        TextView mTextView;

        @Override
        public void ItemOnClick(int position, List<HuaLangBean.UsersBean> users) {
            // Opens the gallery's picture list, passing the gallery id as a string plus its
            // gallery name.
            Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
            intent.putExtra(Contacts.ACTIVITY_ID, "" + users.get(position).getId());
            intent.putExtra("name", users.get(position).getGallery().getName());
            getActivity().startActivity(intent);
        }

        @Override
        public void AttentionOnClick(int position, List<HuaLangBean.UsersBean> users, List<Integer> isFollow
                ,TextView textView) {
            mUserId = users.get(position).getId() + "";

            positions = position;
            mTextView=textView;
            Gson gson = new Gson();
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {

                // Only galleries with a chat account get a contact request. addContact is a
                // blocking network call, so it runs on a new thread; the server follow request
                // below is sent either way.
                if (users.get(position).getEasemob() != null) {

                    final String mEmUserId = users.get(position).getEasemob().getEasemob_name();
                    TLog.log("onSuccess: 环信画廊id: AttentionOnClick  " + mEmUserId);

                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                String s = getResources().getString(R.string.Add_a_friend);
                                EMClient.getInstance().contactManager().addContact(mEmUserId, s);
                            } catch (Exception e) {
                                TLog.log("onSuccess: 环信画廊id: 加好友失败 " + e.toString());
                                // Toasts have to be shown on the UI thread
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();


                }

                // The reply goes to AttentionCallback, which restyles mTextView; a second follow
                // tap before that reply arrives replaces mTextView first.
                xUtilsParams.HuangLangAttentionAction(AttentionCallback, mUserId);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }

        @Override
        public void ItemHeadOnClick(int position, List<HuaLangBean.UsersBean> users) {
            // The author page needs a login and a gallery name; when the name is null, the tap
            // does nothing.
            if (getLogin1() != null) {
                if (users.get(position).getGallery().getName() != null) {
                    String ReakName = users.get(position).getGallery().getName();

                    Intent intent = new Intent(getActivity(), AuthorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ppuId", "" + users.get(position).getId());
                    bundle.putString("nickname", ReakName);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }

        //关注
        private Callback.CacheCallback AttentionCallback = new SimpleCallback() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                TLog.log("onSuccess: 关注:  " + result.toString());
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the Toast and resource lookups below would fail, so it returns
                // early.
                if (getActivity() == null) {
                    return;
                }
                HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
                // The button follows the server's message text. The follow-success message gives
                // the followed style with white text, and the unfollow message gives the follow
                // style with orange text. Any other message leaves the button as it is.
                if (obj.getResultMsg().toString().equals("关注成功")) {
                    Toast.makeText(getActivity(), obj.getResultMsg(), Toast.LENGTH_SHORT).show();
                    mTextView.setText("已关注");
                    mTextView.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
                if (obj.getResultMsg().toString().equals("取消关注")) {
                    mTextView.setText("关注");
                    mTextView.setBackgroundResource(R.mipmap.icon_bg_dianzan_no);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.orange));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                TLog.log("onSuccess: 关注失败:  " + ex.toString());
                // Same early return as in onSuccess, because a Toast needs a live activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        };
    }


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
