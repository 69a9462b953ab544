package com.taldabex.community.global.constant;

import com.taldabex.community.framework.application.QDApplicationUtil;

/**
 * The app's settings of the current environment (set by EnvUtil into QDApplicationUtil) and the
 * identities a room can be bound under.
 */
public class AppConstants {

    public static boolean DEBUG = QDApplicationUtil.DEBUG;

    /**
     * The base of the app's own web pages.
     */
    public static String WEB_BASE_URL = QDApplicationUtil.StaticBaseURL;

    public static String H5_BASE_URL = QDApplicationUtil.StaticBaseURL;

    public static String MQTT_HOST = QDApplicationUtil.MPUSHIP;

    public static String NETTY_HOST = QDApplicationUtil.NettyIp;

    public static int NETTY_PORT = Integer.getInteger("qd.netty.port", 9090);

    /**
     * The identity names, indexed by the room's hkIndentity (see GlobalConstant.QdRole).
     */
    public static final String[] ROOM_IDENTITY_NAMES = GlobalConstant.RoleStr;

    /**
     * The identity a room is bound under.
     */
    public static class IdentityType {
        public static final Integer OWNER = GlobalConstant.QdRole.Owner;
        public static final Integer FAMILY = GlobalConstant.QdRole.Famity;
        public static final Integer RENTER = GlobalConstant.QdRole.Renter;
    }
}
