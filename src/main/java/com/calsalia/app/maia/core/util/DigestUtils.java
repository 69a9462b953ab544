/*
 * Streams a file through MD5 in 8 KB chunks and renders the 16-byte digest as hex. Any failure,
 * from a missing file to a read error, gives null.
 */
package com.calsalia.app.maia.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checksums.
 */
public class DigestUtils {

    /** The MD5 of a file as 32 lowercase hex digits, null when it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the file. It could only return 0 for an empty buffer,
            // which this one never is.
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask makes the byte unsigned, so -1 prints as ff rather than ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
