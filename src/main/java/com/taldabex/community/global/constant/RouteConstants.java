package com.taldabex.community.global.constant;

import com.taldabex.community.constant.ApiUrls;

/**
 * The addresses the pages open: web pages of help and introductions, and the upload endpoint.
 */
public class RouteConstants {

    public static class Upload {
        public static final String UPLOAD_IMAGES = ApiUrls.UploadApi.uploadImage;
    }

    public static class Voucher {
        public static final String HELP = ApiUrls.ProtocolUrls.voucherExplain;
    }

    public static class Watch {
        public static final String INTRODUCTION_URL = ApiUrls.WatchApi.watchIntroduction;
    }

    public static class HouseAddConstants {
        public static final String ABOUT_HOUSE_BIND = ApiUrls.ProtocolUrls.houseExplain;
    }
}
