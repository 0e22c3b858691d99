/*
 * Fills rows of action_layout_item_four from a list of ActionPaimingBean.ResultListBean ranking
 * entries. Each row shows the large image, the avatar, the nickname, the vote count, a thumb
 * highlight driven by getIsVote(), and a nested comment list with its label. Taps are routed
 * outward: the thumb icon and the vote label go to OnItemClickListener together with the tapped
 * view, the large image goes to OnImageClickListener, and the comment button goes to a shared
 * View.OnClickListener. A tap on the avatar opens AuthorActivity directly. The listeners and the
 * isMaster flag are read during binding, so set them before rows are bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.ui.activity.AuthorActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapterFour extends RecyclerView.Adapter {

    private Context mContext;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private View.OnClickListener onClickListener;
    private OnImageClickListener mOnImageClickListener;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<String> mDatas = new ArrayList<>();
    PopupWindow payPopupWindow;
    private ImageOptions options;
    private ImageOptions optionss;

    /**
     * Kept only for callers through its getter and setter. isMaster decides in onBindViewHolder
     * whether the comment area is shown.
     */
    String activityId = "";
    boolean isMaster = false;


    public ActionImageDetailsAdapterFour(Context mContext, List<ActionPaimingBean.ResultListBean> mData) {
        this.mContext = mContext;
        this.mLists = mData;
        // Large-image options: memory cache off, and 16-bit RGB_565 pixels to halve memory
        // compared with ARGB_8888. The same placeholder is used while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setConfig(Bitmap.Config.RGB_565)

                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)

                .build();

        // Avatar options: circular cropping in ARGB_8888, whose alpha channel lets the area
        // outside the circle stay transparent.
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

    /**
     * The listener receives the view that was tapped, either the thumb icon or the vote label,
     * plus the row position, so the caller can tell the two apart.
     */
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
     * Shared by the comment buttons of all rows. The tag set on each button holds its activity
     * user's id.
     */
    public void setOnClickListener(View.OnClickListener onClick) {
        this.onClickListener = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout root's layout_* attributes produce no LayoutParams, and
        // RecyclerView assigns defaults when the view is attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item_four, null);
        ViewHolder mViewHolder = new ViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // mDatas holds only the URL of the last bound row, because every bind clears and refills
        // it. An image click builds its own list from the tapped row's URL, paired with that
        // row's own position.
        mDatas.clear();

        mDatas.add(mLists.get(position).getActivityUser().getUrl());//大
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);//大
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getUrl(), optionss);//小
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());//名字
        mPopwindowViewHolder.category.setText(mLists.get(position).getActivityUser().getVoteSum() + "");//点数
        // Only the value 1 highlights the row in orange. Any other value, for example 0, resets
        // the text and icon to the black defaults, so a reused holder is always repainted.
        if (mLists.get(position).getIsVote() == 1) {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#ff6801"));
        } else {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#000000"));
        }

        // The same listener serves two views. A tap on the vote label, for example, calls
        // onItemClick(touPiaoTextView, position).
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category, position);
                }
            });

            mPopwindowViewHolder.touPiaoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.touPiaoTextView, position);
                }
            });
        }
        if (mOnImageClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from mLists when the click happens, not at bind time, using
                    // the position captured at this bind.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(mLists.get(position).getActivityUser().getUrl());
                    mOnImageClickListener.onItemClick(urls, position);
                }
            });
        }
        // A fixed label. This adapter writes no prize text over it.
        mPopwindowViewHolder.touPiaoTextView.setText("票数");
        mPopwindowViewHolder.imagecommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's real name is sent under the key "nickname", and the user's id as a
                // string under "ppuId". Both go in a Bundle stored as the "bundle" extra.
                String ReakName = "" + mLists.get(position).getActivityUser().getUser().getRealName();
                Intent intent = new Intent(mContext, AuthorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ppuId", "" + mLists.get(position).getActivityUser().getUser().getId());
                bundle.putString("nickname", ReakName );
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });

        // A new CommentAdapter and layout manager are created on each bind, so each row's nested
        // list has its own adapter.
        CommentAdapter commentAdapter = new CommentAdapter(mContext);
        mPopwindowViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPopwindowViewHolder.commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setCreateActivityComments(mLists.get(mPopwindowViewHolder.getAdapterPosition()).getActivityUser().getCreateActivityComments());
        commentAdapter.notifyDataSetChanged();


        // The tag carries the activity user's id, so the one shared click listener can tell which
        // row's comment button was pressed.
        mPopwindowViewHolder.commentImageView.setTag(mLists.get(position).getActivityUser().getId());
        if (onClickListener != null){
            mPopwindowViewHolder.commentImageView.setOnClickListener(onClickListener);
        }
        // Non-masters lose the whole comment area. GONE also removes its space from the layout,
        // while the button is only made invisible.
        if (!isMaster){
            mPopwindowViewHolder.comment_LL.setVisibility(View.GONE);
            mPopwindowViewHolder.commentImageView.setVisibility(View.INVISIBLE);
        }
        // The check reads the list the comment adapter now holds. The label is hidden for a null
        // or empty list and shown for one or more comments, and because both branches set
        // visibility, a reused holder never keeps a stale state.
        if (commentAdapter.getCreateActivityComments() == null || commentAdapter.getCreateActivityComments().size() == 0){
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.INVISIBLE);
        } else {
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns a new bitmap with the back bitmap's width, height and config. The back is drawn
     * first with an identity matrix, then the front unscaled at (0, 0), so a larger front is
     * clipped: a 200x80 front on a 150x150 back loses its rightmost 50 pixels.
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
        // A null list counts as empty, so no rows are created or bound.
        return mLists == null ? 0 : mLists.size();
    }

    /**
     * Looks up the child views once per inflated row. comment_LL is the container that is hidden
     * for non-masters.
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
        LinearLayout comment_LL;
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
            comment_LL = (LinearLayout) itemView.findViewById(R.id.comment_LL);
        }
    }
}
