/*
 * Keeps per-type and total notice counts for home message reminders, derived from a list held in
 * CacheManager2 under "MessageNum". The constructor loads the stored list once, and each later
 * load or save recomputes all three counts from scratch. The clear methods only zero a type in
 * memory and leave the stored list untouched.
 */
package com.taldabex.community.cache.store;

import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.selvevio.sdk.cache.CacheManager2;

import java.util.ArrayList;

/**缓存获取项目消息类*/
public class HomeMessageCache {
    private static volatile HomeMessageCache instance;
    private int type1Num;
    private int type2Num;
    private int totalNum;

    private HomeMessageCache(){
        loadFromCache();
    }

    private void computeCounts(ArrayList<HomeMessageRemindBean> list){
        // Counts are reset first, so a null list leaves all three at zero. Example: beans (type 1,
        // 3), (type 2, 2) and (type 3, 4) give type1Num 3, type2Num 2 and totalNum 9, since the
        // total also counts other types.
        type1Num = type2Num = totalNum = 0;
        if(list != null){
            for(int i=0;i<list.size();i++){
                HomeMessageRemindBean bean = list.get(i);
                if(bean.getQueryType().equals(2)){
                    type2Num += bean.getNoticeNum();
                }
                if(bean.getQueryType().equals(1)){
                    type1Num += bean.getNoticeNum();
                }
                totalNum+=bean.getNoticeNum();
            }
        }
    }

    public static HomeMessageCache getInstance() {
        if(instance == null){
            synchronized (HomeMessageCache.class){
                if (instance == null){
                    instance = new HomeMessageCache();
                }
            }
        }
        return instance;
    }

    public void clearType1Num(){
        // Subtracts before zeroing so the total stays equal to what remains.
        totalNum -= type1Num;
        type1Num = 0;
    }
    public void clearType2Num(){
        totalNum -= type2Num;
        type2Num = 0;
    }
    public int getType1Num(){
        return type1Num;
    }
    public int getType2Num(){
        return type2Num;
    }
    public int getTotalNum(){return totalNum;}

    public ArrayList<HomeMessageRemindBean> loadFromCache() {
        ArrayList<HomeMessageRemindBean> list = CacheManager2.getTypedCache(ArrayList.class).get(
                "MessageNum");
        computeCounts(list);
        return list;
    }
    
    public void saveMessageNum(ArrayList<HomeMessageRemindBean> messageNum) {
        computeCounts(messageNum);
        CacheManager2.getTypedCache(ArrayList.class).put("MessageNum", messageNum);
    }
}
