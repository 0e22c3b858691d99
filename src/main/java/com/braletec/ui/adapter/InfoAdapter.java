/*
 * Binds a list of HotTopBean.ResultListBean articles to a RecyclerView and picks one of four row
 * layouts from each item's thumbnail count and style number. getItemViewType classifies each
 * position, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * repeats the same tests, casts the holder back, and fills in the title, author, formatted issue
 * time and Glide-loaded thumbnails. Image-area heights are computed at bind time from the screen
 * width and a 5 dp gap, both measured once in the constructor. Row clicks go to an optional
 * OnItemClickListener1 set through setOnItemClickLitener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.HotTopBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HotTopBean.ResultListBean> mLists;

    /**
     * Screen width in pixels, read once in the constructor; every thumbnail size below is derived
     * from it.
     */
    int screenWidthPix;
    int iv_width;
    int iv_height;
    /**
     * 5 dp converted to pixels by DensityUtil; used as the gap subtracted between images and added
     * in the type-4 height.
     */
    int fivedp;

    /**
     * The click handler reads this field at click time, so replacing the listener later also
     * affects rows that were bound earlier.
     */
    public void setOnItemClickLitener(OnItemClickListener1 mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener1 mOnItemClickListener;

    /**
     * The inflater and Glide both use the application context rather than the one passed in. The
     * list is kept by reference, so later changes to it show up once the adapter is notified.
     */
    public InfoAdapter(Context context, List<HotTopBean.ResultListBean> listBean) {
        mContext = context.getApplicationContext();
        mLists = listBean;
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        this.screenWidthPix = DensityUtil.getScreenWidthPix(mContext);
        this.fivedp = DensityUtil.dip2px(mContext, 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.info_one, null);
            holder = new OneViewHolder(view);
        } else if (viewType == 2) {
            View view = mLayoutInflater.inflate(R.layout.info_two, null);
            holder = new TwoViewHolder(view);
        } else if (viewType == 3) {
            View view = mLayoutInflater.inflate(R.layout.info_three, null);
            holder = new ThreeViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.info_two_one, null);
            holder = new TwoOneViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final HotTopBean.ResultListBean resultListBean = mLists.get(position);
        // These tests run in the same order as in getItemViewType, so each cast below matches the
        // holder created for that type. A thumbnail count of 0 or less also lands in this branch.
        if (resultListBean.getThumbnailSum() <= 1) {
            OneViewHolder vh = (OneViewHolder) holder;
            vh.tv_info_title.setText(resultListBean.getArticle().getTitle());
            vh.tv_info_author.setText(resultListBean.getArticle().getAuthor());
            // If the issue time is missing or not in yyyy-MM-dd HH:mm:ss form, the exception is
            // only printed and the time text is not set on this bind.
            try {
                String Time_HOUs = resultListBean.getArticle().getIssueTime();
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
                vh.tv_info_time.setText(Rimed);
            } catch (Exception e) {
                System.out.println(e);
            }
            // This is one of three image widths with two gaps, and the height is 3/4 of that
            // width. For example, with a 1080 px screen and fivedp of 15: (1080 - 30) / 3 = 350,
            // and 350 * 3 / 4 = 262 after integer division. Only the ImageView's own height is
            // changed.
            int width = (this.screenWidthPix - fivedp * 2) / 3;
            int height = width * 3 / 4;
            ViewGroup.LayoutParams layoutParams = vh.iv_info_one.getLayoutParams();
            layoutParams.height = height;
            vh.iv_info_one.setLayoutParams(layoutParams);
            // An empty thumbnail array loads no URL, so the row falls back to the error image.
            Glide.with(mContext).load(resultListBean.getThumbnailArray().isEmpty() ? null
                    : resultListBean.getThumbnailArray().get(0).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_one);

        } else if (resultListBean.getThumbnailSum() == 2) {
            TwoViewHolder vh = (TwoViewHolder) holder;
            vh.tv_info_title.setText(resultListBean.getArticle().getTitle());
            vh.tv_info_author.setText(resultListBean.getArticle().getAuthor());
            try {
                String Time_HOUs = resultListBean.getArticle().getIssueTime();
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
                vh.tv_info_time.setText(Rimed);
            } catch (Exception e) {
                System.out.println(e);
            }
            // This is the width for two images with one gap. With 1080 px and fivedp of 15: (1080
            // - 15) / 2 = 532, and the height is 532 * 3 / 4 = 399. The height goes on the
            // ll_info_image container, not on the individual images.
            int width = (this.screenWidthPix - fivedp) / 2;
            int height = width * 3 / 4;
            ViewGroup.LayoutParams layoutParams = vh.ll_info_image.getLayoutParams();
            layoutParams.height = height;
            vh.ll_info_image.setLayoutParams(layoutParams);

            // Reads indexes 0 and 1 of the thumbnail array, so this row type needs at least two
            // entries.
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(0).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_one);
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(1).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_two);

        } else if (resultListBean.getStyleNum() == 1) {
            // Reached for more than two thumbnails with style number 1. It uses the same 350 by
            // 262 sizing as the one-image row, but the height is applied to the image container.
            ThreeViewHolder vh = (ThreeViewHolder) holder;
            vh.tv_info_title.setText(resultListBean.getArticle().getTitle());
            vh.tv_info_author.setText(resultListBean.getArticle().getAuthor());
            try {
                String Time_HOUs = resultListBean.getArticle().getIssueTime();
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
                vh.tv_info_time.setText(Rimed);
            } catch (Exception e) {
                System.out.println(e);
            }
            int width = (this.screenWidthPix - fivedp * 2) / 3;
            int height = width * 3 / 4;
            ViewGroup.LayoutParams layoutParams = vh.ll_info_image.getLayoutParams();
            layoutParams.height = height;
            vh.ll_info_image.setLayoutParams(layoutParams);

            // Only the first three thumbnails are shown, so the array needs at least three entries
            // here.
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(0).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_one);
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(1).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_two);
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(2).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_three);

        } else {

            // Reached for more than two thumbnails when the style number is anything other than 1.
            TwoOneViewHolder vh = (TwoOneViewHolder) holder;
            vh.tv_info_title.setText(resultListBean.getArticle().getTitle());
            vh.tv_info_author.setText(resultListBean.getArticle().getAuthor());
            try {
                String Time_HOUs = resultListBean.getArticle().getIssueTime();
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
                vh.tv_info_time.setText(Rimed);
            } catch (Exception e) {
                System.out.println(e);
            }

            // The width is the same as for three images in a row, but the height is width * 3 / 2
            // plus one gap. With 1080 px and fivedp of 15: 350 * 3 / 2 + 15 = 540. That is about
            // two 4:3 heights of that width plus a gap.
            int width = (this.screenWidthPix - fivedp * 2) / 3;
            int height = width * 3 / 2 + fivedp;
            ViewGroup.LayoutParams layoutParams = vh.ll_info_image.getLayoutParams();
            layoutParams.height = height;
            vh.ll_info_image.setLayoutParams(layoutParams);

            // Uses the same three indexes as the style-1 row, so at least three thumbnail entries
            // are required.
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(0).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_one);
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(1).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_two);
            Glide.with(mContext).load(resultListBean.getThumbnailArray()
                    .get(2).getAppUrl())
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .into(vh.iv_info_three);
        }

        // Each bind sets a new listener, which replaces the one left from the holder's previous
        // item. It reports the position passed to this bind, and does nothing while no listener
        // has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor has no null guard, so the list passed in must not be null.
        return mLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // A thumbnail count of 1 or less gives 1, and exactly 2 gives 2. A count above 2 gives 3
        // when the style number is 1 and 4 otherwise; for example, four thumbnails with style 0
        // gives 4. onBindViewHolder must keep these tests in the same order.
        HotTopBean.ResultListBean resultListBean = mLists.get(position);
        return resultListBean.getThumbnailSum() > 1 ?
                resultListBean.getThumbnailSum() == 2 ? 2 :
                        resultListBean.getStyleNum() == 1 ? 3 : 4
                : 1;
    }

    /**
     * Holder for type 1; its three text views and single image are looked up once when the holder
     * is created.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info_title;
        TextView tv_info_author;
        TextView tv_info_time;
        ImageView iv_info_one;

        public OneViewHolder(View itemView) {
            super(itemView);
            tv_info_title = (TextView) itemView.findViewById(R.id.tv_info_title);
            tv_info_author = (TextView) itemView.findViewById(R.id.tv_info_author);
            tv_info_time = (TextView) itemView.findViewById(R.id.tv_info_time);
            iv_info_one = (ImageView) itemView.findViewById(R.id.iv_info_one);
        }
    }

    /**
     * Holder for type 2; ll_info_image is the container whose height onBindViewHolder sets.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info_title;
        TextView tv_info_author;
        TextView tv_info_time;
        ImageView iv_info_one;
        ImageView iv_info_two;
        LinearLayout ll_info_image;

        public TwoViewHolder(View itemView) {
            super(itemView);
            tv_info_title = (TextView) itemView.findViewById(R.id.tv_info_title);
            tv_info_author = (TextView) itemView.findViewById(R.id.tv_info_author);
            tv_info_time = (TextView) itemView.findViewById(R.id.tv_info_time);
            iv_info_one = (ImageView) itemView.findViewById(R.id.iv_info_one);
            iv_info_two = (ImageView) itemView.findViewById(R.id.iv_info_two);
            ll_info_image = (LinearLayout) itemView.findViewById(R.id.ll_info_image);
        }
    }

    /**
     * Holder for type 3; it has the type-2 views plus a third image.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info_title;
        TextView tv_info_author;
        TextView tv_info_time;
        ImageView iv_info_one;
        ImageView iv_info_two;
        ImageView iv_info_three;
        LinearLayout ll_info_image;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            tv_info_title = (TextView) itemView.findViewById(R.id.tv_info_title);
            tv_info_author = (TextView) itemView.findViewById(R.id.tv_info_author);
            tv_info_time = (TextView) itemView.findViewById(R.id.tv_info_time);
            iv_info_one = (ImageView) itemView.findViewById(R.id.iv_info_one);
            iv_info_two = (ImageView) itemView.findViewById(R.id.iv_info_two);
            iv_info_three = (ImageView) itemView.findViewById(R.id.iv_info_three);
            ll_info_image = (LinearLayout) itemView.findViewById(R.id.ll_info_image);
        }
    }

    /**
     * Holder for every view type other than 1 to 3; its fields match the type-3 holder, but it is
     * built from the info_two_one layout.
     */
    public class TwoOneViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info_title;
        TextView tv_info_author;
        TextView tv_info_time;
        ImageView iv_info_one;
        ImageView iv_info_two;
        ImageView iv_info_three;
        LinearLayout ll_info_image;

        public TwoOneViewHolder(View itemView) {
            super(itemView);
            tv_info_title = (TextView) itemView.findViewById(R.id.tv_info_title);
            tv_info_author = (TextView) itemView.findViewById(R.id.tv_info_author);
            tv_info_time = (TextView) itemView.findViewById(R.id.tv_info_time);
            iv_info_one = (ImageView) itemView.findViewById(R.id.iv_info_one);
            iv_info_two = (ImageView) itemView.findViewById(R.id.iv_info_two);
            iv_info_three = (ImageView) itemView.findViewById(R.id.iv_info_three);
            ll_info_image = (LinearLayout) itemView.findViewById(R.id.ll_info_image);
        }
    }
}
