package com.welvetec.xqx.sdk.common.utils;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The type Aes cipher utils.
 */
public class AesCipherUtils {

    private static final String HEX_DIGITS = "0123456789ABCDEF";
    private static final String EMPTY_STRING = "";
    private static final byte[] DEFAULT_KEY = new byte[]{};

    /**
     * Digest hex string.
     *
     * @param sKey the s key
     * @return the string
     * @throws Exception the exception
     */
    public static String digestHex(String sKey) throws Exception {
        return AesCipherUtils.bytesToHex(AesCipherUtils.digest(sKey.getBytes()));
    }//digestHex

    /**
     * Digest byte [ ].
     *
     * @param sKey the s key
     * @return the byte [ ]
     * @throws Exception the exception
     */
    public static byte[] digest(byte[] sKey) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance(EMPTY_STRING);
        messageDigest.update(sKey, 0, sKey.length);
        return messageDigest.digest();
    }//digest

    private static void appendHex(StringBuffer stringBuffer, byte b) {
        // 取字节中高 4 位的数字转换
        stringBuffer.append(HEX_DIGITS.charAt((b >> 4) & 0x0f));
        // 取字节中低 4 位的数字转换
        stringBuffer.append(HEX_DIGITS.charAt(b & 0x0f));
    }//appendHex

    /**
     * Decrypt default string.
     *
     * @param exs the exs
     * @return the string
     * @throws Exception the exception
     */
    public static String decryptDefault(String exs) throws Exception {
        byte[] ex = AesCipherUtils.decryptAes(AesCipherUtils.digest(DEFAULT_KEY), hexToBytes(exs));
        return new String(ex);
    }//decryptDefault

    /**
     * Decrypt string.
     *
     * @param sKey   the s key
     * @param exs the exs
     * @return the string
     * @throws Exception the exception
     */
    public static String decrypt(String sKey, String exs) throws Exception {
        byte[] ex = AesCipherUtils.decryptAes(AesCipherUtils.digest(sKey.getBytes()), hexToBytes(exs));
        return new String(ex);
    }//decrypt

    /**
     * Decrypt aes byte [ ].
     *
     * @param sKey     the s key
     * @param sBuffers the s buffers
     * @return the byte [ ]
     * @throws Exception the exception
     */
    public static byte[] decryptAes(byte[] sKey, byte[] sBuffers) throws Exception {
        Key key = new SecretKeySpec(sKey, "AES/ECB/PKCS5Padding");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // 初始化
        cipher.init(Cipher.DECRYPT_MODE, key);
        //将加密并编码后的内容解码成字节数组
        return cipher.doFinal(sBuffers);
    }//decryptAes

    /**
     * Encrypt default string.
     *
     * @param sStr the s str
     * @return the string
     * @throws Exception the exception
     */
    public static String encryptDefault(String sStr) throws Exception {
        return AesCipherUtils.bytesToHex(AesCipherUtils.encryptAes(AesCipherUtils.digest(DEFAULT_KEY), sStr.getBytes()));
    }//encryptDefault

    /**
     * Encrypt string.
     *
     * @param sKey the s key
     * @param sStr the s str
     * @return the string
     * @throws Exception the exception
     */
    public static String encrypt(String sKey, String sStr) throws Exception {
        return AesCipherUtils.bytesToHex(AesCipherUtils.encryptAes(AesCipherUtils.digest(sKey.getBytes()), sStr.getBytes()));
    }//encrypt

    /**
     * Encrypt aes byte [ ].
     *
     * @param sKey     the s key
     * @param sBuffers the s buffers
     * @return the byte [ ]
     * @throws Exception the exception
     */
    public static byte[] encryptAes(byte[] sKey, byte[] sBuffers) throws Exception {
        Key key = new SecretKeySpec(sKey, "AES/ECB/PKCS5Padding");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, key);
        //将内容加密成字节数组
        return cipher.doFinal(sBuffers);
    }//encryptAes

    /**
     * Hex to bytes byte [ ].
     *
     * @param sStr the s str
     * @return the byte [ ]
     */
    public static byte[] hexToBytes(String sStr) {
        byte[] bytes = new byte[sStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(sStr.substring(2 * i, 2 * i + 2), 16).byteValue();
        }//for
        return bytes;
    }//hexToBytes

    /**
     * Bytes to hex string.
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return EMPTY_STRING;
        }//if
        StringBuffer stringBuffer = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            AesCipherUtils.appendHex(stringBuffer, bytes[i]);
        }//for
        return stringBuffer.toString();
    }//bytesToHex
}
