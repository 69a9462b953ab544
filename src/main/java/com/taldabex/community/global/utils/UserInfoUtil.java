/*
 * Static helpers that read and change the in-memory cached user held by CacheConstant, covering
 * login state, rooms, identities, addresses, payment addresses and tag history. Permission checks
 * combine isLogin, the audited rooms and the identity list, and show dialogs or open the login and
 * add-house pages when a check fails. Network helpers fetch data through the service classes,
 * write the result into the cached user or into QdApplication statics, and then notify
 * QdApplication listeners or persist the cached user. Persisting means Java serialization of the
 * whole cached user to userCacheV24.txt through onSaveUser; onReaderCacheUser reads it back.
 * Nothing here changes the file until a save runs, so callers that change the cache and want it
 * kept must call save afterwards.
 */
package com.taldabex.community.global.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectedAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickConcats;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.mine.home.webrequest.UserAddresseeService;
import com.taldabex.community.business.mine.home.webrequest.UserCouponService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.cache.QdCacheManager;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.SPUtil;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtil {
	/**
	 * Loading dialog for the room request that follows a WeChat login; it is passed back into
	 * AlertUtil.showLoadingDialog and dismissed by that request's callbacks.
	 */
	private static Dialog progressDialog;

	/**
	 * Loading dialog for the WeChat login request itself; assigned in onStartCallBack and
	 * dismissed on success or failure.
	 */
	public static Dialog wxProgressDialog;

	/**
	 * The same string is both the preference file name and the key; an empty string comes back
	 * when nothing was stored.
	 */
	public static String getLoginMobile(Context mContext) {
		return new SPUtil(mContext,"SharedPreferences130").getValue("SharedPreferences130","");
	}

	/**
	 * Writes under that same file and key, so getLoginMobile reads the value back.
	 */
	public static void setLoginMobile(Context mContext,String mobile) {
		new SPUtil(mContext,"SharedPreferences130").setValue("SharedPreferences130",mobile);
	}

	/**
	 * 处理退出登录后的操作
	 */
	public static void onLogout() {
		// City, project, project info and the hk and wash values are captured before the cached
		// user is replaced, so the user stays in the same community after logging out. Everything
		// else is dropped with the old bean, including member id, rooms, addresses and token.
		String cityId = CacheConstant.getmCacheUser().getCityId();
		String cityName = CacheConstant.getmCacheUser().getCityName();
		String projectId = CacheConstant.getmCacheUser().getProjectId();
		String projectName = CacheConstant.getmCacheUser().getProjectName();
		BrickProjectBean projectInfo = CacheConstant.getmCacheUser().getProjectInfo();
		int hk = CacheConstant.getmCacheUser().getHk();
		int wash = CacheConstant.getmCacheUser().getWash();
		// A fresh bean replaces the whole cached user, and the seven captured values are then
		// copied back onto it.
		CacheConstant.setmCacheUser(new LoginCacheUserBean());
		CacheConstant.getmCacheUser().setHk(hk);
		CacheConstant.getmCacheUser().setWash(wash);
		CacheConstant.getmCacheUser().setCityId(cityId);
		CacheConstant.getmCacheUser().setCityName(cityName);
		CacheConstant.getmCacheUser().setProjectId(projectId);
		CacheConstant.getmCacheUser().setProjectName(projectName);
		CacheConstant.getmCacheUser().setProjectInfo(projectInfo);
		// The stored push token, the pass-auto permission cache and the IM cache are cleared here
		// as well. The serialized user file keeps its old contents, because this method does not
		// call save.
		UserInfoUtil.clearPushToken();
		QdCacheManager.getInstance().removePassAutoPermission();
		// The in-memory permission bean is reset first, so every registered listener reads the
		// empty permissions when it is told of the change.
		QdApplication.passAutoPermissionBean = new PassAutoPermissionBean();
		for (QdApplication.PassAutoPermissionChangeListener passAutoPermissionChangeListener : QdApplication.getPassAutoPermissionChangeListeners()) {
			passAutoPermissionChangeListener.onPermisstionChange();
		}
		QdCacheManager.getInstance().removePassAutoSetted();
		QdCacheManager.getInstance().clearImCacheData();
		
	}

	/**
	 * 保存用户信息
	 */
	public static void save(Context mContext) {
		// Delegates to the Context overload of onSaveUser, which serializes the whole cached user
		// to disk.
		onSaveUser(mContext);
	}
	
	

	/**
	 * 权限检测,若有已审核房产的身份符合权限,则执行callback
	 *
	 */
	public static void checkEnterPermisstion(final Context mContext, final List<Integer> permisstions, final ForwardCallback callback){
		// Only audited rooms count, because getRoomList keeps rooms with audit status 1. With
		// none, the user is asked to bind a house and no permission check is made.
		List<BrickBindingRoomBean> roomList = getRoomList();
		if (roomList==null||roomList.size()==0) {
			showSelectRoomDialog(mContext);
		} else {
			// The check uses the cached identity list, which defaults to [Visitor] when unset. The
			// first required permission that the user holds runs the callback once and returns.
			// Example: permissions [A, B] with identities [Visitor] match nothing, so the roles
			// dialog is shown.
			List<Integer> hkIndentityList = getHkIndentityList();
			for(Integer permisstion : permisstions){
				if(hkIndentityList.contains(permisstion)){
					callback.onForward();
					return;
				}
			}
			showPermisstionDialog(mContext, permisstions);
		}		
	}
	
	/**
	 * 按给定房产列表进行权限检测,符合权限则执行callback
	 *
	 */
	public static void checkEnterPermisstion(final Context mContext, final List<Integer> permisstions, List<BrickBindingRoomBean> roomList, final ForwardCallback callback){
		// Same flow as the overload above, but identities come from the given rooms.
		// getHkIndentityList(roomList) keeps only audited rooms and removes duplicates, so a list
		// of only unaudited rooms gives an empty identity list and always ends in the dialog.
		if (roomList==null||roomList.size()==0) {
			showSelectRoomDialog(mContext);
		} else {
			List<Integer> hkIndentityList = getHkIndentityList(roomList);
			for(Integer permisstion : permisstions){
				if(hkIndentityList.contains(permisstion)){
					callback.onForward();
					return;
				}
			}
			showPermisstionDialog(mContext, permisstions);
		}		
	}
	
	/**
	 * 管家服务权限
	 * @param mContext
	 * @param permisstions
	 * @param callback
	 */
	public static void checkBulterPermisstioin(final Context mContext, final List<Integer> permisstions, final ForwardCallback callback){
		
		// Permission 0 lets anyone through with no login check. A list containing Visitor needs
		// only a login. Any other list needs a login first and then the room and identity check in
		// checkEnterPermisstion.
		if(permisstions.contains(0)){
			callback.onForward();
		}else if(permisstions.contains(GlobleConstant.QdRole.Visitor)){
			checkIsLogin(mContext, callback);
		}else{
			// When the user is not logged in, checkIsLogin opens the login page and this nested
			// callback never runs, so the caller's callback is not invoked on that path.
			checkIsLogin(mContext, new ForwardCallback() {
				@Override
				public void onForward() {
					checkEnterPermisstion(mContext, permisstions, callback);
				}
			});
		}		
	}
	
	/**
	 * 按服务类型获取工程属性,未找到时返回null
	 * @return
	 */
	public static ManagerProjectPropertyServiceBean getProjectProperty(String serviceType) {
		// Reads the project properties that updateProjectProperty loaded. Returns the first entry
		// whose content equals serviceType, or null when nothing matches or nothing is loaded.
		// serviceType must be non-null, because equals is called on it.
		if(QdApplication.projectPropertes != null){
			for(ManagerProjectPropertyServiceBean mppsb : QdApplication.projectPropertes){

				String content = mppsb.getContent();
				if(serviceType.equals(content)){
					return mppsb;
				}
			}
		}
		return null;		
	}
	
	/**
	 * 直连模式:PROJECT_LH为1且PROJECT_BSBX为2
	 * @return
	 */
	public static boolean isDirectConnectedModle() {
		
		// Direct mode needs both properties: PROJECT_LH with subType "1" and PROJECT_BSBX with
		// subType "2". A missing property or a null subType gives false.
		boolean isDirectConnectedModle = false;
		ManagerProjectPropertyServiceBean lh = getProjectProperty("PROJECT_LH");
		ManagerProjectPropertyServiceBean bsbx = getProjectProperty("PROJECT_BSBX");
		
		if(lh!=null&&lh.getSubType()!=null&&lh.getSubType().equals("1")){
			if(bsbx!=null&&bsbx.getSubType()!=null&&bsbx.getSubType().equals("2")){
				isDirectConnectedModle = true;
			}
		}
		
		return isDirectConnectedModle;
	}
		
	/**
	 * 获取当前工程电话工程电话
	 * 
	 * @return
	 */
	public static ArrayList<String> getProjectPhone(String type) {
		// Collects the phones of every contact whose type occurs inside the type argument. This is
		// a substring test, so passing "AB" matches contacts of type "A", "B" and "AB". Contacts
		// with null phones are skipped. Cached project info and its contact list must already be
		// set.
		List<BrickConcats> concatList = CacheConstant.getmCacheUser().getProjectInfo().getConcats();
		ArrayList<String> phoneList = new ArrayList<String>();

		for (BrickConcats concats : concatList) {
			if (type.contains(concats.getType())) {
				if (concats.getPhones() != null) {
					phoneList.addAll(concats.getPhones());
				}
			}
		}
		return phoneList;
	}
	
	/**
	 * 检测登录,已登录则执行callback,否则跳转登录页
	 *
	 */
	public static void checkIsLogin(final Context mContext, final ForwardCallback callback){
		
		// If not logged in, opens the login page and drops the callback. If logged in, runs the
		// callback at once on the calling thread.
		if(!isLogin()){			
			PageCtrl.start2LoginActivity(mContext, true, true);
		}else{
			callback.onForward();
		}
	}
	
	/**
	 * 判断用户是否登录
	 * @return true:用户已登录;false:用户未登录
	 */
	public static final boolean isLogin() {
		// A null cached user, an empty member id, or the member id "-1" each count as logged out.
		if (CacheConstant.getmCacheUser() == null) {
			return false;
		}
		if (!TextUtils.isEmpty(CacheConstant.getmCacheUser().getMemberId())&&!CacheConstant.getmCacheUser().getMemberId().equals("-1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Modal input dialog: the back key and outside taps are disabled, so only the two buttons
	 * close it. Confirm passes the trimmed text, which may be empty, to the callback before
	 * closing. Cancel closes without calling it.
	 */
	public static void showInputDialog(final Context mContext, final RegistCodeDialogCallback callback) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.code_input_dialog);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Dialog width is 91% of the display width; for example 1080 px gives (int) 982.8 = 982
		// px. The other dialogs below size themselves the same way.
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		final EditText infoTv = (EditText) dialog.findViewById(R.id.infoTv);
		final Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		final Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);
		// 取消按钮监听器
		cancelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 确认按钮监听器
		confirmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onForward(infoTv.getText().toString().trim());
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Lists the candidate projects from mLists under a message that includes the cached mobile
	 * number. Every row click runs the same callback, and the clicked position is not passed on.
	 * The dialog cannot be closed by the back key or an outside tap.
	 */
	public static void selectProjectDialog(final Context mContext, List<? extends BaseBean> mLists, final ForwardCallback callback) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.select_project_dialog_layout);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText("您的手机号码 " + CacheConstant.getmCacheUser().getMobile() + "对应了多个小区的账户，请先选择小区：");
		ListView listLv = (ListView) dialog.findViewById(R.id.listLv);
		BrickSelectedAdapter mAdapter = new BrickSelectedAdapter(mContext);
		listLv.setAdapter(mAdapter);
		mAdapter.setData(mLists);
		listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callback.onForward();
			}
		});

		dialog.show();
	}

	/**
	 * Prompts for login. Confirm opens the login page with the same flags that checkIsLogin uses
	 * and then closes the dialog.
	 */
	public static void showLoginDialog(final Context mContext) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.nologin_dialog_layout);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText("没有权限请登录或注册");
		Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

		// 取消按钮监听器
		cancelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 确认按钮监听器
		confirmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageCtrl.start2LoginActivity(mContext, true, true);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Asks the user to switch to projectName to read a pushed message. Its single button only
	 * closes the dialog.
	 */
	public static void showPushChangeProjectDialog(final Context mContext, String projectName) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.change_dialog_layout);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText("请切换到" + projectName + "小区查看消息");
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

		// 确认按钮监听器
		confirmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Uses the same single-button layout as the project-change dialog, but shows text supplied by
	 * the caller.
	 */
	public static void showConfireButtonDialog(final Context mContext, String content) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.change_dialog_layout);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText(content);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

		// 确认按钮监听器
		confirmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 选择房间，跳转到房产增加对话框
	 */
	public static void showSelectRoomDialog(final Context mContext) {
		// Reuses the no-login layout with a bind-house message, and confirm opens the add-house
		// page. checkEnterPermisstion shows this when there is no audited room.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_qd);
		dialog.setContentView(R.layout.nologin_dialog_layout);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
		dialog.getWindow().getAttributes().width = width;

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView infoTv = (TextView) dialog.findViewById(R.id.infoTv);
		infoTv.setText("没有绑定的房屋请绑定");
		Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
		Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

		// 取消按钮监听器
		cancelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 确认按钮监听器
		confirmBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageCtrl.start2MyHouseAddActivity(mContext);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 权限不满足时提示权限
	 */
	public static void showPermisstionDialog(Context mContext, List<Integer> permisstions) {
		// Joins the role names indexed by each permission with commas. Example: permissions naming
		// roles R1 and R2 give "只有 R1,R2 有权限使用该功能". Each value must be a valid index into
		// GlobleConstant.RoleStr.
		String msg = "只有 ";
		for (Integer roleIndex : permisstions) {
			msg += GlobleConstant.RoleStr[roleIndex] + ",";
		}
		// Drops the trailing comma. With an empty permission list it drops the space after the
		// prefix instead.
		msg = msg.substring(0, msg.length() - 1);
		msg += " 有权限使用该功能";
		AlertUtil.alert(mContext, msg);
	}

	// 用户信息相关操作
	/**
	 * 获取用户信息，未登录时返回null
	 *
	 */
	public static final MineMemberInfoBean getMemberInfo() {
		// Returns null when logged out. When logged in, the cached login info must be set, or
		// dereferencing it throws.
		return isLogin() ? CacheConstant.getmCacheUser().getLoginInfo().getMember() : null;
	}

	/**
	 * 设置用户信息
	 */
	public static final void setMemberInfo(MineMemberInfoBean memberBean) {
		CacheConstant.getmCacheUser().getLoginInfo().setMember(memberBean);
	}

	/**
	 * 获取用户注册来源
	 */
	public static final String getSourceType() {
		// Gives the login resource number as text; getResource returns the same value.
		return String.valueOf(CacheConstant.getmCacheUser().getLoginResource());
	}

	/**
	 * 获取用户的AccountID
	 * @return accountID
	 */
	public static final String getAccountID() {
		return CacheConstant.getmCacheUser().getAccountId();
	}

	// 服务小区相关
	/**
	 * 获取cityId当前所在城市cityId
	 *
	 */
	public static final String getCityID() {
		return CacheConstant.getmCacheUser().getCityId();
	}

	/**
	 * 获取cityName当前所在城市cityName
	 * @return
	 */
	public static final String getCityName() {
		return CacheConstant.getmCacheUser().getCityName();
	}

	/**
	 * 获取当前小区ID
	 *
	 */
	public static final String getProjectID() {
		return CacheConstant.getmCacheUser().getProjectId();
	}

	/**
	 * 获取当前项目名称
	 */
	public static final String getProjectName() {
		return CacheConstant.getmCacheUser().getProjectName();
	}

	/**
	 * 判断用户手机类型 App
	 */
	public static final boolean isAppUser() {
		// Any login resource other than 61 counts as an app user.
		return CacheConstant.getmCacheUser().getLoginResource() != 61;
	}

	// 房产相关
	/**
	 * 获取userRoomList当前用户所有房屋列表
	 * 
	 */
	public static final List<BrickBindingRoomBean> getRoomList() {

		// A null cached list is replaced by an empty list that is stored back, so later callers
		// share it. Otherwise a new list holding only rooms with audit status 1 is returned, and
		// changes to it reach the cache only through setRoomList. Every room needs a non-null
		// audit status, because equals is called on it.
		List<BrickBindingRoomBean> roomList = CacheConstant.getmCacheUser().getRoomList();
		if (roomList == null) {
			roomList = new ArrayList<BrickBindingRoomBean>();
			CacheConstant.getmCacheUser().setRoomList(roomList);
		} else {
			List<BrickBindingRoomBean> auditRoomList = new ArrayList<BrickBindingRoomBean>();
			for (BrickBindingRoomBean room : roomList) {
				if (room.getAuditStatus().equals(1)) {
					auditRoomList.add(room);
				}
			}
			roomList = auditRoomList;
		}
		return roomList;
	}

	/**
	 * Same filter, but without the cache: it never stores anything. A null input gives an empty
	 * list; otherwise the result holds the rooms with audit status 1.
	 */
	public static final List<BrickBindingRoomBean> getRoomList(List<BrickBindingRoomBean> allRoomList) {

		List<BrickBindingRoomBean> roomList = allRoomList;
		if (roomList == null) {
			roomList = new ArrayList<BrickBindingRoomBean>();
		} else {
			List<BrickBindingRoomBean> auditRoomList = new ArrayList<BrickBindingRoomBean>();
			for (BrickBindingRoomBean room : allRoomList) {
				if (room.getAuditStatus().equals(1)) {
					auditRoomList.add(room);
				}
			}
			roomList = auditRoomList;
		}
		return roomList;
	}

	/**
	 * 获取userRoomList当前用户所有符合hkIndentitys房屋列表
	 *
	 */
	public static final List<BrickBindingRoomBean> getRoomListByHkIndentity(List<Integer> hkIndentityList) {
		// Returns a new list of the audited rooms whose identity appears in hkIndentityList, and
		// an empty list when none match.
		List<BrickBindingRoomBean> roomList = getRoomList();
		if (roomList == null) {
			roomList = new ArrayList<BrickBindingRoomBean>();
			CacheConstant.getmCacheUser().setRoomList(roomList);
		}
		List<BrickBindingRoomBean> fitRoomList = new ArrayList<BrickBindingRoomBean>();
		for (BrickBindingRoomBean roomBean : roomList) {
			if (hkIndentityList.contains(roomBean.getHkIndentity())) {
				fitRoomList.add(roomBean);
			}
		}
		return fitRoomList;
	}

	public static final List<BrickBindingRoomBean> getRoomListByHkIndentity(List<BrickBindingRoomBean> allRoomList, List<Integer> hkIndentityList) {
		// Same identity filter applied to the caller's rooms; audited rooms are selected first and
		// the cache is not touched.
		List<BrickBindingRoomBean> roomList = getRoomList(allRoomList);
		if (roomList == null) {
			roomList = new ArrayList<BrickBindingRoomBean>();
		}
		List<BrickBindingRoomBean> fitRoomList = new ArrayList<BrickBindingRoomBean>();
		for (BrickBindingRoomBean roomBean : roomList) {
			if (hkIndentityList.contains(roomBean.getHkIndentity())) {
				fitRoomList.add(roomBean);
			}
		}
		return fitRoomList;
	}

	/**
	 * 获取符合Hkid的房产,若房产是符合Hkid的房产,则返回默认房产
	 *
	 */
	public static final BrickBindingRoomBean getDefaultRoomByHkIndentity(List<Integer> hkIndentityList) {
		// Keeps the default room when it has a matching identity; otherwise picks the first
		// matching audited room. If no room matches at all, the default comes back unchanged even
		// when its identity is not listed. Matching uses the room bean's equals.
		BrickBindingRoomBean roomBean = getDefaultRoom();
		if (getRoomListByHkIndentity(hkIndentityList) != null && getRoomListByHkIndentity(hkIndentityList).size() > 0 && !getRoomListByHkIndentity(hkIndentityList).contains(roomBean)) {
			roomBean = getRoomListByHkIndentity(hkIndentityList).get(0);
		}
		return roomBean;
	}

	/*
	 * 设置用户房产
	 */
	public static final void setRoomList(List<BrickBindingRoomBean> roomList) {
		// Replaces the cached rooms and resets the default to the first room, or to null for an
		// empty or null list. Any earlier choice of default is lost.
		CacheConstant.getmCacheUser().setRoomList(roomList);
		if (roomList != null && roomList.size() > 0) {
			CacheConstant.getmCacheUser().setDefaultRoom(roomList.get(0));
		} else {
			CacheConstant.getmCacheUser().setDefaultRoom(null);
		}
	}

	/*
	 * 获取用户身份列表,为空时默认为访客
	 */
	public static final List<Integer> getHkIndentityList() {
		// A missing identity list is set to [Visitor] and stored, so this never returns null and a
		// user with no identities is treated as a visitor.
		List<Integer> hkIndentityList = CacheConstant.getmCacheUser().getHkIndentityList();
		if (hkIndentityList == null) {
			hkIndentityList = new ArrayList<Integer>();
			hkIndentityList.add(GlobleConstant.QdRole.Visitor);
			CacheConstant.getmCacheUser().setHkIndentityList(hkIndentityList);
		}
		return hkIndentityList;
	}

	/**
	 * Returns null for a null or empty room list. Otherwise it returns the distinct identities of
	 * the audited rooms in first-seen order. Example: audited rooms with identities 2, 3, 2 give
	 * [2, 3], while only unaudited rooms give [].
	 */
	public static final List<Integer> getHkIndentityList(List<BrickBindingRoomBean> mRoomList) {
		List<Integer> hkIndentityList = null;
		if (mRoomList == null || mRoomList.size() == 0) {
			hkIndentityList = null;
		} else {
			hkIndentityList = new ArrayList<Integer>();
			List<BrickBindingRoomBean> auditRoomList = new ArrayList<BrickBindingRoomBean>();
			for (BrickBindingRoomBean room : mRoomList) {
				if (room.getAuditStatus().equals(1)) {
					auditRoomList.add(room);
				}
			}
			for (BrickBindingRoomBean room : auditRoomList) {
				if (!hkIndentityList.contains(room.getHkIndentity())) {
					hkIndentityList.add(room.getHkIndentity());
				}
			}
		}

		return hkIndentityList;
	}
	
	public static final void addRoom(BrickBindingRoomBean room){
		
		// Works on the audited copy from getRoomList, so writing it back with setRoomList leaves
		// the cache holding only audited rooms plus the new one. A room whose room id matches an
		// entry already present is not added. A new room goes to index 0, and setRoomList then
		// makes the first room the default in either case.
		List<BrickBindingRoomBean> roomList = getRoomList();
		int addIndex = -1;
		for (int i = 0; i < roomList.size(); i++) {
			if (room.getRoom().getId() == roomList.get(i).getRoom().getId()) {
				addIndex = i;
			}
		}
		if (addIndex == -1) {
			roomList.add(0, room);
			CacheConstant.getmCacheUser().setDefaultRoom(room);
		} 
		
		setRoomList(roomList);
	}

	/**
	 * 获取默认房间,若未设置,则返回房产列表第一个
	 */
	public static final BrickBindingRoomBean getDefaultRoom() {
		// A cached default whose audit status is not 1 is discarded. The first audited room then
		// becomes the default and is stored. Returns null when no audited room exists.
		BrickBindingRoomBean roomBean = CacheConstant.getmCacheUser().getDefaultRoom();
		if (roomBean != null && !roomBean.getAuditStatus().equals(1)) {
			roomBean = null;
		}
		if (roomBean == null) {
			if (getRoomList() != null && getRoomList().size() > 0) {
				roomBean = getRoomList().get(0);
				CacheConstant.getmCacheUser().setDefaultRoom(roomBean);
			}
		}
		return roomBean;
	}

	/**
	 * 设置默认房产
	 */
	public static final void setDefaultRoom(BrickBindingRoomBean roomBean) {
		CacheConstant.getmCacheUser().setDefaultRoom(roomBean);
	}

	/**
	 * 设置收藏商品list
	 *
	 */
	public static final void setUserCollectList(List<ShopGoodsInfoBean> collectList) {
		CacheConstant.getmCacheUser().setUserCollectList(collectList);
	}

	public static final void setUserCartList(List<MineGoodsCartBean> cartList) {
		CacheConstant.getmCacheUser().setUserCartList(cartList);
	}

	/**
	 * 判断小区是否存在联建小区
	 */
	public static final boolean isBuildGroup() {
		// True only when cached project info exists and has a non-null, non-empty group list.
		if (CacheConstant.getmCacheUser().getProjectInfo() == null) {
			return false;
		} else if (CacheConstant.getmCacheUser().getProjectInfo().getGroups() == null) {
			return false;
		} else if (CacheConstant.getmCacheUser().getProjectInfo().getGroups().isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取用户地址列表
	 */
	public static final void getUserAddresseeListFromServer(final Context mContext) {
		// Requests the address list for the current member id. When the success flag is set, the
		// parsed list replaces the cached one and the private onSaveUser writes the cached user to
		// disk. Parse errors are swallowed and leave the cache unchanged.
		UserAddresseeService addresseeService = new UserAddresseeService(mContext);
		addresseeService.getAddresseeList(UserInfoUtil.getMemberId(), new HttpRequestAbstractCallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<MineAddresseeBean> baseParser = new QDBaseParser<MineAddresseeBean>(MineAddresseeBean.class) {
				};
				try {
					List<MineAddresseeBean> addresseeList = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						UserInfoUtil.setUserAddresseeList(addresseeList);
						UserInfoUtil.onSaveUser();
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 获取小区客服在线状态
	 */
	public static final void getServiceOnlineStatus(Context mContext){
		// Fetches the online status of the community customer service and applies it only when it
		// differs from QdApplication.ServiceOnlineStatus.
		BrickService brickServer = new BrickService(mContext);
		brickServer.getOnlineCustomerServiceStatus(new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {

			}
			
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<Integer> baseParser = new QDBaseParser<Integer>(Integer.class){
					@Override
					public Object parseJson(String dataStr) throws JSONException {
						// parseError sets the success flag from the response, and the status is
						// then read from the data object. A failed response or a missing data
						// object gives null; a missing status field reads as 0 through optInt.
						Integer status = null;
						JSONObject result = new JSONObject(dataStr);
						parseError(result);
						if(isSuccess()){
							JSONObject data = result.optJSONObject("data");
							if(data ==  null){
								return  null;
							}
							status = data.optInt("status");
						}
						return status;
					}
				};
					try {
						Integer status = (Integer) baseParser.parseJson(result);
						if(baseParser.isSuccess()&&status!=null){
							// Only a change is stored and broadcast. With a stored 0 and a
							// response status of 1, the 1 is set in QdApplication, persisted
							// through QdCacheManager and passed to each listener; a repeated 1
							// does nothing. ServiceOnlineStatus must be non-null for equals.
							if(!QdApplication.ServiceOnlineStatus.equals(status)){
								QdApplication.ServiceOnlineStatus = status;
								QdCacheManager.getInstance().saveServiceOnlineStatus(status);
								for ( QdApplication.ServiceOnlineStatusChangeListener serviceOnlineStatusChangeListener: QdApplication.getServiceOnlineStatusChangeListeners()) {
									serviceOnlineStatusChangeListener.onStatusChange(status);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
	}

	public static final void getPassAutoPermission(final Context mContext) {
	}
	

	public static final void getUserHouseInfoFromServer(final Context mContext) {
		// Member and project ids are read before the request is sent. The rooms received replace
		// the cached ones through setRoomList, which also resets the default room, and the cached
		// user is then saved.
		final String memberID = getMemberId();
		final String projectID = getProjectID();
		UserHouseService userHouseService = new UserHouseService(mContext);
		userHouseService.getUserProjectRoom(projectID, memberID, new HttpRequestAbstractCallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
				};
				try {
					List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						UserInfoUtil.setRoomList(roomList);
						UserInfoUtil.save(mContext);
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * 获取用户地址的列表
	 */
	public static final List<MineAddresseeBean> getUserAddresseeList() {
		// Stores an empty list in the cache when none is set, so this never returns null.
		if (CacheConstant.getmCacheUser().getUserAddresseeList() == null) {
			CacheConstant.getmCacheUser().setUserAddresseeList(new ArrayList<MineAddresseeBean>());
		}
		return CacheConstant.getmCacheUser().getUserAddresseeList();
	}

	/**
	 * 设置用户地址信息的列表
	 */
	public static final void setUserAddresseeList(List<MineAddresseeBean> userAdresseeList) {
		CacheConstant.getmCacheUser().setUserAddresseeList(userAdresseeList);
	}

	/**
	 * 获取用户默认地址
	 */
	public static final MineAddresseeBean getDefaultAddressee() {
		List<MineAddresseeBean> list = getUserAddresseeList();
		// Priority: the cached default, then the first address whose default flag is "1", then the
		// first address. Returns null only when no default is cached and the list is empty. The
		// fallback chosen here is not stored in the cache.
		MineAddresseeBean defaultAddressee = CacheConstant.getmCacheUser().getDefaultAddressee();
		if (defaultAddressee == null&&list.size()>0) {
			for (MineAddresseeBean userMineAddresseeBean : list) {
				if (userMineAddresseeBean.getDefaultFlag() != null && userMineAddresseeBean.getDefaultFlag().equals("1")) {
					defaultAddressee = userMineAddresseeBean;
					return defaultAddressee;
				}
			}
			defaultAddressee = list.get(0);
		}
		
		return defaultAddressee;
	}

	
	/**
	 * 设置默认收货地址
	 */
	public static final void setDefaultAddressee(MineAddresseeBean addressee) {
		// The address whose id matches gets flag "1" and becomes the cached default, and every
		// other address gets "0". If no id matches, every flag becomes "0" and the cached default
		// stays as it was. Ids must be non-null.
		List<MineAddresseeBean> list = getUserAddresseeList();
		for (MineAddresseeBean userMineAddresseeBean : list) {
			if (userMineAddresseeBean.getId().equals(addressee.getId())) {
				userMineAddresseeBean.setDefaultFlag("1");
				CacheConstant.getmCacheUser().setDefaultAddressee(userMineAddresseeBean);
			} else {
				userMineAddresseeBean.setDefaultFlag("0");
			}
		}
	}

	/**
	 * 更新添加用户地址
	 */
	public static final void addorUpdateUserAddressee(MineAddresseeBean addressee) {
		// Matches by id: a new address is inserted at index 0, and an existing one is replaced in
		// its own position. If several entries share the id, the last of them is replaced.
		List<MineAddresseeBean> addresseeList = getUserAddresseeList();
		int addIndex = -1;
		for (int i = 0; i < addresseeList.size(); i++) {
			if (addressee.getId().equals(addresseeList.get(i).getId())) {
				addIndex = i;
			}
		}
		if (addIndex == -1) {
			addresseeList.add(0, addressee);
		} else {
			addresseeList.set(addIndex, addressee);
		}
		setUserAddresseeList(addresseeList);
	}

	/**
	 * 移除用户地址
	 */
	public static final void removeUserAddressee(MineAddresseeBean addressee) {
		// Removes only the last entry whose id matches; an unknown id leaves the list as it is.
		List<MineAddresseeBean> addresseeList = getUserAddresseeList();
		int removeIndex = -1;
		for (int i = 0; i < addresseeList.size(); i++) {
			if (addressee.getId().equals(addresseeList.get(i).getId())) {
				removeIndex = i;
			}
		}
		if (removeIndex >= 0) {
			addresseeList.remove(removeIndex);
		}
		setUserAddresseeList(addresseeList);
	}

	/**
	 * 获取付款地址的列表
	 */
	public static final List<ShopPaddressBean> getPaddressList() {
		// Stores an empty list in the cache when none is set, so callers never receive null.
		if (CacheConstant.getmCacheUser().getPaddressList() == null) {
			CacheConstant.getmCacheUser().setPaddressList(new ArrayList<ShopPaddressBean>());
		}
		return CacheConstant.getmCacheUser().getPaddressList();
	}

	/**
	 * 获取默认付款地址
	 */
	public static final ShopPaddressBean getDefaultPaddress() {
		// A missing default is filled with the first payment address and stored. Null comes back
		// only when the list is empty.
		ShopPaddressBean defaultPaddress = CacheConstant.getmCacheUser().getDefaultPaddress();
		if (defaultPaddress == null && getPaddressList().size() > 0) {
			defaultPaddress = getPaddressList().get(0);
			setDefaultPaddress(defaultPaddress);
		}
		return defaultPaddress;
	}

	/**
	 * 设置默认付款地址
	 */
	public static final void setDefaultPaddress(ShopPaddressBean paddress) {
		CacheConstant.getmCacheUser().setDefaultPaddress(paddress);
	}

	

	/**
	 * Overwrites userCacheV24.txt in the user cache directory with the Java serialization of the
	 * whole cached user. mkdir creates only the last directory level. Any exception is printed and
	 * the write is dropped. The Context is not used, and onReaderCacheUser reads this file back.
	 */
	public static void onSaveUser(final Context mContext) {
		File filesDir = new File(QdCacheManager.getInstance().getUserDirCachePath());
		LogUtils.e("cache","saveUser:fileDirPath= "+filesDir.getAbsolutePath());
		if (!filesDir.exists()) {
			filesDir.mkdir();
		}
		try {
			LogUtils.e("cache","saveUser:savefileDirPath= "+filesDir.getAbsolutePath() + File.separator + "userCacheV24.txt");
			ObjectOutputStream obj = new ObjectOutputStream(new FileOutputStream(filesDir.getAbsolutePath() + File.separator + "userCacheV24.txt"));
			obj.writeObject(CacheConstant.getmCacheUser());
			obj.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same write as the public overload, without a Context; getUserAddresseeListFromServer calls
	 * it.
	 */
	private static void onSaveUser() {
		File filesDir = new File(QdCacheManager.getInstance().getUserDirCachePath());
		if (!filesDir.exists()) {
			filesDir.mkdir();
		}
		try {
			LogUtils.e("cache","saveUser:fileDirPath= "+filesDir.getAbsolutePath());
			LogUtils.e("cache","saveUser:savefileDirPath= "+filesDir.getAbsolutePath() + File.separator + "userCacheV24.txt");
			ObjectOutputStream obj = new ObjectOutputStream(new FileOutputStream(filesDir.getAbsolutePath() + File.separator + "userCacheV24.txt"));
			obj.writeObject(CacheConstant.getmCacheUser());
			obj.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户信息读取
	 * 
	 * @return 用户信息
	 */
	public static LoginCacheUserBean onReaderCacheUser(Context mContext) {
		// Reads the current user cache file and falls back to the history file when the current
		// one does not exist. Returns null when neither file exists or when deserialization fails.
		LoginCacheUserBean userCacheBean = null;
		File userFile = QdCacheManager.getInstance().getUserCacheFile();
		LogUtils.e("cache","readerUser:fileDirPath= "+userFile.getAbsolutePath());
		if(userFile != null &&  !userFile.exists()){
			userFile = QdCacheManager.getInstance().getUserHistoryFile();
			LogUtils.e("cache","readerUser:historyfileDirPath= "+userFile.getAbsolutePath());
		}
		if (userFile == null || !userFile.exists()) {
			LogUtils.e("cache","null ");
			return userCacheBean;
		}
		// try-with-resources closes the file stream that the ObjectInputStream reads from.
		try (FileInputStream fis = new FileInputStream(userFile)) {
			LogUtils.e("cache","readerUser:readDirfile "+userFile.getAbsolutePath());
			ObjectInputStream ois = new ObjectInputStream(fis);
			userCacheBean = (LoginCacheUserBean) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userCacheBean;
	}

	public static void clearAdressAndHonInfo(){
		// Clears the cached room and address lists in place, so any other holder of these same
		// list objects also sees them empty.
		if(CacheConstant.getmCacheUser().getRoomList()!=null){
			CacheConstant.getmCacheUser().getRoomList().clear();
		}
		if (CacheConstant.getmCacheUser().getUserAddresseeList()!=null) {
			CacheConstant.getmCacheUser().getUserAddresseeList().clear();
		}
	}
	/**
	 * 用户id
	 */
	public static String getMemberId() {
		// String.valueOf turns a null member id into the text "null".
		return String.valueOf(CacheConstant.getmCacheUser().getMemberId());
	}

	public static String getMobile() {
		// Login info and its member must both be set, or this throws NullPointerException.
		return CacheConstant.getmCacheUser().getLoginInfo().getMember().getMemberMobile();
	}

	/**
	 * 是否绑定过房屋
	 * 
	 * @return
	 */
	public static boolean isBindHouse() {
		// True only when a non-empty room id is cached and at least one audited room exists.
		return !(CacheConstant.getmCacheUser().getRoomId() == null || CacheConstant.getmCacheUser().getRoomId().length() == 0) && getRoomList() != null && !getRoomList().isEmpty() ? true : false;
	}

	/**
	 * 用户注册来源
	 */
	public static String getResource() {
		return String.valueOf(CacheConstant.getmCacheUser().getLoginResource());
	}


	/**
	 * WeChat login: exchanges the auth code through urlService, and most outcomes end by finishing
	 * mContext, which must be an Activity. A response without a member keeps any token and opens
	 * phone validation. A response with a member stores the login, saves, loads addresses,
	 * broadcasts "com.login_operate", then loads the rooms of the current project before
	 * finishing.
	 */
	public static void WXLogin(final Context mContext, String code,
			LoginUserInfoService urlService) {

		urlService.getWxLogin(code, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				// The returned dialog is kept in the static field so that the success and failure
				// callbacks can dismiss it.
				wxProgressDialog = AlertUtil.showLoadingDialog(mContext,
						wxProgressDialog);
			}

			@Override
			public void onSuccessCallBack(String result) {
				Log.e("微信登录", result);
				if (wxProgressDialog != null && wxProgressDialog.isShowing()) {
					wxProgressDialog.dismiss();
				}
				QDBaseParser<WeixinLoginBean> parser = new QDBaseParser<WeixinLoginBean>(
						WeixinLoginBean.class) {
				};
				try {
					WeixinLoginBean weixinLoginBean = parser
							.parseJsonObject(result);
					if (parser.isSuccess()) {
						if (weixinLoginBean.getEntity() != null) {
							LoginBean userEntity = weixinLoginBean.getEntity();
							// No member yet: only the user token is kept, and the parsed bean is
							// handed to the phone validation page.
							if (userEntity.getMember() == null) {
								if (!TextUtils.isEmpty(userEntity.getUserToken())) {
									CacheConstant.getmCacheUser()
											.setUserToken(
													userEntity.getUserToken());
								}
								PageCtrl.start2PhoneValidationActivity(
										mContext, weixinLoginBean);
								((Activity) mContext).finish();
							} else {
								// Login info is stored and saved before the follow-up requests, so
								// the file holds the new login even if those requests fail.
								CacheConstant.getmCacheUser().setLoginInfo(
										userEntity);
								// 保存用户信息
								UserInfoUtil.onSaveUser(mContext);
								UserInfoUtil.getUserAddresseeListFromServer(mContext);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "微信登陆用户");
								Intent intent = new Intent();
								intent.setAction("com.login_operate");
								mContext.sendBroadcast(intent);

								final String memberID = getMemberId();
								final String projectID = getProjectID();
								UserHouseService userHouseService = new UserHouseService(
										mContext);

								userHouseService
										.getUserProjectRoom(
												projectID,
												memberID,
												new HttpRequestAbstractCallBack() {
													@Override
													public void onStartCallBack() {
														// A second loading dialog covers the room request;
														// it is kept in progressDialog for the callbacks
														// below.
														progressDialog = AlertUtil
																.showLoadingDialog(
																		mContext,
																		progressDialog);
													}

													@Override
													public void onSuccessCallBack(
															String result) {
														if (progressDialog != null
																&& progressDialog
																.isShowing()) {
															progressDialog
																	.dismiss();
														}
														QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(
																BrickBindingRoomBean.class) {
														};
														try {
															List<BrickBindingRoomBean> roomList = baseParser
																	.parseJsonArray(result);
															if (baseParser
																	.isSuccess()) {
																// The old room and address lists are cleared in
																// place before the new rooms are set. Addresses are
																// then fetched again to refill the cleared list.
																clearAdressAndHonInfo();
																UserInfoUtil
																		.setRoomList(roomList);
																UserInfoUtil
																		.save(mContext);
																UserInfoUtil.getUserAddresseeListFromServer(mContext);
																if (mContext != null) {
																	((Activity) mContext)
																			.finish();
																}
															} else {
																// When the server reports failure, its message is
																// shown and the activity still finishes.
																Toast.makeText(
																		mContext,
																		baseParser.getErrMsg(),
																		Toast.LENGTH_SHORT)
																		.show();
																if (mContext != null) {
																	((Activity) mContext)
																			.finish();
																}
															}
														} catch (Exception e) {

															// A parse error also finishes the activity without
															// changing the rooms.
															if (mContext != null) {
																((Activity) mContext)
																		.finish();
															}

														}
													}

													@Override
													public void onFailureCallBack(
															HttpException error,
															String msg) {
														// A network failure of the room request dismisses
														// the loading dialog and finishes the activity.
														if (progressDialog != null
																&& progressDialog
																.isShowing()) {
															progressDialog
																	.dismiss();
														}
														((Activity) mContext)
																.finish();
													}
												});
							}
						}
					} else {
						// A login response without the success flag shows the server message and
						// finishes the login screen.
						Toast.makeText(mContext, parser.getErrMsg(),
								Toast.LENGTH_SHORT).show();
						if (mContext != null) {
							((Activity) mContext).finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable login response: a generic retry message is shown and the screen
					// finishes.
					Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					if (mContext != null) {
						((Activity) mContext).finish();
					}
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// A failed login request dismisses its dialog and finishes the screen without a
				// message.
				if (wxProgressDialog != null && wxProgressDialog.isShowing()) {
					wxProgressDialog.dismiss();
				}
				if (mContext != null) {
					((Activity) mContext).finish();
				}
			}

		});
	}

	// Tag缓存数据
	public static List<TagInfo> getTagHistory() {
		// May return null until the first tag is added through setTagHistory.
		return CacheConstant.getmCacheUser().getTagHistory();
	}

	public static void setTagHistory(TagInfo tag, Context mContext) {
		// Adds the tag at the front, so the newest comes first, and keeps at most 10. For example,
		// an 11th tag pushes out the oldest. Duplicates are not removed, and the cached user is
		// saved after each addition.
		if (CacheConstant.getmCacheUser().getTagHistory() == null) {
			CacheConstant.getmCacheUser().setTagHistory(new ArrayList<TagInfo>());
		}
		CacheConstant.getmCacheUser().getTagHistory().add(0, tag);
		if (CacheConstant.getmCacheUser().getTagHistory().size() > 10) {
			// 复制为独立列表,subList视图无法序列化
			CacheConstant.getmCacheUser()
					.setTagHistory(new ArrayList<TagInfo>(CacheConstant.getmCacheUser().getTagHistory().subList(0, 10)));
		}
		UserInfoUtil.save(mContext);
	}
	
	/**
	 * 获取用户名
	 *
	 */
	public static String getUserName() {
		// Falls back to the mobile number when the member name is empty. Login info and member
		// must both be set.
		return TextUtils.isEmpty(CacheConstant.getmCacheUser().getLoginInfo().getMember().getMemberName())?CacheConstant.getmCacheUser().getLoginInfo().getMember().getMemberMobile(): CacheConstant.getmCacheUser().getLoginInfo().getMember().getMemberName();
	}

	public static void setLoginInfo(LoginBean loginBean) {
		CacheConstant.getmCacheUser().setLoginInfo(loginBean);
	}
	
	public static String getUserToken(){
		// A null token becomes an empty string, so callers never receive null.
		return CacheConstant.getmCacheUser().getUserToken() == null ? "" : CacheConstant.getmCacheUser().getUserToken();
	}
	
	public static void clearPushToken(){
		try{
			// Stores null under "pushtoken" in the "qdPushCache" preferences. Any exception is
			// printed and ignored, so onLogout carries on.
			SPUtil userSP = new SPUtil(UIHelper.getContext(), "qdPushCache");
			userSP.setValue("pushtoken", null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static UserInfo getLoginInfo(String accountId) {
		UserInfo mUser = null;
		// Builds an IM user record only for the logged-in account id, and any other id gives null.
		// The avatar URI is null when no avatar is set.
		if (CacheConstant.getmCacheUser().getLoginInfo() != null) {
			LoginBean mLoginInfo = CacheConstant.getmCacheUser().getLoginInfo();
			if (mLoginInfo.getUser().getAccountId().equals(accountId)) {
				mUser = new UserInfo(accountId, mLoginInfo.getMember().getMemberName(), mLoginInfo.getMember().getMemberAvatar() == null ? null : Uri.parse(mLoginInfo.getMember().getMemberAvatar()));
			}
		}

		return mUser;
	}
	
	/**
	 * 当前小区PROJECT_LH属性是否为1
	 */
	public static boolean isLongForProject() {
		// True only when PROJECT_LH exists with subType "1"; isDirectConnectedModle adds the
		// PROJECT_BSBX check on top of this.
		boolean longForProject = false;
		ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_LH");
		if (mppsb != null && mppsb.getSubType() != null&&mppsb.getSubType().equals("1")) {
			longForProject = true;
		} 
		return longForProject;
	}
	
	/**
	 * 更新项目属性
	 */
	public static void updateProjectProperty(final Context mContext) {
		HomeService homeService = new HomeService(mContext);
		homeService.getProjectProperty(UserInfoUtil.getProjectID(), new BaseHttpRequestCallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				// The raw response is cached under "ProjectProperty_" plus the project id before
				// parsing. It is kept even when the success flag is false or parsing fails.
				UserSP.putString(GlobleConstant.ProjectProperty.class.getSimpleName() + "_" + UserInfoUtil.getProjectID(), result);
				QDBaseParser<ManagerProjectPropertyServiceBean> baseParser = new QDBaseParser<ManagerProjectPropertyServiceBean>(ManagerProjectPropertyServiceBean.class) {
				};
				try {
					List<ManagerProjectPropertyServiceBean> projectPropertes = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						// Replacing the shared list changes what getProjectProperty returns, and
						// each listener is then told to read it again.
						QdApplication.projectPropertes = projectPropertes;
						for (QdApplication.ProjectPropertyChangeListener listener : QdApplication.getProjectPropertyChangeListeners()) {
							listener.onProjectPropertyChange();
						}
					}
				} catch (Exception e) {
				}
			}

			public void onStartCallBack() {

			};

			public void onFailureCallBack(HttpException error, String msg) {

			};
		});

	}
	
	/**
	 * 插入服务热线
	 */
	public static void updateManagerTel(final Context mContext){
		// Fetches project info and copies only its contact list into the cached project info that
		// getProjectPhone reads. The cached project info must already exist.
		BrickService urlService = new BrickService(mContext);
		urlService.getGroupList(getProjectID()+"", new BaseHttpRequestCallBack(){

			@Override
			public void onStartCallBack() {
				
			}

			@Override
			public void onSuccessCallBack(String result) {
			
				QDBaseParser<BrickProjectBean> baseParser = new QDBaseParser<BrickProjectBean>(BrickProjectBean.class) {
				};
				try {
					BrickProjectBean projectInfo = baseParser.parseJsonEntity(result);
					if (baseParser.isSuccess()) {
						CacheConstant.getmCacheUser().getProjectInfo().setConcats(projectInfo.getConcats());
						UserInfoUtil.onSaveUser(mContext);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}

			});
	}
	
	/**
	 * 加入联建群
	 * 
	 * @param code
	 */
	public static void addGroup(final Context mContext, String code) {
		final SocialService socialService = new SocialService(mContext);
		// Strips the prefix: "APPLY_GROUP_123" becomes "#123" and then "123". Codes without the
		// prefix are used as they are.
		if (code.startsWith("APPLY_GROUP_")) {
			code = code.replace("APPLY_GROUP_", "#");
			code=code.substring(code.indexOf("#")+1, code.length());
		} 
		if(code!=null){
			socialService.getGroupInfo(code, new BaseHttpRequestCallBack() {

				@Override
				public void onStartCallBack() {

				}

				@Override
				public void onSuccessCallBack(String result) {
					QDBaseParser<SocialPublicIMGroupBean> parser = new QDBaseParser<SocialPublicIMGroupBean>(SocialPublicIMGroupBean.class) {
					};
					try {
						SocialPublicIMGroupBean socialPublicIMGroupBean = parser.parseJsonEntity(result);
						if (parser.isSuccess()) {
							// A group that belongs to another project is refused with a hint to
							// switch there, unless its type is "3". Groups in the current project,
							// or of type "3", are joined.
							if (socialPublicIMGroupBean != null && !TextUtils.isEmpty(socialPublicIMGroupBean.getProjectId())) {
								//加限制条件
								if (!getProjectID().equals(socialPublicIMGroupBean.getProjectId())&&!socialPublicIMGroupBean.getType().equals("3")) {
									Toast.makeText(mContext, "要加入的群组不在当前社区，请切换到" + socialPublicIMGroupBean.getProjectName(), Toast.LENGTH_SHORT).show();
								} else {
									socialService.JoinIMGroup(socialPublicIMGroupBean.getGcRoomId(), new BaseHttpRequestCallBack() {

										@Override
										public void onStartCallBack() {

										}

										@Override
										public void onSuccessCallBack(String result) {
											QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
											};
											try {
												// A parse error is only printed; the success flag
												// picks the toast, and both outcomes open the
												// community page.
												baseParser.parseJson(result);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											if (baseParser.isSuccess()) {
												Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
												PageCtrl.start2SocialGotoCommunity(mContext);
											} else {
												Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
												PageCtrl.start2SocialGotoCommunity(mContext);
											}
										}

										@Override
										public void onFailureCallBack(HttpException error, String msg) {
											Toast.makeText(mContext, "加入群组失败，请重试", Toast.LENGTH_SHORT).show();
										}
									});
								}
							} else {
								// A group without a project id is treated as a failed join.
								Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
								
							}
						} else {
								Toast.makeText(mContext, "加入群组失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailureCallBack(HttpException error, String msg) {
					
				}
			});
		}
		
	}
	
	/**
	 * 绑定币劵
	 * 
	 * @param couponNo
	 */
	public static void bindCoupon(final Context mContext, String couponNo) {
		UserCouponService userCouponService = new UserCouponService(mContext);
		// Binds couponNo to the current member. On success a toast is shown and a broadcast with
		// the coupon-added action is sent; otherwise the server message or a retry hint is shown.
		userCouponService.bingCoupons(getMemberId(), couponNo, new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String result) {

				QDBaseParser<MineQdCouponBean> baseParser = new QDBaseParser<MineQdCouponBean>(MineQdCouponBean.class) {
				};
				try{
				MineQdCouponBean bean = baseParser.parseJsonEntity(result);
					if (baseParser.isSuccess()) {

						Toast.makeText(mContext, "千丁券绑定成功", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(
								"com.qing.add_qd_coupon_success");
						mContext.sendBroadcast(intent);
					} else {
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				}catch(JSONException e){
					Toast.makeText(mContext, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// The base failure handling runs before the retry toast.
				super.onFailureCallBack(error, msg);
				Toast.makeText(mContext, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 接受会员邀请码
	 * 
	 * @param inviteCode
	 */
	public static void acceptInvite(final Context mContext, String inviteCode) {
		LoginUserInfoService userCouponService = new LoginUserInfoService(mContext);
		// Checks the invite code against the current account id. A valid code opens the
		// registration-code page with the parsed bean, and an invalid one shows the server
		// message.
		userCouponService.getIsUsedCode(inviteCode, getAccountID(), new BaseHttpRequestCallBack() {

			@Override
			public void onStartCallBack() {

			}

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<LoginCodeUserbean> baseParser = new QDBaseParser<LoginCodeUserbean>(LoginCodeUserbean.class) {
				};
				try {
					LoginCodeUserbean bean = baseParser.parseJsonEntity(result);
					if (baseParser.isSuccess()) {
						PageCtrl.start2RegistCodeActivity(mContext, bean);
					} else {
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {

			}
		});
	}

	public static List<BrickBindingRoomBean> getAllProjectRooms(){
		// Creates the shared all-rooms list in GlobleConstant on first use, so callers never get
		// null.
		if(GlobleConstant.userAllRooms == null){
			GlobleConstant.userAllRooms = new ArrayList<BrickBindingRoomBean>();
		}
		return GlobleConstant.userAllRooms;
		
	}
	
	/*
	 * 输入框确认回调
	 */
	public interface RegistCodeDialogCallback {
		/**
		 * Receives the trimmed text from the confirm button of showInputDialog.
		 */
		void onForward(String InputText);
	}

	/**
	 * 权限检测后的回调函数
	 *
	 */
	public interface ForwardCallback {
		/**
		 * Runs when a login or permission check passes; it does not run when a dialog or the login
		 * page is shown instead.
		 */
		void onForward();
	}
	
}
