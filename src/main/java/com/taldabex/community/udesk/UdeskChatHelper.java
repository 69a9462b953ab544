/*
 * Opens Udesk customer-service chats for the logged-in member and reads back the member's
 * messages. Each entry method builds a config from createConfigBuilder and adds the default user
 * info from buildDefaultUserInfo and a field map. It then hands the config to startChat, which
 * fills in the push registration id if the SDK has none and calls entryChat with the member id as
 * customer id. Field maps are keyed by ids that getTextFieldId looks up by label in the static
 * definedTextFieldMap, and buildDefinedTextFields prefills them.
 */
package com.taldabex.community.udesk;

import android.content.Context;
import android.text.TextUtils;

import cn.udesk.UdeskSDKManager;
import cn.udesk.aac.UdeskViewMode;
import cn.udesk.callback.INavigationItemClickCallBack;
import cn.udesk.callback.IProductMessageWebonCliclk;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.NavigationMode;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.cache2.PushCache;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.AppInstallChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import udesk.core.model.MessageInfo;
import udesk.core.model.Product;

/**
 * Udesk 客服会话相关封装
 */
public class UdeskChatHelper {

	/**
	 * Maps each Chinese field label to the Udesk custom field id used as a key in the defined user
	 * text fields. It is filled once in the static block and afterwards only read, by
	 * getTextFieldId.
	 */
	private static HashMap<String, String> definedTextFieldMap;
	static {
		if (definedTextFieldMap == null) {
			definedTextFieldMap = new HashMap<String, String>();
			definedTextFieldMap.put("性别", "TextField_172551");
			definedTextFieldMap.put("APP版本号", "TextField_173301");
			definedTextFieldMap.put("城市", "TextField_173311");
			definedTextFieldMap.put("社区", "TextField_173321");
			definedTextFieldMap.put("页面来源", "TextField_173331");
			definedTextFieldMap.put("业态名称", "TextField_173341");
			definedTextFieldMap.put("商品ID", "TextField_173351");
			definedTextFieldMap.put("商品名称", "TextField_173361");
			definedTextFieldMap.put("订单号", "TextField_173371");
			definedTextFieldMap.put("订单状态", "TextField_173381");
			definedTextFieldMap.put("订单总额", "TextField_173391");
			
			definedTextFieldMap.put("优惠金额", "TextField_173401");
			definedTextFieldMap.put("实付金额", "TextField_173411");
			definedTextFieldMap.put("订单来源", "TextField_173421");
			definedTextFieldMap.put("支付状态", "TextField_173431");
			definedTextFieldMap.put("付款方式", "TextField_173441");
			definedTextFieldMap.put("下单时间", "TextField_173451");
			definedTextFieldMap.put("收货人", "TextField_173461");
			definedTextFieldMap.put("收货电话", "TextField_173471");
			definedTextFieldMap.put("收货地址", "TextField_173481");
			definedTextFieldMap.put("订单备注", "TextField_173521");
		}
	}

	/**
	 * Reads the domain, app key and app id from string resources and passes them to
	 * UdeskSDKManager.initApiKey. The chat and message methods below use the same UdeskSDKManager
	 * singleton.
	 */
	public static void initUdesk(Context context){
		String domin = context.getString(R.string.usdk_domin);
		String appKey = context.getString(R.string.usdk_key);
		String appId = context.getString(R.string.usdk_id);
		UdeskSDKManager.getInstance().initApiKey(context,domin, appKey, appId);
	}
	
	/**
	 * Copies the registration id from PushCache into the SDK only when the SDK's own value is
	 * empty, so an id that is already set is kept. It then opens the chat for customer_id.
	 */
	private static void startChat(Context context, UdeskConfig config, String customer_id){
        if(TextUtils.isEmpty(UdeskSDKManager.getInstance().getRegisterId(context))){
            UdeskSDKManager.getInstance().setRegisterId(context, PushCache.getInstance().getRegisterId());
        }
		UdeskSDKManager.getInstance().entryChat(context, config, customer_id);
	}
	
	/**
	 * Opens a chat whose first message is firstMessage. The caller supplies the field map, for
	 * example one from buildDefinedTextFields. No group, agent or navigation is set here.
	 */
	public static void startChatWithMessage(Context context, HashMap<String, String> definedTextFields, String firstMessage){
		// 创建聊天窗口
		UdeskConfig config = UdeskChatHelper.createConfigBuilder()
			.setDefaultUserInfo(UdeskChatHelper.buildDefaultUserInfo()) // 用户信息
			.setFirstMessage(firstMessage)
			.setDefinedUserTextField(definedTextFields) // 自定义信息
			.build();
		// The member id is used both as the customer id here and as sdk_token in
		// buildDefaultUserInfo.
		String customer_id = UserCache.getMemberIdString();
		startChat(context, config, customer_id);
	}

	/**
	 * Opens a chat with one navigation item, created by buildNavigations(1), that sends the
	 * product built from bean when tapped. The callback captures bean and builds the Product only
	 * at tap time.
	 */
	public static void startChatWithProduct(Context context, HashMap<String, String> definedTextFields, ShopGoodsDetailBean bean){
		// 创建聊天窗口
		UdeskConfig config = UdeskChatHelper.createConfigBuilder()
			.setDefaultUserInfo(UdeskChatHelper.buildDefaultUserInfo()) // 用户信息
			.setDefinedUserTextField(definedTextFields) // 自定义信息
			.setNavigations(true, UdeskChatHelper.buildNavigations(1), new INavigationItemClickCallBack() {
				@Override
				public void callBack(Context context, final UdeskViewMode udeskViewMode, NavigationMode navigationItem, String title) {
					// Id 1 is the only item that buildNavigations(1) creates, so taps carrying
					// other ids do nothing.
					if(navigationItem.getId()==1){
						Product p = buildProduct(bean);
						udeskViewMode.sendProductMessage(p);
					}
				}
			})
			.setProductMessageClick(new IProductMessageWebonCliclk() {
				@Override
				public void txtMsgOnclick(String s) {
				}
			})
			.build();
		String customer_id = UserCache.getMemberIdString();
		startChat(context, config, customer_id);
	}

	/**
	 * Returns null without querying the SDK when no user is logged in; otherwise it returns the
	 * SDK's last message for the member id.
	 */
	public static MessageInfo getLastMessage2(Context context){
		if(!UserCache.isLoggedIn()) return null;
		return UdeskSDKManager.getInstance().getLastMessage(context, UserCache.getMemberIdString());
	}

	/**
	 * Uses the same login check as getLastMessage2: null when logged out, otherwise the SDK's
	 * unread list for the member id.
	 */
	public static List<MessageInfo> getUnReadMessages2(Context context){
		if(!UserCache.isLoggedIn()) return null;
		return UdeskSDKManager.getInstance().getUnReadMessages(context, UserCache.getMemberIdString());
	}

    public static void logoutUdesk2() {
        //用户退出登录的时候调用
        UdeskSDKManager.getInstance().logoutUdesk();
    }

	/**
	 * Builds the product card for the chat from these parts: the first goods image or a fixed
	 * fallback image, the goods name, a details link of staticBaseUrl plus "/shopping/details/"
	 * plus skuId, the skuId as custom parameter "id", and one price line. A null bean gives null,
	 * and any exception is printed and also gives null.
	 */
	private static Product buildProduct(ShopGoodsDetailBean bean){
		if(bean==null) return null;
		Product p = null;
		try {
			p = new Product();

			// 商品缩略图
			if(bean.getGoodsImg()!=null && bean.getGoodsImg().size()>0){
				// Takes the first image only when the list is non-null and non-empty; otherwise it
				// uses the fixed image below.
				p.setImgUrl(bean.getGoodsImg().get(0));
			}else{
				p.setImgUrl("https://img1.community.example/qiniu:app:api:fe02be0b-ffa8-4fae-a4cb-a5bdc52482d4.jpg");
			}

			// 商品名称
			p.setName(bean.getGoodsName());

			// 自定义链接地址
			p.setUrl(AppConfig.staticBaseUrl+"/shopping/details/"+bean.getSkuId());
			
			// 自定义参数
			JSONObject customParams = new JSONObject();
			// JSONObject.put can throw JSONException, and the surrounding catch turns that into a
			// null result.
			customParams.put("id", bean.getSkuId());
			p.setCustomParameters(customParams);
			
			// 其他参数
			List<Product.ParamsBean> list = new ArrayList<Product.ParamsBean>();
			
			// Adds a single price line. For a price of 12.5 the text is "¥12.5", shown in red at
			// size 16 on its own line.
			Product.ParamsBean param = new Product.ParamsBean();
			// 1.text：文字内容
			param.setText("¥"+bean.getPrice());
			// 2.color：文字颜色
			param.setColor("#FF3B30");
			// 3.isFold：是否允许展开/合并文字（仅对折叠参数有效）
			param.setFold(true);
			// 4.breakX：是否独占一行
			param.setBreakX(true);
			// 5.size：文字的字号
			param.setSize(16);
			
			list.add(param);
			
			p.setParams(list);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return p;
	}
	
	/**
	 * Returns one navigation item for each known action. Action 1 gives the send-product item with
	 * id 1, and actions 2 and 3 each give a send-order item with ids 2 and 3. Any other value
	 * gives an empty list. The id is the value the click callback compares.
	 */
	private static List<NavigationMode> buildNavigations(int action){
		List<NavigationMode> list = new ArrayList<NavigationMode>();
		if(action ==1){
			NavigationMode navigationMode = new NavigationMode("发送商品信息", 1);
			list.add(navigationMode);
		}
		if(action ==2){
			NavigationMode navigationMode = new NavigationMode("发送订单信息", 2);
			list.add(navigationMode);
		}
		if(action ==3){
			NavigationMode navigationMode2 = new NavigationMode("发送订单信息", 3);
			list.add(navigationMode2);
		}
		return list;
	}
	
	/**
	 * The keys sdk_token, nick_name and cellphone carry the member id, the display name and the
	 * mobile number from UserCache. sdk_token matches the customer id passed to entryChat.
	 */
	public static HashMap<String, String> buildDefaultUserInfo() {
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("sdk_token", UserCache.getMemberIdString());
		userInfo.put("nick_name", UserCache.getDisplayName());
		userInfo.put("cellphone", UserCache.getMemberMobile2());
		return userInfo;
	}

	/**
	 * Returns the builder unbuilt, so each caller can add user info, fields and group, agent or
	 * navigation settings before build(). It sets the title bar, message and product card colours
	 * and drawables, and enables push, voice, photo, camera, emotion, small video and the form. It
	 * turns off file and map, sets a scale max of 1024 in portrait, and uses the member avatar, or
	 * an empty string when getMember2() is null.
	 */
	private static UdeskConfig.Builder createConfigBuilder(){
		UdeskConfig.Builder builder = new UdeskConfig.Builder();
		//UI样式设置
		builder.setUdeskTitlebarBgResId(R.color.udesk_titlebar_bg1)
				.setUdeskTitlebarMiddleTextResId(R.color.udesk_color_middle_text)
				.setUdeskTitlebarRightTextResId(R.color.udesk_color_right_text)
				.setUdeskIMLeftTextColorResId(R.color.udesk_color_im_text_left1)
				.setUdeskIMRightTextColorResId(R.color.udesk_color_im_text_right1)
				.setUdeskIMAgentNickNameColorResId(R.color.udesk_color_im_left_nickname1)
				.setUdeskIMCustomerNickNameColorResId(R.color.udesk_color_im_right_nickname1)
				.setUdeskIMTimeTextColorResId(R.color.udesk_color_im_time_text1)
				.setUdeskIMTipTextColorResId(R.color.udesk_color_im_tip_text1)
				//设置返回箭头图标
				.setUdeskbackArrowIconResId(R.drawable.udesk_titlebar_back)
				//商品背景颜色
				.setUdeskCommityBgResId(R.color.udesk_color_im_commondity_bg1)
				//商品标题颜色
				.setUdeskCommityTitleColorResId(R.color.color333333)
				//左侧自定义消息链接标题颜色
				.setUdeskProductLeftNameLinkColorResId(R.color.color333333)
				// 商品副标题颜色
				.setUdeskCommitysubtitleColorResId(R.color.udesk_color_im_commondity_subtitle1)
				//右侧自定义消息链接标题颜色
				.setUdeskProductRightNameLinkColorResId(R.color.color333333)
				//商品链接颜色
				.setUdeskCommityLinkColorResId(R.color.udesk_color_im_commondity_link1)
				// 自定义商品消息左侧背景
				.setUdeskProductLeftBgResId(R.drawable.udesk_im_txt_left_default)
				// 自定义商品消息右侧背景
				.setUdeskProductRightBgResId(R.drawable.udesk_im_txt_right_default)
				.setUdeskProductMaxLines(2)

				//可选参数设置
				.setUserSDkPush(true)//开启sdk消息推送
				.setOnlyUseRobot(false) // 是否只使用机器人功能
				.setUseVoice(true)//录音权限
				.setUsephoto(true)
				.setUsecamera(true)
				.setUsefile(false)
				.setUseMap(false)
				.setUseEmotion(true)
				.setUseMore(true)
				.setUseNavigationSurvy(true)
				.setUseSmallVideo(true)
				.setScaleImg(true)
				.setScaleMax(1024)
				.setOrientation("portrait")//竖屏
				.setUserForm(true)
				//如果要使用客户头像，请传该参数
				.setCustomerUrl(UserCache.getMember2()!=null ? UserCache.getMember2().getMemberAvatar():"")
				.setChannel("悦邻APP")
				//显示客户昵称和头像
				.isShowCustomerNickname(true)
				.isShowCustomerHead(true);
		return builder;
	};

	/**
	 * Returns a map from custom field id to value. The order and product fields are set to a
	 * single space, while app version, city, community and gender are filled from the package and
	 * UserCache. Any exception is swallowed, and the entries put so far are returned.
	 */
	public static HashMap<String, String> buildDefinedTextFields(Context context){
		HashMap<String, String> definedTextFields = new HashMap<String, String>();
		try {
			// 填写预先定义的字段，则界面上将展示对应的自定义字段；
			definedTextFields.put(getTextFieldId("页面来源"), " ");
			definedTextFields.put(getTextFieldId("业态名称"), " ");
			definedTextFields.put(getTextFieldId("商品ID"), " ");
			definedTextFields.put(getTextFieldId("商品名称"), " ");
			definedTextFields.put(getTextFieldId("订单号"), " ");
			definedTextFields.put(getTextFieldId("订单状态"), " ");
			definedTextFields.put(getTextFieldId("订单总额"), " ");
			
			definedTextFields.put(getTextFieldId("优惠金额"), " ");
			definedTextFields.put(getTextFieldId("实付金额"), " ");
			definedTextFields.put(getTextFieldId("订单来源"), " ");
			definedTextFields.put(getTextFieldId("支付状态"), " ");
			definedTextFields.put(getTextFieldId("付款方式"), " ");
			definedTextFields.put(getTextFieldId("下单时间"), " ");
			definedTextFields.put(getTextFieldId("收货人"), " ");
			definedTextFields.put(getTextFieldId("收货电话"), " ");
			definedTextFields.put(getTextFieldId("收货地址"), " ");
			definedTextFields.put(getTextFieldId("订单备注"), " ");
			
			definedTextFields.put(getTextFieldId("APP版本号"), AppInstallChecker.getVersionName(context)); // 默认注入app版本号
			definedTextFields.put(getTextFieldId("城市"), UserCache.getCityName2()); // 默认注入城市信息
			definedTextFields.put(getTextFieldId("社区"), UserCache.getProjectName2()); // 默认注入社区信息
			// Gender defaults to 保密. "1" maps to 男 and "0" to 女, and any other value, null
			// included, keeps the default.
			String gender = "保密";
			// If getMember2() returns null, this line throws and the empty catch swallows the
			// exception. The map is then returned without the gender entry, while version, city
			// and community are already in it.
			String sex = UserCache.getMember2().getMemberGender();
			if("1".equals(sex)){
				gender = "男";
			}else if("0".equals(sex)){
				gender = "女";
			}
			definedTextFields.put(getTextFieldId("性别"), gender); // 默认注入性别逻辑
		} catch(Exception e) {
		}
		return definedTextFields;
	}

	/**
	 * Looks up a label in definedTextFieldMap. An unknown label yields "", so puts under unknown
	 * labels all share the key "" and replace one another.
	 */
	public static String getTextFieldId(String textFiledName){
		if(definedTextFieldMap!=null&&definedTextFieldMap.containsKey(textFiledName)){
			return definedTextFieldMap.get(textFiledName);
		}
		return "";
	}

   /**
    * 单独指定分组进入
    * @param context
    * @param groupId
    */
	public static void startGroupChat(Context context, String groupId){
		// Builds the fields with the application context, which is used to read the app version.
		// The page-source space set by buildDefinedTextFields is replaced on the next line.
		HashMap<String, String> definedTextFields = UdeskChatHelper.buildDefinedTextFields(context.getApplicationContext());
		definedTextFields.put(getTextFieldId("页面来源"), "指定分组进入");
		// 创建聊天窗口config
		UdeskConfig config = UdeskChatHelper.createConfigBuilder()
				.setDefaultUserInfo(UdeskChatHelper.buildDefaultUserInfo()) // 用户信息
				.setGroupId(groupId, true)
				.setDefinedUserTextField(definedTextFields) // 自定义信息
				.build();
		String customer_id = UserCache.getMemberIdString();
		startChat(context, config, customer_id);
	}

   /**
    * 单独指定客服坐席进入
    * @param context
    * @param agentId
    */
	public static void startAgentChat(Context context, String agentId){
		// Takes the same steps as startGroupChat, but routes the chat by agent id through
		// setAgentId and records a different page source.
		HashMap<String, String> definedTextFields = UdeskChatHelper.buildDefinedTextFields(context.getApplicationContext());
		definedTextFields.put(getTextFieldId("页面来源"), "指定客服进入");
		// 创建聊天窗口config
		UdeskConfig config = UdeskChatHelper.createConfigBuilder()
				.setDefaultUserInfo(UdeskChatHelper.buildDefaultUserInfo()) // 用户信息
				.setAgentId(agentId, true)
				.setDefinedUserTextField(definedTextFields) // 自定义信息
				.build();
		String customer_id = UserCache.getMemberIdString();
		startChat(context, config, customer_id);
	}
}
