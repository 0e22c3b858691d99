/*
 * Shows library image thumbnails in a RecyclerView and, in manager mode, lets the user tick up to
 * 9, counting images held by LocalImageHelper. The selection lives in strings. setImageId seeds
 * it, onBindViewHolder ticks rows whose id matches a selected entry and swaps in the row's own
 * object, and MyCheckedChanged adds or removes the object stored in the checkbox tag. In manager
 * mode a tap on a row toggles its checkbox, so every change passes through that listener and its
 * cap; otherwise taps go to the item listener. getImageId returns the live list, and clearStrings
 * or setCheckBoxHide empty it.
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
import com.braletec.bean.AllLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

    public class AllLibraryAdapter extends RecyclerView.Adapter {
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
        private List<AllLibraryBean.AllLibrary> mList;
    private  List<AllLibraryBean.AllLibrary> strings = new ArrayList<>();
    private boolean isManager;
    private ImageOptions options;
    public AllLibraryAdapter(List<AllLibraryBean.AllLibrary> mList, boolean isManager) {
        this.mList = mList;
        this.isManager = isManager;
        // Thumbnails are requested at 120 by 120 pixels with the RGB_565 config and a fade-in,
        // using one drawable for both loading and failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setSize(120, 120)
                .setSquare(false)
                .setParamsBuilder(new ImageOptions.ParamsBuilder() {
                    @Override
                    public RequestParams buildParams(RequestParams params, ImageOptions options) {
                        // The cast to int happens before the division. Example: a maxMemory of
                        // 201326592 bytes gives a cache size of 67108864. The cache max age is
                        // 30000 ms and the connect timeout is 5000 ms.
                        params.setCacheSize((int) Runtime.getRuntime().maxMemory() / 3);
                        params.setCacheMaxAge(1000 * 30);
                        params.setConnectTimeout(5 * 1000);
                        return params;
                    }
                })
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_library_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new LibraryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
            AllLibraryBean.AllLibrary allLibrary = mList.get(position);
        onBindGroupItem(allLibrary, holder.imageView, holder.cb_edit);
        // The tag must be set before the setChecked calls below, because the listener attached in
        // onBindGroupItem reads it. With the old tag, a recycled holder would add or remove the
        // previous row's item.
        holder.cb_edit.setTag(allLibrary);
        // contains compares items with equals; the id loop below also catches copies that do not
        // compare equal.
        holder.cb_edit.setChecked(strings.contains(allLibrary));
        // With nothing selected the box is forced off. Unticking fires the listener, whose remove
        // finds nothing.
        if (strings.size() == 0) {
            holder.cb_edit.setChecked(false);
        } else {
            for (int i = 0; i<strings.size();i++){
               // Ids are compared exactly, so id "12" does not match selected id "123".
               // A preselected copy (setImageId) is replaced by this row's item, so checking does
               // not add it a second time and unchecking removes it.
               if(strings.get(i).getPhId().equals(mList.get(position).getPhId())){
                   strings.set(i, allLibrary);
                   holder.cb_edit.setChecked(true);
               }
            }
        }
        if (isManager) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The toggle goes through MyCheckedChanged, so a tap on the row obeys the same
                   // cap as a tap on the box.
                   if(holder.cb_edit.isChecked()){
                       holder.cb_edit.setChecked(false);
                   }else {
                       holder.cb_edit.setChecked(true);
                   }

                }
            });
        } else if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    void onBindGroupItem(AllLibraryBean.AllLibrary allLibrary, ImageView imageView, CheckBox cb_edit) {
        String url = allLibrary.getPhThumbnailUrl();
        imageView.setTag(allLibrary.getPhThumbnailUrl());
        // A null or empty thumbnail skips loading. The tag check passes whenever the URL is
        // non-null, because the tag was set to the same string just above.
        if (allLibrary.getPhThumbnailUrl() != null && !allLibrary.getPhThumbnailUrl().equals("") && imageView.getTag() != null && imageView.getTag().equals(url)) {
            // Relative paths are resolved against the image host
            if(allLibrary.getPhThumbnailUrl().contains("http://www.imagehost.example")){
                x.image().bind(imageView, allLibrary.getPhThumbnailUrl(), options);
            }else {
                x.image().bind(imageView, "http://www.imagehost.example/"+allLibrary.getPhThumbnailUrl(), options);
            }

        }
        // A new listener is attached at every bind, replacing the one from the holder's previous
        // row.
        cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        // isManager is read only at bind time, so setCheckBoxShow and setCheckBoxHide affect a row
        // only when it is next bound.
        cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void setCheckBoxShow() {
        isManager = true;
    }

    public void setCheckBoxHide() {
        isManager = false;
        // The selection is emptied here, but rows are not redrawn, so ticked boxes stay on screen
        // until a rebind.
        strings.clear();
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

    public List<AllLibraryBean.AllLibrary> getImageId(){
        // This returns the live list, so later ticks change what the caller holds.
        return strings;
    }

    public void setImageId(List<AllLibraryBean.AllLibrary> list){
        // The list is appended, so earlier selections are kept. Nothing is logged while strings is
        // empty.
        strings.addAll(list);
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getPhId()+"selectedId");
        }
    }
    public void clearStrings(){
        // This empties the selection without refreshing the rows.
        strings.clear();
    }


    class LibraryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox cb_edit;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_all_library);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
        }
    }

    private class MyCheckedChanged implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The item comes from the checkbox tag set at bind time; unchecking removes it only if
            // it is selected.
            if (!isChecked) {
                if (strings.contains(buttonView.getTag())) {
                    strings.remove(buttonView.getTag());
                }
            } else if (!strings.contains(buttonView.getTag())) {
                // Selected images plus locally picked ones are capped at 9
                if (strings.size() + LocalImageHelper.getInstance().getCurrentSize() >= 9) {
                    Toast.makeText(BraletecApp.context(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                }else {
                    strings.add((AllLibraryBean.AllLibrary) buttonView.getTag());
                }

            }
        }
    }

}
