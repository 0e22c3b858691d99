/*
 * Lists group members with nickname, signature and a round avatar loaded through xUtils. The
 * constructor stores the member list and builds the inflater and image options once. Each bind
 * reads the member at its position and fills the row from it.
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
import com.braletec.bean.GroupMemberBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupMemberAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<GroupMemberBean.ResultListBean.CreateInsidersUserBeanX> resultList;
    private LayoutInflater mInflater;

    /**
     * A circular ARGB_8888 avatar that shows the navigation avatar icon while loading and when the
     * load fails.
     */
    public ImageOptions options;
    public GroupMemberAdapter(Context context,
                              List<GroupMemberBean.ResultListBean.CreateInsidersUserBeanX> resultList) {
        this.context = context;
        this.resultList = resultList;
        mInflater = LayoutInflater.from(context);
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar).build();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's layout parameters come from RecyclerView's
        // defaults.
        View view = mInflater.inflate(R.layout.group_member_layout, null);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMemberViewHolder mViewHolder = (GroupMemberViewHolder) holder;
        if (resultList != null){
            mViewHolder.mName.setText(resultList.get(position).getNickname());
            mViewHolder.mSign.setText(resultList.get(position).getSign());
            // A member with no head image gets a null url, so the failure avatar is shown.
            x.image().bind(mViewHolder.mImageView,resultList.get(position).getHead() != null
                    ? resultList.get(position).getHead().getUrl() : null,options);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read here without a check.
        return resultList.size();
    }

    class GroupMemberViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private TextView mName;
        private TextView mSign;
        private TextView mAttention;
        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.shot_avatar);
            mName = (TextView) itemView.findViewById(R.id.shot_name);
            mSign = (TextView) itemView.findViewById(R.id.shot_sign);
            mAttention = (TextView) itemView.findViewById(R.id.tv_attention);
        }
    }
}
