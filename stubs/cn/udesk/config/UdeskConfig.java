// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): the chat's
// settings, kept by name as the builder sets them.
package cn.udesk.config;

import cn.udesk.callback.INavigationItemClickCallBack;
import cn.udesk.callback.IProductMessageWebonCliclk;
import cn.udesk.model.NavigationMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UdeskConfig {
    private final Map<String, Object> settings;

    private UdeskConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setDefaultUserInfo(Map<String, String> userInfo) {
            return put("defaultUserInfo", userInfo);
        }

        public Builder setFirstMessage(String firstMessage) {
            return put("firstMessage", firstMessage);
        }

        public Builder setDefinedUserTextField(Map<String, String> textFields) {
            return put("definedUserTextField", textFields);
        }

        public Builder setNavigations(boolean show, List<NavigationMode> navigations, INavigationItemClickCallBack callBack) {
            put("navigationCallBack", callBack);
            put("showNavigations", show);
            return put("navigations", navigations);
        }

        public Builder setProductMessageClick(IProductMessageWebonCliclk click) {
            return put("productMessageClick", click);
        }

        public Builder setUdeskTitlebarBgResId(int resId) {
            return put("udeskTitlebarBgResId", resId);
        }

        public Builder setUdeskTitlebarMiddleTextResId(int resId) {
            return put("udeskTitlebarMiddleTextResId", resId);
        }

        public Builder setUdeskTitlebarRightTextResId(int resId) {
            return put("udeskTitlebarRightTextResId", resId);
        }

        public Builder setUdeskIMLeftTextColorResId(int resId) {
            return put("udeskIMLeftTextColorResId", resId);
        }

        public Builder setUdeskIMRightTextColorResId(int resId) {
            return put("udeskIMRightTextColorResId", resId);
        }

        public Builder setUdeskIMAgentNickNameColorResId(int resId) {
            return put("udeskIMAgentNickNameColorResId", resId);
        }

        public Builder setUdeskIMCustomerNickNameColorResId(int resId) {
            return put("udeskIMCustomerNickNameColorResId", resId);
        }

        public Builder setUdeskIMTimeTextColorResId(int resId) {
            return put("udeskIMTimeTextColorResId", resId);
        }

        public Builder setUdeskIMTipTextColorResId(int resId) {
            return put("udeskIMTipTextColorResId", resId);
        }

        public Builder setUdeskbackArrowIconResId(int resId) {
            return put("udeskbackArrowIconResId", resId);
        }

        public Builder setUdeskCommityBgResId(int resId) {
            return put("udeskCommityBgResId", resId);
        }

        public Builder setUdeskCommityTitleColorResId(int resId) {
            return put("udeskCommityTitleColorResId", resId);
        }

        public Builder setUdeskProductLeftNameLinkColorResId(int resId) {
            return put("udeskProductLeftNameLinkColorResId", resId);
        }

        public Builder setUdeskCommitysubtitleColorResId(int resId) {
            return put("udeskCommitysubtitleColorResId", resId);
        }

        public Builder setUdeskProductRightNameLinkColorResId(int resId) {
            return put("udeskProductRightNameLinkColorResId", resId);
        }

        public Builder setUdeskCommityLinkColorResId(int resId) {
            return put("udeskCommityLinkColorResId", resId);
        }

        public Builder setUdeskProductLeftBgResId(int resId) {
            return put("udeskProductLeftBgResId", resId);
        }

        public Builder setUdeskProductRightBgResId(int resId) {
            return put("udeskProductRightBgResId", resId);
        }

        public Builder setUdeskProductMaxLines(int maxLines) {
            return put("udeskProductMaxLines", maxLines);
        }

        public Builder setUserSDkPush(boolean enabled) {
            return put("userSDkPush", enabled);
        }

        public Builder setOnlyUseRobot(boolean enabled) {
            return put("onlyUseRobot", enabled);
        }

        public Builder setUseVoice(boolean enabled) {
            return put("useVoice", enabled);
        }

        public Builder setUsephoto(boolean enabled) {
            return put("usephoto", enabled);
        }

        public Builder setUsecamera(boolean enabled) {
            return put("usecamera", enabled);
        }

        public Builder setUsefile(boolean enabled) {
            return put("usefile", enabled);
        }

        public Builder setUseMap(boolean enabled) {
            return put("useMap", enabled);
        }

        public Builder setUseEmotion(boolean enabled) {
            return put("useEmotion", enabled);
        }

        public Builder setUseMore(boolean enabled) {
            return put("useMore", enabled);
        }

        public Builder setUseNavigationSurvy(boolean enabled) {
            return put("useNavigationSurvy", enabled);
        }

        public Builder setUseSmallVideo(boolean enabled) {
            return put("useSmallVideo", enabled);
        }

        public Builder setScaleImg(boolean enabled) {
            return put("scaleImg", enabled);
        }

        public Builder setScaleMax(int scaleMax) {
            return put("scaleMax", scaleMax);
        }

        public Builder setOrientation(String orientation) {
            return put("orientation", orientation);
        }

        public Builder setUserForm(boolean enabled) {
            return put("userForm", enabled);
        }

        public Builder setCustomerUrl(String customerUrl) {
            return put("customerUrl", customerUrl);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder isShowCustomerNickname(boolean enabled) {
            return put("isShowCustomerNickname", enabled);
        }

        public Builder isShowCustomerHead(boolean enabled) {
            return put("isShowCustomerHead", enabled);
        }

        public Builder setGroupId(String groupId, boolean force) {
            return put("groupId", groupId);
        }

        public Builder setAgentId(String agentId, boolean force) {
            return put("agentId", agentId);
        }

        /**
         * In this stub the built config only holds each setting under its name and nothing reads
         * them back, so no setting changes any chat, whereas the Udesk SDK applies these settings
         * to its chat screen.
         */
        public UdeskConfig build() {
            return new UdeskConfig(new HashMap<>(settings));
        }
    }
}
