/*
 * Wraps a single order detail record together with a success flag and a message. The record mixes
 * order data with buyer data. Order data covers ids, order number, time, status, a double price,
 * and image name, type, size and URL strings. Buyer data covers name, email, address, logo and
 * user id. Every member is a plain accessor: nothing validates, converts or derives a value, and
 * unset fields read as null, false or 0.0.
 */
package com.braletec.bean;

public class MyOrderDetailBean {

	/**
	 * A single object rather than a list; it is null until setData is called, so readers must
	 * check it before calling its getters.
	 */
	private DataEntity data;
	private String msg;
	private boolean success;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Shares its simple name with the DataEntity classes nested in the other beans of this
	 * package, so code using more than one must qualify it, e.g. MyOrderDetailBean.DataEntity.
	 */
	public static class DataEntity {
		private String buyerAddress;
		private String buyerEmail;
		private String buyerLogo;
		private String buyerName;
		/**
		 * buyerUserId and porderBuyUserid are kept as independent strings; no code here links or
		 * compares them.
		 */
		private String buyerUserId;
		private String porderBuyUserid;
		/**
		 * Double price, so sums of such prices pick up binary rounding residue, as with 0.1 + 0.2
		 * giving 0.30000000000000004. An unset price reads as 0.0.
		 */
		private double porderDealPrice;
		private String porderId;
		private String porderImageSize;
		private String porderImageType;
		private String porderOrderNo;
		/**
		 * The plural-named porderOriginalUrls and porderThumbnailUrls are each a single String
		 * value; nothing here splits them into parts.
		 */
		private String porderOriginalUrls;
		private String porderPicId;
		private String porderPicName;
		private String porderSoldoutState;
		private String porderStatus;
		private String porderThumbnailUrls;
		private String porderTime;

		public void setPorderDealPrice (double porderDealPrice ){
			this.porderDealPrice =porderDealPrice;
		}
		public double getPorderDealPrice(){
			return porderDealPrice;
		}

		public void setBuyerUserId(String buyerUserId) {
			this.buyerUserId = buyerUserId;
		}

		public String getBuyerUserId() {
			return buyerUserId;
		}

		public void setPorderSoldoutState(String porderSoldoutState) {
			this.porderSoldoutState = porderSoldoutState;
		}

		public String getPorderSoldoutState() {
			return porderSoldoutState;
		}

		public void setPorderImageType(String porderImageType) {
			this.porderImageType = porderImageType;
		}

		public String getPorderImageType() {
			return porderImageType;
		}

		public void setPorderPicName(String porderPicName) {
			this.porderPicName = porderPicName;
		}

		public String getPorderPicName() {
			return porderPicName;
		}

		public void setPorderTime(String porderTime) {
			this.porderTime = porderTime;
		}

		public String getPorderTime() {
			return porderTime;
		}

		public void setPorderOrderNo(String porderOrderNo) {
			this.porderOrderNo = porderOrderNo;
		}

		public String getPorderOrderNo() {
			return porderOrderNo;
		}

		public void setBuyerEmail(String buyerEmail) {
			this.buyerEmail = buyerEmail;
		}

		public String getBuyerEmail() {
			return buyerEmail;
		}

		public void setBuyerAddress(String buyerAddress) {
			this.buyerAddress = buyerAddress;
		}

		public String getBuyerAddress() {
			return buyerAddress;
		}

		public void setBuyerName(String buyerName) {
			this.buyerName = buyerName;
		}

		public String getBuyerName() {
			return buyerName;
		}

		public void setPorderStatus(String porderStatus) {
			this.porderStatus = porderStatus;
		}

		public String getPorderStatus() {
			return porderStatus;
		}

		public void setPorderId(String porderId) {
			this.porderId = porderId;
		}

		public String getPorderId() {
			return porderId;
		}

		public void setPorderThumbnailUrls(String porderThumbnailUrls) {
			this.porderThumbnailUrls = porderThumbnailUrls;
		}

		public String getPorderThumbnailUrls() {
			return porderThumbnailUrls;
		}

		public void setPorderImageSize(String porderImageSize) {
			this.porderImageSize = porderImageSize;
		}

		public String getPorderImageSize() {
			return porderImageSize;
		}

		public void setBuyerLogo(String buyerLogo) {
			this.buyerLogo = buyerLogo;
		}

		public String getBuyerLogo() {
			return buyerLogo;
		}

		public void setPorderBuyUserid(String porderBuyUserid) {
			this.porderBuyUserid = porderBuyUserid;
		}

		public String getPorderBuyUserid() {
			return porderBuyUserid;
		}

		public void setPorderOriginalUrls(String porderOriginalUrls) {
			this.porderOriginalUrls = porderOriginalUrls;
		}

		public String getPorderOriginalUrls() {
			return porderOriginalUrls;
		}

		public void setPorderPicId(String porderPicId) {
			this.porderPicId = porderPicId;
		}

		public String getPorderPicId() {
			return porderPicId;
		}
	}
}
