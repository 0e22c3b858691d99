/*
 * Shows a list of category rows. Each row gets its name from the list entry and a fixed icon,
 * picked by the row's position from a local resource array. Taps on a row's LinearLayout go to an
 * OnItemClickListener along with the row position. The listener is read while a row is bound, so
 * it has to be set before rows bind. Rows bound while it is null get no click handler until they
 * are bound again.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.TuKuClassifyBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class LibraryClassifyAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<TuKuClassifyBean.ResultListBean> resultList;
    /**
     * xUtils image options that show bg_photo while loading and on failure, fade the image in, and
     * decode bitmaps as 16-bit ARGB_4444.
     */
    private ImageOptions option;
    /**
     * Icons are matched to rows by index only, so the list order must follow this array;
     * rows at position 11 or more reuse the last icon.
     */
    private int[] cardImage = new int[]{
            R.mipmap.quanbu002, R.mipmap.image_icon_news,
            R.mipmap.image_icon_documentary, R.mipmap.image_icon_scenery,
            R.mipmap.image_icon_humanities, R.mipmap.image_icon_painting,
            R.mipmap.image_icon_portrait, R.mipmap.image_icon_commercial,
            R.mipmap.image_icon_eco, R.mipmap.image_icon_concept,
            R.mipmap.image_icon_other
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public LibraryClassifyAdapter(Context context, List<TuKuClassifyBean.ResultListBean> resultList) {
        // The inflater is built from the application context, while mContext keeps the context
        // passed in.
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mContext = context;
        this.resultList = resultList;

        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setConfig(Bitmap.Config.ARGB_4444)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout attributes on its XML root are not
        // applied and RecyclerView gives the row default layout params.
        View view = mLayoutInflater.inflate(R.layout.all_image_classify_item2, null);
        LibraryViewHolder mViewHolder = new LibraryViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LibraryViewHolder mViewHolder = (LibraryViewHolder) holder;
        mViewHolder.mTextView.setText(resultList.get(position).getName());

        // Clamping the index keeps positions past the array from going out of bounds; for example,
        // position 15 gives min(15, 10) = index 10.
        mViewHolder.imageView.setImageResource(cardImage[Math.min(position, cardImage.length - 1)]);

        if (mOnItemClickListener != null) {
            mViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time, so the callback gets the index
                    // the row had when it was last bound.
                    mOnItemClickListener.onItemClick(mViewHolder.linearLayout, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; changes to that list show only
        // after the adapter is notified.
        return resultList.size();
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView mTextView;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            mTextView = itemView.findViewById(R.id.text);
            linearLayout = itemView.findViewById(R.id.ll_view);
        }
    }
}
