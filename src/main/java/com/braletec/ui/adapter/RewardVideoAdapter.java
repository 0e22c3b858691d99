/*
 * Fills the amount grid of a reward dialog from RewardVideoBean entries. The first cell shows its
 * title as it is and the others add the yuan sign. The entry whose isIcon flag is set is drawn as
 * the chosen one.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.RewardVideoBean;

import java.util.List;

/**
 * 打赏弹窗的金额表格：第一项是 "自定义"，其余为金额（元）；选中的一项高亮。
 */
public class RewardVideoAdapter extends BaseAdapter {
    private Context context;
    private List<RewardVideoBean> data;

    public RewardVideoAdapter(Context context, List<RewardVideoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_video, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.reward_video_title);
        RewardVideoBean bean = data.get(position);
        // Only position 0 is treated as the custom entry, so that entry must stay first in the
        // list.
        title.setText(position == 0 ? bean.getTitle() : bean.getTitle() + "元");
        // The highlight comes from the bean's flag rather than the grid's own selection, so moving
        // it means changing flags and refreshing. Both the selected state and the background are
        // set on every bind, so a reused cell drops an old highlight.
        title.setSelected(bean.isIcon());
        title.setBackgroundResource(bean.isIcon() ? R.drawable.video_reward_checked : R.drawable.video_reward_unchecked);
        return convertView;
    }
}
