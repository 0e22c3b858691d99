/*
 * Runs a global search for the text in the search field and shows the results in four sections:
 * pictures, users, organizations and galleries. Pressing the keyboard's search action calls
 * search(), which empties the four lists, stores the trimmed query in mContent and sends the
 * request. getCallback parses the reply with Gson, refills the lists, shows or hides each section
 * and its "look more" link, and builds or refreshes the adapters. Follow taps in the user and
 * gallery adapters call back into this activity, which records the row index and sends a follow
 * request. The reply then sets that row's isFollow.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GlobalSearchBean;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GlobalSearchGalleryAdapter;
import com.braletec.ui.adapter.GlobalSearchOrgAdapter;
import com.braletec.ui.adapter.GlobalSearchPhotoAdapter;
import com.braletec.ui.adapter.GlobalSearchUserAdapter;
import com.braletec.utils.Contacts;
import com.braletec.widget.MyGridView;
import com.braletec.widget.MyListview;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the text, key, editor-action and both adapter follow interfaces so the activity
 * itself receives all of these events.
 */
public class GlobalSearchActivity extends BaseActivity implements TextWatcher, GlobalSearchUserAdapter.FollowOnclickListener, GlobalSearchGalleryAdapter.FollowOnclickListener, View.OnKeyListener, TextView.OnEditorActionListener {


    private EditText searchData;
    private ImageView deleteKey;
    private TextView cancelSearch;
    private TextView lookMorePhoto;
    private TextView lookMoreUser;
    private TextView lookMoreOrg;
    private TextView lookMoreGallery;
    private MyGridView lookPhoto;
    private MyListview lookUser;
    private MyListview lookOrg;
    private MyListview lookGallery;
    /**
     * Trimmed query captured by search(). The look-more links pass this value, so they carry the
     * last searched text rather than whatever is in the field now.
     */
    private String mContent;

    private LinearLayout ll_photo;
    private LinearLayout ll_user;
    private LinearLayout ll_org;
    private LinearLayout ll_gallery;
    private TextView nothing_data;
    private LinearLayout globalSearchContent;
    /**
     * These four lists back the adapters, which are constructed once around these same instances.
     * Clear and refill them in place and never reassign them, or the adapters would keep showing
     * the old lists.
     */
    private List<GlobalSearchBean.PicsBean> picList = new ArrayList<>();
    private List<GlobalSearchBean.UsersBean> userList = new ArrayList<>();
    private List<GlobalSearchBean.OrganizationsBean> orgList = new ArrayList<>();
    private List<GlobalSearchBean.GallerysBean> galleryList = new ArrayList<>();
    private GlobalSearchPhotoAdapter photoAdapter = null;
    private GlobalSearchUserAdapter userAdapter = null;
    private GlobalSearchOrgAdapter orgAdapter = null;
    private GlobalSearchGalleryAdapter galleryAdapter = null;
    /**
     * Row index of the user whose follow button was tapped, saved before the request so
     * AttentionCallback knows which row to update.
     */
    private int position;
    /**
     * Same role as position, but for the gallery row read by FollowCallback.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_global_search);
        // initView must run first because initData attaches item listeners to the list views that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        nothing_data = (TextView) findViewById(R.id.nothing_data);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        ll_org = (LinearLayout) findViewById(R.id.ll_org);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
        globalSearchContent = (LinearLayout) findViewById(R.id.globalSearchContent);
        searchData = (EditText) findViewById(R.id.searchData);
        deleteKey = (ImageView) findViewById(R.id.deleteKey);
        cancelSearch = (TextView) findViewById(R.id.cancelSearch);
        lookMorePhoto = (TextView) findViewById(R.id.lookMorePhoto);
        lookMoreUser = (TextView) findViewById(R.id.lookMoreUser);
        lookMoreOrg = (TextView) findViewById(R.id.lookMoreOrg);
        lookMoreGallery = (TextView) findViewById(R.id.lookMoreGallery);
        lookPhoto = (MyGridView) findViewById(R.id.lookPhoto);
        lookUser = (MyListview) findViewById(R.id.lookUser);
        lookOrg = (MyListview) findViewById(R.id.lookOrg);
        lookGallery = (MyListview) findViewById(R.id.lookGallery);
        // All of these clicks go to onClick below, which dispatches on the view id.
        deleteKey.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        lookMorePhoto.setOnClickListener(this);
        lookMoreUser.setOnClickListener(this);
        lookMoreOrg.setOnClickListener(this);
        lookMoreGallery.setOnClickListener(this);
        // Edits hide old results (onTextChanged), while the editor action starts a search
        // (onEditorAction).
        searchData.addTextChangedListener(this);
        searchData.setOnKeyListener(this);
        searchData.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // A user row opens AuthorActivity. It passes the user id as a string and the nickname
        // inside a nested Bundle stored under the "bundle" extra.
        lookUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GlobalSearchActivity.this, AuthorActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes userList directly, because the user adapter is built on
                // that same list.
                bundle.putString("ppuId", "" + userList.get(position).getUser().getId());
                bundle.putString("nickname", userList.get(position).getUser().getNickname());
                intent.putExtra("bundle", bundle);
                startActivity(intent);

            }
        });
        // An organization row opens AllImageClassifyActivity, passing the organization user's id
        // under Contacts.ACTIVITY_ID and the nickname as "name".
        lookOrg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GlobalSearchActivity.this, AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, "" + orgList.get(position).getUser().getId());
                intent.putExtra("name", orgList.get(position).getUser().getNickname());
                startActivity(intent);
            }
        });

        // A gallery row opens the same classify screen, but with the id and nickname of the user
        // who owns the gallery.
        lookGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GlobalSearchActivity.this, AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, "" + galleryList.get(position).getGallery().getUser().getId());
                intent.putExtra("name", galleryList.get(position).getGallery().getUser().getNickname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built for every click but started only in the look-more cases. Each case
        // adds its own category label as "type". mContent is still null if no search has run yet.
        Intent intent = new Intent(this, AllSearchActivity.class);
        intent.putExtra("content", mContent);

        switch (v.getId()) {
            case R.id.deleteKey:
                // Clearing the text triggers onTextChanged, which hides the results.
                searchData.setText("");
                break;
            case R.id.cancelSearch:
                finish();
                break;
            case R.id.lookMorePhoto:
                intent.putExtra("type", "图片");
                startActivity(intent);
                break;
            case R.id.lookMoreUser:
                intent.putExtra("type", "用户");
                startActivity(intent);
                break;
            case R.id.lookMoreOrg:
                intent.putExtra("type", "机构");
                startActivity(intent);
                break;
            case R.id.lookMoreGallery:
                intent.putExtra("type", "画廊");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to the query hides the results. They reappear only when the next search
        // succeeds.
        globalSearchContent.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 全局搜索
     */
    private void requestData() {
        // Sends mContent with the numbers 0 and 11. The section code in getCallback shows a
        // look-more link only when a list holds more than 10 items.
        XUtilsParams.getInstance().globalSearchAction(getCallback, mContent, 0, 11);
    }

    /**
     * 全局搜索回调
     */
    private CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The content area is shown up front and hidden again below if every result list is
            // empty.
            nothing_data.setVisibility(View.GONE);
            globalSearchContent.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            GlobalSearchBean bean = gson.fromJson(result, GlobalSearchBean.class);
            // The sections are laid out when at least one list in the reply is non-empty. For
            // example, no pictures but 3 users passes this check and shows only the user section.
            // If all four lists are null or empty, the empty-state text is shown instead.
            if ((bean.getPics() != null && bean.getPics().size() != 0) ||
                    (bean.getUsers() != null && bean.getUsers().size() != 0) ||
                    (bean.getOrganizations() != null && bean.getOrganizations().size() != 0) ||
                    (bean.getGallerys() != null && bean.getGallerys().size() != 0)) {
                // When isResult is false, nothing is appended. Because search() cleared the lists
                // beforehand, every section below then hides itself.
                if (bean.isResult()) {
                    globalSearchContent.setVisibility(View.VISIBLE);
                    if (bean.getPics() != null) { picList.addAll(bean.getPics()); }
                    if (bean.getUsers() != null) { userList.addAll(bean.getUsers()); }
                    if (bean.getOrganizations() != null) { orgList.addAll(bean.getOrganizations()); }
                    if (bean.getGallerys() != null) { galleryList.addAll(bean.getGallerys()); }
                }
                // Each section follows the same rule. Size 0 hides the section. Sizes 1 to 10 show
                // it without the link. With 11 items, both the section and its look-more link are
                // shown.
                if (picList.size() == 0) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    if (picList.size() <= 10) {
                        lookMorePhoto.setVisibility(View.GONE);
                    } else {
                        lookMorePhoto.setVisibility(View.VISIBLE);
                    }
                }

                if (userList.size() == 0) {
                    ll_user.setVisibility(View.GONE);
                } else {
                    ll_user.setVisibility(View.VISIBLE);
                    if (userList.size() <= 10) {
                        lookMoreUser.setVisibility(View.GONE);
                    } else {
                        lookMoreUser.setVisibility(View.VISIBLE);
                    }
                }

                if (orgList.size() == 0) {
                    ll_org.setVisibility(View.GONE);
                } else {
                    ll_org.setVisibility(View.VISIBLE);
                    if (orgList.size() <= 10) {
                        lookMoreOrg.setVisibility(View.GONE);
                    } else {
                        lookMoreOrg.setVisibility(View.VISIBLE);
                    }
                }

                if (galleryList.size() == 0) {
                    ll_gallery.setVisibility(View.GONE);
                } else {
                    ll_gallery.setVisibility(View.VISIBLE);
                    if (galleryList.size() <= 10) {
                        lookMoreGallery.setVisibility(View.GONE);
                    } else {
                        lookMoreGallery.setVisibility(View.VISIBLE);
                    }
                }

                // Each adapter is created on the first successful reply and afterwards only
                // notified. This works because the lists are mutated in place.
                if (photoAdapter == null) {
                    photoAdapter = new GlobalSearchPhotoAdapter(GlobalSearchActivity.this, picList);
                    lookPhoto.setAdapter(photoAdapter);
                } else {
                    photoAdapter.notifyDataSetChanged();
                }

                if (userAdapter == null) {
                    // The activity is passed as the follow listener, so follow taps in user rows
                    // come back to followOnclickListener.
                    userAdapter = new GlobalSearchUserAdapter(GlobalSearchActivity.this, userList, GlobalSearchActivity.this);
                    lookUser.setAdapter(userAdapter);
                } else {
                    userAdapter.notifyDataSetChanged();
                }

                if (orgAdapter == null) {
                    orgAdapter = new GlobalSearchOrgAdapter(GlobalSearchActivity.this, orgList);
                    lookOrg.setAdapter(orgAdapter);
                } else {
                    orgAdapter.notifyDataSetChanged();
                }

                if (galleryAdapter == null) {
                    // Gallery follow taps come back to followOnClickListener through this listener
                    // argument.
                    galleryAdapter = new GlobalSearchGalleryAdapter(GlobalSearchActivity.this, galleryList, GlobalSearchActivity.this);
                    lookGallery.setAdapter(galleryAdapter);
                } else {
                    galleryAdapter.notifyDataSetChanged();
                }
            } else {
                nothing_data.setVisibility(View.VISIBLE);
                globalSearchContent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors are only passed to the base callback. Because search() hid the content, the
            // screen stays blank.
            super.onError(ex, isOnCallback);
        }

    };


    /**
     * 用户关注callback
     */
    private CacheCallback AttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Logs the raw reply, then shows the server's result message as a toast.
            Log.e("msg", "onSuccess: 关注:  " + result.toString());
            Gson gson = new Gson();
            HuaLangAttentionBean bean = gson.fromJson(result, HuaLangAttentionBean.class);
            ShowToast(GlobalSearchActivity.this, bean.getResultMsg());
            // isFollow changes only when the message exactly equals one of the two known strings:
            // 1 for the first, 0 for the second. Any other message is only toasted.
            if ("关注成功".equals(bean.getResultMsg())) {
                userList.get(position).setIsFollow(1);
            } else if ("取消关注".equals(bean.getResultMsg())) {
                userList.get(position).setIsFollow(0);
            }
            // Redraws the user list so the changed follow state appears.
            userAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Log.e("msg", "onSuccess: 关注失败:  " + ex.toString());
            ShowToast(GlobalSearchActivity.this, "关注失败");
        }
    };
    /**
     * 画廊关注callback
     */
    private CacheCallback FollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("msg", "onSuccess: 关注:  " + result.toString());
            Gson gson = new Gson();
            HuaLangAttentionBean bean = gson.fromJson(result, HuaLangAttentionBean.class);
            ShowToast(GlobalSearchActivity.this, bean.getResultMsg());
            if ("关注成功".equals(bean.getResultMsg())) {
                // Updates the gallery row saved in mPosition, using the same two-message rule as
                // the user callback.
                galleryList.get(mPosition).setIsFollow(1);
            } else if ("取消关注".equals(bean.getResultMsg())) {
                galleryList.get(mPosition).setIsFollow(0);
            }
            galleryAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Log.e("msg", "onSuccess: 关注失败:  " + ex.toString());
            ShowToast(GlobalSearchActivity.this, "关注失败");
        }
    };

    /**
     * 用户关注
     */
    @Override
    public void followOnclickListener(int id, int position) {
        // The index is saved before the request, because the asynchronous reply has no other way
        // to identify the row.
        this.position = position;
        LoginInfoDetail infoDetail = getLogin();
        // Without a login no request is sent, and the login screen opens instead.
        if (infoDetail != null) {
            // Sends the id as a string through the inherited xUtilsParams. The gallery handler
            // calls the same action and differs only in its callback.
            xUtilsParams.HuangLangAttentionAction(AttentionCallback, id + "");
        } else {
            startActivity(new Intent(GlobalSearchActivity.this, LoginActivity.class));
        }
    }

    /**
     * 画廊关注
     */
    @Override
    public void followOnClickListener(int id, int position) {
        mPosition = position;
        LoginInfoDetail infoDetail = getLogin();
        if (infoDetail != null) {
            xUtilsParams.HuangLangAttentionAction(FollowCallback, id + "");
        } else {
            startActivity(new Intent(GlobalSearchActivity.this, LoginActivity.class));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the default handling.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Reacts only to the keyboard's search action. It hides the keyboard using the focused
        // view's window token, runs the search and returns true so the action is consumed. Other
        // actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(GlobalSearchActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // The lists are cleared first so the new results replace the previous search instead of
        // being appended to them.
        picList.clear();
        userList.clear();
        orgList.clear();
        galleryList.clear();
        globalSearchContent.setVisibility(View.GONE);
        mContent = searchData.getText().toString().trim();
        // An empty or whitespace-only query sends no request and leaves the results hidden.
        if (null != mContent && !"".equals(mContent)) {
            requestData();
        }
    }
}
