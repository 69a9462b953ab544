package com.taldabex.community.global.func.analysis.umeng;

/**
 * 看护
 */
public interface WatchUmengEvents {

    //点击 “我的看护” //F
    String event_watch_detailClick = "event_watch_detailClick";
    //点击 "学校位置"   //F
    String event_watch_locationClick = "event_watch_locationClick";
    //点击 "语音聊天"  //F
    String event_watch_voiceChatClick = "event_watch_voiceChatClick";
    //点击 "呼叫手表"  //F
    String event_watch_callWatchClick = "event_watch_callWatchClick";
}
