/*
 * Collects request params in two ordered maps: text values, several per key, and file params as
 * FileWrapper lists per key. Every text put ends in putValue, which by default replaces the key's
 * values, while isReplace false appends one. File puts always append and guess the content type
 * from the file name when none is given. HttpUtils reads both maps to build a query string, a form
 * body or a multipart body.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import java.io.File;
import java.io.Serializable;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Request params: text params by key (several values a key) and file params by key.
 * The optional isReplace flag of put: true (the default) replaces the key's values, false adds one.
 */
public class HttpParams implements Serializable {

    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Keys keep insertion order, and each list keeps the order its values were added in.
     */
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /**
     * A key present in both objects takes the incoming list whole rather than merging. The lists
     * are copied, so later adds to either object's lists don't reach the other; the FileWrapper
     * elements themselves are shared.
     */
    public void put(HttpParams params) {
        if (params != null) {
            if (params.urlParamsMap != null && !params.urlParamsMap.isEmpty())
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet())
                    urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            if (params.fileParamsMap != null && !params.fileParamsMap.isEmpty())
                for (Map.Entry<String, List<FileWrapper>> entry : params.fileParamsMap.entrySet())
                    fileParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    /**
     * The same isReplace applies to every entry; a null or empty map does nothing.
     */
    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null || params.isEmpty()) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue(), isReplace);
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        // Only the first flag counts, and no flag means true. Example: put("a","1") then
        // put("a","2",false) gives a=[1,2]; a following put("a","3") gives a=[3].
        putValue(key, value, isReplace.length > 0 ? isReplace[0] : true);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    private void putValue(String key, String value, boolean isReplace) {
        // A null key or value is ignored.
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // Clearing the existing list instead of putting a new one keeps the key's position in the
        // map.
        if (isReplace) values.clear();
        values.add(value);
    }

    public void putUrlParams(String key, List<String> values) {
        if (key != null && values != null && !values.isEmpty()) {
            for (String value : values) {
                // Always appends, so these values add to whatever the key already holds.
                putValue(key, value, false);
            }
        }
    }

    public void put(String key, File file) {
        // The param is sent under the File's own name; a null file throws NullPointerException
        // here.
        put(key, file, file.getName());
    }

    public void put(String key, File file, String fileName) {
        put(key, file, fileName, guessMimeType(fileName));
    }

    public void put(String key, File file, String fileName, MediaType contentType) {
        // Only the key is checked; a null file fails later, when FileWrapper reads its length.
        if (key == null) return;
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        // Always appends, so repeated puts under one key send several files.
        files.add(new FileWrapper(file, fileName, contentType));
    }

    public void putFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            for (File file : files) {
                put(key, file);
            }
        }
    }

    public void putFileWrapperParams(String key, List<FileWrapper> fileWrappers) {
        if (key != null && fileWrappers != null && !fileWrappers.isEmpty()) {
            for (FileWrapper fileWrapper : fileWrappers) {
                // Each wrapper becomes a new FileWrapper, so fileSize is read again from the file.
                put(key, fileWrapper.file, fileWrapper.fileName, fileWrapper.contentType);
            }
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        // Removes the key from both text and file params.
        fileParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    private static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // '#' is stripped before the lookup. A null name, or an extension the platform map doesn't
        // know, gives null and so application/octet-stream.
        String contentType = fileName == null ? null : fileNameMap.getContentTypeFor(fileName.replace("#", ""));
        if (contentType == null) {
            return MEDIA_TYPE_STREAM;
        }
        return MediaType.parse(contentType);
    }

    /** A file param: the file with the name and type it is sent under. */
    public static class FileWrapper implements Serializable {
        public File file;
        public String fileName;
        /**
         * Transient, so a deserialized wrapper has a null contentType.
         */
        public transient MediaType contentType;
        public long fileSize;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
            // The size is read once, at construction; File.length() gives 0 for a missing file.
            this.fileSize = file.length();
        }
    }
}
