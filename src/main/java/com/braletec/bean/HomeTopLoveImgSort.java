/*
 * Wraps a list of HomeTopLoveImg records with a success flag and a message, set through the
 * three-argument constructor or through setters.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTopLoveImgSort implements Serializable{

    private List<HomeTopLoveImg> data;
    private boolean success;
    private String msg;

    public List<HomeTopLoveImg> getData() {
        return data;
    }

    public void setData(List<HomeTopLoveImg> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getData.
     */
    public HomeTopLoveImgSort(List<HomeTopLoveImg> data, boolean success, String msg) {
        this.data = data;
        this.success = success;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, which prints each record through
        // HomeTopLoveImg.toString; a null list prints as null.
        return "HomeTopLoveImgSort{" +
                "data=" + data +
                ", success=" + success +
                ", msg='" + msg + '\'' +
                '}';
    }
}
