/*
 * Stores and checks gesture lock patterns per member in one preferences store, and picks which
 * gesture screen to open for the logged-in user. A drawn pattern becomes one byte per cell (row *
 * 3 + column). Those bytes are SHA-1 hashed, Base64 encoded and saved under the member id, and
 * verifyPattern repeats the same encoding to compare. A stored value is in one of three states:
 * empty (nothing set), "-1" (marked reset, gesture off) or a hash, and every show method branches
 * on these. A screen on/off receiver is registered and unregistered here, and an "isReceiver"
 * preference flag decides whether unregistering is attempted.
 */
package com.taldabex.community.global.func.gesture;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.gesture.receiver.ScreenActionReceiver;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.selvevio.sdk.prefs.PrefsHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class GesturePasswordManager {

    private static final String TAG = "LockPatternUtils";

    private static final String GESTURE_KEY_NAME = "gesture.key";

    /**
     * Used as the name of the preferences store, not as a salt value; every member's pattern and
     * the "isReceiver" flag are kept in that one store.
     */
    private static final String PASSWORD_SALT_KEY = "password_salt";

    private static final String LOCKSCREEN_SALT_KEY = "lockscreen.password_salt";

    /**
     * The minimum number of cells that need to be connected in a pattern.
     */
    public static final int MIN_PATTERN_SIZE = 4;

    /**
     * The number of cells in each side of the grid
     */
    public static final int GRID_COLUMNS = 3;

    /**
     * Number of wrong patterns of at least MIN_PATTERN_SIZE cells after which the unlock page
     * starts its lockout countdown.
     */
    public static final int MAX_ATTEMPTS = 4;

    public static final long TIMEOUT_MS = 30000;

    /**
     * One receiver object per manager, reused by every register and unregister call, so
     * unregistering always targets the same instance that was registered.
     */
    private ScreenActionReceiver screenReceiver = new ScreenActionReceiver();
    private PrefsHelper preferences;
    private boolean isReceiverRegistered;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile GesturePasswordManager instance;

    private GesturePasswordManager() {
        preferences = new PrefsHelper(QDApplicationUtil.getContext(), PASSWORD_SALT_KEY);
        // Starting the flag at true lets the first unregisterScreenReceiver call actually try to
        // unregister.
        preferences.putBoolean("isReceiver", true);
    }

    public static GesturePasswordManager getInstance() {
        if (instance == null) {
            synchronized (GesturePasswordManager.class) {
                if (instance == null) {
                    instance = new GesturePasswordManager();
                }
            }
        }
        return instance;
    }

 
    /**
     * Encodes cells the same way as patternToString, e.g. (0,0),(1,1),(2,2) gives bytes 0,4,8,
     * then returns their 20-byte SHA-1 digest. A null pattern gives null. If SHA-1 is unavailable,
     * the raw index bytes are returned instead.
     */
    private static byte[] hashPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * GRID_COLUMNS + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {
            return res;
        }
    }

    /**
     * Serialize a pattern.
     * 
     * @param pattern The pattern.
     * @return The pattern in serialized form.
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * GRID_COLUMNS + cell.getColumn());
        }
        return new String(res);
    }

    /**
     * Deserialize a pattern.
     * 
     * @param string The pattern serialized with {@link #patternToString}
     * @return The pattern.
     */
    public static List<LockPatternView.Cell> stringToPattern(String string) {
        // Inverse of patternToString: byte 5 becomes row 5 / 3 = 1 and column 5 % 3 = 2. An empty
        // string gives an empty list.
        List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();

        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            result.add(LockPatternView.Cell.of(b / GRID_COLUMNS, b % GRID_COLUMNS));
        }
        return result;
    }

    // 用户已登录但未保存手势密码时，将其标记为已清除
    public void initPasswordIfNeeded(Context mContext) {
        if (UserCache.isLoggedIn() && TextUtils.isEmpty(getPattern(UserCache.getMemberIdString()))) {
            this.markGestureReset(UserCache.getMemberIdString(), mContext);
        }
    }

    public void showUnlockIfNeeded(Context mContext) {
        final boolean isShowBack = true;
        showUnlockIfNeeded(mContext, isShowBack);
    }

    // 已设置手势密码时打开解锁页面
    public void showUnlockIfNeeded(Context mContext, boolean isShowBack) {
        if (UserCache.isLoggedIn()) {

            try {
                // mActivity is set by a live unlock page, and closing it first keeps the new page
                // from stacking on an old one.
                if (UnlockGesturePasswordActivity.mActivity != null) {
                    UnlockGesturePasswordActivity.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String pwd = getPattern(UserCache.getMemberIdString());
            if (TextUtils.isEmpty(pwd)) {
                this.markGestureReset(UserCache.getMemberIdString(), mContext);
            } else if (!pwd.equals("-1")) {
                Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                // NEW_TASK is needed because the context passed in need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                this.unregisterScreenReceiver(mContext);
            }
        }
    }

    public boolean verifyPattern(List<LockPatternView.Cell> pattern, String memberId) {
        try {
            // Returns false when nothing is stored for the member. A stored "-1" can never match
            // either, because '-' is not in the Base64 alphabet.
            final String str = preferences.getString(memberId, "");
            if (TextUtils.isEmpty(str)) {
                return false;
            }

            // A null pattern makes the hash null, so the encode call throws; the catch below turns
            // that into false.
            byte[] bytes = hashPattern(pattern);
            // Base64.DEFAULT ends its output with a newline, so both sides are trimmed before
            // comparing, matching how savePattern stores it.
            final String patternSha1 = new String(Base64.encode(bytes, Base64.DEFAULT)).trim();

            if (str.trim().equals(patternSha1)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 清除手势密码设定
    public void clearPattern(String memberId) {
        // An empty value, unlike "-1", makes showGesturePassword open the create page next time.
        preferences.putString(memberId, "");
    }

    // 清除所有手势密码设定
    public void clearAll() {
        preferences.clear();
    }

    public String getPattern(String memberId) {
        return preferences.getString(memberId, "");
    }

    // 显示手势密码,需要返回按钮
    public void showGesturePassword(Context mContext, boolean isShowBack) {
        if (UserCache.isLoggedIn()) {

            try {
                if (UnlockGesturePasswordActivity.mActivity != null) {
                    UnlockGesturePasswordActivity.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String pwd = getPattern(UserCache.getMemberIdString());
            if (TextUtils.isEmpty(pwd)) {

                Intent intent = new Intent(mContext, CreateGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tag_show_back", isShowBack);
                mContext.startActivity(intent);

            } else if (!pwd.equals("-1")) {
                Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                this.unregisterScreenReceiver(mContext);
            }
        }
    }

    // 显示手势密码,增加重置手势密码功能
    public void showGesturePassword(Context mContext, boolean isShowBack, boolean isRest) {
        if (UserCache.isLoggedIn()) {
            try {
                if (UnlockGesturePasswordActivity.mActivity != null) {
                    UnlockGesturePasswordActivity.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String pwd = getPattern(UserCache.getMemberIdString());
            if (TextUtils.isEmpty(pwd)) {

                Intent intent = new Intent(mContext, CreateGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tag_show_back", isShowBack);
                intent.putExtra("tag_is_reset", isRest);
                mContext.startActivity(intent);

            } else if (!pwd.equals("-1")) {
                Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                this.unregisterScreenReceiver(mContext);
            }
        }
    }

    public void registerScreenReceiver(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenReceiver, filter);

        isReceiverRegistered = true;
        // Setting the flag back to true lets a later unregisterScreenReceiver call take effect
        // again.
        preferences.putBoolean("isReceiver", true);
    }

    // 保存手势密码的摘要
    public void savePattern(List<LockPatternView.Cell> pattern, String memberId) {
        // Stores the trimmed Base64 of the SHA-1 digest under memberId, the exact string
        // verifyPattern compares against.
        byte[] bytes = hashPattern(pattern);

        try {
            preferences.putString(memberId, new String(Base64.encode(bytes, Base64.DEFAULT)).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查当前账号是否设置了手势密码
    public boolean hasPattern(String memberId) {
        // True only for a real stored hash; both empty and the "-1" reset marker count as no
        // pattern.
        boolean bRet = false;

        String pwd = preferences.getString(memberId, "");
        if (!TextUtils.isEmpty(pwd) && !pwd.equals("-1")) {
            bRet = true;
        }
        return bRet;
    }

    // 将手势密码本地设定为“-1”（已清除）并注销屏幕广播
    public void markGestureReset(String p1, Context mContext) {
        // The "-1" marker stops the show methods from opening any gesture page for this member
        // until a new pattern is saved or the value is cleared.
        preferences.putString(p1, "-1");
        this.unregisterScreenReceiver(mContext);
    }

    /**
     * Acts while the preference flag says the receiver is registered (it defaults to true); the
     * receiver is kept, so that registerScreenReceiver can register it again. Errors such as the
     * receiver not being registered on this context are caught and printed.
     */
    public void unregisterScreenReceiver(Context context) {
        try {
            if (preferences.getBoolean("isReceiver", true)) {
                if (screenReceiver != null) {
                    context.unregisterReceiver(screenReceiver);
                    preferences.putBoolean("isReceiver", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
