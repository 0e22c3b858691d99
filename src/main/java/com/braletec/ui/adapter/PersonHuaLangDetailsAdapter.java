/*
 * Shows gallery pictures with a cover image, a price label chosen by sell type, the title and a
 * single-or-group marker. It also has a management mode in which deletable pictures can be ticked.
 * The ticked beans are kept in the strings list across binds. Each checkbox carries its bean as a
 * tag, so the one shared MyCheckedChanged class can tell which picture changed. setCheckBoxShow
 * and setCheckBoxHide switch isManager, and hiding also clears the selection. getImageId exposes
 * the live selection and setImageId adds to it. Row taps reach the listener only outside
 * management mode. Bind and click read the flags, so rows already on screen only reflect a change
 * once they are bound again.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MyGrallarBean;
import com.braletec.inter.MYImageDetailOnClick;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class PersonHuaLangDetailsAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MyGrallarBean.ResultListBean> picsList;
    private MYImageDetailOnClick mOnItemClickListener;
    /**
     * The selection of beans. contains and remove compare entries with the bean's equals.
     */
    private List<MyGrallarBean.ResultListBean> strings = new ArrayList<MyGrallarBean.ResultListBean>();
    /**
     * Decides whether checkboxes are shown and whether row taps are forwarded. It is read at bind
     * time and at click time.
     */
    private boolean isManager = false;

    public PersonHuaLangDetailsAdapter(Context context, List<MyGrallarBean.ResultListBean> pics) {
        mLayoutInflater = LayoutInflater.from(context);
        this.picsList = pics;
        this.mContext = context;
    }

    public void setOnItemClickListener(MYImageDetailOnClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root element are not applied.
        View view = mLayoutInflater.inflate(R.layout.hualang_detail_item, null);
        HuaLangViewHolder mHuaLangViewHolder = new HuaLangViewHolder(view);
        return mHuaLangViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HuaLangViewHolder mHolder = (HuaLangViewHolder) holder;
        final MyGrallarBean.ResultListBean mData = picsList.get(position);
        // With no cover path the image view is reset to the placeholder.
        if (mData.getPic().getCoverPath() != null) {
            Glide.with(mContext)
                    .load(mData.getPic().getCoverPath().getUrl())
                    .placeholder(R.drawable.lodingsz)
                    .error(R.drawable.lodingsz)
                    .into(mHolder.imageView);
        } else {
            Glide.clear(mHolder.imageView);
            mHolder.imageView.setImageResource(R.drawable.lodingsz);
        }
        // Types 1 and 2 both show the price after a yuan sign, and 0, 3 and 4 show fixed labels.
        // For any other value the text is not set, so a recycled row keeps the label from its
        // previous item.
        final int sellType = mData.getPic().getSellType(); //是否可以出售
        switch (sellType) {
            case 0: //无偿
                mHolder.mTVPrice.setText("无偿");
                break;
            case 1: //定价
                mHolder.mTVPrice.setText("￥" + mData.getPic().getPrice());
                break;
            case 2:// 代销
                mHolder.mTVPrice.setText("￥" + mData.getPic().getPrice());
                break;
            case 3: //竞价
                mHolder.mTVPrice.setText("竞价");
                break;
            case 4://展示
                mHolder.mTVPrice.setText("展示");
                break;

        }
        mHolder.mTVName.setText(mData.getPic().getTitle());
        // A photo count of 0 or 1 counts as single; only counts above 1 get the group marker.
        if (mData.getPic().getPhotoSum() > 1) {
            mHolder.mTVSum.setText("【组图】");
        } else {
            mHolder.mTVSum.setText("【单图】");
        }
        // The listener is attached only if it was set before the bind. isManager is checked at
        // click time, so switching modes takes effect without binding again.
        if (mOnItemClickListener != null) {
            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isManager) {
                        // The listener gets the position and the whole list, not only the tapped
                        // bean.
                        mOnItemClickListener.OnClickItem(position, picsList);
                    }
                }
            });
        }
        // The listener is set before setChecked, so the setChecked call below fires it. The tag
        // must be set before that call; otherwise a recycled checkbox would add or remove the
        // previous item's bean.
        mHolder.cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
        mHolder.cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
        //如果当期图片显示发布文集图，不选择
        mHolder.cb_edit.setTag(mData);
        // The checked state comes from the selection, so when the listener fires it finds nothing
        // to add or remove.
        mHolder.cb_edit.setChecked(strings.contains(mData));
        // Pictures that cannot be deleted hide the checkbox even in management mode.
        if(!mData.isIsDel() ){  //不可删除的图片设置checkbox不可见
            mHolder.cb_edit.setVisibility(View.GONE);
        }
        TLog.log("onBindViewHolder: " + " position " + " " + position + "   contains " + " " + strings.contains(mData));
    }

    @Override
    public int getItemCount() {
        return picsList.size();
    }

    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unticking removes the tagged bean from the selection, if it is there.
            if (!isChecked) {
                if (strings.contains((buttonView.getTag()))) {
                    strings.remove(buttonView.getTag());
                }
            } else {
                if (!strings.contains((buttonView.getTag()))) {
                    //判断是否显示 发布文集的作品
                    MyGrallarBean.ResultListBean bean = (MyGrallarBean.ResultListBean) buttonView.getTag();
                    // A picture that cannot be deleted is refused: the box is unticked again. That
                    // fires this listener with false, and since the bean is not in the selection,
                    // nothing else happens.
                    if (bean != null && !bean.isIsDel()) {
                        buttonView.setChecked(false);
                    } else {
                        strings.add((MyGrallarBean.ResultListBean) buttonView.getTag());
                    }
                }

            }
        }
    }

    /**
     * Returns the live selection list, so changes made by either side are seen by the other.
     */
    public List<MyGrallarBean.ResultListBean> getImageId() {
        return strings;
    }

    /**
     * Adds to the current selection rather than replacing it. Call clearStrings first to replace
     * it.
     */
    public void setImageId(List<MyGrallarBean.ResultListBean> list) {
        strings.addAll(list);
        // The first selected id is logged only when the selection is not empty.
        if (!strings.isEmpty()) {
            TLog.log(strings.get(0).getPic().getId() + "selectedId");
        }
    }

    public void clearStrings() {
        strings.clear();
    }

    /**
     * Only sets the flag; checkboxes appear as rows are bound again.
     */
    public void setCheckBoxShow() {
        isManager = true;
    }

    /**
     * Clears the selection as well as leaving management mode, so leaving the mode and entering it
     * again starts with nothing ticked.
     */
    public void setCheckBoxHide() {
        strings.clear();
        isManager = false;
    }

    class HuaLangViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout mLinearLayout;
        TextView mTVPrice;
        TextView mTVName;
        TextView mTVSum;
        CheckBox cb_edit;

        public HuaLangViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            mTVPrice = (TextView) itemView.findViewById(R.id.price);
            mTVSum = (TextView) itemView.findViewById(R.id.textView8);
            mTVName = (TextView) itemView.findViewById(R.id.textView7);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
        }
    }
}
