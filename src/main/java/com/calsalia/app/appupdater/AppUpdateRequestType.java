/*
 * Names the server environments (production, test, development and pre-production), each with its
 * own base URI and API key, and builds the register, delete and version-check URLs from that base.
 * get() picks the active environment in this order: an override set on AppUpdateSettings, then the
 * constant whose numeric value matches GlobalConfig's app env string, and otherwise PRODUCT.
 */
package com.calsalia.app.appupdater;

import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;

public enum AppUpdateRequestType {
    /**
     * 生产环境
     */
    PRODUCT(0, "生产环境") {
        @Override
        public String getApiKey() {
            return "YOUR_PROD_API_KEY";
        }

        @Override
        public String getBaseUri() {
            return "https://platform.example/openapi/platform-prod";
        }
    },

    /**
     * 测试环境
     */
    TEST(1, "测试环境") {
        @Override
        public String getApiKey() {
            return "YOUR_TEST_API_KEY";
        }

        @Override
        public String getBaseUri() {
            return "http://api.staging.example/platform-sit";
        }
    },

    /**
     * 开发环境
     */
    DEV(2, "开发环境") {
        @Override
        public String getApiKey() {
            return "YOUR_DEV_API_KEY";
        }

        @Override
        public String getBaseUri() {
            return "http://api.staging.example/platform-dev";
        }
    },

    /**
     * 预生产环境
     */
    UAT(3, "预生产环境") {
        @Override
        public String getApiKey() {
            return "YOUR_UAT_API_KEY";
        }

        @Override
        public String getBaseUri() {
            return "http://api.staging.example/platform-uat";
        }
    };

    private int value;
    private String message;

    public static AppUpdateRequestType get() {
        // 手动指定的环境不为空时，优先使用
        final AppUpdateRequestType temp = AppUpdateSettings.getInstance().getRequestType();
        if (null != temp) {
            return temp;
        }

        // Matching is done on strings; for example, an app env of "1" selects TEST. An unknown or
        // null env falls through to PRODUCT.
        for (AppUpdateRequestType requestType : values()) {
            if (TextUtils.equals(GlobalConfig.getAppEnv(), String.valueOf(requestType.getValue()))) {
                return requestType;
            }
        }
        return PRODUCT;
    }

    /**
     * Returns null rather than PRODUCT when nothing matches, for example "9" or null.
     */
    public static AppUpdateRequestType typeOfValue(String value) {
        for (AppUpdateRequestType requestType : values()) {
            if (TextUtils.equals(String.valueOf(requestType.getValue()), value)) {
                return requestType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    AppUpdateRequestType(int value, String message) {
        this.value = value;
        this.message = message;
    }

    /**
     * Default of null. Each constant here overrides it, and AppUpdateApi adds no header when the
     * result is empty.
     */
    public String getApiKey() {
        return null;
    }

    public abstract String getBaseUri();

    public String getRegisterDeviceUri() {
        // Appends a fixed path to the environment's base; for PRODUCT this is the prod base
        // followed by "/grayRelease/registerDevice".
        return String.format("%s/grayRelease/registerDevice", this.getBaseUri());
    }

    public String getUnregisterDeviceUri() {
        return String.format("%s/grayRelease/deleteDevice", this.getBaseUri());
    }

    public String getCheckVersionUpdateUri() {
        return String.format("%s/grayRelease/checkVersion", this.getBaseUri());
    }
}
