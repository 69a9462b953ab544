/*
 * Keeps the set of saved face names in the private SharedPreferences file "face_name" under the
 * key "name". Each face is stored as a JPEG named after its name, in a facedoor folder under the
 * external cache directory. Every method uses the static prefs, editor or cacheDir that init sets,
 * so init must run first; FaceDoorManager.init calls it. saveBitmap records the name and then
 * writes the file, and delete removes the name and then the file.
 */
package com.taldabex.facedoor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 简单封装了一个操作名字和人脸缓存的存储类
 */
public class FaceNameStore {
    public  static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static String cacheDir;
    private static Set<String> names;
    /**
     * 删除名字
     * @param name 名字
     */
    public static void delete(String name) {
        // 清除名字
        removeName(name);
        // 清除人脸缓存
        File file = getFile(name);
        // By this point the name is already gone from prefs, even when no file can be reached.
        if (file == null) {return;}
        String message = "delete local cache: " + file.getAbsolutePath();
        if (file.exists()) {
            boolean delete = file.delete();
        }

    }

    public static void removeName(String name) {
        names = loadNames();
        if (names == null) {return;}
        names.remove(name);
        // clear wipes every key in the file, so the "name" set ends up as its only entry.
        editor.clear();
        editor.putStringSet("name",names);
        editor.commit();

    }
    /**
     * 获得总名字集合
     * @return 名字集合
     */
    public static List<String> getNames(){
        List<String> list = new ArrayList<>();
        Set<String> name = prefs.getStringSet("name", null);
        // Returns null, not an empty list, when no name was ever stored.
        if (name == null) { return null;}
        Iterator<String> iterator = name.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            list.add(next);
            String message = "name :  " + next;
        }
        return list;
    }

    private static Set<String> loadNames() {
        Set<String> name = prefs.getStringSet("name", null);
        return name;
    }

    /**
     * 获得人脸缓存
     * @param name 名字
     * @return 文件
     */
    public static File getFile(String name) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            // mkdir makes only the last folder, so a missing parent also yields null.
            if (!mkdir) return null;
        }
        // Example: a cacheDir ending in "/facedoor/" and the name "Ann" give a path ending in
        // "/facedoor/Ann.jpg". File drops the trailing separator, so exactly one separator sits
        // between them.
        return new File(file.getPath() + File.separator + name + ".jpg");
    }
    public static void init(Context context) {
        prefs = context.getSharedPreferences("face_name", 0);
        editor = prefs.edit();
        cacheDir = context.getExternalCacheDir() + "/facedoor/";
        String message = "dir: " + cacheDir;
    }

    public static void addName(String name) {
        names = loadNames();
        if (names == null) {
            // This is the first stored name, so a fresh set is started.
            names = new HashSet<>();
        }
        names.add(name);
        editor.clear();
        editor.putStringSet("name",names);
        editor.commit();
    }

    /**
     * 保存人脸到本地缓存
     * @param bitmap 人脸图片
     * @param name 名字
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        //写入名字
        addName(name);
        File file = getFile(name);

        if (file == null) {return;}
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
