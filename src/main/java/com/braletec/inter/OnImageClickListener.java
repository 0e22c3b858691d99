package com.braletec.inter;

import java.util.ArrayList;

/**
 * Opens an image from the image list of one comment.
 */
public interface OnImageClickListener {

     /**
      *
      * @param list 点击所在评论下的图片集合
      * @param position 所点击的图片
      */
    void onItemClick(ArrayList<String> list, int position);
}
