/*
 * A top-level category in the picture classification tree, with its child categories as a list.
 * Implementing IPickerViewData lets the pickerview library show it by name, and getChildren() can
 * feed a second picker column. That list is null if the data omitted it.
 */
package com.braletec.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 图片分类树的一个大类: id、名称和它的小类。
 */
public class Typefen implements IPickerViewData {
    private int id;
    private String name;
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class ChildrenBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
