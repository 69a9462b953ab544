/*
 * Streams a file through an MD5 digest in 8 KB blocks and writes the 16-byte result as 32 hex
 * characters. A missing MD5 provider is rethrown as IOException, so callers handle a single
 * checked exception.
 */
package com.welvetec.qdaccess.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded firmware file, as lower-case hex.
 */
public class MD5Util {
    public static String getFileMD5String(File file) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // "%02x" pads each byte to two digits, so 0x0A becomes "0a"; a negative byte
                // prints as its unsigned value, so -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
