/*
 * Click callback carrying an index together with the clicked view.
 */
package com.braletec.inter;

import android.view.View;

public interface OnClickInterface {

	void onClick(int i, View view);
}
