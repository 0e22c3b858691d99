/*
 * Fills rows of action_layout_item_four from a list of GetPrizeBean.ResultListBean entries, one
 * row per entry. Each row shows the activity user's large image, a circular avatar, the nickname,
 * a thumb icon and colours chosen by isEnableJoin(), the prize name, and a nested comment list.
 * The constructor builds two image option sets, and onBindViewHolder reads the listeners and the
 * isMaster flag while it binds. Set them before the rows are bound or rebound, or the visible rows
 * will not pick them up.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.GetPrizeBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapterFive extends RecyclerView.Adapter {

    private Context mContext;
    private List<GetPrizeBean.ResultListBean> mLists;
    private View.OnClickListener onClickListener;
    private OnImageClickListener mOnImageClickListener;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<String> mDatas = new ArrayList<>();
    PopupWindow payPopupWindow;
    private ImageOptions options;
    private ImageOptions optionss;

    /**
     * Only stored and returned through its getter and setter. isMaster is read in
     * onBindViewHolder, and when it is false the row's comment button is hidden.
     */
    String activityId = "";
    boolean isMaster = false;


    public ActionImageDetailsAdapterFive(Context mContext, List<GetPrizeBean.ResultListBean> mData) {
        this.mContext = mContext;
        this.mLists = mData;
        // Options for the large image: no memory cache, and RGB_565, which uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888. The same drawable is shown while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setConfig(Bitmap.Config.RGB_565)

                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)

                .build();

        // Options for the round avatar. ARGB_8888 keeps an alpha channel, which RGB_565 lacks, so
        // the corners outside the circle can be transparent.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                //设置显示圆形图片
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)

                 .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)

                .build();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }


    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * This one listener is attached to every row's comment button. Each button carries its
     * activity user's id as its tag, so the listener tells rows apart through v.getTag().
     */
    public void setOnClickListener(View.OnClickListener onClick) {
        this.onClickListener = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_* attributes are not turned into LayoutParams.
        // RecyclerView supplies default params when it attaches the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item_four, null);
        ViewHolder mViewHolder = new ViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // mDatas is shared by the whole adapter and refilled on every bind, so it holds only the
        // URL of the row bound last. An image click passes a copy taken for its own row.
        mDatas.clear();

        mDatas.add(mLists.get(position).getActivityUser().getUrl());//大
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);//大
        // The avatar load is skipped when the head is null. The view then shows the placeholder
        // instead.
        if(mLists.get(position).getActivityUser().getUser().getHead()!=null) {
            x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getUrl(), optionss);//小
        } else {
            mPopwindowViewHolder.imagecommon.setImageResource(R.drawable.bg_photo);
        }
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());//名字
        // String concatenation turns the vote sum into text, so a sum of 12 is shown as "12".
        mPopwindowViewHolder.category.setText(mLists.get(position).getActivityUser().getVoteSum() + "");//点数
        // Both branches set the count colour, the thumb icon and the label colour. A reused holder
        // therefore never keeps the previous row's highlight.
        if (mLists.get(position).getActivityUser().isEnableJoin()) {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#ff6801"));
        } else {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#000000"));
        }

        final ArrayList<String> rowDatas = new ArrayList<>(mDatas);
        // The click handler is attached only if an image listener was set first. It passes a
        // one-element URL list and the position captured at this bind.
        if (mOnImageClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClickListener.onItemClick(rowDatas, position);
                }
            });
        }
        // In every bind this label is replaced further down, by the prize name or by an empty
        // string.
        mPopwindowViewHolder.touPiaoTextView.setText("票数");
        // A new comment adapter and layout manager are created on each bind, so the nested lists
        // of different rows never share an adapter.
        CommentAdapterTwo commentAdapter = new CommentAdapterTwo(mContext);
        mPopwindowViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPopwindowViewHolder.commentRecyclerView.setAdapter(commentAdapter);
            // The comments are read at the bound position, as the other lines of this row are.
            if (mLists.get(position).getActivityUser().getCreateActivityComments() == null
                    || mLists.get(position).getActivityUser().getCreateActivityComments().size() == 0) {
                // The professor label is hidden on empty or null comments and shown again
                // otherwise, so a recycled holder does not keep it hidden.
                mPopwindowViewHolder.professorCommentTextView.setVisibility(View.INVISIBLE);
            }else{
                    mPopwindowViewHolder.professorCommentTextView.setVisibility(View.VISIBLE);
                    commentAdapter.setCreateActivityComments(mLists.get(position).getActivityUser().getCreateActivityComments());
            }
            commentAdapter.notifyDataSetChanged();

        // The tag is the activity user's id, which the shared click listener reads to know which
        // entry was tapped.
        mPopwindowViewHolder.commentImageView.setTag(mLists.get(position).getActivityUser().getId());
        if (onClickListener != null){
            mPopwindowViewHolder.commentImageView.setOnClickListener(onClickListener);
        }
        // The label shows the prize name when there is a prize and is emptied otherwise. The vote
        // count is hidden in both cases.
        if (mLists.get(position).getActivityUser().getPrize() != null) {
            mPopwindowViewHolder.touPiaoTextView.setText(mLists.get(position).getActivityUser().getPrize().getName());
            mPopwindowViewHolder.category.setVisibility(View.INVISIBLE);
        }else {
            mPopwindowViewHolder.touPiaoTextView.setText("");
            mPopwindowViewHolder.category.setVisibility(View.INVISIBLE);
        }
        // When the viewer is not the master, the comment button is made invisible. It still takes
        // up its space in the row.
        if (!isMaster){
            mPopwindowViewHolder.commentImageView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Builds a new bitmap with the back bitmap's size and config, draws the back with an identity
     * matrix, then draws the front unscaled at the top-left corner. For example, a 100x100 back
     * with a 120x50 front gives a 100x100 result, and the front's right 20 pixels are clipped.
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap
                .getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(backBitmap, new Matrix(), null);
        canvas.drawBitmap(frontBitmap, 0, 0, null);

        return bitmap;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls onBindViewHolder.
        return mLists == null ? 0 : mLists.size();
    }

    /**
     * Looks up every child view once, when the row is created, so binding only sets values on
     * cached fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        TextView Action_brief;
        TextView common;
        ImageView Action_imageView;
        ImageView iagme_category;
        ImageView imagecommon;
        TextView category;
        TextView touPiaoTextView;
        RecyclerView commentRecyclerView;
        TextView professorCommentTextView;
        ImageView commentImageView;
        ImageView rewardImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
            touPiaoTextView = (TextView) itemView.findViewById(R.id.toupiao_textview);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recyclerview);
            professorCommentTextView = (TextView) itemView.findViewById(R.id.professor_comment_textview);
            commentImageView = (ImageView) itemView.findViewById(R.id.comment_imageview);
            rewardImageView = (ImageView) itemView.findViewById(R.id.comment_imageview);
        }
    }
}
