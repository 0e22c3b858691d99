/*
 * Lists the user's own groups as rows with name, info and a circular avatar, with the join button
 * hidden. Avatars load through xUtils using one option set built in the constructor. A single
 * GroupItemOnClick, supplied later through its setter, receives the tapped position together with
 * the whole list.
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
import com.braletec.bean.MyGropBean;
import com.braletec.inter.GroupItemOnClick;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

//分组的适配器
public class GropmyAdapter extends RecyclerView.Adapter {
    private List<MyGropBean.ResultListBean> mLists;
    private Context mContext;
    /**
     * Shared by every row: circular, ARGB_8888, fades in, and shows the default avatar while
     * loading and on failure.
     */
    private ImageOptions options;
    /**
     * Call this before rows are bound; a row bound while the listener is null gets no click
     * handler until it is bound again.
     */
    public void setGroupItemOnClick(GroupItemOnClick mGroupItemOnClick) {
        this.mGroupItemOnClick = mGroupItemOnClick;
    }

    private GroupItemOnClick mGroupItemOnClick;
    public GropmyAdapter(Context context, List<MyGropBean.ResultListBean> lists) {
        // Keeping the application context means the adapter holds no reference to the activity
        // that built it.
        mContext = context.getApplicationContext();
        mLists = lists;
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.ease_default_avatar)
                .setFailureDrawableId(R.drawable.ease_default_avatar)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gropmy_layout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    //显示数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyGropBean.ResultListBean groplistBean = mLists.get(position);
        ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Hidden on every bind, so no row in this list shows the join button.
        mPopwindowViewHolder.tv_attention.setVisibility(View.GONE);
        mPopwindowViewHolder.mName.setText(groplistBean.getName());
        mPopwindowViewHolder.shot_names.setText(groplistBean.getInfo());
        // When the entry has no image object no bind happens, and the view keeps whatever a
        // recycled row last showed or the layout's default.
        if (groplistBean.getGphontId()!=null){
            x.image().bind(mPopwindowViewHolder.shot_avatar,groplistBean.getGphontId().getUrl(), options);
        }
        if (mGroupItemOnClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's live list is passed along with the position so the receiver
                    // can read the tapped entry itself.
                    mGroupItemOnClick.ItemOnClick(position, mLists);
                }
            });
        }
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
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.shot_name);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            shot_names = (TextView) itemView.findViewById(R.id.shot_names);
            shot_avatar = (ImageView) itemView.findViewById(R.id.shot_avatar);
        }
    }
}
