/*
 * Turns the JSON text of a tapped push message into app navigation. HandlerEvent does nothing
 * unless the stored acceptNewMsg setting allows pushes. It then reads the numeric "type" and, when
 * the push targets the user's current project or is exempt from that check, dispatches on the
 * type. Most branches open a main-screen tab through PageCtrl and then a detail page, some only
 * from a login or permission callback. Pushes for another project go to a project-switch flow, the
 * gesture lock is re-checked after dispatch, and a JSONException shows a toast and falls back to
 * tab 1.
 */
package com.taldabex.community.global.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.gesture.UnlockGesturePasswordActivity;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.room.binding.PermissionConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandleManager{
	
	//事件
	public static final int PUSH_TYPE_SERVICE_WEB_EVENT=1000; //客服入口活动点击
	
	//管家
	public static final int PUSH_TYPE_BUTLERNOTICE=1; //公共消息
	/**
	 * These codes are compared with the "type" field of the push JSON in HandlerEvent's switch.
	 */
	public static final int PUSH_TYPE_BUTLERNEWS=2; //管家公告
	public static final int PUSH_TYPE_BUTLERFIX=3; //管家报事报修列表
	public static final int PUSH_TYPE_MESSAGE_SIGN=4; //消息签收
	public static final int PUSH_TYPE_MESSAGE_GET=5; //消息没签收
	public static final int PUSH_TYPE_MESSAGE_ARRIVED=6; //消息直接到达
	public static final int PUSH_TYPE_SHOP_PUBLIC_GOODS=7; //商城商品详情
	public static final int PUSH_TYPE_SHOP_ACTIVITY_GOODS=8; //商城活动
	public static final int PUSH_TYPE_SHOP_GOODLIST=9; //商城商品列表
	public static final int PUSH_TYPE_SOCIAL_COMMENT=10; //社区我的评论点赞
	public static final int PUSH_TYPE_SOCIAL_TAB=11; //社区话题
	public static final int PUSH_TYPE_MAIN_GOODLIST=12; //首页商品列表
	public static final int PUSH_TYPE_MAIN_GOODACTIVITY=13; //首页活动
	public static final int PUSH_TYPE_SHOP_GOODACTIVITY=14; //商城活动
	public static final int PUSH_TYPE_TUANGOU_H5=30; //拼团URL
	public static final int PUSH_TYPE_BIND_HOUSE_STATUS=40; //房产审核情况通知
	public static final int PUSH_TYPE_SOCIAL_GROUP=20; //社群
	
	//切换项目
	public static final int PUSH_ENTER_CHANGE_PROJECT=10015; //切换项目
	//进入
	public static final int PUSH_ENTER_MESSAGE_LIST=10010; //进入消息列表
	
	//首页
	public static final int PUSH_TYPE_HOME=2100; //首页
	
	/**
	 * Each of the 2100/2200/2300/2400 codes only opens a main tab: 2100 opens tab 1, 2200 tab 5,
	 * 2300 tab 3 and 2400 tab 4.
	 */
	public static final int PUSH_TYPE_BUTLER=2200; //管家
	
	public static final int PUSH_TYPE_SOCIAL=2300; //社区
	public static final int PUSH_TYPE_SOCIAL_FEEDTAG=2301; //进入社区的话题
	public static final int PUSH_TYPE_SOCIAL_ACTIVITY_FEEDTAG=2302; //进入活动详情
	
	
	public static final int PUSH_TYPE_MINE=2400; //我的
	public static final int PUSH_TYPE_MINE_ORDER=2401; //我的订单
	public static final int PUSH_TYPE_MINE_MESSAGE=2402; //消息中心
	public static final int PUSH_TYPE_MINE_WALLET=2403; //钱包
	public static final int PUSH_TYPE_MINE_MYHOUSE=2404; //我的房产
	
	public static String homeGoodsListTitle;
	public static String homeGoodsListId;
	public static String socialTabTitle;
	public static String socialTabId;
	public static String homeGoodsActivityTitle;
	public static String homeGoodsActivityUrl;

	private String mMessage;
	private Context mContext;
	private int pushType;
	private String pushButlerId = "";
	private String pushGoodsId = "";
	
	/**
	 * When MainActivity reports a live context, that context is used so pages start from an
	 * existing activity. Otherwise the caller's context is kept, which is why the permission
	 * callback adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts.
	 */
	public PushHandleManager(String mMessage,Context context){
		this.mMessage=mMessage;
		if(MainActivity.getActivityConText()!=null){
			mContext= MainActivity.getActivityConText();
		}else{
			mContext=context;
		}
	}
	/**
	 * Types returning true are dispatched even when the push's projectId differs from the user's
	 * project. For example, type 4 from another project still opens the message center, while type
	 * 2 from another project goes to project switching.
	 */
	public boolean ignoreType(int type){
		switch (type){
		case PUSH_TYPE_MESSAGE_SIGN:
		case PUSH_TYPE_MESSAGE_GET:
		case PUSH_TYPE_MESSAGE_ARRIVED:
		case PUSH_TYPE_SOCIAL_TAB:
		case PUSH_TYPE_SOCIAL_COMMENT:
			return true;
		default: 
			return false;
		}
	}
	public int HandlerEvent(){
		JSONObject obj;
		int scheme = 0;
		int enterTab = 0;
		// A stored value of -1 is only the default when the key was never written; any value other
		// than 1 or -1 skips handling entirely.
		int acceptNewMsg = UserSP.getInt( "acceptNewMsg", -1);
		try {
			// -1 表示未设置过开关，按接收处理
			if(acceptNewMsg == 1 || acceptNewMsg == -1){
				// Logged before parsing, so malformed payloads are counted too.
				UmengAnalysis.getInstance().onEvent("event_app_pushStartClick", "推送内容",mMessage);
				
				obj = new JSONObject(mMessage);
				// optInt gives 0 when "type" is absent, and 0 matches no case, so such pushes
				// reach the default branch.
				scheme = obj.optInt("type");
				//忽略项目，比如推送 ，点评
				if((obj.has("ignoreProject")&&obj.optString("ignoreProject").equals("1"))||ignoreType(scheme)||CacheConstant.getmCacheUser().getProjectId().equals(obj.getString("projectId"))){
					switch (scheme) {
					case PUSH_TYPE_MESSAGE_SIGN://签收
					case PUSH_TYPE_MESSAGE_GET://没签收
					case PUSH_TYPE_MESSAGE_ARRIVED://到达
						// Tab 4 is opened first so the message center, started only from the
						// checkIsLogin callback, opens over the main screen.
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								PageCtrl.start2MessageCenter(mContext);
							}
						});
						break;
					case PUSH_TYPE_SHOP_PUBLIC_GOODS: //商城，商品详情
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2ShopMainActivity(mContext);
						// getString throws when goodsId is missing. By then the main screen and
						// shop are already started, and the catch then opens tab 1 again.
						PageCtrl.start2GoodsDetail(mContext, obj.getString("goodsId"),true);
						break;
					case PUSH_TYPE_SHOP_ACTIVITY_GOODS: //商城，活动大图
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2ShopMainActivity(mContext);
						PageCtrl.start2GoodsBigImageActivity(mContext, "活动详情", obj.getString("icon"), obj.getString("goodsId"));
						
						break;
					case PUSH_TYPE_SHOP_GOODLIST: //商城，商品列表
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2ShopMainActivity(mContext);
						PageCtrl.start2GoodsListByActivityIdAndTitle( mContext, obj.getString("id"), obj.getString("name"));
						break;
					case PUSH_TYPE_BUTLERNOTICE: //公共消息
						PageCtrl.start2MainActivityFromPush(mContext, 5);
						// optString returns an empty string instead of throwing when "id" is
						// absent, unlike the getString calls in the shop branches.
						PageCtrl.start2ButlerNoticeDetailActivity(mContext, obj.optString("id"));
						MainActivity.updateData(5);
						break;
					case PUSH_TYPE_BUTLERNEWS: //邻里公告
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2HomeNoticeDetailActivity(mContext, obj.optString("id"));
						MainActivity.updateData(1);
						break;
					case PUSH_TYPE_BUTLERFIX://进入管家-报事报修记录
						PageCtrl.start2MainActivityFromPush(mContext, 5);
						
						// Declared final so the anonymous callback can read it. The cast below
						// requires the returned list to be an ArrayList, because
						// putIntegerArrayListExtra takes that type.
						final List<Integer> permisstionList = PageCtrl.getMatterApplyPermissions();
						UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								Intent intent = new Intent();
								intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>)permisstionList);
								intent.setClass(mContext, ManagerAccidentHistoryActivity.class);
								// Starting an activity from a non-Activity context needs a new
								// task, and mContext may be the caller's context rather than
								// MainActivity's.
								if (!(mContext instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								mContext.startActivity(intent);
							}
						});//权限校验
						break;
					case PUSH_TYPE_MAIN_GOODLIST:
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2GoodsListByActivityIdAndTitle(mContext, obj.getString("id"), obj.getString("name"));
						MainActivity.updateData(1);
						break;
					case PUSH_TYPE_MAIN_GOODACTIVITY:
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2WebActivity(mContext, obj.getString("url"));
						MainActivity.updateData(1);
						break;
					case PUSH_TYPE_SHOP_GOODACTIVITY:
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						PageCtrl.start2ShopMainActivity(mContext);
						PageCtrl.start2WebActivity(mContext, obj.getString("url"));
						break;
					case PUSH_TYPE_SOCIAL_COMMENT:
						PageCtrl.start2PushSocialHomeActivity(mContext,true);
						break;
					case PUSH_TYPE_SOCIAL_TAB:
						PageCtrl.start2MainActivityFromPush(mContext, 3);
						PageCtrl.start2SocialTagPhotoActivity(mContext, obj.getString("feedTagId"), obj.getString("feedTagName"));
						break;
					case PUSH_TYPE_BIND_HOUSE_STATUS:
						//进入我的房产页
						PageCtrl.start2MainActivityFromPush(mContext,  4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							
							@Override
							public void onForward() {
								PageCtrl.start2MyHouseInfoActivity(mContext);
							}
						});
						
						break;
					case PUSH_TYPE_TUANGOU_H5:{
						// Read before the callback and kept final so the deferred onForward can
						// use it; an absent url gives an empty string.
						final String url = obj.optString("url");
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							
							@Override
							public void onForward() {
								PageCtrl.start2WebActivity(mContext, url);
							}
						});
						
					}
					break;
					case PUSH_TYPE_SOCIAL_GROUP:{
						PageCtrl.start2SocialHomeActivityToGroup(mContext);
					}
						break;
					case PUSH_TYPE_SERVICE_WEB_EVENT:{
						// getJSONObject throws if "service" is missing. Inside it, type 1 opens
						// "content" as a web page. Type 2 passes "content" to startAction unless
						// it is empty or "BULTER_PHONE". Any other type only leaves tab 1 open.
						JSONObject serviceJsonObject = obj.getJSONObject("service");
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						String push_url = serviceJsonObject.getString("content");
						if(serviceJsonObject.getInt("type")==1){
							PageCtrl.start2WebActivity(mContext, push_url);
						}else if(serviceJsonObject.getInt("type")==2&&!TextUtils.isEmpty(push_url)&&!"BULTER_PHONE".equals(push_url)){
							PageCtrl.startAction(mContext, push_url);
						}
					}
						break;
					case PUSH_TYPE_HOME:
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						break;
					case PUSH_TYPE_MINE:
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						break;
					case PUSH_TYPE_BUTLER:
						PageCtrl.start2MainActivityFromPush(mContext, 5);
						break;
					case PUSH_TYPE_SOCIAL:
						PageCtrl.start2MainActivityFromPush(mContext, 3);
						break;
					case PUSH_TYPE_SOCIAL_FEEDTAG:
						PageCtrl.start2MainActivityFromPush(mContext, 3);
						PageCtrl.start2SocialTagPhotoActivity(mContext, obj.getString("feedTagId"), obj.getString("feedTagName"));
						break;
					case PUSH_TYPE_SOCIAL_ACTIVITY_FEEDTAG:
						PageCtrl.start2MainActivityFromPush(mContext, 3);
						PageCtrl.start2SocialActivityDetailActivity(mContext,  obj.getString("feedActivityId"));
						break;
					case PUSH_TYPE_MINE_ORDER:
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							
							@Override
							public void onForward() {
								PageCtrl.start2OrderMenuActivity(mContext);
							}
						});
						
						break;
					case PUSH_TYPE_MINE_MESSAGE:
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								PageCtrl.start2MessageCenter(mContext);
							}
						});
						
						break;
					case PUSH_TYPE_MINE_WALLET:
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								PageCtrl.start2MyWalletActivity(mContext);
							}
						});
						
						break;
					case PUSH_TYPE_MINE_MYHOUSE:
						PageCtrl.start2MainActivityFromPush(mContext, 4);
						UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								PageCtrl.start2MyHouseInfoActivity(mContext);
							}
						});
						
						break;
					// Unknown types, including the 0 produced by a missing "type", fall back to
					// tab 1.
					default:
						PageCtrl.start2MainActivityFromPush(mContext, 1);
						break;
					}

					// Runs after every dispatched branch. Any open unlock screen is closed first,
					// so checkGesture starts from a fresh lock screen after the pages above were
					// started.
					if (QdApplication.getInstance().Islock()) {
						if (UnlockGesturePasswordActivity.mActivity != null) {
							UnlockGesturePasswordActivity.close();
						}
						QdApplication.getInstance().getLockPatternUtils().checkGesture(mContext);
					}
				}else{
					// Only reached for a non-exempt push whose projectId differs from the current
					// one; projectName is required here and throws if absent.
					PageCtrl.pushStart2ChangeProject(mContext, 1, obj.getString("projectName"));
				}
			}
		} catch (JSONException e) {
			// Parse failures anywhere above, including ones after some pages were already started,
			// end here with a toast and tab 1.
			e.printStackTrace();
			Toast.makeText(mContext, "push解析出错", Toast.LENGTH_LONG).show();
			PageCtrl.start2MainActivityFromPush(mContext, 1);
		}
		// enterTab is never reassigned in this method.
		return enterTab;
	}
}
