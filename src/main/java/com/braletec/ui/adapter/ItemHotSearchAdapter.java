/*
 * Shows one group of hot-search cards as a horizontal row of fixed-width items, each styled by its
 * numeric type. The constructor and notifyDatas supply three things: the group's item list, an
 * image list shared by the whole group, and the group's index; notifyDatas refills the list in
 * place and rebinds everything. onBindViewHolder fills the texts and calls setStatusByType, which
 * resets and then restyles the recycled views for the item's type. It then loads either the item's
 * own picture or, for type 6, the group's images through setPrintPicState. Clicks go to an
 * optional listener with both the group index and the item index.
 */
package com.braletec.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.HomeHotSearchBean;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.LGNineGrideView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ItemHotSearchAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity, because onBindViewHolder casts it to read the screen width; it also
     * supplies drawables and the Glide request.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * The group's item list; getItemCount and every bind read it, and notifyDatas empties and
     * refills this same list object.
     */
    List<HomeHotSearchBean.ResultListBean.DataBean> datas;
    /**
     * Images belong to the whole group, not to one item, so every type 6 card in the group shows
     * this same set.
     */
    List<HomeHotSearchBean.ResultListBean.AlistBean> alistBeans;
    /**
     * Scratch list reused by every setPrintPicState call; it is cleared and refilled each time.
     */
    private List<String> mUrls=new ArrayList<>();

    /**
     * xUtils options for the single picture of non-type-6 cards: center-crop placeholder, fade-in,
     * and the bg_photo drawable while loading and on failure.
     */
    ImageOptions options;
    private int size;
    /**
     * Index of this group in the enclosing list, handed back as parentPosition when a card is
     * clicked.
     */
    private int positions;
    private OnHotSearchItemListener onHotSearchItemListener;

    public ItemHotSearchAdapter(Context context, HomeHotSearchBean.ResultListBean resultBean,int position) {
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
        datas = resultBean.getData();
        alistBeans=resultBean.getAlist();
        positions=position;

        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        size = DensityUtil.dip2px(context.getApplicationContext(), 33);

    }

    /**
     * The item list and alistBeans are both replaced with the new group's, so type 6 cards show
     * that group's images.
     */
    public void notifyDatas(HomeHotSearchBean.ResultListBean resultBean,int position) {
        // The new items are copied before the list is cleared in place, so resultBean.getData() may
        // return this same list.
        List<HomeHotSearchBean.ResultListBean.DataBean> newDatas = new ArrayList<>(resultBean.getData());
        datas.clear();
        datas.addAll(newDatas);
        alistBeans=resultBean.getAlist();
        positions=position;
        // Full rebind, since both the item count and the group-level images may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item RecyclerView layout
        // params, which onBindViewHolder later casts and edits.
        RecyclerView.ViewHolder holder = new ItemViewHolder(inflater.inflate(R.layout.item_home_hotsearch_normal, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder vh = (ItemViewHolder) holder;
        HomeHotSearchBean.ResultListBean.DataBean dataBean = datas.get(position);
        vh.tv_home_hotsearch_content.setText(dataBean.getInfo());
        // The title is wrapped in '#', e.g. title "abc" shows as "#abc#"; for type 6,
        // setStatusByType then replaces this text with the info.
        vh.tv_home_hotsearch_tag.setText("#" + dataBean.getTitle() + "#");

        // Must run before the image step below, because it first resets the visibilities left by
        // whatever type the recycled holder showed last.
        setStatusByType(vh, dataBean.getType(), position);

        // Type 6 cards show the group's image grid instead of the item's own picture.
        if(dataBean.getType()!=6){
            // Every item not of type 6 needs a non-null accessory, or this chained call throws.
            String url = dataBean.getAccessory().getAppUrl();
            x.image().bind(vh.iv_home_hotsearch_pic, url, options);
        }else {
            setPrintPicState(vh,alistBeans);
            vh.tv_home_hotsearch_content.setText(dataBean.getInfo());
        }

        //item宽度控制
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Card width is the screen width minus 80 px, e.g. a 1080 px wide screen gives 1000 px
        // cards.
        int width = dm.widthPixels -80;

        // The params were created by the parent RecyclerView at inflation, so this cast holds.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        //item间距控制
        if (position == 0) {
            layoutParams.setMargins(40, 0, 0, 0);
        } else if (position >= datas.size() - 1) {
            layoutParams.setMargins(20, 0, 40, 0);
        } else {
            layoutParams.setMargins(20, 0, 0, 0);
        }
        //强制设置
        vh.itemView.setLayoutParams(layoutParams);
        // A new listener replaces the one from the holder's previous bind. position is the index
        // captured at this bind, while positions is read at click time, so it reflects the last
        // notifyDatas.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set after binding.
                if(onHotSearchItemListener!=null){
                    onHotSearchItemListener.onHotSearchItemClick(vh.itemView,positions,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Holds every view that any type can need; setStatusByType decides which ones are visible.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv_home_hotsearch_pic;
        TextView tv_home_hotsearch_type;
        TextView tv_home_hotsearch_content;
        TextView tv_home_hotsearch_tag;
        TextView tv_home_hotsearch_adv;
        TextView tv_home_hotsearch_visit;
        TextView  tv_home_hotsearch_time;
        LinearLayout ll_home_hotsearch_msg;
        LinearLayout ll_home_hotsearch_action;
        LGNineGrideView lg_hotsearch_print;
        //传单界面的头像，昵称，时间的控制
        LinearLayout ll_home_hotsearch_print_head;
        ImageView civ_home_hotsearch_print_head;
        TextView tv_home_hotsearch_print_headName;
        TextView tv_home_hotsearch_print_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_home_hotsearch_pic = (ImageView) itemView.findViewById(R.id.iv_home_hotsearch_pic);
            tv_home_hotsearch_type = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_type);
            tv_home_hotsearch_content = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_content);
            tv_home_hotsearch_tag = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_tag);
            tv_home_hotsearch_visit = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_visit);
            tv_home_hotsearch_time = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_time);
            ll_home_hotsearch_msg = (LinearLayout) itemView.findViewById(R.id.ll_home_hotsearch_msg);
            ll_home_hotsearch_action = (LinearLayout) itemView.findViewById(R.id.ll_home_hotsearch_action);
            lg_hotsearch_print = (LGNineGrideView) itemView.findViewById(R.id.lg_hotsearch_print);

            ll_home_hotsearch_print_head = (LinearLayout) itemView.findViewById(R.id.ll_home_hotsearch_print_head);
            civ_home_hotsearch_print_head = (ImageView) itemView.findViewById(R.id.civ_home_hotsearch_print_head);
            tv_home_hotsearch_print_headName = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_print_headName);
            tv_home_hotsearch_print_time = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_print_time);
        }

    }
    /**
     * 控制样式1.加个自定义字段(用于控制不同类型显示不同的样式)。
     *          2.0是广告，1是图片，2是活动，3是普通文章，4是组织，5是视频，6是传单，7是直播
     */
    private void setStatusByType(ItemViewHolder vh, int type, int position) {
        // Defaults are restored first because holders are recycled across types. Without this, a
        // holder last used for type 6 would keep its picture hidden when rebound as type 1.
        vh.ll_home_hotsearch_action.setVisibility(View.GONE);
        vh.tv_home_hotsearch_type.setVisibility(View.VISIBLE);
        // The type label always shows the item's tag text; only its background changes per type
        // below.
        vh.tv_home_hotsearch_type.setText(datas.get(position).getTag());
        //进行默认的恢复初始化
        vh.lg_hotsearch_print.setVisibility(View.GONE);
        vh.iv_home_hotsearch_pic.setVisibility(View.VISIBLE);
        vh.ll_home_hotsearch_print_head.setVisibility(View.GONE);
        vh.tv_home_hotsearch_content.setVisibility(View.VISIBLE);
        vh.ll_home_hotsearch_msg.setVisibility(View.VISIBLE);

        // A type outside 0 to 7 matches no case, so it keeps the defaults and whatever background
        // the recycled label had.
        switch (type) {
            case 0:
                // ll_home_hotsearch_msg is hidden here and made visible again by the reset above
                // for other types.
                vh.ll_home_hotsearch_msg.setVisibility(View.GONE);
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_adv));
                break;
            case 1:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_pic));
                break;
            case 2:
                // Type 2 is the only type that shows the action row with the participant count and
                // time.
                vh.ll_home_hotsearch_action.setVisibility(View.VISIBLE);
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_action));

                HomeHotSearchBean.ResultListBean.DataBean.ActivityBean activity= datas.get(position).getActivity();
                // With no activity object, the count and time views keep their earlier text.
                if(activity!=null){
                    // The count is followed by a participants suffix, e.g. 12 gives "12人参与".
                    vh.tv_home_hotsearch_visit.setText(activity.getActivityUserSum()+"人参与");

                    try {
                        // The insert time must match yyyy-MM-dd HH:mm:ss; it is parsed to a Date
                        // and handed to TimeRR.showDate for display.
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = formatter.parse(datas.get(position).getInserttime());
                        String time = TimeRR.showDate(date, "yyyy-MM-dd HH:mm:ss");

                        vh.tv_home_hotsearch_time.setText(time);

                    } catch (ParseException e) {
                        // On a parse failure the time view is left as it was.
                        e.printStackTrace();
                    }

                }
                break;

            case 3:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_pyh));
                break;
            case 4:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_organazation));
                break;
            case 5:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_video));
                break;
            case 6:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_print));
                //以下是传单的特殊样式
                vh.lg_hotsearch_print.setVisibility(View.VISIBLE);
                vh.iv_home_hotsearch_pic.setVisibility(View.GONE);
                vh.ll_home_hotsearch_print_head.setVisibility(View.VISIBLE);
                vh.tv_home_hotsearch_content.setVisibility(View.GONE);
                //不显示传单 activity的特殊样式 而显示的是activity的内容部分
                vh.tv_home_hotsearch_tag.setText(datas.get(position).getInfo());

                // A null anywhere along picture, creator or head lands in this catch, leaving the
                // name or avatar from an earlier bind.
                try {
                    vh.tv_home_hotsearch_print_headName.setText(datas.get(position).getPicture().getCreator().getNickname());
                    // Glide loads the avatar without animation, using the default avatar drawable
                    // while loading and on error.
                    Glide.with(context).load(datas.get(position).getPicture().getCreator().getHead().getXxappUrl()).dontAnimate()
                            .placeholder(R.drawable.ease_default_avatar)
                            .error(R.drawable.ease_default_avatar)
                            .into(vh.civ_home_hotsearch_print_head);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Same parsing as type 2, but the result goes to the creator row's time view.
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(datas.get(position).getInserttime());
                    String time = TimeRR.showDate(date, "yyyy-MM-dd HH:mm:ss");
                    vh.tv_home_hotsearch_print_time.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                vh.tv_home_hotsearch_type.setBackground(context.getResources().getDrawable(R.drawable.text_type_bg_live));
                break;
        }

    }
    /**
     * 传单的尺寸控制
     * */
    private void setPrintPicState(ItemViewHolder vh, List<HomeHotSearchBean.ResultListBean.AlistBean>bean) {
        // Cleared first so that images from the previous card do not carry over; a null list
        // leaves it empty.
        mUrls.clear();
        if(bean!=null){
            for (int i = 0; i <bean.size() ; i++) {
                mUrls.add(bean.get(i).getAppUrl());
            }
        }
        // For exactly one image, its width and height are passed to the grid before the URLs are
        // set.
        if (mUrls.size() == 1){
            vh.lg_hotsearch_print.setOnePhotoAttribute(bean.get(0).getWidth(),bean.get(0).getHeight());
        }
        vh.lg_hotsearch_print.setUrls(mUrls);
        vh.lg_hotsearch_print.setIsChildEnableClick(false);//取消子控件的点击

    }

    /** 给item 添加点击事件的接口**/
    public interface OnHotSearchItemListener {
        /**
         * parentPosition is the group index given to the constructor or notifyDatas; position is
         * the item's index within the group.
         */
        void onHotSearchItemClick(View itemView, int parentPosition,int position);
    }

    public void setOnHotSearchItemListener(OnHotSearchItemListener onHotSearchItemListener) {
        // May be null, in which case clicks do nothing.
        this.onHotSearchItemListener = onHotSearchItemListener;
    }
}
