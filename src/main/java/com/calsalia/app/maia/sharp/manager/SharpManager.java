/*
 * Collects analytics events in memory, saves them to a local cache in batches and uploads them to
 * a server as gzip-compressed POST requests over OkHttp. Each write resets a one-second
 * main-looper timer, and when it fires collectionData drains mDataMap on SharpExecutorUtils and
 * saves the batch to SharpCacheTypeOfEvent. An upload starts once cached size or the time since
 * the last request passes a threshold in SharpGlobalConfig. Uploading walks the gzip cache one
 * entry per request and then the event cache in size-capped batches, each step starting the next
 * from its callback after a 500 ms pause. Immediate writes skip the caches, and
 * begin/endEventDuration pair up timings by event name.
 */
package com.calsalia.app.maia.sharp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfEvent;
import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfGzip;
import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfRequest;
import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.env.SharpEnvironmentType;
import com.calsalia.app.maia.sharp.model.SharpCacheEventModel;
import com.calsalia.app.maia.sharp.model.SharpCacheGzipModel;
import com.calsalia.app.maia.sharp.model.SharpReportResultModel;
import com.calsalia.app.maia.sharp.util.SharpAppUtils;
import com.calsalia.app.maia.sharp.util.SharpExecutorUtils;
import com.calsalia.app.maia.sharp.util.SharpGZIPUtils;
import com.calsalia.app.maia.sharp.util.SharpNetRequestUtils;
import com.calsalia.app.maia.sharp.util.SharpPhoneUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared state is mDataMap (pending events, drained by collectionData), mEventDurations (open
 * timings) and the lazily built OkHttpClient. The event cache, the gzip cache and the last request
 * time live in the SharpCacheType classes and are touched from executor threads and OkHttp
 * callback threads.
 */
public final class SharpManager {

    /**
     * Built lazily by getPrefs and used here only for the one-time gzip-clear flag.
     */
    private static SharedPreferences sPrefs;
    private static final String PREFS_PATH = "sharp-prefs";
    private static final String TAG = "Sharp";

    /** 清除缓存中gzip数据的标记 */
    private static final String CLEAR_GZIP_FLAG = "clear_gzip_flag";

    /** 未上传事件数据列表  */
    private Map<Long/*eventTime*/, SharpCacheEventModel> mDataMap = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The last eventTime handed out; eventTime keys mDataMap and the event cache. */
    private long mLastEventTime;

    /** event的时长 */
    private List<SharpCacheEventModel> mEventDurations = new ArrayList<>();

    /** Msg： 集中处理捕获到的在事件数据 */
    private static final int MESSAGE_WHAT_COLLECTION_DATA = 1002;

    /** Handler */
    private SharpHandler mSharpHandler;

    /** OkHttpClient */
    private OkHttpClient mOkHttpClient;


    private static class SharpHandler extends Handler {
        /**
         * Weak, so a message that arrives after the manager is cleared is dropped instead of
         * dereferencing it.
         */
        private WeakReference<SharpManager> reference;

        public SharpHandler(@NonNull Looper looper, SharpManager manager) {
            super(looper);
            reference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference == null) {
                return;
            }
            SharpManager mannger = reference.get();
            if (mannger == null) {
                return;
            }
            // Only MESSAGE_WHAT_COLLECTION_DATA is handled; any other what value is ignored.
            switch (msg.what) {
                case MESSAGE_WHAT_COLLECTION_DATA:
                    // collectionData only submits a task, so the main thread does nothing but the
                    // handoff.
                    mannger.collectionData();
                    break;
            }
        }
    }


    private static class SharpManagerHolder {
        /**
         * Built on the first getInstance call; the JVM runs class initialisation once, so every
         * caller gets this one instance.
         */
        private static final SharpManager MANAGER = new SharpManager();
    }

    private SharpManager() {
        // Bound to the main looper so executor threads can post and cancel the delayed collection
        // message on one queue.
        mSharpHandler = new SharpHandler(Looper.getMainLooper(), this);
    }


    /**
     * 获取 SharpManager 实例
     * @return SharpManager
     */
    public static SharpManager getInstance() {
        return SharpManagerHolder.MANAGER;
    }

    private static SharedPreferences getPrefs() {
        // Needs SharpGlobalConfig to hold an application context before the first call, or
        // getSharedPreferences runs on null.
        if (sPrefs == null) sPrefs = SharpGlobalConfig.getApplicationContext()
                .getSharedPreferences(PREFS_PATH, Context.MODE_PRIVATE);
        return sPrefs;
    }

    private static boolean getClearGzipDataFlag() {
        // Defaults to false, so the first gzip dispatch on a fresh preferences file clears the
        // gzip cache once.
        return getPrefs().getBoolean(CLEAR_GZIP_FLAG, false);
    }

    private static void saveClearGzipDataFlag
            (boolean clearGzipDataFlag) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(CLEAR_GZIP_FLAG, clearGzipDataFlag);
        // apply persists in the background, but the new value is visible to getBoolean at once, so
        // a second dispatch does not clear again.
        editor.apply();
    }

    private OkHttpClient getDefaultHttpClient() {
        if (mOkHttpClient == null) {
            // A plain client; startReportEvent derives a client with longer timeouts from it
            // through newBuilder.
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * The current time, moved 1 ms past the last one when two events fall in the same
     * millisecond, so neither replaces the other under the same key.
     */
    private synchronized long nextEventTime() {
        // Example: last = 1000 and now = 1000 gives 1001; the next call at now = 1000 gives 1002;
        // a call at now = 1005 gives 1005. Keys stay strictly rising, so no event overwrites
        // another in mDataMap.
        mLastEventTime = Math.max(System.currentTimeMillis(), mLastEventTime + 1);
        return mLastEventTime;
    }

    /**
     * 收集数据
     */
    private void collectionData() {
        // Runs on the executor, because compression and cache writes are too slow for the main
        // thread.
        SharpExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {
                List<SharpCacheEventModel> allEventData = new ArrayList<>();
                // Iterating a synchronized map needs its lock held by hand. Copying and clearing
                // under that one lock means a concurrent put lands either in this batch or in the
                // next, and is never lost between copy and clear.
                synchronized (mDataMap) {
                    for (Map.Entry<Long, SharpCacheEventModel> entry : mDataMap.entrySet()) {
                        SharpCacheEventModel eventModel = entry.getValue();
                        if (eventModel == null) {
                            continue;
                        }
                        allEventData.add(eventModel);
                    }
                    mDataMap.clear();
                }

                // 先保存到缓存中
                byte[] bytes = SharpNetRequestUtils.buildCompressedRequestBody(allEventData);
                // Fast path: when the whole batch compresses below the threshold, every event in
                // it is cached.
                if(bytes.length < SharpGlobalConfig.getThresholdOfContentLength()) {
                    SharpCacheTypeOfEvent.savePreSummitData(allEventData);
                }
                else {
                    List<SharpCacheEventModel> eventDataList = new ArrayList<>();
                    // Otherwise each event is compressed alone, and one that alone reaches the
                    // threshold is dropped, since no upload batch could carry it. Example with
                    // threshold 10240: singles of 300, 12000 and 500 bytes keep the first and
                    // third.
                    for(int i = 0; i < allEventData.size(); i++) {
                        SharpCacheEventModel eventModel = allEventData.get(i);
                        if (eventModel == null){
                            continue;
                        }
                        byte[] eventModelBytes = SharpNetRequestUtils.buildCompressedRequestBody
                                ( Collections.singletonList(eventModel));
                        if (eventModelBytes == null || (eventModelBytes.length >=
                                SharpGlobalConfig.getThresholdOfContentLength())) {
                            continue;
                        }
                        eventDataList.add(eventModel);
                    }
                    SharpCacheTypeOfEvent.savePreSummitData(eventDataList);
                }

                // 判断网络状态
                if (!SharpPhoneUtils.isNetworkConnected()) {
                   /**
                    * 网络不可用，退出
                    */
                    return ;
                }

                // 达到阈值时， 上传event数据
                long eventDataContentLength = SharpCacheTypeOfEvent.getPreSummitDataContentLength();
                // Size trigger: with threshold 10240, cached events of 7000 bytes plus gzip
                // entries of 4000 bytes make 11000, which starts an upload.
                long gzipDataContentLength =  SharpCacheTypeOfGzip.getPreSummitDataContentLength();
                if (eventDataContentLength + gzipDataContentLength >= SharpGlobalConfig.getThresholdOfContentLength()) {
                    String eventModelExceptionStringText = "开始上传，当前缓存中数据一共包含： gzip数据"
                            + SharpCacheTypeOfGzip.getPreSummitDataList().size() + "条，event数据"
                            + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "条";
                    // The gzip cache goes first; when its walk runs past the end it starts the
                    // event walk, so both caches drain in one chain.
                    startDispatchReportGzip(SharpCacheTypeOfGzip.getPreSummitDataList(), 0, false);
                }
                // 时间间隔大于阈值时， 上传event
                else if ((System.currentTimeMillis() - SharpCacheTypeOfRequest.getLastRequestTime())
                        >= SharpGlobalConfig.getThresholdOfInterval()) {
                    // Interval trigger: the last request time is updated only by non-immediate
                    // uploads, so this fires when no batch upload has run for the configured
                    // interval.
                    String eventModelExceptionStringText = "开始上传，当前缓存中数据一共包含： gzip数据"
                            + SharpCacheTypeOfGzip.getPreSummitDataList().size() + "条，event数据"
                            + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "条";
                    startDispatchReportGzip(SharpCacheTypeOfGzip.getPreSummitDataList(), 0, false);
                }
            }
        });

    }

    /**
     * 上报 本地缓存的 事件数据
     * @param list 需要上传的缓存数据
     * @param index 列表索引，用于递归上传
     * @param isImmediately 是否是立即上报
     */
    private void startDispatchReportEvent(final List<SharpCacheEventModel> list,
                                          final int index, final boolean isImmediately) {
        // End of the recursive walk: an index past the end, or an empty or null list, stops the
        // chain until the next collection.
        if (list == null || list.isEmpty() || index < 0 || index > list.size() - 1) {
            String eventModelExceptionStringText = "上传结束, gzip 数据还剩"
                    + SharpCacheTypeOfGzip.getPreSummitDataList().size()
                    + "条，event 数据还剩剩" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "条";
            return;
        }

        final List<SharpCacheEventModel> targetReportList = new ArrayList<>();
        // Greedy packing: events are added one by one and the batch is recompressed each time.
        // Example with threshold 100: sizes of 40, 80 and 120 after the first, second and third
        // event give a batch of the first two.
        for (int i = index; i < list.size(); i++) {
            SharpCacheEventModel eventModel = list.get(i);
            if (eventModel == null) {
                continue;
            }
            targetReportList.add(eventModel);
            // 计算压缩后的数据大小
            byte[] gzipBytes = SharpNetRequestUtils.buildCompressedRequestBody(targetReportList);
            // 加上 eventModel 后的数据大小超过上传阈值时
            // 需要移除该条eventModel数据
            if (gzipBytes != null &&
                    gzipBytes.length > SharpGlobalConfig.getThresholdOfContentLength()) {
                // The event that pushed the size over is taken back out. If it was the first
                // event, the batch is empty and startReportEvent fails with a null payload, which
                // selects the skip-one branch below.
                targetReportList.remove(targetReportList.size() - 1);
                break;
            }
        }

        startReportEvent(targetReportList, isImmediately, new ReportEventCallback() {
            @Override
            public void onReportEventFail(final String errorGzipString, final String errorMessage) {
                SharpExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        // An empty errorGzipString means nothing was sent (empty batch or no
                        // bytes), so only the event at index is deleted and the walk moves one
                        // step. Otherwise the failed payload moves into the gzip cache and the
                        // walk skips the whole batch.
                        int startIndex = index + 1;
                        int sendedMaxIndex = index + targetReportList.size();
                        if (startIndex == sendedMaxIndex) {
                            String eventModelExceptionStringText = "上传第" + startIndex + "条event数据失败...";
                        } else {
                            String eventModelExceptionStringText = "上传第" + startIndex + "到" + sendedMaxIndex
                                    + "条event数据失败...";
                        }
                        // gzip压缩出现问题
                        if (TextUtils.isEmpty(errorGzipString)) {
                            // 删除本地数据
                            SharpCacheTypeOfEvent.deletePreSummitData(list.get(index));
                            // sleep 500ms
                            try {
                                // Spaces requests out; this runs on an executor thread, so it
                                // blocks only that worker.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 上传下一批
                            startDispatchReportEvent(list, startIndex, isImmediately);
                        } else {
                            // 删除本地数据
                            SharpCacheTypeOfEvent.deletePreSummitData(targetReportList);
                            // 新增一条 gzip 数据到缓存中
                            SharpCacheGzipModel cacheGzipModel = new SharpCacheGzipModel();
                            // Wall-clock time, not nextEventTime, because gzip entries are not
                            // keyed in mDataMap.
                            cacheGzipModel.setEventTime(System.currentTimeMillis());
                            cacheGzipModel.setGzipString(errorGzipString);
                            // The failed batch now lives only as this gzip entry and is resent by
                            // the gzip walk on a later upload.
                            SharpCacheTypeOfGzip.savePreSummitData(cacheGzipModel);
                            // sleep 500ms
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 上传下一批，从 sendedMaxIndex 开始
                            startDispatchReportEvent(list, sendedMaxIndex, isImmediately);
                        }
                    }
                });
            }

            @Override
            public void onReportEventSuccess() {
                SharpExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Example: index 3 with a batch of 4 events gives sendedMaxIndex 7, so the
                        // next batch starts after the sent events.
                        int startIndex = index + 1;
                        int sendedMaxIndex = index + targetReportList.size();
                        if (startIndex == sendedMaxIndex) {
                            String eventModelExceptionStringText = "上传第" + startIndex + "条event数据成功";
                        } else {
                            String eventModelExceptionStringText = "上传第" + startIndex + "到" + sendedMaxIndex
                                    + "条event数据成功";
                        }
                        // 删除本地数据
                        SharpCacheTypeOfEvent.deletePreSummitData(targetReportList);
                        // sleep 500ms
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 上传下一批，从 sendedMaxIndex 开始
                        startDispatchReportEvent(list, sendedMaxIndex, isImmediately);
                    }
                });
            }
        });
    }


    /**
     * 上报 本地缓存的 GZIP 事件数据
     * @param list 需要上传的缓存数据
     * @param index 列表索引，用于递归上传
     * @param isImmediately 是否是立即上报
     */
    private void startDispatchReportGzip(List<SharpCacheGzipModel> list, final int index,
                                         final boolean isImmediately) {
        // 检查gzip数据是否已经清理过， 清除脏数据
        if (!getClearGzipDataFlag()){
            // One-time wipe of the gzip cache, with the flag saved right away. The list is then
            // re-read so the walk uses the cache as it now is, not the list the caller passed.
            SharpCacheTypeOfGzip.clearAll();
            saveClearGzipDataFlag(true);
            list = SharpCacheTypeOfGzip.getPreSummitDataList();
        }

        // 判断 gzip 事件数据是否已上传完毕
        if (list == null || list.isEmpty() || index < 0 || index > list.size() - 1) {
            // 上传 event 数据
            startDispatchReportEvent(SharpCacheTypeOfEvent.getPreSummitDataList(), 0, isImmediately);
            // Returns so the gzip walk ends once control passes to the event walk.
            return;
        }
        final List<SharpCacheGzipModel> finalList = list;
        // Holds the index for the callback, which advances from it.
        final List<Integer> targetReportIndexCollections = Collections.singletonList(index);
        final SharpCacheGzipModel targetReportGzipModel = list.get(index);
        // A null entry is skipped without a request.
        if (targetReportGzipModel == null) {
            // 上传 gzip 缓存中下一条数据
            startDispatchReportGzip(list, index + 1, isImmediately);
            return;
        }
        byte[] gzipBytes = null;
        try {
            // The stored string is compressed again for sending. If that throws, gzipBytes stays
            // null, startReportEvent reports failure and the entry is kept.
            gzipBytes = SharpGZIPUtils.compressRequestBody(targetReportGzipModel.getGzipString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        startReportEvent(gzipBytes, isImmediately, new ReportEventCallback() {
            @Override
            public void onReportEventFail(String errorGzipString, String errorMessage) {
                String eventModelExceptionStringText = "上传第" +
                        index + "条gzip数据失败..." + errorMessage;
                // On failure the entry stays in the gzip cache for a later round, but the walk
                // still moves to the next entry.
                notifyReportEventCompleted(false);
            }


            @Override
            public void onReportEventSuccess() {
                String eventModelExceptionStringText = "上传第" +
                        index + "条gzip数据成功.";
                notifyReportEventCompleted(true);
            }

            private void notifyReportEventCompleted(final boolean isDeleteCacheData) {
                SharpExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 删除本地数据
                        if (isDeleteCacheData) {
                            // Only a successful upload removes the entry.
                            SharpCacheTypeOfGzip.deletePreSummitData(targetReportGzipModel);
                        }
                        // sleep 500ms
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 上传下一批，从 targetReportIndexCollections 开始
                        startDispatchReportGzip(finalList, targetReportIndexCollections.get(0) + 1, isImmediately);
                    }
                });
            }
        });

    }

    /**
     * 上报 事件
     * @param list 需要上传 事件缓存数据列表
     * @param isImmediately 是否立即上传
     * @param callback 上报回调
     */
    private void startReportEvent(List<SharpCacheEventModel> list, boolean isImmediately
            , ReportEventCallback callback) {
        // 上报列表为空
        if (list == null || list.isEmpty()) {
            // An empty list is reported as a failure with a null payload. Callers that read the
            // payload treat this as nothing sent.
            if (callback != null) {
                callback.onReportEventFail(null, "The parameter of list is empty");
            }
            return;
        }
        // Compresses the whole list into one body and sends it as one request.
        startReportEvent(SharpNetRequestUtils.buildCompressedRequestBody(list), isImmediately, callback);
    }


    /**
     * Callbacks run on an OkHttp thread, or on the caller's thread for the early failures.
     * Implementations that continue the walk submit to the executor first.
     */
    private interface ReportEventCallback {
        /**
         * 上报成功
         */
        void onReportEventSuccess();

        /**
         * 上报失败
         * @param errorGzipString 上报数据解压后的string， 可能为空
         * @param errorMessage 错误信息
         */
        void onReportEventFail(String errorGzipString, String errorMessage);
    }

    /**
     * 添加事件至集合当中, 利用 {@link SharpManager#mSharpHandler} <br/>
     * 集中进行处理捕获到的在事件数据
     * <p/>
     *
     * @param eventName  event标识
     * @param durations  event的时长
     * @param extKey     用户行为text(如button，场景名称等)
     * @param otherExtKey 其它扩展
     * @param eventMapping 当前 事件上报的 key/value 集合
     */
    public void writeEvent(String eventName,
                    long durations, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        // Delegates with sourceTag and componentVersion set to null.
        writeEvent(eventName, durations, null, null, extKey, otherExtKey, eventMapping);
    }

    /**
     * 立即上报事件
     * <p/>
     *
     * @param eventName  event标识
     * @param extKey     用户行为text(如button，场景名称等)
     * @param otherExtKey 其它扩展
     * @param eventMapping 当前 事件上报的 key/value 集合
     */
    public void writeEventImmediately(String eventName, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        // Argument order differs from the public overload: sourceTag and componentVersion come
        // first as null, and durations is 0, so no duration is set.
        writeEventImmediately(null, null, eventName, extKey, otherExtKey, 0, eventMapping);
    }

    /**
     * 添加上报 uv 数据
     */
    public void writeUVEvent(final String appId, final String deviceId, final String userId) {
        // Nothing is sent when the environment gives no UV endpoint.
        String uvStatisticsUri = SharpEnvironmentType.get().getUVStatisticsUri();
        if (TextUtils.isEmpty(uvStatisticsUri)) {
            return;
        }
        Uri.Builder uriBuilder = Uri.parse(uvStatisticsUri).buildUpon();
        // appendQueryParameter URL-encodes each value; a null value is passed to it as is.
        uriBuilder.appendQueryParameter("appId", appId);
        uriBuilder.appendQueryParameter("deviceId", deviceId);
        uriBuilder.appendQueryParameter("userId", userId);

        Request.Builder builder = new Request.Builder();
        builder.url(uriBuilder.build().toString())
                .addHeader("apiKey", SharpEnvironmentType.get().getUVStatisticsApiKey())
                .addHeader("Origin", "origin.example")
                .get();
        Request request = builder.build();

        // Asynchronous; failure is logged, and success reads only the status message.
        getDefaultHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String eventModelExceptionStringText = "UV上报失败, " + e.getMessage();
                Log.e(TAG, eventModelExceptionStringText);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String eventModelExceptionStringText = "UV上报成功," + response.message();
            }
        });
    }

    /**
     * 记录一个事件的开始和结束时间差[单位ms], 此处只进行开始时间记录, 结束时间在 {@link SharpManager#endEventDuration(String, Map)} 记录<br/>
     * <p/>
     *
     * @param eventName event标识
     * @see SharpManager#endEventDuration(String, Map)
     */
    public void beginEventDuration(String eventName) {
        // Rebuilt if null, so a begin always has a list to append to.
        if (mEventDurations == null) {
            mEventDurations = new ArrayList<SharpCacheEventModel>();
        }
        SharpCacheEventModel eventModel = new SharpCacheEventModel();
        eventModel.setEventName(eventName);
        // Only the start is recorded; eventTime and duration are filled when the matching end is
        // found.
        eventModel.setStartTime(System.currentTimeMillis());
        mEventDurations.add(eventModel);
    }

    /**
     * 记录一个事件的开始和结束时间差[单位ms], 此处只进行结束时间记录, 开始时间在 {@link SharpManager#beginEventDuration(String)} 记录<br/>
     *
     * @param eventName event标识
     * @param eventMapping 其它扩展
     * @see SharpManager#endEventDuration(String, String, String, Map)
     * @see SharpManager#beginEventDuration(String)
     */
    public void endEventDuration(String eventName, Map<String, Object> eventMapping) {
        endEventDuration(eventName, null, null, eventMapping);
    }

    /**
     * 记录一个事件的开始和结束时间差[单位ms], 此处只进行结束时间记录, 开始时间在 {@link SharpManager#beginEventDuration(String)} 记录<br/>
     *
     * @param eventName event标识
     * @param sourceTag 切面标签
     * @param componentVersion 组件版本
     * @param eventMapping 其它扩展
     * @see SharpManager#beginEventDuration(String)
     */
    public void endEventDuration(String eventName, String sourceTag, String componentVersion
            , Map<String, Object> eventMapping) {

        // With no open timings, an end call does nothing.
        if (mEventDurations == null || mEventDurations.size() == 0) {
            return;
        }
        // A null eventName throws NullPointerException at trim(); a blank name is ignored.
        if (TextUtils.isEmpty(eventName.trim())) {
            return;
        }

        // 将 mEventDurations 反转
        Collections.reverse(mEventDurations);

        final int size = mEventDurations.size();
        // The loop returns right after removing the match, so removing inside the loop never
        // disturbs the iteration.
        for (int i = 0; i < size; i++) {
            SharpCacheEventModel currentModel = mEventDurations.get(i);

            // 判断 currentModel 与当前 eventName 是否相同

            if (TextUtils.equals(currentModel.getEventName(), eventName)) {
                long endTimeStamp = System.currentTimeMillis(); // 事件结束时间戳
                currentModel.setEventName(eventName);
                // eventTime comes from nextEventTime, so the key is unique. The duration uses
                // endTimeStamp, taken just before, e.g. start 5000 and end 5750 give 750 ms.
                currentModel.setEventTime(nextEventTime());  // 设置 最近计算事件结束时间
                //计算时间差 = 最近计算事件结束时间 - 记录的 事件开始时间
                currentModel.setDurations(endTimeStamp - currentModel.getStartTime());
                currentModel.setSourceTag(sourceTag);
                currentModel.setComponentVersion(componentVersion);
                currentModel.setEventMapping(eventMapping);

                String eventModelExceptionStringText = "总计时间戳: "
                        + (endTimeStamp - currentModel.getStartTime());

                // From here the timed event follows the same path as writeEvent.
                mDataMap.put(currentModel.getEventTime(), currentModel);

                // Debounce: each write cancels the pending message and reposts it, so a burst of
                // writes leads to one collection one second after the last write.
                mSharpHandler.removeMessages(MESSAGE_WHAT_COLLECTION_DATA);
                mSharpHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_COLLECTION_DATA, 1000);
                // 当前已处理的事件, 需要移除
                mEventDurations.remove(currentModel);
                return; // break
            }
        }
    }

    /**
     * 添加事件至集合当中, 利用 {@link SharpManager#mSharpHandler} <br/>
     * 集中进行处理捕获到的在事件数据
     *
     * @param eventName event标识
     * @param durations event的时长
     * @param sourceTag 切面标签
     * @param componentVersion 组件版本
     * @param extKey    用户行为 text(如button，场景名称等)
     * @param otherExtKey 其它扩展
     * @param eventMapping  其它扩展
     */
    public void writeEvent(final String eventName,
                           final long durations,
                           final String sourceTag,
                           final String componentVersion,
                           final String extKey,
                           final String otherExtKey,
                           final Map<String, Object> eventMapping) {
        // A null eventName throws at trim(); a blank one is ignored.
        if (TextUtils.isEmpty(eventName.trim())) {
            return;
        }
        SharpExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {
                SharpCacheEventModel eventModel = new SharpCacheEventModel();
                eventModel.setEventName(eventName);
                eventModel.setEventMapping(eventMapping);
                // Runs on an executor thread; nextEventTime is synchronized because several such
                // tasks may run at once.
                eventModel.setEventTime(nextEventTime());
                eventModel.setExtKey(extKey);
                eventModel.setOtherExtKey(otherExtKey);
                eventModel.setSourceTag(sourceTag);
                eventModel.setComponentVersion(componentVersion);
                // A duration of 0 means none; the field is then left unset.
                if (durations != 0) {
                    eventModel.setDurations(durations);                 // 设置时长, 默认不上传
                }

                // Keyed by the unique eventTime, in insertion order, which collectionData keeps
                // when it copies the map.
                mDataMap.put(eventModel.getEventTime(), eventModel);

                // Same debounce as in endEventDuration.
                mSharpHandler.removeMessages(MESSAGE_WHAT_COLLECTION_DATA);
                mSharpHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_COLLECTION_DATA, 1000);
            }
        });
    }

    /**
     * 上报 事件
     * @param sourceTag 切面标签
     * @param eventName event标识
     * @param extKey    用户行为。如button，场景名称等
     * @param otherExtKey 其它扩展
     * @param eventMapping  其它扩展
     */
    public void writeEventImmediately(String sourceTag, String eventName, String extKey,
                                      String otherExtKey, Map<String, Object> eventMapping) {
        // Passes componentVersion as null and durations as 0.
        writeEventImmediately(sourceTag, null, eventName, extKey, otherExtKey, 0, eventMapping);
    }

    /**
     * 上报 事件
     */
    public void writeEventImmediately(String sourceTag, String componentVersion, String eventName,
                                      String extKey, String otherExtKey, long durations, Map<String, Object> eventMapping) {
        // A null eventName throws at trim(); a blank one is ignored.
        if (TextUtils.isEmpty(eventName.trim())) {
            return;
        }

        SharpCacheEventModel eventModel = new SharpCacheEventModel();
        eventModel.setEventName(eventName);
        eventModel.setEventMapping(eventMapping);
        // Plain current time, because this event never enters mDataMap.
        eventModel.setEventTime(System.currentTimeMillis());
        eventModel.setExtKey(extKey);
        eventModel.setOtherExtKey(otherExtKey);
        eventModel.setSourceTag(sourceTag);
        eventModel.setComponentVersion(componentVersion);
        if (durations != 0) {
            eventModel.setDurations(durations);
        }

        // Sent directly with isImmediately true and never cached. On failure only a message string
        // is built, and the event is not stored.
        startReportEvent(Collections.singletonList(eventModel), true, new ReportEventCallback() {
            @Override
            public void onReportEventFail(String errorGzipString, String errorMessage) {
                String eventModelExceptionStringText = "上报失败, " + errorMessage;
            }

            @Override
            public void onReportEventSuccess() {
            }
        });
    }

    /**
     * 上报 事件
     * @param gzipBytes 需要上传 事件gzip数据
     * @param isImmediately 是否立即上传，立即上传不会更新 记录最后更新时时间
     * @param callback 上报回调
     */
    private void startReportEvent(final byte[] gzipBytes, boolean isImmediately,
                                  final ReportEventCallback callback) {
        // With no upload URL this returns without calling back, so a dispatch chain waiting on the
        // callback stops here until the next collection.
        String dataUploadUrl = SharpEnvironmentType.get().getDataUploadUri();
        if (TextUtils.isEmpty(dataUploadUrl)) {
            return;
        }

        // 上报gzip数据为空
        if (gzipBytes == null || gzipBytes.length <= 0) {
            // The null payload tells callers that nothing was sent.
            if (callback != null) {
                callback.onReportEventFail(null, "The parameter of gzipBytes is empty");
            }
            return;
        }

        // Device and app details go in headers on every request. The screen size is height*width,
        // e.g. "2340*1080", and the body is the gzip bytes.
        Request.Builder builder = new Request.Builder();
        builder.url(dataUploadUrl)

                // 设置 请求头

                .addHeader(SharpNetRequestUtils.PARAM_MAIA_PLATFORM, SharpNetRequestUtils.PARAM_MAIA_ANDROID)
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_KEY, SharpGlobalConfig.getAppKey())
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_VERSION,
                        SharpAppUtils.getVersionName(SharpGlobalConfig.getApplicationContext()))
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_BUILD_VERSION,
                        String.valueOf(SharpAppUtils.getVersionCode(SharpGlobalConfig.getApplicationContext())))
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_DEVICE_ID,
                        SharpPhoneUtils.getDeviceId(SharpGlobalConfig.getApplicationContext()))
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_BRAND, android.os.Build.BRAND)
                 .addHeader(SharpNetRequestUtils.PARAM_MAIA_MODEL, android.os.Build.MODEL)
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_SCREEN_SIZE,
                        SharpPhoneUtils.getScreenHeightPixels(SharpGlobalConfig.getApplicationContext()) + "*" +
                                SharpPhoneUtils.getScreenWidthPixels(SharpGlobalConfig.getApplicationContext()))
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_OS_VERSION,
                        android.os.Build.VERSION.RELEASE)
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_SDK_VERSION, "2.0.2.3")
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_ACCEPT_ENCODING, "gzip")
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_CONTENT_ENCODING, "gzip")

                // 设置 请求体
                // 只支持 gzip 后 的二进制格式
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gzipBytes));
        // The API key header is added only when the environment gives one.
        String apiKey = SharpEnvironmentType.get().getApiKey();
        if (!TextUtils.isEmpty(apiKey)) {
            builder.addHeader(SharpNetRequestUtils.PARAM_MAIA_X_GAIA_API_KEY, apiKey);
        }

        Request request = builder.build();

        // newBuilder shares the default client's connection pool and dispatcher and overrides only
        // the three timeouts, each 60 seconds.
        OkHttpClient okHttpClient = getDefaultHttpClient().newBuilder()  // 从默认的 OkHttpClient 复制 相关参数
                /**
                 * 设置连接超时时间
                 */
                .connectTimeout(60, TimeUnit.SECONDS)
                /**
                 * 设置读取超时时间
                 */
                .readTimeout(60, TimeUnit.SECONDS)
                /**
                 * 设置写入超时时间
                 */
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Immediate sends leave the last request time alone, so they do not hold back the
                // interval trigger in collectionData.
                if (!isImmediately) {
                    SharpCacheTypeOfRequest.updateRequestTime(System.currentTimeMillis());
                }
                // The failed payload is passed back decompressed so the event walk can store it in
                // the gzip cache.
                if (callback != null) {
                    // 是否需要转成字符串, 因为 gzipBytes 耗时, 耗资源
                    callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!isImmediately) {
                    SharpCacheTypeOfRequest.updateRequestTime(System.currentTimeMillis());
                }
                // The response body is gzip-decompressed and parsed as JSON. A code of "0" counts
                // as success; any other code, and any exception in reading or parsing, is reported
                // as failure with the payload.
                try {
                    // 需要对响应报文进行 gzip 解压缩
                    String responseData = SharpGZIPUtils.uncompressResponseBody(response.body().byteStream());
                    SharpReportResultModel resultModel = new Gson().fromJson(responseData, SharpReportResultModel.class);
                    // The code is compared as a string, so a missing code counts as failure.
                    if (TextUtils.equals(resultModel.getCode(), String.valueOf(0))) {

                        if (callback != null) {
                            callback.onReportEventSuccess();
                        }

                    } else {
                        if (callback != null) {
                            callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), resultModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * 设置每条上报的报文最大阈值
     * <p/>
     *
     * @param thresholdOfContentLength 设置阈值. 单位: byte
     */
    public void setThresholdOfContentLength(long thresholdOfContentLength) {
        // Zero and negative values are ignored, and the current threshold stays.
        if (thresholdOfContentLength <= 0) {
            return;
        }
        SharpGlobalConfig.setThresholdOfContentLength(thresholdOfContentLength);
    }

    /**
     * 设置上传时间间隔阈值[单位ms]
     * <p/>
     *
     * @param thresholdOfInterval 阈值
     */
    public void setThresholdOfInterval(long thresholdOfInterval) {
        // Zero and negative values are ignored, and the current interval stays.
        if (thresholdOfInterval <= 0) {
            return;
        }
        SharpGlobalConfig.setThresholdOfInterval(thresholdOfInterval);
    }

}
