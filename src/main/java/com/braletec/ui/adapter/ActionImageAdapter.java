/*
 * Binds a list of activity entries into cards in a RecyclerView and keeps a live countdown on
 * every card that has been bound. Two parallel lists feed each row: covers supply the banner image
 * and the row count, and entries supply the title, creator, counts, type and times. Each bind
 * records the row's countdown TextView, with its times in the view's tag, plus two layouts, into
 * three lists that share indexes. A background thread posts message 1 to the handler once a
 * second, and the handler walks those lists to rewrite the countdown text, color it and show or
 * hide the two layouts. The thread starts in the constructor and is then stopped and restarted by
 * the adapter and window attach callbacks.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ActionBea;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.StringUtils;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ActionImageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Covers, one per row; their count is the item count, so Listen must hold at least as many
     * entries, since binding reads both lists at the same position.
     */
    private List<ActionBea.ResultListBean.CoverBean> mLists;
    /**
     * Entries read at the same index as mLists for every text, count, type and time on the card.
     */
    List<ActionBea.ResultListBean> Listen;
    private ImageOptions options;
    private ImageOptions optionss;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Screen width in pixels, read once; both the banner height and the image decode size are
     * derived from it.
     */
    private int width;
    /**
     * Countdown views of every bound holder, in bind order; index i here matches index i in
     * renShuLLList and zuoPinLLList because all three are appended together in onBindViewHolder
     * and nothing removes from them.
     */
    List<TextView> textViewList;
    List<LinearLayout> renShuLLList;
    List<LinearLayout> zuoPinLLList;
    /**
     * Bound to the looper of the thread that builds the adapter; the ticker posts to it so the
     * view updates run on that thread rather than on the ticker thread.
     */
    Handler handler;
    /**
     * Shared body for every ticker thread, so a restart can wrap a new Thread around it.
     */
    private Runnable tickerTask;
    /**
     * Current ticker thread, or null after stopTicker; startTicker replaces it only when it is
     * null or no longer alive.
     */
    private Thread ticker;

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ActionImageAdapter(Context context, List<ActionBea.ResultListBean.CoverBean> lists, List<ActionBea.ResultListBean> lintier) {
        // The application context is kept, so the adapter does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        mLists = lists;
        this.Listen = lintier;
        width = DensityUtil.getScreenWidthPix(mContext);
        textViewList = new ArrayList<>();
        renShuLLList = new ArrayList<>();
        zuoPinLLList = new ArrayList<>();

        //获取Handler对象
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each tick rebuilds every recorded countdown, including those of holders not
                // currently on screen, since holders stay in the lists.
                for (int i=0;i<textViewList.size();i++){
                    // The tag is set in onBindViewHolder as end time, "---", start time, so
                    // strings[0] is the end and strings[1] the start passed to time_difference2.
                    String[] strings = ((String) (textViewList.get(i).getTag())).split("---");
                    textViewList.get(i).setText(StringUtils.time_difference2(strings[0], strings[1]) + "");
                    String text = textViewList.get(i).getText().toString();
                    // Text longer than five characters is colored by spans: s is the text before
                    // the first 天, and the spans assume two-character fields after it, each
                    // followed by one separator character. With s of length 2, orange covers 0–2,
                    // 3–5, 6–8 and 9–11 and black covers 2–3, 5–6, 8–9 and 11–12, so the spans
                    // need the text to be at least s.length()+10 characters long.
                    if(textViewList.get(i).getText().toString().length()>5){
                        String s = text.split("天")[0];
                        SpannableStringBuilder style=new SpannableStringBuilder(text);
                        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 104, 1)),0,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 104, 1)),s.length()+1,s.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 104, 1)),s.length()+4,s.length()+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 104, 1)),s.length()+7,s.length()+9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        style.setSpan(new ForegroundColorSpan(Color.BLACK),s.length(),s.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.BLACK),s.length()+3,s.length()+4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.BLACK),s.length()+6,s.length()+7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.BLACK),s.length()+9,s.length()+10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        textViewList.get(i).setText(style);
                    }else{
                        // Shorter text is colored as a whole rather than by spans.
                        textViewList.get(i).setTextColor(Color.rgb(255, 104, 1));
                    }

                    // For the exact text 活动未开始 both layouts are hidden; INVISIBLE keeps their
                    // space in the row.
                    if(textViewList.get(i).getText().toString().equals("活动未开始")){
                        renShuLLList.get(i).setVisibility(View.INVISIBLE);
                        zuoPinLLList.get(i).setVisibility(View.INVISIBLE);
                    }else{
                        renShuLLList.get(i).setVisibility(View.VISIBLE);
                        zuoPinLLList.get(i).setVisibility(View.INVISIBLE);
                        // The tag set by the type switch decides the rest: 线下影展 and 活动 keep zuoPin
                        // hidden and renShu shown, 线上影展 shows zuoPin and removes renShu, and 比赛,
                        // 话题 or a null tag show both.
                        if(!(zuoPinLLList.get(i).getTag()!=null&&zuoPinLLList.get(i).getTag().toString().equals("线下影展"))&&!(zuoPinLLList.get(i).getTag()!=null&&zuoPinLLList.get(i).getTag().toString().equals("活动"))){
                            if(zuoPinLLList.get(i).getTag()!=null&&zuoPinLLList.get(i).getTag().toString().equals("线上影展")){
                                renShuLLList.get(i).setVisibility(View.GONE);
                            }
                            zuoPinLLList.get(i).setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        };
        //开启一个子线程，定时的发送
        tickerTask = new Runnable() {
            @Override
            public void run() {
                // An interrupt ends this thread. The adapter interrupts it when detached from
                // its RecyclerView or when the list leaves the window, and starts a new one when
                // attached or shown again.
                while (true) {
                    try {
                        while (true) {
                            Thread.sleep(1000);//休眠1000ms
                            //发送一个Message给Handler,发送一个空消息
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning ends the thread; without it the outer loop would go back to
                        // sleeping and the interrupt would have no effect.
                        return;
                    }
                }

            }
        };
        // Ticking starts before any attachment; when startTicker later runs it finds this thread
        // alive and does not start another.
        ticker = new Thread(tickerTask);
        ticker.start();

    }


    // The list leaves the window when its screen closes, so the ticker stops then too and starts
    // again when the list is shown again.
    private final View.OnAttachStateChangeListener windowWatcher = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            startTicker();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopTicker();
        }
    };

    private void startTicker() {
        // A dead or cleared thread is replaced and a live one is kept, so repeated attach calls do
        // not start a second ticker while one is running.
        if (ticker == null || !ticker.isAlive()) {
            ticker = new Thread(tickerTask);
            ticker.start();
        }
    }

    private void stopTicker() {
        if (ticker != null) {
            // The interrupt wakes the thread from its sleep, and its catch block returns.
            ticker.interrupt();
            ticker = null;
        }
        // Drops ticks already queued, so the handler does no further view updates after stopping.
        handler.removeMessages(1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The list's own window attachment changes when its screen closes, while adapter
        // attachment alone does not, so both are watched.
        recyclerView.addOnAttachStateChangeListener(windowWatcher);
        startTicker();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the watcher stops a later window attach of this list from restarting the ticker
        // once the adapter is detached.
        recyclerView.removeOnAttachStateChangeListener(windowWatcher);
        stopTicker();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ActionBea.ResultListBean.CoverBean bean = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        
        // Holders are reused, so the brief view is shown or hidden on every bind rather than only
        // filled in.
        if(!TextUtils.isEmpty(Listen.get(position).getInfo())){
            mPopwindowViewHolder.Action_brief.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.Action_brief.setText(Listen.get(position).getInfo());
        }else{
            mPopwindowViewHolder.Action_brief.setVisibility(View.GONE);
        }
        mPopwindowViewHolder.Action_text_title.setText(Listen.get(position).getTitle());
                // Counts are joined to an empty string to turn them into text for setText.
                String type =Listen.get(position).getTotalPhoto()+"";
        String ActivityUserSum=Listen.get(position).getActivityUserSum()+"";
        mPopwindowViewHolder.category.setText(type);
        mPopwindowViewHolder.tv_upvote_renshu.setText(ActivityUserSum);
        mPopwindowViewHolder.orgTextView.setText(Listen.get(position).getCreator().getNickname());
        // Creator avatar; the same drawable is used while loading and on failure.
        Glide.with(mContext).load(Listen.get(position).getCreator().getHead().getXxappUrl()).
                 dontAnimate().placeholder(R.drawable.nav_icon_avatar)
                .error(R.drawable.nav_icon_avatar)
                .into(mPopwindowViewHolder.orgImageView);
        //图片高度为屏幕宽度的5/9
        ViewGroup.LayoutParams layoutParams = mPopwindowViewHolder.Action_imageView.getLayoutParams();
        // The integer division runs first: a width of 1080 gives 120*5 = 600, while 1000 gives
        // 111*5 = 555, a little under the exact ratio.
        layoutParams.height = width/9*5 ;
        mPopwindowViewHolder.Action_imageView.setLayoutParams(layoutParams);


        //显示图片
        Glide.with(mContext).load(mLists.get(position).getUrl())
                .placeholder(R.drawable.lodingsz)
                .error(R.drawable.lodingsz)
                .dontAnimate()
                .override(width,width/9*5)
                .centerCrop()
                .into(mPopwindowViewHolder.Action_imageView);

        // These three are reset before the switch because the type 5 branch hides or shows them
        // and a reused holder may carry that state from an earlier row.
        mPopwindowViewHolder.action_category_textview.setVisibility(View.VISIBLE);
        mPopwindowViewHolder.rl_action_bottom.setVisibility(View.VISIBLE);
        mPopwindowViewHolder.tv_action_tag.setVisibility(View.GONE);

        // 1 赛   2 线下    3  活动  4线上  5 话题
        if(Listen.get(position).getType().getId() == 1){
            mPopwindowViewHolder.zuoPinShu_ll.setTag("比赛");
        mPopwindowViewHolder.action_category_textview.setText(" 赛 ");
        mPopwindowViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_bisai_textview);
        mPopwindowViewHolder.online_or_downline_textview.setVisibility(View.GONE);
        }else if(Listen.get(position).getType().getId() == 2){
            mPopwindowViewHolder.zuoPinShu_ll.setTag("线下影展");
            mPopwindowViewHolder.action_category_textview.setText(" 展 ");
        mPopwindowViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
        mPopwindowViewHolder.online_or_downline_textview.setText(" 线下 ");
        mPopwindowViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
        mPopwindowViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
        }else if(Listen.get(position).getType().getId() == 3){
            mPopwindowViewHolder.zuoPinShu_ll.setTag("活动");
            mPopwindowViewHolder.action_category_textview.setText(" 活动 ");
        mPopwindowViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_action_textview);
        mPopwindowViewHolder.online_or_downline_textview.setVisibility(View.GONE);
        }else if(Listen.get(position).getType().getId() == 4){
            mPopwindowViewHolder.zuoPinShu_ll.setTag("线上影展");
            mPopwindowViewHolder.action_category_textview.setText(" 展 ");
        mPopwindowViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
        mPopwindowViewHolder.online_or_downline_textview.setText(" 线上 ");
        mPopwindowViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
        mPopwindowViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
        }else if(Listen.get(position).getType().getId() == 5){
            mPopwindowViewHolder.zuoPinShu_ll.setTag("话题");
            mPopwindowViewHolder.action_category_textview.setText(" 话题 ");
            mPopwindowViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_talking_textview);
            mPopwindowViewHolder.online_or_downline_textview.setVisibility(View.GONE);
            mPopwindowViewHolder.action_category_textview.setVisibility(View.GONE);
            mPopwindowViewHolder.tv_action_tag.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.rl_action_bottom.setVisibility(View.GONE);
        }

               // Rebinding a reused holder overwrites this tag, so the handler's next tick shows
               // the times of the row now bound to it.
               mPopwindowViewHolder.tv_countdown.setTag(Listen.get(position).getEndTime()+"---"+Listen.get(position).getStartTime());
               // A reused holder brings back the same TextView, so this check keeps each view
               // listed once and the three lists aligned.
               if(!textViewList.contains(mPopwindowViewHolder.tv_countdown)){
                   textViewList.add(mPopwindowViewHolder.tv_countdown);
                   renShuLLList.add(mPopwindowViewHolder.renShu_ll);
                   zuoPinLLList.add(mPopwindowViewHolder.zuoPinShu_ll);

               }


        // The click handler is attached only if a listener was set before this bind; position is
        // the value captured at bind time.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Action_imageView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from covers alone.
        return mLists.size();
    }

    /**
     * Looks up the card's views once for each inflated layout, so binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView orgImageView;
        TextView orgTextView;
        TextView Action_brief;
        TextView Action_text_title;
        ImageView Action_imageView;
        TextView category;
        TextView tv_upvote_renshu;
        TextView tv_countdown;
        TextView action_category_textview;
        TextView online_or_downline_textview;
        LinearLayout  renShu_ll;
        LinearLayout zuoPinShu_ll;
        TextView tv_action_tag;
        RelativeLayout rl_action_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            orgImageView = (ImageView) itemView.findViewById(R.id.organization_imageview);
            orgTextView = (TextView) itemView.findViewById(R.id.organization_name_textview);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            category = (TextView) itemView.findViewById(R.id.tv_upvote);
            tv_countdown = (TextView) itemView.findViewById(R.id.tv_countdown);
            tv_upvote_renshu = (TextView) itemView.findViewById(R.id.tv_upvote_renshu);
            action_category_textview = (TextView) itemView.findViewById(R.id.action_category);
            online_or_downline_textview = (TextView) itemView.findViewById(R.id.online_or_downline);
            renShu_ll = (LinearLayout) itemView.findViewById(R.id.renshu_ll);
            zuoPinShu_ll = (LinearLayout) itemView.findViewById(R.id.rigete);
            rl_action_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_action_bottom);
            tv_action_tag = (TextView) itemView.findViewById(R.id.tv_action_tag);
        }
    }
}
