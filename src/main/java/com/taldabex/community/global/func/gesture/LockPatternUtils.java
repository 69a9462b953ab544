/*
 * Manages per-member gesture lock patterns and the screen on/off receiver tied to them. Patterns
 * are turned into cell indices, hashed with SHA-1, Base64-encoded and stored in the
 * "password_salt" store under the member id; the same store also keeps an "isReceiver" flag. A
 * stored value is empty, "-1" (written by setPatternNoLockValue) or an encoded hash. checkGesture,
 * openGesture and checkCreatGesture branch on those three cases to launch the create or unlock
 * screen, store "-1", or drop the receiver.
 */
package com.taldabex.community.global.func.gesture;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.taldabex.community.global.func.gesture.receiver.ScreenActionReceiver;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LockPatternUtils {
    public static final int FAILED_ATTEMPTS_BEFORE_TIMEOUT = 3;

    public static final int MIN_PATTERN_REGISTER_FAIL = 4;

    private static final String LOCK_PATTERN_FILE = "gesture.key";
    private static final String LOCK_PASSWORD_SALT_KEY = "lockscreen.password_salt";
    private static final String LOCK_PASSWORD_SALT_FILE = "password_salt";
    private static final String TAG = "LockPatternUtils";

    /**
     * The minimum number of dots in a valid pattern.
     */
    public static final int MIN_LOCK_PATTERN_SIZE = 4;
    /**
     * Created at construction. unRegisterScreenActionReceiver sets it to null, and
     * registerScreenActionReceiver creates a fresh one when it finds null.
     */
    private ScreenActionReceiver mReceiver = new ScreenActionReceiver();
    private boolean isReceiver;
    private SPUtil sp;

    public static final long FAILED_ATTEMPT_TIMEOUT_MS = 30000L;

    public LockPatternUtils(Context context) {
        // Member ids and the "isReceiver" flag share this one store, so clearLockAll also wipes
        // the flag, whose reads then fall back to their default of true.
        sp = new SPUtil(context, "password_salt");
        // Each new instance sets the flag to true, so unRegisterScreenActionReceiver on it will
        // try to unregister even before any registration; any exception from that is caught there.
        sp.setValue("isReceiver", true);
    }

    public boolean savedPatternExists(String mMemberId) {
        // Returns true for any non-empty value, including the "-1" written by
        // setPatternNoLockValue.
        return !TextUtils.isEmpty(sp.getValue(mMemberId, ""));
    }

    public void clearLock(String mMemberId) {
        // Writes an empty value rather than removing the key; savedPatternExists and the gesture
        // checks treat that as no pattern chosen.
        sp.setValue(mMemberId, "");
    }

    public void clearLockAll() {
        sp.clear();
    }

    /**
     * Deserialize a pattern.
     *
     * @param string The pattern serialized with {@link #patternToString}
     * @return The pattern.
     */
    public static List<LockPatternView.Cell> stringToPattern(String string) {
        // Each byte is a cell index, split back into row index/3 and column index%3; for example,
        // byte 7 gives row 2, column 1.
        List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();

        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            result.add(LockPatternView.Cell.of(b / 3, b % 3));
        }
        return result;
    }

    /**
     * Serialize a pattern.
     *
     * @param pattern The pattern.
     * @return The pattern in string form.
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Uses a row-major index on a three-column grid; for example, row 2, column 1 gives 7.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }

    /**
     * Save a lock pattern.
     *
     * @param pattern The new pattern to save.
     * @param mMemberId The member the pattern belongs to.
     */
    public void saveLockPattern(List<LockPatternView.Cell> pattern, String mMemberId) {
        final byte[] bytes = patternToHash(pattern);
        try {
            // Base64.DEFAULT ends the output with a newline, which trim removes. Any exception is
            // printed and not rethrown.
            sp.setValue(mMemberId, new String(Base64.encode(bytes, Base64.DEFAULT)).toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Generate a hash for the given pattern. Uses SHA-1 algorithm.
     */
    private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }

        // Uses the same index encoding as patternToString, then hashes the result.
        final int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {
            // Falls back to the raw index bytes when SHA-1 is unavailable.
            return res;
        }
    }

    /**
     * Check to see if a pattern matches the saved pattern.  If no pattern exists,
     * returns false.
     *
     * @param pattern The pattern to check.
     * @param mMemberId The member whose saved pattern is compared.
     * @return Whether the pattern matches the stored one.
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern, String mMemberId) {
        boolean result = false;
        try {
            String password_salt = sp.getValue(mMemberId, "");
            // An empty stored value returns false without hashing, and any exception while hashing
            // or comparing also leaves the result false.
            if (!TextUtils.isEmpty(password_salt)) {
                final byte[] hash = patternToHash(pattern);
                String current_password = new String(Base64.encode(hash, Base64.DEFAULT)).toString().trim();
                // Both sides are trimmed so the trailing newline from Base64.DEFAULT does not
                // affect the match.
                result = password_salt.trim().equals(current_password);
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    public String getPatternValue(String mMemberId) {
        return sp.getValue(mMemberId, "");
    }

    public void setPatternNoLockValue(String mMemberId, Context mContext) {
        // The gesture checks handle "-1" by unregistering the receiver instead of opening a
        // gesture screen.
        sp.setValue(mMemberId, "-1");
        unRegisterScreenActionReceiver(mContext);
    }

    public void registerScreenActionReceiver(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        if (mReceiver == null) {
            mReceiver = new ScreenActionReceiver();
        }
        // Listens for screen off and on broadcasts. The flag is persisted, so an unregister call
        // on another instance using this store sees it.
        mContext.registerReceiver(mReceiver, filter);
        isReceiver = true;
        sp.setValue("isReceiver", true);
    }

    public void unRegisterScreenActionReceiver(Context mContext) {
        try {
            // After a successful unregister mReceiver is null, so later calls on this instance do
            // nothing until the receiver is registered again.
            if (sp.getValue("isReceiver", true) && mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                sp.setValue("isReceiver", false);
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void checkGesture(Context mContext){
        checkGesture(mContext,true);
    }

    public void checkGesture(Context mContext, boolean isShowBack) {
        // Does nothing when no user is logged in. Any open unlock screen is closed first, so a new
        // one is not stacked on it.
        if (UserInfoUtil.isLogin()) {
            try {
                if (UnlockGesturePasswordActivity.mActivity != null) {
                    UnlockGesturePasswordActivity.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = getPatternValue(UserInfoUtil.getMemberId());
            // An empty value stores "-1" and drops the receiver. A stored hash opens the unlock
            // screen. "-1" only drops the receiver.
            if (TextUtils.isEmpty(value)) {
                setPatternNoLockValue(UserInfoUtil.getMemberId(),mContext);
            } else if (!value.equals("-1")) {
                Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                unRegisterScreenActionReceiver(mContext);
            }
        }
    }
    /**
     * Works like checkGesture, except that an empty value opens the create screen, passing
     * isShowBack as "tag_show_back", instead of storing "-1".
     */
    public void openGesture(Context mContext,boolean isShowBack) {
        if (UserInfoUtil.isLogin()) {
            try {
                if (UnlockGesturePasswordActivity.mActivity != null) {
                    UnlockGesturePasswordActivity.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = getPatternValue(UserInfoUtil.getMemberId());
            if (TextUtils.isEmpty(value)) {
                Intent intent = new Intent(mContext, CreateGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tag_show_back", isShowBack);
                mContext.startActivity(intent);
            } else if (!value.equals("-1")) {
                Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                unRegisterScreenActionReceiver(mContext);
            }
        }
    }

    /**
     * Only fills in "-1" for a logged-in member whose value is empty; it never closes or opens a
     * screen.
     */
    public void checkCreatGesture(Context mContext) {
        if (UserInfoUtil.isLogin()) {
            String value = getPatternValue(UserInfoUtil.getMemberId());
            if (TextUtils.isEmpty(value)) {
                setPatternNoLockValue(UserInfoUtil.getMemberId(), mContext);
            }
        }
    }
}
