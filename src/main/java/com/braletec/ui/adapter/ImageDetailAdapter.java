/*
 * Shows a photo list in a RecyclerView where the row layout depends only on position. Position 0
 * uses the first header layout with tag text and an optional direction line. Position 1 uses the
 * second layout with a content line, and every later position is a selectable image row with a
 * checkbox. Each row loads its thumbnail through Glide and shows a code bitmap built from
 * XUtilsParams.Ecode(). The checkboxes read and write the shared selection list strings, which
 * callers read through getImageId and reset through clearStrings, and clicks go to the listener
 * set by setOnImageClickListener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ImageDetailBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.ImageOnClickListenerLast;
import com.braletec.utils.TLog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Backs both the item count and every row's thumbnail; it is held by reference, and this same
     * list object is what OnclickItem receives.
     */
    private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList;
    private ImageOnClickListenerLast mOnImageClickListener;
    /**
     * Selected photo beans for rows at position 2 and beyond; MyCheckedChanged keeps each bean in
     * it at most once, and onBindViewHolder restores checkbox state from it.
     */
    public ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> strings = new ArrayList<>();
    /**
     * Text values used by index: element 0 feeds the direction line on position 0 and the content
     * line on position 1, element 1 feeds the tag line on position 0.
     */
    List<String> mData;
    String tag = "";
    /**
     * Fallback text for the direction line when reading mData fails; overwritten with mData.get(0)
     * whenever mData has entries and the list holds exactly one photo.
     */
    String info = "";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ImageDetailAdapter(Context context, ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> photoList, List<String> mdata) {
        this.mPhotoList = photoList;
        this.mData = mdata;
        this.context = context;
        // The inflater comes from the application context, while the Glide loads in
        // onBindViewHolder use the context passed in.
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
    }


    /**
     * Must be set before rows are bound: each click listener is attached only when this field is
     * non-null at bind time, so rows bound earlier get no click handling until they are bound
     * again.
     */
    public void setOnImageClickListener(ImageOnClickListenerLast mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType comes from getItemViewType, so 0 and 1 are the two header layouts and any other
        // value falls through to the checkbox image row.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.shaitu_item_one, null);
            oneViewHolder mOneViewHolder = new oneViewHolder(view);
            return mOneViewHolder;
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.shaitu_item_two, null);
            twoImageDetailViewHolder mTwoViewHolder = new twoImageDetailViewHolder(view);
            return mTwoViewHolder;
        } else {
            View view = mLayoutInflater.inflate(R.layout.shatiu_images_item_show, null);
            ImageDetailViewHolder mImageDetailViewHolder = new ImageDetailViewHolder(view);
            return mImageDetailViewHolder;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by position, mirroring getItemViewType, so each cast matches the
        // holder class that onCreateViewHolder built for that position.
        if (position == 0) {
            final oneViewHolder oneID = (oneViewHolder) holder;
            String smallImg = mPhotoList.get(position).getThumbnailurl();

            Glide.with(context).load(mPhotoList.get(position).getThumbnailurl()).error(R.drawable.bg_photo).into(oneID.simpleDraweeView);


            // CodeUtils.createImage renders the XUtilsParams.Ecode() string as a 60 by 60 bitmap
            // with a null fourth argument; it is rebuilt on every bind.
            Bitmap mBitmap = CodeUtils.createImage(XUtilsParams.Ecode(), 60, 60, null);
            oneID.code_ima.setImageBitmap(mBitmap);

            // A click on the code image passes only the row position to OnclickItem1.
            if (mOnImageClickListener != null) {
                oneID.code_ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnImageClickListener.OnclickItem1(position);
                    }
                });
            }


            // Every '@' in element 1 becomes a space; any exception, for example mData null or
            // holding fewer than two entries, is swallowed and the tag text keeps whatever the
            // recycled view last showed.
            try {
                oneID.textView.setText("标签:  " + mData.get(1).replace('@', ' '));//替换
                TLog.log("onSuccess: " + "标签: " + mData.get(0));
                String mTagStr = mData.get(0);
            } catch (Exception e) {


            }

            // The direction line appears only when the whole list has exactly one photo, that is,
            // when position 0 is the only row.
            if (mPhotoList.size() == 1) {
                oneID.tv_shaitu_item_one_direction.setVisibility(View.VISIBLE);
                // info is refreshed only when mData has entries; otherwise the value from setInfo
                // or an earlier bind stays.
                if (mData == null || mData.size() == 0) {
                } else {
                    info = mData.get(0);
                }

                // If mData is null or empty, get(0) throws and the catch shows info instead.
                try {
                    oneID.tv_shaitu_item_one_direction.setText(mData.get(0));
                } catch (Exception e) {
                    oneID.tv_shaitu_item_one_direction.setText(info);
                }

            } else {
                oneID.tv_shaitu_item_one_direction.setVisibility(View.GONE);
            }


            if (mOnImageClickListener != null) {
                oneID.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnImageClickListener.OnclickItem(position, mPhotoList);
                    }
                });
            }
        } else if (position == 1) {
            final twoImageDetailViewHolder twoId = (twoImageDetailViewHolder) holder;

            Glide.with(context).load(mPhotoList.get(position).getThumbnailurl()).error(R.drawable.bg_photo).into(twoId.simpleDraweeView);


            Bitmap mBitmap = CodeUtils.createImage(XUtilsParams.Ecode(), 60, 60, null);
            twoId.code_ima.setImageBitmap(mBitmap);
            if (mOnImageClickListener != null) {
                twoId.code_ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnImageClickListener.OnclickItem1(position);
                    }
                });
            }


            // setText runs before the log reads element 1, so a one-element mData still shows its
            // text before the catch swallows the index error.
            try {
                if (mData.get(0)!=null){
                    twoId.textView.setText("" + mData.get(0));

                    TLog.log("onSuccess: " + "内容: " + mData.get(1));
                }

            } catch (Exception e) {
            }

            if (mOnImageClickListener != null) {
                twoId.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnImageClickListener.OnclickItem(position, mPhotoList);
                    }
                });
            }


        } else {
            final ImageDetailViewHolder mHolder = (ImageDetailViewHolder) holder;

            Glide.with(context).load(mPhotoList.get(position).getThumbnailurl()).error(R.drawable.bg_photo).into(mHolder.simpleDraweeView);


            Bitmap mBitmap = CodeUtils.createImage(XUtilsParams.Ecode(), 60, 60, null);
            mHolder.code_ima.setImageBitmap(mBitmap);

            // The bean is stored as the checkbox tag before setChecked, so a listener still
            // attached from the holder's previous bind sees this row's bean; because the checked
            // state set here matches membership in strings, that listener finds nothing to add or
            // remove.
            mHolder.mCheckBox.setTag(mPhotoList.get(position));

            if (strings != null) {
                if (strings.contains(mPhotoList.get(position))) {
                    mHolder.mCheckBox.setChecked(true);
                } else {
                    mHolder.mCheckBox.setChecked(false);
                }
            }
            if (mOnImageClickListener != null) {
                mHolder.code_ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnImageClickListener.OnclickItem1(position);
                    }
                });
            }
            // A fresh listener replaces the old one on each bind; it identifies the photo only
            // through the checkbox tag, not through position.
            mHolder.mCheckBox.setOnCheckedChangeListener(new MyCheckedChanged());
            if (mOnImageClickListener != null) {
                // Clicks on the row frame report the position and the full photo list to
                // OnclickItem.
                mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnImageClickListener.OnclickItem(position, mPhotoList);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }

    }


    class ImageDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView simpleDraweeView;
        CheckBox mCheckBox;
        FrameLayout mLinearLayout;
        ImageView code_ima;

        public ImageDetailViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.iv_image);
            mLinearLayout = (FrameLayout) itemView.findViewById(R.id.ll_view);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            code_ima = (ImageView) itemView.findViewById(R.id.code_ima);
        }
    }

    class twoImageDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView simpleDraweeView;
        TextView textView;
        ImageView code_ima;

        public twoImageDetailViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.iv_image);
            textView = (TextView) itemView.findViewById(R.id.shaitu_item_one_tex);
            code_ima = (ImageView) itemView.findViewById(R.id.code_ima);
        }
    }

    class oneViewHolder extends RecyclerView.ViewHolder {
        ImageView simpleDraweeView;
        TextView textView, tv_shaitu_item_one_direction;
        ImageView code_ima;

        public oneViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (ImageView) itemView.findViewById(R.id.iv_image);
            textView = (TextView) itemView.findViewById(R.id.shaitu_item_one_tex);
            code_ima = (ImageView) itemView.findViewById(R.id.code_ima);
            tv_shaitu_item_one_direction = (TextView) itemView.findViewById(R.id.tv_shaitu_item_one_direction);
        }
    }

    /**
     * Keeps strings in step with user toggles using the bean stored as the checkbox tag; contains
     * relies on the bean's equals, and notifyDataSetChanged runs only when the list actually
     * changed, which keeps the setChecked calls during the rebind from triggering another refresh.
     */
    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (!b) {
                if (strings.contains(compoundButton.getTag())) {
                    strings.remove(compoundButton.getTag());
                    notifyDataSetChanged();
                }
            } else {
                if (!strings.contains(compoundButton.getTag())) {
                    strings.add((ImageDetailBean.DataBean.CreatePhotoesBean) compoundButton.getTag());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Empties the selection without notifying the adapter, so checkboxes on screen stay checked
     * until their rows are bound again.
     */
    public void clearStrings() {
        strings.clear();
    }

    /**
     * Returns the selection list itself, so changes by the caller also change what
     * onBindViewHolder checks.
     */
    public ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> getImageId() {
        return strings;
    }
}
