package com.braletec.http;

import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braletec.app.BraletecApp;
import com.braletec.utils.TLog;

import java.io.File;
import java.util.Set;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;
import org.xutils.x;

public class XUtilsParams {
	public static final String HOST = HostConfig.HOST; // HOST

	public static XUtilsParams xUtilsParams = null;
	public static String TAG = "android";
	public String flag;

	public static XUtilsParams getInstance() {
		if (xUtilsParams == null) {
			xUtilsParams = new XUtilsParams();
		}
		return xUtilsParams;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppDetailImage.action?", builder = DefaultParamsBuilder.class)
	public class DetailParams extends RequestParams {

		public String imgID;
	}

	public Cancelable getDetail(String imgID,
			CacheCallback<String> callback) {
		DetailParams params = new DetailParams();
		params.imgID = imgID;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppDetailGroupImage.action?", builder = DefaultParamsBuilder.class)
	public class DetailImageListParams extends RequestParams {

		public String imgID;
		public int pc;
		public int ps;
	}

	public Cancelable getDetailImageList(int currentPage, int pageRows, String imgID,
			CacheCallback<String> callback) {
		DetailImageListParams params = new DetailImageListParams();
		params.imgID = imgID;
		params.pc = currentPage;
		params.ps = pageRows;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppCommentInfo.action?", builder = DefaultParamsBuilder.class)
	public class CommentShortList extends RequestParams {

		public String MID;
		public int pc;
		public int ps;
	}
	
	public Cancelable getDetailComment(String imgID,
			CacheCallback<String> callback) {
		CommentShortList params = new CommentShortList();
		params.MID = imgID;
		params.pc = 0;
		params.ps = 6;

		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	//获取评论列表
	public Cancelable getCommentList(String imgID,String mid,int currentPage, int pageSize,
			CacheCallback<String> callback) {
		CommentShortList params = new CommentShortList();
		params.MID = imgID;
		params.pc = currentPage;
		params.ps = pageSize;

		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppLoveCollectCommentStatus.action", builder = DefaultParamsBuilder.class)
	public class CheckImageStateParam extends RequestParams {

		public String MID;
		public String UIDCur;

	}

	/**
	 * 获取当前图片状态
	 * 
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	public Cancelable checkImageState(String iD, String uID,
			CacheCallback<String> callback) {
		CheckImageStateParam param = new CheckImageStateParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().post(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/saveAppImageComment.action", builder = DefaultParamsBuilder.class)
	public class CommitCommentParam extends RequestParams {

		public String MID;
		public String UIDCur;
		public String commentDESC;

	}

	/**
	 * 提交评论
	 * 
	 * @param iD
	 * @param uID
	 * @param content
	 * @param callback
	 * @return
	 */
	public Cancelable commitComment(String iD, String uID, String content,
			CacheCallback<String> callback) {
		CommitCommentParam param = new CommitCommentParam();
		param.commentDESC = content;
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().post(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/saveAppImageLove.action", builder = DefaultParamsBuilder.class)
	public class CommitLoveParam extends RequestParams {

		public String MID;
		public String UIDCur;

	}

	/**
	 * 图片点赞
	 * 
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	public Cancelable commitLove(String iD, String uID,
			CacheCallback<String> callback) {
		CommitLoveParam param = new CommitLoveParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/deleteAppImageLove.action", builder = DefaultParamsBuilder.class)
	public class CancelLoveParam extends RequestParams {

		public String MID;
		public String UIDCur;

	}

	/**
	 * 取消图片点赞
	 * 
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	public Cancelable cancelLove(String iD, String uID,
			CacheCallback<String> callback) {
		CancelLoveParam param = new CancelLoveParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/saveAppImageLove.action", builder = DefaultParamsBuilder.class)
	public class CommitEventLoveParam extends RequestParams {

		public String MID;
		public String UIDCur;
		public String isEvent;

	}
	
	/**
	 * 活动点赞
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	
	public Cancelable commitEventLove(String iD, String uID, String isEve,
			CacheCallback<String> callback) {
		CommitEventLoveParam param = new CommitEventLoveParam();
		param.MID = iD;
		param.UIDCur = uID;
		param.isEvent = isEve;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/deleteAppImageLove.action", builder = DefaultParamsBuilder.class)
	public class CancelEventLoveParam extends RequestParams {

		public String MID;
		public String UIDCur;
		public String isEvent;
	}
	
	/**
	 * 取消活动图片点赞
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	
	public Cancelable cancelEventLove(String iD, String uID, String isEne,
			CacheCallback<String> callback) {
		CancelEventLoveParam param = new CancelEventLoveParam();
		param.MID = iD;
		param.UIDCur = uID;
		param.isEvent = isEne;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}

	@HttpRequest(host = HOST, path = "appImg/saveAppImageCollect.action", builder = DefaultParamsBuilder.class)
	public class CommitCollectParam extends RequestParams {

		public String MID;
		public String UIDCur;

	}

	/**
	 * 收藏
	 * 
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	public Cancelable commitCollect(String iD, String uID,
			CacheCallback<String> callback) {
		CommitCollectParam param = new CommitCollectParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}

	@HttpRequest(host = HOST, path = "appImg/deleteAppImageCollect.action", builder = DefaultParamsBuilder.class)
	public class CancelCollectParam extends RequestParams {

		public String MID;
		public String UIDCur;

	}

	/**
	 * 取消收藏
	 * 
	 * @param iD
	 * @param uID
	 * @param callback
	 * @return
	 */
	public Cancelable cancelCollect(String iD, String uID,
			CacheCallback<String> callback) {
		CancelCollectParam param = new CancelCollectParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/PhoneUserLogin.action", builder = DefaultParamsBuilder.class)
	public class LoginParams extends RequestParams {
		public String ppuPhone;
		public String ppuPassword;
		public String ppuLoginType;
		public String ppuAlias;
	}

	/**
	 * 登录
	 * 
	 * 先设置推送别名, 回调后再发起登录请求, 返回值始终为 null
	 * 
	 * @param uPhone
	 * @param uPsw
	 * @param callback
	 * @return
	 */
	public Cancelable userLogin(String uPhone, String uPsw,
			final CacheCallback<String> callback) {
		Log.i("login", "userLogin:   comme on我来啦 ");
		Cancelable cancel = null;

		final LoginParams params = new LoginParams();
		params.ppuPhone = uPhone;
		params.ppuPassword = uPsw;
		params.ppuLoginType = "android";
		params.ppuAlias = getDates();
		
		JPushInterface.setAliasAndTags(BraletecApp.newInstance().getApplicationContext(), params.ppuAlias, null, new TagAliasCallback() {
			
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			
				if(code == 0){
					x.http().post(params, callback);
				}else {
					x.http().post(params, callback);
					TLog.log("code = ="+code);
					Toast.makeText(BraletecApp.context(), "绑定alipay失败,请重试...", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		return cancel;
	}
	
	private String getDates() {
		return "98536548963" + System.currentTimeMillis();
	}

	@HttpRequest(host = HOST, path = "phoneuser/RegisterPhoneUser.action", builder = DefaultParamsBuilder.class)
	public class RegistParams extends RequestParams {
		public String ppuPhone;
		public String ppuPassword;
		public String ppuLoginType;
		public String ppuAlias;
		public String verifyVCode;
	}

	/**
	 * 注册
	 * 
	 * @param uPhone
	 * @param uPsw
	 * @param verifyVCode
	 * @param callback
	 * @return
	 */
	public Cancelable userRegist(String uPhone, String uPsw, String verifyVCode,
			final CacheCallback<String> callback) {
		Log.i("login", "userLogin:   comme on我来啦 ");

		RegistParams params = new RegistParams();
		params.ppuPhone = uPhone;
		params.ppuPassword = uPsw;
		params.ppuLoginType = "android";
		params.ppuAlias = getDates();
		params.verifyVCode = verifyVCode;

		Cancelable cancel = x.http().post(params, callback);

		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/PhoneUserlogout.action", builder = DefaultParamsBuilder.class)
	public class LogoutParams extends RequestParams {
		public String ppuId;
	}

	/**
	 * 登出
	 * 
	 * @param ppuId
	 * @param callback
	 * @return
	 */
	public Cancelable userLogout(String ppuId, final CacheCallback<String> callback) {
		Log.i("login", "userLogin:   comme on我来啦 ");

		LogoutParams params = new LogoutParams();
		params.ppuId = ppuId;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appAdvList.action?", builder = DefaultParamsBuilder.class)
	public class HomepageADInfo extends RequestParams {
		public int advtype;
	}

	/**
	 * 首页广告获取
	 * @param callback
	 * @param advtype
	 * @return
	 */
	public Cancelable HomepageADInfo( CacheCallback<String> callback, int advtype) {
		Log.i("login", "userLogin:   comme on我来啦 ");
		HomepageADInfo params = new HomepageADInfo();
		params.advtype = advtype;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageTypeManage/findImageTypeListForAPP.action?", builder = DefaultParamsBuilder.class)
	public class HomepageSortImg extends RequestParams {
		public int page;
		public int pageRows;
	}

	/**
	 * 首页图片分类
	 * @param callback
	 * @param page
	 * @param pageRow
	 * @return
	 */
	public Cancelable HomepageImgSort(CacheCallback<String> callback,int page,int pageRow) {
		Log.i("login", "userLogin:   comme on我来啦 ");
		HomepageSortImg params = new HomepageSortImg();
		params.page = page;
		params.pageRows = pageRow;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findImagesByType.action?", builder = DefaultParamsBuilder.class)
	public class ImageLists extends RequestParams {
		int page;
		int pageRows;
		String queryType;
		int typeId;
	}
	

	/**
	 * 首页列表
	 * 
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param queryType
	 * @param typeId
	 * @return
	 */
	public Cancelable ImageListsReq(CacheCallback<String> callback,int page,int pageRows,String queryType,int typeId) {
		ImageLists params = new ImageLists();
		params.page = page;
		params.pageRows = pageRows;
		params.queryType = queryType;
		params.typeId = typeId;		
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/selectImageBraleTecForAPP.action?", builder = DefaultParamsBuilder.class)
	public class PhotographyLibrary extends RequestParams {
		int page;
		int pageRows;
		String braletecType;
		String userId;
		String searchWord;
	}
	

	/**
	 * 图库显示
	 * 
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param braletecType
	 * @param userId
	 * @param searchWord     搜索关键字
	 * @return
	 */
	public Cancelable PhotographyLibraryReq(CacheCallback<String> callback,int page,int pageRows,String braletecType,
			String userId,String searchWord) {
		PhotographyLibrary params = new PhotographyLibrary();
		params.page = page;
		params.pageRows = pageRows;
		params.braletecType = braletecType;
		params.userId = userId;
		params.searchWord = searchWord;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppCollectListImage.action", builder = DefaultParamsBuilder.class)
	public class MyCollection extends RequestParams {

		public String UIDCur;
		public String ps;
		public String pc;

	}
	
	/**
	 * 我的收藏
	 * @param callback
	 * @param UIDCur
	 * @param ps
	 * @param pc
	 * @return
	 */
	public Cancelable MyCollectionReq(CacheCallback<String> callback, String UIDCur,String ps, String pc) {
		MyCollection params = new MyCollection();
		params.UIDCur = UIDCur;
		params.ps = ps;
		params.pc = pc;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "follow/selectPhoneUserFollow.action", builder = DefaultParamsBuilder.class)
	public class MyAttention extends RequestParams {
		public String pufFollowerId;
		public int page;
		public int pageSize;
	}
	
	/**
	 * 我的关注列表...
	 * @param callback
	 * @param pufFollowerId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public Cancelable MyAttentionReq(CacheCallback<String> callback, String pufFollowerId,int page, int pageSize ) {
		MyAttention params = new MyAttention();
		params.pufFollowerId = pufFollowerId;
		params.page = page;
		params.pageSize = pageSize;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "follow/followPhoneUser.action", builder = DefaultParamsBuilder.class)
	public class AddAttention extends RequestParams {
		public String pufFollowerId;
		public String pufFollowerLogo;
		public String pufFollowerName;
		
		public String pufFollowingId;
		public String pufFollowingLogo;
		public String pufFollowingName;
	}
	
	/**
	 * 添加关注...
	 * @param callback
	 * @param pufFollowerId      我的id
	 * @param pufFollowerLogo    我的logo
	 * @param pufFollowerName    我的名字
	 * @param pufFollowingId     被关注人id
	 * @param pufFollowingLogo   被关注人logo
	 * @param pufFollowingName   被关注人名字
	 * @return
	 */
	public Cancelable AddAttentionReq(CacheCallback<String> callback, String pufFollowerId,String pufFollowerLogo, String pufFollowerName,
			String pufFollowingId,String pufFollowingLogo, String pufFollowingName) {
		AddAttention params = new AddAttention();
		params.pufFollowerId = pufFollowerId;
		params.pufFollowerLogo = pufFollowerLogo;
		params.pufFollowerName = pufFollowerName;		
		params.pufFollowingId = pufFollowingId;
		params.pufFollowingLogo = pufFollowingLogo;
		params.pufFollowingName = pufFollowingName;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "follow/cancelFollowPhoneUser.action", builder = DefaultParamsBuilder.class)
	public class CancelAttention extends RequestParams {
		public String pufId;
	}
	
	
	/**
	 * 取消关注...
	 * @param callback
	 * @param pufId
	 * @return
	 */
	public Cancelable CancelAttentionReq(CacheCallback<String> callback, String pufId) {
		CancelAttention params = new CancelAttention();
		params.pufId = pufId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "follow/cancelFollow.action", builder = DefaultParamsBuilder.class)
	public class CancelAttention2 extends RequestParams {
		public String pufFollowerId;
		public String pufFollowingId;
	}
		
	/**
	 * 取消关注...
	 * @param callback
	 * @param pufFollowerId
	 * @param pufFollowingId
	 * @return
	 */
	public Cancelable CancelAttentionReq2(CacheCallback<String> callback, String pufFollowerId,String pufFollowingId) {
		CancelAttention2 params = new CancelAttention2();
		params.pufFollowerId = pufFollowerId;
		params.pufFollowingId = pufFollowingId;
			
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "follow/vilidateFollowPhoneUser.action", builder = DefaultParamsBuilder.class)
	public class IsAttention extends RequestParams {
		public String pufFollowerId;
		public String pufFollowingId;
	}
 
	/**
	 * 当前用户是否被关注.
	 * @param callback
	 * @param pufFollowerId
	 * @param pufFollowingId
	 * @return
	 */
	public Cancelable IsAttentionReq(CacheCallback<String> callback, String pufFollowerId,String pufFollowingId) {
		IsAttention params = new IsAttention();
		params.pufFollowerId = pufFollowerId;
		params.pufFollowingId = pufFollowingId;
	 
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/getIphoneCode.action", builder = DefaultParamsBuilder.class)
	public class GetIdentifyingCode extends RequestParams {
		public String ppuPhone;  
	}
	
	/**
	 * 获取验证码
	 * @param callback
	 * @param ppuPhone 手机号码
	 * @return
	 */
	public Cancelable GetIdentifyingCodeReq(CacheCallback<String> callback, String ppuPhone) {
		GetIdentifyingCode params = new GetIdentifyingCode();
		params.ppuPhone = ppuPhone;
	 
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/updatePhoneUserPwd.action", builder = DefaultParamsBuilder.class)
	public class UpdatePsw extends RequestParams {
		public String ppuId;  
		public String ppuPassword;  
		public String oldPpuPassword;
		public String ppuPhone;
	}
	
	/**
	 * 修改密码
	 * @param callback
	 * @param ppuId          myId
	 * @param ppuPassword    新密码
	 * @param oldPpuPassword 旧密码
	 * @param ppuPhone       手机号码
	 * @return
	 */
	public Cancelable UpdatePswReq(CacheCallback<String> callback, String ppuId,String ppuPassword,String oldPpuPassword,String ppuPhone) {
		UpdatePsw params = new UpdatePsw();
		params.ppuId = ppuId;
		params.ppuPassword = ppuPassword;
		params.oldPpuPassword = oldPpuPassword;
		params.ppuPhone = ppuPhone;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/updateUserForgetPwd.action", builder = DefaultParamsBuilder.class)
	public class ForgetPsw extends RequestParams {
		public String ppuPhone;  
		public String ppuPassword;  
		public String phoneCode;
	}
	
	/**
	 * 忘记密码
	 * @param callback
	 * @param ppuPhone      手机号码
	 * @param ppuPassword   密码
	 * @param  phoneCode     验证码
	 * @return
	 */
	public Cancelable ForgetPswReq(CacheCallback<String> callback, String ppuPhone,String ppuPassword,String phoneCode) {
		ForgetPsw params = new ForgetPsw();
		params.ppuPhone = ppuPhone;
		params.ppuPassword = ppuPassword;
		params.phoneCode = phoneCode;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/updatePhoneUser.action", builder = DefaultParamsBuilder.class)
	public class UpdateSelfInfo extends RequestParams {
		public String ppuId; 
		public String ppuHeadPhoto; 
		public String ppuNickname;
		public String ppuSign; 
		public String ppuPhone; 
		public String ppuSex; 
		public String ppuAddress; 
		public String ppuConstellation;
	}
	
	/**
	 * 基本信息...
	 * @param callback
	 * @param ppuId
	 * @param ppuHeadPhoto
	 * @param ppuNickname
	 * @param ppuSign
	 * @param ppuPhone
	 * @param ppuSex
	 * @param ppuAddress
	 * @param ppuConstellation
	 * @return
	 */
	public Cancelable UpdateSelfInfoReq(CacheCallback<String> callback, String ppuId,
			String ppuHeadPhoto,String ppuNickname,String ppuSign,String ppuPhone,String ppuSex,String ppuAddress,String ppuConstellation) {
		UpdateSelfInfo params = new UpdateSelfInfo();
		params.ppuId = ppuId;
		params.ppuHeadPhoto = ppuHeadPhoto;
		params.ppuNickname = ppuNickname;
		params.ppuSign = ppuSign;
		params.ppuPhone = ppuPhone;
		params.ppuSex = ppuSex;
		params.ppuAddress = ppuAddress;
		params.ppuConstellation = ppuConstellation;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	@HttpRequest(host = HOST, path = "fb/addAppFeedBackInfo.action", builder = DefaultParamsBuilder.class)
	public class Suggest extends RequestParams {
		public String desc; 
		public String UIDCur; 	
	}
	
	/**
	 * 意见反馈
	 * @param callback
	 * @param desc  描述内容
	 * @param UIDCur 当前用户的id
	 * @return
	 */
	public Cancelable SuggestReq(CacheCallback<String> callback, String desc,String UIDCur) {
		Suggest params = new Suggest();
		params.desc = desc;
		params.UIDCur = UIDCur;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findAppSearchImage.action", builder = DefaultParamsBuilder.class)
	public class Search extends RequestParams {
		public String imgV; 
		public int ps; 	
		public int pc; 	
	}
	
	/**
	 * 搜索...
	 * @param callback
	 * @param imgV  搜索关键字
	 * @param ps
	 * @param pc
	 * @return
	 */
	public Cancelable SearchReq(CacheCallback<String> callback, String imgV,int ps,int pc) {
		Search params = new Search();
		params.imgV = imgV;
		params.ps = ps;
		params.pc = pc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/uploadCoverImgForAPP.action", builder = DefaultParamsBuilder.class)
	public class UploadCoverImg extends RequestParams {
		public File coverImage;
		public String userId;
		public String phIsPics;
		public String phTitle;
		public String phDesc;
		public String phIsOpen;
		public String imageTypeId;
		public String isUpdate;
		public String ph_id;
		public String deleteImgId;
		public String deleteImgIds;
	}
	
	/**
	 * 上传封面图片
	 * @param callback
	 * @param coverImage 图片
	 * @param userId     当前用户的id
	 * @param phIsPics
	 * @param phTitle    标题
	 * @param phDesc     描述
	 * @param phIsOpen   是否公开
	 * @param imageTypeId
	 * @param isUpdate
	 * @param ph_id
	 * @param deleteImgId
	 * @param deleteImgIds
	 * @return
	 */
	public Cancelable UploadCoverImgReq(CacheCallback<String> callback, File coverImage, String userId,String phIsPics,
			String phTitle,String phDesc,String phIsOpen,String imageTypeId,
			String isUpdate,String ph_id,String deleteImgId,String deleteImgIds) {
		UploadCoverImg params = new UploadCoverImg();
		params.coverImage = coverImage;
		params.userId = userId;
		params.phIsPics = phIsPics;
		params.phTitle = phTitle;
		params.phDesc = phDesc;
		params.phIsOpen = phIsOpen;
		params.imageTypeId = imageTypeId;
		params.isUpdate = isUpdate;
		params.ph_id = ph_id;
		params.deleteImgId = deleteImgId;
		params.deleteImgIds = deleteImgIds;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/uploadImagesForAPP.action", builder = DefaultParamsBuilder.class)
	public class UploadImages extends RequestParams {
		public File imagesFile;   // 图片
		public String userId;    // 当前用户的id
		public String ph_id;     
	}
	
	
	/**
	 * 上传多图 
	 * @param callback
	 * @param imagesFile 图片
	 * @param userId     当前用户的id
	 * @param ph_id
	 * @return
	 */
	public Cancelable UploadImagesReq(CacheCallback<String> callback, File imagesFile, String userId,String ph_id) {
		UploadImages params = new UploadImages();
		params.imagesFile = imagesFile;
		params.userId = userId;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "user/upload_Cover.action", builder = DefaultParamsBuilder.class)
	public class UploadUserImg extends RequestParams {
		public File myfile;   // 图片
 	}
	
	
	/**
	 * 更换用户头像...
	 * @param callback
	 * @param myfile 图片
	 * @return
	 */
	public Cancelable UploadUserImgReq(CacheCallback<String> callback, File myfile) {
		UploadUserImg params = new UploadUserImg();
		params.myfile = myfile;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageTypeManage/findAllImageTypeList.action", builder = DefaultParamsBuilder.class)
	public class GetSort extends RequestParams { 	
	}
	/**
	 * 获取分类
	 * @param callback
	 * @return
	 */
	public Cancelable GetSortReq(CacheCallback<String> callback) {
		GetSort params = new GetSort();
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/imageManage/findImagesByType.action", builder = DefaultParamsBuilder.class)
	public class loadEveryDayGoodPic extends RequestParams {
		public int page;
		public int pageRows;
		public String queryType;
		public String typeId;
	}
	
	/**
	 * 每日好图
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param queryType
	 * @param typeId
	 * @return
	 */
	public Cancelable loadEveryDayGoodPicReq(CacheCallback<String> callback, int page,int pageRows, String queryType,String typeId) {
		loadEveryDayGoodPic params = new loadEveryDayGoodPic();
		params.page = page;
		params.pageRows = pageRows;
		params.queryType = queryType;
		params.typeId = typeId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findZanAndCollByUserId.action?", builder = DefaultParamsBuilder.class)
	public class GetzanColl extends RequestParams {
		public String userId;
	}
	
	/**
	 * 获取点赞收藏...
	 * @param callback
	 * @param userId
	 * @return
	 */
	public Cancelable GetzanCollReq(CacheCallback<String> callback, String userId) {
		GetzanColl params = new GetzanColl();
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/selectImageBraleTecForAPP.action?", builder = DefaultParamsBuilder.class)
	public class PersonalShe extends RequestParams {
		public int page;
		public int pageRows;
		public String braletecType;
		public String userId;
	}
	

	/**
	 * 获取个人的奢作品
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param userId
	 * @return
	 */
	public Cancelable PersonalSheReq(CacheCallback<String> callback, int page,int pageRows,String userId) {
		PersonalShe params = new PersonalShe();
		params.page = page;
		params.pageRows = pageRows;
		params.braletecType = "she";
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/deleteImageForAPP.action", builder = DefaultParamsBuilder.class)
	public class DeleteImgGroup extends RequestParams {
		public String ph_id;
	}
	

	/**
	 * 图片组 删除
	 * 
	 * @param callback
	 * @param ph_id
	 * @return
	 */
	public Cancelable DeleteImgGroupReq(CacheCallback<String> callback, String ph_id) {
		DeleteImgGroup params = new DeleteImgGroup();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/report/addAppReportInfo.action", builder = DefaultParamsBuilder.class)
	public class ReportImage extends RequestParams {
		public String desc;
		public String MID;
	}
	
	/**
	 * 图片举报
	 * @param callback
	 * @param desc
	 * @param MID
	 * @return
	 */
	public Cancelable ReportImageReq(CacheCallback<String> callback, String desc,String MID) {
		ReportImage params = new ReportImage();
		params.desc = desc;
		params.MID = MID;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findActivitiesListByType.action", builder = DefaultParamsBuilder.class)
	public class ActivityShow extends RequestParams {
		public String page;
		public String pageRows;
		public String activityType;
	}
	
	/**
	 * 活动列表
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param activityType
	 * @return
	 */
	public Cancelable ActivityShowReq(CacheCallback<String> callback, String page,String pageRows,String activityType) {
		ActivityShow params = new ActivityShow();
		params.page = page;
		params.pageRows = pageRows;
		params.activityType = activityType;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/withdrawal.action", builder = DefaultParamsBuilder.class)
	public class Withdraw extends RequestParams {
		
		public int page;
		public int pageSize;
		public String ppuId;
	}
	/**
	 * 提现
	 * @param callback
	 * @param page  当前页
	 * @param pageSize  每页条数
	 * @param ppuId   用户的id 
	 * @return
	 */
	public Cancelable WithdrawReq(CacheCallback<String> callback, int page,int pageSize,String ppuId) {
		Withdraw params = new Withdraw();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/doWithdraw.action", builder = DefaultParamsBuilder.class)
	public class WithdrawMoney extends RequestParams {
		public String ppuId;
		public String pwrOrderIds;
	}
	/**
	 * 提现
	 * @param callback
	 * @param pwrOrderIds
	 * @param ppuId   用户的id 
	 * @return 
	 */
	public Cancelable WithdrawMoneyReq(CacheCallback<String> callback, String pwrOrderIds,String ppuId) {
		WithdrawMoney params = new WithdrawMoney();
		params.ppuId = ppuId;
		params.pwrOrderIds = pwrOrderIds;
		Cancelable cancel = x.http().post(params, callback);
		Log.i("Money_URL",params.toString());
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/appImg/deletePhoto.action", builder = DefaultParamsBuilder.class)
	public class DeleteThePicture extends RequestParams {
		public String ph_id;
	}
	/**
	 * 删除照片
	 * @param callback
	 * @param ph_id
	 * @return
	 */
	public Cancelable DeleteThePictureReq(CacheCallback<String> callback, String ph_id) {
		DeleteThePicture params = new DeleteThePicture();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/imageManage/revocationPublished.action", builder = DefaultParamsBuilder.class)
	public class CallBack extends RequestParams {
		public String phid;
	}
	
	/**
	 * 撤回
	 * @param callback
	 * @param phid   图片id
	 * @return
	 */
	public Cancelable CallBackReq(CacheCallback<String> callback, String phid) {
		CallBack params = new CallBack();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/selectOrder.action", builder = DefaultParamsBuilder.class)
	public class OrderManager extends RequestParams {
		
		public int page;
		public int pageSize;
		public String ppuId;
	}
	/**
	 * 订单管理
	 * @param callback
	 * @param page
	 * @param pageSize
	 * @param ppuId
	 * @return
	 */
	public Cancelable OrderManagerReq(CacheCallback<String> callback, int page,int pageSize,String ppuId) {
		OrderManager params = new OrderManager();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/selectOrder.action", builder = DefaultParamsBuilder.class)
	public class MyGoodsKindList extends RequestParams {
		public String ppuId;
		public String pskpType;
		public String pskpSellForm;		
		public int page;
		public int pageSize;
	}
	/**
	 * 我的商品列表
	 * @param callback
	 * @param ppuId  当前用户的id
	 * @param pskpType
	 * @param pskpSellForm
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public Cancelable MyGoodsKindListReq(CacheCallback<String> callback, String ppuId, String pskpType,
			String pskpSellForm, int page,int pageSize) {
		MyGoodsKindList params = new MyGoodsKindList();
		params.ppuId = ppuId;
		params.pskpType = pskpType; 
		params.pskpSellForm = pskpSellForm;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/selectMyPublishProduct.action", builder = DefaultParamsBuilder.class)
	public class GoodList extends RequestParams {
		public String ppuId;  
	}
	
	/**
	 * 商品列表
	 * @param callback
	 * @param ppuId
	 * @return
	 */
	public Cancelable GoodListReq(CacheCallback<String> callback, String ppuId) {
		GoodList params = new GoodList();
		params.ppuId = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/selectMyPublishProductByType.action", builder = DefaultParamsBuilder.class)
	public class GoodkindList extends RequestParams {
		public String ppuId;
		public String pskpType;
		public String pskpSellForm;		
		public int page;
		public int pageSize;
	}
	
	/**
	 * 分类商品列表
	 * @param callback
	 * @param ppuId  当前用户的id
	 * @param pskpType
	 * @param pskpSellForm
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public Cancelable GoodkindListReq(CacheCallback<String> callback, String ppuId, String pskpType,
			String pskpSellForm, int page,int pageSize) {
		GoodkindList params = new GoodkindList();
		params.ppuId = ppuId;
		params.pskpType = pskpType; 
		params.pskpSellForm = pskpSellForm;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/selectOrder.action", builder = DefaultParamsBuilder.class)
	public class OrderUnPaidManager extends RequestParams {	
		public int page;
		public int pageSize;
		public String porderStatus;
		public String ppuId;
		
	}
	
	/**
	 * @param callback
	 * @param page 页数
	 * @param pageSize 每页总数
	 * @param ppuId 用户id
	 * @param porderStatus
	 * @return
	 */
	public Cancelable OrderUnPaidManagerReq(CacheCallback<String> callback,int page,int pageSize,String ppuId,
			String porderStatus) {
		OrderUnPaidManager params = new OrderUnPaidManager();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		params.porderStatus = porderStatus;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/selectMyOrderDetail.action", builder = DefaultParamsBuilder.class)
	public class OrderDetail extends RequestParams {	
		public String ppuId;
		public int porderId;
	}
	
	/**
	 * 订单详情
	 * @param callback
	 * @param ppuId 用户id
	 * @param porderId订单id
	 * @return
	 */
	public Cancelable OrderDetailReq(CacheCallback<String> callback,String ppuId,int porderId) {
		OrderDetail params = new OrderDetail();
		params.ppuId = ppuId;
		params.porderId = porderId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/deleteOrder.action", builder = DefaultParamsBuilder.class)
	public class DeleteOrder extends RequestParams {	
		public String ppuId;
		public String pharId;
	}
	
	/**
	 * 删除订单
	 * @param callback
	 * @param ppuId 用户id
	 * @param pharId 订单id
	 * @return
	 */
	public Cancelable DeleteOrderReq(CacheCallback<String> callback,String ppuId,String pharId) {
		DeleteOrder params = new DeleteOrder();
		params.ppuId = ppuId;
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "/userMoney/addUserBankAccount.action", builder = DefaultParamsBuilder.class)
	public class BankAccount extends RequestParams {
		public String ppuBankAccount;
		public String ppuId;
		public String ppuName;
		public String ppuWhichBank;
	}
	/**
	 *银行账户
	 *@param ppuBankAccount  
	 *@param ppuId
	 *@param ppuName
	 *@param ppuWhichBank
	 *@return
	 */
	public Cancelable BankAccountReq(CacheCallback<String> callback,String ppuId,String ppuBankAccount,
			String ppuWhichBank,String ppuName) {
		BankAccount params = new BankAccount();
		params.ppuId = ppuId;
		params.ppuBankAccount = ppuBankAccount;
		params.ppuWhichBank = ppuWhichBank;
		params.ppuName = ppuName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	@HttpRequest(host = HOST, path = "/userMoney/updateUserBankAccount.action", builder = DefaultParamsBuilder.class)
	public class ModifyAccount extends RequestParams {
		public String ppuBankAccount;
		public String ppuId;
		public String ppuName;
		public String ppuWhichBank;
	}
	
	/**
	 *修改银行账户
	 *@param ppuBankAccount  
	 *@param ppuId
	 *@param ppuName
	 *@param ppuWhichBank
	 *@return
	 */
	public Cancelable ModifyAccountReq(CacheCallback<String> callback,String ppuId,String ppuBankAccount,
			String ppuWhichBank,String ppuName) {
		ModifyAccount params = new ModifyAccount();
		params.ppuId = ppuId;
		params.ppuBankAccount = ppuBankAccount;
		params.ppuWhichBank = ppuWhichBank;
		params.ppuName = ppuName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	@HttpRequest(host = HOST, path = "/userMoney/withdrawal.action", builder = DefaultParamsBuilder.class)
	public class AccountDetail extends RequestParams {
		public String ppuId;
	}
	/**
	 *账户详情
	 *@param ppuId
	 *@return
	 */
	public Cancelable AccountDetailReq(CacheCallback<String> callback,String ppuId) {
		AccountDetail params = new AccountDetail();
		params.ppuId = ppuId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	@HttpRequest(host = HOST, path = "/appImg/editPhoto.action", builder = DefaultParamsBuilder.class)
	public class EidtPictureShow extends RequestParams {
		public String ph_id;
	}
	
	/**
	 * 编辑  展示
	 * @param ph_id
	 * @return
	 */
	public Cancelable EidtPictureShowReq(CacheCallback<String> callback,String ph_id) {
		EidtPictureShow params = new EidtPictureShow();
		params.ph_id = ph_id;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/userMoney/getIncomeDetails.action", builder = DefaultParamsBuilder.class)
	public class BillDetail extends RequestParams {
		public int page;
		public int pageSize;
		public String ppuId;
	}
	
	/**
	 * 账单详情
	 * @param page
	 * @param pageSize
	 * @param ppuId
	 * @return
	 */
	public Cancelable BillDetailReq(CacheCallback<String> callback, int page,int pageSize,String ppuId) {
		BillDetail params = new BillDetail();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		Log.i("BILL",params.toString());
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "/appImg/updatePhoto.action", builder = DefaultParamsBuilder.class)
	public class PictureUpdate extends RequestParams {
		public String ph_id;
		public String phTag;
		public String phDesc;
	}
	/**
	 * 保存编辑
	 * @param callback
	 * @param ph_id
	 * @param phTag
	 * @param phDesc
	 * @return
	 */
	public Cancelable PictureUpdateReq(CacheCallback<String> callback,String ph_id,String phTag,String phDesc) {
		PictureUpdate params = new PictureUpdate();
		params.ph_id = ph_id;
		params.phTag = phTag;
		params.phDesc = phDesc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/uploadCoverPic.action", builder = DefaultParamsBuilder.class)
	public class ApplyActivityUploadCoverImg  extends RequestParams {
		public File file;
	}
	/**
	 *发布---->上传封面
	 * @param callback
	 * @param file
	 * @return
	 */
	public Cancelable ApplyActivityUploadCoverImgReq(CacheCallback<String> callback,File file) {
		ApplyActivityUploadCoverImg params = new ApplyActivityUploadCoverImg();
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/saveOrUpdateActiveInfoForAPP.action", builder = DefaultParamsBuilder.class)
	public class ApplyActivity  extends RequestParams {
		public String publishUserName;
		public String paUid;
		public String activityTitle;
		public String activityDesc;
		public String startTime;
		public String endTime;
		public String activitiesToReward;
		public String activityContent;
		public String activityType;
		public String activityCoverImgUrl;
		public String originalImgUrl;
		public String ph_id;
		public int paWidth;
		public int paHeight;
	}
	/**
	 * 活动发布
	 * @param callback
	 * @param paUid
	 * @param publishUserName
	 * @param activityTitle
	 * @param activityDesc
	 * @param startTime
	 * @param endTime
	 * @param activitiesToReward
	 * @param activityContent
	 * @param activityType
	 * @param activityCoverImgUrl
	 * @param originalImgUrl
	 * @param ph_id
	 * @param paWidth
	 * @param paHeight
	 * @return
	 */
	
	public Cancelable ApplyActivityReq(CacheCallback<String> callback,String paUid,String publishUserName,String activityTitle,
			String activityDesc,String startTime,String endTime,String activitiesToReward,
			String activityContent,String activityType,String activityCoverImgUrl,
			String originalImgUrl,String ph_id,int paWidth,int paHeight) {
		ApplyActivity params = new ApplyActivity();
		params.publishUserName = publishUserName;
		params.activityTitle = activityTitle;
		params.paUid = paUid;
		params.activityDesc = activityDesc;
		params.startTime = startTime;
		params.endTime = endTime;
		params.activitiesToReward = activitiesToReward;
		params.activityContent = activityContent;
		params.activityType = activityType;
		params.activityCoverImgUrl = activityCoverImgUrl;
		params.originalImgUrl = originalImgUrl;
		params.ph_id = ph_id;
		params.paWidth = paWidth;
		params.paHeight = paHeight;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/saveOrUpdateActiveInfoForAPP.action", builder = DefaultParamsBuilder.class)
	public class AppayActionEvent  extends RequestParams {
		public String paUid;
		public String activityType;
		public String originalImgUrl;
		public String activityCoverImgUrl;
		public String publishUserName;
		public String activityTitle;
		public String activityDesc;
		public String activitiesToReward;
		public String activityContent;
		public String startTime;
		public String endTime;
		public int paWidth;
		public int paHeight;
	}
	
	/**
	 * 活动参与
	 * @param paUid
	 * @param activityType
	 * @param originalImgUrl
	 * @param activityCoverImgUrl
	 * @param publishUserName
	 * @param activityTitle
	 * @param activityDesc
	 * @param activitiesToReward
	 * @param activityContent
	 * @param startTime
	 * @param endTime
	 * @param paWidth
	 * @param paHeight
	 * @return
	 */
	public Cancelable AppayActionEventReq(CacheCallback<String> callback,String paUid,String activityType,String originalImgUrl,
			String activityCoverImgUrl,String publishUserName,String activityTitle,String activityDesc,
			String activitiesToReward,String activityContent,String startTime,String endTime,int paWidth,int paHeight) {
		AppayActionEvent params = new AppayActionEvent();
		params.paUid = paUid;
		params.activityType = activityType;
		params.originalImgUrl = originalImgUrl;
		params.activityCoverImgUrl = activityCoverImgUrl;
		params.publishUserName = publishUserName;
		params.activityTitle = activityTitle;
		params.activityDesc = activityDesc;
		params.activitiesToReward = activitiesToReward;
		params.activityContent = activityContent;
		params.startTime = startTime;
		params.endTime = endTime;
		params.paWidth = paWidth;
		params.paHeight = paHeight;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findActivitiesListByType.action", builder = DefaultParamsBuilder.class)
	public class DetailShow extends RequestParams {
		public String page;
		public String pageRows;
		public String activityType;
		public String paId;
	}
	
	/**
	 * 活动详情
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param activityType
	 * @param paId
	 * @return
	 */
	public Cancelable DetailShowReq(CacheCallback<String> callback, String page,String pageRows,String activityType,String paId) {
		DetailShow params = new DetailShow();
		params.page = page;
		params.pageRows = pageRows;
		params.activityType = activityType;
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findPhActivitiesPhotoApp.action", builder = DefaultParamsBuilder.class)
	public class RankingWorksAndAllWorks extends RequestParams {
		public String paId;
		public String productionType;
	}
	
	/**
	 * 活动详情 --->排行榜  --->总排名
	 * @param callback
	 * @param paId
	 * @param productionType
	 * @return
	 */
	public Cancelable RankingWorksAndAllWorksReq(CacheCallback<String> callback, String paId,String productionType) {
		RankingWorksAndAllWorks params = new RankingWorksAndAllWorks();
		params.paId = paId;
		params.productionType = productionType;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/updatePhoneUser.action", builder = DefaultParamsBuilder.class)
	public class EditPersonInfo extends RequestParams {
		public String ppuId; 
		public String ppuHeadPhoto; 
		public String ppuNickname;
		public String ppuSign; 
		public String ppuCity; 
		public String ppuSex; 
		public String ppuLabel; 
		public String ppuAge;
		public String ppuName;
		public String userEmail;
		public String ppuNational;
		public String ppuAddress;
		public String ppuIdCard;
		public String ppuWorkUnits;
		public String ppuQqNumber;
		public String ppuWeixinNumber;
		
	}
	
	/**
	 * 编辑个人信息
	 * @param callback
	 * @param ppuId
	 * @param ppuName
	 * @param userEmail
	 * @param ppuNational
	 * @param ppuAddress
	 * @param ppuIdCard
	 * @param ppuWorkUnits
	 * @param ppuQqNumber
	 * @param ppuWeixinNumber
	 * @param ppuHeadPhoto
	 * @param ppuNickname
	 * @param ppuSign
	 * @param ppuCity
	 * @param ppuSex
	 * @param ppuLabel
	 * @param ppuAge
	 * @return
	 */
	public Cancelable EditPersonInfoReq(CacheCallback<String> callback, String ppuId,String ppuName,String userEmail,String ppuNational,
			String ppuAddress,String ppuIdCard,String ppuWorkUnits,String ppuQqNumber,String ppuWeixinNumber,
			String ppuHeadPhoto,String ppuNickname,String ppuSign,String ppuCity,String ppuSex,String ppuLabel,String ppuAge) {
		EditPersonInfo params = new EditPersonInfo();
		params.ppuId = ppuId;
		params.ppuHeadPhoto = ppuHeadPhoto;
		params.ppuNickname = ppuNickname;
		params.ppuSign = ppuSign;
		params.ppuCity = ppuCity;
		params.ppuSex = ppuSex;
		params.ppuLabel = ppuLabel;
		params.ppuAge = ppuAge;
		params.ppuName = ppuName;
		params.userEmail = userEmail;
		params.ppuNational = ppuNational;
		params.ppuAddress = ppuAddress;
		params.ppuIdCard = ppuIdCard;
		params.ppuWorkUnits = ppuWorkUnits;
		params.ppuQqNumber = ppuQqNumber;
		params.ppuWeixinNumber = ppuWeixinNumber;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/uploadLocalPicForAPP.action", builder = DefaultParamsBuilder.class)
	public class UploadImageLibrary extends RequestParams {
		public String paId;
		public File file;
	}
	
	/**
	 * 参与活动
	 * @param callback
	 * @param paId
	 * @param file
	 * @return
	 */
	public Cancelable UploadImageLibraryReq(CacheCallback<String> callback, String paId,File file) {
		UploadImageLibrary params = new UploadImageLibrary();
		params.paId = paId;
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/activitySignApp.action", builder = DefaultParamsBuilder.class)
	public class OnlineEnter extends RequestParams {
		public String paId;
		public String ppuAddress;
		public String ppuIdCard;
		public String ppuName;
		public String ppuNational;
		public String ppuQqNumber;
		public String ppuWeixinNumber;
		public String ppuWorkUnits;
		public String userEmail;
		public String userid;
		
	}
	
	/**
	 * 在线录入信息
	 * @param paId
	 * @param ppuName
	 * @param ppuNational
	 * @param ppuIdCard
	 * @param ppuWorkUnits
	 * @param userEmail
	 * @param ppuAddress
	 * @param ppuQqNumber
	 * @param ppuWeixinNumber
	 * @param userId
	 * @return
	 */
	
	public Cancelable OnlineEnterReq(CacheCallback<String> callback,String paId,String ppuAddress,String ppuIdCard,String ppuName,
			String ppuNational,String ppuQqNumber,String ppuWeixinNumber,String ppuWorkUnits,String userEmail,String userId) {
		OnlineEnter params = new OnlineEnter();
		params.paId = paId;
		params.ppuAddress = ppuAddress;
		params.ppuIdCard = ppuIdCard;
		params.ppuName = ppuName;
		params.ppuNational = ppuNational;
		params.ppuQqNumber = ppuQqNumber;
		params.ppuWeixinNumber = ppuWeixinNumber;
		params.ppuWorkUnits = ppuWorkUnits;
		params.userEmail = userEmail;
		params.userid = userId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/uploadEventsActivePicsApp.action", builder = DefaultParamsBuilder.class)
	public class UploadImage extends RequestParams {
		public String paId;
		public String paUid;
		public File file;
	}
	
	/**
	 * 照片上传
	 * @param paId
	 * @param paUid
	 * @param file
	 * @return
	 */
	public Cancelable UploadImageReq(CacheCallback<String> callback,String paId,String paUid,File file) {
		UploadImage params = new UploadImage();
		params.paId = paId;
		params.paUid = paUid;
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/uploadEventsActivePicsByIdApp.action", builder = DefaultParamsBuilder.class)
	public class UploadImageForLibrary extends RequestParams {
		public String paUid;
		public String ph_id;
		public String paId;
	}
	
	/**
	 * 参与活动---->图库照片
	 * @param callback
	 * @param paUid
	 * @param ph_id
	 * @param paId
	 * @return
	 */
	public Cancelable UploadImageForLibraryReq(CacheCallback<String> callback,String paUid,String ph_id,String paId) {
		UploadImageForLibrary params = new UploadImageForLibrary();
		params.paUid = paUid;
		params.ph_id = ph_id;
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findPhActivitiesPhotoApp.action", builder = DefaultParamsBuilder.class)
	public class MoodsActivities extends RequestParams {
		int page;
		int pageRows;
		public String paId;
		public String productionType;
		public String paUid;
	}
	
	/**
	 * 活动详情中的动态界面....
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param paId
	 * @param productionType
	 * @param paUid
	 * @return
	 */
	public Cancelable MoodsActivitiesReq(CacheCallback<String> callback,int page,int pageRows,String paId,String productionType,String paUid) {
		MoodsActivities params = new MoodsActivities();
		params.page = page;
		params.pageRows = pageRows;
		params.paId = paId;
		params.productionType = productionType;
		params.paUid = paUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findAllProductionApp.action", builder = DefaultParamsBuilder.class)
	public class PersonalActivities extends RequestParams {
		public String paId;
		public String paUid;
		public int page;
		public int pageRows;
	}
	
	/**
	 * 个人活动
	 * @param callback
	 * @param paId
	 * @param paUid
	 * @param page
	 * @param pageRows
	 * @return
	 */
	
	public Cancelable PersonalActivitiesReq(CacheCallback<String> callback,String paId,String paUid,int page,int pageRows) {
		PersonalActivities params = new PersonalActivities();
		params.paId = paId;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/sunningPhoneApp.action", builder = DefaultParamsBuilder.class)
	public class ShaituFragment extends RequestParams {
		public String page;
		public String pageRows;
		public String phUid;
	}
	
	/**
	 * 晒图
	 * @param page
	 * @param pageRows
	 * @param phUid
	 * @return
	 */
	public Cancelable ShaituFragmentReq(CacheCallback<String> callback, String page,String pageRows,String phUid) {
		ShaituFragment params = new ShaituFragment();
		params.page = page;
		params.pageRows = pageRows;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findImagesByTopLove.action", builder = DefaultParamsBuilder.class)
	public class HomeOneMPics extends RequestParams {
		public int page;
		public int pageRows;
	}
	
	
	/**
	 * 首页（1M)
	 * @param callback
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public Cancelable HomeOneMPicsReq(CacheCallback<String> callback, int page,int pageSize) {
		HomeOneMPics params = new HomeOneMPics();
		params.page = page;
		params.pageRows = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/createMyPicViewForAPP.action", builder = DefaultParamsBuilder.class)
	public class CreateLibrary extends RequestParams {
		public String userId;
		public String ppuMygalleryName;
	}
	
	/**
	 * 创建图库
	 * @param callback
	 * @param userId
	 * @param ppuMygalleryName
	 * @return
	 */
	
	public Cancelable CreateLibraryReq(CacheCallback<String> callback, String userId,String ppuMygalleryName) {
		CreateLibrary params = new CreateLibrary();
		params.userId = userId;
		params.ppuMygalleryName = ppuMygalleryName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageTypeManage/findImageTypeListForAPP.action?", builder = DefaultParamsBuilder.class)
	public class GetAllSort extends RequestParams {
		public int page;
		public int pageRows;
		public String userId;
	}
	
	/**
	 * 获取全部分类~~~~
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param userId
	 * @return
	 */
	public Cancelable GetAllSortReq(CacheCallback<String> callback, int page,int pageRows,String userId) {
		GetAllSort params = new GetAllSort();
		params.page = page;
		params.pageRows = pageRows;
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findPicsViewForAPP.action", builder = DefaultParamsBuilder.class)
	public class AllLibrary extends RequestParams {
		public String pptTypeId;
		public int page;
		public int pageRows;
		public String searchKey;
	}
	
	/**
	 * 全部图库
	 * @param callback
	 * @param pptTypeId
	 * @param page
	 * @param pageRows
	 * @param searchKey
	 * @return
	 */
	public Cancelable AllLibraryReq(CacheCallback<String> callback, String pptTypeId,int page,int pageRows,String searchKey) {
		AllLibrary params = new AllLibrary();
		params.pptTypeId = pptTypeId;
		params.page = page;
		params.pageRows = pageRows;
		params.searchKey = searchKey;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/mySunningphotoApp.action", builder = DefaultParamsBuilder.class)
	public class MyPictureShow extends RequestParams {
		public String page;
		public String pageRows;
		public String phUid;
	}
	
	/**
	 * 我的晒图
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param phUid
	 * @return
	 */
	
	public Cancelable MyPictureShowReq(CacheCallback<String> callback, String page,String pageRows,String phUid) {
		MyPictureShow params = new MyPictureShow();
		params.page = page;
		params.pageRows = pageRows;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findPicManageForAPP.action", builder = DefaultParamsBuilder.class)
	public class ImageList extends RequestParams {
		public String findType;
		public String pptTypeId;
		public int page;
		public int pageRows;
		public String IsSinglePic;
		public String userId;
		public String searchKey;
	}
	
	/**
	 * 图库下图片显示
	 * @param callback
	 * @param findType
	 * @param pptTypeId
	 * @param searchKey
	 * @param IsSinglePic
	 * @param userId
	 * @param page
	 * @param pageRows
	 * @return
	 */
	public Cancelable ImageListReq(CacheCallback<String> callback, String findType,String pptTypeId,String searchKey,
			String IsSinglePic,String userId,int page,int pageRows) {
		ImageList params = new ImageList();
		params.findType = findType;
		params.pptTypeId = pptTypeId;
		params.searchKey = searchKey;
		params.IsSinglePic = IsSinglePic;
		params.userId = userId;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/deletePicManageForAPP.action", builder = DefaultParamsBuilder.class)
	public class DeleteImage extends RequestParams {
		public String phid;
	}
	
	/**
	 * 图库图片删除
	 * @param callback
	 * @param phid
	 * @return
	 */
	public Cancelable DeleteImageReq(CacheCallback<String> callback, String phid) {
		DeleteImage params = new DeleteImage();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/saveMyViewPicsForAPP.action", builder = DefaultParamsBuilder.class)
	public class UploadImageManag extends RequestParams {
		public File file;
		public String typeId;
		public String userId;
	}
	
	/**
	 * 图片上传管理（照片管理）
	 * @param callback
	 * @param file
	 * @param typeId
	 * @param userId
	 * @return
	 */
	public Cancelable UploadImageManagReq(CacheCallback<String> callback, File file,String typeId,String userId) {
		UploadImageManag params = new UploadImageManag();
		params.file = file;
		params.typeId = typeId;
		params.userId = userId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/uploadSunningPhotoApp.action", builder = DefaultParamsBuilder.class)
	public class UploadImageShaituCover extends RequestParams {
		public File file;
		public String userId;
		public String PhTag;
		public String phDesc;
	}
	
	/**
	 * 上传晒图---封面
	 * @param file
	 * @param userId
	 * @param PhTag
	 * @param phDesc
	 */
	public Cancelable UploadImageShaituCoverReq(CacheCallback<String> callback, File file,String userId,String PhTag,String phDesc) {
		UploadImageShaituCover params = new UploadImageShaituCover();
		params.file = file;
		params.userId = userId;
		params.PhTag = PhTag;
		params.phDesc = phDesc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	@HttpRequest(host = HOST, path = "imageManage/findPicInfoByIdForAPP.action", builder = DefaultParamsBuilder.class)
	public class ImageDetail extends RequestParams {
		public String ph_id;
		public String phUid;
	}
	
	/**
	 * 照片详情
	 * @param callback
	 * @param ph_id
	 * @param phUid
	 * @return
	 */
	public Cancelable ImageDetailReq(CacheCallback<String> callback, String ph_id,String phUid) {
		ImageDetail params = new ImageDetail();
		params.ph_id = ph_id;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "appImg/uploadSunningPhotoDetailApp.action", builder = DefaultParamsBuilder.class)
	public class UploadImageShaitu extends RequestParams {
		public File file;
		public String ph_id;
		public String userId;
	}
	
	/**
	 * 晒图接口---上传晒图内容
	 * @param callback
	 * @param file
	 * @param ph_id
	 * @param userId 
	 * @return
	 */
	public Cancelable UploadImageShaituReq(CacheCallback<String> callback, File file,String ph_id,String userId) {
		UploadImageShaitu params = new UploadImageShaitu();
		params.file = file;
		params.ph_id = ph_id;
		params.userId = userId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/selectShoppingCart.action", builder = DefaultParamsBuilder.class)
	public class SelectShoppingCart extends RequestParams {
		public String ppuId;
		public int page;
		public int pageSize;
	}
	
	/**
	 * 购物车页面
	 * @param callback
	 * @param ppuId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public Cancelable SelectShoppingCartReq(CacheCallback<String> callback, String ppuId,int page,int pageSize) {
		SelectShoppingCart params = new SelectShoppingCart();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	@HttpRequest(host = HOST, path = "userMoney/deleteShoppingCart.action", builder = DefaultParamsBuilder.class)
	public class DeleteShoppingCart extends RequestParams {
		public String ppuId;
		public String pcartId;
	}
	
	/**
	 * 删除接口---购物车删除接口
	 * @param callback
	 * @param ppuId 用户的id
	 * @param pcartId 购物车商品的id
	 * @return
	 */
	public Cancelable DeleteShoppingCartReq(CacheCallback<String> callback, String ppuId,String pcartId) {
		DeleteShoppingCart params = new DeleteShoppingCart();
		params.ppuId = ppuId;
		params.pcartId = pcartId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findPhotoGroupByPskpType.action", builder = DefaultParamsBuilder.class)
	public class ShiChangData extends RequestParams {
		
	}
	
	/**
	 * 市场数据接口---市场页面初始化
	 * @param callback
	 * @return
	 */
	public Cancelable ShiChangDataReq(CacheCallback<String> callback) {
		ShiChangData params = new ShiChangData();
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "appImg/findPhotoByImgTypeIdAndShowTypeId.action", builder = DefaultParamsBuilder.class)
	public class ShiChangDataById extends RequestParams {
		public int page;
		public int pageRows;
		public String pskpType;
		public String pskpImgType;
		public String searchType;
		public String searchKey;
	}
	
	/**
	 *市场数据接口---根据不同要求显示数据
	 * @param callback
	 * @param page
	 * @param pageRows
	 * @param pskpType
	 * @param pskpImgType
	 * @param searchType
	 * @param searchKey
	 * @return
	 */
	
	public Cancelable ShiChangDataByIdReq(CacheCallback<String> callback, int page,int pageRows,String pskpType,String pskpImgType,
			String searchType,String searchKey) {
		ShiChangDataById params = new ShiChangDataById();
		params.page = page;
		params.pageRows = pageRows;
		params.pskpType = pskpType;
		params.pskpImgType = pskpImgType;
		params.searchType = searchType;
		params.searchKey = searchKey;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "imageManage/findImageTag.action", builder = DefaultParamsBuilder.class)
	public class LabelList extends RequestParams {
		public String typeId;
	}
	
	/**
	 * 商品发布（标签）
	 * @param callback
	 * @param typeId
	 * @return
	 */
	public Cancelable LabelListReq(CacheCallback<String> callback, String typeId) {
		LabelList params = new LabelList();
		params.typeId = typeId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	@HttpRequest(host = HOST, path = "imageManage/picGroupForAPP.action", builder = DefaultParamsBuilder.class)
	public class UploadGroup extends RequestParams {
		public String phid;
		public String userId;
		public String phShowType;
		public String phSellForm;
		public String phTitle;
		public String phDesc;
		public String typeId;
		public String phTag;
		public String phSellPrice;
		public String pskpStartPrice;
		public String pskpEachNum;
		public String pskpBeginTime;
		public String pskpEndTime;
		public String pskpUseCount;
	}
	
	/**
	 * 上传图片组
	 * @param callback
	 * @param phid
	 * @param userId
	 * @param phShowType
	 * @param phSellForm
	 * @param phTitle
	 * @param phDesc
	 * @param typeId
	 * @param phTag
	 * @param phSellPrice
	 * @param pskpStartPrice
	 * @param pskpEachNum
	 * @param pskpBeginTime
	 * @param pskpEndTime
	 * @param pskpUseCount
	 * @return
	 */
	
	public Cancelable UploadGroupFReq(CacheCallback<String> callback, String phid,String userId,String phShowType,
			String phSellForm,String phTitle,String phDesc,String typeId,String phTag,String phSellPrice,
			String pskpStartPrice,String pskpEachNum,String pskpBeginTime,String pskpEndTime,String pskpUseCount) {
		UploadGroup params = new UploadGroup();
		params.phid = phid;
		params.userId = userId;
		params.phShowType = phShowType;
		params.phSellForm = phSellForm;
		params.phTitle = phTitle;
		params.phDesc = phDesc;
		params.typeId = typeId;
		params.phTag = phTag;
		params.phSellPrice = phSellPrice;
		params.pskpStartPrice = pskpStartPrice;
		params.pskpEachNum = pskpEachNum;
		params.pskpBeginTime = pskpBeginTime;
		params.pskpEndTime = pskpEndTime;
		params.pskpUseCount = pskpUseCount;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
		
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findMyPicGalleryForAPP.action", builder = DefaultParamsBuilder.class)
	public class MyLibrary extends RequestParams {
		public String findType;
		public String searchKey;
		public String userId;
		public int page;
		public int pageRows;
	}
	
	/**
	 * 我的图库（商品发布）
	 * @param callback
	 * @param findType
	 * @param searchKey
	 * @param userId
	 * @param page
	 * @param pageRows
	 * @return
	 */
	
	public Cancelable MyLibraryReq(CacheCallback<String> callback, String findType,String searchKey,
			 String userId,int page,int pageRows) {
		MyLibrary params = new MyLibrary();
		params.findType = findType;
		params.searchKey = searchKey;
		params.userId = userId;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findPicManageForAPP.action", builder = DefaultParamsBuilder.class)
	public class MyLibrary2 extends RequestParams {
		public String findType;
		public String pptTypeId;
		public int page;
		public int pageRows;
		public String IsSinglePic;
		public String userId;
		public String searchKey;
	}
	
	/**
	 *我的图库（2）（商品发布）
	 * @param callback
	 * @param findType
	 * @param pptTypeId
	 * @param searchKey
	 * @param IsSinglePic
	 * @param userId
	 * @param page
	 * @param pageRows
	 * @return
	 */
	public Cancelable MyLibraryReq2(CacheCallback<String> callback, String findType,String pptTypeId,String searchKey,
			String IsSinglePic,String userId,int page,int pageRows) {
		MyLibrary2 params = new MyLibrary2();
		params.findType = findType;
		params.pptTypeId = pptTypeId;
		params.searchKey = searchKey;
		params.IsSinglePic = IsSinglePic;
		params.userId = userId;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
		
	@HttpRequest(host = HOST, path = "appImg/findPhSeckillPlayerListApp.action", builder = DefaultParamsBuilder.class)
	public class SeckillPlayer extends RequestParams {
		public String pskpId;
	}
	
	
	/**
	 * 竞价成功列表
	 * @param callback
	 * @param pskpId
	 * @return
	 */
	public Cancelable SeckillPlayerReq(CacheCallback<String> callback, String pskpId) {
		SeckillPlayer params = new SeckillPlayer();
		params.pskpId = pskpId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/findZanUserApp.action", builder = DefaultParamsBuilder.class)
	public class ZanUsers extends RequestParams {
		public String ph_id;
	}


	/**
	 * 点赞用户列表
	 * @param callback
	 * @param ph_id
	 * @return
	 */
	public Cancelable ZanUsersReq(CacheCallback<String> callback, String ph_id) {
		ZanUsers params = new ZanUsers();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	@HttpRequest(host = HOST, path = "appImg/biddingPropertyApp.action", builder = DefaultParamsBuilder.class)
	public class BiddingProperty extends RequestParams {
		public String ph_id;
	}
	
	/**
	 * 拍卖列表
	 * @param callback
	 * @param ph_id
	 * @return
	 */
	
	public Cancelable BiddingPropertyReq(CacheCallback<String> callback, String ph_id) {
		BiddingProperty params = new BiddingProperty();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/uploadSunningPhotoByIdApp.action", builder = DefaultParamsBuilder.class)
	public class UploadSunningPhotoById extends RequestParams {
		public String userId;
		public String phTag;
		public String phDesc;
		public String ph_id;
	}
	
	/**
	 * 编辑晒图的接口
	 * @param callback
	 * @param userId
	 * @param phTag
	 * @param phDesc
	 * @param ph_id
	 * @return
	 */
	public Cancelable UploadSunningPhotoByIdReq(CacheCallback<String> callback, String userId,String phTag,
			String phDesc,String ph_id) {
		UploadSunningPhotoById params = new UploadSunningPhotoById();
		params.userId = userId;
		params.phTag = phTag;
		params.phDesc = phDesc;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/savePhPaymentRecordApp.action", builder = DefaultParamsBuilder.class)
	public class PaymentRecordApp extends RequestParams {
		public String phUid;
		public String pskpId;
		public String amount;
	}
	
	
	/**
	* 保存支付记录
	* @param callback
	* @param phUid---userId
	* @param pskpId
	* @param amount
	* @return
	*/
	public Cancelable PaymentRecordAppReq(CacheCallback<String> callback, String phUid,String pskpId,
			String amount) {
		PaymentRecordApp params = new PaymentRecordApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		params.amount = amount;;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "appImg/doBidingApp.action", builder = DefaultParamsBuilder.class)
	public class DoBidingApp extends RequestParams {
		public String phUid;
		public String pskpId;
		public String amount;
	}
	
	/**
	 * 竞价
	 * @param callback
	 * @param phUid---userid
	 * @param pskpId
	 * @param amount
	 * @return
	 */
	public Cancelable DoBidingAppReq(CacheCallback<String> callback, String phUid,String pskpId,
			String amount) {
		DoBidingApp params = new DoBidingApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		params.amount = amount;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	@HttpRequest(host = HOST, path = "appImg/addPhShoppingCartApp.action", builder = DefaultParamsBuilder.class)
	public class AddPhShoppingCart extends RequestParams {
		public String phUid;
		public String ph_id;
	}

	/**
	 * 加入购物车
	 * @param callback
	 * @param phUid---userId
	 * @param ph_id---pic--id
	 * @return
	 */
	public Cancelable AddPhShoppingCartReq(CacheCallback<String> callback, String phUid,String ph_id) {
		AddPhShoppingCart params = new AddPhShoppingCart();
		params.phUid = phUid;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	@HttpRequest(host = HOST, path = "appImg/isCashApp.action", builder = DefaultParamsBuilder.class)
	public class IsCashApp extends RequestParams {
		public String phUid;
		public String pskpId;
	}
	
	/**
	 * 判断是否支付
	 * @param callback
	 * @param	phUid---userId	
	 * @param	pskpId
	 * @return
	 */
	public Cancelable IsCashAppReq(CacheCallback<String> callback, String phUid,String pskpId) {
		IsCashApp params = new IsCashApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/revocationPublished.action", builder = DefaultParamsBuilder.class)
	public class RevocationPublished extends RequestParams {
		public String phid;
	}
	
	/**
	 * 撤回发布
	 * @param callback
	 * @param	phid  商品id	
	 * @return
	 */
	public Cancelable RevocationPublishedReq(CacheCallback<String> callback, String phid) {
		RevocationPublished params = new RevocationPublished();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	@HttpRequest(host = HOST, path = "imageManage/editPublishedForAPP.action", builder = DefaultParamsBuilder.class)
	public class PicGroupAlter extends RequestParams {
		public String goodId;
		public String userId;
		public String phTitle;
		public String phDesc;
		public String typeId;
		public String phTag;
		public String pskpStartPrice;
		public String pskpEachNum;
		public String pskpBeginTime;
		public String pskpEndTime;
		public String phSellForm;
	}
	
	/**
	 * gooditem 图片组编辑
	 * @param callback
	 * @param	goodId 商品ItemId
	 * @param	userId myid
	 * @param	phTitle
	 * @param	phDesc
	 * @param	typeId  图片的分类
	 * @param	phTag
	 * @param       pskpStartPrice
	 * @param       pskpEachNum
	 * @param       pskpBeginTime
	 * @param       pskpEndTime
	 * @param	phSellForm
	 * @return
	 */
	public Cancelable PicGroupAlterReq(CacheCallback<String> callback, String goodId,String userId,String phTitle,String phDesc,String typeId
			,String phTag,String pskpStartPrice,String pskpEachNum,String pskpBeginTime,String pskpEndTime,String phSellForm) {
		PicGroupAlter params = new PicGroupAlter();
		params.goodId = goodId;
		params.userId = userId;
		params.phTitle = phTitle;
		params.phDesc = phDesc;
		params.typeId  = typeId;
		params.phTag  = phTag;
		params.pskpStartPrice   = pskpStartPrice;
		params.pskpEachNum = pskpEachNum;
		params.pskpBeginTime = pskpBeginTime;
		params.pskpEndTime = pskpEndTime;
		params.phSellForm = phSellForm;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	
	@HttpRequest(host = HOST, path = "share/go-shares.html?",builder = DefaultParamsBuilder.class)
	public class QRCodeInfo extends RequestParams{
		public String phid;
		public String showType;
		public String pskpid;
	}
	
	/**
	 * 分享二维码信息
	 */
	public Cancelable QRCodeInfoReq(CacheCallback<String> callback,String phid,String showType,String pskpid){
		QRCodeInfo params = new QRCodeInfo();
		params.phid = phid;
		params.showType = showType;
		params.pskpid = pskpid;
		
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findActivitiesListByState.action",builder = DefaultParamsBuilder.class)
	public class MyApplyAct extends RequestParams{
		public String activityState;
		public String activityTerminate;
		public String  paUid;
		public int page;
		public int pageRows;
	}
	
	/**
	 * 我申请的活动 (普通参与)
	 * @param callback
	 * @param activityState
	 * @param activityTerminate
	 * @param paUid  当前用户的id：
	 * @return
	 */
	public Cancelable MyApplyActReq(CacheCallback<String> callback, String activityState,String activityTerminate,String paUid,int page,int pageRows){
		MyApplyAct params = new MyApplyAct();
		params.activityState = activityState;
		params.activityTerminate = activityTerminate;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findActiveListByUserId.action",builder = DefaultParamsBuilder.class)
	public class MyUploadAct extends RequestParams{
		public String activityState;
		public String activityTerminate;
		public String  paUid;
		public int page;
		public int pageRows;
	}
	
	/**
	 * 我的 上传的活动
	 * @param callback
	 * @param activityState
	 * @param activityTerminate
	 * @param paUid  当前用户的id：
	 * @return
	 */
	public Cancelable MyUploadActReq(CacheCallback<String> callback, String activityState,String activityTerminate,String paUid,int page,int pageRows){
		MyUploadAct params = new MyUploadAct();
		params.activityState = activityState;
		params.activityTerminate = activityTerminate;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/findUserListByActiveIdApp.action",builder = DefaultParamsBuilder.class)
	public class ActPlayer extends RequestParams{
		public String paId;  //活动id
	}
	
	/**
	 * 活动参与者
	 * @param callback
	 * @param paId    活动id
	 * @return
	 */
	public Cancelable ActPlayerReq(CacheCallback<String> callback, String paId){
		ActPlayer params = new ActPlayer();
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/deletePhactivities.action",builder = DefaultParamsBuilder.class)
	public class ActDelete extends RequestParams{
		public String paId;  //活动id
	}
	
	/**
	 * 删除活动
	 * @param callback
	 * @param paId    活动id
	 * @return
	 */
	public Cancelable ActDeleteReq(CacheCallback<String> callback, String paId){
		ActDelete params = new ActDelete();
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phoneuser/specifiedPhoneUserInfo.action",builder = DefaultParamsBuilder.class)
	public class SpecifiedPhoneUserInfo extends RequestParams{
		public String ppuId; //用户id
	}
	
	/**
	 * 获取指定用户信息
	 * @param callback
	 * @param ppuId    用户id
	 * @return
	 */
	public Cancelable SpecifiedPhoneUserInfoReq(CacheCallback<String> callback, String ppuId){
		SpecifiedPhoneUserInfo params = new SpecifiedPhoneUserInfo();
		params.ppuId = ppuId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/createOrderForApp.action",builder = DefaultParamsBuilder.class)
	public class CreateOrder extends RequestParams{
		public String pskpIds;
		public String ppuId; //用户id
		public String pharOrderType;
		public String porderType;
		public String porderSellUserId;
		public String porderDataId;
		public String pharTotalPrice;
		public String tag;
	}
	
	/**
	 * 创建订单
	 * @param callback
	 * @param ppuId    用户id
	 * @return
	 */
	public Cancelable CreateOrderReq(CacheCallback<String> callback, String pskpIds,
			String ppuId,  String pharOrderType,  String porderType,  String porderSellUserId,  String porderDataId,  String pharTotalPrice){
		CreateOrder params = new CreateOrder();
		params.pskpIds = pskpIds;
		params.ppuId = ppuId;
		params.pharOrderType = pharOrderType;
		params.porderType = porderType;
		params.porderSellUserId = porderSellUserId;
		params.porderDataId = porderDataId;
		params.pharTotalPrice = pharTotalPrice;
		params.tag = TAG;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "userMoney/selectPOrderRelation.action",builder = DefaultParamsBuilder.class)
	public class QueryOrder extends RequestParams{
		public String pharId;  
	}
	
	public Cancelable QueryOrderReq(CacheCallback<String> callback, String pharId){
		QueryOrder params = new QueryOrder();
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	
	@HttpRequest(host = HOST, path = "userMoney/updateOrder.action",builder = DefaultParamsBuilder.class)
	public class RefreshOrder extends RequestParams{
		public String pharId;  
		public String tradeStatus;  
		public String tradeNo;  
		public String totalFee;  
		public String sellerId;  
		public String tag;  
	}
	
	public Cancelable RefreshOrderReq(CacheCallback<String> callback, String pharId,String tradeStatus,
			String tradeNo,String totalFee,String sellerId,String tag){
		RefreshOrder params = new RefreshOrder();
		params.pharId = pharId;
		params.tradeStatus = tradeStatus;
		params.tradeNo = tradeNo;
		params.totalFee = totalFee;
		params.sellerId = sellerId;
		params.tag = tag;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "userMoney/verifyOrderOffTheShelvesForApp.action",builder = DefaultParamsBuilder.class)
	public class IsOutStock extends RequestParams{
		public String ppuId;
		public String pharId;
	}
	

	public Cancelable IsOutStockReq(CacheCallback<String> callback, String ppuId,String pharId){
		IsOutStock params = new IsOutStock();
		params.ppuId = ppuId;
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "imageManage/findCountPhShoppingCartByUId.action",builder = DefaultParamsBuilder.class)
	public class getShopCarNum extends RequestParams{
		public String phUid;
	}
	

	public Cancelable getShopCarNumReq(CacheCallback<String> callback, String ppuId){
		getShopCarNum params = new getShopCarNum();
		params.phUid = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "userMoney/updateJingJiaStateFor.action",builder = DefaultParamsBuilder.class)
	public class UpdateJingjia extends RequestParams{
		public String pskpId;
	}

	public Cancelable UpdateJingjiaReq(CacheCallback<String> callback, String pskpId){
		UpdateJingjia params = new UpdateJingjia();
		params.pskpId = pskpId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	@HttpRequest(host = HOST, path = "userMoney/downLoadImgForApp.action",builder = DefaultParamsBuilder.class)
	public class DownLoadImgForApp extends RequestParams{
		public String pharId;
		public String ppuId;
	}

	public Cancelable DownLoadImgForAppReq(CacheCallback<String> callback, String pharId,String ppuId){
		DownLoadImgForApp params = new DownLoadImgForApp();
		params.pharId = pharId;
		params.ppuId = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	@HttpRequest(host = HOST, path = "phActivities/saveOrUpdateActiveInfoForAPP.action", builder = DefaultParamsBuilder.class)
	public class EditAction  extends RequestParams {
		public String publishUserName;
		public String paUid;
		public String activityTitle;
		public String activityDesc;
		public String startTime;
		public String endTime;
		public String activitiesToReward;
		public String activityContent;
		public String activityType;
		public String activityCoverImgUrl;
		public String originalImgUrl;
		public String paId;
		public String ph_id;
		public int paWidth;
		public int paHeight;
	}
	
	/**
	 * 编辑活动
	 * @param callback
	 * @param publishUserName
	 * @param paUid
	 * @param activityTitle
	 * @param activityDesc
	 * @param startTime
	 * @param endTime
	 * @param activitiesToReward
	 * @param activityContent
	 * @param activityType
	 * @param activityCoverImgUrl
	 * @param originalImgUrl
	 * @param paId
	 * @param ph_id
	 * @param paWidth
	 * @param paHeight
	 * @return
	 */
	public Cancelable EditActionReq(CacheCallback<String> callback,String publishUserName,String paUid,String activityTitle,
			String activityDesc,String startTime,String endTime,String activitiesToReward,
			String activityContent,String activityType,String activityCoverImgUrl,
			String originalImgUrl,String paId,String ph_id,int paWidth,int paHeight) {
		EditAction params = new EditAction();
		params.publishUserName = publishUserName;
		params.paUid = paUid;
		params.activityTitle = activityTitle;
		params.activityDesc = activityDesc;
		params.startTime = startTime;
		params.endTime = endTime;
		params.activitiesToReward = activitiesToReward;
		params.activityContent = activityContent;
		params.activityType = activityType;
		params.activityCoverImgUrl = activityCoverImgUrl;
		params.originalImgUrl = originalImgUrl;
		params.paId = paId;
		params.ph_id = ph_id;
		params.paWidth = paWidth;
		params.paHeight = paHeight;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	// ---- requests of the part "start" (end) ----


	// ======== 新接口 (user/...): 登录状态由服务端的会话 cookie 保持 ========

	@HttpRequest(host = HOST, path = "user/verifyImage.action", builder = DefaultParamsBuilder.class)
	public class VerifyImage extends RequestParams {
	}

	/**
	 * 获取图形验证码(图片), 验证码记在本次会话中
	 */
	public Cancelable getVerifyRequest(CacheCallback<byte[]> callback) {
		VerifyImage params = new VerifyImage();
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/login.action", builder = DefaultParamsBuilder.class)
	public class LoginRequest extends RequestParams {
		public String username;
		public String password;
		public String code;
	}

	/**
	 * 账号密码登录
	 * @param username 手机号
	 * @param code     图形验证码或短信验证码
	 */
	public Cancelable getLoginRequest(CacheCallback<String> callback, String username, String password, String code) {
		LoginRequest params = new LoginRequest();
		params.username = username;
		params.password = password;
		params.code = code;
		return x.http().post(params, callback);
	}

	/**
	 * 注册或改密码后的自动登录, 不带验证码
	 */
	public Cancelable getLoginRequest(CacheCallback<String> callback, String username, String password) {
		return getLoginRequest(callback, username, password, null);
	}

	@HttpRequest(host = HOST, path = "user/sendSmsCode.action", builder = DefaultParamsBuilder.class)
	public class SmsCodeRequest extends RequestParams {
		public String phone;
		public String imageCode;
	}

	/**
	 * 获取手机验证码, 先校验图形验证码
	 */
	public Cancelable getVerifyCodeRequest(CacheCallback<String> callback, String phone, String imageCode) {
		SmsCodeRequest params = new SmsCodeRequest();
		params.phone = phone;
		params.imageCode = imageCode;
		return x.http().post(params, callback);
	}

	/**
	 * 获取手机验证码(不需要图形验证码)
	 */
	public Cancelable getVerifyCodeRequest_new(CacheCallback<String> callback, String phone) {
		return getVerifyCodeRequest(callback, phone, null);
	}

	@HttpRequest(host = HOST, path = "user/verifyParam.action", builder = DefaultParamsBuilder.class)
	public class VerifyParRequest extends RequestParams {
		public String param;
		public String value;
	}

	/**
	 * 校验: param 为 "phone" 时查手机号是否已注册, 为 "smsCode" 时 value 是 {phone, code} 的 JSON
	 */
	public Cancelable getVerifyParRequest(CacheCallback<String> callback, String param, String value) {
		VerifyParRequest params = new VerifyParRequest();
		params.param = param;
		params.value = value;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/registerPerson.action", builder = DefaultParamsBuilder.class)
	public class RegisterPerson extends RequestParams {
		public String phone;
		public String password;
		public String smsCode;
	}

	/**
	 * 注册个人用户, resultData 为新用户的 JSON
	 */
	public Cancelable RegisterPersonRequest(CacheCallback<String> callback, String phone, String password, String smsCode) {
		RegisterPerson params = new RegisterPerson();
		params.phone = phone;
		params.password = password;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/registerOrganization.action", builder = DefaultParamsBuilder.class)
	public class RegisterOrganization extends RequestParams {
		public String phone;
		public String password;
		public String smsCode;
	}

	/**
	 * 注册机构用户
	 */
	public Cancelable RegisterOrganizationRequest(CacheCallback<String> callback, String phone, String password, String smsCode) {
		RegisterOrganization params = new RegisterOrganization();
		params.phone = phone;
		params.password = password;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/findPassword.action", builder = DefaultParamsBuilder.class)
	public class FindPassword extends RequestParams {
		public String password;
		public String smsCode;
		public String phone;
	}

	/**
	 * 找回密码: 用短信验证码设新密码
	 */
	public Cancelable findPasswordAction(CacheCallback<String> callback, String password, String smsCode, String phone) {
		FindPassword params = new FindPassword();
		params.password = password;
		params.smsCode = smsCode;
		params.phone = phone;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/logout.action", builder = DefaultParamsBuilder.class)
	public class UserLogout extends RequestParams {
	}

	/**
	 * 退出登录(结束会话)
	 */
	public Cancelable user_logoutAction(CacheCallback<String> callback) {
		return x.http().post(new UserLogout(), callback);
	}

	@HttpRequest(host = HOST, path = "user/getPerson.action", builder = DefaultParamsBuilder.class)
	public class GetPerson extends RequestParams {
		public String fetch;
	}

	/**
	 * 当前用户的资料
	 * @param fetch 要带上的关联数据, 如 "userExt|head|idBack|idFront"
	 */
	public Cancelable getPersonAction(CacheCallback<String> callback, String fetch) {
		GetPerson params = new GetPerson();
		params.fetch = fetch;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/save.action", builder = DefaultParamsBuilder.class)
	public class SaveUser extends RequestParams {
		public String type;
		public String data;
	}

	/**
	 * 保存当前用户的资料
	 * @param type "user", "userExt" 或 "organization"
	 * @param data 该部分的 JSON
	 */
	public Cancelable SaveUserAction(CacheCallback<String> callback, String type, String data) {
		SaveUser params = new SaveUser();
		params.type = type;
		params.data = data;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "attachment/upload.action", builder = DefaultParamsBuilder.class)
	public class SetUpImageParams extends RequestParams {
		public File file;
	}

	/**
	 * 上传图片, resultData 为 [{acyId, url}]
	 */
	public Cancelable SetUpImage(CacheCallback<String> callback, File file) {
		SetUpImageParams params = new SetUpImageParams();
		params.file = file;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/checkInfo.action", builder = DefaultParamsBuilder.class)
	public class CheckInfo extends RequestParams {
		public String phone;
		public String password;
	}

	/**
	 * 换绑手机前核对当前账号与密码
	 */
	public Cancelable checkInfoAction(CacheCallback<String> callback, String phone, String password) {
		CheckInfo params = new CheckInfo();
		params.phone = phone;
		params.password = password;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/updateAccount.action", builder = DefaultParamsBuilder.class)
	public class UpdateAccount extends RequestParams {
		public String phone;
		public String smsCode;
	}

	/**
	 * 换绑手机: 新手机号与发到它的验证码
	 */
	public Cancelable updateAccountAction(CacheCallback<String> callback, String phone, String smsCode) {
		UpdateAccount params = new UpdateAccount();
		params.phone = phone;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/thirdLogin.action", builder = DefaultParamsBuilder.class)
	public class ThirdLogin extends RequestParams {
		public String tid;
	}

	/**
	 * 第三方账号登录: tid 为第三方平台的用户id; 未绑定手机时 result 为 false
	 */
	public Cancelable getLoginRequest_new(CacheCallback<String> callback, String tid) {
		ThirdLogin params = new ThirdLogin();
		params.tid = tid;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/thirdRegister.action", builder = DefaultParamsBuilder.class)
	public class ThirdRegister extends RequestParams {
		public String tid;
		public String phone;
		public String smsCode;
		public String nickname;
		public String headUrl;
	}

	/**
	 * 第三方账号绑定手机(手机号未注册时注册个人用户)并登录
	 */
	public Cancelable RegisterPersonRequest_new(CacheCallback<String> callback, String tid, String phone, String smsCode,
			String nickname, String headUrl) {
		ThirdRegister params = new ThirdRegister();
		params.tid = tid;
		params.phone = phone;
		params.smsCode = smsCode;
		params.nickname = nickname;
		params.headUrl = headUrl;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/createOrganization.action", builder = DefaultParamsBuilder.class)
	public class CreateOrganization extends RequestParams {
		public String name;
		public String number;
		public String address;
	}

	/**
	 * 机构用户填写机构资料: 名称, 注册号, 地址
	 */
	public Cancelable createOrganizationRequest(CacheCallback<String> callback, String name, String number, String address) {
		CreateOrganization params = new CreateOrganization();
		params.name = name;
		params.number = number;
		params.address = address;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/saveOrganizationImages.action", builder = DefaultParamsBuilder.class)
	public class SaveOrganizationImages extends RequestParams {
		public String bpid;
		public String lid;
	}

	/**
	 * 机构资料的证件: bpid 营业执照图片id, lid 证件照图片id
	 */
	public Cancelable gsave_organiRequest_new(CacheCallback<String> callback, String bpid, String lid) {
		SaveOrganizationImages params = new SaveOrganizationImages();
		params.bpid = bpid;
		params.lid = lid;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/checkComplete.action", builder = DefaultParamsBuilder.class)
	public class CheckComplete extends RequestParams {
	}

	/**
	 * 申请图库、画廊前检查当前用户资料是否完整(昵称与头像)
	 */
	public Cancelable EtxAction(CacheCallback<String> callback) {
		return x.http().post(new CheckComplete(), callback);
	}
	// ---- requests of the part "account" (end) ----

	@HttpRequest(host = HOST, path = "search/globalSearch.action", builder = DefaultParamsBuilder.class)
	public class GlobalSearch extends RequestParams {
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 全局搜索: 图片、用户、机构、画廊中含有关键字的, 每类从第 index 条起最多 size 条
	 */
	public Cancelable globalSearchAction(CacheCallback<String> callback, String content, int index, int size) {
		GlobalSearch params = new GlobalSearch();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "follow/attention.action", builder = DefaultParamsBuilder.class)
	public class HuangLangAttention extends RequestParams {
		public String userId;
	}

	/**
	 * 关注或取消关注一个用户(画廊主人), 已关注时取消; 当前用户由会话决定
	 */
	public Cancelable HuangLangAttentionAction(CacheCallback<String> callback, String userId) {
		HuangLangAttention params = new HuangLangAttention();
		params.userId = userId;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "collect/myCollect.action", builder = DefaultParamsBuilder.class)
	public class MyCollect extends RequestParams {
		public int index;
		public int size;
	}

	/**
	 * 我的收藏(新接口): 当前用户收藏的图片, 第 index 页(从0起), 每页 size 条
	 */
	public Cancelable MyCollectAction(CacheCallback<String> callback, int index, int size) {
		MyCollect params = new MyCollect();
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "collect/setCollection.action", builder = DefaultParamsBuilder.class)
	public class SetCollectionParams extends RequestParams {
		public String picId;
	}

	/**
	 * 收藏或取消收藏一张图片, 已收藏时取消
	 */
	public Cancelable SetCollection(CacheCallback<String> callback, String picId) {
		SetCollectionParams params = new SetCollectionParams();
		params.picId = picId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "follow/myFollowing.action", builder = DefaultParamsBuilder.class)
	public class MyAttentionParams extends RequestParams {
		public int index;
		public int size;
		public String fields;
	}

	/**
	 * 我的关注(新接口): 当前用户关注的人, 第 index 页(从0起); fields 列出要带上的内容, 如 "following|head|easemob"
	 */
	public Cancelable MyAttentionAction(CacheCallback<String> callback, int index, int size, String fields) {
		MyAttentionParams params = new MyAttentionParams();
		params.index = index;
		params.size = size;
		params.fields = fields;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "home/getHome.action", builder = DefaultParamsBuilder.class)
	public class HomeParams extends RequestParams {
	}

	/**
	 * 首页: 轮播图、新闻、摄影师、地区
	 */
	public Cancelable getHome(CacheCallback<String> callback) {
		return x.http().post(new HomeParams(), callback);
	}

	@HttpRequest(host = HOST, path = "home/hotSearch.action", builder = DefaultParamsBuilder.class)
	public class HotSearch extends RequestParams {
		public String index;
		public String size;
	}

	/**
	 * 首页热搜, 第 index 页(从0起), 每页 size 条
	 */
	public Cancelable getHotSearch(CacheCallback<String> callback, String index, String size) {
		HotSearch params = new HotSearch();
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "advertisement/list.action", builder = DefaultParamsBuilder.class)
	public class Advertisement extends RequestParams {
		public String filter;
	}

	/**
	 * 广告, filter 如 "{type:4,name:'首页'}" 指出投放的页面
	 */
	public Cancelable advertisementAction(CacheCallback<String> callback, String filter) {
		Advertisement params = new Advertisement();
		params.filter = filter;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "organization/list.action", builder = DefaultParamsBuilder.class)
	public class Organization1 extends RequestParams {
		public String fields;
		public String index;
		public String size;
	}

	/**
	 * 摄影机构列表, fields 列出要带上的内容
	 */
	public Cancelable Organization1Action(CacheCallback<String> callback, String fields, String index, String size) {
		Organization1 params = new Organization1();
		params.fields = fields;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "activity/get.action", builder = DefaultParamsBuilder.class)
	public class TwoActionParams extends RequestParams {
		public String id;
		public String fields;
		public String userId;
	}

	/**
	 * 一个活动的详情, fields 列出要带上的内容, userId 为当前用户(未登录为空)
	 */
	public Cancelable getTwoAction(CacheCallback<String> callback, String id, String fields, String userId) {
		TwoActionParams params = new TwoActionParams();
		params.id = id;
		params.fields = fields;
		params.userId = userId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "home/targetUser.action", builder = DefaultParamsBuilder.class)
	public class TargetHome extends RequestParams {
		public String id;
		public String type;
	}

	/**
	 * 首页入口所指的用户, type 为 "gallery" 时带上其画廊
	 */
	public Cancelable addtargetHomeAction(CacheCallback<String> callback, String id, String type) {
		TargetHome params = new TargetHome();
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "home/targetDetail.action", builder = DefaultParamsBuilder.class)
	public class TargetDetail extends RequestParams {
		public String fields;
		public String id;
		public String type;
	}

	/**
	 * 首页入口所指的摄影师(type "photographer")或图片(type "pictureCollect")
	 */
	public Cancelable getHome_hualangAction(CacheCallback<String> callback, String fields, String id, String type) {
		TargetDetail params = new TargetDetail();
		params.fields = fields;
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "user/clearLocation.action", builder = DefaultParamsBuilder.class)
	public class NotifyLocation extends RequestParams {
	}

	/**
	 * 选择"全国"时告知服务器不再按地区筛选
	 */
	public Cancelable notifyLocation(CacheCallback<String> callback) {
		return x.http().post(new NotifyLocation(), callback);
	}
	@HttpRequest(host = HOST, path = "message/add.action", builder = DefaultParamsBuilder.class)
	public class Addmessage extends RequestParams {
		public String photographerId;
		public String info;
	}

	/**
	 * 给摄影师留言(info 已经 URL 编码); 留言人由会话决定
	 */
	public Cancelable AddmessageAction(CacheCallback<String> callback, String photographerId, String info) {
		Addmessage params = new Addmessage();
		params.photographerId = photographerId;
		params.info = info;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "message/list.action", builder = DefaultParamsBuilder.class)
	public class GuestbookAccount extends RequestParams {
		public String name;
		public String filter;
		public String order;
		public String index;
		public String size;
		public String fields;
	}

	/**
	 * 留言列表: filter 如 "{photographer:{id:1},deleteStatue:0}", order 如 "id desc", 第 index 页(从0起)
	 */
	public Cancelable GuestbookAccountAction(CacheCallback<String> callback, String name, String filter, String order,
			String index, String size, String fields) {
		GuestbookAccount params = new GuestbookAccount();
		params.name = name;
		params.filter = filter;
		params.order = order;
		params.index = index;
		params.size = size;
		params.fields = fields;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "photographer/appreciate.action", builder = DefaultParamsBuilder.class)
	public class Appreciate extends RequestParams {
		public String photographerId;
	}

	/**
	 * 给摄影师点赞, 每人一次
	 */
	public Cancelable ddAppreciateAction(CacheCallback<String> callback, String photographerId) {
		Appreciate params = new Appreciate();
		params.photographerId = photographerId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "photographer/share.action", builder = DefaultParamsBuilder.class)
	public class ShareSum extends RequestParams {
		public String photographerId;
	}

	/**
	 * 摄影师页被分享一次, 分享数加一
	 */
	public Cancelable shareSumParamsAction(CacheCallback<String> callback, String photographerId) {
		ShareSum params = new ShareSum();
		params.photographerId = photographerId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "comment/list.action", builder = DefaultParamsBuilder.class)
	public class CommentList extends RequestParams {
		public String filter;
		public int size;
		public int index;
	}

	/**
	 * 一张图片的评论(新接口): filter 如 "{picCollect:{id:1}}", 第 index 页(从0起)
	 */
	public Cancelable getComment(CacheCallback<String> callback, String filter, int size, int index) {
		CommentList params = new CommentList();
		params.filter = filter;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "photographer/list.action", builder = DefaultParamsBuilder.class)
	public class PhotographerList extends RequestParams {
		public int size;
		public int index;
	}

	/**
	 * 摄影师列表, 第 index 页(从0起)
	 */
	public Cancelable PhotographerRequest(CacheCallback<String> callback, int size, int index) {
		PhotographerList params = new PhotographerList();
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "photographer/relatedPictures.action", builder = DefaultParamsBuilder.class)
	public class RelatedPictures extends RequestParams {
		public String userId;
		public String fields;
		public String index;
		public String size;
	}

	/**
	 * 一位摄影师的作品, 第 index 页(从0起)
	 */
	public Cancelable getPhotographe(CacheCallback<String> callback, String userId, String fields, String index, String size) {
		RelatedPictures params = new RelatedPictures();
		params.userId = userId;
		params.fields = fields;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "photographer/works.action", builder = DefaultParamsBuilder.class)
	public class PhotographerImage extends RequestParams {
		public String userId;
		public int size;
		public int index;
	}

	/**
	 * 摄影师的作品(组图), 第 index 页(从0起)
	 */
	public Cancelable PhotographerIamgeRequest(CacheCallback<String> callback, String userId, int size, int index) {
		PhotographerImage params = new PhotographerImage();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "photographer/articles.action", builder = DefaultParamsBuilder.class)
	public class ArticleImage extends RequestParams {
		public String userId;
		public int size;
		public int index;
	}

	/**
	 * 摄影师的文章, 第 index 页(从0起)
	 */
	public Cancelable ArticleIamgeRequest(CacheCallback<String> callback, String userId, int size, int index) {
		ArticleImage params = new ArticleImage();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "news/list.action", builder = DefaultParamsBuilder.class)
	public class FindNews extends RequestParams {
		public String type;
		public String size;
		public String index;
	}

	/**
	 * 资讯列表, type 为栏目("8" 头条, 空为全部), 第 index 页(从0起)
	 */
	public Cancelable findNews(CacheCallback<String> callback, String type, String size, String index) {
		FindNews params = new FindNews();
		params.type = type;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "home" (end) ----

	// ---- requests of the part "library" (end) ----

	// ---- requests of the part "market" (end) ----

	// ---- requests of the part "money" (end) ----

	// ---- requests of the part "activity" (end) ----

	@HttpRequest(host = HOST, path = "appGroup/findGroupClass.action", builder = DefaultParamsBuilder.class)
	public class GropClassParams extends RequestParams {
	}

	/**
	 * 圈子类别列表
	 */
	public Cancelable GropClassAction(CacheCallback<String> callback) {
		return x.http().get(new GropClassParams(), callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/createGroup.action", builder = DefaultParamsBuilder.class)
	public class CreateGropParams extends RequestParams {
		public String name;
		public String info;
		public String gphontId;
		public String members;
		public String groupClassId;
	}

	/**
	 * 创建圈子, 创建者为当前用户
	 * @param gphontId 已上传的圈子头像 id
	 * @param members  邀请的用户 id, 以逗号分隔
	 */
	public Cancelable CreateGropAction(CacheCallback<String> callback, String name, String info, String gphontId,
			String members, String groupClassId) {
		CreateGropParams params = new CreateGropParams();
		params.name = name;
		params.info = info;
		params.gphontId = gphontId;
		params.members = members;
		params.groupClassId = groupClassId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/findGroupList.action", builder = DefaultParamsBuilder.class)
	public class GroupListParams extends RequestParams {
		public String page;
		public String size;
		public String sort;
		public String name;
	}

	/**
	 * 圈子排名/推荐: 按 sort 字段(如 memberSize)降序分页, 每项带当前用户是否已加入
	 */
	public Cancelable groupSortParamsActions(CacheCallback<String> callback, String page, String size, String sort) {
		return groupSeachParamsActions(callback, page, size, sort, null);
	}

	/**
	 * 按名称查找圈子
	 */
	public Cancelable groupSeachParamsActions(CacheCallback<String> callback, String page, String size, String sort,
			String name) {
		GroupListParams params = new GroupListParams();
		params.page = page;
		params.size = size;
		params.sort = sort;
		params.name = name;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/joinGroup.action", builder = DefaultParamsBuilder.class)
	public class AddGropParams extends RequestParams {
		public int groupId;
	}

	/**
	 * 当前用户加入圈子
	 */
	public Cancelable AddGropsAction(CacheCallback<String> callback, int groupId) {
		AddGropParams params = new AddGropParams();
		params.groupId = groupId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/findGroupMember.action", builder = DefaultParamsBuilder.class)
	public class GroupMemberParams extends RequestParams {
		public String query;
	}

	/**
	 * 圈子成员
	 * @param query 如 {'easemobId':群id}
	 */
	public Cancelable GroupMemberAction(CacheCallback<String> callback, String query) {
		GroupMemberParams params = new GroupMemberParams();
		params.query = query;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/quitGroup.action", builder = DefaultParamsBuilder.class)
	public class QuitGroupParams extends RequestParams {
		public String groupId;
	}

	/**
	 * 当前用户退出圈子
	 */
	public Cancelable removeUserversionAction(CacheCallback<String> callback, String groupId) {
		QuitGroupParams params = new QuitGroupParams();
		params.groupId = groupId;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/findJoinedGroup.action", builder = DefaultParamsBuilder.class)
	public class JoinedGroupParams extends RequestParams {
	}

	/**
	 * 当前用户加入的圈子
	 */
	public Cancelable joinedGroupsGropAction(CacheCallback<String> callback) {
		return x.http().get(new JoinedGroupParams(), callback);
	}

	@HttpRequest(host = HOST, path = "appFollow/findFollowing.action", builder = DefaultParamsBuilder.class)
	public class FollowingParams extends RequestParams {
		public String query;
		public String size;
	}

	/**
	 * 我关注的人(邀请入圈时选择)
	 * @param query 如 {user:{id:用户id}}
	 */
	public Cancelable UsetAction(CacheCallback<String> callback, String query) {
		return UsetAddressAction(callback, query, null);
	}

	/**
	 * 通讯录: 我关注的人, 最多 size 个
	 */
	public Cancelable UsetAddressAction(CacheCallback<String> callback, String query, String size) {
		FollowingParams params = new FollowingParams();
		params.query = query;
		params.size = size;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findCommentMessage.action", builder = DefaultParamsBuilder.class)
	public class CommentMessageParams extends RequestParams {
		public String userId;
		public String size;
		public String index;
	}

	/**
	 * 消息: 别人对我的图片的评论, 按 index 页(从 0 起)、每页 size 条
	 */
	public Cancelable messageCommentAction(CacheCallback<String> callback, String userId, String size, String index) {
		CommentMessageParams params = new CommentMessageParams();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findLoveMessage.action", builder = DefaultParamsBuilder.class)
	public class LoveMessageParams extends RequestParams {
		public String userId;
		public String size;
		public String index;
	}

	/**
	 * 消息: 别人对我的图片的点赞
	 */
	public Cancelable PushAction(CacheCallback<String> callback, String userId, String size, String index) {
		LoveMessageParams params = new LoveMessageParams();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findFollowMessage.action", builder = DefaultParamsBuilder.class)
	public class FollowMessageParams extends RequestParams {
		public String userId;
		public String size;
		public String index;
	}

	/**
	 * 消息: 新的关注者
	 */
	public Cancelable PushFollowAction(CacheCallback<String> callback, String userId, String size, String index) {
		FollowMessageParams params = new FollowMessageParams();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findTradeMessage.action", builder = DefaultParamsBuilder.class)
	public class TradeMessageParams extends RequestParams {
		public int size;
		public int pageIndex;
		public String query;
		public String userId;
	}

	/**
	 * 消息: 交易(已付款的订单)
	 * @param query 订单条件, 如 {'payStatus':2,...,'seller':{'id':卖家id}}
	 */
	public Cancelable MoengyParamsRequest(CacheCallback<String> callback, int size, int pageIndex, String query) {
		TradeMessageParams params = new TradeMessageParams();
		params.size = size;
		params.pageIndex = pageIndex;
		params.query = query;
		return x.http().get(params, callback);
	}

	/**
	 * 消息: 交易, 当前卖家 userId 的订单
	 */
	public Cancelable translationRequest(CacheCallback<String> callback, int size, int pageIndex, String userId) {
		TradeMessageParams params = new TradeMessageParams();
		params.size = size;
		params.pageIndex = pageIndex;
		params.userId = userId;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/findShaituList.action", builder = DefaultParamsBuilder.class)
	public class ShaituListParams extends RequestParams {
		public String page;
		public String size;
		public String userId;
	}

	/**
	 * 晒图列表, 每项带 userId 是否已赞
	 */
	public Cancelable ShaituActionNew(CacheCallback<String> callback, String page, String size, String userId) {
		ShaituListParams params = new ShaituListParams();
		params.page = page;
		params.size = size;
		params.userId = userId;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/findMyShaitu.action", builder = DefaultParamsBuilder.class)
	public class MyShaituParams extends RequestParams {
		public int page;
		public int size;
	}

	/**
	 * 当前用户的晒图
	 */
	public Cancelable MyshaicAction(CacheCallback<String> callback, int page, int size) {
		MyShaituParams params = new MyShaituParams();
		params.page = page;
		params.size = size;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/addShareSum.action", builder = DefaultParamsBuilder.class)
	public class ShareSumParams extends RequestParams {
		public String id;
	}

	/**
	 * 晒图被分享一次
	 */
	public Cancelable ShareAction(CacheCallback<String> callback, String id) {
		ShareSumParams params = new ShareSumParams();
		params.id = id;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appImg/deleteUserPic.action", builder = DefaultParamsBuilder.class)
	public class UserPicParams extends RequestParams {
		public String ids;
	}

	/**
	 * 删除当前用户的图片(或晒图)
	 * @param ids 图片 id, 以逗号分隔
	 */
	public Cancelable UserPicAction(CacheCallback<String> callback, String ids) {
		UserPicParams params = new UserPicParams();
		params.ids = ids;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "circle" (end) ----

	// ---- requests of the part "video" (end) ----
}
