/*
 * Lists group classes by name and highlights the row whose index equals the number held by the
 * shared XuanZeQuanziHelper. The highlight is chosen only when a row is bound, so after that
 * number changes the caller must refresh the adapter for the colours to update. A tap on a whole
 * row goes to the listener given to setOnItemClickLitener, with the row's text view and position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.GropClassBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.XuanZeQuanziHelper;

import java.util.List;

/**
 * 选择圈子adapter
 */
public class XuanZeQuanziAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, kept as passed; its size is the item count.
     */
    List<GropClassBean.ResultListBean> mLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public XuanZeQuanziAdapter(Context context, List<GropClassBean.ResultListBean> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout attributes are not applied by a parent
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xuanze_quanzi_item, null);
        RecyclerView.ViewHolder mViewHolder = new XuanZeQuanziViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GropClassBean.ResultListBean gropClassBeen = mLists.get(position);
        final XuanZeQuanziViewHolder mPopwindowViewHolder = (XuanZeQuanziViewHolder) holder;
        mPopwindowViewHolder.mTextView.setText(gropClassBeen.getClassname());
        // The helper's number is compared with the adapter position, so it acts as a zero-based
        // index; for example, 2 highlights the third row.
        if (position == XuanZeQuanziHelper.getXuanZeQuanziHelper().getNumber()) {
            mPopwindowViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.btn_pressed_background));
        } else {
            // Resets the colour explicitly so a recycled row that was highlighted does not stay
            // highlighted.
            mPopwindowViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        if (mOnItemClickLitener != null) {
            // The whole row view is clickable, but the callback receives the text view, not the
            // row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(mPopwindowViewHolder.mTextView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class XuanZeQuanziViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public XuanZeQuanziViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }
}
