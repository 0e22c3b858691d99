/*
 * Lists photo entries with thumbnail, name, like count and like icon, and lets a logged-in user
 * toggle a like. Login records are parsed from a SharedPreferences string by
 * BraletecApp.String2SceneList, in the constructor and again at each tap. With no records a tap
 * opens LoginActivity. Otherwise the first record's user id goes to commitEventLove or
 * cancelEventLove on the shared XUtilsParams. Like state is kept both in the bean and in the
 * icon's tag, and both change only in a success callback.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.activity.LoginActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.PapListBean;
import com.braletec.http.XUtilsParams;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivityDetailsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PapListBean> mList;
    ImageOptions options;

    /**
     * Static, so each new adapter reassigns it from getInstance and all instances share the one
     * value.
     */
    public static XUtilsParams xUtilsParams;

    public ActivityDetailsAdapter(List<PapListBean> list, Context context) {
        this.mContext = context;
        mList = list;
        // Center-crop placeholder, RGB_565, decode width of 30 dp in pixels, memory cache on, one
        // drawable for loading and failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565).setFadeIn(true).setCrop(true)
                .setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings).setSize(BraletecApp.newInstance().dip2px(30), 0).setUseMemCache(true).build();
        // The preference file and the key use the same name. A missing key hands null to
        // String2SceneList.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        this.list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        xUtilsParams=XUtilsParams.getInstance() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so width and height are set here: full width, wrapped height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_detail_item_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ActivitiesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivitiesViewHolder viewHolder = (ActivitiesViewHolder) holder;
        final PapListBean bean = mList.get(position);
        onBindGroupItem(bean, viewHolder.iv_activities, viewHolder.upvote, viewHolder.img_name, viewHolder.iv_like, viewHolder.ll_like, position);
    }

    void onBindGroupItem(final PapListBean bean, final ImageView iv_activities, final TextView upvote, final TextView img_name, final ImageView iv_like, final LinearLayout ll_like, final int position) {
        String url = bean.getPapPicThumPath();
        // Tag and URL are the same value, so the test only checks for a non-null, non-empty path.
        // A path already holding the host prefix is loaded as is; otherwise the prefix plus "/" is
        // put in front.
        iv_activities.setTag(bean.getPapPicThumPath());
        if (bean.getPapPicThumPath() != null && (!bean.getPapPicThumPath().equals("")) && iv_activities.getTag() != null && iv_activities.getTag().equals(url)) {
            if (bean.getPapPicThumPath().contains("http://www.photo-site.example")) {
                x.image().bind(iv_activities, bean.getPapPicThumPath(), options);
            } else {
                x.image().bind(iv_activities, "http://www.photo-site.example/" + bean.getPapPicThumPath(), options);
            }
        }
        // The tag mirrors the bean's like flag for the click handler. Unboxing it to int means 0
        // shows the normal icon and any other value shows the selected one.
        iv_like.setTag(bean.getIsZan());
        img_name.setText("" + bean.getPapPicName());
        upvote.setText("" + bean.getPhLoveNum());
        if ((int) iv_like.getTag() == 0) {
            iv_like.setImageResource(R.drawable.xiangqing_zan_normal);
        } else {
            iv_like.setImageResource(R.drawable.xiangqing_zan_selected);
        }
        // Replaced at each bind so the handler acts on this row's bean and views.
        ll_like.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // The login is read again at each tap, so a login finished in
                          // LoginActivity takes effect without rebuilding the adapter.
                          list = BraletecApp.String2SceneList(mContext.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
                          if (list == null) {
                              mContext.startActivity(new Intent(mContext, LoginActivity.class));
                          } else if ((int) iv_like.getTag() == 0) {
                              // Uses the first login record's user id.
                              xUtilsParams.commitEventLove(bean.getPapId(), list.get(0).getPpuId(),"1",new Callback.CacheCallback<String>(){

                                  @Override
                                  public boolean onCache(String result) {
                                      // Returning false tells xUtils not to trust a cached
                                      // response, so the state changes only in onSuccess after the
                                      // request.
                                      return false;
                                  }

                                  @Override
                                  public void onSuccess(String result) {
                                      // The server's "lovesum" value replaces the local count. The
                                      // icon and tag switch to liked only after success; the bean
                                      // keeps both, so a rebound row shows them too.
                                      String myLove= JsonUtils.getStringFromJson(result,"lovesum") ;
                                      iv_like.setImageResource(R.drawable.xiangqing_zan_selected);
                                      upvote.setText(myLove);
                                      iv_like.setTag(1);
                                      bean.setIsZan(1);
                                      bean.setPhLoveNum(JsonUtils.getIntFromJson(result,"lovesum"));
                                  }

                                  // A failed request leaves icon, tag, count and bean untouched,
                                  // so the row keeps its previous state.
                                  @Override
                                  public void onError(Throwable ex, boolean isOnCallback) {

                                  }

                                  @Override
                                  public void onCancelled(CancelledException cex) {

                                  }

                                  @Override
                                  public void onFinished() {

                                  }
                              });

                          } else {
                              xUtilsParams.cancelEventLove(bean.getPapId(), list.get(0).getPpuId(),"1",new Callback.CacheCallback<String>(){

                                  @Override
                                  public boolean onCache(String result) {
                                      return false;
                                  }

                                  @Override
                                  public void onSuccess(String result) {
                                      // Mirrors the like path: the count comes from "lovesum", and
                                      // the tag and the bean go back to 0 only on success.
                                      String myLove= JsonUtils.getStringFromJson(result,"lovesum") ;
                                      iv_like.setImageResource(R.drawable.xiangqing_zan_normal);
                                      upvote.setText(myLove);
                                      iv_like.setTag(0);
                                      bean.setIsZan(0);
                                      bean.setPhLoveNum(JsonUtils.getIntFromJson(result,"lovesum"));
                                  }

                                  @Override
                                  public void onError(Throwable ex, boolean isOnCallback) {

                                  }

                                  @Override
                                  public void onCancelled(CancelledException cex) {

                                  }

                                  @Override
                                  public void onFinished() {

                                  }
                              });

                          }
                      }

                  });
        }



    /**
     * Login records loaded in the constructor and again at each like tap.
     */
    private List<LoginInfoDate> list;

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, including ll_like, the tap target for toggling a like.
     */
    class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_activities;
        TextView upvote;
        TextView img_name;
        ImageView iv_like;
        LinearLayout ll_like;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iv_activities = (ImageView) itemView.findViewById(R.id.iv_activities);
            upvote = (TextView) itemView.findViewById(R.id.upvote);
            img_name = (TextView) itemView.findViewById(R.id.img_name);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
        }
    }

}
