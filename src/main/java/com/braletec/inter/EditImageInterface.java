/*
 * Callback asking the implementer to edit the image at a list position.
 */
package com.braletec.inter;

public interface EditImageInterface {
    void editImage(int position);
}
