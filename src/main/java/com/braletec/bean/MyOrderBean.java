/*
 * Holds a result flag, a message and a list of order entries, each entry a flat set of string
 * fields plus one double total. Callers fill the object through setters and read it back through
 * getters. No method checks or transforms a value, so whatever is stored is returned unchanged.
 * Fields left unset keep Java defaults: false, null and 0.0.
 */
package com.braletec.bean;

import java.util.List;

public class MyOrderBean {
	private boolean success;
	private String msg;

	/**
	 * The setter keeps the caller's list reference itself, so later additions or removals on that
	 * list show up through getData, and null stays null.
	 */
	private List<DataEntity> data;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public boolean getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataEntity> getData() {
		return data;
	}

	/**
	 * Static nested, so it can be built as new MyOrderBean.DataEntity() without an outer instance.
	 */
	public static class DataEntity {
		private String pharCreatetime;
		private String pharDeleteState;
		private String pharId;
		private String pharOrderType;
		private String pharOrdersContent;
		private String pharPpuId;
		private String pharRecordPskpids;
		private String pharSoldoutState;
		private String pharStatus;
		/**
		 * Held as a binary double, so sums of prices can carry a small residue; 0.1 plus 0.2
		 * yields 0.30000000000000004. An unset total reads as 0.0, the same as a real zero.
		 */
		private double pharTotalPrice;

		public String getPorderSoldoutState() {
			return porderSoldoutState;
		}

		public void setPorderSoldoutState(String porderSoldoutState) {
			this.porderSoldoutState = porderSoldoutState;
		}

		/**
		 * Declared after its accessors; Java resolves field names across the whole class body, so
		 * this order has no effect.
		 */
		private  String porderSoldoutState;

		public void setPharCreatetime(String pharCreatetime) {
			this.pharCreatetime = pharCreatetime;
		}

		public void setPharDeleteState(String pharDeleteState) {
			this.pharDeleteState = pharDeleteState;
		}

		public void setPharId(String pharId) {
			this.pharId = pharId;
		}

		public void setPharOrderType(String pharOrderType) {
			this.pharOrderType = pharOrderType;
		}

		public void setPharOrdersContent(String pharOrdersContent) {
			this.pharOrdersContent = pharOrdersContent;
		}

		public void setPharPpuId(String pharPpuId) {
			this.pharPpuId = pharPpuId;
		}

		public void setPharRecordPskpids(String pharRecordPskpids) {
			this.pharRecordPskpids = pharRecordPskpids;
		}

		public void setPharSoldoutState(String pharSoldoutState) {
			this.pharSoldoutState = pharSoldoutState;
		}

		public void setPharStatus(String pharStatus) {
			this.pharStatus = pharStatus;
		}

		public void setPharTotalPrice(double pharTotalPrice) {
			this.pharTotalPrice = pharTotalPrice;
		}

		public String getPharCreatetime() {
			return pharCreatetime;
		}

		public String getPharDeleteState() {
			return pharDeleteState;
		}

		public String getPharId() {
			return pharId;
		}

		public String getPharOrderType() {
			return pharOrderType;
		}

		public String getPharOrdersContent() {
			return pharOrdersContent;
		}

		public String getPharPpuId() {
			return pharPpuId;
		}

		public String getPharRecordPskpids() {
			return pharRecordPskpids;
		}

		public String getPharSoldoutState() {
			return pharSoldoutState;
		}

		public String getPharStatus() {
			return pharStatus;
		}

		public double getPharTotalPrice() {
			return pharTotalPrice;
		}
	}
}
