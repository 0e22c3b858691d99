/*
 * Keeps a reference to a row's root View, from which subclasses look up child views.
 */
package com.braletec.ui.viewholder;

import android.view.View;

/**
 * 列表项的ViewHolder
 */
public class ViewHolder {
	public View itemView;
	public ViewHolder(View itemView) {
		this.itemView = itemView;
	}

}
