/*
 * Shows users with an avatar, nickname, signature and a follow button whose text and style come
 * from the item's isFollow flag. The adapter only draws the flag. A tap on the button passes the
 * user's id and the row position to the FollowOnclickListener given in the constructor. The
 * receiver has to change the data and refresh the adapter for the button to change.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.LookMoreGalleryBean;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class LookMoreGalleryAdapter extends RecyclerView.Adapter{

  private Context context;
  private List<LookMoreGalleryBean.ResultListBean> galleryData;
  private FollowOnclickListener listener;

  public LookMoreGalleryAdapter(Context context,List<LookMoreGalleryBean.ResultListBean> galleryData,FollowOnclickListener listener){
      this.context = context;
      this.galleryData = galleryData;
      // The listener is called without a null check, so it must not be null or a tap on the follow
      // button throws.
      this.listener = listener;
  }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_more,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        final ViewHolder holder = (ViewHolder) mHolder;
        final LookMoreGalleryBean.ResultListBean bean = galleryData.get(position);
        // Each item needs a user with a head image object, since the avatar URL is read through
        // both without checks.
        Glide.with(context).load(bean.getUser().getHead().getXxappUrl())
                .dontAnimate()
                .placeholder(R.drawable.nav_icon_avatar)
                .error(R.drawable.nav_icon_avatar)
                .into(holder.userHeader);
          holder.userTitle.setText(bean.getUser().getNickname());
          holder.userContent.setText(bean.getUser().getSign());
          int isFollow = galleryData.get(position).getIsFollow();
          // Only 0 counts as not followed; any other value, not just 1, shows the followed style.
          if (isFollow == 0){//0是未关注
              holder.userFollow.setText("关注");
              holder.userFollow.setBackgroundResource(R.drawable.search_tv_orange_bg);
              holder.userFollow.setTextColor(context.getResources().getColor(R.color.orange));
          } else {//已关注
              holder.userFollow.setText("已关注");
              holder.userFollow.setBackgroundResource(R.drawable.search_tv_gray_bg);
              holder.userFollow.setTextColor(context.getResources().getColor(R.color.gray));
          }
          holder.userFollow.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Uses the bean and position captured at bind time, so the callback gets the
                  // user this row showed when it was last bound.
                  listener.followOnClickListener(bean.getUser().getId(), position);
              }
          });
    }

    @Override
    public int getItemCount() {
        return galleryData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
         CircleImageView userHeader;
         TextView userTitle,userContent;
         TextView userFollow;
        public ViewHolder(View view) {
            super(view);
            userHeader = view.findViewById(R.id.userHeader);
            userTitle = view.findViewById(R.id.userTitle);
            userContent = view.findViewById(R.id.userContent);
            userFollow = view.findViewById(R.id.userFollow);
        }
    }

    /**
     * Callback for follow button taps, receiving the user's id and the row position.
     */
    public interface FollowOnclickListener{
      void followOnClickListener(int userId,int position);
    }
}
