package com.taldabex.community.constant;

/**
 * The app's configuration: the server addresses of the chosen environment (set by
 * ServerEnvironment), the debug switch, and the codes of house relations, login sources and
 * project types that the screens compare against.
 */
public class AppConfig {

    /** Debug logging; set with the environment. */
    public static boolean debugMode;

    /** API server of the chosen environment. */
    public static String apiUrl;
    public static String ApiUrl;
    public static String baseUrl;
    /** Ancillary API server (search, life services); the same host as the API here. */
    public static String qdsApiUrl;
    /** H5 static server. */
    public static String staticBaseUrl;
    public static String STATIC_BASE_URL;
    /** Short link server. */
    public static String baseShortUrl;
    /** Front (style sheets) server. */
    public static String baseStyleUrl;
    /** The scrawl (guard task) page. */
    public static String scrawlUrl;

    /** The demo project, whose residents get no door shortcut. */
    private static final String DEMO_PROJECT_ID = "0";

    /** Relation of a resident to a house (the hkIndentity codes). */
    public static class RelationType {
        public static final int OWNER = 1;
        public static final int FAMILY_MEMBER = 2;
        public static final int OWNER_FRIEND = 3;
        public static final int TENANT = 4;
        public static final int DECORATOR = 5;
        public static final int DRIVER = 6;
        public static final int HOUSEKEEPER = 7;
        public static final int VISITOR = 8;
    }

    /** Role names indexed by the relation code. */
    public static final String[] ROLE_NAMES_FULL = {"", "业主", "家庭成员", "业主朋友", "租客", "装修负责人", "司机", "管家", "访客"};
    public static final String[] ROLE_NAMES_SHORT = {"", "业主", "家属", "朋友", "租客", "装修", "司机", "管家", "访客"};

    /** Relations whose house detail may be opened. */
    public static final int[] ROLE_IDS = {RelationType.OWNER, RelationType.FAMILY_MEMBER, RelationType.TENANT};
    /** Relations that can't be unbound by another member. */
    public static final int[] DEFAULT_ROLE_IDS = {RelationType.OWNER};
    /** Order statuses that allow a receipt. */
    public static final int[] PROPERTY_ROLE_IDS = {3, 4};

    /** Project list type of residential projects. */
    public static final String DEFAULT_TYPE = "1";

    /** Where a login came from (the LoginResource codes). */
    public static class NetworkSettings {
        /** Phone and password. */
        public static final int retryLimit = 1;
        /** WeChat. */
        public static final int timeoutSeconds = 61;
    }

    public static class LoginResourcesType {
        /** Phone and SMS code. */
        public static final int MobileLogin = 2;
    }

    public static String getProjectId() {
        return DEMO_PROJECT_ID;
    }
}
