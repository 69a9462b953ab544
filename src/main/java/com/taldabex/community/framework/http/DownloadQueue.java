/*
 * Runs file downloads one at a time through DownloadManager, in the order they were added. All
 * state is static: the list holds the pending tasks, and its head is the task being downloaded.
 * The downloading flag stops a second download from starting. Each callback from the manager is
 * passed to the head task's own callback. On success the head is removed and the next task starts.
 * On error the head is moved to the tail and the queue restarts.
 */
package com.taldabex.community.framework.http;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.transfer.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {
    /**
     * While downloading is true, index 0 is the running task, and every callback below reads
     * get(0). Removing or reordering the head from outside during a download would send events to
     * the wrong task.
     */
    public static List<DownloadBean> downloadTasks = new ArrayList<>();
    private static boolean downloading;
    /**
     * startTask does nothing while a download is running, so a task added then waits until earlier
     * tasks finish.
     */
    public static void addDownloadTask(DownloadBean downloadBean ){
        downloadTasks.add(downloadBean);
        startTask();
    }
    public static void addDownloadTask(String url, final String filePath, final String fileName, final QDHttpDownLoadFileCallback downLoadFileCallback ){
        addDownloadTask(new DownloadBean(url,filePath,fileName,downLoadFileCallback));
    }
    private static void startTask(){
        // An empty list or a running download makes this a no-op.
        if(downloadTasks.size() > 0 && !downloading ) {
            downloading = true;
            DownloadManager.getInstance().startDownload(downloadTasks.get(0).getUrl(), downloadTasks.get(0).getFilePath(), downloadTasks.get(0).getFileName(), new QDHttpDownLoadFileCallback(){
                @Override
                public void onBefore(BaseRequest request) {
                    // The busy flag is already set before startDownload is called.
                    downloading = true;
                    downloadTasks.get(0).getDownloadRequestCallBack().onBefore(request);
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
                    downloadTasks.get(0).getDownloadRequestCallBack().onDownloadProgress(bytesRead, contentLength,progress, networkSpeed);
                }

                @Override
                public void onError(QDResponseError errorResponse, String msg) {
                    downloadTasks.get(0).getDownloadRequestCallBack().onError(errorResponse, msg);
                    // The flag is cleared before the re-add so that addDownloadTask's own
                    // startTask can begin the new head at once. The startTask call after it then
                    // sees downloading true and does nothing. With only one task queued, that same
                    // task is started again.
                    downloading = false;
                    // 失败的任务移到队尾重新下载
                    DownloadBean temp = downloadTasks.get(0);
                    downloadTasks.remove(0);
                    addDownloadTask(temp);
                    startTask();
                }

                @Override
                public void onSuccess(QDResponse<File> qdResponse) {
                    downloadTasks.get(0).getDownloadRequestCallBack().onSuccess(qdResponse);
                    downloading = false;
                    // The head is removed only after its callback has run, because the callback
                    // reads get(0).
                    downloadTasks.remove(0);
                    startTask();
                }
            });
        }
    }


}
