/*
 * Scales each child around its own centre according to how far that centre lies from the gallery's
 * centre. Enabling static transformations in both constructors is what makes Gallery call
 * getChildStaticTransformation for every child.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 画廊式横向滑动: a Gallery whose items shrink the farther they are from its centre, so the
 * centred picture stands out.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

    /** The size of an item at the edge, relative to the centred one. */
    private static final float MIN_SCALE = 0.8f;

    public GalleryFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // offset runs from 0 at the centre to 1 at the edge or beyond, and is 0 before the gallery
        // has a width. In a 400 px gallery, a child centred at 300 gets offset 0.5 and scale 0.9.
        float offset = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / (float) center);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        Matrix m = t.getMatrix();
        m.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
