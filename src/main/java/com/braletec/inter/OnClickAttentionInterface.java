/*
 * Callback toggling follow state for a list position, passing the tapped button.
 */
package com.braletec.inter;

import android.widget.Button;

public interface OnClickAttentionInterface {
    /**
     * 添加关注/取消关注
     */
    public void addAttention(Button button,int position);
}
