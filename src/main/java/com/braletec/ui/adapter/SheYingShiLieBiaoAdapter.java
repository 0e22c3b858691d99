/*
 * Shows one list that mixes people with single-character index rows, both taken from the same list
 * of NaPhonteBean.ResultListBean. getItemViewType returns the length of each entry's name, and
 * onCreateViewHolder turns length 1 into an index row and any other length into a person row.
 * Person rows show a circular avatar, name and nickname, store their bean as the view tag and
 * share one click listener, so a listener set through setOnClickListener can read the tapped bean
 * from that tag.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.NaPhonteBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SheYingShiLieBiaoAdapter extends RecyclerView.Adapter{
    Context context;
    List<NaPhonteBean.ResultListBean> list;
    private ImageOptions options,optionss;
    View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<NaPhonteBean.ResultListBean> getList() {
        return list;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so a notify call is needed afterwards for
     * the new entries to be shown.
     */
    public void setList(List<NaPhonteBean.ResultListBean> list) {
        this.list = list;
    }

    public SheYingShiLieBiaoAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();
        // Avatar options for person rows: circular, ARGB_8888 for the alpha the round crop needs,
        // with bg_photo1 while loading and on failure.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.bg_photo1)
                .setFailureDrawableId(R.mipmap.bg_photo1).build();
        // A no-op default gives person rows a non-null handler before setOnClickListener is
        // called.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       // viewType is the name length from getItemViewType; only 1 selects the index-row layout, so
       // a one-character name gives an index row and a two-character name gives a person row.
       return viewType == 1 ? new CharacterHolder(LayoutInflater.from(context).inflate(R.layout.item_character, parent, false)) :
                new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sheyingshiliebiao,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // Uses optionss, so the avatar is drawn circular with the bg_photo1 placeholder.
            x.image().bind(myViewHolder.imageView, list.get(position).getHead().getUrl(), optionss);
            myViewHolder .nameTextView.setText(list.get(position).getName());
            myViewHolder .jianjieTextView.setText(list.get(position).getNickname());
            // The bean goes into the tag so the shared listener can tell which entry was tapped.
            myViewHolder.itemView.setTag(list.get(position));
            myViewHolder.itemView.setOnClickListener(onClickListener);
            // Reads the previous entry, so a person row at position 0 has no entry to compare. The
            // "1" tag makes this check pass only once per holder, and the divider is never hidden
            // again after recycling.
            if (myViewHolder.fengexianImageView.getTag()==null&&position > 0&&list.get(position - 1).getName().length() != 1) {
                myViewHolder.fengexianImageView.setVisibility(View.VISIBLE);
                myViewHolder.fengexianImageView.setTag("1");

            }
        } else {
            CharacterHolder myViewHolder = (CharacterHolder) holder;
            // An index row shows the entry's one-character name as its heading.
            myViewHolder.mTextView.setText(list.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The name length doubles as the view type, for example 1 for an index entry and 3 for a
        // three-character name.
        return list.get(position).getName().length();
    }
    //字母
    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        CharacterHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.character);
        }
    }



    /**
     * fengexianImageView is the divider that onBindViewHolder turns visible and marks with a tag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView jianjieTextView;
        ImageView fengexianImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.touxiang_imageview);
            nameTextView = (TextView) itemView.findViewById(R.id.name_textview);
            jianjieTextView = (TextView) itemView.findViewById(R.id.jianjie_textview);
            fengexianImageView = (ImageView) itemView.findViewById(R.id.fengexian_imageview);

        }
    }
}
