/*
 * Shows a list of strings as RecyclerView rows and highlights the row whose index equals the
 * number held by the XuanZeQuanziHelper singleton. A click reports the row's text view and
 * position to the listener. The highlight changes only when rows are bound again.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.XuanZeQuanziHelper;

import java.util.List;

public class AddIamgeBiaoqianAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference from the constructor.
     */
    private List<String> mLists;
    private Context mContext;

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public class XuanZeQuanziViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        public XuanZeQuanziViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }
    public AddIamgeBiaoqianAdapter(Context context, List<String> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.addimagebiaoqianlayout, null);
        RecyclerView.ViewHolder mViewHolder = new XuanZeQuanziViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String names = mLists.get(position);
        final XuanZeQuanziViewHolder mPopwindowViewHolder = (XuanZeQuanziViewHolder) holder;
        mPopwindowViewHolder.mTextView.setText(names);

        // Both colors are set on every bind, so a recycled row does not keep the highlight of the
        // row it last held.
        if (position==XuanZeQuanziHelper.getXuanZeQuanziHelper().getNumber()){
            mPopwindowViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.btn_pressed_background));
        }else{
            mPopwindowViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // A click handler is attached only if a listener exists at bind time, so rows bound before
        // setOnItemClickLitener runs get none until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so it is the index the row had when it
                    // was last bound.
                    mOnItemClickLitener.onItemClick(mPopwindowViewHolder.mTextView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
