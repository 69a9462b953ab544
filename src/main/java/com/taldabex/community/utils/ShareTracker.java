/*
 * Records share analytics events through StatisticsManager. trackShareChannel checks its flag and
 * inputs, maps the share channel's name to an event key, and passes the work to trackPageShare.
 * trackPageShare packs the page type and URL into a parameter map and logs it. textContains is a
 * separate substring test that is safe with null input.
 */
package com.taldabex.community.utils;

import android.text.TextUtils;

import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.share.callback.ShareChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * ShareTracker
 * * <p>说明：分享埋点工具类
 */
public class ShareTracker {

    /**
     * 统计商品或活动分享量
     * @param pagetype 分享页面类型
     * @param pageurl 分享页面链接
     * @param eventKey 统计名称
     */
    public static void trackPageShare(String pagetype, String pageurl, String eventKey) {
        if (TextUtils.isEmpty(pagetype) || TextUtils.isEmpty(pageurl)) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("PAGETYPE", pagetype);
        event.put("PAGEURL", pageurl);
        // The event key is passed twice: once unchanged and once through stripPrefix, as the two
        // naming arguments.
        StatisticsManager.getInstance().logEventWithParams(eventKey, StatisticsManager.getInstance().stripPrefix(eventKey), event);
    }

    public static boolean textContains(String raw, String query) {
        // Returns false when either string is null or empty, so an empty query never counts as
        // contained.
        return !TextUtils.isEmpty(raw) && !TextUtils.isEmpty(query) && raw.contains(query);
    }

    /**
     * 根据分享渠道统计商品或活动分享量
     * @param preChanneled 为true时才统计
     * @param pageurl 分享页面链接
     * @param eventName 分享页面类型
     * @param channel 本次分享渠道
     */
    public static void trackShareChannel(boolean preChanneled, String pageurl, String eventName, ShareChannel channel) {
        // These checks run before channel is read, so a null channel is tolerated only when one of
        // them returns early.
        if (!preChanneled || TextUtils.isEmpty(pageurl) || TextUtils.isEmpty(eventName)) {
            return;
        }
        // Channel names other than the four cases below log nothing; eventName is passed on as the
        // page type.
        switch (channel.getName()) {
            case "wxSession":
                trackPageShare(eventName, pageurl, "event_sharePage_wechat");
                break;
            case "wxTimeline":
                trackPageShare(eventName, pageurl, "event_sharePage_wechatPyq");
                break;
            case "SocialGroup":
                trackPageShare(eventName, pageurl, "event_sharePage_qdGroup");
                break;
            case "CopyLink":
                trackPageShare(eventName, pageurl, "event_sharePage_copy");
                break;
        }
    }
}
