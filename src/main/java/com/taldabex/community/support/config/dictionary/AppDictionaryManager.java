/*
 * Keeps one app-wide dictionary bean, loaded from DictionaryCache at first use and refreshed from
 * the server by fetchDictionary. A successful fetch pushes several flags into AppPreferences. When
 * the returned bean differs from the held one, it replaces it, saves it, calls every listener and
 * posts a RetailMainEvent. getDictionary never returns null once the instance exists.
 */
package com.taldabex.community.support.config.dictionary;

import android.text.TextUtils;

import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.taldabex.community.global.constant.eventbus.RetailMainEvent;
import com.taldabex.community.appdictionary.cache.DictionaryCache;
import com.taldabex.community.appdictionary.request.DictionaryRequest;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.analytics.StatisticsManager;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class AppDictionaryManager {
    /**
     * Guards against overlapping fetches. It is set before a request starts and cleared in
     * onAfter, so calls made in between are ignored.
     */
    private boolean requesting;
    private QDAppDictionaryBean dictionary;
    private DictionaryRequest      requester = new DictionaryRequest();
    private List<DictionaryListener> listeners = new ArrayList<DictionaryListener>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AppDictionaryManager instance = null;

    public static AppDictionaryManager getInstance() {
        if(instance == null){
            synchronized (AppDictionaryManager.class){
                if(instance == null){
                    instance = new AppDictionaryManager();
                }
            }
        }
        return instance;
    }

    private AppDictionaryManager(){
        loadLocalDictionary();
    }

    /**
     * With no cached bean, a fresh one gets an entrance card time of 10 and a server fetch starts
     * at once. With a cached bean, no fetch is made here.
     */
    private void loadLocalDictionary(){
        dictionary = DictionaryCache.getInstance().getDictionary();
        if(dictionary == null){
            dictionary = new QDAppDictionaryBean();
            // 设置保底的入口时间
            dictionary.setEntranceCardTime(10);
            fetchDictionary();
        }
    }

    private void notifyListeners(){
        for(DictionaryListener listener : listeners){
            if(listener != null){
                listener.onDictionaryChanged(dictionary);
            }
        }
    }

    /**
     * Writes the server's collectLogSwitch into the stored statistics status only when the two
     * differ. Statistics are stopped when it turns off, while turning it on just stores true.
     * Example: stored true and server false gives stored false, then stopStatistics.
     */
    private void applyCollectLogSwitch(
            QDResponse<QDAppDictionaryBean> response) {
        if (response == null || response.getData() == null) {
            return;
        }
        boolean currentSwitch=AppPreferences.getInstance()
                .isStaticsStatus();
        boolean collectLogSwitch=response.getData().isCollectLogSwitch();
        if (currentSwitch!=collectLogSwitch) {
            AppPreferences.getInstance()
                    .setStaticsStatus(collectLogSwitch);
            if (!AppPreferences.getInstance().isStaticsStatus()) {
                StatisticsManager.getInstance().stopStatistics();
            }
        }
    }

    /**
     * Duplicates, judged by equals, are ignored. Listeners stay referenced until removeListener,
     * and a null may be added but is skipped when notifying.
     */
    public void addListener(DictionaryListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public QDAppDictionaryBean getDictionary() {
        return dictionary;
    }

    public void fetchDictionary(){
        if(!requesting){
            requesting = true;
            requester.Settings().setCustomError(true);
            requester.request(new QDHttpParserCallback<QDAppDictionaryBean>() {
                @Override
                public void onAfter(QDResponse response, Exception e) {
                    // Clears the guard so fetchDictionary can send a new request.
                    requesting = false;
                }

                @Override
                public void onSuccess(QDResponse<QDAppDictionaryBean> response) {
                    if(response.isSuccess() && response.getData() != null){

                        applyCollectLogSwitch(response);
                        // 积分相关服务的入口
                        AppPreferences.getInstance().setShowIntegral(response.getData().getIntegralRelatedOpen());

                        // currentIndex "1" sets DoingHome2 true, any other non-empty value sets it
                        // false, and an empty or missing value leaves the stored flag unchanged.
                        if(response.getData()!=null&&!TextUtils.isEmpty(response.getData().getCurrentIndex())){
                            AppPreferences.getInstance().setDoingHome2(response.getData().getCurrentIndex().equals("1"));
                        }
                        // 如果数据字典为空或者未改变时不通知监听者
                        if(dictionary != null && !dictionary.equals(response.getData())){
                            // 零售首页url地址
                            String newSellIndexURL = dictionary.getNewSellIndexURL();
                            // 如果新数据集中有零售首页URL，则用新的
                            if(TextUtils.isEmpty(response.getData().getNewSellIndexURL())){
                                // Equality is tested before this carry-over, so the old retail URL
                                // is kept whenever the new bean lacks one.
                                response.getData().setNewSellIndexURL(newSellIndexURL);
                            }
                            // The field is replaced before the save and the listener calls, so
                            // listeners and getDictionary both see the new bean.
                            dictionary = response.getData();
                            DictionaryCache.getInstance().saveDictionary(dictionary);
                            notifyListeners();
                            EventBusHelper.getInstance().post2(new RetailMainEvent());
                        }
                    }
                }
            });
        }
    }

    public void removeListener(DictionaryListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }


    public interface DictionaryListener{
        void onDictionaryChanged(QDAppDictionaryBean dictionaryBean);
    }

}
