/*
 * Sends each app analytics event to three SDKs at once: Umeng MobclickAgent, TalkingData TCAgent
 * and EguanMonitorAgent. A single instance is created lazily by getInstance(). onCreate must run
 * before any event so that the shared context field is set and Eguan and TalkingData are
 * initialised. Each event method builds one map tagged with the current city and project and
 * passes that same map to all three SDKs. onDestroy clears the context and drops the singleton.
 */
package com.taldabex.community.global.func.analysis;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.eguan.monitor.EguanMonitorAgent;
import com.taldabex.community.global.func.analysis.umeng.APPUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.APPUmentArgus;
import com.taldabex.community.global.func.analysis.umeng.HomeUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.ManagerUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.ShoppingUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.SocialUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.UserInfoUmengEvents;
import com.taldabex.community.global.func.analysis.umeng.WatchUmengEvents;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <br/>Description :主要的APP统计入口，调用所有的第三方统计。
 * <p>
 */
public class ThirdAnalysisManager implements HomeUmengEvents,ManagerUmengEvents,SocialUmengEvents,ShoppingUmengEvents,
        APPUmengEvents,UserInfoUmengEvents, WatchUmengEvents,APPUmentArgus {

	/** instance */
	private static ThirdAnalysisManager instance;
    /**
     * Set in onCreate and cleared in onDestroy; every event method passes it to the SDKs, so
     * events depend on onCreate having run first.
     */
    private Context context;


    /**
     * After onDestroy sets instance to null, the next call builds a new object whose context stays
     * unset until onCreate is called again.
     */
    public static ThirdAnalysisManager getInstance() {
		if (instance==null) {
			instance = new ThirdAnalysisManager();
		}
		 return instance;
	}
    
    
	/**
	 * 在调用者的onCreate里面调用，最好是Application的onCreate
	 * 
	 * @param mContext
	 */
	public ThirdAnalysisManager onCreate(Context mContext) {
        this.context = mContext;
        EguanMonitorAgent.getInstance().initEguan(this.context,"YOUR_EGUAN_APP_KEY", "yingyongbao");
        EguanMonitorAgent.getInstance().setDebugMode(true);
        TCAgent.init(mContext);
        // 开启TalkingData的错误日志收集
        TCAgent.setReportUncaughtExceptions(true);
		// Returns the static instance rather than this; the two are the same object when it was
		// obtained through getInstance().
		return instance;
	}

    /**
     * 普通友盟事件添加
     * * 各个模块入口事件，
     * @param eventName
     */
    public void onEvent(@NonNull String eventName) {
        // Every event carries the key "当前社区" with the value "city-project", for example city "X"
        // and project "Y" give "X-Y".
        Map<String, String> map=new HashMap<>();
        //设置账户属性UT
        map.put("当前社区", UserInfoUtil.getCityName()+"-"+ UserInfoUtil.getProjectName());
        // The same map goes to Umeng, to TalkingData with an empty label, and to Eguan.
        MobclickAgent.onEvent(context, eventName, map);
        //talkdata
        TCAgent.onEvent(context, eventName, "", map);
        //eguanagent
        onEguanEvent(eventName,map);
    }

    /**
     * 普通事件带带一个参数
     * @param eventName
     */
    public void onEvent(@NonNull String eventName,String eventArgukey,String eventArguValue) {
        Map<String, String> map=new HashMap<>();
        //设置账户属性UT
        map.put("当前社区", UserInfoUtil.getCityName()+"-"+ UserInfoUtil.getProjectName());
        // Added after the community entry, so a caller key equal to "当前社区" overwrites that value.
        map.put(eventArgukey,eventArguValue);
        MobclickAgent.onEvent(context, eventName, map);
        //talkdata
        TCAgent.onEvent(context, eventName, "", map);
        //eguanagent
        onEguanEvent(eventName,map);
    }


    /**
     * Works like the single-argument overload, plus a "版本号" entry holding the version; the
     * caller's pair is put last and can overwrite either earlier entry.
     */
    public void onPatchEvent(@NonNull String eventName,String version,String eventArgukey,String eventArguValue) {
        Map<String, String> map=new HashMap<>();
        //设置账户属性UT
        map.put("当前社区", UserInfoUtil.getCityName()+"-"+ UserInfoUtil.getProjectName());
        map.put("版本号", version);
        map.put(eventArgukey,eventArguValue);
        MobclickAgent.onEvent(context, eventName, map);
        //talkdata
        TCAgent.onEvent(context, eventName, "", map);
        //eguanagent
        onEguanEvent(eventName,map);
    }

    /** Activity开始 */
    public void onPageStart(Context mContext ,String pageName) {
        // Should be paired with onPageEnd on the same page; only TalkingData receives pageName,
        // while Umeng and Eguan get just the context.
        MobclickAgent.onResume(mContext);
        EguanMonitorAgent.getInstance().onResume(mContext);
        TCAgent.onPageStart(mContext, pageName);
    }
    
    /** Activity 结束 */
    public void onPageEnd(Context mContext ,String pageName){
        MobclickAgent.onPause(mContext);
        EguanMonitorAgent.getInstance().onPause(mContext);
        TCAgent.onPageEnd(mContext, pageName);
    }

    /**
     * 封装Eguan上报的方法
     * @param eventName  事件名称
     * @param param  具体参数
     */
    private void onEguanEvent(String eventName, Map<String, String> param){
        // Eguan receives EI as the event name, EN as the name with "Name" appended (for example
        // "share" gives "shareName"), and EPD as the whole parameter map.
        Map<String, Object> eventInfo = new HashMap<String, Object>();
        eventInfo.put("EI", eventName);
        eventInfo.put("EN", eventName + "Name");
        eventInfo.put("EPD", param);
        EguanMonitorAgent.getInstance().eventInfo(context,eventInfo);
    }

	/**
	 * 在调用者的onDestroy里面调用
	 */
	public void onDestroy() {
        // After this call, event methods pass a null context until onCreate runs on a new
        // instance.
        context = null;
        instance = null;
	}

    /**
     * Joins the city, project and otherStr with "-", for example "A", "B" and "C" give "A-B-C".
     */
    public String getCityAndProjectName(String otherStr){
        String finalStr = UserInfoUtil.getCityName()+ "-" + UserInfoUtil.getProjectName();
        finalStr = finalStr + "-" + otherStr;
        finalStr = TextUtils.isEmpty(finalStr) ? "":finalStr;
        return finalStr;
    }
}
