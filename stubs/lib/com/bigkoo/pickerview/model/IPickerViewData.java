// Stand-in for Android-PickerView (com.bigkoo.pickerview.model.IPickerViewData), an item that names
// the text a picker shows for it. Written from this app's callers; the real library is not served.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
