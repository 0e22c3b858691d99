/*
 * Read-only category answer; each ImageSort in data is one category, and data is null when the key
 * is absent.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图片分类列表（appImg/GetSort 的返回）：success、msg 和分类数组 data。
 */
public class ImageSortList {
	private boolean success;
	private String msg;
	private List<ImageSort> data;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<ImageSort> getData() {
		return data;
	}
}
