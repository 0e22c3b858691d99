/*
 * Callbacks for a comment tap or a name tap, each given a position and a type code; the name
 * variant also receives the name.
 */
package com.braletec.inter;

import android.view.View;

public interface OnItemMessageCommentListener {
     void onCommentClick(View v, int position, int type);
     void onCommentNameClick(View v, int position, int type, String name);
}
