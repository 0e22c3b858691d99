/*
 * Carries the reply for one picture being edited: a success flag, a message and data holding the
 * tag and description strings.
 */
package com.braletec.bean;

/**
 * 编辑图片时取回的单张图片信息（标签和描述）。
 */
public class MyPictureEditBean {
	private boolean success;
	private String msg;
	private DataEntity data;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private String phId;
		private String phTag;
		private String phDesc;

		public String getPhTag() {
			return phTag;
		}

		public String getPhDesc() {
			return phDesc;
		}
	}
}
