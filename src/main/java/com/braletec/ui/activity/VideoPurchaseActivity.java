/*
 * Lists the videos the user has bought, lets the user mark rows and delete them in bulk, and opens
 * a row in the danmaku video screen. initView wires the clicks and the list, and initData chooses
 * a loading or error state and sends the first request. cacheCallback parses the reply into the
 * shared data list that the adapter draws. Edit mode is a pair of per-row flags (edit, click) that
 * are toggled here and rendered by the adapter. Delete sends one request per marked row, and
 * callBack counts the replies until all have answered, then reloads the list. Opening a row first
 * writes its comments through the helper once storage write permission is granted.
 */
package com.braletec.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.VideoPurchaseBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.ui.adapter.VideoPurchaseAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.video.CreateDanMakuHelper;

import org.xutils.common.Callback;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPurchaseActivity extends BaseActivity implements VideoPurchaseAdapter.OnClickListener, VideoPurchaseAdapter.OnItemClickListener {
    //本地存储目录
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "braletec";
    private ImageView back;
    private TextView edit, allSelect, cancel;
    private LinearLayout edit_status;
    /**
     * Zero-based page index sent with each request; refresh resets it to 0 and load-more
     * increments it.
     */
    private int page = 0;
    /**
     * Rows asked for per request.
     */
    private int size = 100;
    private XRecyclerView xRecyclerView;
    private EmptyLayout loading;
    /**
     * The same list object is handed to the adapter, so every change here shows after
     * notifyDataSetChanged. Each successful reply appends to it, and refresh and finished delete
     * batches clear it.
     */
    private List<VideoPurchaseBean> data = new ArrayList<>();
    private VideoPurchaseAdapter adapter = null;
    /**
     * Reassigned for every parsed row, so each bean keeps its own comment list.
     */
    private List<CreateVideoCommentsqBean> comments;
    private Button delete;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Ids in the current delete batch; its size is the number of replies callBack waits for.
     */
    private List<String> deleteID = new ArrayList<>();
    /**
     * Per-batch reply counters, reset each time delete is pressed.
     */
    private int deleteSuccess, deleteFail;
    /**
     * Allows a single automatic retry after an EOFException; any success resets it.
     */
    private boolean isOccureEofe = false;
    /**
     * Writes a row's comments to storage; created in initData before any row can be opened.
     */
    CreateDanMakuHelper<CreateVideoCommentsqBean> CreateDanMakuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initData relies on the
        // loading and list views that initView assigns.
        setContentView(R.layout.activity_video_purchase);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back);
        edit = (TextView) findViewById(R.id.edit);
        allSelect = (TextView) findViewById(R.id.allSelect);
        cancel = (TextView) findViewById(R.id.cancel);
        edit_status = (LinearLayout) findViewById(R.id.edit_status);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        loading = (EmptyLayout) findViewById(R.id.loading);
        delete = (Button) findViewById(R.id.delete);
        // The activity is the listener for all of these; onClick dispatches on the view id.
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        cancel.setOnClickListener(this);
        loading.setOnClickListener(this);
        delete.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        //设置刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(0);
        // Both the load-more and pull-to-refresh gestures are disabled here.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.refresh();
    }

    @Override
    public void initData() {
        super.initData();
        CreateDanMakuHelper = new CreateDanMakuHelper<>();
        // Across this class, error type 2 marks a request in progress and 1 marks no network or a
        // failed load.
        if (BraletecApp.checkNetworkAvailable()) {
            loading.setErrorType(2);
            requestData();
        } else {
            loading.setErrorType(1);
        }
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and resetting to page 0 before the request keeps the refreshed
                        // rows from being appended after the old ones. refreshComplete runs as
                        // soon as the request is sent, not when the reply arrives.
                        data.clear();
                        page = 0;
                        requestData();
                        xRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess appends without clearing, so the next page lands after the
                        // rows already shown.
                        page++;
                        requestData();
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void requestData() {
        // Page and size go out as decimal strings, for example "0" and "100".
        xUtilsParams.videoPurchaseAction(cacheCallback, page + "", size + "");
    }

    Callback.CacheCallback cacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The overlay is hidden on any success reply, even when the result flag is false or
            // parsing fails.
            loading.setVisibility(View.GONE);
            isOccureEofe = false;
            try {
                JSONObject jb = new JSONObject(result);
                // optBoolean gives false when "result" is absent, so such a reply adds no rows but
                // still refreshes the adapter.
                boolean flag = jb.optBoolean("result");
                if (flag) {
                    JSONArray resultList = jb.optJSONArray("resultList");
                    for (int i = 0; i < resultList.length(); i++) {
                        JSONObject jbs = resultList.optJSONObject(i);
                        JSONObject dataList = jbs.optJSONObject("data");
                        JSONObject videoUser = jbs.optJSONObject("videoUser");
                        JSONObject cover = dataList.optJSONObject("cover");
                        JSONArray createVideoComments = dataList.optJSONArray("createVideoComments");
                        comments = new ArrayList<>();
                        for (int k = 0; k < createVideoComments.length(); k++) {
                            JSONObject createVideoComment = createVideoComments.optJSONObject(k);

                            // Missing content or videoTime fields become empty strings through
                            // optString.
                            comments.add(new CreateVideoCommentsqBean(createVideoComment.optString("content"), createVideoComment.optString("videoTime")));
                        }
                        boolean isPay;
                        // optDouble gives NaN when price is absent. NaN never equals 0, so that
                        // row falls through to the server's isPay.
                        double price = dataList.optDouble("price");
                        // A free video counts as paid. Price 0.0 gives isPay true, while price 6.0
                        // with isPay false stays unpaid.
                        if (price == 0.00) {
                            isPay = true;
                        } else {
                            isPay = jbs.optBoolean("isPay");
                        }
                        // Price is stored as the double's string form, so 6 becomes "6.0".
                        data.add(new VideoPurchaseBean(
                                dataList.optInt("id"),
                                cover.optString("appUrl"),
                                dataList.optString("title"),
                                videoUser.optString("inserttime"),
                                false, false, videoUser.optString("id"),
                                dataList.optString("info"),
                                dataList.optString("viewNum"),
                                dataList.optString("inserttime"),
                                dataList.optString("url"),
                                jbs.optBoolean("isLove"),
                                isPay, price + "",
                                comments, dataList.optInt("limitTime")));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first success builds the adapter over data, with this activity as both click
            // listeners. Later successes only notify it, because it already holds the same list.
            if (adapter == null) {
                adapter = new VideoPurchaseAdapter(VideoPurchaseActivity.this, data, VideoPurchaseActivity.this, VideoPurchaseActivity.this);
                xRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The first EOFException triggers one silent re-request. If a second arrives before
            // any success, the error state is shown. Example: EOF, retry, EOF gives error type 1,
            // while EOF, retry, success clears the flag again.
            if(ex instanceof EOFException && !isOccureEofe) {
                requestData();
                isOccureEofe = true;
            }
            else {
                loading.setErrorType(1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.loading:
                if (BraletecApp.checkNetworkAvailable()) {
                    loading.setErrorType(2);
                    requestData();
                } else {
                    loading.setErrorType(1);
                }
                break;
            case R.id.edit:
                // Entering edit mode shows the edit bar and delete button and hides the edit
                // entry.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setEdit(true);
                }
                adapter.notifyDataSetChanged();
                edit_status.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            case R.id.allSelect:
                // Marks every row rather than toggling, so pressing it twice still leaves all rows
                // selected.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setClick(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                // Cancel clears both flags on every row and restores the normal toolbar state.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setEdit(false);
                    data.get(i).setClick(false);
                }
                adapter.notifyDataSetChanged();
                edit_status.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                break;
            case R.id.delete:
                // Resets the batch before collecting the marked rows' delete ids.
                deleteID.clear();
                deleteSuccess = 0;
                deleteFail = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isClick()) {
                        deleteID.add(data.get(i).getDeleteId());
                    }
                }
                deleteVideo();
                break;
        }
    }

    private void deleteVideo() {
        for (int i = 0; i < deleteID.size(); i++) {
            // One request per id, with a body such as "{id:42,state:1}" for id "42". With nothing
            // marked, no request is sent and no toast appears.
            xUtilsParams.deletePurchaseVideoParamsActions(callBack, "{id:" + deleteID.get(i) + ",state:1}");
        }
    }

    Callback.CacheCallback callBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jb = new JSONObject(result);
                boolean result1 = jb.optBoolean("result");
                if (result1) {
                    // A reply whose result is false counts as a failed delete.
                    deleteSuccess++;
                } else {
                    deleteFail++;
                }
                // The batch ends when every id has a counted reply. For three ids with two true
                // and one false results, the toast reads 删除成功2条,删除失败1条.
                if (deleteSuccess + deleteFail == deleteID.size()) {
                    ShowToast(VideoPurchaseActivity.this, "删除成功" + deleteSuccess + "条,删除失败" + deleteFail + "条");
                    // The list is reloaded from the server instead of removing rows locally. The
                    // new beans are parsed with both flags off, which matches the edit bar being
                    // hidden here.
                    data.clear();
                    loading.setVisibility(View.VISIBLE);
                    edit_status.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    if (BraletecApp.checkNetworkAvailable()) {
                        loading.setErrorType(2);
                        requestData();
                    } else {
                        loading.setErrorType(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A transport failure counts as a failed delete in this batch.
            deleteFail++;
        }
    };

    @Override
    public void onClickListener(int position) {
        // Tapping a row's selector in edit mode flips only that row's mark.
        data.get(position).setClick(!data.get(position).isClick());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Extra keys and values are what DanmkuVideoActivity is started with; the id is passed as
        // a string.
        Intent intent = new Intent(this, DanmkuVideoActivity.class);
        intent.putExtra("id", data.get(position).getId() + "");
        intent.putExtra("Info", data.get(position).getInfo());
        intent.putExtra("title", data.get(position).getVideoName());
        intent.putExtra("playerNum", data.get(position).getPlayerNum());
        intent.putExtra("time", data.get(position).getVideoTime());
        intent.putExtra("videoUrl", data.get(position).getVideoUrl());
        intent.putExtra("imgUrl", data.get(position).getImgUrl());
        intent.putExtra("isZan", data.get(position).isZan());
        intent.putExtra("isPay", data.get(position).isPay());
        intent.putExtra("price", data.get(position).getPrice());
        intent.putExtra("limitTime", data.get(position).getLimitTime());
        // When permission is already held, the comment file is written before the video screen
        // starts.
        requestPermissons(position);
        startActivity(intent);
    }

    /*
    读取存储的文件夹读取动态权限
     */
    private void requestPermissons(final int position) {
        // If write permission is granted, the row's comments go to the helper immediately.
        // Otherwise Nammu asks for it, and the comments are written only on grant. Refusal does
        // nothing.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            CreateDanMakuHelper.CreateXml(data.get(position).getData());
        } else {
            Nammu.askForPermission(VideoPurchaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    CreateDanMakuHelper.CreateXml(data.get(position).getData());
                }

                @Override
                public void permissionRefused() {
                }
            });
        }
    }

    /**
     * Writes the comments of the row at position to braletec/comments.xml on external storage,
     * replacing any earlier file, as a Bilibili-style danmaku document. Nothing in this class
     * calls it; requestPermissons uses the helper instead.
     */
    public void CreateXml(int position) {
        CreateVideoCommentsqBean bean;
        String fullPath = DEFAULT_SAVE_IMAGE_PATH
                + File.separator + "comments.xml";
        try {
            // 弹幕xml文件
            File file = new File(fullPath);
            // 判断文件所在的目录是否存在
            if (!file.getParentFile().exists()) {
                // 如果目录不存在，则创建一个目录
                file.getParentFile().mkdirs();
            }
            // Deleting first means createNewFile always starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            // 创建一个xml文件
            file.createNewFile();
            try {
                FileOutputStream fos = null;
                fos = new FileOutputStream(file);
                StringBuffer sb = new StringBuffer();
                // The header elements are fixed text identical for every video; only the <d>
                // entries vary.
                sb.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>");
                sb.append("<i>");
                sb.append("<chatserver>");
                sb.append("chat.bilibili.com");
                sb.append("</chatserver>");
                sb.append("<chatid>");
                sb.append("2962351");
                sb.append("</chatid>");
                sb.append("<mission>");
                sb.append("0");
                sb.append("</mission>");
                sb.append("<maxlimit>");
                sb.append("1500");
                sb.append("</maxlimit>");
                sb.append("<source>");
                sb.append("k-v");
                sb.append("</source>");
                // One <d> element per comment, in list order. Its p attribute starts with the
                // comment's time followed by a fixed tail, so time "12" gives
                // p='12.862998962402,1,…'.
                for (int i = 0; i < data.get(position).getData().size(); i++) {
                    bean = data.get(position).getData().get(i);
                    sb.append("<d  p='"+bean.getTime()+".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");
                    sb.append(bean.getContent());
                    sb.append("</d>");
                }
                sb.append("</i>");
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared encoding.
                fos.write(sb.toString().getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
