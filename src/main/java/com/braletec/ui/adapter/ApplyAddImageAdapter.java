/*
 * Shows image items in a RecyclerView. Each row shows either a photo decoded from the item's file
 * path or an add-photo icon when the path is null, along with the item's description. Taps on the
 * image, the description or the delete area go to an AddImageItemOnClick callback, which receives
 * the row position and the same list the caller passed in.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.AddImageDataBean;
import com.braletec.inter.AddImageItemOnClick;

import java.util.List;

/**
 * 类描述：申请行动--再次添加图片
 */

public class ApplyAddImageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so changes the caller makes show up after the adapter is
     * notified.
     */
    private List<AddImageDataBean> mData;
    private AddImageItemOnClick mAddImageItemOnClick;

    /**
     * Set this before rows are bound, because listeners are attached only during binding.
     */
    public void setAddImageItemOnClick(AddImageItemOnClick addImageItemOnClick) {
        mAddImageItemOnClick = addImageItemOnClick;
    }

    public ApplyAddImageAdapter(Context context, List<AddImageDataBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.action_addview_two, null);
        ApplyAddImageViewHolder mImageViewHolder = new ApplyAddImageViewHolder(view);
        return mImageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ApplyAddImageViewHolder mHolder = (ApplyAddImageViewHolder) holder;
        // A null path marks an add slot; for example, two photos plus one null item give three
        // rows, the last showing the add icon.
        if (mData.get(position).getmUrls() != null) {
            // If decodeFile cannot decode the file, it returns null and the image view stays
            // empty.
            Bitmap bitmap = BitmapFactory.decodeFile(mData.get(position).getmUrls());
            mHolder.mImageView.setImageBitmap(bitmap);
        } else {
            mHolder.mImageView.setImageResource(R.mipmap.icon_addtophoto);
        }
        // getmContent must be non-null here, since equals is called on it.
        if (!mData.get(position).getmContent().equals("无任何描述")) {
            mHolder.mContent.setText(mData.get(position).getmContent());
        } else {
            // 默认描述: 显示提示, 复用的行不留上一张图的描述
            mHolder.mContent.setText("");
        }
        // Each rebind replaces the recycled row's listeners. Without a callback, a new row gets
        // none.
        if (mAddImageItemOnClick != null) {
            mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, and the callback receives the
                    // whole list to act on.
                    mAddImageItemOnClick.ItemOnClick(position, mData);
                }
            });
            mHolder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddImageItemOnClick.OnEditItem(position, mData);

                }
            });
            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddImageItemOnClick.ItemDelete(position, mData);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any add slots with a null path.
        return mData.size();
    }

    /**
     * Caches the image, description and delete views from the action_addview_two layout.
     */
    class ApplyAddImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mContent;
        LinearLayout mLinearLayout;

        public ApplyAddImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image_view);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }


}
