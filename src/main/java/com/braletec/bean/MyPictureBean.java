/*
 * Holds a list of picture entries plus a success flag, a message and a numeric value num. Each
 * entry carries counters, flags, image dimensions and URL strings. It also carries the owning
 * user's profile as a nested object and a list of per-image records with their own paths and
 * sizes. That gives three levels: bean, then entry, then user and image records. Every member is a
 * direct accessor, so values are stored and returned unchanged. Anything never set keeps its Java
 * default (0, 0.0, false or null), so an unset count cannot be told apart from a real zero.
 */
package com.braletec.bean;

import java.util.List;

public class MyPictureBean {

	/**
	 * Kept as a double, unlike the int counters below, so a caller needing an int must convert it;
	 * (int) 12.0 is 12, and (int) 12.9 truncates to 12.
	 */
	private double num;
	private String msg;
	private boolean success;

	/**
	 * Stored by reference exactly as given and null until setData is called.
	 */
	private List<DataEntity> data;

	public void setNum(double num) {
		this.num = num;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public double getNum() {
		return num;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public List<DataEntity> getData() {
		return data;
	}

	/**
	 * Static nested class, created with new MyPictureBean.DataEntity(). Its name matches the
	 * DataEntity types in the order beans, so mixed use needs the qualified name.
	 */
	public static class DataEntity {
		/**
		 * Counters are primitive int, so a value never set reads as 0 and each is capped at
		 * 2147483647. Nothing here checks one counter against another.
		 */
		private int bidingCount;
		private int freeCount;
		/**
		 * isFollow and isZan are int, not boolean, and their accessors are getIsFollow and
		 * getIsZan. No code here maps their values to true or false.
		 */
		private int isFollow;
		private int isZan;
		private int normalCount;
		private int phCommentSum;
		/**
		 * Kept as a String with no date parsing, so sorting entries by it compares characters, not
		 * times. That matches time order only if the producer uses a fixed-width,
		 * most-significant-first format.
		 */
		private String phCreatetime;
		private String phHostAddress;
		private String phId;
		private String phImageName;
		/**
		 * Primitive booleans start false, so an entry whose flags were never set looks the same as
		 * one explicitly marked false.
		 */
		private boolean phIsaudit;
		private boolean phIscover;
		private boolean phIsdelete;
		private boolean phIsselected;
		private int phLoveNum;

		/**
		 * Single nested user object, null until set; a chain such as
		 * getPhPhoneUser().getPpuNickname() needs a null check first.
		 */
		private PhPhoneUserEntity phPhoneUser;
		/**
		 * Dimensions are int, so width 800 over height 600 gives 1 under integer division; cast to
		 * double first to get 1.333.
		 */
		private int phPicHeight;
		private int phPicWidth;
		/**
		 * The thumbnail URL, the full URL and phHostAddress are independent strings; no code here
		 * joins a host to a path.
		 */
		private String phThumbnailUrl;
		private String phUrl;
		/**
		 * picnum is a separate int and is not derived from photoPicUrlsList, so it can differ from
		 * that list's size.
		 */
		private int picnum;
		private int saleCount;
		/**
		 * saleCount, bidingCount, freeCount, normalCount and showCount are stored independently;
		 * none is computed from the others, so a sum such as freeCount plus normalCount need not
		 * match any other field.
		 */
		private int showCount;

		/**
		 * Per-image records; setPhotoPicUrlsList stores the caller's list reference, so changes to
		 * that list are visible through the getter.
		 */
		private List<PhotoPicUrlsListEntity> photoPicUrlsList;

		public void setBidingCount(int bidingCount) {
			this.bidingCount = bidingCount;
		}

		public void setFreeCount(int freeCount) {
			this.freeCount = freeCount;
		}

		public void setIsFollow(int isFollow) {
			this.isFollow = isFollow;
		}

		public void setIsZan(int isZan) {
			this.isZan = isZan;
		}

		public void setNormalCount(int normalCount) {
			this.normalCount = normalCount;
		}

		public void setPhCommentSum(int phCommentSum) {
			this.phCommentSum = phCommentSum;
		}

		public void setPhCreatetime(String phCreatetime) {
			this.phCreatetime = phCreatetime;
		}

		public void setPhHostAddress(String phHostAddress) {
			this.phHostAddress = phHostAddress;
		}

		public void setPhId(String phId) {
			this.phId = phId;
		}

		public void setPhImageName(String phImageName) {
			this.phImageName = phImageName;
		}

		public void setPhIsaudit(boolean phIsaudit) {
			this.phIsaudit = phIsaudit;
		}

		public void setPhIscover(boolean phIscover) {
			this.phIscover = phIscover;
		}

		public void setPhIsdelete(boolean phIsdelete) {
			this.phIsdelete = phIsdelete;
		}

		public void setPhIsselected(boolean phIsselected) {
			this.phIsselected = phIsselected;
		}

		public void setPhLoveNum(int phLoveNum) {
			this.phLoveNum = phLoveNum;
		}

		public void setPhPhoneUser(PhPhoneUserEntity phPhoneUser) {
			this.phPhoneUser = phPhoneUser;
		}

		public void setPhPicHeight(int phPicHeight) {
			this.phPicHeight = phPicHeight;
		}

		public void setPhPicWidth(int phPicWidth) {
			this.phPicWidth = phPicWidth;
		}

		public void setPhThumbnailUrl(String phThumbnailUrl) {
			this.phThumbnailUrl = phThumbnailUrl;
		}

		public void setPhUrl(String phUrl) {
			this.phUrl = phUrl;
		}

		public void setPicnum(int picnum) {
			this.picnum = picnum;
		}

		public void setSaleCount(int saleCount) {
			this.saleCount = saleCount;
		}

		public void setShowCount(int showCount) {
			this.showCount = showCount;
		}

		public void setPhotoPicUrlsList(List<PhotoPicUrlsListEntity> photoPicUrlsList) {
			this.photoPicUrlsList = photoPicUrlsList;
		}

		public int getBidingCount() {
			return bidingCount;
		}

		public int getFreeCount() {
			return freeCount;
		}

		public int getIsFollow() {
			return isFollow;
		}

		public int getIsZan() {
			return isZan;
		}

		public int getNormalCount() {
			return normalCount;
		}

		public int getPhCommentSum() {
			return phCommentSum;
		}

		public String getPhCreatetime() {
			return phCreatetime;
		}

		public String getPhHostAddress() {
			return phHostAddress;
		}

		public String getPhId() {
			return phId;
		}

		public String getPhImageName() {
			return phImageName;
		}

		/**
		 * Boolean fields get is-prefixed accessors, while the int-typed isFollow and isZan use
		 * get, matching their type.
		 */
		public boolean isPhIsaudit() {
			return phIsaudit;
		}

		public boolean isPhIscover() {
			return phIscover;
		}

		public boolean isPhIsdelete() {
			return phIsdelete;
		}

		public boolean isPhIsselected() {
			return phIsselected;
		}

		public int getPhLoveNum() {
			return phLoveNum;
		}

		public PhPhoneUserEntity getPhPhoneUser() {
			return phPhoneUser;
		}

		public int getPhPicHeight() {
			return phPicHeight;
		}

		public int getPhPicWidth() {
			return phPicWidth;
		}

		public String getPhThumbnailUrl() {
			return phThumbnailUrl;
		}

		public String getPhUrl() {
			return phUrl;
		}

		public int getPicnum() {
			return picnum;
		}

		public int getSaleCount() {
			return saleCount;
		}

		public int getShowCount() {
			return showCount;
		}

		public List<PhotoPicUrlsListEntity> getPhotoPicUrlsList() {
			return photoPicUrlsList;
		}

		/**
		 * User profile attached to an entry, holding counts, balances and space figures, text
		 * fields for identity and contact details, and an untyped photo list. Like its parent, it
		 * only stores and returns values.
		 */
		public static class PhPhoneUserEntity {
			/**
			 * Money and space figures are double, but ppuWithdrawalAmount is int; mixing them in
			 * arithmetic widens the int, so 100 plus 0.5 gives 100.5.
			 */
			private double ppuAccountBalance;
			private String ppuAddress;
			private String ppuAlias;
			private String ppuAuditDesc;
			private String ppuBeginTime;
			private String ppuCity;
			private int ppuCollSum;
			private String ppuConstellation;
			private String ppuEmail;
			private String ppuEndTime;
			private String ppuFax;
			private int ppuFollowSum;
			private String ppuHeadPhoto;
			private String ppuId;
			private String ppuIdCard;
			/**
			 * ppuIsAllow, ppuIsAudit and ppuIsPhotographer are Strings, while ppuIsCreate is a
			 * boolean. Only ppuIsCreate defaults to false; the others start as null.
			 */
			private String ppuIsAllow;
			private String ppuIsAudit;
			private boolean ppuIsCreate;
			private String ppuIsPhotographer;
			private String ppuLoginType;
			private String ppuMygalleryName;
			private String ppuName;
			private String ppuNational;
			private String ppuNickname;
			private String ppuPassword;
			private String ppuPhone;
			private String ppuProvince;
			private String ppuQqNumber;
			private String ppuRegtime;
			/**
			 * ppuRemainingSpace is not derived from ppuTotalSpace, nor remaining traffic from
			 * ppuTraffic. Any relation between them, such as remaining not exceeding total, is up
			 * to whoever sets them.
			 */
			private double ppuRemainingSpace;
			private double ppuRemainingTraffic;
			private String ppuSex;
			private String ppuSign;
			private double ppuTotalSpace;
			private double ppuTraffic;
			private String ppuType;
			private String ppuWeixinNumber;
			private int ppuWithdrawalAmount;
			private String ppuWorkUnits;
			/**
			 * Wildcard list: reading it yields Object, so callers must cast elements, and only
			 * null can be added through this reference. The setter accepts a list of any element
			 * type.
			 */
			private List<?> phPhotoList;

			public void setPpuAccountBalance(double ppuAccountBalance) {
				this.ppuAccountBalance = ppuAccountBalance;
			}

			public void setPpuAddress(String ppuAddress) {
				this.ppuAddress = ppuAddress;
			}

			public void setPpuAlias(String ppuAlias) {
				this.ppuAlias = ppuAlias;
			}

			public void setPpuAuditDesc(String ppuAuditDesc) {
				this.ppuAuditDesc = ppuAuditDesc;
			}

			public void setPpuBeginTime(String ppuBeginTime) {
				this.ppuBeginTime = ppuBeginTime;
			}

			public void setPpuCity(String ppuCity) {
				this.ppuCity = ppuCity;
			}

			public void setPpuCollSum(int ppuCollSum) {
				this.ppuCollSum = ppuCollSum;
			}

			public void setPpuConstellation(String ppuConstellation) {
				this.ppuConstellation = ppuConstellation;
			}

			public void setPpuEmail(String ppuEmail) {
				this.ppuEmail = ppuEmail;
			}

			public void setPpuEndTime(String ppuEndTime) {
				this.ppuEndTime = ppuEndTime;
			}

			public void setPpuFax(String ppuFax) {
				this.ppuFax = ppuFax;
			}

			public void setPpuFollowSum(int ppuFollowSum) {
				this.ppuFollowSum = ppuFollowSum;
			}

			public void setPpuHeadPhoto(String ppuHeadPhoto) {
				this.ppuHeadPhoto = ppuHeadPhoto;
			}

			public void setPpuId(String ppuId) {
				this.ppuId = ppuId;
			}

			public void setPpuIdCard(String ppuIdCard) {
				this.ppuIdCard = ppuIdCard;
			}

			public void setPpuIsAllow(String ppuIsAllow) {
				this.ppuIsAllow = ppuIsAllow;
			}

			public void setPpuIsAudit(String ppuIsAudit) {
				this.ppuIsAudit = ppuIsAudit;
			}

			public void setPpuIsCreate(boolean ppuIsCreate) {
				this.ppuIsCreate = ppuIsCreate;
			}

			public void setPpuIsPhotographer(String ppuIsPhotographer) {
				this.ppuIsPhotographer = ppuIsPhotographer;
			}

			public void setPpuLoginType(String ppuLoginType) {
				this.ppuLoginType = ppuLoginType;
			}

			public void setPpuMygalleryName(String ppuMygalleryName) {
				this.ppuMygalleryName = ppuMygalleryName;
			}

			public void setPpuName(String ppuName) {
				this.ppuName = ppuName;
			}

			public void setPpuNational(String ppuNational) {
				this.ppuNational = ppuNational;
			}

			public void setPpuNickname(String ppuNickname) {
				this.ppuNickname = ppuNickname;
			}

			public void setPpuPassword(String ppuPassword) {
				this.ppuPassword = ppuPassword;
			}

			public void setPpuPhone(String ppuPhone) {
				this.ppuPhone = ppuPhone;
			}

			public void setPpuProvince(String ppuProvince) {
				this.ppuProvince = ppuProvince;
			}

			public void setPpuQqNumber(String ppuQqNumber) {
				this.ppuQqNumber = ppuQqNumber;
			}

			public void setPpuRegtime(String ppuRegtime) {
				this.ppuRegtime = ppuRegtime;
			}

			public void setPpuRemainingSpace(double ppuRemainingSpace) {
				this.ppuRemainingSpace = ppuRemainingSpace;
			}

			public void setPpuRemainingTraffic(double ppuRemainingTraffic) {
				this.ppuRemainingTraffic = ppuRemainingTraffic;
			}

			public void setPpuSex(String ppuSex) {
				this.ppuSex = ppuSex;
			}

			public void setPpuSign(String ppuSign) {
				this.ppuSign = ppuSign;
			}

			public void setPpuTotalSpace(double ppuTotalSpace) {
				this.ppuTotalSpace = ppuTotalSpace;
			}

			public void setPpuTraffic(double ppuTraffic) {
				this.ppuTraffic = ppuTraffic;
			}

			public void setPpuType(String ppuType) {
				this.ppuType = ppuType;
			}

			public void setPpuWeixinNumber(String ppuWeixinNumber) {
				this.ppuWeixinNumber = ppuWeixinNumber;
			}

			public void setPpuWithdrawalAmount(int ppuWithdrawalAmount) {
				this.ppuWithdrawalAmount = ppuWithdrawalAmount;
			}

			public void setPpuWorkUnits(String ppuWorkUnits) {
				this.ppuWorkUnits = ppuWorkUnits;
			}

			/**
			 * Stores the given list reference as is, with no copy made.
			 */
			public void setPhPhotoList(List<?> phPhotoList) {
				this.phPhotoList = phPhotoList;
			}

			public double getPpuAccountBalance() {
				return ppuAccountBalance;
			}

			public String getPpuAddress() {
				return ppuAddress;
			}

			public String getPpuAlias() {
				return ppuAlias;
			}

			public String getPpuAuditDesc() {
				return ppuAuditDesc;
			}

			public String getPpuBeginTime() {
				return ppuBeginTime;
			}

			public String getPpuCity() {
				return ppuCity;
			}

			public int getPpuCollSum() {
				return ppuCollSum;
			}

			public String getPpuConstellation() {
				return ppuConstellation;
			}

			public String getPpuEmail() {
				return ppuEmail;
			}

			public String getPpuEndTime() {
				return ppuEndTime;
			}

			public String getPpuFax() {
				return ppuFax;
			}

			public int getPpuFollowSum() {
				return ppuFollowSum;
			}

			public String getPpuHeadPhoto() {
				return ppuHeadPhoto;
			}

			public String getPpuId() {
				return ppuId;
			}

			public String getPpuIdCard() {
				return ppuIdCard;
			}

			public String getPpuIsAllow() {
				return ppuIsAllow;
			}

			public String getPpuIsAudit() {
				return ppuIsAudit;
			}

			public boolean isPpuIsCreate() {
				return ppuIsCreate;
			}

			public String getPpuIsPhotographer() {
				return ppuIsPhotographer;
			}

			public String getPpuLoginType() {
				return ppuLoginType;
			}

			public String getPpuMygalleryName() {
				return ppuMygalleryName;
			}

			public String getPpuName() {
				return ppuName;
			}

			public String getPpuNational() {
				return ppuNational;
			}

			public String getPpuNickname() {
				return ppuNickname;
			}

			public String getPpuPassword() {
				return ppuPassword;
			}

			public String getPpuPhone() {
				return ppuPhone;
			}

			public String getPpuProvince() {
				return ppuProvince;
			}

			public String getPpuQqNumber() {
				return ppuQqNumber;
			}

			public String getPpuRegtime() {
				return ppuRegtime;
			}

			public double getPpuRemainingSpace() {
				return ppuRemainingSpace;
			}

			public double getPpuRemainingTraffic() {
				return ppuRemainingTraffic;
			}

			public String getPpuSex() {
				return ppuSex;
			}

			public String getPpuSign() {
				return ppuSign;
			}

			public double getPpuTotalSpace() {
				return ppuTotalSpace;
			}

			public double getPpuTraffic() {
				return ppuTraffic;
			}

			public String getPpuType() {
				return ppuType;
			}

			public String getPpuWeixinNumber() {
				return ppuWeixinNumber;
			}

			public int getPpuWithdrawalAmount() {
				return ppuWithdrawalAmount;
			}

			public String getPpuWorkUnits() {
				return ppuWorkUnits;
			}

			/**
			 * Returns the stored wildcard list itself, so a caller that knows the element type
			 * must cast, e.g. (SomeType) list.get(0). A wrong guess fails with ClassCastException
			 * at that cast.
			 */
			public List<?> getPhPhotoList() {
				return phPhotoList;
			}
		}

		/**
		 * One image record of an entry: direction, host, id, name, full and thumbnail paths, and
		 * int pixel dimensions. Paths and host are separate strings, and nothing here combines
		 * them.
		 */
		public static class PhotoPicUrlsListEntity {
			/**
			 * pppuDirection is a free String; no code here limits it to particular values.
			 */
			private String pppuDirection;
			private String pppuHostAddress;
			private String pppuId;
			/**
			 * Pixel sizes are int and default to 0 when unset, so code dividing by height or width
			 * must check for 0 first. Integer division by zero throws ArithmeticException.
			 */
			private int pppuPicHeight;
			private String pppuPicName;
			private String pppuPicPath;
			private String pppuPicThumPath;
			private int pppuPicWidth;

			public void setPppuDirection(String pppuDirection) {
				this.pppuDirection = pppuDirection;
			}

			public void setPppuHostAddress(String pppuHostAddress) {
				this.pppuHostAddress = pppuHostAddress;
			}

			public void setPppuId(String pppuId) {
				this.pppuId = pppuId;
			}

			public void setPppuPicHeight(int pppuPicHeight) {
				this.pppuPicHeight = pppuPicHeight;
			}

			public void setPppuPicName(String pppuPicName) {
				this.pppuPicName = pppuPicName;
			}

			public void setPppuPicPath(String pppuPicPath) {
				this.pppuPicPath = pppuPicPath;
			}

			public void setPppuPicThumPath(String pppuPicThumPath) {
				this.pppuPicThumPath = pppuPicThumPath;
			}

			public void setPppuPicWidth(int pppuPicWidth) {
				this.pppuPicWidth = pppuPicWidth;
			}

			public String getPppuDirection() {
				return pppuDirection;
			}

			public String getPppuHostAddress() {
				return pppuHostAddress;
			}

			public String getPppuId() {
				return pppuId;
			}

			public int getPppuPicHeight() {
				return pppuPicHeight;
			}

			public String getPppuPicName() {
				return pppuPicName;
			}

			public String getPppuPicPath() {
				return pppuPicPath;
			}

			public String getPppuPicThumPath() {
				return pppuPicThumPath;
			}

			public int getPppuPicWidth() {
				return pppuPicWidth;
			}
		}
	}
}
