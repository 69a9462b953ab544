/*
 * Wraps the housekeeper HTTP requests in callback-based methods and caches the quick-report
 * service list. Each request method builds a fresh request model, fills it through resetParams,
 * turns on custom error handling and sends it. The parser callback maps onBefore to
 * onStartCallBack and onError to onFailCallBack with the error text. onSuccess reports failure
 * with the response message when isSuccess is false; otherwise it reports success, and some
 * methods also treat a missing body as failure. In the request methods, every callback call is
 * guarded by a null check. The upload methods turn local paths into File arrays and hand them to
 * QDUploadManager, passing on progress as well as results.
 */
package com.taldabex.community.manager.request;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerFasterEntraBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.QDUploadManager;
import com.selvevio.sdk.cache.CacheManager2;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.util.AppInstallChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管家数据仓库
 */
public class ManagerRepository {
    /**
     * Read only by getFasterEntries, which passes it to buildCacheKey to get the app tag.
     */
    private Context context;
    /**
     * 快捷报事集合数据的缓存
     */
    private CacheManager2.TypedCache<ArrayList> listCache;

    /**
     * Looks up the typed cache once per repository; its entries are raw ArrayLists, so any reader
     * must already know that they hold ManagerServiceBean items.
     */
    public ManagerRepository(Context context) {
        this.context = context;
        this.listCache = CacheManager2.getTypedCache(ArrayList.class);
    }

    /**
     * 新报事提交
     */
    public void submitReport(String accountId, String projectId, String roomId, String name, String phone, String content, List<String> pics, String voice, int voiceNum, final ResultCallback<String> callback) {
        // All nine values go to resetParams unchanged; this method does no checks on them of its
        // own.
        MatterSubmitModel submitModel = new MatterSubmitModel();//发起新报事
        submitModel.resetParams(accountId, projectId, roomId, name, phone, content, pics, voice, voiceNum);
        // Every request method in this class sets this before calling request(), so error handling
        // is the same across all of them.
        submitModel.Settings().setCustomError(true);
        // Failure reaches the callback in two ways: through onError with its message, or through
        // onSuccess with the response's own message when isSuccess is false.
        submitModel.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Only isSuccess decides the outcome; the body is never read, and on success the
                // caller gets a fixed confirmation text.
                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccessCallBack("成功提交!");
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });

    }

    // 物业账单
    public void getPropertyBill(String memberId, String roomId, final ResultCallback<ManagerPropertyBillBean> callback) {
        ManagerPropertyBillRequest request = new ManagerPropertyBillRequest();//物业账单
        request.resetParams(memberId, roomId);
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<ManagerPropertyBillBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerPropertyBillBean> response) {
                // The data is read before the status check but is used only when isSuccess holds.
                ManagerPropertyBillBean data = response.getData();
                if (response.isSuccess()) {
                    if (callback != null) {
                        // A successful response without data is still reported as a failure, with
                        // a fixed network-trouble text instead of any server message.
                        if (data != null) {
                            callback.onSuccessCallBack(data);
                        } else {
                            callback.onFailCallBack("网络不通畅");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });

    }

    /**
     * Same flow as getPropertyBill, but for a single order found by orderCode; a null body on
     * success fails with a fixed retry prompt.
     */
    public void getPropertyBillOrder(String orderCode, String memberId, String roomId, final ResultCallback<ManagerPropertyBillOrderBean> callback) {
        ManagerPropertyBillOrderRequest request = new ManagerPropertyBillOrderRequest();//根据订单编号获取订单详情
        request.resetParams(orderCode, memberId, roomId);
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<ManagerPropertyBillOrderBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerPropertyBillOrderBean> response) {
                ManagerPropertyBillOrderBean data = response.getData();
                if (response.isSuccess()) {
                    if (callback != null) {
                        if (data != null) {
                            callback.onSuccessCallBack(data);
                        } else {
                            callback.onFailCallBack("返回数据有误,请重试!");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 获取支付账单月份列表
     */
    public void getPropertyBillMonthList(String memberId, String roomId, Integer pageNo, Integer pageSize, Integer continualDays, final IndexedResultCallback<List<ManagerPropertyBillMonthListBean>> callback) {
        // pageNo, pageSize and continualDays are boxed Integers and are handed to the model as
        // they are, null included.
        PropertyBillMonthListModel model = new PropertyBillMonthListModel();
        model.resetParams(memberId, roomId, pageNo, pageSize, continualDays);
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<List<ManagerPropertyBillMonthListBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerPropertyBillMonthListBean>> response) {
                List<ManagerPropertyBillMonthListBean> datas = response.getData();
                if (response.isSuccess()) {
                    if (callback != null) {
                        // total is read from the response, not counted from the list; with
                        // pageSize 10, a total of 25 means a third page that holds 5 items.
                        int total = response.getTotal();
                        // Unlike the single-item calls, a null list is passed through as a success
                        // rather than turned into a failure.
                        callback.onSuccessCallBack(datas, total);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 获取物业账单支付历史信息列表
     */
    public void getPropertyBillOrderList(String memberId, String roomId, Integer pageNo, Integer pageSize, final IndexedResultCallback<ManagerPropertyBillOrderListBean> callback) {
        // Paged like getPropertyBillMonthList, but the result is one bean rather than a list, and
        // a null bean on success is reported as a failure.
        PropertyBillOrderListModel model = new PropertyBillOrderListModel();
        model.resetParams(memberId, roomId, pageNo, pageSize);
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<ManagerPropertyBillOrderListBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerPropertyBillOrderListBean> response) {
                ManagerPropertyBillOrderListBean data = response.getData();
                if (response.isSuccess()) {
                    if (null != callback) {
                        if (data != null) {
                            // total is read only when the bean is present, so the failure path
                            // never reads it.
                            int total = response.getTotal();
                            callback.onSuccessCallBack(data, total);
                        } else {
                            callback.onFailCallBack("返回数据有误,请重试!");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 获取快捷报修集合数据
     */
    public void getFasterEntries(String projectId, final ResultCallback<List<ManagerServiceBean>> callback) {
        ManagerFasterEntraRequest request = new ManagerFasterEntraRequest();//快捷报修集合数据(通过Key:data获取)
        request.resetParams(projectId);
        final String cacheKey = buildCacheKey(context);
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<ManagerFasterEntraBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerFasterEntraBean> response) {
                ManagerFasterEntraBean data = response.getData();
                if (response.isSuccess()) {
                    // A null bean yields a null list; otherwise getServices is cast to ArrayList
                    // because the cache only holds ArrayList values.
                    @SuppressWarnings("unchecked")
                    ArrayList<ManagerServiceBean> list = data == null ? null : (ArrayList<ManagerServiceBean>) data.getServices();
                    // Only a non-empty list overwrites the cached entry, so an empty or missing
                    // result leaves any earlier cached list in place.
                    if (list != null && list.size() > 0) {//只有集合有数据才保存起来
                        // The key is built when the request starts, from the UserCache values at
                        // that time, so the list is stored under the key it was requested for.
                        listCache.put(cacheKey, list);
                    }
                    // The callback gets the list even when it is null or empty, so callers must
                    // handle both cases.
                    if (null != callback) {
                        callback.onSuccessCallBack(list);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 物业账单二次确认
     */
    public void getPropertyChargesOrder(String roomId, String memberId, final ResultCallback<ManagerPropertyChargesOrderBean> callback) {
        // Same success and failure rules as getPropertyBillOrder, with a shorter fixed text when
        // the body is null.
        ManagerPropertyChargesOrderRequest request = new ManagerPropertyChargesOrderRequest();//物业账单二次确认接口
        // The argument order matches this method's room-then-member order, not getPropertyBill's
        // member-then-room order.
        request.resetParams(roomId, memberId);
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<ManagerPropertyChargesOrderBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerPropertyChargesOrderBean> response) {
                ManagerPropertyChargesOrderBean data = response.getData();
                if (response.isSuccess()) {
                    if (callback != null) {
                        if (data != null) {
                            callback.onSuccessCallBack(data);
                        } else {
                            callback.onFailCallBack("返回数据有误");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Fetches the bill detail for one month; feeMonth is a boxed Long and the date bounds are
     * Strings, and all of them go to the model unchanged.
     */
    public void getPropertyBillMonthDetail(String memberId, String roomId, Long feeMonth, String startDate, String endDate, final ResultCallback<ManagerPropertyBillMonthDetailBean> callback) {
        BillMonthDetailModel model = new BillMonthDetailModel();
        model.resetParams(memberId, roomId, feeMonth, startDate, endDate);
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<ManagerPropertyBillMonthDetailBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                if (null != callback) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (null != callback) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<ManagerPropertyBillMonthDetailBean> response) {
                ManagerPropertyBillMonthDetailBean data = response.getData();
                if (response.isSuccess()) {
                    // As in getPropertyBillMonthList, a null body on success is passed on as a
                    // success rather than turned into a failure.
                    if (callback != null) {
                        callback.onSuccessCallBack(data);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailCallBack(response.getMsg());
                    }
                }
            }

        });

    }

    /**
     * 缓存键: 应用标识_projectId_memberId
     */
    public String buildCacheKey(Context context) {
        // Reads project and member from UserCache at call time, not from any argument; Java
        // concatenation writes a null id as the text "null", so tag "A", project "p1" and member
        // null give "A_p1_null".
        String projectId = UserCache.getProjectId2();
        String memberId = UserCache.getMemberIdString();
        return AppInstallChecker.getAppTag(context) + "_" + projectId + "_" + memberId;
    }

    /**
     * Returns null rather than an empty array for a null or empty list, and uploadAudios treats
     * null as its failure signal; the paths are not checked for existing files.
     */
    public File[] toFiles(List<String> filepaths) {
        if (filepaths == null || filepaths.size() <= 0) {
            return null;
        }
        // The array is sized to the list so that path i becomes file i; for example,
        // ["a.amr","b.amr"] gives two Files in that order.
        File[] files = new File[filepaths.size()];
        for (int i = 0; i < filepaths.size(); i++) {
            files[i] = new File(filepaths.get(i));
        }
        return files;
    }

    /**
     * Reports failure through the callback when there is nothing to upload; otherwise it sends all
     * the files in a single upload task.
     */
    public void uploadAudios(List<String> filepaths, final UploadCallback2<List<String>> callback) {
        File[] files = toFiles(filepaths);
        if (files == null || filepaths.size() <= 0) {
            if (callback != null) {
                callback.onFailCallBack("本地语音路径为空");
            }
            return;
        }
        QDUploadManager.getInstance().UploadAudiosFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onBefore(BaseRequest request) {
                // Starts the caller's loading state when the upload task begins.
                callback.onStartCallBack();
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (callback != null) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                // On success the response data list is passed on unchanged; on failure a fixed
                // audio-upload text is sent instead of the server message.
                if (response.isSuccess()) {
                    callback.onSuccessCallBack(response.getData());
                } else {
                    callback.onFailCallBack("上传音频失败");
                }
            }

            @Override
            public void onUpProgress(long total, long current, float netSpeed, long process) {
                // Progress is passed on with current before total, the reverse of the order
                // onUpProgress receives them in, and netSpeed and process are dropped.
                callback.onLoadingCallBack(current, total, true);
            }

        });
    }

    /**
     * Same as uploadAudios but for images; it checks the list itself and builds the File array
     * inline instead of calling toFiles, with the same result.
     */
    public void uploadImages(List<String> filepaths, final UploadCallback2<List<String>> callback) {
        if (filepaths == null || filepaths.size() <= 0) {
            if (callback != null) {
                callback.onFailCallBack("本地图片路径为空");
            }
            return;
        }

        File[] files = new File[filepaths.size()];
        for (int i = 0; i < filepaths.size(); i++) {
            files[i] = new File(filepaths.get(i));
        }
        // Images go to UploadImagesFileTask and audio goes to UploadAudiosFileTask; apart from the
        // failure text, the callback handling is the same.
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onBefore(BaseRequest request) {
                callback.onStartCallBack();
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (callback != null) {
                    callback.onFailCallBack(msg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                if (response.isSuccess()) {
                    callback.onSuccessCallBack(response.getData());
                } else {
                    callback.onFailCallBack("上传图片失败");
                }
            }

            @Override
            public void onUpProgress(long total, long current, float netSpeed, long process) {
                callback.onLoadingCallBack(current, total, true);
            }

        });
    }

}
