/*
 * Runs a three-cell header over a drop-down made of two RecyclerViews and a dim mask. A header
 * click only reports its position through OnFilterClickListener; the host then calls show, which
 * builds fresh adapters from FilterData and records the open cell in mShowingPosition. Picking an
 * item in the right list calls hide, writes the header title and forwards the choice to the
 * matching listener. setFilterData must come before show, since show does nothing without data and
 * the adapters use the Activity passed there.
 */
package com.braletec.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.screen.FilterData;
import com.braletec.utils.screen.FilterEntity;
import com.braletec.utils.screen.FilterLeftAdapter;
import com.braletec.utils.screen.FilterRightAdapter;
import com.braletec.utils.screen.FilterTwoEntity;

import java.util.List;

/**
 * 图库列表上方的筛选条。表头三格：类型（0）、分类（1）、筛选（2），点哪格都先告诉
 * OnFilterClickListener（位置），由页面决定是否 show(位置) 打开下拉：
 * 0 是两级的 category（左列第一级，右列它的第二级），1、2 是一级的 filters。
 * 选中一项后下拉收起、表头写上所选，并通知对应的 listener。右边还可以有一个按钮（btn_upload）。
 * 各 view 由 FilterView_ViewBinding 按 id 绑到字段上。
 */
public class FilterView extends LinearLayout implements View.OnClickListener {

    private static final int POSITION_CATEGORY = 0;
    private static final int POSITION_SORT = 1;
    private static final int POSITION_FILTER = 2;

    TextView tvCategoryTitle;
    ImageView ivCategoryArrow;
    TextView tvSortTitle;
    ImageView ivSortArrow;
    TextView tvFilterTitle;
    ImageView ivFilterArrow;
    Button btn_upload;
    LinearLayout llCategory;
    LinearLayout llSort;
    LinearLayout llFilter;
    RecyclerView lvLeft;
    RecyclerView lvRight;
    LinearLayout llHeadLayout;
    LinearLayout llContentListView;
    View viewMaskBg;

    private Activity mActivity;
    private FilterData mFilterData;
    /**
     * The left-column entry chosen last for the category drop-down. It is kept across openings and
     * reset by setFilterData.
     */
    private FilterTwoEntity mSelectedCategory;
    /**
     * The header cell whose drop-down is open, or -1 when closed; show compares against it to
     * toggle.
     */
    private int mShowingPosition = -1;

    private OnFilterClickListener mOnFilterClickListener;
    private OnItemCategoryClickListener mOnItemCategoryClickListener;
    private OnItemSortClickListener mOnItemSortClickListener;
    private OnItemFilterClickListener mOnItemFilterClickListener;
    private OnRightClickLitener mOnRightClickLitener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_filter, this);
        // 各 view 的字段由生成的绑定类按 id 填上
        new FilterView_ViewBinding(this);

        // The binding runs after inflate because the fields it fills are found among the inflated
        // children; every line below dereferences them.
        lvLeft.setLayoutManager(new LinearLayoutManager(context));
        lvRight.setLayoutManager(new LinearLayoutManager(context));
        llCategory.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        // A tap on the dim mask outside the lists closes the drop-down.
        viewMaskBg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == llCategory) {
            headClicked(POSITION_CATEGORY);
        } else if (v == llSort) {
            headClicked(POSITION_SORT);
        } else if (v == llFilter) {
            headClicked(POSITION_FILTER);
        } else if (v == btn_upload) {
            if (mOnRightClickLitener != null) {
                mOnRightClickLitener.onRightClick(btn_upload);
            }
        } else if (v == viewMaskBg) {
            hide();
        }
    }

    /**
     * Header clicks never open the drop-down by themselves; without an OnFilterClickListener that
     * calls show, the header does nothing.
     */
    private void headClicked(int position) {
        if (mOnFilterClickListener != null) {
            mOnFilterClickListener.onFilterClick(position);
        }
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        mActivity = activity;
        mFilterData = filterData;
        // A new data set drops the remembered category and closes any open drop-down.
        mSelectedCategory = null;
        hide();
    }

    /** 打开第 position 格的下拉；它已经开着时收起。没有可选的数据时不打开 */
    public void show(int position) {
        if (position == mShowingPosition) {
            hide();
            return;
        }
        if (mFilterData == null) {
            return;
        }
        if (position == POSITION_CATEGORY) {
            List<FilterTwoEntity> category = mFilterData.getCategory();
            if (category == null || category.isEmpty()) {
                return;
            }
            // Falls back to the first category when none was chosen yet or the remembered one is
            // no longer in the list, as judged by contains.
            if (mSelectedCategory == null || !category.contains(mSelectedCategory)) {
                mSelectedCategory = category.get(0);
            }
            final FilterLeftAdapter leftAdapter = new FilterLeftAdapter(mActivity, category);
            leftAdapter.setSelectedEntity(mSelectedCategory);
            // Choosing a left item only swaps the right list to that item's second level; the
            // drop-down stays open until a right item is picked.
            leftAdapter.setOnItemClickLitener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    mSelectedCategory = leftAdapter.getData().get(pos);
                    leftAdapter.setSelectedEntity(mSelectedCategory);
                    showRightList(mSelectedCategory.getList(), POSITION_CATEGORY);
                }
            });
            lvLeft.setAdapter(leftAdapter);
            lvLeft.setVisibility(View.VISIBLE);
            showRightList(mSelectedCategory.getList(), POSITION_CATEGORY);
        } else {
            List<FilterEntity> filters = mFilterData.getFilters();
            if (filters == null || filters.isEmpty()) {
                return;
            }
            lvLeft.setVisibility(View.GONE);
            showRightList(filters, position);
        }
        // State is recorded only after data was found; the early returns above leave whatever
        // drop-down was open as it was.
        mShowingPosition = position;
        llContentListView.setVisibility(View.VISIBLE);
        viewMaskBg.setVisibility(View.VISIBLE);
        // The open cell's arrow turns 180 degrees and the others reset, so only one arrow points
        // up at a time.
        ivCategoryArrow.setRotation(position == POSITION_CATEGORY ? 180 : 0);
        ivSortArrow.setRotation(position == POSITION_SORT ? 180 : 0);
        ivFilterArrow.setRotation(position == POSITION_FILTER ? 180 : 0);
    }

    /**
     * The click handler captures items and position, so each adapter keeps track of which list and
     * which header cell it belongs to.
     */
    private void showRightList(final List<FilterEntity> items, final int position) {
        final FilterRightAdapter rightAdapter = new FilterRightAdapter(mActivity, items);
        rightAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                FilterEntity entity = items.get(pos);
                rightAdapter.setSelectedEntity(entity);
                // The drop-down closes before the title is set and the listener runs, so a
                // listener that calls show starts from a closed state.
                hide();
                if (position == POSITION_CATEGORY) {
                    // The category title shows the chosen first-level type, not the picked
                    // second-level key; the listener receives both entities.
                    tvCategoryTitle.setText(mSelectedCategory.getType());
                    if (mOnItemCategoryClickListener != null) {
                        mOnItemCategoryClickListener.onItemCategoryClick(mSelectedCategory, entity);
                    }
                } else if (position == POSITION_SORT) {
                    tvSortTitle.setText(entity.getKey());
                    if (mOnItemSortClickListener != null) {
                        mOnItemSortClickListener.onItemSortClick(entity);
                    }
                } else {
                    tvFilterTitle.setText(entity.getKey());
                    if (mOnItemFilterClickListener != null) {
                        mOnItemFilterClickListener.onItemFilterClick(entity);
                    }
                }
            }
        });
        lvRight.setAdapter(rightAdapter);
    }

    /**
     * Also used by setFilterData and by the mask click; calling it while already closed changes
     * nothing visible.
     */
    private void hide() {
        mShowingPosition = -1;
        llContentListView.setVisibility(View.GONE);
        viewMaskBg.setVisibility(View.GONE);
        ivCategoryArrow.setRotation(0);
        ivSortArrow.setRotation(0);
        ivFilterArrow.setRotation(0);
    }

    /** 分类格的标题（如当前图库的类型名） */
    public void SetTcSorttile(String title) {
        tvSortTitle.setText(title);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; a hidden llCategory also cannot receive header
     * clicks.
     */
    public void setcategoryVisible(int visibility) {
        llCategory.setVisibility(visibility);
    }

    public void setRightVisible(int visibility) {
        btn_upload.setVisibility(visibility);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mOnFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        mOnItemCategoryClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        mOnItemSortClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        mOnItemFilterClickListener = listener;
    }

    public void setOnRightClickLitener(OnRightClickLitener listener) {
        mOnRightClickLitener = listener;
    }

    public interface OnFilterClickListener {
        /** 点了表头第 position 格 */
        void onFilterClick(int position);
    }

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterTwoEntity leftEntity, FilterEntity rightEntity);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity entity);
    }

    public interface OnRightClickLitener {
        void onRightClick(Button view);
    }
}
