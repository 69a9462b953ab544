package com.taldabex.community.home.message;

import android.os.CountDownTimer;

import com.taldabex.community.mine.request.notify.HomeMessageRemindListModel;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.cache.store.HomeMessageCache;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageReminder {

    /**
     * volatile is needed for the double-checked lock in getInstance to publish a fully built
     * instance.
     */
    private static volatile HomeMessageReminder instance;

    private HomeMessageRemindListModel messageRequest;


    /**
     * Listeners are called only when a polled count differs from the cached one.
     */
    private List<RemindListener> listeners;

    private CountDownTimer countDownTimer;

    private HomeMessageReminder(){
        listeners = new ArrayList<>();
    }


    public static HomeMessageReminder getInstance()
    {
        if(instance == null){
            synchronized (HomeMessageReminder.class){
                if(instance == null){
                    instance = new HomeMessageReminder();
                }
            }
        }
        return instance;
    }


    private void startTimer(){

        // The null check keeps repeated start() calls from running a second timer.
        if(countDownTimer == null) {
            // 每分钟轮询一次，计时结束后重新开始
            countDownTimer = new CountDownTimer(1 * 100 * 1000 * 60, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // While logged out, ticks skip the request but the timer keeps running.
                    if(UserCache.isLoggedIn()) {
                        if (messageRequest == null) {
                            // Built once and reused across ticks; stopTimer clears it.
                            messageRequest = new HomeMessageRemindListModel(null);
                        }
                        messageRequest.Settings().setCustomError(true);
                        messageRequest.setUserId(UserCache.getAccountId2());
                        messageRequest.request(new QDHttpParserCallback<List<HomeMessageRemindBean>>() {
                            @Override
                            public void onSuccess(QDResponse<List<HomeMessageRemindBean>> result) {
                                if (result.isSuccess()) {
                                    //循环数据并存库
                                    int type1 = 0;
                                    int type2 = 0;
                                    int total = 0;
                                    List<HomeMessageRemindBean> list = result.getData();
                                    if(list!=null){
                                        // For each type the last matching entry wins, while total
                                        // sums every entry whatever its type. A null list leaves
                                        // all three at 0.
                                        for (int i = 0; i < list.size(); i++) {
                                            HomeMessageRemindBean bean = list.get(i);
                                            if (bean.getQueryType().equals(1)) {
                                                type1 = bean.getNoticeNum();
                                            } else if (bean.getQueryType().equals(2)) {
                                                type2 = bean.getNoticeNum();
                                            }
                                            total += bean.getNoticeNum();
                                        }
                                    }
                                    // Cached counts must be read before saveMessageNum overwrites
                                    // them, or every comparison below would see equal values.
                                    int t1Cache = HomeMessageCache.getInstance().getType1Num();
                                    int t2Cache = HomeMessageCache.getInstance().getType2Num();
                                    int totalCache = HomeMessageCache.getInstance().getTotalNum();
                                    HomeMessageCache.getInstance().saveMessageNum((ArrayList<HomeMessageRemindBean>) result.getData());
                                    // Only changes are reported: cached 3 and polled 3 gives no
                                    // callback, while an empty result after a cached 3 reports 0.
                                    if (type1 != t1Cache)
                                        for (RemindListener listener : listeners) {
                                            listener.onPrimaryCount(type1);
                                        }
                                    if (type2 != t2Cache)
                                        for (RemindListener listener : listeners) {
                                            listener.onSecondaryCount(type2);
                                        }
                                    if (total != totalCache)
                                        for (RemindListener listener : listeners) {
                                            listener.onTotalCount(total);
                                        }
                                }
                            }

                            @Override
                            public void onError(QDResponseError result, String msg) {

                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the field first lets startTimer's null check pass, so a fresh
                    // 100-minute timer is built.
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    startTimer();
                }
            }.start();
        }
    }


    private void stopTimer(){
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Dropped so the next start builds a new request.
        messageRequest = null;
    }


    public void addListener(RemindListener listener){
        listeners.add(listener);
    }

    public void removeListener(RemindListener listener){
        listeners.remove(listener);
    }

    public void start() {
        startTimer();
    }

    public void stop(){
        stopTimer();
    }


    public interface RemindListener{
        void onPrimaryCount(int num);
        void onSecondaryCount(int num);
        void onTotalCount(int num);
    }
}
