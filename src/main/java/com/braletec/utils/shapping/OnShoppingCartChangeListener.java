/*
 * Callbacks reporting cart count and total as strings, and select-all state.
 */
package com.braletec.utils.shapping;

public interface OnShoppingCartChangeListener {
    void onDataChange(String count, String toalPrice);

    void onSelectItem(boolean isAll);
}
