/*
 * Downloads firmware packages into a directory under the app's internal files dir, running at most
 * three at a time and holding the rest until a slot frees. addDownload wraps a request in a
 * DownloadTask and then starts it, queues it, or rejects it as a duplicate. A started task reuses
 * an existing file if its MD5 matches; otherwise it fetches the file over HTTP on the main thread,
 * writes the bytes, verifies the MD5 and reports through the task's callback. Each finished task
 * leaves the running stack and popWaitTask starts the next waiting one, so the two stacks are the
 * state every path updates.
 */
package com.welvetec.qdaccess.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.android.a.a.AsyncHttpClient;
import com.android.a.a.BinaryHttpResponseHandler;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.thread.BackgroundExecutor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

import org.apache.http.Header;

/**
 * 版本下载管理器，
 * 最多同时下载三个版本包
 */
public class FirmwareDownloadManager {

    private static final String DIR_FIRMWARE = "firware_download";
    private static final int MAX_DOWNLOAD_COUNT = 3;
    private static final String TAG = "QC202_upgrade";
    /**
     * Resolved once, when the singleton is built, so ODApplicationData.mContext must already be
     * set at that point.
     */
    private File mDownloadDir = new File(ODApplicationData.mContext.getFilesDir(),DIR_FIRMWARE);
    /**
     * Both stacks hold DownloadTask and rely on its equals, so contains checks match tasks by
     * version rather than by instance or callback.
     */
    private Stack<DownloadTask> mDownloadWaitStack,mDownloadingStack;

    private FirmwareDownloadManager(){
        if(!mDownloadDir.exists()){
            mDownloadDir.mkdirs();
        }

        mDownloadWaitStack = new Stack<>();
        mDownloadingStack = new Stack<>();
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization ensures that creation happens once.
     */
    private static class Inner{
        static FirmwareDownloadManager instance = new FirmwareDownloadManager();
    }

    public static FirmwareDownloadManager getInstance(){
        return Inner.instance;
    }

    /**
     * Returns false when an equal task is already running or waiting, and true when the task is
     * started or queued. It is synchronized, like popWaitTask, so these two entry points change
     * the stacks one thread at a time.
     */
    public synchronized boolean addDownload(CheckVersionResult.VersionInfo versionInfo,FirmwareDownloadCallback callback){
        DownloadTask task = new DownloadTask(versionInfo,callback);
        return addDownloadTask(task);
    }

    private boolean addDownloadTask(final DownloadTask task){
        if(!mDownloadWaitStack.contains(task) && !mDownloadingStack.contains(task)){
            // Example: with three tasks running, a fourth is pushed onto the wait stack and starts
            // only after one of the three finishes.
            if(mDownloadingStack.size() < MAX_DOWNLOAD_COUNT){
                mDownloadingStack.add(task);

                final String url = task.versionInfo.getVersionInfo().getFile_uri();
                // The file name is taken from the last path segment of the URI; if there is no
                // slash, or the only one is at position 0, a timestamp-based .zip name is used
                // instead.
                int index = url.lastIndexOf("/");
                String fileName = index > 0 ? url.substring(index) : System.currentTimeMillis() + ".zip";
                final File file = new File(mDownloadDir,fileName);
                // An existing file is hashed on the background executor rather than on the calling
                // thread.
                if(file.exists()){
                    BackgroundExecutor.obtain().execute(new Runnable() {
                        @Override
                        public void run() {
                            // When the checksum matches, no download happens and the existing file
                            // is reported as a success.
                            if(checkFile(task,file)){
                                mDownloadingStack.remove(task);
                                if(task.callback != null)task.callback.onSuccess(task.versionInfo,file);
                                popWaitTask();
                            }else{
                                // A file that mismatches or cannot be read is fetched again and
                                // overwritten.
                                downloadFirmware(task,url,file);
                            }
                        }
                    });
                }else{
                    downloadFirmware(task,url,file);
                }
            }else{
                mDownloadWaitStack.add(task);
            }
        }else{
            Logdeal.D(TAG,"addDownload already ");
            return false;
        }
        return true;
    }

    /**
     * Can be reached from the executor thread, so it reposts itself to the main looper and creates
     * and starts the client only on the main thread.
     */
    private void downloadFirmware(final DownloadTask task,final String url,final File file){
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            Logdeal.D(TAG,"downloadFirmware "+ Thread.currentThread().getName());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    downloadFirmware(task,url,file);
                }
            });
        }else{
            Logdeal.D(TAG,"downloadFirmware "+ Thread.currentThread().getName());
            AsyncHttpClient client = new AsyncHttpClient();
            // Redirect responses are not followed; the three accepted content types are passed to
            // the response handler.
            client.setEnableRedirects(false);
            String[] allowedTypes = new String[] { "application/octet-stream","application/x-zip-compressed","application/zip" };
            client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    Logdeal.D(TAG,url+"downloadFile success ");
                    saveFile(bytes,file);
                    // The file is hashed after writing; if saveFile deleted it after a write
                    // error, the check fails and the message below tells the two cases apart by
                    // whether the file exists.
                    if(checkFile(task,file)){
                        if(task.callback != null)task.callback.onSuccess(task.versionInfo,file);
                    }else{
                        if(task.callback != null)task.callback.onFailure(task.versionInfo,statusCode,new RuntimeException(file.exists() ? "The MD5 value is incorrect" : "Failed to save the file"));
                    }
                    // Removal comes after the callback, so during onSuccess the task still counts
                    // as running and an equal addDownload made from the callback returns false.
                    mDownloadingStack.remove(task);
                    popWaitTask();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    Logdeal.D(TAG,url+" downloadFile fail statusCode =  "+statusCode + " error == " + throwable.toString());
                    // Removal comes before the callback here, so a retry requested from onFailure
                    // is accepted rather than rejected as a duplicate.
                    mDownloadingStack.remove(task);
                    popWaitTask();
                    if(task.callback != null)task.callback.onFailure(task.versionInfo,statusCode,throwable);
                }
            });
        }
    }

    /**
     * Returns true only if the computed digest equals the expected md5sum string exactly; a case
     * difference, a null expected value or a read error all yield false.
     */
    private boolean checkFile(DownloadTask task,File file){
        boolean checkSuccess = false;
        String md5 = task.versionInfo.getVersionInfo().getMd5sum();
        try {
            String fileMD5 = MD5Util.getFileMD5String(file);
            if(fileMD5 != null && fileMD5.equals(md5)){
                checkSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return checkSuccess;
    }


    /**
     * Takes the most recently queued task first; addDownloadTask then starts it if a slot is free,
     * or pushes it back onto the wait stack.
     */
    private synchronized void popWaitTask(){
        if(!mDownloadWaitStack.isEmpty()){
            DownloadTask task = mDownloadWaitStack.pop();
            addDownloadTask(task);
        }
    }

    /**
     * Writes the whole byte array, replacing any existing file; after a write error the partial
     * file is deleted, so the later check finds it missing.
     */
    private static void saveFile(byte[] data,File file){
        BufferedOutputStream bfo_s = null;
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            bfo_s = new BufferedOutputStream(fo);
            bfo_s.write(data);
            bfo_s.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }finally{
            if(bfo_s != null){
                try {
                    bfo_s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fo != null){
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onSuccess can also run on the executor thread, when an existing file passes verification
     * without a download.
     */
    public interface FirmwareDownloadCallback {
        void onSuccess(CheckVersionResult.VersionInfo versionInfo,File file);
        void onFailure(CheckVersionResult.VersionInfo versionInfo,int statusCode,Throwable throwable);
    }

    /**
     * Pairs a version with its callback; equality uses only versionInfo, so two requests for the
     * same package with different callbacks count as duplicates.
     */
    private static class DownloadTask{
        CheckVersionResult.VersionInfo versionInfo;
        FirmwareDownloadCallback callback;

        public DownloadTask(CheckVersionResult.VersionInfo versionInfo, FirmwareDownloadCallback callback) {
            this.versionInfo = versionInfo;
            this.callback = callback;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadTask that = (DownloadTask) o;

            return versionInfo != null ? versionInfo.equals(that.versionInfo) : that.versionInfo == null;

        }

        @Override
        public int hashCode() {
            return versionInfo != null ? versionInfo.hashCode() : 0;
        }
    }
}
