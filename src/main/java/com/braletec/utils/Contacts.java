/*
 * Holds the app-wide constants: preference file names and keys, intent extra keys, request codes,
 * broadcast action strings, Chinese status and price-type labels, storage paths, and getOptions,
 * which builds the sliding menu entries. Many fields are public static but not final, so any code
 * can reassign them at runtime. Several distinct names share one value, so a receiver comparing
 * strings cannot tell those apart.
 */
package com.braletec.utils;

import android.os.Environment;

import com.braletec.R;
import com.braletec.bean.SlidingMenuOption;

import java.util.ArrayList;
import java.util.List;

public class Contacts {
	
	/**
	 * Five banner titles, one per page of a pager, in display order.
	 */
	public static  String[] ViewPagerTitle = { "中国第一摄影社群", "摄影创造价值", "中国首个与联通运营商共同打造的图片大数据", "中国联通沃摄卡", "中国最大的摄影照片交易市场" };
    
    /**
     * Tab indices 0 to 3; ADDIMAGE_TO and ACTIVITY_UPLOAD reuse the values 1 and 0 in other
     * contexts.
     */
    public static int HOTIMAGE = 0;
    public static int FOUNDIMAGE = 1;
    public static int WOSHE = 2;
    public static int SELFINFO = 3;
    
    
    
    /**
     * Key and cache names for the sort choice of the home and found pages.
     */
    public static String SORT_KEY = "sort";
    public static String CACHE_HOMEPAGE_SORT = "homepage_sort";
    public static String CACHE_FOUNE_SORT = "foundpage_sort";
    
    /**
     * PREF_NAME_ALIAS_ is the preference file and PREF_NAME_ALIAS the key inside it where Alias
     * saves the alias after a successful push call.
     */
    public static String PREF_NAME = "creativelocker";
    public static String PREF_NAME_LOGIN = "login";
    public static String PREF_NAME_ALIAS_ = "set_alias";
    public static String PREF_NAME_ALIAS = "alias";
    public static String PREF_KEY = "isonce";
    public static String TAG = "TAG";
    
    
    /**
     * Names of intent extras or request parameters; the values are the keys sent, not data.
     */
    public static String JIAOYI_TYPE = "jingJiaTypeId";
    
    public static String ACTIVITY_ID = "paId";
    public static String ACTIVITY_TYPE = "activity_type";
    
    public static String SHOP_CART_DATA_SIZE = "data_size";
    
    public static String TYPE_ID = "typeId";
    public static String TYPE_NAME = "typeName";
    
    /**
     * Keys under which user id, photo, name and info are passed or stored.
     */
    public static String USER_ID = "ppuId";
    public static String USER_PHOTO = "userImg";
    public static String USER_NAME = "userName";
    public static String USER_INFO = "userInfo";
    
    public static String isLogin = "isLogin";
    
    public static String LOCAL_IMAGE_URL = "image_url";
    
    public static String isRefresh = "isRefresh";
    
    public static String ACTION_DETAIL = "act_detail";
	/**
	 * Status labels in Chinese meaning finished, passed and not edited, compared as plain text.
	 */
	public static final String FINESHED ="已结束" ;
    public static final String RUNNING ="已通过" ;
    public static final String WEIBIANJI ="未编辑";
    public static final String IS_SHOW ="isShow" ;
    public static final String EDIT_STATE ="edit_state" ;
    /**
     * Keys and actions for upload, edit state and the library and search screens;
     * MANAGERIMAGE_SEARCH shares "image_manager" with MANAGER_IAMGE.
     */
    public static final String UPLOAD_FINISH_BROCAST ="upload_finish" ;
    public static final String CAMERA_IMAGE ="camera_image";
    public static final String LOCAL_IMAGE ="local_image";
    public static final String ALL_LIBRARY ="all_library";
    public static final String MYLIBRARY_SEARCH ="my_library";
    public static final String HOMEIMAGE_SEARCH ="home_search";
    public static final String MANAGERIMAGE_SEARCH ="image_manager";
    public static final String WUCHANG_SEARCH ="wuchang_library";
    public static final String PINGJIA_SEARCH ="pingjia_library";
    public static final String TEJIA_SEARCH ="tejia_library";
    public static final String CANCEL_EDIT_STATE ="unedit_state";
    public static String IS_EDIT_ACTION = "isEditAction";
    public static final String CHECK_FINISH ="finish" ;
    public static final String SHAITU_SHUAXIN ="shaitu_refresh" ;
    
	/**
	 * 本地SD卡路径
	 */
	public static final String sdPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * 本地存放图库的图片的地址
	 */
	public static final String SavePicPath = "/QuLai/Pic/";
	/**
	 * 本地存放混剪图库的图片的地址
	 */
	public static final String tempMixPicPath = sdPath + "/QuLai/Pic/";
	
	/**
	 * Request code 30 for taking a photo for the mix; it must differ from the other request codes
	 * a screen handles.
	 */
	public static final int TAKE_PHOTO_MIX = 30;
	public static final String LIBRARY_ENTRY ="entry" ;
	/**
	 * 展示
	 */
	public static final String ZHANSHI = "展示";
	/**
	 * 平价
	 */
	public static final String PINGJIA = "平价";
	/**
	 * 竞价
	 */
	public static final String JINGJIA = "竞价";
	/**
	 * 折扣
	 */
	public static final String TEJIA = "特价";
	/**
	 * 无偿
	 */
	public static final String WUCHANG = "无偿";
	/**
	 * 驳回
	 */
	public static final String TURN = "驳回";
	/**
	 * 审核中
	 */
	public static final String AUDITING ="审核中";

	/**
	 * 本地存放头像的地址
	 */
	public static final String tempUserIconPath = sdPath + "/QuLai/Pic/";

	/**
	 * Extra key naming the search type.
	 */
	public static final String SEARCH_TYPE ="search_typt" ;

	/**
	 * CREATE_LIBRARY and CREATELIBRARY_SEARCH both hold "create_library".
	 */
	public static final String CREATE_LIBRARY ="create_library" ;

	public static final String CREATELIBRARY_SEARCH ="create_library" ;

	public static final String TYPEID ="type_id" ;

	/**
	 * Request code 110 for choosing a user icon.
	 */
	public static final int USER_ICON_REQUEST_CODE = 110;


    public static final String JINGJIA_SUCCESS ="jingjia_success" ;

	public static final String APPLY_ACTION ="apply_action" ;
	
	/***发表随图***/
	public static final String CREATE_SHAITU ="create_shaitu" ;
	/***从相册选图***/
	public static final int SELECT_PHOTO = 20;

	
	/**
	 * Extra key telling an editor how to add content; ADDIMAGE_TO and ESSAY_TO_MIX are its int
	 * values.
	 */
	public static final String ADD_TYPE = "add_type";
	/***将混剪图片添加到编辑想编辑的位置***/
	public static final int ADDIMAGE_TO = 1;

	/***将混剪文章添加到编辑***/
	public static final int ESSAY_TO_MIX = 140;


	/**
	 * Extra keys for the request type and the find type.
	 */
	public static final String REQUEST_TYPE ="requestType" ;

	public static final String FIND_TYPE ="findType" ;
	
	public static final String JINGJIA_BAOMING_SUCCESS ="jingjia_baoming-success" ;

	
	/**
	 * Builds a new list on each call with two entries in order: create a personal library, then
	 * buy cloud storage, each with its drawable.
	 */
	public static List<SlidingMenuOption> getOptions() {
		List<SlidingMenuOption> menuOptionList = new ArrayList<SlidingMenuOption>();

		SlidingMenuOption menuOption1 = new SlidingMenuOption(
				R.drawable.sliding_attach, "创建个人图库");
		menuOptionList.add(menuOption1);
		SlidingMenuOption menuOption2 = new SlidingMenuOption(
				R.drawable.sliding_vip, "购买摄库云盘");
		menuOptionList.add(menuOption2);
		return menuOptionList;
	}
	
	public static final String UPLOAD_IMAGE ="image_upload" ;
	
	/**
	 * Same value as MANAGERIMAGE_SEARCH.
	 */
	public static final String MANAGER_IAMGE ="image_manager" ;

	/**
	 * Broadcast actions prefixed with the app package; sender and receiver must use the same
	 * constant.
	 */
	public static String PAID_SUCCESS ="com.braletec.paid.success" ;

	public static String UPDATA_SHOP_CART_DATA_SIZE ="com.braletec.updata.data" ;

	public static String UPDATA_ORDER_SUCCESS ="com.braletec.updata.order.success" ;


	/**
	 * Request code 0.
	 */
	public static final int ACTIVITY_UPLOAD = 0;

	
	/**
	 * Broadcasts for login, like, logout and profile changes.
	 */
	public static String LOGIN_BROCAST ="com.braletec.activity.login" ;

	public static String DOLIKE_BROCAST ="com.braletec.activity.like" ;
	
	public static String LOGOUT_BROCAST ="com.braletec.activity.logout" ;
	
	public static String UPDATE_PERSONAL_INFO_BROCAST ="com.braletec.update.personal" ;
	
	/**
	 * Broadcasts asking screens to refresh the sort, handle back, or confirm an image choice.
	 */
	public static String HOMEPAGE_SORT_REFRESH_BROCAST ="com.braletec.refresh" ;
	
	public static String LOGOUT_BROCAST_OTHER ="com.braletec.activity.logout.other" ;
	
	public static String PRESS_BACK_BROCAST ="com.braletec.back" ;

	public static String IMAGE_CHOICE_BROCAST ="com.braletec.choice" ;

	/**
	 * Refresh broadcasts for trades, bids and posted pictures.
	 */
	public static String JIAOYI_REFRESH ="com.braletec.jiaoyi.refresh" ;

	public static String JINGJIA_REFRESH ="com.braletec.jingjia.refresh" ;

	public static String SHAITU_EDIT_REFRESH ="com.braletec.sedit.refresh" ;

	public static String SHAITU_DELETE_REFRESH ="com.braletec.sdelete.refresh" ;

	public static String SHAITU_CREATE_REFRESH ="com.braletec.create.refresh" ;

	public static String SHICHANG_ALTER_REFRESH ="com.braletec.shichangalter.refresh" ;
	
	public static String UPDATA_SHOP_CART_IS_SHOW ="com.braletec.updata.isshow" ;

	public static String UPDATA_SHOP_CART_DATA_CHANGE ="com.braletec.updata.datachange" ;

	/**
	 * Broadcasts for sign-up login, cancelled edits, activity changes and product upload.
	 */
	public static String LOGIN_ACTIVITY_BAOMING ="com.braletec.activity.activitybaoming" ;

	public static String CANCEL_EDIT ="com.braletec.cancek.edit" ;

	public static String ACTIVITY_ALTER_REFRESH ="com.braletec.acAlter.refresh" ;

	public static String REFRESH_UPLOAD_PRODUCT_BAOMING ="com.braletec.upload.production" ;

	public static String EDIT_ACTION_SUCCESS ="com.braletec.editact_success" ;
	
	/**
	 * Key of loaded app data.
	 */
	public static String BRALETEC_LOADDATA ="braletec_data";

	// ---- read by the screens of the newer version (shared-utils) ----
	/** 登录用户 (LoginInfoDetail as JSON): the preference file and the key inside it */
	public static final String PREF_LOGIN = "login_detail";
	/** session cookie: the preference file, and the keys of the cookie id and name */
	public static final String COOKIE_SAVE = "cookie_save";
	/**
	 * Keys inside COOKIE_SAVE.
	 */
	public static final String COOKIE_ID = "cookie_id";
	public static final String COOKIE_NAME = "cookie_name";
	/** marks that the push alias was set after sign-in (kept in COOKIE_SAVE) */
	public static final String JPUSH = "jpush";
	/** the chosen area: the preference file and its keys */
	public static final String PREF_LOCATION = "location";
	/**
	 * Keys inside PREF_LOCATION for the area id, full name and short name.
	 */
	public static final String LOCATION_ID = "location_id";
	public static final String LOCATION_NAME = "location_name";
	public static final String LOCATION_EASY_NAME = "location_easy_name";
	/** extras and arguments */
	public static final String FRAGMENT_TYPE = "fragment_type";
	/**
	 * Extra flags for group and shopping screens.
	 */
	public static final String Is_Grops = "is_grops";
	public static final String Is_Shopping = "is_shopping";
	/** request code of the picture walls that pick up to a number of photos */
	public static final int REQUEST_LIMIT_MAX_PHOTO_COUNT = 7101;
	/** broadcast: the shopping cart is to be shown again */
	public static final String SHOW_SHOP_CAR_AGAIN_CHANGE = "com.braletec.shopcart.showagain";
}
