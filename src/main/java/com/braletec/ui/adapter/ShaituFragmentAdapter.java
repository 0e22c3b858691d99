/*
 * Binds a feed of posts, one per entry of mLists. Each row shows an avatar, the nickname,
 * URL-decoded info text, a relative time, a nine-grid of thumbnails, and like, comment and share
 * counts. Avatar, grid, like and share clicks go to callbacks set by the host. A row or comment
 * click first writes that row's position and counts into static fields of ShaituFragment, then
 * starts ShaituDetaiShowActivity. A like click updates the row's bean and views locally, and the
 * shared mUrls list is refilled on every bind.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ShaiTuNewBean;
import com.braletec.inter.OnItemLgImageViewClick;
import com.braletec.inter.OnShareClick;
import com.braletec.inter.ShaituAuthorOnClick;
import com.braletec.ui.activity.ShaituDetaiShowActivity;
import com.braletec.ui.fragment.ShaituFragment;
import com.braletec.utils.EnCode;
import com.braletec.widget.LGNineGrideView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ShaituFragmentAdapter extends RecyclerView.Adapter {

    List<ShaiTuNewBean.ResultListBean> mLists;
    private Context mContext;
    /**
     * One list shared by all rows; each bind clears and refills it before handing it to that row's
     * grid.
     */
    private List<String> mUrls = new ArrayList<>();
    private ShaituAuthorOnClick mShaituAuthorOnClick;
    private OnItemLgImageViewClick itemLgImageViewClick;
    private OnShareClick onShareClick;
    private ImageOptions options;

    /**
     * The list is kept by reference; getItemCount and every click handler read it at the moment
     * they run.
     */
    public ShaituFragmentAdapter(Context context, List<ShaiTuNewBean.ResultListBean> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    public List<ShaiTuNewBean.ResultListBean> getmLists() {
        return mLists;
    }

    /**
     * Replaces the list without calling any notify method, so the caller must refresh the adapter
     * afterwards.
     */
    public void setmLists(List<ShaiTuNewBean.ResultListBean> mLists) {
        this.mLists = mLists;
    }

    /**
     * This callback serves both avatar clicks and like clicks; the like handler calls it without a
     * null check.
     */
    public void setOnItemClickListener(ShaituAuthorOnClick shaituAuthorOnClick) {
        this.mShaituAuthorOnClick = shaituAuthorOnClick;
    }

    public void setOnItemImageListener(OnItemLgImageViewClick itemLgImageViewClick) {
        this.itemLgImageViewClick = itemLgImageViewClick;
    }

    public void setOnShareClickListener(OnShareClick onShareClick) {
        this.onShareClick = onShareClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shaitu_image_layout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ShaiTuNewBean.ResultListBean names = mLists.get(position);
        final ViewHolder mViewHolder = (ViewHolder) holder;
        // The list must be emptied first, or thumbnails from the previously bound row would stay
        // in front of this row's.
        mUrls.clear();
        if (names.getData().getCreator() != null) {
            //设置头像
            if (names.getData().getCreator().getHead() != null) {
                Glide.with(mContext).load(names.getData().getCreator().getHead().getXxappUrl()).dontAnimate()
                        .placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar)
                        .into(mViewHolder.CircleImageView) ;
            } else {
                mViewHolder.CircleImageView .setImageResource(R.mipmap.ic_launcher);
            }
            //设置名称
            mViewHolder.shot_name.setText(names.getData().getCreator().getNickname());
            // Made visible again because a recycled holder may still be GONE from an earlier row
            // with empty info.
            mViewHolder.shot_names.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(names.getData().getInfo())) {
                // Info is stored URL-encoded and is decoded before display.
                mViewHolder.shot_names.setText("" + EnCode.URLDecode(names.getData().getInfo()));
            } else {
                mViewHolder.shot_names.setVisibility(View.GONE);
            }
        } else {
            // Without a creator only the avatar is reset; the name and info views are left as they
            // are.
            mViewHolder.CircleImageView.setImageResource(R.mipmap.ic_launcher);
        }
        // createtime must match yyyy-MM-dd HH:mm:ss. A null or differently formatted value ends up
        // in the catch, which prints the exception and leaves tv_time unchanged.
        try {
            String Time_HOUs = names.getData().getCreatetime();
            DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
            mViewHolder.tv_time.setText(Rimed);
        } catch (Exception e) {
            System.out.println(e);
        }
        if (names.getData().getCreatePhotoes() != null) {

            // Collects each photo's thumbnail URL in list order; three photos give three URLs, and
            // a null photo list leaves mUrls empty.
            for (int i = 0; i < names.getData().getCreatePhotoes().size(); i++) {
                mUrls.add(names.getData().getCreatePhotoes().get(i).getThumbnailurl());
            }
        }
        mViewHolder.LgView.setUrls(mUrls);
        mViewHolder.LgView.setIsChildEnableClick(true);
        // With exactly one image, the grid is given the cover path's width and height. A post with
        // one photo passes those two numbers to setOnePhotoAttribute, while posts with two or more
        // photos skip this call.
        if (mUrls.size() == 1) {
            mViewHolder.LgView.setOnePhotoAttribute((names.getData().getCoverPath()).getWidth(), (names.getData().getCoverPath()).getHeight());
        }
        //设置条目监听
        mViewHolder.LgView.setOnItemClickListener(new LGNineGrideView.OnItemClickListener() {
            @Override
            public void onClickItem(int pos, View view) {
                if (itemLgImageViewClick != null) {
                    // Reports both the row position and the index of the tapped image inside the
                    // grid.
                    itemLgImageViewClick.OnItemClick(position, pos, view);
                }
            }
        });
        //点击头像
        if (mShaituAuthorOnClick != null) {
            mViewHolder.CircleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShaituAuthorOnClick.OnItemClick(position, mLists);
                }
            });
        }
        //显示详情
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShaituDetaiShowActivity.class);
                intent.putExtra("imageId", "" + names.getData().getId());
                intent.putExtra("fromPrint", true);

                ShaituFragment.currentPosition = position;
                ShaituFragment.currentDianZanCount = mLists.get(position).getData().getLoveSum();
                ShaituFragment.currentCommentCount = mLists.get(position).getData().getCommentSum();
                ShaituFragment.currentShareCount = mLists.get(position).getData().getShareSum();
                ShaituFragment.currentShareCount1 = mLists.get(position).getData().getShareSum();
                ShaituFragment.currentDeate=0;

                Log.i("123", "onClickItem: " + ShaituFragment.currentPosition + "-" + ShaituFragment.currentDianZanCount + "-" + ShaituFragment.currentCommentCount);
                mContext.startActivity(intent);
            }
        });
        //控制点赞
        setLoveState(mViewHolder, mLists.get(position).getIsLove());
        //设置参数
        mViewHolder.love_sum.setText("" + mLists.get(position).getData().getLoveSum());
        mViewHolder.comment_sum.setText("" + mLists.get(position).getData().getCommentSum());
        mViewHolder.favorite_sum.setText("" + mLists.get(position).getData().getShareSum());
        //点击点赞
        mViewHolder.rl_shaitu_love.setOnClickListener((View v) -> {
            mShaituAuthorOnClick.onLoveItemClick(position, mLists);
            if (!mLists.get(position).getIsLove()) {
                mLists.get(position).setIsLove(true);
                setLoveState(mViewHolder, true);
                mLists.get(position).getData().setLoveSum(mLists.get(position).getData().getLoveSum() + 1);
                mViewHolder.love_sum.setText("" + mLists.get(position).getData().getLoveSum());
            }
        });

        //点击评论
        mViewHolder.rl_comment_sum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShaituDetaiShowActivity.class);
                intent.putExtra("imageId", "" + names.getData().getId());
                intent.putExtra("fromPrint", true);
                intent.putExtra("isComment", true);


                ShaituFragment.currentPosition = position;
                ShaituFragment.currentDianZanCount = mLists.get(position).getData().getLoveSum();
                ShaituFragment.currentCommentCount = mLists.get(position).getData().getCommentSum();
                ShaituFragment.currentShareCount = mLists.get(position).getData().getShareSum();
                ShaituFragment.currentShareCount1 = mLists.get(position).getData().getShareSum();
                ShaituFragment.currentDeate=0;

                Log.i("123", "onClickItem: " + ShaituFragment.currentPosition + "-" + ShaituFragment.currentDianZanCount + "-" + ShaituFragment.currentCommentCount);
                mContext.startActivity(intent);
            }
        });

        //点击分享
        mViewHolder.rl_favorite_sum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClick != null) {
                    // Hands over the share count TextView so the callback can update that number
                    // in place.
                    onShareClick.onShareClick(mViewHolder.favorite_sum, position);

                }
            }
        });
    }

    //刷新指定的item
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 添加点赞 UI变化
     *
     * @param vh     VIEWHOLDER
     * @param isLove 是否点赞
     */

    public void setLoveState(ViewHolder vh, boolean isLove) {
        if (isLove) {
            vh.love_sum.setTextColor(Color.parseColor("#ff6801"));
            vh.icon_dianzhan.setImageResource(R.drawable.com_icon_praise_new_selected);
        } else {
            vh.love_sum.setTextColor(Color.parseColor("#757575"));
            vh.icon_dianzhan.setImageResource(R.drawable.com_icon_praise_new_default);
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LGNineGrideView LgView;
        ImageView icon_dianzhan, CircleImageView;
        RelativeLayout rl_shaitu_love, rl_comment_sum, rl_favorite_sum;
        TextView shot_name, shot_names, tv_time, favorite_sum, comment_sum, love_sum;

        public ViewHolder(View itemView) {
            super(itemView);
            LgView = (LGNineGrideView) itemView.findViewById(R.id.lgview);
            CircleImageView = (ImageView) itemView.findViewById(R.id.shot_avatar);
            shot_name = (TextView) itemView.findViewById(R.id.shot_name);
            shot_names = (TextView) itemView.findViewById(R.id.shot_names);
            favorite_sum = (TextView) itemView.findViewById(R.id.favorite_sum);
            comment_sum = (TextView) itemView.findViewById(R.id.comment_sum);
            love_sum = (TextView) itemView.findViewById(R.id.love_sum);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            icon_dianzhan = (ImageView) itemView.findViewById(R.id.icon_dianzhan);
            rl_shaitu_love = (RelativeLayout) itemView.findViewById(R.id.rl_shaitu_love);
            rl_comment_sum = (RelativeLayout) itemView.findViewById(R.id.rl_comment_sum);
            rl_favorite_sum = (RelativeLayout) itemView.findViewById(R.id.rl_favorite_sum);

        }
    }
}
