/*
 * Keeps the row's image view, found once by id, so binding does not have to search the layout
 * again.
 */
package com.braletec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.braletec.R;

class DetailImageHolder extends RecyclerView.ViewHolder{
    ImageView ivImage;
    public DetailImageHolder(View view) {
        super(view);
        ivImage = (ImageView)view.findViewById(R.id.iv_image);
    }
}
