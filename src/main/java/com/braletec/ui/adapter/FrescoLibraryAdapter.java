/*
 * Shows a grid of photo thumbnails in Fresco views, with optional multi-select. Selection state
 * lives both in strings and in each bean's check flag. MyCheckedChanged keeps the two in step for
 * the bean in the checkbox tag, and refuses a new pick once strings plus LocalImageHelper's
 * current count reach 9. Items from setImageId go straight into strings, and binding swaps each
 * one for the row's bean with the same id. Image taps go to OnItemClickListenerOther. Row taps
 * toggle the checkbox in manager mode; otherwise they go to OnItemClickLitener.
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
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库
 */

public class FrescoLibraryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflager;
    private OnItemClickListenerOther mOnItemClickListenerOther;
    private OnItemClickLitener mOnItemClickLitener;
    List<String> mDatas2;
    private Boolean isXsq = false;
    private boolean isManager;
    List<MyPhotoBean.ResultListBean> mlistBeen;
    /**
     * Holds the current selection. setImageId and MyCheckedChanged add to it, MyCheckedChanged and
     * the clear methods remove from it, and getImageId hands out this same list.
     */
    private List<MyPhotoBean.ResultListBean> strings = new ArrayList<>();
    /**
     * The last bound row.
     */
    int mPosition = 0;

    public FrescoLibraryAdapter(List<MyPhotoBean.ResultListBean> mlistBeenm, boolean isManager, Context mmContext) {
        this.isManager = isManager;
        this.mlistBeen = mlistBeenm;
        this.mContext = mmContext;
        this.mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }

    public void setOnItemClickLitener(OnItemClickListenerOther mOnItemClickListenerOther) {
        this.mOnItemClickListenerOther = mOnItemClickListenerOther;
    }
    public void setOnItemClickLitene1r(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflager.inflate(R.layout.fresco_library_item, null);
        return new LibraryPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;
        mPosition = position;
        final MyPhotoBean.ResultListBean allLibrary = mlistBeen.get(position);
        // The checked-change listener is attached before the setChecked calls below, so each of
        // those calls runs MyCheckedChanged.
        onBindGroupItem(allLibrary, mHolder.imageView, mHolder.cb_edit, mHolder.test_shadow2);
        if (mOnItemClickListenerOther != null) {
            // Image taps are reported whether or not manager mode is on. Taps on the rest of the
            // row are handled separately below.
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListenerOther.onItemClick(mHolder.imageView, position);
                }
            });
        }
            mHolder.cb_edit.setTag(allLibrary);
            mHolder.cb_edit.setChecked(strings.contains(allLibrary));
            // With nothing selected the box is cleared. The listener then finds nothing to remove.
            if (strings.size()==0){
                mHolder.cb_edit.setChecked(false);
            }else {
                for (int i = 0; i < strings.size(); i++) {
                    // Exact match on ids; a match shows the row as checked and puts this row's
                    // item in place of the selected one, so it is not added a second time.
                    if (strings.get(i).getId().equals(mlistBeen.get(position).getId())) {
                        strings.set(i, allLibrary);
                        mHolder.cb_edit.setChecked(true);
                    }
                }
            }
            // A bean whose own flag is set is also shown as checked. Through the listener it is
            // added to strings if absent and under the cap; if the cap is reached, it is unchecked
            // and its flag is cleared.
            if (mlistBeen.get(position).isCheck()){
                   mlistBeen.get(position).setCheck(true);
                   mHolder.cb_edit.setChecked(true);
            }
            // In manager mode a tap sets the bean's flag and flips the box. The flip also updates
            // strings through MyCheckedChanged.
            if (isManager) {
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHolder.cb_edit.isChecked()) {
                            mlistBeen.get(position).setCheck(false);
                            mHolder.cb_edit.setChecked(false);

                        } else {
                            mlistBeen.get(position).setCheck(true);
                            mHolder.cb_edit.setChecked(true);
                        }
                    }
                });

            } else {

                // Outside manager mode, row taps go to the listener given to
                // setOnItemClickLitene1r, if one was set.
                if (mOnItemClickLitener != null) {
                    mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(holder.itemView, position);
                        }
                    });
                }


            }
    }

    void onBindGroupItem(final MyPhotoBean.ResultListBean allLibrary, SimpleDraweeView imageView,
                         CheckBox cb_edit, TextView test_shadow2) {
        String imageUrl = allLibrary.getThumbnailurl();
        imageView.setTag(allLibrary.getThumbnailurl());
        // The thumbnail is set only when its URL is non-null and non-empty. Both branches below
        // pick the same URL.
        if (allLibrary.getThumbnailurl() != null && !allLibrary.getThumbnailurl().equals("") && imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
            if (allLibrary.getThumbnailurl().contains("http://www.photo-site.example/")) {
                imageUrl = allLibrary.getThumbnailurl();
            } else {
                imageUrl = allLibrary.getThumbnailurl();
            }
            imageView.setImageURI(imageUrl);
        }
        // A new listener is made on every bind, replacing the one the recycled checkbox had.
        cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        // The checkbox is visible only in manager mode.
        cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the flag changes here. Checkboxes show once rows are bound again.
     */
    public void setCheckBoxShow() {
        isManager = true;

    }

    /**
     * Empties the selection and leaves manager mode. The beans' check flags keep their values.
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
     * Returns the adapter's own selection list, not a copy.
     */
    public List<MyPhotoBean.ResultListBean> getImageId() {
        return strings;
    }

    public void setImageId(List<MyPhotoBean.ResultListBean> list) {
        // Appends without checking for duplicates. Binding later replaces entries whose ids match
        // a shown row.
        strings.addAll(list);
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getId() +"selectedId");
        }
    }
    public void clearStrings() {
        strings.clear();
    }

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


    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {

        /**
         * For example, with 6 items selected and a LocalImageHelper count of 2, 6+2=8 lets a new
         * pick in. At 7+2=9 the box is unchecked and a toast is shown.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The bean comes from the checkbox tag, so its flag and its membership in strings both
            // follow the checkbox that changed.
            MyPhotoBean.ResultListBean bean = (MyPhotoBean.ResultListBean) buttonView.getTag();
            if (!isChecked) {
                if (strings.contains(buttonView.getTag())) {
                    bean.setCheck(false);
                    strings.remove(buttonView.getTag());
                }
            } else {
                if (!strings.contains(buttonView.getTag())) {
                    if (strings.size() + LocalImageHelper.getInstance().getCurrentSize() >= 9) {
                        Toast.makeText(BraletecApp.context(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                        bean.setCheck(false);
                        // Unchecking here runs this listener again with false. The bean is not in
                        // strings, so nothing more changes.
                        buttonView.setChecked(false);
                    } else {
                        bean.setCheck(true);
                        strings.add((MyPhotoBean.ResultListBean) buttonView.getTag());
                    }
                }
            }
        }
    }
}
