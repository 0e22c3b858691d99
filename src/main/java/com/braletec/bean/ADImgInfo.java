/*
 * Data holder for one advertisement image entry, with a getter and setter per field and a toString
 * that prints them all.
 */
package com.braletec.bean;

public class ADImgInfo {
	/**
	 * All fields are strings apart from paiWeight and paiClickCount, so values such as
	 * paiIsEnabled and paiStartTime must be compared or parsed as text.
	 */
	private String paiId;
	private String paiIsEnabled;
	private String paiLinkUrl;
	private String paiName;
	private String paiPhId;
	/**
	 * Its accessors are getPaiPicThumbSrc and setPaiPicThumbSrc. Code that maps by field name sees
	 * advPicThumbSrc, while code that maps by property sees paiPicThumbSrc.
	 */
	private String advPicThumbSrc;
	private String paiPicSrc;
	private String paiPskId;
	private String paiRefType;
	private String paiStartTime;
	private String paiTitle;
	/**
	 * The ints default to 0 when never set, so an unset weight and a weight of 0 look the same.
	 */
	private int paiWeight;
	private int paiClickCount;
	
	public String getPaiPhId() {
		return paiPhId;
	}
	public void setPaiPhId(String paiPhId) {
		this.paiPhId = paiPhId;
	}
	public String getPaiPskId() {
		return paiPskId;
	}
	public void setPaiPskId(String paiPskId) {
		this.paiPskId = paiPskId;
	}
	public String getPaiRefType() {
		return paiRefType;
	}
	public void setPaiRefType(String paiRefType) {
		this.paiRefType = paiRefType;
	}
	public String getPaiPicThumbSrc() {
		return advPicThumbSrc;
	}
	public void setPaiPicThumbSrc(String paiPicThumbSrc) {
		this.advPicThumbSrc = paiPicThumbSrc;
	}
	public int getPaiClickCount() {
		return paiClickCount;
	}
	public void setPaiClickCount(int paiClickCount) {
		this.paiClickCount = paiClickCount;
	}
	public String getPaiId() {
		return paiId;
	}
	public void setPaiId(String paiId) {
		this.paiId = paiId;
	}
	public String getPaiIsEnabled() {
		return paiIsEnabled;
	}
	public void setPaiIsEnabled(String paiIsEnabled) {
		this.paiIsEnabled = paiIsEnabled;
	}
	public String getPaiLinkUrl() {
		return paiLinkUrl;
	}
	public void setPaiLinkUrl(String paiLinkUrl) {
		this.paiLinkUrl = paiLinkUrl;
	}
	public String getPaiName() {
		return paiName;
	}
	public void setPaiName(String paiName) {
		this.paiName = paiName;
	}
	public String getPaiPicSrc() {
		return paiPicSrc;
	}
	public void setPaiPicSrc(String paiPicSrc) {
		this.paiPicSrc = paiPicSrc;
	}
	public String getPaiStartTime() {
		return paiStartTime;
	}
	public void setPaiStartTime(String paiStartTime) {
		this.paiStartTime = paiStartTime;
	}
	public String getPaiTitle() {
		return paiTitle;
	}
	public void setPaiTitle(String paiTitle) {
		this.paiTitle = paiTitle;
	}
	public int getPaiWeight() {
		return paiWeight;
	}
	public void setPaiWeight(int paiWeight) {
		this.paiWeight = paiWeight;
	}
	/**
	 * Prints the thumbnail field under the label paiPicThumbSrc, matching its accessors rather
	 * than the field name.
	 */
	@Override
	public String toString() {
		return "ADImgInfo{" +
				"paiClickCount=" + paiClickCount +
				", paiId='" + paiId + '\'' +
				", paiIsEnabled='" + paiIsEnabled + '\'' +
				", paiLinkUrl='" + paiLinkUrl + '\'' +
				", paiName='" + paiName + '\'' +
				", paiPhId='" + paiPhId + '\'' +
				", paiPicSrc='" + paiPicSrc + '\'' +
				", paiPskId='" + paiPskId + '\'' +
				", paiRefType='" + paiRefType + '\'' +
				", paiStartTime='" + paiStartTime + '\'' +
				", paiTitle='" + paiTitle + '\'' +
				", paiWeight=" + paiWeight +
				", paiPicThumbSrc='" + advPicThumbSrc + '\'' +
				'}';
	}
}
