/*
 * Hashes and stores a lock password for each member in a private preferences file, and checks
 * later input against the stored hash. passwordToHash adds one salt that all members share. The
 * salt is kept under its own key in the same file and is created on first use. The salted text's
 * SHA-1 and MD5 digests are joined as hex; saveLockPassword stores that text under the member id,
 * and checkPassword recomputes it and compares. computePasswordQuality is a separate static
 * helper.
 */
package com.taldabex.community.global.gesture;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldabex.community.global.utils.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 用于获取用户锁开屏密码
 */
public class LockPasswordUtils {
    private final static  String LOCK_PASSWORD_SALT_KEY = "lockscreen.password_salt";
    private final static String TAG = "LockPasswordUtils";
    private final static String LOCK_PASSWORD_SALT_FILE = "password_salt";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    // 构造方法实例化sharedPreferences
    public LockPasswordUtils(Context context){
        mSharedPreferences = context.getSharedPreferences(LOCK_PASSWORD_SALT_FILE,
                Context.MODE_PRIVATE);
        // One editor is made here and reused by every write, and each write commits at once.
        mEditor = mSharedPreferences.edit();
    }

    // 该用户没有保存的密码时返回true
    public boolean savedPasswordExists(String memberId){
        // A missing key and a stored empty string both read as empty here.
        return TextUtils.isEmpty(mSharedPreferences.getString(memberId, ""));
    }

    // 计算密码质量
    public  static int computePasswordQuality(String password) {
        boolean hasDigit = false;
        boolean hasNonDigit = false;
        // Each char is tested with Character.isDigit, so "1234" is numeric and "ab12"
        // alphanumeric; an empty string leaves both flags false and yields unspecified.
        final int len = password.length();
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else {
                hasNonDigit = true;
            }
        }

        if (hasNonDigit && hasDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
        }
        if (hasNonDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
        }
        if (hasDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
        }
        return DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }


    // 保存密码
    public void saveLockPassword(String password,String memberId) {
        final byte[] hash = passwordToHash(password);
        // The hash bytes are ASCII hex characters, so turning them into a String here and back
        // with getBytes in checkPassword gives the same bytes.
        mEditor.putString(memberId, new String(hash));
        mEditor.commit();
    }
    // 检测输入的密码是否正确
    public boolean checkPassword(String password,String MemberId) {
        try {
            boolean result = true;

            String password_salt = mSharedPreferences.getString(MemberId,"");

            if (!TextUtils.isEmpty(password_salt)) {
                result = Arrays.equals(password_salt.getBytes(),
                        passwordToHash(password));
            }
            return result;
        } catch (Exception re) {
            return false;
        }
    }

    // 密码编码方式 sha-1 + md5
    public byte[] passwordToHash(String password) {
        if (password == null) {
            return null;
        }
        String algo = null;
        byte[] hashed = null;
        try {
            // The salt is the hex form of the stored long, so the hashed input is the password
            // followed by up to 16 hex digits, turned into bytes with the default charset.
            byte[] saltedPassword = (password + getSalt()).getBytes();
            algo = "SHA-1";
            byte[] sha1 = MessageDigest.getInstance(algo).digest(saltedPassword);
            algo = "MD5";
            byte[] md5 = MessageDigest.getInstance(algo).digest(saltedPassword);
            // SHA-1 gives 20 bytes (40 hex chars) and MD5 gives 16 bytes (32), so the result is 72
            // ASCII bytes. If an algorithm is missing, null is returned and the log names the
            // digest that failed.
            hashed = (toHex(sha1) + toHex(md5)).getBytes();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.w(TAG, "Failed to encode string because of missing algorithm: " + algo);
        }
        return hashed;
    }

    private String getSalt() {
        long salt = getLong(LOCK_PASSWORD_SALT_KEY, 0);
        // Zero means no salt has been stored yet, so a generated salt of exactly 0 would be
        // replaced on the next call.
        if (salt == 0) {
            try {
                salt = SecureRandom.getInstance("SHA1PRNG").nextLong();
                setLong(LOCK_PASSWORD_SALT_KEY, salt);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Couldn't get SecureRandom number", e);
            }
        }
        // Negative salts print as 16 hex digits of their two's-complement form; for example, -1
        // gives "ffffffffffffffff".
        return Long.toHexString(salt);
    }

    private static String toHex(byte[] ary) {
        final String hex = "0123456789ABCDEF";
        String ret = "";
        for (int i = 0; i < ary.length; i++) {
            // Masking with 0xf drops the sign extension of Java's signed byte. For 0xAB (-85), -85
            // >> 4 is -6 and -6 & 0xf is 10, giving 'A'; -85 & 0xf is 11, giving 'B'.
            ret += hex.charAt((ary[i] >> 4) & 0xf);
            ret += hex.charAt(ary[i] & 0xf);
        }
        return ret;
    }


    /**
     * @param secureSettingKey Ignored; the salt key is always used.
     * @param def The value returned when nothing is stored.
     * @return The stored salt
     */
    private long getLong(String secureSettingKey, long def) {
        return mSharedPreferences.getLong(LOCK_PASSWORD_SALT_KEY,def);
    }
    /**
     * @param secureSettingKey Ignored; the salt key is always used.
     * @param value The value to store.
     */
    private void setLong( String secureSettingKey, long value) {
        mEditor.putLong(LOCK_PASSWORD_SALT_KEY, value);
        mEditor.commit();
    }

}
