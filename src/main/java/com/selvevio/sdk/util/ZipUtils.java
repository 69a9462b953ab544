/*
 * Extracts each zip entry to a file under the target folder, making folders as needed; the first
 * entry that would land outside it stops the unzip with an IOException.
 */
package com.selvevio.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder.
 */
public class ZipUtils {

    /** Writes every entry under destDir, keeping the entries' folders. */
    public static void unzip(File zipFile, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) throw new IOException("cannot create " + destDir);
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dest, entry.getName());
                String destPath = dest.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
                // Canonical paths resolve "..", so an entry named "../x" falls outside and is
                // refused; adding the separator keeps "/data/out2" from passing as inside
                // "/data/out".
                if (!outPath.equals(destPath) && !outPath.startsWith(prefix)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // A zip may list a file without its folder entry, so the parent is made here.
                if (parent != null && !parent.exists()) parent.mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        // Reads stop at the end of the current entry, so only that entry is copied.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
