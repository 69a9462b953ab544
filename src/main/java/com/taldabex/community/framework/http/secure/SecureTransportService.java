/*
 * Keeps one shared instance that handles request security. It encrypts and decrypts content with
 * AES under a given key, encodes and decodes that key through a character mapping, and makes a new
 * 16-character random key. It also signs requests: the first value of each parameter is taken, the
 * keys are sorted and each key and value is appended between a fixed prefix and suffix, and the
 * MD5 of that string is returned. The encryption and key methods are synchronized on the instance,
 * but signing is not.
 */
package com.taldabex.community.framework.http.secure;

import android.text.TextUtils;

import com.taldabex.community.framework.http.secure.utils.AESUtil;
import com.taldabex.community.framework.http.secure.utils.CharMappingUtil;
import com.taldabex.community.framework.http.secure.utils.RandomStrUtil;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecureTransportService implements ISecureTransportService {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SecureTransportService mInstance;

    private static final String Prefix = "<SIGN_PREFIX_PLACEHOLDER>";

    private static final String Suffix = "<SIGN_SUFFIX_PLACEHOLDER>";

    public static SecureTransportService getInstance() {
        if (mInstance == null) {
            synchronized (SecureTransportService.class){
                if (mInstance == null) {
                    mInstance = new SecureTransportService();
                }
            }
        }
        return mInstance;
    }

    private SecureTransportService() {
    }

    /**
     * 取每个参数的第一个值组成key-value的map
     * 在得到签名时候用
     */
    private Map<String, String> getRealParams(LinkedHashMap<String, List<String>> params) {
        // Keys whose list is null or empty are dropped, and only the first value of a list is
        // kept, so repeated values never change the signature.
        Map<String, String> map = new HashMap<String, String>();

        for (String key : params.keySet()) {
            List<String> value = params.get(key);
            if (value != null && value.size() > 0) {
                map.put(key, value.get(0));
            }
        }

        return map;
    }

    @Override
    public synchronized String decodeContent(String content, String secretKey) throws Exception {
        return AESUtil.decrypt(content, secretKey);
    }

    @Override
    public synchronized String decodeSecretkey(String _secretKey) {
        // If the mapping throws UnsupportedEncodingException, the empty string is returned instead
        // of the exception reaching the caller.
        String secretKey = "";
        try {
            secretKey = CharMappingUtil.decode(_secretKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    @Override
    public synchronized String encodeContent(String content, String secretKey) throws Exception {
        return AESUtil.encrypt(content, secretKey);
    }

    @Override
    public synchronized String encodeSecretKey(String secretkey) {
        String _secretKey = "";
        try {
            _secretKey = CharMappingUtil.encode(secretkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return _secretKey;
    }

    @Override
    public synchronized String getSecretkey() throws NoSuchAlgorithmException {
        return RandomStrUtil.getRandomString(16);
    }

    @Override
    public String getSignCode(LinkedHashMap<String, List<String>> params) {
        return getSignCode(getRealParams(params));
    }

    /**
     * Keys are ordered by String.compareTo, so the caller's order does not matter; for example
     * {b:"2", signCode:"x", c:"", a:"1"} gives MD5 of prefix + "a1b2" + suffix.
     */
    private static String getSignCode(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String l, String r) {
                return l.compareTo(r);
            }
        });
        StringBuffer sign = new StringBuffer();
        sign.append(Prefix);
        for (String key : keys) {
            if (key.equals("signCode") || TextUtils.isEmpty(params.get(key)))
                continue;
            sign.append(key).append(params.get(key));
        }
        sign.append(Suffix);
        String result = sign.toString();
        // Spaces and newlines are removed after joining, so they are removed from keys, values,
        // prefix and suffix alike before hashing.
        result = result.replace(" ", "").replace("\n", "");

        return Md5Util.md5(result);
    }

    @Override
    public boolean isNeedSign() {
        return true;
    }

}
