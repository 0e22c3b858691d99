/*
 * Read-only tag answer; data holds plain tag strings with no ids and is null when absent.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 某个图片分类下的标签列表：success、msg 和标签文字数组 data。
 */
public class LabelBean {
	private boolean success;
	private String msg;
	private List<String> data;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<String> getData() {
		return data;
	}
}
