/*
 * Stores, checks and acts on a per-user gesture lock kept in one SPUtil file keyed by user id: an
 * empty value means no gesture is set, "-1" means the lock is off, and any other value is the
 * Base64 text of a SHA-1 digest of the drawn cell indices. saveLockPattern and checkPattern both
 * hash through patternToHash, so a stored pattern and an entered one compare as equal strings.
 * checkGesture, openGesture and checkCreatGesture read the current member's value and then mark
 * the lock off, start the create screen or start the unlock screen. A screen on/off receiver is
 * registered here, and an "isReceiver" flag in the same file records whether it is registered.
 */
package com.taldabex.community.global.utils.SPUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.taldabex.community.global.func.gesture.CreateGesturePasswordActivity;
import com.taldabex.community.global.gesture.UnlockGesturePasswordActivity;
import com.taldabex.community.global.func.gesture.receiver.ScreenActionReceiver;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.utils.SPUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LockPatternUtils {

    private static final String LOCK_PATTERN_FILE = "gesture.key";
    private static final String LOCK_PASSWORD_SALT_FILE = "password_salt";
    private static final String LOCK_PASSWORD_SALT_KEY = "lockscreen.password_salt";

 // 安全操作设置——密码锁定
    public final static int MIN_LOCK_PATTERN_SIZE = 4;
    public final static int MIN_PATTERN_REGISTER_FAIL = 4;
    public final static int FAILED_ATTEMPTS_BEFORE_TIMEOUT = 3;
    public final static long FAILED_ATTEMPT_TIMEOUT_MS = 30000L;

    private static final String TAG = LockPatternUtils.class.getSimpleName();
    private SPUtil sp;
    //屏幕动作广播接收者
    private ScreenActionReceiver mReceiver = new ScreenActionReceiver();
    private boolean isReceiver;

    public LockPatternUtils(Context context) {
        sp = new SPUtil(context, LOCK_PASSWORD_SALT_FILE);
        // Marks the receiver as registered from construction, so a first
        // unRegisterScreenActionReceiver call tries to unregister even without a prior
        // registerScreenActionReceiver; the resulting exception is caught there.
        sp.setValue("isReceiver",true);
    }


    public boolean savedPatternExists(String userId) {
        // Returns true for any non-empty value, including the "-1" off marker, and not only for a
        // real hash.
        return !TextUtils.isEmpty(sp.getValue(userId,""));
    }


    public void clearLock(String userId) {
        // An empty string is what savedPatternExists and the check methods treat as no gesture
        // set.
        sp.setValue(userId,"");
    }
    
    public void clearLockAll(){
    	// This also removes the isReceiver flag, so a later unregister reads that flag's default
    	// of true.
    	sp.clear();
    }
    /**
     * 将线转化为哈希数列
     * @param pattern
     * @return
     */
    private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] res = null;
        if (pattern != null) {
            int patternSize = pattern.size();
            res = new byte[patternSize];
            for (int i = 0; i < patternSize; i++) {
                LockPatternView.Cell cell = pattern.get(i);
                // Cells map row by row to 0..8, e.g. row 1, column 2 gives 1*3+2 = 5; for a
                // pattern of n cells, the n index bytes are then replaced by a 20-byte SHA-1
                // digest.
                res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
            }
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-1");
                res = md.digest(res);
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return res;
    }

    // 将线转化为字符串
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        String string;
        if (pattern == null) {
            string = "";
        } else {

            int patternSize = pattern.size();

            byte[] res = new byte[patternSize];
            for (int i = 0; i < patternSize; i++) {
                LockPatternView.Cell cell = pattern.get(i);
                res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());// 加密时，还是按照数组来加密的，即，第1行是0，1，2，第2行是3，4，5，第3行是6，7，8
            }

            // Each index byte becomes one character; stringToPattern reverses this by dividing
            // each byte by 3 and taking the remainder.
            string = new String(res);
        }
        return string;
    }

    // 将字符串转化为线
    public static List<LockPatternView.Cell> stringToPattern(String string) {

        List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();

        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Byte 5 gives row 5/3 = 1 and column 5%3 = 2, the inverse of row*3+column.
            result.add(LockPatternView.Cell.of(b / 3, b % 3));
        }
        return result;
    }

    /**
     * 存储线
     * @param pattern
     */
    public void saveLockPattern(List<LockPatternView.Cell> pattern , String userId) {
        // Compute the hash
        final byte[] hash = patternToHash(pattern);
        try {
            // Base64.DEFAULT ends its output with a newline, which trim removes; a 20-byte digest
            // encodes to 28 characters on one line.
            sp.setValue(userId, new String(Base64.encode(hash, Base64.DEFAULT)).toString().trim());
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
   


    /**
     * 检查线
     * @param pattern
     * @return
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern,String userId) {
        try {
            // An empty value means no gesture is set, and the method falls through to false.
            String password_salt = sp.getValue(userId,"");
            if (!TextUtils.isEmpty(password_salt)) {
                byte[] hash = patternToHash(pattern);
                String current_password = new String(Base64.encode(hash, Base64.DEFAULT)).toString().trim();
                // Both sides are trimmed encodings of the same hashing, so the same pattern gives
                // the same string; a stored "-1" does not match a 28-character encoding.
                return password_salt.trim().equals(current_password);
            }
        } catch (Exception fnfe) {
        	fnfe.printStackTrace();
        }
        return false;
    }

    /**
     * 获取用户保存的手势值，为空表示未设置，“-1”表示未开启手势密码
     * @param userId
     * @return
     */
    public String getPatternValue(String userId){
        return sp.getValue(userId,"");
    }
    
    
    public void setPatternNoLockValue(String userId,Context mContext){
        // "-1" is the marker that checkGesture and openGesture later treat as lock off.
        sp.setValue(userId,"-1");
        unRegisterScreenActionReceiver(mContext);
    }

    public void registerScreenActionReceiver(Context mContext) {
        // unRegisterScreenActionReceiver nulls mReceiver, so a fresh receiver is created before
        // registering again.
        if (mReceiver == null) {
            mReceiver = new ScreenActionReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(mReceiver, filter);
        isReceiver = true;
        sp.setValue("isReceiver",isReceiver);
    }

    public void unRegisterScreenActionReceiver(Context mContext) {
    	try {
    		// Unregisters only when both the flag and the receiver are set; Android throws
    		// IllegalArgumentException for a receiver that is not registered on that context, and
    		// the catch absorbs it.
    		if(sp.getValue("isReceiver",true) && mReceiver != null){
    			mContext.unregisterReceiver(mReceiver);
    			sp.setValue("isReceiver",false);
    			mReceiver = null;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    public void checkGesture(Context mContext){
        checkGesture(mContext , true);
    }
    /**
     * 用户已登录时检查手势密码：未设置则标记为未开启，已开启则进入解锁页面
     * @param mContext
     */
    public void checkGesture(Context mContext , boolean isShowBack) {
        if (UserInfoUtil.isLogin()) {
        	//关闭
    		try {
    			// Any open unlock screen is closed before the stored value decides what to show.
    			if(UnlockGesturePasswordActivity.mActivity != null){
    				UnlockGesturePasswordActivity.close();
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
            String value = getPatternValue(UserInfoUtil.getMemberId());
            if(TextUtils.isEmpty(value)){
                // An empty value is turned into "-1" here, unlike openGesture, which starts the
                // create screen for the same case.
                setPatternNoLockValue(UserInfoUtil.getMemberId(), mContext);
            }else{
                if(value.equals("-1")){
                	unRegisterScreenActionReceiver(mContext);
                }else{
                    Intent intent = new Intent(mContext,UnlockGesturePasswordActivity.class);
                    // mContext may not be an Activity, and starting an activity from a
                    // non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    }
    
    /**
     * 开启手势密码
     * @param mContext
     */
    public void openGesture(Context mContext , boolean isShowBack){
        if (UserInfoUtil.isLogin()) {
        	try {
        		if(UnlockGesturePasswordActivity.mActivity != null){
        			UnlockGesturePasswordActivity.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	//判断是否有手势密码
            String value = getPatternValue(UserInfoUtil.getMemberId());
            if(TextUtils.isEmpty(value)){//用户认证手势密码为空,
            	//设置手势密码
            	Intent intent = new Intent(mContext,CreateGesturePasswordActivity.class);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	// The caller's isShowBack reaches the create screen under the extra
            	// "tag_show_back".
            	intent.putExtra("tag_show_back", isShowBack);
            	mContext.startActivity(intent);
            }else{
                if(value.equals("-1")){//没有开启手势
                	unRegisterScreenActionReceiver(mContext);
                }else{//有手势密码，有开启手势，通过登录进来的情况
                    Intent intent = new Intent(mContext,UnlockGesturePasswordActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 得到经过转化的数值，如果，手势密码未开启，则存一个手势密码为“-1”
     */
    public void checkCreatGesture(Context mContext){
        if (UserInfoUtil.isLogin()) {
            String value = getPatternValue(UserInfoUtil.getMemberId());
            if(TextUtils.isEmpty(value)){
                // Only an empty value is filled with the "-1" off marker, and no screen is
                // started; an existing gesture or marker is left unchanged.
                setPatternNoLockValue(UserInfoUtil.getMemberId(), mContext);
            }
        }
    }
    
    

}
