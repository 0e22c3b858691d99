/*
 * Shows recommended groups as rows with name, info, avatar and a join toggle, laid out like the
 * search adapter but with no rank label and with a FrameLayout as the row container. The list and
 * both callbacks come in through the constructor and are kept by reference. A tap on the row or on
 * the join button reports the bound position to the matching callback. The adapter has no clear
 * method, so the caller changes the list and then sends a notify call.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.SearcGropBean;

import java.util.List;

//分组的适配器
public class GropTuijianAdapter extends RecyclerView.Adapter {
    private List<SearcGropBean> mLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private AddGroupClickListener addGroupClickListener;

    public GropTuijianAdapter(Context context, List<SearcGropBean> lists,OnItemClickListener mOnItemClickListener,AddGroupClickListener addGroupClickListener) {
        mContext = context;
        mLists = lists;
        this.mOnItemClickListener=mOnItemClickListener;
        this.addGroupClickListener=addGroupClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, like the search adapter, so RecyclerView supplies the row's
        // layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.groptuijianitem_layout, null);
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
        Glide.with(mContext).load(groplistBean.getGroupImg())
                .error(R.drawable.ease_default_avatar)
                .placeholder(R.drawable.ease_default_avatar)
                .dontAnimate()
                .into(mPopwindowViewHolder.shot_avatar);
        // Both branches reset text, colour and background, so recycled rows show the correct join
        // state.
        if(groplistBean.isJoin()){//true代表已经加入，false代表未加入
            mPopwindowViewHolder.tv_attention.setText("已加入");
            mPopwindowViewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
            mPopwindowViewHolder.tv_attention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
        }else{
            mPopwindowViewHolder.tv_attention.setText("加入");
            mPopwindowViewHolder.tv_attention.setBackgroundResource(R.mipmap.icon_attention_default);
            mPopwindowViewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        // Neither listener is checked for null, so both must be non-null: a tap on a row built
        // with a null listener throws NullPointerException.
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
        TextView tv_attention;
        TextView shot_names;
        /**
         * The holder casts rl_layout to FrameLayout, so the view with that id in
         * groptuijianitem_layout must be a FrameLayout or binding throws ClassCastException.
         */
        FrameLayout rl_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.shot_name);
            shot_names = (TextView) itemView.findViewById(R.id.shot_names);
            tv_attention=(TextView) itemView.findViewById(R.id.tv_attention);
            shot_avatar = (ImageView) itemView.findViewById(R.id.shot_avatar);
            rl_layout = (FrameLayout) itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * These interfaces are separate from the same-named ones in GropSeachAdapter, so a class
     * implementing one does not satisfy the other.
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
