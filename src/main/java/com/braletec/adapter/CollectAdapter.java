/*
 * Shows a feed of collected photos in a RecyclerView, each row with the uploader's avatar and
 * name, the picture, its title, like and collect counts, and a follow button. onBindViewHolder
 * hands each entry to bindGroupItem, which loads both images, fills in the texts and fires an
 * IsAttentionReq. That request's isAttentionCallbac later sets the button's text and background.
 * Clicks on the row and on the button go to listeners the owner registers, and the button listener
 * receives the position and the button so the owner can carry out the follow itself.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.Collection;
import com.braletec.bean.IsAttention;
import com.braletec.bean.LoginInfoDate;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.AddAttentionInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflager;
    /**
     * The last entry's id goes with every follow-status request, so this list must be non-null and
     * non-empty before rows bind.
     */
    List<LoginInfoDate> infos;

    private List<Collection> mGoodImgs;

    ImageOptions options_picture;
    ImageOptions options_photo;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Applies a follow-status reply to one button, and only when the button's tag still equals the
     * position string the request was made for. A failed result shows the server message instead.
     */
    class isAttentionCallbac extends SimpleCallback {

        Button btn;
        String poi;

        public isAttentionCallbac(Button btn, String poi) {
            super();
            this.btn = btn;
            this.poi = poi;
        }

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            IsAttention is_Attention = gson.fromJson(result, IsAttention.class);

            if (is_Attention.isSuccess()) {
                if (is_Attention.getMsg().equals("已关注")) {
                    // For example, a request made for position 3 carries "3", so if the button is
                    // now tagged "5" this reply leaves it alone.
                    if (btn.getTag() != null && btn.getTag().equals(poi)) {
                        btn.setText("已关注");
                        btn.setBackgroundResource(R.drawable.longbtn_gray_bg);
                    }
                } else {
                    if (btn.getTag() != null && btn.getTag().equals(poi)) {
                        btn.setText("关注");
                        btn.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                    }
                }
            } else {
                Toast.makeText(mContext, is_Attention.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.i("TAG", ex.getMessage() + "------" + ex.toString() + "--------- 查询是否关注");
        }
    }

    /**
     * Receives the row position and the button when a follow button is tapped. If it is never set,
     * the button gets no listener.
     */
    private AddAttentionInterface mAddAttentionInterface;

    public void setAddAttentionLitener(AddAttentionInterface mAddAttentionInterface) {
        this.mAddAttentionInterface = mAddAttentionInterface;
    }

    public CollectAdapter(List<Collection> datas, Context context, List<LoginInfoDate> infos) {
        this.mGoodImgs = datas;
        this.mContext = context;
        mInflager = LayoutInflater.from(context);
        this.infos = infos;

        // Avatar options: an 80 dp square cropped to that size, RGB_565 decoding, and the loading
        // drawable shown both while loading and on failure.
        options_photo = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .setFadeIn(true)
                .setCrop(true)
                .setSize(BraletecApp.newInstance().dip2px(80), BraletecApp.newInstance().dip2px(80)).setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings).build();

        // Picture options: 50 dp wide with height 0, memory cache on, and the same placeholder
        // handling as the avatar.
        options_picture = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setUseMemCache(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setSize(BraletecApp.newInstance().dip2px(50), 0).setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings).build();

    }

    public class CollectViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView user_name;
        ImageView collect_img;
        TextView img_tag;
        TextView zan_num;
        TextView collect_num;
        Button btn_attention;

        public CollectViewHolder(View itemView) {
            super(itemView);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            collect_img = (ImageView) itemView.findViewById(R.id.collect_img);
            img_tag = (TextView) itemView.findViewById(R.id.img_tag);
            zan_num = (TextView) itemView.findViewById(R.id.zan_num);
            collect_num = (TextView) itemView.findViewById(R.id.collect_num);
            btn_attention = (Button) itemView.findViewById(R.id.btn_attention);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup,
            final int i) {

        View v = mInflager
                .inflate(R.layout.collection_item_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins of 10 dp on the left and right and 2 dp at the bottom separate the cards. They
        // are set here because the view is inflated without a parent.
        lp.setMargins(BraletecApp.newInstance().dip2px(10), 0, BraletecApp.newInstance().dip2px(10),
                BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);

        RecyclerView.ViewHolder holder = new CollectViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        Log.d("TAG", "onBindViewHolder, i: " + i + ", viewHolder: " + viewHolder);
        Collection ttGoodsImgItem = mGoodImgs.get(i);

        final CollectViewHolder holder = (CollectViewHolder) viewHolder;
        bindGroupItem(ttGoodsImgItem, holder.user_img, holder.user_name, holder.collect_img,
                holder.img_tag, holder.zan_num, holder.collect_num, holder.btn_attention, i);
        // RecyclerView does not return this holder to its pool for reuse, so each holder's views
        // and button tag stay with one position. The cost is a new holder for every newly shown
        // row.
        holder.setIsRecyclable(false);

        // Listeners are attached only if they were set before this row binds, and each one
        // captures position i as it was at bind time.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
        if (mAddAttentionInterface != null) {
            holder.btn_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddAttentionInterface.addAttention(i, holder.btn_attention);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGoodImgs.size();
    }

    void bindGroupItem(Collection ttGoodsImgItem, ImageView user_img, TextView user_name, ImageView good_img, TextView img_tag, TextView zan_num,
            TextView collect_num, Button btn_attetnion, int posi) {

        // The picture URL is the host address followed by the thumbnail path; for example, "a/"
        // and "b.jpg" give "a/b.jpg".
        String goodImgUrl = ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl();
        user_img.setTag(ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl());
        good_img.setTag(goodImgUrl);
        // Stored as a String because the reply callback compares it with the String it was built
        // with, and an Integer tag would never be equal to it.
        btn_attetnion.setTag(posi + "");
        // Sends one network request per bind. Its reply arrives later on the callback, which then
        // styles the button.
        XUtilsParams.getInstance().IsAttentionReq(new isAttentionCallbac(btn_attetnion, posi + ""),
                infos.get(infos.size() - 1).getPpuId(), mGoodImgs.get(posi).getPhUid());
        // The avatar loads only when the photo field is non-null and non-empty; otherwise the view
        // keeps the image from its layout.
        if (ttGoodsImgItem.getPhUphoto() != null && !ttGoodsImgItem.getPhUphoto().equals("")) {
            x.image().bind(user_img, ttGoodsImgItem.getPhUphoto(), options_photo);
        }
        if (ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl() != null
                && !((ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl()).equals(""))) {
            // The tag was just set to the same value, so the picture loads whenever the check
            // above passes.
            if (good_img.getTag() != null && good_img.getTag().equals(goodImgUrl)) {
                x.image().bind(good_img, ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl(), options_picture);
            }

        }
        user_name.setText(ttGoodsImgItem.getPhUname());
        img_tag.setText(ttGoodsImgItem.getPhTitle());
        // Appending an empty string makes the counts into text, since setText with a bare int
        // would be read as a resource id.
        zan_num.setText(ttGoodsImgItem.getPhLoveNum() + "");
        collect_num.setText(ttGoodsImgItem.getPhCollectNum() + "");

    }
}
