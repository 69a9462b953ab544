/*
 * Bridges a web page in a BridgeWebView to native screens and services. RegisterHandler creates
 * one GlobalBridgeHandler per name in registerName, and each handler remembers the name it was
 * registered under. When the page calls a name, handler compares that name against a chain of
 * action strings, reads the JSON payload and then starts a screen through PageCtrl, shares through
 * WebViewShare, sends a broadcast, or passes the request to the WebActionListener supplied by the
 * host activity. The static addUrlParams adds project, version and login query parameters to URLs
 * that ScanActivity.isWhiteUrl accepts.
 */
package com.taldabex.community.global.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.webview.util.WebViewShare;
import com.selvevio.sdk.jsbridge.BridgeHandler;
import com.selvevio.sdk.jsbridge.BridgeWebView;
import com.selvevio.sdk.jsbridge.CallBackFunction;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the web view, the host activity and its listener. Every handler created by RegisterHandler
 * uses these three fields, so one manager serves one page.
 */
public class WebHandleManager {
    private BridgeWebView webView;
    private GlobalBridgeHandler mGlobalBridgeHandler;
    private WebActionListener webActionListener;
	private Activity mContext;

    /**
     * Callbacks for actions that the host activity has to carry out itself, such as menus, picking
     * or capturing images, closing, cache clearing and module jumps. Each method is reached from
     * exactly one or two bridge names in GlobalBridgeHandler.
     */
    public interface WebActionListener {
    	public abstract void onShowMenu(List<WebMenuBean> menuList);
    	public abstract void onSelectAlum(Integer imageNum, String imageType);
    	public abstract void onClose();
    	public abstract void onSocialPubnish(Uri imageUri);
    	public abstract void onCleanCache();
    	public abstract void onSkipModel(String skip);
    	public abstract void onSnapshotToSocialPunish();
    	public abstract void onSnapshot(String returnDatatype);
    }
	
    /**
     * The listener may be null. Each handler branch that uses it checks for null first, so those
     * actions then become no-ops.
     */
    public WebHandleManager(BridgeWebView webView, Activity ctx, WebActionListener webActionListener) {
    	this.webActionListener = webActionListener;
        this.webView = webView;
        mContext = ctx;
    }
 
    /**
     * Call this once after construction and before the page invokes any bridge name. Each loop
     * pass builds a new handler bound to one name, because dispatch inside handler depends only on
     * that stored name.
     */
    public void RegisterHandler(){
        for(String name : registerName){
        	GlobalBridgeHandler mGlobalBridgeHandler = new GlobalBridgeHandler(name);
        	webView.registerHandler(name, mGlobalBridgeHandler);
        }
    }

	/**
	 * Only names in this list are registered with the web view. A branch in handler is reachable
	 * only if its name appears here. A name listed here with no matching branch, such as
	 * "submitFromWeb" or "jsTest", still gets a handler, but that handler does nothing when
	 * called.
	 */
	private String[] registerName={
			"submitFromWeb",
			"jsTest",
			"jsHandleService",			//1
			"jsShowGoodsDetail",	   //2
			"jsShowGoodsActivityList",//3
			"jsShowGoodsRecommendList",//4
			"jsShowGoodsCategoryList",//5 
			"jsShowQDPay",				//6
			"jsUserInfo", //7
			"jsProjectInfo",//8
			"jsAppInfo",//9
			"jsShowMenuList",//10
			"jsShowSMS",// 11
			"jsShowMyWallet",//12
			"jsShowMyRecharge",//13
			"jsShowScannerQRCode",//14
			"jsShowShareImg_Base64",//15
			"jsShowShareImg_Url",//16
			"jsShowCamera",//17
			"jsToolDialNumber",//18
			"jsToolCleanCache",//19
			"jsToolCleanCacheForRequest",//20
			"jsSocialPersonalTimeLine",//21
			"jsToolCloseWebPage",//22
			"jsShowBindRoom",//23
			"jsShowSocialWithType",//24
			"jsShowGoodsList",//25
			"jsToolPublishImg",//26
			"jsToolPublishBase64Img",//27
			"jsSkipModel",//28
			"jsToolPublishSnapshot",
			"jsSnapshot",//30
			"jsDelOrder",
			"jsCustomerServiceOnline",

	};
	
	
	public static String addUrlParams(String url){
		boolean urlIsInWhiteList = ScanActivity.isWhiteUrl(url);
		
		if(urlIsInWhiteList){
		   if(url.contains("?")){
			   url=url+"&projectId="+UserInfoUtil.getProjectID();
		   }else{
			   url=url+"?projectId="+UserInfoUtil.getProjectID();
		   }
		   url=url+"&v="+PackageUtil.getVersionName(QdApplication.getMyApplicationContext());
		   
		   // The member id is added whenever the user is logged in. The account id and token are
		   // added only when they are non-empty, so a logged-in user without a token gets no
		   // userToken parameter.
		   if(UserInfoUtil.isLogin()){
		    url=url+"&memberId="+UserInfoUtil.getMemberInfo().getMemberId();
		    
		    if(!TextUtils.isEmpty(UserInfoUtil.getAccountID()))
		     url=url+"&accountId="+UserInfoUtil.getAccountID();
		    
		    if(!TextUtils.isEmpty(UserInfoUtil.getUserToken()))
		     url=url+"&userToken="+UserInfoUtil.getUserToken();
		   }
		}
		return url;
	}
	
	
	
    
	/**
	 * A non-static inner class, so each instance reaches mContext, webView and webActionListener
	 * of the manager that created it.
	 */
	public class GlobalBridgeHandler implements BridgeHandler {
		String mActionName;
		public GlobalBridgeHandler(String mActionName){
			this.mActionName = mActionName;
		}
		@Override
		public void handler(String data, CallBackFunction function) {
			if(mActionName.equals("jsHandleService")){
				//业务
				ServiceBean serviceBean = JSON.parseObject(data, ServiceBean.class);
				PageCtrl.butlerTabAction(mContext, serviceBean);
			}else if(mActionName.equals("jsShowGoodsDetail")){
				//    *  条码-商品详情页
				try {
					// optString returns an empty string for a missing key. A payload without "id"
					// therefore still opens the detail page, with an empty id.
					JSONObject jso = new JSONObject(data);
					PageCtrl.start2GoodsDetail(mContext, jso.optString("id"), true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsShowGoodsActivityList")){
				//活动-商品列表页
				
				try {
					JSONObject jso = new JSONObject(data);
					PageCtrl.start2GoodsListByActivityIdAndTitle(mContext, jso.optString("id"), jso.optString("title"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsShowGoodsRecommendList")){
				//推荐-商品列表页
				
				try {
					JSONObject jso = new JSONObject(data);
					PageCtrl.start2GoodsListByRecommendIdAndTitle(mContext, jso.optString("id"), jso.optString("title"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(mActionName.equals("jsShowGoodsCategoryList")){
				//分类-商品分类下商品列表页
				
				try {
					JSONObject jso = new JSONObject(data);
					// "category" holds a JSON array as text, which is re-parsed into ShopMenuBean
					// objects. "categoryId" selects which of those categories the list shows.
					PageCtrl.start2ShopTypeList(mContext, 
												JSON.parseArray(jso.optString("category"),ShopMenuBean.class),
												jso.optString("categoryId"));
							  
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(mActionName.equals("jsShowQDPay")){
				//开始支付
				
				try {
					JSONObject jso = new JSONObject(data);
					PageCtrl.start2CheckStand(mContext, 
							jso.optString("orderId")	,
							jso.optString("shouldPay"),
								jso.optString("payBusinessType"),
								100);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else if(mActionName.equals("jsUserInfo")){
				//获取用户信息
				String pageUrl = webView.getUrl();
				if(UserInfoUtil.isLogin() && pageUrl != null && ScanActivity.isWhiteUrl(pageUrl)){
					function.onCallBack(JSON.toJSONString(CacheConstant.getmCacheUser().getLoginInfo()));
				}else{
				  function.onCallBack(null);
				}
			}else if(mActionName.equals("jsProjectInfo")){
				//获取项目信息
				Map<String, Object> map = new HashMap<String, Object>();
				// The reply is an object with one key, holding the cached project info. The page
				// must read exactly this key string, so renaming it changes what the page
				// receives.
				map.put("projcet", CacheConstant.getmCacheUser().getProjectInfo());
				function.onCallBack(JSON.toJSONString(map));
			}else if(mActionName.equals("jsAppInfo")){
				//设备/网路和系统相关信息,
				String qdPlatform="android",
				       qdDevice = Build.DEVICE,
				       qdVersion = PackageUtil.getVersionName(QdApplication.getMyApplicationContext());
				Map<String,String> paramsCommon=new HashMap<String,String>();
				paramsCommon.put("qdDevice", qdDevice);
				paramsCommon.put("qdPlatform", qdPlatform);
				paramsCommon.put("qdVersion", qdVersion);
				function.onCallBack(JSON.toJSONString(paramsCommon));
				
			}else if(mActionName.equals("jsShowMenuList")){
				//设置导航栏右侧按钮s
				try {
					JSONObject json = new JSONObject(data);
					List<WebMenuBean> menuList = new ArrayList<WebMenuBean>();
					
					// A payload without "menuList" still reaches onShowMenu, with the empty list
					// created above, so the host can clear its menu.
					if(json.has("menuList")){
						String menuJson = json.optString("menuList");
						menuList = JSON.parseArray(menuJson, WebMenuBean.class);
					}
			        if(webActionListener != null) webActionListener.onShowMenu(menuList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsShowSMS")){
				//功能分类--调用短信接口
				try {
					JSONObject jso = new JSONObject(data);
					String body = jso.optString("body");
					// A missing or null recipients array becomes an empty list. PageCtrl then gets
					// an empty phone string and still opens the SMS screen.
					List<String> recipients = JSON.parseArray(jso.optString("recipients"), String.class);
					if (recipients == null) {
						recipients = new ArrayList<String>();
					}
					String phones="";
					// Joins numbers with commas, so ["123","456"] gives "123,456". Because the
					// test looks at the accumulated string, ["", "5"] gives "5" with no leading
					// comma.
					for (String phone : recipients) {
						if(TextUtils.isEmpty(phones)){
							phones=phone;
						}else{
							phones+=","+phone;
						}
					}
					PageCtrl.Send2SMSActivity(mContext, body, phones);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(mActionName.equals("jsShowMyWallet")){
				//我的-钱包界面
				PageCtrl.start2MyWalletActivity(mContext);
			}else if(mActionName.equals("jsShowMyRecharge")){
				//我的-充值界面
				PageCtrl.start2MyWalletRechargeActivity(mContext);
			}else if(mActionName.equals("jsShowScannerQRCode")){
				//调用扫一扫
				
				try {
					JSONObject jso = new JSONObject(data);
					// Unlike optString, getBoolean throws when "isGetReturnData" is missing or not
					// a boolean. In that case the catch below runs and the scanner never opens.
					Boolean isGetReturnData = jso.getBoolean("isGetReturnData");
					PageCtrl.start2ScanActivity(mContext,isGetReturnData, 102);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else if(mActionName.equals("jsShowShareImg_Base64")){
				//share str
				
				try {
					JSONObject jso = new JSONObject(data);
					// Every key is read up front. Missing ones become empty strings, which lets
					// the switches below run without null checks and fall to their default cases.
					String type = jso.optString("kQDShareH5Key_UIType");
					String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
					String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
					String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
					String qZoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
					String url = jso.optString("kQDShareH5Key_Url");
					String title = jso.optString("kQDShareH5Key_Title");
					String text = jso.optString("kQDShareH5Key_Text");
					String image = jso.optString("kQDShareH5Key_Image");
					
					// The selection UI receives the raw payload tagged "base64" and reads the keys
					// itself. Every other type decodes the image string into a Bitmap for the
					// chosen channel, and an unknown type or style does nothing.
					switch (type) {
					case "kQDShareH5Value_UIType_SelecteUI":
						WebViewShare.openSharePanel(mContext, data, "base64");
						break;
					case "kQDShareH5Value_UIType_Timeline":
						switch (timelineStyle) {
						case "kQDTimelineImgToBig":
							WebViewShare.shareSceneTimelineImgToBig(mContext, ImageUtils.base64ToBitmap(mContext, image));
							break;
						case "kQDTimelineImgToWeb":
							WebViewShare.shareTimelineImgToUrl(mContext, url, title, text, ImageUtils.base64ToBitmap(mContext, image));
							break;
						default:
							break;
						}

						break;
					case "kQDShareH5Value_UIType_Session":
						switch (sesseionStyle) {
						case "kQDSessionImgToBig":
							WebViewShare.shareSessionImgToBig(mContext, ImageUtils.base64ToBitmap(mContext, image));
							break;
						// Both style names lead to the same link-style share.
						case "kQDSessionImgToUrl":
						case "kQDSessionImgToWeb":
							Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, image);
							WebViewShare.shareSessionImgToUrl(mContext, url, title, text, bitmap);
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_QQ":
						switch (qqStyle) {
						case "kQDQqImgToBig":
							WebViewShare.shareQQImgToBig(mContext, ImageUtils.base64ToBitmap(mContext, image));
							break;
						case "kQDQqWeb":
							WebViewShare.shareQQImgToUrl(mContext, url, title, text, ImageUtils.base64ToBitmap(mContext, image));
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_QZone":
						switch (qZoneStyle) {
						case "kQQZoneImgToUrl":
							WebViewShare.shareQZoneImgToUrl(mContext, url, title, text, ImageUtils.base64ToBitmap(mContext, image));
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_SocialGroup":
						// The social-group share receives the image string undecoded, together
						// with a format tag that says how to read it.
						WebViewShare.shareSocialGroup(mContext, url, title, text, image,"base64");
						break;
					default:
						break;
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(mActionName.equals("jsShowShareImg_Url")){
				//share str
				
				try {
					JSONObject jso = new JSONObject(data);
					String type = jso.optString("kQDShareH5Key_UIType");
					String sesseionStyle = jso.optString("kQDShareH5Key_SesseionStyle");
					String timelineStyle = jso.optString("kQDShareH5Key_TimelineStyle");
					String qqStyle = jso.optString("kQDShareH5Key_QQStyle");
					String qZoneStyle = jso.optString("kQDShareH5Key_QZoneStyle");
					String url = jso.optString("kQDShareH5Key_Url");
					String title = jso.optString("kQDShareH5Key_Title");
					String text = jso.optString("kQDShareH5Key_Text");
					String image = jso.optString("kQDShareH5Key_Image");
					
					
					// Same key and style dispatch as the Base64 variant. Here, though, the image
					// string is passed on as a URL instead of being decoded, and the panel tag is
					// "image_url".
					switch (type) {
					case "kQDShareH5Value_UIType_SelecteUI":
						WebViewShare.openSharePanel(mContext, data, "image_url");
						break;
					case "kQDShareH5Value_UIType_Timeline":
						switch (timelineStyle) {
						case "kQDTimelineImgToBig":
							WebViewShare.shareSceneTimelineUrlImgBitmapToBig(mContext, image);
							break;
						case "kQDTimelineImgToWeb":
							WebViewShare.shareTimelineImgUrlToUrl(mContext, url, title, text, image);
							break;
						default:
							break;
						}
						break;
					case "kQDShareH5Value_UIType_Session":
						switch (sesseionStyle) {
						case "kQDSessionImgToBig":
							WebViewShare.shareSessionUrlImgBitmapToBig(mContext, image);
							break;
						case "kQDSessionImgToUrl":
						case "kQDSessionImgToWeb":
							WebViewShare.shareSessionImgUrlToUrl(mContext, url, title, text, image);
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_QQ":
						switch (qqStyle) {
						case "kQDQqImgToBig":
							WebViewShare.shareQQUrlImgBitmapToBig(mContext, image);
							break;
						case "kQDQqWeb":
							WebViewShare.shareQQImgUrlToUrl(mContext, url, title, text, image);
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_QZone":
						switch (qZoneStyle) {
						case "kQQZoneImgToUrl":
							WebViewShare.shareQZonImgUrlToUrl(mContext, url, title, text, image);
							break;
						default:
							break;
						}
						
						break;
					case "kQDShareH5Value_UIType_SocialGroup":
						WebViewShare.shareSocialGroup(mContext, url, title, text, image,"image_url");
						break;
					default:
						break;
					}
					

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsShowCamera")){
				//调用拍照接口
				
			        try {
						JSONObject jso = new JSONObject(data);
						// optInt gives 0 when "imageNum" is missing, so the listener can receive a
						// count of zero.
						Integer imageNum = jso.optInt("imageNum");
						String imgageType = jso.optString("imageType");
				        if(webActionListener != null) webActionListener.onSelectAlum(imageNum, imgageType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}else if(mActionName.equals("jsSnapshot")){
				//调用拍照接口
				
			        try {
						JSONObject jso = new JSONObject(data);
						// Only the image type is forwarded. The listener decides what to capture
						// and how to return the result to the page.
						String imgageType = jso.optString("imageType");
				        if(webActionListener != null) webActionListener.onSnapshot(imgageType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}else if(mActionName.equals("jsToolDialNumber")){
				//电话拨打功能
				try {
					JSONObject jso = new JSONObject(data);
					String phone = jso.optString("kQDDialNum");
					PageCtrl.start2CallbyPhone(mContext, phone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsToolCleanCache")){
				//清除缓存
				if(webActionListener != null) webActionListener.onCleanCache();
			}else if(mActionName.equals("jsToolCleanCacheForRequest")){
				//清除缓存
				if(webActionListener != null) webActionListener.onCleanCache();
			}else if(mActionName.equals("jsSocialPersonalTimeLine")){
				//圈聊-拍客的资料页
				try {
					JSONObject jso = new JSONObject(data);
					String userId = jso.optString("userId");
					PageCtrl.start2SocialUserHomeActivity(mContext, userId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsToolCloseWebPage")){
				//关闭当前页面
				if(webActionListener != null) webActionListener.onClose();
			}else if(mActionName.equals("jsShowBindRoom")){
				//绑定房屋
				PageCtrl.start2MyHouseAddActivity(mContext);
			}else if(mActionName.equals("jsShowSocialWithType")){
				//圈聊--类型跳转
				//	0 > 社区
				//	1 > 晒晒
				//	2 > 标签
				try {
					JSONObject jso = new JSONObject(data);
					// optInt defaults to 0, so a payload without "socialType" opens case 0, and
					// values other than 0, 1 or 2 do nothing.
					switch (Integer.valueOf(jso.optInt("socialType"))) {
					case 0:
						PageCtrl.start2SocialGotoCommunity(mContext);
						break;
					case 1:
						PageCtrl.start2SocialGotoSquare(mContext);
						break;
					case 2:
						PageCtrl.start2SocialGotoTags(mContext);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsShowGoodsList")){
				//商品订单列表页
				try {
					JSONObject jso = new JSONObject(data);
					// "skuIdItems" is a JSON array in text form, parsed into a list of id strings.
					PageCtrl.start2GoodsListBySkuIds(mContext, JSON.parseArray(jso.optString("skuIdItems"),String.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsToolPublishImg")){
				//圈聊发帖选择图片
				PageCtrl.start2SelectImageActivity(mContext);
			}else if(mActionName.equals("jsToolPublishSnapshot")){
				//拍照后发帖
				if(webActionListener != null) webActionListener.onSnapshotToSocialPunish();
			}else if(mActionName.equals("jsToolPublishBase64Img")){
				//base64 图片地址
				try {
					JSONObject jso = new JSONObject(data);
					String image = jso.optString("base64Image");
					Bitmap bitmap = ImageUtils.base64ToBitmap(mContext,image);
					// The decoded bitmap is written to the shared image store, and the URI string
					// it returns becomes the Uri handed to the listener. A null result ends the
					// handler early, so onSocialPubnish is called only with a stored image.
					String imagePath = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null);
					if (imagePath == null) {
						return;
					}
					Uri uri = Uri.parse(imagePath);
					if(webActionListener != null) webActionListener.onSocialPubnish(uri);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsSkipModel")){
				//根据Native模块跳转
				try {
					JSONObject jso = new JSONObject(data);
					String skip = jso.optString("skip");
					if(webActionListener != null) webActionListener.onSkipModel(skip);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsDelOrder")){
				//根据订单号删除订单
				try {
					JSONObject jso = new JSONObject(data);
					String orderCode = jso.optString("orderCode");
					// 发送删除订单的广播。
					Intent intent = new Intent("mine.shoporder.delorder");
					intent.putExtra("orderCode", orderCode);
					mContext.sendBroadcast(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mActionName.equals("jsCustomerServiceOnline")){
				//客服
				try {
					JSONObject jso = new JSONObject(data);
					String params = jso.optString("params");

					// "params" is a text JSON array of key/value objects. A missing or null array
					// becomes an empty list, so the customer-service screen still starts, with no
					// extra values.
					List<ShopKeyValueBean> keyValueBeans = JSON.parseArray(params,
																					   ShopKeyValueBean.class);
					if (keyValueBeans == null) {
						keyValueBeans = new ArrayList<ShopKeyValueBean>();
					}
					HashMap<String, String> map = new HashMap<String, String>();
					// Pairs become map entries. A repeated key keeps the value of its last
					// occurrence.
					for (ShopKeyValueBean keyValue : keyValueBeans) {
						map.put(keyValue.getKey(), keyValue.getValue());
					}
					PageCtrl.start2MeiQia(mContext, map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
