/*
 * Two row callbacks, one for attention taps and one for love taps, each given the position and the
 * view.
 */
package com.braletec.inter;

import android.view.View;

public interface PayAttentionInterface {
    public void attentionOnClik(int position,View view);
    public void loveOnClik(int position,View view);

}
