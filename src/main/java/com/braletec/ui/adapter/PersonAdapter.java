/*
 * Shows a fixed list of menu-like rows, each with a text label and an icon taken from a
 * PersonItemBean. onBindViewHolder reads the label and a drawable resource id for the position and
 * puts them into the holder's views. A tap on the row's LinearLayout goes to the listener with the
 * position, if a listener was set before the row was bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.PersonItemBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mItemOnClickPerson ;
    private LayoutInflater mInflager;
    private Context mContext;
    private List<PersonItemBean> mDatas ;
    public PersonAdapter(List<PersonItemBean> mData, Context mContext) {
        this.mDatas = mData;
        this. mContext = mContext;
        // The inflater comes from the application context rather than the context that was passed
        // in.
        mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }
    public void setItemOnClickPersonListener(OnItemClickListener itemOnClickPerson){
        mItemOnClickPerson = itemOnClickPerson;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row's root layout attributes
        // resolve against the RecyclerView, which adds the row itself.
        View view = mInflager.inflate(R.layout.person_item_layout,parent,false);
        RecyclerView.ViewHolder  mViewHolder = new PersonViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String name = mDatas.get(position).getmItemName();
        // The value is a drawable resource id and is passed straight to setImageResource.
        int photo = mDatas.get(position).getmImageview();
        final PersonViewHolder mHolder = (PersonViewHolder) holder;
        mHolder.mTextView.setText(name);
        mHolder.mImageView.setImageResource(photo);
        // The click listener is only attached when a listener exists at bind time. Rows bound
        // before setItemOnClickPersonListener get no handler until they are bound again.
        if(mItemOnClickPerson!=null){
            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemOnClickPerson.onItemClick(mHolder.mLinearLayout,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView ;
        ImageView mImageView ;
        ImageView line ;
        LinearLayout mLinearLayout ;
        public PersonViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.person_imageview);
            line = (ImageView) itemView.findViewById(R.id.line);
            mTextView = (TextView) itemView.findViewById(R.id.person_textview);
            // The click target is the LinearLayout with id mine_pic_manage, not the item view
            // itself.
            mLinearLayout= (LinearLayout) itemView.findViewById(R.id.mine_pic_manage);
        }
    }
}
