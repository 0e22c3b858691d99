/*
 * Lists bank cards, each showing a bank name and card number with a delete control. Binding reads
 * the entry at the row's position from the list given to the constructor. A tap on the delete
 * control is reported, with that control and the row's position, through the listener set by
 * setOnItemdeleteListener. Removing the card and refreshing the list is left to that listener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.BankBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class MYBankAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BankBean.ResultListBean> mLists;
    private OnItemClickListener onItemdeleteListener;

    /**
     * Can be called before or after rows are bound, because the click handler reads this field
     * only when tapped.
     */
    public void setOnItemdeleteListener(OnItemClickListener onItemdeleteListener) {
        this.onItemdeleteListener = onItemdeleteListener;
    }

    public MYBankAdapter(Context context, List<BankBean.ResultListBean> lists) {
        // Keeps the application context rather than the Activity passed in, and uses it to inflate
        // rows.
        mContext = context.getApplicationContext();
        mLists = lists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banlyout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        final BankBean.ResultListBean listBean = mLists.get(position);

        mPopwindowViewHolder.Bankname.setText(listBean.getBankname());
        String banknumber = listBean.getBannumber();
        mPopwindowViewHolder.Bankkahao.setText(listBean.getBannumber());

        mPopwindowViewHolder.tv_bank_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while no listener is set.
                if (onItemdeleteListener != null) {
                    onItemdeleteListener.onItemClick(mPopwindowViewHolder.tv_bank_delete, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Bankname, Bankkahao,tv_bank_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            Bankname = (TextView) itemView.findViewById(R.id.bankname);
            Bankkahao = (TextView) itemView.findViewById(R.id.bankkahao);
            tv_bank_delete = (TextView) itemView.findViewById(R.id.tv_bank_delete);
        }
    }


}
