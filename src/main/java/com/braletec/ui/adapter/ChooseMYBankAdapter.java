/*
 * Lists the user's bank cards so one can be chosen, showing each card's bank name and a masked
 * card number. A single View.OnClickListener, supplied through the setter, is shared by every row.
 * Each row's clickable layout is tagged with that card's name, number and id, which is how the
 * listener tells the rows apart. The listener is read at bind time, so it should be set before the
 * list is shown.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.BankBean;

import java.util.List;

/**
 * description: 选择我的银行卡
 */
public class ChooseMYBankAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BankBean.ResultListBean> mLists;

    /**
     * May be null, in which case rows are bound with no click handling.
     */
    View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ChooseMYBankAdapter(Context context, List<BankBean.ResultListBean> Lists) {
        // Only the application context is kept, so the adapter holds no activity reference.
        this.mContext = context.getApplicationContext();
        this.mLists = Lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_account, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        BankBean.ResultListBean listBean = mLists.get(position);
        mPopwindowViewHolder.Bankname.setText(listBean.getBankname());
        // Numbers of 13 or more characters keep the first 5 and everything from index 13 on, with
        // 8 stars in between, e.g. "1234567890123456" becomes "12345********456". A 13-character
        // number shows only its first 5 and the stars, and shorter numbers are shown in full.
        if (listBean.getBannumber().length() >= 13) {
            mPopwindowViewHolder.Bankkahao.setText(listBean.getBannumber().substring(0, 5) + "********" + listBean.getBannumber().substring(13));
        } else {
            mPopwindowViewHolder.Bankkahao.setText(listBean.getBannumber());
        }
        // The tag carries name, number and id joined by "===", so the shared click listener can tell
        // which account was picked; a name containing "===" would split ambiguously.
        mPopwindowViewHolder.bankAccountLinearLayout.setTag(listBean.getBankname() + "===" + listBean.getBannumber() + "===" + listBean.getId());
        // Set on every bind, so a listener replaced later reaches a row only when that row is
        // bound again.
        mPopwindowViewHolder.bankAccountLinearLayout.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Bankname;
        TextView Bankkahao;
        LinearLayout bankAccountLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            Bankname = (TextView) itemView.findViewById(R.id.bankname);
            Bankkahao = (TextView) itemView.findViewById(R.id.bankkahao);
            bankAccountLinearLayout = (LinearLayout) itemView.findViewById(R.id.bank_account_ll);
        }
    }
}
