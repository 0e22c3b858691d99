/*
 * Binds one video row of a list. On each onBind it loads the cover and avatar through Glide, fills
 * the text views from a VideoModel and sets click handlers that pass the row position to the
 * callbacks given to the constructor. It also configures the embedded SampleCoverVideo through a
 * builder that the holder reuses. Pressing start or resuming hides the recharge bar and the
 * overlay, and it records the model's paid flag in the static getRechargeStatus, which every
 * holder shares. A broadcast receiver is registered only while the row is attached, and on a
 * "refreshUI" broadcast it shows the recharge bar again.
 */
package com.braletec.video.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.video.listener.SampleListener;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.SampleCoverVideo;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {
    private SampleCoverVideo gsyVideoPlayer;

    private CircleImageView item_header;
    private TextView item_name, item_time, item_info, item_dianzan, item_comment, item_share, item_pay, item_player_num, item_price, item_player_time;
    private LinearLayout item_lyout, item_recharge;
    private RelativeLayout item_layout;
    /**
     * Static, so it is shared by all rows: it holds the paid flag of whichever row last pressed
     * start or resumed playback.
     */
    public static boolean getRechargeStatus = false;

    private OnShareClickListener listener;
    private OnLikesClickListener likesClickListener;
    private OnPayClickListener payClickListener;
    private OnRechargeClickListener rechargeClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnItemClickListener onItemClickListener;
    private OnPlayVideoClickListener onPlayVideoClickListener;

    private Context context = null;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private RelativeLayout item_list_video_foot;

    /**
     * Given to the player as its play tag, together with the play position set in onBind, so the
     * player can tell which list row a playing video belongs to.
     */
    public static final String TAG = "RecyclerView2List";

    /**
     * Shown play count. It is parsed from the model on every bind and raised locally when a play
     * starts from the normal state.
     */
    private int playTimes = 0;

    /**
     * Each holder registers its own receiver on the given context while its row is attached to the
     * window, so one "refreshUI" broadcast reaches every live row.
     */
    public RecyclerItemNormalHolder(Context context, View itemView, OnShareClickListener onShareClickListener, OnLikesClickListener onLikesClickListener, OnPayClickListener onPayClickListener, OnRechargeClickListener rechargeClickListener, OnItemClickListener onItemClickListener, OnPlayVideoClickListener onPlayVideoClickListener) {
        super(itemView);
        this.context = context;
        this.listener = onShareClickListener;
        this.likesClickListener = onLikesClickListener;
        this.payClickListener = onPayClickListener;
        this.rechargeClickListener = rechargeClickListener;
        this.onItemClickListener = onItemClickListener;
        this.onPlayVideoClickListener = onPlayVideoClickListener;
        gsyVideoPlayer = (SampleCoverVideo) itemView.findViewById(R.id.video_item_player);
        item_header = (CircleImageView) itemView.findViewById(R.id.item_header);
        item_name = (TextView) itemView.findViewById(R.id.item_name);
        item_time = (TextView) itemView.findViewById(R.id.item_time);
        item_info = (TextView) itemView.findViewById(R.id.item_info);
        item_dianzan = (TextView) itemView.findViewById(R.id.item_dianzan);
        item_comment = (TextView) itemView.findViewById(R.id.item_comment);
        item_share = (TextView) itemView.findViewById(R.id.item_share);
        item_lyout = (LinearLayout) itemView.findViewById(R.id.items);
        item_pay = (TextView) itemView.findViewById(R.id.item_pay);
        item_player_num = (TextView) itemView.findViewById(R.id.item_player_num);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        item_player_time = (TextView) itemView.findViewById(R.id.item_player_time);
        item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        item_recharge = (LinearLayout) itemView.findViewById(R.id.item_recharge);
        //增加封面
        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        item_list_video_foot = (RelativeLayout) itemView.findViewById(R.id.item_list_video_foot);

        // Registering on attach and unregistering on detach keeps the two calls paired for each
        // time the row enters and leaves the window.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                RecyclerItemNormalHolder.this.context.unregisterReceiver(mReceiver);
            }
        });

        // Glide override size for the cover, so the decoded image fits a row 200 dp tall and as
        // wide as the screen in pixels.
        height = DensityUtil.dip2px(context.getApplicationContext(), 200);
        width = DensityUtil.getScreenWidthPix(context.getApplicationContext());
    }


    /**
     * Optional: the comment tap checks for null, unlike the other callbacks, so this listener may
     * be left unset.
     */
    public void setOnCommentClick(OnCommentClickListener onCommentClick) {
        this.onCommentClickListener = onCommentClick;
    }


    private ImageView imageView;
    int height, width;

    /**
     * Runs on every bind of the row. Every handler below is created again and captures this
     * position and model, so taps always report the item bound last.
     */
    public void onBind(final int position, VideoModel videoModel) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(videoModel.getImgUrl())
                .error(R.drawable.bg_photo)
                .placeholder(R.drawable.bg_photo)
                .override(width, height)
                .centerCrop()
                .into(imageView);

        // The cover may still sit in the player from an earlier bind. A View can have only one
        // parent, so it is detached here before it is handed to the player again below.
        if (imageView.getParent() != null) {
            ViewGroup vg = (ViewGroup) imageView.getParent();
            vg.removeView(imageView);
        }

        // dontAnimate skips Glide's fade-in, so the avatar is set straight into the circle view,
        // with the default avatar used while loading and on error.
        Glide.with(context)
                .load(videoModel.getHeadUrl())
                .dontAnimate()
                .error(R.drawable.nav_icon_avatar)
                .placeholder(R.drawable.nav_icon_avatar).into(item_header);


        item_name.setText(videoModel.getName());
        item_time.setText(videoModel.getTime());
        item_info.setText(videoModel.getTitle());

        // The model gives the count as a string, and a non-numeric value makes Integer.valueOf
        // throw NumberFormatException. Example: "12" shows "12次播放".
        playTimes = Integer.valueOf(videoModel.getPlayerNum());
        item_player_num.setText(playTimes + "次播放");

        item_player_time.setText(videoModel.getPlayerTime());
        // Trial notice built from the model. Example: limit time 3 and price 5 give
        // "您可免费试看3分钟,赞助5元即可观看完整视频!".
        item_price.setText("您可免费试看" + videoModel.getLimitTime() + "分钟,赞助" + videoModel.getPrice() + "元即可观看完整视频!");

        // A paid item hides the recharge bar, and an unpaid one shows it.
        if (videoModel.isPay()) {
            item_recharge.setVisibility(View.GONE);
        } else {
            item_recharge.setVisibility(View.VISIBLE);
        }

        // item_layout is shown only while the item has not yet been played.
        if (videoModel.isPlay()) {
            item_layout.setVisibility(View.GONE);
        } else {
            item_layout.setVisibility(View.VISIBLE);
        }

        // setCompoundDrawables draws with the drawable's own bounds, which start out empty, so the
        // bounds are set to the icon's minimum size first or the icon would not show.
        if (videoModel.isZan()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            item_dianzan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_undianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            item_dianzan.setCompoundDrawables(drawable, null, null, null);
        }


        item_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Debounce: a tap reaches the callback only if more than MIN_CLICK_DELAY_TIME ms
                // have passed since the last one that did. Example: taps at 5000, 5800 and 6100 ms
                // fire, are skipped and fire, because the gaps are 800 and 1100 ms.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    rechargeClickListener.onRechargeClickListener(position);
                }
            }
        });

        item_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the like state at tap time. The holder never changes the icon itself, so
                // a new state shows only after the row is bound again.
                likesClickListener.onLikesClickListener(position, videoModel.isZan());
            }
        });

        item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickListener != null) {
                    onCommentClickListener.OnCommentClickListener(position);
                }
            }
        });

        // The share, pay, recharge, like and row-click callbacks are called without a null check,
        // so the constructor must receive non-null listeners for them.
        item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClickListener(position);
            }
        });

        item_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payClickListener.onPayClickListener(position);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        //是否可以滑动调整
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(videoModel.getVideoUrl())
                .setVideoTitle(videoModel.getTitle())
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setStandardVideoAllCallBack(new SampleListener() {
                    // Sound stays on in the list view. While in fullscreen, onPrepared leaves the
                    // mute setting alone, and the enter and quit fullscreen callbacks turn sound
                    // on instead.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            //不静音
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //不静音
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        //不静音
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    // Resuming follows the start-button path below: it records the paid flag and
                    // hides the recharge bar and the overlay.
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        getRechargeStatus = videoModel.isPay();
                        item_recharge.setVisibility(View.GONE);
                        item_layout.setVisibility(View.GONE);
                    }
                })
                .build(gsyVideoPlayer);
        // The shared builder is set up again and built onto the same player on every bind, so the
        // URL, title, cover and position follow the current model. The limit time is applied to
        // the player after that build.
        gsyVideoPlayer.setLimitTime(videoModel.getLimitTime());//设置时间限制

        // Title, back and fullscreen buttons are hidden inside the list row.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
        // Takes over the player's start tap: it counts the play first, then hides the bar and the
        // overlay, and then passes the tap on through clickStartIcon.
        gsyVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayVideoClickListener != null) {
                    // Only the normal state counts a new play, so taps in any other state, such as paused,
                    // do not raise the count. Nothing is counted when no play listener is set.
                    if (gsyVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL) {
                        playTimes++;
                        item_player_num.setText(playTimes + "次播放");
                        onPlayVideoClickListener.OnPlayVideoListener(position);
                    }
                }
                // These steps run whether or not a play was counted or a play listener is set.
                getRechargeStatus = videoModel.isPay();
                item_recharge.setVisibility(View.GONE);
                item_layout.setVisibility(View.GONE);
                gsyVideoPlayer.clickStartIcon();
            }
        });
    }


    public interface OnShareClickListener {
        //点击回调
        void onShareClickListener(int position);
    }


    public interface OnPayClickListener {
        //点击回调
        void onPayClickListener(int position);
    }

    public interface OnLikesClickListener {
        //点击回调
        void onLikesClickListener(int position, boolean isZan);
    }


    public interface OnRechargeClickListener {
        //点击回调
        void onRechargeClickListener(int position);
    }

    public interface OnItemClickListener {
        //点击回调ClickListener
        void OnItemClickListener(int position);
    }

    //评论点击回调
    public interface OnCommentClickListener {
        void OnCommentClickListener(int position);
    }

    public interface OnPlayVideoClickListener {
        void OnPlayVideoListener(int position);
    }


    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * Minimum gap in milliseconds between two recharge taps that both reach the callback.
     * lastClickTime is kept per holder, so each row debounces on its own.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * A "refreshUI" broadcast reaches every attached row and shows its recharge bar again,
     * whatever the row's paid state.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            item_recharge.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Registers on the context given to the constructor, and the filter matches only the
     * "refreshUI" action. It runs on each attach, paired with the unregister on detach.
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("refreshUI");
        context.registerReceiver(mReceiver, mFilter);
    }
}
