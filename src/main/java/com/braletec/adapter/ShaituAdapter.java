/*
 * Binds a list of ShaituActivity posts into RecyclerView rows. Each row shows the poster's avatar
 * and name, the post date, a follow toggle, a cover image, up to three extra thumbnails, like and
 * comment counts, and download and share buttons. onCreateViewHolder inflates a row and
 * onBindViewHolder passes the holder's views to bindGroupItem, which fills them and wires their
 * click handlers. The logged-in user comes from a list deserialized from login preferences in the
 * constructor; while it is null, the follow, like and comment actions open LoginActivity instead.
 * Follow and unfollow requests go through the shared XUtilsParams with two callback fields, which
 * update the label that tv_attentionNew points at, write the new follow count back to preferences
 * and send a refresh broadcast.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.AuthorActivity;
import com.braletec.activity.DoLikeActivity;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.AddAttention;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShaituActivity;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.ImageUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.WaitDialog;
import com.braletec.widget.dialog.ImageMenuDialog;
import com.braletec.widget.dialog.ReportDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Declared over the base ViewHolder type, so onBindViewHolder casts each holder to
 * ActivitiesViewHolder. The cast holds because onCreateViewHolder only ever creates that type.
 */
public class ShaituAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in, not copied. getItemCount reads its size and onBindViewHolder
     * indexes into it, so a caller that changes the list must notify the adapter.
     */
    private List<ShaituActivity> mShaitu;
    private Context mContext;
    private LayoutInflater mInflager;
    /**
     * Built once in the constructor and reused for every avatar, cover, thumbnail and download
     * load. It decodes to RGB_565, skips the memory cache, and uses the same drawable for loading
     * and for failure.
     */
    private ImageOptions options;
    /**
     * Null is taken to mean no one is logged in by the follow, like and comment handlers. Index 0
     * supplies the current user's id for most requests, while the add-follow request and
     * saveAttentionNum use the last element.
     */
    private List<LoginInfoDate> list;
    public BraletecApp braletecApp;

    /**
     * Adapter-wide, not per row: bindGroupItem overwrites it with the bound post's value just
     * before reading it, so it reflects only the most recently bound row.
     */
    private int isZan;  //0-未赞。1-已赞
    /**
     * Shared the same way as isZan; it is also set to 0 or 1 by the follow callbacks, but nothing
     * in this class reads it after the bind-time check.
     */
    private int isFollow; //是否已经关注，0-未关注。1，已关注

    /**
     * Holds the last follow count computed by a follow callback before it is passed to
     * saveAttentionNum.
     */
    private int attentionNum;
    private TextView tv_attentionNew;


    /**
     * Evaluated once when the class loads; it ends with a separator so saveImg can append a bare
     * file name.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;

    /**
     * Prefix joined to the relative image paths the server returns; the cover URL is only prefixed
     * when it does not already contain it.
     */
    private static final String temporaryHost = "http://www.pichost.example/";

    /**
     * Static, so every adapter instance shares it, and each constructor call reassigns it from
     * XUtilsParams.getInstance().
     */
    public static XUtilsParams xUtilsParams;

    /**
     * Static and replaced by each constructor call, so all instances show and dismiss the dialog
     * built with the most recently passed Context.
     */
    public static WaitDialog dialog;


    /**
     * Read at bind time, so setting it only affects rows bound afterwards.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Reads the saved login record, fetches the request helper and creates the wait dialog, so the
     * follow and like handlers can use all three without checks of their own.
     */
    public ShaituAdapter(List<ShaituActivity> mShaitu, Context mContext) {
        this.mShaitu = mShaitu;
        this.mContext = mContext;
        this.braletecApp = BraletecApp.newInstance();
        this.mInflager = LayoutInflater.from(mContext);

        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();


        // The preferences file and the key inside it are both Contacts.PREF_NAME_LOGIN;
        // saveAttentionNum writes back to the same file and key.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        list = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

        xUtilsParams = XUtilsParams.getInstance();

        dialog = new WaitDialog(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");

        // Inflating with a null parent drops the layout params of the XML root, which is why
        // explicit params are attached below.
        View v = mInflager.inflate(R.layout.shaitu_fragment, null);
        // Every call overwrites this field with the label of the newest holder. The follow
        // click handler points it at the tapped row's label before sending a request.
        tv_attentionNew = ((TextView) v.findViewById(R.id.tv_attention));

        // Full width and wrapped height, with a bottom margin of dip2px(2) separating consecutive
        // rows.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(braletecApp.dip2px(0), 0, braletecApp.dip2px(0), braletecApp.dip2px(2));
        v.setLayoutParams(lp);

        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        // The bind-time position is captured in a final variable, and the item click listener
        // below reports that value.
        final ShaituActivity activity = mShaitu.get(position);

        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;

        bindGroupItem(activity, holder.iv_user_pic, holder.tv_user_name, holder.tv_image_createtime, holder.tv_attention, holder.iv_cover,
                holder.iv_group01, holder.iv_group02, holder.iv_group03, holder.iv_love,
                holder.tv_love_num, holder.tv_comment_num, holder.ll_love, holder.ll_comment, holder.ll_download, holder.ll_share, position);

        // A listener is attached only when one has been set; rows bound while the field is null
        // get no item click handler from here.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mShaitu.size();
    }

    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_user_pic;
        TextView tv_user_name;
        TextView tv_image_createtime;
        TextView tv_attention;
        ImageView iv_cover;
        ImageView iv_group01;
        ImageView iv_group02;
        ImageView iv_group03;
        ImageView iv_love;
        TextView tv_love_num;
        TextView tv_comment_num;
        LinearLayout ll_love;
        LinearLayout ll_comment;
        LinearLayout ll_download;
        LinearLayout ll_share;


        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iv_user_pic = (ImageView) itemView.findViewById(R.id.iv_user_pic);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_image_createtime = (TextView) itemView.findViewById(R.id.tv_image_createtime);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_group01 = (ImageView) itemView.findViewById(R.id.iv_group01);
            iv_group02 = (ImageView) itemView.findViewById(R.id.iv_group02);
            iv_group03 = (ImageView) itemView.findViewById(R.id.iv_group03);
            iv_love = (ImageView) itemView.findViewById(R.id.iv_love);
            tv_love_num = (TextView) itemView.findViewById(R.id.tv_love_num);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            ll_love = (LinearLayout) itemView.findViewById(R.id.ll_love);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_download = (LinearLayout) itemView.findViewById(R.id.ll_download);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
        }
    }

    /**
     * Receives every view of one row separately instead of the holder. It binds text, images and
     * icons from the post and installs a handler on each button, and these handlers read the same
     * post object later.
     */
    void bindGroupItem(final ShaituActivity activity, ImageView iv_user_pic,
                       final TextView tv_user_name, TextView tv_image_createtime, final TextView tv_attention, final ImageView iv_cover, ImageView iv_group01, ImageView iv_group02,
                       ImageView iv_group03, final ImageView iv_love, final TextView tv_love_num, TextView tv_comment_num,
                       LinearLayout ll_love, LinearLayout ll_comment, LinearLayout ll_download, LinearLayout ll_share, final int pos) {
        // The author screen gets a Bundle stored under the extra key "bundle", holding the
        // poster's nickname and user id.
        iv_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuthorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", activity.getPhPhoneUser().getPpuNickname());
                bundle.putString("phId", activity.getPhPhoneUser().getPpuId());
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });

        tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both flags are copied from the post here and read only inside this method, once for the
        // follow label and once for the like icon.
        isFollow = activity.getIsFollow();

        isZan = activity.getIsZan();

        // The avatar URL is the host prefix plus the raw path. The tag is set to that raw path one
        // line later and compared to the same value, so the load starts only when the path is
        // non-empty; otherwise no load starts and the recycled view keeps its current drawable.
        String url = temporaryHost + activity.getPhPhoneUser().getPpuHeadPhoto();
        final String imageUserUrl = activity.getPhPhoneUser().getPpuHeadPhoto();
        iv_user_pic.setTag(activity.getPhPhoneUser().getPpuHeadPhoto());
        if (!StringUtils.isEmpty(activity.getPhPhoneUser().getPpuHeadPhoto()) && iv_user_pic.getTag() != null && iv_user_pic.getTag().equals(imageUserUrl)) {
            x.image().bind(iv_user_pic, url, options);
        }

        // A missing account name gives the placeholder text. Otherwise the nickname is shown, or
        // the phone number when the nickname is empty; the "" + prefix turns either value into a
        // String.
        if (StringUtils.isEmpty(activity.getPhPhoneUser().getPpuName())) {
            tv_user_name.setText("没有得到用户名");
        } else {
            if (StringUtils.isEmpty(activity.getPhPhoneUser().getPpuNickname())) {
                tv_user_name.setText("" + activity.getPhPhoneUser().getPpuPhone());
            } else {
                tv_user_name.setText("" + activity.getPhPhoneUser().getPpuNickname());
            }
        }

        // Keeps the first ten characters, the date part of a year-month-day timestamp. Any
        // non-empty value shorter than ten characters throws StringIndexOutOfBoundsException.
        if (StringUtils.isEmpty(activity.getPhCreatetime())) {
            tv_image_createtime.setText("没有得到时间");
        } else {
            tv_image_createtime.setText(activity.getPhCreatetime().substring(0, 10));
        }

        // Both branches use the same background and text colour, so only the label differs, and
        // the click handler below reads that label to choose between follow and unfollow.
        if (isFollow == 0) {
            tv_attention.setText("关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_attention.setText("已关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Not logged in leads to LoginActivity. Otherwise the label text chooses the branch: a
        // label reading as followed starts an unfollow request; the poster being the current user
        // only shows a toast; any other case starts a follow request. Each request shows the
        // uncancelable wait dialog first, and the matching callback dismisses it.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    tv_attentionNew = tv_attention;
                    if (tv_attention.getText() == "已关注") {
                        changeAttentionNumber(false);
                        dialog.setText("正在取消关注，请稍等...");
                        dialog.setCancelable(false);
                        dialog.show();
                        if (list != null) {
                            // The unfollow request takes the current user's id from index 0 and
                            // the poster's id, and its reply goes to cancelAttentionCallback.
                            xUtilsParams.CancelAttentionReq2(cancelAttentionCallback, list.get(0).getPpuId(), activity.getPhPhoneUser().getPpuId());
                        } else {
                            Toast.makeText(mContext, "用户信息未找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (list.get(0).getPpuId() == activity.getPhPhoneUser().getPpuId() || activity.getPhPhoneUser().getPpuId().equals(list.get(0).getPpuId())) {
                        Toast.makeText(mContext, "亲，不要自恋了，不可以关注自己哟", Toast.LENGTH_SHORT).show();
                    } else {
                        changeAttentionNumber(true);
                        if (list != null) {
                            dialog.setText("正在关注，请稍等...");
                            dialog.setCancelable(false);
                            dialog.show();
                            // The follower's id comes from the last list element, but the
                            // follower's head photo and name come from index 0. These are followed
                            // by the poster's id, head photo and name; the reply goes to
                            // addAttentionCallback.
                            xUtilsParams.AddAttentionReq(addAttentionCallback, list.get(list.size() - 1).getPpuId(), list.get(0).getPpuHeadPhoto(), list.get(0).getPpuName(),
                                    activity.getPhPhoneUser().getPpuId(), activity.getPhPhoneUser().getPpuHeadPhoto(), activity.getPhPhoneUser().getPpuName());

                        } else {
                            Toast.makeText(mContext, "登陆后才可以关注", Toast.LENGTH_SHORT).show();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }
            }
        });

        // The tag holds the same URL the cover is loaded from; the download and share buttons
        // read this tag.
        String imageUrl = "";
        // A thumbnail path such as "a/b.jpg" becomes the host prefix plus "a/b.jpg", while a value
        // already containing the prefix is used unchanged. Unlike the gallery paths below, this
        // cannot be prefixed twice.
        if (activity.getPhThumbnailUrl().contains(temporaryHost)) {
            imageUrl = activity.getPhThumbnailUrl();
        } else {
            imageUrl = temporaryHost + activity.getPhThumbnailUrl();
        }
        iv_cover.setTag(imageUrl);
        x.image().bind(iv_cover, imageUrl, options);

        // With zero extra photos all three slots are GONE and take no space. With one or two, the
        // unused slots are INVISIBLE and keep the row layout. Three or more fill all slots, and
        // entries beyond index 2 are not shown.
        int photoCount = activity.getPhotoPicUrlsList().size();
        if (photoCount == 0) {
            iv_group01.setVisibility(View.GONE);
            iv_group02.setVisibility(View.GONE);
            iv_group03.setVisibility(View.GONE);
        } else if (1 == photoCount) {
            iv_group01.setVisibility(View.VISIBLE);
            iv_group02.setVisibility(View.INVISIBLE);
            iv_group03.setVisibility(View.INVISIBLE);
            x.image().bind(iv_group01, temporaryHost + activity.getPhotoPicUrlsList().get(0).getPppuPicPath(), options);
        } else if (2 == photoCount) {
            iv_group01.setVisibility(View.VISIBLE);
            iv_group02.setVisibility(View.VISIBLE);
            iv_group03.setVisibility(View.INVISIBLE);
            x.image().bind(iv_group01, temporaryHost + activity.getPhotoPicUrlsList().get(0).getPppuPicPath(), options);
            x.image().bind(iv_group02, temporaryHost + activity.getPhotoPicUrlsList().get(1).getPppuPicPath(), options);
        } else {
            iv_group01.setVisibility(View.VISIBLE);
            iv_group02.setVisibility(View.VISIBLE);
            iv_group03.setVisibility(View.VISIBLE);
            x.image().bind(iv_group01, temporaryHost + activity.getPhotoPicUrlsList().get(0).getPppuPicPath(), options);
            x.image().bind(iv_group02, temporaryHost + activity.getPhotoPicUrlsList().get(1).getPppuPicPath(), options);
            x.image().bind(iv_group03, temporaryHost + activity.getPhotoPicUrlsList().get(2).getPppuPicPath(), options);
        }

        // The icon comes from the bind-time flag, but the like handler below rereads the flag from
        // the post itself.
        if (isZan == 0) {
            iv_love.setImageResource(R.drawable.xiangqing_zan_normal);
        } else {
            iv_love.setImageResource(R.drawable.xiangqing_zan_selected);
        }

        // Reading getIsZan() from the post at click time lets a row unliked in onSuccess below
        // take the like path on its next tap, without a rebind.
        ll_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (activity.getIsZan() == 0) {
                        // An unliked post opens DoLikeActivity with flat extras (putExtras),
                        // unlike the nested "bundle" extra used by the other screens. Both
                        // picPpuId and picId carry the post id.
                        Intent intent = new Intent(mContext, DoLikeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("picName", activity.getPhImageName());
                        bundle.putString("picPpuId", activity.getPhId());
                        bundle.putString("picId", activity.getPhId());
                        bundle.putString("hostId", activity.getPhPhoneUser().getPpuId());
                        bundle.putString("porderType", "07");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        // Unliking sends the post id and the current user's id, and the row
                        // changes only when the request succeeds.
                        xUtilsParams.cancelLove(activity.getPhId(), list.get(0).getPpuId(), new Callback.CacheCallback<String>() {

                            @Override
                            public boolean onCache(String result) {
                                // Returning false tells xUtils not to trust a cached response, so
                                // onSuccess is driven by the network reply.
                                return false;
                            }

                            @Override
                            public void onSuccess(String result) {
                                // Only the isZan flag is written back to the post. The count shown
                                // is computed from the stored getPhLoveNum(), so a stored 12 shows
                                // 11.
                                iv_love.setImageResource(R.drawable.xiangqing_zan_normal);
                                activity.setIsZan(0);
                                tv_love_num.setText((activity.getPhLoveNum() - 1) + "");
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

            }
        });

        // Requires login like the other actions; the detail screen gets the image name as title
        // and the post id inside the "bundle" extra.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, ShaituDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getPhImageName());
                    bundle.putString("phId", activity.getPhId());
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }

            }
        });

        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is never null here, because bindGroupItem sets it before wiring this
                // listener.
                String downloadUrl = iv_cover.getTag().toString();
                saveImg(downloadUrl);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "点击分享", Toast.LENGTH_SHORT).show();
                // The share menu gets the same cover URL as the image and the post's HTML path as
                // the link.
                String shareUrl = iv_cover.getTag().toString();
                showOptionMenu(shareUrl, activity.getPhHtmlPath());
            }
        });

        // The "" + conversion matters: TextView.setText(int) would treat a bare number as a string
        // resource id.
        tv_love_num.setText("" + activity.getPhLoveNum());
        tv_comment_num.setText("" + activity.getPhCommentSum());
    }


    /**
     * 取消关注的回调
     */
    Callback.CacheCallback cancelAttentionCallback = new SimpleCallback() {
        // The dialog is dismissed first, then the reply is parsed with Gson into AddAttention. On
        // success the label tapped most recently is reset to the unfollowed text, and a
        // "com.braletec.cancel.atten" broadcast is sent. The follow count is lowered by one and
        // saved (a saved 5 becomes 4), a toast is shown, and RefreshAttention is called.
        @Override
        public void onSuccess(String result) {
            dialog.dismiss();

            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);

            if (attention.isSuccess()) {

                tv_attentionNew.setText("关注");
                tv_attentionNew.setBackgroundResource(R.drawable.shape_myinfo_choiced);
                tv_attentionNew.setTextColor(mContext.getResources().getColor(R.color.white));

                isFollow = 0;
                Intent intent = new Intent();
                intent.setAction("com.braletec.cancel.atten");
                mContext.sendBroadcast(intent);
                // The count is read from index 0 and saveAttentionNum writes it to the last
                // element; with a one-element list these are the same record, so repeated
                // unfollows keep counting down.
                attentionNum = list.get(0).getPpuFollowSum() - 1;
                saveAttentionNum(attentionNum);
                Toast.makeText(mContext, "已经取消关注", Toast.LENGTH_SHORT).show();

                RefreshAttention();

            } else {
                Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        // A transport failure shows the failure toast and leaves the label untouched.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    };

    /**
     * 关注的回调
     */
    Callback.CacheCallback addAttentionCallback = new SimpleCallback() {
        // The label is switched to the followed text before the reply is parsed, so it reads as
        // followed whichever branch below runs.
        @Override
        public void onSuccess(String result) {

            tv_attentionNew.setText("已关注");
            tv_attentionNew.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attentionNew.setTextColor(mContext.getResources().getColor(R.color.white));

            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);

            if (attention.isSuccess()) {
                isFollow = 1;
                // Adds one to the follow count read from index 0, so a saved 5 becomes 6, and
                // persists it before the refresh broadcast.
                attentionNum = list.get(0).getPpuFollowSum() + 1;
                saveAttentionNum(attentionNum);
                Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();

                RefreshAttention();

            } else {
                Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        // Logs the exception text and message, then shows the failure toast; the label keeps
        // whatever text it had.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dialog.dismiss();
            TLog.log(ex.toString() + ex.getMessage());
            Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();

        }
    };

    private void changeAttentionNumber(boolean isAdd) {
    }

    /**
     * Updates the last user record in memory and serializes the whole list back under the login
     * key. commit writes synchronously, so the next read of preferences already sees the new
     * count.
     */
    void saveAttentionNum(int attentionNum) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        list.get(list.size() - 1).setPpuFollowSum(attentionNum);

        editor.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(list));
        editor.commit();
    }

    private void goToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 刷新关注按钮的广播
     */
    void RefreshAttention() {
        // Sends an implicit broadcast with the action "shaitu_refresh" and no extras; both follow
        // callbacks call it after saving the count.
        Intent intent = new Intent();
        intent.setAction("shaitu_refresh");
        mContext.sendBroadcast(intent);
    }

    /**
     * 保存图片
     *
     * @param url
     */
    private void saveImg(String url) {

        // A null URL shows the failure toast. Otherwise the target is the fixed save directory
        // plus the URL's last path segment, and the image is fetched again through xUtils with the
        // shared options before being written.
        String filePath = "";
        if (url != null) {
            filePath = DEFAULT_SAVE_IMAGE_PATH + getFileName(url);

            final String finalFilePath = filePath;
            x.image().loadDrawable(url, options, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    if (result == null) {
                        onError(null, false);
                    }
                    try {
                        Bitmap bmp = ImageUtils.drawableToBitmap(result);
                        // Converts the loaded drawable to a bitmap and writes it at quality 100 to
                        // the computed path; an IOException is only printed.
                        ImageUtils.saveImageToSD(mContext, finalFilePath, bmp, 100);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

            // The toast appears as soon as the load is started, before onSuccess writes the file.
            Toast.makeText(mContext, "图片已保存(手机相册->BraleTec_img)", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
        }

    }

    private String getFileName(String imgUrl) {
        // For "x/y/c.jpg" the last slash is at 3, so the index is 4 and "c.jpg" is returned.
        // Without a slash, lastIndexOf gives -1, the index becomes 0 and the whole string is
        // returned.
        int index = imgUrl.lastIndexOf('/') + 1;
        if (index == -1) {
            return System.currentTimeMillis() + ".jpeg";
        } else {
            return imgUrl.substring(index);
        }
    }

    //分享相关方法
    private void showOptionMenu(final String url, final String htmlUrl) {
        // The menu dialog and the report dialog are both built up front; the report dialog starts
        // with its free-text area hidden and an empty reason tag.
        final ImageMenuDialog dialog = new ImageMenuDialog(mContext, 8);

        final ReportDialog reportDialog = new ReportDialog(mContext);
        final RadioGroup check_group = (RadioGroup) reportDialog.findViewById(R.id.check_group);
        final RadioButton report_transgress = (RadioButton) reportDialog.findViewById(R.id.report_transgress);
        final RadioButton report_violentErotica = (RadioButton) reportDialog.findViewById(R.id.report_violentErotica);
        final RadioButton report_swindle = (RadioButton) reportDialog.findViewById(R.id.report_swindle);
        final LinearLayout ll_edit_report = (LinearLayout) reportDialog.findViewById(R.id.ll_edit_report);
        final EditText edit_report = (EditText) reportDialog.findViewById(R.id.edit_report);
        final TextView surplus_words = (TextView) reportDialog.findViewById(R.id.surplus_words);

        ll_edit_report.setVisibility(View.GONE);
        check_group.setTag("");

        edit_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 200, so a 35-character entry shows 165.
                surplus_words.setText("" + (200 - edit_report.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        dialog.show();
        dialog.setCancelable(true);
        // Each of the five share items passes its platform NAME constant to showShare. The report
        // item swaps the menu for the report dialog and only then installs that dialog's
        // listeners. The cancel item closes the menu.
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(LinearLayout menuItem) {
                switch (menuItem.getId()) {
                    case R.id.ll_wechat:
                        showShare(Wechat.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_wechat_friend:
                        showShare(WechatMoments.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_sina:
                        showShare(SinaWeibo.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq:
                        showShare(QQ.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq_zone:
                        showShare(QZone.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_report:
                        TLog.log("点击了举报");
                        dialog.dismiss();
                        reportDialog.show();
                        // The chosen reason is kept as the group's tag: the button's label for the
                        // three fixed reasons, or the edit box's content for the other option,
                        // which also reveals the text area.
                        check_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.report_transgress:
                                        check_group.setTag(report_transgress.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_violentErotica:
                                        check_group.setTag(report_violentErotica.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_swindle:
                                        check_group.setTag(report_swindle.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_other:
                                        // Stores the EditText's Editable rather than a String
                                        // copy, so text typed after choosing this option is what
                                        // the tag holds.
                                        check_group.setTag(edit_report.getText());
                                        ll_edit_report.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        check_group.setTag("");
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                }

                            }
                        });

                        // Back presses and outside touches do not close it; only the btn_cancel
                        // and close_dialog buttons in the listener below do.
                        reportDialog.setCancelable(false);

                        reportDialog.setOnMenuClickListener(new ReportDialog.OnMenuClickListener() {
                            @Override
                            public void onClick(View menuItem) {
                                switch (menuItem.getId()) {
                                    case R.id.btn_cancel:
                                        reportDialog.dismiss();
                                        break;
                                    case R.id.close_dialog:
                                        reportDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        break;
                    case R.id.ll_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                // Runs after every branch, so the menu closes after a share or a report choice as
                // well.
                dialog.dismiss();
            }
        });
    }

    /**
     * Without a connection only a toast is shown. Otherwise a dialog-mode share is built for the
     * single given platform. The image URL and the HTML link are set when non-empty, and the link
     * is used as address, title URL and text.
     */
    private void showShare(String platform, String imgUrl, String htmlUrl) {
        if (!TDevice.hasInternet()) {
            Toast.makeText(mContext, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
        } else {

            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setDialogMode();

            oks.setPlatform(platform);

            if (!TextUtils.isEmpty(imgUrl))
                oks.setImageUrl(imgUrl);
            if (!TextUtils.isEmpty(htmlUrl)) {
                oks.setAddress(htmlUrl);
                oks.setTitleUrl(htmlUrl);
                oks.setText(htmlUrl);
            }
            // Each of the five platform checks applies the same title, image URL and link, and
            // every caller passes one of those five names, so one block always runs. Its
            // setImageUrl call runs even when the URL is empty.
            if (platform.equals(SinaWeibo.NAME)) {
                oks.setTitle("分享图片");
                oks.setImageUrl(imgUrl);
                oks.setUrl(htmlUrl);
            }
            if (platform.equals(Wechat.NAME)) {
                oks.setTitle("分享图片");
                oks.setImageUrl(imgUrl);
                oks.setUrl(htmlUrl);
            }
            if (platform.equals(WechatMoments.NAME)) {
                oks.setTitle("分享图片");
                oks.setImageUrl(imgUrl);
                oks.setUrl(htmlUrl);
            }
            if (platform.equals(QQ.NAME)) {
                oks.setTitle("分享图片");
                oks.setImageUrl(imgUrl);
                oks.setUrl(htmlUrl);
            }
            if (platform.equals(QZone.NAME)) {
                oks.setTitle("分享图片");
                oks.setImageUrl(imgUrl);
                oks.setUrl(htmlUrl);
            }
            // 显示分享菜单
            oks.show(mContext);
        }
    }
}
