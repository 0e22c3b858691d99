/*
 * Backs a photo grid in which title rows and photo cells share one flat list, each entry marked as
 * a title or not. When attached to a GridLayoutManager it sets a span lookup that stretches some
 * rows to the full width. In manager mode every photo shows a checkbox, and taps on the row toggle
 * it. MyCheckedChanged keeps the shared selection list in step with those checkboxes, up to a
 * limit that also counts images LocalImageHelper already holds. Outside manager mode, row taps and
 * image taps are passed to the registered listeners.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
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
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class UndisLibraryAdapter extends RecyclerView.Adapter {
    /**
     * Positions index this list directly for view type, span size and binding, so title and photo
     * entries must appear in display order.
     */
    List<MyPhotoBean.ResultListBean> mlistBeen;
    private Context mContext;
    private LayoutInflater mInflager;
    private final int typeTitle = 1;
    private final int typeChild = 0;
    /**
     * Full-row span handed to title rows, so it has to equal the span count of the
     * GridLayoutManager in use.
     */
    private int column = 3;
    /**
     * Decides at bind time whether checkboxes show, and at tap time whether a row tap toggles the
     * checkbox or calls mOnItemClickLitener.
     */
    private boolean isManager;

    private OnItemClickLitener mOnItemClickLitener;

    private OnItemClickListenerOther mOnItemClickListenerOther;

    /**
     * Despite its name, this registers the listener for taps on the image itself. It is read
     * during binding, so only rows bound after this call get it.
     */
    public void setOnItemClickLitener(OnItemClickListenerOther mOnItemClickListenerOther) {
        this.mOnItemClickListenerOther = mOnItemClickListenerOther;
    }

    public UndisLibraryAdapter(List<MyPhotoBean.ResultListBean> mlistBeenm, boolean isManager, Context mmContext) {
        this.isManager = isManager;
        this.mlistBeen = mlistBeenm;
        this.mContext = mmContext;
        mInflager = LayoutInflater.from(mContext.getApplicationContext());

    }

    private Boolean isXsq = false;

    /**
     * Cap on the sum of this adapter's selection and LocalImageHelper's current size, enforced in
     * MyCheckedChanged.
     */
    private int maxCount = 9;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Listener for whole-row taps, used only when not in manager mode.
     */
    public void setOnItemClickLitene1r(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemViewType(int position) {

        return mlistBeen.get(position).isTitle() ? typeTitle : typeChild;
    }

    public boolean isTitle(int position) {
        boolean currentTitle = mlistBeen.get(position).isTitle();
        TLog.log("currentTitle   " + currentTitle + "   currentPosition  " + position);
        return currentTitle;
    }

    /**
     * Installs the span lookup only when the RecyclerView already has a GridLayoutManager, so the
     * layout manager must be set before the adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //判断是title位置的item占了整行 否则占一个位置
                    int currentPosition = position - 1;
                    int currentColume = 0;
                    if (position == 0) {
                        currentColume = column;
                    } else {
                        if (currentPosition >= mlistBeen.size() ) {
                            currentColume =column;
                        }else {
                            if (isTitle(currentPosition)) {
                                currentColume = column;
                            } else {
                                TLog.log("currentColume  " + column);
                                currentColume = 1;
                            }
                        }

                    }
                    return currentColume;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Title entries get the title layout and holder, and all others get the photo layout,
        // matching the cast done in onBindViewHolder.
        if (viewType == typeTitle) {
            View titleHolder = mInflager.inflate(R.layout.item_undisclosed_date, null);
            holder = new TitleHolder(titleHolder);
        } else {
            View v = mInflager.inflate(R.layout.fresco_library_item, null);
            holder = new LibraryPersonHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //获取每个分类下的  数据

        MyPhotoBean.ResultListBean allLibrary = mlistBeen.get(position);

        if (getItemViewType(position) == typeTitle) {

            TitleHolder titleViewHolder = (TitleHolder) holder;

            titleViewHolder.textView.setText(allLibrary.getName1());

        } else {

            final LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;
            //动态设置group 的 item 的高
            ViewGroup.LayoutParams layoutParams = mHolder.imageView.getLayoutParams();
            int screenWidthPix = DensityUtil.getScreenWidthPix(mContext.getApplicationContext());
            // The cell height is a third of the screen width minus 30 pixels; a 1080-pixel screen
            // gives 360 - 30 = 330.
            layoutParams.height = (screenWidthPix / 3) - (30);
            onBindGroupItem(allLibrary, mHolder.imageView, mHolder.cb_edit, mHolder.test_shadow2);


            // Image taps report the adapter position to mOnItemClickListenerOther, separately from
            // the row tap below.
            if (null!=mOnItemClickListenerOther) {
                mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListenerOther.onItemClick(mHolder.imageView, position);
                    }
                });
            }

            // The tag must be set before setChecked. The listener fitted in onBindGroupItem reads
            // the tag, so a recycled checkbox would otherwise add or remove the previous row's
            // entry.
            mHolder.cb_edit.setTag(allLibrary);
            mHolder.cb_edit.setChecked(strings.contains(allLibrary));
            TLog.log("onBindViewHolder:  position  " + position + "   contains  " + strings.contains(allLibrary));

            // In manager mode a tap only flips the checkbox, which fires MyCheckedChanged and so
            // may be turned back off by the limit.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isManager) {
                        boolean checked = mHolder.cb_edit.isChecked();
                        if (checked) {
                            mHolder.cb_edit.setChecked(false);
                        } else {
                            mHolder.cb_edit.setChecked(true);
                        }
                    } else {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(holder.itemView, position);
                        }

                    }
                }
            });

        }
    }


    /**
     * Loads the entry's image URL only when it is non-null and non-empty, so an empty URL leaves
     * the recycled image in place. It then attaches a fresh checked-change listener and shows the
     * checkbox only in manager mode.
     */
    void onBindGroupItem(MyPhotoBean.ResultListBean allLibrary, SimpleDraweeView imageView, CheckBox cb_edit, TextView test_shadow2) {

        String imageUrl = allLibrary.getAccessory().getXappUrl();
        imageView.setTag(allLibrary.getAccessory().getXappUrl());
        if (allLibrary.getAccessory().getXappUrl() != null && !allLibrary.getAccessory().getXappUrl().equals("")) {
            if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                if (allLibrary.getAccessory().getXappUrl().contains("http://www.photo-site.example/")) {
                    imageUrl = allLibrary.getAccessory().getXappUrl();
                } else {
                    imageUrl = allLibrary.getAccessory().getXappUrl();
                }
                Uri.parse(imageUrl);
                imageView.setImageURI(imageUrl);
            }
        }
        cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    /**
     * Only flips the flag; rows reflect it once they are bound again.
     */
    public void setCheckBoxShow() {
        isManager = true;
    }

    /**
     * Clears the selection as well as the flag, so leaving manager mode drops every checked entry.
     */
    public void setCheckBoxHide() {
        strings.clear();
        isManager = false;
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mlistBeen.size();
    }


    /**
     * Returns the adapter's own selection list, so changes made by the caller change what rows
     * show as checked on the next bind.
     */
    public List<MyPhotoBean.ResultListBean> getImageId() {
        return strings;
    }

    /**
     * Appends to the current selection without removing duplicates; the log line is skipped if
     * both lists are empty.
     */
    public void setImageId(List<MyPhotoBean.ResultListBean> list) {
        strings.addAll(list);
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getId()+ "selectedId");
        }
    }

    List<String> mDatas2;

    /**
     * Empties the selection; checkboxes on screen keep their state until rebound.
     */
    public void clearStrings() {
        strings.clear();
    }

    /**
     * Selection shared by every checkbox. Membership uses contains and remove, so ResultListBean
     * equality decides what counts as already selected.
     */
    private List<MyPhotoBean.ResultListBean> strings = new ArrayList<>();

    /**
     * Adds an entry only while the selection size plus LocalImageHelper's size is below maxCount.
     * With maxCount 9 and 5 held there, a fourth pick makes 4 + 5 = 9, which fails, so it shows
     * the limit toast and unchecks the box. Unchecking removes the tagged entry if present.
     */
    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!strings.contains(buttonView.getTag())) {
                    if (strings.size() + LocalImageHelper.getInstance().getCurrentSize() < maxCount) {
                        strings.add((MyPhotoBean.ResultListBean) buttonView.getTag());
                    } else {
                        Toast.makeText(BraletecApp.context(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    }
                }
            } else {
                if (strings.contains(buttonView.getTag())) {
                    strings.remove(buttonView.getTag());
                }
            }
        }
    }


    /**
     * Holder for photo cells: the Fresco image, the selection checkbox and a text view that is
     * passed along to onBindGroupItem.
     */
    class LibraryPersonHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        CheckBox cb_edit;
        TextView test_shadow2;

        public LibraryPersonHolder(View itemView) {
            super(itemView);

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_all_library);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            test_shadow2 = (TextView) itemView.findViewById(R.id.test_shadow2);

        }
    }

    /**
     * Holder for title rows, showing the entry's getName1 text.
     */
    class TitleHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TitleHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_undisclosed_date);
        }
    }
}
