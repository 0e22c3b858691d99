package com.braletec.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.FenleiGaoshanBean;
import com.braletec.bean.FenleoBean;
import com.braletec.bean.FindTagBean;
import com.braletec.bean.MyPhotoBean;
import com.braletec.bean.PicBean;
import com.braletec.bean.TagBean;
import com.braletec.bean.Typefen;
import com.braletec.db.DBHistoryManager;
import com.braletec.db.HistoryInfo;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.AddIamgeBiaoqianAdapter;
import com.braletec.ui.adapter.AddImageToAdapter;
import com.braletec.ui.adapter.HistoryAdapter;
import com.braletec.ui.adapter.TwoEditImgAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.MathUtil;
import com.braletec.utils.SoftKeyboardStateHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomGridView;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.MyListview;
import com.braletec.widget.dialog.WaitDialog;
import com.braletec.widget.XuanZeQuanziHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

/**
 * View clicks registered with setOnClickListener(this) are handled by the onClick override below,
 * which BaseActivity declares; the AdapterView.OnItemClickListener implementation serves the image
 * grid but its handler is empty.
 */
public class AddImageToActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CustomGridView grid_select_image;
    /**
     * Request code for the image editing screen; onActivityResult only accepts a result carrying
     * this code together with RESULT_OK.
     */
    private final int ADDIMAGE_RESULTCODE = 10000;
    private String addType = "";
    /**
     * Shared decode options for the new-group image grid: RGB_565 halves memory per pixel compared
     * with ARGB_8888, corners are rounded by 15, height is fixed at 300 with width 0, and bg_photo
     * shows while loading.
     */
    ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setRadius(15).setFadeIn(true).setSize(0, 300).setLoadingDrawableId(R.drawable.bg_photo).build();
    private AddImageToAdapter selectAdapter;
    /**
     * Stays "0" until setLayout runs; afterwards it only ever holds one of the string literals "1"
     * to "5", which is what the == comparisons further down rely on.
     */
    private String phShowType = "0";//1展示
    // 2定价 3特价 4竞价
    private TextView SellType;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextViewR;
    private LinearLayout Linearlyouttype;
    /**
     * Category id as received in the type_id extra; it is parsed into TypeImageids, used for the
     * first tag lookup and handed on unchanged to EditUploadImageActivity.
     */
    private String typeId = "";
    /**
     * Taken from the count extra, default 0; besides limiting the adapter it switches on the
     * two-image minimum in the delete listeners, which only applies when it is above 1.
     */
    private int maxCount;
    /**
     * Images of a new group; onActivityResult replaces the whole list, and the adapter listeners
     * read this field at click time, so they always act on the current list.
     */
    private List<MyPhotoBean.ResultListBean> selectedImgs = new ArrayList<>();
    private WaitDialog mWaitDialog;
    private DBHistoryManager dbManager;
    private List<HistoryInfo> historyData;
    /**
     * List delivered by the previous screen under Contacts.LOCAL_IMAGE_URL; its items are copied
     * into selectedImgs, which is what the rest of the screen uses.
     */
    private List<MyPhotoBean.ResultListBean> list;
    /**
     * Images of the group being re-edited; only read in edit mode, where TwoEditImgAdapter
     * displays them and no image ids are sent.
     */
    private List<PicBean> imgData = new ArrayList();
    private TwoEditImgAdapter adapter = null;

    /**
     * init view UI值
     */
    private EditText Title;
    private TextView MphotoTypeId;
    private EditText Info;
    private TextView Dcopyright;
    private EditText Drevision_sort;
    private EditText Ddingjiaprice_sort;
    private TextView Juse_sort;
    private EditText Jrevision_sort;
    private EditText Jdingjiaprice_sort;
    private EditText Jet_add_price;
    private TextView Jtv_applyaction_starttime;
    private TextView Jtv_applyaction_endtime;
    private LinearLayout layout;
    private TextView Tuse_sort;
    private EditText Trevision_sort;
    private LinearLayout endtime;
    private LinearLayout kaishitime;
    private EditText Location;
    private EditText CameraType;
    /**
     * Option list of the rights picker; ShowPickerView clears and refills it with the two rights
     * labels each time it opens, and the edit-data callback clears it too.
     */
    private List<String> data = new ArrayList<>();
    /**
     * copyRegt:图片类型 0 版权：1使用权
     */
    private String Copyright;
    /**
     * Static, so one dialog instance is shared by every instance of this screen; each initView
     * replaces it with one bound to the current start and end time views.
     */
    private static DatePickerDialog startTimeDia;
    /**
     * 分类html 数据
     */
    List<Typefen> resultListBeenn1 = new ArrayList<>();
    /**
     * First category level shown by the picker; FenleiCallback replaces it with the parsed list,
     * and index i here matches index i in options2Items and modelist.
     */
    private List<Typefen> options1Items = new ArrayList<>();
    /**
     * Names of the second level per first-level index, used to build the category label text.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Second level as id plus name per first-level index; the picker reads the chosen id from
     * here, not from options2Items.
     */
    ArrayList<ArrayList<FenleiGaoshanBean>> modelist = new ArrayList<>();
    private MyListview listView;
    private MyListview listview;
    /**
     * 图片TAG 标签数据
     */
    private List<FindTagBean> dataBeanList = new ArrayList<>();     //数据
    private TagFlowLayout tagFlowLayout;   //系统自带
    private TagFlowLayout tagFlow;    //自定义标签
    /**
     * A TagBean of type 0 carries the system tag id that goes into tagStr; type 1 carries a custom
     * name with id 0 that goes into tagCustom.
     */
    private List<TagBean> tagData = new ArrayList<>();    //标签flow集合

    /**
     * Created in initData and cleared with every tag reply; nothing else in this screen reads or
     * fills it.
     */
    private List<Integer> list_position;

    /**
     * Set by the category picker and consumed by the edit-data callback, so the saved tags of the
     * old category are not shown after a new category's tags are loaded.
     */
    private boolean isModifyTag;//分类改变的时候TAG 集合清除
    private ScrollView scrollView;
    /**
     * Selected image ids joined as "12@15@"; onClick resets it before each submit and Callback
     * resets it after every reply.
     */
    private String id = "";
    /**
     * Ids of chosen system tags joined with "@", rebuilt from tagData on every confirm tap.
     */
    private String tagStr = "";
    /**
     * Names of chosen custom tags joined with "@", built in the same pass as tagStr.
     */
    private String tagCustom = "";
    /**
     * Only records the name of the last tapped system tag.
     */
    private String tagStra = "";
    /**
     * Special price amount; starts at 1, matching the first price tile, and changes only when a
     * tile is tapped.
     */
    private int pice = 1;
    private LinearLayout llDingjia;
    private LinearLayout llJingjia;
    private LinearLayout llTejia;
    private RecyclerView mRecyclerViewUser;
    private AddIamgeBiaoqianAdapter mXuanZeQuanziAdapter1;

    /**
     * Eighteen labels, two runs of the same nine; the special price click reads it by the tapped
     * tile position, so only the first four entries are ever read.
     */
    private List<String> mLists = new ArrayList<>();
    /**
     * The four price labels shown in the special price grid; tile position 0 to 3 maps to pice 1,
     * 5, 10 and 50.
     */
    private List<String> mListsuser = new ArrayList<>();
    private String pic;
    private View view_line;
    /**
     * Category id sent with every submit; the default 11 is always replaced in onCreate, and the
     * category picker changes it later.
     */
    private int TypeImageids = 11;
    private String pid;
    /**
     * Chooses between creating a new group and re-editing an existing one for the rest of the
     * screen's life.
     */
    private boolean isTwoEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes instead of panning when the keyboard opens, so the history lists
        // under the title and description fields stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.addmangerlyout);
        addType = getIntent().getStringExtra("add_type");
        typeId = getIntent().getStringExtra("type_id");
        // A missing or non-numeric type_id makes Integer.parseInt throw NumberFormatException, so
        // the screen fails to start.
        TypeImageids = Integer.parseInt(typeId);
        isTwoEdit = getIntent().getBooleanExtra("isTwoEdit", false);
        maxCount = getIntent().getIntExtra("count", 0);
        if (isTwoEdit) {
            pid = getIntent().getStringExtra("pid");
            // Unchecked cast; the extra is expected to be a serializable list of PicBean.
            imgData = (List<PicBean>) getIntent().getSerializableExtra("imgData");
        } else {
            list = (List<MyPhotoBean.ResultListBean>) getIntent().getSerializableExtra(Contacts.LOCAL_IMAGE_URL);
            // If the LOCAL_IMAGE_URL extra is missing, list is null and ArrayList.addAll throws
            // NullPointerException.
            selectedImgs.addAll(list);
        }
        // initView must come first because initData attaches adapters and listeners to the views
        // it looks up.
        initView();
        initData();
    }

    /**
     * findviewbyId
     */
    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        listview = (MyListview) findViewById(R.id.listview);
        listView = (MyListview) findViewById(R.id.listView);
        view_line = findViewById(R.id.view_line);
        layout = (LinearLayout) findViewById(R.id.layout);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        tagFlow = (TagFlowLayout) findViewById(R.id.tagFlow);
        grid_select_image = (CustomGridView) findViewById(R.id.grid_select_image);
        grid_select_image.setOnItemClickListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextViewR = (TextView) findViewById(R.id.textview_right);
        // The confirm text and the clickable labels below point at this activity, so their taps
        // arrive in onClick and are told apart by view id.
        mTextViewR.setOnClickListener(this);
        mRecyclerViewUser = (RecyclerView) findViewById(R.id.Tuser_biaoqian);
        SellType = (TextView) findViewById(R.id.selltype);
        Linearlyouttype = (LinearLayout) findViewById(R.id.linearlyouttype);
        Linearlyouttype.setOnClickListener(this);
        initToolbar();
        /**
         * init view UI值
         */
        Title = (EditText) findViewById(R.id.title);
        MphotoTypeId = (TextView) findViewById(R.id.phototypeId);
        MphotoTypeId.setOnClickListener(this);
        Info = (EditText) findViewById(R.id.info);
        Dcopyright = (TextView) findViewById(R.id.dcopyright);
        Dcopyright.setOnClickListener(this);
        Drevision_sort = (EditText) findViewById(R.id.Drevision_sort);
        Ddingjiaprice_sort = (EditText) findViewById(R.id.Ddingjiaprice_sort);
        Juse_sort = (TextView) findViewById(R.id.Juse_sort);
        Juse_sort.setOnClickListener(this);
        Jrevision_sort = (EditText) findViewById(R.id.Jrevision_sort);
        Jdingjiaprice_sort = (EditText) findViewById(R.id.Jdingjiaprice_sort);
        Jet_add_price = (EditText) findViewById(R.id.Jet_add_price);
        Jtv_applyaction_starttime = (TextView) findViewById(R.id.Jtv_applyaction_starttime);
        Jtv_applyaction_endtime = (TextView) findViewById(R.id.Jtv_applyaction_endtime);

        endtime = (LinearLayout) findViewById(R.id.endtime);
        kaishitime = (LinearLayout) findViewById(R.id.kaishitime);
        kaishitime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        // Both the start and the end rows open this one dialog, which is given both text views and
        // so writes the chosen times into them itself.
        startTimeDia = new DatePickerDialog(this, Jtv_applyaction_starttime, Jtv_applyaction_endtime);
        Tuse_sort = (TextView) findViewById(R.id.Tuse_sort);
        Tuse_sort.setOnClickListener(this);
        Trevision_sort = (EditText) findViewById(R.id.Trevision_sort);
        llDingjia = (LinearLayout) findViewById(R.id.dingjialayout);
        llJingjia = (LinearLayout) findViewById(R.id.jinjialayout);
        llTejia = (LinearLayout) findViewById(R.id.tejialayout);
        /*
         * 特价的
         *
         */
        mLists.add("城市");
        mLists.add("机构");
        mLists.add("户外");
        mLists.add("时尚");
        mLists.add("生态");
        mLists.add("美食");
        mLists.add("动物");
        mLists.add("高校");
        mLists.add("其他");
        mLists.add("城市");
        mLists.add("机构");
        mLists.add("户外");
        mLists.add("时尚");
        mLists.add("生态");
        mLists.add("美食");
        mLists.add("动物");
        mLists.add("高校");
        mLists.add("其他");
        // Order matters: tile position 0 to 3 in setLlTejiaLayout is turned into the amount by
        // index, so reordering these labels changes which price is sent.
        mListsuser.add("￥1.00");
        mListsuser.add("￥5.00");
        mListsuser.add("￥10.00");
        mListsuser.add("￥50.00");
    }

    @Override
    public void initData() {
        super.initData();
        dbManager = DBHistoryManager.getInstance(this);
        // dataBeanList already has an initializer, so this guard only matters for list_position,
        // which is created here before the first tag reply clears it.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        if (list_position == null) {
            list_position = new ArrayList<>();
        }
        // Both requests run at the same time and their replies can come back in any order; the
        // category reply only writes the category label, and the tag reply rebuilds the tag lists.
        getFenleiData();

        GetImagemanagementData("" + typeId);

        // Edit mode shows the saved images without delete or add callbacks; the two-image rule and
        // the image editor are only available when creating.
        if (isTwoEdit) { //二次编辑
            adapter = new TwoEditImgAdapter(this, imgData);
            grid_select_image.setAdapter(adapter);
        } else {
            selectAdapter = new AddImageToAdapter(selectedImgs, this, options);
            selectAdapter.setMaxCount(maxCount);
            grid_select_image.setAdapter(selectAdapter);
            selectAdapter.setOnClickDeleteListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    // With more than one image allowed, the list never drops below two: for
                    // example maxCount 9 with two images refuses the delete, while maxCount 1 lets
                    // the last image be removed.
                    if (maxCount > 1 && selectedImgs.size() <= 2) {
                        showlongToast("不能删除，至少选择两张图片");
                    } else {
                        selectedImgs.remove(position);
                        selectAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The editor receives the current selection and returns its result to onActivityResult
            // under ADDIMAGE_RESULTCODE with the entry marker 1.
            selectAdapter.setOnClickAddListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    Intent intent = new Intent(AddImageToActivity.this, EditUploadImageActivity.class);
                    intent.putExtra("add_type", addType);
                    intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) selectedImgs);
                    intent.putExtra("type_id", typeId);
                    intent.putExtra("entry", 1);
                    startActivityForResult(intent, ADDIMAGE_RESULTCODE);
                }
            });
        }
        // Runs after the adapters are set; it fixes phShowType, which the submit methods and the
        // rights picker read.
        setLayout();// 设置布局


        Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap re-reads the saved titles from the database, so entries saved by
                // earlier successful submits appear here.
                historyData = new ArrayList<>();
                historyData = dbManager.look_AllBySql("title", "title");
                HistoryAdapter adapter = new HistoryAdapter(AddImageToActivity.this, historyData);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.GONE);
            }
        });
        // Any typing hides the title history and shows the divider again; only a tap on the field
        // brings the list back.
        Title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listView.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
            }
        });

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyData = new ArrayList<>();
                historyData = dbManager.look_AllBySql("desc", "desc");
                HistoryAdapter adapter = new HistoryAdapter(AddImageToActivity.this, historyData);
                listview.setAdapter(adapter);
                listview.setVisibility(View.VISIBLE);
            }
        });

        // Same pattern as the title: typing hides the description history until the field is
        // tapped again.
        Info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listview.setVisibility(View.GONE);
            }
        });
        // When the keyboard closes, both history lists are hidden and the divider restored,
        // whichever field opened them.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(layout);
        softKeyboardStateHelper
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (listView != null) {
                            listView.setVisibility(View.GONE);
                        }
                        if (listview != null) {
                            listview.setVisibility(View.GONE);
                        }
                        view_line.setVisibility(View.VISIBLE);
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read from the title history, not from whichever list was
                // loaded last.
                Title.setText(dbManager.look_AllBySql("title", "title").get(position).getContent());
            }
        });
        // The description list is also read again from the database by tap position, so the text
        // set matches the row shown.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Info.setText(dbManager.look_AllBySql("desc", "desc").get(position).getContent());
            }
        });
    }


    /**
     * Only called from the tag reply in edit mode, so the saved tags are applied to a dataBeanList
     * that has just been rebuilt.
     */
    private void getTwoEditTag() {
        xUtilsParams.isTwoEditPicAction(IsTwoEditPicCallBack, pid);

    }

    /**
     * Fills the whole form from the saved group in edit mode and replays its saved tags into
     * tagData and the flags of dataBeanList.
     */
    org.xutils.common.Callback.CacheCallback IsTwoEditPicCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.e("MSG", "检查是否可以再次编辑组图：" + s);
            // Clears the rights picker options; ShowPickerView refills them before the picker is
            // shown, so nothing is lost.
            data.clear();
            try {
                JSONObject json = new JSONObject(s);
                boolean result = json.optBoolean("result");
                if (result) {
                    JSONObject resultData = json.optJSONObject("resultData");
                    Title.setText(resultData.optString("title"));
                    Info.setText(resultData.optString("info"));
                    if (resultData.optInt("copyright") == 0) {//copyright 版权或者使用权
                        Dcopyright.setText("版权");
                        Tuse_sort.setText("版权");
                        Juse_sort.setText("版权");
                    } else if (resultData.optInt("copyright") == 1) {
                        Dcopyright.setText("使用权");
                        Tuse_sort.setText("使用权");
                        Juse_sort.setText("使用权");
                    }
                    // optInt yields 0 for a missing or non-numeric edition, so such a group shows
                    // "0" in all three edition fields.
                    Drevision_sort.setText(resultData.optInt("edition") + "");//版本
                    Trevision_sort.setText(resultData.optInt("edition") + "");//版本
                    Jrevision_sort.setText(resultData.optInt("edition") + "");//版本

                    // optString returns an empty string rather than null for a missing key, so
                    // this and the following checks always pass and an absent field clears its
                    // view.
                    if (resultData.optString("price") != null) {

                        Ddingjiaprice_sort.setText(resultData.optString("price"));
                        /**
                         * 更新
                         */
                        if (resultData.optInt("price") == 1) {
                            XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(0);
                        } else if (resultData.optInt("price") == 5) {
                            XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(1);
                        } else if (resultData.optInt("price") == 10) {
                            XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(2);
                        } else if (resultData.optInt("price") == 50) {
                            XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(3);
                        }
                    }
                    if (resultData.optString("startPrice") != null) {
                        Jdingjiaprice_sort.setText(resultData.optString("startPrice"));
                    }
                    if (resultData.optString("eachPrice") != null) {
                        Jet_add_price.setText(resultData.optString("eachPrice"));
                    }
                    if (resultData.optString("beginTime") != null) {
                        Jtv_applyaction_starttime.setText(resultData.optString("beginTime"));
                    }
                    if (resultData.optString("endTime") != null) {
                        Jtv_applyaction_endtime.setText(resultData.optString("endTime"));
                    }
                    // 竞价开始时间和结束时间不能编辑
                    endtime.setEnabled(false);
                    kaishitime.setEnabled(false);
                    // Every saved system tag goes into tagData as type 0, and the first
                    // dataBeanList entry with the same id is flagged so systemTag draws it as
                    // chosen.
                    JSONArray array = resultData.optJSONArray("createTags");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tagObject = array.optJSONObject(i);
                        tagData.add(new TagBean(0, tagObject.optString("name"), tagObject.optInt("id")));
                        for (int j = 0; j < dataBeanList.size(); j++) {
                            if (tagObject.optInt("id") == dataBeanList.get(j).getId()) {
                                dataBeanList.get(j).setFlag(true);
                                break;
                            }
                        }
                    }
                    // Saved custom tags are added as type 1 with their server id; they have no
                    // entry in dataBeanList.
                    JSONArray userTagArray = resultData.optJSONArray("createUserDefindTags");
                    for (int i = 0; i < userTagArray.length(); i++) {
                        JSONObject userTagObject = userTagArray.optJSONObject(i);
                        tagData.add(new TagBean(1, userTagObject.optString("name"), userTagObject.optInt("id")));
                    }
                    // After a category change the saved tags are dropped, but the flags set above
                    // on matching entries stay as they are.
                    if (isModifyTag) {    //切换分类的时候将展示出来的数据清空
                        tagData.clear();
                        isModifyTag = false;
                    }

                    // Both flow layouts are redrawn from the updated lists so the chips and the
                    // flags agree.
                    systemTag();
                    customTag();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Builds the two-level category tree for the picker and writes the initial category label.
     */
    org.xutils.common.Callback.CacheCallback FenleiCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess: 分类:  " + s);
            // Gson maps the reply onto FenleoBean; a reply without resultList leaves
            // resultListBeen null and the loops below throw.
            Gson gson = new Gson();
            FenleoBean fenleoBean = gson.fromJson(s, FenleoBean.class);
            List<Typefen> resultListBeen = fenleoBean.getResultList();
            // All four collections are emptied first so a repeated reply does not append a second
            // copy of the tree.
            resultListBeenn1.clear();
            options1Items.clear();
            options2Items.clear();
            modelist.clear();
            for (int i = 0; i < resultListBeen.size(); i++) {
                resultListBeenn1.add(resultListBeen.get(i));
            }
            // options1Items now refers to the parsed list itself, not to the copy in
            // resultListBeenn1.
            options1Items = resultListBeen;
            // For each first-level entry, one list of child names and one parallel list of id and
            // name beans are built, keeping index i aligned across options1Items, options2Items
            // and modelist.
            for (int i = 0; i < resultListBeen.size(); i++) {
                ArrayList<String> CityList = new ArrayList<>();//该一级分类对应的所有二级分类
                ArrayList<FenleiGaoshanBean> List1 = new ArrayList<>();
                for (int c = 0; c < resultListBeen.get(i).getChildren().size(); c++) {
                    FenleiGaoshanBean model = new FenleiGaoshanBean();
                    String TypeName = resultListBeen.get(i).getChildren().get(c).getName();
                    int NameID = resultListBeen.get(i).getChildren().get(c).getId();
                    CityList.add(TypeName);//添加二级类型
                    model.setId(NameID);
                    model.setName(TypeName);
                    List1.add(model);
                }
                modelist.add(List1);
                options2Items.add(CityList);

            }
            if (isTwoEdit) {
                // The category id is read as two digits: first level = id / 10 - 1 and second
                // level = id % 10, so 23 gives first-level index 1 and child index 3; an id
                // outside the tree throws IndexOutOfBoundsException.
                int oneType = (TypeImageids / 10) - 1;
                int twoType = TypeImageids % 10;
                MphotoTypeId.setText(options1Items.get(oneType).getName() + " - " + options2Items.get(oneType).get(twoType).toString());
            } else {
                // For a new group the label shows the first category and its first child, while
                // TypeImageids keeps the value from the intent until the picker is used.
                MphotoTypeId.setText(options1Items.get(0).getName() + " - " + options2Items.get(0).get(0).toString());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 分类:  " + ex.toString());
        }
    };
    /**
     * Shared reply handler for all create and edit requests; it always dismisses the wait dialog
     * and, on a negative result, only shows the server message.
     */
    org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess: 创建组图  " + s);
            Gson gson = new Gson();
            boolean result = JsonUtils.getBooleanFromJson(s, "result");
            String Msg = JsonUtils.getStringFromJson(s, "resultMsg");
            if (result) {
                mWaitDialog.dismiss();
                // Title and description are saved to history only after the server accepts the
                // group, so rejected entries never appear in the history lists.
                dbManager.add_DataBySql(new HistoryInfo(Title.getText().toString()), "title", "title");
                dbManager.add_DataBySql(new HistoryInfo(Info.getText().toString()), "desc", "desc");
                TLog.log("onSuccess: 创建组图:  or: " + s);
                // Closes with result code 203 before the toast; the toast is still shown because
                // it only needs the context.
                finishForResult();
                Toast.makeText(AddImageToActivity.this, Msg, Toast.LENGTH_LONG).show();

            } else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 创建组图:  " + s);
                Toast.makeText(AddImageToActivity.this, Msg, Toast.LENGTH_LONG).show();
            }
            // Runs on success and on a negative result, so the next submit rebuilds the image id
            // string from scratch.
            id = "";
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log("onSuccess  onError 创建组图:  " + ex.toString());
        }
    };


    /**
     * Loads the system tags of a category and rebuilds the tag state; in creation mode any earlier
     * selection is lost whenever this reply arrives.
     */
    org.xutils.common.Callback.CacheCallback findTagCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess  根据分类查找对应的标签:  " + s);
            // tagData and tagStr are cleared together with the tag list so no chip refers to a tag
            // of the previous category.
            dataBeanList.clear();
            tagData.clear();
            list_position.clear();
            tagStr = "";
            try {
                JSONObject tagObject = new JSONObject(s);
                JSONArray array = tagObject.optJSONArray("tags");
                // Each tag starts unselected; a parsing error stops the loop but keeps the tags
                // read so far.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    dataBeanList.add(new FindTagBean(object.optInt("id"), object.optString("name"), false));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The id -1 entry is always appended last; systemTag draws it in orange and treats a
            // tap on it as opening the custom tag dialog.
            dataBeanList.add(new FindTagBean(-1, "标签自定义", false));
            // In edit mode drawing waits for the saved group data, which flags the saved tags
            // before systemTag and customTag run.
            if (isTwoEdit) {
                getTwoEditTag();
            } else {
                systemTag();
                customTag();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess onError: 根据分类查找对应的标签:  " + ex.toString());
        }
    };


    /**
     * 初始化ActionBar
     */
    public void initToolbar() {
        // The center title, the sale type label and the toolbar all show the add_type text as
        // received.
        mTextView.setText(addType);
        mTextViewR.setText("确定");
        mTextView.setOnClickListener(this);
        SellType.setText(addType);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);// 设置导航栏图标
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        // The navigation icon goes through onBackPressed, which here closes with result code 203
        // rather than the default back behavior.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 展示、竞价、定价、特价 设置布局
     */
    private void setLayout() {
        // A switch on a String compares with equals; the assigned literals are what later ==
        // checks on phShowType match against.
        switch (addType) {
            case "展示":
                phShowType = "1";
                setLlZhanshiLayout();
                break;
            case "平价":
                phShowType = "2";
                setLlPingjiaLayout();// 定价布局
                break;
            case "特价":
                phShowType = "3";
                setLlTejiaLayout();// 特价布局
                break;
            case "竞价":
                phShowType = "4";
                setLlJingjiaLayout();// 竞价布局
                break;
            case "无偿":
                phShowType = "5";
                setLlWuchangLayout();// 无偿布局
                break;
            // An unknown add_type shows the display layout but leaves phShowType at "0", for which
            // neither submit method has a branch.
            default:
                setLlZhanshiLayout();//展示布局
                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.phototypeId://分类
                // 先影藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                ShowPickerView1();
                break;
            case R.id.dcopyright://版权
                ShowPickerView();
                break;

            // Start and end rows open the same dialog, which fills both time views.
            case R.id.kaishitime://开始时间
                startTimeDia.showDatePickerDialog();
                break;
            case R.id.endtime://结束时间
                startTimeDia.showDatePickerDialog();
                break;
            case R.id.Tuse_sort://权限
                ShowPickerView();
                break;
            case R.id.textview_right:
                // 每次提交都重新拼接，避免重复点击时累加
                tagStr = "";
                tagCustom = "";
                id = "";
                for (int i = 0; i < tagData.size(); i++) {
                    if (tagData.get(i).getType() == 1) {
                        tagCustom = tagCustom + tagData.get(i).getName() + "@";
                    } else if (tagData.get(i).getType() == 0) {
                        tagStr = tagStr + tagData.get(i).getId() + "@";
                    }
                }
                TLog.log("onSuccess: :  " + phShowType);
                // Edit mode sends the pid of the existing group and no image ids; creation sends
                // the ids of selectedImgs.
                if (isTwoEdit) {
                    requestTwoEditData();  //二次编辑
                } else {
                    requestPicEditData();  //创建组图
                }
                break;
        }

    }

    /**
     * Checks the fields of the current sale mode in a fixed order, shows a toast for the first
     * failing check only, and otherwise sends the create request with a mode code: display "4",
     * fixed "1", special "2", bidding "3" and free "0".
     */
    private void requestPicEditData() {
        String price;
        String edition;
        String eachPrice;
        String start_time;
        String endTime;
        // phShowType only holds interned string literals, so these identity comparisons hit the
        // same literals assigned in setLayout.
        if (phShowType == "1") {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            // This branch measures the description EditText including surrounding spaces, while
            // the other branches measure the trimmed text; 300 characters or more are refused.
            if (Info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                // Appends each image id with a trailing "@": ids 12 and 15 give "12@15@".
                for (int i = 0; i < selectedImgs.size(); i++) {
                    id += selectedImgs.get(i).getId() + "@";
                }
                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");

                } else if (StringUtils.isEmpty(id)) {
                    // An empty selection resets id so the next attempt starts from an empty
                    // string.
                    id = "";
                    showshortToast("请输入选择图片");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // The wait dialog is dismissed here only if building the request throws;
                        // otherwise Callback dismisses it.
                        xUtilsParams.savePicAction(Callback, id, title, info, "" + TypeImageids, "4", tagStr, tagCustom);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }

        } else if (phShowType == "2") {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    id += selectedImgs.get(i).getId() + "@";
                }
                edition = Drevision_sort.getText().toString();
                if (edition.equals("1次")) {
                    edition = "1";
                }
                if ("使用权".equals(Dcopyright.getText().toString())) {
                    Copyright = "1";
                } else if ("版权".equals(Dcopyright.getText().toString())) {
                    Copyright = "0";
                } else {
                    Copyright = "1";  //可以不填传默认值
                }
                price = Ddingjiaprice_sort.getText().toString();

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(Drevision_sort.getText().toString())) {
                    showshortToast("请输入版次");
                } else if (StringUtils.isEmpty(Ddingjiaprice_sort.getText().toString())) {
                    showshortToast("请输入价格");
                } else if (!(MathUtil.isMatches(Ddingjiaprice_sort.getText().toString(), 2))) {
                    showshortToast("请输入正确价格，且最多只保留两位");
                } else if (StringUtils.isEmpty(id)) {
                    id = "";
                    showshortToast("请输入选择图片");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Fixed price sends mode "1" with rights code, edition and the typed
                        // price.
                        xUtilsParams.saveDingjiaAction(Callback, id, title, info, "" + TypeImageids, "1", tagStr, Copyright, edition, price, tagCustom);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }
        } else if (phShowType == "3") {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    id += selectedImgs.get(i).getId() + "@";
                }
                // The special price mode reads edition and rights from its own panel, not from the
                // fixed price panel.
                edition = Trevision_sort.getText().toString();
                if (edition.equals("1次")) {
                    edition = "1";
                }
                if ("使用权".equals(Tuse_sort.getText().toString())) {
                    Copyright = "1";
                } else if ("版权".equals(Tuse_sort.getText().toString())) {
                    Copyright = "0";
                } else {
                    Copyright = "1";  //可以不填传默认值
                }

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(id)) {
                    id = "";
                    showshortToast("请输入选择图片");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Special price sends mode "2" and the amount chosen in the price grid as
                        // its price; no typed price is checked.
                        xUtilsParams.saveDingjiaAction(Callback, id, title, info, "" + TypeImageids, "2", tagStr, Copyright, edition, pice + "", tagCustom);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }
        } else if (phShowType == "4") {
            //phShowType = 4
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    id += selectedImgs.get(i).getId() + "@";
                }
                // Bidding always sends edition "1" and, in the request below, rights code "1",
                // whatever Juse_sort shows.
                edition = "1";
                price = Jdingjiaprice_sort.getText().toString();
                eachPrice = Jet_add_price.getText().toString();
                start_time = Jtv_applyaction_starttime.getText().toString().trim();
                endTime = Jtv_applyaction_endtime.getText().toString().trim();

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(id)) {
                    id = "";
                    showshortToast("请输入选择图片");
                } else if (StringUtils.isEmpty(Jdingjiaprice_sort.getText().toString())) {
                    showshortToast("请输入最低价格");
                } else if (!(MathUtil.isMatches(Jdingjiaprice_sort.getText().toString(), 0))) {
                    showshortToast("请输入正确价格，且只能为整数");
                } else if (StringUtils.isEmpty(Jet_add_price.getText().toString())) {

                    showshortToast("请输入加价幅度");


                } else if (!(MathUtil.isMatches(Jet_add_price.getText().toString(), 0))) {
                    showshortToast("请输入正确加价幅度，且只能为整数");
                } else if (StringUtils.isEmpty(Jtv_applyaction_starttime.getText().toString())) {
                    showshortToast("请选择开始时间");
                } else if (StringUtils.isEmpty(Jtv_applyaction_endtime.getText().toString())) {
                    showshortToast("请选择结束时间");
                } else if (!(DatePickerDialog.TimeMaxMin(Jtv_applyaction_starttime.getText().toString(), Jtv_applyaction_endtime.getText().toString()))) {
                    // 开始时间和结束时间校验通过后提交
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Bidding sends mode "3" with the start price, the step and both times,
                        // all as typed.
                        xUtilsParams.savePicCollecionAction(Callback, id, title, info, "" + TypeImageids, "3", tagStr, "1", edition, eachPrice, price, start_time, endTime, tagCustom);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }

        } else if (phShowType == "5") {

            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    id += selectedImgs.get(i).getId() + "@";
                }
                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(id)) {
                    id = "";
                    showshortToast("请输入选择图片");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Free mode sends the same request as display, with mode code "0".
                        xUtilsParams.savePicAction(Callback, id, title, info, "" + TypeImageids, "0", tagStr, tagCustom);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }
        }

    }

    /**
     * Edit counterpart of requestPicEditData: it checks fewer fields (no image ids, no price
     * format, no time order) and sends pid with the same mode codes; it uses equals, which does
     * not depend on literal identity.
     */
    private void requestTwoEditData() {
        if (phShowType.equals("1")) {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            // As when creating, the display branch measures the untrimmed EditText while the other
            // branches measure the trimmed description.
            if (Info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");

                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        xUtilsParams.twoEditShowPicAction(Callback, pid, title, info, tagStr, tagCustom, TypeImageids + "", "4");
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }

        } else if (phShowType.equals("2")) {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                String edition = Drevision_sort.getText().toString();
                if (edition.equals("1次")) {
                    edition = "1";
                }
                if ("使用权".equals(Dcopyright.getText().toString())) {
                    Copyright = "1";
                } else if ("版权".equals(Dcopyright.getText().toString())) {
                    Copyright = "0";
                }
                String price = Ddingjiaprice_sort.getText().toString();

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(Drevision_sort.getText().toString())) {
                    showshortToast("请输入版次");
                } else if (StringUtils.isEmpty(Ddingjiaprice_sort.getText().toString())) {
                    showshortToast("请输入价格");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Fixed price edits go through the same request as special price edits,
                        // told apart by mode "1" and the typed price.
                        xUtilsParams.twoEditSpecialOfferPicAction(Callback, pid, title, info, tagStr, tagCustom, TypeImageids + "", "1", price, Copyright, edition);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }
        } else if (phShowType.equals("3")) {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                String edition = Trevision_sort.getText().toString();
                if (edition.equals("1次")) {
                    edition = "1";
                }
                if ("使用权".equals(Tuse_sort.getText().toString())) {
                    Copyright = "1";
                } else if ("版权".equals(Tuse_sort.getText().toString())) {
                    Copyright = "0";
                }

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Special price edits send mode "2" and the selected tile amount, which
                        // the edit-data callback may have preset through the helper index.
                        xUtilsParams.twoEditSpecialOfferPicAction(Callback, pid, title, info, tagStr, tagCustom, TypeImageids + "", "2", pice + "", Copyright, edition);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }

        } else if (phShowType.equals("4")) {

            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");

            } else {
                String price = Jdingjiaprice_sort.getText().toString();
                String eachPrice = Jet_add_price.getText().toString();
                String start_time = Jtv_applyaction_starttime.getText().toString();
                String endTime = Jtv_applyaction_endtime.getText().toString();

                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else if (StringUtils.isEmpty(Jdingjiaprice_sort.getText().toString())) {
                    showshortToast("请输入最低价格");
                } else if (StringUtils.isEmpty(Jet_add_price.getText().toString())) {
                    showshortToast("请输入加价幅度");
                } else if (StringUtils.isEmpty(Jtv_applyaction_starttime.getText().toString())) {
                    showshortToast("请选择开始时间");
                } else if (StringUtils.isEmpty(Jtv_applyaction_endtime.getText().toString())) {
                    showshortToast("请选择结束时间");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Bidding edits send mode "3" with the literal values "0" and "1" in the
                        // two slots after the price, and the times as shown.
                        xUtilsParams.twoEdiBiddingPicAction(Callback, pid, title, info, tagStr, tagCustom, TypeImageids + "", "3", price, "0", "1", eachPrice, start_time, endTime);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }

        } else if (phShowType.equals("5")) {
            String title = Title.getText().toString();
            String info = Info.getText().toString().trim();
            if (info.length() >= 300) {
                ShowToast(AddImageToActivity.this, "不能超过300字");
            } else {
                if (StringUtils.isEmpty(Title.getText().toString())) {
                    showshortToast("请输入名称");
                } else if (StringUtils.isEmpty(tagStr)) {
                    showshortToast("请选择标签");
                } else if (StringUtils.isEmpty(Info.getText().toString().trim())) {
                    showshortToast("请输入描述");
                } else {
                    mWaitDialog.setMessage("创建中...");
                    mWaitDialog.show();
                    try {
                        // Free mode edits reuse the display edit request with mode "0".
                        xUtilsParams.twoEditShowPicAction(Callback, pid, title, info, tagStr, tagCustom, TypeImageids + "", "0");
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                    }
                }
            }
        }

    }

    /**
     * 展示布局
     */
    private void setLlZhanshiLayout() {
        // Display mode hides all three price panels, leaving only title, description, category and
        // tags.
        llDingjia.setVisibility(View.GONE);
        llTejia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);

    }

    /**
     * 定价布局
     */
    private void setLlPingjiaLayout() {
        // Only the fixed price panel with rights, edition and price is shown.
        llDingjia.setVisibility(View.VISIBLE);
        llTejia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);

    }

    /**
     * 特价布局
     */
    private void setLlTejiaLayout() {
        // Only the special price panel is shown, and its price grid is built here because no other
        // mode needs it.
        llDingjia.setVisibility(View.GONE);
        llTejia.setVisibility(View.VISIBLE);
        llJingjia.setVisibility(View.GONE);

        // Two columns for four labels gives a two by two grid.
        GridLayoutManager girdLayoutManager1 = new GridLayoutManager(this, 2);
        mRecyclerViewUser.setLayoutManager(girdLayoutManager1);
        mXuanZeQuanziAdapter1 = new AddIamgeBiaoqianAdapter(AddImageToActivity.this, mListsuser);
        mRecyclerViewUser.setAdapter(mXuanZeQuanziAdapter1);
        // A tile tap maps position 0 to 3 to pice 1, 5, 10 or 50, stores the index in the helper
        // and redraws the grid.
        mXuanZeQuanziAdapter1.setOnItemClickLitener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Reads the eighteen-entry mLists by tile position, so positions 0 to 3 give its
                // first four labels.
                pic = mLists.get(position);
                if (position == 0) {
                    pice = 1;
                }
                if (position == 1) {
                    pice = 5;
                }
                if (position == 2) {
                    pice = 10;

                }
                if (position == 3) {
                    pice = 50;
                }
                // The helper index is set before the redraw, and the same index is preset by the
                // edit-data callback and reset to 0 in onPause.
                XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(position);
                mXuanZeQuanziAdapter1.notifyDataSetChanged();

            }
        });
    }

    /**
     * 竞价布局
     */
    private void setLlJingjiaLayout() {
        // Only the bidding panel with start price, step and times is shown.
        llDingjia.setVisibility(View.GONE);
        llTejia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.VISIBLE);
    }

    /**
     * 无偿布局
     */
    private void setLlWuchangLayout() {
        // Free mode hides all price panels, like display mode.
        llDingjia.setVisibility(View.GONE);
        llTejia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);
    }


    /**
     * Empty handler for the image grid; grid actions go through the adapter's delete and add
     * callbacks instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including cancel, keeps the current selection and adapter.
        if (requestCode == ADDIMAGE_RESULTCODE && resultCode == RESULT_OK) {
            // The editor returns the new selection under "finish"; it replaces selectedImgs
            // outright rather than merging.
            selectedImgs = (List<MyPhotoBean.ResultListBean>) data.getSerializableExtra("finish");
            // A new adapter is built because the list object changed; the listeners repeat those
            // from initData so the two-image rule and the editor link keep working.
            selectAdapter = new AddImageToAdapter(selectedImgs, this, options);
            selectAdapter.setMaxCount(maxCount);
            selectAdapter.setOnClickDeleteListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    if (maxCount > 1 && selectedImgs.size() <= 2) {
                        showlongToast("不能删除，至少选择两张图片");
                    } else {
                        selectedImgs.remove(position);
                        selectAdapter.notifyDataSetChanged();
                    }
                }
            });
            selectAdapter.setOnClickAddListener(new OnClickInterface() {
                @Override
                public void onClick(int position, View view) {
                    Intent intent = new Intent(AddImageToActivity.this, EditUploadImageActivity.class);
                    intent.putExtra("add_type", addType);
                    intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) selectedImgs);
                    intent.putExtra("type_id", typeId);
                    intent.putExtra("entry", 1);
                    startActivityForResult(intent, ADDIMAGE_RESULTCODE);
                }
            });
            grid_select_image.setAdapter(selectAdapter);
            grid_select_image.setOnItemClickListener(this);
        }
    }


    /**
     * Two-level category picker; choosing an entry changes the category sent with the request and
     * reloads the tags for it.
     */
    private void ShowPickerView1() {// 弹出选择器 加载分类选择器
        //新建OptionsPickerView对象，根据自己需要自定义属性
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText() + " - " + modelist.get(options1).get(options2).getPickerViewText();
                MphotoTypeId.setText(tx);
                // TypeImageids takes the server id of the chosen child, not a value built from the
                // two picker indices.
                TypeImageids =modelist.get(options1).get(options2).getId();

                TLog.log("onSuccess: 分类  NameID1:  "+TypeImageids);

                // Set before the tag request so that in edit mode the saved tags of the old
                // category are dropped when the edit data comes back.
                isModifyTag = true;
                GetImagemanagementData( "" + TypeImageids);
            }
        })

                .setTitleText("选择分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();
        // The picker shows options1Items and modelist, so both must already be filled by
        // FenleiCallback; before that reply arrives the lists are empty.
        pvOptions.setPicker(options1Items, modelist);//二级选择器

        pvOptions.show();
    }

    private void getFenleiData() {
        xUtilsParams.dataModifyPicAction(FenleiCallback);
    }


    /**
     * Rights picker shared by the fixed, special and bidding panels; the current phShowType
     * decides which label and edition field it updates.
     */
    private void ShowPickerView() {// 弹出权限选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = data.get(options1);

                if (phShowType == "2") {
                    Dcopyright.setText(tx);
                }
                if (phShowType == "3") {
                    Tuse_sort.setText(tx);
                }
                if (phShowType == "4") {
                    Juse_sort.setText(tx);
                }
                // tx is one of the literals added to data below, so == matches here; the result is
                // replaced in the fixed and special branches that follow.
                if (tx == "版权") {
                    Copyright = "1";
                } else {
                    Copyright = "0";
                }
                if (phShowType == "2") {
                    if (tx == "版权") {
                        Copyright = "0";
                        Drevision_sort.setText("1次");
                        editTextable(Drevision_sort, false);
                    } else {
                        Copyright = "1";
                        editTextable(Drevision_sort, true);
                        Drevision_sort.setText(null);
                    }
                }
                // Same edition rule for the special price panel.
                if (phShowType == "3") {
                    if (tx == "版权") {
                        Copyright = "0";
                        Trevision_sort.setText("1次");
                        editTextable(Trevision_sort, false);
                    } else {
                        Copyright = "1";
                        editTextable(Trevision_sort, true);
                        Trevision_sort.setText(null);
                    }
                }
            }
        })

                .setTitleText("权限选择")
                .setDividerColor(getResources().getColor(R.color.orange))
                .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();
        // The options are refilled after the listener is built but before setPicker, which must
        // see the two labels; the edit-data callback may have cleared them.
        data.clear();

        data.add("版权");
        data.add("使用权");

        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * Tag lookup for a category id; its reply goes to findTagCallback, which rebuilds the system
     * tag list.
     */
    public void GetImagemanagementData( String libId) {
        xUtilsParams.FindAction(findTagCallback, libId);
    }

    /**
     * 系统标签
     */
    private void systemTag() {
        //设置最多选中的标签个数
        tagFlowLayout.setMaxSelectCount(dataBeanList.size());
        tagFlowLayout.setAdapter(new TagAdapter<FindTagBean>(dataBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, FindTagBean bean) {
                View view = LayoutInflater.from(AddImageToActivity.this).inflate(R.layout.addimagebiaoqianlayout, tagFlowLayout, false);
                TextView tag = (TextView) view.findViewById(R.id.text_view);
                tag.setText(bean.getName());
                // The id -1 entry is the custom tag button; the others are gray with light text
                // when flagged and dark text when not.
                if (bean.getId() == -1) {
                    tag.setTextColor(getResources().getColor(R.color.white));
                    tag.setBackgroundResource(R.drawable.tag_tv_orange_bg);
                } else {
                    if (bean.isFlag()) {
                        tag.setTextColor(0xff999999);
                        tag.setBackgroundResource(R.drawable.tag_tv_gray_white_bg);
                    } else {
                        tag.setTextColor(0xff333333);
                        tag.setBackgroundResource(R.drawable.tag_tv_gray_bg);
                    }
                }
                return view;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on the custom entry opens the dialog; any other tap flips that tag's flag
                // and mirrors the change in tagData.
                if (dataBeanList.get(position).getId() == -1) {            //自定义选项
                    tagDialog();
                } else {
                    tagStra = dataBeanList.get(position).getName();
                    // Flipping the flag here and in customTag keeps dataBeanList and tagData in
                    // step for system tags.
                    dataBeanList.get(position).setFlag(!dataBeanList.get(position).isFlag());
                    if (!dataBeanList.get(position).isFlag()) {
                        // Removal looks for the first chip with the same name, so a custom tag
                        // with the same name could be the one removed.
                        for (int i = 0; i < tagData.size(); i++) {
                            if (tagData.get(i).getName().equals(dataBeanList.get(position).getName())) {
                                tagData.remove(i);
                                break;
                            }
                        }
                    } else {
                        tagData.add(new TagBean(0, dataBeanList.get(position).getName(), dataBeanList.get(position).getId()));
                    }
                    // Both layouts get new adapters so the chip colors and the chosen list show
                    // the new state.
                    systemTag();
                    customTag();
                }
                // Returning false leaves the layout's own selection handling in place.
                return false;
            }
        });
    }

    /**
     * 自定义标签
     */
    private void tagDialog() {
        // Dialog for typing one or more tags; each name becomes a system tag when it equals an
        // existing tag name and a custom tag otherwise.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag_setting_box, null);
        final EditText tagContent = (EditText) view.findViewById(R.id.tagContent);
        TextView tagCancel = (TextView) view.findViewById(R.id.tagCancel);
        TextView tagSure = (TextView) view.findViewById(R.id.tagSure);

        tagCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tagSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tagContent.getText().toString().trim();
                // An empty or blank entry keeps the dialog open with a toast; any other entry
                // closes it before the checks below, so a later length error does not reopen it.
                if (content != null && !"".equals(content)) {
                    dialog.dismiss();
                } else {
                    ShowToast(AddImageToActivity.this, "请输入标签名");
                    return;
                }
                // ASCII commas become full-width ones so one split handles both: "山,海，山" splits
                // into "山", "海", "山", and removeRepeat leaves "山" and "海".
                if (content.contains(",") || content.contains("，")) {
                    String newString = content.replace(",", "，").trim();
                    String[] splitStr = newString.split("，");
                    String[] newStr = removeRepeat(splitStr);
                    for (int i = 0; i < newStr.length; i++) {
                        // One name longer than ten characters rejects the whole batch, before any
                        // tag is added.
                        if (newStr[i].length() > 10) {
                            ShowToast(AddImageToActivity.this, "自定义标签不能超过10个字");
                            return;
                        }
                    }
                    for (int i = 0; i < newStr.length; i++) {
                        boolean flag = false;
                        // A name matching a system tag is added as type 0 with that tag's id and
                        // flagged, unless it is already flagged; either way no custom tag is made
                        // for it.
                        for (int j = 0; j < dataBeanList.size(); j++) {
                            if (newStr[i].equals(dataBeanList.get(j).getName())) {
                                if (!dataBeanList.get(j).isFlag()) {
                                    tagData.add(new TagBean(0, newStr[i], dataBeanList.get(j).getId()));
                                    dataBeanList.get(j).setFlag(true);
                                }
                                flag = true;
                                break;
                            }
                        }
                        // Names with no system match become custom tags with id 0.
                        if (!flag) {
                            tagData.add(new TagBean(1, newStr[i], 0));
                        }
                    }

                } else {
                    // Single-name path: same ten-character limit and same system-tag matching as
                    // the batch path.
                    if (content.length() > 10) {
                        ShowToast(AddImageToActivity.this, "自定义标签不能超过10个字");
                        return;
                    }
                    boolean flag = false;
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).getName().equals(content)) {
                            if (!dataBeanList.get(i).isFlag()) {
                                tagData.add(new TagBean(0, content, dataBeanList.get(i).getId()));
                                dataBeanList.get(i).setFlag(true);
                            }
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        tagData.add(new TagBean(1, content, 0));
                    }
                }
                // Redraw both layouts so new chips and flags show at once.
                systemTag();
                customTag();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Drops duplicate names by passing them through a HashSet, so the returned order is not the
     * typed order.
     */
    private String[] removeRepeat(String[] array) {

        Set<String> set = new HashSet<String>();

        for (int i = 0; i < array.length; i++) {
            set.add(array[i]);
        }

        String[] arrayResult = set.toArray(new String[set.size()]);
        return arrayResult;
    }


    /**
     * Draws the chosen tags and lets a tap on one remove it; system chips also clear their flag in
     * dataBeanList.
     */
    private void customTag() {
        //设置最多选中的标签个数
        tagFlow.setMaxSelectCount(tagData.size());
        tagFlow.setAdapter(new TagAdapter<TagBean>(tagData) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                View view = LayoutInflater.from(AddImageToActivity.this).inflate(R.layout.item_tag_orange, tagFlow, false);
                TextView tag = (TextView) view.findViewById(R.id.text_view);
                tag.setText(bean.getName());
                return view;
            }
        });
        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A system chip is only removed if a system tag with the same name exists, and
                // then the list of system tags is redrawn too.
                if (tagData.get(position).getType() == 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).getName().equals(tagData.get(position).getName())) {
                            tagData.remove(position);
                            dataBeanList.get(i).setFlag(false);
                            break;
                        }
                    }
                    systemTag();
                } else if (tagData.get(position).getType() == 1) {
                    // A custom chip has no counterpart in dataBeanList, so it is simply removed.
                    tagData.remove(position);
                }
                // Redrawn after every tap, including when no system tag matched and nothing was
                // removed.
                customTag();
                return false;
            }
        });
    }

    /**
     * Stand-alone demo that deletes every non-digit: "love23next234csdn3423javaeye" prints
     * "232343423".
     */
    public static void main(String[] args) {
        String a = "love23next234csdn3423javaeye";
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(a);
        System.out.println(m.replaceAll("").trim());
    }

    /**
     * false makes the field read-only by removing focus and clicks; true restores all three.
     */
    private void editTextable(EditText mEditText, boolean isbool) {
        if (isbool == false) {
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setClickable(false);
        } else {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setClickable(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Resets the shared price tile index to 0, the 1 tile, so the next special price grid
        // starts from that tile.
        super.onPause();
        // The tag list selection is cleared whenever the screen pauses.
        XuanZeQuanziHelper.getXuanZeQuanziHelper().setNumber(0);
    }


    /**
     * Success and back navigation both report result code 203 to the opening screen.
     */
    private void finishForResult() {
        setResult(203);
        finish();
    }

    /**
     * Replaces the default back behavior, so leaving without saving also returns result code 203.
     */
    @Override
    public void onBackPressed() {
        finishForResult();
    }
}
