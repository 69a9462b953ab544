/*
 * Keeps lock-related app state in three places. A LitePal database holds logs, the account,
 * third-party account info and Lock rows. The static cachedLocks list mirrors Lock rows in memory,
 * and SPUtils preferences hold the current lock number and a locker-info string. getLock reads the
 * cache before the database and adds database hits to the cache, while the save, update and delete
 * methods write to both.
 */
package cn.lorbevio.taldabex.igosdk.storage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.bean.AccountDb;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ThirdAccountInfoBean;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;
import cn.lorbevio.taldabex.igosdk.utils.log.model.LogBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class LockStore {
    /**
     * getLock matches entries by lock number, but contains, indexOf and remove elsewhere rely on
     * Lock.equals.
     */
    public static List<Lock> cachedLocks=new ArrayList<>();

    private static boolean cacheEnabled=true;
    private static String currentLockNo;


    public static void saveLogs(List<LogBean> logBeanList) {
        LitePal.saveAll(logBeanList);
    }
    public static List<LogBean> getLogs() {
        return LitePal.findAll(LogBean.class);
    }
    public static void clearLogs() {
        LitePal.deleteAll(LogBean.class);
    }




    /**
     * Returns false and writes nothing if any value is empty. Otherwise it overwrites the first
     * AccountDb row, or creates one if none exists.
     */
    public static boolean saveAccount(String access_Token,String refresh_token,String userId) {
        if(TextUtils.isEmpty(access_Token)||TextUtils.isEmpty(refresh_token)||TextUtils.isEmpty(userId)) {
            return false;
        }
       AccountDb accountDb=LitePal.findFirst(AccountDb.class);
       if(accountDb==null) {
           accountDb=new AccountDb();
       }
       accountDb.setAccess_token(access_Token);
       accountDb.setRefresh_token(refresh_token);
       accountDb.setUserId(userId);
        return accountDb.saveOrUpdate();
    }
    public static void clearAccount() {
        LitePal.deleteAll(AccountDb.class);
    }

    public static AccountDb getAccountDb() {
        return LitePal.findFirst(AccountDb.class);
    }

    public static String getAccessToken() {
        AccountDb accountDb = LitePal.findFirst(AccountDb.class);
        return accountDb == null ? "" : accountDb.getAccess_token().trim();
    }

    public static String getRefreshToken() {
        AccountDb accountDb = LitePal.findFirst(AccountDb.class);
        return accountDb == null ? "" : accountDb.getRefresh_token().trim();
    }

    public static void deleteLock(String lockNo) {
        // getLock may first load the row from the database into the cache just so it can be
        // removed here.
        cachedLocks.remove(getLock(lockNo));
        int count=  LitePal.deleteAll(Lock.class, "lock_no=?", lockNo);
        LogUtil2.logObject("deleteTheLock suc = "+count);
    }

    /**
     * Both stores take the local data. An equal cached entry is merged through setLocalData, or
     * the passed lock is appended. The row with the same lock_no is updated through setLocalData,
     * or the passed lock is inserted if no such row exists.
     */
    public static void saveLocalLock(Lock lock) {
        if (cachedLocks.contains(lock)) {
            int i = cachedLocks.indexOf(lock);
            cachedLocks.get(i).setLocalData(lock);
        }else {
            cachedLocks.add(lock);
        }
        Lock localLock = LitePal.where("lock_no = ?", lock.getLockNo()).findFirst(Lock.class);
        if (localLock != null) {
            localLock.setLocalData(lock);
            int update = localLock.updateAll("lock_no = ?", localLock.getLockNo());
            LogUtil2.logDebug("updateLocalLock: " + update);
        } else {
            boolean isSaved = lock.save();
            LogUtil2.logDebug("saveLocalLock: " + isSaved);
        }
    }
    /**
     * Unlike saveLocalLock, this merges into the cache only when an equal entry already exists.
     * Otherwise the instance added at the end is the updated database row if one existed, or the
     * newly saved lock.
     */
    public static void updateNetLock(Lock lock) {
        if (cachedLocks.contains(lock)) {
            int i = cachedLocks.indexOf(lock);
            cachedLocks.get(i).setNetData(lock);
        }
        Lock localLock = LitePal.where("lock_no = ?", lock.getLockNo()).findFirst(Lock.class);
        if (localLock != null) {
            localLock.setNetData(lock);
            int update = localLock.updateAll("lock_no = ?", localLock.getLockNo());
            LogUtil2.logDebug("updateNetLock: " + update);
            lock = localLock;
        } else {
            boolean isSaved = lock.save();
            LogUtil2.logDebug("saveNetLock: " + isSaved);
        }
        if (!cachedLocks.contains(lock)) {
            cachedLocks.add(lock);
        }
    }
    public static void clearLocks() {
        LitePal.deleteAll(Lock.class);
        cachedLocks.clear();
    }
    /**
     * With no matching lock, this sends the top activity to the device list with CLEAR_TOP and
     * finishes it, but still returns null, so callers must check the result.
     */
    public static Lock getCurrentLockOrRedirect(){
        Lock lock = getLock(getCurrentLockNo());
        if(lock==null) {
            final Activity activity=ActivityUtils.getTopActivity();
            if (activity!= null) {
                activity.startActivity(new Intent(activity, GoDeviceListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }
        }
        return lock;
    }


    public static Lock getLock(String lockNo){
        if(TextUtils.isEmpty(lockNo)) {
            return null;
        }
        if(cacheEnabled&&cachedLocks!=null&&!cachedLocks.isEmpty()) {
            for (Lock lock : cachedLocks) {
                if(lock.getLockNo().equals(lockNo)) {
                    LogUtil2.logObject("getLock from cache: "+lock);
                    return lock;
                }
            }
        }
        // Only the first matching row is used and cached. The list is recreated first because the
        // public field may have been set to null.
        List<Lock> locks = LitePal.where("lock_no=?", lockNo).find(Lock.class);
        if (locks != null && !locks.isEmpty()) {
            LogUtil2.logObject(lockNo+" getLock from db size: "+locks.size());

            Lock lock=locks.get(0);
            if(cachedLocks==null) {
                cachedLocks=new ArrayList<>();
            }
            cachedLocks.add(lock);
            LogUtil2.logObject(lockNo+" getLock from db: "+lock);
            return lock;
        }
        return null;
    }
    /**
     * A null lock clears the number to an empty string in memory and in preferences, and leaves
     * locker_info as it was.
     */
    public static void setCurrentLock(Lock lock){
        if(lock!=null){
            currentLockNo=lock.getLockNo();
            SPUtils.getInstance().put("current_lock_no",lock.getLockNo());
            saveLockerInfo(lock.getLockNo(),String.valueOf(lock.getLockType()),lock.getMac());
        }else{
            currentLockNo="";
            SPUtils.getInstance().put("current_lock_no","");
        }
    }

    public static String getCurrentLockNo(){
        // An empty field triggers a preference read, so the saved number comes back after a
        // restart; with nothing saved, this returns an empty string.
        if(TextUtils.isEmpty(currentLockNo)){
            currentLockNo=SPUtils.getInstance().getString("current_lock_no","");
        }
        return currentLockNo;
    }

    public static String getThirdAccountMobile(){
        ThirdAccountInfoBean o= LitePal.findFirst(ThirdAccountInfoBean.class);
        return o==null?"":o.getMobile();
    }

    public static void saveLockerInfo(String lockNo,String lockType,String mac) {
        // Empty values become the placeholders "lockNo" and "mac". For example, ("A1", "3", null)
        // gives "A1,mac,3", with the type last.
        lockNo= TextUtils.isEmpty(lockNo)?"lockNo":lockNo;
        mac= TextUtils.isEmpty(mac)?"mac":mac;
        String lockInfo = String.format("%s,%s,%s", lockNo, mac, lockType);
        SPUtils.getInstance().put("locker_info",lockInfo);
    }

    public static String getLockerInfo() {
        // Returns the literal "locker_info" when nothing has been saved.
        return SPUtils.getInstance().getString("locker_info","locker_info");
    }
}
