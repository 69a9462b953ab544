/*
 * Syncs door-access data between this SDK and its cloud service by sending every call to each
 * registered IDoorRequest, starting with the TaldabexDoorRequest added by the constructor. Network
 * work runs on BackgroundExecutor threads. Server answers are parsed with ParseJson. Successful
 * results are stored through UserDoorDeviceHelper, SharedPreTools and the database managers, or
 * mark local logs as uploaded. The main sync, getUserCanOpenDoorListByAppUserId, is guarded by an
 * AtomicBoolean so that only one runs at a time. It fetches the user's doors, resolves the numeric
 * user id, reports to the caller, then fetches RF cards and uploads pending card-state logs.
 * setSDKHostURL only reaches requests registered before it is called.
 */
package com.welvetec.opendoor.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.HttpResponseHandler;
import com.welvetec.opendoor.IDoorRequest;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.TaldabexDoorRequest;
import com.welvetec.opendoor.server.wrapper.input.DataWrapper;
import com.welvetec.opendoor.server.wrapper.input.OpendoorRFCardWrapper;
import com.welvetec.opendoor.server.wrapper.input.UserAppIdWrapper;
import com.welvetec.opendoor.server.wrapper.input.UserDoorDeviceWrapper;
import com.welvetec.opendoor.server.wrapper.output.OpendoorRFCardLogWrapper;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.thread.BackgroundExecutor;
import com.welvetec.opendoor.utils.ParseJson;
import com.welvetec.sqldatabase.OpendoorRFCardLog;
import com.welvetec.sqldatabase.OpendoorRFCardLogManager;
import com.welvetec.sqldatabase.OpendoorRFCardManager;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;
import com.welvetec.sqldatabase.UserRoomLocationInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

public class ServiceFactory {
    private static final String TAG = "QC202/ServiceFactory";

    /**最大网络请求时间,超过这个时间网络没有响应,就用本地数据*/
    private static final long MAX_NETWORK_REQUEST_TIMEOUT = 8000L;

    /**
     * CopyOnWriteArrayList lets background loops iterate over a snapshot while registsDoorRequest
     * adds entries from another thread. The list is only ever added to, so it is never null or
     * empty.
     */
    private CopyOnWriteArrayList<IDoorRequest> mRequest = new CopyOnWriteArrayList<IDoorRequest>();
    /**网络请求地址**/
    private BaseRequest.Host mHost;

    /**同步用户权限列表/黑/白名单信息锁,同一时间只能一个线程操作*/
    private final AtomicBoolean mSyncUserOpendoorListLock = new AtomicBoolean(false);

    /**
     * Private so that the holder class below creates the only instance. The built-in
     * TaldabexDoorRequest is always the first target of every fan-out.
     */
    private ServiceFactory() {
        mRequest.add(new TaldabexDoorRequest());
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, which creates
     * the singleton lazily and exactly once without explicit locking.
     */
    private static class ServiceFactoryInner {
        public static ServiceFactory inner = new ServiceFactory();
    }

    public static ServiceFactory getInstance() {
        return ServiceFactoryInner.inner;
    }

    /**
     * Every later call on this factory also goes to the added request. Adding the same object
     * twice makes it receive each call twice. It does not receive a host set earlier through
     * setSDKHostURL.
     */
    public void registsDoorRequest(IDoorRequest request) {
        mRequest.add(request);
    }

    /**
     * 获取云端用户开门列表信息
     * @param context
     * @param outer_app_user_id 第三方传递过来的用户唯一id
     */
    public void getUserDoorListInfoFromServer(Context context, String outer_app_user_id) {
        // The first non-null context is kept for good, and later contexts are ignored. The sync
        // below always uses the stored context, which is still null if none was ever supplied.
        if (ODApplicationData.mContext == null && context != null) {
            ODApplicationData.mContext = context;
        }
        Logdeal.D(TAG, "getUserDoorListInfoFromServer outer_app_user_id:" + outer_app_user_id);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 获取用户设备信息完毕
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logdeal.D(TAG, "getUserDoorListInfoFromServer fail, statusCode = " + statusCode + " err = " + error);
            }
        };

        // Full sync without the timeout, using a handler that only logs. If another sync holds the
        // lock, this call does nothing.
        getUserCanOpenDoorListByAppUserId(ODApplicationData.mContext, outer_app_user_id, responseHandler, false);
    }

    /**
     * 查询项目的门禁类型; the answer goes to handler on a background thread.
     */
    public void getProjectType(final String projectId, final HttpResponseHandler handler) {
        // Runs off the caller's thread. The same handler is passed to every registered request, so
        // it can be called once per request.
        BackgroundExecutor.obtain().execute(new Runnable() {
            @Override
            public void run() {
                for (IDoorRequest request : mRequest) {
                    request.getProjectType(projectId, handler);
                }
            }
        });
    }

    /**
     * 获取用户当前可开的门, without keeping them as a sync does; the answer goes to handler on a
     * background thread.
     */
    public void getUserDoorList(final String outer_app_user_id, final HttpResponseHandler handler) {
        // The door list goes straight to the caller's handler. The private sync path instead
        // stores it in UserDoorDeviceHelper and UserRoomLocationInfoManager.
        BackgroundExecutor.obtain().execute(new Runnable() {
            @Override
            public void run() {
                for (IDoorRequest request : mRequest) {
                    request.getUserDoorInfoByAppUserId(outer_app_user_id, handler);
                }
            }
        });
    }

    /**
     * 上传到服务器的日志
     * @param context
     * @param app_user_id 用户唯一识别码
     */
    public void postUserLogToServer(Context context, String app_user_id) {
        // Pass logs and RF card states are uploaded one after the other on a single background
        // task. This path does not take the sync lock.
        if (mRequest != null && mRequest.size() > 0) {
            BackgroundExecutor.obtain().execute(new Runnable() {
                @Override
                public void run() {
                    commitUserHistoryPassLog(context);
                    commitRFCardStateOfList(app_user_id);
                }
            });
        }
    }

    /**
     * 上传用户开门记录
     *
     * @param context
     */
    private void commitUserHistoryPassLog(Context context) {
        // At most 20 pass logs go up per call. The count is passed to the manager as the string
        // "20".
        ArrayList<UserPasslog> mCurrentUserPassLogList = UserPasslogManager.getInstance()
                .queryTopPassLogOrderByCreatetime("20");
        if (mCurrentUserPassLogList != null && mCurrentUserPassLogList.size() > 0) {
            // Only fields marked with @Expose are serialized, so unannotated UserPasslog fields
            // are not sent.
            Gson postGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String user_open_log = postGson.toJson(mCurrentUserPassLogList);
            Logdeal.D(TAG, "commitHistoryUserPassLog userLogList:" + user_open_log);
            HttpResponseHandler responseHandler = new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    Logdeal.D(TAG, " commitHistoryUserPassLog...suc:" + result);
                    ParseJson.Result base_result = ParseJson.parseResult(DataWrapper.class, result);
                    // The batch is marked "uploaded" and written back row by row only when the
                    // response body passes checkSuccess. An HTTP success with a failing body, or
                    // onFailure, leaves the rows unchanged for a later call.
                    if (base_result.checkSuccess()) {
                        Logdeal.D(TAG, "commitHistoryUserPassLog onSuccess");
                        // 只有成功回调才改状态
                        for (int i = 0; i < mCurrentUserPassLogList.size(); i++) {
                            UserPasslog userPasslog = mCurrentUserPassLogList.get(i);
                            userPasslog.setStatus("uploaded");
                            UserPasslogManager.getInstance().updateUserPasslog(userPasslog);
                        }
                    } else {
                        Logdeal.D(TAG, " commitHistoryUserPassLog onSuccess response fail");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logdeal.D(TAG, " commitHistoryUserPassLog fail ", error);
                }
            };
            // 开始提交
            for (IDoorRequest request : mRequest) {
                // Every registered request gets the same JSON and handler, so a success from any
                // one of them marks the whole batch.
                request.submitUserPassLogList(user_open_log, responseHandler);
            }
        }
    }

    /**
     * 设置网络地址
     *
     * @param host
     */
    public void setSDKHostURL(BaseRequest.Host host) {
        // The host is stored for getSDKHost, which returns null until this is called. It is pushed
        // only to requests registered at this moment.
        this.mHost = host;
        if (mRequest != null && mRequest.size() > 0) {
            Iterator<IDoorRequest> iterator = mRequest.iterator();
            while (iterator.hasNext()) {
                IDoorRequest request = iterator.next();
                request.setSDKHostURL(mHost);
            }
        }
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public BaseRequest.Host getSDKHost() {
        return mHost;
    }

    /**
     * 根据第三方app_user_id,获取一次交互用的唯一识别号
     *
     * @param outer_app_user_id
     */
    private void getTransformedAppUserId(final String outer_app_user_id) {
        // A null id makes this a silent no-op, and handleResult then sees no stored id.
        if (mRequest != null && mRequest.size() > 0) {
            if (outer_app_user_id != null) {
                Logdeal.D(TAG, "getTransformedAppUserId...");
                HttpResponseHandler responseHandler = new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        Logdeal.D(TAG, " getTransformedAppUserId...suc:" + result);
                        ParseJson.Result base_result = ParseJson.parseResult(UserAppIdWrapper.class, result);
                        if (base_result.checkSuccess()) {
                            // The numeric id is stored in SharedPreTools under the outer id string
                            // as the key. handleResult reads it back with a default of 0, so 0
                            // means the id was never resolved. Errors from the cast or the store
                            // are only logged.
                            long app_user_id = 0;
                            try {
                                app_user_id = ((UserAppIdWrapper) base_result.getData()).getApp_user_id();
                                SharedPreTools.getInstance().putLong(outer_app_user_id, app_user_id);
                            } catch (Exception e) {
                                Logdeal.D(TAG, " getTransformedAppUserId...Exception:", e);
                            }
                        } else {
                            Logdeal.D(TAG, " getTransformedAppUserId onSuccess response fail:");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Logdeal.D(TAG, " getTransformedAppUserId fail ", error);
                    }
                };
                // 开始请求
                for (IDoorRequest request : mRequest) {
                    request.getTransformedAppUserId(outer_app_user_id, responseHandler);
                }
            }
        }
    }

    /**
     * 获取用户地盘list
     *
     * @param context
     * @param outer_app_user_id
     * @param handler
     * @param isTimeout 是否需要超时控制 true-有超时控制，false-无超时控制
     */
    public void getUserCanOpenDoorListByAppUserId(Context context, final String outer_app_user_id
            , final HttpResponseHandler handler, final boolean isTimeout) {
        Logdeal.D(TAG, "getUserDoorInfoByAppUserId...");
        // Only the caller that flips the flag from false to true starts a sync. A concurrent call
        // returns immediately and its handler is never called. The finally block clears the flag
        // even if a step throws.
        if (mSyncUserOpendoorListLock.compareAndSet(false, true)) {
            BackgroundExecutor.obtain().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Guarantees the handler is told once: whichever of the timeout task or
                        // the normal path flips this first does the reporting.
                        final AtomicBoolean handled = new AtomicBoolean();
                        if (isTimeout) {
                            // 超时控制
                            BackgroundExecutor.obtain().executeDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (handled.compareAndSet(false, true)) {
                                        handleResult(outer_app_user_id);
                                    }
                                }
                            }, MAX_NETWORK_REQUEST_TIMEOUT);
                        }

                        // Door and room data saved by this request's handler is what handleResult
                        // later counts.
                        getUserDoorInfoByAppUserId(outer_app_user_id);

                        // If the timeout task has already reported, this run skips resolving the
                        // id, fetching RF cards and uploading card states.
                        if (!handled.get()) {
                            // 如果网络没有超时或没有超时控制
                            getTransformedAppUserId(outer_app_user_id);
                            // The caller is answered before the RF card steps, so card sync does
                            // not delay the result.
                            if (handled.compareAndSet(false, true)) {
                                handleResult(outer_app_user_id);
                            }
                            getUserOpendoorRFCardsList(outer_app_user_id);
                            commitRFCardStateOfList(outer_app_user_id);
                        }
                    } finally {
                        mSyncUserOpendoorListLock.set(false);
                    }
                }

                // Example: no stored doors and a stored id of 123 gives onFailure(0, null, null,
                // null). Three stored doors give onSuccess(1, null, null). A stored id of 0 gives
                // onSuccess even with no doors. Handlers must not read headers or body on this
                // path.
                private void handleResult(String app_user_id) {
                    long user_app_id = SharedPreTools.getInstance().getLong(app_user_id, 0L);
                    boolean isGetInfoTimeout = UserDoorDeviceHelper.getInstance().getCount(app_user_id) == 0 && (user_app_id != 0);
                    if (isGetInfoTimeout) {
                        handler.onFailure(0, null, null, null);
                    } else {
                        handler.onSuccess(1, null, null);
                    }
                }
            });
        }
    }

    /**
     * Fills the local door cache for one user. Nothing is stored when the body fails checkSuccess
     * or the request fails.
     */
    private void getUserDoorInfoByAppUserId(final String outer_app_user_id) {
        if (mRequest != null && mRequest.size() > 0) {
            if (outer_app_user_id != null) {

                HttpResponseHandler responseHandler = new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Logdeal.D(TAG, "getUserDoorInfoByAppUserId... response: " + response);
                        ParseJson.Result base_result = ParseJson.parseResult(UserDoorDeviceWrapper.class, response);
                        if (base_result.checkSuccess()) {
                            UserDoorDeviceWrapper wrapper = (UserDoorDeviceWrapper) base_result.getData();
                            // The outer id is set on the wrapper before its door list is saved
                            // under that id, which is the key getCount uses in handleResult.
                            wrapper.setAppUserId(outer_app_user_id);
                            // 保存
                            UserDoorDeviceHelper.getInstance().addList(outer_app_user_id, wrapper.getDoorList());
                            UserRoomLocationInfoManager.getInstance().insertUserRoomLocationInfos(wrapper.getRoomList());
                        }else {
                            Logdeal.D(TAG, "getUserDoorInfoByAppUserId error: " + base_result.getLog());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Logdeal.D(TAG, " getUserDoorInfoByAppUserId fail ", error);
                    }
                };

                // 进行网络请求
                for (IDoorRequest request : mRequest) {
                    request.getUserDoorInfoByAppUserId(outer_app_user_id, responseHandler);
                }
            }
        }
    }

    /**
     * 获取用户RF卡信息
     *
     * @param outer_app_user_id 第三方传递过来的唯一用户识别码
     */
    private void getUserOpendoorRFCardsList(final String outer_app_user_id) {
        // Null ids are ignored. On success, all cards from the wrapper for this user are passed to
        // insertOpendoorRFCards under the outer id.
        if (mRequest != null && mRequest.size() > 0) {
            if (outer_app_user_id != null) {
                HttpResponseHandler responseHandler = new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        Logdeal.D(TAG, "getUserOpendoorRFCardsList... suc:" + result);
                        ParseJson.Result base_result = ParseJson.parseResult(OpendoorRFCardWrapper.class, result);
                        if (base_result.checkSuccess()) {
                            // 保存
                            OpendoorRFCardWrapper wrapper = (OpendoorRFCardWrapper) base_result.getData();
                            OpendoorRFCardManager.getInstance().insertOpendoorRFCards(outer_app_user_id, wrapper.getAllCards(outer_app_user_id), true);
                        } else {
                            Logdeal.D(TAG, "getBlackListOfCard error: " + base_result.getLog());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Logdeal.D(TAG, " getBlackListOfCard fail ", error);
                    }
                };

                for (IDoorRequest request : mRequest) {
                    request.getUserOpendoorRFCardsList(outer_app_user_id, responseHandler);
                }
            }
        }
    }

    /**
     * 同步一次RF卡的黑名单、白名单列表
     *
     * @param app_user_id_local 第三方提供的app_user_id,本地格式
     */
    private void commitRFCardStateOfList(String app_user_id_local) {
        if (mRequest != null && mRequest.size() > 0) {
            // Takes at most 10 logs for this user that are not yet uploaded. More pending logs
            // wait for later syncs or postUserLogToServer calls.
            List<OpendoorRFCardLog> logList = OpendoorRFCardLogManager.getInstance()
                    .getOpendoorRFCardLogsByIsUpload(app_user_id_local, false, 10);
            if (logList != null && logList.size() > 0) {
                uploadRFCardState(logList);
            }
        }
    }

    /**
     * 上传RF卡的黑名单、白名单列表数据
     *
     * @param logs
     */
    private void uploadRFCardState(final List<OpendoorRFCardLog> logs) {
        // On checkSuccess every log in the list is marked uploaded, including logs whose state
        // added them to neither list.
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Logdeal.D(TAG, "uploadRFCardState... suc:" + result);
                ParseJson.Result base_result = ParseJson.parseResult(DataWrapper.class, result);
                if (base_result.checkSuccess()) {
                    Logdeal.D(TAG, "uploadRFCardState...success");
                    OpendoorRFCardLogManager.getInstance().updateOpendoorRFCardLogs(logs, true);
                } else {
                    Logdeal.D(TAG, "uploadRFCardState ...error: " + base_result.getLog());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logdeal.D(TAG, " uploadRFCardState...fail:", error);
            }
        };
        Logdeal.D(TAG, "uploadRFCardState...logs:" + logs);
        List<OpendoorRFCardLogWrapper> wrapperList = new ArrayList<>();
        // One reusable probe object. indexOf relies on OpendoorRFCardLogWrapper.equals, so
        // grouping by MAC works only as far as equals compares the MAC set here.
        OpendoorRFCardLogWrapper key = new OpendoorRFCardLogWrapper(); // 拿来找mac地址的，相当于mac地址的变量形式
        for (OpendoorRFCardLog log : logs) {
            // 填充key
            key.setMac(log.getMac());

            // Example: (macA, card1, CANCELED), (macA, card2, ACTIVIATED), (macB, card3, CANCELED)
            // give two wrappers. macA gets black [card1] and white [card2]; macB gets black
            // [card3]. The linear search is fine for batches of 10.
            int idx = wrapperList.indexOf(key);
            OpendoorRFCardLogWrapper data;
            if (idx != -1) {
                data = wrapperList.get(idx);
            } else {
                data = new OpendoorRFCardLogWrapper(log.getMac());
                wrapperList.add(data);
            }
            // 装载信息
            switch (log.getCard_state()) {
                // Canceled cards go to the MAC's black list and activated cards to its white list.
                // Other states add nothing.
                case CANCELED:
                    data.getBlackList().add(log.getCard_no());
                    break;
                case ACTIVIATED:
                    data.getWhiteList().add(log.getCard_no());
                    break;
                default:
                    break;
            }
        }

        // Plain Gson without the @Expose filter, so every wrapper field is serialized, unlike the
        // pass-log upload.
        String json = new Gson().toJson(wrapperList);
        Logdeal.D(TAG, "uploadRFCardState...json:" + json);
        // Every registered request receives the same JSON and shares the handler, so one success
        // marks all logs uploaded.
        for (IDoorRequest request : mRequest) {
            request.syncRFCardStateOfList(json, responseHandler);
        }
    }

}
