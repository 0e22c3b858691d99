/*
 * Caches the single ImageView of a detail row so ImageDetailAdapter can bind it directly.
 */
package com.braletec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.braletec.R;

class ImageDetailHolder extends RecyclerView.ViewHolder {
	ImageView ivImage;

	public ImageDetailHolder(View view) {
		super(view);
		this.ivImage = (ImageView) view.findViewById(R.id.iv_image);
	}
}
