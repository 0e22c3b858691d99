/*
 * Keeps one Glide-loaded ImageView child per shown URL and positions the children itself.
 * onMeasure sizes either a single proportioned image or a grid of equal square cells, and onLayout
 * places the children row by row from their measured sizes. setUrls builds the children, so
 * measuring shows nothing before it runs. Subclasses change the image limit through getMaxImages.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片（晒图、传单、收藏）：最多 9 张，4 张时排成 2×2，其余每行 3 张；只有 1 张且给了
 * 原图宽高时按原图比例显示一张大图。
 */
public class LGNineGrideView extends ViewGroup {

    private static final int MAX_IMAGES = 9;

    /**
     * The gap between cells in pixels, 4 dp, used both between columns and between rows.
     */
    private final int mGap;
    private List<String> mUrls;
    private int mOneWidth;
    private int mOneHeight;
    /**
     * Applied to new children in setUrls and to existing ones in setIsChildEnableClick, so the
     * order of the two calls does not matter.
     */
    private boolean mChildEnableClick = true;
    private OnItemClickListener mOnItemClickListener;

    public LGNineGrideView(Context context) {
        this(context, null);
    }

    public LGNineGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 留下这个 list 本身（不复制）并按它重建格子；之后 list 变了要再调一次才会重画。
     */
    public void setUrls(List<String> urls) {
        mUrls = urls;
        int count = getImageCount();
        // Children are reused: extras are removed from the end and missing ones are added, so 5
        // URLs after 9 keep the first five views.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, generateDefaultLayoutParams());
        }
        for (int i = 0; i < count; i++) {
            final int pos = i;
            ImageView image = (ImageView) getChildAt(i);
            Glide.with(getContext())
                    .load(urls.get(i))
                    .placeholder(R.drawable.bg_photo)
                    .error(R.drawable.bg_photo)
                    .centerCrop()
                    .into(image);
            // pos is a final copy of i, so each child's listener reports its own index.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickItem(pos, v);
                    }
                }
            });
            image.setClickable(mChildEnableClick);
        }
        requestLayout();
    }

    /** 只有一张图时它的原始宽高，用来定这张图的比例 */
    public void setOnePhotoAttribute(int width, int height) {
        mOneWidth = width;
        mOneHeight = height;
        requestLayout();
    }

    /** false 时点图片不单独响应，点击交给整条（外面的列表项） */
    public void setIsChildEnableClick(boolean enable) {
        mChildEnableClick = enable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(enable);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** 最多显示几张 */
    protected int getMaxImages() {
        return MAX_IMAGES;
    }

    private int getImageCount() {
        return mUrls == null ? 0 : Math.min(mUrls.size(), getMaxImages());
    }

    private int getColumns(int count) {
        // Only exactly four images use two columns; every other count uses three.
        return count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        // Without both original sizes, a single image falls through to the grid branch as one
        // cell.
        if (count == 1 && mOneWidth > 0 && mOneHeight > 0) {
            // 一张图：宽最多占满一行的 2/3，高按原图比例，最高不超过宽
            int w = inner * 2 / 3;
            // The long cast keeps w times the height from overflowing int. With an inner width of
            // 330, an original of 400×300 gives w 220 and h 165; an original of 300×600 gives h
            // 440, so h becomes 220 and w becomes 110.
            int h = (int) ((long) w * mOneHeight / mOneWidth);
            if (h > w) {
                // 竖图：高取到宽为止，宽再按比例缩
                h = w;
                w = (int) ((long) h * mOneWidth / mOneHeight);
            }
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 0) {
            // A cell is always a third of the inner width less two gaps, even with two columns, so
            // a 2×2 grid is narrower than a full row.
            int cell = (inner - 2 * mGap) / 3;
            // Ceiling division: 5 images in 3 columns give 2 rows. With an inner width of 330 and
            // a gap of 8, a cell is 104 and the height is 2 × 104 + 8 = 216.
            int rows = (count + getColumns(count) - 1) / getColumns(count);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height = rows * cell + (rows - 1) * mGap;
        }
        // The width always takes the spec's size; resolveSize fits the content height into the
        // parent's height limit.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = getColumns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Positions come from the child's own measured size, so a single image lands at the
            // top left at its proportional size.
            int left = getPaddingLeft() + (i % columns) * (w + mGap);
            int top = getPaddingTop() + (i / columns) * (h + mGap);
            child.layout(left, top, left + w, top + h);
        }
    }

    public interface OnItemClickListener {
        /** pos：第几张图（从 0 起），view：被点的图片 */
        void onClickItem(int pos, View view);
    }
}
