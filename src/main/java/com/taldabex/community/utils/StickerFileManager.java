/*
 * Manages local files for stickers: it picks a root directory once, builds per-type sticker
 * folders and MD5-based file paths under it, and copies bundled assets there. The private
 * constructor, reached through getInstance, sets the static cacheRoot and stickersDir that the
 * path methods read. Asset copying walks the asset tree recursively, creates parent folders and
 * streams each file to the same relative path under the root. Other helpers delete, measure,
 * rename, write and read files. Most report failure by returning false, 0 or an empty string
 * rather than throwing.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.util.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件处理类
 */
public class StickerFileManager {

    /**
     * Volatile so that threads which skip the lock see the published instance.
     */
    private static volatile StickerFileManager instance = null;

    /**
     * Set only in the constructor; stickersDir is always cacheRoot followed by /stickers/.
     */
    private static volatile String cacheRoot, stickersDir;

    public static StickerFileManager getInstance() {
        if (instance == null) {
            synchronized (StickerFileManager.class) {
                if (instance == null) {
                    instance = new StickerFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses a stickercamera folder on shared external storage when it is mounted, otherwise the app
     * cache directory. For example, with cache directory C the root is C and stickersDir is
     * C/stickers/.
     */
    private StickerFileManager() {
        if (isExternalStorageMounted()) {
            cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "stickercamera" + "/";
        } else {
            cacheRoot = getCacheDirPath();
        }
        stickersDir = cacheRoot + "/stickers/";
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDirPath() {
        return QDApplicationUtil.getContext().getCacheDir().getAbsolutePath();
    }


    /**
     * 获取文件存储目录
     */
    public static String getFilesDirPath() {
        return QDApplicationUtil.getContext().getFilesDir().getAbsolutePath();
    }


    /**
     * 获取本地贴图文件夹
     */
    public String getStickerDir(int flag) {
        // For example, flag 3 gives stickersDir followed by "3/".
        return stickersDir + flag + "/";
    }

    /**
     * 获取文件MD5路径
     */
    private String getMd5StickerPath(int type, String url) {
        // toByteString writes signed byte values, so the digest text can contain minus signs, and
        // each is replaced with "mm" in the file name. For example, bytes -5 and 17 give "-517",
        // which is stored as "mm517".
        String md5 = md5(url).replace("-", "mm");
        return getStickerDir(type) + md5;
    }

    /**
     * 获取根目录下的文件
     */
    public File getRootFile(String childPath) {
        // childPath is appended as is, with no separator added; copyAssetFile passes a leading
        // "/".
        return new File(cacheRoot + childPath);
    }

    /**
     * 创建本地文件
     * <p/>
     * 成功：true 失败：false
     */
    public boolean ensureFile(File file) {
        // Missing parent folders are created first, because createNewFile does not create them.
        // The result is false when the file already exists, since createNewFile reports only a new
        // creation, and false on an IOException.
        try {
            if (!file.getParentFile().exists()) {
                makeDirs(file.getParentFile());
            }
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 递归创建文件夹
     */
    public boolean makeDirs(File dirPath) {
        // Walks up to an existing ancestor, then creates each level on the way back down. The
        // result is only whether the last mkdir succeeded, so it is false when dirPath already
        // exists.
        if (!dirPath.getParentFile().exists()) {
            makeDirs(dirPath.getParentFile());
        }
        return dirPath.mkdir();
    }


    /**
     * 拷贝目录及其文件
     */
    public boolean copyAssetsDir(Context context, String path) {
        // AssetManager.list returns an empty array for a plain file, so an entry with no children
        // is copied as a file and any other entry is recursed into as a folder. A failed listing
        // stops the walk and returns false, but a failed file copy does not change the result.
        try {
            AssetManager my_assets = context.getAssets();
            String[] sub_files = my_assets.list(path);
            for (String sub_file : sub_files) {
                String input_file = path + "/" + sub_file;
                String[] temp_files = my_assets.list(input_file);
                if (temp_files.length == 0) {
                    copyAssetFile(context, input_file);
                } else {
                    getInstance().copyAssetsDir(context, input_file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 拷贝单个文件
     */
    public boolean copyAssetFile(Context context, String assetsFilePath) {
        // The target is the root followed by "/" and the asset path, so the asset layout is
        // mirrored under the root.
        return getInstance().copyAssetTo(context, assetsFilePath, getRootFile("/" + assetsFilePath));
    }


    /**
     * 拷贝文件
     */
    private boolean copyAssetTo(Context context, String assetsFilePath, File file) {
        // The asset is opened before the target file is created, so a missing asset creates no
        // empty file. Data is copied in 1 KB chunks until read returns no bytes. The result is
        // true only after the flush, and both streams are closed on every path.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(assetsFilePath);
            ensureFile(file);
            fileOutputStream = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) > 0) {
                fileOutputStream.write(buff, 0, len);
            }
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(fileOutputStream);
        }
        return false;
    }

    /**
     * 递归删除目录,或者文件
     */
    public void deleteRecursive(File file) {
        // Children are removed before their folder because File.delete removes only an empty
        // directory. A path that is neither a file nor a directory, such as a missing one, is left
        // alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] fileArr = file.listFiles();
            if (fileArr != null && fileArr.length != 0) {
                for (int i = 0; i < fileArr.length; i++) {
                    File childFile = fileArr[i];
                    deleteRecursive(childFile);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }


    /**
     * 删除贴图目录
     */
    public void deleteStickerDir(int userType) {
        // Removes getStickerDir(userType) with all its contents, and does nothing if the folder is
        // absent.
        String dir = getStickerDir(userType);
        File dirFile = new File(dir);
        if (dirFile.exists()){
            deleteRecursive(dirFile);
        }
    }

    /**
     * 获取文件夹大小（KB）
     */
    public long getFileSizeKb(File f) {
        // Plain files add their byte length, while a subfolder's result comes back in KB and is
        // multiplied by 1024 to rejoin the byte total before the final division. For example, a
        // 1500 byte file plus a subfolder holding 2048 bytes gives 1500 + 2 * 1024 = 3548, and
        // 3548 / 1024 = 3 KB. Any exception yields 0.
        long size = 0;
        try {
            if (!f.exists())
                return size;
            File flist[] = null;
            if (f.isDirectory()) {
                flist = f.listFiles();
                if (flist != null && flist.length > 0) {
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory()) {
                            size = size + getFileSizeKb(flist[i]) * 1024;
                        } else {
                            size = size + flist[i].length();
                        }
                    }
                }
            } else {
                size = size + f.length();
            }
            size = size / 1024;
            return size;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 文件重新命令
     */
    public boolean renameFile(String sour, String target) {
        File souFile = new File(sour);
        File toFile = new File(target);
        // Never overwrites: the rename happens only when the source exists and the target does
        // not, and otherwise the result is false.
        if (souFile.exists() && !toFile.exists()) {
            return souFile.renameTo(toFile);
        }
        return false;
    }

    /**
     * 是否可用
     * <p/>
     * 没有内存：false
     * <p/>
     * 否则：true
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 写文件
     */
    public boolean writeFile(final File file, final String str) {
        // Replaces any existing content with str encoded in the platform default charset. The
        // result is false on any Throwable, such as a missing parent folder.
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(str.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(os);
        }
        return true;
    }

    /**
     * MD5加密，失败时返回原字符串
     */
    public String md5(String url) {
        // Returns the digest text from toByteString, or the unchanged url if MD5 is unavailable;
        // url must be non-null.
        MessageDigest algorithm = null;
        String value = url;
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(url.getBytes());
            byte[] messageDigest = algorithm.digest();
            value = toByteString(messageDigest);
        } catch (NoSuchAlgorithmException e) {
        }
        return value;
    }

    /**
     * 拼接为字符串
     */
    private static String toByteString(byte[] messageDigest) {
        // Each byte is appended as its signed decimal value with no padding or separator, so the
        // text length varies with the digest.
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < messageDigest.length; i++) {
            buff.append(messageDigest[i]);
        }
        return buff.toString();
    }


    public String getStickerCameraDir() {
        return cacheRoot + "stickercamera";
    }

    /**
     * Always the DCIM/Camera folder on external storage, independent of cacheRoot.
     */
    public String getCameraDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    }

    /**
     * 读第一行
     */
    public String readFirstLine(File file) {
        // Returns the trimmed first line. An empty file, a blank first line or any read error
        // gives an empty string.
        BufferedReader reader = null;
        FileReader fileReader = null;
        StringBuffer buff = new StringBuffer();
        String line = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                buff.append(line.trim());
                reader.readLine();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        } finally {
            StreamUtils.closeQuietly(fileReader);
            StreamUtils.closeQuietly(reader);
        }
        return buff.toString();
    }


}
