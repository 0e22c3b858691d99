/*
 * A RecyclerView adapter that shows one row per photo in the photo list passed as the third
 * constructor argument, loading each photo into the row's image. Only row 0 shows the author bar,
 * filled from the first entry of mLists, so mLists can be empty or hold any number of entries
 * without changing the row count. When isComment is on, each row also shows the comment of the
 * entry at the same position in resultListBeanList. setComment and setResultListBeanList only
 * change state that onBindViewHolder reads, so rows already shown change only after they are bound
 * again. The thumb icon click goes to the item listener and the photo click goes to the image
 * listener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.CompeBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageMyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActionPaimingBean.ResultListBean> mLists;
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> createActivityPhotoesBeanXList;
    private ArrayList<String> mDatas = new ArrayList<>();

    private ImageOptions options;
    private ImageOptions optionss;
    /**
     * Chooses whether rows show comment text. It is read only while binding.
     */
    private boolean isComment;
    /**
     * Supplies comment text by row position. It starts empty, so it must be replaced before
     * comments are turned on.
     */
    private List<CompeBean.ResultListBean> resultListBeanList;

    public boolean isComment() {
        return isComment;
    }

    /**
     * Takes effect only for rows bound afterwards, so the caller has to trigger a rebind, for
     * example with notifyDataSetChanged.
     */
    public void setComment(boolean comment) {
        isComment = comment;
    }

    /**
     * lists supplies only the author bar for row 0, while beanXList decides how many rows there
     * are and which photo each one shows.
     */
    public ActionImageMyAdapter(Context context, List<ActionPaimingBean.ResultListBean> lists, List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> beanXList) {
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        this.createActivityPhotoesBeanXList = beanXList;
        // Photo options: bg_photo is shown while loading and on failure, images are decoded as
        // RGB_565, and the memory cache is turned off.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // Avatar options: circular, decoded as ARGB_8888.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // Comments start off with an empty source list, so binding never indexes
        // resultListBeanList until a caller turns the flag on.
        isComment = false;
        resultListBeanList = new ArrayList<>();

    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from action_layout_item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    public List<CompeBean.ResultListBean> getResultListBeanList() {
        return resultListBeanList;
    }

    /**
     * Stores the caller's list as it is, with no copy, so later changes the caller makes to it are
     * seen at the next bind.
     */
    public void setResultListBeanList(List<CompeBean.ResultListBean> resultListBeanList) {
        this.resultListBeanList = resultListBeanList;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // mDatas is shared by all rows and holds only the URL of the row bound last.
        mDatas.clear();
        mDatas.add(createActivityPhotoesBeanXList.get(position).getAccessory().getUrl());
        // The copy constructor takes a snapshot right after the refill, so rowDatas keeps this
        // row's URL when later binds clear mDatas.
        final ArrayList<String> rowDatas = new ArrayList<>(mDatas);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        x.image().bind(mPopwindowViewHolder.Action_imageView, createActivityPhotoesBeanXList.get(position).getAccessory().getUrl(), options);

        // Only the first item shows the author and vote bar
        if (position == 0) {
            // Visibility is set in both branches, because a holder that showed row 0 can be reused
            // for another row, and the reverse.
            mPopwindowViewHolder.mLinear_actbuttom.setVisibility(View.VISIBLE);
            // When mLists is empty the bar is still shown, but its avatar, name and count are not
            // set by this bind.
            if (mLists.size() != 0) {
                // Always reads index 0 of mLists, whatever the position, since only row 0 reaches
                // here.
                x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(0).getActivityUser().getUser().getHead().getUrl(), optionss);
                mPopwindowViewHolder.common.setText(mLists.get(0).getActivityUser().getUser().getNickname());
                mPopwindowViewHolder.category.setText("" + mLists.get(0).getActivityUser().getVoteSum());
            }

        } else {
            // GONE also removes the bar's space from the layout, so other rows show only the
            // photo.
            mPopwindowViewHolder.mLinear_actbuttom.setVisibility(View.GONE);

        }
        // Only the thumb icon gets an item click handler here, and it reports the icon view with
        // the row position.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category, position);
                }
            });
        }
        if (mOnImageClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over a copy of this row's photo URL taken when the row was bound.
                    mOnImageClickListener.onItemClick(rowDatas, position);

                }
            });
        }

        // resultListBeanList must have at least as many entries as createActivityPhotoesBeanXList
        // while this is on. Nothing here hides the comment views, so a recycled holder keeps
        // them visible, with empty text, after the flag is turned off.
        mPopwindowViewHolder.commentTwo.setText("");
        // With the flag on, position 3 reads resultListBeanList.get(3), so that list is indexed in
        // step with the photo list.
        if (isComment) {
             // A null comment leaves the text cleared just above. Otherwise the comment is shown
             // through its toString.
             if (resultListBeanList.get(position).getActivityUser().getComment() != null) {
                 mPopwindowViewHolder.commentTwo.setText(resultListBeanList.get(position).getActivityUser().getComment().toString());
             }
            mPopwindowViewHolder.commentOne.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.commentTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the photo list, not of mLists.
        return createActivityPhotoesBeanXList.size();
    }

    /**
     * Looks up the row's views once, including both comment views and the layout that holds the
     * author bar.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title, commentOne, commentTwo;
        ImageView Action_imageView, iagme_category, imagecommon;
        TextView Action_brief, category, common;
        LinearLayout mLinear_actbuttom;

        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
            commentOne = (TextView) itemView.findViewById(R.id.comment_textviewone);
            commentTwo = (TextView) itemView.findViewById(R.id.comment_textviewtwo);
            mLinear_actbuttom = (LinearLayout) itemView.findViewById(R.id.linear_actbuttom);
        }
    }

}
