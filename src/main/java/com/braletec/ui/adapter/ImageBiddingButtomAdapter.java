/*
 * Shows an auction's bid records and comments as sectioned rows on top of
 * SectionForRecyclerViewAdapter, which calls the section count, item count, header, footer and
 * bind hooks overridden here. The bid list and comment list are passed in and kept by reference,
 * and every hook reads them directly. getSectionCount reports one section; the section-1 branches
 * for comments run only if the base class asks for section 1. Each section shows at most three
 * rows, with a footer that invites the user to see more, and the footer's tap goes to the listener
 * along with the section number.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.LiabilityCommit;
import com.braletec.bean.SetMoenyBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.EnCode;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 底部拍卖与评论业务适配器
 */
public class ImageBiddingButtomAdapter extends com.braletec.ui.adapter.SectionForRecyclerViewAdapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Comment records, read by the section-1 branches.
     */
    List<LiabilityCommit.ResultListBean> mListBeanList;
    /**
     * Bid records, read by section 0; row 0 is drawn as the leading bid, so the list is expected
     * in bid order.
     */
    List<SetMoenyBean.ResultListBean> resultListBeanLists;
    private LayoutInflater mLayoutInflater;
    /**
     * Avatar options: circular crop, fade-in, full ARGB_8888 colour, and a default avatar icon
     * while loading and on failure.
     */
    private ImageOptions options;

    /**
     * The listener is only attached to footers bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ImageBiddingButtomAdapter(Context context, List<LiabilityCommit.ResultListBean> listBeanList, List<SetMoenyBean.ResultListBean> resultListBeanList) {
        this.mListBeanList = listBeanList;
        this.mContext = context;
        resultListBeanLists = resultListBeanList;
        mLayoutInflater = LayoutInflater.from(context);
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)//圆形图片
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();
    }

    @Override
    protected int getSectionCount() {
        // Only one section is reported, so the base class sees a single block of bid rows.
        return 1;
    }

    /**
     * Caps each section at three rows: 5 bids give 3 rows, 2 bids give 2 rows, an empty list gives
     * 0.
     */
    @Override
    protected int getItemCountForSection(int section) {
        int number = 0;
        // Section 0 counts bids and section 1 counts comments; any other section gets 0 rows.
        if (section == 0) {
            if (resultListBeanLists.size() <= 3) {
                number = resultListBeanLists.size();
            } else {
                number = 3;
            }
        }

        if (section == 1) {
            if (mListBeanList.size() <= 3) {
                number = mListBeanList.size();
            } else {
                number = 3;
            }

        }
        return number;
    }

    /**
     * The footer depends only on the bid count, whatever section is asked: 3 or more bids show it,
     * fewer hide it.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        if (resultListBeanLists.size() >= 3) {
            return true;
        }
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header, footer and item views are inflated without a parent, so their root layout
        // parameters are not applied.
        View view = mLayoutInflater.inflate(R.layout.image_detail_header_layout, null);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image_detail_footer_layout, null);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image_detail_item_layout, null);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHodler(RecyclerView.ViewHolder holder, final int section) {
        CountHeaderViewHolder mCountHeaderViewHolder = (CountHeaderViewHolder) holder;
        // Reset to visible first because reused holders may have been hidden for a section other
        // than 0.
        mCountHeaderViewHolder.itemView.setVisibility(View.VISIBLE);
        if (section == 0) {
            mCountHeaderViewHolder.mTextView.setText("出价记录");
        } else {
            mCountHeaderViewHolder.itemView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onBindSectionFooterViewHolder(final RecyclerView.ViewHolder holder, final int section) {
        final CountFooterViewHolder mCountFooterViewHolder = (CountFooterViewHolder) holder;
        // The tap handler is attached on each bind and passes the footer view and its section
        // number, so the receiver can tell bids from comments.
        if (mOnItemClickListener != null) {
            mCountFooterViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mCountFooterViewHolder.mRelativeLayout, section);
                }
            });
        }

        // Section 0 shows the second footer view and hides the first, with text offering more bid
        // records.
        if (section == 0) {
            mCountFooterViewHolder.mViewTwo.setVisibility(View.VISIBLE);
            mCountFooterViewHolder.mViewOne.setVisibility(View.GONE);
            mCountFooterViewHolder.tv_view1.setText("点击查看更多出价记录");
        }

        // Section 1 hides both footer views and only changes the text to offer more comments.
        if (section == 1) {
            mCountFooterViewHolder.mViewTwo.setVisibility(View.GONE);
            mCountFooterViewHolder.mViewOne.setVisibility(View.GONE);
            mCountFooterViewHolder.tv_view1.setText("点击查看更多评论");
        }

    }

    /**
     * Each row holds both a bid layout and a comment layout; the section decides which one is
     * visible.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        CountItemViewHolder mHolder = (CountItemViewHolder) holder;

        if (section == 0) {
            mHolder.mLinearLayout.setVisibility(View.GONE);
            mHolder.mRelativeLayout.setVisibility(View.VISIBLE);
            // The price is truncated toward zero to a whole number, e.g. 12.9 is shown as "￥12".
            int Price = new Double(resultListBeanLists.get(position).getPrice()).intValue();
            // Keeps characters 2 to 15 of the insert time, dropping the first two and keeping the
            // next 14; a string shorter than 16 characters throws.
            String Inteime = resultListBeanLists.get(position).getInserttime().toString().substring(2, 16);
            // The first bid row is marked as leading, with its amount in red.
            if (position == 0) {
                mHolder.bIdding_answer.setText("领先");
                mHolder.bidding_number.setText("￥" + Price);
                mHolder.bidding_number.setTextColor(Color.parseColor("#ff0004"));
                mHolder.bidding_time.setText(Inteime);
                mHolder.bidding_user_name.setText(resultListBeanLists.get(0).getBuyer().getNickname());
                x.image().bind(mHolder.bidding_user_img, resultListBeanLists.get(0).getBuyer().getHead().getXxappUrl(), options);
            } else {
                // Other rows are marked as out, with a medal icon above the label and grey label
                // text.
                Drawable top = this.mContext.getResources().getDrawable(R.mipmap.icon_medals2);
                mHolder.bIdding_answer.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                mHolder.bIdding_answer.setText("出局");
                mHolder.bIdding_answer.setTextColor(Color.parseColor("#666666"));
                mHolder.bidding_number.setText("￥" + Price);
                mHolder.bidding_number.setTextColor(Color.parseColor("#000000"));
                mHolder.bidding_time.setText(Inteime);
                mHolder.bidding_user_name.setText(resultListBeanLists.get(position).getBuyer().getNickname());
                x.image().bind(mHolder.bidding_user_img, resultListBeanLists.get(position).getBuyer().getHead().getXxappUrl(), options);
            }
        }
        if (section == 1) {
            // A comment row is filled only when its creator has a head image; otherwise its
            // layouts are left as the reused holder last had them.
            if (mListBeanList.get(position).getCreator().getHead() != null) {
                mHolder.mLinearLayout.setVisibility(View.VISIBLE);
                mHolder.mRelativeLayout.setVisibility(View.GONE);
                mHolder.mTVTime.setText(mListBeanList.get(position).getInsertTime());
                mHolder.mTVName.setText(mListBeanList.get(position).getCreator().getNickname());
                // Comment content is passed through EnCode.URLDecode before display.
                String Message = EnCode.URLDecode(mListBeanList.get(position).getContent());
                mHolder.mTVContent.setText(Message);
                x.image().bind(mHolder.imageView, mListBeanList.get(position).getCreator().getHead().getXxappUrl(), options);
            }
        }

    }

    /**
     * Holds the header title view.
     */
    class CountHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public CountHeaderViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the footer's clickable container, the two views toggled per section and the "see more"
     * text.
     */
    class CountFooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        View mViewTwo, mViewOne;
        TextView tv_view1;

        public CountFooterViewHolder(View itemView) {
            super(itemView);
            mViewOne = itemView.findViewById(R.id.ll_view_neo);
            mViewTwo = itemView.findViewById(R.id.ll_view_two);
            tv_view1 = (TextView) itemView.findViewById(R.id.tv_view);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rell_view);
        }
    }

    /**
     * Holds views for both the comment layout and the bid layout of one row.
     */
    class CountItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        LinearLayout mLinearLayout;
        ImageView imageView, imageViewTwo, bidding_user_img;
        TextView mTVContent, mTVName, mTVTime, mTVNameTwo, mTVTimeTwo, mTVNumberTwo, bIdding_answer, bidding_user_name, bidding_number, bidding_time;

        public CountItemViewHolder(View itemView) {
            super(itemView);

            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bidding_view);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_view);
            imageView = (ImageView) itemView.findViewById(R.id.user_img);
            mTVContent = (TextView) itemView.findViewById(R.id.content);
            mTVName = (TextView) itemView.findViewById(R.id.user_name);
            mTVTime = (TextView) itemView.findViewById(R.id.user_time);
            // The "Two" fields look up the same ids as the bidding_ fields below, so both names
            // refer to the same views.
            imageViewTwo = (ImageView) itemView.findViewById(R.id.bidding_user_img);
            mTVNameTwo = (TextView) itemView.findViewById(R.id.bidding_user_name);
            mTVTimeTwo = (TextView) itemView.findViewById(R.id.bidding_time);
            mTVNumberTwo = (TextView) itemView.findViewById(R.id.bidding_number);

            bIdding_answer = (TextView) itemView.findViewById(R.id.bidding_answer);
            bidding_user_img = (ImageView) itemView.findViewById(R.id.bidding_user_img);
            bidding_user_name = (TextView) itemView.findViewById(R.id.bidding_user_name);
            bidding_number = (TextView) itemView.findViewById(R.id.bidding_number);
            bidding_time = (TextView) itemView.findViewById(R.id.bidding_time);
        }
    }
}
