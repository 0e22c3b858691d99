/*
 * Renders an alphabetised list in which letter headers and member entries share one list and
 * getItemViewType tells them apart. A header shows its entry's nickname as text, or blank text for
 * a filler. A member row shows avatar, nickname and sign and carries its entry as the view tag, so
 * one shared click listener can tell which row was tapped. The list starts empty and is replaced
 * through setList, which does not notify the RecyclerView.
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
import com.braletec.bean.ObtainBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Adapter that mixes letter section headers with member rows, with the type derived from the
 * item: its user id and nickname (see getItemViewType).
 */
public class HeZuoLianMengAdapter extends RecyclerView.Adapter {
    Context context;
    List<ObtainBean.ResultListBean> list;
    private ImageOptions options;
    /**
     * The circular avatar options that member rows bind with.
     */
    private ImageOptions optionss;
    /**
     * Starts as a no-op listener, so binding never attaches null to a row.
     */
    View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * A replaced listener reaches only rows bound afterwards; rows already on screen keep the old
     * one until rebound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<ObtainBean.ResultListBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the rows to
     * follow.
     */
    public void setList(List<ObtainBean.ResultListBean> list) {
        this.list = list;
    }

    public HeZuoLianMengAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY).setFadeIn(true).setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo).setFailureDrawableId(R.drawable.bg_photo).build();

        optionss = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameTextView,jianjieTextView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.touxiang_imageview);
            nameTextView=(TextView) itemView.findViewById(R.id.name_textview);
            jianjieTextView=(TextView) itemView.findViewById(R.id.jianjie_textview);
        }
    }
    public class CharacterHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        CharacterHolder(View view){
            super(view);
            mTextView = (TextView) view.findViewById(R.id.character);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 both get a header holder and type 2 gets a member holder; for example,
        // type 1 gives 1 < 2 and becomes a header. Inflating with the parent and attachToRoot
        // false keeps the item layouts' own parameters.
        return viewType < 2 ? new CharacterHolder(LayoutInflater.from(context).inflate(R.layout.item_character,parent,false))
                :new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hezuolianmeng,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Member entries need a non-null user and head, or this chain throws
            // NullPointerException.
            x.image().bind(myViewHolder.imageView, list.get(position).getUser().getHead().getXxappUrl(), optionss);
            myViewHolder.nameTextView.setText(list.get(position).getUser().getNickname());
            myViewHolder.jianjieTextView.setText(list.get(position).getUser().getSign());
            // The entry stored as the tag is what the shared listener reads back through
            // view.getTag().
            myViewHolder.itemView.setTag(list.get(position));
            myViewHolder.itemView.setOnClickListener(onClickListener);
        }else {
            CharacterHolder characterHolder = (CharacterHolder) holder;
            // Headers show the nickname directly, so an entry named "K" shows K.
            characterHolder.mTextView.setText(list.get(position).getUser().getNickname());
            // A filler nickname containing "====" has its text cleared straight after being set.
            if (list.get(position).getUser().getNickname().contains("====")){
                characterHolder.mTextView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * The letter headers, their fillers and the padding are made by the screen and have no user id:
     * a nickname containing "====" (a filler) gives type 1 (blank header), the others type 0
     * (header). Every member has a user id and gives the one member type 2, whatever its nickname
     * ("K", "猫" or "光影机构").
     */
    @Override
    public int getItemViewType(int position) {
        ObtainBean.ResultListBean.UserBean user = list.get(position).getUser();
        // The id is checked first, so an entry with a non-zero id is a member even if its nickname
        // contains "====". Id 0 with "A" gives 0, and id 0 with "====" gives 1.
        if (user.getId() != 0) {
            return 2;
        }
        return user.getNickname().contains("====") ? 1 : 0;
    }


}
