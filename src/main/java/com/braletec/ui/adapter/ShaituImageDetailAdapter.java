/*
 * Lists a post's detail photos, each sized to the screen width with its own height-to-width ratio
 * kept. Each row's checkbox carries its photo bean as a tag. A shared listener adds or removes
 * that bean in the public strings list and refreshes the adapter when the selection really
 * changes. Binding restores each checkbox from that list, and getImageId and clearStrings expose
 * and reset the selection.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.bean.ImageDetailBean;
import com.braletec.inter.ImageOnClickListenerLast;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;

public class ShaituImageDetailAdapter extends RecyclerView.Adapter {
   private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList;
   private LayoutInflater mLayoutInflater;
   private int screenWidthPix;
   /**
    * The current selection, in the order photos were checked; getImageId returns this same list
    * rather than a copy.
    */
   public ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> strings = new ArrayList<>();
   private ImageOnClickListenerLast mOnImageClickListener;

    public void setOnImageClickListener(ImageOnClickListenerLast mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }

    /**
     * 构造
     */
    public ShaituImageDetailAdapter(Context context, ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> photoList) {
        this.mPhotoList = photoList;
        this.mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        // Read once here, so the row heights assume the screen width at construction time.
        screenWidthPix = DensityUtil.getScreenWidthPix(context);//获取屏幕宽度
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.detail_images_item_show, null);
        ImageDetailViewHolder mImageDetailViewHolder = new ImageDetailViewHolder(view);
        return mImageDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageDetailViewHolder mImageDetailViewHolder = (ImageDetailViewHolder) holder;
        ViewGroup.LayoutParams layoutParams =  mImageDetailViewHolder.simpleDraweeView.getLayoutParams();
       // Height equals the usable width times the photo's height divided by its width, in integer
       // arithmetic with the multiplication done first. A 1080 px screen with no padding and a
       // 1200x800 photo gives 1080*800/1200 = 720. A photo width of 0 throws ArithmeticException.
       layoutParams.height =( screenWidthPix - mImageDetailViewHolder.simpleDraweeView.getPaddingLeft() - mImageDetailViewHolder.simpleDraweeView.getPaddingRight()) * mPhotoList.get(position).getAccessory().getHeight() / mPhotoList.get(position).getAccessory().getWidth();
        mImageDetailViewHolder.simpleDraweeView.setLayoutParams(layoutParams);
        mImageDetailViewHolder.simpleDraweeView.setImageURI(mPhotoList.get(position).getAccessory().getAppUrl());
        float ratio = 1.3f;
        mImageDetailViewHolder.simpleDraweeView.setAspectRatio(ratio);
        // The tag must be set before setChecked, because a recycled holder still carries its old
        // listener, and that listener reads the tag.
        mImageDetailViewHolder.mCheckBox.setTag(mPhotoList.get(position));
        if( strings!=null){
            // Membership uses the bean's equals. These setChecked calls only restore the existing
            // state, so the contains guards in the listener make them add or remove nothing and
            // trigger no refresh.
            if (strings.contains(mPhotoList.get(position))) {
                mImageDetailViewHolder.mCheckBox.setChecked(true);
            } else {
                mImageDetailViewHolder.mCheckBox.setChecked(false);
            }
        }
        // The listener holds no state, so attaching a fresh one on each bind changes nothing
        // except the object identity.
        mImageDetailViewHolder.mCheckBox.setOnCheckedChangeListener(new MyCheckedChanged());
        // The frame's click listener is attached only if the image callback exists at bind time.
        if (mOnImageClickListener!=null) {
            mImageDetailViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClickListener.OnclickItem(position,mPhotoList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    class ImageDetailViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        FrameLayout mLinearLayout;
        CheckBox mCheckBox;

        public ImageDetailViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            mLinearLayout = (FrameLayout) itemView.findViewById(R.id.ll_view);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
        }
    }

    /**
     * Adds the tagged bean when the box is checked and removes it when unchecked.
     * notifyDataSetChanged runs only when membership actually changes, so a duplicate check or a
     * repeated uncheck does nothing.
     */
    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                if (strings.contains(buttonView.getTag())) {
                    strings.remove(buttonView.getTag());
                    notifyDataSetChanged();
                }
            } else {
                if (!strings.contains(buttonView.getTag())) {
                    strings.add((ImageDetailBean.DataBean.CreatePhotoesBean) buttonView.getTag());
                    notifyDataSetChanged();

                }
            }
        }
    }
    /**
     * Empties the selection without notifying, so checkboxes on screen keep their marks until the
     * rows are rebound.
     */
    public void clearStrings() {
        strings.clear();
    }

    public ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> getImageId() {
        return strings;
    }

}
