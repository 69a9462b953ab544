/*
 * Holds the endpoint URLs for the app's JSON API, grouped by feature in nested static classes.
 * Each URL is a shared base address joined to a fixed path. The model classes return these
 * constants from their Url() overrides.
 */
package app.api.url;

import com.selvevio.sdk.framework.application.BaseGlobal;
import com.taldabex.community.constant.AppConfig;

public class ApiUrls extends BaseGlobal {
    /**
     * Read once, when ApiUrls is first initialized. Every nested constant is built from this
     * value.
     */
    private static final String baseUrl;

    static {
        // The value is copied at class initialization, so a later change to AppConfig.qdsApiUrl
        // does not reach any URL here. If the value is null at that moment, concatenation gives
        // paths such as "null/api/json/...".
        baseUrl = AppConfig.qdsApiUrl;
    }

    public static class WeatherApi {
        /**
         * This is the only URL declared final. All the others are plain static fields.
         */
        public static final String weatherDetailUrl = baseUrl + "/api/json/propertyNo/weatherDetail";
    }

    public static class PropertyNoApi {
        public static String propertyNoIndexUrl = baseUrl + "/api/json/propertyNo/propertyNoIndex";
        public static String projectLifeListUrl = baseUrl + "/api/json/propertyNo/projectLifeList";
        public static String projectInfoListUrl = baseUrl + "/api/json/projectInfo/projectInfoList";
    }

    public static class MessageCenterApi {
        public static String latestMessageListUrl = baseUrl + "/api/json/messageCenter/latestMessageList";
        public static String matterMessageListUrl = baseUrl + "/api/json/messageCenter/matterMessageList";
        public static String activityMessageListUrl = baseUrl + "/api/json/messageCenter/activityMessageList";
    }

    public static class BindRoomApi {

        public static class RoomBindingApi {

            public static String validateMobileUrl = baseUrl + "/api/json/bindRoom/validateMobileByRoomId";

            public static String addRoomBindingUrl = baseUrl + "/api/json/bindRoom/addRoomBindingByMobile";
        }
    }

    public static class EntranceAdApi {
        public static String entranceAdUrl = baseUrl + "/api/json/entranceAd/entranceAd";
    }

    public static class WhiteListApi {
        public static String projectWhiteListUrl = baseUrl + "/api/json/whiteList/projectWhiteList";
        /**
         * Grouped with the white-list URL even though its path sits under messageCenter.
         */
        public static String appInitUrl = baseUrl + "/api/json/messageCenter/appInit";
    }
}
