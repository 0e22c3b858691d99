/*
 * Shows a user's picture library as a RecyclerView of tiles: four fixed category tiles at
 * positions 0 to 3, a separate layout at position 4, then one tile for each show-list entry from
 * position 5 on. The constructor takes the five lists by reference and builds one ImageOptions
 * shared by every image load. getItemCount derives the tile count from the list sizes, and
 * getItemViewType gives position 4 its own layout. onBindViewHolder picks the first entry of each
 * category list, plus the show entry for positions above 4, and hands them to bindView, which
 * switches on position to fill the image, label and count. Tile taps go to the optional
 * OnItemClickLitener with the bound position.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *我的数图  适配器
 */
public class MyLibraryAdapter extends RecyclerView.Adapter {
    /**
     * Optional; while it is null, taps on tiles are ignored.
     */
    private OnItemClickLitener mOnItemClickListener;
    /**
     * Only position 4 gets VIEW_TYPE2; every other position uses VIEW_TYPE1.
     */
    private final int VIEW_TYPE1 = 0;
    private final int VIEW_TYPE2 = 1;
    /**
     * These five sizes are recomputed on each getItemCount call and are read only there, so they
     * hold the latest counted sizes.
     */
    private int FREE_SIZE = 0;//免费
    private int SALE_SIZE = 0;//特价
    private int BID_SIZE = 0;//竞价
    private int NORMAL_SIZE = 0;//平价
    private int SHOW_SIZE = 0;//展示
    /**
     * Built once in the constructor: 100dp square, cropped, RGB_565, no memory cache, with the
     * same drawable while loading and on failure.
     */
    private ImageOptions options;//图片加载设置
    //所用数据
    private List<MyLibraryBean.FreePriceListEntity> mFreeLists;
    /**
     * Stored without copying, so changes the caller makes to these lists show up at the next count
     * or bind.
     */
    private List<MyLibraryBean.SalePriceListEntity> mSaleLists;
    private List<MyLibraryBean.BidingListEntity> mBidLists;
    private List<MyLibraryBean.NormalPriceListEntity> mNormalLists;
    private List<MyLibraryBean.ShowPicListEntity> mShowLists;

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Any list may be null or empty; isEmptyList treats both cases the same.
     */
    public MyLibraryAdapter(List<MyLibraryBean.FreePriceListEntity> mFreeLists, List<MyLibraryBean.SalePriceListEntity> mSaleLists, List<MyLibraryBean.BidingListEntity> mBidLists, List<MyLibraryBean.NormalPriceListEntity> mNormalLists, List<MyLibraryBean.ShowPicListEntity> mShowLists) {
        this.mFreeLists = mFreeLists;
        this.mSaleLists = mSaleLists;
        this.mBidLists = mBidLists;
        this.mNormalLists = mNormalLists;
        this.mShowLists = mShowLists;
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(false);
        // Both width and height come from dip2px(100), so each thumbnail is decoded at a fixed
        // square size.
        options = builder.setSize(BraletecApp.newInstance().dip2px(100), BraletecApp.newInstance().dip2px(100))
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }

    /**
     * Both layouts are inflated on every call but only one is wrapped; the view for position 4 is
     * a MyShowViewHolder, which references no child views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据view type 的不同 返回不同的view
        View cardView1 = LayoutInflater.from(BraletecApp.context()).inflate(R.layout.my_library_item, null);
        View cardView2 = LayoutInflater.from(BraletecApp.context()).inflate(R.layout.my_library_item_2, null);
        if (viewType == VIEW_TYPE1) {
            return new MyLibraryViewHolder(cardView1);
        } else {
            return new MyShowViewHolder(cardView2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyLibraryBean.FreePriceListEntity freePriceListEntity = null;
        MyLibraryBean.SalePriceListEntity salePriceListEntity = null;
        MyLibraryBean.BidingListEntity bidingListEntity = null;
        MyLibraryBean.NormalPriceListEntity normalPriceListEntity = null;
        MyLibraryBean.ShowPicListEntity showPicListEntity = null;
        //根据不同的viewType 绑定不同的viewHolder  根据不同holder里面的view 来绑定不同的数据
        if (getItemViewType(position) != VIEW_TYPE2) {
            final MyLibraryViewHolder myLibraryViewHolder = (MyLibraryViewHolder) holder;
            // A category tile shows only the first entry of its list. When the list is empty the
            // entity stays null, and bindView takes its no-data branch for that position.
            if (!isEmptyList((ArrayList) mFreeLists))
                freePriceListEntity = mFreeLists.get(0);
            if (!isEmptyList((ArrayList) mSaleLists))
                salePriceListEntity = mSaleLists.get(0);
            if (!isEmptyList((ArrayList) mBidLists))
                bidingListEntity = mBidLists.get(0);
            if (!isEmptyList((ArrayList) mNormalLists))
                normalPriceListEntity = mNormalLists.get(0);
            // Show entries start at position 5, so position 5 reads index 0 and position 7 reads
            // index 2.
            if (position > 4)
                showPicListEntity = mShowLists.get(position - 5);

            bindView(freePriceListEntity, salePriceListEntity, bidingListEntity,
                    normalPriceListEntity, showPicListEntity, myLibraryViewHolder.imageView,
                    myLibraryViewHolder.tv_image_type, myLibraryViewHolder.tv_ima_count, position);
            // The listener is attached anew on every bind and captures the final position
            // parameter, so a tap reports the position from the last bind.
            myLibraryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(myLibraryViewHolder.itemView, position);
                    }
                }
            });
        }
    }

    /**
     * Returns true for a null list or a list of size 0, so callers need no separate null check.
     */
    private boolean isEmptyList(ArrayList<?> mList) {
        if (mList == null || mList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Positions 0 to 3 map to the free, special-price, bidding and normal categories in that
     * order, and 5 and above map to show entries. A non-empty list loads host address plus
     * thumbnail path and shows the picture count. An empty list binds an empty URL and replaces
     * the count with a no-data text.
     */
    private void bindView(MyLibraryBean.FreePriceListEntity freePriceListEntity,
                          MyLibraryBean.SalePriceListEntity salePriceListEntity,
                          MyLibraryBean.BidingListEntity bidingListEntity,
                          MyLibraryBean.NormalPriceListEntity normalPriceListEntity,
                          MyLibraryBean.ShowPicListEntity showPicListenEntity,
                          ImageView imageView, TextView tv_image_type,
                          TextView tv_image_count, int position) {
        switch (position) {
            case 0:
                //免费
                if (!isEmptyList((ArrayList) mFreeLists)) {
                    // The full URL is built by plain concatenation, so the host address and the
                    // thumbnail path must already fit together.
                    x.image().bind(imageView, freePriceListEntity.getPhHostAddress() +
                            freePriceListEntity.getPhThumbnailUrl(), options);
                    tv_image_type.setText("无偿");
                    tv_image_count.setText(freePriceListEntity.getPicnum() + "");
                } else {
                    x.image().bind(imageView, "", options);
                    tv_image_type.setText("无偿");
                    tv_image_count.setText("暂无数据");
                }
                break;
            case 1:
                //特价
                if (!isEmptyList((ArrayList) mSaleLists)) {
                    x.image().bind(imageView, salePriceListEntity.getPhHostAddress() +
                            salePriceListEntity.getPhThumbnailUrl(), options);
                    tv_image_type.setText("特价");
                    tv_image_count.setText(salePriceListEntity.getPicnum() + "");
                } else {
                    x.image().bind(imageView, "", options);
                    tv_image_type.setText("特价");
                    tv_image_count.setText("暂无数据");
                }
                break;
            case 2:
                //竞价
                if (!isEmptyList((ArrayList) mBidLists)) {
                    x.image().bind(imageView, bidingListEntity.getPhHostAddress() + bidingListEntity.getPhThumbnailUrl(),
                            options);
                    tv_image_type.setText("竞价");
                    tv_image_count.setText(bidingListEntity.getPicnum() + "");
                } else {
                    x.image().bind(imageView, "", options);
                    tv_image_type.setText("竞价");
                    tv_image_count.setText("暂无数据");
                }
                break;
            case 3:
                if (!isEmptyList((ArrayList) mNormalLists)) {
                    x.image().bind(imageView, normalPriceListEntity.getPhHostAddress() +
                            normalPriceListEntity.getPhThumbnailUrl(), options);
                    tv_image_type.setText("平价");
                    tv_image_count.setText(normalPriceListEntity.getPicnum() + "");

                } else {
                    x.image().bind(imageView, "", options);
                    tv_image_type.setText("平价");
                    tv_image_count.setText("暂无数据");
                }
                break;
            // Position 4 never reaches bindView because onBindViewHolder filters out VIEW_TYPE2.
            case 4:
                //单独一张
                break;
            // For show entries the label comes from the entry's own type name instead of a fixed
            // category word.
            default:
                if (!isEmptyList((ArrayList) mShowLists)) {
                    x.image().bind(imageView, showPicListenEntity.getPhHostAddress()
                            + showPicListenEntity.getPhThumbnailUrl(), options);
                    tv_image_type.setText(showPicListenEntity.getPptTypeName() + "");
                    tv_image_count.setText(showPicListenEntity.getPicnum() + "");
                } else {
                    x.image().bind(imageView, "", options);
                    tv_image_type.setText("展示");
                    tv_image_count.setText("暂无数据");
                }
                break;
        }
    }

    /**
     * If any list has entries, the count is 4 category tiles plus the position-4 tile plus one per
     * show entry. For example, sizes 2, 0, 1, 0, 3 give 4 + 3 + 1 = 8, that is positions 0 to 7.
     * If all lists are empty, the count is 0.
     */
    @Override
    public int getItemCount() {
        FREE_SIZE = isEmptyList((ArrayList) mFreeLists) ? 0 : mFreeLists.size();
        SALE_SIZE = isEmptyList((ArrayList) mSaleLists) ? 0 : mSaleLists.size();
        BID_SIZE = isEmptyList((ArrayList) mBidLists) ? 0 : mBidLists.size();
        NORMAL_SIZE = isEmptyList((ArrayList) mNormalLists) ? 0 : mNormalLists.size();
        SHOW_SIZE = isEmptyList((ArrayList) mShowLists) ? 0 : mShowLists.size();
        // The sizes are appended as text, not summed; with the sizes above the log reads
        // itemCount201031.
        TLog.log("itemCount" + FREE_SIZE + SALE_SIZE + BID_SIZE + NORMAL_SIZE + SHOW_SIZE + "1");
        // Category tiles always appear as 4, whatever their list sizes, because only their first
        // entries are shown.
        int itemCount = (FREE_SIZE + SALE_SIZE + BID_SIZE + NORMAL_SIZE + SHOW_SIZE) > 0 ? 4 + SHOW_SIZE + 1 : 0;

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 4) ? VIEW_TYPE2 : VIEW_TYPE1;
    }

    private void setListData(Class T) {
        new ArrayList<>();
    }

    /**
     * The child views are looked up once per holder and reused on each bind.
     */
    class MyLibraryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_image_type;
        TextView tv_ima_count;

        public MyLibraryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_image_type = (TextView) itemView.findViewById(R.id.tv_image_type);
            tv_ima_count = (TextView) itemView.findViewById(R.id.tv_ima_count);
        }
    }

    class MyShowViewHolder extends RecyclerView.ViewHolder {
        public MyShowViewHolder(View itemView) {
            super(itemView);
        }
    }
}
