/*
 * Shows collected pictures, each row with the creator's avatar, name and signature plus a
 * nine-image grid of the picture's thumbnails. Tapping a thumbnail opens a bidding or plain detail
 * screen depending on the picture's sell type. Tapping the avatar opens the creator's author page.
 * The cancel label reports the row to the listener set through setOnItemCancelColletListener.
 * Activities are launched from the application context, so each launch adds
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MyCollectBean;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.widget.LGNineGrideView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 我收藏的内容
 */
public class MyColletAdapter extends RecyclerView.Adapter {

    private OnItemCancelColletListener onItemCancelColletListener;

    /**
     * Receives the cancel label view, the bound position and the picture id converted to a string.
     */
    public interface OnItemCancelColletListener{
        void onCancleColletClick(View caseView,int position,String pictureId);
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    List<MyCollectBean.ResultListBean> collections;
    /**
     * Overwritten on each thumbnail tap with the tapped row's sell type as a string; it is read
     * only inside that click handler.
     */
    private String sellType;
    private ImageOptions options;

    public MyColletAdapter(Context context, List<MyCollectBean.ResultListBean> collection) {
        // The application context is not an activity context, so every startActivity call made
        // from it here adds FLAG_ACTIVITY_NEW_TASK.
        mContext=context.getApplicationContext();
        mLayoutInflater= LayoutInflater.from(context);
        collections=collection;
        options = new ImageOptions.Builder()
                // 设置ScaleType
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                // 圆形显示
                .setCircular(true)
                // 设置Bitmap Config
                // RGB565 每个像素占用2byte
                .setConfig(Bitmap.Config.RGB_565)
                // 加载中的图片
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                // 加载错误的图片
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();
    }

    public void setOnItemCancelColletListener(OnItemCancelColletListener onItemCancelColletListener){
        this.onItemCancelColletListener=onItemCancelColletListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mLayoutInflater.inflate(R.layout.my_collet_item_layout, null);
        MyColletViewHolder myColletViewHolder=new MyColletViewHolder(view);
        return myColletViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyColletViewHolder mViewHolder=(MyColletViewHolder)holder;
        // Without a creator the row shows fixed placeholder name and signature texts.
        if(collections.get(position).getPicture().getCreator()!=null){
            mViewHolder.mTVName.setText(collections.get(position).getPicture().getCreator().getNickname());
            mViewHolder.mTVSign.setText(collections.get(position).getPicture().getCreator().getSign());
        }else{
            mViewHolder.mTVSign.setText("个性签名");
            mViewHolder.mTVName.setText("库粉");
        }

        if (collections.get(position).getPicture().getCreator()!=null){
            // The avatar loads only when both creator and head exist, from the head's
            // getXxappUrl() address, with the default avatar as placeholder and error image.
            if (collections.get(position).getPicture().getCreator().getHead()!=null){
                Glide.with(mContext)
                        .load(collections.get(position).getPicture().getCreator().getHead().getXxappUrl())
                        .dontAnimate()
                        .placeholder(R.mipmap.nav_icon_avatar)
                        .error(R.mipmap.nav_icon_avatar)
                        .into(mViewHolder.imageView);
            }
        }

        // One list is shared by all rows: it is cleared and refilled with this row's thumbnail
        // URLs, then handed to the grid.
        mLists.clear();
        // A null photo list leaves the grid with an empty URL list.
        if (collections.get(position).getPicture().getCreatePhotoes() != null) {
            for (int i = 0; i < collections.get(position).getPicture().getCreatePhotoes().size(); i++) {
                mLists.add(collections.get(position).getPicture().getCreatePhotoes().get(i).getThumbnailurl());
            }
        }
        mViewHolder.LgView.setUrls(mLists);
        mViewHolder.LgView.setOnItemClickListener(new LGNineGrideView.OnItemClickListener() {
            @Override
            public void onClickItem(int positions, View view) {
                // The grid's tapped index is ignored and every thumbnail opens the same picture by
                // id; for example, a sell type of 3 becomes "3" and opens
                // ImageDetailBiddingActivity, while any other value opens ImageDetailShowActivity.
                sellType=collections.get(position).getPicture().getSellType()+"";
                if(sellType.equals("3")||sellType=="3"){
                    Intent intent = new Intent(mContext, ImageDetailBiddingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imageId", collections.get(position).getPicture().getId() + "");
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, ImageDetailShowActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imageId", collections.get(position).getPicture().getId() + "");
                    mContext.startActivity(intent);
                }
            }
        });
        mViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, AuthorActivity.class);
                Bundle bundle=new Bundle();
                // A picture without a creator has no author page, so the click does nothing.
                if (collections.get(position).getPicture().getCreator()==null) {
                    return;
                }
                // The creator id and nickname travel inside a Bundle stored under the extra name
                // bundle.
                bundle.putString("ppuId", collections.get(position).getPicture().getCreator().getId()+"");
                bundle.putString("nickname", collections.get(position).getPicture().getCreator().getNickname());
                intent.putExtra("bundle",bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        mViewHolder.tv_collet_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemCancelColletListener
                // must be called before any cancel tap.
                onItemCancelColletListener.onCancleColletClick(mViewHolder.tv_collet_cancle,position,collections.get(position).getPicture().getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the collection list's current size, so edits to that list need an
        // adapter notification.
        return collections.size();
    }

    /**
     * Field initialisers run before the constructor body, so this list exists before any bind.
     */
    private List<String> mLists=new ArrayList<>();
    public class MyColletViewHolder extends RecyclerView.ViewHolder{
        LGNineGrideView LgView;
        ImageView imageView;
        TextView mTVName;
        TextView mTVSign;
        TextView tv_collet_cancle;

        /**
         * Finds the grid, avatar, name, signature and cancel label once per inflated item.
         */
        public MyColletViewHolder(View itemView) {
            super(itemView);
            LgView=(LGNineGrideView) itemView.findViewById(R.id.lgview);
            imageView=(ImageView) itemView.findViewById(R.id.user_img);
            mTVName=(TextView)itemView.findViewById(R.id.user_name);
            mTVSign=(TextView)itemView.findViewById(R.id.user_sign);
            tv_collet_cancle=(TextView)itemView.findViewById(R.id.tv_collet_cancle);
        }
    }
}
