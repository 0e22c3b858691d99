/*
 * Callback letting a list item request a follow for its position, passing its button.
 */
package com.braletec.inter;

import android.widget.Button;

public interface AddAttentionInterface {
    void addAttention(int position,Button mButton);
}
