/*
 * Holds a result as plain mutable data: a top-level object with a message, a success flag and one
 * nested data record, which in turn carries a list of entries of a small nested type and one
 * nested user record. No method computes anything. Each setter stores its argument in the matching
 * field and each getter returns it. Records are filled field by field through setters, except the
 * list-element type, which is filled all at once through its six-argument constructor. Many fields
 * are declared as Object, so whoever fills them decides their runtime type and callers must check
 * it before casting.
 */
package com.braletec.bean;

import java.util.List;

/**
 * Top-level holder for one data record, a message and a success flag. A fresh instance has null
 * data and msg and a false flag, so calling isSuccess() before any setter has run returns false,
 * the same value as an explicit failure.
 */
public class ImageDetail {

	/**
	 * The single nested record. It stays null until setData is called, so a chain such as
	 * getData().getPhId() throws NullPointerException on an instance whose data was never set.
	 */
	private DataEntity data;


	/**
	 * Free text, stored as given; null when never set.
	 */
	private String msg;


	/**
	 * A primitive flag, so it is never null. False is both its default and a real value, and after
	 * construction the two cannot be told apart.
	 */
	private boolean success;

	/**
	 * Stores the reference itself, not a copy, so later changes made through the caller's
	 * reference show up here too. Passing null clears the record.
	 */
	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Returns the stored reference, so edits made on the returned record change this instance's
	 * data directly.
	 */
	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Reads the flag set by setSuccess; with no prior call it returns false.
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Static nested record, so it can be created without an ImageDetail instance. It mixes Object,
	 * String, boolean, int and List fields. Only the primitive ones have non-null defaults (false
	 * and 0); all others start as null.
	 */
	public static class DataEntity {

		/**
		 * Declared as Object, like many fields here. The setter accepts any value and the getter
		 * returns it unchanged, so a caller must test the runtime type with instanceof before
		 * casting, because a cast to the wrong type throws ClassCastException at the cast.
		 */
		private Object isFollow;

		private Object isZan;

		private Object phAssessor;

		private Object phChildrenSum;

		private Object phCodeUrl;

		private Object phCollectNum;

		private Object phCommentSum;

		/**
		 * Kept as a String, so nothing here parses or checks a date format. Any text, including
		 * empty or null, is stored as given.
		 */
		private String phCreatetime;

		private String phDesc;

		private Object phDirection;

		private String phHostAddress;

		private Object phHtmlPath;

		private String phId;

		private String phImageName;

		private Object phIsCopyright;

		/**
		 * A String rather than a boolean, so any text is accepted and callers decide how to
		 * compare it. Unlike the boolean fields below, it can also be null.
		 */
		private String phIsOpen;

		private Object phIsPhotographer;

		private String phIsPics;

		/**
		 * Primitive boolean, like the three fields after it. It defaults to false, and its getter
		 * uses the is prefix: isPhIsaudit, not getPhIsaudit.
		 */
		private boolean phIsaudit;

		private boolean phIscover;

		private boolean phIsdelete;

		private boolean phIsselected;

		private Object phLoveNum;
		
		/**
		 * Holds instances of the nested class declared just below. It is null until
		 * setPhotoPicUrlsList runs, so iterating it without a null check throws
		 * NullPointerException. An empty list and a null list are different states here.
		 */
		private List<PhPicUrlIsList> photoPicUrlsList;

		/**
		 * Static nested type whose instances each carry six String values; the list field above
		 * holds any number of them. It declares only the six-argument constructor, so Java
		 * generates no no-argument constructor and every instance must be created with all six
		 * values supplied, nulls allowed.
		 */
		public static class PhPicUrlIsList{
		/**图片组ID*/
		private String pppuId;
		/**原图URL*/
		private String pppuPicPath;
		/**图片名称*/
		private String pppuPicName;
		/**图片标题*/
		private String pppuTitle;
		/**缩略图路径*/
		private String pppuPicThumPath;
		/**图片地址*/
		private String pppuHostAddress;
		
		
		
		/**
		 * Copies each argument into the field of the same name. Nothing is checked, and all six
		 * parameters are Strings, so passing them in the wrong order silently swaps values, for
		 * example putting the path into the id field.
		 */
		public PhPicUrlIsList(String pppuId, String pppuPicPath, String pppuPicName, String pppuTitle, String pppuPicThumPath, String pppuHostAddress) {
			this.pppuId = pppuId;
			this.pppuPicPath = pppuPicPath;
			this.pppuPicName = pppuPicName;
			this.pppuTitle = pppuTitle;
			this.pppuPicThumPath = pppuPicThumPath;
			this.pppuHostAddress = pppuHostAddress;
		}
		public String getPppuId() {
			return pppuId;
		}
		/**
		 * These setters let any of the six values be replaced later, so an instance stays mutable
		 * even though the constructor filled it completely.
		 */
		public void setPppuId(String pppuId) {
			this.pppuId = pppuId;
		}
		public String getPppuPicPath() {
			return pppuPicPath;
		}
		public void setPppuPicPath(String pppuPicPath) {
			this.pppuPicPath = pppuPicPath;
		}
		public String getPppuPicName() {
			return pppuPicName;
		}
		public void setPppuPicName(String pppuPicName) {
			this.pppuPicName = pppuPicName;
		}
		public String getPppuTitle() {
			return pppuTitle;
		}
		public void setPppuTitle(String pppuTitle) {
			this.pppuTitle = pppuTitle;
		}
		public String getPppuPicThumPath() {
			return pppuPicThumPath;
		}
		public void setPppuPicThumPath(String pppuPicThumPath) {
			this.pppuPicThumPath = pppuPicThumPath;
		}
		public String getPppuHostAddress() {
			return pppuHostAddress;
		}
		public void setPppuHostAddress(String pppuHostAddress) {
			this.pppuHostAddress = pppuHostAddress;
		}

		}
		/**
		 * Single nested user record. It is null until setPhPhoneUser runs, so reading any of its
		 * fields through getPhPhoneUser() needs a null check first.
		 */
		private PhPhoneUserEntity phPhoneUser;

		private Object phPhotoType;

		/**
		 * Primitive int, so it reads 0 when never set and is never null. A caller dividing width
		 * by height must guard against that 0, because 1920 / 0 throws ArithmeticException in int
		 * division.
		 */
		private int phPicHeight;

		/**
		 * Also defaults to 0. Nothing ties it to the height or rejects negative values.
		 */
		private int phPicWidth;

		private Object phProDatetime;

		private Object phProExposureTime;

		private Object phProFNumber;

		private Object phProFocalLength;

		private Object phProIso;

		private Object phProMake;

		private Object phProModel;

		private Object phPsellId;

		private Object phQrBackColor;

		private Object phQrBorderSize;

		private Object phQrContent;

		private Object phQrFomat;

		private Object phQrForeColor;

		private Object phQrPicSize;

		private Object phRemoteImgId;

		private String phSellForm;

		private Object phSellPrice;

		private Object phSellType;

		private Object phShowType;

		private Object phSort;

		private Object phTag;

		private Object phTemplateId;

		private String phThumbnailUrl;

		private String phTitle;

		private String phUrl;

		private Object phUvVisitNum;

		private Object phVisitNum;
		/**
		 * The setters here only assign. None checks its argument, so null, empty strings and
		 * values of any type for the Object fields are all stored.
		 */
		public void setIsFollow(Object isFollow) {
			this.isFollow = isFollow;
		}

		public void setIsZan(Object isZan) {
			this.isZan = isZan;
		}

		public void setPhAssessor(Object phAssessor) {
			this.phAssessor = phAssessor;
		}

		public void setPhChildrenSum(Object phChildrenSum) {
			this.phChildrenSum = phChildrenSum;
		}

		public void setPhCodeUrl(Object phCodeUrl) {
			this.phCodeUrl = phCodeUrl;
		}

		public void setPhCollectNum(Object phCollectNum) {
			this.phCollectNum = phCollectNum;
		}

		public void setPhCommentSum(Object phCommentSum) {
			this.phCommentSum = phCommentSum;
		}

		public void setPhCreatetime(String phCreatetime) {
			this.phCreatetime = phCreatetime;
		}

		public void setPhDesc(String phDesc) {
			this.phDesc = phDesc;
		}

		public void setPhDirection(Object phDirection) {
			this.phDirection = phDirection;
		}

		public void setPhHostAddress(String phHostAddress) {
			this.phHostAddress = phHostAddress;
		}

		public void setPhHtmlPath(Object phHtmlPath) {
			this.phHtmlPath = phHtmlPath;
		}

		public void setPhId(String phId) {
			this.phId = phId;
		}

		public void setPhImageName(String phImageName) {
			this.phImageName = phImageName;
		}

		public void setPhIsCopyright(Object phIsCopyright) {
			this.phIsCopyright = phIsCopyright;
		}

		public void setPhIsOpen(String phIsOpen) {
			this.phIsOpen = phIsOpen;
		}

		public void setPhIsPhotographer(Object phIsPhotographer) {
			this.phIsPhotographer = phIsPhotographer;
		}

		public void setPhIsPics(String phIsPics) {
			this.phIsPics = phIsPics;
		}

		/**
		 * Boolean setters take primitives, so null cannot be passed. The flag keeps its last
		 * assigned value, false by default.
		 */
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

		public void setPhLoveNum(Object phLoveNum) {
			this.phLoveNum = phLoveNum;
		}

		/**
		 * Stores the user record by reference, so changes later made on that record are visible
		 * through this instance.
		 */
		public void setPhPhoneUser(PhPhoneUserEntity phPhoneUser) {
			this.phPhoneUser = phPhoneUser;
		}

		public void setPhPhotoType(Object phPhotoType) {
			this.phPhotoType = phPhotoType;
		}

		/**
		 * Accepts any int, including zero and negative numbers.
		 */
		public void setPhPicHeight(int phPicHeight) {
			this.phPicHeight = phPicHeight;
		}

		public void setPhPicWidth(int phPicWidth) {
			this.phPicWidth = phPicWidth;
		}

		public void setPhProDatetime(Object phProDatetime) {
			this.phProDatetime = phProDatetime;
		}

		public void setPhProExposureTime(Object phProExposureTime) {
			this.phProExposureTime = phProExposureTime;
		}

		public void setPhProFNumber(Object phProFNumber) {
			this.phProFNumber = phProFNumber;
		}

		public void setPhProFocalLength(Object phProFocalLength) {
			this.phProFocalLength = phProFocalLength;
		}

		public void setPhProIso(Object phProIso) {
			this.phProIso = phProIso;
		}

		public void setPhProMake(Object phProMake) {
			this.phProMake = phProMake;
		}

		public void setPhProModel(Object phProModel) {
			this.phProModel = phProModel;
		}

		public void setPhPsellId(Object phPsellId) {
			this.phPsellId = phPsellId;
		}

		public void setPhQrBackColor(Object phQrBackColor) {
			this.phQrBackColor = phQrBackColor;
		}

		public void setPhQrBorderSize(Object phQrBorderSize) {
			this.phQrBorderSize = phQrBorderSize;
		}

		public void setPhQrContent(Object phQrContent) {
			this.phQrContent = phQrContent;
		}

		public void setPhQrFomat(Object phQrFomat) {
			this.phQrFomat = phQrFomat;
		}

		public void setPhQrForeColor(Object phQrForeColor) {
			this.phQrForeColor = phQrForeColor;
		}

		public void setPhQrPicSize(Object phQrPicSize) {
			this.phQrPicSize = phQrPicSize;
		}

		public void setPhRemoteImgId(Object phRemoteImgId) {
			this.phRemoteImgId = phRemoteImgId;
		}

		public void setPhSellForm(String phSellForm) {
			this.phSellForm = phSellForm;
		}

		public void setPhSellPrice(Object phSellPrice) {
			this.phSellPrice = phSellPrice;
		}

		public void setPhSellType(Object phSellType) {
			this.phSellType = phSellType;
		}

		public void setPhShowType(Object phShowType) {
			this.phShowType = phShowType;
		}

		public void setPhSort(Object phSort) {
			this.phSort = phSort;
		}

		public void setPhTag(Object phTag) {
			this.phTag = phTag;
		}

		public void setPhTemplateId(Object phTemplateId) {
			this.phTemplateId = phTemplateId;
		}

		public void setPhThumbnailUrl(String phThumbnailUrl) {
			this.phThumbnailUrl = phThumbnailUrl;
		}

		public void setPhTitle(String phTitle) {
			this.phTitle = phTitle;
		}

		public void setPhUrl(String phUrl) {
			this.phUrl = phUrl;
		}

		public void setPhUvVisitNum(Object phUvVisitNum) {
			this.phUvVisitNum = phUvVisitNum;
		}

		public void setPhVisitNum(Object phVisitNum) {
			this.phVisitNum = phVisitNum;
		}

		/**
		 * Keeps the caller's list object itself. Adding to that list afterwards also adds to this
		 * record's list, and the reverse.
		 */
		public void setPhotoPicUrlsList(List<PhPicUrlIsList> photoPicUrlsList) {
			this.photoPicUrlsList = photoPicUrlsList;
		}

		/**
		 * The getters below return fields unchanged. The Object ones return whatever runtime type
		 * was stored; for instance, a value set as a String comes back as a String and must be
		 * cast by the caller.
		 */
		public Object getIsFollow() {
			return isFollow;
		}

		public Object getIsZan() {
			return isZan;
		}

		public Object getPhAssessor() {
			return phAssessor;
		}

		public Object getPhChildrenSum() {
			return phChildrenSum;
		}

		public Object getPhCodeUrl() {
			return phCodeUrl;
		}

		public Object getPhCollectNum() {
			return phCollectNum;
		}

		public Object getPhCommentSum() {
			return phCommentSum;
		}

		public String getPhCreatetime() {
			return phCreatetime;
		}

		public String getPhDesc() {
			return phDesc;
		}

		public Object getPhDirection() {
			return phDirection;
		}

		public String getPhHostAddress() {
			return phHostAddress;
		}

		public Object getPhHtmlPath() {
			return phHtmlPath;
		}

		public String getPhId() {
			return phId;
		}

		public String getPhImageName() {
			return phImageName;
		}

		public Object getPhIsCopyright() {
			return phIsCopyright;
		}

		public String getPhIsOpen() {
			return phIsOpen;
		}

		public Object getPhIsPhotographer() {
			return phIsPhotographer;
		}

		public String getPhIsPics() {
			return phIsPics;
		}

		/**
		 * Boolean getters use the is prefix and return false until the matching setter has stored
		 * true.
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

		public Object getPhLoveNum() {
			return phLoveNum;
		}

		/**
		 * Returns the live nested record or null; nothing is created on demand.
		 */
		public PhPhoneUserEntity getPhPhoneUser() {
			return phPhoneUser;
		}

		public Object getPhPhotoType() {
			return phPhotoType;
		}

		/**
		 * Returns 0 when setPhPicHeight was never called.
		 */
		public int getPhPicHeight() {
			return phPicHeight;
		}

		public int getPhPicWidth() {
			return phPicWidth;
		}

		public Object getPhProDatetime() {
			return phProDatetime;
		}

		public Object getPhProExposureTime() {
			return phProExposureTime;
		}

		public Object getPhProFNumber() {
			return phProFNumber;
		}

		public Object getPhProFocalLength() {
			return phProFocalLength;
		}

		public Object getPhProIso() {
			return phProIso;
		}

		public Object getPhProMake() {
			return phProMake;
		}

		public Object getPhProModel() {
			return phProModel;
		}

		public Object getPhPsellId() {
			return phPsellId;
		}

		public Object getPhQrBackColor() {
			return phQrBackColor;
		}

		public Object getPhQrBorderSize() {
			return phQrBorderSize;
		}

		public Object getPhQrContent() {
			return phQrContent;
		}

		public Object getPhQrFomat() {
			return phQrFomat;
		}

		public Object getPhQrForeColor() {
			return phQrForeColor;
		}

		public Object getPhQrPicSize() {
			return phQrPicSize;
		}

		public Object getPhRemoteImgId() {
			return phRemoteImgId;
		}

		public String getPhSellForm() {
			return phSellForm;
		}

		public Object getPhSellPrice() {
			return phSellPrice;
		}

		public Object getPhSellType() {
			return phSellType;
		}

		public Object getPhShowType() {
			return phShowType;
		}

		public Object getPhSort() {
			return phSort;
		}

		public Object getPhTag() {
			return phTag;
		}

		public Object getPhTemplateId() {
			return phTemplateId;
		}

		public String getPhThumbnailUrl() {
			return phThumbnailUrl;
		}

		public String getPhTitle() {
			return phTitle;
		}

		public String getPhUrl() {
			return phUrl;
		}

		public Object getPhUvVisitNum() {
			return phUvVisitNum;
		}

		public Object getPhVisitNum() {
			return phVisitNum;
		}

		/**
		 * Returns the stored list reference, so a caller can add or remove entries in place. It is
		 * null rather than empty when never set.
		 */
		public List<PhPicUrlIsList> getPhotoPicUrlsList() {
			return photoPicUrlsList;
		}

		
		/**
		 * Static nested record referenced by the phPhoneUser field of the enclosing record. Like
		 * that record, it only stores values: Object, String, double, int and List fields, each
		 * with one plain setter and getter, with no validation and no derived value.
		 */
		public static class PhPhoneUserEntity {

			/**
			 * Object-typed, like many fields here, so the getter returns whatever was stored and
			 * callers must check the type before casting.
			 */
			private Object phActivitiesInvolvedUsers;

			private Object phMealsType;

			private Object phUrl;

			private Object ppuAccountBalance;

			private String ppuAddress;

			private Object ppuAge;

			private String ppuAlias;

			private String ppuAuditDesc;

			private Object ppuBackground;

			private Object ppuBankAccount;

			private String ppuBeginTime;

			private Object ppuBirthday;

			private String ppuCity;

			private Object ppuCollSum;

			private String ppuConstellation;

			private Object ppuCreatorId;

			private Object ppuCreatorName;

			private String ppuEmail;

			private String ppuEndTime;

			private String ppuFax;

			private Object ppuFollowSum;

			private String ppuHeadPhoto;

			private Object ppuHeaderImg;

			private String ppuId;

			private String ppuIdCard;

			private Object ppuIdcardFrontal;

			private Object ppuIdcardReverse;

			private String ppuIsAllow;

			private String ppuIsAudit;

			private String ppuIsPhotographer;

			private Object ppuLabel;

			private String ppuLoginType;

			private Object ppuMonthNum;

			private Object ppuMygalleryName;

			private String ppuName;

			private Object ppuNational;

			private String ppuNickname;

			private String ppuPassword;

			private String ppuPhone;

			private Object ppuProfession;

			private String ppuProvince;

			private Object ppuQqNumber;

			private Object ppuQrCode;

			private String ppuRegtime;

			/**
			 * Primitive double, as are ppuRemainingTraffic, ppuTotalSpace and ppuTraffic. Each
			 * reads 0.0 when never set, and nothing checks one against another, so any pair of
			 * numbers a caller stores is kept as given.
			 */
			private double ppuRemainingSpace;

			private double ppuRemainingTraffic;

			private String ppuSex;

			private String ppuSign;

			private double ppuTotalSpace;

			private double ppuTraffic;

			private String ppuType;

			private Object ppuWeixinNumber;

			private Object ppuWhichBank;

			/**
			 * Primitive int, unlike the Object-typed fields around it, so it defaults to 0 and
			 * holds only whole numbers. A caller holding a double must cast it, which drops the
			 * fraction, so 12.75 is stored as 12.
			 */
			private int ppuWithdrawalAmount;

			private Object ppuWorkUnits;

			/**
			 * Wildcard list, so elements come out as Object. Nothing except null can be added
			 * through a List<?> reference, and the stored list may hold elements of any type.
			 */
			private List<?> phPhotoList;

			/**
			 * Setters in this record only assign, with no checks; null and empty values are stored
			 * as given.
			 */
			public void setPhActivitiesInvolvedUsers(Object phActivitiesInvolvedUsers) {
				this.phActivitiesInvolvedUsers = phActivitiesInvolvedUsers;
			}

			public void setPhMealsType(Object phMealsType) {
				this.phMealsType = phMealsType;
			}

			public void setPhUrl(Object phUrl) {
				this.phUrl = phUrl;
			}

			public void setPpuAccountBalance(Object ppuAccountBalance) {
				this.ppuAccountBalance = ppuAccountBalance;
			}

			public void setPpuAddress(String ppuAddress) {
				this.ppuAddress = ppuAddress;
			}

			public void setPpuAge(Object ppuAge) {
				this.ppuAge = ppuAge;
			}

			public void setPpuAlias(String ppuAlias) {
				this.ppuAlias = ppuAlias;
			}

			public void setPpuAuditDesc(String ppuAuditDesc) {
				this.ppuAuditDesc = ppuAuditDesc;
			}

			public void setPpuBackground(Object ppuBackground) {
				this.ppuBackground = ppuBackground;
			}

			public void setPpuBankAccount(Object ppuBankAccount) {
				this.ppuBankAccount = ppuBankAccount;
			}

			public void setPpuBeginTime(String ppuBeginTime) {
				this.ppuBeginTime = ppuBeginTime;
			}

			public void setPpuBirthday(Object ppuBirthday) {
				this.ppuBirthday = ppuBirthday;
			}

			public void setPpuCity(String ppuCity) {
				this.ppuCity = ppuCity;
			}

			public void setPpuCollSum(Object ppuCollSum) {
				this.ppuCollSum = ppuCollSum;
			}

			public void setPpuConstellation(String ppuConstellation) {
				this.ppuConstellation = ppuConstellation;
			}

			public void setPpuCreatorId(Object ppuCreatorId) {
				this.ppuCreatorId = ppuCreatorId;
			}

			public void setPpuCreatorName(Object ppuCreatorName) {
				this.ppuCreatorName = ppuCreatorName;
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

			public void setPpuFollowSum(Object ppuFollowSum) {
				this.ppuFollowSum = ppuFollowSum;
			}

			public void setPpuHeadPhoto(String ppuHeadPhoto) {
				this.ppuHeadPhoto = ppuHeadPhoto;
			}

			public void setPpuHeaderImg(Object ppuHeaderImg) {
				this.ppuHeaderImg = ppuHeaderImg;
			}

			public void setPpuId(String ppuId) {
				this.ppuId = ppuId;
			}

			public void setPpuIdCard(String ppuIdCard) {
				this.ppuIdCard = ppuIdCard;
			}

			public void setPpuIdcardFrontal(Object ppuIdcardFrontal) {
				this.ppuIdcardFrontal = ppuIdcardFrontal;
			}

			public void setPpuIdcardReverse(Object ppuIdcardReverse) {
				this.ppuIdcardReverse = ppuIdcardReverse;
			}

			public void setPpuIsAllow(String ppuIsAllow) {
				this.ppuIsAllow = ppuIsAllow;
			}

			public void setPpuIsAudit(String ppuIsAudit) {
				this.ppuIsAudit = ppuIsAudit;
			}

			public void setPpuIsPhotographer(String ppuIsPhotographer) {
				this.ppuIsPhotographer = ppuIsPhotographer;
			}

			public void setPpuLabel(Object ppuLabel) {
				this.ppuLabel = ppuLabel;
			}

			public void setPpuLoginType(String ppuLoginType) {
				this.ppuLoginType = ppuLoginType;
			}

			public void setPpuMonthNum(Object ppuMonthNum) {
				this.ppuMonthNum = ppuMonthNum;
			}

			public void setPpuMygalleryName(Object ppuMygalleryName) {
				this.ppuMygalleryName = ppuMygalleryName;
			}

			public void setPpuName(String ppuName) {
				this.ppuName = ppuName;
			}

			public void setPpuNational(Object ppuNational) {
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

			public void setPpuProfession(Object ppuProfession) {
				this.ppuProfession = ppuProfession;
			}

			public void setPpuProvince(String ppuProvince) {
				this.ppuProvince = ppuProvince;
			}

			public void setPpuQqNumber(Object ppuQqNumber) {
				this.ppuQqNumber = ppuQqNumber;
			}

			public void setPpuQrCode(Object ppuQrCode) {
				this.ppuQrCode = ppuQrCode;
			}

			public void setPpuRegtime(String ppuRegtime) {
				this.ppuRegtime = ppuRegtime;
			}

			/**
			 * Takes a primitive double, so NaN and infinities are accepted as well as ordinary
			 * numbers.
			 */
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

			public void setPpuWeixinNumber(Object ppuWeixinNumber) {
				this.ppuWeixinNumber = ppuWeixinNumber;
			}

			public void setPpuWhichBank(Object ppuWhichBank) {
				this.ppuWhichBank = ppuWhichBank;
			}

			public void setPpuWithdrawalAmount(int ppuWithdrawalAmount) {
				this.ppuWithdrawalAmount = ppuWithdrawalAmount;
			}

			public void setPpuWorkUnits(Object ppuWorkUnits) {
				this.ppuWorkUnits = ppuWorkUnits;
			}

			/**
			 * Stores the list reference; the getter returns the same object.
			 */
			public void setPhPhotoList(List<?> phPhotoList) {
				this.phPhotoList = phPhotoList;
			}

			/**
			 * The getters below return fields unchanged; none of them derives or formats a value.
			 */
			public Object getPhActivitiesInvolvedUsers() {
				return phActivitiesInvolvedUsers;
			}

			public Object getPhMealsType() {
				return phMealsType;
			}

			public Object getPhUrl() {
				return phUrl;
			}

			public Object getPpuAccountBalance() {
				return ppuAccountBalance;
			}

			public String getPpuAddress() {
				return ppuAddress;
			}

			public Object getPpuAge() {
				return ppuAge;
			}

			public String getPpuAlias() {
				return ppuAlias;
			}

			public String getPpuAuditDesc() {
				return ppuAuditDesc;
			}

			public Object getPpuBackground() {
				return ppuBackground;
			}

			public Object getPpuBankAccount() {
				return ppuBankAccount;
			}

			public String getPpuBeginTime() {
				return ppuBeginTime;
			}

			public Object getPpuBirthday() {
				return ppuBirthday;
			}

			public String getPpuCity() {
				return ppuCity;
			}

			public Object getPpuCollSum() {
				return ppuCollSum;
			}

			public String getPpuConstellation() {
				return ppuConstellation;
			}

			public Object getPpuCreatorId() {
				return ppuCreatorId;
			}

			public Object getPpuCreatorName() {
				return ppuCreatorName;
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

			public Object getPpuFollowSum() {
				return ppuFollowSum;
			}

			public String getPpuHeadPhoto() {
				return ppuHeadPhoto;
			}

			public Object getPpuHeaderImg() {
				return ppuHeaderImg;
			}

			public String getPpuId() {
				return ppuId;
			}

			public String getPpuIdCard() {
				return ppuIdCard;
			}

			public Object getPpuIdcardFrontal() {
				return ppuIdcardFrontal;
			}

			public Object getPpuIdcardReverse() {
				return ppuIdcardReverse;
			}

			public String getPpuIsAllow() {
				return ppuIsAllow;
			}

			public String getPpuIsAudit() {
				return ppuIsAudit;
			}

			public String getPpuIsPhotographer() {
				return ppuIsPhotographer;
			}

			public Object getPpuLabel() {
				return ppuLabel;
			}

			public String getPpuLoginType() {
				return ppuLoginType;
			}

			public Object getPpuMonthNum() {
				return ppuMonthNum;
			}

			public Object getPpuMygalleryName() {
				return ppuMygalleryName;
			}

			public String getPpuName() {
				return ppuName;
			}

			public Object getPpuNational() {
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

			public Object getPpuProfession() {
				return ppuProfession;
			}

			public String getPpuProvince() {
				return ppuProvince;
			}

			public Object getPpuQqNumber() {
				return ppuQqNumber;
			}

			public Object getPpuQrCode() {
				return ppuQrCode;
			}

			public String getPpuRegtime() {
				return ppuRegtime;
			}

			/**
			 * Returns 0.0 when the setter was never called, the same as a stored zero.
			 */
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

			public Object getPpuWeixinNumber() {
				return ppuWeixinNumber;
			}

			public Object getPpuWhichBank() {
				return ppuWhichBank;
			}

			/**
			 * Returns 0 when never set.
			 */
			public int getPpuWithdrawalAmount() {
				return ppuWithdrawalAmount;
			}

			public Object getPpuWorkUnits() {
				return ppuWorkUnits;
			}

			/**
			 * Returns the stored List<?>, which may be null. Reading an element gives an Object,
			 * so a caller must check its type before casting.
			 */
			public List<?> getPhPhotoList() {
				return phPhotoList;
			}

		}
	}
}
