/*
 * Shows image thumbnails from each item's cover URL and opens a detail screen when one is tapped.
 * The sell type decides the screen: type 3 opens the bidding detail activity, and any other type
 * opens the show detail activity. Both screens receive the item's id as a string extra named
 * imageId. The row count is cut to an even number.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.LookMorePhotoBean;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;

import java.util.List;

public class LookMorePhotoAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<LookMorePhotoBean.ResultListBean> photoData;

    public LookMorePhotoAdapter(Context context,List<LookMorePhotoBean.ResultListBean> photoData){
        this.context = context;
        this.photoData = photoData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_more_photo,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        LookMorePhotoBean.ResultListBean bean = photoData.get(position);
        // Each item needs a cover object, since its URL is read without a null check.
        Glide.with(context).load(bean.getCoverPath().getUrl())
                .placeholder(R.drawable.bg_photo)//占位符
                .error(R.drawable.bg_photo)//未找到图片显示的图片
                .into(mViewHolder.iv_library);//设置ImageView

        mViewHolder.iv_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sell type is turned into a string and compared with "3"; for example, sell
                // type 3 becomes "3" and opens the bidding screen.
                String sellType = photoData.get(position).getSellType() + "";
                if(sellType.equals("3") || sellType == "3"){
                    Intent intent = new Intent(context, ImageDetailBiddingActivity.class);
                    // The id is sent as a string, so the receiving activity has to read imageId as
                    // a string extra.
                    intent.putExtra("imageId", "" + photoData.get(position).getId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ImageDetailShowActivity.class);
                    intent.putExtra("imageId", "" + photoData.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Example of the count rule: 7 items give 6 rows and the seventh item is never shown, while 0
     * and 8 stay as they are.
     */
    @Override
    public int getItemCount() {
        //数量为奇数时舍去最后一项，保证显示偶数个
        return photoData.size() % 2 != 0 ? photoData.size() - 1 : photoData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_library;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_library = itemView.findViewById(R.id.iv_library);
        }
    }
}
