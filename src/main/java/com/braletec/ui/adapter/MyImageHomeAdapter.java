/*
 * Shows a list of work entries, each row pairing a name with an image, and reports row taps to an
 * optional listener. Rows are reused through a holder stored as the view's tag, so getView
 * inflates the layout only when it is given no recycled row. The image is a drawable chosen by row
 * position, unless the entry is flagged to show and carries an accessory. In that case Glide loads
 * the accessory's URL and uses that drawable as both placeholder and error image. setDatas
 * replaces the contents of the held list.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MyImageHomeBean;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyImageHomeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list that getCount and getItem read directly, so it must not be null when rows are
     * requested; the constructor stores it without checking.
     */
    private List<MyImageHomeBean.Data1Bean> data1;
    private OnItemClickListener itemClickListener;

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MyImageHomeAdapter(Context context, List<MyImageHomeBean.Data1Bean> data1) {
        this.mContext = context;
        this.data1 = data1;
        this.mInflater = LayoutInflater.from(mContext.getApplicationContext());
    }

    /**
     * Refills the held list in place, so the list given to the constructor is cleared and refilled
     * as well. A new list is created only when none is held, and a null argument makes addAll
     * throw.
     */
    public void setDatas(List<MyImageHomeBean.Data1Bean> data) {
        if (this.data1 == null) {
            data1 = new ArrayList<>();
        } else {
            this.data1.clear();
        }
        this.data1.addAll(data);
    }

    @Override
    public int getCount() {
        return data1.size();
    }

    @Override
    public Object getItem(int i) {
        return data1.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids change whenever setDatas reorders the
        // entries.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder(convertView);
            convertView = mInflater.inflate(R.layout.item_my_image_home_work, null);
            vh.tv_item_my_imge_home_photo_work_name = (TextView) convertView.findViewById(R.id.tv_item_my_imge_home_photo_work_name);
            vh.iv_item_my_imge_home_photo_work = (ImageView) convertView.findViewById(R.id.iv_item_my_imge_home_photo_work);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MyImageHomeBean.Data1Bean data1Bean = data1.get(position);
        // Rows 0 to 3 each get their own drawable, and any later row keeps this default, so row 5
        // shows the same image as row 0.
        int place = R.drawable.myprintwork;
        switch (position) {
            case 0:
                place = R.drawable.myprintwork;
                break;
            case 1:
                place = R.drawable.myactionwork;
                break;
            case 2:
                place = R.drawable.myhotwork;
                break;
            case 3:
                place = R.drawable.mygallarywork;
                break;
        }
        // The local drawable is used when the entry is not flagged to show or has no accessory;
        // only the other case fetches the URL.
        if (!data1Bean.isIsShow() || data1Bean.getAccessory() == null) {
            vh.iv_item_my_imge_home_photo_work.setImageResource(place);
            vh.iv_item_my_imge_home_photo_work.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(mContext)
                    .load(data1Bean.getAccessory().getXappUrl())
                    .dontAnimate()
                    .error(place)
                    .placeholder(place)
                    .centerCrop()
                    .into(vh.iv_item_my_imge_home_photo_work);
        }

        vh.tv_item_my_imge_home_photo_work_name.setText(data1Bean.getMsg());
        // A new listener is attached on every bind so that it captures this row's position; with
        // no registered listener a tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        View itemView;
        ImageView iv_item_my_imge_home_photo_work;
        TextView tv_item_my_imge_home_photo_work_name;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
