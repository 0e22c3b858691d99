/*
 * Builds and sends every HTTP request the app makes to one server through the xUtils library. Each
 * endpoint is a pair of pieces. An inner RequestParams subclass carries an @HttpRequest annotation
 * that fixes its path under HOST, and its fields become the named request parameters. A method
 * creates a fresh instance, copies its arguments into those fields and hands it to x.http().get or
 * post together with the caller's callback. The Cancelable that comes back lets the caller abort
 * the call, and results or errors arrive only through the callback. The parameter classes are
 * non-static inner classes, so they are built inside instance methods and callers reach them
 * through getInstance. The only state shared between calls is the static share link that getCode
 * records and Ecode reads, plus the push-alias step that userLogin waits on before it posts.
 */
package com.braletec.http;

import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braletec.app.BraletecApp;
import com.braletec.inter.ByteCallback;
import com.braletec.utils.TLog;

import java.io.File;
import java.util.Set;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;
import org.xutils.x;

/**
 * The request methods read no instance field. Every call builds its own parameter object, so the
 * arguments of one request never carry over into another.
 */
public class XUtilsParams {
	public static final String HOST = HostConfig.HOST; // HOST

	/**
	 * getInstance creates this lazily. It is public and non-final, so any code that assigns it
	 * replaces the instance every later caller receives.
	 */
	public static XUtilsParams xUtilsParams = null;
	/**
	 * CreateOrderReq sends this as its tag parameter. It is static and non-final, so a
	 * reassignment changes the tag of every order created afterwards.
	 */
	public static String TAG = "android";
	public String flag;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call. The inner parameter classes need an enclosing XUtilsParams, and this instance provides
	 * it.
	 */
	public static XUtilsParams getInstance() {
		if (xUtilsParams == null) {
			xUtilsParams = new XUtilsParams();
		}
		return xUtilsParams;
	}
	
	/**
	 * Sent with GET, so imgID travels in the query string of the detail request.
	 */
	@HttpRequest(host = HOST, path = "appImg/findAppDetailImage.action?", builder = DefaultParamsBuilder.class)
	public class DetailParams extends RequestParams {

		public String imgID;
	}

	/**
	 * Fetches one image's detail with imgID as the only parameter. It returns the Cancelable from
	 * xUtils unchanged so the caller can abort the call; the answer or the error arrives through
	 * callback.
	 */
	public Cancelable getDetail(String imgID,
			CacheCallback<String> callback) {
		DetailParams params = new DetailParams();
		params.imgID = imgID;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * pc and ps are the page number and page size. Both are ints, so they are always present in
	 * the request, as 0 when not set.
	 */
	@HttpRequest(host = HOST, path = "appImg/findAppDetailGroupImage.action?", builder = DefaultParamsBuilder.class)
	public class DetailImageListParams extends RequestParams {

		public String imgID;
		public int pc;
		public int ps;
	}

	/**
	 * currentPage goes into pc and pageRows into ps. For example, arguments (2, 10, "5") send
	 * imgID=5, pc=2 and ps=10 in the GET query.
	 */
	public Cancelable getDetailImageList(int currentPage, int pageRows, String imgID,
			CacheCallback<String> callback) {
		DetailImageListParams params = new DetailImageListParams();
		params.imgID = imgID;
		params.pc = currentPage;
		params.ps = pageRows;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Shared by getDetailComment and getCommentList. The image id is sent under the name MID, and
	 * pc and ps are the paging numbers.
	 */
	@HttpRequest(host = HOST, path = "appImg/findAppCommentInfo.action?", builder = DefaultParamsBuilder.class)
	public class CommentShortList extends RequestParams {

		public String MID;
		public int pc;
		public int ps;
	}
	
	public Cancelable getDetailComment(String imgID,
			CacheCallback<String> callback) {
		// The paging is fixed: this always sends pc=0 and ps=6. For example, imgID "12" produces
		// MID=12, pc=0 and ps=6, so every caller gets the same window.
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
		// Sends the same endpoint as getDetailComment but with the caller's paging. imgID is sent
		// as MID, currentPage as pc and pageSize as ps; for example (.., 1, 20) sends pc=1 and
		// ps=20.
		CommentShortList params = new CommentShortList();
		params.MID = imgID;
		params.pc = currentPage;
		params.ps = pageSize;

		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Posted with the image MID and the viewing user UIDCur. The answer's meaning is defined by
	 * the server.
	 */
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
		// Unlike the comment reads above, this goes out as POST, so MID and UIDCur travel in the
		// request body rather than the URL.
		CheckImageStateParam param = new CheckImageStateParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().post(param, callback);
		return cancel;
	}
	
	/**
	 * commentDESC carries the comment text exactly as the caller gives it. Nothing here trims,
	 * limits or checks the text before it is sent.
	 */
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
		// The assignment order does not matter, because nothing leaves the device until post is
		// called with the finished object.
		CommitCommentParam param = new CommitCommentParam();
		param.commentDESC = content;
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().post(param, callback);
		return cancel;
	}
	
	/**
	 * Posts to the same path as CommitEventLoveParam but without an isEvent field. The presence of
	 * isEvent is the only difference between the two kinds of like on the wire.
	 */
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
		// Sent with GET, so MID and UIDCur appear in the query string of the like request.
		CommitLoveParam param = new CommitLoveParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	/**
	 * Shares its path with CancelEventLoveParam, which adds isEvent. This plain variant sends only
	 * the image and user ids.
	 */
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
		// Sent with GET, like commitLove. The two requests differ only in their path.
		CancelLoveParam param = new CancelLoveParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	/**
	 * Same endpoint as CommitLoveParam with an extra isEvent string that is passed through exactly
	 * as the caller supplies it.
	 */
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
		// isEve is copied into isEvent unchanged; the caller decides what value marks an event
		// like.
		CommitEventLoveParam param = new CommitEventLoveParam();
		param.MID = iD;
		param.UIDCur = uID;
		param.isEvent = isEve;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	/**
	 * Same path as CancelLoveParam with isEvent added, mirroring how CommitEventLoveParam extends
	 * CommitLoveParam.
	 */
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
		// isEne is copied into isEvent unchanged and sent with GET alongside the image and user
		// ids.
		CancelEventLoveParam param = new CancelEventLoveParam();
		param.MID = iD;
		param.UIDCur = uID;
		param.isEvent = isEne;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}

	/**
	 * Collecting and undoing a collect use two separate endpoints, this one and
	 * CancelCollectParam. Both are sent with GET and carry the same two ids.
	 */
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
		// Sends MID and UIDCur in the query string. The callback receives the raw server answer as
		// a String.
		CommitCollectParam param = new CommitCollectParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}

	/**
	 * Counterpart of CommitCollectParam on the delete path, with the same two fields.
	 */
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
		// Sent with GET like commitCollect, so a repeat of the same call sends an identical
		// request.
		CancelCollectParam param = new CancelCollectParam();
		param.MID = iD;
		param.UIDCur = uID;

		Cancelable cancel = x.http().get(param, callback);
		return cancel;
	}
	
	/**
	 * Fields of the phone login. ppuAlias carries the same alias that userLogin registers with
	 * JPush just before posting, so the server receives the value the push service was given.
	 */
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
		// This stays null. The login request is only started inside the push callback, after this
		// method has already returned, so there is no Cancelable to hand back.
		Cancelable cancel = null;

		// Declared final so the anonymous TagAliasCallback can still read it when gotResult runs,
		// after userLogin has returned.
		final LoginParams params = new LoginParams();
		params.ppuPhone = uPhone;
		params.ppuPassword = uPsw;
		// The login type is always the literal "android"; callers cannot choose another value.
		params.ppuLoginType = "android";
		// Each call makes a fresh alias. getDates appends the current millisecond count to a fixed
		// prefix, so two logins get different aliases unless they fall in the same millisecond.
		params.ppuAlias = getDates();
		
		// Registers the alias with JPush first and issues the login POST from gotResult, so the
		// login waits for the push service to answer. tags is passed as null because only the
		// alias is being set here.
		JPushInterface.setAliasAndTags(BraletecApp.newInstance().getApplicationContext(), params.ppuAlias, null, new TagAliasCallback() {
			
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			
				// Code 0 means the alias was accepted. Both branches still post the same login
				// params, so a push failure never blocks the login itself; it only adds a log line
				// and a toast.
				if(code == 0){
					x.http().post(params, callback);
				}else {
					// Posts the login anyway, then logs the failure code and shows a short toast.
					// The Cancelable returned by either post is dropped, so this request cannot be
					// cancelled by anyone.
					x.http().post(params, callback);
					TLog.log("code = ="+code);
					Toast.makeText(BraletecApp.context(), "绑定alipay失败,请重试...", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		return cancel;
	}
	
	/**
	 * Returns a fixed digit prefix followed by System.currentTimeMillis(). For example, at a
	 * millisecond count of 1000 the result is the prefix followed by "1000". userLogin and
	 * userRegist both use it as the push alias.
	 */
	private String getDates() {
		return "98536548963" + System.currentTimeMillis();
	}

	/**
	 * Same fields as LoginParams plus verifyVCode, the SMS code the user typed.
	 */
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

		// Registration builds an alias too, but unlike userLogin it never passes it to JPush. It
		// posts at once, so the Cancelable it returns refers to the real request.
		RegistParams params = new RegistParams();
		params.ppuPhone = uPhone;
		params.ppuPassword = uPsw;
		params.ppuLoginType = "android";
		params.ppuAlias = getDates();
		params.verifyVCode = verifyVCode;

		Cancelable cancel = x.http().post(params, callback);

		return cancel;
	}
	
	/**
	 * The only field is ppuId, the user being logged out.
	 */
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

		// Only ppuId is sent. Nothing on the device, such as the push alias, is cleared by this
		// method.
		LogoutParams params = new LogoutParams();
		params.ppuId = ppuId;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The class and its method share the name HomepageADInfo. Java keeps type names and method
	 * names apart, so new HomepageADInfo() inside the method creates this type.
	 */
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
		// advtype is an int and is sent with GET; for example 2 produces advtype=2 in the query
		// string.
		HomepageADInfo params = new HomepageADInfo();
		params.advtype = advtype;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as GetAllSort, which also sends userId. Both are sent with GET and page with page
	 * and pageRows.
	 */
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
		// page and pageRow are copied straight into the query. For example (cb, 1, 8) sends page=1
		// and pageRows=8.
		HomepageSortImg params = new HomepageSortImg();
		params.page = page;
		params.pageRows = pageRow;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * These fields are package-private rather than public but are still assigned from the
	 * enclosing class. The same path is used by loadEveryDayGoodPic, which POSTs and sends typeId
	 * as a String instead of an int.
	 */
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
		// Sent with GET. typeId is an int, so it is always present in the query, as 0 when the
		// caller has no type.
		ImageLists params = new ImageLists();
		params.page = page;
		params.pageRows = pageRows;
		params.queryType = queryType;
		params.typeId = typeId;		
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as PersonalShe, which fixes braletecType to "she" and sends no searchWord.
	 */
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
		// All five fields are sent with GET. searchWord is the search keyword described in the
		// comment above and is passed through as given.
		PhotographyLibrary params = new PhotographyLibrary();
		params.page = page;
		params.pageRows = pageRows;
		params.braletecType = braletecType;
		params.userId = userId;
		params.searchWord = searchWord;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * ps and pc are Strings here, unlike the int paging fields used elsewhere, so the caller
	 * formats the numbers itself.
	 */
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
		// Posted. Each argument is assigned to the field of the same name, so the caller's order
		// UIDCur, ps, pc is what matters, not the order of the fields.
		MyCollection params = new MyCollection();
		params.UIDCur = UIDCur;
		params.ps = ps;
		params.pc = pc;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * pufFollowerId names the user whose followings are listed; page and pageSize are ints and
	 * always sent.
	 */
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
		// Posted, with the three arguments copied to the fields of the same names.
		MyAttention params = new MyAttention();
		params.pufFollowerId = pufFollowerId;
		params.page = page;
		params.pageSize = pageSize;

		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Carries both sides of a follow as id, logo and name triples: the follower first, then the
	 * person followed.
	 */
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
		// Six one-to-one copies; the server receives the display data exactly as the caller has it
		// at that moment.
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
	
	/**
	 * Undoes a follow by its record id pufId. CancelAttention2 does the same thing using the two
	 * user ids instead.
	 */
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
		// Posts only pufId, so the caller must already know the id of the follow record.
		CancelAttention params = new CancelAttention();
		params.pufId = pufId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Alternative unfollow endpoint keyed by the follower and followed ids rather than a record
	 * id.
	 */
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
		// Posted with the same id pair that IsAttentionReq uses, so a check followed by a cancel
		// can reuse the same two values.
		CancelAttention2 params = new CancelAttention2();
		params.pufFollowerId = pufFollowerId;
		params.pufFollowingId = pufFollowingId;
			
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same pair of ids as CancelAttention2, on the path that checks whether the follow exists.
	 */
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
		// Posted. The answer's format is defined by the server and reaches the caller as a String.
		IsAttention params = new IsAttention();
		params.pufFollowerId = pufFollowerId;
		params.pufFollowingId = pufFollowingId;
	 
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is the phone number that should receive the code.
	 */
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
		// Posted. Asking again simply sends another request; nothing here limits how often it is
		// called.
		GetIdentifyingCode params = new GetIdentifyingCode();
		params.ppuPhone = ppuPhone;
	 
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The new password, the old password and ppuPhone are all sent in the POST body alongside
	 * ppuId.
	 */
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
		// Four one-to-one copies followed by a POST; no check here compares the old and new
		// passwords.
		UpdatePsw params = new UpdatePsw();
		params.ppuId = ppuId;
		params.ppuPassword = ppuPassword;
		params.oldPpuPassword = oldPpuPassword;
		params.ppuPhone = ppuPhone;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Resets a password by phone number plus SMS phoneCode; no user id is sent.
	 */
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
		// Posted with the three values exactly as typed by the user.
		ForgetPsw params = new ForgetPsw();
		params.ppuPhone = ppuPhone;
		params.ppuPassword = ppuPassword;
		params.phoneCode = phoneCode;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as EditPersonInfo, which sends a larger set of profile fields. This one sends
	 * eight fields, including ppuPhone, which EditPersonInfo does not have.
	 */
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
		// Every profile field is copied from the argument of the same name; a field passed as null
		// carries no value.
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
	/**
	 * The older feedback endpoint. SuggestReq is overloaded, and the one-string version near the
	 * end posts a JSON data field to a different feedback path instead.
	 */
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
		// Posts desc and UIDCur exactly as given.
		Suggest params = new Suggest();
		params.desc = desc;
		params.UIDCur = UIDCur;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Search parameters: imgV is the keyword, and ps and pc are int paging values.
	 */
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
		// SearchReq takes ps before pc; each is copied to the field of the same name, so swapping
		// the arguments swaps page size and page.
		Search params = new Search();
		params.imgV = imgV;
		params.ps = ps;
		params.pc = pc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * coverImage is a File, so xUtils uploads its contents together with the text fields in the
	 * same POST.
	 */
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
		// All eleven fields come straight from the arguments. isUpdate, ph_id and the two
		// delete-id fields are passed through untouched for the server to interpret.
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
	
	/**
	 * One image file plus the owner userId and the group ph_id it belongs to.
	 */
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
		// Sends a single File per call; uploading several images means calling this once per file.
		UploadImages params = new UploadImages();
		params.imagesFile = imagesFile;
		params.userId = userId;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Only the file is sent; no user id is part of this request.
	 */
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
		// Posted with myfile as the only parameter.
		UploadUserImg params = new UploadUserImg();
		params.myfile = myfile;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * No fields, so the request carries only its path.
	 */
	@HttpRequest(host = HOST, path = "imageTypeManage/findAllImageTypeList.action", builder = DefaultParamsBuilder.class)
	public class GetSort extends RequestParams { 	
	}
	/**
	 * 获取分类
	 * @param callback
	 * @return
	 */
	public Cancelable GetSortReq(CacheCallback<String> callback) {
		// A new empty object is posted on every call; there is nothing to fill in.
		GetSort params = new GetSort();
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The class name starts with a lower-case letter. It posts to the same path as ImageLists but
	 * sends typeId as a String.
	 */
	@HttpRequest(host = HOST, path = "imageManage/findImagesByType.action", builder = DefaultParamsBuilder.class)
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
		// Posted, whereas ImageListsReq GETs the same path; page and pageRows are ints and always
		// sent.
		loadEveryDayGoodPic params = new loadEveryDayGoodPic();
		params.page = page;
		params.pageRows = pageRows;
		params.queryType = queryType;
		params.typeId = typeId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Sent with GET and userId as the only parameter.
	 */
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
		// userId goes into the query string of the GET request.
		GetzanColl params = new GetzanColl();
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Same path and fields as PhotographyLibrary minus searchWord.
	 */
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
		// braletecType is fixed to the literal "she", so only page, pageRows and userId vary
		// between calls.
		params.braletecType = "she";
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is ph_id, the id of the group to delete.
	 */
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
		// Posted with ph_id alone; this method asks for no confirmation.
		DeleteImgGroup params = new DeleteImgGroup();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Reports an image by its MID together with free-text desc. SaveReport is the report request
	 * for the newer endpoints.
	 */
	@HttpRequest(host = HOST, path = "report/addAppReportInfo.action", builder = DefaultParamsBuilder.class)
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
		// Posted with desc and MID exactly as given.
		ReportImage params = new ReportImage();
		params.desc = desc;
		params.MID = MID;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * page and pageRows are Strings, so callers pass numbers already formatted. DetailShow posts
	 * to the same path with paId added.
	 */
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
		// Three string copies followed by a POST.
		ActivityShow params = new ActivityShow();
		params.page = page;
		params.pageRows = pageRows;
		params.activityType = activityType;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as AccountDetail, which sends only ppuId without paging.
	 */
	@HttpRequest(host = HOST, path = "userMoney/withdrawal.action", builder = DefaultParamsBuilder.class)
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
		// ppuId is set first, but the order of assignments does not matter because the request is
		// only built at post.
		Withdraw params = new Withdraw();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * pwrOrderIds is one string; any separator between several ids is the caller's choice.
	 */
	@HttpRequest(host = HOST, path = "userMoney/doWithdraw.action", builder = DefaultParamsBuilder.class)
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
		// Posts ppuId and pwrOrderIds; the params object is logged under the tag Money_URL just
		// before sending.
		WithdrawMoney params = new WithdrawMoney();
		params.ppuId = ppuId;
		params.pwrOrderIds = pwrOrderIds;
		Log.i("Money_URL",params.toString());
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is ph_id.
	 */
	@HttpRequest(host = HOST, path = "appImg/deletePhoto.action", builder = DefaultParamsBuilder.class)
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
		// Posted with ph_id alone.
		DeleteThePicture params = new DeleteThePicture();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same revocation path as RevocationPublished; both classes send only phid.
	 */
	@HttpRequest(host = HOST, path = "imageManage/revocationPublished.action", builder = DefaultParamsBuilder.class)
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
		// Sends the same request that RevocationPublishedReq sends for the same phid.
		CallBack params = new CallBack();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as OrderUnPaidManager, which adds porderStatus.
	 */
	@HttpRequest(host = HOST, path = "userMoney/selectOrder.action", builder = DefaultParamsBuilder.class)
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
		// Posted with int paging, so page and pageSize are always present.
		OrderManager params = new OrderManager();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path and fields as GoodkindList; the two methods send identical requests for identical
	 * arguments.
	 */
	@HttpRequest(host = HOST, path = "userMoney/selectMyPublishProductByType.action", builder = DefaultParamsBuilder.class)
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
		// Five one-to-one copies followed by a POST.
		MyGoodsKindList params = new MyGoodsKindList();
		params.ppuId = ppuId;
		params.pskpType = pskpType; 
		params.pskpSellForm = pskpSellForm;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is ppuId, the seller whose products are listed.
	 */
	@HttpRequest(host = HOST, path = "userMoney/selectMyPublishProduct.action", builder = DefaultParamsBuilder.class)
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
		// Posted with ppuId as the only parameter.
		GoodList params = new GoodList();
		params.ppuId = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Twin of MyGoodsKindList on the same path.
	 */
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
		// Identical in effect to MyGoodsKindListReq.
		GoodkindList params = new GoodkindList();
		params.ppuId = ppuId;
		params.pskpType = pskpType; 
		params.pskpSellForm = pskpSellForm;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as OrderManager plus porderStatus.
	 */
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
		// porderStatus is passed through as a String, so the status code is chosen by the caller.
		OrderUnPaidManager params = new OrderUnPaidManager();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		params.porderStatus = porderStatus;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * porderId is an int, unlike the String ids used by most other order calls.
	 */
	@HttpRequest(host = HOST, path = "userMoney/selectMyOrderDetail.action", builder = DefaultParamsBuilder.class)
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
		// Posted; porderId is always present because it is a primitive.
		OrderDetail params = new OrderDetail();
		params.ppuId = ppuId;
		params.porderId = porderId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * pharId is the order id and ppuId the owning user.
	 */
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
		// Posted with the two ids as given.
		DeleteOrder params = new DeleteOrder();
		params.ppuId = ppuId;
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	/**
	 * Four bank fields. BankAccountReq takes ppuWhichBank before ppuName, an order different from
	 * the field list.
	 */
	@HttpRequest(host = HOST, path = "userMoney/addUserBankAccount.action", builder = DefaultParamsBuilder.class)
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
		// Each argument goes to the field of the same name, so only the method's parameter order
		// matters to callers.
		BankAccount params = new BankAccount();
		params.ppuId = ppuId;
		params.ppuBankAccount = ppuBankAccount;
		params.ppuWhichBank = ppuWhichBank;
		params.ppuName = ppuName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	/**
	 * Same four fields as BankAccount on the update path.
	 */
	@HttpRequest(host = HOST, path = "userMoney/updateUserBankAccount.action", builder = DefaultParamsBuilder.class)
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
		// Mirrors BankAccountReq apart from the path.
		ModifyAccount params = new ModifyAccount();
		params.ppuId = ppuId;
		params.ppuBankAccount = ppuBankAccount;
		params.ppuWhichBank = ppuWhichBank;
		params.ppuName = ppuName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	/**
	 * Shares its path with Withdraw but sends only ppuId, with no paging.
	 */
	@HttpRequest(host = HOST, path = "userMoney/withdrawal.action", builder = DefaultParamsBuilder.class)
	public class AccountDetail extends RequestParams {
		public String ppuId;
	}
	/**
	 *账户详情
	 *@param ppuId
	 *@return
	 */
	public Cancelable AccountDetailReq(CacheCallback<String> callback,String ppuId) {
		// Posted with ppuId as the only parameter.
		AccountDetail params = new AccountDetail();
		params.ppuId = ppuId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
    }
	
	/**
	 * The only field is ph_id.
	 */
	@HttpRequest(host = HOST, path = "appImg/editPhoto.action", builder = DefaultParamsBuilder.class)
	public class EidtPictureShow extends RequestParams {
		public String ph_id;
	}
	
	/**
	 * 编辑  展示
	 * @param ph_id
	 * @return
	 */
	public Cancelable EidtPictureShowReq(CacheCallback<String> callback,String ph_id) {
		// Posted with ph_id alone.
		EidtPictureShow params = new EidtPictureShow();
		params.ph_id = ph_id;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * int paging plus the user id.
	 */
	@HttpRequest(host = HOST, path = "userMoney/getIncomeDetails.action", builder = DefaultParamsBuilder.class)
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
		// Posts the three values; the params object is logged under the tag BILL just before
		// sending.
		BillDetail params = new BillDetail();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Log.i("BILL",params.toString());
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Sends the new tag and description for photo ph_id.
	 */
	@HttpRequest(host = HOST, path = "appImg/updatePhoto.action", builder = DefaultParamsBuilder.class)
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
		// Three copies followed by a POST; empty strings are sent as they are.
		PictureUpdate params = new PictureUpdate();
		params.ph_id = ph_id;
		params.phTag = phTag;
		params.phDesc = phDesc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Uploads one cover File with no other fields.
	 */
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
		// Posted with file as the only parameter.
		ApplyActivityUploadCoverImg params = new ApplyActivityUploadCoverImg();
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same save-or-update path as AppayActionEvent and EditAction. This one sends ph_id but no
	 * paId, EditAction sends both, and AppayActionEvent sends neither.
	 */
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
		// Fourteen one-to-one copies; paWidth and paHeight are ints and are always sent.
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
	
	/**
	 * Same path as ApplyActivity without ph_id.
	 */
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
		// Thirteen copies followed by a POST; nothing is derived or checked here.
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
	
	/**
	 * Same path as ActivityShow plus paId.
	 */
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
		// Four string copies followed by a POST.
		DetailShow params = new DetailShow();
		params.page = page;
		params.pageRows = pageRows;
		params.activityType = activityType;
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as MoodsActivities, which adds paging and paUid.
	 */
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
		// Posted with paId and productionType as given.
		RankingWorksAndAllWorks params = new RankingWorksAndAllWorks();
		params.paId = paId;
		params.productionType = productionType;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as UpdateSelfInfo with many more profile fields but no ppuPhone.
	 */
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
		// The method's parameter order differs from the field order. Each value is assigned by
		// name, so callers must follow the parameter list.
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
	
	/**
	 * An activity id paId plus one uploaded File.
	 */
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
		// Posted, with the file contents sent together with paId.
		UploadImageLibrary params = new UploadImageLibrary();
		params.paId = paId;
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The user id field is spelled userid in lower case, and that spelling is the parameter name
	 * the server receives.
	 */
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
		// userId from the arguments goes into the field userid; the other nine values map to
		// fields of the same name.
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
	
	/**
	 * Activity paId, uploader paUid and one File.
	 */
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
		// Posted with the file contents and both ids.
		UploadImage params = new UploadImage();
		params.paId = paId;
		params.paUid = paUid;
		params.file = file;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Enters an existing library photo ph_id into activity paId for user paUid, with no file
	 * upload.
	 */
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
		// Three string copies followed by a POST.
		UploadImageForLibrary params = new UploadImageForLibrary();
		params.paUid = paUid;
		params.ph_id = ph_id;
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * page and pageRows are package-private ints; the rest are public Strings.
	 */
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
		// Five copies followed by a POST on the path shared with RankingWorksAndAllWorks.
		MoodsActivities params = new MoodsActivities();
		params.page = page;
		params.pageRows = pageRows;
		params.paId = paId;
		params.productionType = productionType;
		params.paUid = paUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Activity, user and int paging.
	 */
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
		// Posted with all four values.
		PersonalActivities params = new PersonalActivities();
		params.paId = paId;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The paging fields are Strings here.
	 */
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
		// Three string copies followed by a POST.
		ShaituFragment params = new ShaituFragment();
		params.page = page;
		params.pageRows = pageRows;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * HomeOneMPicsReq takes pageSize, but the field sent is pageRows.
	 */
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
		// pageSize is stored in pageRows, so the server sees the name pageRows.
		HomeOneMPics params = new HomeOneMPics();
		params.page = page;
		params.pageRows = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * userId plus the new library's name, ppuMygalleryName.
	 */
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
		// Posted with the two values as given.
		CreateLibrary params = new CreateLibrary();
		params.userId = userId;
		params.ppuMygalleryName = ppuMygalleryName;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Sent with GET on the same path as HomepageSortImg, with userId added.
	 */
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
		// The three values go into the query string.
		GetAllSort params = new GetAllSort();
		params.page = page;
		params.pageRows = pageRows;
		params.userId = userId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * pptTypeId and searchKey are Strings; the paging fields are ints.
	 */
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
		// Posted with all four values.
		AllLibrary params = new AllLibrary();
		params.pptTypeId = pptTypeId;
		params.page = page;
		params.pageRows = pageRows;
		params.searchKey = searchKey;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * String paging plus the owner phUid.
	 */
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
		// Three copies followed by a POST.
		MyPictureShow params = new MyPictureShow();
		params.page = page;
		params.pageRows = pageRows;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path and fields as MyLibrary2, so ImageListReq and MyLibraryReq2 send identical
	 * requests for identical arguments.
	 */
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
		// Seven copies. IsSinglePic keeps its capital I, which is the name sent to the server.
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
	
	/**
	 * The only field is phid.
	 */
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
		// Posted with phid alone.
		DeleteImage params = new DeleteImage();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * One File plus the target typeId and the owner userId.
	 */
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
		// Posted with the file contents and both ids.
		UploadImageManag params = new UploadImageManag();
		params.file = file;
		params.typeId = typeId;
		params.userId = userId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * PhTag starts with a capital P, and that spelling is the parameter name sent. The similar
	 * UploadSunningPhotoById uses phTag instead.
	 */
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
		// Posted with the cover file and its three text fields.
		UploadImageShaituCover params = new UploadImageShaituCover();
		params.file = file;
		params.userId = userId;
		params.PhTag = PhTag;
		params.phDesc = phDesc;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	/**
	 * Photo ph_id plus phUid.
	 */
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
		// Posted with the two ids.
		ImageDetail params = new ImageDetail();
		params.ph_id = ph_id;
		params.phUid = phUid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	/**
	 * Adds one file to the existing share group ph_id.
	 */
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
		// Posted with the file and both ids. Several images need one call each.
		UploadImageShaitu params = new UploadImageShaitu();
		params.file = file;
		params.ph_id = ph_id;
		params.userId = userId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * User plus int paging for the cart list.
	 */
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
		// Three copies followed by a POST.
		SelectShoppingCart params = new SelectShoppingCart();
		params.ppuId = ppuId;
		params.page = page;
		params.pageSize = pageSize;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	/**
	 * Cart item pcartId of user ppuId.
	 */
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
		// Posted with both ids.
		DeleteShoppingCart params = new DeleteShoppingCart();
		params.ppuId = ppuId;
		params.pcartId = pcartId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * No fields; the request carries only its path.
	 */
	@HttpRequest(host = HOST, path = "appImg/findPhotoGroupByPskpType.action", builder = DefaultParamsBuilder.class)
	public class ShiChangData extends RequestParams {
		
	}
	
	/**
	 * 市场数据接口---市场页面初始化
	 * @param callback
	 * @return
	 */
	public Cancelable ShiChangDataReq(CacheCallback<String> callback) {
		// Posts a new empty object on every call.
		ShiChangData params = new ShiChangData();
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	/**
	 * int paging plus four String filters.
	 */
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
		// Six copies followed by a POST.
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
	
	
	/**
	 * The only field is typeId.
	 */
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
		// Posted with typeId.
		LabelList params = new LabelList();
		params.typeId = typeId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	/**
	 * All prices, counts and times are Strings, so the caller formats them. Each of the fourteen
	 * fields is filled from the argument of the same name.
	 */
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
		// A straight copy of every argument; nothing is converted or validated before the POST.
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
	
	/**
	 * Filter strings plus int paging.
	 */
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
		// Five copies followed by a POST.
		MyLibrary params = new MyLibrary();
		params.findType = findType;
		params.searchKey = searchKey;
		params.userId = userId;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Twin of ImageList on the same path.
	 */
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
		// Identical in effect to ImageListReq.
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
		
	/**
	 * The only field is pskpId.
	 */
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
		// Posted with pskpId alone.
		SeckillPlayer params = new SeckillPlayer();
		params.pskpId = pskpId;
		
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is ph_id.
	 */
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
		// Posted with ph_id.
		ZanUsers params = new ZanUsers();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	/**
	 * The only field is ph_id.
	 */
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
		// Posted with ph_id.
		BiddingProperty params = new BiddingProperty();
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same text fields as a share plus the existing group ph_id; no file is involved.
	 */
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
		// Four copies followed by a POST.
		UploadSunningPhotoById params = new UploadSunningPhotoById();
		params.userId = userId;
		params.phTag = phTag;
		params.phDesc = phDesc;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * amount is a String, passed through without parsing.
	 */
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
		// The three values go to the fields of the same name; the doubled semicolon after amount
		// is an empty statement with no effect.
		PaymentRecordApp params = new PaymentRecordApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		params.amount = amount;;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same three fields as PaymentRecordApp on a different path.
	 */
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
		// Posted with the bid amount as a String.
		DoBidingApp params = new DoBidingApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		params.amount = amount;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	/**
	 * User phUid plus the picture ph_id.
	 */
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
		// Posted with both ids.
		AddPhShoppingCart params = new AddPhShoppingCart();
		params.phUid = phUid;
		params.ph_id = ph_id;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	

	/**
	 * User phUid plus the item pskpId.
	 */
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
		// Posted with both ids.
		IsCashApp params = new IsCashApp();
		params.phUid = phUid;
		params.pskpId = pskpId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same path as CallBack, and both send only phid.
	 */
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
		// Identical in effect to CallBackReq.
		RevocationPublished params = new RevocationPublished();
		params.phid = phid;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	/**
	 * The item is identified by goodId; prices and times are Strings.
	 */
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
		// Eleven one-to-one copies followed by a POST.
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
	

	
	/**
	 * Points at the share page path rather than an .action path, and is fetched with GET.
	 */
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
		// The three ids go into the GET query; the answer reaches the callback as a String.
		QRCodeInfo params = new QRCodeInfo();
		params.phid = phid;
		params.showType = showType;
		params.pskpid = pskpid;
		
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * Activity filters as Strings plus int paging.
	 */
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
		// Five copies followed by a POST.
		MyApplyAct params = new MyApplyAct();
		params.activityState = activityState;
		params.activityTerminate = activityTerminate;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Same fields as MyApplyAct on a different path.
	 */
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
		// Mirrors MyApplyActReq apart from the path.
		MyUploadAct params = new MyUploadAct();
		params.activityState = activityState;
		params.activityTerminate = activityTerminate;
		params.paUid = paUid;
		params.page = page;
		params.pageRows = pageRows;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is paId.
	 */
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
		// Posted with paId.
		ActPlayer params = new ActPlayer();
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is paId.
	 */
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
		// Posted with paId.
		ActDelete params = new ActDelete();
		params.paId = paId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * Sent with GET, so ppuId appears in the query string.
	 */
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
		// A GET, unlike most user calls in this part.
		SpecifiedPhoneUserInfo params = new SpecifiedPhoneUserInfo();
		params.ppuId = ppuId;
		Cancelable cancel = x.http().get(params, callback);
		return cancel;
	}
	
	/**
	 * tag is not an argument of CreateOrderReq; it is always filled from the static TAG.
	 */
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
		// Seven values are copied from the arguments and the eighth comes from TAG.
		CreateOrder params = new CreateOrder();
		params.pskpIds = pskpIds;
		params.ppuId = ppuId;
		params.pharOrderType = pharOrderType;
		params.porderType = porderType;
		params.porderSellUserId = porderSellUserId;
		params.porderDataId = porderDataId;
		params.pharTotalPrice = pharTotalPrice;
		// Always the static TAG, which is "android" unless some code reassigns it.
		params.tag = TAG;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The only field is pharId.
	 */
	@HttpRequest(host = HOST, path = "userMoney/selectPOrderRelation.action",builder = DefaultParamsBuilder.class)
	public class QueryOrder extends RequestParams{
		public String pharId;  
	}
	
	/**
	 * Looks up the order relation pharId with a POST; the answer arrives as a String through
	 * callback.
	 */
	public Cancelable QueryOrderReq(CacheCallback<String> callback, String pharId){
		QueryOrder params = new QueryOrder();
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}

	
	/**
	 * Carries a payment outcome, namely status, trade number, fee and seller, for order pharId.
	 * The values pass through as given.
	 */
	@HttpRequest(host = HOST, path = "userMoney/updateOrder.action",builder = DefaultParamsBuilder.class)
	public class RefreshOrder extends RequestParams{
		public String pharId;  
		public String tradeStatus;  
		public String tradeNo;  
		public String totalFee;  
		public String sellerId;  
		public String tag;  
	}
	
	/**
	 * Six one-to-one copies followed by a POST. tag comes from the caller here, unlike
	 * CreateOrderReq, which uses TAG.
	 */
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
	
	
	/**
	 * User ppuId plus order pharId.
	 */
	@HttpRequest(host = HOST, path = "userMoney/verifyOrderOffTheShelvesForApp.action",builder = DefaultParamsBuilder.class)
	public class IsOutStock extends RequestParams{
		public String ppuId;
		public String pharId;
	}
	

	/**
	 * Posts both ids; the server decides whether the order's items are still available.
	 */
	public Cancelable IsOutStockReq(CacheCallback<String> callback, String ppuId,String pharId){
		IsOutStock params = new IsOutStock();
		params.ppuId = ppuId;
		params.pharId = pharId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The class name starts with a lower-case letter, and its only field is phUid.
	 */
	@HttpRequest(host = HOST, path = "imageManage/findCountPhShoppingCartByUId.action",builder = DefaultParamsBuilder.class)
	public class getShopCarNum extends RequestParams{
		public String phUid;
	}
	

	/**
	 * The argument is named ppuId but is sent under the name phUid.
	 */
	public Cancelable getShopCarNumReq(CacheCallback<String> callback, String ppuId){
		getShopCarNum params = new getShopCarNum();
		params.phUid = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	/**
	 * The only field is pskpId.
	 */
	@HttpRequest(host = HOST, path = "userMoney/updateJingJiaStateFor.action",builder = DefaultParamsBuilder.class)
	public class UpdateJingjia extends RequestParams{
		public String pskpId;
	}

	/**
	 * Posted with pskpId alone.
	 */
	public Cancelable UpdateJingjiaReq(CacheCallback<String> callback, String pskpId){
		UpdateJingjia params = new UpdateJingjia();
		params.pskpId = pskpId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	
	/**
	 * Order pharId plus user ppuId.
	 */
	@HttpRequest(host = HOST, path = "userMoney/downLoadImgForApp.action",builder = DefaultParamsBuilder.class)
	public class DownLoadImgForApp extends RequestParams{
		public String pharId;
		public String ppuId;
	}

	/**
	 * Despite the download in the path, the answer comes back as a String through CacheCallback,
	 * not as bytes.
	 */
	public Cancelable DownLoadImgForAppReq(CacheCallback<String> callback, String pharId,String ppuId){
		DownLoadImgForApp params = new DownLoadImgForApp();
		params.pharId = pharId;
		params.ppuId = ppuId;
		Cancelable cancel = x.http().post(params, callback);
		return cancel;
	}
	
	/**
	 * The full activity field set including both paId and ph_id, on the save-or-update path.
	 */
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
		// Fifteen copies; paId is what this request adds over ApplyActivityReq.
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
		// No parameters. The callback is typed byte[], so xUtils hands the answer over as raw
		// image bytes instead of text.
		VerifyImage params = new VerifyImage();
		return x.http().get(params, callback);
	}

	/**
	 * username, password and code are sent as given; the two-argument overload leaves code null.
	 */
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
		// Three copies followed by a POST, and the Cancelable is returned directly.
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
		// Delegates with code left null, so the same endpoint is used without a verification code.
		return getLoginRequest(callback, username, password, null);
	}

	/**
	 * The three-argument method sets imageCode; getVerifyCodeRequest_new leaves it null.
	 */
	@HttpRequest(host = HOST, path = "user/sendSmsCode.action", builder = DefaultParamsBuilder.class)
	public class SmsCodeRequest extends RequestParams {
		public String phone;
		public String imageCode;
	}

	/**
	 * 获取手机验证码, 先校验图形验证码
	 */
	public Cancelable getVerifyCodeRequest(CacheCallback<String> callback, String phone, String imageCode) {
		// Posted with phone and imageCode.
		SmsCodeRequest params = new SmsCodeRequest();
		params.phone = phone;
		params.imageCode = imageCode;
		return x.http().post(params, callback);
	}

	/**
	 * 获取手机验证码(不需要图形验证码)
	 */
	public Cancelable getVerifyCodeRequest_new(CacheCallback<String> callback, String phone) {
		// Passes null as imageCode to the same endpoint.
		return getVerifyCodeRequest(callback, phone, null);
	}

	/**
	 * One generic check endpoint: param names what to check, and value carries the input to check.
	 */
	@HttpRequest(host = HOST, path = "user/verifyParam.action", builder = DefaultParamsBuilder.class)
	public class VerifyParRequest extends RequestParams {
		public String param;
		public String value;
	}

	/**
	 * 校验: param 为 "phone" 时查手机号是否已注册, 为 "smsCode" 时 value 是 {phone, code} 的 JSON
	 */
	public Cancelable getVerifyParRequest(CacheCallback<String> callback, String param, String value) {
		// Both strings are sent as given; building the JSON for the smsCode case is the caller's
		// job.
		VerifyParRequest params = new VerifyParRequest();
		params.param = param;
		params.value = value;
		return x.http().post(params, callback);
	}

	/**
	 * Phone, password and SMS code for a personal account.
	 */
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
		// Posted with the three values as given.
		RegisterPerson params = new RegisterPerson();
		params.phone = phone;
		params.password = password;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	/**
	 * Same three fields as RegisterPerson; only the path differs.
	 */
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
		// Mirrors RegisterPersonRequest apart from the path.
		RegisterOrganization params = new RegisterOrganization();
		params.phone = phone;
		params.password = password;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	/**
	 * The new password plus the SMS code and phone that authorise the reset.
	 */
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
		// Three copies followed by a POST.
		FindPassword params = new FindPassword();
		params.password = password;
		params.smsCode = smsCode;
		params.phone = phone;
		return x.http().post(params, callback);
	}

	/**
	 * No fields; which session ends is decided by the request itself.
	 */
	@HttpRequest(host = HOST, path = "user/logout.action", builder = DefaultParamsBuilder.class)
	public class UserLogout extends RequestParams {
	}

	/**
	 * 退出登录(结束会话)
	 */
	public Cancelable user_logoutAction(CacheCallback<String> callback) {
		// Posts a fresh empty object. Nothing stored on the device is cleared here.
		return x.http().post(new UserLogout(), callback);
	}

	/**
	 * fetch lists the extra data to include as one string.
	 */
	@HttpRequest(host = HOST, path = "user/getPerson.action", builder = DefaultParamsBuilder.class)
	public class GetPerson extends RequestParams {
		public String fetch;
	}

	/**
	 * 当前用户的资料
	 * @param fetch 要带上的关联数据, 如 "userExt|head|idBack|idFront"
	 */
	public Cancelable getPersonAction(CacheCallback<String> callback, String fetch) {
		// To_TargetAction calls this with fetch "userExt".
		GetPerson params = new GetPerson();
		params.fetch = fetch;
		return x.http().post(params, callback);
	}

	/**
	 * type selects which part of the profile is saved; data is a JSON string built by the caller
	 * and sent as a single text field.
	 */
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
		// Both strings are passed through without parsing.
		SaveUser params = new SaveUser();
		params.type = type;
		params.data = data;
		return x.http().post(params, callback);
	}

	/**
	 * Uploads a single File. Other requests here take ids of images that were already uploaded,
	 * such as coverId and idImage1 to idImage3.
	 */
	@HttpRequest(host = HOST, path = "attachment/upload.action", builder = DefaultParamsBuilder.class)
	public class SetUpImageParams extends RequestParams {
		public File file;
	}

	/**
	 * 上传图片, resultData 为 [{acyId, url}]
	 */
	public Cancelable SetUpImage(CacheCallback<String> callback, File file) {
		// Posted with file as the only parameter.
		SetUpImageParams params = new SetUpImageParams();
		params.file = file;
		return x.http().post(params, callback);
	}

	/**
	 * The current phone and password.
	 */
	@HttpRequest(host = HOST, path = "user/checkInfo.action", builder = DefaultParamsBuilder.class)
	public class CheckInfo extends RequestParams {
		public String phone;
		public String password;
	}

	/**
	 * 换绑手机前核对当前账号与密码
	 */
	public Cancelable checkInfoAction(CacheCallback<String> callback, String phone, String password) {
		// Posted with the two values as given.
		CheckInfo params = new CheckInfo();
		params.phone = phone;
		params.password = password;
		return x.http().post(params, callback);
	}

	/**
	 * The new phone and the code sent to it.
	 */
	@HttpRequest(host = HOST, path = "user/updateAccount.action", builder = DefaultParamsBuilder.class)
	public class UpdateAccount extends RequestParams {
		public String phone;
		public String smsCode;
	}

	/**
	 * 换绑手机: 新手机号与发到它的验证码
	 */
	public Cancelable updateAccountAction(CacheCallback<String> callback, String phone, String smsCode) {
		// Posted; the account being changed is decided by the session.
		UpdateAccount params = new UpdateAccount();
		params.phone = phone;
		params.smsCode = smsCode;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is tid.
	 */
	@HttpRequest(host = HOST, path = "user/thirdLogin.action", builder = DefaultParamsBuilder.class)
	public class ThirdLogin extends RequestParams {
		public String tid;
	}

	/**
	 * 第三方账号登录: tid 为第三方平台的用户id; 未绑定手机时 result 为 false
	 */
	public Cancelable getLoginRequest_new(CacheCallback<String> callback, String tid) {
		// Posted with tid alone.
		ThirdLogin params = new ThirdLogin();
		params.tid = tid;
		return x.http().post(params, callback);
	}

	/**
	 * Third-party id plus the phone, code and profile to bind.
	 */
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
		// Five copies followed by a POST.
		ThirdRegister params = new ThirdRegister();
		params.tid = tid;
		params.phone = phone;
		params.smsCode = smsCode;
		params.nickname = nickname;
		params.headUrl = headUrl;
		return x.http().post(params, callback);
	}

	/**
	 * Name, registration number and address of the organisation.
	 */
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
		// Three copies followed by a POST.
		CreateOrganization params = new CreateOrganization();
		params.name = name;
		params.number = number;
		params.address = address;
		return x.http().post(params, callback);
	}

	/**
	 * Two image ids, bpid and lid.
	 */
	@HttpRequest(host = HOST, path = "user/saveOrganizationImages.action", builder = DefaultParamsBuilder.class)
	public class SaveOrganizationImages extends RequestParams {
		public String bpid;
		public String lid;
	}

	/**
	 * 机构资料的证件: bpid 营业执照图片id, lid 证件照图片id
	 */
	public Cancelable gsave_organiRequest_new(CacheCallback<String> callback, String bpid, String lid) {
		// Posted with both ids.
		SaveOrganizationImages params = new SaveOrganizationImages();
		params.bpid = bpid;
		params.lid = lid;
		return x.http().post(params, callback);
	}

	/**
	 * No fields. EtxAction and checkPersonInfoAction both post this class, so they send identical
	 * requests.
	 */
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
		/**
		 * index and size are ints, so they are always sent.
		 */
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 全局搜索: 图片、用户、机构、画廊中含有关键字的, 每类从第 index 条起最多 size 条
	 */
	public Cancelable globalSearchAction(CacheCallback<String> callback, String content, int index, int size) {
		// Posted with the keyword and the two numbers.
		GlobalSearch params = new GlobalSearch();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * Same path and field as AddFollow, so HuangLangAttentionAction and SetaddFollowction send the
	 * same request.
	 */
	@HttpRequest(host = HOST, path = "follow/attention.action", builder = DefaultParamsBuilder.class)
	public class HuangLangAttention extends RequestParams {
		public String userId;
	}

	/**
	 * 关注或取消关注一个用户(画廊主人), 已关注时取消; 当前用户由会话决定
	 */
	public Cancelable HuangLangAttentionAction(CacheCallback<String> callback, String userId) {
		// Posted with userId.
		HuangLangAttention params = new HuangLangAttention();
		params.userId = userId;
		return x.http().post(params, callback);
	}
	/**
	 * int paging only; the user comes from the session.
	 */
	@HttpRequest(host = HOST, path = "collect/myCollect.action", builder = DefaultParamsBuilder.class)
	public class MyCollect extends RequestParams {
		public int index;
		public int size;
	}

	/**
	 * 我的收藏(新接口): 当前用户收藏的图片, 第 index 页(从0起), 每页 size 条
	 */
	public Cancelable MyCollectAction(CacheCallback<String> callback, int index, int size) {
		// Posted with index and size.
		MyCollect params = new MyCollect();
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * A toggle, so sending the same picId twice returns the picture to its first state. A retried
	 * call can therefore undo the first one.
	 */
	@HttpRequest(host = HOST, path = "collect/setCollection.action", builder = DefaultParamsBuilder.class)
	public class SetCollectionParams extends RequestParams {
		public String picId;
	}

	/**
	 * 收藏或取消收藏一张图片, 已收藏时取消
	 */
	public Cancelable SetCollection(CacheCallback<String> callback, String picId) {
		// Posted with picId.
		SetCollectionParams params = new SetCollectionParams();
		params.picId = picId;
		return x.http().post(params, callback);
	}

	/**
	 * int paging plus a fields string.
	 */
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
		// Three copies followed by a POST.
		MyAttentionParams params = new MyAttentionParams();
		params.index = index;
		params.size = size;
		params.fields = fields;
		return x.http().post(params, callback);
	}
	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "home/getHome.action", builder = DefaultParamsBuilder.class)
	public class HomeParams extends RequestParams {
	}

	/**
	 * 首页: 轮播图、新闻、摄影师、地区
	 */
	public Cancelable getHome(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new HomeParams(), callback);
	}

	/**
	 * index and size are Strings here, unlike MyCollect's ints.
	 */
	@HttpRequest(host = HOST, path = "home/hotSearch.action", builder = DefaultParamsBuilder.class)
	public class HotSearch extends RequestParams {
		public String index;
		public String size;
	}

	/**
	 * 首页热搜, 第 index 页(从0起), 每页 size 条
	 */
	public Cancelable getHotSearch(CacheCallback<String> callback, String index, String size) {
		// Posted with both strings.
		HotSearch params = new HotSearch();
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is filter, a JSON string.
	 */
	@HttpRequest(host = HOST, path = "advertisement/list.action", builder = DefaultParamsBuilder.class)
	public class Advertisement extends RequestParams {
		public String filter;
	}

	/**
	 * 广告, filter 如 "{type:4,name:'首页'}" 指出投放的页面
	 */
	public Cancelable advertisementAction(CacheCallback<String> callback, String filter) {
		// filter is sent as one string without parsing.
		Advertisement params = new Advertisement();
		params.filter = filter;
		return x.http().post(params, callback);
	}

	/**
	 * fields, paging and the content keyword, all as Strings.
	 */
	@HttpRequest(host = HOST, path = "organization/list.action", builder = DefaultParamsBuilder.class)
	public class Organization1 extends RequestParams {
		public String fields;
		public String index;
		public String size;
		public String content;
	}

	/**
	 * 摄影机构列表, fields 列出要带上的内容
	 */
	public Cancelable Organization1Action(CacheCallback<String> callback, String fields, String index, String size) {
		// Delegates with an empty content string rather than null, so the parameter is still
		// present but empty.
		return Organization1Action(callback, fields, index, size, "");
	}

	/**
	 * 名称含 content 的摄影机构(空为全部)
	 */
	public Cancelable Organization1Action(CacheCallback<String> callback, String fields, String index, String size,
			String content) {
		// Four copies followed by a POST.
		Organization1 params = new Organization1();
		params.fields = fields;
		params.index = index;
		params.size = size;
		params.content = content;
		return x.http().post(params, callback);
	}

	/**
	 * id, fields and the optional userId.
	 */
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
		// Three copies followed by a POST.
		TwoActionParams params = new TwoActionParams();
		params.id = id;
		params.fields = fields;
		params.userId = userId;
		return x.http().post(params, callback);
	}

	/**
	 * Same path as TargetUser, so addtargetHomeAction and addtargetAction build identical
	 * requests.
	 */
	@HttpRequest(host = HOST, path = "home/targetUser.action", builder = DefaultParamsBuilder.class)
	public class TargetHome extends RequestParams {
		public String id;
		public String type;
	}

	/**
	 * 首页入口所指的用户, type 为 "gallery" 时带上其画廊
	 */
	public Cancelable addtargetHomeAction(CacheCallback<String> callback, String id, String type) {
		// Posted with id and type.
		TargetHome params = new TargetHome();
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * fields, id and type.
	 */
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
		// Three copies followed by a POST.
		TargetDetail params = new TargetDetail();
		params.fields = fields;
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "user/clearLocation.action", builder = DefaultParamsBuilder.class)
	public class NotifyLocation extends RequestParams {
	}

	/**
	 * 选择"全国"时告知服务器不再按地区筛选
	 */
	public Cancelable notifyLocation(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new NotifyLocation(), callback);
	}
	/**
	 * The photographer and the message text info.
	 */
	@HttpRequest(host = HOST, path = "message/add.action", builder = DefaultParamsBuilder.class)
	public class Addmessage extends RequestParams {
		public String photographerId;
		public String info;
	}

	/**
	 * 给摄影师留言(info 已经 URL 编码); 留言人由会话决定
	 */
	public Cancelable AddmessageAction(CacheCallback<String> callback, String photographerId, String info) {
		// info is passed through untouched here; any encoding is done by the caller.
		Addmessage params = new Addmessage();
		params.photographerId = photographerId;
		params.info = info;
		return x.http().post(params, callback);
	}

	/**
	 * Six String fields; filter and order are text the server interprets.
	 */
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
		// Six copies followed by a POST.
		GuestbookAccount params = new GuestbookAccount();
		params.name = name;
		params.filter = filter;
		params.order = order;
		params.index = index;
		params.size = size;
		params.fields = fields;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is photographerId.
	 */
	@HttpRequest(host = HOST, path = "photographer/appreciate.action", builder = DefaultParamsBuilder.class)
	public class Appreciate extends RequestParams {
		public String photographerId;
	}

	/**
	 * 给摄影师点赞, 每人一次
	 */
	public Cancelable ddAppreciateAction(CacheCallback<String> callback, String photographerId) {
		// Posted with photographerId.
		Appreciate params = new Appreciate();
		params.photographerId = photographerId;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is photographerId.
	 */
	@HttpRequest(host = HOST, path = "photographer/share.action", builder = DefaultParamsBuilder.class)
	public class ShareSum extends RequestParams {
		public String photographerId;
	}

	/**
	 * 摄影师页被分享一次, 分享数加一
	 */
	public Cancelable shareSumParamsAction(CacheCallback<String> callback, String photographerId) {
		// Posted with photographerId.
		ShareSum params = new ShareSum();
		params.photographerId = photographerId;
		return x.http().post(params, callback);
	}

	/**
	 * filter plus int size and index.
	 */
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
		// Three copies followed by a POST.
		CommentList params = new CommentList();
		params.filter = filter;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * PhotographerRequest takes size before index.
	 */
	@HttpRequest(host = HOST, path = "photographer/list.action", builder = DefaultParamsBuilder.class)
	public class PhotographerList extends RequestParams {
		public int size;
		public int index;
	}

	/**
	 * 摄影师列表, 第 index 页(从0起)
	 */
	public Cancelable PhotographerRequest(CacheCallback<String> callback, int size, int index) {
		// Posted with the two ints.
		PhotographerList params = new PhotographerList();
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * Four String fields for one user's pictures.
	 */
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
		// Four copies followed by a POST.
		RelatedPictures params = new RelatedPictures();
		params.userId = userId;
		params.fields = fields;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}
	/**
	 * userId plus int size and index.
	 */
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
		// Posted with the three values.
		PhotographerImage params = new PhotographerImage();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * Same shape as PhotographerImage on the articles path.
	 */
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
		// Mirrors PhotographerIamgeRequest apart from the path.
		ArticleImage params = new ArticleImage();
		params.userId = userId;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	/**
	 * type, size and index, all Strings.
	 */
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
		// Three copies followed by a POST.
		FindNews params = new FindNews();
		params.type = type;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	/**
	 * Twin of TargetHome on the same path.
	 */
	@HttpRequest(host = HOST, path = "home/targetUser.action", builder = DefaultParamsBuilder.class)
	public class TargetUser extends RequestParams {
		public String id;
		public String type;
	}

	/**
	 * 一个用户(作者页头部 type "index"): 昵称、头像、关注数、作品数、聊天账号
	 */
	public Cancelable addtargetAction(CacheCallback<String> callback, String id, String type) {
		// Posted with id and type.
		TargetUser params = new TargetUser();
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * filter plus int index and size.
	 */
	@HttpRequest(host = HOST, path = "print/userPrints.action", builder = DefaultParamsBuilder.class)
	public class AuthorPrints extends RequestParams {
		public String filter;
		public int index;
		public int size;
	}

	/**
	 * 作者的晒图: filter 如 "{'isPrint':1,'deleteStatus':0,'creator':{'id':1}}", 第 index 页(从0起)
	 */
	public Cancelable AuthorFragmentAction(CacheCallback<String> callback, String filter, int index, int size) {
		// Three copies followed by a POST.
		AuthorPrints params = new AuthorPrints();
		params.filter = filter;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * Two String filters, the owner, and int paging.
	 */
	@HttpRequest(host = HOST, path = "picture/userPictures.action", builder = DefaultParamsBuilder.class)
	public class UserPictures extends RequestParams {
		public String typeId;
		public String searchKey;
		public String userId;
		public int index;
		public int size;
	}

	/**
	 * 作者画廊里的图片, 第 index 页(从0起)
	 */
	public Cancelable HuangUSerActivity1Action(CacheCallback<String> callback, String userId, int index, int size) {
		// Passes empty strings for typeId and searchKey, the no-filter values described on the
		// other overload.
		return HuangUSerActivity1Action(callback, "", "", userId, index, size);
	}

	/**
	 * 作者图库里的图片, 可按分类 typeId 与关键字 searchKey 筛选(空为不筛), 第 index 页(从0起)
	 */
	public Cancelable HuangUSerActivity1Action(CacheCallback<String> callback, String typeId, String searchKey,
			String userId, int index, int size) {
		// Five copies followed by a POST.
		UserPictures params = new UserPictures();
		params.typeId = typeId;
		params.searchKey = searchKey;
		params.userId = userId;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}
	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "video/get.action", builder = DefaultParamsBuilder.class)
	public class HotVedio extends RequestParams {
		public String id;
	}

	/**
	 * 一个视频(首页入口所指), 带其弹幕与当前用户是否已赞、已付费
	 */
	public Cancelable getHotVedioAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		HotVedio params = new HotVedio();
		params.id = id;
		return x.http().post(params, callback);
	}
	/**
	 * The four search classes share the shape content, index, size; only their paths differ.
	 */
	@HttpRequest(host = HOST, path = "search/users.action", builder = DefaultParamsBuilder.class)
	public class SearchUsers extends RequestParams {
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 搜索用户: 昵称或签名含 content 的个人用户, 带当前用户是否已关注, 第 index 页(从0起)
	 */
	public Cancelable PhotographerAction(CacheCallback<String> callback, String content, int index, int size) {
		// Posted with the keyword and paging.
		SearchUsers params = new SearchUsers();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * Same shape as SearchUsers.
	 */
	@HttpRequest(host = HOST, path = "search/photographers.action", builder = DefaultParamsBuilder.class)
	public class SearchPhotographers extends RequestParams {
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 搜索摄影师: 名字含 content 的摄影师, 第 index 页(从0起)
	 */
	public Cancelable btainPhotogherAction(CacheCallback<String> callback, String content, int index, int size) {
		// Posted with the keyword and paging.
		SearchPhotographers params = new SearchPhotographers();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * Same shape as SearchUsers.
	 */
	@HttpRequest(host = HOST, path = "search/pictures.action", builder = DefaultParamsBuilder.class)
	public class SearchPictures extends RequestParams {
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 搜索图片: 标题或描述含 content 的图片, 第 index 页(从0起)
	 */
	public Cancelable searchearchAction(CacheCallback<String> callback, String content, int index, int size) {
		// Posted with the keyword and paging.
		SearchPictures params = new SearchPictures();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * Same shape as SearchUsers.
	 */
	@HttpRequest(host = HOST, path = "search/galleries.action", builder = DefaultParamsBuilder.class)
	public class SearchGalleries extends RequestParams {
		public String content;
		public int index;
		public int size;
	}

	/**
	 * 搜索画廊: 名称或介绍含 content 的画廊, 第 index 页(从0起)
	 */
	public Cancelable SearchHuaLangAction(CacheCallback<String> callback, String content, int index, int size) {
		// Posted with the keyword and paging.
		SearchGalleries params = new SearchGalleries();
		params.content = content;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}
	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "picture/detail.action", builder = DefaultParamsBuilder.class)
	public class ImageDetailParams extends RequestParams {
		public String id;
	}

	/**
	 * 图片详情(新接口): 作者、文字、标签、售卖条件、计数与各张照片
	 */
	public Cancelable ImageDetailAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		ImageDetailParams params = new ImageDetailParams();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * PicstateParamsRequest takes picId before userId, the reverse of the field order.
	 */
	@HttpRequest(host = HOST, path = "picture/state.action", builder = DefaultParamsBuilder.class)
	public class PicState extends RequestParams {
		public String userId;
		public String picId;
	}

	/**
	 * 当前用户对图片的状态: 是否已关注作者、已赞、已评论、已收藏
	 */
	public Cancelable PicstateParamsRequest(CacheCallback<String> callback, String picId, String userId) {
		// Each value goes to the field of its own name, so the argument order is what matters to
		// callers.
		PicState params = new PicState();
		params.userId = userId;
		params.picId = picId;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is picId.
	 */
	@HttpRequest(host = HOST, path = "picture/love.action", builder = DefaultParamsBuilder.class)
	public class AddLove extends RequestParams {
		public String picId;
	}

	/**
	 * 免费赞一次图片
	 */
	public Cancelable addLovAction(CacheCallback<String> callback, String picId) {
		// Posted with picId.
		AddLove params = new AddLove();
		params.picId = picId;
		return x.http().post(params, callback);
	}

	/**
	 * price is a String in yuan and is not parsed here.
	 */
	@HttpRequest(host = HOST, path = "picture/appreciate.action", builder = DefaultParamsBuilder.class)
	public class DoLike extends RequestParams {
		public String picId;
		public String price;
	}

	/**
	 * 付费赞赏图片: 生成赞赏订单, 金额为 price 元
	 */
	public Cancelable DoLikeAction(CacheCallback<String> callback, String picId, String price) {
		// Posted with picId and price.
		DoLike params = new DoLike();
		params.picId = picId;
		params.price = price;
		return x.http().post(params, callback);
	}

	/**
	 * picId plus the comment text.
	 */
	@HttpRequest(host = HOST, path = "comment/add.action", builder = DefaultParamsBuilder.class)
	public class SetCommentParams extends RequestParams {
		public String picId;
		public String content;
	}

	/**
	 * 评论图片(新接口); 评论人由会话决定
	 */
	public Cancelable SetComment(CacheCallback<String> callback, String picId, String content) {
		// Posted with both values as given.
		SetCommentParams params = new SetCommentParams();
		params.picId = picId;
		params.content = content;
		return x.http().post(params, callback);
	}

	/**
	 * Same path as CommentReplies. getCommentList fixes type to "0", while getActivityComment lets
	 * the caller choose.
	 */
	@HttpRequest(host = HOST, path = "comment/tree.action", builder = DefaultParamsBuilder.class)
	public class ActivityComment extends RequestParams {
		public String id;
		public String type;
		public int size;
		public int index;
	}

	/**
	 * 评论及其回复: id 为评论对象, type 为对象的种类("2" 图片), 第 index 页(从0起)
	 */
	public Cancelable getActivityComment(CacheCallback<String> callback, String id, String type, int size, int index) {
		// Four copies followed by a POST.
		ActivityComment params = new ActivityComment();
		params.id = id;
		params.type = type;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * Twin of HuangLangAttention on follow/attention.
	 */
	@HttpRequest(host = HOST, path = "follow/attention.action", builder = DefaultParamsBuilder.class)
	public class AddFollow extends RequestParams {
		public String userId;
	}

	/**
	 * 关注或取消关注图片的作者
	 */
	public Cancelable SetaddFollowction(CacheCallback<String> callback, String userId) {
		// Posted with userId.
		AddFollow params = new AddFollow();
		params.userId = userId;
		return x.http().post(params, callback);
	}

	/**
	 * picId plus the report text.
	 */
	@HttpRequest(host = HOST, path = "report/add.action", builder = DefaultParamsBuilder.class)
	public class SaveReport extends RequestParams {
		public String picId;
		public String content;
	}

	/**
	 * 举报图片
	 */
	public Cancelable SaveReprotRequest(CacheCallback<String> callback, String picId, String content) {
		// Posted with both values.
		SaveReport params = new SaveReport();
		params.picId = picId;
		params.content = content;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is picId.
	 */
	@HttpRequest(host = HOST, path = "order/buyPicture.action", builder = DefaultParamsBuilder.class)
	public class GoBuy extends RequestParams {
		public String picId;
	}

	/**
	 * 购买图片: 生成待付款订单
	 */
	public Cancelable goBuy(CacheCallback<String> callback, String picId) {
		// Posted with picId; the order it creates is in the answer.
		GoBuy params = new GoBuy();
		params.picId = picId;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is picId.
	 */
	@HttpRequest(host = HOST, path = "cart/addPicture.action", builder = DefaultParamsBuilder.class)
	public class AddShoppingCart extends RequestParams {
		public String picId;
	}

	/**
	 * 把图片加入购物车
	 */
	public Cancelable AndShoppingCart(CacheCallback<String> callback, String picId) {
		// Posted with picId.
		AddShoppingCart params = new AddShoppingCart();
		params.picId = picId;
		return x.http().post(params, callback);
	}

	/**
	 * type is an int and id a String. getCode also folds both into shareLink.
	 */
	@HttpRequest(host = HOST, path = "share/qrcode.action", builder = DefaultParamsBuilder.class)
	public class QrCode extends RequestParams {
		public int type;
		public String id;
	}

	/** 最近一次取二维码所指对象的分享链接 */
	private static String shareLink = HOST;

	/**
	 * 取分享二维码(图片字节): type 为对象的种类(45 图片), id 为对象; 分享链接随之记下, 见 Ecode()
	 */
	public Cancelable getCode(ByteCallback callback, int type, String id) {
		// Builds the share link before sending, so shareLink changes even if the request then
		// fails. For example, type 45 and id "7" give HOST + "/share/go-shares.html?type=45&id=7".
		shareLink = HOST + "/share/go-shares.html?type=" + type + "&id=" + id;
		QrCode params = new QrCode();
		params.type = type;
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * @return 分享与二维码所用的链接(最近一次 getCode 所指的对象)
	 */
	public static String Ecode() {
		// Returns HOST itself until getCode has run once. After that it returns the link from the
		// most recent getCode call, whichever screen made it.
		return shareLink;
	}
	/**
	 * The comment being answered and the reply text.
	 */
	@HttpRequest(host = HOST, path = "comment/reply.action", builder = DefaultParamsBuilder.class)
	public class AddCommentReply extends RequestParams {
		public String commentId;
		public String content;
	}

	/**
	 * 回复一条评论; 回复人由会话决定
	 */
	public Cancelable addComment(CacheCallback<String> callback, String commentId, String content) {
		// Posted with both values.
		AddCommentReply params = new AddCommentReply();
		params.commentId = commentId;
		params.content = content;
		return x.http().post(params, callback);
	}

	/**
	 * Twin of ActivityComment on comment/tree.
	 */
	@HttpRequest(host = HOST, path = "comment/tree.action", builder = DefaultParamsBuilder.class)
	public class CommentReplies extends RequestParams {
		public String id;
		public String type;
		public int size;
		public int index;
	}

	/**
	 * 一条评论的回复(type "0"), 第 index 页(从0起)
	 */
	public Cancelable getCommentList(CacheCallback<String> callback, String commentId, int size, int index) {
		CommentReplies params = new CommentReplies();
		params.id = commentId;
		// The fixed type "0" selects replies to a comment; getActivityComment on the same path
		// passes other types such as "2".
		params.type = "0";
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	/**
	 * Same path as ActionClassList, which also sends isRun. type is an int here, so 0 is sent when
	 * no type is meant.
	 */
	@HttpRequest(host = HOST, path = "activity/listByType.action", builder = DefaultParamsBuilder.class)
	public class ActionNewList extends RequestParams {
		public int type;
		public String fetch;
		public String size;
		public String index;
	}

	/**
	 * 旅拍: 某类型的活动列表(带封面、类型、发起人), type 为 0 时不分类型, 第 index 页(从0起)
	 */
	public Cancelable getAction_new(CacheCallback<String> callback, int type, String fetch, String size, String index) {
		// Four copies followed by a POST.
		ActionNewList params = new ActionNewList();
		params.type = type;
		params.fetch = fetch;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "home" (end) ----

	@HttpRequest(host = HOST, path = "gallery/create.action", builder = DefaultParamsBuilder.class)
	public class CreateHuaLang extends RequestParams {
		/**
		 * The gallery's title and introduction; the cover is referred to by the id of an image
		 * already uploaded.
		 */
		public String name;
		public String info;
		public String coverId;
	}

	/**
	 * 创建当前用户的画廊
	 * @param coverId 已上传的封面图片的 id
	 */
	public Cancelable CreateHuaLangAction(CacheCallback<String> callback, String name, String info, String coverId) {
		// Three copies followed by a POST.
		CreateHuaLang params = new CreateHuaLang();
		params.name = name;
		params.info = info;
		params.coverId = coverId;
		return x.http().post(params, callback);
	}

	/**
	 * The same three values as create, on the edit path.
	 */
	@HttpRequest(host = HOST, path = "gallery/edit.action", builder = DefaultParamsBuilder.class)
	public class EditHuaLang extends RequestParams {
		public String coverId;
		public String name;
		public String info;
	}

	/**
	 * 修改当前用户的画廊(封面、名称、简介)
	 */
	public Cancelable EditRequest(CacheCallback<String> callback, String coverId, String name, String info) {
		// Posted with coverId, name and info.
		EditHuaLang params = new EditHuaLang();
		params.coverId = coverId;
		params.name = name;
		params.info = info;
		return x.http().post(params, callback);
	}

	/**
	 * int paging plus a fetch string.
	 */
	@HttpRequest(host = HOST, path = "gallery/list.action", builder = DefaultParamsBuilder.class)
	public class HuaLangList extends RequestParams {
		public int index;
		public int size;
		public String fetch;
	}

	/**
	 * 画廊列表(一页): 画廊主人、各自的几张作品和当前用户是否已关注
	 * @param index 页码, 从 0 起
	 */
	public Cancelable HuaLangAction(CacheCallback<String> callback, int index, int size, String fetch) {
		// Three copies followed by a POST.
		HuaLangList params = new HuaLangList();
		params.index = index;
		params.size = size;
		params.fetch = fetch;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "gallery/pics.action", builder = DefaultParamsBuilder.class)
	public class GalleryPics extends RequestParams {
		/**
		 * Overloads that do not filter leave photoTypeId and sellType null.
		 */
		public String photoTypeId;
		public String sellType;
		public String userId;
		public int index;
		public int size;
	}

	/**
	 * The single builder for every gallery-picture request. The public overloads differ only in
	 * which of photoTypeId and sellType they pass as null; for example
	 * HuangLangActivityActionAll(cb, "9", 0, 20) sends userId 9, index 0 and size 20 with both
	 * filters null.
	 */
	private Cancelable galleryPics(CacheCallback<String> callback, String photoTypeId, String sellType,
			String userId, int index, int size) {
		GalleryPics params = new GalleryPics();
		params.photoTypeId = photoTypeId;
		params.sellType = sellType;
		params.userId = userId;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * 某人画廊里某一分类的作品(一页), 带画廊主人的信息
	 * @param photoTypeId 分类 id, 1026 为全部
	 */
	public Cancelable HuangLangActivityAction(CacheCallback<String> callback, String photoTypeId, String userId, int index, int size) {
		// sellType is null, so only the type and the owner are set.
		return galleryPics(callback, photoTypeId, null, userId, index, size);
	}

	/** 某人画廊里的全部作品(一页) */
	public Cancelable HuangLangActivityActionAll(CacheCallback<String> callback, String userId, int index, int size) {
		// Both filters are null.
		return galleryPics(callback, null, null, userId, index, size);
	}

	/** 某人画廊里某一分类、某一售卖方式的作品(一页) */
	public Cancelable HuangUSerActivity1Action1(CacheCallback<String> callback, String photoTypeId, String sellType,
			String userId, int index, int size) {
		// Both filters come from the caller.
		return galleryPics(callback, photoTypeId, sellType, userId, index, size);
	}

	/** 某人画廊里某一分类的作品(一页) */
	public Cancelable HuangUSerActivity1Action2(CacheCallback<String> callback, String photoTypeId, String userId,
			int index, int size) {
		// Sends exactly what HuangLangActivityAction sends; both pass a null sellType.
		return galleryPics(callback, photoTypeId, null, userId, index, size);
	}

	/**
	 * 某人画廊里按分类和售卖方式筛选的作品(一页)
	 * @param sellType 0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示; 空或 "null" 为全部
	 */
	public Cancelable HuangLangActivityActionByType(CacheCallback<String> callback, String photoTypeId, String sellType,
			String userId, int index, int size) {
		// Sends exactly what HuangUSerActivity1Action1 sends for the same arguments.
		return galleryPics(callback, photoTypeId, sellType, userId, index, size);
	}

	@HttpRequest(host = HOST, path = "user/getPics.action", builder = DefaultParamsBuilder.class)
	public class GetMyPics extends RequestParams {
		/**
		 * Every field is a String, including index, size and the isDelete flag.
		 */
		public String fetch;
		public String index;
		public String size;
		public String isDelete;
		public String keyword;
	}

	/**
	 * 当前用户画廊里的作品(一页)
	 */
	public Cancelable getPersonAction1(CacheCallback<String> callback, String fetch, String index, String size,
			String isDelete, String keyword) {
		// Five copies followed by a POST.
		GetMyPics params = new GetMyPics();
		params.fetch = fetch;
		params.index = index;
		params.size = size;
		params.isDelete = isDelete;
		params.keyword = keyword;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "common/get.action", builder = DefaultParamsBuilder.class)
	public class CommonGet extends RequestParams {
		/**
		 * fetch, id and type select one record of one kind.
		 */
		public String fetch;
		public String id;
		public String type;
	}

	/**
	 * 公共查询: 某种数据(type, 如 "photoType")里 id 为 id 的一条, 带上 fetch 所列的关联数据(如 "children")
	 */
	public Cancelable getYIzhanThreeAction(CacheCallback<String> callback, String fetch, String id, String type) {
		// Three copies followed by a POST.
		CommonGet params = new CommonGet();
		params.fetch = fetch;
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * Unlike most new-API calls, the acting user uid is sent explicitly along with tid.
	 */
	@HttpRequest(host = HOST, path = "follow/isFollow.action", builder = DefaultParamsBuilder.class)
	public class IsFollow extends RequestParams {
		public String tid;
		public String uid;
	}

	/**
	 * 用户 uid 是否已关注用户 tid (result 为 true 即已关注)
	 */
	public Cancelable obtainParamsRequest(CacheCallback<String> callback, String tid, String uid) {
		// Posted with tid and uid.
		IsFollow params = new IsFollow();
		params.tid = tid;
		params.uid = uid;
		return x.http().post(params, callback);
	}

	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "photoType/tree.action", builder = DefaultParamsBuilder.class)
	public class PhotoTypeTree extends RequestParams {
	}

	/**
	 * 全部图片分类(大类, 各带小类)
	 */
	public Cancelable dataModifyPicAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new PhotoTypeTree(), callback);
	}
	/**
	 * group is a boolean. The four-argument overload sends true, and MyPhotoextAction sends false.
	 */
	@HttpRequest(host = HOST, path = "picture/myPhotos.action", builder = DefaultParamsBuilder.class)
	public class MyPhotos extends RequestParams {
		public String kind;
		public boolean group;
		public String index;
		public String size;
	}

	/**
	 * 当前用户未公开的图片(一页), 按上传日期分组
	 */
	public Cancelable MyPhotoextNewAction(CacheCallback<String> callback, String kind, String index, String size) {
		// Delegates with group true.
		return MyPhotoextNewAction(callback, kind, true, index, size);
	}

	/**
	 * 当前用户未公开的图片(一页)
	 * @param group 为 true 时按上传日期分组, 否则逐张列出
	 */
	public Cancelable MyPhotoextNewAction(CacheCallback<String> callback, String kind, boolean group, String index, String size) {
		// Four copies followed by a POST.
		MyPhotos params = new MyPhotos();
		params.kind = kind;
		params.group = group;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * 当前用户未公开的图片(一页, 逐张列出)
	 */
	public Cancelable MyPhotoextAction(CacheCallback<String> callback, String kind, String index, String size) {
		// Delegates with group false.
		return MyPhotoextNewAction(callback, kind, false, index, size);
	}

	/**
	 * The only field is ids.
	 */
	@HttpRequest(host = HOST, path = "picture/cancelPhotos.action", builder = DefaultParamsBuilder.class)
	public class CancelPhotos extends RequestParams {
		public String ids;
	}

	/**
	 * 删除当前用户未公开的图片
	 * @param ids 图片 id, 以 "@" 分隔
	 */
	public Cancelable cancelUserAction(CacheCallback<String> callback, String ids) {
		// Posted with the joined id string.
		CancelPhotos params = new CancelPhotos();
		params.ids = ids;
		return x.http().post(params, callback);
	}

	/**
	 * kind, an optional sellType, and int paging.
	 */
	@HttpRequest(host = HOST, path = "picture/myPublicPhotos.action", builder = DefaultParamsBuilder.class)
	public class MyPublicPhotos extends RequestParams {
		public String kind;
		public String sellType;
		public int index;
		public int size;
	}

	/**
	 * 当前用户公开的作品(一页)
	 */
	public Cancelable findUserPic2Action(CacheCallback<String> callback, String kind, int index, int size) {
		// Delegates with sellType null.
		return findUserPic2Action(callback, kind, null, index, size);
	}

	/**
	 * 当前用户公开的作品(一页), 只列某一售卖方式的
	 * @param sellType 0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示
	 */
	public Cancelable findUserPic2Action(CacheCallback<String> callback, String kind, String sellType, int index, int size) {
		// Four copies followed by a POST.
		MyPublicPhotos params = new MyPublicPhotos();
		params.kind = kind;
		params.sellType = sellType;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "picture/isTwoEdit.action", builder = DefaultParamsBuilder.class)
	public class IsTwoEditPic extends RequestParams {
		public String id;
	}

	/**
	 * 已发布的一组图片能否再次编辑; 能时带回它的分类和组里的图片
	 */
	public Cancelable isTwoEditPicAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		IsTwoEditPic params = new IsTwoEditPic();
		params.id = id;
		return x.http().post(params, callback);
	}
	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "picture/myHome.action", builder = DefaultParamsBuilder.class)
	public class MyImageHome extends RequestParams {
	}

	/**
	 * 我的图库首页: 头像与封面、各类作品入口、按分类统计的未公开图片
	 */
	public Cancelable PersonalImagemanagementNewAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new MyImageHome(), callback);
	}

	/**
	 * parentId is an Integer so it can stay null. PersonalImagemanagementAction leaves it null,
	 * and PersonalImagemanagementTwoAction sets it to libId.
	 */
	@HttpRequest(host = HOST, path = "picture/myTypes.action", builder = DefaultParamsBuilder.class)
	public class MyPhotoTypes extends RequestParams {
		public Integer parentId;
	}

	/**
	 * 图片管理: 当前用户的图片按分类统计
	 */
	public Cancelable PersonalImagemanagementAction(CacheCallback<String> callback) {
		// Posts an empty MyPhotoTypes, so parentId is null.
		return x.http().post(new MyPhotoTypes(), callback);
	}

	/**
	 * 图片管理: 当前用户某一分类(libId)下的图片按小类统计
	 */
	public Cancelable PersonalImagemanagementTwoAction(CacheCallback<String> callback, int libId) {
		MyPhotoTypes params = new MyPhotoTypes();
		// libId is boxed to an Integer; for example 12 sends parentId=12.
		params.parentId = libId;
		return x.http().post(params, callback);
	}
	@HttpRequest(host = HOST, path = "photo/save.action", builder = DefaultParamsBuilder.class)
	public class SavePhoto extends RequestParams {
		public String ids;
		public String title;
		public String info;
		public String photoTypeId;
		public String sellType;
		public String tags;
		public String userDefindTags;
		public String copyright;
		public String edition;
		public String price;
		public String startPrice;
		public String eachPrice;
		public String beginTime;
		public String endTime;
	}

	/**
	 * Fills the seven fields common to every publish call and returns the object without sending
	 * it, so callers can add the pricing fields before posting.
	 */
	private SavePhoto savePhoto(String ids, String title, String info, String photoTypeId, String sellType,
			String tags, String userDefindTags) {
		SavePhoto params = new SavePhoto();
		params.ids = ids;
		params.title = title;
		params.info = info;
		params.photoTypeId = photoTypeId;
		params.sellType = sellType;
		params.tags = tags;
		params.userDefindTags = userDefindTags;
		return params;
	}

	/**
	 * 把选中的图片发布成一组(展示或无偿)
	 * @param ids 图片 id, 以 "@" 分隔
	 * @param sellType 0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示
	 * @param tags 系统标签 id, 以 "@" 分隔
	 * @param userDefindTags 自定义标签, 以 "@" 分隔
	 */
	public Cancelable savePicAction(CacheCallback<String> callback, String ids, String title, String info,
			String photoTypeId, String sellType, String tags, String userDefindTags) {
		// Nothing is added beyond the common fields, so no price data is sent.
		return x.http().post(savePhoto(ids, title, info, photoTypeId, sellType, tags, userDefindTags), callback);
	}

	/**
	 * 发布一组定价图片(平价或特价)
	 * @param copyright 0 版权, 1 使用权
	 * @param edition 可售次数
	 */
	public Cancelable saveDingjiaAction(CacheCallback<String> callback, String ids, String title, String info,
			String photoTypeId, String sellType, String tags, String copyright, String edition, String price,
			String userDefindTags) {
		SavePhoto params = savePhoto(ids, title, info, photoTypeId, sellType, tags, userDefindTags);
		params.copyright = copyright;
		params.edition = edition;
		params.price = price;
		return x.http().post(params, callback);
	}

	/**
	 * 发布一组竞价图片
	 */
	public Cancelable savePicCollecionAction(CacheCallback<String> callback, String ids, String title, String info,
			String photoTypeId, String sellType, String tags, String copyright, String edition, String eachPrice,
			String startPrice, String beginTime, String endTime, String userDefindTags) {
		SavePhoto params = savePhoto(ids, title, info, photoTypeId, sellType, tags, userDefindTags);
		params.copyright = copyright;
		params.edition = edition;
		params.eachPrice = eachPrice;
		params.startPrice = startPrice;
		params.beginTime = beginTime;
		params.endTime = endTime;
		return x.http().post(params, callback);
	}

	/**
	 * The same field set as SavePhoto but keyed by one group id instead of ids.
	 */
	@HttpRequest(host = HOST, path = "photo/edit.action", builder = DefaultParamsBuilder.class)
	public class EditPhoto extends RequestParams {
		public String id;
		public String title;
		public String info;
		public String tags;
		public String userDefindTags;
		public String photoTypeId;
		public String sellType;
		public String price;
		public String copyright;
		public String edition;
		public String startPrice;
		public String eachPrice;
		public String beginTime;
		public String endTime;
	}

	/**
	 * Fills the seven fields common to every edit and returns the object unsent, in the same way
	 * savePhoto does.
	 */
	private EditPhoto editPhoto(String id, String title, String info, String tags, String userDefindTags,
			String photoTypeId, String sellType) {
		EditPhoto params = new EditPhoto();
		params.id = id;
		params.title = title;
		params.info = info;
		params.tags = tags;
		params.userDefindTags = userDefindTags;
		params.photoTypeId = photoTypeId;
		params.sellType = sellType;
		return params;
	}

	/**
	 * 再次编辑已发布的一组图片(展示或无偿)
	 */
	public Cancelable twoEditShowPicAction(CacheCallback<String> callback, String id, String title, String info,
			String tags, String userDefindTags, String photoTypeId, String sellType) {
		// Only the common fields are set.
		return x.http().post(editPhoto(id, title, info, tags, userDefindTags, photoTypeId, sellType), callback);
	}

	/**
	 * 再次编辑已发布的一组定价图片(平价或特价)
	 */
	public Cancelable twoEditSpecialOfferPicAction(CacheCallback<String> callback, String id, String title, String info,
			String tags, String userDefindTags, String photoTypeId, String sellType, String price, String copyright,
			String edition) {
		EditPhoto params = editPhoto(id, title, info, tags, userDefindTags, photoTypeId, sellType);
		params.price = price;
		params.copyright = copyright;
		params.edition = edition;
		return x.http().post(params, callback);
	}

	/**
	 * 再次编辑已发布的一组竞价图片
	 */
	public Cancelable twoEdiBiddingPicAction(CacheCallback<String> callback, String id, String title, String info,
			String tags, String userDefindTags, String photoTypeId, String sellType, String startPrice,
			String copyright, String edition, String eachPrice, String beginTime, String endTime) {
		EditPhoto params = editPhoto(id, title, info, tags, userDefindTags, photoTypeId, sellType);
		params.startPrice = startPrice;
		params.copyright = copyright;
		params.edition = edition;
		params.eachPrice = eachPrice;
		params.beginTime = beginTime;
		params.endTime = endTime;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is photoTypeId.
	 */
	@HttpRequest(host = HOST, path = "photo/tags.action", builder = DefaultParamsBuilder.class)
	public class FindTags extends RequestParams {
		public String photoTypeId;
	}

	/**
	 * 某一分类下可选的系统标签
	 */
	public Cancelable FindAction(CacheCallback<String> callback, String photoTypeId) {
		// Posted with photoTypeId.
		FindTags params = new FindTags();
		params.photoTypeId = photoTypeId;
		return x.http().post(params, callback);
	}
	/**
	 * Five String fields; userId may be empty for a guest.
	 */
	@HttpRequest(host = HOST, path = "activity/oldPhotos.action", builder = DefaultParamsBuilder.class)
	public class OldPhotoWorks extends RequestParams {
		public String activityId;
		public String type;
		public String userId;
		public String index;
		public String size;
	}

	/**
	 * 老照片活动的作品(一页)
	 * @param type "1" 全部作品(新的在前), "2" 精选(点赞多的在前)
	 * @param userId 当前用户, 用来标出已关注的作者; 未登录为空
	 */
	public Cancelable getOldPhotoCollection(CacheCallback<String> callback, String activityId, String type,
			String userId, String index, String size) {
		// Five copies followed by a POST.
		OldPhotoWorks params = new OldPhotoWorks();
		params.activityId = activityId;
		params.type = type;
		params.userId = userId;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}
	/**
	 * photoTypeId and sellType are Integer, not int, so callers that do not filter can leave them
	 * null, while an int field would always carry a number.
	 */
	@HttpRequest(host = HOST, path = "picture/library.action", builder = DefaultParamsBuilder.class)
	public class PictureLibrary extends RequestParams {
		public Integer photoTypeId;
		public Integer sellType;
		public String size;
		public String index;
	}

	/**
	 * The single builder for the five library overloads, which differ only in the Integer filters
	 * they pass. For example, ClassifyTuKuTwoscreenAction2(cb, 3, "20", "0") sends sellType 3 with
	 * photoTypeId null.
	 */
	private Cancelable pictureLibrary(CacheCallback<String> callback, Integer photoTypeId, Integer sellType,
			String size, String index) {
		PictureLibrary params = new PictureLibrary();
		params.photoTypeId = photoTypeId;
		params.sellType = sellType;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * 图库: 某一分类的公开作品(一页)
	 */
	public Cancelable ClassifyTuKuTwoAction(CacheCallback<String> callback, int photoTypeId, String size, String index) {
		// photoTypeId is boxed to an Integer; sellType stays null.
		return pictureLibrary(callback, photoTypeId, null, size, index);
	}

	/**
	 * 图库: 全部公开作品(一页)
	 */
	public Cancelable ClassifyTuKuTwoActionItem1(CacheCallback<String> callback, String size, String index) {
		// Both filters are null.
		return pictureLibrary(callback, null, null, size, index);
	}

	/**
	 * 图库: 某一分类、某一售卖方式的公开作品(一页)
	 * @param sellType 0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示
	 */
	public Cancelable ClassifyTuKuTwoscreenAction(CacheCallback<String> callback, int photoTypeId, int sellType,
			String size, String index) {
		// Both ints are boxed and sent.
		return pictureLibrary(callback, photoTypeId, sellType, size, index);
	}

	/**
	 * 图库: 某一分类(含其小类)的公开作品(一页)
	 */
	public Cancelable ClassifyTuKuTwoscreenAction1(CacheCallback<String> callback, int photoTypeId, String size, String index) {
		// Sends exactly what ClassifyTuKuTwoAction sends; including sub-types is left to the
		// server.
		return pictureLibrary(callback, photoTypeId, null, size, index);
	}

	/**
	 * 图库: 某一售卖方式的公开作品(一页)
	 */
	public Cancelable ClassifyTuKuTwoscreenAction2(CacheCallback<String> callback, int sellType, String size, String index) {
		// photoTypeId is null, and sellType is boxed and sent.
		return pictureLibrary(callback, null, sellType, size, index);
	}
	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "photoType/list.action", builder = DefaultParamsBuilder.class)
	public class PhotoTypeList extends RequestParams {
	}

	/**
	 * 图库的分类(大类)
	 */
	public Cancelable ClassifyTuKuAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new PhotoTypeList(), callback);
	}
	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "area/list.action", builder = DefaultParamsBuilder.class)
	public class AreaList extends RequestParams {
	}

	/**
	 * 图库的地区: 用户所在的各个地区
	 */
	public Cancelable LibaryRestAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new AreaList(), callback);
	}
	/**
	 * The only field is userId.
	 */
	@HttpRequest(host = HOST, path = "gallery/types.action", builder = DefaultParamsBuilder.class)
	public class GalleryTypes extends RequestParams {
		public String userId;
	}

	/**
	 * 某人画廊里作品的分类
	 */
	public Cancelable ClassifyHuaLangAction(CacheCallback<String> callback, String userId) {
		// Posted with userId.
		GalleryTypes params = new GalleryTypes();
		params.userId = userId;
		return x.http().post(params, callback);
	}
	/**
	 * size and index as Strings.
	 */
	@HttpRequest(host = HOST, path = "picture/forActivity.action", builder = DefaultParamsBuilder.class)
	public class PhotosForActivity extends RequestParams {
		public String size;
		public String index;
	}

	/**
	 * 当前用户可拿去参加活动的图片(一页): 还没公开的图片
	 */
	public Cancelable ActionzhuanAction(CacheCallback<String> callback, String size, String index) {
		// Posted with both values.
		PhotosForActivity params = new PhotosForActivity();
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	/**
	 * type plus String paging.
	 */
	@HttpRequest(host = HOST, path = "activity/myWorks.action", builder = DefaultParamsBuilder.class)
	public class MyActionWorks extends RequestParams {
		public String type;
		public String index;
		public String size;
	}

	/**
	 * 当前用户参加活动的作品(一页)
	 * @param type 1 活动作品, 5 老照片等征集的作品
	 */
	public Cancelable getMyActionWork(CacheCallback<String> callback, String type, String index, String size) {
		// Three copies followed by a POST.
		MyActionWorks params = new MyActionWorks();
		params.type = type;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is ids.
	 */
	@HttpRequest(host = HOST, path = "activity/deleteMyWorks.action", builder = DefaultParamsBuilder.class)
	public class DeleteMyWorks extends RequestParams {
		public String ids;
	}

	/**
	 * 删除当前用户参加活动的作品
	 * @param ids 作品 id, 以 "@" 分隔
	 */
	public Cancelable deleteHotPhoto(CacheCallback<String> callback, String ids) {
		// Posted with the joined ids.
		DeleteMyWorks params = new DeleteMyWorks();
		params.ids = ids;
		return x.http().post(params, callback);
	}
	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "activity/getUser.action", builder = DefaultParamsBuilder.class)
	public class ActivityUserDetail extends RequestParams {
		public String id;
	}

	/**
	 * 活动(如老照片征集)里一件作品的详情, 带作者、组里的图片和当前用户是否已投票
	 */
	public Cancelable getActivityUser(CacheCallback<String> callback, String id) {
		// Posted with id.
		ActivityUserDetail params = new ActivityUserDetail();
		params.id = id;
		return x.http().post(params, callback);
	}

	/** 老照片作品分享页的链接 */
	public static String Ecode6() {
		// A fixed link with type 6 and no id; unlike Ecode it does not depend on getCode.
		return HOST + "/share/go-shares.html?type=6";
	}

	/**
	 * Work id plus its kind.
	 */
	@HttpRequest(host = HOST, path = "activity/addShareSum.action", builder = DefaultParamsBuilder.class)
	public class ActivityShareSum extends RequestParams {
		public String id;
		public String type;
	}

	/**
	 * 活动作品被分享一次
	 * @param type 作品的种类, 老照片作品为 "1"
	 */
	public Cancelable ShareAction(CacheCallback<String> callback, String id, String type) {
		// Posted. The three-argument ShareAction reaches activity/addShareSum, while the
		// two-argument one near the end reaches a different path.
		ActivityShareSum params = new ActivityShareSum();
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}
	/**
	 * areaId plus String paging.
	 */
	@HttpRequest(host = HOST, path = "area/pictures.action", builder = DefaultParamsBuilder.class)
	public class AreaPictures extends RequestParams {
		public String areaId;
		public String size;
		public String index;
	}

	/**
	 * 某一地区的用户公开的作品(一页)
	 */
	public Cancelable DiqunTwoAction(CacheCallback<String> callback, String areaId, String size, String index) {
		// Three copies followed by a POST.
		AreaPictures params = new AreaPictures();
		params.areaId = areaId;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "library" (end) ----


	@HttpRequest(host = HOST, path = "alipay/orderSign.action", builder = DefaultParamsBuilder.class)
	public class AlipayOrderSign extends RequestParams {
		/**
		 * orderId is an Integer, so the caller's value is sent boxed.
		 */
		public Integer orderId;
	}

	/**
	 * 订单的支付宝支付签名: 回答 result 与签好的订单串 msg
	 */
	public Cancelable RequestCartpaater(CacheCallback<String> callback, Integer orderId) {
		// Posted with orderId.
		AlipayOrderSign params = new AlipayOrderSign();
		params.orderId = orderId;
		return x.http().post(params, callback);
	}

	/**
	 * Same single field as AlipayOrderSign on the WeChat path.
	 */
	@HttpRequest(host = HOST, path = "wxpay/orderSign.action", builder = DefaultParamsBuilder.class)
	public class WxOrderSign extends RequestParams {
		public Integer orderId;
	}

	/**
	 * 订单的微信支付参数: 回答 result 与 JSON 文本 msg
	 */
	public Cancelable WxPyaCartpaater(CacheCallback<String> callback, Integer orderId) {
		// Posted with orderId.
		WxOrderSign params = new WxOrderSign();
		params.orderId = orderId;
		return x.http().post(params, callback);
	}

	/**
	 * The paging field here is named pageIndex, not index.
	 */
	@HttpRequest(host = HOST, path = "order/list.action", builder = DefaultParamsBuilder.class)
	public class OrderList extends RequestParams {
		public String status;
		public String userId;
		public String pageIndex;
		public String size;
		public String fetchProperties;
	}

	/**
	 * 我的订单: status "1" 待付款, "2" 已付款; 从第 pageIndex 页(起于 0)取 size 条; fetchProperties 为要带出的关联对象
	 */
	public Cancelable orderAction(CacheCallback<String> callback, String status, String userId, String pageIndex,
			String size, String fetchProperties) {
		// Five copies followed by a POST.
		OrderList params = new OrderList();
		params.status = status;
		params.userId = userId;
		params.pageIndex = pageIndex;
		params.size = size;
		params.fetchProperties = fetchProperties;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "order/cancel.action", builder = DefaultParamsBuilder.class)
	public class CancelOrder extends RequestParams {
		public String id;
	}

	/**
	 * 取消一个未付款的订单
	 */
	public Cancelable cancleOrderAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		CancelOrder params = new CancelOrder();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * id plus the kind of order, type.
	 */
	@HttpRequest(host = HOST, path = "order/delete.action", builder = DefaultParamsBuilder.class)
	public class DeleteOrderRecord extends RequestParams {
		public String id;
		public String type;
	}

	/**
	 * 从我的已付款订单里删除一个订单(type "1": 买家的订单)
	 */
	public Cancelable DeleteAction(CacheCallback<String> callback, String id, String type) {
		// Posted with both values.
		DeleteOrderRecord params = new DeleteOrderRecord();
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * Four Strings; bankAccount is only meaningful when withdrawType selects a bank card.
	 */
	@HttpRequest(host = HOST, path = "refund/apply.action", builder = DefaultParamsBuilder.class)
	public class ApplyRefund extends RequestParams {
		public String id;
		public String bankAccount;
		public String reason;
		public String withdrawType;
	}

	/**
	 * 申请退还活动报名费: id 为报名记录; withdrawType "0" 银行卡(bankAccount), "1" 微信, "2" 支付宝
	 */
	public Cancelable applyRefund(CacheCallback<String> callback, String id, String bankAccount, String reason,
			String withdrawType) {
		// Four copies followed by a POST.
		ApplyRefund params = new ApplyRefund();
		params.id = id;
		params.bankAccount = bankAccount;
		params.reason = reason;
		params.withdrawType = withdrawType;
		return x.http().post(params, callback);
	}

	/**
	 * The auction calls all identify the auction by imageId.
	 */
	@HttpRequest(host = HOST, path = "auction/bidRecords.action", builder = DefaultParamsBuilder.class)
	public class AuctionBidRecords extends RequestParams {
		public String imageId;
	}

	/**
	 * 一场竞拍的出价记录(出价高的在前)
	 */
	public Cancelable SetCopyRequest(CacheCallback<String> callback, String imageId) {
		// Posted with imageId.
		AuctionBidRecords params = new AuctionBidRecords();
		params.imageId = imageId;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is imageId.
	 */
	@HttpRequest(host = HOST, path = "auction/state.action", builder = DefaultParamsBuilder.class)
	public class AuctionState extends RequestParams {
		public String imageId;
	}

	/**
	 * 当前用户在一场竞拍里的状态: 是否开始/结束、是否已交保证金、是否竞得及其订单
	 */
	public Cancelable auctionPicIamgeRequest(CacheCallback<String> callback, String imageId) {
		// Posted with imageId.
		AuctionState params = new AuctionState();
		params.imageId = imageId;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is imageId.
	 */
	@HttpRequest(host = HOST, path = "auction/participate.action", builder = DefaultParamsBuilder.class)
	public class AuctionParticipate extends RequestParams {
		public String imageId;
	}

	/**
	 * 报名竞拍: 生成保证金订单, 回答订单(id, no, price, sellerName)
	 */
	public Cancelable participateIamgeRequest(CacheCallback<String> callback, String imageId) {
		// Posted with imageId.
		AuctionParticipate params = new AuctionParticipate();
		params.imageId = imageId;
		return x.http().post(params, callback);
	}

	/**
	 * price is the increment, not the total; for example, a current top bid of 100 and price "10"
	 * make a bid of 110.
	 */
	@HttpRequest(host = HOST, path = "auction/bid.action", builder = DefaultParamsBuilder.class)
	public class AuctionBid extends RequestParams {
		public String imageId;
		public String price;
	}

	/**
	 * 出价: 在当前最高价(无人出价时为起拍价)上加 price, price 不得少于加价幅度
	 */
	public Cancelable picBiddingIamgeRequest(CacheCallback<String> callback, String imageId, String price) {
		// Posted with imageId and the increment as a String.
		AuctionBid params = new AuctionBid();
		params.imageId = imageId;
		params.price = price;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id, the cart item.
	 */
	@HttpRequest(host = HOST, path = "cart/createOrder.action", builder = DefaultParamsBuilder.class)
	public class CartCreateOrder extends RequestParams {
		public String id;
	}

	/**
	 * 由购物车里的一件商品生成订单, 回答订单(id, no, price, sellerName, inserttime)
	 */
	public Cancelable CartsPaassd(CacheCallback<String> callback, String id) {
		// Posted with id.
		CartCreateOrder params = new CartCreateOrder();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "cart/list.action", builder = DefaultParamsBuilder.class)
	public class CartList extends RequestParams {
	}

	/**
	 * 我的购物车, 按卖家分组(当前用户由会话决定)
	 */
	public Cancelable StoreCartCartpaater(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new CartList(), callback);
	}

	/**
	 * The only field is id, possibly several ids joined by commas.
	 */
	@HttpRequest(host = HOST, path = "cart/delete.action", builder = DefaultParamsBuilder.class)
	public class CartDelete extends RequestParams {
		public String id;
	}

	/**
	 * 从购物车删去商品(id 为购物车 id, 多个以逗号隔开)
	 */
	public Cancelable deleteGoodeAction(CacheCallback<String> callback, String id) {
		// Posted with the id string as given.
		CartDelete params = new CartDelete();
		params.id = id;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "market" (end) ----

	@HttpRequest(host = HOST, path = "withdraw/userIncome.action", builder = DefaultParamsBuilder.class)
	public class UserIncome extends RequestParams {
	}

	/**
	 * 我的收入: 当前用户的总收入、已提现金额(user.userExt)与绑定的银行卡(user.banklist)
	 */
	public Cancelable WithdrawIamgeRequest(CacheCallback<String> callback) {
		// Posts a new empty object; the session decides whose income is read.
		return x.http().post(new UserIncome(), callback);
	}

	/**
	 * state is left null by the four-argument WithdrawalsAction.
	 */
	@HttpRequest(host = HOST, path = "transflow/list.action", builder = DefaultParamsBuilder.class)
	public class TransFlow extends RequestParams {
		public String pageIndex;
		public String size;
		public String jf;
		public String state;
	}

	/**
	 * 当前用户的图片收入流水(全部), 第 pageIndex 页(从0起); jf 为带出的关联数据
	 */
	public Cancelable WithdrawalsAction(CacheCallback<String> callback, String pageIndex, String size, String jf) {
		// Delegates with state null, so every record is listed.
		return WithdrawalsAction(callback, pageIndex, size, jf, null);
	}

	/**
	 * 当前用户的图片收入, state 为 "0" 时只列未提现的
	 */
	public Cancelable WithdrawalsAction(CacheCallback<String> callback, String pageIndex, String size, String jf, String state) {
		// Four copies followed by a POST.
		TransFlow params = new TransFlow();
		params.pageIndex = pageIndex;
		params.size = size;
		params.jf = jf;
		params.state = state;
		return x.http().post(params, callback);
	}

	/**
	 * String paging plus jf.
	 */
	@HttpRequest(host = HOST, path = "activityOrder/withdrawList.action", builder = DefaultParamsBuilder.class)
	public class ActivityOrders extends RequestParams {
		public String pageIndex;
		public String size;
		public String jf;
	}

	/**
	 * 当前用户的活动收入, 未提现的可选(allowed), 第 pageIndex 页(从0起)
	 */
	public Cancelable Activity_OderAction(CacheCallback<String> callback, String pageIndex, String size, String jf) {
		// Three copies followed by a POST.
		ActivityOrders params = new ActivityOrders();
		params.pageIndex = pageIndex;
		params.size = size;
		params.jf = jf;
		return x.http().post(params, callback);
	}

	/**
	 * Same fields as ActivityOrders on the flow path.
	 */
	@HttpRequest(host = HOST, path = "activityOrder/flowList.action", builder = DefaultParamsBuilder.class)
	public class ActivityFlow extends RequestParams {
		public String pageIndex;
		public String size;
		public String jf;
	}

	/**
	 * 当前用户的活动收入流水(全部), 第 pageIndex 页(从0起)
	 */
	public Cancelable Activity_OderAction11(CacheCallback<String> callback, String pageIndex, String size, String jf) {
		// Three copies followed by a POST.
		ActivityFlow params = new ActivityFlow();
		params.pageIndex = pageIndex;
		params.size = size;
		params.jf = jf;
		return x.http().post(params, callback);
	}

	/**
	 * Bank card, joined income ids and the payout channel.
	 */
	@HttpRequest(host = HOST, path = "withdraw/picWithdraw.action", builder = DefaultParamsBuilder.class)
	public class PicWithdraw extends RequestParams {
		public String bankId;
		public String ids;
		public String withdrawType;
	}

	/**
	 * 申请图片收入提现
	 * @param ids 所选收入的 id, 各带一个 '@'
	 * @param withdrawType "0" 银行卡, "1" 微信, "2" 支付宝
	 */
	public Cancelable PicwithAction(CacheCallback<String> callback, String bankId, String ids, String withdrawType) {
		// Three copies followed by a POST; the ids string is sent exactly as the caller joined it.
		PicWithdraw params = new PicWithdraw();
		params.bankId = bankId;
		params.ids = ids;
		params.withdrawType = withdrawType;
		return x.http().post(params, callback);
	}

	/**
	 * Same three fields as PicWithdraw on the activity path.
	 */
	@HttpRequest(host = HOST, path = "withdraw/activityWithdraw.action", builder = DefaultParamsBuilder.class)
	public class ActivityWithdraw extends RequestParams {
		public String bankId;
		public String ids;
		public String withdrawType;
	}

	/**
	 * 申请活动收入提现, 参数同 PicwithAction
	 */
	public Cancelable ActivitywithAction(CacheCallback<String> callback, String bankId, String ids, String withdrawType) {
		// Mirrors PicwithAction apart from the path.
		ActivityWithdraw params = new ActivityWithdraw();
		params.bankId = bankId;
		params.ids = ids;
		params.withdrawType = withdrawType;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is userId.
	 */
	@HttpRequest(host = HOST, path = "bank/list.action", builder = DefaultParamsBuilder.class)
	public class BankList extends RequestParams {
		public String userId;
	}

	/**
	 * 用户绑定的银行卡列表
	 */
	public Cancelable WBanIamgeRequest(CacheCallback<String> callback, String userId) {
		// Posted with userId.
		BankList params = new BankList();
		params.userId = userId;
		return x.http().post(params, callback);
	}

	/**
	 * User plus the card to remove.
	 */
	@HttpRequest(host = HOST, path = "bank/delete.action", builder = DefaultParamsBuilder.class)
	public class DeleteBank extends RequestParams {
		public String userId;
		public String bankId;
	}

	/**
	 * 解除绑定一张银行卡
	 */
	public Cancelable deleteBankRequest(CacheCallback<String> callback, String userId, String bankId) {
		// Posted with both ids.
		DeleteBank params = new DeleteBank();
		params.userId = userId;
		params.bankId = bankId;
		return x.http().post(params, callback);
	}

	/**
	 * 当前用户及其扩展资料(绑定的支付宝、微信在 user.userExt)
	 */
	public Cancelable To_TargetAction(CacheCallback<String> callback) {
		// A shortcut for getPersonAction with fetch "userExt".
		return getPersonAction(callback, "userExt");
	}

	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "alipay/authParams.action", builder = DefaultParamsBuilder.class)
	public class AuthPays extends RequestParams {
	}

	/**
	 * 支付宝授权所需的 appID、pid 与签名
	 */
	public Cancelable AuthpaysAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new AuthPays(), callback);
	}

	/**
	 * The only field is authCode.
	 */
	@HttpRequest(host = HOST, path = "alipay/saveUser.action", builder = DefaultParamsBuilder.class)
	public class AlipaySaveUser extends RequestParams {
		public String authCode;
	}

	/**
	 * 把支付宝授权码交给服务器, 绑定当前用户的支付宝
	 */
	public Cancelable alipaySaveUserActions(CacheCallback<String> callback, String authCode) {
		// Posted with the authorisation code as received.
		AlipaySaveUser params = new AlipaySaveUser();
		params.authCode = authCode;
		return x.http().post(params, callback);
	}
	/**
	 * No fields.
	 */
	@HttpRequest(host = HOST, path = "space/types.action", builder = DefaultParamsBuilder.class)
	public class SpaceTypes extends RequestParams {
	}

	/**
	 * 申请空间页的选项: 免费空间、沃摄卡、沃摄高级卡、摄库会员、摄库高级会员
	 */
	public Cancelable Woshekatype(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new SpaceTypes(), callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "space/openFree.action", builder = DefaultParamsBuilder.class)
	public class OpenFree extends RequestParams {
		public String id;
	}

	/**
	 * 领取免费空间(建图库)
	 * @param id 免费空间这一选项的 id
	 */
	public Cancelable openFreeAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		OpenFree params = new OpenFree();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * userType and type as Strings.
	 */
	@HttpRequest(host = HOST, path = "goods/memberPackages.action", builder = DefaultParamsBuilder.class)
	public class MemberPackages extends RequestParams {
		public String userType;
		public String type;
	}

	/**
	 * 摄库会员可选的套餐(按会员类别 "4" 与 "5" 分组)
	 */
	public Cancelable Listaocan(CacheCallback<String> callback, String userType, String type) {
		// Posted with both values.
		MemberPackages params = new MemberPackages();
		params.userType = userType;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is goodsId.
	 */
	@HttpRequest(host = HOST, path = "goods/buy.action", builder = DefaultParamsBuilder.class)
	public class BuyGoods extends RequestParams {
		public String goodsId;
	}

	/**
	 * 购买会员商品: 生成一张待付款的订单
	 */
	public Cancelable deleGoodeAction(CacheCallback<String> callback, String goodsId) {
		// Posted with goodsId; the new order is in the answer.
		BuyGoods params = new BuyGoods();
		params.goodsId = goodsId;
		return x.http().post(params, callback);
	}

	/**
	 * userType, type and String paging.
	 */
	@HttpRequest(host = HOST, path = "package/list.action", builder = DefaultParamsBuilder.class)
	public class CardPackages extends RequestParams {
		public String userType;
		public String type;
		public String index;
		public String size;
	}

	/**
	 * 办卡可选的套餐(按套餐类别 "2" 与 "3" 分组), 第 index 页(从0起)
	 */
	public Cancelable CardListaocan(CacheCallback<String> callback, String userType, String type, String index, String size) {
		// Four copies followed by a POST.
		CardPackages params = new CardPackages();
		params.userType = userType;
		params.type = type;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * int paging only.
	 */
	@HttpRequest(host = HOST, path = "package/phones.action", builder = DefaultParamsBuilder.class)
	public class CardPhones extends RequestParams {
		public int index;
		public int size;
	}

	/**
	 * 办卡可选的电话号码, 第 index 页(从0起)
	 */
	public Cancelable gatehouse(CacheCallback<String> callback, int index, int size) {
		// Posted with index and size.
		CardPhones params = new CardPhones();
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * The package, the phone number and three image ids.
	 */
	@HttpRequest(host = HOST, path = "package/apply.action", builder = DefaultParamsBuilder.class)
	public class ApplyPackage extends RequestParams {
		public String packageId;
		public String tel;
		public String idImage1;
		public String idImage2;
		public String idImage3;
	}

	/**
	 * 办理套餐: 所选套餐、手机号与已上传的三张身份证照片的 id
	 */
	public Cancelable updatePackageAction(CacheCallback<String> callback, String packageId, String tel,
			String idImage1, String idImage2, String idImage3) {
		// Five copies followed by a POST.
		ApplyPackage params = new ApplyPackage();
		params.packageId = packageId;
		params.tel = tel;
		params.idImage1 = idImage1;
		params.idImage2 = idImage2;
		params.idImage3 = idImage3;
		return x.http().post(params, callback);
	}

	/**
	 * filter plus String paging.
	 */
	@HttpRequest(host = HOST, path = "package/progress.action", builder = DefaultParamsBuilder.class)
	public class ApplyProgress extends RequestParams {
		public String filter;
		public String size;
		public String index;
	}

	/**
	 * 办卡进度: filter 如 "{'creator':{'id':1},'orderType':1}", 第 index 页(从0起)
	 */
	public Cancelable LajinduAction(CacheCallback<String> callback, String filter, String size, String index) {
		// Three copies followed by a POST.
		ApplyProgress params = new ApplyProgress();
		params.filter = filter;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "money" (end) ----


	@HttpRequest(host = HOST, path = "activity/list.action", builder = DefaultParamsBuilder.class)
	public class ActionList extends RequestParams {
		/**
		 * type and isRun are ints, so 0 is sent when no value is meant.
		 */
		public int type;
		public int isRun;
		public String fetch;
		public String size;
		public String index;
	}

	/**
	 * 活动列表: type 为活动类型, isRun 为进行状态(0 全部, 1 进行中, 2 已结束), 第 index 页(从0起)每页 size 个
	 */
	public Cancelable getAction(CacheCallback<String> callback, int type, int isRun, String fetch, String size, String index) {
		// Five copies followed by a POST.
		ActionList params = new ActionList();
		params.type = type;
		params.isRun = isRun;
		params.fetch = fetch;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * Same path as ActionNewList plus isRun.
	 */
	@HttpRequest(host = HOST, path = "activity/listByType.action", builder = DefaultParamsBuilder.class)
	public class ActionClassList extends RequestParams {
		public int type;
		public int isRun;
		public String fetch;
		public String size;
		public String index;
	}

	/**
	 * 按类型的活动列表(带发起人、参加人数、作品数): type 为 0 时不分类型
	 */
	public Cancelable getActionClass(CacheCallback<String> callback, int type, int isRun, String fetch, String size, String index) {
		// Five copies followed by a POST.
		ActionClassList params = new ActionClassList();
		params.type = type;
		params.isRun = isRun;
		params.fetch = fetch;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * id, fetch and String paging.
	 */
	@HttpRequest(host = HOST, path = "activity/recommend.action", builder = DefaultParamsBuilder.class)
	public class RecommendAction extends RequestParams {
		public String id;
		public String fetch;
		public String index;
		public String size;
	}

	/**
	 * 与活动 id 一起推荐的其他活动, 第 index 页每页 size 个
	 */
	public Cancelable findRecommendAction(CacheCallback<String> callback, String id, String fetch, String index, String size) {
		// Four copies followed by a POST.
		RecommendAction params = new RecommendAction();
		params.id = id;
		params.fetch = fetch;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * kind, activity aid, user uid and int paging.
	 */
	@HttpRequest(host = HOST, path = "activity/compete.action", builder = DefaultParamsBuilder.class)
	public class Competition extends RequestParams {
		public String kind;
		public String aid;
		public String uid;
		public int size;
		public int index;
	}

	/**
	 * 活动的参赛作品: kind 为 5 最新, 2 最热(按票数), 6 获奖, 3 当前用户的; uid 为当前用户(投过票的作品标出)
	 */
	public Cancelable CompetitionAction(CacheCallback<String> callback, String kind, String aid, String uid, int size, int index) {
		// Five copies followed by a POST.
		Competition params = new Competition();
		params.kind = kind;
		params.aid = aid;
		params.uid = uid;
		params.size = size;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * 未登录时的参赛作品列表, 同上
	 */
	public Cancelable CompetitionAction(CacheCallback<String> callback, String kind, String aid, int size, int index) {
		// Delegates with an empty uid string rather than null.
		return CompetitionAction(callback, kind, aid, "", size, index);
	}

	/**
	 * The only field is cond, a JSON string.
	 */
	@HttpRequest(host = HOST, path = "activity/matchThree.action", builder = DefaultParamsBuilder.class)
	public class MatchThree extends RequestParams {
		public String cond;
	}

	/**
	 * 一个参赛记录(cond 如 "{id:12}")的全部照片
	 */
	public Cancelable getMatchThreeAction(CacheCallback<String> callback, String cond) {
		// Posted with cond as given.
		MatchThree params = new MatchThree();
		params.cond = cond;
		return x.http().post(params, callback);
	}

	/**
	 * id is an int here.
	 */
	@HttpRequest(host = HOST, path = "activity/vote.action", builder = DefaultParamsBuilder.class)
	public class VoteAction extends RequestParams {
		public int id;
	}

	/**
	 * 给参赛记录 id 投票(每人一次)
	 */
	public Cancelable getDIazanAction(CacheCallback<String> callback, int id) {
		// Posted with the record id.
		VoteAction params = new VoteAction();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * Comment text info plus the record id.
	 */
	@HttpRequest(host = HOST, path = "activity/masterComment.action", builder = DefaultParamsBuilder.class)
	public class MasterComment extends RequestParams {
		public String info;
		public String id;
	}

	/**
	 * 大师点评参赛记录 id
	 */
	public Cancelable comment(CacheCallback<String> callback, String info, String id) {
		// Posted with both values.
		MasterComment params = new MasterComment();
		params.info = info;
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * int paging plus the state filter type.
	 */
	@HttpRequest(host = HOST, path = "activity/myApply.action", builder = DefaultParamsBuilder.class)
	public class MyApply extends RequestParams {
		public int index;
		public int size;
		public String type;
	}

	/**
	 * 我申请的活动: type 为 0 审核中, 1 已通过(未结束), 2 被驳回, 3 已结束
	 */
	public Cancelable MyApplyAction(CacheCallback<String> callback, int index, int size, String type) {
		// Three copies followed by a POST.
		MyApply params = new MyApply();
		params.index = index;
		params.size = size;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "activity/delete.action", builder = DefaultParamsBuilder.class)
	public class DeleteAction extends RequestParams {
		public String id;
	}

	/**
	 * 取消(删除)我申请的活动 id
	 */
	public Cancelable deleteRequest(CacheCallback<String> callback, String id) {
		// Posted with id.
		DeleteAction params = new DeleteAction();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * info, the activity id and the type label.
	 */
	@HttpRequest(host = HOST, path = "activity/conclusion.action", builder = DefaultParamsBuilder.class)
	public class SubmitConclusion extends RequestParams {
		public String info;
		public String id;
		public String type;
	}

	/**
	 * 给活动 id 写总结: info 为文字与图片 id 连成的内容, type 为 "activityConclusions"
	 */
	public Cancelable submitConclusion(CacheCallback<String> callback, String info, String id, String type) {
		// Three copies followed by a POST.
		SubmitConclusion params = new SubmitConclusion();
		params.info = info;
		params.id = id;
		params.type = type;
		return x.http().post(params, callback);
	}

	/**
	 * filter plus int paging.
	 */
	@HttpRequest(host = HOST, path = "activity/partInUser.action", builder = DefaultParamsBuilder.class)
	public class PartInUser extends RequestParams {
		public String filter;
		public int index;
		public int size;
	}

	/**
	 * 活动的报名者: filter 如 "{activity:{id:3}}"
	 */
	public Cancelable PartInUserAction(CacheCallback<String> callback, String filter, int index, int size) {
		// Three copies followed by a POST.
		PartInUser params = new PartInUser();
		params.filter = filter;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * id is an int here.
	 */
	@HttpRequest(host = HOST, path = "activity/partInUserDetail.action", builder = DefaultParamsBuilder.class)
	public class PartInUserDetail extends RequestParams {
		public int id;
	}

	/**
	 * 一个报名记录 id 的资料与作品
	 */
	public Cancelable PartInUserDetailAction(CacheCallback<String> callback, int id) {
		// Posted with id.
		PartInUserDetail params = new PartInUserDetail();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * fetch and String paging.
	 */
	@HttpRequest(host = HOST, path = "activity/myJoin.action", builder = DefaultParamsBuilder.class)
	public class MyJoin extends RequestParams {
		public String fetch;
		public String index;
		public String size;
	}

	/**
	 * 我参加(报名)的活动, 第 index 页每页 size 个
	 */
	public Cancelable myJoinActionNew(CacheCallback<String> callback, String fetch, String index, String size) {
		// Three copies followed by a POST.
		MyJoin params = new MyJoin();
		params.fetch = fetch;
		params.index = index;
		params.size = size;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "activity/exportJoiner.action", builder = DefaultParamsBuilder.class)
	public class ExportJoiner extends RequestParams {
		public String id;
	}

	/**
	 * 活动 id 的报名表(表格文件的字节)
	 */
	public Cancelable downLoadExcel(ByteCallback callback, String id) {
		// Uses ByteCallback instead of CacheCallback<String>, as getCode does.
		ExportJoiner params = new ExportJoiner();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "activity/findReward.action", builder = DefaultParamsBuilder.class)
	public class FindReward extends RequestParams {
		public String id;
	}

	/**
	 * 活动 id 设的奖项
	 */
	public Cancelable findReward(CacheCallback<String> callback, String id) {
		// Posted with id.
		FindReward params = new FindReward();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * type plus the JSON data string.
	 */
	@HttpRequest(host = HOST, path = "activity/reward.action", builder = DefaultParamsBuilder.class)
	public class Reward extends RequestParams {
		public String type;
		public String data;
	}

	/**
	 * 颁奖: type 为 "activity_user", data 如 "{id:12,"prize":{id:1}}"
	 */
	public Cancelable reward(CacheCallback<String> callback, String type, String data) {
		// Posted with both strings as given.
		Reward params = new Reward();
		params.type = type;
		params.data = data;
		return x.http().post(params, callback);
	}

	/**
	 * The record id plus the comment text.
	 */
	@HttpRequest(host = HOST, path = "activity/addComment.action", builder = DefaultParamsBuilder.class)
	public class AddActivityComment extends RequestParams {
		public String id;
		public String content;
	}

	/**
	 * 评论参赛记录 id
	 */
	public Cancelable addActivitycomment(CacheCallback<String> callback, String id, String content) {
		// Posted with both values.
		AddActivityComment params = new AddActivityComment();
		params.id = id;
		params.content = content;
		return x.http().post(params, callback);
	}

	/**
	 * Activity id plus the real name and phone.
	 */
	@HttpRequest(host = HOST, path = "activity/signup.action", builder = DefaultParamsBuilder.class)
	public class Signup extends RequestParams {
		public String id;
		public String realName;
		public String phone;
	}

	/**
	 * 报名活动 id (填真实姓名与电话)
	 */
	public Cancelable getSingupAction(CacheCallback<String> callback, String id, String realName, String phone) {
		// Three copies followed by a POST.
		Signup params = new Signup();
		params.id = id;
		params.realName = realName;
		params.phone = phone;
		return x.http().post(params, callback);
	}

	/**
	 * The only field is id.
	 */
	@HttpRequest(host = HOST, path = "activity/exhibitPhotos.action", builder = DefaultParamsBuilder.class)
	public class ExhibitPhotos extends RequestParams {
		public String id;
	}

	/**
	 * 影展活动 id 展出的照片, 及当前用户是否已报名
	 */
	public Cancelable getYIzhantwoAction(CacheCallback<String> callback, String id) {
		// Posted with id.
		ExhibitPhotos params = new ExhibitPhotos();
		params.id = id;
		return x.http().post(params, callback);
	}

	/**
	 * filter plus index; no size is sent.
	 */
	@HttpRequest(host = HOST, path = "activity/special.action", builder = DefaultParamsBuilder.class)
	public class SpecialPhotos extends RequestParams {
		public String filter;
		public String index;
	}

	/**
	 * 专题活动的图片: filter 如 "{activity:{id:3}}", 第 index 页
	 */
	public Cancelable MySpecialAction(CacheCallback<String> callback, String filter, String index) {
		// Posted with both values.
		SpecialPhotos params = new SpecialPhotos();
		params.filter = filter;
		params.index = index;
		return x.http().post(params, callback);
	}

	/**
	 * 申请活动前检查当前用户资料是否完整(同 EtxAction)
	 */
	public Cancelable checkPersonInfoAction(CacheCallback<String> callback) {
		// Sends the same empty CheckComplete request as EtxAction.
		return x.http().post(new CheckComplete(), callback);
	}

	/**
	 * Shared by three apply methods. Each sets type itself, to "4" or "2", and leaves the fields
	 * it does not use null.
	 */
	@HttpRequest(host = HOST, path = "activity/apply.action", builder = DefaultParamsBuilder.class)
	public class ApplyNew extends RequestParams {
		public String type;
		public String title;
		public String info;
		public String photoes;
		public String startTime;
		public String endTime;
		public String deadline;
		public String coverId;
		public String level;
		public String way;
		public String joinPersonCount;
		public String joinPrice;
		public String adress;
	}

	/**
	 * 申请线上影展(type 4, 活动列表以 4 为线上影展): 标题、介绍、图片 id、起止时间、封面 id、等级
	 */
	public Cancelable ActionzhuanXAction(CacheCallback<String> callback, String title, String info, String photoes,
			String startTime, String endTime, String coverId, String level) {
		ApplyNew params = new ApplyNew();
		// type is fixed to "4"; way, deadline, joinPersonCount, joinPrice and adress stay null.
		params.type = "4";
		params.title = title;
		params.info = info;
		params.photoes = photoes;
		params.startTime = startTime;
		params.endTime = endTime;
		params.coverId = coverId;
		params.level = level;
		return x.http().post(params, callback);
	}

	/**
	 * 申请线上影展(type 2, way 为线上的编号)
	 */
	public Cancelable getTwoYingzhangAction(CacheCallback<String> callback, String info, String photoes, String title,
			String startTime, String endTime, String way) {
		ApplyNew params = new ApplyNew();
		// type is fixed to "2" with way set; coverId, level and the offline fields stay null.
		params.type = "2";
		params.info = info;
		params.photoes = photoes;
		params.title = title;
		params.startTime = startTime;
		params.endTime = endTime;
		params.way = way;
		return x.http().post(params, callback);
	}

	/**
	 * 申请线下影展(type 2): 报名截止时间、地点、人数上限与报名费
	 */
	public Cancelable getTwoDownLineYingzhangAction(CacheCallback<String> callback, String title, String photoes,
			String startTime, String endTime, String deadline, String way, String joinPersonCount, String joinPrice,
			String adress, String level) {
		ApplyNew params = new ApplyNew();
		// type is fixed to "2" with the offline fields set; info and coverId stay null.
		params.type = "2";
		params.title = title;
		params.photoes = photoes;
		params.startTime = startTime;
		params.endTime = endTime;
		params.deadline = deadline;
		params.way = way;
		params.joinPersonCount = joinPersonCount;
		params.joinPrice = joinPrice;
		params.adress = adress;
		params.level = level;
		return x.http().post(params, callback);
	}

	/** 作品分享页的链接 */
	public static String Ecode1() {
		// A fixed link with type 1 and no id.
		return HOST + "/share/go-shares.html?type=1";
	}

	/** 活动分享页的链接 */
	public static String Ecode5() {
		// A fixed link with type 5 and no id.
		return HOST + "/share/go-shares.html?type=5";
	}

	/**
	 * Organiser details; the three image fields hold ids of uploaded images.
	 */
	@HttpRequest(host = HOST, path = "activity/saveExt.action", builder = DefaultParamsBuilder.class)
	public class SaveActivityExt extends RequestParams {
		public String id;
		public String name;
		public String phone;
		public String nation;
		public String telephone;
		public String qq;
		public String weixin;
		public String adress;
		public String postcodes;
		public String idFront;
		public String idBack;
		public String licence;
		public String orgName;
	}

	/**
	 * 保存申请活动的主办方资料(新建), 证件图片为图片 id; 回答里有资料的 id
	 */
	public Cancelable AsveAction(CacheCallback<String> callback, String name, String phone, String nation, String telephone,
			String qq, String weixin, String adress, String postcodes, String idFront, String idBack, String licence,
			String orgName) {
		// Delegates with id null, so the saved record is not tied to an activity.
		return enterpriseActionApplyNew(callback, name, phone, nation, telephone, qq, weixin, adress, postcodes,
				idFront, idBack, licence, null, orgName);
	}

	/**
	 * 保存主办方资料(新建): id 为资料所属活动的 id (申请影展后完善的资料), 为空时不连到活动
	 */
	public Cancelable enterpriseActionApplyNew(CacheCallback<String> callback, String name, String phone, String nation,
			String telephone, String qq, String weixin, String adress, String postcodes, String idFront, String idBack,
			String licence, String id, String orgName) {
		SaveActivityExt params = new SaveActivityExt();
		// Thirteen copies; id may be null when called through AsveAction.
		params.id = id;
		params.name = name;
		params.phone = phone;
		params.nation = nation;
		params.telephone = telephone;
		params.qq = qq;
		params.weixin = weixin;
		params.adress = adress;
		params.postcodes = postcodes;
		params.idFront = idFront;
		params.idBack = idBack;
		params.licence = licence;
		params.orgName = orgName;
		return x.http().post(params, callback);
	}
	// ---- requests of the part "activity" (end) ----

	@HttpRequest(host = HOST, path = "appGroup/findGroupClass.action", builder = DefaultParamsBuilder.class)
	public class GropClassParams extends RequestParams {
	}

	/**
	 * 圈子类别列表
	 */
	public Cancelable GropClassAction(CacheCallback<String> callback) {
		// GET with no parameters.
		return x.http().get(new GropClassParams(), callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/createGroup.action", builder = DefaultParamsBuilder.class)
	public class CreateGropParams extends RequestParams {
		/**
		 * Name, introduction, avatar id, invited members and class.
		 */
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
		// Five copies followed by a POST.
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
		/**
		 * name is null for groupSortParamsActions and set for searches; the request is sent with
		 * GET.
		 */
		public String page;
		public String size;
		public String sort;
		public String name;
	}

	/**
	 * 圈子排名/推荐: 按 sort 字段(如 memberSize)降序分页, 每项带当前用户是否已加入
	 */
	public Cancelable groupSortParamsActions(CacheCallback<String> callback, String page, String size, String sort) {
		// Delegates with name null.
		return groupSeachParamsActions(callback, page, size, sort, null);
	}

	/**
	 * 按名称查找圈子
	 */
	public Cancelable groupSeachParamsActions(CacheCallback<String> callback, String page, String size, String sort,
			String name) {
		// Four values go into the GET query.
		GroupListParams params = new GroupListParams();
		params.page = page;
		params.size = size;
		params.sort = sort;
		params.name = name;
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/joinGroup.action", builder = DefaultParamsBuilder.class)
	public class AddGropParams extends RequestParams {
		/**
		 * groupId is an int here but a String in QuitGroupParams.
		 */
		public int groupId;
	}

	/**
	 * 当前用户加入圈子
	 */
	public Cancelable AddGropsAction(CacheCallback<String> callback, int groupId) {
		AddGropParams params = new AddGropParams();
		params.groupId = groupId;
		// Posted with groupId.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/findGroupMember.action", builder = DefaultParamsBuilder.class)
	public class GroupMemberParams extends RequestParams {
		/**
		 * The only field is query, a JSON string.
		 */
		public String query;
	}

	/**
	 * 圈子成员
	 * @param query 如 {'easemobId':群id}
	 */
	public Cancelable GroupMemberAction(CacheCallback<String> callback, String query) {
		GroupMemberParams params = new GroupMemberParams();
		params.query = query;
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/quitGroup.action", builder = DefaultParamsBuilder.class)
	public class QuitGroupParams extends RequestParams {
		/**
		 * The only field is groupId, as a String.
		 */
		public String groupId;
	}

	/**
	 * 当前用户退出圈子
	 */
	public Cancelable removeUserversionAction(CacheCallback<String> callback, String groupId) {
		QuitGroupParams params = new QuitGroupParams();
		params.groupId = groupId;
		// Posted with groupId.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appGroup/findJoinedGroup.action", builder = DefaultParamsBuilder.class)
	public class JoinedGroupParams extends RequestParams {
	}

	/**
	 * 当前用户加入的圈子
	 */
	public Cancelable joinedGroupsGropAction(CacheCallback<String> callback) {
		// GET with no parameters.
		return x.http().get(new JoinedGroupParams(), callback);
	}

	@HttpRequest(host = HOST, path = "appFollow/findFollowing.action", builder = DefaultParamsBuilder.class)
	public class FollowingParams extends RequestParams {
		/**
		 * query plus an optional size, left null by UsetAction.
		 */
		public String query;
		public String size;
	}

	/**
	 * 我关注的人(邀请入圈时选择)
	 * @param query 如 {user:{id:用户id}}
	 */
	public Cancelable UsetAction(CacheCallback<String> callback, String query) {
		// Delegates with size null.
		return UsetAddressAction(callback, query, null);
	}

	/**
	 * 通讯录: 我关注的人, 最多 size 个
	 */
	public Cancelable UsetAddressAction(CacheCallback<String> callback, String query, String size) {
		FollowingParams params = new FollowingParams();
		params.query = query;
		params.size = size;
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findCommentMessage.action", builder = DefaultParamsBuilder.class)
	public class CommentMessageParams extends RequestParams {
		/**
		 * userId plus String paging.
		 */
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
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findLoveMessage.action", builder = DefaultParamsBuilder.class)
	public class LoveMessageParams extends RequestParams {
		/**
		 * Same fields as CommentMessageParams.
		 */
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
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findFollowMessage.action", builder = DefaultParamsBuilder.class)
	public class FollowMessageParams extends RequestParams {
		/**
		 * Same fields as CommentMessageParams.
		 */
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
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appMessage/findTradeMessage.action", builder = DefaultParamsBuilder.class)
	public class TradeMessageParams extends RequestParams {
		/**
		 * Shared by two methods. MoengyParamsRequest sets query and leaves userId null, and
		 * translationRequest does the reverse; size and pageIndex are ints and always sent.
		 */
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
		// Sent with GET.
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
		// Sent with GET with query null.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/findShaituList.action", builder = DefaultParamsBuilder.class)
	public class ShaituListParams extends RequestParams {
		/**
		 * String paging plus userId.
		 */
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
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/findMyShaitu.action", builder = DefaultParamsBuilder.class)
	public class MyShaituParams extends RequestParams {
		/**
		 * int paging only.
		 */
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
		// Sent with GET.
		return x.http().get(params, callback);
	}

	@HttpRequest(host = HOST, path = "appShaitu/addShareSum.action", builder = DefaultParamsBuilder.class)
	public class ShareSumParams extends RequestParams {
		/**
		 * The only field is id.
		 */
		public String id;
	}

	/**
	 * 晒图被分享一次
	 */
	public Cancelable ShareAction(CacheCallback<String> callback, String id) {
		// Overloads the activity ShareAction by argument count: two arguments reach
		// appShaitu/addShareSum, and three reach activity/addShareSum.
		ShareSumParams params = new ShareSumParams();
		params.id = id;
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appImg/deleteUserPic.action", builder = DefaultParamsBuilder.class)
	public class UserPicParams extends RequestParams {
		/**
		 * The only field is ids.
		 */
		public String ids;
	}

	/**
	 * 删除当前用户的图片(或晒图)
	 * @param ids 图片 id, 以逗号分隔
	 */
	public Cancelable UserPicAction(CacheCallback<String> callback, String ids) {
		UserPicParams params = new UserPicParams();
		params.ids = ids;
		// Posted with the joined id string.
		return x.http().post(params, callback);
	}

	/** 晒图分享页的链接 */
	public static String Ecode2() {
		// A fixed link with type 2 and no id.
		return HOST + "/share/go-shares.html?type=2";
	}
	// ---- requests of the part "circle" (end) ----


	// ======== 视频、直播、意见反馈与关于 (part "video") ========

	@HttpRequest(host = HOST, path = "video/list.action", builder = DefaultParamsBuilder.class)
	public class VideoListParams extends RequestParams {
		/**
		 * rows is this endpoint's name for the page size.
		 */
		public String page;
		public String rows;
		public String key;
	}

	/**
	 * 短视频列表, 第 page 页(从0起), 每页 rows 条; key 为搜索的关键字(标题或简介), 空为全部
	 */
	public Cancelable videoListParamsAction(CacheCallback<String> callback, String page, String rows, String key) {
		VideoListParams params = new VideoListParams();
		params.page = page;
		params.rows = rows;
		params.key = key;
		// Three copies followed by a POST.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/love.action", builder = DefaultParamsBuilder.class)
	public class VideoLikeParams extends RequestParams {
		/**
		 * The only field is vid.
		 */
		public String vid;
	}

	/**
	 * 给视频点赞(当前用户), 已赞过的答 result false
	 */
	public Cancelable videoLikeParamsAction(CacheCallback<String> callback, String vid) {
		VideoLikeParams params = new VideoLikeParams();
		params.vid = vid;
		// Posted with vid.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/reward.action", builder = DefaultParamsBuilder.class)
	public class RewardParams extends RequestParams {
		/**
		 * vid plus price as a String.
		 */
		public String vid;
		public String price;
	}

	/**
	 * 打赏视频的作者: 生成打赏订单, resultData 为订单(id, no, price, sellerName)
	 */
	public Cancelable rewardParamsAction(CacheCallback<String> callback, String vid, String price) {
		RewardParams params = new RewardParams();
		params.vid = vid;
		params.price = price;
		// Posted with both values.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/createOrder.action", builder = DefaultParamsBuilder.class)
	public class VideoOrderParams extends RequestParams {
		/**
		 * The only field is vid.
		 */
		public String vid;
	}

	/**
	 * 赞助(购买)视频: 生成视频订单, resultData 为订单(id, no, price, sellerName, inserttime)
	 */
	public Cancelable videoOrderParamsAction(CacheCallback<String> callback, String vid) {
		VideoOrderParams params = new VideoOrderParams();
		params.vid = vid;
		// Posted with vid.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/addViewNum.action", builder = DefaultParamsBuilder.class)
	public class AddVideosTimeParams extends RequestParams {
		/**
		 * The only field is vid.
		 */
		public String vid;
	}

	/**
	 * 视频播放次数加一
	 */
	public Cancelable addVideosTimeParamsAction(CacheCallback<String> callback, String vid) {
		AddVideosTimeParams params = new AddVideosTimeParams();
		params.vid = vid;
		// Posted with vid.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/relevant.action", builder = DefaultParamsBuilder.class)
	public class RelevantVideosParams extends RequestParams {
		/**
		 * vid plus fetch.
		 */
		public String vid;
		public String fetch;
	}

	/**
	 * 与视频 vid 相关的视频(同一作者的其它视频); fetch 为带出的关联数据, 如 "cover|createVideoComments"
	 */
	public Cancelable RelevantVideosParamsAction(CacheCallback<String> callback, String vid, String fetch) {
		RelevantVideosParams params = new RelevantVideosParams();
		params.vid = vid;
		params.fetch = fetch;
		// Posted with both values.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "query/list.action", builder = DefaultParamsBuilder.class)
	public class QueryBarrageParams extends RequestParams {
		/**
		 * ctype, cond and String paging.
		 */
		public String ctype;
		public String cond;
		public String pageIndex;
		public String size;
	}

	/**
	 * 按条件查询: ctype 为数据的类别(如 "videoComment"), cond 为条件的 JSON, 第 pageIndex 页(从0起)
	 */
	public Cancelable Query_barrageParamsAction(CacheCallback<String> callback, String ctype, String cond, String pageIndex, String size) {
		QueryBarrageParams params = new QueryBarrageParams();
		params.ctype = ctype;
		params.cond = cond;
		params.pageIndex = pageIndex;
		params.size = size;
		// Four copies followed by a POST.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "videoComment/add.action", builder = DefaultParamsBuilder.class)
	public class AddBarrageParams extends RequestParams {
		/**
		 * vid, the text, and videoTime as a String.
		 */
		public String vid;
		public String content;
		public String videoTime;
	}

	/**
	 * 发表视频评论(弹幕): videoTime 为发表时视频播放到的秒数
	 */
	public Cancelable AddbarrageParamsAction(CacheCallback<String> callback, String vid, String content, String videoTime) {
		AddBarrageParams params = new AddBarrageParams();
		params.vid = vid;
		params.content = content;
		params.videoTime = videoTime;
		// Three copies followed by a POST.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "video/myPurchase.action", builder = DefaultParamsBuilder.class)
	public class VideoPurchaseParams extends RequestParams {
		/**
		 * String paging only.
		 */
		public String page;
		public String size;
	}

	/**
	 * 当前用户购买的视频, 第 page 页(从0起)
	 */
	public Cancelable videoPurchaseAction(CacheCallback<String> callback, String page, String size) {
		VideoPurchaseParams params = new VideoPurchaseParams();
		params.page = page;
		params.size = size;
		// Posted with page and size.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "videoUser/update.action", builder = DefaultParamsBuilder.class)
	public class DeletePurchaseVideoParams extends RequestParams {
		/**
		 * The only field is data, a JSON string.
		 */
		public String data;
	}

	/**
	 * 改一条购买记录, data 如 "{id:12,state:1}"(state 1 为删除)
	 */
	public Cancelable deletePurchaseVideoParamsActions(CacheCallback<String> callback, String data) {
		DeletePurchaseVideoParams params = new DeletePurchaseVideoParams();
		params.data = data;
		// Posted with data as given.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "liveUser/find.action", builder = DefaultParamsBuilder.class)
	public class ApplayLiveVideoParams extends RequestParams {
		/**
		 * The only field is cond.
		 */
		public String cond;
	}

	/**
	 * 查主播申请, cond 如 "{user:{id:12}}"; data 为申请(state 0 审核中, 1 通过, 2 未通过), 没有申请时为空
	 */
	public Cancelable applayLiveVideoAction(CacheCallback<String> callback, String cond) {
		ApplayLiveVideoParams params = new ApplayLiveVideoParams();
		params.cond = cond;
		// Posted with cond.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "live/list.action", builder = DefaultParamsBuilder.class)
	public class LiveVideoListParams extends RequestParams {
		/**
		 * String paging only.
		 */
		public String size;
		public String index;
	}

	/**
	 * 直播与回放列表, 第 index 页(从0起); 每项 type 1 为直播中, 否则为回放
	 */
	public Cancelable liveVideoListAction(CacheCallback<String> callback, String size, String index) {
		LiveVideoListParams params = new LiveVideoListParams();
		params.size = size;
		params.index = index;
		// Posted with size and index.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "livePush/start.action", builder = DefaultParamsBuilder.class)
	public class StartAnchorCountParams extends RequestParams {
	}

	/**
	 * 当前用户(已通过的主播)开播, 答推流(livepush)与推流地址(livepushUrl)
	 */
	public Cancelable startAnchorCountAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new StartAnchorCountParams(), callback);
	}

	@HttpRequest(host = HOST, path = "liveUser/apply.action", builder = DefaultParamsBuilder.class)
	public class ApplyAnchorParams extends RequestParams {
		/**
		 * The only field is data, a JSON string.
		 */
		public String data;
	}

	/**
	 * 申请做主播, data 为申请的 JSON(user, realName, phone, title, state)
	 */
	public Cancelable applyAnchorAction(CacheCallback<String> callback, String data) {
		ApplyAnchorParams params = new ApplyAnchorParams();
		params.data = data;
		// Posted with data as given.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "liveVod/addViewNum.action", builder = DefaultParamsBuilder.class)
	public class AddVodPersonCountParams extends RequestParams {
		/**
		 * The only field is id.
		 */
		public String id;
	}

	/**
	 * 直播回放的观看人数加一
	 */
	public Cancelable addVodPersonCount(CacheCallback<String> callback, String id) {
		AddVodPersonCountParams params = new AddVodPersonCountParams();
		params.id = id;
		// Posted with id.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "feedback/save.action", builder = DefaultParamsBuilder.class)
	public class SuggestData extends RequestParams {
		/**
		 * SuggestReq is overloaded: this data-only version posts JSON to feedback/save.action,
		 * while the three-argument one posts desc and UIDCur to fb/addAppFeedBackInfo.action.
		 */
		public String data;
	}

	/**
	 * 意见反馈(新接口), data 为反馈的 JSON(content, creator, targetUsr, targetUserName)
	 */
	public Cancelable SuggestReq(CacheCallback<String> callback, String data) {
		SuggestData params = new SuggestData();
		params.data = data;
		// Posted with data as given.
		return x.http().post(params, callback);
	}

	@HttpRequest(host = HOST, path = "appVersion/about.action", builder = DefaultParamsBuilder.class)
	public class CompetversionParams extends RequestParams {
	}

	/**
	 * "关于": data.info 为应用的介绍
	 */
	public Cancelable CompetversionAction(CacheCallback<String> callback) {
		// Posts a new empty object.
		return x.http().post(new CompetversionParams(), callback);
	}
	// ---- requests of the part "video" (end) ----
}
