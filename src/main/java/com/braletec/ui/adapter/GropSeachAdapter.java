/*
 * Binds a list of group search results to RecyclerView rows that show name, info, avatar and a
 * join button, with an optional numbered rank. The caller passes the list, two callbacks and a
 * flag at construction, and the flag decides whether ranks appear. A row tap goes to the item
 * callback and a join-button tap goes to the join callback, each with the position captured at
 * bind time. The list is held by reference, so the caller's changes appear after a notify call,
 * and clear() empties the caller's own list too.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.SearcGropBean;

import java.util.List;

//分组的适配器
public class GropSeachAdapter extends RecyclerView.Adapter {
    private List<SearcGropBean> mLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private AddGroupClickListener addGroupClickListener;
    /**
     * With 0 the rank label is hidden and with 1 a numbered rank is shown; any other value leaves
     * the label as the layout or an earlier bind left it.
     */
    private int flag;

    public GropSeachAdapter(Context context, List<SearcGropBean> lists,OnItemClickListener mOnItemClickListener,AddGroupClickListener addGroupClickListener,int flag) {
        mContext = context;
        mLists = lists;
        this.mOnItemClickListener=mOnItemClickListener;
        this.addGroupClickListener=addGroupClickListener;
        this.flag=flag;
    }
    /**
     * Empties the very list object the caller supplied, then redraws so getItemCount reports 0.
     */
    public void clear(){
        mLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item root's own layout parameters are not applied and
        // RecyclerView gives the row its defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.groppaimingitem_layout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    //显示数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearcGropBean groplistBean = mLists.get(position);
        ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        mPopwindowViewHolder.mName.setText(groplistBean.getGroupName());
        mPopwindowViewHolder.shot_names.setText(groplistBean.getGroupInfo());
        if(flag==0){
            mPopwindowViewHolder.shuliang.setVisibility(View.GONE);
        }else if(flag==1){
            mPopwindowViewHolder.shuliang.setVisibility(View.VISIBLE);
            // The rank is position plus one, so position 0 shows "1"; positions 0 to 2 (ranks 1 to
            // 3) are red and position 3 onward is black. Both colours are set on every bind
            // because a recycled label may still be red from a top-three row.
            mPopwindowViewHolder.shuliang.setText(""+(position+1));
            if (position < 3) {
                mPopwindowViewHolder.shuliang.setTextColor(Color.parseColor("#ff0004"));
            }else{
                mPopwindowViewHolder.shuliang.setTextColor(Color.parseColor("#000000"));
            }
        }
        // The default avatar shows while loading and on failure; dontAnimate skips the fade when a
        // recycled row receives a new image.
        Glide.with(mContext).load(groplistBean.getGroupImg())
                .error(R.drawable.ease_default_avatar)
                .placeholder(R.drawable.ease_default_avatar)
                .dontAnimate()
                .into(mPopwindowViewHolder.shot_avatar);
        // Each branch sets text, colour and background, so a recycled row never keeps the other
        // state's look.
        if(groplistBean.isJoin()){//true代表已经加入，false代表未加入
            mPopwindowViewHolder.tv_attention.setText("已加入");
            mPopwindowViewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
            mPopwindowViewHolder.tv_attention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
        }else{
            mPopwindowViewHolder.tv_attention.setText("加入");
            mPopwindowViewHolder.tv_attention.setBackgroundResource(R.mipmap.icon_attention_default);
            mPopwindowViewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        // A new listener is set on every bind, and the position it reports is the one captured
        // here, not one looked up at tap time.
        mPopwindowViewHolder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
        mPopwindowViewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addGroupClickListener.addGroupClickListener(position);
            }
        });
    }

    //返回数目
    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView shot_avatar;
        TextView mName;
        TextView shuliang;
        TextView tv_attention;
        TextView shot_names;
        RelativeLayout rl_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.shot_name);
            shuliang=(TextView) itemView.findViewById(R.id.shuliang);
            shot_names = (TextView) itemView.findViewById(R.id.shot_names);
            tv_attention=(TextView) itemView.findViewById(R.id.tv_attention);
            shot_avatar = (ImageView) itemView.findViewById(R.id.shot_avatar);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * The callbacks receive only a position, so the receiver has to index into the same list it
     * gave the adapter.
     */
    public interface OnItemClickListener {
        //定义分组点击接口
        void onItemClickListener(int position);
    }
    public interface AddGroupClickListener {
        //定义加入分组接口
        void addGroupClickListener(int position);

    }
}
