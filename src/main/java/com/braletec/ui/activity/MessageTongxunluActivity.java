/*
 * Shows the signed-in user's followed contacts as an alphabetic list with a letter side bar and a
 * sticky letter header, and opens a chat when a contact is tapped. onCreate builds the request key
 * from the login, then initView binds the views and pinyin helpers, and initData starts the fetch
 * and wires the side bar and item taps. The response callback turns each entry into a
 * GroupMemberBean, sorts the list, and installs the adapter and a scroll listener. mSortList is
 * shared by the click handler, the SectionIndexer methods and the scroll listener, and it is
 * filled only after a non-empty response arrives.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.utils.sidebar.CharacterParser;
import com.braletec.utils.sidebar.GroupMemberBean;
import com.braletec.utils.sidebar.PinyinComparator;
import com.braletec.utils.sidebar.SideBarView;
import com.braletec.utils.sidebar.SortGroupMembertongxunAdapter;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageTongxunluActivity extends BaseActivity implements SectionIndexer {
    private TextView mTextView, mTextView_center;
    private RecyclerView mRecyclerView;
    /**
     * Sorted contacts backing the ListView, rebuilt on each successful non-empty load and null
     * before the first one.
     */
    private List<GroupMemberBean> mSortList;
    private SideBarView sideBar;
    private LinearLayout titleLayout;
    private TextView title;
    private ListView sortListView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SortGroupMembertongxunAdapter adapter;
    private Toolbar mToolbar;
    LoginInfoDetail mDetailLogin;
    /**
     * Request key that wraps the login id in a user/id object string; it stays null when no login
     * is available.
     */
    private String mUserId;
    int index = 0;
    /**
     * Page size sent with the request: 100 at first, enlarged when the server reports more than
     * one page.
     */
    int friendsCounts;
    int size = 5;
    /**
     * Raw entries from the latest response; cleared at the start of every callback so a refetch
     * never appends duplicates.
     */
    private List<GropUserBean.ResultListBean> listBeenn = new ArrayList<GropUserBean.ResultListBean>();
    /**
     * Starts at -1 so the first onScroll call always sets the header letter.
     */
    private int lastFirstVisibleItem = -1;
    private LinearLayout yaoqinghaoyou;
    String Groupid = "";
    String Groupname = "";
    String Groupicon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagetongxunlulyout);
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = "{user:{id:" + mDetailLogin.getId() + "}}";
        }
        // initView must run first, because initData uses sideBar and sortListView, which initView
        // assigns.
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
        yaoqinghaoyou = (LinearLayout) findViewById(R.id.yaoqinghaoyou);
        yaoqinghaoyou.setOnClickListener(this);
        initToolbar();
        sideBar = (SideBarView) findViewById(R.id.sidrbar);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title_layout_catalog);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

    }

    @Override
    public void initData() {
        super.initData();
        friendsCounts = 100;
        getData();
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A touched letter maps to the adapter's position for that character; -1, or no
                // adapter yet, leaves the list where it is.
                int position = -1;
                if (adapter != null) {
                    position = adapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageTongxunluActivity.this, ChatActivity.class);
                // The sort id (chat name or fallback id) is lowercased before it becomes the chat
                // id, username and password of the cached user.
                Groupid = mSortList.get(position).getSortid().toLowerCase();
                Groupname =mSortList.get(position).getName();
                Groupicon=mSortList.get(position).getIcon();
                TLog.log("onSuccess: 通讯录Groupid:  "+Groupid+"   "+Groupname+"   "+Groupicon);
                UserApiModel userApiModel = new UserApiModel();
                userApiModel.setId(Groupid);
                userApiModel.setUsername(Groupname);
                userApiModel.setEaseMobPassword(Groupid);
                userApiModel.setHeadImg(Groupicon);
                userApiModel.setEaseMobUserName(Groupid);
                if (userApiModel != null) {
                    // Caching the contact's name and icon under the chat id before opening the
                    // chat lets the chat screen find them by that id.
                    UserInfoCacheSvc.createOrUpdate(userApiModel);
                    //环信id要转小写
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", Groupid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.yaoqinghaoyou:
                Umeng umeng = new Umeng(this);
                // Tapping the invite row builds a share panel with title, text, link and app icon
                // and shows it at once.
                umeng.initShare("示例官网", " ", "text", "http://www.photo-share.example/to_target@mb.htm?url=share", R.mipmap.braletec_icon).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through this activity, so they are handed to the share SDK to
        // finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void initToolbar() {
        mTextView_center.setText("通讯录");
        mTextView.setVisibility(View.GONE);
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
    public Object[] getSections() {
        // No section array is offered; the side bar and the header use the two lookups below
        // instead.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Section codes are the character value of the item's first sort letter, so an item under
        // "B" yields 66 and one under "#" yields 35.
        return mSortList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose uppercase sort letter equals the section
        // code, or -1 when no item has it; the sorted list groups equal letters, so that index
        // starts the group.
        for (int i = 0; i < mSortList.size(); i++) {
            String sortStr = mSortList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private void getData() {
        // Sends the request key and the current page size as a string, for example "100" on the
        // first call.
        xUtilsParams.UsetAddressAction(getMyAttentionCallback, mUserId, friendsCounts + "");
    }

    private Callback.CacheCallback getMyAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            if (listBeenn == null)
                listBeenn = new ArrayList<>();
            else
                listBeenn.clear();
            TLog.log("onSuccess: 通讯录:  " + result);
            GropUserBean obj = gson.fromJson(result, GropUserBean.class);
            if (obj.isResult()) {
                // With more than one page, the size is raised to cover every page and the request
                // is sent again, so the list is built only from a single-page answer; for example,
                // pageSize 100 and pageCount 3 give a new request for 300.
                if (obj.getPageCount() > 1) {
                    friendsCounts = obj.getPageSize() * obj.getPageCount();
                    getData();
                } else {
                    listBeenn.addAll(obj.getResultList());
                    // Empty results fall to the else branch, which hides the side bar and shows a
                    // toast rather than building an adapter.
                    if (listBeenn != null && listBeenn.size() > 0) {
                        mSortList = new ArrayList<>();
                        if (listBeenn != null) {
                            for (int i = 0; i < listBeenn.size(); i++) {
                                GroupMemberBean sortModel = new GroupMemberBean();
                                sortModel.setName(listBeenn.get(i).getFollowing().getNickname());
                                sortModel.setIcon(listBeenn.get(i).getFollowing().getHead().getUrl());
                                sortModel.setId(listBeenn.get(i).getFollowing().getId()+"");
                                if (listBeenn.get(i).getFollowing().getEasemob() != null) {
                                    // The chat name is used as the sort id when the contact has
                                    // one; otherwise the entry's own id, not the followed user's
                                    // id, is used.
                                    sortModel.setSortid(listBeenn.get(i).getFollowing().getEasemob().getEasemob_name());
                                } else {
                                    sortModel.setSortid(listBeenn.get(i).getId() + "");
                                }
                                String pinyin = characterParser.getSelling(listBeenn.get(i).getFollowing().getNickname());
                                // The header letter is the first pinyin character, uppercased; for
                                // example, pinyin "zhang" gives "Z", and an empty pinyin gives "".
                                String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";

                                // Anything outside A–Z, such as a digit, a symbol or the empty
                                // string, is filed under "#".
                                if (sortString.matches("[A-Z]")) {
                                    sortModel.setSortLetters(sortString.toUpperCase());
                                } else {
                                    sortModel.setSortLetters("#");
                                }

                                mSortList.add(sortModel);
                            }
                            // 根据a-z进行排序源数据
                            Collections.sort(mSortList, pinyinComparator);
                            // 为ListView填充数据
                            adapter = new SortGroupMembertongxunAdapter(MessageTongxunluActivity.this, mSortList);
                            sortListView.setAdapter(adapter);
                            // 为ListView设置滚动监听
                            sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem,
                                                     int visibleItemCount, int totalItemCount) {
                                    // 动态显示当前位置的字母索引
                                    int section = getSectionForPosition(firstVisibleItem);
                                    // On the last item there is no next item, so the current
                                    // section is reused and the push-up check below compares
                                    // against its own start.
                                    int nextSection = firstVisibleItem + 1 < mSortList.size()
                                            ? getSectionForPosition(firstVisibleItem + 1) : section;
                                    // 获取下一个字母所在的位置
                                    int nextSecPosition = getPositionForSection(nextSection);
                                    // 如果当前第一个可见的项和上一次第一个可见项不同说明滑动了，更新标题显示的字母
                                    if (firstVisibleItem != lastFirstVisibleItem) {
                                        // Each time the first visible row changes, the header
                                        // snaps back to margin 0 and shows the letter of that
                                        // row's group.
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                                .getLayoutParams();
                                        params.topMargin = 0;
                                        titleLayout.setLayoutParams(params);
                                        title.setText(mSortList.get(
                                                getPositionForSection(section))
                                                .getSortLetters());
                                    }
                                    // 如果ListView现在的第一个索引项是下一个分类指定的位置时
                                    // 我们应该把标题栏上移
                                    if (nextSecPosition == firstVisibleItem + 1) {
                                        View childView = view.getChildAt(0);
                                        if (childView != null) {
                                            int titleHeight = titleLayout
                                                    .getHeight();
                                            int bottom = childView.getBottom();
                                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                                    .getLayoutParams();
                                            // When the next row begins a new group and the first
                                            // row's bottom edge is above the header's height, the
                                            // header is shifted up by the difference, so the next
                                            // header appears to push it away.
                                            if (bottom < titleHeight) {
                                                float pushedDistance = bottom
                                                        - titleHeight;
                                                // Example: header height 40 and row bottom 25 give a
                                                // top margin of -15, moving the header 15 pixels up.
                                                params.topMargin = (int) pushedDistance;
                                                titleLayout
                                                        .setLayoutParams(params);
                                            } else {
                                                // Layout params are reset only when the margin is
                                                // nonzero, which avoids a layout request on every
                                                // scroll event.
                                                if (params.topMargin != 0) {
                                                    params.topMargin = 0;
                                                    titleLayout
                                                            .setLayoutParams(params);
                                                }
                                            }
                                        }
                                    }
                                    // Remembered so the header text is rewritten only when the
                                    // first visible row changes.
                                    lastFirstVisibleItem = firstVisibleItem;
                                }
                            });
                        }
                    }else {
                        // A successful response with no contacts hides the side bar, since there
                        // are no letters to jump to.
                        sideBar.setVisibility(View.GONE);
                        Toast.makeText(MessageTongxunluActivity.this, "还没有好友哦..", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A response whose result flag is false is treated like an empty contact list.
                sideBar.setVisibility(View.GONE);
                Toast.makeText(MessageTongxunluActivity.this, "还没有好友哦..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Errors are only logged; the list keeps whatever it showed before.
            TLog.log("onSuccess: 通讯录:  " + ex.toString());
        }
    };
}
