/*
 * Builds an editable list of image entries and text entries whose data model is itself a list of
 * View objects. An ImageView entry becomes an image row and an EditText entry becomes a text-input
 * row. Each model view holds its row's state in tags: images keep their URL under
 * R.id.xianxia_tag, and text entries keep the typed text in the plain tag, so the caller reads
 * results back through getList. Clicks on images and on both delete controls go to the two
 * View.OnClickListener fields. These fields are read at bind time, so they have to be set before
 * rows bind.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XianXiaAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The models serve only as type markers and tag holders; this adapter inflates its own row
     * views and does not attach these.
     */
    private List<View> list;
    private View.OnClickListener onClickListener;
    private View.OnClickListener shanChuOnClickListener;

    public View.OnClickListener getShanChuOnClickListener() {
        return shanChuOnClickListener;
    }

    public void setShanChuOnClickListener(View.OnClickListener shanChuOnClickListener) {
        this.shanChuOnClickListener = shanChuOnClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<View> getList() {
        return list;
    }

    /**
     * Replaces the model list by reference without notifying the adapter, so the caller has to
     * refresh it afterwards.
     */
    public void setList(List<View> list) {
        this.list = list;
    }

    public XianXiaAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Options for the image rows: no memory cache, RGB_565 bitmaps, and bg_photo while loading
        // and on failure. The field itself is declared at the end of the class.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)//会不会缓存到内存中
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // The type comes from getItemViewType: 1 inflates the image row and 2 inflates the edit
        // row.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.xianxia_imageview, parent, false);
                holder = new MyViewHolderOne(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.xianxia_edittext, parent, false);
                holder = new MyViewHolderTwo(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                final MyViewHolderOne myViewHolderOne = (MyViewHolderOne) holder;
                // The image gets its adapter position as a String tag, so the shared
                // onClickListener can tell which image was tapped, e.g. tag "3" for the fourth
                // row.
                myViewHolderOne.imageView.setTag("" + holder.getAdapterPosition());
                // The image loads only when the model ImageView has a value under
                // R.id.xianxia_tag, and that value is turned into the URL with toString.
                if (list.get(holder.getAdapterPosition()).getTag(R.id.xianxia_tag) != null) {
                    x.image().bind(myViewHolderOne.imageView, list.get(holder.getAdapterPosition()).getTag(R.id.xianxia_tag).toString(), options);
                }
                myViewHolderOne.imageView.setOnClickListener(onClickListener);
                // The delete controls carry the layout position as an Integer tag, unlike the
                // String tag on the image. One shared delete listener can therefore find the row,
                // and it has to read the tag as an Integer.
                myViewHolderOne.shanChuImageview.setTag(myViewHolderOne.getLayoutPosition());
                myViewHolderOne.shanChuTextView.setTag(myViewHolderOne.getLayoutPosition());
                myViewHolderOne.shanChuImageview.setOnClickListener(shanChuOnClickListener);
                myViewHolderOne.shanChuTextView.setOnClickListener(shanChuOnClickListener);
                break;
            case 2:
                final MyViewHolderTwo myViewHolderTwo = (MyViewHolderTwo) holder;
                // The model is read through a TextView cast, which holds because EditText extends
                // TextView. A null tag means no text yet and clears the field, so a recycled row
                // does not keep an earlier row's text.
                if (((TextView) list.get(position)).getTag() == null) {
                    myViewHolderTwo.editText.setText("");
                } else {
                    myViewHolderTwo.editText.setText(((TextView) list.get(holder.getAdapterPosition())).getTag().toString());
                }
                // Writes each edit back into the model's tag at the holder's current adapter
                // position. This is how typed text survives scrolling and reaches getList.
                myViewHolderTwo.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        list.get(myViewHolderTwo.getAdapterPosition()).setTag(myViewHolderTwo.editText.getText().toString());
                    }
                });
                myViewHolderTwo.shanChuImageview.setTag(myViewHolderTwo.getLayoutPosition());
                myViewHolderTwo.shanChuTextView.setTag(myViewHolderTwo.getLayoutPosition());
                myViewHolderTwo.shanChuImageview.setOnClickListener(shanChuOnClickListener);
                myViewHolderTwo.shanChuTextView.setOnClickListener(shanChuOnClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type is decided by the model's class, and any other kind of View gives type 0.
        if (list.get(position) instanceof ImageView) {
            return 1;
        } else if (list.get(position) instanceof EditText) {
            return 2;
        }
        return 0;
    }


    /**
     * Holder for xianxia_imageview rows: the picture, plus a delete icon and a delete text.
     */
    public class MyViewHolderOne extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView shanChuImageview;
        public TextView shanChuTextView;
        public LinearLayout ll_img;

        public MyViewHolderOne(View itemView) {
            super(itemView);
            ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);
            imageView = (ImageView) itemView.findViewById(R.id.xianxia_recyclerview_imageview);
            shanChuImageview = (ImageView) itemView.findViewById(R.id.shanchu_iamgeview);
            shanChuTextView = (TextView) itemView.findViewById(R.id.shanchu_textview);
        }
    }

    /**
     * Holder for xianxia_edittext rows, with the same pair of delete controls as the image row.
     */
    public class MyViewHolderTwo extends RecyclerView.ViewHolder {

        public EditText editText;
        public ImageView shanChuImageview;
        public TextView shanChuTextView;
        public LinearLayout ll_edit;

        public MyViewHolderTwo(View itemView) {
            super(itemView);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            editText = (EditText) itemView.findViewById(R.id.xianxia_recyclerview_edittext);
            shanChuImageview = (ImageView) itemView.findViewById(R.id.shanchu_iamgeview);
            shanChuTextView = (TextView) itemView.findViewById(R.id.shanchu_textview);
        }
    }


    private ImageOptions options;
}
