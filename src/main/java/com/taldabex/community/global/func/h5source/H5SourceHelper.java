/*
 * Builds a dash-separated source tag from a fixed platform value, a location code, a child
 * location code and a frame id, and appends it to a URL as an spm query parameter. The Location
 * constants supply the codes passed to getSpm, and its output can be handed to formatUrlWithSpm.
 */
package com.taldabex.community.global.func.h5source;

import android.text.TextUtils;

public class H5SourceHelper {

    private static final String PLATFORM_TYPE = "1";


    public static class Location {
        public static final String HOME = "1";      // 首页
        public static final String HOUSEKEEPER = "2";      // 管家
        public static final String SOCIAL = "3";    // 社交

        public static class Home {
            public static final String TOOLS = "1";     // tools
            public static final String BANNER = "2";    // banner
            public static final String LIFE_SERVICE = "3";  // 精选配套
            public static final String RECOMMENDATION = "4";  // 猜你喜欢
        }
        public static class HK {
            public static final String DEFAULT = "0";  //默认
        }

        public static class Social {
            public static final String DEFAULT = "0";  //默认
        }
    }

    /**
     * If any part is empty, the frame id is dropped but the trailing dash stays. For example ("1",
     * "2", null) gives "1-1-2-", and a null location is concatenated as text, so (null, "0", "x")
     * gives "1-null-0-".
     */
    public static String getSpm(String sourceLocation, String sourceChildLocation,String frameID){
        if(TextUtils.isEmpty(sourceLocation) || TextUtils.isEmpty(sourceChildLocation) || TextUtils.isEmpty(frameID)){
            return PLATFORM_TYPE + "-" + sourceLocation + "-" + sourceChildLocation+"-";
        }else{
            return PLATFORM_TYPE + "-" + sourceLocation + "-" + sourceChildLocation+"-"+frameID;
        }
    }

    /**
     * Chooses "&" when the URL already contains "?", and "?" otherwise: "a?b=1" with "1-1-2-5"
     * becomes "a?b=1&spm=1-1-2-5". An empty spm returns the URL unchanged.
     */
    public static String formatUrlWithSpm(String url, String spm){
        if(!TextUtils.isEmpty(spm)){
            if(url.contains("?")){
                url += "&spm="+spm;
            }else{
                url += "?spm="+spm;
            }
        }
        return url;
    }
}
