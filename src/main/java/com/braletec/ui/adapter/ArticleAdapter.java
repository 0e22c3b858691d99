/*
 * Turns a caller-supplied list of mixed article objects into RecyclerView rows, where each element
 * is either an ArtCleBean.ResultListBean, whose fields sit under getArticle(), or an
 * XianguanBean.RefArticleListBean, which carries a list of thumbnails. getItemViewType looks at an
 * element's images to pick one of five row kinds, onCreateViewHolder inflates the layout for that
 * kind, and onBindViewHolder fills in the title, view count, reformatted insert time and Picasso
 * images, then attaches click handlers. Both click paths go to the OnItemClickListener1 stored by
 * setOnItemClickLitener, so it must be set before rows are bound. A row tap also raises the bean's
 * skim_times in place, so the adapter writes into the caller's list.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ArtCleBean;
import com.braletec.bean.XianguanBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.utils.TLog;
import com.braletec.widget.TimeRR;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description：摄影师的文章界面的数据适配器
 */

public class ArticleAdapter extends RecyclerView.Adapter {
    /**
     * Application context taken in the constructor; it is used both for inflating rows and as the
     * Picasso context for every image load.
     */
    private Context mContext;
    /**
     * Built from the application context; row creation below inflates through
     * LayoutInflater.from(mContext) rather than this field.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's own list, not a copy. getItemCount and every bind read it live, and row taps
     * write higher view counts back into its beans, so the caller must notify the adapter after
     * adding, removing or replacing elements.
     */
    private List<Object> mLists;
    /**
     * Receives share-button taps through onItemClick and whole-row taps through onItemClick1, each
     * with the adapter position captured when the row was bound.
     */
    private OnItemClickListener1 mOnItemClickListener;

    /**
     * Only stores the listener. Handlers are attached during binding, so rows that were bound
     * while no listener existed get a share handler only when they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener1 onItemClickLitener) {
        this.mOnItemClickListener = onItemClickLitener;
    }

    // 构造函数 ：传递过来的 上下文、数据源
    public ArticleAdapter(Context context, List<Object> listBean) {
        // Keeps the application context rather than the one passed in, so the adapter holds no
        // reference to a shorter-lived context such as an Activity.
        this.mContext = context.getApplicationContext();
        this.mLists = listBean;
        this.mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Maps the value from getItemViewType to a layout: 4 is text with a description and no
        // image, 3 is three images, 2 and 1 are single-image layouts, and 5 is a holder with no
        // bound views. Any value not tested here, including 1, falls to the last branch.
        if (viewType == 4) {
            return new FourViewHolder(LayoutInflater.from(mContext).inflate(R.layout.artice_four, viewGroup, false));
        } else if (viewType == 3) {
            return new ThreeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.artice_three, viewGroup, false));
        } else if (viewType == 2) {
            return new TwoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.artice_two, viewGroup, false));
        } else if (viewType == 5) {
            // Type 5 is produced for list elements of neither known bean class; its holder looks
            // up no views, and onBindViewHolder writes nothing to it.
            return new FiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fiveviewholder, viewGroup, false));
        } else {
            return new OneViewHolder(LayoutInflater.from(mContext).inflate(R.layout.artice_one, viewGroup, false));
        }

    }

    // View 和 数据 绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Dispatches first on the element's class and then on the holder's class. Each holder was
        // created for the view type getItemViewType gave this same element, so only the one
        // matching holder branch does any work. An element of any other class is left unbound.
        if (mLists.get(position) instanceof ArtCleBean.ResultListBean) {
            final ArtCleBean.ResultListBean listBean = (ArtCleBean.ResultListBean) mLists.get(position);
            if (viewHolder instanceof FourViewHolder) {
                final FourViewHolder myViewHolder = (FourViewHolder) viewHolder;
                // A null title shows the placeholder text "空" instead, so a recycled row never
                // keeps the previous element's title.
                if (listBean.getArticle().getTitle() != null) {
                    myViewHolder.title.setText(listBean.getArticle().getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }

                // Only the text-only layout has a description field, and a null description also
                // falls back to "空".
                if (listBean.getArticle().getDescribes() != null) {
                    myViewHolder.describes.setText(listBean.getArticle().getDescribes());
                } else {
                    myViewHolder.describes.setText("空");
                }
                // Concatenating with "" turns the numeric count into text; an int passed straight
                // to setText would be taken as a string resource id.
                myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");


                // Parses the stored insert time with the pattern yyyy-MM-dd HH:mm:ss and hands the
                // resulting Date and the same pattern to TimeRR.showDate1 for display. A null or
                // differently shaped string makes parse throw. The exception is only logged, and
                // the Time view keeps whatever text it already had.
                try {
                    String Time_HOUs = listBean.getArticle().getInsertTime();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    // HH reads hours on a 24-hour clock, and the parser uses the device's default
                    // locale and time zone.
                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                // The share handler is attached only when a listener is already set at this bind;
                // without one the button gets no new handler.
                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the bind-time parameter captured by the handler. If
                            // items above move without this row being rebound, the reported index
                            // is the old one.
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                // Tapping anywhere in the row container reports onItemClick1 and then updates the
                // count shown in that same row.
                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the count changes, so it sees the old
                        // skim_times. Afterwards the bean inside mLists is incremented and the
                        // label is redrawn; for example, 7 becomes 8 in both. Because the bean
                        // itself changes, the new value survives later rebinds.
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        listBean.getArticle().setSkim_times(listBean.getArticle().getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");

                    }
                });

            }

            // Three-image layout. getItemViewType returns 3 for this bean class only when the app,
            // pc and plain thumbnails are all non-null, so each getUrl call below has an object to
            // read.
            if (viewHolder instanceof ThreeViewHolder) {
                final ThreeViewHolder myViewHolder = (ThreeViewHolder) viewHolder;
                if (listBean.getArticle().getTitle() != null) {
                    myViewHolder.title.setText(listBean.getArticle().getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");


                try {
                    String Time_HOUs = listBean.getArticle().getInsertTime();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }

                // Each image view shows bg_photo while loading and lodingsz if the load fails.
                // Picasso cancels any earlier request aimed at the same view, so a recycled row
                // does not end up showing a previous element's picture.
                Picasso.with(mContext).load(listBean.getArticle().getAppthumbnail().getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.appthumbnail);

                Picasso.with(mContext).load(listBean.getArticle().getPcthumbnail().getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.pcthumbnail);

                Picasso.with(mContext).load(listBean.getArticle().getThumbnail().getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.thumbnail);

                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        listBean.getArticle().setSkim_times(listBean.getArticle().getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");

                    }
                });

            }
            // Single-image layout. Type 2, like type 1, means at least one but not all three
            // thumbnails exist, so each source is null-checked before loading.
            if (viewHolder instanceof TwoViewHolder) {
                final TwoViewHolder myViewHolder = (TwoViewHolder) viewHolder;
                if (listBean.getArticle().getTitle() != null) {
                    myViewHolder.title.setText(listBean.getArticle().getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");


                try {
                    String Time_HOUs = listBean.getArticle().getInsertTime();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                // All three loads target the same thumbnail view, so each later non-null source
                // replaces the request before it. The picture shown is the last one present in the
                // order app, pc, plain. getItemViewType measures the first one present, so when
                // two exist, the layout shape comes from one image while the other is displayed.
                if (listBean.getArticle().getAppthumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getAppthumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }

                if (listBean.getArticle().getPcthumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getPcthumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }
                // The plain thumbnail is checked last, so when it exists it is always the image
                // this row ends up showing.
                if (listBean.getArticle().getThumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getThumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }

                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        listBean.getArticle().setSkim_times(listBean.getArticle().getSkim_times() + 1);
                        //改变Item数据中的ui界面数据;
                        myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");

                    }
                });

            }
            // Filled exactly like the type 2 branch; the two holders differ only in their layout
            // resource, artice_one for wide images and artice_two for narrower ones.
            if (viewHolder instanceof OneViewHolder) {
                final OneViewHolder myViewHolder = (OneViewHolder) viewHolder;
                if (listBean.getArticle().getTitle() != null) {
                    myViewHolder.title.setText(listBean.getArticle().getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");


                try {
                    String Time_HOUs = listBean.getArticle().getInsertTime();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                // Same last-present-wins order as the type 2 branch: app, then pc, then plain
                // thumbnail, all into one view.
                if (listBean.getArticle().getAppthumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getAppthumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }

                if (listBean.getArticle().getPcthumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getPcthumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }
                if (listBean.getArticle().getThumbnail() != null) {
                    Picasso.with(mContext).load(listBean.getArticle().getThumbnail().getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }

                // Same share wiring as the other layouts, again only when a listener exists at
                // bind time.
                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                // Same row-tap behaviour as every other layout: the listener runs first, then the
                // bean's count goes up by one and the label is redrawn.
                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        listBean.getArticle().setSkim_times(listBean.getArticle().getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(listBean.getArticle().getSkim_times() + "");


                    }
                });

            }


        } else if (mLists.get(position) instanceof XianguanBean.RefArticleListBean) {
            // Related-article beans keep title, description, count and insert_time directly on the
            // element and hold their images as a list, so the branches below read them without
            // getArticle().
            final XianguanBean.RefArticleListBean resultListBean = (XianguanBean.RefArticleListBean) mLists.get(position);
            // Text-only layout, chosen when the thumbnail list is null; it reads the same fields
            // as the article branch, only without getArticle().
            if (viewHolder instanceof FourViewHolder) {
                final FourViewHolder myViewHolder = (FourViewHolder) viewHolder;
                if (resultListBean.getTitle() != null) {
                    myViewHolder.title.setText(resultListBean.getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }

                // Only this layout shows the description, falling back to "空" when it is null.
                if (resultListBean.getDescribes() != null) {
                    myViewHolder.describes.setText(resultListBean.getDescribes());
                } else {
                    myViewHolder.describes.setText("空");
                }
                myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");


                // Reads getInsert_time rather than getInsertTime; the parse and display steps are
                // the same as in the article branch, and failures are logged and skipped in the
                // same way.
                try {
                    String Time_HOUs = resultListBean.getInsert_time();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                // Row taps change the related bean's own skim_times, which lives in mLists like
                // the article beans.
                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        resultListBean.setSkim_times(resultListBean.getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");

                    }
                });

            }

            // getItemViewType returns 3 for this class only when the thumbnail list has exactly
            // three entries, so indexes 0, 1 and 2 all exist. The order of the list decides which
            // picture lands in which of the three views.
            if (viewHolder instanceof ThreeViewHolder) {
                final ThreeViewHolder myViewHolder = (ThreeViewHolder) viewHolder;
                if (resultListBean.getTitle() != null) {
                    myViewHolder.title.setText(resultListBean.getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");


                try {
                    String Time_HOUs = resultListBean.getInsert_time();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                Picasso.with(mContext).load(resultListBean.getThumbnail().get(0).getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.appthumbnail);

                Picasso.with(mContext).load(resultListBean.getThumbnail().get(1).getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.pcthumbnail);

                Picasso.with(mContext).load(resultListBean.getThumbnail().get(2).getUrl())
                        .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                        .into(myViewHolder.thumbnail);

                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        resultListBean.setSkim_times(resultListBean.getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");

                    }
                });

            }
            // Type 2 for this class comes only from a one-entry list whose image is less than
            // twice as wide as it is high.
            if (viewHolder instanceof TwoViewHolder) {
                final TwoViewHolder myViewHolder = (TwoViewHolder) viewHolder;
                if (resultListBean.getTitle() != null) {
                    myViewHolder.title.setText(resultListBean.getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");


                try {
                    String Time_HOUs = resultListBean.getInsert_time();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }
                // A type 2 row always came from a one-entry list, so this check only repeats that
                // guarantee.
                if (resultListBean.getThumbnail().size() != 0) {
                    Picasso.with(mContext).load(resultListBean.getThumbnail().get(0).getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }
                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        resultListBean.setSkim_times(resultListBean.getSkim_times() + 1);
                        //改变Item数据中的ui界面数据;
                        myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");

                    }
                });

            }
            // Type 1 for this class covers lists of any length other than three and one, as well
            // as wide single images, so this row may have zero, one, two or more than three
            // thumbnails.
            if (viewHolder instanceof OneViewHolder) {
                final OneViewHolder myViewHolder = (OneViewHolder) viewHolder;
                if (resultListBean.getTitle() != null) {
                    myViewHolder.title.setText(resultListBean.getTitle());
                } else {
                    myViewHolder.title.setText("空");
                }
                myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");

                try {
                    String Time_HOUs = resultListBean.getInsert_time();

                    TLog.log("onSuccess: 摄影师的文章 图片 Time_HOUs: " + Time_HOUs);

                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String Rimed = TimeRR.showDate1(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");

                    myViewHolder.Time.setText(Rimed);

                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师的文章 图片: " + e.toString());

                }

                // Guards the empty-list case, which also maps to type 1; with two or more entries,
                // only entry 0 is shown.
                if (resultListBean.getThumbnail().size() != 0) {
                    Picasso.with(mContext).load(resultListBean.getThumbnail().get(0).getUrl())
                            .placeholder(R.drawable.bg_photo).error(R.drawable.lodingsz)
                            .into(myViewHolder.thumbnail);
                }
                if (mOnItemClickListener != null) {

                    myViewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(myViewHolder.share, position);
                        }
                    });
                }

                // The row tap increments the related bean's count exactly as the other layouts do.
                myViewHolder.fourlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick1(myViewHolder.fourlinear, position);
                        //设置文章的浏览次数增加
                        resultListBean.setSkim_times(resultListBean.getSkim_times() + 1);
                        //改变Item数据中的ui界面数据
                        myViewHolder.skim_times.setText(resultListBean.getSkim_times() + "");


                    }
                });

            }
        }

    }

    // 数据源数量
    @Override
    public int getItemCount() {
        // Reads the caller's list live on each call, so its size must not change without a
        // matching notify call to the adapter.
        return mLists.size();
    }


    /**
     * Picks the row kind from the element's class and images. RecyclerView calls this before
     * onCreateViewHolder, and recycles holders only among rows of the same type, which is what
     * lets the bind branches rely on the image counts tested here.
     */
    @Override
    public int getItemViewType(int position) {
        // The starting value 4 is returned unchanged when an element has no images at all.
        int defaultType = 4;
        if (mLists.get(position) instanceof ArtCleBean.ResultListBean) {
            ArtCleBean.ResultListBean resultListBean = (ArtCleBean.ResultListBean) mLists.get(position);

            // All three sources null gives 4, the text-only layout; all three present gives 3;
            // exactly one or two present falls through to the aspect test.
            if (resultListBean.getArticle().getAppthumbnail() == null && resultListBean.getArticle().getPcthumbnail() == null && resultListBean.getArticle().getThumbnail() == null) {
                return defaultType;
            } else if (resultListBean.getArticle().getAppthumbnail() != null && resultListBean.getArticle().getPcthumbnail() != null && resultListBean.getArticle().getThumbnail() != null) {
                defaultType = 3;
                return defaultType;
            } else {
                // The first non-null source in the order app, pc, plain decides between the wide
                // and narrow layouts; any later sources are not measured.
                if (resultListBean.getArticle().getAppthumbnail() != null) {
                    // A width of at least twice the height counts as wide and gives 1. For
                    // example, 600×300 gives 300*2 = 600 ≤ 600, so the result is 1, while 600×301
                    // gives 602 > 600, so the result is 2.
                    if (resultListBean.getArticle().getAppthumbnail().getHeight() * 2 <= resultListBean.getArticle().getAppthumbnail().getWidth()) {
                        defaultType = 1;
                    } else {
                        defaultType = 2;
                    }
                } else if (resultListBean.getArticle().getPcthumbnail() != null) {
                    // The same 2:1 test, used only when the app thumbnail is missing.
                    if (resultListBean.getArticle().getPcthumbnail().getHeight() * 2 <= resultListBean.getArticle().getPcthumbnail().getWidth()) {
                        defaultType = 1;
                    } else {
                        defaultType = 2;
                    }
                } else if (resultListBean.getArticle().getThumbnail() != null) {
                    // The same 2:1 test, used only when the app and pc thumbnails are both
                    // missing.
                    if (resultListBean.getArticle().getThumbnail().getHeight() * 2 <= resultListBean.getArticle().getThumbnail().getWidth()) {
                        defaultType = 1;
                    } else {
                        defaultType = 2;
                    }
                }
                // One of the three branches above always runs here, because the earlier checks
                // ruled out all three sources being null.
                return defaultType;
            }

        } else if (mLists.get(position) instanceof XianguanBean.RefArticleListBean) {
            // Related articles are classified by the size of the thumbnail list rather than by
            // which fields are null.
            XianguanBean.RefArticleListBean resultListBean = (XianguanBean.RefArticleListBean) mLists.get(position);

            // A null list gives 4, and exactly three entries give 3. Exactly one entry is measured
            // like the article images. Any other length, including 0, 2 or more than 3, gives 1.
            if (resultListBean.getThumbnail() == null) {
                return defaultType;
            } else if (resultListBean.getThumbnail() != null && resultListBean.getThumbnail().size() == 3) {
                defaultType = 3;
                return defaultType;
            } else if (resultListBean.getThumbnail().size() == 1) {
                // The same 2:1 test on the only entry. For example, 400 wide by 200 high gives 1,
                // and 400 by 250 gives 2.
                if (resultListBean.getThumbnail().get(0).getHeight() * 2 <= resultListBean.getThumbnail().get(0).getWidth()) {
                    defaultType = 1;
                } else {
                    defaultType = 2;
                }
                return defaultType;
            } else {
                // With an empty list the type 1 bind skips its image, leaving a row with no
                // picture in the wide layout; with two or more entries, only entry 0 is shown.
                defaultType = 1;
                return defaultType;
            }

        }
        // Reached only for elements of neither bean class, which selects the empty FiveViewHolder.
        defaultType = 5;
        return defaultType;
    }

    /**
     * Holder for type 1 (artice_one): one image plus title, time, count, share and follow icons.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView Time;
        TextView skim_times;
        ImageView thumbnail;
        ImageView share;
        ImageView follow;
        LinearLayout fourlinear;

        /**
         * Views are looked up once per holder, so repeated binds of a recycled row skip
         * findViewById.
         */
        public OneViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.Time = (TextView) itemView.findViewById(R.id.Time);
            this.skim_times = (TextView) itemView.findViewById(R.id.skim_times);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.share = (ImageView) itemView.findViewById(R.id.share);
            this.follow = (ImageView) itemView.findViewById(R.id.follow);
            // The row container has the id relative_view and must be a LinearLayout in this
            // layout, or the cast fails when the holder is created.
            this.fourlinear = (LinearLayout) itemView.findViewById(R.id.relative_view);
        }
    }

    /**
     * Holder for type 4 (artice_four), the image-free layout, which adds the describes text field.
     */
    class FourViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView Time;
        TextView skim_times;
        TextView describes;
        ImageView share;
        ImageView follow;
        LinearLayout fourlinear;

        /**
         * Looks up the same shared ids as the other holders plus describes; relative_view must
         * again be a LinearLayout.
         */
        public FourViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.Time = (TextView) itemView.findViewById(R.id.Time);
            this.skim_times = (TextView) itemView.findViewById(R.id.skim_times);
            this.describes = (TextView) itemView.findViewById(R.id.describes);
            this.share = (ImageView) itemView.findViewById(R.id.share);
            this.fourlinear = (LinearLayout) itemView.findViewById(R.id.relative_view);
            this.follow = (ImageView) itemView.findViewById(R.id.follow);
        }
    }

    /**
     * Holder for type 3 (artice_three), with three separate image views filled in the order
     * appthumbnail, pcthumbnail, thumbnail.
     */
    class ThreeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView Time;
        TextView skim_times;
        ImageView appthumbnail;
        ImageView pcthumbnail;
        ImageView thumbnail;
        ImageView share;
        ImageView follow;
        LinearLayout fourlinear;

        /**
         * Each of the three image ids must exist in artice_three, or the Picasso loads in binding
         * would target a null view.
         */
        public ThreeViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.Time = (TextView) itemView.findViewById(R.id.Time);
            this.skim_times = (TextView) itemView.findViewById(R.id.skim_times);
            this.appthumbnail = (ImageView) itemView.findViewById(R.id.appthumbnail);
            this.pcthumbnail = (ImageView) itemView.findViewById(R.id.pcthumbnail);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.share = (ImageView) itemView.findViewById(R.id.share);
            this.follow = (ImageView) itemView.findViewById(R.id.follow);
            this.fourlinear = (LinearLayout) itemView.findViewById(R.id.relative_view);
        }
    }

    /**
     * Holder for type 2 (artice_two), with the same fields as the type 1 holder in a different
     * layout.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView Time;
        TextView skim_times;
        ImageView thumbnail;
        ImageView follow;
        ImageView share;
        LinearLayout fourlinear;

        /**
         * Finds the same ids as the type 1 holder, so both bind branches can fill them the same
         * way.
         */
        public TwoViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.Time = (TextView) itemView.findViewById(R.id.Time);
            this.skim_times = (TextView) itemView.findViewById(R.id.skim_times);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.share = (ImageView) itemView.findViewById(R.id.share);
            this.fourlinear = (LinearLayout) itemView.findViewById(R.id.relative_view);
            this.follow = (ImageView) itemView.findViewById(R.id.follow);
        }
    }

    /**
     * Holder for type 5 (the fiveviewholder layout). It keeps no view references, so its row shows
     * only what the layout itself contains.
     */
    class FiveViewHolder extends RecyclerView.ViewHolder {
        public FiveViewHolder(View itemView) {
            super(itemView);
        }
    }


}
