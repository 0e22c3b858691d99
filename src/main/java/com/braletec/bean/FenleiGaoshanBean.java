/*
 * One subcategory shown in the second column of a picker; getPickerViewText gives its name as the
 * label.
 */
package com.braletec.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 分类选择器第二列的一项: 小类的 id 和名称。
 */
public class FenleiGaoshanBean implements IPickerViewData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
