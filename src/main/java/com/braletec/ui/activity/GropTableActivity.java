/*
 * Shows the logged-in user's friends as a list grouped by letter, where each row can be checked,
 * and hands the checked friends on through a shared mail-data list. onCreate builds a user-id
 * request string and wires the views, then initData sends the friend request. The callback turns
 * each friend into a GroupMemberBean, sorts them by pinyin initial, and attaches the adapter plus
 * a scroll listener that pins the current letter header. The side bar and the SectionIndexer
 * methods both find the first row of a letter in mSortList. Row taps record checked states in the
 * adapter's static map by position, and the confirm button copies those rows into MailDataHelper's
 * list before finishing.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GropUserBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ModleData;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.MailDataHelper;
import com.braletec.utils.TLog;
import com.braletec.utils.sidebar.CharacterParser;
import com.braletec.utils.sidebar.GroupMemberBean;
import com.braletec.utils.sidebar.PinyinComparator;
import com.braletec.utils.sidebar.SideBarView;
import com.braletec.utils.sidebar.SortGroupMemberAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * As a SectionIndexer, a section here is a letter's char code rather than an index into a section
 * array.
 */
public class GropTableActivity extends BaseActivity implements SectionIndexer {


    private TextView mTextView;
    private Toolbar mToolbar;
    private TextView mTextView_center;


    private SideBarView sideBar;
    private TextView title;
    private ListView sortListView;
    /**
     * Starts at -1 so that the first onScroll call, whose first visible item is 0 or more, always
     * resets the header's margin and text.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Null until a friend request succeeds with at least one entry. The scroll listener and
     * FinshDate index into it, and the adapter is built from it, so list positions equal its
     * indices.
     */
    private List<GroupMemberBean> mSortList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private LinearLayout titleLayout;
    /**
     * Friend entries from each successful response are appended here, and mSortList is rebuilt
     * from the whole of this list.
     */
    private List<GropUserBean.ResultListBean> listBeenn = new ArrayList<>();

    private SortGroupMemberAdapter adapter;
    LoginInfoDetail mDetailLogin;
    private String mUserId;

    private ArrayList<ModleData> mListData;
    /**
     * FinshDate clears and refills this list from MailDataHelper. It is the only place this screen
     * writes the chosen friends, since no result intent is set.
     */
    private ArrayList<ModleData> mMailData = MailDataHelper.getMailDataHelper().getmListData();
    private ModleData dat;
    private String HXlogo;
    private String HXid;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createtableactivity);
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            // Request parameter shaped like {user:{id:42}} for id 42. With no login it stays null,
            // and getData sends null.
            mUserId = "{user:{id:" + mDetailLogin.getId() + "}}";
        }
        // initView must run first, because initData attaches listeners to sideBar and
        // sortListView, which only initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        initToolbar();


        sideBar = (SideBarView) findViewById(R.id.sidrbar);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);


        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) this.findViewById(R.id.title_layout_catalog);


        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        // Used once, to sort mSortList after each successful response.
        pinyinComparator = new PinyinComparator();

    }


    public void initToolbar() {
        mTextView_center.setText("邀请好友");
        mTextView.setText("确定");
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_right:
                FinshDate();
                break;
        }


    }


    @Override
    public void initData() {
        super.initData();
        getData();


        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 好友列表尚未加载
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A value of -1 means no friend's group starts with the touched letter, so the
                // list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Reads the view holder that the adapter keeps as the row's tag, so the checkbox
                // is reached through the tapped row view.
                SortGroupMemberAdapter.SortViewHolder holder = (SortGroupMemberAdapter.SortViewHolder) view.getTag();
                // Made visible before toggling, so the first tap both shows the checkbox and
                // checks it.
                holder.cb.setVisibility(View.VISIBLE);
                holder.cb.toggle();
                // Keyed by row position, which is the same index FinshDate later reads back from
                // mSortList.
                SortGroupMemberAdapter.getIsSelected().put(i, holder.cb.isChecked()); // 同步数据源
            }
        });

    }


    @Override
    public Object[] getSections() {
        // No section array is offered; the two methods below look sections up directly by char
        // code.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the row's letter, for example 'Z' gives 90 and '#' gives 35.
        // mSortList must already be built.
        return mSortList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose uppercased letter equals the code; because the list
        // is sorted by letter, this is the group's first row. For code 90 and rows A, A, Z it
        // returns 2; no match gives -1.
        for (int i = 0; i < mSortList.size(); i++) {
            String sortStr = mSortList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public void getData() {
        // Sends the friend request with mUserId; the response arrives in Callback below.
        xUtilsParams.UsetAction(Callback, mUserId);
    }

    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 用户好友: " + result);
            Gson gson = new Gson();
            GropUserBean obj = gson.fromJson(result, GropUserBean.class);
            // A false result flag and an empty friend list both lead to the same outcome: the side
            // bar is hidden and a no-friends toast is shown.
            if (obj.isResult()) {
                listBeenn.addAll(obj.getResultList());
                if (listBeenn != null && listBeenn.size() > 0) {
                    // Rebuilt from every entry in listBeenn on each successful response.
                    mSortList = new ArrayList<>();
                    if (listBeenn != null) {
                        for (int i = 0; i < listBeenn.size(); i++) {
                            GroupMemberBean sortModel = new GroupMemberBean();
                            sortModel.setName(listBeenn.get(i).getFollowing().getNickname());
                            sortModel.setIcon(listBeenn.get(i).getFollowing().getHead().getUrl());
                            // The id is the followed user's id, converted to a string.
                            sortModel.setId(listBeenn.get(i).getFollowing().getId() + "");
                            // sortid takes the friend's easemob name when there is one, otherwise
                            // the list entry's own id rather than getFollowing()'s id. FinshDate
                            // later passes sortid on as HXid.
                            if (listBeenn.get(i).getFollowing().getEasemob() != null) {
                                sortModel.setSortid(listBeenn.get(i).getFollowing().getEasemob().getEasemob_name());
                            } else {
                                sortModel.setSortid(listBeenn.get(i).getId() + "");
                            }
                            //汉字转换成拼音
                            String Name = characterParser.getSelling(listBeenn.get(i).getFollowing().getNickname());
                            // Only the first pinyin letter is kept, for example "Zhang" gives "Z";
                            // any name whose first character is not A to Z goes under "#". An
                            // empty pinyin string also goes under "#".
                            String sortString = Name.length() > 0 ? Name.substring(0, 1).toUpperCase() : "";

                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                sortModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                sortModel.setSortLetters("#");
                            }
                            mSortList.add(sortModel);
                        }

                        //根据a-z进行排序源数据

                        Collections.sort(mSortList, pinyinComparator);
                        // The adapter is created after sorting, so its row order is mSortList's
                        // sorted order.
                        adapter = new SortGroupMemberAdapter(GropTableActivity.this, mSortList);
                        sortListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();// 通知listView刷新


                        // ListView 的滑动监听事件,listView向下移动的时候更新上面那个TextView的字母显示
                        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {
                                // section and nextSection come from the same top row, so
                                // nextSecPosition is the first row of that row's letter group. It
                                // equals firstVisibleItem only when the top row opens a group.
                                int section = getSectionForPosition(firstVisibleItem);

                                int nextSection = getSectionForPosition(firstVisibleItem);
                                int nextSecPosition = getPositionForSection(+nextSection);
                                // Each time the top row changes, the header returns to margin 0
                                // and shows the letter of the top row's group.
                                if (firstVisibleItem != lastFirstVisibleItem) {
                                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                            .getLayoutParams();
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                    title.setText(mSortList.get(
                                            getPositionForSection(section))
                                            .getSortLetters());
                                }
                                // While a group's first row is at the top and its bottom edge is
                                // above the header's height, the header is shifted up by the
                                // difference.
                                if (nextSecPosition == firstVisibleItem) {
                                    View childView = view.getChildAt(0);
                                    if (childView != null) {
                                        int titleHeight = titleLayout.getHeight();
                                        int bottom = childView.getBottom();
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                                .getLayoutParams();
                                        if (bottom < titleHeight) {
                                            // Example: a header 40 px high and a top row whose
                                            // bottom is at 25 px give topMargin -15, sliding the
                                            // header up 15 px.
                                            float pushedDistance = bottom - titleHeight;
                                            params.topMargin = (int) pushedDistance;
                                            titleLayout.setLayoutParams(params);
                                        } else {
                                            // The layout params are rewritten only when an earlier
                                            // push left a non-zero margin.
                                            if (params.topMargin != 0) {
                                                params.topMargin = 0;
                                                titleLayout.setLayoutParams(params);
                                            }
                                        }
                                    }
                                }
                                // Remembered so the header text and margin are reset only when the
                                // top row actually changes.
                                lastFirstVisibleItem = firstVisibleItem;
                            }
                        });
                    }

                } else {
                    sideBar.setVisibility(View.GONE);
                    Toast.makeText(GropTableActivity.this, "你还没有好友哦...", Toast.LENGTH_LONG).show();
                }

            } else {
                sideBar.setVisibility(View.GONE);
                Toast.makeText(GropTableActivity.this, "你还没有好友哦...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Only logs the failure; the list stays empty and the side bar stays visible.
            TLog.log("onSuccess: 用户好友: " + ex.toString());
        }
    };


    public void FinshDate() {
        // Iterates keys 0 to size minus 1 and unboxes each value, so the map must hold a Boolean
        // for every position in that range. Each true position maps to the same index in
        // mSortList.
        HashMap<Integer, Boolean> map = SortGroupMemberAdapter.getIsSelected();
        // Cleared before the selection is checked, so an empty selection leaves the shared list
        // empty while the screen stays open.
        mMailData.clear();
        if (map != null) {
            mListData = new ArrayList<ModleData>();
            for (int i = 0; i < map.size(); i++) {
                if (map.get(i)) {
                    HXlogo = mSortList.get(i).getIcon();
                    HXid = mSortList.get(i).getSortid();
                    id = mSortList.get(i).getId();
                    dat = new ModleData();
                    dat.setHXlogo(HXlogo);
                    dat.setHXid(HXid);
                    dat.setId(id);
                    mListData.add(dat);
                }
            }
            // With nothing checked a toast is shown and the screen stays open; otherwise the
            // chosen entries are published and the screen finishes.
            if (mListData.size() < 1) {
                Toast.makeText(this, "您没有选择好友", Toast.LENGTH_LONG).show();
            } else {
                mMailData.addAll(mListData);
                finish();
            }
        }

    }

}
