/*
 * Builds a vertical list in which each row holds its own horizontal HorizonalRecycleView, filled
 * by an ItemHotSearchAdapter made from that row's entry. Each inner list carries a
 * SmoothScrollHolder in its view tag. The tag is created once per holder, and each bind refreshes
 * its row position and swaps in a new scroll listener. When a drag or fling settles, that listener
 * snaps the nearest child so its left edge sits 40 px from the list start. The snap's own settle
 * is then skipped through the isSmooth flag.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.bean.HomeHotSearchBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;
import com.braletec.widget.HorizonalRecycleView;
import com.braletec.widget.ScrollSpeedLinearLayoutManger;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mOnItemClickListener;
    private ItemHotSearchAdapter.OnHotSearchItemListener onHotSearchItemListener;
    private Context mContext;
    private List<HomeHotSearchBean.ResultListBean> mLists;
    private android.widget.BaseAdapter galleryAdapter;
    private LayoutInflater inflater,galleryinflater;

    /**
     * Despite its name, this stores the hot-search listener, which each bind hands to that row's
     * inner adapter. Rows bound before this call keep the old value.
     */
    public void setOnItemClickListener(ItemHotSearchAdapter.OnHotSearchItemListener onHotSearchItemListener) {
        this.onHotSearchItemListener = onHotSearchItemListener;
    }

    public HotSearchAdapter(Context context, List<HomeHotSearchBean.ResultListBean> lists) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext.getApplicationContext());
        galleryinflater = LayoutInflater.from(mContext.getApplicationContext());
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (lists == null) {
            mLists = new ArrayList<>();
        } else {
            mLists = lists;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_hotsearch, parent, false);
        NormalViewHolder vh = new NormalViewHolder(view);
        // The tag is attached once per holder, here. onBindViewHolder and the scroll listener both
        // cast getTag() to SmoothScrollHolder, so it must be present before the first bind.
        vh.galleryFlow_home_hotsearch.setTag(new SmoothScrollHolder());
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        // Rows whose entry has null data are skipped. A recycled holder then keeps the adapter,
        // listener and tag position from its earlier bind.
        if(mLists.get(position).getData() != null) {
            // A fresh layout manager is made on each bind, and the scroll listener below captures
            // it to find the children to snap to.
            final ScrollSpeedLinearLayoutManger manager = new ScrollSpeedLinearLayoutManger(mContext, LinearLayoutManager.HORIZONTAL, false);
            normalViewHolder.galleryFlow_home_hotsearch.setLayoutManager(manager);
            ItemHotSearchAdapter itemAdapter1 = new ItemHotSearchAdapter(mContext, mLists.get(position), position);
            itemAdapter1.setOnHotSearchItemListener(onHotSearchItemListener);
            // The inner list does not take part in nested scrolling with its parents.
            normalViewHolder.galleryFlow_home_hotsearch.setNestedScrollingEnabled(false);
            manager.setSpeedSlow();
            SmoothScrollHolder ssholder = (SmoothScrollHolder)normalViewHolder.galleryFlow_home_hotsearch.getTag();
            // Clears any pending self-scroll mark, so the first settle after this bind snaps.
            ssholder.isSmooth = false;
            // The listener reads the position from the tag rather than capturing it, so it always
            // looks up the entry this holder was last bound to.
            ssholder.position = position;
            normalViewHolder.galleryFlow_home_hotsearch.setTag(ssholder);
            // Each bind replaces the listener added by the previous bind of this holder, so a
            // recycled row keeps only one listener, holding the current manager.
            if (ssholder.listener != null) {
                normalViewHolder.galleryFlow_home_hotsearch.removeOnScrollListener(ssholder.listener);
            }
            ssholder.listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        SmoothScrollHolder sHolder = (SmoothScrollHolder)recyclerView.getTag();
                        // Snapping runs only when scrolling becomes idle and the row has more than
                        // one item. A row with a single item never snaps.
                        if (mLists.get(sHolder.position).getData().size() > 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // An idle that follows this listener's own smoothScrollBy only clears
                            // the flag. Without this, every finished snap would start another
                            // snap.
                            if (sHolder.isSmooth){
                                sHolder.isSmooth = false;
                            }else {
                                manager.findFirstVisibleItemPosition();
                                View firView = manager.getChildAt(0);
                                if(firView != null) {
                                    float firViewRight = firView.getX();
                                    int fix = 0;
                                    // If more than half of the first child has scrolled off the
                                    // left, the next child becomes the target. For example, with
                                    // width 300 and x -160, -160 + 150 = -10 < 0, so fix = 1. With
                                    // x -100 the sum is 50, so fix stays 0. width / 2 is integer
                                    // division.
                                    if (firViewRight + firView.getWidth() / 2 < 0) {
                                        fix = 1;
                                    }
                                    float secViewLeft = 0;
                                    // If there is no child at index fix, the code falls back to
                                    // child 0.
                                    if (manager.getChildAt(fix) != null) {
                                        secViewLeft = manager.getChildAt(fix).getX();
                                    } else {
                                        secViewLeft = manager.getChildAt(0).getX();
                                    }
                                    // dx moves the target so its left edge lands at 40 px. For
                                    // example, a target at x -100 gives dx -140 and ends at 40; a
                                    // target at x 140 gives dx 100 and also ends at 40.
                                    int dx = (int) (secViewLeft - 40.0F);
                                    recyclerView.smoothScrollBy(dx, 0);
                                    // Marks the idle that this scroll will cause, so the branch
                                    // above skips it.
                                    sHolder.isSmooth = true;
                                }
                            }
                        }
                    } catch (Exception e){
                        TLog.log(e.toString());
                    }
                }
            };
            // The old listener was removed above, so after this add the view has exactly one
            // listener from this adapter.
            normalViewHolder.galleryFlow_home_hotsearch.addOnScrollListener(ssholder.listener);
            normalViewHolder.galleryFlow_home_hotsearch.setAdapter(itemAdapter1);
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        HorizonalRecycleView galleryFlow_home_hotsearch;

        public NormalViewHolder(View itemView) {
            super(itemView);
            galleryFlow_home_hotsearch = (HorizonalRecycleView) itemView.findViewById(R.id.galleryFlow_home_hotsearch);
        }
    }

    /**
     * Holds one inner list's state. isSmooth marks a pending self-caused scroll, position is the
     * row last bound, and listener is the one currently attached, so that it can be removed on the
     * next bind.
     */
    public class SmoothScrollHolder {
        boolean isSmooth;
        int position;
        RecyclerView.OnScrollListener listener;
    }
}
