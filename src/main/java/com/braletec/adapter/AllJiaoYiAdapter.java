/*
 * Lists entries in a RecyclerView, each showing an image loaded through xUtils and either its
 * maximum price or a free label, with an optional checkbox for picking up to 9 entries.
 * onBindViewHolder fills each row through onBindGroupItem, restores the checkbox from the shared
 * strings selection, and attaches a listener that adds or removes that row's entry. isManager is
 * read when a row is bound. setCheckBoxHide clears the selection and rebinds every row, while
 * setCheckBoxShow only flips the flag. getImageId hands out the live selection list.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ShiChangJiaoYiBean;
import com.braletec.inter.OnItemClickLitener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

    public class AllJiaoYiAdapter extends RecyclerView.Adapter {
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
        private List<ShiChangJiaoYiBean.DataEntity> mList;
    private  List<ShiChangJiaoYiBean.DataEntity> strings = new ArrayList<>();
    private boolean isManager;
    private ImageOptions options;
    public AllJiaoYiAdapter(List<ShiChangJiaoYiBean.DataEntity> mList, boolean isManager) {
        this.mList = mList;
        this.isManager = isManager;
        // The loading and failure states share one drawable, and images are decoded as RGB_565 and
        // cropped.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565).setFadeIn(true).setCrop(true)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings);
        BraletecApp.newInstance();
        options = builder.setSize(BraletecApp.dip2px(30), 0).setUseMemCache(true).build();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it is given explicit params: match the
        // parent's width and wrap its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_jiaoyi_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new LibraryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
            ShiChangJiaoYiBean.DataEntity allLibrary = mList.get(position);
        // The checked state is restored from strings on bind, with the previous listener detached
        // first.
        onBindGroupItem(allLibrary, holder.imageView,holder.tv_pic_price,holder.tv_icon, holder.cb_edit);

        // Without this, setChecked below would fire the listener left by the row this holder
        // showed before, adding or removing that row's entry instead.
        holder.cb_edit.setOnCheckedChangeListener(null);
        holder.cb_edit.setChecked(strings.contains(allLibrary));
        holder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking removes the entry captured at bind time; if that entry is not
                // selected, strings is left unchanged.
                if(!isChecked){
                  buttonView.setChecked(false);
                    strings.remove(mList.get(position));
                }else{
                    // Example: with 9 entries already selected, checking a tenth shows the limit
                    // toast and reverts the box. The revert re-enters this listener with isChecked
                    // false, and its remove finds nothing to drop.
                    if(strings != null&&strings.size()>=9){
                        Toast.makeText(BraletecApp.context(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    }else {
                        strings.add(mList.get(position));
                        buttonView.setChecked(true);
                    }
                }
            }
        });

        if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured when this row was bound.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
         }
        }

    void onBindGroupItem(ShiChangJiaoYiBean.DataEntity allLibrary, ImageView imageView,TextView tv_pic_price,TextView tv_icon, CheckBox cb_edit) {

        String url = allLibrary.getPskpPicPath();
        imageView.setTag(allLibrary.getPskpPicPath());
            // Relative paths are resolved against the image host
            if(allLibrary.getPskpPicPath().contains("http://www.imagehost.example")){
                x.image().bind(imageView, allLibrary.getPskpPicPath(), options);
            }else {
                x.image().bind(imageView, "http://www.imagehost.example/"+allLibrary.getPskpPicPath(), options);
            }

        // The type must be non-null because equals is called on it. Type "05" shows the free label
        // and hides tv_icon; any other type shows the maximum price as text.
        if(allLibrary.getPskpType().equals("05")){
            tv_pic_price.setText("免费");
            tv_icon.setVisibility(View.GONE);
        }else {
            tv_pic_price.setText(""+allLibrary.getPskpMaxPrice());
        }

        // This is the only place the flag is read, so a changed flag shows on a row only when that
        // row is next bound.
        cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void setCheckBoxShow() {
        isManager = true;
    }

    public void setCheckBoxHide() {
        isManager = false;
        strings.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<ShiChangJiaoYiBean.DataEntity> getImageId(){
        // This returns the same list the checkbox listeners edit, not a copy, so later checks
        // change what the caller holds.
        return strings;
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_pic_price,tv_icon;
        CheckBox cb_edit;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_all_jiaoyi);
            tv_pic_price = (TextView) itemView.findViewById(R.id.tv_pic_price);
            tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
        }
    }
}
