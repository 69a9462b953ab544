package com.taldabex.community.tracking.events;

/**
 * 手表维度
 */
public interface WatchClickEvents {

    /**   详情按钮 START   */
    /**
     * 详情
     */
    String watchDetailClick = "event_watch_detailClick";
    /**   详情按钮 END   */

    /**   语音聊天 START   */
    /**
     *语音聊天
     */
    String watchVoiceChatClick = "event_watch_voiceChatClick";
    /**   语音聊天 END   */

    /**   位置按钮 START   */
    /**
     *位置
     */
    String watchLocationClick = "event_watch_locationClick";
    /**   位置按钮 END   */

    /**   呼叫手表按钮 START   */
    /**
     *呼叫手表
     */
    String watchCallClick = "event_watch_callWatchClick";
    /**   呼叫手表按钮 END   */
}
