/*
 * Shows hot-search entries as large cards, with one card per entry built only from the entry's
 * first DataBean. Binding sizes the image to a 4:3 box, width to height, based on screen width,
 * and loads its URL through xUtils. It also colours the type label by the item's type and fills
 * the title, content and tag text. If the assets hold a matching font file, it is used for the
 * title and content. A tap calls OnHotSearchItemListener with the row position and 0.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.HomeHotSearchBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**      首页热门搜索  大圖展示
 */
public class HotSearchAdapterNew extends RecyclerView.Adapter {
    private OnItemClickListener mOnItemClickListener;
    private OnHotSearchItemListener onHotSearchItemListener;
    private Context mContext;
    private List<HomeHotSearchBean.ResultListBean> mLists;
    private android.widget.BaseAdapter galleryAdapter;
    private LayoutInflater inflater,galleryinflater;
    protected ImageOptions options;

    /**
     * Sets the same field as setOnHotSearchItemListener; either one works. The listener is read at
     * click time, so rows bound earlier also see the new value.
     */
    public void setOnItemClickListener(OnHotSearchItemListener onHotSearchItemListener) {
        this.onHotSearchItemListener = onHotSearchItemListener;
    }

    public HotSearchAdapterNew(Context context, List<HomeHotSearchBean.ResultListBean> lists) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext.getApplicationContext());
        galleryinflater = LayoutInflater.from(mContext.getApplicationContext());
        // A null list is replaced by an empty one, so getItemCount returns 0.
        if (lists == null) {
            mLists = new ArrayList<>();
        } else {
            mLists = lists;
        }

        // Both loading and failure show bg_photo, and ARGB_8888 decodes images at full colour
        // depth.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)//效果
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中的图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败的图片
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_hotsearch_one, parent, false);
        NormalViewHolder vh = new NormalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        // Entries with null or empty data are left unbound. A recycled holder then still shows the
        // previous entry's image, text and click handler.
        if(mLists.get(position).getData() != null && mLists.get(position).getData().size() != 0) {
          HomeHotSearchBean.ResultListBean.DataBean dataBean = mLists.get(position).getData().get(0);
            // getAccessory() must be non-null here; otherwise the bind throws.
            String pic1 = dataBean.getAccessory().getUrl();
            int screenWidth = DensityUtil.getScreenWidthPix(mContext);
            ViewGroup.LayoutParams layoutParams = normalViewHolder.iv_home_hotsearch_pic.getLayoutParams();
            // Height is three quarters of the screen width in pixels, using integer maths. For
            // example, a width of 1080 gives 810, and 1081 gives 3243 / 4 = 810.
            layoutParams.height = screenWidth*3/4;
            normalViewHolder.iv_home_hotsearch_pic.setLayoutParams(layoutParams);
            // xUtils loads the URL into the view asynchronously using the options from the
            // constructor.
            x.image().bind(normalViewHolder.iv_home_hotsearch_pic, pic1, options);

            // Called on every bind, because it first makes the type label, image and content
            // visible before picking the label background.
            setStatusByType(normalViewHolder,dataBean.getType());

            AssetManager assetManager = mContext.getResources().getAssets();
            try {
                // The iconfonts asset folder is listed on each bind. The typeface is applied only
                // when a file named fzcysck.jpg is there; otherwise the TextViews keep their
                // current font.
                String[] iconfonts = assetManager.list("iconfonts");
                for (String str : iconfonts) {
                    if("fzcysck.jpg".equals(str)) {
                        Typeface typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "iconfonts/fzcysck.jpg");
                        normalViewHolder.tv_home_hotsearch_content.setTypeface(typeface);
                        normalViewHolder.tv_home_hotsearch_title.setTypeface(typeface);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            normalViewHolder.tv_home_hotsearch_content.setText(dataBean.getInfo());
            normalViewHolder.tv_home_hotsearch_title.setText(dataBean.getTitle());
            normalViewHolder.tv_home_hotsearch_type.setText(dataBean.getTag());

            normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is always 0, the index of the single DataBean this card
                    // shows. A null listener makes the tap do nothing.
                    if(onHotSearchItemListener != null) onHotSearchItemListener.onHotSearchItemClick(normalViewHolder.itemView, position, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_home_hotsearch_pic;
        TextView tv_home_hotsearch_type,tv_home_hotsearch_content,tv_home_hotsearch_title;

        public NormalViewHolder(View itemView) {
            super(itemView);
            iv_home_hotsearch_pic = (ImageView) itemView.findViewById(R.id.iv_home_hotsearch_pic);
            tv_home_hotsearch_type = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_type);
            tv_home_hotsearch_content = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_content);
            tv_home_hotsearch_title = (TextView) itemView.findViewById(R.id.tv_home_hotsearch_title);
        }
    }

    /**
     *
     *      状态 0广告，1美图，2活动，3教程，4组织
     5视频，6文章，7直播
     *
     * @param type
     */
    private void setStatusByType(NormalViewHolder vh ,int type){
        vh.tv_home_hotsearch_type.setVisibility(View.VISIBLE);
        vh.iv_home_hotsearch_pic.setVisibility(View.VISIBLE);
        vh.tv_home_hotsearch_content.setVisibility(View.VISIBLE);
        // Types 0 to 7 each pick a label background. Any other value leaves the background from
        // the holder's previous bind unchanged.
        switch (type){
            case 0 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_adv));
                break;
            case 1 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_pic));
                break;
            case 2 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_action));
                break;
            case 3 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_pyh));
                break;
            case 4 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_organazation));
                break;
            case 5 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_video));
                break;
            case 6 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_print));
                break;
            case 7 :
                vh.tv_home_hotsearch_type.setBackground(mContext.getResources().getDrawable(R.drawable.text_type_bg_live));
                break;
        }
    }


    /**
     * Callback for card taps. It receives the tapped view, the row position, and the index of the
     * item inside that row's data.
     */
    public interface OnHotSearchItemListener{

        public void onHotSearchItemClick(View view, int position, int p);
    }

    public void setOnHotSearchItemListener(OnHotSearchItemListener onHotSearchItemListener) {
        this.onHotSearchItemListener = onHotSearchItemListener;
    }
}
