/*
 * Collects the details for publishing a set of already chosen images, then sends them to the
 * server in one upload request. The image list, the publish type (addType) and a type id arrive as
 * intent extras in onCreate. They are read before initView and initData because the action bar,
 * tvSale and setLayout all use addType. initData loads the sort list asynchronously; the chosen
 * sort then loads its labels, and the checked labels are gathered in sb and labelTag. On confirm,
 * the fields are checked and the photo ids are joined with commas. One of five add methods then
 * calls UploadGroupFReq, and on success the screen broadcasts and finishes.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AddImageToAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.bean.LabelBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomGridView;
import com.braletec.utils.UIutil.CustomRadioButton;
import com.braletec.utils.UIutil.MutilRadioGroup;
import com.braletec.utils.UIutil.WordWrapView;
import com.braletec.utils.UIutil.WordWrapViewForTags;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * View clicks registered with setOnClickListener(this) arrive in onClick, which passes each one to
 * the base class handler before switching on the view id.
 */
public class AddImageToActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText image_name;
    private EditText photo_info;
    private String imageName;
    private String photoInfo;
    private CustomGridView grid_select_image;
    /**
     * Request code used when launching EditUploadImageActivity; onActivityResult only accepts a
     * result carrying this code together with RESULT_OK.
     */
    private final int ADDIMAGE_RESULTCODE = 10000;
    private AddImageToAdapter selectAdapter;
    /**
     * Parsed from the login preference in onCreate. Every upload call passes getPpuId of the first
     * entry, so the list must be non-empty by the time the user submits.
     */
    public List<LoginInfoDate> userInfos;
    /**
     * Overwritten in onCreate by the "add_type" extra. The switch statements in setLayout and
     * confireAddTo need it non-null, and only the five literal values there select a layout or an
     * upload method.
     */
    private String addType = "";
    private EmptyLayout emptyLayout;
    private EmptyLayout labelEmptyLayout;
    private WordWrapView image_sort_view;
    private WordWrapViewForTags image_label_view;
    ImageView img_line;
    ImageView jiantou;
    private LinearLayout sort_layout;
    /**
     * 图片分类
     */
    private TextView imageSortTextView;
    /**
     * 图片所选择的标签
     */
    private TextView user_biaoqian;

    /**
     * 类型id
     */
    private String typeId = "";
    /**
     * The next six layouts are the form sections that setLayout shows or hides according to
     * addType.
     */
    private LinearLayout llPingjia;
    private LinearLayout llTejia;
    private LinearLayout llJingjia;
    private LinearLayout llWuchang;
    private LinearLayout llPower;
    private LinearLayout ll_sale;

    /**
     * Images shown in the grid and uploaded on submit. It is filled from the intent in onCreate
     * and replaced as a whole in onActivityResult.
     */
    private List<AllLibraryBean.AllLibrary> selectedImgs = new ArrayList<>();
    private DatePickerDialog startTimePickerDialog;
    private DatePickerDialog endTimePickerDialog;
    private EditText et_price;
    private EditText et_add_price;
    private EditText et_low_price;
    private TextView tvSale;
    private EditText et_power_once;

    private RadioButton rb_p_one;
    private RadioButton rb_p_two;
    private RadioButton rb_p_three;
    private RadioButton rb_p_four;

    /**
     * These five values are read from their fields or TextViews at the start of confireAddTo, so
     * they always hold the latest input when an add method runs.
     */
    private String mPrice;
    private String mLowPrice;
    private String mAddPrice;
    private String startTime;
    private String endTime;


    /**
     * 保存发布的图片id
     */
    String ids = "";
    private RadioButton rb_usepower;
    private LinearLayout ll_power_once;
    /**
     * 版次控制
     */
    String powerOnce = "1";
    /**
     * 发布方式编号
     */
    private String phShowType = "0";
    /**
     * Its listener sets powerTag: "3" for rb_usepower, "2" for rb_versionpower and "1" for any
     * other button.
     */
    private MutilRadioGroup rgPower;
    /**
     * 使用权限
     */
    private String powerTag = "3";
    /**
     * 标签
     */
    private String labelTag;
    /**
     * 所选的图片的分类tag
     */
    private String radioButtonTag;

    /**
     * Each successful sort response appends to this list rather than replacing it.
     */
    private List<ImageSort> sortList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private RelativeLayout rl_applyaction_starttime;
    private TextView tv_applyaction_starttime;
    private RelativeLayout rl_applyaction_endtime;
    private TextView tv_applyaction_endtime;

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the bitmap memory
     * of grid thumbnails. The images get a 15 radius, a fade-in, a height of 300 and a loading
     * drawable.
     */
    ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setRadius(15)
            .setFadeIn(true).setSize(0, 300).setLoadingDrawableId(R.drawable.lodings).build();
    //所选的图片标签
    private StringBuffer sb;
    //删除标签时取消保存在sb中的
    String s;

    /**
     * Binds the price and edition fields and builds one DatePickerDialog per time row. Each dialog
     * is given the TextView it writes into, and confireAddTo later reads the chosen times back
     * from those TextViews.
     */
    private void initV() {
        et_power_once = (EditText) findViewById(R.id.et_power_once);
        rb_usepower = (RadioButton) findViewById(R.id.rb_usepower);

        et_price = (EditText) findViewById(R.id.et_price);
        et_low_price = (EditText) findViewById(R.id.et_low_price);
        et_add_price = (EditText) findViewById(R.id.et_add_price);

        rl_applyaction_starttime = (RelativeLayout) findViewById(R.id.rl_applyaction_starttime);
        rl_applyaction_endtime = (RelativeLayout) findViewById(R.id.rl_applyaction_endtime);
        tv_applyaction_starttime = (TextView) findViewById(R.id.tv_applyaction_starttime);
        tv_applyaction_endtime = (TextView) findViewById(R.id.tv_applyaction_endtime);
        startTimePickerDialog = new DatePickerDialog(this, tv_applyaction_starttime);
        endTimePickerDialog = new DatePickerDialog(this, tv_applyaction_endtime);
        // Both time rows route through onClick, which opens the matching picker.
        rl_applyaction_starttime.setOnClickListener(this);
        rl_applyaction_endtime.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_to);
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        // The stored login string is parsed into the user list; a missing preference yields null
        // passed to String2SceneList.
        userInfos = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        addType = getIntent().getStringExtra("add_type");
        typeId = getIntent().getStringExtra("type_id");
        TLog.log("sss" + addType + " " + typeId);
        // The LOCAL_IMAGE_URL extra must be present, because addAll on a null list throws
        // NullPointerException.
        selectedImgs.addAll((List<AllLibraryBean.AllLibrary>) getIntent().getSerializableExtra(Contacts.LOCAL_IMAGE_URL));
        // initView binds the views that initData then wires up, so the order of the two calls
        // matters.
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        // initActionBarData sets the title from addType, which onCreate has already read.
        initActionBarData();
        grid_select_image = (CustomGridView) findViewById(R.id.grid_select_image);
        image_name = (EditText) findViewById(R.id.image_name);
        photo_info = (EditText) findViewById(R.id.photo_info);
        img_line = (ImageView) findViewById(R.id.img_line);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        ll_power_once = (LinearLayout) findViewById(R.id.ll_power_once);
        rgPower = (MutilRadioGroup) findViewById(R.id.rg_power);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        labelEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout_label);
        sort_layout = (LinearLayout) findViewById(R.id.sort_layout);
        image_sort_view = (WordWrapView) findViewById(R.id.image_sort_view);
        image_label_view = (WordWrapViewForTags) findViewById(R.id.image_label_view);
        imageSortTextView = (TextView) findViewById(R.id.image_sort);
        user_biaoqian = (TextView) findViewById(R.id.user_biaoqian);
        llPingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        llTejia = (LinearLayout) findViewById(R.id.ll_tejia);
        llJingjia = (LinearLayout) findViewById(R.id.ll_jing_jia);
        llWuchang = (LinearLayout) findViewById(R.id.ll_wuchang);
        llPower = (LinearLayout) findViewById(R.id.ll_power);
        ll_sale = (LinearLayout) findViewById(R.id.ll_sale);
        rb_p_one = (RadioButton) findViewById(R.id.rb_p_one);
        rb_p_two = (RadioButton) findViewById(R.id.rb_p_two);
        rb_p_three = (RadioButton) findViewById(R.id.rb_p_three);
        rb_p_four = (RadioButton) findViewById(R.id.rb_p_four);

        tvSale = (TextView) findViewById(R.id.tv_sale);
        // Shows the publish type received from the intent.
        tvSale.setText(addType);
        // initV binds the remaining price and time views; confireAddTo depends on all of them
        // being set.
        initV();

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter receives the same list object as selectedImgs, so removing from the field
        // inside the delete callback is what the grid shows after notifyDataSetChanged.
        selectAdapter = new AddImageToAdapter(selectedImgs, AddImageToActivity.this, options);
        selectAdapter.setOnClickDeleteListener(new OnClickInterface() {
            @Override
            public void onClick(int position, View view) {
                // The position comes from the adapter, and it indexes selectedImgs directly.
                selectedImgs.remove(position);
                selectAdapter.notifyDataSetChanged();

            }
        });
        //加号
        selectAdapter.setOnClickAddListener(new OnClickInterface() {
            @Override
            public void onClick(int position, View view) {
                showshortToast("添加图片");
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

        // Starts the asynchronous sort request; imageSortCallback builds the sort buttons when the
        // response arrives.
        getSortlist();
        sort_layout.setOnClickListener(this);

        rgPower.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_usepower:
                        powerTag = "3";
                        // The per-edition row is shown again only when addType is neither "无偿" nor
                        // "竞价", the two types whose layouts hide it.
                        if (!addType.equals("无偿") && !addType.equals("竞价") && !addType.equals("竞价")) {
                            ll_power_once.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rb_versionpower: {
                            powerTag = "2";
                            ll_power_once.setVisibility(View.GONE);
                        break;
                    }
                    default:
                        powerTag = "1";
                        break;
                }
            }
        });
        // Runs last, so the visibility set by the layout methods is the starting state before any
        // radio change.
        setLayout();

    }

    /**
     * 设置发布图片的分类
     */
    private void setImageSortView(List<ImageSort> mImageSorts) {

        if (mImageSorts != null) {
            //动态添加分类
            for (int i = 0; i < mImageSorts.size(); i++) {
                CustomRadioButton radioButto = new CustomRadioButton(this);
                // The group listener looks the button up with findViewById(checkedId), so these
                // ids are the small integers 0 to n-1; label check boxes use ids from 1000 upward.
                radioButto.setId(i);
                //取消单选按钮前的小圆圈
                radioButto.setButtonDrawable(R.drawable.white);
                radioButto.setText(mImageSorts.get(i).getPptTypeName());
                radioButto.setTag(mImageSorts.get(i).getPptTypeId());
                radioButto.setTextSize(18);
                // Matches the one-based position against the typeId extra. For example, typeId "2"
                // checks the button with id 1, which is the second sort.
                if (("" + (radioButto.getId() + 1)).equals("" + typeId)) {
                    radioButto.setChecked(true);
                }

                //设置选择按钮的颜色
                ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.color_radiobutton);
                if (csl != null) {
                    radioButto.setTextColor(csl);
                }
                image_sort_view.addView(radioButto);
                // A button whose tag equals "纪实" is also checked here, in addition to any match
                // with typeId.
                if (radioButto.getTag().equals("纪实")) {
                    radioButto.setChecked(true);
                }
                //获取单选按钮所在radiogroup中的id
                if (radioButto.isChecked()) {
                    String radioButtonLabel = radioButto.getText().toString().trim();
                    // The label text is cleared because any labels chosen earlier belonged to
                    // another sort.
                    user_biaoqian.setText("");
                    user_biaoqian.setHint("请选择标签");
                    radioButtonTag = new String("" + radioButto.getTag());

                    imageSortTextView.setText(radioButtonLabel);
                    getLabelData();

                }
            }

            image_sort_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The id is read back from the group and then resolved through the activity's
                    // findViewById to reach the button's text and tag.
                    int radioButtonId = group.getCheckedRadioButtonId();
                    //根据id获取所在的radiobutton
                    CustomRadioButton rb = (CustomRadioButton) findViewById(radioButtonId);
                    String radioButtonLabel = rb.getText().toString().trim();
                    user_biaoqian.setText("");
                    user_biaoqian.setHint("请选择标签");
                    // A new sort reloads the labels and setImageLabelView starts a fresh sb, so
                    // the count restarts at zero to match. labelTag is cleared as well, so submit
                    // needs a label chosen for the new sort.
                    mylabelCount = 0;
                    labelTag = null;
                    radioButtonTag = new String("" + rb.getTag());
                    imageSortTextView.setText(radioButtonLabel);
                    getLabelData();
                }
            });
        }
    }

    /**
     * Number of label tags currently held in sb; the check box listener keeps it at no more than
     * 8.
     */
    int mylabelCount = 0;

    /**
     * Rebuilds the label check boxes from scratch for the current sort and starts a new sb. The
     * listener appends or removes "tag," in sb and then derives labelTag from it.
     */
    private void setImageLabelView(List<String> labels) {
        image_label_view.removeAllViews();
        //存放多个所选标签
        sb = new StringBuffer();

        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                // The offset of 1000 keeps label ids clear of the sort button ids 0 to n-1 for any
                // list of fewer than 1000 sorts.
                checkBox.setId(i + 1000);
                //取消单选按钮前的小圆圈
                checkBox.setButtonDrawable(R.drawable.white);
                checkBox.setText(labels.get(i));
                checkBox.setTag(labels.get(i));
                checkBox.setTextSize(18);

                ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.color_radiobutton);
                if (csl != null) {
                    checkBox.setTextColor(csl);
                }
                image_label_view.addView(checkBox);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The count is checked before adding, so 8 labels are allowed and the
                            // 9th is refused. That 9th box is unchecked with this listener detached,
                            // so the removal branch does not run for it.
                            if (mylabelCount > 7) {
                                showshortToast("最多添加8个标签");
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(false);
                                checkBox.setOnCheckedChangeListener(this);
                                return;
                            }
                            TLog.log("" + checkBox.getTag());
                            // A tag whose text already appears in sb is not appended again, and
                            // the count rises only when an append happens.
                            if (!sb.toString().contains("" + checkBox.getTag())) {
                                sb.append(checkBox.getTag() + ",");
                                ++mylabelCount;
                                user_biaoqian.setText(sb.toString());

                            }

                        } else {
                            // Removes "tag," from the text. For example, sb "A,B," with A
                            // unchecked becomes "B,", which is then written back into sb.
                            user_biaoqian.setText(sb.toString().replace(checkBox.getTag() + ",", ""));
                            s = sb.toString().replace(checkBox.getTag() + ",", "");
                            --mylabelCount;
                            sb.delete(0, sb.length());
                            sb.append(s);
                        }
                        // When the last label is removed, sb becomes empty and labelTag is cleared,
                        // so submit asks for a label again.
                        if (sb.length() != 0) {
                            // Drops the trailing comma, so sb "A,B," gives labelTag "A,B".
                            labelTag = sb.toString().substring(0, sb.toString().length() - 1);
                        } else {
                            labelTag = null;
                        }

                    }
                });


            }

        }
    }

    /**
     * Handles the label response. On success it replaces labelList and rebuilds the check boxes,
     * or sets an empty state when the list is empty. On failure or a network error it sets error
     * type 1 and shows a toast.
     */
    private Callback.CacheCallback labelCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            LabelBean labelBean = gson.fromJson(result, LabelBean.class);
            if (labelBean.isSuccess()) {
                try {
                    // Clearing first keeps labels from the previous sort out of the new view.
                    labelList.clear();
                    labelList.addAll(labelBean.getData());
                    if (labelList.size() != 0) {
                        labelEmptyLayout.setErrorType(-1);
                        TLog.log("....  " + labelList.size());
                        setImageLabelView(labelList);
                    } else {
                        if (image_label_view.getVisibility() == View.GONE) {
                            labelEmptyLayout.setVisibility(View.GONE);
                        } else {
                            labelEmptyLayout.setErrorType(3);
                        }
                    }


                } catch (Exception e) {
                    TLog.log(e.getMessage() + "-------" + e.toString());
                }

            } else {
                labelEmptyLayout.setErrorType(1);
                showshortToast(labelBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            labelEmptyLayout.setErrorType(1);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * 根据图片的分类获得标签
     */

    private void getLabelData() {
        if (StringUtils.isEmpty(radioButtonTag)) {
            showshortToast("请选择分类");
        } else {
            if (labelList.size() == 0) {
                labelEmptyLayout.setErrorType(2);

            }
            xUtilsParams.LabelListReq(labelCallback, radioButtonTag);

        }
    }

    /**
     * 获取分类
     */
    private void getSortlist() {
        if (image_sort_view.getVisibility() == View.VISIBLE) {
            if (sortList.size() == 0) {
                emptyLayout.setErrorType(2);
            }
        }
        xUtilsParams.GetSortReq(imageSortCallback);
    }

    /**
     * Parses the sort response and builds the radio buttons. The empty state is set according to
     * whether the list is empty and whether the sort view is currently shown.
     */
    private Callback.CacheCallback imageSortCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            logi(result + "----------" + " 图片类型列表");
            Gson gson = new Gson();
            try {
                ImageSortList imageSortList = gson.fromJson(result, ImageSortList.class);
                sortList.addAll(imageSortList.getData());
                if (imageSortList.isSuccess()) {
                    // This checks the accumulated sortList, which already includes the data just
                    // appended above.
                    if (sortList.size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyLayout.setErrorType(4);
                        //默认的标签为纪实
                        setImageSortView(sortList);

                    } else {
                        if (image_sort_view.getVisibility() == View.GONE) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setErrorType(3);
                        }
                    }


                } else {
                    if (image_sort_view.getVisibility() == View.VISIBLE) {
                        emptyLayout.setErrorType(1);
                    }
                    showshortToast(imageSortList.getMsg());
                }

            } catch (Exception e) {
                logi("解析异常" + e.toString() + e.getMessage());
                // A parse failure only hides the base dialog. No empty state is shown.
                dialog.hide();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The base handling runs first; this handler then adds a timeout toast and an error
            // state when the sort view is open.
            super.onError(ex, isOnCallback);
            showshortToast("连接服务器超时");
            if (image_sort_view.getVisibility() == View.VISIBLE) {
                emptyLayout.setErrorType(1);
            }
        }
    };

    /**
     * Maps addType to the phShowType code sent with the upload ("01" to "05") and to the matching
     * section layout. Any other value keeps phShowType at "0" and uses the display layout.
     */
    private void setLayout() {
        switch (addType) {
            case "展示":
                phShowType = "01";
                setLlZhanshiLayout();
                break;
            case "平价":
                phShowType = "02";
                setLlPingjiaLayout();
                break;
            case "特价":
                phShowType = "03";
                setLlTejiaLayout();
                break;
            case "竞价":
                phShowType = "04";
                setLlJingjiaLayout();
                break;
            case "无偿":
                phShowType = "05";
                setLlWuchangLayout();
                break;
            default:
                setLlZhanshiLayout();
                break;
        }
    }

    /**
     * Display type: every price, sale and usage section is hidden.
     */
    private void setLlZhanshiLayout() {
        llPower.setVisibility(View.GONE);
        ll_sale.setVisibility(View.GONE);
        llTejia.setVisibility(View.GONE);
        llPingjia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);
        llWuchang.setVisibility(View.GONE);

    }

    /**
     * Only the 平价 section is visible among the price sections, together with the usage and sale
     * rows.
     */
    private void setLlPingjiaLayout() {
        llPower.setVisibility(View.VISIBLE);
        ll_sale.setVisibility(View.VISIBLE);
        llTejia.setVisibility(View.GONE);
        llPingjia.setVisibility(View.VISIBLE);
        llJingjia.setVisibility(View.GONE);
        llWuchang.setVisibility(View.GONE);
    }

    /**
     * Same as the 平价 layout, except that the 特价 section replaces the 平价 section.
     */
    private void setLlTejiaLayout() {
        llPower.setVisibility(View.VISIBLE);
        ll_sale.setVisibility(View.VISIBLE);
        llTejia.setVisibility(View.VISIBLE);
        llPingjia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);
        llWuchang.setVisibility(View.GONE);
    }

    /**
     * Bidding shows its own section and also hides the per-edition row, which the usage radio
     * listener keeps hidden for this type.
     */
    private void setLlJingjiaLayout() {
        llPower.setVisibility(View.VISIBLE);
        ll_sale.setVisibility(View.VISIBLE);
        llTejia.setVisibility(View.GONE);
        llPingjia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.VISIBLE);
        llWuchang.setVisibility(View.GONE);
        ll_power_once.setVisibility(View.GONE);
    }

    /**
     * This type hides the usage rights entirely, which matches addWuchang sending a fixed powerTag
     * and edition count.
     */
    private void setLlWuchangLayout() {
        ll_power_once.setVisibility(View.GONE);
        llPower.setVisibility(View.GONE);
        ll_sale.setVisibility(View.VISIBLE);
        llTejia.setVisibility(View.GONE);
        llPingjia.setVisibility(View.GONE);
        llJingjia.setVisibility(View.GONE);
        llWuchang.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Left action bar text cancels; the right text submits through confireAddTo.
            case R.id.actionbar_left_text:
                finish();
                break;
            case R.id.actionbar_right_text:
                confireAddTo();
                break;
            case R.id.sort_layout:
                // Toggles the sort list open or closed, swapping the arrow icon and showing or
                // hiding the divider line.
                if (image_sort_view.getVisibility() == View.VISIBLE) {
                    image_sort_view.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    jiantou.setImageResource(R.drawable.geren_jiantou_android);
                    img_line.setVisibility(View.GONE);
                } else {
                    image_sort_view.setVisibility(View.VISIBLE);
                    img_line.setVisibility(View.VISIBLE);
                    // When no sorts have been loaded, opening the list shows error type 3 instead
                    // of an empty area.
                    if (sortList.size() == 0) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    jiantou.setImageResource(R.drawable.xia_jiantou_android);
                }
                break;
            case R.id.rl_applyaction_starttime:
                startTimePickerDialog.showDatePickerDialog();
                break;
            case R.id.rl_applyaction_endtime:
                endTimePickerDialog.showDatePickerDialog();

                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    /**
     * Replaces selectedImgs with the "finish" extra and rebuilds the adapter. The listeners read
     * the field, so deletes and adds act on the new list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == ADDIMAGE_RESULTCODE && resultCode == RESULT_OK) {
                selectedImgs = (List<AllLibraryBean.AllLibrary>) data.getSerializableExtra("finish");
                selectAdapter = new AddImageToAdapter(selectedImgs, AddImageToActivity.this, options);
                selectAdapter.setOnClickDeleteListener(new OnClickInterface() {
                    @Override
                    public void onClick(int position, View view) {
                        selectedImgs.remove(position);
                        selectAdapter.notifyDataSetChanged();
                    }
                });
                selectAdapter.setOnClickAddListener(new OnClickInterface() {
                    @Override
                    public void onClick(int position, View view) {
                        showshortToast("添加图片");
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
     * Reads every input, then checks in order that images exist, a name is entered, a sort is
     * chosen and at least one label is chosen; only the first failure shows a toast. It then joins
     * the photo ids and dispatches on addType.
     */
    private void confireAddTo() {
        powerOnce = et_power_once.getText().toString().trim();
        mPrice = et_price.getText().toString().trim();
        imageName = image_name.getText().toString().trim();
        photoInfo = photo_info.getText().toString().trim();
        mLowPrice = et_low_price.getText().toString().trim();
        mAddPrice = et_add_price.getText().toString().trim();
        startTime = tv_applyaction_starttime.getText().toString().trim();
        endTime = tv_applyaction_endtime.getText().toString().trim();

        if (selectedImgs == null) {
            showshortToast("还没选择图片");
        } else if (selectedImgs.size() == 0) {
            showshortToast("还没选择图片");

        } else if (StringUtils.isEmpty(imageName)) {
            showshortToast("请输入图片名称");

        } else if (StringUtils.isEmpty(radioButtonTag)) {
            showshortToast("请选择分类");

        } else if (StringUtils.isEmpty(labelTag)) {
            showshortToast("请选择标签");

        } else {
            ids = "";
            // The photo ids are joined without a trailing comma. For example, ids 11, 12 and 13
            // give "11,12,13".
            for (int i = 0; i < selectedImgs.size(); i++) {
                if (i == selectedImgs.size() - 1) {
                    ids += selectedImgs.get(i).getPhId();
                } else {
                    ids += selectedImgs.get(i).getPhId() + ",";
                }
            }
            switch (addType) {
                case "展示":
                    addZhanshi();
                    break;
                case "平价":
                    addPingjia();
                    break;
                case "特价":
                    addTejia();
                    break;
                case "竞价":
                    addJingjia();
                    break;
                case "无偿":
                    addWuchang();
                    break;
                // Any other addType sends nothing, even though all the checks passed.
                default:
                    break;
            }

        }

    }

    /**
     * Returns true, after a toast, only when the edition count is empty, the usage right is chosen
     * and the type is not "竞价". When the count is empty and usage is not chosen, it is set to "1".
     * When it is empty, usage is chosen and the type is "竞价", it stays empty and the method
     * returns false.
     */
    private boolean isEmptyPowerOnce() {
        if (StringUtils.isEmpty(powerOnce)) {
            if (rb_usepower.isChecked()) {
                if(!addType.equals("竞价")){
                    showshortToast("请输入版次");
                    return true;
                }
            } else {
                powerOnce = "1";
            }
        }

        return false;
    }

    /**
     * A checked preset overrides the typed price, and each later check overrides an earlier one,
     * in the order 1, 5, 10, 30. Without any preset checked, the typed value must be non-empty.
     */
    private boolean isEmptyPrice() {
        if (rb_p_one.isChecked()) {
            mPrice="1";
        }
        if (rb_p_two.isChecked()) {
            mPrice="5";
        }
         if (rb_p_three.isChecked()) {
            mPrice="10";
        }
         if (rb_p_four.isChecked()) {
            mPrice="30";
        }
        if (StringUtils.isEmpty(mPrice)) {
            showshortToast("请输入价格");
            return true;
        }
        return false;
    }

    private boolean isEmptyLowPrice() {
        if (StringUtils.isEmpty(mLowPrice)) {
            showshortToast("请输入底价");
            return true;
        }

        return false;
    }

    private boolean isEmptyAddPrice() {
        // The exact string "0" is refused as an increment, just as an empty field is.
        if (StringUtils.isEmpty(mAddPrice) || mAddPrice.equals("0")) {
            showshortToast("请输入加价幅度");
            return true;
        }

        return false;
    }

    private boolean isEmptyStratTime() {
        if (StringUtils.isEmpty(startTime)) {
            showshortToast("请选择开始时间");
            return true;
        }
        return false;
    }

    private boolean isEmptyEndTime() {
        if (StringUtils.isEmpty(endTime)) {
            showshortToast("请选择结束时间");
            return true;
        }
        return false;
    }

    /**
     * Sends without any further checks, with powerTag fixed at "1"; the price and time values are
     * passed as they were read.
     */
    private void addZhanshi() {
        showWaitDialog();
        xUtilsParams.UploadGroupFReq(mAddToCallback, ids, userInfos.get(0).getPpuId(), phShowType, "1",
                imageName, photoInfo, radioButtonTag, labelTag, mPrice, mLowPrice, mAddPrice, startTime, endTime, powerOnce);
    }

    private void addPingjia() {
        if (!isEmptyPowerOnce()) {
            showWaitDialog();
            xUtilsParams.UploadGroupFReq(mAddToCallback, ids, userInfos.get(0).getPpuId(), phShowType, powerTag,
                    imageName, photoInfo, radioButtonTag, labelTag, mPrice, mLowPrice, mAddPrice, startTime, endTime, powerOnce);
        }
    }

    private void addTejia() {
        // The && short-circuits, so the price is checked only after the edition count passes, and
        // only the first failing check shows a toast.
        if (!isEmptyPowerOnce() && !isEmptyPrice()) {
            showWaitDialog();
            xUtilsParams.UploadGroupFReq(mAddToCallback, ids, userInfos.get(0).getPpuId(), phShowType, powerTag,
                    imageName, photoInfo, radioButtonTag, labelTag, mPrice, mLowPrice, mAddPrice, startTime, endTime, powerOnce);
        }
    }

    private void addJingjia() {
        // Checks the low price, increment, edition count, start time and end time in that order,
        // then requires DatePickerDialog.TimeMaxMin(startTime, endTime) to return false.
        // isEmptyPrice is not called, so mPrice is the typed value.
        if (!isEmptyLowPrice() && !isEmptyAddPrice() && !isEmptyPowerOnce() && !isEmptyStratTime()
                && !isEmptyEndTime() && !DatePickerDialog.TimeMaxMin(startTime, endTime) ) {
            showWaitDialog();
            xUtilsParams.UploadGroupFReq(mAddToCallback, ids, userInfos.get(0).getPpuId(), phShowType, powerTag,
                    imageName, photoInfo, radioButtonTag, labelTag, mPrice, mLowPrice, mAddPrice, startTime, endTime, powerOnce);
        }
    }

    /**
     * Sends with powerTag fixed at "1" and an edition count of "0", whatever the hidden fields
     * hold.
     */
    private void addWuchang() {
        showWaitDialog();
        xUtilsParams.UploadGroupFReq(mAddToCallback, ids, userInfos.get(0).getPpuId(), phShowType, "1",
                imageName, photoInfo, radioButtonTag, labelTag, mPrice, mLowPrice, mAddPrice, startTime, endTime,"0");
    }


    /**
     * On success it dismisses the wait dialog, sends the CANCEL_EDIT and "upload_finish"
     * broadcasts and closes the screen. Otherwise it shows the server's "msg" field or a
     * connection error.
     */
    private Callback.CacheCallback mAddToCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");

            if (isSuccess) {
                hideWaitDialog();
                showshortToast("发布完成");
                Intent intent = new Intent();
                intent.setAction(Contacts.CANCEL_EDIT);
                sendBroadcast(intent);
                Intent intent2 = new Intent();
                intent2.setAction("upload_finish");
                sendBroadcast(intent2);
                finish();
            } else {
                hideWaitDialog();
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            hideWaitDialog();
            showshortToast(R.string.error_canno_connect_server);
        }
    };


    /**
     * Hides the first two action bar items, shows the last three, titles the bar with addType and
     * routes both text buttons to onClick.
     */
    private void initActionBarData() {
        setActionbarIsVisible(View.GONE, View.GONE,
                View.VISIBLE, View.VISIBLE, View.VISIBLE);
        actionbar_left_text.setText("取消");
        actionbar_right_text.setText("确定");
        actionbar_center_text.setText(addType);
        actionbar_right_text.setOnClickListener(this);
        actionbar_left_text.setOnClickListener(this);

    }

    /**
     * Created on first use. hideWaitDialog sets it back to null, so each show after a hide builds
     * a new dialog.
     */
    private WaitDialog _waitDialog;
    /**
     * While this is false, showWaitDialog returns null and hideWaitDialog does nothing.
     */
    protected boolean _isVisible = true;

    public WaitDialog showWaitDialog() {
        return showWaitDialog("正在发布...");
    }

    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Reuses an existing dialog and only updates its message; when DialogHelper returns null, the
     * null is returned without showing anything.
     */
    public WaitDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            return _waitDialog;
        }
        return null;
    }

    /**
     * An exception from dismiss is printed, and the field then keeps the old dialog.
     */
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
