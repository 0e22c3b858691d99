/*
 * Shows a list of strings, each with an image that marks whether the row is selected. The
 * selection is held in currentString: when it is empty the first row is marked, otherwise any row
 * whose text equals it. A row's text and image share one click listener, and the row's position is
 * stored as the tag of the text view. setList and setCurrentString only replace fields, so callers
 * must refresh the adapter afterwards.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母
 */
public class ZiMuAdapter extends RecyclerView.Adapter {
    Context context;
    List<String> list;
    /**
     * Each holder is added the first time it is bound and stays in the list afterwards.
     */
    List<MyViewHolder> myViewHolderList;
    /**
     * Starts as a no-op listener so rows can be bound before setOnClickListener is called.
     */
    View.OnClickListener onClickListener;

    public String getCurrentString() {
        return currentString;
    }

    public void setCurrentString(String currentString) {
        this.currentString = currentString;
    }

    /**
     * Set to empty in the constructor; an empty value makes the first row the marked one.
     */
    String currentString;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Keeps the given context as is; inflation uses it directly.
     */
    public ZiMuAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<String>();
        this.myViewHolderList = new ArrayList<MyViewHolder>();
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        this.currentString="";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root's layout attributes are
        // applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zimu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (!myViewHolderList.contains(myViewHolder)) {
            myViewHolderList.add(myViewHolder);
        }
        myViewHolder.nameTextView.setText(list.get(position));
        // Every row is reset to the unselected image first, so recycled rows do not keep a
        // previous mark.
        myViewHolder.zimuImageView.setImageResource(R.drawable.weixuanzhong001);
        // Both checks can mark a row. With currentString "" row 0 is marked, and so is any row
        // whose text is also empty; with "B", every row whose text is "B" is marked, duplicates
        // included.
        if (currentString.equals("") && position == 0) {
            myViewHolder.zimuImageView.setImageResource(R.drawable.xuanzhong001);
        }
        if (myViewHolder.nameTextView.getText().toString().equals(this.currentString)) {
            myViewHolder.zimuImageView.setImageResource(R.drawable.xuanzhong001);
        }
        // The position is boxed as an Integer tag on the text view only; the image view gets no
        // tag.
        myViewHolder.nameTextView.setTag(position);
        // The listener is read at bind time, so replacing it later affects only rows bound
        // afterwards.
        myViewHolder.nameTextView.setOnClickListener(onClickListener);
        myViewHolder.zimuImageView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout zimuRelativeLayout;
        TextView nameTextView;
        ImageView zimuImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            zimuRelativeLayout = itemView.findViewById(R.id.zimu_rl);
            nameTextView = itemView.findViewById(R.id.zimu_textview);
            zimuImageView = itemView.findViewById(R.id.zimu_imageview);
        }


    }
}
