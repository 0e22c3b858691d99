/*
 * Feeds a ListView-style banner in which each item is a group of news entries, with the first
 * entry shown in the top line and the second in the bottom line. getView reuses convertView
 * through a ViewHolder stored as its tag. It fills in the titles and column labels, using defaults
 * when they are missing, and wires the two lines to the BannerListener. The listener is read when
 * a click happens, so setBannerListener takes effect even for views that were already bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braletec.R;
import com.braletec.bean.HomeNewBean;

import java.util.List;

public class TextBannerAdapter extends BaseAdapter {
    /**
     * Each outer element is one banner item. Index 0 of the inner list feeds the top line and
     * index 1 feeds the bottom line, and entries after index 1 are never shown.
     */
    private List<List<HomeNewBean.NewsBean>> list;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    BannerListener bannerListener;

    public TextBannerAdapter(Context context, List<List<HomeNewBean.NewsBean>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up only when there is no recycled view;
        // otherwise the holder is taken back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_text_banner, parent, false);
            holder.tv_item_news_type_top = (TextView) convertView.findViewById(R.id.tv_item_news_type_top);
            holder.tv_item_news_content_top = (TextView) convertView.findViewById(R.id.tv_item_news_content_top);
            holder.tv_item_news_type_bot = (TextView) convertView.findViewById(R.id.tv_item_news_type_bot);
            holder.tv_item_news_content_bot = (TextView) convertView.findViewById(R.id.tv_item_news_content_bot);
            holder.ll_item_news_bot = (LinearLayout) convertView.findViewById(R.id.ll_item_news_bot);
            holder.ll_item_news_top = (LinearLayout) convertView.findViewById(R.id.ll_item_news_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final List<HomeNewBean.NewsBean> beans = list.get(position);
        // A null or empty group skips all binding, and the view is returned with whatever texts
        // and handlers it already had.
        if (beans != null && beans.size() != 0) {
            // 设置新闻内容
            String news_content_top = "";
            // Titles are trimmed, and a missing title becomes an empty string. A missing column
            // falls back to a fixed default label, which differs between the top and the bottom
            // line.
            if(beans.get(0).getTitle() != null) {
                news_content_top = beans.get(0).getTitle().trim();
            }
            String news_type_top = "新闻";
            if(beans.get(0).getColumn() != null) {
                news_type_top = beans.get(0).getColumn().getTitle();
            }
            String news_content_bot = "";
            if(beans.size() > 1 && beans.get(1).getTitle() != null) {
                news_content_bot = beans.get(1).getTitle().trim();
            }
            String news_type_bot = "资讯";
            if(beans.size() > 1 && beans.get(1).getColumn() != null) {
                news_type_bot = beans.get(1).getColumn().getTitle();
            }

            // A group of one entry sets only the top texts, and the bottom views keep their
            // earlier text. Any larger group sets both lines; a group of 3, for example, shows
            // entries 0 and 1.
            switch (beans.size()) {
                case 1:
                    holder.tv_item_news_content_top.setText(news_content_top);
                    holder.tv_item_news_type_top.setText(news_type_top);
                    break;
                default:
                    holder.tv_item_news_content_top.setText(news_content_top);
                    holder.tv_item_news_content_bot.setText(news_content_bot);
                    holder.tv_item_news_type_top.setText(news_type_top);
                    holder.tv_item_news_type_bot.setText(news_type_bot);
                    break;
            }

            // The top line reports the first entry, the item position and type 0.
            holder.ll_item_news_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.bannerItem(beans.get(0), position, 0);
                    }
                }
            });

            // In a group of one entry, a click on the bottom line reports a null bean, so the
            // listener must accept null.
            holder.ll_item_news_bot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        if (beans.size() == 1) {
                            bannerListener.bannerItem(null, position, 0);
                        } else {
                            bannerListener.bannerItem(beans.get(1), position, 0);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_item_news_content_top;// 新闻内容
        TextView tv_item_news_type_top;// 新闻类型

        TextView tv_item_news_content_bot;// 新闻内容
        TextView tv_item_news_type_bot;// 新闻类型

        LinearLayout ll_item_news_top;
        LinearLayout ll_item_news_bot;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Receives the clicked entry, the banner item position and a type, and this adapter passes 0
     * as the type in every call.
     */
    public interface BannerListener {
        void bannerItem(HomeNewBean.NewsBean newBean, int position, int type);
    }
}
