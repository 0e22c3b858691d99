/*
 * Binds a feed of posts to a RecyclerView, with each row showing a circular avatar, nickname,
 * time, signature and a nine-grid of photo thumbnails. onBindViewHolder copies each post's
 * thumbnail URLs into a new list, passes it through a DataModel and hands it to the grid. Taps go
 * to callbacks set beforehand. The delete area goes to either the item listener or the cancel
 * callback, the avatar goes to a second item listener, and any grid image opens the detail screen
 * for the whole post. A callback set after a row is bound takes effect only at that row's next
 * bind.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.MyShaitu;
import com.braletec.inter.CancelShaitiOnClick;
import com.braletec.inter.OnItemClickListener;
import com.braletec.ui.activity.ShaituDetaiShowActivity;
import com.braletec.widget.LGNineGrideView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyNewsAdapter extends RecyclerView.Adapter {

    List<MyShaitu.ResultListBean> mList;
    List<MyShaitu.ResultListBean.CreatePhotoesBean> mList1;
    List<MyShaitu.ResultListBean.CreatorBean> CreateList;
    /**
     * Avatar options: circular, full ARGB_8888 colour, with the same drawable for loading and
     * failure.
     */
    private ImageOptions optionss;
    private ImageOptions options;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public MyNewsAdapter(Context context, List<MyShaitu.ResultListBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(context);
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemClickListene1r;
    private CancelShaitiOnClick mCancelAttentionOnClick;

    public void setCancelAttentionOnClick(CancelShaitiOnClick cancelAttentionOnClick) {
        mCancelAttentionOnClick = cancelAttentionOnClick;
    }


    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemClickLitener1(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListene1r = mOnItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_news_item_layout, null);
        MyNewsViewHolder myNewsViewHolder = new MyNewsViewHolder(view);
        return myNewsViewHolder;
    }

    private List<String> mLists = new ArrayList<>();
    /**
     * Scratch state for onBindViewHolder: j, model and lists are overwritten on every bind and
     * read only within it.
     */
    int j = 0;
    DataModel model;
    List lists = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyShaitu.ResultListBean mLsitd = mList.get(position);
        final MyNewsViewHolder mMyNewsViewHolder = (MyNewsViewHolder) holder;
        mLists.clear();
        j = mLsitd.getCreatePhotoes().size();
        model = new DataModel();
        // Each bind builds a new list rather than refilling the previous one, so the list already
        // handed to the grid for an earlier row is not changed afterwards.
        lists = new ArrayList();
        lists.clear();
        // With three photos the loop adds three URLs and points the model at the same list on each
        // pass. With no photos it never runs, so the model's urls stay null and the grid receives
        // null.
        for (int i = 0; i < j; i++) {
            lists.add(mLsitd.getCreatePhotoes().get(i).getThumbnailurl());
            model.setUrls(lists);
        }
        mMyNewsViewHolder.mLGNineGrideViewTuku.setUrls(model.getUrls());
        // xUtils loads the avatar URL into the view with the circular options; the
        // creator-to-head-to-URL chain is not null-checked, so a post missing either object throws
        // here.
        x.image().bind(mMyNewsViewHolder.user_img, mLsitd.getCreator().getHead().getUrl(), optionss);
        mMyNewsViewHolder.user_name.setText(mLsitd.getCreator().getNickname());
        mMyNewsViewHolder.time.setText(mLsitd.getCreatetime());
        mMyNewsViewHolder.user_sign.setText(mLsitd.getCreator().getSign());

        // The listener is attached only when the item listener is already set, and it reports the
        // delete view with the captured position.
        if (mOnItemClickListener != null) {
            mMyNewsViewHolder.Shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mMyNewsViewHolder.Shanchu, position);
                }
            });
        }
        if (mOnItemClickListene1r != null) {
            mMyNewsViewHolder.user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListene1r.onItemClick(mMyNewsViewHolder.user_img, position);
                }
            });
        }


        // This runs after the item-listener block, so when both callbacks are set it replaces that
        // listener, because a view holds only one click listener. The callback receives the
        // position and the whole list.
        if (mCancelAttentionOnClick != null) {
            mMyNewsViewHolder.Shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancelAttentionOnClick.OnClick(position, mList);
                }
            });
        }
        // The tapped image index is ignored: every image in a row opens the detail screen, passing
        // the post id as a string under the imageId extra.
        mMyNewsViewHolder.mLGNineGrideViewTuku.setOnItemClickListener(new LGNineGrideView.OnItemClickListener() {
            @Override
            public void onClickItem(int positions, View view) {
                Intent intent = new Intent(mContext, ShaituDetaiShowActivity.class);
                intent.putExtra("imageId",mLsitd.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyNewsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout Shanchu;
        private TextView time;
        private ImageView user_img;
        private TextView user_name;
        private TextView user_sign;
        private LGNineGrideView mLGNineGrideViewTuku;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            mLGNineGrideViewTuku = (LGNineGrideView) itemView.findViewById(R.id.lgview);
            Shanchu = (RelativeLayout) itemView.findViewById(R.id.shanchu);
            user_sign = (TextView) itemView.findViewById(R.id.user_sign);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            time = (TextView) itemView.findViewById(R.id.time);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
        }
    }

    /**
     * Holds one URL list; here it only carries the thumbnails from the loop to the grid.
     */
    private class DataModel {

        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
