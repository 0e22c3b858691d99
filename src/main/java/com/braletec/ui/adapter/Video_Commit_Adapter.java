/*
 * Shows comment rows for a video from a list of BarrageBean.ResultListBean entries: the author's
 * avatar, nickname and posting time, and the comment text. The list is kept by reference, so its
 * size drives getItemCount, and refreshing after changes is left to the caller. Each row is
 * inflated from video_commit_layout, and its four views are looked up once per holder.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.BarrageBean;
import com.braletec.utils.EnCode;
import com.braletec.widget.CircleImageView;

import java.util.List;

/**
 * 视频详情评论adapter
 *
 */

public class Video_Commit_Adapter extends RecyclerView.Adapter
{

    private List<BarrageBean.ResultListBean> resultListBeanList;
    private Context mContext;

    public Video_Commit_Adapter(Context mContext1, List<BarrageBean.ResultListBean> resultListBeen)
    {
        this.mContext = mContext1;
        this.resultListBeanList = resultListBeen;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.video_commit_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder mHolder = (ViewHolder) holder;
        final BarrageBean.ResultListBean resultListBean = resultListBeanList.get(position);

        // The avatar URL is reached through the bean's user and that user's head object, so each
        // bean needs both to be present. dontAnimate turns off Glide's transition into the
        // CircleImageView. nav_icon_avatar is shown while loading and again on error.
        Glide.with(mContext).load(resultListBean.getUser().getHead()
                .getXxappUrl()).dontAnimate()
                .placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar).into(mHolder.item_img);//加载网络图
        mHolder.Shot_name.setText(resultListBean.getUser().getNickname());//昵称
        mHolder.Tv_time.setText(resultListBean.getInserttime());
        // The comment text is passed through EnCode.URLDecode before display, so what shows is the
        // encoded form, not the raw content.
        String  s= EnCode.URLDecode(resultListBean.getContent());
        mHolder.Autograph.setText(s);


    }

    @Override
    public int getItemCount()
    {
        return resultListBeanList.size();
    }

    /**
     * Caches the avatar, nickname, comment and time views once per inflated row, so binding does
     * no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        CircleImageView item_img;//头像
        TextView Shot_name;
        TextView Autograph; //评论
        TextView Tv_time; //回复时间


        public ViewHolder(View itemView)
        {
            super(itemView);
            item_img = (CircleImageView) itemView.findViewById(R.id.shot_avatar);
            Shot_name = (TextView) itemView.findViewById(R.id.shot_name);
            Autograph = (TextView) itemView.findViewById(R.id.autograph);
            Tv_time = itemView.findViewById(R.id.tv_time); //回复时间


        }
    }


}
