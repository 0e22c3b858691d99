/*
 * Shows picture thumbnails from a list of DataEntity items and, in manager mode, lets the user
 * tick pictures into a selection list kept in the adapter. Binding loads each thumbnail through
 * the xUtils image loader and restores the checkbox from that selection. A checkbox listener,
 * attached once per holder, adds or removes the entity stored in the checkbox tag. It refuses an
 * addition once the selection plus LocalImageHelper's current size would reach nine. Outside
 * manager mode, row clicks go to OnItemClickLitener; setCheckBoxHide leaves manager mode, clears
 * the selection and rebinds every row.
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
import android.widget.Toast;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyPictureBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyPictureAdapter extends RecyclerView.Adapter {
    /**
     * Rows to show, in order; the caller's list is kept by reference, so later changes appear only
     * after a notify call.
     */
    private List<MyPictureBean.DataEntity> mList;
    /**
     * Read only when a row is bound, so a change takes effect after rows are rebound.
     */
    private boolean isManager;                         //判断是否是管理模式
    /**
     * Selected entities, which survive view recycling; contains and remove depend on how
     * DataEntity defines equality.
     */
    private List<MyPictureBean.DataEntity> strings = new ArrayList<>();
    private ImageOptions options;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Call this before rows are bound: a row gets a forwarding click handler only if this listener
     * is non-null at bind time.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public MyPictureAdapter(List<MyPictureBean.DataEntity> list, boolean isManager) {
        this.mList = list;
        this.isManager = isManager;
        // Thumbnails are decoded as RGB_565 (2 bytes per pixel instead of 4), cropped and faded
        // in, with one drawable for both loading and failure.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings);
        // Width is 30dp converted to pixels, and height 0 leaves the height to the loader; the
        // memory cache reuses decoded bitmaps when rows are rebound.
        options = builder.setSize(BraletecApp.newInstance().dip2px(30), 0).setUseMemCache(true).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout attributes of the item's root, so layout
        // params are set explicitly below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_library_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        LibraryViewHolder libraryViewHolders = new LibraryViewHolder(view);
        return libraryViewHolders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates LibraryViewHolder.
        final LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
        final MyPictureBean.DataEntity allLibrary = mList.get(position);
        onBindGroupItem(allLibrary, holder.imageView, holder.cb_edit);
        // The tag must be set before setChecked, because setChecked fires MyCheckedChanged, which
        // reads the tag. Otherwise the listener would act on the entity this recycled view showed
        // before.
        holder.cb_edit.setTag(allLibrary);
        // Example: a recycled view that is still ticked is bound to an unselected item, so
        // setChecked(false) fires the listener with the new tag, which is not in the selection,
        // and nothing is removed.
        holder.cb_edit.setChecked(strings.contains(allLibrary));
        TLog.log(strings.toString() + "****strings");
        // Applies the same state again: an empty selection gives unchecked, otherwise the box is
        // checked when this entity is selected.
        if (strings.size() == 0) {
            holder.cb_edit.setChecked(false);
        } else {
            for (int i = 0; i < strings.size(); i++) {
                TLog.log(strings.get(i).getPhId() + "---strings Id");
                TLog.log(mList.get(position).getPhId() + "----aalibrary Id");
                if (strings.contains(mList.get(position))) {
                    holder.cb_edit.setChecked(true);
                }
            }
        }
        // In manager mode a tap anywhere on the row toggles the checkbox, and the toggle goes
        // through MyCheckedChanged, so the nine-picture limit applies to it too.
        if (isManager) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cb_edit.isChecked()) {
                        holder.cb_edit.setChecked(false);
                    } else {
                        holder.cb_edit.setChecked(true);
                    }
                }
            });
        } else {
            if (mOnItemClickLitener != null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position was captured when the row was bound, not looked up at click
                        // time.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                    }
                });
            }

        }

    }

    void onBindGroupItem(MyPictureBean.DataEntity allLibrary, ImageView imageView, CheckBox cb_edit) {
        String imageUrl = allLibrary.getPhThumbnailUrl();
        imageView.setTag(allLibrary.getPhThumbnailUrl());
        // A load starts only for a non-null, non-empty path; otherwise the view keeps whatever
        // drawable it already had.
        if (allLibrary.getPhThumbnailUrl() != null &&
                !allLibrary.getPhThumbnailUrl().equals("") &&
                imageView.getTag() != null &&
                imageView.getTag().equals(imageUrl)) {
            // The stored thumbnail path is treated as relative and appended to the fixed image
            // host.
            x.image().bind(imageView,"http://www.picture-host.example/" + allLibrary.getPhThumbnailUrl(),options);
        }
        // Checkbox visibility follows the mode at bind time; a GONE checkbox cannot be tapped.
        if (isManager) {
            cb_edit.setVisibility(View.VISIBLE);
        } else {
            cb_edit.setVisibility(View.GONE);
        }
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox cb_edit;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_all_library);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            // Attached once per holder rather than on every bind; the tag tells the listener which
            // entity is current.
            cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        }
    }

    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {                                                       //用户做了取消操作
                if (strings.contains(buttonView.getTag())) {
                    strings.remove(buttonView.getTag());                                    //移除
                }
            } else {                                                                        //用户做了选中操作
                if (!strings.contains(buttonView.getTag())) {              //防止用户多次点选

                    // Example: with 5 local images and 3 selected, 8 < 9, so the entity is added;
                    // the next tick gives 4 + 5 = 9 and is refused.
                    if (strings.size() + LocalImageHelper.getInstance().getCurrentSize() >= 9) {
                        Toast.makeText(BraletecApp.context(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                        // Unchecking fires this listener again with false, and since the tag was
                        // never added, nothing is removed.
                        buttonView.setChecked(false);
                    } else {
                        strings.add((MyPictureBean.DataEntity) buttonView.getTag());
                    }

                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    /**
     * Only the flag changes, so the caller must trigger a rebind for checkboxes and toggle
     * handlers to appear.
     */
    public void setCheckBoxShow() {
        isManager = true;
    }

    /**
     * Clearing the selection before rebinding means every row comes back unchecked, with its
     * checkbox hidden.
     */
    public void setCheckBoxHide() {
        isManager = false;
        strings.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live selection list, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<MyPictureBean.DataEntity> getImageId() {
        return strings;
    }

    /**
     * Appends to the current selection without clearing it first; call this before rows are bound
     * so their checkboxes show the seeded state.
     */
    public void setImageId(List<MyPictureBean.DataEntity> list) {
        strings.addAll(list);
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getPhId() + "selectedId");
        }
    }
}
