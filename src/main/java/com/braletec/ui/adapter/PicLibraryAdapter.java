/*
 * Shows a library of photo covers with Fresco and, in manager mode, lets the user tick covers into
 * a selection list. The selection lives in strings and is shared by binding, the checkbox listener
 * and the public getters and setters. On bind, a checkbox is ticked exactly when its item is in
 * that list. The checkbox listener caps the combined count of this selection plus
 * LocalImageHelper's current size at nine. Items of sell type 3 whose begin time has already
 * passed get no checkbox.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyPhotoBeanTwo;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicLibraryAdapter extends RecyclerView.Adapter {
    List<String> mDatas2;
    private LayoutInflater mInflager;
    List<MyPhotoBeanTwo.ResultListBean> mlistBeen;
    private Context mContext;
    /**
     * When true, rows show a checkbox; changed by setCheckBoxShow and setCheckBoxHide.
     */
    private boolean isManager;
    //点击事件的接口
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemClickListenerOther mOnItemClickListenerOther;
    private Boolean   isXsq=false;

    /**
     * Set this before binding: the image click handler is attached only when this listener is
     * non-null at bind time.
     */
    public void setOnItemClickLitener(OnItemClickListenerOther onItemClickListener) {
        this.mOnItemClickListenerOther = onItemClickListener;
    }



    /**
     * Selected items, matched with contains and remove, which use equals. getImageId hands out
     * this same list object, so changes a caller makes to it show up here too.
     */
    private List<MyPhotoBeanTwo.ResultListBean> strings=new ArrayList<>();

    public PicLibraryAdapter(List<MyPhotoBeanTwo.ResultListBean> mlistBeenm, boolean isManager,Context mmContext) {
        this.isManager = isManager;
        this.mlistBeen = mlistBeenm;
        this.mContext=mmContext;
        mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflager.inflate(R.layout.fresco_library_item, null);
        LibraryPersonHolder holder = new LibraryPersonHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;
        final MyPhotoBeanTwo.ResultListBean allLibrary = mlistBeen.get(position);
        onBindGroupItem(allLibrary, mHolder.imageView, mHolder.cb_edit, mHolder.test_shadow2);
        if (mOnItemClickListenerOther != null) {
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListenerOther.onItemClick(mHolder.imageView, position);
                }
            });
        }
        // The tag must be set before setChecked, because setChecked fires the listener installed
        // in onBindGroupItem, and that listener reads the item from the tag. The listener only
        // adds an item when it is absent and removes it when present, so restoring the state here
        // leaves the selection unchanged.
        mHolder.cb_edit.setTag(allLibrary);
        mHolder.cb_edit.setChecked(strings.contains(allLibrary));
    }

    void onBindGroupItem(MyPhotoBeanTwo.ResultListBean allLibrary, final SimpleDraweeView imageView, final CheckBox cb_edit, final TextView test_shadow2) {
        String   imageUrl=allLibrary.getCoverPath().getXappUrl();
        imageView.setTag(allLibrary.getCoverPath().getXappUrl());
        // A null or empty cover URL skips the load, so a recycled view keeps showing its previous
        // image.
        if (allLibrary.getCoverPath().getXappUrl() != null && !allLibrary.getCoverPath().getXappUrl().equals("")) {
            if ( imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                if (allLibrary.getCoverPath().getXappUrl().contains("http://www.photo-site.example/")) {
                    imageUrl = allLibrary.getCoverPath().getXappUrl();
                } else {
                    imageUrl = allLibrary.getCoverPath().getXappUrl();
                }
                imageView.setImageURI(imageUrl);
            }
        }

        cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        // Visibility is reset on every bind before the time check below, so a recycled holder that
        // was hidden for an expired item shows its checkbox again for the next one.
        cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);

        if (isManager) {
            if (allLibrary.getSellType() == 3) {
                String mmBeginTime = allLibrary.getBeginTime();

                // The begin time must match yyyy-MM-dd HH:mm:ss. If parsing throws, the exception
                // is only printed and the checkbox stays visible.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat.parse(mmBeginTime);
                    if (date.getTime() < System.currentTimeMillis()) {//开始时间已过，隐藏选择框
                        cb_edit.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only flips the flag; rows already on screen change when they are next bound.
     */
    public void setCheckBoxShow() { //显示checkbox
        isManager = true;
    }

    /**
     * Leaving manager mode also drops the whole selection.
     */
    public void setCheckBoxHide() { //隐藏checkbox
        isManager = false;
        strings.clear();
    }


    @Override
    public long getItemId(int position) {
        this.setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mlistBeen.size();
    }

    class LibraryPersonHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        CheckBox cb_edit;
        TextView test_shadow2;
        public LibraryPersonHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_all_library);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            test_shadow2=(TextView)itemView.findViewById(R.id.test_shadow2);
        }
    }

    public List<MyPhotoBeanTwo.ResultListBean> getImageId(){//获取选中的数据集合
        return strings;
    }

    /**
     * Appends without checking for duplicates. If an item is added twice, one untick removes only
     * one copy, so the item stays selected.
     */
    public void  setImageId(List<MyPhotoBeanTwo.ResultListBean> selectedId){//添加选中的id进集合
         strings.addAll(selectedId);
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getId()+"selectedId");
        }
    }

    public void clearStrings(){//清空
        strings.clear();
    }

    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unticking removes the tagged item from strings if it is there.
            if (!isChecked) {
                if (strings.contains(buttonView.getTag())) {
                    strings.remove((buttonView.getTag()));
                }
            } else {
                if (!strings.contains(buttonView.getTag())) {
                    // The limit counts this list plus LocalImageHelper's current size. With 3
                    // there and 5 here, 8 < 9, so a sixth item is added; the next tick sees 6 + 3
                    // = 9 and is refused.
                    if (strings.size()+ LocalImageHelper.getInstance().getCurrentSize()>=9){
                        Toast.makeText(BraletecApp.context(), "最多选择9张图片",Toast.LENGTH_SHORT).show();
                        // Unticking here re-enters this listener with isChecked false; the item
                        // was never added, so nothing is removed.
                        buttonView.setChecked(false);
                    }else{
                        strings.add(( (MyPhotoBeanTwo.ResultListBean)buttonView.getTag()));
                    }
                }
            }
        }
    }

}
