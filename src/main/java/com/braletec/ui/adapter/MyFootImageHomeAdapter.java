/*
 * Supplies adapter rows, one per entry in the list, each showing an image, a name and a count, and
 * passes taps on a row's card to a listener set through setOnItemClick. getView inflates the row
 * layout only when no recycled view is given, stores the child views in a ViewHolder kept as the
 * view's tag, and rebinds them on every call. Row 0 takes its image from the shared data2 object,
 * while the other rows use their own entry; a missing image falls back to a bundled drawable. The
 * click handler calls the stored listener directly, so one must be set before a card is tapped.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MyImageHomeBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class MyFootImageHomeAdapter extends android.widget.BaseAdapter {

    /**
     * Built from the application context, while Glide loads are tied to mContext.
     */
    private LayoutInflater mInflager;
    /**
     * Backing data, kept by reference: the count, the items and the positions all map straight
     * onto this list.
     */
    List<MyImageHomeBean.Data2Bean.PDataBean> lists;
    MyImageHomeBean.Data2Bean data2;
    OnItemClickListener itemClickListener;
    private Context mContext;

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MyFootImageHomeAdapter(Context context, List<MyImageHomeBean.Data2Bean.PDataBean> lists, MyImageHomeBean.Data2Bean data2) {
        mContext = context;
        mInflager = LayoutInflater.from(mContext.getApplicationContext());
        this.lists = lists;
        this.data2 = data2;
    }

    @Override
    public int getCount() {
        return lists.size();
    }


    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to an entry.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A null convertView means there is no recycled row, so the child views are looked up once
        // here.
        if (convertView == null) {
            convertView = mInflager.inflate(R.layout.item_my_image_home_work, null);
            vh = new ViewHolder(convertView);
            vh.tv_item_my_imge_home_photo_work_name = (TextView) convertView.findViewById(R.id.tv_item_my_imge_home_photo_work_name);
            vh.iv_item_my_imge_home_photo_work = (ImageView) convertView.findViewById(R.id.iv_item_my_imge_home_photo_work);
            vh.tv_item_my_imge_home_photo_work_count = (TextView) convertView.findViewById(R.id.tv_item_my_imge_home_photo_work_count);
            vh.cv_head_my_imge_home_photo = (CardView) convertView.findViewById(R.id.cv_head_my_imge_home_photo);
            // The tag lets later calls reach the holder without searching the view tree again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MyImageHomeBean.Data2Bean.PDataBean bean = lists.get(position);

        // The first entry shows the overall cover instead of its own accessory
        if (position == 0) {
            // Glide shows the same drawable while loading and on error.
            if (data2.getAllCover() != null)
                Glide.with(mContext).load(data2.getAllCover().getXappUrl()).dontAnimate().error(R.drawable.beijing).placeholder(R.drawable.beijing).centerCrop().into(vh.iv_item_my_imge_home_photo_work);
            else {
                // Setting the resource replaces any image left on a recycled view, and the scale
                // type matches Glide's centerCrop.
                vh.iv_item_my_imge_home_photo_work.setImageResource(R.drawable.beijing);
                vh.iv_item_my_imge_home_photo_work.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        } else {
            if (lists.get(position).getAccessory() != null)
                Glide.with(mContext).load(lists.get(position).getAccessory().getXappUrl()).dontAnimate().error(R.drawable.beijing)
                        .placeholder(R.drawable.beijing).centerCrop().into(vh.iv_item_my_imge_home_photo_work);
            else {
                vh.iv_item_my_imge_home_photo_work.setImageResource(R.drawable.beijing);
                vh.iv_item_my_imge_home_photo_work.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        // The name and count always come from the row's own entry, including row 0. For example, a
        // photo count of 12 gives "12张".
        vh.tv_item_my_imge_home_photo_work_name.setText(lists.get(position).getPhotoType().getName());
        vh.tv_item_my_imge_home_photo_work_count.setText(lists.get(position).getPhotoCount() + "张");
        final ViewHolder finalVh = vh;
        // Each bind sets a new listener, replacing the one from the recycled row's earlier
        // position.
        vh.cv_head_my_imge_home_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's root view and this row's position.
                itemClickListener.onItemClick(finalVh.itemView, position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's root view and its four child views for reuse.
     */
    class ViewHolder {
        TextView tv_item_my_imge_home_photo_work_count, tv_item_my_imge_home_photo_work_name;
        ImageView iv_item_my_imge_home_photo_work;
        CardView cv_head_my_imge_home_photo;
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
