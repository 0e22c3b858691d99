/*
 * Binds a ranked list of groups into a RecyclerView. Each row shows the group's rank, name,
 * introduction and avatar, plus a join button whose text and style depend on whether the group is
 * already joined. Two optional callbacks are set through setters: a row-click listener and a
 * GropAttentionInterface for the join button. onBindViewHolder attaches each one only if it is
 * non-null at bind time, so set them before rows bind, or refresh the adapter afterwards. Avatars
 * load through xUtils with a circular crop and a default avatar while loading and on failure.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.RankBean;
import com.braletec.inter.GropAttentionInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/*
 *  圈子排名的列表数据;
 */
public class GropPaimingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RankBean.GroplistBean> mLists;
    /**
     * Stays null until setAttentionClickLitener is called. While it is null, join taps do nothing.
     */
    private GropAttentionInterface mAttentionFollowInterface = null;
    /**
     * Built once in the constructor and shared by every avatar load, so all rows get the same
     * circular crop and fallback drawable.
     */
    private ImageOptions options;
    /**
     * Optional row-click callback. While it is null, rows bound in the meantime get no click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GropPaimingAdapter(Context context, List<RankBean.GroplistBean> lists) {
        // Keeps the application context rather than the one passed in. The adapter uses it only to
        // inflate rows and read colors.
        mContext = context.getApplicationContext();
        mLists = lists;

        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setFadeIn(true)
                .setCircular(true).setConfig(Bitmap.Config.ARGB_8888).setLoadingDrawableId(R.drawable.ease_default_avatar)
                .setFailureDrawableId(R.drawable.ease_default_avatar).build();
    }

    public void setAttentionClickLitener(GropAttentionInterface mAttentionFollowInterface) {
        this.mAttentionFollowInterface = mAttentionFollowInterface;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created holder finds its child views once, so binding does no lookups.
        View view = LayoutInflater.from(mContext).inflate(R.layout.groppaimingitem_layout, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RankBean.GroplistBean groplistBean = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // 设置圈子名称
        mPopwindowViewHolder.mName.setText(groplistBean.getName());
        //简介赋值
        ((ViewHolder) holder).shot_names.setText(groplistBean.getInfo());

        TLog.log("onSuccess  数据对比: 圈子排名GropPaimingAdapter:  " + groplistBean.isEnableJoin());
        // The first three rows, positions 0 to 2, get the highlight color for their rank number,
        // and all others are black. The rank shown is position plus one, so position 0 reads 1.
        if (position < 3) {
            ((ViewHolder) holder).shuliang.setTextColor(Color.parseColor("#ff0004"));
        } else {
            ((ViewHolder) holder).shuliang.setTextColor(Color.parseColor("#000000"));
        }
        ((ViewHolder) holder).shuliang.setText((position + 1) + "");
        // True selects the joined label in white on the filled background. False selects the join
        // label in orange on the default background. Both branches set text, color and background,
        // so a recycled row never keeps the previous group's look.
        if (groplistBean.isEnableJoin()) {
            ((ViewHolder) holder).tv_attention.setText("已加入");
            ((ViewHolder) holder).tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
            ((ViewHolder) holder).tv_attention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
        } else {
            ((ViewHolder) holder).tv_attention.setText("加入");
            ((ViewHolder) holder).tv_attention.setBackgroundResource(R.mipmap.icon_attention_default);
            ((ViewHolder) holder).tv_attention.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        //圈子头像
        x.image().bind(mPopwindowViewHolder.shot_avatar, groplistBean.getUrl(), options);


        // Registered only when a listener exists at bind time. A recycled holder keeps any handler
        // set by an earlier bind.
        if (mOnItemClickLitener != null) {
            mPopwindowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at this bind, which is the group shown in the
                    // row until it is rebound.
                    mOnItemClickLitener.onItemClick(mPopwindowViewHolder.itemView, position);
                }
            });
        }

        //关注功能;
        if (mAttentionFollowInterface != null) {
            mPopwindowViewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Gives the callee the position, the whole backing list and the button itself,
                    // so it can change that group's entry and restyle the button directly.
                    mAttentionFollowInterface.groptionOnClik(position, mLists, mPopwindowViewHolder.tv_attention);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No cap applies here, unlike the search adapters: every group in the list gets a row.
        return mLists.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView shuliang;
        TextView tv_attention;
        //内容字段
        TextView shot_names;
        //圈子头像
        ImageView shot_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.shot_name);
            shuliang = (TextView) itemView.findViewById(R.id.shuliang);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            shot_names = (TextView) itemView.findViewById(R.id.shot_names);
            shot_avatar = (ImageView) itemView.findViewById(R.id.shot_avatar);
        }
    }
}
