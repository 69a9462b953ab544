package com.taldabex.community.global.constant;

/**
 * <br/>Description :app 广播的key值
 * <p>
 * 第一个为发起动作的所在的类，
 */
public class BroadcastAction {

    /**
     * 登录模块的广播方法
     */
    public static class LOGIN{
        /** 退出登录  刷新登录状态*/
        public static final String LOGIN_OUT = "com.taldabex.community.broadcast.LOGIN_OUT";
    }
    /**
     * 社区模块的广播方法
     */
    public static class SOCIAL{
        /** 刷新首页*/
        public static final String REFRESH_ALL = "com.taldabex.community.broadcast.REFRESH_ALL";
        
    }
    /**
     * 购物车模块的广播
     */
    public static class CART{
        /** 清空购买的商品*/
        public static final String CLEAR_BUY_GOODS = "com.taldabex.community.broadcast.CLEAR_BUY_GOODS";
    }
  
}
