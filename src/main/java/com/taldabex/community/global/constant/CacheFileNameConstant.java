package com.taldabex.community.global.constant;

/**
 * <br/>Description : app 中需要把值存储在SP或者Cache中的时候 名字
 * <p>
 */
public class CacheFileNameConstant {
    /** 用户相关的信息缓存文件的名字 */
    public static final String QD_NAME_UserCacheFileName = "userCacheV24.txt";
    /** 用户相关的信息历史版本缓存文件的名字 **/
    public static final String QD_NAME_UserCacheHistoryVersionName = "userCache.txt";
    /** 用户相关的信息缓存文件的路径 */
    public static final String QD_NAME_UserCachePathName = "taldabex1.4.0";

    /** 皮肤 信息 */
    public static final String QD_NAME_SKIN = "qd_skin";
    /** 皮肤 图片缓存 */
    public static final String QD_NAME_SKIN_IMGS = "qd_skin_imgs";
	/** 版本升级 信息 */
	public static final String QD_NAME_VERSION = "qd_version";

    /** 免过安检三个月存储缓存 */
    public static final String QD_NAME_PASS_AUTO_PERMISSION = "qd_pass_auto_permission";
    /** 免过安检已经设置消息免打扰消息  */
    public static final String QD_NAME_PASS_AUTO_SETTED = "qd_pass_auto_setted";

    /** 用户所有房子 */
    public static final String QD_NAME_USER_ALL_ROOMS = "qd_user_all_rooms";
    
    
	/**
	 * web相关
	 */
    public static class Web {
		/** webview 白名单urls */
		public static final String QD_NAME_WEB_WHITE_URL= "WebWhiteUrl";
	}
    
    
}
