package com.taldabex.community.global.constant;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QDApplicationUtil;

/**
 * The app's settings of the current environment (AppConfig and QDApplicationUtil, set by EnvUtil)
 * and the identities a room can be bound under.
 */
public class AppConstants {

    public static boolean DEBUG = AppConfig.debugMode;

    /**
     * The base of the app's own web pages.
     */
    public static String WEB_BASE_URL = AppConfig.staticBaseUrl;

    public static String H5_BASE_URL = AppConfig.staticBaseUrl;

    public static String MQTT_HOST = GlobleConstant.MPUSHIP;

    public static String NETTY_HOST = QDApplicationUtil.NettyIp;

    public static int NETTY_PORT = Integer.getInteger("qd.netty.port", 9090);

    /**
     * The identity names, indexed by the room's hkIndentity (see GlobleConstant.QdRole).
     */
    public static final String[] ROOM_IDENTITY_NAMES = GlobleConstant.RoleStr;

    /**
     * The identity a room is bound under.
     */
    public static class IdentityType {
        public static final Integer OWNER = GlobleConstant.QdRole.Owner;
        public static final Integer FAMILY = GlobleConstant.QdRole.Famity;
        public static final Integer RENTER = GlobleConstant.QdRole.Renter;
    }
}
