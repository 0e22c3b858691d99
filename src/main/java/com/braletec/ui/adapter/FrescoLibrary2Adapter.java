/*
 * Shows a grid of gallery images in Fresco views, with optional multi-select. In manager mode each
 * row shows a checkbox, and tapping the row toggles it. Every checkbox change goes through
 * MyCheckedChanged, which adds the row's item to strings or removes it, and refuses a new pick
 * once strings plus LocalImageHelper's current count reach 9. Outside manager mode, row taps go to
 * the OnItemClickListenerOther. Items passed to setImageId wait in checkedString. Binding checks
 * any row whose id matches one of them and drops the match from checkedString, and getImageId
 * merges what is left into strings before returning it.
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
import com.braletec.bean.ActionImageZ;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *   图库
 */

public class FrescoLibrary2Adapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflager;
    private OnItemClickListenerOther mOnItemClickListenerOther;
    private OnItemClickLitener mOnItemClickLitener;
    private Boolean isXsq = false;
    private boolean isManager;
    List<String> mDatas2;
    List<ActionImageZ.ResultListBean> mlistBeen;
    /**
     * Holds the current selection as item objects. MyCheckedChanged adds and removes entries, and
     * setCheckBoxHide and clearStrings empty it.
     */
    private List<ActionImageZ.ResultListBean> strings = new ArrayList<>();
    /**
     * Holds preselected items from setImageId. They are matched by id as rows bind, and the
     * leftovers are merged into strings by getImageId.
     */
    private List<ActionImageZ.ResultListBean> checkedString = new ArrayList<>();
    int mPosition=0;
    public FrescoLibrary2Adapter(List<ActionImageZ.ResultListBean> mlistBeenm,boolean isManager, Context mmContext) {
        this.isManager = isManager;
        this.mlistBeen=mlistBeenm;
        this.mContext = mmContext;
        this.mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }

    public void setOnItemClickLitener(OnItemClickListenerOther mOnItemClickListenerOther){
        this.mOnItemClickListenerOther = mOnItemClickListenerOther;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflager.inflate(R.layout.fresco_library_item,null);
        return new LibraryPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        final LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;
        // Records the most recently bound position. MyCheckedChanged reads it when it writes check
        // flags.
        mPosition=position;
        final ActionImageZ.ResultListBean allLibrary = mlistBeen.get(position);
        // The checked-change listener is attached here, before the setChecked calls below, so each
        // of those calls already runs MyCheckedChanged. A preselected row that gets checked is
        // therefore added to strings.
        onBindGroupItem(allLibrary, mHolder.imageView, mHolder.cb_edit, mHolder. test_shadow2);
        // The tag carries the bound item, so MyCheckedChanged knows which item to add or remove.
        mHolder.cb_edit.setTag(allLibrary);
        mHolder.cb_edit.setChecked(strings.contains(allLibrary));
        if (checkedString.size()==0&&strings.size()==0){
            mHolder.cb_edit.setChecked(false);
        }else {
            // A match checks the box, which adds the item to strings through the listener if the
            // cap allows. The pending entry is then removed so that it is used only once.
            for (int i = 0; i < checkedString.size(); i++) {
                // Matches only an identical id.
                if (checkedString.get(i).getId().equals(mlistBeen.get(position).getId())) {
                    mHolder.cb_edit.setChecked(true);
                    checkedString.remove(i);
                }
            }
        }
        // In manager mode a tap flips the checkbox, and that flip goes through MyCheckedChanged
        // like a direct tap would.
        if (isManager){
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHolder.cb_edit.isChecked()){
                        mHolder.cb_edit.setChecked(false);

                    }else {
                        mHolder.cb_edit.setChecked(true);
                    }
                }
            });

        }else {
            if (mOnItemClickListenerOther != null) {
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener given to setOnItemClickLitener gets the row clicks.
                        mOnItemClickListenerOther.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

    }
    void onBindGroupItem(final ActionImageZ.ResultListBean allLibrary, SimpleDraweeView imageView,
                         CheckBox cb_edit, TextView test_shadow2) {
        // The URL is read from the cover path, so getCoverPath() must be non-null for every item.
        String imageUrl = allLibrary.getCoverPath().getXappUrl();
        imageView.setTag(allLibrary.getCoverPath().getXappUrl());
        // The image is set only when the URL is non-null and non-empty. Both branches below pick
        // the same URL.
        if (allLibrary.getCoverPath().getXappUrl() != null&& !allLibrary.getCoverPath().getXappUrl().equals("")
                && imageView.getTag()!=null && imageView.getTag().equals(imageUrl)) {
            if (allLibrary.getCoverPath().getXappUrl().contains("http://www.photo-site.example/")) {
                imageUrl = allLibrary.getCoverPath().getXappUrl();
            } else {
                imageUrl = allLibrary.getCoverPath().getXappUrl();
            }
            imageView.setImageURI(imageUrl);
        }
        // A new listener is made on every bind, replacing the one the recycled checkbox had.
        cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        cb_edit.setVisibility(isManager ?View.VISIBLE :View.GONE);
    }

    /**
     * Only the flag changes here. Checkboxes show once rows are bound again.
     */
    public void setCheckBoxShow(){
        isManager=true;
    }
    /**
     * Leaves manager mode and drops the current selection. checkedString is not touched.
     */
    public void setCheckBoxHide(){
        isManager=false;
        strings.clear();
    }
    /**
     * Turns on stable ids, then returns the base adapter's id for the position.
     */
    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return  super.getItemId(position);
    }
    @Override
    public int getItemCount() {
        return mlistBeen.size();
    }


    /**
     * Every call appends all of checkedString to strings, so calling it twice adds the same
     * pending entries twice. It returns the adapter's own list, not a copy.
     */
    public List<ActionImageZ.ResultListBean> getImageId(){
        strings.addAll(checkedString);
        return  strings;
    }
    /**
     * Items are only queued here. They take effect as matching rows are bound.
     */
    public void setImageId(List<ActionImageZ.ResultListBean> list){
           checkedString.addAll(list);
    }
    public void clearStrings(){
        strings.clear();
    }

    class  LibraryPersonHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView imageView;
        CheckBox cb_edit;
        TextView test_shadow2;
        public LibraryPersonHolder(View itemView) {
            super(itemView);
            imageView=(SimpleDraweeView) itemView.findViewById(R.id.iv_all_library);
            cb_edit=(CheckBox)itemView.findViewById(R.id.cb_edit);
            test_shadow2=(TextView)itemView.findViewById(R.id.test_shadow2);
        }
    }



    /**
     * For example, with 5 items in strings and a LocalImageHelper count of 3, 5+3=8 is under 9, so
     * the new pick is added. At 6+3=9 the check is undone and a toast is shown.
     */
    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (!isChecked){
                if (strings.contains(buttonView.getTag())){
                    // Check flags are written to the item at mPosition, while the selection itself
                    // goes by the checkbox tag.
                    mlistBeen.get(mPosition).setCheck(false);
                    strings.remove(buttonView.getTag());
                }
            }else {
                if (!strings.contains(buttonView.getTag())){
                    if (strings.size()+ LocalImageHelper.getInstance().getCurrentSize()>=9){
                        mlistBeen.get(mPosition).setCheck(false);
                        Toast.makeText(BraletecApp.context(),"最多选择9张图片",Toast.LENGTH_SHORT).show();
                        // Unchecking here runs the listener again with false. The item is not in
                        // strings, so nothing more changes.
                        buttonView.setChecked(false);
                    }else {
                        mlistBeen.get(mPosition).setCheck(true);
                        strings.add( (ActionImageZ.ResultListBean)buttonView.getTag());
                    }
                }
            }
        }
    }
}
