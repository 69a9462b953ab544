/*
 * Encrypts and decrypts bytes with AES under one class-level key and renders bytes as uppercase
 * hex. Each call builds a fresh key spec and Cipher, so no state carries between calls.
 */
package app.bluetooth.ble;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private static final byte[] key = "".getBytes();

    public static byte[] encrypt(byte[] content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec entryKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE (decrypt below uses 2, DECRYPT_MODE); the bare "AES"
        // transformation leaves the block mode and padding to the provider's defaults.
        cipher.init(1, entryKey);
        return cipher.doFinal(content);
    }

    public static byte[] decrypt(byte[] encryptByte) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec entryKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(2, entryKey);
        return cipher.doFinal(encryptByte);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte yields two digits, high nibble first; masking with 15 after the shift
            // discards sign extension, so -1 (0xFF) becomes "FF" and 0x3C becomes "3C".
            sb.append("0123456789ABCDEF".charAt((bytes[i] >> 4) & 15)).append("0123456789ABCDEF".charAt(bytes[i] & 15));
        }
        return sb.toString();
    }
}
