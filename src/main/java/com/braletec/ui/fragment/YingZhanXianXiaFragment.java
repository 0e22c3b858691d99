/*
 * Collects an application for an offline exhibition or activity: a cover image, a title, start,
 * end and deadline times, a fee choice, a participant count, an address, and an ordered list of
 * image and text blocks that the user can add, delete, or reorder by long-press drag. Images are
 * picked from the camera or gallery through a bottom sheet. A cover image is cropped before it is
 * uploaded; a block image is uploaded as it is. The server id that comes back is stored as the
 * view's plain tag. Before the sheet opens, isCover and currentImageView are set, and they are
 * read when the picked image returns. On submit, applyDownLineYingZhan joins the block tags and
 * the cover tag into one content string and validates the fields in order. A personal applicant
 * then passes a server profile check before the request is sent; an organization's request is sent
 * directly.
 */
package com.braletec.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionSbean;
import com.braletec.bean.ImageResultBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.photo.image.DefaultCallback;
import com.braletec.photo.image.EasyImage;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.ui.activity.Login_xieyi_activity;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.PerfectActionActivity;
import com.braletec.ui.adapter.XianXiaAdapter;
import com.braletec.utils.CropUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.dialog.DatePickerDialog;
import com.braletec.widget.dialog.WaitDialog;
import com.braletec.widget.scalerecycleview.OnRecyclerItemClickListener;
import com.braletec.widget.wheel.DeadlinePickerDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 申请线下影展界面
 */

public class YingZhanXianXiaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. initView runs every findViewById on it, so it must be assigned
     * before initView is called.
     */
    View view;
    TextView xieYiTextView, shijianlianjieTextView, photoTextView, cameraTextView, cancelTextView;
    TextView gerenTextView, jigouTextView, starttimeTextView, endtimeTextView, deadLineTextView, baoMingMoneyTextView;
    TextView tongYiTextView, fengmianTextView, addTextView;
    EditText titleEditText, infoEditText, joinPersonCountEditText, baoMingMoneyEditText, actionAddressEditText;
    LinearLayout jigou_or_gerem_ll, time_ll, addImagell, addTextll, deleteAllll, deadline_ll;
    ImageView checkImageView, coverImageView, isHaveBaomingImageView;
    /**
     * Image and text blocks in display order. Drag swaps entries here, the delete and clear
     * actions remove entries, and submit walks this list to build the content string.
     */
    List<View> viewList;
    private SwipeMenuRecyclerView recyclerView;
    private DatePickerDialog startTimeDia;
    private DeadlinePickerDialog deadlineTimeDia;
    XianXiaAdapter xianXiaAdapter;
    private CustomBottomSheet mCustomBottomSheet;
    /**
     * One shared request helper used for the image uploads, the profile check and the final
     * application.
     */
    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
    private WaitDialog mWaitDialog;
    String photoes = "";
    String address, title, contactString, joinPersonCount, joinPrice, level;
    /**
     * ReturnIamgeid holds the id from the latest block-image upload. endTime starts empty because
     * initView hands it to the first deadline dialog before any end time exists.
     */
    String startTime, ReturnIamgeid, endTime = "";
    /**
     * Defaults to "2", which selects the exhibition wording. onCreateView overwrites it with the
     * "type" argument converted to a string.
     */
    String deadLine = "", aType = "2";
    File file;
    /**
     * Decides what happens to a returned image: true sends it to cropping and the cover upload,
     * false displays it in currentImageView and uploads it as a content block.
     */
    boolean isCover;
    int index = 0;
    /**
     * Static and shared. Submit converts each index of this list into a File for fileList.
     */
    public static List<LocalImageHelper.LocalFile> checkedImages = new ArrayList<>();
    public List<File> fileList;
    /**
     * Target of the next picked image: coverImageView for the cover, or a freshly created
     * ImageView for a new block.
     */
    ImageView currentImageView;
    boolean isJiGou = true;//true机构 false个人
    /**
     * Agreement checkbox state; submit stops with a toast until it is true.
     */
    boolean isTongYiFlag;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated first because initView looks every widget up through this view.
        view = inflater.inflate(R.layout.yingzhan_xianxia, container, false);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key. The argument therefore becomes "0" in
            // that case, which takes the activity branch rather than the exhibition one; for
            // example 2 becomes "2".
            aType = getArguments().getInt("type") + "";
        }
        // Lets the window resize when the keyboard opens, so the editors lower down the form can
        // stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView must run before initData, because initData uses recyclerView, which initView
        // finds.
        initView();
        initData();
        return view;
    }

    @Override
    public void initData() {
        // Starts with no blocks. Every later change edits this list and then calls a notify method
        // on the adapter.
        viewList = new ArrayList<>();
        xianXiaAdapter = new XianXiaAdapter(getActivity());
        xianXiaAdapter.setList(viewList);
        // Block clicks, including the delete buttons, are routed to this fragment's onClick, which
        // identifies them by view id.
        xianXiaAdapter.setOnClickListener(this);
        xianXiaAdapter.setShanChuOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(xianXiaAdapter);
        contactString = "";
        isTongYiFlag = false;

        // A long press on a block starts the drag by hand, because isLongPressDragEnabled returns
        // false below.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // mItemTouchHelper is assigned further down in this method. This listener only
                // fires on later user input, so the helper exists by then.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务
                Vibrator vib = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                // Short vibration as feedback that the drag has started.
                vib.vibrate(70);//震动70ms
            }
        });
        //设置拖拽
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //拖拽监听
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The dragged block is moved by adjacent swaps. For example, moving from 1 to 3
                // swaps (1,2) and then (2,3): the dragged item ends at 3 and the items that were
                // at 2 and 3 shift to 1 and 2.
                int formPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                if (formPosition < toPosition) {
                    //分别把中间的item之间的位置互换
                    for (int i = formPosition; i < toPosition; i++) {
                        Collections.swap(viewList, i, i + 1);
                    }
                } else {
                    for (int i = formPosition; i > toPosition; i--) {
                        Collections.swap(viewList, i, i - 1);
                    }
                }
                // Reports the same single move to the adapter, so the screen matches the reordered
                // list.
                xianXiaAdapter.notifyItemMoved(formPosition, toPosition);
                return true;
            }

            //返回可滑动的方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid layout would allow dragging in four directions. initData installs a
                // LinearLayoutManager, so only the up/down branch applies here.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//列表是网格布局才能上下左右拖动 禁止滑动，所以不需要
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下拖动
                    // A swipe flag of 0 disables swiping, which is why onSwiped does nothing.
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Turned off so that a drag starts only from onItemLongClick and is not started
                // twice.
                return false;
            }

            //选中监听
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // While a block is being dragged it is greyed and its control row is hidden.
                // clearView undoes both after the drop.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);//设置背景色
                    if (viewHolder instanceof XianXiaAdapter.MyViewHolderOne) {
                        ((XianXiaAdapter.MyViewHolderOne) viewHolder).ll_img.setVisibility(View.GONE);
                    } else if (viewHolder instanceof XianXiaAdapter.MyViewHolderTwo) {
                        ((XianXiaAdapter.MyViewHolderTwo) viewHolder).ll_edit.setVisibility(View.GONE);
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            //清除监听
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Resets the scale and background on drop so that a recycled view does not keep
                // the drag styling.
                viewHolder.itemView.setScaleY(1);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                if (viewHolder instanceof XianXiaAdapter.MyViewHolderOne) {
                    ((XianXiaAdapter.MyViewHolderOne) viewHolder).ll_img.setVisibility(View.VISIBLE);
                } else if (viewHolder instanceof XianXiaAdapter.MyViewHolderTwo) {
                    ((XianXiaAdapter.MyViewHolderTwo) viewHolder).ll_edit.setVisibility(View.VISIBLE);
                }
            }
        });
        // Attached only after the callback is fully built; until this call no drag can occur.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void initView() {
        coverImageView = (ImageView) view.findViewById(R.id.cover);
        coverImageView.setOnClickListener(this);
        fengmianTextView = (TextView) view.findViewById(R.id.aciton_fengmian);
        fengmianTextView.setOnClickListener(this);
        jigouTextView = (TextView) view.findViewById(R.id.jigou_textview);
        jigouTextView.setOnClickListener(this);
        gerenTextView = (TextView) view.findViewById(R.id.geren_textview);
        gerenTextView.setOnClickListener(this);
        starttimeTextView = (TextView) view.findViewById(R.id.tv_applyaction_starttime);
        starttimeTextView.setOnClickListener(this);
        endtimeTextView = (TextView) view.findViewById(R.id.tv_applyaction_endarttime);
        endtimeTextView.setOnClickListener(this);
        deadLineTextView = (TextView) view.findViewById(R.id.tv_applyaction_deadline);
        deadLineTextView.setOnClickListener(this);
        addTextView = (TextView) view.findViewById(R.id.addtab);
        addTextView.setOnClickListener(this);
        titleEditText = (EditText) view.findViewById(R.id.action_bname);
        titleEditText.setOnClickListener(this);
        infoEditText = (EditText) view.findViewById(R.id.info_edittext);
        infoEditText.setOnClickListener(this);
        baoMingMoneyEditText = (EditText) view.findViewById(R.id.et_baoming_money);
        baoMingMoneyEditText.setOnClickListener(this);
        joinPersonCountEditText = (EditText) view.findViewById(R.id.et_joinpersoncount);
        joinPersonCountEditText.setOnClickListener(this);
        actionAddressEditText = (EditText) view.findViewById(R.id.et_action_address);
        actionAddressEditText.setOnClickListener(this);
        jigou_or_gerem_ll = (LinearLayout) view.findViewById(R.id.jigou_or_geren_ll);
        jigou_or_gerem_ll.setOnClickListener(this);
        time_ll = (LinearLayout) view.findViewById(R.id.ll_applyaction_starttime);
        time_ll.setOnClickListener(this);
        tongYiTextView = (TextView) view.findViewById(R.id.tongyi_textview);
        tongYiTextView.setOnClickListener(this);
        xieYiTextView = (TextView) view.findViewById(R.id.xieyi_textview);
        xieYiTextView.setOnClickListener(this);
        checkImageView = (ImageView) view.findViewById(R.id.check_imageview);
        checkImageView.setOnClickListener(this);
        isHaveBaomingImageView = (ImageView) view.findViewById(R.id.is_have_baoming_imageview);
        isHaveBaomingImageView.setOnClickListener(this);
        // Placeholder dialogs. onClick rebuilds both with the current deadline or end time each
        // time one is opened.
        startTimeDia = new DatePickerDialog(getContext(), starttimeTextView, endtimeTextView, deadLine);
        deadlineTimeDia = new DeadlinePickerDialog(getContext(), deadLineTextView, deadLineTextView, endTime);
        // The bottom sheet holds the camera, gallery and cancel options; their views are looked up
        // through the sheet, not the fragment layout.
        mCustomBottomSheet = new CustomBottomSheet(getContext());
        mWaitDialog = new WaitDialog(getContext());
        shijianlianjieTextView = (TextView) view.findViewById(R.id.shijianlianjie_textview);
        ////////////////custom  bottonm sheet//////////////////////////
        cameraTextView = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        cameraTextView.setOnClickListener(this);
        photoTextView = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        photoTextView.setOnClickListener(this);
        cancelTextView = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
        /////////////////////////////////////////////////////////////////////
        baoMingMoneyTextView = (TextView) view.findViewById(R.id.baoming_money_textview);
        baoMingMoneyTextView.setOnClickListener(this);
        addImagell = (LinearLayout) view.findViewById(R.id.addImage_ll);
        addImagell.setOnClickListener(this);
        addTextll = (LinearLayout) view.findViewById(R.id.addText_ll);
        addTextll.setOnClickListener(this);
        deleteAllll = (LinearLayout) view.findViewById(R.id.delete_all_ll);
        deleteAllll.setOnClickListener(this);
        deadline_ll = (LinearLayout) view.findViewById(R.id.ll_applyaction_deadline);
        deadline_ll.setOnClickListener(this);
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.add_iamge_or_text_recyclerview);

        // The agreement link label is fixed text.
        xieYiTextView.setText("《摄库佣金分成说明》");
        //标题
        if (aType.equals("2")) {
            addTextView.setText("申办影展");
        } else {
            addTextView.setText("申办活动");
            Toast.makeText(getActivity(), "请填写活动标题", Toast.LENGTH_SHORT).show();
        }
        //结束时间改变
        endtimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (endtimeTextView.getText().length() > 0) {
                    shijianlianjieTextView.setVisibility(View.VISIBLE);
                } else {
                    shijianlianjieTextView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addtab://申请活动按钮
                applyDownLineYingZhan();
                break;
            case R.id.ll_applyaction_starttime:
            case R.id.tv_applyaction_starttime://选择开始时间
            case R.id.tv_applyaction_endarttime:
                // The deadline is read fresh on every click and passed into a new dialog, which
                // writes into both the start and end TextViews. Opening the picker is refused
                // while the deadline is still empty.
                deadLine = deadLineTextView.getText().toString();
                startTimeDia = new DatePickerDialog(getContext(), starttimeTextView, endtimeTextView, deadLine);
                if (deadLine.equals("")) {
                    Toast.makeText(getContext(), "请先选择报名截止日期", Toast.LENGTH_SHORT).show();
                } else {
                    startTimeDia.showDatePickerDialog();
                }
                break;
            case R.id.cover:
            case R.id.aciton_fengmian://选择封面图片
                // Marks this pick as the cover so the result goes through cropping rather than
                // being added as a block.
                isCover = true;
                currentImageView = coverImageView;
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.jigou_or_geren_ll:
            case R.id.jigou_textview://选择机构
            case R.id.geren_textview:
                // Any of the three ids flips the choice, so tapping the option that is already
                // selected also switches it. The selected side gets its selected shape and white
                // text; the other gets orange (255,102,0) text. isJiGou later maps to level "2" or
                // "1".
                if (isJiGou) {
                    jigouTextView.setBackgroundResource(R.drawable.jigou_shape);
                    jigouTextView.setTextColor(Color.rgb(255, 102, 0));
                    gerenTextView.setBackgroundResource(R.drawable.geren_selected_shape);
                    gerenTextView.setTextColor(Color.rgb(255, 255, 255));
                    isJiGou = isJiGou ? false : true;
                } else {
                    jigouTextView.setBackgroundResource(R.drawable.jigou_selected_shape);
                    jigouTextView.setTextColor(Color.rgb(255, 255, 255));
                    gerenTextView.setBackgroundResource(R.drawable.geren_shape);
                    gerenTextView.setTextColor(Color.rgb(255, 102, 0));
                    isJiGou = isJiGou ? false : true;
                }
                break;
            case R.id.addText_ll://点击添加文字段落
                // Appends an empty text block. Submit reads a text block's tag, not its getText
                // value, and skips the block if the tag is empty.
                final EditText editText = new EditText(getActivity());
                viewList.add(editText);
                xianXiaAdapter.notifyDataSetChanged();
                break;
            case R.id.addImage_ll://点击添加图片
                isCover = false;
                // The new ImageView is not added to viewList here; homeCallback adds it only after
                // its upload succeeds.
                ImageView imageView = new ImageView(getActivity());
                currentImageView = imageView;
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.delete_all_ll://清空整个布局内容
                // Removes every block but leaves the cover and the other form fields untouched.
                viewList.clear();
                xianXiaAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_photograph://弹出的照相机
                mCustomBottomSheet.dismiss();
                // The camera opens at once if permission is held; otherwise it opens after the
                // permission is granted. A refusal does nothing.
                int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 1);
                } else {
                    Nammu.askForPermission(this, Manifest.permission.CAMERA, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openCamera(getActivity(), 1);
                        }

                        @Override
                        public void permissionRefused() {
                        }});
                }
                break;
            case R.id.tv_picture://弹出到图片
                mCustomBottomSheet.dismiss();
                // The gallery is gated on the external storage write permission, in the same
                // pattern as the camera.
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openGallery(this, 0);
                } else {
                    Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openGallery(getActivity(), 0);
                        }

                        @Override
                        public void permissionRefused() {
                        }});
                }
                break;
            case R.id.tv_cancel://取消选择图片
                mCustomBottomSheet.dismiss();
                break;
            case R.id.is_have_baoming_imageview://判断是否需要报名费
                showPopupWindow(v);
                break;
            case R.id.ll_applyaction_deadline:
            case R.id.tv_applyaction_deadline:
                // Pads a short end time with seconds: any non-empty value under 17 characters,
                // such as a 16-character value, gets ":00" appended and becomes 19 characters
                // before it reaches the deadline dialog.
                endTime = endtimeTextView.getText().toString();
                if (!StringUtil.isEmpty(endTime) && endTime.length() < 17) {
                    endTime = endTime + ":00";
                }
                // Both target arguments are the deadline TextView, so the chosen value is written
                // only there.
                deadlineTimeDia = new DeadlinePickerDialog(getContext(), deadLineTextView, deadLineTextView, endTime);
                deadlineTimeDia.showDatePickerDialog();
                break;
            case R.id.check_imageview://选择同意选项
            case R.id.tongyi_textview:
                // The icon follows the state before the flip: an unchecked state shows the agreed
                // icon, and then the flag is toggled.
                if (isTongYiFlag) {
                    checkImageView.setBackgroundResource(R.drawable.icon_weixuanzhong);
                } else {
                    checkImageView.setBackgroundResource(R.drawable.icon_tongyi);
                }
                isTongYiFlag = isTongYiFlag ? false : true;
                break;
            case R.id.xieyi_textview://协议
                Intent intent2 = new Intent(getActivity(), Login_xieyi_activity.class);
                // The agreement screen is opened with type "money".
                intent2.putExtra("type", "money");
                startActivity(intent2);
                break;
            case R.id.shanchu_iamgeview:
            case R.id.shanchu_textview://删除图片或文字
                // The delete views carry their block position as an Integer tag. remove(Object)
                // removes the first entry equal to that view; views compare by identity, so
                // exactly that block is removed.
                viewList.remove(viewList.get((Integer) v.getTag()));
                xianXiaAdapter.notifyDataSetChanged();
                break;
        }
    }

    /*
    点击的的popupwindow 选择是否需要报名费
     */
    private void showPopupWindow(View parent) {
        // The popup is created focusable (the last argument is true), so it takes input while it
        // is shown.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        // 设置按钮的点击事件
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button haveButton = (Button) contentView.findViewById(R.id.have_button);
        Button noButton = (Button) contentView.findViewById(R.id.no_button);
        haveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" shows the unit text and the amount field. "No" writes "无" and hides the
                // field. Submit checks this label's text to decide whether a fee is required.
                baoMingMoneyTextView.setText("元");
                baoMingMoneyTextView.setVisibility(View.VISIBLE);
                baoMingMoneyEditText.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoMingMoneyTextView.setText("无");
                baoMingMoneyTextView.setVisibility(View.VISIBLE);
                baoMingMoneyEditText.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);

        // The interceptor only logs. Returning false leaves the touch to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("tagdemo", "onTouch : ");

                return false;

            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable((R.color.fragment_background)));
        // The popup is anchored just below the tapped fee icon.
        popupWindow.showAsDropDown(parent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker reports a picked file here. The error callback is empty, so a failed
        // pick changes nothing.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                if (isCover) {
                    // The cover goes to cropping first; its upload happens later in handleCrop.
                    beginCrop(Uri.fromFile(imageFile));
                } else {
                    mWaitDialog.setMessage("上传图片中...");
                    mWaitDialog.show();
                    // The image is shown locally before the upload finishes. The file path is kept
                    // under the xianxia_tag key, separate from the plain tag that will hold the
                    // server id.
                    Glide.with(getActivity())
                            .load(imageFile)
                            .error(R.drawable.bg_photo)
                            .placeholder(R.drawable.bg_photo)
                            .into(currentImageView);
                    currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    currentImageView.setTag(R.id.xianxia_tag, imageFile.getAbsolutePath());
                    currentImageView.setVisibility(View.VISIBLE);
                    // A wait dialog stays up until homeCallback reports success or error.
                    upLoadImage(imageFile);
                }
            }
        });
        // 裁剪结果的请求码
        if (requestCode == 6709) {
            handleCrop(resultCode, data);
        }
    }

    /**
     * 申请线下影展
     */
    public void applyDownLineYingZhan() {
        // The string is rebuilt from scratch on every attempt so that earlier attempts do not
        // repeat content.
        contactString = "";
        int i;//拼接所有内容
        // Format: an uploaded image adds "<id>:null@", and a text block with a non-empty tag adds
        // "1:<text>@". For example, image id 12 followed by text "hi" gives "12:null@1:hi@". Image
        // views without a plain tag have not finished uploading and are skipped.
        for (i = 0; i < viewList.size(); i++) {
            View myView = viewList.get(i);
            if (myView instanceof ImageView) {
                if (viewList.get(i).getTag() != null) {
                    contactString = (contactString + viewList.get(i).getTag().toString());
                    contactString = (contactString + ":null@");
                }
            } else {
                //文字
                EditText editText = (EditText) myView;
                if (editText.getTag() != null && editText.getTag().toString().length() > 0) {
                    contactString = contactString + "1:" + editText.getTag().toString() + "@";
                }
            }
        }
        //判断时候封面是否为空
        if (coverImageView.getTag() == null) {
            Toast.makeText(getActivity(), "请上传封面图", Toast.LENGTH_SHORT).show();
        } else {
            //拼接字
            contactString = contactString + coverImageView.getTag().toString() + ":";

            //拿到标题，开始结束时间，报名费，遍历内容打到contactString
            title = titleEditText.getText().toString();
            startTime = starttimeTextView.getText().toString();
            endTime = endtimeTextView.getText().toString();
            deadLine = deadLineTextView.getText().toString();
            joinPersonCount = joinPersonCountEditText.getText().toString();
            joinPrice = baoMingMoneyEditText.getText().toString();
            address = actionAddressEditText.getText().toString();
            deadLine = deadLineTextView.getText().toString();
            // The organization or personal toggle becomes the level sent to the server.
            if (isJiGou) {
                level = "2";//机构
            } else {
                level = "1";//个人
            }
            // The checks run in order; the first one that fails shows its toast and stops the
            // submit.
            if (title.length() == 0) {
                if (aType.equals("2")) {
                    Toast.makeText(getActivity(), "请填写影展标题", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "请填写活动标题", Toast.LENGTH_SHORT).show();
                }
            } else if (startTime.length() == 0) {
                Toast.makeText(getActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show();
            } else if (endTime.length() == 0) {
                Toast.makeText(getActivity(), "请选择结束时间", Toast.LENGTH_SHORT).show();
            } else if (baoMingMoneyTextView.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "请选择是否报名费用", Toast.LENGTH_SHORT).show();
            } else {
                // Choosing "no fee" forces the price to "0" so that the empty-fee check below
                // passes.
                if (baoMingMoneyTextView.getText().toString().equals("无")) {
                    joinPrice = "0";
                }
                if (joinPrice.length() == 0) {
                    Toast.makeText(getActivity(), "请填写报名费用", Toast.LENGTH_SHORT).show();
                } else if (joinPersonCount.length() == 0) {
                    Toast.makeText(getActivity(), "请填写活动参与人数", Toast.LENGTH_SHORT).show();
                } else if (address.length() == 0) {
                    Toast.makeText(getActivity(), "请填写活动地址", Toast.LENGTH_SHORT).show();
                } else if (address.length() == 0) {
                    Toast.makeText(getActivity(), "请选择报名截止时间", Toast.LENGTH_SHORT).show();
                } else if (contactString.equals(coverImageView.getTag().toString() + ":")) {
                    Toast.makeText(getActivity(), "请添加图片或者文字", Toast.LENGTH_SHORT).show();
                } else if (!isTongYiFlag) {
                    Toast.makeText(getActivity(), "请阅读摄库佣金分成说明并选择同意", Toast.LENGTH_SHORT).show();
                } else {
                    //重新拼接图片
                    fileList = new ArrayList<>();
                    // Each index of checkedImages is converted into a File and collected in a new
                    // fileList.
                    for (i = 0; i < checkedImages.size(); i++) {
                        //按选中的图片得到对应的file
                        file = BaseActivity.stringUtils.url2Paht(i, checkedImages, getActivity());
                        fileList.add(file);
                    }
                    //判断是机构还是个人
                    if (!isJiGou) {
                        //判断个人身份是否完善
                        xUtilsParams.checkPersonInfoAction(checkPersonInfo);

                    } else {
                        applyXianxiaYingzhan(title, contactString, startTime, endTime, deadLine, aType, joinPersonCount, joinPrice, address, level);

                    }
                }
            }
        }
    }

    //判断个人身份是否完善
    Callback.CacheCallback checkPersonInfo = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            JSONObject object = null;
            try {
                object = new JSONObject(result);
                JSONObject object1 = object.optJSONObject("user");
                int mUserId = object1 != null ? object1.optInt("id") : 0;
                if (object.optBoolean("result")) {
                    mWaitDialog.setMessage("活动申请中...");
                    mWaitDialog.show();
                    applyXianxiaYingzhan(title, contactString, startTime, endTime, deadLine, aType, joinPersonCount, joinPrice, address, level);
                } else {
                    Intent intent = new Intent(getActivity(), EditPersonalInfo.class);
                    intent.putExtra("userId", mUserId);
                    startActivity(intent);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 上传图片 线下
     */
    //上传图片
    private void upLoadImage(File file) {
        // Block and cover uploads share one request and differ only in which callback stores the
        // returned id.
        xUtilsParams.SetUpImage(homeCallback, file);
    }

    //上传封面图片
    private void upLoadCoverImage(File file) {
        xUtilsParams.SetUpImage(homeCallback1, file);
    }

    //上传图片的callback
    Callback.CacheCallback<String> homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 上传图片:  " + result);
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            ReturnIamgeid = "" + obj.getResultData().get(0).getAcyId();
            currentImageView.setTag(ReturnIamgeid);
            viewList.add(currentImageView);
            xianXiaAdapter.notifyDataSetChanged();
            recyclerView.computeVerticalScrollRange();
            // Both branches dismiss the wait dialog.
            if (!ReturnIamgeid.isEmpty()) {
                mWaitDialog.dismiss();

            } else {
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log("onError: 上传图片:  " + ex.toString());
        }
    };
    //上传封面图片的callback
    Callback.CacheCallback<String> homeCallback1 = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 上传图片:  " + result);
            Log.i("123", "111 ");
            Gson gson = new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
            String imageID = "" + obj.getResultData().get(0).getAcyId();
            coverImageView.setTag(imageID);
            if (!imageID.isEmpty()) {
                mWaitDialog.dismiss();

            } else {
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log("onError: 上传图片:  " + ex.toString());
        }
    };

    /**
     * 提交线下影展申请
     */
    private void applyXianxiaYingzhan(String title, String photoes, String start_time, String end_time, String deadLine, String aType, String joinPersonCount, String joinPrice, String adress, String level) {
        // The request's outcome is handled by ShengqingCallback.
        xUtilsParams.getTwoDownLineYingzhangAction(ShengqingCallback, title, photoes, start_time, end_time, deadLine, aType, joinPersonCount, joinPrice, address, level);
    }

    //申请活动的callback
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 申请活动:  " + result);
            Gson gson = new Gson();
            ActionSbean obj = gson.fromJson(result, ActionSbean.class);
            if (obj.isResult()) {
                if (level.equals("1")) {
                    mWaitDialog.dismiss();
                    LemonHello.getSuccessHello("", "   提交成功")
                            .setContentFontSize(14)
                            .addAction(new LemonHelloAction("我知道啦", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("whichFragment", 2);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }))
                            .setEventDelegate(new LemonHelloEventDelegateAdapter() {
                                @Override
                                public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                                    super.onMaskTouch(helloView, helloInfo);
                                    helloView.hide();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("whichFragment", 2);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            })
                            .show(getActivity());

                } else {
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(getActivity(), PerfectActionActivity.class);
                    intent.putExtra("aType", aType);
                    intent.putExtra("level", level);
                    intent.putExtra("actionID", "" + obj.getResultData().getId());
                    startActivity(intent);
                    getActivity().finish();
                }
            } else {
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            // Network failure: a toast reports it, and the form stays filled in so the user can
            // retry.
            Toast toast = Toast.makeText(getActivity(), "申请活动失败", Toast.LENGTH_SHORT);
            toast.show();
            TLog.log("onError: 申请活动:  " + ex.toString());
        }
    };

    /**
     * 裁剪相关
     *
     * @param source
     */
    private void beginCrop(Uri source) {
        // Crops to a 15:8 ratio; for example, a crop 1500 wide comes out 800 high.
        CropUtils.beginCrop(source, this, 15, 8);//设置裁剪比例
    }

    private void handleCrop(int resultCode, Intent result) {
        // Only an OK result is displayed and uploaded. Result code 404 shows the crop error
        // message, and any other code, such as a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("MSG", "裁剪返回结果：" + CropUtils.getOutput(result));
            try {
                // The crop output is converted to a URI and then a File. A malformed URI is caught
                // and only printed, and a file that does not exist is skipped without notice.
                File imageFile = new File(new URI(CropUtils.getOutput(result).toString()));
                if (imageFile.exists()) {
                    mWaitDialog.setMessage("上传图片中...");
                    mWaitDialog.show();
                    Glide.with(getActivity())
                            .load(imageFile)
                            .error(R.drawable.bg_photo)
                            .placeholder(R.drawable.bg_photo)
                            .centerCrop()
                            .into(coverImageView);
                    coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    coverImageView.setTag(R.id.xianxia_tag, imageFile.getAbsolutePath());
                    coverImageView.setVisibility(View.VISIBLE);
                    // The cover label is hidden once a cropped cover is shown in its place.
                    fengmianTextView.setVisibility(View.GONE);
                    upLoadCoverImage(imageFile);//上传裁剪的图

                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) {
            Toast.makeText(getActivity(), CropUtils.getErrorMessage(result), Toast.LENGTH_SHORT).show();
        }
    }
}
