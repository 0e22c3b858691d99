/*
 * Holds a name string and an int given to the constructor; both fields are public, so the getters
 * and setters are not the only way to change them.
 */
package com.braletec.bean;

public class PersonItemBean {
    public int mImageview;

    public PersonItemBean(String name, int imageview) {
        mImageview = imageview;
        this.mItemName = name;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public int getmImageview() {
        return mImageview;
    }

    public void setmImageview(int mImageview) {
        this.mImageview = mImageview;
    }

    public String mItemName;


}
