/*
 * Shows a menu of icon-and-label cells in which at most one position is drawn as selected. Each
 * cell is sized to a fifth of the screen width. The selected cell uses the bean's checked icon and
 * a yellow label; every other cell uses the plain icon and a gray label. setChecked stores the new
 * selected position and redraws all rows. Taps go to the listener, which can call setChecked to
 * move the highlight.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braletec.R;
import com.braletec.bean.HomeMenuBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.DensityUtil;

import java.util.List;

public class LibraryIconAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeMenuBean> listData;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    /**
     * Starts at 0, so the first cell is drawn as selected until setChecked is called.
     */
    private int check_position;

    public LibraryIconAdapter(Context context, List<HomeMenuBean> listData) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_home_menu_gridview, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, final int pos) {
        final ViewHolder holder = (ViewHolder) hd;
        HomeMenuBean bean = listData.get(pos);
        holder.proName.setText(bean.getName());

        // Example: on a 1080-pixel-wide screen each cell is 1080 / 5 = 216 pixels wide, so five
        // cells fill one screen width.
        int width = DensityUtil.getScreenWidthPix(context.getApplicationContext()) / 5;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at tap time, so a listener set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onItemClick(holder.itemView, pos);
                }
            }
        });

        // Both branches set the color and the icon, so a recycled cell never keeps the look of its
        // previous position.
        if (pos == check_position) {
            holder.proName.setTextColor(context.getResources().getColor(R.color.colorLabelYellow));
            holder.imgUrl.setImageResource(listData.get(pos).getCheckedIcon());
        } else {
            holder.proName.setTextColor(context.getResources().getColor(R.color.gray_6));
            holder.imgUrl.setImageResource(listData.get(pos).getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setChecked(int check_position) {
        this.check_position = check_position;
        // Every row is rebound because both the old and the new selected cell must change their
        // colors and icons.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView proName;
        private ImageView imgUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            proName = itemView.findViewById(R.id.proName);
            imgUrl = itemView.findViewById(R.id.imgUrl);
        }
    }
}
